package com.galdavia.lms.home.activities;

import com.galdavia.lms.R;
import com.galdavia.lms.base.activity.BaseActivity;

/**
 * Asks for a search text and returns it as KEY_SEARCH_STRING (request 106). Skeleton: shows an
 * empty screen.
 */
public class SearchActivity extends BaseActivity {

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_single_pane;
    }

    @Override
    protected void initViews() {
        setupToolBar(true);
    }

    @Override
    protected void requestAPICall() {
    }

    @Override
    protected void updateData() {
    }

    @Override
    protected void onPermissionGranted() {
    }
}
