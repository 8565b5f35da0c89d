/*
 * Quiz record status: 0 is due, 1 submitted, as AssessmentListFragment compares it.
 */
package com.galdavia.lms.base.enums;

public enum QuizRecordType {
    DUE(0),
    SUBMITTED(1);

    final int id;

    QuizRecordType(int type) {
        this.id = type;
    }

    public int getType() {
        return id;
    }
}
