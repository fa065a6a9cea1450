/*
 * Stand-in for the Play Billing product query parameters; called members only.
 */
package com.android.billingclient.api;

import java.util.List;

/**
 * setType is ignored here; Play Billing keeps the product type.
 */
public final class SkuDetailsParams {

    private List<String> skusList;

    List<String> getSkusList() {
        return skusList;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private final SkuDetailsParams params = new SkuDetailsParams();

        public Builder setSkusList(List<String> skusList) {
            params.skusList = skusList;
            return this;
        }

        public Builder setType(String type) {
            return this;
        }

        public SkuDetailsParams build() {
            return params;
        }
    }
}
