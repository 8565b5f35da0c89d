/*
 * One instance serves the app. updateTime adds seconds to a chapter's row, marks it unsynced and
 * may sync at once. startUploading runs sync on the main looper for one OMbookManager: first after
 * INITIAL_TIME_SPEND_DELAY seconds, then every TIME_SPEND_DELAY seconds until stopUploading. Each
 * sync posts the unsynced rows and passes the returned times to that manager's saveTimespend,
 * which marks rows synced or keeps larger local counts unsynced.
 */
package com.galdavia.lms.ombook.manager;

import android.os.Handler;
import android.os.Looper;

import com.android.volley.VolleyError;
import com.galdavia.lms.base.activity.BaseActivity;
import com.galdavia.lms.db.Chaptertimespend;
import com.galdavia.lms.db.Course;
import com.galdavia.lms.db.Ombook;
import com.galdavia.lms.db.Ombookpage;
import com.galdavia.lms.ombook.listener.OMBookListener;
import com.galdavia.network.APIEndpoint;
import com.galdavia.network.SMAVolleyListener;
import com.galdavia.network.api.LmsAPI;
import com.galdavia.network.model.response.OmbookResponse;
import com.galdavia.util.DateTimeUtil;
import com.galdavia.util.IPreferenceConstants;
import com.orm.SugarRecord;

import java.util.List;

/**
 * Books seconds on the chapter's Chaptertimespend row; sends unsynced rows to UPDATE_CONTENT_ACCESS
 * at once when asked, else every few minutes while uploading runs.
 */
public class TimeSpendManager {
    private static TimeSpendManager instance;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * The manager the repeating upload works for. Clearing it ends the loop at its next run.
     */
    private OMbookManager uploading;
    private final Runnable upload = new Runnable() {
        @Override
        public void run() {
            if (uploading != null) {
                sync(uploading, null, false, uploading.listener);
                // The runnable reposts itself. startUploading and stopUploading remove pending
                // posts so only one loop runs.
                handler.postDelayed(this, IPreferenceConstants.TIME_SPEND_DELAY * 1000);
            }
        }
    };

    public static synchronized TimeSpendManager getInstance() {
        if (instance == null)
            instance = new TimeSpendManager();
        return instance;
    }

    public void setOMBookStartedOn(Ombook ombook, Course course) {
        // Only the first call sets a start time; a value of 0 means not started, and a null book
        // is ignored.
        if (ombook != null && ombook.getStartedon() == 0) {
            ombook.setStartedon(DateTimeUtil.getCurrentLocalTimeInMilliSecond());
            ombook.save();
        }
    }

    public void completeOMBook(BaseActivity activity, Course course, Ombook ombook, OMbookManager manager, OMBookListener listener) {
        // Asks for course completion even with no unsynced rows, because completeCourse bypasses
        // the empty check in sync.
        sync(manager, null, true, listener);
    }

    public void startUploading(Ombook ombook, Course course, OMbookManager manager) {
        uploading = manager;
        // Removing before posting keeps one pending upload when startUploading is called again for
        // another manager.
        handler.removeCallbacks(upload);
        handler.postDelayed(upload, IPreferenceConstants.INITIAL_TIME_SPEND_DELAY * 1000);
    }

    public void stopUploading() {
        uploading = null;
        handler.removeCallbacks(upload);
    }

    /**
     * callSyncNow (complete module) also asks the server to complete the chapter cid.
     */
    public void updateTime(BaseActivity activity, String cid, Course course, Ombook ombook, long spendTime, long lastSynced, OMbookManager manager,
                           Ombookpage page, boolean callSyncNow, boolean apiCallImmediate, OMBookListener listener) {
        Chaptertimespend row = manager.getChaptertimespend(cid, true);
        // Seconds accumulate on the stored row, or on a new row when the chapter has none. Saving
        // it unsynced makes the next sync send it.
        row.setTimespend(row.getTimespend() + spendTime);
        row.setSynced(false);
        row.save();
        // Without either flag, the seconds wait for the timed upload.
        if (callSyncNow || apiCallImmediate)
            sync(manager, callSyncNow ? cid : null, false, listener);
    }

    /**
     * Sends each unsynced chapter's seconds as chap_<cid>. A completed chapter, or a complete
     * module request, reloads the book.
     */
    private void sync(final OMbookManager manager, final String completeCid, final boolean completeCourse, final OMBookListener listener) {
        LmsAPI.Builder<OmbookResponse> builder = new LmsAPI.Builder<>(APIEndpoint.UPDATE_CONTENT_ACCESS, OmbookResponse.class).setPost()
                .setParam("course_id", manager.courseId).setParam("ombook_id", manager.omBookId);
        // All unsynced rows of this book are read when the request is built, not when it is
        // answered.
        List<Chaptertimespend> rows = SugarRecord.find(Chaptertimespend.class, "ombookid = ? and synced = 0", "" + manager.omBookId);
        // With nothing to send and no completion asked, no request is made.
        if (rows.isEmpty() && completeCid == null && !completeCourse)
            return;
        for (Chaptertimespend row : rows)
            builder.setParam(IPreferenceConstants.KEY_TIME_SPEND_MAP_CHAP + row.getCid(), row.getTimespend());
        if (completeCid != null)
            builder.setParam("complete_module", completeCid);
        if (completeCourse)
            builder.setParam("complete_course", 1);
        builder.setListener(new SMAVolleyListener<OmbookResponse>() {
            @Override
            public void onResponse(OmbookResponse response) {
                // Rows are merged only when status is 1, and are merged even with no listener.
                boolean completed = response.getStatus() == 1 && manager.saveTimespend(response.getTimespend());
                if (listener == null)
                    return;
                // Only one callback fires, in order: an error first, then course completion, then
                // a reload for a completed chapter or a module request.
                if (response.getStatus() != 1)
                    listener.onError(response.getError_description());
                else if (completeCourse && response.isCourse_completed())
                    listener.onCourseComplete();
                else if (completed || completeCid != null)
                    listener.onReloadOMBook();
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                if (listener != null)
                    listener.onError(error);
            }
        }).build().execute();
    }
}
