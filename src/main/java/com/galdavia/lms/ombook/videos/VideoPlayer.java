package com.galdavia.lms.ombook.videos;

import android.content.Intent;

import com.galdavia.lms.base.activity.BaseActivity;
import com.galdavia.lms.db.VimeoVideo;
import com.galdavia.lms.exo.VideoPlayerActivity;
import com.galdavia.util.IPreferenceConstants;

/**
 * One video: the activity that shows it, its link and its title. As such it plays a direct link.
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
        openVideo(url, null);
    }

    public void onResumeVideo() {
    }

    public void onPauseVideo() {
    }

    /**
     * The part of a YouTube address that starts with the id: after "v=", else after the last "/".
     */
    String getYouTubeVideoIdURL() {
        int v = url.indexOf("v=");
        return v >= 0 ? url.substring(v + 2) : url.substring(url.lastIndexOf('/') + 1);
    }

    /**
     * The id runs to the first "?", "&" or "#"; a "t" or "start" parameter gives the start in
     * seconds ("90" or "90s").
     */
    VideoInfo getYouTubeVideoParameterStart(String videoIdUrl) {
        String[] parts = videoIdUrl.split("[?&#]");
        int start = 0;
        for (String part : parts) {
            if (part.matches("(t|start)=\\d+s?")) {
                start = Integer.parseInt(part.replaceAll("\\D", "")) * 1000;
            }
        }
        return new VideoInfo(parts[0], start);
    }

    /**
     * Opens a resolved direct link in the app's player screen.
     */
    void openVideo(String link, VimeoVideo video) {
        activity.startActivity(new Intent(activity, VideoPlayerActivity.class).putExtra(IPreferenceConstants.KEY_URL, link));
    }
}
