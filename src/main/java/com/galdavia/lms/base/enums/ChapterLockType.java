/*
 * Lock state of a chapter, as 0 for unlocked and 1 for locked.
 */
package com.galdavia.lms.base.enums;

public enum ChapterLockType {
    UNLOCK(0),
    LOCK(1);

    final int id;

    ChapterLockType(int type) {
        this.id = type;
    }

    public int getType() {
        return id;
    }
}
