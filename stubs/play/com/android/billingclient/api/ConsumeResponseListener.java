/*
 * Stand-in for the Play Billing consume listener; called members only.
 */
package com.android.billingclient.api;

public interface ConsumeResponseListener {
    void onConsumeResponse(int responseCode, String purchaseToken);
}
