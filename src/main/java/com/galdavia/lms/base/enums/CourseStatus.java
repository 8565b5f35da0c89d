package com.galdavia.lms.base.enums;

/**
 * Display statuses of a course, compared case-insensitively with Course.getDisplayStatus().
 */
public enum CourseStatus {
    NOT_STARED("Not Started"),
    IN_PROGRESS("In Progress"),
    COMPLETED("Completed"),
    EXPIRED("Expired");

    final String id;

    CourseStatus(String type) {
        this.id = type;
    }

    public String getType() {
        return id;
    }
}
