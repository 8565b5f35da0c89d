package com.galdavia.lms.base.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.android.volley.VolleyError;
import com.galdavia.lms.R;
import com.galdavia.lms.base.activity.BaseActivity;
import com.galdavia.lms.base.application.SMAApplication;
import com.galdavia.network.APIUtil;
import com.galdavia.network.ObjectMapperSingleton;
import com.galdavia.network.model.response.ValueObject;
import com.galdavia.util.AppUtil;
import com.galdavia.util.IPreferenceConstants;

import java.nio.charset.StandardCharsets;

public class Utils {

    /**
     * The cookie media requests carry (image loads and the video player): the signed-in session.
     */
    public static String getCDNConfig() {
        return APIUtil.getSessionCookie();
    }

    /**
     * A build tied to one academy: every package but the platform's own SMA app.
     */
    public static boolean isCustomerApp() {
        return !IPreferenceConstants.SMA_PAKAGENAME.equals(SMAApplication.getAppContext().getPackageName());
    }

    /**
     * 1 gives "1st", 2 "2nd", 3 "3rd", 11 "11th", 22 "22nd".
     */
    public static String ordinal(int number) {
        String[] suffixes = {"th", "st", "nd", "rd", "th", "th", "th", "th", "th", "th"};
        int mod100 = number % 100;
        return number + (mod100 >= 11 && mod100 <= 13 ? "th" : suffixes[number % 10]);
    }

    public static String getAndroidVersion() {
        return "Android " + Build.VERSION.RELEASE;
    }

    /**
     * Asks the user to install or update the YouTube app, and opens its store page on OK.
     */
    public static void showInstallDailog(final BaseActivity activity, String message) {
        new MaterialDialog.Builder(activity)
                .content(message)
                .positiveText(R.string.ok)
                .negativeText(android.R.string.cancel)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        try {
                            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.google.android.youtube")));
                        } catch (Exception e) {
                            activity.showShortToast(e.getMessage());
                        }
                    }
                })
                .show();
    }

    public static String getNetworkErrorMessage(Context context) {
        return context.getString(R.string.no_network);
    }

    /**
     * The message for a failed request: offline, the server's error_description, or a general one.
     */
    public static String getVolleyErrorMessage(Context context, VolleyError error) {
        if (!AppUtil.isNetworkAvailable(context)) {
            return getNetworkErrorMessage(context);
        }
        // The app's own errors are plain VolleyErrors with a message for the user; Volley's are subclasses or wrap a cause.
        if (error != null && error.getClass() == VolleyError.class && error.getCause() == null && !TextUtils.isEmpty(error.getMessage())) {
            return error.getMessage();
        }
        if (error != null && error.networkResponse != null && error.networkResponse.data != null) {
            try {
                ValueObject answer = ObjectMapperSingleton.getInstance().getJacksonObjectMapper()
                        .readValue(new String(error.networkResponse.data, StandardCharsets.UTF_8), ValueObject.class);
                if (!TextUtils.isEmpty(answer.getError_description())) {
                    return answer.getError_description();
                }
            } catch (Exception ignored) {
            }
        }
        return context.getString(R.string.something_went_wrong);
    }
}
