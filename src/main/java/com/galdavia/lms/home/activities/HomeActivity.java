/*
 * Hosts the main screen: a bottom bar whose tabs switch between a course list, assessments, a
 * profile and a catalog. Each of these fragments is created once and then shown or hidden in one
 * container. tabStack keeps the order of visited tabs. The tab listener pushes onto it, switchTab
 * shows its top, and onBackPressed pops it. onCreate reads the launch extras, starts an
 * asynchronous push-token fetch, sets up the notification channel and schedules a greeting
 * notification one day ahead via an AlarmManager broadcast. Launch or new intents that carry
 * notification extras open a gamification dialog and report the notification as opened.
 */
package com.galdavia.lms.home.activities;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.RingtoneManager;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;

import androidx.core.app.NotificationCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.galdavia.lms.Notification.Broadcast.App;
import com.galdavia.lms.R;
import com.galdavia.lms.assessments.fragment.AssessmentListFragment;
import com.galdavia.lms.base.activity.BaseActivity;
import com.galdavia.lms.base.enums.ScreenType;
import com.galdavia.lms.base.utils.ScreenLauncher;
import com.galdavia.lms.catalog.fragment.CatalogListFragment;
import com.galdavia.lms.gamification.GamificationDialog;
import com.galdavia.lms.gamification.fragments.ProfileFragment;
import com.galdavia.lms.gamification.listener.OnCloseListener;
import com.galdavia.lms.home.fragment.CoursesListFragment;
import com.galdavia.lms.settings.fragment.SettingFragment;
import com.galdavia.lms.settings.manager.SettingManager;
import com.galdavia.network.api.UpdateNotificationAPI;
import com.galdavia.network.model.request.UpdateNotificationRequest;
import com.galdavia.util.IPreferenceConstants;
import com.galdavia.util.SMAAppPreference;
import com.galdavia.util.SMALog;
import com.galdavia.util.SMAPreference;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.roughike.bottombar.BottomBar;
import com.roughike.bottombar.BottomBarTab;
import com.roughike.bottombar.OnTabSelectListener;

import java.util.ArrayList;
import java.util.Stack;

public class HomeActivity extends BaseActivity implements IPreferenceConstants {
    private BottomBar bottomBar;
    private CoursesListFragment courseFragment;
    private AssessmentListFragment assesmentFragment;
    private ProfileFragment profileFragment;
    private SettingFragment settingFragment;
    private int type;
    private CatalogListFragment catalogListFragment;

    private boolean refresh;
    public static final String NOTIFICATION_CHANNEL_ID = "50001";
    private static final String default_notification_channel_id = "default";
    private BottomBarTab profileTab;
    private GamificationDialog gamificationDialog;
    /**
     * Ids of selected tabs in visiting order; the top is the tab on screen, and a tab already on
     * top is never pushed twice in a row.
     */
    Stack<Integer> tabStack = new Stack<Integer>();
    /**
     * Delay for the greeting alarm: one day in milliseconds.
     */
    final long intervalPeriod = AlarmManager.INTERVAL_DAY;
    public String TAG = "MainActivity";
    /**
     * Filled only when the token request completes, so it stays empty until then.
     */
    String token = "";
    private int appVersionCur;
    AlarmManager mAlarmManager;
    boolean doubleBackToExitPressedOnce = false;

    /**
     * Any exception, including a notification_id that is not a number, is caught at the end. In
     * that case no dialog is shown at all.
     */
    private void displayGamificationDialog(Bundle extras) {

        try {
            // When the extra "open" is true, the notification is reported to the server as opened
            // before the dialog is built.
            if (extras.getBoolean("open", false))
                mark_notifications(Integer.parseInt(extras.getString("notification_id")));

            // Dismisses a dialog still showing from an earlier notification, so only one is on
            // screen.
            if (gamificationDialog != null && gamificationDialog.isShowing())
                gamificationDialog.dismiss();


            String type = extras.getString("KEY_NOTIFICATION_TYPE");
            String title = extras.getString("KEY_NOTIFICATION_TITLE");
            String body = extras.getString("KEY_NOTIFICATION_BODY");
            String image = extras.getString("KEY_NOTIFICATION_IMAGE");

            OnCloseListener listener = new OnCloseListener() {
                @Override
                public void onClosed() {

                    // Closing the dialog selects the tab at index 2 in the bar's item order.
                    bottomBar.selectTabAtPosition(2);

                }
            };
            gamificationDialog = new GamificationDialog(this, type, title, body, image, listener);
            gamificationDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The builder is given the "default" channel, but setChannelId then replaces it with
     * NOTIFICATION_CHANNEL_ID, the channel onCreate creates.
     */
    private Notification getNotification(String content) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, default_notification_channel_id);
        builder.setContentTitle(content);
        builder.setContentText(getString(R.string.greeting_text));
        builder.setSmallIcon(R.drawable.ic_launcher);
        builder.setAutoCancel(true);
        builder.setChannelId((NOTIFICATION_CHANNEL_ID));
        return builder.build();
    }
    /**
     * Only fragments already added are hidden, so tabs never opened stay out of the transaction.
     */
    private void hideFragment(FragmentTransaction transaction, Fragment fragment) {
        if (fragment != null && fragment.isAdded())
            transaction.hide(fragment);
    }
    /**
     * Sends a single-id "opened" update for this device type. No listener is set, so the response
     * and any failure are ignored.
     */
    private void mark_notifications(Integer notification_id) {
        ArrayList<Integer> notificationIds = new ArrayList<>();
        notificationIds.add(notification_id);
        UpdateNotificationRequest updateNotificationRequest = new UpdateNotificationRequest();
        updateNotificationRequest.setUpdate("opened");
        updateNotificationRequest.setDevice_type("ANDROID");
        updateNotificationRequest.setNotification_ids(notificationIds);
        // The stored user id is read as a long, with 0 when none is stored, and sent as a decimal
        // string.
        updateNotificationRequest.setUser_id(""+ SMAPreference.getFromPref("PREF_IS_USER_ID",0L));
        UpdateNotificationAPI updateNotificationAPI = new UpdateNotificationAPI.Builder()
                .setRequest(updateNotificationRequest)
                .setTag(HomeActivity.this)
                .setListener(null).build();
        updateNotificationAPI.execute();
    }
    private void selectNextScreen() {

        appVersionCur = 2;
        boolean is_login = SMAPreference.getFromPref("PREF_IS_LOGIN", false);

        if (is_login) {
            ScreenLauncher.launchHomeActivity(this, false);

        } else {

            ScreenLauncher.launchDomainActivity(this, false);

        }

    }

    /**
     * Shows the fragment for the tab on top of tabStack, or the courses tab when the stack is
     * empty. On first use it is added to the container; afterwards it is only shown again. The
     * other three are hidden in the same transaction. An id with no case does nothing.
     */
    private void switchTab() {
        Integer mCurrentSelectedNavId = R.id.tab_courses;
        if (tabStack != null && !tabStack.empty()) {
            mCurrentSelectedNavId = tabStack.peek();
        }
        try {
            switch (mCurrentSelectedNavId) {
                case R.id.tab_assesment:
                    setTitle(getString(R.string.assessment));
                    setSubTitle(getString(R.string.all));

                    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

                    if (assesmentFragment.isAdded()) {
                        transaction.show(assesmentFragment);
                        supportInvalidateOptionsMenu();
                    } else {
                        transaction.add(R.id.fragmentContainer, assesmentFragment);
                    }
                    hideFragment(transaction, courseFragment);
                    hideFragment(transaction, profileFragment);
                    hideFragment(transaction, catalogListFragment);
                    transaction.commit();
                    break;
                case R.id.tab_courses:
                    setTitle(getString(R.string.home));
                    setSubTitle("");

                    transaction = getSupportFragmentManager().beginTransaction();
                    if (courseFragment.isAdded()) {
                        transaction.show(courseFragment);
                        supportInvalidateOptionsMenu();
                    } else {
                        transaction.add(R.id.fragmentContainer, courseFragment);
                    }
                    hideFragment(transaction, assesmentFragment);
                    hideFragment(transaction, profileFragment);
                    hideFragment(transaction, catalogListFragment);
                    transaction.commit();

                    break;
                case R.id.tab_profile:
                    // Opening the profile clears its badge.
                    displayProfileDot(false);
                    setTitle(getString(R.string.profile));
                    setSubTitle("");

                    transaction = getSupportFragmentManager().beginTransaction();

                    if (profileFragment.isAdded()) {
                        transaction.show(profileFragment);
                        supportInvalidateOptionsMenu();

                    } else {
                        // The "profile" tag is how refreshProfileCourse and showHideGamification
                        // find this fragment later.
                        transaction.add(R.id.fragmentContainer, profileFragment, "profile");

                    }
                    hideFragment(transaction, courseFragment);
                    hideFragment(transaction, assesmentFragment);
                    hideFragment(transaction, catalogListFragment);


                    transaction.commit();
                    break;
                case R.id.tab_catalog:
                    setTitle(getString(R.string.catalog));
                    setSubTitle("");

                    transaction = getSupportFragmentManager().beginTransaction();

                    if (catalogListFragment.isAdded()) {
                        transaction.show(catalogListFragment);
                        supportInvalidateOptionsMenu();

                    } else {
                        transaction.add(R.id.fragmentContainer, catalogListFragment);

                    }
                    hideFragment(transaction, courseFragment);
                    hideFragment(transaction, profileFragment);
                    hideFragment(transaction, assesmentFragment);
                    transaction.commit();

                    break;
            }
        } catch (Exception e) {
            SMALog.e(e);
        }
    }


    /**
     * The two branches write different preference keys. Showing the dot sets KEY_REFRESH_PROFILE
     * to true, while clearing it sets KEY_DISPLAY_PROFILE_DOT to false.
     */
    public void displayProfileDot(boolean isDisplay) {
        if (isDisplay) {
            profileTab.setBadgeCount(1);
            SMAAppPreference.setBooleanInPref("KEY_REFRESH_PROFILE", true);
        } else {
            profileTab.setBadgeCount(0);
            SMAAppPreference.setBooleanInPref("KEY_DISPLAY_PROFILE_DOT", false);
        }
    }

    public BottomBar getBottomBar() {
        return bottomBar;
    }

    /**
     * Returns the current field at once, before the request below completes. A first call
     * therefore returns the empty string, and the real token only reaches the field and the
     * "TOKEN" preference later.
     */
    public String gettoken() {
        FirebaseInstanceId.getInstance().getInstanceId()
                .addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
                    @Override
                    public void onComplete(Task<InstanceIdResult> task) {
                        if (!task.isSuccessful()) {
                            return;
                        }

                        // Get new Instance ID token
                        token = task.getResult().getToken();
                        SMAPreference.setInPref("TOKEN", token);
                    }
                });


        return token;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_home;
    }

    @Override
    protected void onPermissionGranted() {

    }

    @Override
    protected void requestAPICall() {

    }

    @Override
    protected void updateData() {

    }

    /**
     * The fragments are built here once and reused on every later tab switch. The refresh flag
     * from the launch extras is handed to the course list.
     */
    @Override
    protected void initViews() {
        setupToolBar(false);
        bottomBar = (BottomBar) findViewById(R.id.bottomBar);
        bottomBar.setActiveTabColor(androidx.core.content.ContextCompat.getColor(this, R.color.white));
        //check user has course catalog of not
        SettingManager.getInstance().init();
        if (SettingManager.getInstance().isCourseCatalog())
            bottomBar.setItems(R.xml.bottombar_tabs);
        else
            bottomBar.setItems(R.xml.bottombar_tabs);

        bottomBar.setActiveTabColor(androidx.core.content.ContextCompat.getColor(this, R.color.white));
        profileTab = (BottomBarTab) bottomBar.findViewById(R.id.tab_profile);
        setTitle(getString(R.string.home));
        courseFragment = CoursesListFragment.newInstance(getString(R.string.courses));
        courseFragment.setRefresh(refresh);
        settingFragment = new SettingFragment();
        profileFragment = ProfileFragment.Companion.newInstance();
        assesmentFragment = new AssessmentListFragment();
        catalogListFragment = new CatalogListFragment();

        // With true as the second argument, the listener also runs for the tab initially selected,
        // so that tab is pushed and shown during setup.
        bottomBar.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelected(int tabId) {
                boolean isTabSwitchingAllowed = true;

                // A tab reselected while already on top of the stack is not
                // pushed again, so back does not step to the same tab twice.
                if (tabStack.size() > 0 && tabStack.peek() == tabId) {
                    isTabSwitchingAllowed = false;
                }

                if (isTabSwitchingAllowed) {
                    tabStack.push(tabId);
                }

                switchTab();
            }

        }, true);
        // The courses tab's add must be done before the catalog tab can hide it.
        getSupportFragmentManager().executePendingTransactions();
        // Runs after the pending transactions have executed, so the courses fragment is already
        // added when the catalog tab takes over.
        setCatalogTab();
    }

    /**
     * Pops the current tab, then reselects the new top. The listener sees that tab already on top,
     * so it only switches without pushing. Example: with courses, catalog and profile on the
     * stack, back shows catalog. With one entry or none, the default back handling runs.
     */
    @Override
    public void onBackPressed() {
        if (tabStack != null && tabStack.size() > 1) {
            tabStack.pop();

            Integer nextTabSelected = R.id.tab_courses;
            if (tabStack != null && !tabStack.empty()) {
                nextTabSelected = tabStack.peek();
                bottomBar.selectTabWithId(nextTabSelected);
            }
        } else {
            super.onBackPressed();
        }


    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SMALog.e("OnCreate Called");

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // type decides in setCatalogTab whether the catalog tab opens first; refresh is passed
            // to the course list in initViews.
            type = bundle.getInt("SCREEN_TYPE");
            refresh = bundle.getBoolean("KEY_IS_REFRESH");
            if (bundle.containsKey("KEY_NOTIFICATION_TYPE")) {
                displayGamificationDialog(bundle);
            }
        }
        gettoken();
        NotificationManager notificationManager = (NotificationManager) getApplicationContext().getSystemService(NOTIFICATION_SERVICE);
        // Notification channels exist from Android O onward. Here the channel is always left at
        // high importance, whether it already existed or not.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            // recreate the channel so its settings are reset
            if (notificationManager.getNotificationChannel(NOTIFICATION_CHANNEL_ID) != null) {
                notificationManager.deleteNotificationChannel(NOTIFICATION_CHANNEL_ID);
                NotificationChannel notificationChanel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, getString(R.string.default_notification_channel), NotificationManager.IMPORTANCE_HIGH);
                notificationManager.createNotificationChannel(notificationChanel);
            } else {
                NotificationChannel notificationChanel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, getString(R.string.default_notification_channel), NotificationManager.IMPORTANCE_HIGH);
                notificationManager.createNotificationChannel(notificationChanel);
            }

        } else {
            // Below O there are no channels; 547 is the id under which the private
            // scheduleNotification posts the greeting.
            notificationManager.cancel(547);
        }
        // The alarm's PendingIntent uses request code 0 with FLAG_UPDATE_CURRENT, so each creation
        // replaces any earlier greeting alarm and moves it a full day ahead.
        scheduleNotification(getNotification(getString(R.string.greeting_title)), intervalPeriod);
    }

    /**
     * setIntent makes later getIntent calls see the new extras; only extras with a notification
     * type open the dialog.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        SMALog.e("on New intent called");
        if (intent != null && intent.getExtras() != null) {
            if (intent.getExtras().containsKey("KEY_NOTIFICATION_TYPE")) {
                displayGamificationDialog(intent.getExtras());
            }
        }
    }

    /**
     * Does nothing until the profile tab has been opened once, since the fragment is only added
     * then.
     */
    public void refreshProfileCourse() {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("profile");
        if (fragment instanceof ProfileFragment) {
            ((ProfileFragment) fragment).showCourseProgressViews();
        }
    }

    /**
     * Builds a complete greeting whose tap opens HomeActivity and hands it to the App broadcast to
     * be posted after the delay. Both PendingIntents use notificationId as request code with
     * FLAG_CANCEL_CURRENT, so a new call with the same id voids the previous ones.
     */
    public void scheduleNotification(Context context, long delay, int notificationId) {//delay is after how much time(in millis) from current time you want to schedule the notification
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, NOTIFICATION_CHANNEL_ID);
        builder.setContentTitle(context.getString(R.string.greeting_title));
        builder.setContentText(context.getString(R.string.greeting_text));
        builder.setAutoCancel(true);
        builder.setSmallIcon(R.drawable.ic_launcher);
        // The launcher drawable must be a BitmapDrawable; any other drawable type makes this cast
        // throw.
        Bitmap bitmap = ((BitmapDrawable) context.getResources().getDrawable(R.drawable.ic_launcher)).getBitmap();
        builder.setLargeIcon(bitmap);
        builder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));

        Intent notificationIntent = new Intent(context, HomeActivity.class);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, notificationId, notificationIntent, PendingIntent.FLAG_CANCEL_CURRENT);
        builder.setContentIntent(pendingIntent);

        Notification notification = builder.build();

        Intent notificationDealyedIntent = new Intent(context, App.class);
        notificationDealyedIntent.putExtra(App.NOTIFICATION_ID, notificationId);
        notificationDealyedIntent.putExtra(App.NOTIFICATION, notification);

        PendingIntent pendingIntentBroadcast = PendingIntent.getBroadcast(context, notificationId, notificationDealyedIntent, PendingIntent.FLAG_CANCEL_CURRENT);

        // Measured on the elapsed-realtime clock, so time asleep counts. The wakeup alarm type
        // wakes the device to deliver the broadcast.
        long futureInMillis = SystemClock.elapsedRealtime() + delay;
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(ALARM_SERVICE);

        alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, futureInMillis, pendingIntentBroadcast);
    }

    /**
     * Opens the tab at index 1 when the activity was launched with the catalog screen type.
     */
    public void setCatalogTab() {
        if (type == ScreenType.CATALOG.getType() && bottomBar != null)
            bottomBar.selectTabAtPosition(1);
    }

    /**
     * Like refreshProfileCourse, this has no effect until the tagged profile fragment exists.
     */
    public void showHideGamification() {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("profile");
        if (fragment instanceof ProfileFragment) {
            ((ProfileFragment) fragment).displayGamificationViews();
        }
    }

    /**
     * Posts through App with the fixed id 547 and the channel id, so the receiver can post on the
     * channel created in onCreate.
     */
    private void scheduleNotification(Notification notification, long delay) {

        Intent notificationIntent = new Intent(this, App.class);
        notificationIntent.putExtra(App.NOTIFICATION_ID, 547);
        notificationIntent.putExtra(App.NOTIFICATION, notification);
        notificationIntent.putExtra(App.CHANNEL , NOTIFICATION_CHANNEL_ID);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        long futureInMillis = SystemClock.elapsedRealtime() + delay;
        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, futureInMillis, pendingIntent);
    }
}
