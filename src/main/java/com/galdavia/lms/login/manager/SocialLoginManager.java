package com.galdavia.lms.login.manager;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.galdavia.lms.base.activity.BaseActivity;
import com.galdavia.lms.login.listener.SocialLoginListener;
import com.google.android.gms.common.SignInButton;

/**
 * Facebook and Google sign-in for the login and signup screens. Every argument may be null.
 * Skeleton: sets nothing up yet.
 */
public class SocialLoginManager {

    public SocialLoginManager(BaseActivity activity, Fragment fragment, View socialLoginContainer, SocialLoginListener listener) {
    }

    public void initFB() {
    }

    public void loginFB(View facebookButton) {
    }

    public void initGoogle(SignInButton googleButton) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
