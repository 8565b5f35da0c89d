package com.galdavia.lms;

import android.app.Activity;

import com.galdavia.lms.login.SplashActivity;
import com.galdavia.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Not a test: the README's start command. Starts the stub server, launches the app's launcher
 * screen and follows the screens it opens, then prints the screen reached and its visible texts.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        StubServer server = TestSupport.startServer();
        try {
            Activity screen = Robolectric.buildActivity(SplashActivity.class).setup().get();
            System.out.println("Stub server: " + server.getBaseUrl());
            while (true) {
                System.out.println("Screen: " + screen.getClass().getSimpleName() + " " + TestSupport.visibleTexts(screen));
                try {
                    screen = TestSupport.next(screen);
                } catch (AssertionError end) {
                    break;
                }
            }
        } finally {
            server.stop();
        }
    }
}
