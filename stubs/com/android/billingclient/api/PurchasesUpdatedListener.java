// Stand-in for the Play Billing library (com.android.billingclient.api): the listener of purchase
// flows.

package com.android.billingclient.api;

import java.util.List;

/**
 * Told how a purchase flow ended; purchases is null when it ended without one.
 */
public interface PurchasesUpdatedListener {

    void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases);
}
