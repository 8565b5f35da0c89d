package com.galdavia.lms.home.manager;

import com.galdavia.lms.base.activity.BaseActivity;
import com.galdavia.lms.home.listener.AppStatusListener;

/**
 * Loads and saves the app status settings, then tells the listener. Skeleton: loads nothing yet.
 */
public class AppStatusManager {

    public AppStatusManager(BaseActivity activity) {
    }

    public void init() {
    }

    public void setmAppStatusListenner(boolean isForceRefresh, AppStatusListener listener) {
    }
}
