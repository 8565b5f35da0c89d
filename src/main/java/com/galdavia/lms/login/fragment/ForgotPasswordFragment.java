/*
 * Sends the trimmed e-mail as a POST to RESET_PASSWORD and writes the outcome into the on-screen
 * message view rather than a toast. The e-mail is not checked locally; only the network is.
 */
package com.galdavia.lms.login.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.galdavia.lms.R;
import com.galdavia.lms.base.fragment.BaseFragment;
import com.galdavia.lms.base.utils.Utils;
import com.galdavia.network.APIEndpoint;
import com.galdavia.network.SMAVolleyListener;
import com.galdavia.network.api.LmsAPI;
import com.galdavia.network.model.response.UpdateResponse;

/**
 * Asks the academy to send a new password to an e-mail (ScreenType.FORGOT_PASSWORD) and shows its
 * answer.
 */
public class ForgotPasswordFragment extends BaseFragment implements SMAVolleyListener<UpdateResponse> {

    private EditText etEmail;
    private TextView tvMessage;

    @Override
    protected int getLayoutView() {
        return R.layout.fragment_forgot_password;
    }

    @Override
    protected void initViews(View view) {
        setTitle(getString(R.string.forgot_password));
        etEmail = view.findViewById(R.id.input_email);
        tvMessage = view.findViewById(R.id.tvMessage);
        // The progress shown here is hidden in either callback while the fragment is attached.
        view.findViewById(R.id.btn_submit).setOnClickListener(v -> {
            if (isNetworkConnectionAvailable()) {
                showActivityProgress();
                requestAPICall();
            }
        });
    }

    @Override
    protected void requestAPICall() {
        new LmsAPI.Builder<>(APIEndpoint.RESET_PASSWORD, UpdateResponse.class).setPost().setTag(this).setParam("email", etEmail.getText().toString().trim()).setListener(this).build().execute();
    }

    @Override
    protected void updateData(Object data) {
        // The cast requires a String. Both callbacks pass one: a fixed text on status 1, otherwise
        // the service's error description or the network error message.
        tvMessage.setText((String) data);
    }

    @Override
    public void onResponse(UpdateResponse response) {
        // Results arriving after the fragment is detached are dropped, since getString needs an
        // attached fragment.
        if (!isAdded())
            return;
        hideActivityProgress();
        updateData(response.getStatus() == 1 ? getString(R.string.reset_password_sent) : response.getError_description());
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        if (!isAdded())
            return;
        hideActivityProgress();
        updateData(Utils.getVolleyErrorMessage(getActivity(), error));
    }
}
