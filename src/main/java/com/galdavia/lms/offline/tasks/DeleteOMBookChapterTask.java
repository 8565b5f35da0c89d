/*
 * Removes one chapter's offline copy off the main thread. doInBackground deletes the chapter's
 * folder and then clears its stored flag, and onPostExecute tells the listener only after both
 * steps are done.
 */
package com.galdavia.lms.offline.tasks;

import android.os.AsyncTask;

import com.galdavia.lms.base.activity.BaseActivity;
import com.galdavia.lms.base.utils.DeviceStorage;
import com.galdavia.lms.db.Ombookchapter;
import com.galdavia.lms.offline.listener.OfflineOMBookListener;
import com.orm.SugarRecord;

/**
 * Deletes a chapter's downloaded files (its pages' voice-overs then play from their addresses
 * again) and its stored mark, then calls onSuccessDeleteChapter.
 */
public class DeleteOMBookChapterTask extends AsyncTask<Void, Void, Void> {
    private final BaseActivity activity;
    private final Ombookchapter chapter;
    private final OfflineOMBookListener listener;

    public DeleteOMBookChapterTask(BaseActivity activity, Ombookchapter chapter, OfflineOMBookListener listener) {
        this.activity = activity;
        this.chapter = chapter;
        this.listener = listener;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        // The folder is keyed by the same book id and chapter id pair that the update below
        // matches, so the files and the flag are cleared for the same chapter.
        DeviceStorage.recursiveRemove(DeviceStorage.getOfflineOMBookDir(activity, chapter.getOmbookid(), chapter.getCid()));
        // The book id is turned into text because executeQuery takes its arguments as strings.
        SugarRecord.executeQuery("update OMBOOKCHAPTER set OFFLINE = 0 where OMBOOKID = ? and CID = ?", "" + chapter.getOmbookid(), chapter.getCid());
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        // AsyncTask runs this on the main thread, so the listener may update views.
        listener.onSuccessDeleteChapter();
    }
}
