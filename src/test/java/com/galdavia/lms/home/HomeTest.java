/*
 * Robolectric tests for the home screen and notices: tab switching and the back stack, the
 * greeting alarm and the notification it posts, gamification dialogs opened from notice extras or
 * the notification list, catalog notices that open a course, and the profile badge. setUp starts a
 * stub server and signs in the student before each test. notice builds a HomeActivity intent
 * carrying a badge notice, and gamificationDialog finds the dialog currently showing, so tests can
 * read and close it.
 */
package com.galdavia.lms.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.galdavia.lms.Notification.activity.NotificationActivity;
import com.galdavia.lms.R;
import com.galdavia.lms.TestSupport;
import com.galdavia.lms.base.enums.ScreenType;
import com.galdavia.lms.catalog.CategoryActivity;
import com.galdavia.lms.gamification.GamificationDialog;
import com.galdavia.lms.home.activities.HomeActivity;
import com.galdavia.lms.login.SplashActivity;
import com.galdavia.stubserver.StubServer;
import com.galdavia.util.SMAPreference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        TestSupport.signIn(server, "student@demo.test");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void tabsShowTheirTitlesAndBackReturnsThroughThem() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Each tab is tapped in turn, with the main looper run after each so its fragment settles.
        for (int tab : new int[]{R.id.tab_catalog, R.id.tab_assesment, R.id.tab_profile}) {
            home.findViewById(tab).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        home.onBackPressed();
        // One back step goes from profile to assessments, which restores both title and subtitle.
        assertEquals("Assessments", title(home));
        assertEquals("All", home.getSupportActionBar().getSubtitle());
        shadowOf(Looper.getMainLooper()).idle();
        // Four fragments stay in the container (home plus the three tabs), because switching hides
        // them rather than removing them.
        assertEquals(4, home.getSupportFragmentManager().getFragments().stream().filter(f -> f.getId() == R.id.fragmentContainer).count());
        // Only the current tab's fragment is visible.
        assertEquals(1, home.getSupportFragmentManager().getFragments().stream().filter(f -> f.getId() == R.id.fragmentContainer && !f.isHidden()).count());
        home.onBackPressed();
        assertEquals("Catalog", title(home));
        home.onBackPressed();
        assertEquals("Home", title(home));
        home.onBackPressed();
        // Back from the home tab finishes the activity.
        assertTrue(home.isFinishing());
    }

    @Test
    public void greetingAlarmIsSetAndFiringItPostsTheNotification() {
        // Only create() runs, since the alarm is scheduled there.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).create().get();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) home.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        assertEquals(AlarmManager.ELAPSED_REALTIME_WAKEUP, alarm.getType());
        // The alarm is one day off: 24 × 60 × 60 × 1000 = 86,400,000 ms after now.
        assertEquals(SystemClock.elapsedRealtime() + 86400000L, alarm.getTriggerAtMs());
        alarms.fireAlarm(alarm);
        shadowOf(Looper.getMainLooper()).idle();
        // The greeting is posted under id 547 with the title "Hello!".
        Notification posted = shadowOf((NotificationManager) home.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(547);
        assertEquals("Hello!", posted.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(HomeActivity.NOTIFICATION_CHANNEL_ID, posted.getChannelId());
        // The third argument is the id the notification is posted under, as the lookup by 7 shows.
        home.scheduleNotification(home, 1000, 7);
        alarms.fireAlarm(alarms.peekNextScheduledAlarm());
        shadowOf(Looper.getMainLooper()).idle();
        posted = shadowOf((NotificationManager) home.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(7);
        assertEquals(HomeActivity.NOTIFICATION_CHANNEL_ID, posted.getChannelId());
    }

    @Test
    public void notificationExtrasShowTheDialogAndMarkItRead() {
        // The notice extras make the screen open the gamification dialog on launch.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, notice("First badge")).setup().get();
        Dialog dialog = gamificationDialog();
        assertEquals("First badge", ((TextView) dialog.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals("Well done", ((TextView) dialog.findViewById(R.id.tvBody)).getText().toString());
        // The server's copy of notice 1 is marked read.
        assertTrue(TestSupport.waitFor(() -> server.find("notifications", "id", "1").path("read").asInt() == 1));
        dialog.findViewById(R.id.btnClose).performClick();
        assertFalse(dialog.isShowing());
        // Closing the dialog leaves the profile tab showing.
        assertEquals("Profile", title(home));
    }

    @Test
    public void notificationListShowsTheNoticesAndOpensTheGamificationOne() throws Exception {
        Activity list = Robolectric.buildActivity(NotificationActivity.class).setup().get();
        assertTrue(TestSupport.waitFor(() -> TestSupport.visibleTexts(list).contains("You earned a badge!")
                && TestSupport.visibleTexts(list).contains("New course in the catalog")));
        RecyclerView recycler = list.findViewById(R.id.recyclerView);
        // The first row is the badge notice, which opens home with its dialog.
        recycler.getChildAt(0).performClick();
        Activity home = TestSupport.next(list);
        assertEquals(HomeActivity.class, home.getClass());
        assertEquals("You earned a badge!", ((TextView) gamificationDialog().findViewById(R.id.tvTitle)).getText().toString());
    }

    @Test
    public void laterNoticeReplacesTheDialogBackClosesItAndSplashReportsItsOpenExtra() {
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class, notice("First badge")).setup();
        Dialog first = gamificationDialog();
        // A new intent reaches the screen that is already running, and its notice replaces the
        // dialog shown.
        controller.newIntent(notice("Level up").putExtra("open", false));
        assertFalse(first.isShowing());
        Dialog second = gamificationDialog();
        assertEquals("Level up", ((TextView) second.findViewById(R.id.tvTitle)).getText().toString());
        second.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        // Backing out of the dialog leaves the profile fragment visible.
        assertFalse(controller.get().getSupportFragmentManager().findFragmentByTag("profile").isHidden());
        // The splash screen is given open and notification id 2, and that notice must then be
        // marked read.
        Robolectric.buildActivity(SplashActivity.class, new Intent().putExtra("open", true).putExtra("notification_id", "2")).setup();
        assertTrue(TestSupport.waitFor(() -> server.find("notifications", "id", "2").path("read").asInt() == 1));
    }

    @Test
    public void catalogNoticeOpensTheCourseDetailAndAnEmptyListShowsTheZeroState() throws Exception {
        Activity list = Robolectric.buildActivity(NotificationActivity.class).setup().get();
        RecyclerView recycler = list.findViewById(R.id.recyclerView);
        assertTrue(TestSupport.waitFor(() -> recycler.getChildCount() == 2));
        TextView title = recycler.getChildAt(1).findViewById(R.id.tvTitle);
        // An unread notice's title is bold.
        assertEquals(Typeface.DEFAULT_BOLD, title.getTypeface());
        recycler.getChildAt(1).performClick();
        Intent opened = shadowOf(list).getNextStartedActivity();
        assertEquals(CategoryActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(ScreenType.CATALOG_COURSE_DETAILS.getType(), opened.getIntExtra("SCREEN_TYPE", 0));
        // A catalog notice opens the course detail for course 11, with the id carried as a long.
        assertEquals(11L, opened.getLongExtra("KEY_COURSE_ID", 0));
        assertTrue(opened.getBooleanExtra("opened", false));
        // The notice's id travels with the intent so the opened screen can report it.
        assertEquals("2", opened.getStringExtra("notification_id"));
        // Once opened, the row's title turns back to the normal typeface.
        assertTrue(TestSupport.waitFor(() -> ((TextView) recycler.getChildAt(1).findViewById(R.id.tvTitle)).getTypeface() == Typeface.DEFAULT));

        TestSupport.signIn(server, "newbie@demo.test");
        Activity empty = Robolectric.buildActivity(NotificationActivity.class).setup().get();
        // A user without notices sees the empty message.
        assertTrue(TestSupport.waitFor(() -> TestSupport.visibleTexts(empty).contains("No notifications yet")));
    }

    @Test
    public void profileTabClearsTheBadgeAndAFailedTokenRequestKeepsTheStoredToken() {
        // A token is stored first; it must still read "earlier" after the screen's startup work
        // has run.
        SMAPreference.setInPref("TOKEN", "earlier");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("earlier", SMAPreference.getFromPref("TOKEN", ""));
        // The badge is the second child of the profile tab's first child.
        View badge = ((ViewGroup) ((ViewGroup) home.findViewById(R.id.tab_profile)).getChildAt(0)).getChildAt(1);
        home.displayProfileDot(true);
        assertTrue(badge.isShown());
        // Opening the profile tab hides the badge.
        home.findViewById(R.id.tab_profile).performClick();
        assertFalse(badge.isShown());
    }

    private static String title(AppCompatActivity activity) {
        // String.valueOf turns a missing title into "null", so a comparison fails instead of
        // throwing.
        return String.valueOf(activity.getSupportActionBar().getTitle());
    }

    private static Intent notice(String title) {
        // A badge notice with title, body and image, opened from notice 1.
        return new Intent(org.robolectric.RuntimeEnvironment.getApplication(), HomeActivity.class)
                .putExtra("KEY_NOTIFICATION_TYPE", "badge").putExtra("KEY_NOTIFICATION_TITLE", title)
                .putExtra("KEY_NOTIFICATION_BODY", "Well done").putExtra("KEY_NOTIFICATION_IMAGE", "/media/lms/img/fireworks1.gif")
                .putExtra("open", true).putExtra("notification_id", "1");
    }

    private static Dialog gamificationDialog() {
        Dialog found = null;
        for (Dialog d : ShadowDialog.getShownDialogs())
            if (d instanceof GamificationDialog && d.isShowing()) found = d;
        return found;
    }
}
