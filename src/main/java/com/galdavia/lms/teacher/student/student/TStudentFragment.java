/*
 * Fetches the learners of a batch and shows one row per learner directly from the response, with
 * nothing written to the database.
 */
package com.galdavia.lms.teacher.student.student;

import com.galdavia.lms.R;
import com.galdavia.lms.teacher.batches.fragment.TListFragment;
import com.galdavia.network.APIEndpoint;
import com.galdavia.network.model.response.teacher.TBatchListResponse;

import java.util.List;

/**
 * A batch's learners (teacher tab; args KEY_TCOURSE, T_BATCH) with their course progress.
 */
public class TStudentFragment extends TListFragment<TBatchListResponse> {

    @Override
    protected void requestAPICall() {
        request(APIEndpoint.T_COURSE_BATCH_STUDENT, TBatchListResponse.class).build().execute();
    }

    @Override
    public void onResponse(TBatchListResponse response) {
        updateData(response.getData());
    }

    @Override
    protected void updateData(Object data) {
        // The row title is the item's title, and the detail formats its progress value through the
        // t_progress string.
        for (TBatchListResponse.Item learner : (List<TBatchListResponse.Item>) data)
            addRow(learner.getTitle(), getString(R.string.t_progress, learner.getProgress()));
    }
}
