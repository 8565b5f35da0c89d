/*
 * Refreshes the academy's site settings from APP_STATUS and reports the catalog and blog switches
 * to a listener. init and setmAppStatusListenner may be called in either order. The done flag
 * records that the refresh finished or was skipped, so a listener set later is told at once and
 * one set earlier is told when the response or error arrives. A rejected or failed call still
 * reports, using the values SettingManager already holds.
 */
package com.galdavia.lms.home.manager;

import com.android.volley.VolleyError;
import com.galdavia.lms.base.activity.BaseActivity;
import com.galdavia.lms.db.Sitesettings;
import com.galdavia.lms.home.listener.AppStatusListener;
import com.galdavia.lms.settings.manager.SettingManager;
import com.galdavia.network.APIEndpoint;
import com.galdavia.network.SMAVolleyListener;
import com.galdavia.network.api.LmsAPI;
import com.galdavia.network.model.response.AppStatusResponse;
import com.galdavia.util.IPreferenceConstants;
import com.galdavia.util.SMAAppPreference;
import com.orm.SugarRecord;

/**
 * Reads APP_STATUS (once per APP_STATUS_REFRESH_LIMIT), stores the academy's settings, then tells
 * the listener whenever it is set: reload the catalog row if the course catalog is on, the blog
 * row if the blog is on too.
 */
public class AppStatusManager implements SMAVolleyListener<AppStatusResponse> {

    private final BaseActivity activity;
    private AppStatusListener listener;
    private boolean isForceRefresh;
    private boolean done;

    public AppStatusManager(BaseActivity activity) {
        this.activity = activity;
    }

    public void init() {
        long last = SMAAppPreference.getFromPref(IPreferenceConstants.LAST_APP_STATUS_REFRESHED, 0L);
        // last defaults to 0, so the first run always calls. A run within the limit skips the call
        // and leaves the report to setmAppStatusListenner.
        if (System.currentTimeMillis() - last < IPreferenceConstants.APP_STATUS_REFRESH_LIMIT) {
            done = true;
            return;
        }
        new LmsAPI.Builder<>(APIEndpoint.APP_STATUS, AppStatusResponse.class).setTag(activity).setParam("access_code", SMAAppPreference.getFromPref(IPreferenceConstants.PREF_ACCESS_CODE, ""))
                .setListener(this).build().execute();
    }

    public void setmAppStatusListenner(boolean isForceRefresh, AppStatusListener listener) {
        this.isForceRefresh = isForceRefresh;
        this.listener = listener;
        if (done) {
            onSettingSaved();
        }
    }

    @Override
    public void onResponse(AppStatusResponse response) {
        Sitesettings settings = response.getSite_settings();
        if (response.getStatus() == 1 && settings != null) {
            String accessCode = SMAAppPreference.getFromPref(IPreferenceConstants.PREF_ACCESS_CODE, "");
            settings.setAccesscode(accessCode);
            // Rows stored earlier for the same access code are removed first, leaving one settings
            // row for that code.
            SugarRecord.deleteAll(Sitesettings.class, "accesscode = ?", accessCode);
            settings.save();
            SettingManager.getInstance().init();
            // The timestamp is written only after a good response, so a failed refresh is tried
            // again on the next init.
            SMAAppPreference.setInPref(IPreferenceConstants.LAST_APP_STATUS_REFRESHED, System.currentTimeMillis());
        }
        onSettingSaved();
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        onSettingSaved();
    }

    private void onSettingSaved() {
        done = true;
        if (listener != null && !activity.isFinishing()) {
            SettingManager settingManager = SettingManager.getInstance();
            // The blog flag needs the catalog as well: catalog on and blog on gives (force, true,
            // true), while catalog off and blog on gives (force, false, false). Nothing is
            // reported once the activity is finishing.
            listener.onSettingSaved(isForceRefresh, settingManager.isCourseCatalog(), settingManager.isCourseCatalog() && settingManager.isAppBlogEnabled());
        }
    }
}
