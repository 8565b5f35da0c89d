/*
 * Static wrapper over the signed-in user's SharedPreferences file. init must run before any other
 * call, because the methods use the field without a null check, and init also initialises
 * SMAAppPreference. Getters and setters are overloaded by value type, and a key must be read back
 * with the type it was written with, or SharedPreferences throws ClassCastException.
 */
package com.galdavia.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The signed-in user's preferences (file PREF_FILE_NAME), wiped on logout. init also hands the
 * context to SMAAppPreference, whose values survive logout.
 */
public class SMAPreference {

    private static SharedPreferences preferences;

    public static void init(Context ctx) {
        preferences = ctx.getApplicationContext().getSharedPreferences(IPreferenceConstants.PREF_FILE_NAME, Context.MODE_PRIVATE);
        SMAAppPreference.init(ctx);
    }

    public static void clearUserData() {
        // Clears only this file; the app-level file in SMAAppPreference keeps its values.
        preferences.edit().clear().commit();
    }

    public static String getFromPref(String key, String def) {
        return preferences.getString(key, def);
    }

    public static long getFromPref(String key, long def) {
        return preferences.getLong(key, def);
    }

    public static boolean getFromPref(String key, boolean def) {
        return preferences.getBoolean(key, def);
    }

    public static int getFromPref(String key, int def) {
        return preferences.getInt(key, def);
    }

    public static void setInPref(String key, String value) {
        preferences.edit().putString(key, value).commit();
    }

    public static void setInPref(String key, long value) {
        preferences.edit().putLong(key, value).commit();
    }

    public static void setInPref(String key, boolean value) {
        preferences.edit().putBoolean(key, value).commit();
    }

    public static void setInPref(String key, int value) {
        preferences.edit().putInt(key, value).commit();
    }
}
