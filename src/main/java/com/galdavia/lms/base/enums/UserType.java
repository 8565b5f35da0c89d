/*
 * User roles as lowercase strings, matched ignoring case against the stored user type.
 */
package com.galdavia.lms.base.enums;

public enum UserType {
    STUDENT("student"),
    TEACHER("teacher"),
    GUEST("guest");

    final String id;

    UserType(String type) {
        this.id = type;
    }

    public String getType() {
        return id;
    }
}
