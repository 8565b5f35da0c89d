/*
 * Verifies an access code through DomainVerifyAPI and, on success, makes that academy the current
 * one. Its settings row replaces any earlier row for the code, and the code, LMS address and logo
 * go into preferences; this is the access code that AppStatusManager later sends. Each attempt
 * first hides the zero-state container, so only the latest failure shows.
 */
package com.galdavia.lms.login.manager;

import android.view.View;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.galdavia.lms.R;
import com.galdavia.lms.base.activity.BaseActivity;
import com.galdavia.lms.base.utils.ScreenLauncher;
import com.galdavia.lms.base.utils.Utils;
import com.galdavia.lms.db.Sitesettings;
import com.galdavia.lms.settings.manager.SettingManager;
import com.galdavia.network.SMAVolleyListener;
import com.galdavia.network.api.DomainVerifyAPI;
import com.galdavia.network.model.response.DomainVerifyResponse;
import com.galdavia.util.IPreferenceConstants;
import com.galdavia.util.SMAAppPreference;
import com.orm.SugarRecord;

/**
 * Looks the academy up by its access code, stores its address and settings, and opens the login
 * screen when openLogin is set. A failure is shown in the zero-state container.
 */
public class SchoolManager implements SMAVolleyListener<DomainVerifyResponse> {

    private final BaseActivity activity;
    private final String accessCode;
    private final boolean openLogin;
    private final View zeroStateContainer;

    public SchoolManager(BaseActivity activity, String accessCode, boolean openLogin, View zeroStateContainer) {
        this.activity = activity;
        this.accessCode = accessCode;
        this.openLogin = openLogin;
        this.zeroStateContainer = zeroStateContainer;
    }

    public void init() {
        if (zeroStateContainer != null) {
            zeroStateContainer.setVisibility(View.GONE);
        }
        activity.showSDProgrss();
        new DomainVerifyAPI.Builder().setTag(activity).setAccessCode(accessCode).setListener(this).build().execute();
    }

    @Override
    public void onResponse(DomainVerifyResponse response) {
        activity.hideSDProgress();
        // A missing settings object counts as a failure even with status 1, and nothing is stored.
        if (response.getStatus() != 1 || response.getSite_settings() == null) {
            showError(response.getError_description());
            return;
        }
        Sitesettings settings = response.getSite_settings();
        settings.setAccesscode(accessCode);
        SugarRecord.deleteAll(Sitesettings.class, "accesscode = ?", accessCode);
        settings.save();
        // Preferences are written only after the settings row is saved, and SettingManager is
        // re-initialised after both.
        SMAAppPreference.setInPref(IPreferenceConstants.PREF_ACCESS_CODE, accessCode);
        SMAAppPreference.setInPref(IPreferenceConstants.PREF_LMS_URL, response.getLms_url());
        // A null logo is stored as an empty string so the preference holds a String.
        SMAAppPreference.setInPref(IPreferenceConstants.PREF_LOGO, settings.getLogo() == null ? "" : settings.getLogo());
        SettingManager.getInstance().init();
        // With openLogin false, the lookup only refreshes the stored academy data and opens
        // nothing.
        if (openLogin) {
            ScreenLauncher.launchLoginActivity(activity);
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.hideSDProgress();
        showError(Utils.getVolleyErrorMessage(activity, error));
    }

    private void showError(String message) {
        // Without a container the message falls back to a short toast; with one, it fills
        // tvZeroState and the container is shown.
        if (zeroStateContainer == null) {
            activity.showShortToast(message);
            return;
        }
        ((TextView) zeroStateContainer.findViewById(R.id.tvZeroState)).setText(message);
        zeroStateContainer.setVisibility(View.VISIBLE);
    }
}
