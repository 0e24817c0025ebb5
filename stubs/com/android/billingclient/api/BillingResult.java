// Stand-in for the Play Billing library (com.android.billingclient.api): the outcome of a billing
// call.

package com.android.billingclient.api;

/**
 * A response code from BillingClient.BillingResponseCode.
 */
public class BillingResult {

    private final int responseCode;

    public BillingResult(int responseCode) {
        this.responseCode = responseCode;
    }

    public int getResponseCode() {
        return responseCode;
    }
}
