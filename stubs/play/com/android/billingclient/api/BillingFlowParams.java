/*
 * Stand-in for the Play Billing purchase flow parameters; called members only.
 */
package com.android.billingclient.api;

/**
 * setType is ignored in this stub; Play Billing keeps the type.
 */
public final class BillingFlowParams {

    private String sku;

    String getSku() {
        return sku;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private final BillingFlowParams params = new BillingFlowParams();

        public Builder setSku(String sku) {
            params.sku = sku;
            return this;
        }

        public Builder setType(String type) {
            return this;
        }

        public BillingFlowParams build() {
            return params;
        }
    }
}
