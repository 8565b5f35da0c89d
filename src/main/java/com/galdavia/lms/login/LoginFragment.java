/*
 * Drives the sign-in screen that takes an email or phone number and a password. initViews binds
 * the views, wires the listeners and sets up social sign-in from the SettingManager flags. A tap
 * on the sign-in button validates the form, locks the inputs and sends the typed credentials
 * through LoginAPI. logInResponseListener then unlocks the inputs and either stores the session
 * and routes to change-password, catalog or home, or shows the server's error under the password
 * field. isEmailValid and isPwdValid are written by the validation helpers and read by
 * isFormValid. isPasswordVisible keeps the password's input type and its eye icon in step.
 */
package com.galdavia.lms.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;

import androidx.cardview.widget.CardView;

import com.android.volley.VolleyError;
import com.galdavia.lms.R;
import com.galdavia.lms.base.activity.BaseActivity;
import com.galdavia.lms.base.enums.UserType;
import com.galdavia.lms.base.fragment.BaseFragment;
import com.galdavia.lms.base.utils.ScreenLauncher;
import com.galdavia.lms.base.utils.UserUtils;
import com.galdavia.lms.base.utils.Utils;
import com.galdavia.lms.login.listener.SocialLoginListener;
import com.galdavia.lms.login.manager.SocialLoginManager;
import com.galdavia.lms.settings.manager.SettingManager;
import com.galdavia.network.SMAVolleyListener;
import com.galdavia.network.api.LoginAPI;
import com.galdavia.network.model.response.LoginResponse;
import com.galdavia.uimodule.util.AutoCompleteTextviewWatcher;
import com.galdavia.uimodule.util.DrawableTouchListener;
import com.galdavia.uimodule.util.UIUtils;
import com.galdavia.uimodule.views.AppFontAutoCompleteTextView;
import com.galdavia.uimodule.views.AppFontButton;
import com.galdavia.uimodule.views.AppFontEditText;
import com.galdavia.uimodule.views.AppFontTextView;
import com.galdavia.util.AppUtil;
import com.galdavia.util.SMAAppPreference;
import com.galdavia.util.SMALog;
import com.galdavia.util.SMAPreference;
import com.galdavia.util.ValidationUtils;
import com.google.android.gms.common.SignInButton;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * Serves as the click listener for the button and links, as the drawable-tap callback for the
 * password eye icon, and as the SocialLoginListener that social sign-in reports back to through
 * onLoginSuccess and setSeverError.
 */
public class LoginFragment extends BaseFragment implements View.OnClickListener,
        DrawableTouchListener.OnDrawableClickListener, SocialLoginListener {
    private static final String TAG = "LoginActivity";


    private com.facebook.CallbackManager callbackManager;
    private SignInButton googleLoginButton;
    private View llSocialLogin, llFacebookLogin;

    private CardView cardView;
    private AppFontAutoCompleteTextView edttxtvEmail;
    private AppFontEditText edttxtvPwd;
    private AppFontButton btnSignIn;
    private AppFontTextView txtvRegisterNow;
    private AppFontTextView txtvForgotPassword;
    private AppFontTextView txtvEmailError;
    private AppFontTextView txtvAuthError;
    /**
     * True while the password shows as plain text; the text watcher and onDrawableClick read it to
     * choose the eye icon, and onResume sets it back to false.
     */
    private boolean isPasswordVisible = false;
    private View llSwitchAcademy;
    private View link_registerNow;
    private View progressLayer;
    private SocialLoginManager socialLoginManager;


    @Override
    protected int getLayoutView() {
        return R.layout.activity_login;
    }

    /**
     * Written only by setEmailNormal/setEmailError and setPasswordNormal/setPasswordError, so they
     * describe the last validation pass and mean something only after isFormValid has run both
     * checks.
     */
    private boolean isEmailValid,
            isPwdValid;

    @Override
    protected void initViews(View rootView) {

        updateAppLogo(rootView);

        progressLayer  = rootView.findViewById(R.id.login_progress_layer);
        edttxtvEmail = (AppFontAutoCompleteTextView) rootView.findViewById(R.id.input_email);
        edttxtvPwd = (AppFontEditText) rootView.findViewById(R.id.input_password);
        // The password box starts empty, so the eye icon is removed here; the text watcher draws
        // it again once a character is typed.
        resetDrawableForView(edttxtvPwd);
        btnSignIn = (AppFontButton) rootView.findViewById(R.id.btn_login);
        txtvRegisterNow = (AppFontTextView) rootView.findViewById(R.id.link_registerNow);
        txtvForgotPassword = (AppFontTextView) rootView.findViewById(R.id.link_forgot_password);
        txtvEmailError = (AppFontTextView) rootView.findViewById(R.id.txtvEmailError);
        txtvAuthError = (AppFontTextView) rootView.findViewById(R.id.txtvAuthError);

        llSwitchAcademy = rootView.findViewById(R.id.llSwitchAcademy);
        link_registerNow = rootView.findViewById(R.id.link_registerNow);
        llSocialLogin = rootView.findViewById(R.id.llSocialLogin);


        // In the customer build the academy switch is hidden, so the llSwitchAcademy case in
        // onClick cannot be reached from there.
        if (Utils.isCustomerApp()) {
            llSwitchAcademy.setVisibility(View.GONE);

        }


        customizeEditTexts(edttxtvPwd);
        customizeAutoCompleteTextView(edttxtvEmail);
        setClickListners();
        setRecentEmailIdList();


        //Social Login
        googleLoginButton = (SignInButton) rootView.findViewById(R.id.sign_in_button);
        callbackManager = com.facebook.CallbackManager.Factory.create();


        cardView = (CardView) rootView.findViewById(R.id.card_view);
        llFacebookLogin = rootView.findViewById(R.id.llFacebookLogin);
        // Both social buttons start hidden; only the providers enabled in settings are then passed
        // to SocialLoginManager.
        llFacebookLogin.setVisibility(View.GONE);
        googleLoginButton.setVisibility(View.GONE);

        // Reassigns the manager created in onCreate with one that also holds the social login
        // container; onActivityResult forwards results to whichever instance is assigned last.
        socialLoginManager = new SocialLoginManager((BaseActivity) getActivity(),
                this,
                llSocialLogin,
                this);


        // When Facebook sign-in is disabled, the card view that wraps social login is hidden as
        // well.
        if (!settingManager.getFBLoginEnable()) {

            cardView.setVisibility(View.GONE);
            llFacebookLogin.setVisibility(View.GONE);
        }
        if (settingManager.getFBLoginEnable()) {
            socialLoginManager.loginFB(llFacebookLogin);

        }

        if (settingManager.getGoogleLoginEnable()) {

            socialLoginManager.initGoogle(googleLoginButton);
        }

        if(!TextUtils.isEmpty("") || SettingManager.getInstance().getAppRegistration()){
            link_registerNow.setVisibility(View.VISIBLE);
        } else{
            link_registerNow.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hiding the action bar sits in try/catch so that any exception is logged and fragment
        // creation carries on.
        try {
            if (getActionBar() != null) {
                getActionBar().hide();
            }
        } catch (Exception e) {
            SMALog.e(e);
        }
        // Initialises the shared SettingManager whose Facebook, Google and registration flags
        // initViews queries.
        SettingManager.getInstance().init();
        socialLoginManager  = new SocialLoginManager((BaseActivity) getActivity(),
                this,
                null,
                this);
        // Facebook setup runs here without a container view; initViews builds the manager that is
        // bound to the layout.
        socialLoginManager.initFB();
    }

    @Override
    protected void requestAPICall() {
        // Sends the field texts as typed, without trimming, even though validation trims them; the
        // request is tagged with this fragment, and its result arrives in logInResponseListener.
        String email = edttxtvEmail.getText().toString();
        String pwd = edttxtvPwd.getText().toString();

        new LoginAPI.Builder().setTag(this).setEmail(email).setPassword(pwd).setListener(logInResponseListener).build().execute();

    }

    @Override
    protected void updateData(Object data) {

    }

    /**
     * Every clickable view here gets this fragment as its listener, and onClick dispatches on the
     * view id; txtvRegisterNow and link_registerNow come from the same id, so the register link
     * gets its listener set twice.
     */
    private void setClickListners() {
        btnSignIn.setOnClickListener(this);
        txtvRegisterNow.setOnClickListener(this);
        txtvForgotPassword.setOnClickListener(this);
        llSwitchAcademy.setOnClickListener(this);
        link_registerNow.setOnClickListener(this);
        edttxtvEmail.addTextChangedListener(new AutoCompleteTextviewWatcher(
                getActivity(),
                edttxtvEmail,
                txtvEmailError));
        addPasswordTextChangedListener();
        // Taps on the password field's compound drawable are routed to onDrawableClick.
        DrawableTouchListener touchListener = new DrawableTouchListener(edttxtvPwd, this);
        edttxtvPwd.setOnTouchListener(touchListener);

    }

    private void addPasswordTextChangedListener() {
        edttxtvPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Editing the password clears a visible auth error and restores the normal field
                // style, so a stale blank-password or server message goes away as soon as the user
                // types.
                if (txtvAuthError.getVisibility() == View.VISIBLE) {
                    txtvAuthError.setVisibility(View.GONE);
                    UIUtils.setEditTextNormal(getActivity(), edttxtvPwd);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // -2 leaves the other compound drawables unchanged
                if (s.length() == 0) {
                   // An empty field shows no eye icon; otherwise the icon follows
                   // isPasswordVisible, so typing the first character while the text is hidden
                   // draws ic_visibility_24dp.
                   resetDrawableForView( edttxtvPwd);
                } else if (isPasswordVisible) {
                    setDrawableForView(getContext(), edttxtvPwd, -2, -2, R.drawable.ic_visibility_off_24dp, -2);
                } else {
                    setDrawableForView(getContext(), edttxtvPwd, -2, -2, R.drawable.ic_visibility_24dp, -2);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // A fresh touch listener is built and attached after every edit and replaces the
                // previous one.
                DrawableTouchListener touchListener = new DrawableTouchListener(edttxtvPwd, LoginFragment.this);
                edttxtvPwd.setOnTouchListener(touchListener);
            }
        });
    }

    /**
     * Order matters: validation runs first, then the network check. Only after both pass are
     * progress shown, the controls disabled and stale errors cleared, before the request goes out.
     * Both callbacks of logInResponseListener undo the progress and the disabled state. With no
     * network the form stays editable and only a toast is shown.
     */
    private void login() {
        if (isFormValid()) {
            if (AppUtil.isNetworkAvailable(getActivity())) {
                showActivityProgress();
                disableControls();
                removeValidationError();
                requestAPICall();
            } else {
                showShortToast(getString(R.string.no_network));
            }
        }
    }

    /**
     * Both fields are always checked, so each one shows its own error at once. A password made
     * only of whitespace, such as "   ", counts as blank. The identifier passes if either
     * ValidationUtils.isNameValid or isPhoneNumberValid accepts it. The result is read back from
     * the flags the helpers set.
     */
    private boolean isFormValid() {
        if (edttxtvPwd.getText().toString().trim().isEmpty()) {
            setPasswordError();
        } else {
            setPasswordNormal();
        }

        if (ValidationUtils.isNameValid(edttxtvEmail.getText().toString())) {
            setEmailNormal();
        } else {
            if (ValidationUtils.isPhoneNumberValid(edttxtvEmail.getText().toString())) {
                setEmailNormal();
            } else {
                setEmailError();
            }
        }
        return isEmailValid && isPwdValid;
    }

    private void setEmailNormal() {
        UIUtils.setAutoCompleteEditTextNormal(getActivity(), edttxtvEmail);
        txtvEmailError.setVisibility(View.GONE);

        isEmailValid = true;
    }

    private void setEmailError() {
        UIUtils.setAutoCompleteEditTextError(getActivity(), edttxtvEmail);
        txtvEmailError.setVisibility(View.VISIBLE);
        // Blank input, after trimming, gets the blank message; any other text that failed both
        // checks gets the format message.
        if (edttxtvEmail.getText().toString().trim().isEmpty()) {
            txtvEmailError.setText(getString(R.string.blank_message_email));
        } else {
            txtvEmailError.setText(getString(R.string.error_message_email));
        }

        isEmailValid = false;
    }

    private void setPasswordError() {
        UIUtils.setEditTextError(getActivity(), edttxtvPwd);
        txtvAuthError.setVisibility(View.VISIBLE);
        // isFormValid calls this only for a blank password, so from there the blank message is the
        // one shown.
        if (edttxtvPwd.getText().toString().trim().isEmpty()) {
            txtvAuthError.setText(getString(R.string.blank_message_password));
        } else {
            txtvAuthError.setText(getString(R.string.error_message_password));
        }
        isPwdValid = false;
    }

    private void setPasswordNormal() {
        UIUtils.setEditTextNormal(getActivity(), edttxtvPwd);
        txtvAuthError.setVisibility(View.GONE);
        isPwdValid = true;
    }

    /**
     * Reached only after isFormValid has passed, so both fields are normally already in the normal
     * state; the email is set normal again only when isNameValid accepts it.
     */
    private void removeValidationError() {

        if (ValidationUtils.isNameValid(edttxtvEmail.getText().toString())) {
            setEmailNormal();
        }

        if (!edttxtvPwd.getText().toString().trim().isEmpty()) {
            setPasswordNormal();
        }
    }

    private void signup() {
        // Prefills sign-up with whatever is in the identifier field, which may be empty.
        ScreenLauncher.launchSignupActivity((BaseActivity) getActivity(),edttxtvEmail.getText().toString());
    }

    private void startForgotPasswordActivity() {
        ScreenLauncher.launchForgotPasswordActivity((BaseActivity) getActivity());
    }

    /**
     * Each tap flips between the hidden and visible password input types and swaps the eye icon to
     * match. The cursor is then moved to the end of any non-empty text.
     */
    @Override
    public boolean onDrawableClick(MotionEvent event) {

        if (isPasswordVisible) {
            isPasswordVisible = false;
            edttxtvPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            setDrawableForView(getContext(), edttxtvPwd, -2, -2, R.drawable.ic_visibility_24dp, -2);

        } else {
            isPasswordVisible = true;
            edttxtvPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            setDrawableForView(getContext(), edttxtvPwd, -2, -2, R.drawable.ic_visibility_off_24dp, -2);
        }
        String password = edttxtvPwd.getText().toString();
        if (!TextUtils.isEmpty(password)) {
            edttxtvPwd.setSelection(password.length());
        }

        return false;
    }

    @Override
    public void onClick(View v) {
        // The link_registerNow case covers both register fields, because they share that id; ids
        // without a case are ignored.
        switch (v.getId()) {
            case R.id.btn_login:
                AppUtil.hideSoftKeyboard(getActivity());
                login();
                break;
            case R.id.link_registerNow:
                signup();
                break;
            case R.id.link_forgot_password:
                startForgotPasswordActivity();
                break;

            case R.id.llSwitchAcademy:
                switchDomain();
                break;
        }
    }

    private void switchDomain() {
        ScreenLauncher.launchDomainActivity((BaseActivity) getActivity(), true);
    }

    /**
     * Each callback returns at once if the fragment is no longer added, because both touch views
     * and resources. Otherwise both re-enable the controls and hide progress. Status 1 counts as
     * success; any other status shows error_description through setSeverError.
     */
    private final SMAVolleyListener<LoginResponse> logInResponseListener = new SMAVolleyListener<LoginResponse>() {
        @Override
        public void onErrorResponse(VolleyError error) {
            if (!isAdded())
                return;
            hideActivityProgress();
            enableControls();
            showShortToast(error);

        }

        @Override
        public void onResponse(LoginResponse response) {
            if (!isAdded())
                return;
            enableControls();
            if (response.getStatus() == 1) {
                onLoginSuccess(response);
            } else {
                setSeverError(response.getError_description());
            }
            // Progress is hidden only after onLoginSuccess, which may already have launched the
            // next screen.
            hideActivityProgress();
        }
    };


    /**
     * Also called by social sign-in. It stores the session values first and adds the identifier
     * box text to the recent list. If password_changed is 1, the user goes to change password and
     * PREF_IS_LOGIN is not set. Otherwise the flag is set, and a stored user type equal to
     * UserType.GUEST (ignoring case) goes to the catalog, while any other type goes home.
     */
    @Override
    public void onLoginSuccess(LoginResponse response) {
        storeAuthorisedValues(response);
        updateRecentEmailSet();
        if (response.getPassword_changed() == 1) {
            ScreenLauncher.launchChangePasswordActivity((BaseActivity) getActivity());
        } else {
            SMAPreference.setInPref("PREF_IS_LOGIN", true);
            if (SMAPreference.getFromPref("PREF_USER_TYPE", "").equalsIgnoreCase(UserType.GUEST.getType()))
                ScreenLauncher.launchCatalog((BaseActivity) getActivity());
            else
                ScreenLauncher.launchHomeActivity((BaseActivity) getActivity(), false);

        }
    }

    /**
     * Locks the inputs and links while a request is in flight so the form cannot be resubmitted;
     * enableControls is the exact reverse.
     */
    private void disableControls() {
        edttxtvEmail.setEnabled(false);
        edttxtvPwd.setEnabled(false);
        btnSignIn.setEnabled(false);
        txtvForgotPassword.setEnabled(false);
        txtvRegisterNow.setEnabled(false);
    }

    private void enableControls() {
        edttxtvEmail.setEnabled(true);
        edttxtvPwd.setEnabled(true);
        btnSignIn.setEnabled(true);
        txtvForgotPassword.setEnabled(true);
        txtvRegisterNow.setEnabled(true);
    }


    /**
     * Adds the current identifier to the saved set, creating the set if none is saved yet; the
     * HashSet drops duplicates, so signing in twice with the same text keeps one entry.
     */
    private void updateRecentEmailSet() {
        HashSet<String> emailSet = SMAAppPreference.getLoginList(getActivity());
        if (emailSet == null) {
            emailSet = new HashSet<>();
        }
        emailSet.add(edttxtvEmail.getText().toString());
        SMAAppPreference.saveLoginList(getActivity(), emailSet);
    }

    @Override
    public void setSeverError(String error) {
        // Marks both fields as errors and shows the given text in the auth error label, which the
        // password text watcher hides on the next edit.
        UIUtils.setAutoCompleteEditTextError(getActivity(), edttxtvEmail);
        UIUtils.setEditTextError(getActivity(), edttxtvPwd);
        txtvAuthError.setVisibility(View.VISIBLE);
        txtvAuthError.setText(error);
    }

    private void setRecentEmailIdList() {
        // Feeds the saved identifiers to the autocomplete dropdown, or attaches no adapter when
        // none are saved; because the list comes from a HashSet, the suggestions have no set
        // order.
        HashSet<String> emailSet = SMAAppPreference.getLoginList(getActivity());
        if (emailSet != null) {
            ArrayList<String> emailList = new ArrayList<>(emailSet);
            ArrayAdapter adapter = new ArrayAdapter(getActivity(), R.layout.drop_dow_item, emailList);
            edttxtvEmail.setAdapter(adapter);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Home/up finishes the hosting activity; any other item goes to the base class.
        if (!isAdded())
            return false;
        switch (item.getItemId()) {
            case android.R.id.home:
                getActivity().finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void storeAuthorisedValues(LoginResponse response) {
        // Writes only for a non-null response with status 1. The photo goes through getPhotoUrl
        // before it is saved, LAST_COURSE_REFRESHED is reset to 0, and the full response goes to
        // UserUtils together with the typed password.
        if (response != null && response.getStatus() == 1) {
            String photo = getPhotoUrl(response.getPhoto());

            SMAAppPreference.setInPref("LAST_COURSE_REFRESHED", 0L);
            SMAPreference.setInPref("PREF_USER_TYPE", response.getUsertype());
            SMAPreference.setInPref("PREF_IS_USER_NAME", response.getName());
            SMAPreference.setInPref("PREF_IS_SESSION_ID", response.getSession_id());
            SMAPreference.setInPref("PREF_IS_USER_PHOTO", photo);
            SMAPreference.setInPref("PREF_IS_USER_ID", response.getUser_id());
            SMAPreference.setInPref("PREF_TIME_ZONE", response.getTimezone());
            UserUtils.saveUserResponse(response, edttxtvPwd.getText().toString());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume hides the password again and resets isPasswordVisible to match, so the next
        // tap on the eye icon reveals the text.
        isPasswordVisible = false;
        edttxtvPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are passed to both the social login manager and the Facebook callback manager,
        // and each is null-checked first.
        if (socialLoginManager != null) {
            socialLoginManager.onActivityResult(requestCode, resultCode, data);
        }
        if (callbackManager != null) {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }


    @Override
    public boolean onViewClicked(MotionEvent event) {
        return false;
    }

    @Override
    public void hideActivityProgress() {
        // Besides the base progress indicator, shows or hides the login_progress_layer overlay
        // from this layout.
        super.hideActivityProgress();
        progressLayer.setVisibility(View.GONE);
    }

    @Override
    public void showActivityProgress() {
        super.showActivityProgress();
        progressLayer.setVisibility(View.VISIBLE);
    }
}
