package com.galdavia.lms.login;

import com.galdavia.lms.R;
import com.galdavia.lms.base.activity.BaseActivity;

/**
 * Asks for the academy's access code and looks the academy up. Skeleton: shows an empty screen.
 */
public class DomainActivity extends BaseActivity {

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_single_pane;
    }

    @Override
    protected void initViews() {
        setupToolBar(false);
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
