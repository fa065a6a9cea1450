/*
 * Stand-in for the Play Billing product details; called members only.
 */
package com.android.billingclient.api;

public final class SkuDetails {

    private final String sku;
    private final String price;

    SkuDetails(String sku, String price) {
        this.sku = sku;
        this.price = price;
    }

    public String getSku() {
        return sku;
    }

    public String getPrice() {
        return price;
    }

    @Override
    public String toString() {
        return "SkuDetails: " + sku + " " + price;
    }
}
