/*
 * Holds a selected course-status list and is Serializable so it can travel as an intent extra, as
 * the course filter launch does.
 */
package com.galdavia.lms.base.utils;

import java.io.Serializable;
import java.util.List;

/**
 * The selected course-list filter: the CourseStatus types to show.
 */
public class FilterData implements Serializable {

    private List<String> courseStatus;

    public List<String> getCourseStatus() {
        return courseStatus;
    }

    public void setCourseStatus(List<String> courseStatus) {
        this.courseStatus = courseStatus;
    }

    @Override
    public String toString() {
        // Prints the list, or "null" when none was set.
        return String.valueOf(courseStatus);
    }
}
