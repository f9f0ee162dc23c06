/*
 * Checks the launcher splash LoadActivity: its status bar colour, and when it starts MainSetting.
 * That is about 500 ms after launch with the full-screen ad, 2000 ms with ads removed, and about
 * 2500 ms when the ad cannot load.
 */
package com.weldemex.backbuttonassistivetouch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.content.ContextCompat;

import com.weldemex.backbuttonassistivetouch.until.DBSharePreference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LoadActivityTest {
    /**
     * Asserts that MainSetting starts inside a 200 ms window around millis. For 500, nothing has
     * started at 400 ms and it has started by 600 ms.
     */
    private static void assertOpensMainSettingAfter(LoadActivity activity, long millis) {
        MainSettingTest.idle(millis - 100);
        assertNull(shadowOf(activity).getNextStartedActivity());
        MainSettingTest.idle(200);
        assertEquals(MainSetting.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void launcherShowsTheSplashAndTheFullScreenAdThenOpensMainSetting() {
        Context app = RuntimeEnvironment.getApplication();
        // The package's launch intent must point at LoadActivity, so the launcher entry is covered
        // as well.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(LoadActivity.class.getName(), launcher.getComponent().getClassName());
        LoadActivity activity = Robolectric.buildActivity(LoadActivity.class, launcher).setup().get();
        assertEquals(ContextCompat.getColor(activity, R.color.colorRounded), activity.getWindow().getStatusBarColor());
        assertOpensMainSettingAfter(activity, 500);
    }

    @Test
    public void withAdsRemovedMainSettingOpensAfterTwoSeconds() {
        // NO_ADS 1 is the same marker the billing and video paths store once ads are removed.
        new DBSharePreference(RuntimeEnvironment.getApplication()).addIntItem("NO_ADS", 1);
        assertOpensMainSettingAfter(Robolectric.buildActivity(LoadActivity.class).setup().get(), 2000);
    }

    @Test
    public void whenTheAdFailsToLoadMainSettingOpensAfterTwoSeconds() {
        // No active network makes the ad load fail, so the failure path is taken.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        assertOpensMainSettingAfter(Robolectric.buildActivity(LoadActivity.class).setup().get(), 2500);
    }
}
