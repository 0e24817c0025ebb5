// Stand-in for the Play Billing library (com.android.billingclient.api): the listener of product
// details queries.

package com.android.billingclient.api;

import java.util.List;

/**
 * Gets the details of the products found.
 */
public interface SkuDetailsResponseListener {

    void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList);
}
