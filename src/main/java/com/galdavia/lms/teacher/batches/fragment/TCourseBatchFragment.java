/*
 * initViews builds a TCourse from the Course argument before calling the base initViews, so
 * tCourse is already set when the base class checks it and starts the request. onResponse replaces
 * the stored course and its batches with the server's answer. It then shows the batches read back
 * from the database, not the response itself. updateData adds one row per batch, and open passes
 * the course and the chosen batch to TBatchHomeActivity.
 */
package com.galdavia.lms.teacher.batches.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.galdavia.lms.R;
import com.galdavia.lms.base.enums.CourseType;
import com.galdavia.lms.db.Course;
import com.galdavia.lms.db.teacher.TBatch;
import com.galdavia.lms.db.teacher.TCourse;
import com.galdavia.lms.teacher.batches.activity.TBatchHomeActivity;
import com.galdavia.network.APIEndpoint;
import com.galdavia.network.model.response.teacher.TBatchListResponse;
import com.galdavia.util.IPreferenceConstants;
import com.orm.SugarRecord;

import java.util.List;

/**
 * A course's batches (T_COURSE_BATCH_DEATIL; arg KEY_COURSE), stored as TCourse and TBatch rows; a
 * batch opens the batch home, which a course without batches opens at once with the course alone.
 */
public class TCourseBatchFragment extends TListFragment<TBatchListResponse> {

    @Override
    protected void initViews(View view) {
        Course course = (Course) getArguments().getSerializable(IPreferenceConstants.KEY_COURSE);
        // Must come before super.initViews: the base class reads KEY_TCOURSE only while tCourse is
        // still null, and its request sends tCourse's course id.
        tCourse = new TCourse();
        tCourse.setCourseid(course.getCourseid());
        tCourse.setTitle(course.getTitle());
        setTitle(course.getTitle());
        super.initViews(view);
    }

    @Override
    protected void requestAPICall() {
        request(APIEndpoint.T_COURSE_BATCH, TBatchListResponse.class).build().execute();
    }

    @Override
    public void onResponse(TBatchListResponse response) {
        String courseId = String.valueOf(tCourse.getCourseid());
        tCourse.setBatchcount(response.getData().size());
        // Each delete comes before the save, so this course's stored course and batch rows are
        // replaced, and batches the server no longer lists disappear.
        SugarRecord.deleteAll(TCourse.class, "courseid = ?", courseId);
        tCourse.save();
        SugarRecord.deleteAll(TBatch.class, "courseid = ?", courseId);
        for (TBatchListResponse.Item item : response.getData()) {
            TBatch batch = new TBatch();
            batch.setBatchid(item.getId());
            batch.setCourseid(tCourse.getCourseid());
            batch.setTitle(item.getTitle());
            batch.setBatchtype(item.getBatch_type());
            batch.setTimezone(item.getTimezone());
            batch.save();
        }
        updateData(SugarRecord.find(TBatch.class, "courseid = ?", courseId));
    }

    @Override
    protected void updateData(Object data) {
        List<TBatch> batches = (List<TBatch>) data;
        // With no batches, the batch home opens with a null batch and this activity finishes, so
        // Back goes past this screen.
        if (batches.isEmpty()) {
            open(null);
            getActivity().finish();
        }
        for (final TBatch batch : batches) {
            View row = addRow(batch.getTitle(), CourseType.getBatchType(getBaseActivity(), batch.getBatchtype(), batch.getTimezone()));
            setDrawableForView(getActivity(), (TextView) row.findViewById(R.id.tvSubTitle), CourseType.getBatchType(batch.getBatchtype()), -2, -2, -2);
            row.setOnClickListener(v -> open(batch));
        }
    }

    private void open(TBatch batch) {
        startActivity(new Intent(getActivity(), TBatchHomeActivity.class).putExtra(IPreferenceConstants.KEY_TCOURSE, tCourse)
                .putExtra(IPreferenceConstants.KEY_TBATCH, batch));
    }
}
