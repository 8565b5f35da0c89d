/*
 * Status bar colours that BaseFragment.setStatusBarColor applies; both entries point to the same
 * primary dark colour.
 */
package com.galdavia.lms.base.enums;

import com.galdavia.lms.R;

/**
 * getType() is a colour resource id.
 */
public enum StatusBarColor {
    APP_BAR(R.color.colorPrimaryDark),
    splash_COLOR_PRIMARY_DARK_STATSUBAR(R.color.colorPrimaryDark);

    final int id;

    StatusBarColor(int type) {
        this.id = type;
    }

    public int getType() {
        return id;
    }
}
