/*
 * Wraps a Play Billing client for one activity and reports to a BillingUpdatesListener. The
 * constructor starts the connection asynchronously; only when setup answers OK is the listener
 * told and the owned purchases queried. New purchases from the billing flow and owned ones from
 * queryPurchases both reach the listener through onPurchasesUpdated, which adds them to mPurchases
 * and passes that list on. Consumes report their token and result back to the listener.
 */
package com.lanrevex.car.logo.quiz.game.billing;

import android.app.Activity;
import android.util.Log;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClient.BillingResponse;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Talks to the billing client for the activity and hands its results to a BillingUpdatesListener.
 */
public class BillingManager implements PurchasesUpdatedListener {

    private static final String TAG = "BillingManager";

    /** The setup result before the client has reported one. */
    public static final int BILLING_MANAGER_NOT_INITIALIZED = -1;

    public interface BillingUpdatesListener {
        void onBillingClientSetupFinished();
        void onConsumeFinished(String token, int result);
        void onPurchasesUpdated(List<Purchase> purchases);
    }

    private final Activity mActivity;
    private final BillingUpdatesListener mBillingUpdatesListener;
    private final BillingClient mBillingClient;
    private final List<Purchase> mPurchases = new ArrayList<>();
    /**
     * Stays at BILLING_MANAGER_NOT_INITIALIZED until setup answers, and then holds that answer, OK
     * or not.
     */
    private int mBillingClientResponseCode = BILLING_MANAGER_NOT_INITIALIZED;

    public BillingManager(Activity activity, final BillingUpdatesListener updatesListener) {
        mActivity = activity;
        mBillingUpdatesListener = updatesListener;
        mBillingClient = BillingClient.newBuilder(activity).setListener(this).build();
        mBillingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(int responseCode) {
                Log.d(TAG, "Setup finished. Response code: " + responseCode);
                mBillingClientResponseCode = responseCode;
                // A setup that fails still stores its code, but the listener hears nothing and no
                // purchases are queried.
                if (responseCode == BillingResponse.OK) {
                    mBillingUpdatesListener.onBillingClientSetupFinished();
                    queryPurchases();
                }
            }
        });
    }

    public int getBillingClientResponseCode() {
        return mBillingClientResponseCode;
    }

    /**
     * Hands the purchases the player owns to the listener, as if they had just been made.
     */
    public void queryPurchases() {
        Purchase.PurchasesResult result = mBillingClient.queryPurchases(BillingClient.SkuType.INAPP);
        // Clears the list first and sends the result through onPurchasesUpdated, so the listener
        // gets exactly the owned purchases, handled like fresh ones.
        mPurchases.clear();
        onPurchasesUpdated(result.getResponseCode(), result.getPurchasesList());
    }

    @Override
    public void onPurchasesUpdated(int resultCode, List<Purchase> purchases) {
        // A non-OK code, such as a cancelled flow, or a null list is only logged; the listener is
        // not called and the list keeps what it had.
        if (resultCode == BillingResponse.OK && purchases != null) {
            mPurchases.addAll(purchases);
            mBillingUpdatesListener.onPurchasesUpdated(mPurchases);
        } else {
            Log.w(TAG, "onPurchasesUpdated() got resultCode: " + resultCode);
        }
    }

    public void initiatePurchaseFlow(String skuId, String billingType) {
        BillingFlowParams params = BillingFlowParams.newBuilder().setSku(skuId).setType(billingType).build();
        // Opens the store's purchase screen over the activity given in the constructor; the
        // outcome arrives later in onPurchasesUpdated.
        mBillingClient.launchBillingFlow(mActivity, params);
    }

    public void querySkuDetailsAsync(String itemType, List<String> skuList, SkuDetailsResponseListener listener) {
        SkuDetailsParams params = SkuDetailsParams.newBuilder().setSkusList(skuList).setType(itemType).build();
        mBillingClient.querySkuDetailsAsync(params, listener);
    }

    public void consumeAsync(String purchaseToken) {
        mBillingClient.consumeAsync(purchaseToken, new ConsumeResponseListener() {
            @Override
            public void onConsumeResponse(int responseCode, String token) {
                // Passes both the token and the response code, so the listener can tell which
                // purchase was consumed and whether it worked.
                mBillingUpdatesListener.onConsumeFinished(token, responseCode);
            }
        });
    }

    public void destroy() {
        mBillingClient.endConnection();
    }
}
