/*
 * Identifies a filter screen by number; the course list is 1.
 */
package com.galdavia.lms.base.enums;

public enum FilterScreen {
    COURSE_LIST(1);

    final int id;

    FilterScreen(int type) {
        this.id = type;
    }

    public int getType() {
        return id;
    }
}
