/*
 * Static wrapper over one private SharedPreferences file that is kept apart from the user file, so
 * its values outlive SMAPreference.clearUserData. init is package-private and is called from
 * SMAPreference.init. Every other method uses the field without a null check, so calling any of
 * them before that init throws NullPointerException. Writes use commit, so they are synchronous
 * and run on the calling thread.
 */
package com.galdavia.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

/**
 * App-level preferences (file SMA_PREF_APP_FILE_NAME): the academy address, refresh times and the
 * recent e-mails. They survive logout.
 */
public class SMAAppPreference {

    private static SharedPreferences preferences;

    static void init(Context ctx) {
        // The application context is used so that the static field never holds on to an activity.
        preferences = ctx.getApplicationContext().getSharedPreferences(IPreferenceConstants.SMA_PREF_APP_FILE_NAME, Context.MODE_PRIVATE);
    }

    public static String getFromPref(String key, String def) {
        return preferences.getString(key, def);
    }

    public static long getFromPref(String key, long def) {
        return preferences.getLong(key, def);
    }

    public static void setInPref(String key, String value) {
        // commit blocks until the value is written, so the value can be read back straight after
        // this call returns.
        preferences.edit().putString(key, value).commit();
    }

    public static void setInPref(String key, long value) {
        preferences.edit().putLong(key, value).commit();
    }

    public static int getIntFromPref(String key, int def) {
        return preferences.getInt(key, def);
    }

    public static void setIntInPref(String key, int value) {
        preferences.edit().putInt(key, value).commit();
    }

    public static boolean getBooleanFromPref(String key, boolean def) {
        return preferences.getBoolean(key, def);
    }

    public static void setBooleanInPref(String key, boolean value) {
        preferences.edit().putBoolean(key, value).commit();
    }

    /**
     * Null when no e-mail has been saved yet.
     */
    public static HashSet<String> getLoginList(Context ctx) {
        // A copy is returned because the set that getStringSet returns must not be modified, while
        // the caller may change the copy freely.
        Set<String> set = preferences.getStringSet(IPreferenceConstants.PREF_RECENT_EMAIL_ID_SET, null);
        return set == null ? null : new HashSet<>(set);
    }

    public static void saveLoginList(Context ctx, HashSet<String> set) {
        preferences.edit().putStringSet(IPreferenceConstants.PREF_RECENT_EMAIL_ID_SET, set).commit();
    }
}
