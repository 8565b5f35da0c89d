/*
 * Robolectric tests for the book reader's tools: the chapter list, offline storage of a chapter,
 * the annotation and teacher-notes menu, the table of contents used as an entry point, and class
 * recordings. Each test starts its own stub server, sets the `offlineombook` flag on one academy
 * record, signs in, and stops the server afterwards. Screens are launched through `open`, which
 * saves a minimal `Course` and passes the same extras the app passes. The `find` helpers locate
 * views by their exact text, and `voiceOf` reads back the voice-over location stored for a page.
 */
package com.galdavia.lms.ombook;

import static com.galdavia.lms.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.galdavia.lms.R;
import com.galdavia.lms.TestSupport;
import com.galdavia.lms.base.enums.ScreenType;
import com.galdavia.lms.base.utils.DeviceStorage;
import com.galdavia.lms.db.Course;
import com.galdavia.lms.db.Courseschedule;
import com.galdavia.lms.db.Ombookpage;
import com.galdavia.lms.home.activities.CourseActivity;
import com.galdavia.lms.offline.service.OfflineDownloadService;
import com.galdavia.lms.ombook.activity.OmbookActivity;
import com.galdavia.network.model.response.KeyPair;
import com.galdavia.network.model.response.UserCoursesResponse.CourseRes.CourseOmbookRes;
import com.galdavia.stubserver.StubServer;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BookToolsTest {
    private StubServer server;

    @Before
    public void signIn() throws Exception {
        server = TestSupport.startServer();
        // The academy record matched by access code 3008 gets `offlineombook` = 1 before sign-in,
        // so the signed-in session already sees that value; the offline download test depends on
        // it.
        server.find("academies", "accesscode", "3008").put("offlineombook", 1);
        TestSupport.signIn(server, "student@demo.test");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void theChaptersListOpensAPageOfAnotherChapter() throws Exception {
        // `reader` returns only once the counter reads "1/7", so page p111 is confirmed as the
        // first of seven pages before the menu is used.
        Activity reader = reader("c11", "p111", "1/7");
        shadowOf(reader).clickMenuItem(R.id.menu_chapters);
        // Clicking the menu item only records the intent under Robolectric; the test builds
        // `OmbookActivity` from that intent itself so the chapter list gets exactly the extras the
        // reader sent.
        Intent request = shadowOf(reader).getNextStartedActivity();
        Activity toc = Robolectric.buildActivity(OmbookActivity.class, request).setup().get();
        assertTrue(waitFor(() -> find(toc, "The E minor chord") != null));
        // The row of the chapter holding the current page, "Welcome", is drawn in the accent
        // colour.
        assertEquals(toc.getColor(R.color.colorAccent), find(toc, "Welcome").getCurrentTextColor());
        find(toc, "The E minor chord").performClick();
        assertTrue(toc.isFinishing());
        // Robolectric does not deliver activity results by itself, so the list's result code and
        // intent are fed back into the reader; only then does the reader move to page 3/7.
        shadowOf(reader).receiveResult(request, shadowOf(toc).getResultCode(), shadowOf(toc).getResultIntent());
        assertTrue(waitFor(() -> counter(reader).equals("3/7")));
    }

    @Test
    public void aChapterIsStoredForOfflineThenDeleted() throws Exception {
        Activity toc = open(ScreenType.TOC, 12, 1002, false);
        assertTrue(waitFor(() -> find(toc, "Week 2: Numbers") != null));
        // Each chapter title sits directly inside its row, so its parent is the row in which
        // `tvStatus` and `tvOffline` are looked up.
        View locked = (View) find(toc, "Week 2: Numbers").getParent();
        assertEquals("Locked", ((TextView) locked.findViewById(R.id.tvStatus)).getText().toString());
        assertEquals(View.GONE, locked.findViewById(R.id.tvOffline).getVisibility());
        TextView action = ((View) find(toc, "Week 1: Greetings").getParent()).findViewById(R.id.tvOffline);
        action.performClick();
        // The click only records a service start; the service is then created and given that
        // intent by hand, with flags 0 and start id 1, so the download actually runs.
        Intent download = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        Robolectric.buildService(OfflineDownloadService.class, download).create().startCommand(0, 1);
        // The directory expected for chapter c21 of book 1002, which is checked again after
        // deletion.
        File dir = DeviceStorage.getOfflineOMBookDir(toc, 1002, "c21");
        assertTrue(waitFor(() -> action.getText().toString().equals("Delete")));
        // The stored file holds exactly the bytes the stub server serves for p211, and `voiceOf`
        // now resolves to that local file.
        assertEquals("voice-over of p211", new String(Files.readAllBytes(new File(dir, "p211.mp3").toPath())));
        assertEquals(new File(dir, "p211.mp3").getPath(), voiceOf("p211"));

        // A second click on the same action deletes the chapter, which removes the directory and
        // makes the voice-over resolve to the server path again.
        action.performClick();
        assertTrue(waitFor(() -> action.getText().toString().equals("Download")));
        assertFalse(dir.exists());
        assertEquals("/media/ombook/hola.mp3", voiceOf("p211"));
    }

    @Test
    public void theBookMenuShowsTheAnnotationAndTheTeachersNotes() throws Exception {
        Activity reader = reader("c11", "p111", "1/7");
        // Page p111 has no annotation, so the annotation item stays hidden.
        assertFalse(shadowOf(reader).getOptionsMenu().findItem(R.id.menu_annotation).isVisible());
        shadowOf(reader).clickMenuItem(R.id.menu_teacher_notes);
        Activity notes = TestSupport.next(reader);
        WebView web = notes.findViewById(R.id.webview);
        // The notes screen's content is loaded later, so the test waits for `loadDataWithBaseURL`
        // to be recorded before checking its text.
        assertTrue(waitFor(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null));
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("Check each learner's hand position"));

        // Page p131 of chapter c13, the fifth of seven, does carry an annotation, and its text is
        // shown in a `MaterialDialog`.
        Activity annotated = reader("c13", "p131", "5/7");
        shadowOf(annotated).clickMenuItem(R.id.menu_annotation);
        assertEquals("Count 1 2 3 4 out loud.", ((MaterialDialog) ShadowDialog.getLatestDialog()).getContentView().getText().toString());
    }

    @Test
    public void aTocAsEntryPointReopensTheBookAtThePagePicked() throws Exception {
        // With `isStart` true, picking a page starts a new `OMBOOK` screen that carries the chosen
        // page and finishes the list, instead of returning a result as in the first test.
        Activity toc = open(ScreenType.TOC, 11, 1001, true);
        assertTrue(waitFor(() -> find(toc, "Strumming") != null));
        find(toc, "Strumming").performClick();
        Intent book = shadowOf(toc).getNextStartedActivity();
        assertEquals(ScreenType.OMBOOK.getType(), book.getIntExtra("SCREEN_TYPE", 0));
        assertEquals("p131", ((Ombookpage) book.getSerializableExtra("KEY_OMBOOKPAGE")).getPid());
        assertTrue(toc.isFinishing());
    }

    @Test
    public void aCourseWithPastClassesOpensTheirRecordings() throws Exception {
        Courseschedule past = new Courseschedule();
        past.setCourseid(11);
        // 86,400,000 ms is one day, so the saved schedule for course 11 ended a day ago and counts
        // as a past class.
        past.setEndtime(System.currentTimeMillis() - 86_400_000L);
        past.save();
        Activity detail = open(ScreenType.COURSE_DETAIL, 11, 1001, false);
        // The detail screen stays open so that its "Class recordings" entry can be tapped.
        assertFalse(detail.isFinishing());
        find(detail, "Class recordings").performClick();
        Activity list = TestSupport.next(detail);
        assertTrue(waitFor(() -> find(list, "Morning Batch, 2nd class") != null));
        find(list, "Morning Batch, 2nd class").performClick();
        Activity play = TestSupport.next(list);
        assertEquals("https://player.vimeo.com/video/76979871", shadowOf((WebView) play.findViewById(R.id.webview)).getLastLoadedUrl());

        // Course 12 has no saved schedule here, and its recordings screen shows a toast instead of
        // a list.
        open(ScreenType.CLASS_RECORDINGS, 12, 1002, false);
        assertTrue(waitFor(() -> "No recordings yet".equals(ShadowToast.getTextOfLatestToast())));
    }

    /** A screen of the course and book with the extras the app passes. */
    private static Activity open(ScreenType type, int courseId, int bookId, boolean isStart, String... cidPid) {
        // A fresh `Course` with one tab keyed TeacherNotes and one book is saved on every call,
        // before the activity starts and reads it.
        Course course = new Course();
        course.setCourseid(courseId);
        KeyPair tab = new KeyPair();
        tab.setKey("TeacherNotes");
        course.setTabList(Collections.singletonList(tab));
        CourseOmbookRes book = new CourseOmbookRes();
        book.setOmbook_id(bookId);
        course.setOmbooklist(Collections.singletonList(book));
        course.save();
        // `OMBOOK` and `TOC` screens are hosted by `OmbookActivity`, and every other screen type
        // by `CourseActivity`.
        Class<? extends Activity> host = type == ScreenType.OMBOOK || type == ScreenType.TOC ? OmbookActivity.class : CourseActivity.class;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), host).putExtra("SCREEN_TYPE", type.getType()).putExtra("KEY_COURSE", course)
                .putExtra("KEY_COURSE_ID", courseId).putExtra("KEY_OMBOOK_ID", bookId).putExtra("KEY_IS_START", isStart);
        // When given, `cidPid[0]` is the chapter id and `cidPid[1]` the page id; passing only one
        // value would throw `ArrayIndexOutOfBoundsException`.
        if (cidPid.length > 0) {
            Ombookpage page = new Ombookpage();
            page.setCid(cidPid[0]);
            page.setPid(cidPid[1]);
            intent.putExtra("KEY_OMBOOKPAGE", page);
        }
        // `setup()` runs the activity through create, start and resume, so it is visible when
        // returned.
        return Robolectric.buildActivity(host, intent).setup().get();
    }

    private static Activity reader(String cid, String pid, String counter) {
        // Readers always open course 11, book 1001; if the counter never reaches the expected
        // text, the assertion fails the test.
        Activity reader = open(ScreenType.OMBOOK, 11, 1001, false, cid, pid);
        assertTrue(waitFor(() -> counter(reader).equals(counter)));
        return reader;
    }

    private static String counter(Activity activity) {
        return ((TextView) activity.findViewById(R.id.txtvPageNumber)).getText().toString();
    }

    private static TextView find(Activity activity, String text) {
        return find(activity.getWindow().getDecorView(), text);
    }

    /**
     * Searches depth-first, checking each view before its children, and returns the first exact
     * text match or null; visibility is not checked, so hidden views can match.
     */
    private static TextView find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString()))
            return (TextView) view;
        // The `instanceof` test is part of the loop condition, so leaf views skip the loop and
        // fall through to null.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null)
                return found;
        }
        return null;
    }

    private static String voiceOf(String pid) {
        // Builds a page carrying only the pid and hands it to `Ombookpage.getPage`; the offline
        // test expects the local file path while the chapter is stored and the server path after
        // deletion.
        Ombookpage page = new Ombookpage();
        page.setPid(pid);
        return Ombookpage.getPage(page).getOfflineVoiceUrl(RuntimeEnvironment.getApplication());
    }
}
