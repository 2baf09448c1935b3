/*
 * Static helpers that read and write booleans and strings in one private preferences file,
 * speed_meter_prefs, which is opened again by name on each call.
 */
package com.fenratro.apps.speed.meter.speedmeter.over.speed.checker.overspeedchecker.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads and writes the app's own SharedPreferences.
 */
public class PreferenceManager {
    private static final String PREFS_NAME = "speed_meter_prefs";

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static void writeBoolean(Context context, String key, boolean value) {
        // apply() updates the in-memory values at once and saves to disk later, so a read straight
        // after a write already sees the new value.
        getPreferences(context).edit().putBoolean(key, value).apply();
    }

    public static void writeString(Context context, String key, String value) {
        getPreferences(context).edit().putString(key, value).apply();
    }

    public static boolean readBoolean(Context context, String key) {
        return getPreferences(context).getBoolean(key, false);
    }

    public static String readString(Context context, String key) {
        return getPreferences(context).getString(key, null);
    }
}
