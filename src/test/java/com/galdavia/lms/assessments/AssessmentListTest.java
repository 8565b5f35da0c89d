/*
 * Opens the assessment tab of home as a user with no assessments and expects the zero state. It
 * then switches the stored session to another user, triggers a refresh on the same fragment, and
 * expects rows with titles, course names, due dates, status and score. This shows that a refresh
 * fetches again with the current session instead of keeping the earlier result, and that the zero
 * state and the refresh spinner both go away once rows arrive.
 */
package com.galdavia.lms.assessments;

import static com.galdavia.lms.TestSupport.visibleTexts;
import static com.galdavia.lms.TestSupport.waitFor;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.galdavia.lms.R;
import com.galdavia.lms.TestSupport;
import com.galdavia.lms.assessments.fragment.AssessmentListFragment;
import com.galdavia.lms.home.activities.HomeActivity;
import com.galdavia.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AssessmentListTest {

    @Test
    public void userWithNoneSeesTheZeroStateAndRefreshShowsTheStudentsWithStatusAndScore() throws Exception {
        StubServer server = TestSupport.startServer();
        try {
            TestSupport.signIn(server, "teacher@demo.test");
            HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
            // The tab click loads the fragment; its list arrives asynchronously, which is why
            // waitFor is used.
            home.findViewById(R.id.tab_assesment).performClick();
            assertTrue(waitFor(() -> visibleTexts(home).containsAll(List.of("Assessments", "All", "You have no assessments yet."))));
            // The same tab pulled to refresh after the session changes to the student.
            TestSupport.signIn(server, "student@demo.test");
            // The fragment is found by type among the attached fragments, since the test holds no
            // reference to it.
            Fragment tab = home.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof AssessmentListFragment).findFirst().get();
            ((SwipeRefreshLayout.OnRefreshListener) tab).onRefresh();
            assertTrue(waitFor(() -> visibleTexts(home).containsAll(List.of("Scales quiz", "Piano Basics", "Due 15 Jun 2030", "Due",
                    "Greetings test", "Spanish for Beginners", "Submitted, score 8/10"))));
            // The zero-state text must be gone once rows are shown.
            assertFalse(visibleTexts(home).contains("You have no assessments yet."));
            // The spinner must be turned off when the reload completes.
            assertFalse(((SwipeRefreshLayout) tab.getView().findViewById(R.id.swipeRefreshLayout)).isRefreshing());
        } finally {
            server.stop();
        }
    }
}
