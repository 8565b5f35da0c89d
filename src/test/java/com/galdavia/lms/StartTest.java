/*
 * Robolectric tests of the launcher screen's three start paths. Without a session it looks up the
 * academy and opens login; with a stored session it opens home; and with an unreachable server it
 * shows the zero state. Each test starts its own stub server, and TestSupport.next follows the
 * activity that the screen starts.
 */
package com.galdavia.lms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.galdavia.lms.home.activities.HomeActivity;
import com.galdavia.lms.login.LoginActivity;
import com.galdavia.lms.login.SplashActivity;
import com.galdavia.network.APIUtil;
import com.galdavia.stubserver.StubServer;
import com.galdavia.util.SMAAppPreference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void splashLooksUpTheAcademyAndOpensLogin() throws Exception {
        StubServer server = TestSupport.startServer();
        try {
            Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            Activity login = TestSupport.next(splash);
            assertEquals(LoginActivity.class, login.getClass());
            // The academy lookup is expected to store the stub server's address as the LMS URL.
            assertEquals(server.getBaseUrl(), SMAAppPreference.getFromPref("PREF_LMS_URL", ""));
            // Polled because the button may appear only after queued main-looper work has run.
            assertTrue(TestSupport.waitFor(() -> login.findViewById(R.id.btn_login) != null));
        } finally {
            server.stop();
        }
    }

    @Test
    public void signedInUserGoesHomeWithItsTabs() throws Exception {
        StubServer server = TestSupport.startServer();
        // The session is stored before the launcher is built, so the launcher reads a signed-in
        // state when it starts.
        TestSupport.signIn(server, "student@demo.test");
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Activity home = TestSupport.next(splash);
        assertEquals(HomeActivity.class, home.getClass());
        assertTrue(home.findViewById(R.id.tab_courses).isShown());
        assertTrue(home.findViewById(R.id.tab_assesment).isShown());
        server.stop();
    }

    @Test
    public void splashShowsTheErrorWhenTheServerIsDown() throws Exception {
        // Port 0 takes a free port; stopping the server straight away leaves an address where
        // nothing is listening.
        StubServer server = StubServer.start(0);
        String address = server.getBaseUrl();
        server.stop();
        SMAAppPreference.setInPref(APIUtil.PREF_PLATFORM_URL, address);
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        View zeroState = splash.findViewById(R.id.rlZeroStateContainer);
        // The connection error arrives asynchronously, so the zero-state container is polled until
        // it becomes visible.
        assertTrue(TestSupport.waitFor(() -> zeroState.getVisibility() == View.VISIBLE));
        assertTrue(((TextView) splash.findViewById(R.id.tvZeroState)).getText().length() > 0);
    }
}
