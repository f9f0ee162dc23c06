/*
 * Checks BillingManager and Payment together under Robolectric. A purchase flow that returns
 * nothing reports its item as failed. Queried purchases are consumed once and reported with their
 * index, and only ingoreads sets NO_ADS. Consuming an unknown token reports a failure.
 */
package com.weldemex.backbuttonassistivetouch;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.android.billingclient.api.BillingClient;
import com.weldemex.backbuttonassistivetouch.until.BillingManager;
import com.weldemex.backbuttonassistivetouch.until.DBSharePreference;
import com.weldemex.backbuttonassistivetouch.until.Payment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BillingTest {
    private final List<String> results = new ArrayList<>();
    private DBSharePreference db;
    private BillingManager manager;

    /** Joined as MainSetting joins them: Payment listens to the manager, both report back. */
    @Before
    public void connect() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        db = new DBSharePreference(activity);
        // The supplier reads the field only when called, so Payment sees the manager assigned
        // below even though Payment is built first. BillingManager needs Payment as its listener,
        // which forces this order.
        Payment payment = new Payment(() -> manager, activity);
        Payment.OnCallback callback = new Payment.OnCallback() {
            @Override
            public void onSuccess(int position) {
                results.add("success " + position);
            }

            @Override
            public void onFail(int position) {
                results.add("fail " + position);
            }
        };
        payment.setmCallback(callback);
        manager = new BillingManager(activity, payment);
        // Both objects get the same callback, since flow failures come from the manager and
        // consume results come from Payment.
        manager.setmCallback(callback);
    }

    @Test
    public void theClientConnectsAndAFlowThatBringsNothingFailsWithItsItem() {
        assertEquals(BillingClient.BillingResponse.OK, manager.getBillingClientResponseCode());
        manager.buyItem(1);
        manager.buyItem(0);
        // Each failure carries the index of its own buyItem call, so the list shows the order of
        // the buys.
        assertEquals(Arrays.asList("fail 1", "fail 0"), results);
    }

    @Test
    public void heldPurchasesAreConsumedOnceWithTheirIndexAndOnlyIngoreadsRemovesAds() {
        BillingClient.holdPurchase("donateme", "token-a");
        manager.queryPurchases();
        assertEquals(-1, db.getIntItem("NO_ADS"));
        BillingClient.holdPurchase("ingoreads", "token-b");
        manager.queryPurchases();
        // The second query brings no second success, so a consumed purchase is not reported again.
        manager.queryPurchases();
        assertEquals(Arrays.asList("success 0", "success 1"), results);
        assertEquals(1, db.getIntItem("NO_ADS"));
    }

    @Test
    public void consumingAPurchaseThatIsNotHeldFails() {
        manager.consumeAsync("token-never-bought");
        assertEquals(Arrays.asList("fail 0"), results);
        assertEquals(-1, db.getIntItem("NO_ADS"));
    }
}
