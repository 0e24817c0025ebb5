// Stand-in for the Play Billing library (com.android.billingclient.api): the listener of purchase
// acknowledgements.

package com.android.billingclient.api;

/**
 * Told how acknowledging a purchase ended.
 */
public interface AcknowledgePurchaseResponseListener {

    void onAcknowledgePurchaseResponse(BillingResult billingResult);
}
