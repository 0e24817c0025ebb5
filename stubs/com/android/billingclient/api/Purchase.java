// Stand-in for the Play Billing library (com.android.billingclient.api): a purchase the store
// reports.

package com.android.billingclient.api;

import java.util.List;

/**
 * One purchase of a product, with its state and token.
 */
public class Purchase {

    private final String sku;
    private final int purchaseState;
    private final String purchaseToken;
    /** Set by BillingClient.acknowledgePurchase. */
    boolean acknowledged;

    /**
     * @param purchaseState one of {@link PurchaseState}
     */
    public Purchase(String sku, int purchaseState, String purchaseToken) {
        this.sku = sku;
        this.purchaseState = purchaseState;
        this.purchaseToken = purchaseToken;
    }

    public String getSku() {
        return sku;
    }

    public int getPurchaseState() {
        return purchaseState;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public boolean isAcknowledged() {
        return acknowledged;
    }

    /** States of a purchase. */
    public static final class PurchaseState {
        public static final int PURCHASED = 1;
        public static final int PENDING = 2;

        private PurchaseState() {
        }
    }

    /** The answer of BillingClient.queryPurchases. */
    public static class PurchasesResult {

        private final List<Purchase> purchasesList;

        PurchasesResult(List<Purchase> purchasesList) {
            this.purchasesList = purchasesList;
        }

        public List<Purchase> getPurchasesList() {
            return purchasesList;
        }
    }
}
