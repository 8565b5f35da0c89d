/*
 * Kinds of quiz criteria, each held as the lowercase, underscore-joined string that getType
 * returns for matching.
 */
package com.galdavia.lms.base.enums;

/**
 * Compared case-insensitively with Ombookquiz.getType().
 */
public enum QuizType {
    CRITERIA("criteria"),
    VIEW_CRITERIA("view_criteria"),
    ATTEMPT_CRITERIA("attempt_criteria"),
    EVALUATING_CRITERIA("evaluating_criteria");

    final String id;

    QuizType(String type) {
        this.id = type;
    }

    public String getType() {
        return id;
    }
}
