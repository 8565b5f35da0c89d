/*
 * Robolectric tests for the signed-in student's courses: the home screen's course rows, next class
 * and tour, the full course list with its status filter and search, the upcoming-class schedule,
 * and reuse of stored courses. setUp starts a stub server and signs in before each test, and a
 * large screen qualifier is set so that more rows are laid out. The filter and search screens are
 * opened from the list's menu, and their results are handed back by hand through the result
 * helper, because Robolectric does not deliver them between activities.
 */
package com.galdavia.lms.courses;

import static com.galdavia.lms.TestSupport.visibleTexts;
import static com.galdavia.lms.TestSupport.waitFor;
import static com.galdavia.stubserver.StubServer.map;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.galdavia.lms.R;
import com.galdavia.lms.TestSupport;
import com.galdavia.lms.base.enums.ScreenType;
import com.galdavia.lms.db.Course;
import com.galdavia.lms.home.activities.CourseActivity;
import com.galdavia.lms.home.activities.HomeActivity;
import com.galdavia.lms.home.fragment.CoursesListFragment;
import com.galdavia.lms.settings.manager.SettingManager;
import com.galdavia.stubserver.StubServer;
import com.github.amlcurran.showcaseview.ShowcaseView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * The tall, wide screen gives room for all the rows and sections these tests check.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1000dp-h2000dp")
public class CoursesTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        // Every test here starts with the student already signed in.
        TestSupport.signIn(server, "student@demo.test");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static Activity start(Class<? extends Activity> type, Intent intent, String text) {
        // setup() runs the whole lifecycle, and the assertion fails the test if the screen never
        // shows its marker text.
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        assertTrue(shows(activity, text));
        return activity;
    }

    private static Activity home() {
        // Home counts as ready once Piano for Beginners shows.
        return start(HomeActivity.class, new Intent(), "Piano for Beginners");
    }

    private static Activity listScreen() {
        // Music Theory is the marker because only the full list shows it, not home.
        return start(CourseActivity.class, new Intent().putExtra("SCREEN_TYPE", ScreenType.MY_COURSE_LIST.getType()).putExtra("KEY_IS_LIST_SCREEN", true), "Music Theory");
    }

    private static boolean shows(Activity activity, String text) {
        return waitFor(() -> visibleTexts(activity).contains(text));
    }

    /** Opens the menu item's screen, acts on it and hands its result back. */
    private static void result(Activity list, int menuItem, java.util.function.Consumer<Activity> act) throws Exception {
        // The menu click starts the screen, and next returns the activity it started.
        shadowOf(list).clickMenuItem(menuItem);
        Activity opened = TestSupport.next(list);
        // act must run before the result is read, because it is what sets the opened screen's
        // result.
        act.accept(opened);
        // The opened screen's own intent, result code and result intent go to the list's result
        // handling as if it had returned.
        shadowOf(list).receiveResult(opened.getIntent(), shadowOf(opened).getResultCode(), shadowOf(opened).getResultIntent());
    }

    /**
     * Returns the status position that was checked before the click: the first call gives 0, and
     * after choosing 4 the next call gives 4.
     */
    private static int filter(Activity list, int position) throws Exception {
        // A one-element array lets the lambda pass the value out.
        int[] checked = new int[1];
        result(list, R.id.menu_course, filter -> {
            ListView statuses = filter.findViewById(android.R.id.list);
            checked[0] = statuses.getCheckedItemPosition();
            statuses.performItemClick(null, position, position);
        });
        return checked[0];
    }

    /**
     * The word is typed and the keyboard's search action sent, as a user would submit it.
     */
    private static void search(Activity list, String word) throws Exception {
        result(list, R.id.menu_search, search -> {
            EditText field = search.findViewById(R.id.etSearch);
            field.setText(word);
            field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        });
    }

    private static boolean tour(Activity activity) {
        // The tour counts as shown when a ShowcaseView is the last child added to the content
        // view.
        ViewGroup content = activity.findViewById(android.R.id.content);
        return content.getChildAt(content.getChildCount() - 1) instanceof ShowcaseView;
    }

    @Test
    public void homeShowsThreeCoursesAndTheListScreenAllThatOpenTheirCourse() throws Exception {
        Activity home = home();
        // Home shows only three courses, each with its progress text and status.
        assertTrue(visibleTexts(home).containsAll(List.of("Spoken English", "Guitar Chords", "40% complete, In Progress", "100% complete, Completed", "View more")));
        assertFalse(visibleTexts(home).contains("Music Theory"));
        home.findViewById(R.id.courses).performClick();
        Activity list = TestSupport.next(home);
        assertTrue(shows(list, "Music Theory"));
        ((RecyclerView) list.findViewById(R.id.recyclerView)).findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent course = shadowOf(list).getNextStartedActivity();
        assertEquals(ScreenType.COURSE_DETAIL.getType(), course.getIntExtra("SCREEN_TYPE", 0));
        assertEquals(11, ((Course) course.getSerializableExtra("KEY_COURSE")).getCourseid());
    }

    @Test
    public void nextClassIsTodaysAndItsJoinButtonOpensTheClassAndTheTourShowsOnce() {
        Activity home = home();
        // The tour is shown on first launch.
        assertTrue(tour(home));
        assertEquals("Spoken English", ((TextView) home.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals("Evening Batch, 1st class", ((TextView) home.findViewById(R.id.tvClass)).getText().toString());
        home.findViewById(R.id.tvJoinCourse).performClick();
        Intent[] opened = new Intent[1];
        // The assignment inside the lambda keeps the started intent once the join click has
        // launched it.
        assertTrue(waitFor(() -> (opened[0] = shadowOf(home).getNextStartedActivity()) != null));
        assertEquals(Intent.ACTION_VIEW, opened[0].getAction());
        // Join opens the class's live link in a viewer.
        assertTrue(opened[0].getDataString().endsWith("/live/502/"));
        // A second home screen shows no tour, so it appears only once.
        assertFalse(tour(home()));
    }

    @Test
    public void viewMoreOpensTheUpcomingClassesSoonestFirstAndTodaysOnlyWhenFiltered() throws Exception {
        Activity home = home();
        home.findViewById(R.id.tvViewMoreCourse).performClick();
        RecyclerView rows = TestSupport.next(home).findViewById(R.id.recyclerView);
        // The schedule holds exactly three upcoming classes.
        assertTrue(waitFor(() -> rows.getChildCount() == 3));
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            titles.add(((TextView) rows.getChildAt(i).findViewById(R.id.tvTitle)).getText().toString());
        }
        // Classes are ordered soonest first, so today's comes first.
        assertEquals(List.of("Spoken English", "Piano for Beginners", "Music Theory"), titles);
        assertTrue(rows.getChildAt(0).findViewById(R.id.tvJoinCourse).isShown());
        // Only today's class gets a join button.
        assertFalse(rows.getChildAt(1).findViewById(R.id.tvJoinCourse).isShown());
        Intent today = new Intent().putExtra("SCREEN_TYPE", ScreenType.COURSE_SCHEDULE.getType()).putExtra("IS_FILTERED", true);
        // With IS_FILTERED set, the schedule keeps only today's single class.
        assertEquals(1, ((RecyclerView) start(CourseActivity.class, today, "Spoken English").findViewById(R.id.recyclerView)).getAdapter().getItemCount());
    }

    @Test
    public void filterWithNoMatchShowsTheNoCourseStateAndAnotherStatusItsCourses() throws Exception {
        Activity list = listScreen();
        // 0 is the status checked by default; status 4 matches no course.
        assertEquals(0, filter(list, 4));
        assertTrue(waitFor(() -> list.findViewById(R.id.tvNoCourse).isShown()));
        // The filter screen reopens with the last choice, 4, checked before status 3 is picked.
        assertEquals(4, filter(list, 3));
        assertTrue(shows(list, "Guitar Chords"));
        assertFalse(visibleTexts(list).contains("Piano for Beginners"));
    }

    @Test
    public void searchShowsOnlyMatchingCoursesAndTheZeroStateWithoutMatch() throws Exception {
        Activity list = listScreen();
        // The uppercase word still finds "Guitar Chords", so search ignores case.
        search(list, "GUITAR");
        assertTrue(shows(list, "Guitar Chords"));
        assertFalse(visibleTexts(list).contains("Piano for Beginners"));
        search(list, "violin");
        // A word that matches nothing shows the zero state instead of an empty list.
        assertTrue(waitFor(() -> list.findViewById(R.id.rlZeroStateContainer).isShown()));
        assertFalse(visibleTexts(list).contains("Guitar Chords"));
    }

    @Test
    public void homeShowsTheCatalogAndBlogRowsTrimmedToThreeAfterStoringTheAppStatus() {
        // Turns on gamification for the academy so the stored app status can be checked.
        server.find("academies", "accesscode", "3008").put("app_gamification_settings", 1);
        List<Object> categories = new ArrayList<>(), blogs = new ArrayList<>();
        // Four items each, one more than home shows.
        for (int i = 1; i <= 4; i++) {
            categories.add(map("id", i, "title", "Category " + i));
            blogs.add(map("id", i, "title", "Blog " + i, "date", "2024-05-01 10:00:00"));
        }
        // Both routes are replaced so that home loads these lists instead of the seeded ones.
        server.route("/apis/get_catalog/", c -> map("status", 1, "type", 1, "category", categories));
        server.route("/apis/blog/list/", c -> map("status", 1, "blog_list", blogs));
        Activity home = home();
        assertTrue(shows(home, "Category 3") && shows(home, "Blog 3"));
        // The fourth item of each list is trimmed off.
        assertFalse(visibleTexts(home).contains("Category 4") || visibleTexts(home).contains("Blog 4"));
        assertEquals("Catalog", ((TextView) home.findViewById(R.id.tvCatalogName)).getText().toString());
        // Home stored the app status it loaded, which carries the academy's gamification flag.
        assertTrue(SettingManager.getInstance().isGamificationEnabled());
    }

    @Test
    public void aRecentLoadIsServedFromStoredCoursesUntilPulledToRefresh() {
        // The controller is kept so the same screen can be paused and resumed.
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        assertTrue(shows(controller.get(), "Guitar Chords"));
        // The title changes on the server only; a reload is needed to show it.
        server.find("courses", "course_id", "13").put("title", "Guitar Solos");
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        // A resume soon after the first load serves the stored courses, so the old title stays.
        assertTrue(visibleTexts(controller.get()).contains("Guitar Chords"));
        // A pull to refresh is imitated by calling onRefresh on each courses list fragment.
        for (Fragment fragment : controller.get().getSupportFragmentManager().getFragments()) {
            if (fragment instanceof CoursesListFragment) {
                ((CoursesListFragment) fragment).onRefresh();
            }
        }
        // The refresh fetches again and shows the new title.
        assertTrue(shows(controller.get(), "Guitar Solos"));
    }
}
