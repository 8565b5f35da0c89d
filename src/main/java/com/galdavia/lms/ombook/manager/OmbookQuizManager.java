package com.galdavia.lms.ombook.manager;

import com.galdavia.lms.base.activity.BaseActivity;
import com.galdavia.lms.ombook.listener.OMBookAssessmentDetailListener;

/**
 * Loads the quiz or assignment of a chapter's completion criterion. Skeleton: loads nothing yet.
 */
public class OmbookQuizManager {

    public OmbookQuizManager(BaseActivity activity, int courseId, int gradeId, int omBookId, int subCourseId, String completionRef, OMBookAssessmentDetailListener listener) {
    }

    public void init() {
    }
}
