/*
 * Collects a signup form, checks it one field at a time, sends it through RegisterAPI, then saves
 * the returned session and moves to the next screen. initViews finds the views, shows or hides
 * fields according to SettingManager flags, and attaches listeners. Tapping Sign up runs signup,
 * then isFormValid, then requestAPICall, and the server's reply arrives in logInResponseListener,
 * which calls onLoginSuccess. adultChildValue is shared state: the radio group writes it,
 * isFormValid reads it through isChild, and requestAPICall sends its first character. Social
 * sign-in goes through SocialLoginManager, and onActivityResult forwards activity results to it.
 */
package com.galdavia.lms.login.fragment

import android.app.DatePickerDialog
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextUtils
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup
import com.android.volley.VolleyError
import com.galdavia.lms.R
import com.galdavia.lms.base.activity.BaseActivity
import com.galdavia.lms.base.enums.UserType
import com.galdavia.lms.base.fragment.BaseFragment
import com.galdavia.lms.base.utils.ScreenLauncher
import com.galdavia.lms.base.utils.UserUtils
import com.galdavia.lms.login.listener.SocialLoginListener
import com.galdavia.lms.login.manager.SocialLoginManager
import com.galdavia.lms.settings.manager.SettingManager
import com.galdavia.network.SMAVolleyListener
import com.galdavia.network.api.RegisterAPI
import com.galdavia.network.model.response.LoginResponse
import com.galdavia.uimodule.util.DrawableTouchListener
import com.galdavia.uimodule.util.UIUtils
import com.galdavia.uimodule.views.AppFontButton
import com.galdavia.uimodule.views.AppFontEditText
import com.galdavia.uimodule.views.AppFontRadioButton
import com.galdavia.uimodule.views.AppFontTextView
import com.galdavia.uimodule.views.AppTextInputLayout
import com.galdavia.util.AppUtil
import com.galdavia.util.DateTimeUtil
import com.galdavia.util.IPreferenceConstants
import com.galdavia.util.SMAAppPreference
import com.galdavia.util.SMALog
import com.galdavia.util.SMAPreference
import com.galdavia.util.ValidationUtils
import java.util.Calendar

/**
 * Serves as the click listener for the sign-up button, as the drawable-click callback for the
 * password eye icon, and as the SocialLoginListener that is passed to SocialLoginManager.
 */
class SignupFragment : BaseFragment(), View.OnClickListener, DrawableTouchListener.OnDrawableClickListener, SocialLoginListener {
    private val TAG = "LoginActivity"

    private var llFacebookLogin: View? = null
    private var llSocialLogin: View? = null
    private var progressLayer: View? = null
    internal var etPwd: AppFontEditText? = null
    private var etEmail: AppFontEditText? = null
    private var etFirstname: AppFontEditText? = null
    private var etLastname: AppFontEditText? = null
    private var etDOB: AppFontEditText? = null
    private var etPEmail: AppFontEditText? = null
    private var etMobile: AppFontEditText? = null
    private var ilEmail: AppTextInputLayout? = null
    private var ilPwd: AppTextInputLayout? = null
    private var ilFirstname: AppTextInputLayout? = null
    private var ilLastname: AppTextInputLayout? = null
    private var ilDOB: AppTextInputLayout? = null
    private var ilPEmail: AppTextInputLayout? = null
    private var ilMobile: AppTextInputLayout? = null
    private var llParentsDetails: View? = null
    private var rgAdultChild: RadioGroup? = null
    private var radioContainer: View? = null
    /**
     * Holds the text of the checked adult/child radio button. It stays null when adult/child mode
     * is off, which makes isChild true and makes requestAPICall leave out the radio, DOB and
     * parent-email parameters.
     */
    private var adultChildValue: String? = null


    private var btnSignup: AppFontButton? = null

    /**
     * Starts false and only onDrawableClick changes it; the password text watcher reads it to
     * decide which eye icon to show.
     */
    internal var isPasswordVisible = false

    private var socialLoginManager: SocialLoginManager? = null
    private var callbackManager: com.facebook.CallbackManager? = null
    private var googleLoginButton: com.google.android.gms.common.SignInButton? = null

    override fun getLayoutView(): Int {
        return R.layout.fragment_signup
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This instance has no social-login container and exists only to run initFB early;
        // initViews replaces it once the views exist.
        socialLoginManager = SocialLoginManager(activity as BaseActivity?, this, null, this)
        socialLoginManager!!.initFB()
    }

    override fun initViews(v: View) {
        updateAppLogo(v)
        progressLayer = v.findViewById(R.id.login_progress_layer)
        etEmail = v.findViewById(R.id.input_email) as AppFontEditText?
        etPwd = v.findViewById(R.id.input_password) as AppFontEditText?
        etFirstname = v.findViewById(R.id.input_firstname) as AppFontEditText?
        etLastname = v.findViewById(R.id.input_lastname) as AppFontEditText?
        etDOB = v.findViewById(R.id.input_dob) as AppFontEditText?
        etPEmail = v.findViewById(R.id.input_parent_email) as AppFontEditText?
        etMobile = v.findViewById(R.id.input_mobile) as AppFontEditText?
        ilEmail = v.findViewById(R.id.il_email) as AppTextInputLayout?
        ilPwd = v.findViewById(R.id.il_password) as AppTextInputLayout?
        ilFirstname = v.findViewById(R.id.il_firstname) as AppTextInputLayout?
        ilLastname = v.findViewById(R.id.il_lastname) as AppTextInputLayout?
        ilDOB = v.findViewById(R.id.il_dob) as AppTextInputLayout?
        ilPEmail = v.findViewById(R.id.il_parent_email) as AppTextInputLayout?
        ilMobile = v.findViewById(R.id.il_mobile) as AppTextInputLayout?
        llParentsDetails = v.findViewById(R.id.parents_details) as View?
        llSocialLogin = v.findViewById(R.id.llSocialLogin) as View?
        radioContainer = v.findViewById(R.id.radioContainer) as View?
        rgAdultChild = v.findViewById(R.id.radioGroup) as RadioGroup?

        resetDrawableForView(etPwd)

        setTitle(SettingManager.getInstance().getAcademyName())

        // These three start hidden; the setting checks below show them only when the matching
        // registration option is on.
        ilMobile?.setVisibility(View.GONE)
        radioContainer?.setVisibility(View.GONE)
        llParentsDetails?.setVisibility(View.GONE)

        googleLoginButton = v.findViewById(R.id.sign_in_button) as com.google.android.gms.common.SignInButton

        callbackManager = com.facebook.CallbackManager.Factory.create()
        llFacebookLogin = v.findViewById(R.id.llFacebookLogin)
        llFacebookLogin?.setVisibility(View.GONE)
        googleLoginButton?.setVisibility(View.GONE)
        // Replaces the instance made in onCreate with one that has the llSocialLogin container, so
        // later social calls go to this object.
        socialLoginManager = SocialLoginManager(activity as BaseActivity?, this, llSocialLogin, this)
        if (settingManager!!.getFBLoginEnable()) {
            socialLoginManager?.loginFB(llFacebookLogin)
        }
        if (settingManager!!.getGoogleLoginEnable()) {
            socialLoginManager?.initGoogle(googleLoginButton)
        }

        if (SettingManager.getInstance().getRegPhoneNumber()) {
            ilMobile?.setVisibility(View.VISIBLE)
            ilMobile?.setHint(getString(R.string.mobile))
        }

        if (SettingManager.getInstance().getRegAdultChild()) {
            // Adult/child mode also shows the mobile field, because isFormValid requires a mobile
            // number whenever this setting is on.
            ilMobile?.setVisibility(View.VISIBLE)
            radioContainer?.setVisibility(View.VISIBLE)
            val rb = v.findViewById(R.id.radio0) as AppFontRadioButton
            // This is checked before the listener is attached, so adultChildValue is set from it
            // here.
            rb.setChecked(true)
            adultChildValue = rb.text.toString()
            // Whenever the selection changes, this re-reads the checked button's text. For
            // example, picking a button whose text is not "Adult" makes isChild true, which shows
            // the parent details and switches the hints to child and parent wording.
            rgAdultChild?.setOnCheckedChangeListener { _, checkedId ->
                val rb = v.findViewById(checkedId) as RadioButton
                adultChildValue = rb.text.toString()
                if (isChild) {
                    llParentsDetails?.setVisibility(View.VISIBLE)
                    ilMobile?.setHint(getString(R.string.parent_mobile))
                    ilFirstname?.setHint(getString(R.string.child_first_name))
                    ilLastname?.setHint(getString(R.string.child_last_name))
                } else {
                    llParentsDetails?.setVisibility(View.GONE)
                    ilMobile?.setHint(getString(R.string.mobile))
                    ilFirstname?.setHint(getString(R.string.first_name))
                    ilLastname?.setHint(getString(R.string.last_name))
                }
            }
        }
        btnSignup = v.findViewById(R.id.btn_signup) as AppFontButton
        setClickListners()
        setOnFocusListener(etEmail)
        setOnFocusListener(etPwd)
        setOnFocusListener(etFirstname)
        setOnFocusListener(etLastname)
        setOnFocusListener(etDOB)
        setOnFocusListener(etPEmail)
        setOnFocusListener(etMobile)
        initDOB()
        setupEditTextAsDD(etDOB)
    }

    /**
     * Any focus change on a form field, gaining or losing, clears the errors on all seven inputs,
     * not just on this field.
     */
    private fun setOnFocusListener(editText: AppFontEditText?) {
        if (editText != null) {
            editText!!.setOnFocusChangeListener { v, hasFocus -> removeValidationError() }
        }
    }

    /**
     * Any value other than "Adult", in any letter case, counts as a child, and so does null, which
     * is the value when adult/child mode is off.
     */
    val isChild: Boolean
        get() = !"Adult".equals(adultChildValue, ignoreCase = true)

    /**
     * The picker opens on the date 14 years before today. minDate is set to that same date and
     * maxDate to now, so if today is day D of year Y, only birth dates from D in year Y−14 up to
     * today can be picked.
     */
    private fun initDOB() {
        val iMaxAgeToSignUp = 14
        val myCalendar = Calendar.getInstance()
        myCalendar.set(myCalendar.get(Calendar.YEAR) - iMaxAgeToSignUp, myCalendar.get(Calendar.MONTH),
            myCalendar.get(Calendar.DAY_OF_MONTH))
        val context = context
        if (context != null) {
            val analogDatePicker = DatePickerDialog(
                context, R.style.my_dialog_theme,
                DatePickerDialog.OnDateSetListener { view, year, monthOfYear, dayOfMonth ->
                    val newDate = Calendar.getInstance()
                    // DatePicker months are zero-based like Calendar months, so monthOfYear can be
                    // passed in unchanged.
                    newDate.set(year, monthOfYear, dayOfMonth)
                    if (etDOB != null) {
                        etDOB!!.setText(DateTimeUtil.convertTimestampIntoDBDate(activity, newDate.timeInMillis))
                    }
                }, myCalendar.get(Calendar.YEAR),
                myCalendar.get(Calendar.MONTH), myCalendar.get(Calendar.DAY_OF_MONTH))
            val datePicker = analogDatePicker.datePicker
            val curDate = Calendar.getInstance()
            datePicker.maxDate = curDate.timeInMillis
            datePicker.minDate = myCalendar.timeInMillis
            // The picker opens only through this click, because setupEditTextAsDD stops the field
            // from taking typed input.
            etDOB?.setOnClickListener { v -> analogDatePicker.show() }
        }
    }

    /**
     * When the password is empty the eye icon is removed; otherwise the icon shown matches the
     * current visibility state, so the toggle only appears once there is text.
     */
    private fun addPasswordTextChangedListener() {
        if (etPwd != null) {
            etPwd!!.addTextChangedListener(object : TextWatcher {

                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                    if (s.length == 0) {
                        resetDrawableForView(etPwd)
                    } else if (isPasswordVisible) {
                        setDrawableForView(context, etPwd, -2, -2, R.drawable.ic_visibility_off_24dp, -2)
                    } else {
                        setDrawableForView(context, etPwd, -2, -2, R.drawable.ic_visibility_24dp, -2)
                    }
                }

                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int,
                                               after: Int) {

                    // When the user starts editing the password, a visible authentication error is
                    // hidden and the password field's styling is set back to normal.
                    if ((requireView().findViewById<View>(R.id.txtvAuthError) as AppFontTextView?) != null) {
                        if ((requireView().findViewById<View>(R.id.txtvAuthError) as AppFontTextView?)?.getVisibility() == View.VISIBLE) {
                            (requireView().findViewById<View>(R.id.txtvAuthError) as AppFontTextView?)?.setVisibility(View.GONE)
                            UIUtils.setEditTextNormal(activity, etPwd)
                        }
                    }
                }

                override fun afterTextChanged(s: Editable) {

                    if (etPwd != null) {
                        // The DrawableTouchListener is attached again after every edit, so taps on
                        // the eye icon keep reaching onDrawableClick.
                        etPwd!!.setOnTouchListener(DrawableTouchListener(etPwd, this@SignupFragment))
                    }
                }
            })
        }
    }

    private fun setClickListners() {
        btnSignup?.setOnClickListener(this)
        addPasswordTextChangedListener()
        if (etPwd != null) {
            etPwd!!.setOnTouchListener(DrawableTouchListener(etPwd, this))
        }
    }

    /**
     * Results are passed to both SocialLoginManager and the Facebook CallbackManager, because the
     * Google and Facebook sign-in flows report back through this method.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (socialLoginManager != null) {
            socialLoginManager!!.onActivityResult(requestCode, resultCode, data)
        }
        if (callbackManager != null) {
            callbackManager!!.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * Only the sign-up button is handled here; the keyboard is hidden before validation runs.
     */
    override fun onClick(view: View) {

        when (view.id) {

            R.id.btn_signup -> {

                AppUtil.hideSoftKeyboard(activity)
                signup()
            }
        }
    }

    /**
     * Switches between masked and visible password input, changes the icon to match, and moves the
     * cursor to the end of any existing text. It returns false.
     */
    override fun onDrawableClick(event: MotionEvent): Boolean {

        if (isPasswordVisible) {
            isPasswordVisible = false
            etPwd?.setInputType(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD)
            setDrawableForView(context, etPwd, -2, -2, R.drawable.ic_visibility_24dp, -2)
        } else {
            isPasswordVisible = true
            etPwd?.setInputType(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD)
            setDrawableForView(context, etPwd, -2, -2, R.drawable.ic_visibility_off_24dp, -2)
        }

        val text = etPwd?.getText().toString()
        if (!TextUtils.isEmpty(text)) {
            etPwd?.setSelection(text.length)
        }

        return false
    }

    override fun onViewClicked(event: MotionEvent): Boolean {

        return false
    }

    /**
     * Validation runs first. The progress layer is shown, old errors are cleared and the request
     * is sent only when the form passes and a network is available; otherwise only a toast is
     * shown.
     */
    private fun signup() {
        if (isFormValid()) {
            //Check network
            if (AppUtil.isNetworkAvailable(activity)) {
                showActivityProgress()
                removeValidationError()
                requestAPICall()
            } else {
                showShortToast(getString(R.string.no_network))
            }
        }
    }

    /**
     * Checks email, password, first name, last name, then the child fields and mobile, in that
     * order. It stops at the first failure, so only that field gets an error, while fields checked
     * before it are cleared.
     */
    private fun isFormValid(): Boolean {
        val username = etEmail?.getText().toString()
        val password = etPwd?.getText().toString()
        val firstName = etFirstname?.getText().toString()
        val lastName = etLastname?.getText().toString()
        val dob = etDOB?.getText().toString()
        val pEmail = etPEmail?.getText().toString()
        val mobile = etMobile?.getText().toString()

        if (!ValidationUtils.isEmailValid(username)) {
            showError(ilEmail, username, getString(R.string.str_username))
            return false
        } else {
            removeError(ilEmail)
        }

        try {
            // The password must pass isNameValid and be at least PASSWORD_LENTH characters long. A
            // password that is too short gets the minimum-length message, and any other failure
            // gets the generic invalid message.
            if (!ValidationUtils.isNameValid(password) || password.length < IPreferenceConstants.PASSWORD_LENTH) {
                if (password.length < IPreferenceConstants.PASSWORD_LENTH)
                    showError(ilPwd, password, etMobile?.getHint().toString(), getString(R.string.password_shouldbe_minmum, IPreferenceConstants.PASSWORD_LENTH))
                else
                    showError(ilPwd, password, getString(R.string.str_password))
                return false
            }
            removeError(ilPwd)
        } catch (e: Exception) {
            SMALog.e(e)
            showError(ilPwd, password, getString(R.string.str_password))
        }

        // First and last name failures stop validation at that field; a passing name has its
        // earlier error cleared.
        if (!ValidationUtils.isNameValid(firstName)) {
            showError(ilFirstname, firstName, getString(R.string.first_name))
            return false
        } else {
            removeError(ilFirstname)
        }

        if (!ValidationUtils.isNameValid(lastName)) {
            showError(ilLastname, lastName, getString(R.string.last_name))
            return false
        } else {
            removeError(ilLastname)
        }

        // DOB and parent email are checked only in adult/child mode when a child is selected. The
        // DOB is checked with isNameValid against the formatted date text that the picker wrote.
        if (SettingManager.getInstance().getRegAdultChild() && isChild) {
            if (!ValidationUtils.isNameValid(dob)) {
                showError(ilDOB, dob, getString(R.string.dob))
                return false
            } else {
                removeError(ilDOB)
            }

            // The parent email goes through the same email check as the username, and a failure
            // stops validation here.
            if (!ValidationUtils.isEmailValid(pEmail)) {
                showError(ilPEmail, pEmail, getString(R.string.parent_email))
                return false
            } else {
                removeError(ilPEmail)
            }
        }

        // A mobile number is required only when either registration setting is on. It must pass
        // isNameValid and have at least 8 characters, so a 7-character number is rejected. When
        // both settings are off, neither branch runs and ilMobile keeps whatever error it had.
        if (SettingManager.getInstance().getRegAdultChild() || SettingManager.getInstance().getRegPhoneNumber()) if (!ValidationUtils.isNameValid(mobile) || mobile
                .length < 8
        ) {
            showError(ilMobile, mobile, getString(R.string.mobile))
            return false
        } else
            removeError(ilMobile)
        return true
    }

    /**
     * Picks the message in this order: an explicit error text wins, then "required" when the value
     * is empty, then "please enter valid". For example, an empty email gives the required message
     * using the username label.
     */
    private fun showError(textInputLayout: AppTextInputLayout?, value: String, name: String, error: String? = null) {

        if (!TextUtils.isEmpty(error)) {
            textInputLayout?.error = error
        } else if (TextUtils.isEmpty(value)) {
            textInputLayout?.error = getString(R.string.required, name)
        } else {
            textInputLayout?.error = getString(R.string.please_enter_valid, name)
        }
    }

    private fun removeError(textInputLayout: AppTextInputLayout?) {
        textInputLayout?.error = null
    }

    /**
     * Clears every field's error. Focus changes call it, and signup calls it just before sending
     * the request.
     */
    private fun removeValidationError() {
        removeError(ilEmail)
        removeError(ilPwd)
        removeError(ilFirstname)
        removeError(ilLastname)
        removeError(ilDOB)
        removeError(ilPEmail)
        removeError(ilMobile)
    }

    /**
     * Reads the fields again rather than reusing the values from isFormValid, so the sent values
     * are whatever the views hold at this moment.
     */
    override fun requestAPICall() {
        val username = etEmail?.getText().toString()
        val password = etPwd?.getText().toString()
        val firstName = etFirstname?.getText().toString()
        val lastName = etLastname?.getText().toString()
        val dob = etDOB?.getText().toString()
        val pEmail = etPEmail?.getText().toString()
        val mobile = etMobile?.getText().toString()

        var apiBuilder = RegisterAPI.Builder()
            .setTag(this)
            .setUsername(username)
            .setPassword(password)
            .setFirst_name(firstName)
            .setLast_name(lastName)
            .setPhone(mobile)
            .setListener(logInResponseListener)

        // Runs whenever adultChildValue is set, whether the user chose adult or child. For
        // example, "Adult" is sent as "A", and the DOB and parent email fields are sent as they
        // stand, even if empty.
        if (!adultChildValue.isNullOrEmpty()) {
            apiBuilder =
                apiBuilder.setRadio_ak(adultChildValue?.substring(0, 1)).setId_dob_birthDay(dob).setPemail(pEmail)
        }

        apiBuilder.build().execute()
    }

    /**
     * Both callbacks return at once if the fragment is no longer added, so they never touch
     * detached views; in that case the progress layer is not hidden.
     */
    private val logInResponseListener = object : SMAVolleyListener<LoginResponse> {

        override fun onErrorResponse(error: VolleyError) {

            if (isAdded.not()) return;
            hideActivityProgress()
            showShortToast(error)
        }

        override fun onResponse(response: LoginResponse) {

            if (isAdded.not()) return;

            // A status of 1 means success and leads to navigation. Any other status shows the
            // server's error_description. The progress layer is hidden in both cases.
            if (response.status == 1) {
                onLoginSuccess(response)
            } else {
                showShortToast(response.error_description)
            }
            hideActivityProgress()
        }
    }

    /**
     * Values are saved first because the checks below read the session id and user type that
     * storeAuthorisedValues writes. If password_changed is 1, the change-password screen opens.
     * Otherwise an empty session id leads to the login screen, and a non-empty one marks the user
     * as logged in and opens the catalog for guests or the home screen for everyone else.
     */
    override fun onLoginSuccess(loginResponse: LoginResponse) {
        storeAuthorisedValues(loginResponse)
        if (loginResponse.password_changed == 1) {
            ScreenLauncher.launchChangePasswordActivity(activity as BaseActivity?)
        } else {
            if (TextUtils.isEmpty(SMAPreference.getFromPref("PREF_IS_SESSION_ID", ""))) {
                ScreenLauncher.launchLoginActivity(activity as BaseActivity?)
            } else {
                SMAPreference.setInPref("PREF_IS_LOGIN", true)
                if (SMAPreference.getFromPref("PREF_USER_TYPE", "").equals(
                        UserType.GUEST.type, ignoreCase = true)
                ) {
                    ScreenLauncher.launchCatalog(activity as BaseActivity?)
                } else {
                    ScreenLauncher.launchHomeActivity(activity as BaseActivity?, false)
                }
            }

        }
    }

    /**
     * Writes only when the response is non-null with status 1. It resets LAST_COURSE_REFRESHED to
     * 0L, stores the session and profile values, and hands the typed password to UserUtils along
     * with the response.
     */
    private fun storeAuthorisedValues(loginResponse: LoginResponse?) {
        if (loginResponse != null && loginResponse.status == 1) {

            val url =
                getPhotoUrl(loginResponse.photo)
            SMAAppPreference.setInPref("LAST_COURSE_REFRESHED", 0L)
            SMAPreference.setInPref("PREF_USER_TYPE", loginResponse.usertype)
            SMAPreference.setInPref("PREF_IS_USER_NAME", loginResponse.name)
            SMAPreference.setInPref("PREF_IS_SESSION_ID", loginResponse.session_id)
            SMAPreference.setInPref("PREF_IS_USER_PHOTO", url)
            SMAPreference.setInPref("PREF_IS_USER_ID", loginResponse.user_id)
            SMAPreference.setInPref("PREF_TIME_ZONE", loginResponse.timezone)

            UserUtils.saveUserResponse(loginResponse, etPwd?.getText().toString())
        }
    }

    /**
     * Server error messages are shown as a short toast.
     */
    override fun setSeverError(errorMessage: String) {

        showShortToast(errorMessage)
    }

    /**
     * Hides the base progress and this fragment's own progress layer together;
     * showActivityProgress below shows them together.
     */
    override fun hideActivityProgress() {
        super.hideActivityProgress()
        progressLayer?.setVisibility(View.GONE)
    }

    override fun showActivityProgress() {
        super.showActivityProgress()
        progressLayer?.setVisibility(View.VISIBLE)
    }

    override fun updateData(data: Any) {

    }

    /**
     * Leaves the field enabled but sets its input type to TYPE_NULL and makes it non-focusable and
     * non-clickable, so it cannot be typed into or focused.
     */
    protected fun setupEditTextAsDD(editText: AppFontEditText?) {
        editText?.setEnabled(false)
        editText?.setEnabled(true)
        editText?.setInputType(InputType.TYPE_NULL)
        editText?.setFocusable(false)
        editText?.setFocusableInTouchMode(false)
        editText?.setClickable(false)
    }
}
