/*
 * Subclasses supply requestAPICall, onResponse and updateData, and this class does the shared
 * setup. initViews reads the course and batch arguments and finds the list container before it
 * calls requestAPICall, so tCourse and llList are set before any request or row is made. request
 * starts every call with course_id and batch_id and sends answers to the subclass's onResponse.
 * addRow appends one row to the container for each item a subclass shows.
 */
package com.galdavia.lms.teacher.batches.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.galdavia.lms.R;
import com.galdavia.lms.base.fragment.BaseFragment;
import com.galdavia.lms.db.teacher.TBatch;
import com.galdavia.lms.db.teacher.TCourse;
import com.galdavia.network.APIEndpoint;
import com.galdavia.network.SMAVolleyListener;
import com.galdavia.network.api.LmsAPI;
import com.galdavia.util.IPreferenceConstants;

/**
 * A teacher screen listing one endpoint's answer for the course and batch of its arguments
 * (KEY_TCOURSE, T_BATCH; no batch sends batch_id 0), one row of title and detail per item.
 */
public abstract class TListFragment<T> extends BaseFragment implements SMAVolleyListener<T> {

    protected TCourse tCourse;
    protected TBatch tBatch;
    protected LinearLayout llList;

    @Override
    protected int getLayoutView() {
        return R.layout.fragment_t_list;
    }

    @Override
    protected void initViews(View view) {
        // A subclass may set tCourse before calling this method; only when it has not is the
        // course taken from the arguments.
        if (tCourse == null)
            tCourse = (TCourse) getArguments().getSerializable(IPreferenceConstants.KEY_TCOURSE);
        tBatch = (TBatch) getArguments().getSerializable(IPreferenceConstants.KEY_TBATCH);
        llList = view.findViewById(R.id.llList);
        requestAPICall();
    }

    protected LmsAPI.Builder<T> request(APIEndpoint endpoint, Class<T> type) {
        return new LmsAPI.Builder<>(endpoint, type).setParam("course_id", tCourse.getCourseid())
                .setParam("batch_id", tBatch == null ? 0 : tBatch.getBatchid()).setTag(this).setListener(new SMAVolleyListener<T>() {
                    @Override
                    public void onResponse(T response) {
                        // An answer for a screen that is gone is dropped.
                        if (isAdded())
                            TListFragment.this.onResponse(response);
                    }

                    @Override
                    public void onErrorResponse(VolleyError e) {
                        TListFragment.this.onErrorResponse(e);
                    }
                });
    }

    protected View addRow(CharSequence title, CharSequence detail) {
        // The row is inflated with attachToRoot false so it takes llList's layout params. It is
        // then added explicitly and returned, so callers can attach a click listener or restyle
        // its views.
        View row = getLayoutInflater().inflate(R.layout.item_t_row, llList, false);
        ((TextView) row.findViewById(R.id.tvTitle)).setText(title);
        ((TextView) row.findViewById(R.id.tvSubTitle)).setText(detail);
        llList.addView(row);
        return row;
    }

    @Override
    public void onErrorResponse(VolleyError e) {
        showShortToast(e);
    }
}
