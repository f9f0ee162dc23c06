/*
 * Wraps one BillingClient for in-app items. The constructor builds the client with this object as
 * its purchase listener and starts connecting at once, recording the setup code for
 * getBillingClientResponseCode. buyItem launches the flow for
 * ConstantVariable.ITEM_PURCHASE[index] and remembers the index. The client answers through
 * onPurchasesUpdated, which passes a purchase list to the BillingUpdatesListener or reports the
 * remembered index to the optional Payment.OnCallback. queryPurchases and consumeAsync send owned
 * purchases and consume results to the same listener, and destroy ends the connection.
 */
package com.weldemex.backbuttonassistivetouch.until;

import android.app.Activity;
import android.util.Log;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;

import java.util.List;

/**
 * Talks to the billing client: connects once, starts the purchase flow of an item of
 * ConstantVariable.ITEM_PURCHASE, and hands purchases and consume results to its listener.
 */
public class BillingManager implements PurchasesUpdatedListener {
    private static final String TAG = "BillingManager";
    private BillingClient mBillingClient;
    private Activity mActivity;
    private BillingUpdatesListener mBillingUpdatesListener;
    private Payment.OnCallback mCallback;
    /**
     * Starts as SERVICE_DISCONNECTED so the code reads as not connected until setup answers, and
     * it falls back to that value whenever the service drops.
     */
    private int mBillingClientResponseCode = BillingClient.BillingResponse.SERVICE_DISCONNECTED;
    // The item of the flow in progress, handed to onFail when the flow brings nothing.
    private int mPurchaseIndex;

    public interface BillingUpdatesListener {
        void onBillingClientSetupFinished();

        void onConsumeFinished(String token, @BillingClient.BillingResponse int result);

        void onPurchasesUpdated(List<Purchase> purchases);
    }

    public BillingManager(Activity activity, final BillingUpdatesListener updatesListener) {
        mActivity = activity;
        mBillingUpdatesListener = updatesListener;
        mBillingClient = BillingClient.newBuilder(mActivity).setListener(this).build();
        mBillingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(@BillingClient.BillingResponse int billingResponseCode) {
                Log.d(TAG, "Setup finished. Response code: " + billingResponseCode);
                mBillingClientResponseCode = billingResponseCode;
                // Only a successful setup is announced to the listener; any other code is just
                // stored, so callers have to check getBillingClientResponseCode.
                if (billingResponseCode == BillingClient.BillingResponse.OK) {
                    mBillingUpdatesListener.onBillingClientSetupFinished();
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                mBillingClientResponseCode = BillingClient.BillingResponse.SERVICE_DISCONNECTED;
            }
        });
    }

    public void setmCallback(Payment.OnCallback mCallback) {
        this.mCallback = mCallback;
    }

    public void buyItem(int index) {
        // Stored before launching because the flow's result arrives later in onPurchasesUpdated
        // without the item. An index outside ITEM_PURCHASE throws ArrayIndexOutOfBoundsException
        // before any flow starts.
        mPurchaseIndex = index;
        BillingFlowParams purchaseParams = BillingFlowParams.newBuilder()
                .setSku(ConstantVariable.ITEM_PURCHASE[index])
                .setType(BillingClient.SkuType.INAPP)
                .build();
        mBillingClient.launchBillingFlow(mActivity, purchaseParams);
    }

    @Override
    public void onPurchasesUpdated(@BillingClient.BillingResponse int resultCode, List<Purchase> purchases) {
        // Any code other than OK, and OK with a null list, counts as a failure of the last item
        // passed to buyItem. Before any buyItem call, that index is 0.
        if (resultCode == BillingClient.BillingResponse.OK && purchases != null) {
            mBillingUpdatesListener.onPurchasesUpdated(purchases);
        } else {
            Log.d(TAG, "Purchase flow ended with response code: " + resultCode);
            if (mCallback != null) {
                mCallback.onFail(mPurchaseIndex);
            }
        }
    }

    public int getBillingClientResponseCode() {
        return mBillingClientResponseCode;
    }

    public void queryPurchases() {
        Purchase.PurchasesResult purchasesResult = mBillingClient.queryPurchases(BillingClient.SkuType.INAPP);
        // Runs synchronously; a result that is not OK is dropped without any callback.
        if (purchasesResult.getResponseCode() == BillingClient.BillingResponse.OK) {
            mBillingUpdatesListener.onPurchasesUpdated(purchasesResult.getPurchasesList());
        }
    }

    public void consumeAsync(String purchaseToken) {
        mBillingClient.consumeAsync(purchaseToken, new ConsumeResponseListener() {
            @Override
            public void onConsumeResponse(@BillingClient.BillingResponse int responseCode, String token) {
                // Both successful and failed consumes reach the listener, which must check the
                // code.
                mBillingUpdatesListener.onConsumeFinished(token, responseCode);
            }
        });
    }

    public void destroy() {
        mBillingClient.endConnection();
    }
}
