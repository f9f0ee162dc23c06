/*
 * Holds a log tag, an extra key and an overlay-permission check.
 */
package com.weldemex.backbuttonassistivetouch.until;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

public class Utils {
    public static String LogTag = "TanTan";
    public static String EXTRA_MSG = "extra_msg";

    public static boolean canDrawOverlays(Context context) { // For API level lower than 23, always return true
        // The short-circuit returns true below API 23 without calling Settings.canDrawOverlays,
        // which exists only from that level onward.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context);
    }
}
