/*
 * Asks before quitting: Yes dismisses the dialog and calls finishAffinity on the activity it was
 * built with, and No only dismisses it.
 */
package com.weldemex.backbuttonassistivetouch;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;

/**
 * Asks before quitting: Yes closes every screen of the app, No only closes the dialog.
 */
public class CustomDialogQuitApp extends Dialog {
    Activity activity;

    /**
     * The Activity is kept, not just a Context, because finishAffinity exists only on Activity.
     */
    public CustomDialogQuitApp(Activity context) {
        super(context);
        activity = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The transparent window background lets the layout's own shape show instead of the
        // default dialog frame.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // This must run before setContentView, because requesting a window feature after content
        // is added throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.custome_dialog_quit_app);
        getWindow().getAttributes().windowAnimations = R.style.CustomDialogAnimation;

        Button btnYes = findViewById(R.id.btnYes);
        Button btnNo = findViewById(R.id.btnNo);
        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissed first so the dialog window is not left attached to an activity that is
                // finishing.
                dismiss();
                // LoadActivity is still under MainSetting, so the whole task is closed.
                activity.finishAffinity();
            }
        });
        btnNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
