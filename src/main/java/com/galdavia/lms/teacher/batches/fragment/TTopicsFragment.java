/*
 * Fetches a batch's topics through the shared request and adds one row per topic when the answer
 * arrives; nothing is stored locally.
 */
package com.galdavia.lms.teacher.batches.fragment;

import com.galdavia.lms.R;
import com.galdavia.network.APIEndpoint;
import com.galdavia.network.model.response.teacher.TBatchListResponse;

import java.util.List;

/**
 * A batch's course topics (teacher tab; args KEY_TCOURSE, T_BATCH), each marked covered or not.
 */
public class TTopicsFragment extends TListFragment<TBatchListResponse> {

    @Override
    protected void requestAPICall() {
        request(APIEndpoint.T_COURSE_BATCH_TOPIC, TBatchListResponse.class).build().execute();
    }

    @Override
    public void onResponse(TBatchListResponse response) {
        updateData(response.getData());
    }

    @Override
    protected void updateData(Object data) {
        // Only a covered value of exactly 1 shows as covered; any other value, such as 0, shows as
        // not covered.
        for (TBatchListResponse.Item topic : (List<TBatchListResponse.Item>) data)
            addRow(topic.getTitle(), getString(topic.getCovered() == 1 ? R.string.t_covered : R.string.t_not_covered));
    }
}
