package com.galdavia.lms.ombook.fragment;

import android.view.View;

import com.galdavia.lms.R;
import com.galdavia.lms.base.fragment.OMBookPageBaseFragment;

/**
 * Generic book page (also the annotation part of a practice page). Skeleton: shows nothing yet.
 */
public class DefaultFragment extends OMBookPageBaseFragment {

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
