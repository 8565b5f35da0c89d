/*
 * Requests TEACHER_NOTE for KEY_COURSE_ID with a progress indicator and renders the returned HTML
 * in the layout's WebView. initViews starts requestAPICall, which sends the notes of a status-1
 * response to updateData; other statuses and network errors show a toast.
 */
package com.galdavia.lms.home.fragment;

import android.view.View;
import android.webkit.WebView;

import com.android.volley.VolleyError;
import com.galdavia.lms.R;
import com.galdavia.lms.base.fragment.BaseFragment;
import com.galdavia.network.APIEndpoint;
import com.galdavia.network.APIUtil;
import com.galdavia.network.SMAVolleyListener;
import com.galdavia.network.api.LmsAPI;
import com.galdavia.network.model.response.TeacherNoteResponse;

/**
 * The teacher's notes of a course (ScreenType.TEACHER_NOTES, from launchTeacherNotes): the HTML of
 * TEACHER_NOTE, titled by the course.
 */
public class TeacherNoteFragment extends BaseFragment {

    @Override
    protected int getLayoutView() {
        return R.layout.fragment_webview;
    }

    @Override
    protected void initViews(View view) {
        setTitle(getArguments().getString("KEY_TITLE"));
        requestAPICall();
    }

    @Override
    protected void requestAPICall() {
        showActivityProgress();
        // getInt gives 0 when KEY_COURSE_ID is absent, and 0 is then sent.
        new LmsAPI.Builder<>(APIEndpoint.TEACHER_NOTE, TeacherNoteResponse.class).setParam("course_id", getArguments().getInt("KEY_COURSE_ID"))
                .setListener(new SMAVolleyListener<TeacherNoteResponse>() {
                    @Override
                    public void onResponse(TeacherNoteResponse response) {
                        hideActivityProgress();
                        // Only status 1 counts as success; the notes must be a String, as
                        // updateData casts them.
                        if (response.getStatus() == 1)
                            updateData(response.getTeacher_notes());
                        else
                            showShortToast(response.getError_description());
                    }

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        hideActivityProgress();
                        showShortToast(error);
                    }
                }).build().execute();
    }

    @Override
    protected void updateData(Object data) {
        // A response that arrives after the view is destroyed is dropped. The REST url as base
        // lets relative links and images in the notes resolve against that server.
        if (getView() != null)
            ((WebView) getView().findViewById(R.id.webview)).loadDataWithBaseURL(APIUtil.getRestUrl(), (String) data, "text/html", "utf-8", null);
    }
}
