package com.galdavia.lms.home.manager;

import com.galdavia.lms.base.activity.BaseActivity;
import com.galdavia.lms.base.utils.FilterData;
import com.galdavia.lms.db.Course;
import com.galdavia.lms.home.listener.CourseListener;
import com.orm.SugarRecord;

import java.util.List;

/**
 * Loads the user's courses and schedule, filtered and searched, for CourseListener. Skeleton:
 * loads nothing yet.
 */
public class CourseManager {

    public CourseManager(BaseActivity activity, FilterData filterData, String searchString, boolean isListScreen, CourseListener listener) {
    }

    public void init(boolean isForceRefresh, boolean isForceRefresh1, boolean isForceReferesh2) {
    }

    /**
     * The stored copy of the course, else the course itself; never null.
     */
    public static Course getCourse(Course course) {
        if (course == null)
            return new Course();
        List<Course> stored = SugarRecord.find(Course.class, "courseid = ?", String.valueOf(course.getCourseid()));
        return stored.isEmpty() ? course : stored.get(0);
    }
}
