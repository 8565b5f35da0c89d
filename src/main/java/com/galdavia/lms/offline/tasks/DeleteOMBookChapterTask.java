package com.galdavia.lms.offline.tasks;

import com.galdavia.lms.base.activity.BaseActivity;
import com.galdavia.lms.db.Ombookchapter;
import com.galdavia.lms.offline.listener.OfflineOMBookListener;

/**
 * Deletes a chapter's downloaded content, then calls onSuccessDeleteChapter. Skeleton: deletes
 * nothing yet.
 */
public class DeleteOMBookChapterTask {

    public DeleteOMBookChapterTask(BaseActivity activity, Ombookchapter chapter, OfflineOMBookListener listener) {
    }

    public void execute() {
    }
}
