package com.galdavia.lms.home.fragment;

import android.view.View;

import com.galdavia.lms.R;
import com.galdavia.lms.base.fragment.BaseFragment;

/**
 * Picks the course-list filter and returns it as KEY_SELECTED_COURSE_STATUS (ScreenType.COURSE_FILTER). Skeleton: shows nothing yet.
 */
public class CourseFilterFragment extends BaseFragment {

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
