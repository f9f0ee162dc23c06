/*
 * Checks the icon list dialog. Row 1 shows the second icon given, and tapping it closes the dialog
 * either way. The tap stores TOUCH_TYPE 1 while the button is on, and while it is off shows a
 * toast asking to turn it on.
 */
package com.weldemex.backbuttonassistivetouch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.weldemex.backbuttonassistivetouch.until.DBSharePreference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ListNavigationBarTest {
    @Test
    public void aTappedRowIsStoredWhileTheButtonIsOnAndTheDialogClosesEitherWay() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DBSharePreference db = new DBSharePreference(activity);
        ArrayList<Integer> icons = new ArrayList<>(Arrays.asList(R.drawable.ic_star_back, R.drawable.ic_w10_back));
        // The on pass runs first, so TOUCH_TYPE is already 1, and the toast checked at the end
        // comes from the off pass.
        for (boolean on : new boolean[]{true, false}) {
            db.addBoolItem("STATE_OF_NAVIGATION", on);
            ListNavigationBar dialog = new ListNavigationBar(activity, icons);
            dialog.show();
            ListView list = dialog.findViewById(R.id.listNavigation);
            // The row is built straight from the adapter at position 1, so no layout pass is
            // needed before clicking it.
            View row = list.getAdapter().getView(1, null, list);
            assertEquals(R.drawable.ic_w10_back, MainSettingTest.resourceOf(row.findViewById(R.id.backNaviItem)));
            list.performItemClick(row, 1, 0);
            assertFalse(dialog.isShowing());
        }
        assertEquals(1, db.getIntItem("TOUCH_TYPE"));
        assertEquals("Navigation Bar should be turn on", ShadowToast.getTextOfLatestToast());
    }
}
