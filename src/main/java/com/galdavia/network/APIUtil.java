package com.galdavia.network;

import android.content.Context;
import android.text.TextUtils;

import com.galdavia.lms.R;
import com.galdavia.lms.base.application.SMAApplication;
import com.galdavia.util.SMAAppPreference;
import com.galdavia.util.SMALog;
import com.galdavia.util.SMAPreference;

import org.codehaus.jackson.type.TypeReference;

import java.util.ArrayList;
import java.util.List;

/**
 * Server addresses and JSON helpers. The platform address and the address that stands for Vimeo's
 * servers are settings: a string resource, which a stored app preference of the same name
 * overrides. The academy address is the one the academy lookup stored.
 */
public class APIUtil {

    public static final String PREF_PLATFORM_URL = "PREF_PLATFORM_URL";
    public static final String PREF_VIMEO_URL = "PREF_VIMEO_URL";

    public static String getGaldaViaUrl() {
        return setting(PREF_PLATFORM_URL, R.string.platform_url);
    }

    public static String getRestUrl() {
        return SMAAppPreference.getFromPref("PREF_LMS_URL", "");
    }

    /**
     * The cookie that carries the signed-in session; empty when no one is signed in.
     */
    public static String getSessionCookie() {
        String session = SMAPreference.getFromPref("PREF_IS_SESSION_ID", "");
        return TextUtils.isEmpty(session) ? "" : "sessionid=" + session;
    }

    /**
     * A Vimeo address ("https://api.vimeo.com/videos/") as it is reached through the Vimeo address
     * setting: the setting followed by the address without its scheme.
     */
    public static String getVimeoApiUrl(String address) {
        String base = setting(PREF_VIMEO_URL, R.string.vimeo_url);
        return TextUtils.isEmpty(base) ? address : base + "/" + address.substring(address.indexOf("://") + 3);
    }

    private static String setting(String key, int resId) {
        Context context = SMAApplication.getAppContext();
        return SMAAppPreference.getFromPref(key, context.getString(resId));
    }

    /**
     * Null when the model can't be written.
     */
    public static String createJsonFromModel(Object model) {
        try {
            return ObjectMapperSingleton.getInstance().getJacksonObjectMapper().writeValueAsString(model);
        } catch (Exception e) {
            SMALog.e(e);
            return null;
        }
    }

    /**
     * An empty list for empty or unreadable text.
     */
    public static List<String> getListFromString(String json) {
        if (!TextUtils.isEmpty(json)) {
            try {
                return ObjectMapperSingleton.getInstance().getJacksonObjectMapper().readValue(json, new TypeReference<List<String>>() {
                });
            } catch (Exception e) {
                SMALog.e(e);
            }
        }
        return new ArrayList<>();
    }
}
