package com.galdavia.lms.offline.listener;

import com.galdavia.lms.db.Ombookchapter;

/**
 * Offline actions on a book chapter, and the end of a delete.
 */
public interface OfflineOMBookListener {
    void deleteChapter(Ombookchapter chapter);

    void downloadChapter(Ombookchapter chapter);

    void onSuccessDeleteChapter();
}
