/*
 * Helpers that run the app in-process under Robolectric. startServer points the app's URL
 * preferences at a stub server. signIn fills the same preferences and site settings that the
 * academy lookup and login screens would fill. next, waitFor and visibleTexts step from screen to
 * screen and read what each one shows. waitFor drives the paused main looper by hand, so every
 * check on an asynchronous result has to go through it. Preferences are shared statics, so a later
 * signIn replaces an earlier session.
 */
package com.galdavia.lms;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.galdavia.lms.db.Sitesettings;
import com.galdavia.lms.settings.manager.SettingManager;
import com.galdavia.network.APIUtil;
import com.galdavia.network.ObjectMapperSingleton;
import com.galdavia.network.model.response.LoginResponse;
import com.galdavia.stubserver.StubServer;
import com.galdavia.util.AppUtil;
import com.galdavia.util.SMAAppPreference;
import com.galdavia.util.SMAPreference;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.map.ObjectMapper;
import org.robolectric.Robolectric;

/**
 * Drives the app under Robolectric against the stub server started in-process.
 */
public final class TestSupport {

    private TestSupport() {
    }

    /** Starts the stub server on a free port and points the platform and Vimeo settings at it. */
    public static StubServer startServer() throws Exception {
        StubServer server = StubServer.start(0);
        // Both URLs are built from the address read back after start, so they carry the port that
        // was actually bound.
        SMAAppPreference.setInPref(APIUtil.PREF_PLATFORM_URL, server.getBaseUrl());
        SMAAppPreference.setInPref(APIUtil.PREF_VIMEO_URL, server.getBaseUrl() + "/vimeo");
        return server;
    }

    /**
     * Stores the academy and a signed-in session for the user (password secret123), as the academy
     * lookup and the login screen do.
     */
    public static void signIn(StubServer server, String email) throws Exception {
        ObjectMapper mapper = ObjectMapperSingleton.getInstance().getJacksonObjectMapper();
        JsonNode academy = post(server.getBaseUrl() + "/app-domain-verification/", "access_code=3008");
        // The site_settings object of the response is mapped onto Sitesettings and saved, as the
        // lookup screen does.
        Sitesettings settings = mapper.readValue(academy.get("site_settings"), Sitesettings.class);
        settings.save();
        SMAAppPreference.setInPref("PREF_ACCESS_CODE", "3008");
        SMAAppPreference.setInPref("PREF_LMS_URL", server.getBaseUrl());
        SettingManager.getInstance().init();
        // nanoTime gives a new key on each call, and the salt is that key's MD5 hex, matching the
        // login request's key and salt pair.
        String key = "k" + System.nanoTime();
        LoginResponse user = mapper.readValue(post(server.getBaseUrl() + "/apis/login/",
                "username=" + email + "&password=secret123&key=" + key + "&salt=" + AppUtil.md5(key)), LoginResponse.class);
        // These keys mirror what the login screen stores; PREF_TIME_ZONE also changes the zone in
        // which DateTimeUtil formats dates.
        SMAPreference.setInPref("PREF_IS_LOGIN", true);
        SMAPreference.setInPref("PREF_USER_TYPE", user.getUsertype());
        SMAPreference.setInPref("PREF_IS_USER_NAME", user.getName());
        SMAPreference.setInPref("PREF_IS_SESSION_ID", user.getSession_id());
        SMAPreference.setInPref("PREF_IS_USER_ID", user.getUser_id());
        SMAPreference.setInPref("PREF_TIME_ZONE", user.getTimezone());
    }

    /** A form POST to the stub server, answered as JSON. */
    public static JsonNode post(String url, String form) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // With output enabled, HttpURLConnection sends a POST whose body is the form text.
        connection.setDoOutput(true);
        connection.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
        // getInputStream throws IOException on an error status, so a failing stub response makes
        // the caller fail.
        return ObjectMapperSingleton.getInstance().getJacksonObjectMapper().readTree(connection.getInputStream());
    }

    /** Runs the main looper (and its delayed posts) until the condition holds or 15 s pass. */
    public static boolean waitFor(BooleanSupplier condition) {
        // The deadline uses wall-clock time, while idleFor below advances the looper's fake clock,
        // so delayed posts run long before 15 real seconds pass.
        long deadline = System.currentTimeMillis() + 15_000;
        while (System.currentTimeMillis() < deadline) {
            // Runs every task already due before the check, so results posted back from background
            // threads are seen.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            // Each pass moves the fake clock on by 100 ms so that delayed posts become due, and
            // the short real sleep gives background threads, such as network calls, time to
            // finish.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        // One last check after the deadline, so a condition that was met during the final pass
        // still counts.
        return condition.getAsBoolean();
    }

    /** Waits until the activity starts another one, then starts that one as Android would. */
    public static Activity next(Activity from) throws Exception {
        // The one-element array lets the lambda keep the intent that it found.
        Intent[] started = new Intent[1];
        // getNextStartedActivity consumes the intent, so it is stored here rather than read a
        // second time.
        waitFor(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        if (started[0] == null) {
            // StartApp ends its walk through the screens by catching this error.
            throw new AssertionError(from.getClass().getSimpleName() + " started no screen");
        }
        Class<? extends Activity> type = Class.forName(started[0].getComponent().getClassName()).asSubclass(Activity.class);
        // Robolectric only records that an activity was started, so the recorded intent, extras
        // included, is built into a real activity here.
        return Robolectric.buildActivity(type, started[0]).setup().get();
    }

    /** The texts a user sees: shown text views, and the hints of empty fields. */
    public static List<String> visibleTexts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // isShown checks the view and all of its ancestors, so a hidden subtree is skipped as a
        // whole.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            if (text.getText().length() > 0) {
                texts.add(text.getText().toString());
            } else if (view instanceof EditText && text.getHint() != null) {
                texts.add("[" + text.getHint() + "]");
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
