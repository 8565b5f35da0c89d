package com.galdavia.lms.base.enums;

/**
 * Matches the type of a catalog answer: which of its lists is filled.
 */
public enum CatalogListType {
    CATEGORY_BASED(1),
    COURSE_BASED(2);

    final int id;

    CatalogListType(int type) {
        this.id = type;
    }

    public int getType() {
        return id;
    }
}
