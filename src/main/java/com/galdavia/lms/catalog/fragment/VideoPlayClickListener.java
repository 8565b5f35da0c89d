package com.galdavia.lms.catalog.fragment;

import android.view.View;

import com.galdavia.lms.ombook.manager.VideoUrlPlayManger;

/**
 * Plays the course intro video through the manager. Skeleton: does nothing yet.
 */
public class VideoPlayClickListener implements View.OnClickListener {

    public VideoPlayClickListener(VideoUrlPlayManger manager) {
    }

    @Override
    public void onClick(View v) {
    }
}
