package com.galdavia.lms.blogs.fragment;

import android.view.View;

import com.galdavia.lms.R;
import com.galdavia.lms.base.fragment.BaseFragment;

/**
 * One blog, by KEY_ID (ScreenType.BLOG_DETAILS). Skeleton: shows nothing yet.
 */
public class BlogDetailFragment extends BaseFragment {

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
