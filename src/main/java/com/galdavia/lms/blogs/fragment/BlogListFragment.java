package com.galdavia.lms.blogs.fragment;

import android.view.View;

import com.galdavia.lms.R;
import com.galdavia.lms.base.fragment.BaseFragment;

/**
 * The blog list (ScreenType.BLOG_LISTING). Skeleton: shows nothing yet.
 */
public class BlogListFragment extends BaseFragment {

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
