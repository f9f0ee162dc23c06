/*
 * Exercises MainSetting end to end under Robolectric. Each test launches the activity over the
 * shared preferences, acts on its views, dialogs and menu, then checks the stored settings, the
 * views and the intents it starts. serviceTold replays the last intent MainSetting sent to
 * FrameworkService into one service controller, so a change made on the screen can be seen on the
 * floating button. Permissions, ads and billing are arranged beforehand through Robolectric
 * shadows and the store, and idle moves the paused main looper clock so posted and delayed work
 * runs.
 */
package com.weldemex.backbuttonassistivetouch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accessibilityservice.AccessibilityService;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;
import com.google.android.gms.ads.AdView;
import com.rtugeek.android.colorseekbar.ColorSeekBar;
import com.weldemex.backbuttonassistivetouch.until.DBSharePreference;
import com.weldemex.backbuttonassistivetouch.until.Payment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainSettingTest {
    private Application app;
    private DBSharePreference db;
    private ActivityController<MainSetting> controller;
    private MainSetting activity;
    /**
     * Built on the first serviceTold call and reused, so every later message reaches the same
     * service instance.
     */
    private ServiceController<FrameworkService> service;
    /**
     * Incremented before each start command so that each one carries a new id.
     */
    private int startId;
    private final List<Integer> failedItems = new ArrayList<>();

    @Before
    public void grantPermissions() {
        // The other-app image pulses forever: frames are drawn only as the test's clock moves.
        ShadowChoreographer.setPaused(true);
        app = RuntimeEnvironment.getApplication();
        db = new DBSharePreference(app);
        // Overlay drawing is granted and the accessibility service is enabled by default, so
        // launch goes straight to the main screen; tests that need otherwise change this
        // afterwards.
        ShadowSettings.setCanDrawOverlays(true);
        setAccessibility(1);
    }

    private void setAccessibility(int enabled) {
        Settings.Secure.putInt(app.getContentResolver(), Settings.Secure.ACCESSIBILITY_ENABLED, enabled);
        // This app's service is listed second in a colon-separated list, so the enabled check is
        // exercised with another service ahead of it.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
                "other/other.Service:" + app.getPackageName() + "/" + app.getPackageName() + ".FrameworkService");
    }

    private MainSetting launch() {
        // Each call builds a new activity over the same preferences, so a second launch sees what
        // the first one wrote.
        controller = Robolectric.buildActivity(MainSetting.class).setup();
        activity = controller.get();
        return activity;
    }

    static void idle(long millis) {
        // Runs every main-looper task due within millis on the paused clock; the other test
        // classes share this helper.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        // The 50 ms idle lets work posted by the click run before the test checks anything.
        idle(50);
    }

    private <T extends View> T view(int id) {
        return activity.findViewById(id);
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static int resourceOf(View imageView) {
        // Gives the resource id the drawable was inflated from, which tells which image an
        // ImageView shows.
        return shadowOf(((ImageView) imageView).getDrawable()).getCreatedFromResId();
    }

    static int colorOf(View imageView) {
        // Casts to GradientDrawable, so it throws ClassCastException on a view whose drawable is
        // of another type.
        return ((GradientDrawable) ((ImageView) imageView).getDrawable()).getColor().getDefaultColor();
    }

    private Intent lastStartedService() {
        List<Intent> started = shadowOf(app).getAllStartedServices();
        // Throws IndexOutOfBoundsException when no service has been started yet.
        return started.get(started.size() - 1);
    }

    /** Starts FrameworkService as MainSetting last did, then hands it each later message. */
    private FrameworkService serviceTold() {
        if (service == null) {
            service = Robolectric.buildService(FrameworkService.class, lastStartedService()).create();
        } else {
            // withIntent swaps the intent the next startCommand delivers, so the live service gets
            // the newest message instead of a new instance being created.
            service.withIntent(lastStartedService());
        }
        service.startCommand(0, ++startId);
        return service.get();
    }

    private void recordFailedPurchases() {
        // Replaces the callback held by the activity's BillingManager, so failed flows land in
        // failedItems and successes are ignored.
        activity.getBillingManager().setmCallback(new Payment.OnCallback() {
            @Override
            public void onSuccess(int position) {
            }

            @Override
            public void onFail(int position) {
                failedItems.add(position);
            }
        });
    }

    @Test
    public void firstRunWritesAndShowsTheDefaults() {
        launch();
        assertTrue(db.getBoolItem("STATE_OF_NAVIGATION"));
        // The first launch writes the full default set, with INIT_DB 1 marking it as written.
        // TOUCH_TYPE 3 focuses item 3, and VIEW_POSITION 2 checks the right button.
        assertEquals(Arrays.asList(3, 0, 0, 0, 0, 2, 2109521084, 200, 1), Arrays.asList(db.getIntItem("TOUCH_TYPE"),
                db.getIntItem("POSITION_RECENT"), db.getIntItem("POSITION_HOME"), db.getIntItem("POSITION_BACK"),
                db.getIntItem("REWARED_ADS"), db.getIntItem("VIEW_POSITION"), db.getIntItem("TOUCH_COLOR"),
                db.getIntItem("TOUCH_ALPHA"), db.getIntItem("INIT_DB")));
        assertTrue(((CompoundButton) view(R.id.option)).isChecked());
        assertEquals("ON", text(R.id.textSwitch));
        assertTrue(((CompoundButton) view(R.id.right)).isChecked());
        assertFalse(((CompoundButton) view(R.id.left)).isChecked());
        assertEquals(R.drawable.bg_square_focus, resourceOf(view(R.id.imgBGItem3)));
        assertEquals(R.drawable.bg_square, resourceOf(view(R.id.imgBGItem1)));
        assertEquals(R.drawable.ic_sysbar_back, resourceOf(view(R.id.imgNaviItem3)));
        // REWARED_ADS 0 leaves 20 videos to watch.
        assertEquals("Remove Ads by watching 20 times video", text(R.id.tvTimesOfWatching));
    }

    @Test
    public void defaultsAreWrittenOnlyOnTheFirstRun() {
        launch();
        db.addIntItem("VIEW_POSITION", 4);
        db.addIntItem("REWARED_ADS", 7);
        // The second launch keeps the values written after the first one: VIEW_POSITION 4 checks
        // the bottom button, and REWARED_ADS 7 leaves 20 - 7 = 13 videos.
        launch();
        assertTrue(((CompoundButton) view(R.id.bottom)).isChecked());
        assertEquals("Remove Ads by watching 13 times video", text(R.id.tvTimesOfWatching));
    }

    @Test
    public void withoutTheOverlayPermissionItsSettingsScreenIsAsked() {
        ShadowSettings.setCanDrawOverlays(false);
        launch();
        // Asked from onCreate; onResume leaves that screen to answer.
        ShadowActivity.IntentForResult asked = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MainSetting.ACTION_MANAGE_OVERLAY_PERMISSION_REQUEST_CODE, asked.requestCode);
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, asked.intent.getAction());
        // The request names this package in a package: URI so the settings screen opens for this
        // app.
        assertEquals("package:" + app.getPackageName(), asked.intent.getDataString());
    }

    @Test
    public void withTheServiceOffItIsStoppedAndTheGuideStaysUpUntilItIsOn() {
        setAccessibility(0);
        launch();
        // With accessibility off, the service is stopped and the guide dialog ignores the back
        // key.
        assertEquals(FrameworkService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        Dialog guide = ShadowDialog.getLatestDialog();
        guide.onBackPressed();
        assertTrue(guide.isShowing());

        // Yes opens the accessibility settings and closes the guide, but each resume shows the
        // guide again while the service stays off.
        guide.findViewById(R.id.btnYes).performClick();
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
        assertFalse(guide.isShowing());

        controller.pause().resume();
        guide = ShadowDialog.getLatestDialog();
        assertTrue(guide.isShowing());
        setAccessibility(1);
        // Cleared so that lastStartedService can only find the start made by this resume.
        shadowOf(app).clearStartedServices();
        controller.pause().resume();
        assertFalse(guide.isShowing());
        assertEquals(FrameworkService.class.getName(), lastStartedService().getComponent().getClassName());
    }

    @Test
    public void settingRowTurnsTheFloatingButtonOffAndOn() {
        launch();
        // The root view is kept so the same view can be checked after each message.
        View button = serviceTold().bgCircleTouch.getRootView();
        click(R.id.setting);
        assertFalse(db.getBoolItem("STATE_OF_NAVIGATION"));
        assertFalse(((CompoundButton) view(R.id.option)).isChecked());
        assertEquals("OFF", text(R.id.textSwitch));
        serviceTold();
        // Turning off hides the button rather than removing it from the window, and the same view
        // becomes visible again when turned back on.
        assertEquals(View.GONE, button.getVisibility());

        click(R.id.setting);
        assertTrue(db.getBoolItem("STATE_OF_NAVIGATION"));
        assertEquals("ON", text(R.id.textSwitch));
        serviceTold();
        assertEquals(View.VISIBLE, button.getVisibility());
    }

    @Test
    public void tappingAnItemChoosesTheActionOfTheFloatingButton() {
        launch();
        FrameworkService floating = serviceTold();
        // Item 1 stores TOUCH_TYPE 1 and moves the focus square to it. After the message, the
        // floating button shows the recents icon and performs recents.
        click(R.id.imgBGItem1);
        assertEquals(1, db.getIntItem("TOUCH_TYPE"));
        assertEquals(R.drawable.bg_square_focus, resourceOf(view(R.id.imgBGItem1)));
        assertEquals(R.drawable.bg_square, resourceOf(view(R.id.imgBGItem3)));
        serviceTold();
        assertEquals(R.drawable.ic_sysbar_recent, resourceOf(floating.imgTouch));
        floating.bgCircleTouch.performClick();
        assertEquals(Arrays.asList(AccessibilityService.GLOBAL_ACTION_RECENTS), shadowOf(floating).getGlobalActionsPerformed());
    }

    @Test
    public void longPressOpensTheIconStylesAndAPickIsStored() {
        launch();
        FrameworkService floating = serviceTold();
        // POSITION_HOME is set to 5 first to show that opening the list does not overwrite it.
        db.addIntItem("POSITION_HOME", 5);
        idle(50);
        // Held past the tap, then the long-press timeout, then lifted: the list stays open and the
        // stored choice is kept.
        View item = view(R.id.imgBGItem2);
        item.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        // 200 ms and then 600 ms bring the clock to 800 ms, matching the up event's time.
        idle(200);
        idle(600);
        item.dispatchTouchEvent(MotionEvent.obtain(0, 800, MotionEvent.ACTION_UP, 5, 5, 0));
        idle(50);
        Spinner styles = view(R.id.listSpinerItem2);
        assertEquals(View.VISIBLE, styles.getVisibility());
        // The list offers nine styles. Picking position 3 stores POSITION_HOME 3 and shows
        // ic_square_home on item 2, and after the message on the floating button too.
        assertEquals(9, styles.getAdapter().getCount());
        assertEquals(5, db.getIntItem("POSITION_HOME"));
        styles.setSelection(3);
        idle(50);
        assertEquals(3, db.getIntItem("POSITION_HOME"));
        assertEquals(R.drawable.ic_square_home, resourceOf(view(R.id.imgNaviItem2)));
        serviceTold();
        assertEquals(R.drawable.ic_square_home, resourceOf(floating.imgTouch));
    }

    @Test
    public void radioButtonsChooseTheEdge() {
        launch();
        FrameworkService floating = serviceTold();
        click(R.id.top);
        // The top button stores VIEW_POSITION 3, and after the message the window's gravity
        // becomes TOP | CENTER.
        assertEquals(3, db.getIntItem("VIEW_POSITION"));
        assertTrue(((CompoundButton) view(R.id.top)).isChecked());
        assertFalse(((CompoundButton) view(R.id.right)).isChecked());
        serviceTold();
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) floating.bgCircleTouch.getRootView().getLayoutParams();
        assertEquals(Gravity.TOP | Gravity.CENTER, params.gravity);
    }

    @Test
    public void paletteRecoloursThePreviewTheItemsAndTheFloatingButton() {
        launch();
        FrameworkService floating = serviceTold();
        click(R.id.colorViewTouch);
        Dialog palette = ShadowDialog.getLatestDialog();
        ColorSeekBar bar = palette.findViewById(R.id.seekBarColorNavigation);
        long now = SystemClock.uptimeMillis();
        // A single down touch at half the bar's width picks a colour; no move or up event is
        // needed.
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, bar.getWidth() / 2f, 1, 0));
        // Halfway along the bar lies the colour between green and cyan, with the stored alpha.
        int color = db.getIntItem("TOUCH_COLOR");
        assertEquals(Color.argb(200, 0, 255, 128), color);
        // The colour keeps alpha 200, the TOUCH_ALPHA default. It is applied at once to the
        // palette preview and item 2, and after the message to the floating button's background.
        assertEquals(200, db.getIntItem("TOUCH_ALPHA"));
        assertEquals(color, colorOf(palette.findViewById(R.id.bgForTouch)));
        assertEquals(color, colorOf(view(R.id.imgBGItem2)));
        serviceTold();
        assertEquals(color, colorOf(floating.bgTouch));
        palette.findViewById(R.id.btnYes).performClick();
        assertFalse(palette.isShowing());
    }

    @Test
    public void resetRestoresTheDefaultsButKeepsNoAds() {
        db.addIntItem("NO_ADS", 1);
        launch();
        click(R.id.setting);
        click(R.id.imgBGItem1);
        click(R.id.left);
        click(R.id.reset);
        // No leaves the changed settings in place, so TOUCH_TYPE is still the 1 chosen above.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnNo).performClick();
        assertEquals(1, db.getIntItem("TOUCH_TYPE"));

        click(R.id.reset);
        // Cleared so the only service start left is the one the reset makes.
        shadowOf(app).clearStartedServices();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnYes).performClick();
        assertTrue(db.getBoolItem("STATE_OF_NAVIGATION"));
        assertEquals(3, db.getIntItem("TOUCH_TYPE"));
        assertEquals(2, db.getIntItem("VIEW_POSITION"));
        // Reset restores state on, TOUCH_TYPE 3 and VIEW_POSITION 2 together with their views,
        // keeps NO_ADS 1, and tells the service with EXTRA_MSG TOUCH_TYPE.
        assertEquals(1, db.getIntItem("NO_ADS"));
        assertEquals("ON", text(R.id.textSwitch));
        assertTrue(((CompoundButton) view(R.id.right)).isChecked());
        assertFalse(((CompoundButton) view(R.id.left)).isChecked());
        assertEquals("TOUCH_TYPE", lastStartedService().getStringExtra("EXTRA_MSG"));
    }

    @Test
    public void donateStartsTheUnpaidFlowForDonateme() {
        launch();
        recordFailedPurchases();
        click(R.id.donteMoney);
        assertTrue(shadowOf(activity).clickMenuItem(R.id.action_donate));
        // The donate row and the donate menu item each start a flow for item 0, and with no
        // purchase made both fail.
        assertEquals(Arrays.asList(0, 0), failedItems);
        assertEquals(-1, db.getIntItem("NO_ADS"));
    }

    @Test
    public void noAdsRowBuysOnceAndAHeldPurchaseIsRestoredOnResume() {
        launch();
        recordFailedPurchases();
        click(R.id.noAds);
        // No purchase comes back, so item 1 fails and NO_ADS is not written.
        assertEquals(Arrays.asList(1), failedItems);
        assertEquals(-1, db.getIntItem("NO_ADS"));

        BillingClient.holdPurchase("ingoreads", "token-of-ingoreads");
        // Resuming queries held purchases. The held ingoreads purchase sets NO_ADS 1, hides the
        // banner and shows a toast.
        controller.pause().resume();
        assertEquals(1, db.getIntItem("NO_ADS"));
        assertEquals(View.GONE, view(R.id.adView).getVisibility());
        assertEquals("TURN OFF ADD", ShadowToast.getTextOfLatestToast());

        click(R.id.noAds);
        assertEquals("Ads are removed. The function can't use", ShadowToast.getTextOfLatestToast());
        // Once ads are removed, the row only shows a toast and starts no flow, so failedItems is
        // unchanged.
        assertEquals(Arrays.asList(1), failedItems);
    }

    @Test
    public void watchingVideosCountsViewsAndTheTwentiethRemovesAds() {
        launch();
        click(R.id.watchVideo);
        Dialog waiting = ShadowDialog.getLatestDialog();
        assertTrue(waiting instanceof WaitAdsDialog);
        assertEquals("Loading", ((TextView) waiting.findViewById(R.id.textCountDown)).getText().toString());
        // After 600 ms the waiting dialog is closed and one view is counted, leaving 20 - 1 = 19.
        idle(600);
        assertFalse(waiting.isShowing());
        assertEquals(1, db.getIntItem("REWARED_ADS"));
        assertEquals("You have watched 1 times", ShadowToast.getTextOfLatestToast());
        assertEquals("Remove Ads by watching 19 times video", text(R.id.tvTimesOfWatching));

        // Setting 19 makes the next view the twentieth, which stores NO_ADS 1, hides the banner
        // and changes the label.
        db.addIntItem("REWARED_ADS", 19);
        click(R.id.watchVideo);
        idle(600);
        assertEquals(20, db.getIntItem("REWARED_ADS"));
        assertEquals(1, db.getIntItem("NO_ADS"));
        assertEquals("Turn Off Ads!", ShadowToast.getTextOfLatestToast());
        assertEquals("Remove successfully Ads by watching video", text(R.id.tvTimesOfWatching));
        assertEquals(View.GONE, view(R.id.adView).getVisibility());

        click(R.id.watchVideo);
        // After that, the video row only shows a toast.
        assertEquals("Ads are removed. The function can't use", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void bannerIsAddedAndShownOnceLoaded() {
        launch();
        FrameLayout banner = view(R.id.adView);
        // The banner view is added in code as the first child of the adView frame.
        assertTrue(banner.getChildAt(0) instanceof AdView);
        idle(600);
        // Once the banner loads, the frame is shown with the colorAdmob background and an
        // animation set on it.
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals(activity.getResources().getColor(R.color.colorAdmob), ((ColorDrawable) banner.getBackground()).getColor());
        assertTrue(banner.getAnimation() != null);
    }

    @Test
    public void theLoadedFullScreenAdIsKeptNotLoadedAgain() {
        launch();
        // 600 ms lets both the banner and the full-screen ad answer, as in the banner test.
        idle(600);
        // Both ads have answered, and no further request is waiting to be answered.
        assertTrue(shadowOf(Looper.getMainLooper()).getLastScheduledTaskTime().toMillis() <= SystemClock.uptimeMillis());
    }

    @Test
    public void withAdsRemovedTheBannerIsHidden() {
        db.addIntItem("NO_ADS", 1);
        launch();
        idle(600);
        assertEquals(View.GONE, view(R.id.adView).getVisibility());
        // With NO_ADS 1, no AdView is added at all, rather than being added and hidden.
        assertEquals(0, ((FrameLayout) view(R.id.adView)).getChildCount());
    }

    @Test
    public void offlineTheBannerStaysHiddenAndTheVideoFailsToLoad() {
        // No active network makes every ad load fail.
        shadowOf((ConnectivityManager) app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        launch();
        idle(600);
        assertEquals(View.GONE, view(R.id.adView).getVisibility());
        click(R.id.watchVideo);
        idle(600);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("Sorry!!!Load video fail!!!", ShadowToast.getTextOfLatestToast());
        // A failed video counts nothing, so REWARED_ADS stays at the 0 default written on the
        // first run.
        assertEquals(0, db.getIntItem("REWARED_ADS"));
    }

    @Test
    public void linksStartTheirIntents() {
        launch();
        String store = "https://play.google.com/store/apps/details?id=";
        click(R.id.rateapp);
        // Rate, share and the other-app row all use the same store address prefix, while install
        // uses a market search URI instead.
        assertEquals(store + app.getPackageName(), shadowOf(activity).getNextStartedActivity().getDataString());
        click(R.id.install);
        assertEquals("market://search?q=pub:Example Studio", shadowOf(activity).getNextStartedActivity().getDataString());
        click(R.id.share);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // Share goes through a chooser, and the store address is the text of the wrapped intent.
        assertEquals(store + app.getPackageName(),
                ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
        click(R.id.otherApp);
        assertEquals(store + "com.devtoolpro.navigationbar", shadowOf(activity).getNextStartedActivity().getDataString());
        click(R.id.lnPolicy);
        // Only the action of the policy intent is checked.
        assertEquals(Intent.ACTION_VIEW, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void backAsksBeforeQuittingAndYesClosesTheApp() {
        launch();
        activity.onBackPressed();
        Dialog quit = ShadowDialog.getLatestDialog();
        assertTrue(quit instanceof CustomDialogQuitApp);
        // A touch outside dismisses the quit dialog and the activity keeps running, just as with
        // No.
        quit.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_OUTSIDE, 0, 0, 0));
        assertFalse(quit.isShowing());
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        quit = ShadowDialog.getLatestDialog();
        quit.findViewById(R.id.btnNo).performClick();
        assertFalse(quit.isShowing());
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnYes).performClick();
        // Yes calls finishAffinity, which marks the activity as finishing.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void portraitLabelsComeFromTheHtmlStrings() {
        launch();
        assertEquals("Install my other applications", text(R.id.textIntsall));
        Spanned rate = (Spanned) ((TextView) view(R.id.textRate)).getText();
        // The portrait label comes from an HTML string and keeps one StyleSpan from its markup.
        assertEquals(1, rate.getSpans(0, rate.length(), StyleSpan.class).length);
    }

    @Test
    @Config(qualifiers = "land")
    public void landscapeLabelsAreTheFixedTexts() {
        launch();
        // The landscape layout sets its texts directly, so they are compared exactly as written.
        assertEquals("Intall my other applications", text(R.id.textIntsall));
        assertEquals("Rate 5* to support developer", text(R.id.textRate));
    }
}
