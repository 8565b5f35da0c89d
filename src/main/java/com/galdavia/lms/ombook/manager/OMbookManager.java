package com.galdavia.lms.ombook.manager;

import com.galdavia.lms.base.activity.BaseActivity;
import com.galdavia.lms.db.Chaptertimespend;
import com.galdavia.lms.db.Ombook;
import com.galdavia.lms.db.Ombookchapter;
import com.galdavia.lms.db.Ombookpage;
import com.galdavia.lms.ombook.listener.OMBookListener;

import java.util.List;

/**
 * Loads one book's chapters and pages and reports them through OMBookListener (may be null).
 * Skeleton: loads nothing yet.
 */
public class OMbookManager {

    public OMbookManager(BaseActivity activity, int courseId, int gradeId, int omBookId, int subCourseId, int omBookVersion, OMBookListener listener) {
    }

    public void init(boolean forceRefresh) {
    }

    public boolean isRefreshing() {
        return false;
    }

    public void reloadOmBook() {
    }

    public Ombook getOmbook() {
        return null;
    }

    public static Ombook getOmBook(Ombook ombook) {
        return ombook;
    }

    public Ombookchapter getOmBookChapter(String cid) {
        return null;
    }

    public Ombookchapter getNextChapter(int cno) {
        return null;
    }

    public PageNumber getPageNumber(Ombookpage page) {
        return new PageNumber(0);
    }

    public int getTotalPages() {
        return 0;
    }

    public int getLastAccessPage(List<Ombookpage> pages) {
        return 0;
    }

    public void updateLastAcces(String cid, String pid) {
    }

    public Chaptertimespend getChaptertimespend(String chapterId, boolean create) {
        return null;
    }

    /**
     * Position of a page as shown to the user.
     */
    public static class PageNumber {
        private final int displayPageIndex;

        public PageNumber(int displayPageIndex) {
            this.displayPageIndex = displayPageIndex;
        }

        public int getDisplayPageIndex() {
            return displayPageIndex;
        }
    }
}
