/*
 * Screen where the user enters an academy access code. Tapping proceed looks the code up through
 * SchoolManager, which opens the login screen on success and shows failures in the zero-state
 * container.
 */
package com.galdavia.lms.login;

import android.widget.EditText;

import com.galdavia.lms.R;
import com.galdavia.lms.base.activity.BaseActivity;
import com.galdavia.lms.login.manager.SchoolManager;

/**
 * Asks for the academy's access code, looks the academy up and opens its login screen.
 */
public class DomainActivity extends BaseActivity {

    private EditText etAccessCode;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_domain;
    }

    @Override
    protected void initViews() {
        etAccessCode = findViewById(R.id.input_access_code);
        findViewById(R.id.btnProceed).setOnClickListener(v -> requestAPICall());
    }

    @Override
    protected void requestAPICall() {
        // A new SchoolManager is built on each tap from the trimmed input, so every tap sends a
        // fresh lookup.
        new SchoolManager(this, etAccessCode.getText().toString().trim(), true, findViewById(R.id.rlZeroStateContainer)).init();
    }

    @Override
    protected void updateData() {
    }

    @Override
    protected void onPermissionGranted() {
    }
}
