package com.galdavia.lms.base.enums;

/**
 * VIEW_MORW marks the synthetic "view more" entry; it differs from 0, the viewtype of every real row.
 */
public enum ViewType {
    ITEM(0),
    VIEW_MORW(1);

    final int id;

    ViewType(int type) {
        this.id = type;
    }

    public int getType() {
        return id;
    }
}
