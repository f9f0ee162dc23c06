/*
 * Stand-in for the billing service's client library, which can't be had here. It is a store that
 * answers unpaid: it connects at once, every purchase flow brings nothing, and it holds no purchase
 * but those that a test's own call puts there. Only the members that the app calls, and that one.
 */
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

public class BillingClient {
    @Retention(RetentionPolicy.SOURCE)
    public @interface BillingResponse {
        int SERVICE_DISCONNECTED = -1;
        int OK = 0;
        int USER_CANCELED = 1;
        int ITEM_NOT_OWNED = 8;
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface SkuType {
        String INAPP = "inapp";
    }

    // The store's purchases, shared by every client as the store is.
    private static final List<Purchase> heldPurchases = new ArrayList<>();
    private final PurchasesUpdatedListener purchasesUpdatedListener;

    private BillingClient(PurchasesUpdatedListener listener) {
        purchasesUpdatedListener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    /** For tests only: the store holds a purchase of this item, as if it had been bought. */
    public static void holdPurchase(String sku, String purchaseToken) {
        heldPurchases.add(new Purchase(sku, purchaseToken));
    }

    public void startConnection(BillingClientStateListener listener) {
        // The setup result is delivered from inside startConnection, before it returns; the
        // library reports it later, once its service has bound.
        listener.onBillingSetupFinished(BillingResponse.OK);
    }

    public void endConnection() {
        // Nothing stays open between calls.
    }

    /** Unpaid: the flow ends at once, cancelled, with no purchase. */
    public int launchBillingFlow(Activity activity, BillingFlowParams params) {
        purchasesUpdatedListener.onPurchasesUpdated(BillingResponse.USER_CANCELED, null);
        return BillingResponse.USER_CANCELED;
    }

    public Purchase.PurchasesResult queryPurchases(String skuType) {
        return new Purchase.PurchasesResult(BillingResponse.OK, new ArrayList<>(heldPurchases));
    }

    /**
     * In this stub the listener runs before consumeAsync returns, where the library answers on a
     * later callback.
     */
    public void consumeAsync(String purchaseToken, ConsumeResponseListener listener) {
        for (Purchase purchase : heldPurchases) {
            if (purchase.getPurchaseToken().equals(purchaseToken)) {
                heldPurchases.remove(purchase);
                listener.onConsumeResponse(BillingResponse.OK, purchaseToken);
                return;
            }
        }
        listener.onConsumeResponse(BillingResponse.ITEM_NOT_OWNED, purchaseToken);
    }

    public static class Builder {
        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }
}
