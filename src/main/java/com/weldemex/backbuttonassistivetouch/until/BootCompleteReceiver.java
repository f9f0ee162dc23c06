/*
 * When a broadcast arrives, it starts FrameworkService if the saved STATE_OF_NAVIGATION flag is
 * true. Otherwise it cancels the notification with id 101. mContext is assigned at the start of
 * onReceive, so cancelNotification depends on onReceive having run first.
 */
package com.weldemex.backbuttonassistivetouch.until;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.weldemex.backbuttonassistivetouch.FrameworkService;

public class BootCompleteReceiver extends BroadcastReceiver {

    Context mContext;
    @Override
    public void onReceive(Context context, Intent intent) {
        mContext = context;
        boolean state = new DBSharePreference(context).getBoolItem(ConstantVariable.STATE_OF_NAVIGATION);
        if (state) {
            Intent intent2 = new Intent(context, FrameworkService.class);
            context.startService(intent2);
        } else {
            cancelNotification();
        }

    }
    public void cancelNotification() {
        NotificationManager notificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancel(101);
    }
}
