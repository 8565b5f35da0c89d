/*
 * Lets a signed-in user replace their password. The form is checked locally and sent as a POST to
 * CHANGE_PASSWORD. Success marks the user logged in and opens the catalog for a guest or the home
 * screen for any other user type; failures become toasts.
 */
package com.galdavia.lms.login.fragment;

import android.view.View;
import android.widget.EditText;

import com.android.volley.VolleyError;
import com.galdavia.lms.R;
import com.galdavia.lms.base.enums.UserType;
import com.galdavia.lms.base.fragment.BaseFragment;
import com.galdavia.lms.base.utils.ScreenLauncher;
import com.galdavia.network.APIEndpoint;
import com.galdavia.network.SMAVolleyListener;
import com.galdavia.network.api.LmsAPI;
import com.galdavia.network.model.response.UpdateResponse;
import com.galdavia.util.SMAPreference;
import com.galdavia.util.ValidationUtils;

/**
 * Changes the signed-in user's password (ScreenType.CHANGE_PASSWORD); on success the sign-in
 * completes as in LoginFragment.
 */
public class ChangePasswordFragment extends BaseFragment implements SMAVolleyListener<UpdateResponse> {

    private EditText etCurrent, etNew, etConfirm;

    @Override
    protected int getLayoutView() {
        return R.layout.fragment_change_password;
    }

    @Override
    protected void initViews(View view) {
        setTitle(getString(R.string.change_password));
        etCurrent = view.findViewById(R.id.input_current_password);
        etNew = view.findViewById(R.id.input_new_password);
        etConfirm = view.findViewById(R.id.input_confirm_password);
        view.findViewById(R.id.btn_submit).setOnClickListener(v -> {
            // The network check runs only for a valid form, so field errors appear even offline.
            // The progress shown here is hidden in either callback.
            if (isFormValid() && isNetworkConnectionAvailable()) {
                showActivityProgress();
                requestAPICall();
            }
        });
    }

    /**
     * Checks stop at the first failure, so only one field error shows at a time. The current
     * password only has to pass isNameValid, the new one isPasswordValid, and the confirmation
     * must match the new one.
     */
    private boolean isFormValid() {
        String password = etNew.getText().toString();
        if (!ValidationUtils.isNameValid(etCurrent.getText().toString())) {
            etCurrent.setError(getString(R.string.required, getString(R.string.current_password)));
        } else if (!ValidationUtils.isPasswordValid(password)) {
            etNew.setError(getString(R.string.password_rule));
        } else if (!ValidationUtils.isPasswordMatches(password, etConfirm.getText().toString())) {
            etConfirm.setError(getString(R.string.password_mismatch));
        } else {
            return true;
        }
        return false;
    }

    @Override
    protected void requestAPICall() {
        // Both passwords are sent exactly as typed, without trimming.
        new LmsAPI.Builder<>(APIEndpoint.CHANGE_PASSWORD, UpdateResponse.class).setPost().setTag(this).setParam("old_password", etCurrent.getText().toString())
                .setParam("new_password", etNew.getText().toString()).setListener(this).build().execute();
    }

    @Override
    protected void updateData(Object data) {
        // PREF_IS_LOGIN is set before either screen is launched; the stored user type is compared
        // to the guest type ignoring case.
        SMAPreference.setInPref("PREF_IS_LOGIN", true);
        if (SMAPreference.getFromPref("PREF_USER_TYPE", "").equalsIgnoreCase(UserType.GUEST.getType()))
            ScreenLauncher.launchCatalog(getActivity());
        else
            ScreenLauncher.launchHomeActivity(getActivity(), false);
    }

    @Override
    public void onResponse(UpdateResponse response) {
        // A result arriving after the fragment is detached is dropped, because getString and
        // getActivity need an attached fragment. In that case the progress is not hidden here.
        if (!isAdded())
            return;
        hideActivityProgress();
        if (response.getStatus() == 1)
            updateData(response);
        else
            showShortToast(response.getError_description());
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        if (!isAdded())
            return;
        hideActivityProgress();
        showShortToast(error);
    }
}
