/*
 * Picks one fragment for this single-pane host from the SCREEN_TYPE extra and passes it the
 * activity's extras unchanged as its arguments.
 */
package com.galdavia.lms.ombook.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.galdavia.lms.base.activity.SinglePaneActivity;
import com.galdavia.lms.base.enums.ScreenType;
import com.galdavia.lms.ombook.fragment.OMBookFragment;
import com.galdavia.lms.ombook.fragment.PracticeRecordingFragment;
import com.galdavia.lms.ombook.fragment.TOCFragment;
import com.galdavia.lms.ombook.fragment.TakeQuizFragment;

/**
 * Hosts the course book screens, picked by SCREEN_TYPE. The fragment gets the whole extras bundle.
 */
public class OmbookActivity extends SinglePaneActivity {

    @Override
    public Fragment createFragment() {
        Bundle arg = getIntent().getExtras();
        // When there are no extras, the type reads as 0. Any value that none of the three checks
        // below matches opens OMBookFragment.
        int screenType = arg == null ? 0 : arg.getInt("SCREEN_TYPE");
        Fragment fragment;
        if (screenType == ScreenType.TOC.getType()) {
            fragment = new TOCFragment();
        } else if (screenType == ScreenType.TAKE_QUIZ.getType()) {
            fragment = new TakeQuizFragment();
        } else if (screenType == ScreenType.PRACTICE_PAGE.getType()) {
            fragment = new PracticeRecordingFragment();
        } else {
            fragment = new OMBookFragment();
        }
        // When there are no extras, this passes null, so the fragment gets no arguments.
        fragment.setArguments(arg);
        return fragment;
    }
}
