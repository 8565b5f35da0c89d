package com.galdavia.lms.home.fragment;

import android.view.View;

import com.galdavia.lms.R;
import com.galdavia.lms.base.fragment.BaseFragment;

/**
 * A course and its books (ScreenType.COURSE_DETAIL and MULTIPLE_OMBOOK). Skeleton: shows nothing yet.
 */
public class CourseDetailFragment extends BaseFragment {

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
