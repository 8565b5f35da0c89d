package com.galdavia.lms.base.fragment;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.galdavia.lms.db.Course;
import com.galdavia.lms.db.Ombookpage;
import com.galdavia.lms.ombook.fragment.OMBookFragment;
import com.galdavia.lms.ombook.listener.ModuleCompletionListener;

/**
 * A page of the OMBook pager. The pager adapter fills the fields; a page used on its own gets only
 * its page, from the KEY_OMBOOKPAGE argument.
 */
public abstract class OMBookPageBaseFragment extends BaseFragment {

    protected Ombookpage page;
    protected int courseId;
    protected int gradeId;
    protected int omBookId;
    protected int subCourseId;
    protected int omBookVersion;
    protected boolean isPackCourse;
    protected String courseTitle;
    protected OMBookFragment omBookFragment;
    protected ModuleCompletionListener listener;

    /**
     * Called by the pager adapter before the page is shown.
     */
    public void setPageData(Ombookpage page, Course course, int omBookId, int subCourseId, int omBookVersion,
                            ModuleCompletionListener listener, OMBookFragment omBookFragment) {
        this.page = page;
        this.courseId = course.getCourseid();
        this.gradeId = course.getGradeid();
        this.isPackCourse = course.ispackcourse();
        this.courseTitle = course.getTitle();
        this.omBookId = omBookId;
        this.subCourseId = subCourseId;
        this.omBookVersion = omBookVersion;
        this.listener = listener;
        this.omBookFragment = omBookFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (page == null && getArguments() != null) {
            page = (Ombookpage) getArguments().getSerializable("KEY_OMBOOKPAGE");
        }
    }
}
