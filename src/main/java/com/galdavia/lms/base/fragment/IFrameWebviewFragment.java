package com.galdavia.lms.base.fragment;

import android.view.View;

import com.galdavia.lms.R;
import com.galdavia.lms.base.fragment.BaseFragment;

/**
 * Plays a class recording in a web view (ScreenType.CLASS_RECORDINGS_PLAY). Skeleton: shows nothing yet.
 */
public class IFrameWebviewFragment extends BaseFragment {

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
