/*
 * Implemented by the book screen. OMbookManager reports loaded pages, load errors, course removal
 * and lost access through it. TOCChapterTask delivers chapters. TimeSpendManager reports sync
 * errors, reloads and course completion.
 */
package com.galdavia.lms.ombook.listener;

import com.android.volley.VolleyError;
import com.galdavia.lms.db.Ombookchapter;
import com.galdavia.lms.db.Ombookpage;

import java.util.List;

/**
 * Callbacks of OMbookManager, TOCChapterTask and TimeSpendManager.
 */
public interface OMBookListener {
    void onSuccess(List<Ombookpage> list);

    void onError(String message);

    void onError(VolleyError error);

    void onTOCChapter(List<Ombookchapter> chapters);

    void onTOCPages(List<Ombookpage> pages);

    /**
     * Sent after a sync marks a chapter completed or answers a complete-module request.
     */
    void onReloadOMBook();

    void onCourseComplete();

    void onContentDisabled();

    void onCourseRemoved(String message);
}
