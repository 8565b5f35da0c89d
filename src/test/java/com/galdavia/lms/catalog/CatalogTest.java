/*
 * Robolectric tests that drive the catalog screens (category list, course list, course detail and
 * chapter list) against a stub server that is started fresh before each test and stopped after it.
 * Most tests sign in first, build a CategoryActivity whose intent picks the screen, then poll
 * until the expected text shows before checking row order, prices, visibility and the intents that
 * clicks launch. Some tests swap a server route or stop the server partway to make later requests
 * hang or fail.
 */
package com.galdavia.lms.catalog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.afollestad.materialdialogs.MaterialDialog;
import com.galdavia.lms.R;
import com.galdavia.lms.TestSupport;
import com.galdavia.lms.base.activity.BaseActivity;
import com.galdavia.lms.base.enums.CatalogListType;
import com.galdavia.lms.base.enums.ScreenType;
import com.galdavia.lms.home.activities.HomeActivity;
import com.galdavia.lms.catalog.adaptor.CatalogCourseListAdapter;
import com.galdavia.lms.settings.SettingActivity;
import com.galdavia.network.model.response.CatalogListResponse.CCourseRes;
import com.galdavia.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class CatalogTest {

    /**
     * Set in setUp and stopped in tearDown, so no test sees routes or records changed by another.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
    }

    @After
    public void tearDown() {
        // Runs even for the tests that already stopped the server themselves to force failed
        // loads.
        server.stop();
    }

    /**
     * The full lifecycle runs through setup(); type picks the screen, key names the id extra
     * (KEY_CATEGORY_ID or KEY_COURSE_ID) and title may be null, as on the category listing.
     */
    private Activity screen(int type, String key, long id, String title) {
        // The id goes in as a long extra, so category 1 or course 11 must be read back with
        // getLongExtra.
        Intent intent = new Intent().putExtra("SCREEN_TYPE", type).putExtra(key, id).putExtra("KEY_CATEGORY_NAME", title);
        return Robolectric.buildActivity(CategoryActivity.class, intent).setup().get();
    }

    private static boolean shows(Activity activity, String text) {
        // waitFor repeats the check, so rows that arrive after setup still count; the result is
        // false if the text never shows.
        return TestSupport.waitFor(() -> TestSupport.visibleTexts(activity).contains(text));
    }

    /** Taps a row of the dialog on screen. */
    private static void choose(int position) {
        // The latest dialog is cast to MaterialDialog, so this must only follow a click that opens
        // one.
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        // A row's view holder exists only after the dialog's RecyclerView has laid it out;
        // clicking before then would hit a null holder.
        TestSupport.waitFor(() -> dialog.getRecyclerView().findViewHolderForAdapterPosition(position) != null);
        // Clicking the item view runs the dialog's selection callback for that row.
        dialog.getRecyclerView().findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    @Test
    public void catalogTabListsTheCategoriesByNameWithTheBlogBanner() throws Exception {
        // The home screen is built only after sign-in, so it starts as the student.
        TestSupport.signIn(server, "student@demo.test");
        Activity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.tab_catalog).performClick();
        // Music showing means the categories have loaded.
        assertTrue(shows(home, "Music"));
        List<String> texts = TestSupport.visibleTexts(home);
        // Languages must appear above Music, so categories are listed by name.
        assertTrue(texts.indexOf("Languages") < texts.indexOf("Music"));

        home.findViewById(R.id.blogBanner).performClick();
        // The launch is only recorded, so the intent can be inspected without starting the screen.
        Intent web = shadowOf(home).getNextStartedActivity();
        assertEquals(SettingActivity.class.getName(), web.getComponent().getClassName());
        // The banner opens the academy's blog, here the stub server's /blog/ path.
        assertEquals(server.getBaseUrl() + "/blog/", web.getStringExtra("url"));
    }

    @Test
    public void categoryShowsItsCoursesWithTheLowestPriceOrFree() throws Exception {
        TestSupport.signIn(server, "student@demo.test");
        // Category id 0 with no title opens the top-level category listing.
        Activity categories = screen(ScreenType.CATALOG_COURSE_LISTING.getType(), "KEY_CATEGORY_ID", 0, null);
        assertTrue(shows(categories, "Music"));
        ((androidx.recyclerview.widget.RecyclerView) categories.findViewById(R.id.recyclerView))
                .findViewHolderForAdapterPosition(1).itemView.performClick();
        // Row 1 is the second category; the list it opens holds the music courses.
        Activity courses = TestSupport.next(categories);
        assertTrue(shows(courses, "Piano Basics"));
        List<String> texts = TestSupport.visibleTexts(courses);
        // Together with the next check, courses are ordered by title: Guitar, then Music Starter
        // Pack, then Piano Basics.
        assertTrue(texts.indexOf("Guitar for Everyone") < texts.indexOf("Music Starter Pack"));
        assertTrue(texts.indexOf("Music Starter Pack") < texts.indexOf("Piano Basics"));
        // Piano Basics has batches at INR 4500 and INR 3500, and the list shows the lower one.
        assertTrue(texts.contains("INR 3500"));
        assertTrue(texts.contains("Free"));
        // Spoken Spanish is only part of the pack and is not listed as a course of this category.
        assertFalse(texts.contains("Spoken Spanish"));
    }

    @Test
    public void aRecycledRowOfACourseWithoutPriceShowsNoPrice() {
        // No sign-in: the activity only supplies a context for the adapter, which is driven by
        // hand.
        Activity activity = screen(ScreenType.CATALOG_COURSE.getType(), "KEY_CATEGORY_ID", 1, "Music");
        CCourseRes priced = new CCourseRes();
        priced.setCurrency("INR");
        priced.setPrice(3500);
        CCourseRes unpriced = new CCourseRes();
        // A price of -1 marks a course with no price.
        unpriced.setPrice(-1);
        CatalogCourseListAdapter adapter = new CatalogCourseListAdapter((BaseActivity) activity, List.of(priced, unpriced),
                CatalogListType.COURSE_BASED.getType(), false, 0, null, true);
        // One holder is bound twice to mimic a recycled row, so the second bind must clear the
        // text left by the first.
        RecyclerView.ViewHolder row = adapter.onCreateViewHolder(new FrameLayout(activity), 0);
        adapter.onBindViewHolder(row, 0);
        // The currency and the price are joined with a space: "INR" and 3500 give "INR 3500".
        assertEquals("INR 3500", ((TextView) row.itemView.findViewById(R.id.tvPrice)).getText().toString());
        adapter.onBindViewHolder(row, 1);
        // Without clearing, the recycled row would still read "INR 3500".
        assertEquals("", ((TextView) row.itemView.findViewById(R.id.tvPrice)).getText().toString());
    }

    @Test
    public void aRefreshKeepsTheListUntilItsOwnAnswerAndHandlesItOnce() throws Exception {
        TestSupport.signIn(server, "student@demo.test");
        Activity categories = screen(ScreenType.CATALOG_COURSE_LISTING.getType(), "KEY_CATEGORY_ID", 0, null);
        assertTrue(shows(categories, "Music"));
        RecyclerView list = categories.findViewById(R.id.recyclerView);
        // Kept to show later that the pending refresh did not swap out the list already shown.
        RecyclerView.Adapter<?> shown = list.getAdapter();
        CountDownLatch answer = new CountDownLatch(1);
        // The handler blocks until the latch opens (at most 15 seconds) and then throws, so the
        // refresh stays pending and then fails.
        server.route("/apis/get_catalog/", c -> {
            answer.await(15, TimeUnit.SECONDS);
            throw new IllegalStateException("catalog unavailable");
        });
        ((SwipeRefreshLayout.OnRefreshListener) ((CategoryActivity) categories).getSupportFragmentManager()
                .findFragmentById(R.id.fragmentContainer)).onRefresh();
        // Runs the posted main-thread work while the server's answer is still held back.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(((SwipeRefreshLayout) categories.findViewById(R.id.swipeRefreshLayout)).isRefreshing());
        assertEquals(shown, list.getAdapter());
        // Lets the handler throw, so the refresh now fails.
        answer.countDown();
        // The failed refresh replaces the list with the zero state.
        assertTrue(TestSupport.waitFor(() -> categories.findViewById(R.id.rlZeroStateContainer).isShown()));

        Activity toc = screen(ScreenType.COURSE_DETAIL_TOC.getType(), "KEY_COURSE_ID", 11, "Piano Basics");
        assertTrue(shows(toc, "First songs"));
        // With the server gone, the refresh from the menu fails.
        server.stop();
        // Counted first so that only toasts from this refresh are measured.
        int toasts = ShadowToast.shownToastCount();
        shadowOf(toc).clickMenuItem(R.id.menu_refresh);
        assertTrue(TestSupport.waitFor(() -> ShadowToast.shownToastCount() > toasts));
        // Exactly one new toast means the failure was handled only once.
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
    }

    @Test
    public void detailShowsTheLowestPriceAndEnrollOpensTheChosenBatch() throws Exception {
        TestSupport.signIn(server, "student@demo.test");
        Activity detail = screen(ScreenType.CATALOG_COURSE_DETAILS.getType(), "KEY_COURSE_ID", 11, "Piano Basics");
        // The lower of the two batch prices, 3500 against 4500.
        assertTrue(shows(detail, "INR 3500"));
        assertTrue(TestSupport.visibleTexts(detail).contains("4 weeks 2 days"));
        detail.findViewById(R.id.btnEnroll).performClick();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        // Batches are listed Evening then Morning, each as name, dash and price.
        assertEquals("Evening batch - INR 4500", dialog.getItems().get(0).toString());
        assertEquals("Morning batch - INR 3500", dialog.getItems().get(1).toString());
        // Row 1 is the Morning batch, whose enrollment page is /enroll/112/.
        choose(1);
        Intent web = shadowOf(detail).getNextStartedActivity();
        assertEquals(SettingActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(server.getBaseUrl() + "/enroll/112/", web.getStringExtra("url"));
    }

    @Test
    public void previewOpensTheCourseChapters() throws Exception {
        TestSupport.signIn(server, "student@demo.test");
        Activity detail = screen(ScreenType.CATALOG_COURSE_DETAILS.getType(), "KEY_COURSE_ID", 11, "Piano Basics");
        assertTrue(shows(detail, "Keys and notes"));
        detail.findViewById(R.id.btnPreview).performClick();
        Activity toc = TestSupport.next(detail);
        assertTrue(shows(toc, "First songs"));
        // A chapter's lessons show on one line each under its title, joined by a newline.
        assertTrue(TestSupport.visibleTexts(toc).contains("The keyboard\nMiddle C"));
    }

    @Test
    public void freeVideoAndPackCourses() throws Exception {
        TestSupport.signIn(server, "student@demo.test");
        Activity free = screen(ScreenType.CATALOG_COURSE_DETAILS.getType(), "KEY_COURSE_ID", 12, "Guitar for Everyone");
        assertTrue(shows(free, "Free"));
        // A free course shows no preview link and no play button.
        assertEquals(View.GONE, free.findViewById(R.id.llPreview).getVisibility());
        assertEquals(View.GONE, free.findViewById(R.id.imgPlay).getVisibility());

        Activity video = screen(ScreenType.CATALOG_COURSE_DETAILS.getType(), "KEY_COURSE_ID", 21, "Spoken Spanish");
        // A course with a video shows the play button but no enroll section.
        assertTrue(TestSupport.waitFor(() -> video.findViewById(R.id.imgPlay).isShown()));
        assertEquals(View.GONE, video.findViewById(R.id.llEnroll).getVisibility());

        Activity pack = screen(ScreenType.CATALOG_COURSE_DETAILS.getType(), "KEY_COURSE_ID", 13, "Music Starter Pack");
        // A pack lists the courses it contains.
        assertTrue(shows(pack, "Spoken Spanish"));
        pack.findViewById(R.id.btnPreview).performClick();
        // Preview on a pack first asks which course to open; row 1 opens the chapters that include
        // Greetings.
        choose(1);
        Activity toc = TestSupport.next(pack);
        assertTrue(shows(toc, "Greetings"));
    }

    @Test
    public void withoutBlogAddressNoBannerAndAFailedLoadShowsTheZeroState() throws Exception {
        // The academy's blog address is blanked before sign-in, so the banner must stay hidden.
        server.find("academies", "accesscode", "3008").put("mobile_embed_blog_url", "");
        TestSupport.signIn(server, "student@demo.test");
        Activity catalog = screen(ScreenType.CATALOG_COURSE_LISTING.getType(), "KEY_CATEGORY_ID", 0, null);
        assertTrue(shows(catalog, "Music"));
        assertEquals(View.GONE, catalog.findViewById(R.id.blogBanner).getVisibility());

        server.stop();
        // With the server stopped, the course list cannot load and shows the zero state.
        Activity failed = screen(ScreenType.CATALOG_COURSE.getType(), "KEY_CATEGORY_ID", 1, "Music");
        assertTrue(TestSupport.waitFor(() -> failed.findViewById(R.id.rlZeroStateContainer).isShown()));
    }
}
