/*
 * Gives int and boolean reads and writes over one private preferences file, opened by the same
 * name from any context.
 */
package com.weldemex.backbuttonassistivetouch.until;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's one store of settings, kept in a single SharedPreferences file so that the screens,
 * the service and the boot receiver all read the same values. A key never written reads -1 as an
 * int and false as a boolean.
 */
public class DBSharePreference {
    private static final String PREFERENCE_NAME = "DBSharePreference";
    SharedPreferences sharedPreferences;

    public DBSharePreference(Context context) {
        sharedPreferences = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    public int getIntItem(String key) {
        // Because -1 is the default, a stored -1 cannot be told apart from an unset key.
        return sharedPreferences.getInt(key, -1);
    }

    public void addIntItem(String key, int value) {
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // read right after sees the new value.
        sharedPreferences.edit().putInt(key, value).apply();
    }

    public boolean getBoolItem(String key) {
        return sharedPreferences.getBoolean(key, false);
    }

    public void addBoolItem(String key, boolean value) {
        sharedPreferences.edit().putBoolean(key, value).apply();
    }
}
