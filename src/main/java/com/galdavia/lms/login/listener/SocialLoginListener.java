package com.galdavia.lms.login.listener;

import com.galdavia.network.model.response.LoginResponse;

/**
 * Results of a social sign-in, reported by SocialLoginManager.
 */
public interface SocialLoginListener {

    void onLoginSuccess(LoginResponse response);

    void setSeverError(String error);
}
