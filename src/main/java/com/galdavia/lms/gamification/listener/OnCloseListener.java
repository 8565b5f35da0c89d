package com.galdavia.lms.gamification.listener;

/**
 * Called when the gamification dialog closes.
 */
public interface OnCloseListener {

    void onClosed();
}
