package com.galdavia.lms.ombook.manager;

import com.galdavia.lms.base.activity.BaseActivity;
import com.galdavia.lms.db.Course;
import com.galdavia.lms.db.Ombook;
import com.galdavia.lms.db.Ombookpage;
import com.galdavia.lms.ombook.listener.OMBookListener;

/**
 * Books and uploads the time spent on book pages. Skeleton: books nothing yet.
 */
public class TimeSpendManager {
    private static TimeSpendManager instance;

    public static synchronized TimeSpendManager getInstance() {
        if (instance == null)
            instance = new TimeSpendManager();
        return instance;
    }

    public void setOMBookStartedOn(Ombook ombook, Course course) {
    }

    public void completeOMBook(BaseActivity activity, Course course, Ombook ombook, OMbookManager manager, OMBookListener listener) {
    }

    public void startUploading(Ombook ombook, Course course, OMbookManager manager) {
    }

    public void stopUploading() {
    }

    public void updateTime(BaseActivity activity, String cid, Course course, Ombook ombook, long spendTime, long lastSynced, OMbookManager manager,
                           Ombookpage page, boolean callSyncNow, boolean apiCallImmediate, OMBookListener listener) {
    }
}
