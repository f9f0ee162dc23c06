/*
 * Runs DBSharePreference under Robolectric to check its defaults and its sharing. Keys never
 * written read back as -1 for ints and false for booleans. Values written through one instance are
 * read through a second instance built on the same Application.
 */
package com.weldemex.backbuttonassistivetouch.until;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DBSharePreferenceTest {
    @Test
    public void keysNeverWrittenReadMinusOneAndFalseAndEveryInstanceSharesTheValues() {
        Application app = RuntimeEnvironment.getApplication();
        DBSharePreference screen = new DBSharePreference(app);
        // This holds only while NO_ADS and STATE_OF_NAVIGATION are unwritten, which Robolectric's
        // fresh Application for each test ensures.
        assertEquals(-1, screen.getIntItem(ConstantVariable.NO_ADS));
        assertFalse(screen.getBoolItem(ConstantVariable.STATE_OF_NAVIGATION));
        screen.addIntItem(ConstantVariable.TOUCH_TYPE, 2);
        screen.addBoolItem(ConstantVariable.STATE_OF_NAVIGATION, true);
        // A separate instance reads 2 and true, so the values live outside the instance that wrote
        // them.
        DBSharePreference service = new DBSharePreference(app);
        assertEquals(2, service.getIntItem(ConstantVariable.TOUCH_TYPE));
        assertTrue(service.getBoolItem(ConstantVariable.STATE_OF_NAVIGATION));
    }
}
