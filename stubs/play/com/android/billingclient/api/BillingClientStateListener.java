/*
 * Stand-in for the Play Billing connection listener; called members only.
 */
package com.android.billingclient.api;

public interface BillingClientStateListener {
    void onBillingSetupFinished(int responseCode);
}
