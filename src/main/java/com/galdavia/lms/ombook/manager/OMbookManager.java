/*
 * Book data flows through init, which either serves the stored rows or posts an OMBOOK request.
 * That request ends in save, then saveTimespend, then reloadOmBook. reloadOmBook rebuilds the
 * in-memory pages list, which getPageNumber and getTotalPages read until the next reload. Every
 * query is keyed by omBookId, which save may replace with the server's id. TimeSpendManager uses
 * the package-visible courseId, omBookId, listener and saveTimespend to send time and merge the
 * server's answer back into the same rows.
 */
package com.galdavia.lms.ombook.manager;

import com.android.volley.VolleyError;
import com.galdavia.lms.base.activity.BaseActivity;
import com.galdavia.lms.db.Chaptertimespend;
import com.galdavia.lms.db.Course;
import com.galdavia.lms.db.Ombook;
import com.galdavia.lms.db.Ombookchapter;
import com.galdavia.lms.db.Ombookpage;
import com.galdavia.lms.ombook.listener.OMBookListener;
import com.galdavia.network.APIEndpoint;
import com.galdavia.network.SMAVolleyListener;
import com.galdavia.network.api.LmsAPI;
import com.galdavia.network.model.response.OmbookResponse;
import com.orm.SugarRecord;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads one book from OMBOOK into the Ombook, Ombookchapter, Ombookpage and Chaptertimespend rows
 * and serves it from them afterwards. Reports through OMBookListener, which may be null.
 */
public class OMbookManager {
    final int courseId;
    /**
     * Not final because save overwrites it with the book id the server returns. Later queries and
     * TimeSpendManager's requests use the new value.
     */
    int omBookId;
    private final int gradeId;
    private final int subCourseId;
    final OMBookListener listener;
    /**
     * True while an OMBOOK request is pending. Both callbacks clear it, so after either answer a
     * later init can request again.
     */
    private boolean refreshing;
    /**
     * Filled by reloadOmBook in chapter cno order, then page pno order. It stays empty until the
     * first reload, so getPageNumber returns 0 and getTotalPages returns 0 before then.
     */
    private List<Ombookpage> pages = new ArrayList<>();

    public OMbookManager(BaseActivity activity, int courseId, int gradeId, int omBookId, int subCourseId, int omBookVersion, OMBookListener listener) {
        this.courseId = courseId;
        this.gradeId = gradeId;
        this.omBookId = omBookId;
        this.subCourseId = subCourseId;
        this.listener = listener;
    }

    /**
     * Serves the stored book, else (or with forceRefresh) loads it; one load at a time.
     */
    public void init(boolean forceRefresh) {
        // Without forceRefresh, a stored book is served from the database with no request.
        if (!forceRefresh && getOmbook() != null) {
            reloadOmBook();
            return;
        }
        // A second call while loading returns at once. The pending response's reloadOmBook then
        // reports to the same listener.
        if (refreshing)
            return;
        refreshing = true;
        new LmsAPI.Builder<>(APIEndpoint.OMBOOK, OmbookResponse.class).setPost().setParam("course_id", courseId).setParam("ombook_id", omBookId).setListener(new SMAVolleyListener<OmbookResponse>() {
                    @Override
                    public void onResponse(OmbookResponse response) {
                        refreshing = false;
                        save(response);
                    }

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        refreshing = false;
                        listener.onError(error);
                    }
                }).build().execute();
    }

    /**
     * Access goes onto the stored course, which onContentDisabled reads. Stored rows keep their
     * last page, start time and offline files.
     */
    private void save(OmbookResponse response) {
        // Removal is checked before status, so a removed course reports onCourseRemoved even if
        // the status is not 1.
        if (response.isCourse_removed()) {
            listener.onCourseRemoved(response.getError_description());
            return;
        }
        if (response.getStatus() != 1) {
            listener.onError(response.getError_description());
            return;
        }
        // The access flags go onto every stored Course row with this courseId before the access
        // check. So even a no-access answer is saved.
        for (Course course : SugarRecord.find(Course.class, "courseid = ?", "" + courseId)) {
            course.setHas_access(response.isHas_access());
            course.setAccess_info(response.getAccess_info());
            course.save();
        }
        if (!response.isHas_access()) {
            listener.onContentDisabled();
            return;
        }
        Ombook book = response.getOmbook();
        // The server's book id is taken first, so getOmbook below looks up the row of the returned
        // book.
        omBookId = book.getOmbookid();
        Ombook stored = getOmbook();
        if (stored != null) {
            // Reusing the stored row id makes book.save update that row rather than insert a
            // second row for the same book.
            book.setId(stored.getId());
            book.setLastcid(stored.getLastcid());
            book.setLastpid(stored.getLastpid());
            book.setStartedon(stored.getStartedon());
        }
        book.setCourseid(courseId);
        book.setGradeid(gradeId);
        book.setSubcourseid(subCourseId);
        book.save();
        for (Ombookchapter chapter : response.getChapters()) {
            // Chapters are matched by cid under the new omBookId. Keeping the old id makes save
            // update in place.
            Ombookchapter old = getOmBookChapter(chapter.getCid());
            if (old != null) {
                chapter.setId(old.getId());
                chapter.setOffline(old.isOffline());
            }
            chapter.setOmbookid(omBookId);
            chapter.save();
        }
        for (Ombookpage page : response.getPages()) {
            Ombookpage old = Ombookpage.getPage(page);
            // The stored row's id and offline voice are carried over only when getPage returns an
            // object other than the page passed in.
            if (old != page) {
                page.setId(old.getId());
                page.setOfflinevoice(old.getOfflinevoice());
            }
            page.setOmbookid(omBookId);
            page.save();
        }
        // Time rows are merged before reloadOmBook, so the listener's onSuccess comes after all
        // rows are saved.
        saveTimespend(response.getTimespend());
        reloadOmBook();
    }

    /**
     * A row stays unsynced while it holds more seconds than the server. True when a chapter
     * became completed.
     */
    boolean saveTimespend(List<Chaptertimespend> list) {
        boolean completed = false;
        for (Chaptertimespend answer : list) {
            Chaptertimespend row = getChaptertimespend(answer.getCid(), true);
            // The local row counts as synced only if the server holds at least as many seconds,
            // and the larger value is kept. Example: local 120 and server 90 leaves 120 and
            // unsynced, so the next sync resends it. Local 60 and server 90 gives 90 and synced.
            row.setSynced(row.getTimespend() <= answer.getTimespend());
            row.setTimespend(Math.max(row.getTimespend(), answer.getTimespend()));
            row.setMcc_time(answer.getMcc_time());
            row.setCompleted(answer.isCompleted());
            row.setPendingevaluation(answer.isPendingevaluation());
            row.save();
            Ombookchapter chapter = getOmBookChapter(answer.getCid());
            // A chapter is touched only when its flags change, and a missing chapter row is
            // skipped. So the result is true only when a stored chapter changes to completed in
            // this call.
            if (chapter != null && (chapter.isCompleted() != answer.isCompleted() || chapter.isPendingevaluation() != answer.isPendingevaluation())) {
                completed |= answer.isCompleted();
                chapter.setCompleted(answer.isCompleted());
                chapter.setPendingevaluation(answer.isPendingevaluation());
                chapter.save();
            }
        }
        return completed;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public void reloadOmBook() {
        // A new list is built each time, so a list handed to an earlier onSuccess is not changed
        // by this reload.
        pages = new ArrayList<>();
        for (Ombookchapter chapter : getOmBookChapters())
            pages.addAll(SugarRecord.find(Ombookpage.class, "ombookid = ? and cid = ?", new String[]{"" + omBookId, chapter.getCid()}, null, "pno", null));
        // The listener may be null here, so a reload without one only rebuilds the page list.
        if (listener != null)
            listener.onSuccess(pages);
    }

    public Ombook getOmbook() {
        return first(SugarRecord.find(Ombook.class, "ombookid = ?", "" + omBookId));
    }

    private static <T> T first(List<T> list) {
        // Used by every single-row lookup below to give null rather than fail on no match.
        return list.isEmpty() ? null : list.get(0);
    }

    /**
     * The stored copy of the book, else the book passed in.
     */
    public static Ombook getOmBook(Ombook ombook) {
        // A null book gives null. An unstored book is returned as passed.
        if (ombook == null)
            return null;
        Ombook stored = first(SugarRecord.find(Ombook.class, "ombookid = ?", "" + ombook.getOmbookid()));
        return stored == null ? ombook : stored;
    }

    public List<Ombookchapter> getOmBookChapters() {
        return SugarRecord.find(Ombookchapter.class, "ombookid = ?", new String[]{"" + omBookId}, null, "cno", null);
    }

    public Ombookchapter getOmBookChapter(String cid) {
        return first(SugarRecord.find(Ombookchapter.class, "ombookid = ? and cid = ?", "" + omBookId, cid));
    }

    public Ombookchapter getNextChapter(int cno) {
        // Limit "1" with order by cno gives the chapter that directly follows. It is null when cno
        // is the last chapter.
        return first(SugarRecord.find(Ombookchapter.class, "ombookid = ? and cno > ?", new String[]{"" + omBookId, "" + cno}, null, "cno", "1"));
    }

    /**
     * The page's place in the pages last served, counted from 1.
     */
    public PageNumber getPageNumber(Ombookpage page) {
        // A linear search by pid. Example: pages a, b, c and page b give index 1, shown as 2. A
        // pid that is not found gives 0.
        int index = 0;
        while (index < pages.size() && !pages.get(index).getPid().equals(page.getPid()))
            index++;
        return new PageNumber(index < pages.size() ? index + 1 : 0);
    }

    public int getTotalPages() {
        return pages.size();
    }

    public int getLastAccessPage(List<Ombookpage> pages) {
        Ombook book = getOmbook();
        // Unlike getPageNumber, this returns a 0-based index into the list passed in. It is 0 both
        // for the first page and when there is no stored book or no match.
        for (int i = 0; book != null && i < pages.size(); i++)
            if (pages.get(i).getPid().equals(book.getLastpid()))
                return i;
        return 0;
    }

    public void updateLastAcces(String cid, String pid) {
        Ombook book = getOmbook();
        // With no stored book, the last position is not recorded.
        if (book != null) {
            book.setLastcid(cid);
            book.setLastpid(pid);
            book.save();
        }
    }

    /**
     * With create, a new unsaved row when none is stored.
     */
    public Chaptertimespend getChaptertimespend(String chapterId, boolean create) {
        Chaptertimespend row = first(SugarRecord.find(Chaptertimespend.class, "ombookid = ? and cid = ?", "" + omBookId, chapterId));
        // Without create, a missing row gives null.
        if (row != null || !create)
            return row;
        // The new row is not saved here. saveTimespend and TimeSpendManager.updateTime save it
        // after setting its seconds.
        row = new Chaptertimespend();
        row.setCourseid(courseId);
        row.setOmbookid(omBookId);
        row.setCid(chapterId);
        return row;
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
