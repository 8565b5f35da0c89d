/*
 * Drives book-page and practice-page video playback under Robolectric against a stub server that
 * is started before each test and stopped after it. Most tests call open to launch the book on one
 * page and press that page's play button through playButton, then read the address passed to the
 * player screen with played. Between clicks, the stub's records are edited and the local Sugar
 * tables are cleared, so each click has to take a chosen path through the Vimeo lookup. The last
 * test calls the YouTube address parsing of VideoPlayer directly.
 */
package com.galdavia.lms.ombook.videos;

import static com.galdavia.lms.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.afollestad.materialdialogs.MaterialDialog;
import com.galdavia.lms.R;
import com.galdavia.lms.TestSupport;
import com.galdavia.lms.base.enums.ScreenType;
import com.galdavia.lms.db.Course;
import com.galdavia.lms.db.Ombookpage;
import com.galdavia.lms.db.Sitesettings;
import com.galdavia.lms.db.VimeoVideo;
import com.galdavia.lms.exo.VideoPlayerActivity;
import com.galdavia.lms.exo.VideoQuality;
import com.galdavia.lms.home.activities.CourseActivity;
import com.galdavia.lms.ombook.activity.OmbookActivity;
import com.galdavia.lms.ombook.adaptor.OmbookPagerAdapter;
import com.galdavia.lms.ombook.fragment.OMBookPracticePageFragment;
import com.galdavia.stubserver.StubServer;
import com.galdavia.util.SMAPreference;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.youtube.player.YouTubePlayerFragment;
import com.orm.SugarRecord;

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
public class VideoTest {
    private StubServer server;
    /**
     * Holds the activity that open launched last; playButton and played both read from it, so each
     * test must call open before using them.
     */
    private Activity book;

    @Before
    public void startServer() throws Exception {
        server = TestSupport.startServer();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void aVimeoPageResolvesWithTheTokenStoresItsLinksAndPlaysThemWithoutARequest() throws Exception {
        open("p210").performClick();
        String link = server.getBaseUrl() + "/vimeo/media/76979871-";
        // No quality preference has been set yet, so the 320 link is the one played after the
        // lookup.
        assertEquals(link + "320.mp4", played());
        // The single lookup leaves three link records in the local table, one per quality.
        assertEquals(3, SugarRecord.count(VimeoVideo.class));
        // Vimeo no longer knows the video: only the stored links can play it.
        server.find("vimeo", "id", "76979871").put("id", "gone");
        // Choosing HD 720 before the second click makes the stored 720 link play, even though the
        // stub no longer has the id.
        SMAPreference.setInPref("PREF_SELECTED_VIMEO_VIDEO_QUALITY", VideoQuality.Companion.getHD_720());
        playButton().performClick();
        assertEquals(link + "720.mp4", played());
    }

    @Test
    public void withoutAUsableTokenAVimeoPageResolvesThroughThePublicConfig() throws Exception {
        // The button is taken once, before the stub is changed, so all three cases below click the
        // same page.
        View play = open("p210");
        // Vimeo refuses the stored token: the private answer falls back to the public config.
        server.find("academies", "accesscode", "3008").put("vimeo_settings", "");
        play.performClick();
        String link = server.getBaseUrl() + "/vimeo/media/76979871-320.mp4";
        assertEquals(link, played());

        // The academy has no token: the public config straight away.
        SugarRecord.deleteAll(VimeoVideo.class);
        SugarRecord.deleteAll(Sitesettings.class);
        // Signing in again after the settings table is emptied means the local settings are
        // rebuilt while the academy's vimeo_settings is empty.
        TestSupport.signIn(server, "student@demo.test");
        play.performClick();
        assertEquals(link, played());

        // A video Vimeo does not know: the app's own message.
        SugarRecord.deleteAll(VimeoVideo.class);
        server.find("vimeo", "id", "76979871").put("id", "gone");
        play.performClick();
        // The toast is polled for rather than read once, because the failure arrives after the
        // request returns.
        assertTrue(waitFor(() -> "Unable to get the Vimeo video. Please try again.".equals(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void aFilePlaysWithTheCookieAndAYouTubePageAsksForTheApp() throws Exception {
        open("p213").performClick();
        Activity screen = TestSupport.next(book);
        // The player screen's content root holds a PlayerView as its first child, and its Player
        // is read from it.
        Player player = ((PlayerView) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0)).getPlayer();
        // Either READY or ENDED counts as loaded, because a short file may already have finished
        // by the time it is checked.
        assertTrue(waitFor(() -> player.getPlaybackState() == Player.STATE_READY || player.getPlaybackState() == Player.STATE_ENDED));
        assertNull(player.getPlayerError());

        ((ViewPager) book.findViewById(R.id.viewpager)).setCurrentItem(2);
        // Changing the pager page does not create the fragment's view at once; playButton returns
        // null until it exists.
        waitFor(() -> playButton() != null);
        playButton().performClick();
        // The test environment has no YouTube app, so the click shows this dialog; its text is
        // read from the latest MaterialDialog.
        assertEquals("Please install or update the YouTube app to play this video.",
                ((MaterialDialog) ShadowDialog.getLatestDialog()).getContentView().getText().toString());
    }

    @Test
    public void thePracticePagePlaysItsVideoInPlace() throws Exception {
        TestSupport.signIn(server, "student@demo.test");
        // CourseActivity with SCREEN_TYPE 0 serves as the host; practice adds its pages to this
        // host's fragmentContainer.
        FragmentActivity host = Robolectric.buildActivity(CourseActivity.class, new Intent().putExtra("SCREEN_TYPE", 0)).setup().get();
        practice(host, "https://vimeo.com/76979871");
        assertTrue(waitFor(() -> ((PlayerView) host.findViewById(R.id.playerView)).getPlayer() != null));
        // The Vimeo practice page plays inside the host's own playerView, and its current media
        // item carries the 320 link.
        assertEquals(server.getBaseUrl() + "/vimeo/media/76979871-320.mp4", ((PlayerView) host.findViewById(R.id.playerView)).getPlayer()
                .getCurrentMediaItem().localConfiguration.uri.toString());

        // A YouTube practice page after it: its player goes into its own page.
        Fragment youTube = practice(host, "https://youtu.be/Gr33t1ngs00");
        // The YouTube player cannot start in this environment, and the SERVICE_MISSING toast shows
        // that an attempt was made.
        assertTrue(waitFor(() -> "SERVICE_MISSING".equals(ShadowToast.getTextOfLatestToast())));
        // The YouTube player is a framework fragment, so it is looked up in getFragmentManager,
        // not in the support manager; its container id is then taken.
        int container = host.getFragmentManager().getFragments().stream().filter(f -> f instanceof YouTubePlayerFragment).findFirst().get().getId();
        // The host's first view with that id is the one inside the YouTube practice page, which
        // places the player in that page.
        assertSame(youTube.getView().findViewById(container), host.findViewById(container));

        // A YouTube practice page dropped in the next step adds no player.
        Fragment dropped = practice(host, "https://youtu.be/Gr33t1ngs00");
        host.getSupportFragmentManager().beginTransaction().remove(dropped).commitNow();
        // Idling the main looper runs any work the removed page had posted, so a player it would
        // have added appears before the count.
        shadowOf(Looper.getMainLooper()).idle();
        // Only the earlier page's player remains, so the page removed in the same step added none.
        assertEquals(1, host.getFragmentManager().getFragments().stream().filter(f -> f instanceof YouTubePlayerFragment).count());
    }

    @Test
    public void aYouTubeAddressGivesItsIdAndStart() {
        // Each case pairs an address with its expected start in milliseconds: t=42s gives 42000,
        // start=90 gives 90000, and both a missing parameter and an empty t= give 0.
        String[][] cases = {{"https://www.youtube.com/watch?v=Gr33t1ngs00&t=42s", "42000"}, {"https://youtu.be/Gr33t1ngs00", "0"},
                {"https://www.youtube.com/embed/Gr33t1ngs00?start=90", "90000"}, {"https://youtu.be/Gr33t1ngs00?t=", "0"}};
        for (String[] c : cases) {
            // Only the address is supplied; the other two constructor arguments stay null because
            // just the parsing calls below are used.
            VideoPlayer player = new VideoPlayer(null, c[0], null);
            // The id taken from the address is passed back into getYouTubeVideoParameterStart,
            // which returns the id together with the start.
            VideoInfo info = player.getYouTubeVideoParameterStart(player.getYouTubeVideoIdURL());
            assertEquals("Gr33t1ngs00", info.getVideoID());
            assertEquals(Integer.parseInt(c[1]), info.getStart());
        }
    }

    /** Signs in and opens book 1002 at the page, as the table of contents does; its play button. */
    private View open(String pid) throws Exception {
        TestSupport.signIn(server, "student@demo.test");
        Course course = new Course();
        // Course 12 with has_access set is what the book activity is given as KEY_COURSE.
        course.setCourseid(12);
        course.setHas_access(true);
        course.save();
        Ombookpage page = new Ombookpage();
        page.setPid(pid);
        page.setCid("c21");
        book = Robolectric.buildActivity(OmbookActivity.class, new Intent(RuntimeEnvironment.getApplication(), OmbookActivity.class)
                .putExtra("SCREEN_TYPE", ScreenType.OMBOOK.getType()).putExtra("KEY_COURSE", course).putExtra("KEY_OMBOOK_ID", 1002)
                .putExtra("KEY_OMBOOKPAGE", page)).setup().get();
        // The pager's adapter, its current fragment and that fragment's view all have to exist
        // before the button can be found.
        assertTrue(waitFor(() -> playButton() != null));
        return playButton();
    }

    private View playButton() {
        ViewPager pager = book.findViewById(R.id.viewpager);
        // Each stage that is not ready yields null instead of throwing, so waitFor can keep
        // polling playButton.
        Fragment page = pager.getAdapter() == null ? null : ((OmbookPagerAdapter) pager.getAdapter()).getFragment(pager.getCurrentItem());
        return page == null || page.getView() == null ? null : page.getView().findViewById(R.id.imgPlay);
    }

    /** The address the player screen was opened with. */
    private String played() {
        // A one-element array lets the lambda keep the intent it took; getNextStartedActivity
        // removes the intent it returns, so it cannot be fetched a second time.
        Intent[] started = new Intent[1];
        // Successive calls read successive starts, so each click in a test is matched by its own
        // played call.
        assertTrue(waitFor(() -> (started[0] = shadowOf(book).getNextStartedActivity()) != null));
        assertEquals(VideoPlayerActivity.class.getName(), started[0].getComponent().getClassName());
        return started[0].getStringExtra("url");
    }

    /** A practice page with the address, added to the host. */
    private Fragment practice(FragmentActivity host, String url) {
        Ombookpage page = new Ombookpage();
        page.setUrl(url);
        page.setTtype("3");
        OMBookPracticePageFragment fragment = new OMBookPracticePageFragment();
        Bundle args = new Bundle();
        args.putSerializable("KEY_OMBOOKPAGE", page);
        fragment.setArguments(args);
        // commitNow adds the fragment synchronously, so its view exists when practice returns.
        host.getSupportFragmentManager().beginTransaction().add(R.id.fragmentContainer, fragment).commitNow();
        return fragment;
    }
}
