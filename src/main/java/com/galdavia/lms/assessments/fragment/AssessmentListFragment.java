package com.galdavia.lms.assessments.fragment;

import android.view.View;

import com.galdavia.lms.R;
import com.galdavia.lms.base.fragment.BaseFragment;

/**
 * The user's assessments, the home assessment tab. Skeleton: shows nothing yet.
 */
public class AssessmentListFragment extends BaseFragment {

    @Override
    protected int getLayoutView() {
        return R.layout.fragment_list;
    }

    @Override
    protected void initViews(View view) {
    }

    @Override
    protected void requestAPICall() {
    }

    @Override
    protected void updateData(Object data) {
    }
}
