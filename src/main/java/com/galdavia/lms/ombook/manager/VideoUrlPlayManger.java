package com.galdavia.lms.ombook.manager;

import com.galdavia.lms.base.activity.BaseActivity;

/**
 * Plays a video link (course intro video) with the player that fits the link. Skeleton: plays
 * nothing yet.
 */
public class VideoUrlPlayManger {

    public VideoUrlPlayManger(BaseActivity activity, String video, String url) {
    }

    public void play() {
    }
}
