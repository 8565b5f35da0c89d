package com.galdavia.lms.Notification.activity;

import androidx.fragment.app.Fragment;

import com.galdavia.lms.base.activity.SinglePaneActivity;

/**
 * The user's notifications. Skeleton: shows an empty screen.
 */
public class NotificationActivity extends SinglePaneActivity {

    @Override
    public Fragment createFragment() {
        return new Fragment();
    }
}
