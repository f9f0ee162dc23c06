/*
 * A settings screen for a floating navigation touch that FrameworkService runs. Each setting lives
 * in DBSharePreference under a string key. A change writes the key, then startNavigation starts
 * FrameworkService with EXTRA_MSG naming that key, so the service learns which value to re-read.
 * onResume starts the service only when the overlay permission and this app's accessibility
 * service are both granted; otherwise it sends the user to the system screens for them. Banner,
 * interstitial and rewarded ads run only while NO_ADS reads -1, and BillingManager with Payment
 * handles the donation (item 0) and ad-removal (item 1) purchases.
 */
package com.weldemex.backbuttonassistivetouch;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListPopupWindow;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.weldemex.backbuttonassistivetouch.until.AdmobManager;
import com.weldemex.backbuttonassistivetouch.until.BillingManager;
import com.weldemex.backbuttonassistivetouch.until.BillingProvider;
import com.weldemex.backbuttonassistivetouch.until.DBSharePreference;
import com.weldemex.backbuttonassistivetouch.until.Payment;
import com.weldemex.backbuttonassistivetouch.until.Utils;
import com.rtugeek.android.colorseekbar.ColorSeekBar;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Random;

public class MainSetting extends AppCompatActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, View.OnLongClickListener, BillingProvider, Payment.OnCallback {
    /**
     * Request code for the overlay screen opened by requestPermission; onActivityResult answers it
     * by asking again or by moving on to the accessibility guide.
     */
    public static int OVERLAY_PERMISSION_REQ_CODE_NAVIGATION_BAR = 1234;
    /**
     * Request code for the overlay screen opened by checkPermission; onActivityResult repeats
     * checkPermission while the permission is still denied.
     */
    public static int ACTION_MANAGE_OVERLAY_PERMISSION_REQUEST_CODE = 5469;
    LinearLayout mIntsall, mRate, mDonateMoney, mShare, mNoAds, mRewared, mReset;
    LinearLayout mSetting, lnDonate, lnPolicy;
    Switch mOption;
    /**
     * One Intent for FrameworkService, created in initView and reused by every startNavigation
     * call, so an extra put on it earlier stays on it for later starts.
     */
    Intent intent;
    TextView mtextRate, mtextInstall, mtextSetting, mtextShare, mtextSupport, mTextReset, mtextSwitch;
    FrameLayout admobSmall;
    AdmobManager admobManager;
    TextView mTextTimesOfWatching;
    /**
     * Set to this in initView and used as the Toast context inside the reset dialog's listener.
     */
    Context mActivity;
    RadioButton mLeft, mRight, mTop, mBootom;
    /**
     * Built in initDB. Its recent, home and back lists hold image resources, indexed by the stored
     * POSITION_RECENT, POSITION_HOME and POSITION_BACK values.
     */
    InitDBNavigation initDBNavigation;
    BillingManager mBillingManager;
    DBSharePreference dbSharePreference;
    ImageView imgColorViewTouch, imgNaviItem1, imgNaviItem2, imgNaviItem3, imgBGItem1, imgBGItem2, imgBGItem3, imgOtherApp;
    Spinner mSpinItem1, mSpinItem2, mSpinItem3;
    Payment mPayment;
    // True while an overlay permission screen is open, so onResume asks for no second one.
    boolean overlayPermissionAsked;
    /**
     * The accessibility guide dialog now on screen, if any, kept so that onResume or a later guide
     * can dismiss it.
     */
    Dialog dialog;


    /**
     * The order of steps matters: permission check, ads, views, then billing and the
     * rewarded-video listener. The listener writes to mTextTimesOfWatching, which only exists once
     * initView has run.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_main_setting);

        // On API 23 and later without overlay permission, this opens the system overlay screen and
        // sets overlayPermissionAsked, which stops the first onResume from opening a second one.
        checkPermission();
        admobSmall = findViewById(R.id.adView);
        admobManager = new AdmobManager(this);
        dbSharePreference = new DBSharePreference(this);
        // Banner and interstitial are loaded only while NO_ADS reads -1. Any other stored value
        // counts as ads removed, here and in every other NO_ADS check in the class.
        if (dbSharePreference.getIntItem("NO_ADS") == -1) {
            admobManager.setAdvertise(admobSmall);
            admobManager.setIntestialAd();

        } else {
            admobSmall.setVisibility(View.GONE);

        }

        // initView creates the service intent and reads every stored setting. Its restoring of the
        // touch type already starts FrameworkService once, before any permission is known.
        initView();

        // Payment gets this activity as both context and callback, and BillingManager wraps it.
        // Purchase results come back through onSuccess and onFail below.
        mPayment = new Payment(this, this);
        mPayment.setmCallback(this);
        mBillingManager = new BillingManager(this, mPayment);
        mBillingManager.setmCallback(this);
        // Being offline at start hides the banner even when ads are enabled.
        if (!isOnline()) {
            admobSmall.setVisibility(View.GONE);
        }
        admobManager.setWatchingVideoListener(new AdmobManager.WatchingVideoListener() {
            // Runs after a rewarded video and only reads REWARED_ADS as stored. At exactly 20 the
            // banner is hidden; otherwise the text shows what remains, e.g. a stored 7 gives
            // "watching 13 times".
            @Override
            public void onSuccess() {
                int count = dbSharePreference.getIntItem("REWARED_ADS");
                if (count == 20) {
                    admobSmall.setVisibility(View.GONE);

                    mTextTimesOfWatching.setText("Remove successfully Ads by watching video");
                } else {

                    mTextTimesOfWatching.setText("Remove Ads by watching " + (20 - count) + " times video");
                }
            }

            // A failed video changes nothing, so the text keeps the last count.
            @Override
            public void onFail() {


            }
        });

    }




    /**
     * The extra is added only when both arguments are non-empty. With null or empty arguments the
     * service is started with the intent as it already is, which still carries the last EXTRA_MSG
     * put on it. It needs initView to have created intent first.
     */
    void startNavigation(String extraName, String value) {
        if (extraName != null && value != null && !extraName.equals("") && !value.equals("")) {
            intent.putExtra(extraName, value);
        }
        Log.d(Utils.LogTag, "**********Start Service**********");
        startService(intent);
    }

    /**
     * A new InitDBNavigation is built on each call, and its lists are filled before any lookup by
     * stored index.
     */
    void initDB() {
        initDBNavigation = new InitDBNavigation();
        initDBNavigation.intialDataNavigaion();
        // A first launch is detected by INIT_DB reading -1, and the defaults below are written
        // only then. resetInitialData rewrites the same set, so the two lists must be kept in
        // step.
        if (dbSharePreference.getIntItem("INIT_DB") == -1) {
            //First turn on application (init condition)
            dbSharePreference.addIntItem("INIT_DB", 1);
            dbSharePreference.addBoolItem("STATE_OF_NAVIGATION", true);
            // TOUCH_TYPE 3 selects the third item, the back icon, in setBGForImgItem.
            // VIEW_POSITION 2 maps to the right radio button in initValueView and
            // onCheckedChanged.
            dbSharePreference.addIntItem("TOUCH_TYPE", 3);

            dbSharePreference.addIntItem("POSITION_BACK", 0);
            dbSharePreference.addIntItem("POSITION_RECENT", 0);
            dbSharePreference.addIntItem("POSITION_HOME", 0);

            dbSharePreference.addIntItem("REWARED_ADS", 0);
            dbSharePreference.addIntItem("VIEW_POSITION", 2);
            dbSharePreference.addIntItem("TOUCH_COLOR", 2109521084);
            dbSharePreference.addIntItem("TOUCH_ALPHA", 200);

        }


    }

    /**
     * Looks up all views, restores their stored state, sizes the texts for the current
     * orientation, then attaches the listeners.
     */
    void initView() {
        initDB();
        mActivity = this;
        // startNavigation dereferences this intent, so no setting may be sent before this line
        // runs.
        intent = new Intent(this, FrameworkService.class);

        mOption = findViewById(R.id.option);
        mSetting = findViewById(R.id.setting);
        mShare = findViewById(R.id.share);
        mIntsall = findViewById(R.id.install);
        mRate = findViewById(R.id.rateapp);

        mDonateMoney = findViewById(R.id.donteMoney);
        lnDonate = findViewById(R.id.donate);
        mNoAds = findViewById(R.id.noAds);
        mRewared = findViewById(R.id.watchVideo);
        mReset = findViewById(R.id.reset);

        mtextSwitch = findViewById(R.id.textSwitch);
        mtextRate = findViewById(R.id.textRate);
        mtextInstall = findViewById(R.id.textIntsall);
        mtextShare = findViewById(R.id.textShare);
        mtextSetting = findViewById(R.id.textSetting);
        mtextSupport = findViewById(R.id.textSupport);
        mTextReset = findViewById(R.id.textReset);
        mTextTimesOfWatching = findViewById(R.id.tvTimesOfWatching);

        imgColorViewTouch = findViewById(R.id.colorViewTouch);

        imgNaviItem1 = findViewById(R.id.imgNaviItem1);
        imgNaviItem2 = findViewById(R.id.imgNaviItem2);
        imgNaviItem3 = findViewById(R.id.imgNaviItem3);

        imgBGItem1 = findViewById(R.id.imgBGItem1);
        imgBGItem2 = findViewById(R.id.imgBGItem2);
        imgBGItem3 = findViewById(R.id.imgBGItem3);

        imgOtherApp = findViewById(R.id.otherApp);

        mSpinItem1 = findViewById(R.id.listSpinerItem1);
        mSpinItem2 = findViewById(R.id.listSpinerItem2);
        mSpinItem3 = findViewById(R.id.listSpinerItem3);

        mLeft = findViewById(R.id.left);
        mRight = findViewById(R.id.right);
        mTop = findViewById(R.id.top);
        mBootom = findViewById(R.id.bottom);

        lnPolicy = findViewById(R.id.lnPolicy);


        // Runs before any radio listener is attached below, so checking the stored position here
        // fires no onCheckedChanged. Its call to setBGForImgItem still starts the service with
        // TOUCH_TYPE.
        initValueView();


        // Portrait uses larger sizes and HTML string resources. Landscape uses smaller sizes and
        // plain literals, and leaves mTextReset with its layout text.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            mtextRate.setTextSize(14.0f);
            mtextInstall.setTextSize(14.0f);
            mtextShare.setTextSize(14.0f);
            mtextSupport.setTextSize(14.0f);
            mtextSetting.setTextSize(14.0f);
            mtextSwitch.setTextSize(16.0f);
            mtextRate.setText(Html.fromHtml(getString(R.string.rating)));
            mtextInstall.setText(Html.fromHtml(getString(R.string.intsall)));
            mTextReset.setText(Html.fromHtml(getString(R.string.reset)));

        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            mtextRate.setTextSize(11.0f);
            mtextInstall.setTextSize(11.0f);
            mtextShare.setTextSize(11.0f);
            mtextSupport.setTextSize(12.0f);
            mtextSetting.setTextSize(12.0f);
            mtextSwitch.setTextSize(14.0f);
            mtextRate.setText("Rate 5* to support developer");
            mtextInstall.setText("Intall my other applications");
        }

        mSetting.setOnClickListener(this);
        mRate.setOnClickListener(this);
        mIntsall.setOnClickListener(this);
        mShare.setOnClickListener(this);
        mDonateMoney.setOnClickListener(this);
        mNoAds.setOnClickListener(this);
        mRewared.setOnClickListener(this);
        mReset.setOnClickListener(this);


        mLeft.setOnCheckedChangeListener(this);
        mTop.setOnCheckedChangeListener(this);
        mRight.setOnCheckedChangeListener(this);
        mBootom.setOnCheckedChangeListener(this);

        imgColorViewTouch.setOnClickListener(this);

        imgBGItem1.setOnClickListener(this);
        imgBGItem2.setOnClickListener(this);
        imgBGItem3.setOnClickListener(this);

        imgOtherApp.setOnClickListener(this);

        // A long press opens the icon chooser for an item through onLongClick, while a plain click
        // only selects the item.
        imgBGItem1.setOnLongClickListener(this);
        imgBGItem2.setOnLongClickListener(this);
        imgBGItem3.setOnLongClickListener(this);


        lnPolicy.setOnClickListener(this);

        // NO_ADS is checked a second time here, so the banner stays hidden whenever ads were
        // removed.
        if (dbSharePreference.getIntItem("NO_ADS") != -1) {
            admobSmall.setVisibility(View.GONE);

        }

    }

    /**
     * Loops a zoom pulse: the end of each animation starts the other one, so the pulse repeats for
     * as long as the view runs animations.
     */
    void autoZoomInOut(ImageView myImgView) {

        Animation zoomin = AnimationUtils.loadAnimation(this, R.anim.zoom_in);
        final Animation zoomout = AnimationUtils.loadAnimation(this, R.anim.zoom_out);

        myImgView.startAnimation(zoomin);

        zoomin.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                myImgView.startAnimation(zoomout);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        zoomout.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                myImgView.startAnimation(zoomin);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

    }

    /**
     * Copies every stored setting into the views: switch state, radio position, item color, item
     * icons, the selected item and the video counter.
     */
    void initValueView() {
        autoZoomInOut(imgOtherApp);

        // The switch has no listener of its own. Taps reach turnOnOrOffNavigation through the
        // setting row, which sets it from the stored state.
        boolean state = dbSharePreference.getBoolItem("STATE_OF_NAVIGATION");
        if (state) {
            mOption.setChecked(true);
            mtextSwitch.setText("ON");
        } else {
            mOption.setChecked(false);
            mtextSwitch.setText("OFF");
        }

        //View Position
        int posit = dbSharePreference.getIntItem("VIEW_POSITION");
        // All radios are cleared first, so a stored VIEW_POSITION outside 1 to 4 leaves none of
        // them checked.
        clearRadio();
        switch (posit) {
            case 1:
                mLeft.setChecked(true);
                break;
            case 2:
                mRight.setChecked(true);
                break;
            case 3:
                mTop.setChecked(true);
                break;
            case 4:
                mBootom.setChecked(true);
                break;
        }

        //Set color for imgControl & Background Touch
        int bgColor = dbSharePreference.getIntItem("TOUCH_COLOR");

        // The casts require each item's current drawable to be a GradientDrawable. All three items
        // get the stored TOUCH_COLOR.
        GradientDrawable bgShape1 = (GradientDrawable) imgBGItem1.getDrawable();
        GradientDrawable bgShape2 = (GradientDrawable) imgBGItem2.getDrawable();
        GradientDrawable bgShape3 = (GradientDrawable) imgBGItem3.getDrawable();

        bgShape1.setColor(bgColor);
        bgShape2.setColor(bgColor);
        bgShape3.setColor(bgColor);

        //Set icons of navigation touch
        imgNaviItem1.setImageResource(initDBNavigation.getListRecent().get(dbSharePreference.getIntItem("POSITION_RECENT")));
        // Each icon uses its stored POSITION_* index into the matching list (recent, home, back),
        // so an index past the list's end throws.
        imgNaviItem2.setImageResource(initDBNavigation.getListHome().get(dbSharePreference.getIntItem("POSITION_HOME")));
        imgNaviItem3.setImageResource(initDBNavigation.getListBack().get(dbSharePreference.getIntItem("POSITION_BACK")));

        //Set background for touch view
        int type = dbSharePreference.getIntItem("TOUCH_TYPE");
        // setBGForImgItem also writes TOUCH_TYPE back and starts FrameworkService, so every call
        // of initValueView sends one TOUCH_TYPE message.
        setBGForImgItem(type);
        //Set times watching video
        int countWatch = dbSharePreference.getIntItem("REWARED_ADS");
        // Only exactly 20 shows the finished text; e.g. a count of 0 shows "watching 20 times".
        if (countWatch == 20) {

            mTextTimesOfWatching.setText("Remove successfully Ads by watching video");
        } else {
            mTextTimesOfWatching.setText("Remove Ads by watching " + (20 - countWatch) + " times video");
        }

    }

    /**
     * Each setChecked(false) on a checked button calls onCheckedChanged with false, which that
     * method ignores.
     */
    void clearRadio() {
        mBootom.setChecked(false);
        mTop.setChecked(false);
        mRight.setChecked(false);
        mLeft.setChecked(false);
    }

    /**
     * Dispatches on the clicked view's id; ids not listed here do nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.setting:
                turnOnOrOffNavigation();
                break;
            // A click only selects the item and sends TOUCH_TYPE; the icon chooser opens on a long
            // press.
            case R.id.imgBGItem1:
                //clear imgBG
                setBGForImgItem(1);
                break;
            case R.id.imgBGItem2:
                setBGForImgItem(2);
                break;
            case R.id.imgBGItem3:
                setBGForImgItem(3);
                break;
            case R.id.colorViewTouch:

                showColorNavigationBarPallet();
                break;
            // Billing item 0 is the donation, and item 1 under noAds is the ad removal that
            // onSuccess checks for.
            case R.id.donteMoney:
                if (mBillingManager != null) {
                    mBillingManager.buyItem(0);
                }
                break;
            case R.id.watchVideo:
                Log.d("KAKA","XEM VIDEO");

                // A rewarded video is offered only while fewer than 20 have been counted and ads
                // are not removed. setRewaredAds starts loading, and WaitAdsDialog gets the same
                // manager.
                if (dbSharePreference.getIntItem("REWARED_ADS") < 20 && dbSharePreference.getIntItem("NO_ADS") == -1) {
                    admobManager.setRewaredAds();
                    new WaitAdsDialog(this, admobManager).show();
                } else {
                    Toast.makeText(getApplicationContext(), "Ads are removed. The function can't use", Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.noAds:
                if (mBillingManager != null) {
                    if (dbSharePreference.getIntItem("NO_ADS") == -1) {
                        mBillingManager.buyItem(1);
                    } else {
                        Toast.makeText(getApplicationContext(), "Ads are removed. The function can't use", Toast.LENGTH_LONG).show();
                    }
                }

                break;
            // Opens a fixed Play Store page through ACTION_VIEW; the user's choice of app handles
            // it.
            case R.id.otherApp:
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.devtoolpro.navigationbar"));
                startActivity(browserIntent);
                break;
            case R.id.reset:
                showAskResetData();
                break;

            case R.id.rateapp:
                rateApplication();
                break;
            case R.id.install:
                MyApplications();
                break;
            case R.id.share:
                shareAppication();
                break;
            case R.id.lnPolicy:
                policy();
                break;


        }
    }

    /**
     * Opens the policy page through ACTION_VIEW, with no check that any app can handle it.
     */
    void policy() {
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://sites.google.com/view/examplestudio/home"));
        startActivity(browserIntent);
    }

    /**
     * Asks before restoring the defaults. The Dialog subclass makes setCanceledOnTouchOutside do
     * nothing, so outside touches follow whatever the dialog's theme sets.
     */
    void showAskResetData() {
        /***** Setup Alert Custome Dialog*****/
        final Dialog resetDataDialog = new Dialog(this) {
            @Override
            public void setCanceledOnTouchOutside(boolean cancel) {
            }
        };
        resetDataDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        resetDataDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        resetDataDialog.setContentView(R.layout.custome_dialog_ressetdata);

        resetDataDialog.getWindow().getAttributes().windowAnimations = R.style.CustomDialogAnimation;

        Button btnYes = resetDataDialog.findViewById(R.id.btnYes);

        Button btNo = resetDataDialog.findViewById(R.id.btnNo);

        // The buttons are found before show, and their listeners are attached right after; clicks
        // can only arrive later.
        resetDataDialog.show();

        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(mActivity, "Reset scucessfully data!", Toast.LENGTH_LONG).show();
                // nextInt(2) gives 0 or 1 with equal odds and 0 shows the interstitial, so about
                // half of the confirmed resets show an ad while ads are on.
                if (dbSharePreference.getIntItem("NO_ADS") == -1) {
                    Random random = new Random();
                    int rd = random.nextInt(2);
                    if (rd == 0) {
                        admobManager.IntestialAdShow();
                    }
                }
                resetInitialData();
                resetDataDialog.dismiss();
            }
        });
        btNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetDataDialog.dismiss();
            }
        });
    }

    /**
     * Rewrites the first-launch defaults. NO_ADS is not touched, so a purchased ad removal
     * survives, while REWARED_ADS returns to 0 and the video count starts over.
     */
    void resetInitialData() {
        //Restore the initial values
        dbSharePreference.addIntItem("INIT_DB", 1);
        dbSharePreference.addBoolItem("STATE_OF_NAVIGATION", true);
        dbSharePreference.addIntItem("TOUCH_TYPE", 3);

        dbSharePreference.addIntItem("POSITION_BACK", 0);
        dbSharePreference.addIntItem("POSITION_RECENT", 0);
        dbSharePreference.addIntItem("POSITION_HOME", 0);

        dbSharePreference.addIntItem("REWARED_ADS", 0);
        dbSharePreference.addIntItem("VIEW_POSITION", 2);
        dbSharePreference.addIntItem("TOUCH_COLOR", 2109521084);
        dbSharePreference.addIntItem("TOUCH_ALPHA", 200);

        // Redraws from the new values. Its setBGForImgItem already sends TOUCH_TYPE, and since the
        // radio listeners are attached by now, checking the right button sends VIEW_POSITION too.
        // Each start below carries one key, because putExtra replaces EXTRA_MSG on the shared
        // intent.
        initValueView();
        //start with initial value
        startNavigation("EXTRA_MSG", "STATE_OF_NAVIGATION");
        //start with initial value
        startNavigation("EXTRA_MSG", "VIEW_POSITION");
        //start with initial value
        startNavigation("EXTRA_MSG", "TOUCH_COLOR");
        //start with initial value
        startNavigation("EXTRA_MSG", "TOUCH_TYPE");

    }


    /**
     * Stores the type, highlights its item and refreshes that item's icon, then sends TOUCH_TYPE.
     * A type outside 1 to 3 is still stored and sent, with no item highlighted.
     */
    void setBGForImgItem(int type) {
        // Clearing also hides all three spinners, so a later click on any item closes an icon
        // chooser left open.
        cleanBGImgItem();
        int postion;
        dbSharePreference.addIntItem("TOUCH_TYPE", type);
        switch (type) {
            case 1:
                imgBGItem1.setImageResource(R.drawable.bg_square_focus);
                postion = dbSharePreference.getIntItem("POSITION_RECENT");
                imgNaviItem1.setImageResource(initDBNavigation.getListRecent().get(postion));


                break;
            case 2:
                imgBGItem2.setImageResource(R.drawable.bg_square_focus);
                postion = dbSharePreference.getIntItem("POSITION_HOME");
                imgNaviItem2.setImageResource(initDBNavigation.getListHome().get(postion));

                break;
            case 3:
                imgBGItem3.setImageResource(R.drawable.bg_square_focus);
                postion = dbSharePreference.getIntItem("POSITION_BACK");
                imgNaviItem3.setImageResource(initDBNavigation.getListBack().get(postion));

                break;
        }
        startNavigation("EXTRA_MSG", "TOUCH_TYPE");

    }

    /**
     * Resets every item to the plain square and hides every spinner, leaving setBGForImgItem to
     * pick which one is shown as chosen.
     */
    void cleanBGImgItem() {
        imgBGItem1.setImageResource(R.drawable.bg_square);
        imgBGItem2.setImageResource(R.drawable.bg_square);
        imgBGItem3.setImageResource(R.drawable.bg_square);

        mSpinItem1.setVisibility(View.GONE);
        mSpinItem2.setVisibility(View.GONE);
        mSpinItem3.setVisibility(View.GONE);


    }

    /**
     * Overrides Activity's menu hook without the annotation; returning true lets the inflated menu
     * show.
     */
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.mymenu, menu);
        return  true;
    }
    /**
     * Only the donate entry is handled here (billing item 0); every other item goes to the
     * superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;

        int id = item.getItemId();
        if (id == R.id.action_donate) {
            if (mBillingManager != null) {
                mBillingManager.buyItem(0);
            }
        } else {
            result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    /**
     * super.onBackPressed is never called, so Back does not close this screen on its own; it opens
     * the quit dialog, which an outside touch can cancel.
     */
    @Override
    public void onBackPressed() {

        final CustomDialogQuitApp quit = new CustomDialogQuitApp(this);
        quit.setCanceledOnTouchOutside(true);
        quit.show();

        quit.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {

                quit.dismiss();

            }
        });
    }

    /**
     * Maps the radio buttons to VIEW_POSITION: left 1, right 2, top 3, bottom 4, the same numbers
     * initValueView reads.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The unchecks made by clearRadio call this method with false, and this test makes them do
        // nothing, so only the newly checked button is stored and sent.
        if (isChecked) {
            clearRadio();
            switch (buttonView.getId()) {
                case R.id.bottom:
                    Log.d("KAKA", "VAOAAAAA   BOTTOM");
                    mBootom.setChecked(true);
                    dbSharePreference.addIntItem("VIEW_POSITION", 4);
                    break;
                case R.id.top:
                    Log.d("KAKA", "VAOAAAAA   TOP");
                    mTop.setChecked(true);
                    dbSharePreference.addIntItem("VIEW_POSITION", 3);
                    break;
                case R.id.left:
                    Log.d("KAKA", "VAOAAAAA   LEFT");
                    mLeft.setChecked(true);
                    dbSharePreference.addIntItem("VIEW_POSITION", 1);
                    break;
                case R.id.right:

                    Log.d("KAKA", "VAOAAAAA   RIGHT");
                    mRight.setChecked(true);
                    dbSharePreference.addIntItem("VIEW_POSITION", 2);
                    break;
            }

            //packaged to intent & send data navigation bar
            startNavigation("EXTRA_MSG", "VIEW_POSITION");
        }
    }

    @Override
    protected void onResume() {
        // Utils.canDrawOverlays is checked first, then isAccessibilityEnabled. The service is
        // started only when both pass. When accessibility fails, FrameworkService is stopped and
        // the guide dialog is shown again on every resume. Without the overlay permission its
        // screen is asked for, unless one is already open.
        if (Utils.canDrawOverlays(this)) {
            if (isAccessibilityEnabled()) {
                // A guide left open by an earlier failed check is closed once accessibility is on.
                if (dialog != null) {
                    dialog.dismiss();
                }
                // No extra is added here. The service starts with whatever EXTRA_MSG the shared
                // intent last received, or none if nothing was sent yet.
                startNavigation(null, null);

            } else {
                if (intent != null) {
                    stopService(intent);
                }

                requestPermissionForAccessbility();
            }
        } else if (!overlayPermissionAsked) {
            requestPermission(OVERLAY_PERMISSION_REQ_CODE_NAVIGATION_BAR);
        }
        // Purchases are queried on every resume, so that a purchase made elsewhere is picked up.
        if (mBillingManager != null) {
            // 0 means the billing client is connected
            if (mBillingManager.getBillingClientResponseCode() == 0) {
                mBillingManager.queryPurchases();
            }

        }
        super.onResume();
    }


    /**
     * Shows the color dialog with a preview of the selected item in the stored color. Moving the
     * seek bar applies the color live.
     */
    void showColorNavigationBarPallet() {
        /***** Setup Alert Custome Dialog*****/
        final Dialog colorNavigationDialog = new Dialog(this) {
            @Override
            public void setCanceledOnTouchOutside(boolean cancel) {
            }
        };
        colorNavigationDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        colorNavigationDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        colorNavigationDialog.setContentView(R.layout.color_navigation_pallet);
        colorNavigationDialog.getWindow().getAttributes().windowAnimations = R.style.CustomDialogAnimation;

        Button btnYes = colorNavigationDialog.findViewById(R.id.btnYes);

        ColorSeekBar colorSeekBar = colorNavigationDialog.findViewById(R.id.seekBarColorNavigation);
        final ImageView bgForTouch = colorNavigationDialog.findViewById(R.id.bgForTouch);
        ImageView imgForTouch = colorNavigationDialog.findViewById(R.id.imgForTouch);

        int position;
        final GradientDrawable bgShape, bgShapeItem1, bgShapeItem2, bgShapeItem3;

        int mColorTouch = dbSharePreference.getIntItem("TOUCH_COLOR");
        // The preview icon follows TOUCH_TYPE and its stored index. A type outside 1 to 3 leaves
        // the layout's own image.
        switch (dbSharePreference.getIntItem("TOUCH_TYPE")) {
            case 1:
                position = dbSharePreference.getIntItem("POSITION_RECENT");
                imgForTouch.setImageResource(initDBNavigation.getListRecent().get(position));
                break;
            case 2:
                position = dbSharePreference.getIntItem("POSITION_HOME");
                imgForTouch.setImageResource(initDBNavigation.getListHome().get(position));
                break;
            case 3:
                position = dbSharePreference.getIntItem("POSITION_BACK");
                imgForTouch.setImageResource(initDBNavigation.getListBack().get(position));
                break;
        }

        // The four shapes are captured once, and the listener recolors them directly, so the item
        // backgrounds behind the dialog change while dragging.
        bgShape = (GradientDrawable) bgForTouch.getDrawable();
        bgShapeItem1 = (GradientDrawable) imgBGItem1.getDrawable();
        bgShapeItem2 = (GradientDrawable) imgBGItem2.getDrawable();
        bgShapeItem3 = (GradientDrawable) imgBGItem3.getDrawable();
        bgShape.setColor(mColorTouch);


        colorNavigationDialog.show();


        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Here a result of 1 shows the interstitial, about half the time, and only while
                // ads are on; the dialog closes either way.
                if (dbSharePreference.getIntItem("NO_ADS") == -1) {
                    Random random = new Random();
                    int rd = random.nextInt(2);
                    if (rd == 1) {
                        admobManager.IntestialAdShow();
                    }

                }

                colorNavigationDialog.dismiss();
            }

        });


        // The bar starts from the stored color and alpha position. This happens before the
        // listener is attached, so these calls neither write nor send anything.
        colorSeekBar.setColor(dbSharePreference.getIntItem("TOUCH_COLOR"));
        colorSeekBar.setAlphaBarPosition(dbSharePreference.getIntItem("TOUCH_ALPHA"));
        colorSeekBar.setShowAlphaBar(true);

        // Every move of the bar recolors the preview and all three item backgrounds, stores both
        // values and messages the service, so one drag sends many restarts. The stored alpha bar
        // position is what setAlphaBarPosition reads back when the dialog next opens.
        colorSeekBar.setOnColorChangeListener(new ColorSeekBar.OnColorChangeListener() {
            @Override
            public void onColorChangeListener(int colorBarPosition, int alphaBarPosition, int color) {
                bgShape.setColor(color);
                bgShapeItem1.setColor(color);
                bgShapeItem2.setColor(color);
                bgShapeItem3.setColor(color);
                dbSharePreference.addIntItem("TOUCH_COLOR", color);
                dbSharePreference.addIntItem("TOUCH_ALPHA", alphaBarPosition);

                startNavigation("EXTRA_MSG", "TOUCH_COLOR");


            }
        });
    }


    /**
     * The billing manager is released before the activity's own teardown.
     */
    @Override
    public void onDestroy() {
        if (mBillingManager != null) {
            mBillingManager.destroy();
        }
        super.onDestroy();
    }


    /**
     * Opens a spinner as the icon chooser for one item. Its positions are the indexes of
     * listTouchView, which the selection listeners store as POSITION_* values.
     */
    private void showViewTouchOption(final ArrayList<Integer> listTouchView, Spinner mySpinner) {
        try {
            // Reaches Spinner's private mPopup by reflection to cap the dropdown height. Any of
            // the caught failures leaves the default height and the chooser still opens.
            Field popup = Spinner.class.getDeclaredField("mPopup");
            popup.setAccessible(true);

            // Get private mPopup member variable and try cast to ListPopupWindow
            ListPopupWindow popupWindow = (ListPopupWindow) popup.get(mySpinner);

            // Set popupWindow height to 500px
            popupWindow.setHeight(500);
        } catch (NoClassDefFoundError | ClassCastException | NoSuchFieldException | IllegalAccessException e) {
            // silently fail...
        }
        //Spinner
        mySpinner.setVisibility(View.VISIBLE);
        final BackButtonAdapter myAdapter = new BackButtonAdapter(this, listTouchView);
        mySpinner.setAdapter(myAdapter);
        // performClick opens the dropdown at once, without a tap on the spinner.
        mySpinner.performClick();
    }


    /**
     * Toggles the stored STATE_OF_NAVIGATION, not the switch, and sets the switch and label to
     * match. Only turning on may show an interstitial, half the time, while ads are on.
     */
    void turnOnOrOffNavigation() {
        boolean stateOfNavigation = dbSharePreference.getBoolItem("STATE_OF_NAVIGATION");
        if (stateOfNavigation) {
            mtextSwitch.setText("OFF");
            mOption.setChecked(false);
            dbSharePreference.addBoolItem("STATE_OF_NAVIGATION", false);
        } else {
            if (dbSharePreference.getIntItem("NO_ADS") == -1) {
                Random random = new Random();
                int rd = random.nextInt(2);
                if (rd == 0) {
                    admobManager.IntestialAdShow();
                }

            }

            mtextSwitch.setText("ON");
            mOption.setChecked(true);
            dbSharePreference.addBoolItem("STATE_OF_NAVIGATION", true);

        }
        // The state message is sent in both directions, so the service learns of both on and off.
        startNavigation("EXTRA_MSG", "STATE_OF_NAVIGATION");


    }


    /**
     * Opens this app's own Play Store page, built from getPackageName, through ACTION_VIEW.
     */
    private void rateApplication() {
        final String appPackageName = getPackageName();
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName));
        startActivity(browserIntent);
    }


    /**
     * Opens a Play Store publisher search in a new task. This is the only store link here guarded
     * by try, so a missing store app is just logged.
     */
    private void MyApplications() {
        Intent intentMoreApps = new Intent(Intent.ACTION_VIEW);
        intentMoreApps.setData(Uri.parse("market://search?q=pub:Example Studio"));
        intentMoreApps.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intentMoreApps.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        try {
            startActivity(intentMoreApps); // this line is launching Play Store!
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Shares this app's store link as plain text through the system chooser.
     */
    private void shareAppication() {
        String urlToShare = "https://play.google.com/store/apps/details?id=" + getPackageName();
        Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_TEXT, urlToShare);
        shareIntent.setType("text/plain");
        startActivity(Intent.createChooser(shareIntent, "Share text"));
    }

    /**
     * Forwards to requestPermission with the same code; no dialog of its own is shown.
     */
    private void needPermissionDialog(final int requestCode) {
        requestPermission(requestCode);
    }


    /**
     * Opens the overlay permission screen for this package under the given request code, and marks
     * it as asked so onResume does not reopen it.
     */
    private void requestPermission(int requestCode) {
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
        intent.setData(Uri.parse("package:" + getPackageName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        startActivityForResult(intent, requestCode);
        overlayPermissionAsked = true;
    }

    /**
     * Settings.canDrawOverlays needs API 23, hence the annotation.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The flag is cleared for every result, so once this returns onResume may ask again if the
        // permission is still missing.
        overlayPermissionAsked = false;
        // A result for checkPermission's request reopens the screen while overlays stay denied.
        if (requestCode == ACTION_MANAGE_OVERLAY_PERMISSION_REQUEST_CODE) {
            if (!Settings.canDrawOverlays(this)) {
                checkPermission();
            }
        }
        // A result for requestPermission's request asks again while denied; once granted, it moves
        // on to the accessibility guide.
        if (requestCode == OVERLAY_PERMISSION_REQ_CODE_NAVIGATION_BAR) {
            if (!Utils.canDrawOverlays(this)) {
                needPermissionDialog(requestCode);
            } else {
                requestPermissionForAccessbility();
            }
        }
    }


    //Check Accessibility service permission
    public boolean isAccessibilityEnabled() {
        // Returns true only when accessibility is on globally and this app's FrameworkService is
        // among the enabled services. A missing setting leaves the flag at 0 and returns false.
        int accessibilityEnabled = 0;
        try {
            accessibilityEnabled = Settings.Secure.getInt(this.getContentResolver(),
                    Settings.Secure.ACCESSIBILITY_ENABLED);

        } catch (Settings.SettingNotFoundException e) {
            // Do nothing
        }

        // The enabled list is colon-separated component names. For a package p the wanted entry is
        // exactly "p/p.FrameworkService", and the match is exact equality on the whole entry.
        TextUtils.SimpleStringSplitter mStringColonSplitter = new TextUtils.SimpleStringSplitter(':');

        if (accessibilityEnabled == 1) {
            String settingValue = Settings.Secure.getString(this.getContentResolver(),
                    Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
            if (settingValue != null) {
                mStringColonSplitter.setString(settingValue);
                while (mStringColonSplitter.hasNext()) {
                    String accessabilityService = mStringColonSplitter.next();
                    Log.d(Utils.LogTag, "Name App=" + accessabilityService);
                    final String PACKAGE_NAME = getPackageName();
                    if (accessabilityService.equals(PACKAGE_NAME + "/" + PACKAGE_NAME + ".FrameworkService")) {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    /**
     * Any earlier guide is dismissed first, so this field holds at most one guide on screen.
     */
    void requestPermissionForAccessbility() {
        if (dialog != null) {
            dialog.dismiss();
        }
        /***** Setup Alert Custome Dialog*****/
        dialog = new Dialog(this) {
            // The Back key and a touch outside both close a dialog through cancel(), so making
            // cancel() do nothing keeps the guide on screen. Only dismiss() closes it: its button,
            // the next call of this method, or onResume once the service is on.
            @Override
            public void cancel() {
            }
        };
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.guide_open_permission);
        dialog.getWindow().getAttributes().windowAnimations = R.style.CustomDialogAnimation;


        Button btnYes = dialog.findViewById(R.id.btnYes);
        dialog.show();


        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the system accessibility settings in a new task that keeps no history,
                // then closes the guide. onResume shows it again if the service is still off on
                // return.
                Intent goToSettings = new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS);
                goToSettings.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_HISTORY);
                goToSettings.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(goToSettings);
                dialog.dismiss();
            }
        });
    }


    /**
     * Returns false when there is no active network (null info); a network that is still
     * connecting counts as online.
     */
    public boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnectedOrConnecting();
    }

    /**
     * Does nothing below API 23. Otherwise it opens the overlay screen while the permission is
     * missing and sets overlayPermissionAsked.
     */
    public void checkPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays(this)) {
                Intent intent = new Intent(
                        Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                        Uri.parse("package:" + getPackageName())
                );
                startActivityForResult(intent, ACTION_MANAGE_OVERLAY_PERMISSION_REQUEST_CODE);
                overlayPermissionAsked = true;
            }
        }
    }

    @Override
    public boolean onLongClick(View v) {
        switch (v.getId()) {
            // A long press selects the item like a click, then opens its icon list at the stored
            // choice, so the selection the spinner reports on opening keeps it. Each choice
            // stores the index under the matching POSITION_* key and resends TOUCH_TYPE.
            case R.id.imgBGItem1:

                setBGForImgItem(1);
                showViewTouchOption(initDBNavigation.getListRecent(), mSpinItem1);
                mSpinItem1.setSelection(dbSharePreference.getIntItem("POSITION_RECENT"));

                //When the spinner performs a second choice
                mSpinItem1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                        Log.d("HEHE", "Vao Vao");
                        // The spinner position is stored as it is, and it is the same index that
                        // initValueView later uses for imgNaviItem1.
                        dbSharePreference.addIntItem("POSITION_RECENT", position);
                        imgNaviItem1.setImageResource(initDBNavigation.getListRecent().get(position));
                        //packaged to intent & send data navigation bar
                        startNavigation("EXTRA_MSG", "TOUCH_TYPE");

                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });
                break;
            case R.id.imgBGItem2:

                setBGForImgItem(2);
                showViewTouchOption(initDBNavigation.getListHome(), mSpinItem2);
                mSpinItem2.setSelection(dbSharePreference.getIntItem("POSITION_HOME"));
                //When the spinner performs a second choice
                mSpinItem2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        // Same as the recent item, but stored under POSITION_HOME and shown on
                        // imgNaviItem2.
                        dbSharePreference.addIntItem("POSITION_HOME", position);
                        imgNaviItem2.setImageResource(initDBNavigation.getListHome().get(position));
                        //packaged to intent & send data navigation bar
                        startNavigation("EXTRA_MSG", "TOUCH_TYPE");

                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });
                break;
            case R.id.imgBGItem3:

                setBGForImgItem(3);
                showViewTouchOption(initDBNavigation.getListBack(), mSpinItem3);
                mSpinItem3.setSelection(dbSharePreference.getIntItem("POSITION_BACK"));
                //When the spinner performs a second choice
                mSpinItem3.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        // Same again for the back item, under POSITION_BACK and imgNaviItem3.
                        dbSharePreference.addIntItem("POSITION_BACK", position);
                        imgNaviItem3.setImageResource(initDBNavigation.getListBack().get(position));

                        //packaged to intent & send data navigation bar
                        startNavigation("EXTRA_MSG", "TOUCH_TYPE");

                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });
                break;

        }
        // Returning true consumes the long press, so lifting the finger runs no click, whose
        // setBGForImgItem would hide the spinner that has just opened.
        return true;
    }

    /**
     * Serves BillingProvider and returns the manager built in onCreate, which is null before that.
     */
    @Override
    public BillingManager getBillingManager() {
        return mBillingManager;
    }

    /**
     * Payment's success callback. Only index 1, the ad removal bought from noAds, hides the banner
     * here, and this method writes no NO_ADS value.
     */
    @Override
    public void onSuccess(int index) {
        if (index == 1) {
            Toast.makeText(getApplicationContext(), "TURN OFF ADD", Toast.LENGTH_LONG).show();
            admobSmall.setVisibility(View.GONE);
        }
    }

    /**
     * Failed purchases leave the screen unchanged.
     */
    @Override
    public void onFail(int index) {

    }
}
