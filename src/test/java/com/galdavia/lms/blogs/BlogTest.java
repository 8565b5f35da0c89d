/*
 * Tests the blog list and post screens for a signed-in student, with a fresh stub server for each
 * test that is started in the Before method and stopped in the After method. The first test opens
 * the list from the home header and checks the first row's texts and the row count. It also checks
 * that a row click passes its post id and that scrolling reveals a later row. The second test
 * opens a post directly, checks its header, tags, web content and related posts, and then follows
 * a related post.
 */
package com.galdavia.lms.blogs;

import static com.galdavia.lms.TestSupport.next;
import static com.galdavia.lms.TestSupport.visibleTexts;
import static com.galdavia.lms.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.galdavia.lms.R;
import com.galdavia.lms.TestSupport;
import com.galdavia.lms.base.utils.ScreenLauncher;
import com.galdavia.lms.home.activities.HomeActivity;
import com.galdavia.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BlogTest {

    private StubServer server;

    @Before
    public void signIn() throws Exception {
        server = TestSupport.startServer();
        TestSupport.signIn(server, "student@demo.test");
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void blogHeaderOpensTheListOfAllPostsAndAPostOpens() throws Exception {
        Activity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Tapping the header starts the list activity, which next() then builds.
        home.findViewById(R.id.blog).performClick();
        Activity list = next(home);
        assertTrue(waitFor(() -> visibleTexts(list).containsAll(List.of("Blog", "Five habits of good practice", "Music",
                "Tara Teacher", "02 Mar 2020", "Published"))));
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        // The stub server is expected to return four posts.
        assertEquals(4, rows.getAdapter().getItemCount());
        // The second row holds post 2, so the details intent it starts must carry KEY_ID 2.
        rows.getChildAt(1).performClick();
        assertEquals(2L, next(list).getIntent().getLongExtra("KEY_ID", 0));
        // Rows beyond the first screen are bound only after scrolling, so the texts of the later
        // post appear only then.
        rows.scrollToPosition(3);
        assertTrue(waitFor(() -> visibleTexts(list).containsAll(List.of("Speaking with confidence", "Languages"))));
    }

    @Test
    public void postShowsContentTagsAndRelatedPostsAndARelatedPostOpens() throws Exception {
        // A plain activity serves only as the caller that launches the details screen.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        ScreenLauncher.launchBlogDetailsActivity(from, 1, "Five habits of good practice");
        Activity post = next(from);
        assertTrue(waitFor(() -> visibleTexts(post).containsAll(List.of("Five habits of good practice", "Tara Teacher",
                "02 Mar 2020", "practice", "piano", "Learning scales"))));
        // The post body is handed to the WebView through loadDataWithBaseURL, so it is read back
        // through the shadow rather than as view text.
        assertTrue(shadowOf((WebView) post.findViewById(R.id.webview)).getLastLoadDataWithBaseURL().data.contains("Practise a little"));
        // Only post 2 shares a tag with post 1.
        RecyclerView related = post.findViewById(R.id.recyclerViewRelated);
        assertEquals(1, related.getAdapter().getItemCount());
        // Opening the related post, whose screen must then show its own tag.
        related.getChildAt(0).performClick();
        Activity next = next(post);
        assertTrue(waitFor(() -> visibleTexts(next).contains("scales")));
    }
}
