package com.galdavia.lms.ombook.listener;

import com.galdavia.lms.db.Ombookchapter;

/**
 * Page fragments report module and course completion to the book screen.
 */
public interface ModuleCompletionListener {
    void onClickCompleteModule(Ombookchapter chapter);

    void onClickCourseComplete();

    void onClickIncompleteModule(Ombookchapter chapter);

    void onJavaScriptClickCompleteModule(String chapterId);
}
