/*
 * Launches the system video camera, copies the captured clip into a cache file, and uploads it as
 * multipart form data with the page's book, chapter and page ids and the session cookie. The
 * server's message or error, or a local failure, is shown in tvStatus.
 */
package com.galdavia.lms.ombook.fragment;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import com.galdavia.lms.R;
import com.galdavia.lms.base.fragment.BaseFragment;
import com.galdavia.lms.db.Ombookpage;
import com.galdavia.network.APIEndpoint;
import com.galdavia.network.APIUtil;
import com.galdavia.network.api.UploadFileApi;
import com.galdavia.network.model.response.PracticeRecordingResponse;

import java.io.File;
import java.io.IOException;

import okio.BufferedSink;
import okio.Okio;
import okio.Source;

/**
 * Records a practice page answer with the system camera (ScreenType.PRACTICE_PAGE) and uploads
 * the video with the page's ids; a cancelled capture uploads nothing.
 */
public class PracticeRecordingFragment extends BaseFragment {
    /**
     * Filters this fragment's capture result in onActivityResult.
     */
    private static final int REQUEST_VIDEO = 110;
    private Ombookpage page;
    private TextView tvStatus;

    @Override
    protected int getLayoutView() {
        return R.layout.fragment_practice_recording;
    }

    @Override
    protected void initViews(View view) {
        // The arguments must hold the page, otherwise the calls below fail.
        page = (Ombookpage) getArguments().getSerializable("KEY_OMBOOKPAGE");
        tvStatus = view.findViewById(R.id.tvStatus);
        setTitle(page.getPtitle());
        view.findViewById(R.id.btnRecord).setOnClickListener(v -> record());
        // Capture starts as soon as the view is built. The button only repeats it.
        record();
    }

    private void record() {
        startActivityForResult(new Intent(MediaStore.ACTION_VIDEO_CAPTURE), REQUEST_VIDEO);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for other request codes are left alone.
        if (requestCode != REQUEST_VIDEO)
            return;
        // A cancelled capture or a missing content URI only shows a message.
        if (resultCode != Activity.RESULT_OK || data == null || data.getData() == null) {
            tvStatus.setText(R.string.practice_no_recording);
            return;
        }
        // The name depends only on the page id, so a new recording for the same page overwrites
        // the earlier file.
        File file = new File(getActivity().getCacheDir(), "practice_" + page.getPid() + ".mp4");
        // try-with-resources closes both streams. On a copy error, its message is shown and
        // nothing is uploaded.
        try (BufferedSink sink = Okio.buffer(Okio.sink(file)); Source video = Okio.source(getActivity().getContentResolver().openInputStream(data.getData()))) {
            sink.writeAll(video);
        } catch (IOException e) {
            tvStatus.setText(e.getMessage());
            return;
        }
        upload(file);
    }

    private void upload(File file) {
        tvStatus.setText(R.string.practice_uploading);
        new UploadFileApi<PracticeRecordingResponse>(getActivity()).addField("ombook_id", "" + page.getOmbookid())
                .addField("cid", page.getCid()).addField("pid", page.getPid()).addFile("file", null, "video/mp4", file)
                .addHeader("Cookie", APIUtil.getSessionCookie())
                .setUrl(APIEndpoint.UPLOAD_PRACTICE_RECORDING.getURL()).setResponseClass(PracticeRecordingResponse.class)
                .setListener(new UploadFileApi.UploadResponseListener<PracticeRecordingResponse>() {
                    @Override
                    public void onSuccess(PracticeRecordingResponse response) {
                        // Status 1 shows the server message. Any other status shows its error
                        // description.
                        updateData(response.getStatus() == 1 ? response.getMessage() : response.getError_description());
                    }

                    @Override
                    public void onError(Exception e) {
                        updateData(e.getMessage());
                    }
                }).upload();
    }

    @Override
    protected void requestAPICall() {
    }

    /** Shows the server's answer. */
    @Override
    protected void updateData(Object message) {
        // The upload can finish after the fragment is detached, so the text is only set while it
        // is added.
        if (isAdded())
            tvStatus.setText((String) message);
    }
}
