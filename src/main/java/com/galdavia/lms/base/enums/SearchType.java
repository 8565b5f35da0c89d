/*
 * Search kinds by number; course search, 1, is the only one.
 */
package com.galdavia.lms.base.enums;

public enum SearchType {
    COURSE(1);

    final int id;

    SearchType(int type) {
        this.id = type;
    }

    public int getType() {
        return id;
    }
}
