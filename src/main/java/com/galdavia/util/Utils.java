/*
 * Forwards the connectivity check unchanged to AppUtil.isNetworkAvailable.
 */
package com.galdavia.util;

import android.content.Context;

public class Utils {

    public static boolean isInternetAvailable(Context ctx) {
        return AppUtil.isNetworkAvailable(ctx);
    }
}
