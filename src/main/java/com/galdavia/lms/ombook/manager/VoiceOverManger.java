package com.galdavia.lms.ombook.manager;

import android.view.View;

import com.galdavia.lms.base.activity.BaseActivity;

/**
 * Plays a page's voice-over behind the given button. Skeleton: plays nothing yet.
 */
public class VoiceOverManger {

    public VoiceOverManger(BaseActivity activity, View voiceOverButton) {
    }

    public void playVoiceOver(String url) {
    }

    public void stopVoiceOver() {
    }
}
