package com.galdavia.lms.base.enums;

/**
 * The state of a collapsing app bar.
 */
public enum State {
    EXPANDED,
    COLLAPSED,
    IDLE
}
