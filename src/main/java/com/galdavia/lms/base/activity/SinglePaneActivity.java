package com.galdavia.lms.base.activity;

import androidx.fragment.app.Fragment;

import com.galdavia.lms.R;

/**
 * A screen that hosts one fragment, the one createFragment() picks, under a toolbar with an up
 * arrow.
 */
public abstract class SinglePaneActivity extends BaseActivity {

    public abstract Fragment createFragment();

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_single_pane;
    }

    @Override
    protected void initViews() {
        setupToolBar(true);
        if (getSupportFragmentManager().findFragmentById(R.id.fragmentContainer) == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.fragmentContainer, createFragment()).commit();
        }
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
