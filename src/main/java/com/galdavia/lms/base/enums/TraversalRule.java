package com.galdavia.lms.base.enums;

/**
 * Compared with Ombook.getCourse_traversal(), the course's traversal_rule.
 */
public enum TraversalRule {
    FREE(0),
    SEQUENTIAL(1),
    WEEKLY(2);

    final int id;

    TraversalRule(int type) {
        this.id = type;
    }

    public int getType() {
        return id;
    }
}
