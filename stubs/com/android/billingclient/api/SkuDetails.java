// Stand-in for the Play Billing library (com.android.billingclient.api): a product the store sells.

package com.android.billingclient.api;

/**
 * The details of one product, passed on to a purchase flow.
 */
public class SkuDetails {

    private final String sku;

    SkuDetails(String sku) {
        this.sku = sku;
    }

    public String getSku() {
        return sku;
    }
}
