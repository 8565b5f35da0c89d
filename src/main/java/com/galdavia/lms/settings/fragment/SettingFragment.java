/*
 * Builds the settings screen: a header with the user's photo, name and academy, a list of setting
 * rows from the settings manager, and footer labels with the app and Android versions. The user
 * name and photo URL come from stored preferences, while the academy name and menu rows come from
 * the shared settings manager. Tapping the powered-by area opens the galdavia web page. All work
 * happens in initViews; the data and API hooks are left empty.
 */
package com.galdavia.lms.settings.fragment;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.DefaultItemAnimator;

import com.galdavia.lms.R;
import com.galdavia.lms.base.activity.BaseActivity;
import com.galdavia.lms.base.fragment.BaseFragment;
import com.galdavia.lms.base.utils.ScreenLauncher;
import com.galdavia.lms.base.utils.Utils;
import com.galdavia.lms.settings.adaptor.SettingAdapter;
import com.galdavia.lms.settings.stuct.SettingItem;
import com.galdavia.uimodule.views.AppFontTextView;
import com.galdavia.uimodule.views.GlideImageView;
import com.galdavia.util.SMALog;
import com.galdavia.util.SMAPreference;

import java.util.List;

public class SettingFragment extends BaseFragment {

    private GlideImageView imgUser;
    private AppFontTextView tvName, tvAcademy, tvAppVersion, tvOsVersion;
    private RecyclerView mRecyclerView;
    private View llPoweredBy;

    public SettingFragment() {

    }

    @Override
    protected void initViews(final View view) {
        imgUser = (GlideImageView) view.findViewById(R.id.imgUser);
        tvName = (AppFontTextView) view.findViewById(R.id.tvName);
        tvAcademy = (AppFontTextView) view.findViewById(R.id.tvAcademy);
        tvAppVersion = (AppFontTextView) view.findViewById(R.id.tvAppVersion);
        tvOsVersion = (AppFontTextView) view.findViewById(R.id.tvOsVersion);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        llPoweredBy = view.findViewById(R.id.llPoweredBy);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Turning off nested scrolling stops the list from handling scroll gestures separately
        // from its parent.
        mRecyclerView.setNestedScrollingEnabled(false);

        // Both values default to empty strings when the keys were never stored; an empty photo URL
        // selects the placeholder icon below.
        String profileurl = SMAPreference.getFromPref("PREF_IS_USER_PHOTO", "");
        String name = SMAPreference.getFromPref("PREF_IS_USER_NAME", "");

        tvName.setText(name);
        // The academy name is wrapped in parentheses, so a missing settings record shows just
        // "()".
        tvAcademy.setText("(" + settingManager.getAcademyName() + ")");

        try {
            llPoweredBy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ScreenLauncher.launchWebActivity((BaseActivity) getActivity(), getString(R.string.galdavia), getString(R.string.galdavia_url));
                }
            });
        } catch (Exception e) {
            SMALog.e(e);
        }

        // A non-empty URL loads a rounded image through the CDN configuration, with the account
        // icon as its placeholder; otherwise the icon is set directly.
        if (!TextUtils.isEmpty(profileurl)) {
            imgUser.setRoundImageUrl(getActivity(), profileurl, Utils.getCDNConfig(), getDrawable(getActivity(), R.drawable.ic_account_circle));
        } else {
            imgUser.setImageResource(R.drawable.ic_account_circle);
        }

        final List<SettingItem> settingItems = settingManager.getSettingList();
        SettingAdapter mSettingAdapter = new SettingAdapter((BaseActivity) getActivity(), settingItems, settingManager);
        mRecyclerView.setAdapter(mSettingAdapter);

        try {
            // The label reads versionName followed by versionCode in parentheses, for example "2.1
            // (21)"; if the lookup fails, the error is logged and this label is not set.
            PackageInfo info = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0);
            tvAppVersion.setText(info.versionName + " (" + info.versionCode + ")");
        } catch (PackageManager.NameNotFoundException e) {
            SMALog.e(e);
        }
        tvOsVersion.setText(Utils.getAndroidVersion());

    }

    @Override
    protected int getLayoutView() {
        return R.layout.fragment_setting;
    }

    @Override
    protected void updateData(Object data) {

    }

    @Override
    protected void requestAPICall() {

    }

}
