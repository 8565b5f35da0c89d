/*
 * Fetches the book listing for the course and batch and adds one row per book straight from the
 * answer, without storing it.
 */
package com.galdavia.lms.teacher.ombook.fragment;

import com.galdavia.lms.R;
import com.galdavia.lms.teacher.batches.fragment.TListFragment;
import com.galdavia.network.APIEndpoint;
import com.galdavia.network.model.response.teacher.TBatchListResponse;

import java.util.List;

/**
 * A batch's course books (teacher tab; args KEY_TCOURSE, T_BATCH) with their version.
 */
public class TOMBookListingFragment extends TListFragment<TBatchListResponse> {

    @Override
    protected void requestAPICall() {
        request(APIEndpoint.T_OMBOOK_LISTING, TBatchListResponse.class).build().execute();
    }

    @Override
    public void onResponse(TBatchListResponse response) {
        updateData(response.getData());
    }

    @Override
    protected void updateData(Object data) {
        // The row's detail line is each item's version, formatted through the t_version string
        // under the book's title.
        for (TBatchListResponse.Item book : (List<TBatchListResponse.Item>) data)
            addRow(book.getTitle(), getString(R.string.t_version, book.getVersion()));
    }
}
