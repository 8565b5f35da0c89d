/*
 * Robolectric tests of the book reader's main flow: opening a book from the course screens,
 * reporting time spent, sequential and weekly locking of modules, course completion and access
 * checks. Each test starts a stub server and signs in. `open` saves a course through `course`,
 * launches `OmbookActivity` and keeps its controller in `book`, so tests can pause the activity or
 * read its page counter. `page` and `view` reach the pager's child fragments once laid out. `lms`
 * posts forms to the server with the current session cookie, so a test can change or read server
 * state directly.
 */
package com.galdavia.lms.ombook;

import static com.galdavia.lms.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.galdavia.lms.R;
import com.galdavia.lms.TestSupport;
import com.galdavia.lms.base.enums.CourseStatus;
import com.galdavia.lms.base.enums.ScreenType;
import com.galdavia.lms.db.Course;
import com.galdavia.lms.db.Ombookchapter;
import com.galdavia.lms.db.Ombookpage;
import com.galdavia.lms.home.activities.CourseActivity;
import com.galdavia.lms.home.activities.HomeActivity;
import com.galdavia.lms.ombook.activity.OmbookActivity;
import com.galdavia.lms.ombook.fragment.CourseCompletionFragment;
import com.galdavia.lms.ombook.fragment.DefaultFragment;
import com.galdavia.lms.ombook.fragment.OMBookFragment;
import com.galdavia.lms.ombook.fragment.TimeSpendFragment;
import com.galdavia.network.model.response.UserCoursesResponse.CourseRes.CourseOmbookRes;
import com.galdavia.stubserver.StubServer;
import com.galdavia.util.SMAPreference;
import com.orm.SugarRecord;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.map.ObjectMapper;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class OMBookTest {
    private StubServer server;
    /**
     * Reassigned by every `open`; after a second `open` in one test, it refers to the newer
     * activity.
     */
    private ActivityController<OmbookActivity> book;

    @Before
    public void signIn() throws Exception {
        server = TestSupport.startServer();
        TestSupport.signIn(server, "student@demo.test");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void aCourseOpensItsBook() throws Exception {
        // With a single book, the detail screen starts the reader and finishes itself.
        Activity detail = detail(ScreenType.COURSE_DETAIL, course(11, 1001));
        Activity reader = TestSupport.next(detail);
        assertTrue(detail.isFinishing());
        assertTrue(waitFor(() -> counter(reader).equals("1/7")));
        assertTrue(TestSupport.visibleTexts(reader).contains("Welcome"));
    }

    @Test
    public void aCourseWithSeveralBooksListsThem() throws Exception {
        // Course 12 lists book 1002 first, then 1001.
        Activity detail = detail(ScreenType.MULTIPLE_OMBOOK, course(12, 1002, 1001));
        ViewGroup rows = detail.findViewById(R.id.llOmbooks);
        // In `llOmbooks` the book rows follow in list order from child index 2, so 1002 is at
        // index 2 and 1001 at index 3.
        assertEquals("Book 1002", ((TextView) rows.getChildAt(2)).getText().toString());
        rows.getChildAt(3).performClick();
        assertEquals(1001, shadowOf(detail).getNextStartedActivity().getIntExtra("KEY_OMBOOK_ID", 0));
        // Unlike the single-book case, the detail screen stays open after a book is picked.
        assertFalse(detail.isFinishing());
    }

    @Test
    public void timeSpentOnAPageReachesTheServer() throws Exception {
        OMBookFragment reader = open(11, 1001, null, null);
        // Real time passes on page index 0 (1.1 s), then on index 1 (1.1 s), about 2.2 s in all;
        // pausing the activity sends the time, and chapter c11 must reach at least 2 whole
        // seconds.
        Thread.sleep(1100);
        pager(reader).setCurrentItem(1);
        Thread.sleep(1100);
        book.pause();
        assertTrue(waitFor(() -> timeOnServer("c11") >= 2));
    }

    @Test
    public void theSequentialBookHoldsUntilTheModuleIsCompleted() throws Exception {
        OMBookFragment reader = open(11, 1001, "p112", "c11");
        // Jumping to index 2 is held back at index 1 until the module is completed; idling the
        // main looper runs the posted pager work first.
        pager(reader).setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, pager(reader).getCurrentItem());
        // Ticking the completion checkbox on the `TimeSpendFragment` page lets the pager go on to
        // index 2, shown as 3/7.
        view(reader, TimeSpendFragment.class, R.id.cbCompleteModule).performClick();
        assertTrue(waitFor(() -> pager(reader).getCurrentItem() == 2 && counter(book.get()).equals("3/7")));
        // Back onto the completion page steps on to the page before it.
        pager(reader).setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        // Going back one page from index 2 lands on index 0 with the counter at "1/7", not on
        // index 1.
        assertEquals(0, pager(reader).getCurrentItem());
        assertEquals("1/7", counter(book.get()));
    }

    @Test
    public void completingTheCourseReturnsHomeOnceEveryModuleIsDone() throws Exception {
        // Server state is set before opening: c11 is reported complete and `chap_c12=60` is sent,
        // while c13 stays open, so the first completion attempt is refused with a toast.
        lms("/apis/sync-users-content-access/", "ombook_id=1001&complete_module=c11&chap_c12=60");
        OMBookFragment reader = open(11, 1001, "p133", "c13");
        view(reader, CourseCompletionFragment.class, R.id.btnComplete).performClick();
        assertTrue(waitFor(() -> "Please complete every module first".equals(ShadowToast.getTextOfLatestToast())));
        // Once c13 is also reported complete on the server, the same button succeeds and starts
        // `HomeActivity`.
        lms("/apis/sync-users-content-access/", "ombook_id=1001&complete_module=c13");
        view(reader, CourseCompletionFragment.class, R.id.btnComplete).performClick();
        // A one-element array lets the lambda keep the intent it found.
        Intent[] home = new Intent[1];
        assertTrue(waitFor(() -> (home[0] = shadowOf(book.get()).getNextStartedActivity()) != null));
        assertEquals(HomeActivity.class.getName(), home[0].getComponent().getClassName());
        // The home screen is built from that intent so that its startup runs; the stored course 11
        // then has to reach the `COMPLETED` status.
        Robolectric.buildActivity(HomeActivity.class, home[0]).setup();
        // `course()` saves a new row on every call, so several rows with course id 11 can exist;
        // `anyMatch` passes if any one of them is completed.
        assertTrue(waitFor(() -> Course.find(Course.class, "courseid = ?", "11").stream()
                .anyMatch(c -> CourseStatus.COMPLETED.getType().equals(c.getDisplayStatus()))));
    }

    @Test
    public void aCourseWithoutAccessShowsItsAccessInfo() throws Exception {
        // Course 13 shows an access dialog, and its positive button finishes the reader.
        open(13, 1003, null, null);
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != null));
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("Your access to this course has ended.", dialog.getContentView().getText().toString());
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        assertTrue(book.get().isFinishing());

        // The same course 11 opened as a different user finishes the reader with a toast instead
        // of showing a dialog.
        TestSupport.signIn(server, "newbie@demo.test");
        open(11, 1001, null, null);
        assertTrue(waitFor(() -> book.get().isFinishing()));
        assertEquals("This course is no longer assigned to you", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theWeeklyBookCompletesAScormModuleAndKeepsNextWeekLocked() throws Exception {
        OMBookFragment reader = open(12, 1002, "p211", "c21");
        // The voice-over bar is shown on p211 and hidden once the reader reaches the last page.
        View voiceOver = book.get().findViewById(R.id.voiceOverContainer);
        assertEquals(View.VISIBLE, voiceOver.getVisibility());
        DefaultFragment scorm = page(reader, DefaultFragment.class);
        // The SCORM page loads the server's base URL plus the page path, with a trailing "?" and
        // an empty query.
        assertEquals(server.getBaseUrl() + "/apis/display-scorm/p211/?", shadowOf((WebView) scorm.getView()).getLastLoadedUrl());
        // The object registered as `appJavaScriptScorm` is looked up and `completeModule("c21")`
        // is called by reflection, as the page's script would call it; `setAccessible` allows the
        // call even if the bridge class is not public.
        Object bridge = shadowOf((WebView) scorm.getView()).getJavascriptInterface("appJavaScriptScorm");
        java.lang.reflect.Method completeModule = bridge.getClass().getMethod("completeModule", String.class);
        completeModule.setAccessible(true);
        completeModule.invoke(bridge, "c21");
        // In the weekly book the next module stays locked, so after completion the reader shows
        // the last page, 5/5.
        assertTrue(waitFor(() -> "The next module will be unlocked next week.".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals("5/5", counter(book.get()));
        assertEquals(View.GONE, voiceOver.getVisibility());
    }

    @Test
    public void theWeeklyBookReachesItsLastPageWhenAPageHasNoStoredChapter() throws Exception {
        OMBookFragment reader = open(12, 1002, "p211", "c21");
        // All stored chapters are deleted before the jump to index 4, without smooth scrolling, so
        // the reader must still find its last page, 5/5, with no chapter data stored.
        SugarRecord.deleteAll(Ombookchapter.class);
        pager(reader).setCurrentItem(4, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("5/5", counter(book.get()));
    }

    private static Activity detail(ScreenType type, Course course) {
        return Robolectric.buildActivity(CourseActivity.class, new Intent(RuntimeEnvironment.getApplication(), CourseActivity.class)
                .putExtra("SCREEN_TYPE", type.getType()).putExtra("KEY_COURSE", course)).setup().get();
    }

    /**
     * Every call saves a new `Course` with access granted, status `NOT_STARED` and one "Book <id>"
     * entry per id, kept in the order given.
     */
    private static Course course(int id, int... books) {
        Course course = new Course();
        course.setCourseid(id);
        course.setTitle("Course " + id);
        course.setHas_access(true);
        course.setDisplayStatus(CourseStatus.NOT_STARED.getType());
        List<CourseOmbookRes> list = new ArrayList<>();
        for (int book : books) {
            CourseOmbookRes res = new CourseOmbookRes();
            res.setOmbook_id(book);
            res.setOmbook_title("Book " + book);
            list.add(res);
        }
        course.setOmbooklist(list);
        course.save();
        return course;
    }

    /** Opens the book as the table of contents does, at the page pid (or the first). */
    private OMBookFragment open(int courseId, int bookId, String pid, String cid) {
        // Unlike the other reader tests, no `KEY_COURSE_ID` or `KEY_IS_START` extra is passed
        // here.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OmbookActivity.class).putExtra("SCREEN_TYPE", ScreenType.OMBOOK.getType())
                .putExtra("KEY_COURSE", course(courseId, bookId)).putExtra("KEY_OMBOOK_ID", bookId);
        // With no pid, no page extra is sent and the book opens at its first page.
        if (pid != null) {
            Ombookpage page = new Ombookpage();
            page.setPid(pid);
            page.setCid(cid);
            intent.putExtra("KEY_OMBOOKPAGE", page);
        }
        book = Robolectric.buildActivity(OmbookActivity.class, intent).setup();
        // The result of `waitFor` is ignored: the helper returns once the counter has text, the
        // activity finishes, or a dialog appears, or when waiting gives up, and each test asserts
        // on the outcome itself.
        waitFor(() -> counter(book.get()).length() > 0 || book.get().isFinishing() || ShadowDialog.getLatestDialog() != null);
        return (OMBookFragment) book.get().getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
    }

    private static String counter(Activity activity) {
        return ((TextView) activity.findViewById(R.id.txtvPageNumber)).getText().toString();
    }

    private static ViewPager pager(OMBookFragment reader) {
        return reader.getView().findViewById(R.id.viewpager);
    }

    /** The pager's page of this type, once the pager has laid it out. */
    private static <T extends Fragment> T page(OMBookFragment reader, Class<T> type) {
        // Each poll of `waitFor` may add the same fragment again; only the first entry is used.
        List<T> found = new ArrayList<>();
        waitFor(() -> {
            for (Fragment fragment : reader.getChildFragmentManager().getFragments())
                if (type.isInstance(fragment) && fragment.getView() != null)
                    found.add(type.cast(fragment));
            return !found.isEmpty();
        });
        // Returns null if no laid-out fragment of that type turned up, in which case `view` throws
        // `NullPointerException`.
        return found.isEmpty() ? null : found.get(0);
    }

    private static View view(OMBookFragment reader, Class<? extends Fragment> type, int id) {
        return page(reader, type).getView().findViewById(id);
    }

    /** A call of the signed-in user to the stub server. */
    private JsonNode lms(String path, String form) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(server.getBaseUrl() + path).openConnection();
            // The session id is read from the preferences the sign-in filled, so the call acts as
            // the signed-in user.
            connection.setRequestProperty("Cookie", "sessionid=" + SMAPreference.getFromPref("PREF_IS_SESSION_ID", ""));
            // `setDoOutput(true)` makes `HttpURLConnection` send a POST, and the form is written
            // as the UTF-8 body.
            connection.setDoOutput(true);
            connection.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
            return new ObjectMapper().readTree(connection.getInputStream());
        } catch (Exception e) {
            // Any network or JSON failure becomes a `RuntimeException`, which fails the calling
            // test or `waitFor` condition.
            throw new RuntimeException(e);
        }
    }

    private long timeOnServer(String cid) {
        // Reads book 1001's details and returns the `timespend` of the entry whose `cid` matches;
        // if the array or the entry is missing, the loop finds nothing and 0 is returned.
        for (JsonNode chapter : lms("/apis/ombook-details/", "ombook_id=1001").path("timespend"))
            if (chapter.path("cid").asText().equals(cid))
                return chapter.path("timespend").asLong();
        return 0;
    }
}
