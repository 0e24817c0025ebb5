// Stand-in for the Play Billing library (com.android.billingclient.api): the listener of the
// connection to the billing service.

package com.android.billingclient.api;

/**
 * Told when billing setup finishes and when the service disconnects.
 */
public interface BillingClientStateListener {

    void onBillingSetupFinished(BillingResult billingResult);

    void onBillingServiceDisconnected();
}
