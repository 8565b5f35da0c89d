/*
 * Shows the splash image and then decides where the app goes next. onPostCreate styles the screen
 * and calls openNextScreen. For a logged-in user or a non-customer build, it waits two seconds and
 * picks login, home or domain selection from the stored login flag and LMS URL. A customer build
 * with no stored login is handed to SchoolManager instead. When the activity is started from a
 * notification with the "open" extra set, that notification is also reported to the server as
 * opened.
 */
package com.galdavia.lms.login;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.android.volley.VolleyError;
import com.galdavia.lms.R;
import com.galdavia.lms.base.activity.BaseActivity;
import com.galdavia.lms.base.enums.StatusBarColor;
import com.galdavia.lms.base.utils.ScreenLauncher;
import com.galdavia.lms.base.utils.Utils;
import com.galdavia.lms.login.manager.SchoolManager;
import com.galdavia.network.SMAVolleyListener;
import com.galdavia.network.api.UpdateNotificationAPI;
import com.galdavia.network.model.request.UpdateNotificationRequest;
import com.galdavia.network.model.response.UpdateResponse;
import com.galdavia.uimodule.views.AppFontTextView;
import com.galdavia.uimodule.views.GlideImageView;
import com.galdavia.util.IPreferenceConstants;
import com.galdavia.util.SMAAppPreference;
import com.galdavia.util.SMALog;
import com.galdavia.util.SMAPreference;

import java.util.ArrayList;

public class SplashActivity extends BaseActivity implements IPreferenceConstants {

    private View rlZeroStateContainer;
    private View rlPowredByContainer;
    private GlideImageView appLogo;
    private AppFontTextView tvError;
    private View rlBGContainer;
    /**
     * Set in onDestroy so that the two-second delayed navigation does nothing once this screen has
     * closed.
     */
    private boolean isClosed = false;
    ArrayList<Integer> ids;

    /**
     * The result of the notification update is not acted on; errors are ignored.
     */
    private final SMAVolleyListener<UpdateResponse> updateResponseListener = new SMAVolleyListener<UpdateResponse>() {
        @Override
        public void onErrorResponse(VolleyError error) {

        }

        @Override
        public void onResponse(UpdateResponse response) {
            response.getStatus();
        }
    };

    @Override
    protected void initViews() {

    }

    private void initSchoool() {

        // Reached only for a customer build with no stored login; SchoolManager is given the
        // zero-state container and takes over from here.
        SchoolManager manager = new SchoolManager(this, String.valueOf(3008L), true, rlZeroStateContainer);
        manager.init();


    }

    /**
     * Reports one notification id as opened, with the stored user id (0L if none) sent as a
     * string; ids is rebuilt on every call.
     */
    private void mark_notifications(Integer notificationId) {
        ids = new ArrayList<>();
        ids.add(notificationId);

            UpdateNotificationRequest request = new UpdateNotificationRequest();
            request.setUpdate("opened");
            request.setDevice_type("ANDROID");
            request.setNotification_ids(ids);
            request.setUser_id("" + SMAPreference.getFromPref("PREF_IS_USER_ID", 0L));
            new UpdateNotificationAPI.Builder().setRequest(request).setTag(this).setListener(updateResponseListener).build().execute();


    }

    private void openNextScreen() {

        // The delayed path runs when the login flag is set or the build is not the customer app; a
        // customer build with PREF_IS_LOGIN false skips the delay and goes to SchoolManager.
        if ((SMAPreference.getFromPref("PREF_IS_LOGIN", false)) || !Utils.isCustomerApp()) {
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    if (!isClosed) {
                        selectNextScreen();
                    }

                }
            }, 2000);
        } else {
            initSchoool();
        }


    }

    private void selectNextScreen() {
        // Customer build: home only when both an LMS URL and the login flag are stored, otherwise
        // login. Other builds: both stored goes home, a URL without login goes to login, and no
        // URL goes to domain selection.
        if (Utils.isCustomerApp()) {
            if ((TextUtils.isEmpty(SMAAppPreference.getFromPref("PREF_LMS_URL", ""))
                    || !SMAPreference.getFromPref("PREF_IS_LOGIN", false))) {
                ScreenLauncher.launchLoginActivity(this);
            }
           else{
                ScreenLauncher.launchHomeActivity(this,false);
            }

        } else {
            if ((!TextUtils.isEmpty(SMAAppPreference.getFromPref("PREF_LMS_URL", "")))
                    && SMAPreference.getFromPref("PREF_IS_LOGIN", false)) {
                ScreenLauncher.launchHomeActivity(this, false);
            } else if ((!TextUtils.isEmpty(SMAAppPreference.getFromPref("PREF_LMS_URL", "")))
                    && !SMAPreference.getFromPref("PREF_IS_LOGIN", false)) {
                ScreenLauncher.launchLoginActivity(this);
            } else {
                ScreenLauncher.launchDomainActivity(this, false);
            }


        }

    }

    @Override
    protected void onDestroy() {
        isClosed = true;
        super.onDestroy();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // The status bar colour can only be set from Lollipop onwards.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            getWindow().setStatusBarColor(androidx.core.content.ContextCompat.getColor(this, StatusBarColor.splash_COLOR_PRIMARY_DARK_STATSUBAR.getType()));
        tvError = (AppFontTextView) findViewById(R.id.tvError);
        rlZeroStateContainer = findViewById(R.id.rlZeroStateContainer);
        rlPowredByContainer = findViewById(R.id.rlPowredByContainer);
        rlBGContainer = findViewById(R.id.rlBGContainer);
        tvError.setVisibility(View.GONE);

        appLogo = (GlideImageView) findViewById(R.id.appLogo);
        rlBGContainer.setBackgroundColor(androidx.core.content.ContextCompat.getColor(this, R.color.splash_bg));
        // The powered-by block is hidden in both builds; only the background container differs.
        if (Utils.isCustomerApp()) {
            rlPowredByContainer.setVisibility(View.GONE);
            rlBGContainer.setVisibility(View.GONE);
        } else {
            rlPowredByContainer.setVisibility(View.GONE);
            rlBGContainer.setVisibility(View.VISIBLE);
        }
        SMALog.d(Build.VERSION.SDK_INT + " SDK_INT " + System.currentTimeMillis());
        appLogo.setMaxWidth(Integer.MAX_VALUE);
        appLogo.setDefaultImageResId(R.drawable.splashscreen);
        appLogo.setErrorImageResId(R.drawable.splashscreen);
        appLogo.setImageResource(R.drawable.splashscreen);

       appLogo.setScaleType(ImageView.ScaleType.CENTER_CROP);



        setMargins(appLogo, 0, 0, 0, 0);


        openNextScreen();




        // The notification id arrives as a string extra and is parsed before it is reported; this
        // runs after the navigation above has already been scheduled or handed off.
        if(getIntent()!= null && getIntent().getBooleanExtra("open",false))
            mark_notifications(Integer.parseInt(getIntent().getStringExtra("notification_id")));
    }




    @Override
    protected void onPermissionGranted() {

    }

    @Override
    protected void requestAPICall() {

    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_splash;
    }

    @Override
    protected void updateData() {

    }
}
