/*
 * doInBackground reads the manager's chapters, ordered by cno, on a worker thread. onPostExecute
 * then delivers the list to the listener on the main thread. As an AsyncTask, each instance can be
 * executed once, so a fresh task is needed for each read.
 */
package com.galdavia.lms.ombook.tasks;

import android.os.AsyncTask;

import com.galdavia.lms.base.activity.BaseActivity;
import com.galdavia.lms.db.Ombookchapter;
import com.galdavia.lms.ombook.listener.OMBookListener;
import com.galdavia.lms.ombook.manager.OMbookManager;

import java.util.List;

/**
 * Reads the book's chapters off the main thread and hands them to OMBookListener.onTOCChapter.
 */
public class TOCChapterTask extends AsyncTask<Void, Void, List<Ombookchapter>> {
    private final OMbookManager manager;
    private final OMBookListener listener;

    public TOCChapterTask(BaseActivity activity, OMbookManager manager, OMBookListener listener) {
        this.manager = manager;
        this.listener = listener;
    }

    @Override
    protected List<Ombookchapter> doInBackground(Void... voids) {
        return manager.getOmBookChapters();
    }

    @Override
    protected void onPostExecute(List<Ombookchapter> list) {
        // The listener is called unconditionally, so it must be non-null.
        listener.onTOCChapter(list);
    }
}
