package com.galdavia.lms.home.fragment;

import android.view.View;

import com.galdavia.lms.R;
import com.galdavia.lms.base.fragment.BaseFragment;

/**
 * Upcoming classes, only today's with IS_FILTERED (ScreenType.COURSE_SCHEDULE). Skeleton: shows nothing yet.
 */
public class CoursesScheduleListFragment extends BaseFragment {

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
