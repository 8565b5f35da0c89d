/*
 * Shows the terms-of-service text from settingManager. The text is set once in initViews, so
 * requestAPICall and updateData have nothing to do.
 */
package com.galdavia.lms.settings.fragment;

import android.view.View;
import android.widget.TextView;

import com.galdavia.lms.R;
import com.galdavia.lms.base.fragment.BaseFragment;
import com.galdavia.lms.settings.stuct.SettingItem;

/**
 * The academy's terms of service text (ScreenType.TERMS_SERVICES).
 */
public class TextFragment extends BaseFragment {

    @Override
    protected int getLayoutView() {
        return R.layout.fragment_text;
    }

    @Override
    protected void initViews(View view) {
        setTitle(SettingItem.SettingMenuType.Term_of_Services.getType());
        ((TextView) view.findViewById(R.id.tvMessage)).setText(settingManager.getTermsOfServiceText());
    }

    /**
     * Empty because the text is local and there is nothing to fetch.
     */
    @Override
    protected void requestAPICall() {
    }

    @Override
    protected void updateData(Object data) {
    }
}
