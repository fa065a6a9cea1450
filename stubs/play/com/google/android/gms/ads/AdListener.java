/*
 * Stand-in for Google's ads SDK ad listener; called members only.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdClosed() {
    }
}
