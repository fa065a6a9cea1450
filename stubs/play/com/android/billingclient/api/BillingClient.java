/*
 * Stand-in for the Play Billing client, which no registry here serves. It keeps its own store in
 * memory and answers unpaid: the catalogue is empty and nothing is owned until a test's own call
 * (addProduct, approveNextPurchase, ownPurchase) says otherwise. Results reach their listeners
 * later on the main looper, as the real service's callbacks do. Called members only.
 */
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class BillingClient {

    public interface BillingResponse {
        int OK = 0;
        int USER_CANCELED = 1;
        int ITEM_NOT_OWNED = 8;
    }

    public interface SkuType {
        String INAPP = "inapp";
    }

    private static final Map<String, String> catalogue = new LinkedHashMap<>();
    private static final Map<String, Purchase> owned = new LinkedHashMap<>();
    private static boolean nextPurchaseApproved;
    private static int tokens;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final PurchasesUpdatedListener purchasesListener;
    private boolean connected;

    private BillingClient(PurchasesUpdatedListener listener) {
        purchasesListener = listener;
    }

    /** Test call: the store sells this product at this price. */
    public static void addProduct(String sku, String price) {
        catalogue.put(sku, price);
    }

    /** Test call: the player pays in the next purchase flow. */
    public static void approveNextPurchase() {
        nextPurchaseApproved = true;
    }

    /** The player owns this product, bought now or earlier outside the app. */
    public static Purchase ownPurchase(String sku) {
        Purchase purchase = new Purchase(sku, "token-" + (++tokens));
        owned.put(purchase.getPurchaseToken(), purchase);
        return purchase;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener purchasesUpdatedListener) {
            listener = purchasesUpdatedListener;
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }

    public void startConnection(final BillingClientStateListener listener) {
        // Setup always succeeds here, since there is no Play service to connect to.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                connected = true;
                listener.onBillingSetupFinished(BillingResponse.OK);
            }
        });
    }

    public void endConnection() {
        connected = false;
    }

    public int launchBillingFlow(Activity activity, BillingFlowParams params) {
        final List<Purchase> bought = new ArrayList<>();
        // Unlike Play, no purchase screen is shown. The flow succeeds only after
        // approveNextPurchase and otherwise reports USER_CANCELED.
        if (nextPurchaseApproved && connected && catalogue.containsKey(params.getSku())) {
            bought.add(ownPurchase(params.getSku()));
        }
        nextPurchaseApproved = false;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (bought.isEmpty()) {
                    purchasesListener.onPurchasesUpdated(BillingResponse.USER_CANCELED, null);
                } else {
                    purchasesListener.onPurchasesUpdated(BillingResponse.OK, bought);
                }
            }
        });
        return BillingResponse.OK;
    }

    /**
     * This stub ignores skuType and returns every owned product, whatever its type.
     */
    public Purchase.PurchasesResult queryPurchases(String skuType) {
        return new Purchase.PurchasesResult(BillingResponse.OK, new ArrayList<>(owned.values()));
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, final SkuDetailsResponseListener listener) {
        final List<SkuDetails> details = new ArrayList<>();
        for (String sku : params.getSkusList()) {
            if (catalogue.containsKey(sku)) {
                details.add(new SkuDetails(sku, catalogue.get(sku)));
            }
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onSkuDetailsResponse(BillingResponse.OK, details);
            }
        });
    }

    public void consumeAsync(final String purchaseToken, final ConsumeResponseListener listener) {
        final int result = owned.remove(purchaseToken) != null ? BillingResponse.OK : BillingResponse.ITEM_NOT_OWNED;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onConsumeResponse(result, purchaseToken);
            }
        });
    }
}
