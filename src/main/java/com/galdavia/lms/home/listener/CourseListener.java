/*
 * Callbacks through which CourseManager reports the filtered courses with the stored course count,
 * the upcoming schedule, a filter miss or a failure.
 */
package com.galdavia.lms.home.listener;

import com.android.volley.VolleyError;
import com.galdavia.lms.db.Course;
import com.galdavia.lms.db.Courseschedule;

import java.util.List;

/**
 * Results of CourseManager.
 */
public interface CourseListener {

    void onSuccess(List<Course> courseList, int totalCoursesOfAdmin);

    void onSuccessSchedule(List<Courseschedule> courseschedules);

    void onFilterNotFound();

    void onError(String message);

    void onError(VolleyError error);
}
