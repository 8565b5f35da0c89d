/*
 * Picks the teacher fragment from the SCREEN_TYPE extra and passes all of the intent's extras to
 * it as its arguments.
 */
package com.galdavia.lms.teacher;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.galdavia.lms.base.activity.SinglePaneActivity;
import com.galdavia.lms.base.enums.ScreenType;
import com.galdavia.lms.teacher.batches.fragment.TCourseBatchFragment;
import com.galdavia.lms.teacher.teachkit.fragment.TTeachkitDetailFragment;

/**
 * Teacher screens by SCREEN_TYPE: a course's batches (T_COURSE_BATCH_DEATIL) and a teach kit
 * (T_TEACHKIT_DEATAIL).
 */
public class TeacherActivity extends SinglePaneActivity {

    @Override
    public Fragment createFragment() {
        Bundle arg = getIntent().getExtras();
        // Only the teach-kit detail type selects the detail screen; any other SCREEN_TYPE value
        // falls through to the batch list.
        Fragment fragment = arg.getInt("SCREEN_TYPE") == ScreenType.T_TEACHKIT_DEATAIL.getType()
                ? new TTeachkitDetailFragment() : new TCourseBatchFragment();
        fragment.setArguments(arg);
        return fragment;
    }
}
