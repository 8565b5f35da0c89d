/*
 * Picks the single fragment this activity hosts from the SCREEN_TYPE extra, and hands the
 * launching Intent's whole extras bundle to that fragment as its arguments.
 */
package com.galdavia.lms.home.activities;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.galdavia.lms.base.activity.SinglePaneActivity;
import com.galdavia.lms.base.enums.ScreenType;
import com.galdavia.lms.base.fragment.IFrameWebviewFragment;
import com.galdavia.lms.home.fragment.ClassRecordingListFragment;
import com.galdavia.lms.home.fragment.CourseDetailFragment;
import com.galdavia.lms.home.fragment.CourseFilterFragment;
import com.galdavia.lms.home.fragment.CoursesListFragment;
import com.galdavia.lms.home.fragment.CoursesScheduleListFragment;
import com.galdavia.lms.home.fragment.TeacherNoteFragment;

public class CourseActivity extends SinglePaneActivity {

    @Override
    public Fragment createFragment() {
        return getScreenFragment();
    }

    /**
     * Compares SCREEN_TYPE with each ScreenType code in turn. MULTIPLE_OMBOOK and COURSE_DETAIL
     * both open CourseDetailFragment.
     */
    public Fragment getScreenFragment() {
        Bundle arg = getIntent().getExtras();
        // Fallback for a code that matches no branch: a blank Fragment with no arguments is
        // returned.
        Fragment fragment = new Fragment();

        // Bundle.getInt yields 0 when the key is absent.
        int screenType = arg.getInt("SCREEN_TYPE");

        if (screenType == ScreenType.COURSE_FILTER.getType()) {
            fragment = new CourseFilterFragment();
            fragment.setArguments(arg);
        } else if (screenType == ScreenType.COURSE_SCHEDULE.getType()) {
            fragment = new CoursesScheduleListFragment();
            fragment.setArguments(arg);
        } else if (screenType == ScreenType.MULTIPLE_OMBOOK.getType()) {
            fragment = new CourseDetailFragment();
            fragment.setArguments(arg);
        } else if (screenType == ScreenType.COURSE_DETAIL.getType()) {
            fragment = new CourseDetailFragment();
            fragment.setArguments(arg);
        } else if (screenType == ScreenType.TEACHER_NOTES.getType()) {
            fragment = new TeacherNoteFragment();
            fragment.setArguments(arg);
        } else if (screenType == ScreenType.CLASS_RECORDINGS.getType()) {
            fragment = new ClassRecordingListFragment();
            fragment.setArguments(arg);
        } else if (screenType == ScreenType.CLASS_RECORDINGS_PLAY.getType()) {
            fragment = new IFrameWebviewFragment();
            fragment.setArguments(arg);
        } else if (screenType == ScreenType.MY_COURSE_LIST.getType()) {
            fragment = new CoursesListFragment();
            fragment.setArguments(arg);
        }

        return fragment;
    }

}
