/*
 * Shows a full-screen transparent "Loading" dialog while a rewarded video loads, and closes itself
 * through the AdmobManager loaded-listener on either success or failure. Only setRewaredAds calls
 * that listener, so it must run on the same manager instance. Back presses are swallowed, so the
 * dialog ends only through those callbacks.
 */
package com.weldemex.backbuttonassistivetouch;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.weldemex.backbuttonassistivetouch.until.AdmobManager;

public class WaitAdsDialog extends Dialog {
    TextView tvCointDown;
    boolean stateOnLoaded = false;
    Activity activity;
    AdmobManager admobManager;

    public WaitAdsDialog(Activity context, AdmobManager admobManagerParm) {
        super(context);
        activity = context;
        admobManager = admobManagerParm;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // requestWindowFeature has to come before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.wait_loaded_ads_dialog);

        // The size is set after the content so that the window fills the screen instead of
        // wrapping the layout.
        getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        getWindow().getAttributes().windowAnimations = R.style.CustomDialogAnimation;

        initView();
    }

    void initView() {
        tvCointDown = findViewById(R.id.textCountDown);
        tvCointDown.setText("Loading");

        // This replaces any listener already registered on the shared manager. It must be in place
        // before the rewarded load finishes, or the dialog never receives the call that cancels
        // it.
        admobManager.setLoadedSucessListener(new AdmobManager.IListenerLoadedSuccess() {
            @Override
            public void onSuccess() {
                cancel();
            }

            @Override
            public void onFail() {
                Toast.makeText(activity, "Sorry!!!Load video fail!!!", Toast.LENGTH_SHORT).show();
                cancel();
            }
        });
    }

    /**
     * The empty body keeps the back key from dismissing the dialog.
     */
    @Override
    public void onBackPressed() {

    }
}
