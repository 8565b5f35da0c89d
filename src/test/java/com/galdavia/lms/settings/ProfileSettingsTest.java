/*
 * Checks the profile tab, the settings list and the screens it opens, offline teach-kit deletion
 * and logout, each against a stub server started fresh for that test. profile signs in and opens
 * the home screen on its profile tab, while settings launches SettingActivity directly on the
 * user-profile screen. tap clicks rows of the settings RecyclerView by their label, and next
 * returns the activity a click started. status asks the stub directly for the leaderboard with a
 * given session cookie and returns the HTTP code, which shows whether a session is still accepted.
 */
package com.galdavia.lms.settings;

import static com.galdavia.lms.TestSupport.next;
import static com.galdavia.lms.TestSupport.visibleTexts;
import static com.galdavia.lms.TestSupport.waitFor;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galdavia.lms.R;
import com.galdavia.lms.TestSupport;
import com.galdavia.lms.base.enums.ScreenType;
import com.galdavia.lms.base.utils.DeviceStorage;
import com.galdavia.lms.db.Course;
import com.galdavia.lms.db.teacher.TBatchTeachkit;
import com.galdavia.lms.db.teacher.TTeachkit;
import com.galdavia.lms.home.activities.HomeActivity;
import com.galdavia.lms.login.LoginActivity;
import com.galdavia.lms.settings.manager.SettingManager;
import com.galdavia.stubserver.StubServer;
import com.galdavia.util.SMAPreference;
import com.orm.SugarRecord;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ProfileSettingsTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private HomeActivity profile(String email) throws Exception {
        TestSupport.signIn(server, email);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.tab_profile).performClick();
        // The result of waitFor is not asserted here; each test then waits for its own texts.
        waitFor(() -> home.findViewById(R.id.tvSettings) != null);
        return home;
    }

    private static Activity settings() {
        Intent intent = new Intent().putExtra("SCREEN_TYPE", ScreenType.USER_PROFILE.getType());
        return Robolectric.buildActivity(SettingActivity.class, intent).setup().get();
    }

    /** Taps the settings row with this label. */
    private static void tap(Activity settings, String label) {
        RecyclerView rows = settings.findViewById(R.id.recyclerView);
        // The rows are filled asynchronously, so the loop would find nothing without this wait.
        waitFor(() -> rows.getChildCount() > 0);
        // Every row whose label matches is clicked, and only rows already laid out as children of
        // the RecyclerView are searched.
        for (int i = 0; i < rows.getChildCount(); i++)
            if (((TextView) rows.getChildAt(i).findViewById(R.id.navItemName)).getText().toString().equals(label))
                rows.getChildAt(i).performClick();
    }

    private int status(String session) throws Exception {
        // The request bypasses the app, so only the session id in the cookie decides the stub's
        // answer.
        HttpURLConnection c = (HttpURLConnection) new URL(server.getBaseUrl() + "/apis/gamification-leaderboard/").openConnection();
        c.setRequestProperty("Cookie", "sessionid=" + session);
        return c.getResponseCode();
    }

    @Test
    public void profileShowsTheUserTheCourseProgressAndTheLeaderboardOnlyWhenEnabled() throws Exception {
        // Setting app_gamification_settings to 1 on the stub academy makes the leaderboard appear
        // on the profile.
        server.find("academies", "accesscode", "3008").put("app_gamification_settings", 1);
        Course course = new Course();
        course.setTitle("Piano Basics");
        course.setProgress(40);
        course.save();
        HomeActivity home = profile("student@demo.test");
        assertTrue(waitFor(() -> visibleTexts(home).containsAll(List.of("Asha Student", "Demo Academy", "120 points",
                "1. Neel Newbie: 340 points", "2. Asha Student: 120 points"))));
        // Every stored course, including any the app saved after sign-in, must show as title,
        // colon, progress and "% complete", for example "Piano Basics: 40% complete"; the count
        // check stops allMatch from passing on an empty table.
        assertTrue(waitFor(() -> SugarRecord.count(Course.class) > 0 && SugarRecord.listAll(Course.class).stream()
                .allMatch(c -> visibleTexts(home).contains(c.getTitle() + ": " + c.getProgress() + "% complete"))));

        SettingManager.getInstance().setGamificationSetting(0);
        // Changing the setting locally and calling showHideGamification hides the leaderboard
        // without any new server answer.
        home.showHideGamification();
        assertFalse(visibleTexts(home).contains("Leaderboard"));
    }

    @Test
    public void settingsListsItsEntriesAndTermsAndAboutShowTheAcademysTexts() throws Exception {
        Activity home = profile("student@demo.test");
        home.findViewById(R.id.tvSettings).performClick();
        Activity settings = next(home);
        assertTrue(waitFor(() -> visibleTexts(settings).containsAll(List.of("Asha Student", "(Demo Academy)"))));
        List<String> texts = visibleTexts(settings);
        // The entries from "Tell a Friend" through "Logout" must appear in exactly this order; the
        // +1 is needed because subList excludes its end index.
        assertEquals(List.of("Tell a Friend", "Rate App", "Contact Us", "Terms of Service", "About Us", "Logout"),
                texts.subList(texts.indexOf("Tell a Friend"), texts.indexOf("Logout") + 1));
        tap(settings, "Terms of Service");
        Activity terms = next(settings);
        assertTrue(waitFor(() -> visibleTexts(terms).stream().anyMatch(t -> t.startsWith("Terms of service of the Demo Academy:"))));
        // The settings screen is still the one being tapped after Terms opened, and next(settings)
        // returns the screen this second tap started.
        tap(settings, "About Us");
        Activity about = next(settings);
        assertTrue(waitFor(() -> visibleTexts(about).containsAll(List.of("About Us", "Demo Academy",
                "About the Demo Academy: music and language courses for learners of every age."))));
        // Clicking the About container opens a web view, and the test checks the last URL that
        // view loaded.
        about.findViewById(R.id.rlContainer).performClick();
        WebView web = next(about).findViewById(R.id.webview);
        assertEquals("https://www.example.com/", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void shareRateAndContactOpenTheirApps() throws Exception {
        TestSupport.signIn(server, "student@demo.test");
        Activity settings = settings();
        tap(settings, "Tell a Friend");
        // Share and Contact each start a chooser, so the real intent is read from its
        // EXTRA_INTENT.
        Intent share = shadowOf(settings).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared text ends with the store id of the app package.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("id=com.galdavia.lms"));
        tap(settings, "Rate App");
        assertEquals("market://details?id=com.galdavia.lms", shadowOf(settings).getNextStartedActivity().getDataString());
        tap(settings, "Contact Us");
        Intent mail = shadowOf(settings).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("mailto:support@demo.test", mail.getDataString());
    }

    @Test
    public void teacherRemovesATeachKitStoredOffline() throws Exception {
        TestSupport.signIn(server, "teacher@demo.test");
        // This directory belongs to teach kit 7, and a page file inside it lets the test see the
        // directory go.
        File files = DeviceStorage.getOfflineTeachkitDir(RuntimeEnvironment.getApplication(), 7);
        files.mkdirs();
        new File(files, "page1.html").createNewFile();
        for (int offline = 0; offline < 2; offline++) {
            TBatchTeachkit kit = new TBatchTeachkit();
            kit.setTeachkitid(6 + offline);
            // The loop makes kit 6, "Guitar kit", with offlinecontent 0, and kit 7, "Piano kit",
            // with offlinecontent 1; kit 7 is the one with the directory above.
            kit.setTitle(offline == 1 ? "Piano kit" : "Guitar kit");
            kit.setOfflinecontent(offline);
            kit.save();
        }
        Activity settings = settings();
        tap(settings, "Offline Content");
        Activity offline = next(settings);
        assertTrue(waitFor(() -> visibleTexts(offline).stream().anyMatch(t -> t.startsWith("Piano kit ("))));
        // Only kits marked as stored offline are listed, so kit 6 stays hidden.
        assertFalse(visibleTexts(offline).stream().anyMatch(t -> t.startsWith("Guitar kit")));
        offline.findViewById(R.id.btnDelete).performClick();
        // Deleting removes kit 7's whole directory, including the page file.
        assertFalse(files.exists());
        assertTrue(visibleTexts(offline).contains("No teach kits are stored offline."));
    }

    @Test
    public void logoutReturnsToLoginAndTheOldSessionIsRefused() throws Exception {
        TestSupport.signIn(server, "student@demo.test");
        // A course, a teach kit and a kit directory exist before logout, so the checks below show
        // that each one is cleared.
        new Course().save();
        new TTeachkit().save();
        File kits = DeviceStorage.getOfflineTeachkitDir(RuntimeEnvironment.getApplication(), 7);
        kits.mkdirs();
        // The session is read before logout, because logout clears the stored value.
        String session = SMAPreference.getFromPref("PREF_IS_SESSION_ID", "");
        Activity settings = settings();
        tap(settings, "Logout");
        assertEquals(LoginActivity.class, next(settings).getClass());
        // The stub now refuses the old session with 401.
        assertEquals(401, status(session));
        assertFalse(SMAPreference.getFromPref("PREF_IS_LOGIN", false));
        assertEquals(0, SugarRecord.count(Course.class));
        assertEquals(0, SugarRecord.count(TTeachkit.class));
        // The parent of the kit directory is gone as well, so logout removes more than this one
        // kit's files.
        assertFalse(kits.getParentFile().exists());
    }
}
