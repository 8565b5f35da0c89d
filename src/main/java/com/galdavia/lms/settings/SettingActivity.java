/*
 * createFragment reads the SCREEN_TYPE int from the intent extras. It picks the fragment whose
 * ScreenType type matches, and passes the whole extras bundle on as that fragment's arguments.
 */
package com.galdavia.lms.settings;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.galdavia.lms.base.activity.SinglePaneActivity;
import com.galdavia.lms.base.enums.ScreenType;
import com.galdavia.lms.base.fragment.WebViewFragment;
import com.galdavia.lms.settings.fragment.AboutUsFragment;
import com.galdavia.lms.settings.fragment.OfflineContentFragment;
import com.galdavia.lms.settings.fragment.SettingFragment;
import com.galdavia.lms.settings.fragment.TextFragment;

/**
 * Hosts the settings screens and the web page screen, picked by SCREEN_TYPE.
 */
public class SettingActivity extends SinglePaneActivity {

    @Override
    public Fragment createFragment() {
        Bundle arg = getIntent().getExtras();
        // Any SCREEN_TYPE not matched below leaves this plain empty fragment.
        Fragment fragment = new Fragment();

        int screenType = arg.getInt("SCREEN_TYPE");

        if (screenType == ScreenType.WEB_URL.getType()) {
            fragment = new WebViewFragment();
        } else if (screenType == ScreenType.TERMS_SERVICES.getType()) {
            fragment = new TextFragment();
        } else if (screenType == ScreenType.ABOUT_US.getType()) {
            fragment = new AboutUsFragment();
        } else if (screenType == ScreenType.DELETE_OFFLINE_CONTENT.getType()) {
            fragment = new OfflineContentFragment();
        } else if (screenType == ScreenType.USER_PROFILE.getType()) {
            fragment = new SettingFragment();
        }
        // The fragment receives every extra, including SCREEN_TYPE, so the web or text screen can
        // read its own keys from the same bundle.
        fragment.setArguments(arg);
        return fragment;
    }
}
