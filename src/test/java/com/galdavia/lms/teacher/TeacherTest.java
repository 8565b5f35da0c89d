/*
 * Runs the teacher's screens, from the course list down to a single teach kit, against a stub
 * server, signed in as the teacher before each test. The helpers build on one another: tapCourse
 * opens My courses and taps a title, course returns the screen that tap starts, batchHome taps a
 * batch there and returns its home, and teachKit opens that home's Teach Kit tab and its first
 * lesson. tap finds a view by its exact text and climbs to the nearest parent that has a click
 * listener. The tests check the visible texts, the local Sugar tables and the offline files.
 */
package com.galdavia.lms.teacher;

import static com.galdavia.lms.TestSupport.next;
import static com.galdavia.lms.TestSupport.visibleTexts;
import static com.galdavia.lms.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.galdavia.lms.R;
import com.galdavia.lms.TestSupport;
import com.galdavia.lms.base.enums.ScreenType;
import com.galdavia.lms.base.utils.DeviceStorage;
import com.galdavia.lms.db.teacher.TBatchTeachkit;
import com.galdavia.lms.db.teacher.TTeachkit;
import com.galdavia.lms.db.teacher.TTeachkitpage;
import com.galdavia.lms.home.activities.CourseActivity;
import com.galdavia.lms.offline.service.OfflineDownloadService;
import com.galdavia.lms.settings.SettingActivity;
import com.galdavia.network.model.response.teacher.TTeachkitDetailResponse;
import com.galdavia.stubserver.StubServer;
import com.orm.SugarRecord;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.ObjectOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

@RunWith(RobolectricTestRunner.class)
public class TeacherTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        TestSupport.signIn(server, "teacher@demo.test");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static void shows(Activity activity, String... texts) {
        assertTrue(waitFor(() -> visibleTexts(activity).containsAll(List.of(texts))));
    }

    /** Clicks the view showing exactly this text, or its clickable parent. */
    private static void tap(Activity activity, String text) {
        // Waiting for the text first means that at least one match exists when the views are
        // searched.
        shows(activity, text);
        ArrayList<View> found = new ArrayList<>();
        // FIND_VIEWS_WITH_TEXT matches any view whose text contains the string, ignoring case, so
        // the next line keeps exact matches only.
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        found.removeIf(v -> !((TextView) v).getText().toString().equals(text));
        View view = found.get(0);
        // Text rows usually have no listener of their own, so the loop climbs until it reaches the
        // clickable row that holds the text.
        while (!view.hasOnClickListeners())
            view = (View) view.getParent();
        view.performClick();
    }

    /** My courses' row of the course opens the next screen. */
    private static Activity course(String title) throws Exception {
        return next(tapCourse(title));
    }

    /** My courses, with the course's row tapped. */
    private static Activity tapCourse(String title) {
        Activity list = Robolectric.buildActivity(CourseActivity.class, new Intent()
                .putExtra("SCREEN_TYPE", ScreenType.MY_COURSE_LIST.getType()).putExtra("KEY_IS_LIST_SCREEN", true)).setup().get();
        tap(list, title);
        return list;
    }

    private static Activity batchHome(String batch) throws Exception {
        Activity batches = course("Piano for Beginners");
        tap(batches, batch);
        return next(batches);
    }

    private static Activity teachKit() throws Exception {
        Activity home = batchHome("Morning Batch");
        tap(home, "Teach Kit");
        tap(home, "Lesson 1: Sitting at the piano");
        return next(home);
    }

    @Test
    public void aCoursesWebConferencingBatchShowsEveryTabWithItsData() throws Exception {
        Activity batches = course("Piano for Beginners");
        // The batch list shows each batch's type and time zone before any batch is opened.
        shows(batches, "Web Conferencing, UTC", "Self-paced", "Self Study");
        tap(batches, "Morning Batch");
        Activity home = next(batches);
        shows(home, "Topics", "Classes", "OMBook", "Teach Kit", "Students", "Getting started", "Covered", "First chords", "Not covered yet");
        tap(home, "Classes");
        shows(home, "Class 2", "Class 3");
        tap(home, "OMBook");
        shows(home, "Piano Book 1", "Version 1");
        tap(home, "Students");
        shows(home, "Asha Student", "40% complete", "Neel Newbie");
    }

    @Test
    public void aScreenClosedBeforeItsAnswerDropsIt() throws Exception {
        Activity list = tapCourse("Spoken English");
        // The course's (empty) batch list is answered only once its screen is closed.
        CountDownLatch closed = new CountDownLatch(1);
        // The course's batch list is held back on the latch until the screen is destroyed, and
        // then the list is sent empty.
        server.route("/apis/instructor-app/course-batches/", c -> {
            closed.await();
            return StubServer.map("status", 1, "data", List.of());
        });
        // The batches screen is built from the intent that the course row started.
        ActivityController<TeacherActivity> batches = Robolectric.buildActivity(TeacherActivity.class, shadowOf(list).getNextStartedActivity()).setup();
        batches.pause().stop().destroy();
        closed.countDown();
        // For about one second (20 × 50 ms) the main looper is idled, so the late answer has a
        // chance to be handled.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // An empty list makes an open screen move on, as the Spoken English case in the next test
        // shows, so a start here would mean the answer was handled after the screen was destroyed.
        assertNull(shadowOf(batches.get()).getNextStartedActivity());
    }

    @Test
    public void theSelfStudyBatchAndACourseWithoutBatchesShowTheInactiveTabs() throws Exception {
        Activity selfStudy = batchHome("Self-paced");
        shows(selfStudy, "OMBook", "Teach Kit", "Piano Book 1");
        // The self-study batch has no Topics tab.
        assertFalse(visibleTexts(selfStudy).contains("Topics"));
        Activity noBatch = course("Spoken English");
        shows(next(noBatch), "OMBook", "Teach Kit", "Everyday English");
        // A course without batches goes straight to the next screen and finishes the batch screen.
        assertTrue(noBatch.isFinishing());
    }

    @Test
    public void teachKitsAreStoredDroppedWhenNoLongerListedAndMarkedWhenNewerThanTheDownload() throws Exception {
        // Each row is {teachkitid, batchid, version}: kit 41 in batch 71 at version 0, and kit 43
        // in batches 71 and 72 at version 1, each with 2 pages downloaded.
        for (int[] row : new int[][]{{41, 71, 0}, {43, 71, 1}, {43, 72, 1}}) {
            TBatchTeachkit kit = new TBatchTeachkit();
            kit.setCourseid(11);
            kit.setTeachkitid(row[0]);
            kit.setBatchid(row[1]);
            kit.setVersion(row[2]);
            kit.setTotaldownloaded(2);
            kit.save();
        }
        // All three rows are stored for course 11 before the listing is loaded.
        assertEquals(3, TBatchTeachkit.getTBatchTeachkits(11).size());
        Activity home = batchHome("Morning Batch");
        tap(home, "Teach Kit");
        // Lesson 1 is marked as new content with 2 of 2 pages, while Lesson 2 starts from 0 of 1.
        shows(home, "Lesson 1: Sitting at the piano", "Posture, Hand shape\nNew content, 2 of 2 pages downloaded",
                "Lesson 2: Middle C", "Finding middle C\n0 of 1 pages downloaded");
        // After the listing, two rows remain for batch 71 and only one row remains for kit 43.
        assertEquals(2, SugarRecord.count(TBatchTeachkit.class, "batchid = 71", null));
        assertEquals(1, SugarRecord.count(TBatchTeachkit.class, "teachkitid = 43", null));
    }

    @Test
    public void aTeachKitShowsItsLessonPlanTopicsAndSlides() throws Exception {
        shows(teachKit(), "Sitting at the piano", "Show the posture, then let each learner try.\n\n", "Posture, Hand shape",
                "0 of 2 pages downloaded", "1. Sit tall", "Feet flat on the floor.", "2. Curved fingers");
    }

    @Test
    public void aTeachKitWithSlidesCanBeSerialized() throws Exception {
        TTeachkitDetailResponse kit = new TTeachkitDetailResponse();
        kit.setSlides(new ArrayList<>(List.of(new TTeachkitDetailResponse.SlideRes())));
        // writeObject throws NotSerializableException if any object reachable from the kit,
        // including its slides, cannot be serialized.
        new ObjectOutputStream(new ByteArrayOutputStream()).writeObject(kit);
    }

    @Test
    public void aDownloadedTeachKitShowsItsPagesAndTheOfflineContentDeletesIt() throws Exception {
        Activity kit = teachKit();
        tap(kit, "Download");
        // The test environment only records the service start, so the service is built from that
        // intent and given a start command to run the download.
        Robolectric.buildService(OfflineDownloadService.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService())
                .create().startCommand(0, 1);
        shows(kit, "2 of 2 pages downloaded");
        // Another batch lists the kit for the first time: downloaded.
        Activity selfStudy = batchHome("Self-paced");
        tap(selfStudy, "Teach Kit");
        // A batch that lists an already downloaded kit for the first time shows all of its pages
        // as downloaded.
        shows(selfStudy, "Posture, Hand shape\n2 of 2 pages downloaded");
        File files = DeviceStorage.getOfflineTeachkitDir(kit, 41);
        // The downloaded slide is stored as a file named s411 inside kit 41's directory.
        assertEquals("Slide 1: Sit tall", new String(Files.readAllBytes(new File(files, "s411").toPath())));
        Activity offline = Robolectric.buildActivity(SettingActivity.class, new Intent()
                .putExtra("SCREEN_TYPE", ScreenType.DELETE_OFFLINE_CONTENT.getType())).setup().get();
        assertTrue(waitFor(() -> visibleTexts(offline).stream().anyMatch(t -> t.startsWith("Sitting at the piano ("))));
        offline.findViewById(R.id.btnDelete).performClick();
        assertFalse(files.exists());
        // Deletion resets the kit's download count to 0 and clears the content size of every page.
        assertEquals(0, SugarRecord.find(TTeachkit.class, "teachkitid = 41").get(0).getTotaldownloaded());
        assertEquals(0, SugarRecord.count(TTeachkitpage.class, "contentsize > 0", null));
    }
}
