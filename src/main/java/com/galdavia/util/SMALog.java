package com.galdavia.util;

import android.util.Log;

/**
 * App logging. Debug lines are written only while debug logging is on; errors always go to the log
 * and to the registered handler.
 */
public class SMALog {

    private static final String TAG = IPreferenceConstants.TAG;
    private static boolean logEnabled = true;
    private static ErrorLogHandler errorLogHandler;

    public interface ErrorLogHandler {
        void onAPIErrorLogged(String eventMessage);

        void onErrorLogged(String eventMessage, Throwable throwable);
    }

    public static void enableDebugLog(boolean enabled) {
        logEnabled = enabled;
    }

    public static boolean isLogEnabled() {
        return logEnabled;
    }

    public static void setErrorLogHandler(ErrorLogHandler handler) {
        errorLogHandler = handler;
    }

    public static void d(String msg) {
        if (logEnabled) {
            Log.d(TAG, String.valueOf(msg));
        }
    }

    public static void e(String msg) {
        e(msg, null);
    }

    public static void e(Throwable t) {
        e(t == null ? null : t.getMessage(), t);
    }

    public static void e(String msg, Throwable t) {
        Log.e(TAG, String.valueOf(msg), t);
        if (errorLogHandler != null) {
            errorLogHandler.onErrorLogged(msg, t);
        }
    }

    /**
     * A failed API call: forwarded to the handler's API error log.
     */
    public static void apiError(String msg) {
        Log.e(TAG, String.valueOf(msg));
        if (errorLogHandler != null) {
            errorLogHandler.onAPIErrorLogged(msg);
        }
    }
}
