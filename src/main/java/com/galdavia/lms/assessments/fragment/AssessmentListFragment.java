/*
 * Fetches the user's assessments and rebuilds the rows of a container view on each answer, showing
 * the zero-state message when the list is empty. The pull-to-refresh spinner is started in
 * initViews and serves as the loading indicator for the first load too. Both the response and the
 * error stop it, and a pull repeats the same request.
 */
package com.galdavia.lms.assessments.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.VolleyError;
import com.galdavia.lms.R;
import com.galdavia.lms.base.ZeroStateView;
import com.galdavia.lms.base.enums.QuizRecordType;
import com.galdavia.lms.base.fragment.BaseFragment;
import com.galdavia.network.APIEndpoint;
import com.galdavia.network.SMAVolleyListener;
import com.galdavia.network.api.LmsAPI;
import com.galdavia.network.model.response.AssessmentListResponse;
import com.galdavia.network.model.response.AssessmentListResponse.Assessment;
import com.galdavia.util.DateTimeUtil;

import java.text.DecimalFormat;
import java.util.List;

/**
 * The user's assessments across courses, the home assessment tab: title, course, due date, and the
 * status with the score once submitted. Pull to refresh reloads; rows open nothing.
 */
public class AssessmentListFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    private SwipeRefreshLayout swipeRefreshLayout;
    private ViewGroup llAssessments;

    @Override
    protected int getLayoutView() {
        return R.layout.fragment_assessment_list;
    }

    @Override
    protected void initViews(View view) {
        // Created before the request, since updateData shows or hides it.
        zeroStateView = new ZeroStateView(getBaseActivity(), view, getString(R.string.no_assessment_found), R.drawable.ic_zero_state_assessment);
        llAssessments = view.findViewById(R.id.llAssessments);
        swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        setSwipeTORefreshColor(swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(this);
        // Starts the spinner by hand for the first load, which does not come from a pull.
        swipeRefreshLayout.setRefreshing(true);
        requestAPICall();
    }

    @Override
    public void onRefresh() {
        requestAPICall();
    }

    @Override
    protected void requestAPICall() {
        // Each call builds a new anonymous listener, and its response passes the assessment list
        // to updateData.
        new LmsAPI.Builder<>(APIEndpoint.ASSESSMENT_LIST, AssessmentListResponse.class).setTag(this).setListener(new SMAVolleyListener<AssessmentListResponse>() {
            @Override
            public void onResponse(AssessmentListResponse response) {
                swipeRefreshLayout.setRefreshing(false);
                updateData(response.getAssessment_list());
            }

            @Override
            public void onErrorResponse(VolleyError e) {
                swipeRefreshLayout.setRefreshing(false);
                showShortToast(e);
            }
        }).build().execute();
    }

    @Override
    protected void updateData(Object data) {
        List<Assessment> list = (List<Assessment>) data;
        if (list.isEmpty()) {
            zeroStateView.showZeroStateVisible();
        } else {
            // Clears a zero state left by an earlier empty answer once a refresh finds items.
            hideZeroSate();
        }
        // Emptied first, so a refresh replaces the rows instead of appending them again; an empty
        // answer leaves the container blank.
        llAssessments.removeAllViews();
        // "0.##" drops trailing zeros and keeps at most two decimals: 7.0 shows as 7, 7.5 as 7.5
        // and 7.456 as 7.46.
        DecimalFormat score = new DecimalFormat("0.##");
        for (Assessment item : list) {
            // Inflated against the container for its layout params but not attached; addView
            // attaches it. A status equal to SUBMITTED (1) shows score over maximum, and any other
            // status shows the due text.
            View row = getLayoutInflater().inflate(R.layout.item_assessment, llAssessments, false);
            ((TextView) row.findViewById(R.id.tvTitle)).setText(item.getTitle());
            ((TextView) row.findViewById(R.id.tvCourse)).setText(item.getCourse_name());
            ((TextView) row.findViewById(R.id.tvDate)).setText(getString(R.string.due_on,
                    DateTimeUtil.getTimeAndDateFromTimeStampAssessment(getActivity(), DateTimeUtil.convertINMilliSeconds(item.getDue_date()))));
            ((TextView) row.findViewById(R.id.tvStatus)).setText(item.getStatus() == QuizRecordType.SUBMITTED.getType()
                    ? getString(R.string.status_submitted, score.format(item.getScore()), score.format(item.getMax_score()))
                    : getString(R.string.status_due));
            llAssessments.addView(row);
        }
    }
}
