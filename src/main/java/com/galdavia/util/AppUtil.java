/*
 * Static helpers shared across the app: a fresh random key and the MD5 hex used alongside it,
 * dp-to-pixel conversion, hiding the soft keyboard, and a connectivity check. The two divider
 * sizes are public mutable statics, so a change made by any caller is seen by all callers.
 */
package com.galdavia.util;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.UUID;

public class AppUtil {

    public static float dividerDp = 8f;
    public static float dividerDpONE = 1f;

    /**
     * A new random key on each call; the login request sends it with its md5 as the salt.
     */
    public static String getAPISecurityKey() {
        // A UUID string has 36 characters with 4 dashes, so removing the dashes leaves 32 hex
        // characters.
        return UUID.randomUUID().toString().replace("-", "");
    }

    /**
     * Lower-case hex MD5 digest of the UTF-8 bytes.
     */
    public static String md5(String s) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
            // Signum 1 makes BigInteger read the 16 digest bytes as unsigned, and %032x pads with
            // leading zeros, so a digest that starts with a zero byte still yields 32 characters.
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            SMALog.e(e);
            return "";
        }
    }

    public static int convertDpToPixel(float dp, Context ctx) {
        // The cast truncates, so 1.5 px becomes 1.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, ctx.getResources().getDisplayMetrics());
    }

    public static void hideSoftKeyboard(Activity activity) {
        if (activity == null) {
            return;
        }
        View view = activity.getCurrentFocus();
        // With no focused view there is no window token to hide the keyboard from, so nothing
        // happens.
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static boolean isNetworkAvailable(Context ctx) {
        ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null manager and the absence of an active network both count as offline.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
