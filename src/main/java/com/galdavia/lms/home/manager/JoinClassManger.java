package com.galdavia.lms.home.manager;

import com.galdavia.lms.base.activity.BaseActivity;

/**
 * Joins the live class of a schedule. Skeleton: does nothing yet.
 */
public class JoinClassManger {

    public JoinClassManger(BaseActivity activity, int scheduleId) {
    }

    public void joinClass() {
    }
}
