/*
 * Application subclass that starts the app-wide libraries in onCreate (ORM, preferences, logging,
 * crash reporting, and the Volley network layer with a login callback), then registers itself for
 * activity lifecycle callbacks and a network availability receiver. It keeps two static visibility
 * counters: one driven by explicit activityCreated/activityDestroyed calls, the other by the
 * resume/pause callbacks. It also builds ExoPlayer data source factories that send a CDN cookie
 * header, and offers helpers that wipe the databases and shared_prefs folders or the cached user
 * data.
 */
package com.galdavia.lms.base.application;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.multidex.MultiDexApplication;

import com.galdavia.lms.base.receiver.NetworkAvailability;
import com.galdavia.lms.base.receiver.OnInternetReceiver;
import com.galdavia.lms.base.utils.ScreenLauncher;
import com.galdavia.lms.base.utils.UserUtils;
import com.galdavia.lms.base.utils.Utils;
import com.galdavia.lms.exo.VHttpDataSourceFactory;
import com.galdavia.network.ILoginCallback;
import com.galdavia.network.SMAVolley;
import com.galdavia.util.IPreferenceConstants;
import com.galdavia.util.SMALog;
import com.galdavia.util.SMAPreference;
import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.core.CrashlyticsCore;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.util.Util;
import com.orm.SugarContext;

import io.fabric.sdk.android.Fabric;
import io.fabric.sdk.android.Kit;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class SMAApplication extends MultiDexApplication implements IPreferenceConstants, Application.ActivityLifecycleCallbacks,
        SMALog.ErrorLogHandler {

    /**
     * Assigned inside onCreate, so getAppContext returns null until onCreate has reached that
     * step.
     */
    private static Context sAppContext = null;
    /**
     * clearApplicationData parses this value back (1.0 becomes "1.0", then 1.0) and compares it
     * with itself, so its <= check holds.
     */
    private static final double LAST_BUILD_NUMBER = 1.0;
    /**
     * Built in onCreate and passed to the HTTP data source factory; still null if the factory is
     * built before onCreate.
     */
    protected String userAgent;
    /**
     * Created and registered by registerInternetService; unRegisterInternetService acts only when
     * both this and networkAvailability are set.
     */
    private OnInternetReceiver mReceiver;
    private NetworkAvailability networkAvailability;

    static {
        // Static initializer runs once at class load, before any instance exists, so AppCompat can
        // inflate vector drawables from resources.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    /**
     * Passed to SMAVolley.init so the network layer can force a logout; both callbacks log the
     * user out and then open the ACD login screen.
     */
    private ILoginCallback loginInterface = new ILoginCallback() {

        @Override
        public void displayLoginActivity() {
            UserUtils.logoutUser(true,SMAApplication.this);
            ScreenLauncher.launchACDLoginActivity(SMAApplication.this);
        }

        @Override
        public void displayACDActivity() {
            UserUtils.logoutUser(true,SMAApplication.this);
            ScreenLauncher.launchACDLoginActivity(SMAApplication.this);
        }
    };

    /**
     * Public and unsynchronized; it stays accurate only if each activityCreated call is paired
     * with an activityDestroyed call.
     */
    public static int activityVisible;

    public static void activityCreated() {
        ++activityVisible;
        SMALog.d("activityVisible in activityCreated = " + activityVisible);
    }

    public static void activityDestroyed() {
        --activityVisible;
        SMALog.d("activityVisible in stop= " + activityVisible);
    }

    /**
     * Positive means more create than destroy calls; for example two creates and one destroy leave
     * 1, which returns true.
     */
    public static Boolean isActivityVisible() {
        SMALog.d("activityVisible in check activityVisible = " + activityVisible);
        if (activityVisible > 0)
            return true;
        else
            return false;
    }

    /**
     * Raised on each resume and lowered on each pause through the lifecycle callbacks registered
     * in onCreate.
     */
    private static int isAppvisibleCount = 0;

    public static boolean isAppInForeground() {
        return isAppvisibleCount > 0;
    }

    public static Context getAppContext() {
        return sAppContext;
    }

    /**
     * An exception anywhere in the try block is printed and skips the remaining library setup, but
     * lifecycle and network registration sit outside it and still run.
     */
    @Override
    public void onCreate() {
        try {
            super.onCreate();
            userAgent = Util.getUserAgent(this, "ExoPlayerDemo");
            SugarContext.init(this);
            SMAPreference.init(this);
            sAppContext = this;
            SMALog.enableDebugLog(false);
            // Routes SMALog error events to onAPIErrorLogged and onErrorLogged on this instance.
            SMALog.setErrorLogHandler(this);
            // Set up Crashlytics
            CrashlyticsCore crashlyticsKit = new CrashlyticsCore.Builder()
                    .disabled(false)
                    .build();

            // Initialize Fabric with the Crashlytics kits.
            Fabric.with(this, new Crashlytics.Builder()
                    .core(crashlyticsKit)
                    .build(), new Crashlytics());
            androidx.multidex.MultiDex.install(this);
            SMAVolley.init(this, loginInterface);
        } catch (Exception e) {
            e.printStackTrace();
        }
        registerActivityLifecycleCallbacks(this);
        registerInternetService();
    }

    /**
     * Takes the parent of the cache directory as the app data folder and deletes, through
     * deleteDir, each child whose name contains "databases" or "shared_prefs".
     */
    public void clearApplicationData() {
        double currentLibraryVersion = Double.parseDouble(LAST_BUILD_NUMBER + "");

        if (currentLibraryVersion <= LAST_BUILD_NUMBER) {
            File cache = getCacheDir();
            File appDir = new File(cache.getParent());
            if (appDir.exists()) {
                String[] children = appDir.list();
                for (String s : children) {
                    if (s.contains("databases") || s.contains("shared_prefs")) {
                        deleteDir(new File(appDir, s));
                    }
                }
            }
        }
    }

    /**
     * Depth-first: deletes each child before its parent and stops with false at the first child
     * that fails, since a non-empty directory cannot be deleted; a plain file skips the loop and
     * is deleted directly.
     */
    public static boolean deleteDir(File dir) {
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                if (children[i].equalsIgnoreCase("galdaviaPref") || children[i].equalsIgnoreCase("galdaviaDb")) {
                    File temp = new File(children[i]);
                    temp.delete();
                }
                boolean success = deleteDir(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
        }

        // The directory is now empty so delete it
        return dir.delete();
    }

    /**
     * Clears stored user preferences and the Volley cache; a failure is logged, not rethrown.
     */
    public static void clearData() {
        try {
            SMAPreference.clearUserData();
            SMAVolley.invalidateCache();
        } catch (Exception e) {
            SMALog.e("clearData :" + e.getMessage(), e);
        }
    }

    /**
     * Only non-empty messages reach the Crashlytics log; null or empty ones are dropped.
     */
    @Override
    public void onAPIErrorLogged(String eventMessage) {
        if (!TextUtils.isEmpty(eventMessage)) {
            Crashlytics.log(eventMessage);
        }
    }

    @Override
    public void onErrorLogged(String eventMessage, Throwable throwable) {
        if (!TextUtils.isEmpty(eventMessage)) {

        }
    }

    /**
     * Exceptions during registration are printed and swallowed, so startup continues without the
     * receiver.
     */
    protected void registerInternetService() {
        try {
            networkAvailability = NetworkAvailability.getInstance();
            if (networkAvailability != null) {
                mReceiver = new OnInternetReceiver();
                networkAvailability.registerNetworkAvailability(SMAApplication.this, mReceiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void unRegisterInternetService() {
        try {
            if (networkAvailability != null && mReceiver != null) {
                networkAvailability.unregisterNetworkAvailability(SMAApplication.this, mReceiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

    /**
     * Android pauses the outgoing activity before it resumes the incoming one, so the count can
     * briefly reach zero during a switch between screens.
     */
    @Override
    public void onActivityPaused(Activity activity) {
        isAppvisibleCount--;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        isAppvisibleCount++;
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    public boolean useExtensionRenderers() {
        return false;
    }


    /**
     * DefaultDataSourceFactory serves local URIs such as files, assets and content itself and
     * hands HTTP(S) URIs to the factory built below.
     */
    public DataSource.Factory buildDataSourceFactory(DefaultBandwidthMeter defaultBandwidthMeter) {
        return new DefaultDataSourceFactory(this, defaultBandwidthMeter,
                buildHttpDataSourceFactory(defaultBandwidthMeter));
    }

    /**
     * Each call reads the cookie from Utils.getCDNConfig again and uses ExoPlayer's default
     * connect and read timeouts.
     */
    public HttpDataSource.Factory buildHttpDataSourceFactory(
            DefaultBandwidthMeter defaultBandwidthMeter) {
        // Include the CDN cookie for exo player in the http header
        Map<String, String> headers = new HashMap<String, String>();
        headers.put("Cookie", Utils.getCDNConfig());
        VHttpDataSourceFactory vhttpDataSourceFactory = new VHttpDataSourceFactory(userAgent,
                defaultBandwidthMeter, DefaultHttpDataSource.DEFAULT_CONNECT_TIMEOUT_MILLIS, DefaultHttpDataSource.DEFAULT_READ_TIMEOUT_MILLIS, true);
        vhttpDataSourceFactory.setHeader(headers);
        vhttpDataSourceFactory.createDataSource();
        return vhttpDataSourceFactory;
    }
}
