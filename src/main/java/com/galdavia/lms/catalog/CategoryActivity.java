/*
 * Chooses the catalog fragment from the launch extras' SCREEN_TYPE and passes the full extras
 * bundle to it as arguments: course listing and category courses share the list fragment, course
 * details get the detail fragment and COURSE_DETAIL_TOC gets the table of contents.
 */
package com.galdavia.lms.catalog;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.galdavia.lms.base.activity.SinglePaneActivity;
import com.galdavia.lms.base.enums.ScreenType;
import com.galdavia.lms.catalog.fragment.CCourseTOCFragment;
import com.galdavia.lms.catalog.fragment.CatalogCourseDetailFragment;
import com.galdavia.lms.catalog.fragment.CatalogListFragment;

/**
 * Hosts the catalog screens, picked by SCREEN_TYPE.
 */
public class CategoryActivity extends SinglePaneActivity {

    @Override
    public Fragment createFragment() {
        Bundle arg = getIntent().getExtras();
        Fragment fragment = new Fragment();

        // getExtras() is used without a null check, so every launch must carry extras with
        // SCREEN_TYPE, as ScreenLauncher's screen() adds.
        int screenType = arg.getInt("SCREEN_TYPE");

        if (screenType == ScreenType.CATALOG_COURSE_LISTING.getType() || screenType == ScreenType.CATALOG_COURSE.getType()) {
            fragment = new CatalogListFragment();
        } else if (screenType == ScreenType.CATALOG_COURSE_DETAILS.getType()) {
            fragment = new CatalogCourseDetailFragment();
        } else if (screenType == ScreenType.COURSE_DETAIL_TOC.getType()) {
            fragment = new CCourseTOCFragment();
        }
        // The ids and KEY_CATEGORY_NAME put by ScreenLauncher reach the fragment unchanged.
        fragment.setArguments(arg);
        return fragment;
    }
}
