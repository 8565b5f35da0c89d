/*
 * Signs the user in through Facebook or Google and passes the provider's result to SOCIAL_LOGIN,
 * which answers like a normal login. Provider results reach this class only through
 * onActivityResult, so the hosting screen must forward its results here. REQUEST_GOOGLE_SIGN_IN
 * marks the Google result, and every other request code goes to the Facebook callback manager.
 * Results and failures are reported through the SocialLoginListener.
 */
package com.galdavia.lms.login.manager;

import android.content.Intent;
import android.view.View;

import com.android.volley.VolleyError;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.galdavia.lms.R;
import com.galdavia.lms.base.activity.BaseActivity;
import com.galdavia.lms.base.fragment.BaseFragment;
import com.galdavia.lms.base.utils.Utils;
import com.galdavia.lms.login.listener.SocialLoginListener;
import com.galdavia.network.APIEndpoint;
import com.galdavia.network.SMAVolleyListener;
import com.galdavia.network.api.LmsAPI;
import com.galdavia.network.model.response.LoginResponse;
import com.galdavia.util.IPreferenceConstants;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.SignInButton;
import com.google.android.gms.common.api.ApiException;

import java.util.Arrays;

/**
 * Facebook and Google sign-in; the provider's token goes to SOCIAL_LOGIN, answered as a login.
 */
public class SocialLoginManager implements SMAVolleyListener<LoginResponse> {

    /**
     * Static, so one callback manager serves every SocialLoginManager instance and outlives the
     * screen.
     */
    private static final CallbackManager FB_CALLBACKS = CallbackManager.Factory.create();
    private final BaseActivity activity;
    private final BaseFragment fragment;
    private final SocialLoginListener listener;

    public SocialLoginManager(BaseActivity activity, BaseFragment fragment, View socialLoginContainer, SocialLoginListener listener) {
        this.activity = activity;
        this.fragment = fragment;
        this.listener = listener;
    }

    public void initFB() {
        LoginManager.getInstance().registerCallback(FB_CALLBACKS, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult result) {
                send("facebook", result.getAccessToken().getToken());
            }

            @Override
            public void onError(FacebookException error) {
                listener.setSeverError(error.getMessage());
            }
        });
    }

    public void loginFB(View facebookButton) {
        facebookButton.setVisibility(View.VISIBLE);
        facebookButton.setOnClickListener(v -> {
            // The shared callback manager reports to the screen that was tapped.
            initFB();
            // The public_profile and email permissions are requested from the fragment, so the
            // Facebook result comes back through that fragment's activity result.
            LoginManager.getInstance().logInWithReadPermissions(fragment, Arrays.asList("public_profile", "email"));
        });
    }

    public void initGoogle(SignInButton googleButton) {
        // Only the e-mail is requested beyond the default sign-in. The client is built once here
        // and reused by every tap.
        GoogleSignInOptions options = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestEmail().build();
        GoogleSignInClient client = GoogleSignIn.getClient(activity, options);
        googleButton.setVisibility(View.VISIBLE);
        // Started from the fragment so the result returns to it with REQUEST_GOOGLE_SIGN_IN.
        googleButton.setOnClickListener(v -> fragment.startActivityForResult(client.getSignInIntent(), IPreferenceConstants.REQUEST_GOOGLE_SIGN_IN));
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other request code is assumed to belong to Facebook and is handed to the shared
        // callback manager.
        if (requestCode != IPreferenceConstants.REQUEST_GOOGLE_SIGN_IN) {
            FB_CALLBACKS.onActivityResult(requestCode, resultCode, data);
            return;
        }
        try {
            // getResult throws ApiException when sign-in did not succeed, which becomes a fixed
            // failure message. On success the account's id is sent as the token with provider
            // google.
            send("google", GoogleSignIn.getSignedInAccountFromIntent(data).getResult(ApiException.class).getId());
        } catch (ApiException e) {
            listener.setSeverError(activity.getString(R.string.social_login_failed));
        }
    }

    private void send(String provider, String token) {
        // Progress is shown on the fragment and hidden in both callbacks, unless the fragment has
        // been detached by then.
        fragment.showActivityProgress();
        new LmsAPI.Builder<>(APIEndpoint.SOCIAL_LOGIN, LoginResponse.class).setPost().setTag(fragment).setParam("provider", provider).setParam("token", token).setListener(this).build().execute();
    }

    @Override
    public void onResponse(LoginResponse response) {
        // A result for a detached fragment is dropped without touching its UI or the listener.
        if (!fragment.isAdded())
            return;
        fragment.hideActivityProgress();
        if (response.getStatus() == 1)
            listener.onLoginSuccess(response);
        else
            listener.setSeverError(response.getError_description());
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        if (!fragment.isAdded())
            return;
        fragment.hideActivityProgress();
        listener.setSeverError(Utils.getVolleyErrorMessage(activity, error));
    }
}
