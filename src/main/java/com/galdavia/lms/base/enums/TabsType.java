/*
 * Course screen tabs, each carrying a string key returned by getType; keys differ from constant
 * names, for example CONTENT maps to "Course".
 */
package com.galdavia.lms.base.enums;

public enum TabsType {
    OVERVIEW("Overview"),
    CONTENT("Course"),
    OMBOOK("OMBook"),
    ASSESSMENTS("Assessments"),
    COURSE_PLAN("Course_Plan"),
    TEACH_KIT("Teach Kit"),
    DISCUSSIONS("Discussions"),
    SCHEDULE("Schedule"),
    PRACTICE_RECORDINGS("Practice_Recordings"),
    TEACHER_NOTES("TeacherNotes");

    final String id;

    TabsType(String type) {
        this.id = type;
    }

    public String getType() {
        return id;
    }
}
