/*
 * Drives FrameworkService under Robolectric with settings stored beforehand. The floating button
 * is added with gravity and width taken from VIEW_POSITION. A tap performs the global action
 * chosen by TOUCH_TYPE, a long press opens MainSetting, a drag moves the window along its edge,
 * and destroy removes it. The file also checks that BootCompleteReceiver starts the service only
 * while STATE_OF_NAVIGATION is true.
 */
package com.weldemex.backbuttonassistivetouch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accessibilityservice.AccessibilityService;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.weldemex.backbuttonassistivetouch.until.BootCompleteReceiver;
import com.weldemex.backbuttonassistivetouch.until.DBSharePreference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class FrameworkServiceTest {
    private Application app;
    private DBSharePreference db;

    /**
     * Every test starts with the button on, TOUCH_TYPE 3 (which performs back) and VIEW_POSITION 1
     * (the left edge).
     */
    @Before
    public void storeSettings() {
        app = RuntimeEnvironment.getApplication();
        db = new DBSharePreference(app);
        db.addBoolItem("STATE_OF_NAVIGATION", true);
        db.addIntItem("TOUCH_TYPE", 3);
        db.addIntItem("VIEW_POSITION", 1);
    }

    private ServiceController<FrameworkService> start() {
        ServiceController<FrameworkService> controller = Robolectric.buildService(FrameworkService.class).create().startCommand(0, 1);
        // The 50 ms idle lets work the service posts to the main looper run before the test looks
        // at the window.
        MainSettingTest.idle(50);
        return controller;
    }

    private static WindowManager.LayoutParams paramsOf(FrameworkService service) {
        // The button's root view is the view added to the window manager, so its layout params are
        // the window's own.
        return (WindowManager.LayoutParams) service.bgCircleTouch.getRootView().getLayoutParams();
    }

    private static void drag(View view, int dx, int dy) {
        // Down at (60, 60), one move by dx and dy, then up at the same place, so the whole offset
        // arrives in a single move.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 60, 60, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_MOVE, 60 + dx, 60 + dy, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 40, MotionEvent.ACTION_UP, 60 + dx, 60 + dy, 0));
        MainSettingTest.idle(50);
    }

    @Test
    public void firstStartAddsTheButtonWhichActsAndOpensTheSettingsAndDestroyRemovesIt() {
        ServiceController<FrameworkService> controller = start();
        FrameworkService service = controller.get();
        View button = service.bgCircleTouch.getRootView();
        assertTrue(button.isAttachedToWindow());
        assertEquals(Gravity.LEFT | Gravity.CENTER, paramsOf(service).gravity);
        assertEquals(150, paramsOf(service).width);

        service.bgCircleTouch.performClick();
        assertEquals(Arrays.asList(AccessibilityService.GLOBAL_ACTION_BACK), shadowOf(service).getGlobalActionsPerformed());

        service.bgCircleTouch.performLongClick();
        Intent settings = shadowOf(app).getNextStartedActivity();
        assertEquals(MainSetting.class.getName(), settings.getComponent().getClassName());
        // NEW_TASK is required because the activity is started from a service rather than from an
        // activity.
        assertTrue((settings.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        controller.destroy();
        assertFalse(button.isAttachedToWindow());
    }

    @Test
    public void aFirstStartThatTurnsTheStateOffAddsNoButtonUntilItIsTurnedOn() {
        db.addBoolItem("STATE_OF_NAVIGATION", false);
        // With EXTRA_MSG naming the state and the state off, the first start creates no button. A
        // later start command, reusing the same intent, adds the button once the state is on.
        ServiceController<FrameworkService> controller = Robolectric.buildService(FrameworkService.class,
                new Intent().putExtra("EXTRA_MSG", "STATE_OF_NAVIGATION")).create().startCommand(0, 1);
        assertNull(controller.get().bgCircleTouch);
        db.addBoolItem("STATE_OF_NAVIGATION", true);
        controller.startCommand(0, 2);
        assertTrue(controller.get().bgCircleTouch.getRootView().isAttachedToWindow());
    }

    @Test
    public void eachTouchTypePerformsItsGlobalAction() {
        FrameworkService service = start().get();
        // TOUCH_TYPE changes without the service being told, so each click reads it afresh. Type 0
        // performs no action, so four clicks record three: 1 gives recents, 2 gives home and 3
        // gives back.
        for (int type = 0; type <= 3; type++) {
            db.addIntItem("TOUCH_TYPE", type);
            service.bgCircleTouch.performClick();
        }
        assertEquals(Arrays.asList(AccessibilityService.GLOBAL_ACTION_RECENTS, AccessibilityService.GLOBAL_ACTION_HOME,
                AccessibilityService.GLOBAL_ACTION_BACK), shadowOf(service).getGlobalActionsPerformed());
    }

    @Test
    public void aDragMovesTheButtonWithinItsEdgeAndDropsAMoveBeyondIt() {
        // For each edge: an inward drag of 50 px, where x and y then stand, and an outward drag.
        int[][] edges = {{1, 50, 0, 50, 0, -50, 0}, {2, -50, 0, 50, 0, 50, 0},
                {3, 0, 50, 0, 50, 0, -50}, {4, 0, -50, 0, 50, 0, 50}};
        // Each pass starts a fresh service on the stored edge. For edge 1, a drag of +50 x puts x
        // at 50. The next drag of -100 x would put it at -50, past the edge, so it is ignored and
        // x stays at 50.
        for (int[] edge : edges) {
            db.addIntItem("VIEW_POSITION", edge[0]);
            FrameworkService service = start().get();
            drag(service.bgCircleTouch, edge[1], edge[2]);
            assertEquals(edge[3], paramsOf(service).x);
            assertEquals(edge[4], paramsOf(service).y);
            drag(service.bgCircleTouch, edge[5] * 2, edge[6] * 2);
            assertEquals(edge[3], paramsOf(service).x);
            assertEquals(edge[4], paramsOf(service).y);
        }
    }

    @Test
    public void aDragBlocksTheTap() {
        FrameworkService service = start().get();
        // A 40 px drag on the left edge moves x to 40, and the release is not taken as a tap.
        drag(service.bgCircleTouch, 40, 0);
        assertEquals(40, paramsOf(service).x);
        assertTrue(shadowOf(service).getGlobalActionsPerformed().isEmpty());
    }

    @Test
    public void bootStartsTheServiceWhenOnAndOtherwiseCancelsItsNotification() {
        new BootCompleteReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        assertEquals(FrameworkService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        // The notification is posted first so that the second boot, with the state off, has one to
        // clear.
        notifications.notify(101, new Notification());
        db.addBoolItem("STATE_OF_NAVIGATION", false);
        new BootCompleteReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        assertNull(shadowOf(app).getNextStartedService());
        assertEquals(0, shadowOf(notifications).size());
    }
}
