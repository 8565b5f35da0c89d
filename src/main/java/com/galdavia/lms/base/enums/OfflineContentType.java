/*
 * Kind of offline content by number: chapter 1, teach kit 2.
 */
package com.galdavia.lms.base.enums;

public enum OfflineContentType {
    CHAPTER(1),
    TEACHKIT(2);

    final int id;

    OfflineContentType(int type) {
        this.id = type;
    }

    public int getType() {
        return id;
    }
}
