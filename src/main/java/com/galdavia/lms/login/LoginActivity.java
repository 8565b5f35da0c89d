/*
 * Shows one sign-in fragment chosen by the SCREEN_TYPE extra and hands it the activity's whole
 * extras bundle as arguments.
 */
package com.galdavia.lms.login;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.galdavia.lms.base.activity.SinglePaneActivity;
import com.galdavia.lms.base.enums.ScreenType;
import com.galdavia.lms.login.fragment.ChangePasswordFragment;
import com.galdavia.lms.login.fragment.ForgotPasswordFragment;
import com.galdavia.lms.login.fragment.SignupFragment;

/**
 * Hosts the sign-in screens, picked by SCREEN_TYPE.
 */
public class LoginActivity extends SinglePaneActivity {

    @Override
    public Fragment createFragment() {
        Bundle arg = getIntent().getExtras();
        Fragment fragment = new Fragment();

        // Bundle.getInt returns 0 for a missing key. A value matching none of the four screen
        // types leaves a plain empty Fragment, which still receives the arguments.
        int screenType = arg.getInt("SCREEN_TYPE");

        if (screenType == ScreenType.LOGIN.getType()) {
            fragment = new LoginFragment();
        } else if (screenType == ScreenType.SIGNUP.getType()) {
            fragment = new SignupFragment();
        } else if (screenType == ScreenType.FORGOT_PASSWORD.getType()) {
            fragment = new ForgotPasswordFragment();
        } else if (screenType == ScreenType.CHANGE_PASSWORD.getType()) {
            fragment = new ChangePasswordFragment();
        }
        fragment.setArguments(arg);
        return fragment;
    }
}
