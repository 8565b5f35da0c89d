package com.galdavia.lms.ombook.videos;

import android.content.Intent;

import com.galdavia.lms.base.activity.BaseActivity;
import com.galdavia.lms.db.VimeoVideo;
import com.galdavia.lms.exo.VideoPlayerActivity;

/**
 * One video: the activity that shows it, its link and its title. Skeleton: the link is taken as
 * the YouTube id as is, starting at 0.
 */
public class VideoPlayer {
    protected BaseActivity activity;
    protected String url;
    protected String title;

    public VideoPlayer(BaseActivity activity, String url, String title) {
        this.activity = activity;
        this.url = url;
        this.title = title;
    }

    public void play() {
    }

    public void onResumeVideo() {
    }

    public void onPauseVideo() {
    }

    String getYouTubeVideoIdURL() {
        return url;
    }

    VideoInfo getYouTubeVideoParameterStart(String videoIdUrl) {
        return new VideoInfo(videoIdUrl, 0);
    }

    /**
     * Opens a resolved direct link in the app's player screen.
     */
    void openVideo(String link, VimeoVideo video) {
        Intent intent = new Intent(activity, VideoPlayerActivity.class);
        intent.putExtra("url", link);
        intent.putExtra("KEY_TITLE", title);
        activity.startActivity(intent);
    }
}
