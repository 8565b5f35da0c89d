/*
 * Common base for screen fragments. onCreate takes the SettingManager instance, onCreateView
 * inflates getLayoutView() into rootview, and onViewCreated passes that view to initViews, where
 * subclasses find views and start loads. Most helpers forward to the hosting BaseActivity and do
 * nothing while detached, because getBaseActivity is null then. An offline receiver, registered
 * and unregistered in pairs, turns local download broadcasts into refreshList calls.
 */
package com.galdavia.lms.base.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.VolleyError;
import com.galdavia.lms.R;
import com.galdavia.lms.base.ZeroStateView;
import com.galdavia.lms.base.activity.BaseActivity;
import com.galdavia.lms.base.enums.StatusBarColor;
import com.galdavia.lms.base.enums.UserType;
import com.galdavia.lms.base.utils.Utils;
import com.galdavia.lms.settings.manager.SettingManager;
import com.galdavia.lms.showcaseview.ShowcaseViewManager;
import com.galdavia.network.APIUtil;
import com.galdavia.uimodule.views.GlideImageView;
import com.galdavia.util.AppUtil;
import com.galdavia.util.IPreferenceConstants;
import com.galdavia.util.SMAAppPreference;
import com.galdavia.util.SMAPreference;

/**
 * Base of every screen fragment. onCreateView inflates getLayoutView() into rootview and initViews
 * runs once the view exists. Loading data (requestAPICall) is left to each subclass.
 */
public abstract class BaseFragment extends Fragment {

    /**
     * Set in onCreate, so it is ready by the time initViews runs.
     */
    protected SettingManager settingManager;
    /**
     * Created by subclasses in initViews; hideZeroSate allows it to be null.
     */
    protected ZeroStateView zeroStateView;
    /**
     * Built lazily by showCaseView and kept for later calls.
     */
    protected ShowcaseViewManager showcaseViewManager;
    protected View rootview;
    /**
     * Non-null only between registerOfflineService and unRegisterOfflineService; that lets a
     * second register call return without adding another receiver.
     */
    private BroadcastReceiver offlineReceiver;

    /**
     * The system recreates fragments through a public no-argument constructor.
     */
    public BaseFragment() {
    }

    protected abstract int getLayoutView();

    protected abstract void initViews(View view);

    protected abstract void requestAPICall();

    protected abstract void updateData(Object data);

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        settingManager = SettingManager.getInstance();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootview = inflater.inflate(getLayoutView(), container, false);
        return rootview;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs each time a view is created, so initViews runs again on the new view after it is
        // rebuilt, such as on return from the back stack.
        initViews(view);
    }

    public BaseActivity getBaseActivity() {
        // Null before attach and after detach; the host has to be a BaseActivity for this cast.
        return (BaseActivity) getActivity();
    }

    /**
     * Reloads the screen's data; subclasses that can reload override it.
     */
    public void refreshList() {
    }

    public void showActivityProgress() {
        // This null check, like those below, makes the call a no-op while detached, such as when a
        // network answer arrives after the screen closed.
        if (getBaseActivity() != null) {
            getBaseActivity().showSDProgrss();
        }
    }

    public void hideActivityProgress() {
        if (getBaseActivity() != null) {
            getBaseActivity().hideSDProgress();
        }
    }

    public void setTitle(String title) {
        if (getBaseActivity() != null) {
            getBaseActivity().setTitle(title);
        }
    }

    public void setSubTitle(String subTitle) {
        if (getBaseActivity() != null) {
            getBaseActivity().setSubTitle(subTitle);
        }
    }

    public ActionBar getActionBar() {
        // Null when detached or when the activity has no action bar.
        return getBaseActivity() == null ? null : getBaseActivity().getSupportActionBar();
    }

    public void showShortToast(String message) {
        if (getBaseActivity() != null) {
            getBaseActivity().showShortToast(message);
        }
    }

    public void showShortToast(VolleyError error) {
        if (getBaseActivity() != null) {
            getBaseActivity().showShortToast(error);
        }
    }

    /**
     * Shows the no-network message when offline.
     */
    public boolean isNetworkConnectionAvailable() {
        // Online returns true with no toast; a detached fragment counts as offline.
        if (getActivity() != null && AppUtil.isNetworkAvailable(getActivity())) {
            return true;
        }
        showShortToast(getString(R.string.no_network));
        return false;
    }

    public void hideZeroSate() {
        if (zeroStateView != null) {
            zeroStateView.hideZeroStateVisible();
        }
    }

    public void setSwipeTORefreshColor(SwipeRefreshLayout swipeRefreshLayout) {
        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary, R.color.colorAccent);
    }

    public void setStatusBarColor(StatusBarColor color) {
        // Window.setStatusBarColor exists only from Lollipop, so older versions keep their colour.
        if (getActivity() != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getActivity().getWindow().setStatusBarColor(ContextCompat.getColor(getActivity(), color.getType()));
        }
    }

    /**
     * The root's toolbar becomes the action bar, with the up arrow and the screen title.
     */
    public void setupToolBar(View root) {
        installToolbar(root, true);
    }

    /**
     * As setupToolBar, but the title is left to the collapsing header.
     */
    public void setupToolBarAsApp(View root) {
        installToolbar(root, false);
    }

    private void installToolbar(View root, boolean showTitle) {
        // A null root, or a layout with no toolbar, leaves the action bar as it was.
        Toolbar toolbar = root == null ? null : (Toolbar) root.findViewById(R.id.toolbar);
        if (toolbar != null && getBaseActivity() != null) {
            getBaseActivity().setSupportActionBar(toolbar);
            // getActionBar is non-null here because the toolbar was just set as the support action
            // bar.
            getActionBar().setDisplayHomeAsUpEnabled(true);
            getActionBar().setDisplayShowTitleEnabled(showTitle);
        }
    }

    /**
     * Shows the academy's logo, stored by the academy lookup, in the layout's logo view.
     */
    public void updateAppLogo(View root) {
        View logo = root.findViewById(R.id.appLogo);
        // With no stored logo, or a logo view that is not a GlideImageView, the view is left as it
        // is.
        String url = SMAAppPreference.getFromPref(IPreferenceConstants.PREF_LOGO, "");
        if (logo instanceof GlideImageView && !TextUtils.isEmpty(url)) {
            ((GlideImageView) logo).setImageUrl(getActivity(), getPhotoUrl(url), Utils.getCDNConfig());
        }
    }

    /**
     * Fields keep the theme's look; there is nothing to change here.
     */
    public void customizeEditTexts(EditText editText) {
    }

    public void customizeAutoCompleteTextView(AutoCompleteTextView textView) {
    }

    public void resetDrawableForView(TextView view) {
        view.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
    }

    public Drawable getDrawable(Context context, int resId) {
        return ContextCompat.getDrawable(context, resId);
    }

    /**
     * Sets the compound drawables in the order left, top, right, bottom; -2 leaves one unchanged.
     */
    public static void setDrawableForView(Context context, TextView view, int left, int top, int right, int bottom) {
        Drawable[] current = view.getCompoundDrawables();
        int[] ids = {left, top, right, bottom};
        Drawable[] drawables = new Drawable[4];
        for (int i = 0; i < 4; i++) {
            // For each side, -2 keeps the current drawable, 0 removes it, and any other value is
            // loaded as a resource. For example (context, view, 0, -2, R.drawable.x, 0) clears
            // left and bottom, keeps top and sets right.
            drawables[i] = ids[i] == -2 ? current[i] : ids[i] == 0 ? null : ContextCompat.getDrawable(context, ids[i]);
        }
        view.setCompoundDrawablesWithIntrinsicBounds(drawables[0], drawables[1], drawables[2], drawables[3]);
    }

    /**
     * A server path made loadable: addresses stay, "/media/..." paths get the academy address in
     * front, and an empty value stays empty.
     */
    public static String getPhotoUrl(String path) {
        // Null, empty and prefix-led values return unchanged, with null turned into an empty
        // string. Anything else gets the REST base address in front, so "/media/a.png" becomes
        // that address followed by the path.
        if (TextUtils.isEmpty(path) || path.startsWith(IPreferenceConstants.URL_PREFIX)) {
            return path == null ? "" : path;
        }
        return APIUtil.getRestUrl() + path;
    }

    public static boolean isTeacher() {
        // Compares the stored user type with "teacher", ignoring case; an unset preference falls
        // back to the default, which never matches.
        return UserType.TEACHER.getType().equalsIgnoreCase(SMAPreference.getFromPref(IPreferenceConstants.PREF_USER_TYPE, ""));
    }

    public static boolean isStudent() {
        // Same check against "student"; a user matches at most one of the two.
        return UserType.STUDENT.getType().equalsIgnoreCase(SMAPreference.getFromPref(IPreferenceConstants.PREF_USER_TYPE, ""));
    }

    /**
     * Prepares the one-time tour of this screen, keyed by prefKey.
     */
    protected void showCaseView(String prefKey) {
        // The first call fixes the manager and its key. Later calls keep it even with another
        // prefKey, and a detached fragment gets none.
        if (showcaseViewManager == null && getActivity() != null) {
            showcaseViewManager = new ShowcaseViewManager(getActivity(), prefKey);
        }
    }

    /**
     * True while the tour of prefKey has not been shown yet.
     */
    protected boolean isShowCaseViewShow(String prefKey) {
        // Read with default false, so a key never written counts as not yet shown.
        return !SMAAppPreference.getBooleanFromPref(prefKey, false);
    }

    /**
     * Offline downloads report through local broadcasts; while registered, each one reloads the
     * screen.
     */
    public void registerOfflineService() {
        if (offlineReceiver != null || getActivity() == null) {
            return;
        }
        // Each broadcast calls refreshList, which does nothing unless a subclass overrides it.
        offlineReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                refreshList();
            }
        };
        IntentFilter filter = new IntentFilter(IPreferenceConstants.ACTION_OFFLINE_DOWNLOAD_OMBOOK);
        filter.addAction(IPreferenceConstants.ACTION_OFFLINE_DOWNLOAD_TEACHKIT);
        filter.addAction(IPreferenceConstants.ACTION_OFFLINE_DOWNLOAD_PROGRESS_TEACHKIT);
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(offlineReceiver, filter);
    }

    public void unRegisterOfflineService() {
        if (offlineReceiver != null && getActivity() != null) {
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(offlineReceiver);
        }
        // Cleared in every case, so a later registerOfflineService builds and registers a new
        // receiver.
        offlineReceiver = null;
    }
}
