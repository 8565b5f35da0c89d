/*
 * Fetches the batch's class schedule and turns each item into a row straight from the answer, with
 * nothing stored locally.
 */
package com.galdavia.lms.teacher.student.student;

import com.galdavia.lms.R;
import com.galdavia.lms.teacher.batches.fragment.TListFragment;
import com.galdavia.network.APIEndpoint;
import com.galdavia.network.model.response.teacher.TBatchListResponse;

import java.util.List;

/**
 * A batch's classes (teacher tab; args KEY_TCOURSE, T_BATCH): class number and start.
 */
public class TClassFragment extends TListFragment<TBatchListResponse> {

    @Override
    protected void requestAPICall() {
        request(APIEndpoint.T_COURSE_BATCH_CLASS, TBatchListResponse.class).build().execute();
    }

    @Override
    public void onResponse(TBatchListResponse response) {
        updateData(response.getData());
    }

    @Override
    protected void updateData(Object data) {
        // Here the class number, formatted by t_class_no, becomes the row title, and the start
        // time text is shown unchanged as the detail.
        for (TBatchListResponse.Item schedule : (List<TBatchListResponse.Item>) data)
            addRow(getString(R.string.t_class_no, schedule.getClass_no()), schedule.getStart_time());
    }
}
