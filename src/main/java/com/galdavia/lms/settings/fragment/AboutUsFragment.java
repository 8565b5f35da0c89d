/*
 * Displays the site's about-us description and academy name from the shared settings manager, and
 * opens an in-app web page built from the galdavia title and url resources when the container is
 * tapped.
 */
package com.galdavia.lms.settings.fragment;

import android.view.View;

import com.galdavia.lms.R;
import com.galdavia.lms.base.activity.BaseActivity;
import com.galdavia.lms.base.fragment.BaseFragment;
import com.galdavia.lms.base.utils.ScreenLauncher;
import com.galdavia.uimodule.views.AppFontTextView;

/**
 * Shows the about-us text and academy name from SettingManager. Tapping the container opens the
 * web activity with the galdavia title and url strings.
 */
public class AboutUsFragment extends BaseFragment implements View.OnClickListener {

    private AppFontTextView tvAbout;
    private String text;
    private View rlContainer;

    public AboutUsFragment() {
    }

    @Override
    protected void initViews(final View view) {
        setTitle(getString(R.string.nav_about_us));
        rlContainer = view.findViewById(R.id.rlContainer);
        tvAbout = (AppFontTextView) view.findViewById(R.id.tvAbout);
        rlContainer.setOnClickListener(this);

        // Returns an empty string when no site settings record was loaded, so the text view then
        // shows nothing.
        text = settingManager.getAboutUsText();
        tvAbout.setText(text);

        setSubTitle(settingManager.getAcademyName());

    }

    @Override
    public void onClick(View v) {
        // Only the container registers this listener, and the id check limits the launch to taps
        // on it.
        if (v.getId() == R.id.rlContainer)
            ScreenLauncher.launchWebActivity((BaseActivity) getActivity(), getString(R.string.galdavia), getString(R.string.galdavia_url));
    }

    @Override
    protected int getLayoutView() {
        return R.layout.fragment_about_us;
    }

    /**
     * No request or data update is needed, because all content here comes from locally stored
     * settings.
     */
    @Override
    protected void requestAPICall() {

    }

    @Override
    protected void updateData(Object data) {

    }
}
