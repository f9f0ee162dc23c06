/*
 * Handles BillingManager purchase and consumption callbacks for the two items in
 * ConstantVariable.ITEM_PURCHASE. onPurchasesUpdated maps each known SKU to its array position in
 * index and asks the provider's BillingManager to consume it. onConsumeFinished then reports that
 * index through OnCallback. For index 1 it first sets NO_ADS to 1, so ads stop. The index field is
 * the state shared between the two callbacks.
 */
package com.weldemex.backbuttonassistivetouch.until;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;

import java.util.List;

public class Payment implements BillingManager.BillingUpdatesListener{
    OnCallback mCallback;
    /**
     * Holds the position of the most recently matched SKU. When one update carries several
     * purchases, it holds the last one when consumption results come back.
     */
    public int index;
    public BillingProvider mActivity;
    public Activity mContext;
    private static final String TAG = "trung.pq";

    public interface OnCallback {
        void onSuccess(int position);
        void onFail(int position);
    }

    public void setmCallback(OnCallback mCallback) {
        this.mCallback = mCallback;
    }

    public Payment(BillingProvider mActivity, Activity mContext) {
        this.mActivity = mActivity;
        this.mContext = mContext;
    }

    @Override
    public void onBillingClientSetupFinished() {
        Log.d(TAG, "onBillingClientSetupFinished");
    }

    @Override
    public void onConsumeFinished(String token, @BillingClient.BillingResponse int result) {
        Log.d(TAG, "Consumption finished. Purchase token: " + token + ", result: " + result);
        Bundle bundle = new Bundle();
        bundle.putInt("itemId", index);

        if (result == BillingClient.BillingResponse.OK) {
            Log.d(TAG, "BUY SUCCESS!");
            // The NO_ADS write sits inside this callback check, so a successful consumption with
            // no callback set changes nothing.
            if (mCallback != null) {
                if (index == 1) {
                    DBSharePreference dbSharePreference = new DBSharePreference(mContext);
                    dbSharePreference.addIntItem(ConstantVariable.NO_ADS, 1);
                }
                mCallback.onSuccess(index);
            }
        }else {
            Log.d(TAG, "BUY FAIL! " + result );
            if (mCallback != null) {
                mCallback.onFail(index);
            }
        }

        Log.d(TAG, "End consumption flow.");
    }

    @Override
    public void onPurchasesUpdated(List<Purchase> purchases) {
        for (Purchase purchase : purchases) {
            Bundle bundle = new Bundle();
            bundle.putInt("itemId", index);
            // SKUs other than the two listed match no case and are never consumed.
            switch (purchase.getSku()) {
                case "donateme": {
                    Log.d(TAG, "donateme");
                    index = getIndex("donateme");
                    mActivity.getBillingManager().consumeAsync(purchase.getPurchaseToken());
                    break;
                }
                case "ingoreads": {
                    Log.d(TAG, "ingoreads");
                    index = getIndex("ingoreads");
                    mActivity.getBillingManager().consumeAsync(purchase.getPurchaseToken());
                    break;
                }
            }
        }
    }

    /**
     * Does a linear search of ITEM_PURCHASE: "donateme" gives 0 and "ingoreads" gives 1. An
     * unmatched name also returns 0, the same as the first item.
     */
    public int getIndex(String skuName) {
        int index = 0;
        for (int i = 0; i < ConstantVariable.ITEM_PURCHASE.length; i++) {
            if (skuName.equals(ConstantVariable.ITEM_PURCHASE[i])) {
                index = i;
                break;
            }
        }
        return index;
    }
}
