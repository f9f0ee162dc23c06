/*
 * Shows the launch splash, writes first-run preference defaults and colours the status bar. It
 * then hands off to MainSetting, either through the ad manager or after a short timer.
 */
package com.weldemex.backbuttonassistivetouch;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;
import android.view.WindowManager;

import com.weldemex.backbuttonassistivetouch.until.AdmobManager;
import com.weldemex.backbuttonassistivetouch.until.DBSharePreference;

public class LoadActivity extends AppCompatActivity{

    DBSharePreference dbSharePreference;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_load);

        initDB();
        setTaskBarColored(this);
        final Intent intent = new Intent(this,MainSetting.class);
        // When NO_ADS is -1 the ad manager takes over the start; otherwise MainSetting opens after
        // a 2-second timer. Either way the splash then finishes, so Back does not return to it.
        if (dbSharePreference.getIntItem("NO_ADS") == -1) {
            AdmobManager admobManager = new AdmobManager(this);
            admobManager.setAdvertiseLoadApp();
        } else {
            // Only onFinish acts; the 100 ms ticks are ignored.
            new CountDownTimer(2000, 100) {

                @Override
                public void onTick(long millisUntilFinished) {

                }

                @Override
                public void onFinish() {
                    startActivity(intent);
                    finish();
                }
            }.start();
        }
    }

    /**
     * While INIT_DB reads 0, it is set to 1 and NO_ADS is set to 0, so these defaults are written
     * once and later launches keep whatever NO_ADS holds. Because this runs before the NO_ADS
     * check, a first launch sees 0 rather than -1 and takes the timer path.
     */
    void initDB(){
        dbSharePreference =new DBSharePreference(this);
        int current =dbSharePreference.getIntItem("INIT_DB");
        if(current == 0){
            dbSharePreference.addIntItem("INIT_DB",1);
            dbSharePreference.addIntItem("NO_ADS",0);

        }

    }

    /**
     * Clearing translucency and adding FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS lets the window paint the
     * status bar itself. setStatusBarColor exists only from Lollipop on, hence the version check.
     */
    private static void setTaskBarColored(Activity context) {
        Window window = context.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            window.setStatusBarColor(ContextCompat.getColor(context, R.color.colorRounded));
    }
}
