/*
 * Forwards each click to the VideoUrlPlayManger given at construction by calling its play(); the
 * listener keeps no other state.
 */
package com.galdavia.lms.catalog.fragment;

import android.view.View;

import com.galdavia.lms.ombook.manager.VideoUrlPlayManger;

/**
 * Plays the course intro video through the manager.
 */
public class VideoPlayClickListener implements View.OnClickListener {

    private final VideoUrlPlayManger manager;

    public VideoPlayClickListener(VideoUrlPlayManger manager) {
        this.manager = manager;
    }

    @Override
    public void onClick(View v) {
        manager.play();
    }
}
