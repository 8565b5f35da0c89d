/*
 * Fetches the recordings of one course from COURSE_SCHEDULE_DETAILS and lists each as its batch
 * name and class number. initViews sets the title and layout manager, then calls requestAPICall; a
 * successful, non-empty response goes to updateData, which installs an adapter whose rows open the
 * recording in CourseActivity with its title and url.
 */
package com.galdavia.lms.home.fragment;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.VolleyError;
import com.galdavia.lms.R;
import com.galdavia.lms.base.enums.ScreenType;
import com.galdavia.lms.base.fragment.BaseFragment;
import com.galdavia.lms.base.utils.Utils;
import com.galdavia.lms.home.activities.CourseActivity;
import com.galdavia.network.APIEndpoint;
import com.galdavia.network.SMAVolleyListener;
import com.galdavia.network.api.LmsAPI;
import com.galdavia.network.model.response.ClassRecordingResponse;
import com.galdavia.network.model.response.ClassRecordingResponse.Recording;

import java.util.List;

/**
 * Recordings of the course's past classes (ScreenType.CLASS_RECORDINGS, KEY_COURSE_ID); one opens
 * in CLASS_RECORDINGS_PLAY.
 */
public class ClassRecordingListFragment extends BaseFragment {

    @Override
    protected int getLayoutView() {
        return R.layout.fragment_list;
    }

    @Override
    protected void initViews(View view) {
        setTitle(getString(R.string.class_recordings));
        ((RecyclerView) view).setLayoutManager(new LinearLayoutManager(getActivity()));
        // Called once the layout manager is set. The root view is cast to RecyclerView here and in
        // updateData, so the root of fragment_list must be one.
        requestAPICall();
    }

    @Override
    protected void requestAPICall() {
        showActivityProgress();
        // A missing KEY_COURSE_ID argument makes getInt return 0, which is then sent as the
        // course_id.
        new LmsAPI.Builder<>(APIEndpoint.COURSE_SCHEDULE_DETAILS, ClassRecordingResponse.class).setParam("course_id", getArguments().getInt("KEY_COURSE_ID"))
                .setListener(new SMAVolleyListener<ClassRecordingResponse>() {
                    @Override
                    public void onResponse(ClassRecordingResponse response) {
                        // Hidden before the isAdded check, so a late response still ends the
                        // progress shown in requestAPICall.
                        hideActivityProgress();
                        if (!isAdded())
                            return;
                        // Status 1 is the only success; any other shows the server's error text. A
                        // successful but empty list shows no_recordings and leaves any earlier
                        // adapter in place.
                        if (response.getStatus() != 1)
                            showShortToast(response.getError_description());
                        else if (response.getSchedule_details().isEmpty())
                            showShortToast(getString(R.string.no_recordings));
                        else
                            updateData(response.getSchedule_details());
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
        // Unchecked cast: callers must pass the List<Recording> from getSchedule_details. Setting
        // a new adapter rebuilds all rows from this list.
        final List<Recording> list = (List<Recording>) data;
        ((RecyclerView) rootview).setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_1, parent, false)) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                final Recording recording = list.get(position);
                // Built once per bind and captured, so the click sends the same title the row
                // shows.
                final String title = recording.getBatch_name() + ", " + getString(R.string.th_class, Utils.ordinal(recording.getClass_no()));
                ((TextView) holder.itemView).setText(title);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The recording url goes through getPhotoUrl, as image addresses do
                        // elsewhere, before CourseActivity receives it.
                        startActivity(new Intent(getActivity(), CourseActivity.class).putExtra("SCREEN_TYPE", ScreenType.CLASS_RECORDINGS_PLAY.getType())
                                .putExtra("KEY_TITLE", title).putExtra("url", getPhotoUrl(recording.getUrl())));
                    }
                });
            }

            @Override
            public int getItemCount() {
                return list.size();
            }
        });
    }
}
