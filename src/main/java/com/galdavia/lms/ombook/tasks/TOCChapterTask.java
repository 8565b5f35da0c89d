package com.galdavia.lms.ombook.tasks;

import com.galdavia.lms.base.activity.BaseActivity;
import com.galdavia.lms.ombook.listener.OMBookListener;
import com.galdavia.lms.ombook.manager.OMbookManager;

/**
 * Builds the chapter list of a book and hands it to OMBookListener.onTOCChapter. Skeleton: builds
 * nothing yet.
 */
public class TOCChapterTask {

    public TOCChapterTask(BaseActivity activity, OMbookManager manager, OMBookListener listener) {
    }

    public void execute() {
    }
}
