/*
 * Requests the live class address for one schedule from JOIN_CLASS and opens it with whatever app
 * handles the link, or shows a toast otherwise. The progress dialog shown before the request is
 * hidden in both callbacks.
 */
package com.galdavia.lms.home.manager;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.galdavia.lms.base.activity.BaseActivity;
import com.galdavia.network.APIEndpoint;
import com.galdavia.network.SMAVolleyListener;
import com.galdavia.network.api.LmsAPI;
import com.galdavia.network.model.response.JoinClassResponse;

/**
 * Asks JOIN_CLASS for the live class address of a schedule and opens it.
 */
public class JoinClassManger implements SMAVolleyListener<JoinClassResponse> {

    private final BaseActivity activity;
    private final int scheduleId;

    public JoinClassManger(BaseActivity activity, int scheduleId) {
        this.activity = activity;
        this.scheduleId = scheduleId;
    }

    public void joinClass() {
        activity.showSDProgrss();
        new LmsAPI.Builder<>(APIEndpoint.JOIN_CLASS, JoinClassResponse.class).setTag(activity).setParam("schedule_id", scheduleId).setListener(this).build().execute();
    }

    @Override
    public void onResponse(JoinClassResponse response) {
        activity.hideSDProgress();
        // It takes both a status of 1 and a non-empty URL to open the link; otherwise the
        // service's error description is toasted.
        if (response.getStatus() == 1 && !TextUtils.isEmpty(response.getUrl())) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(response.getUrl())));
        } else {
            activity.showShortToast(response.getError_description());
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.hideSDProgress();
        // A network failure is handed to the activity's toast as the VolleyError itself.
        activity.showShortToast(error);
    }
}
