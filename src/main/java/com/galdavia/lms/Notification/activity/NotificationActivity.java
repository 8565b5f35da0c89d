package com.galdavia.lms.Notification.activity;

import androidx.fragment.app.Fragment;

import com.galdavia.lms.Notification.fragment.NotificationListFragment;
import com.galdavia.lms.base.activity.SinglePaneActivity;

/**
 * The user's notifications, opened from the bell of the courses tab.
 */
public class NotificationActivity extends SinglePaneActivity {

    @Override
    public Fragment createFragment() {
        return new NotificationListFragment();
    }
}
