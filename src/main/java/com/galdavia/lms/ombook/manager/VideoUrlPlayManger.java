package com.galdavia.lms.ombook.manager;

import com.galdavia.lms.base.activity.BaseActivity;
import com.galdavia.lms.ombook.listener.VideoListener;
import com.galdavia.lms.ombook.videos.VideoPlayer;
import com.galdavia.lms.ombook.videos.VimeoPlayer;
import com.galdavia.lms.ombook.videos.YoutubePlayer;

/**
 * Plays a video address with the player that fits it: YouTube, Vimeo, or the app's player for a
 * direct link. The image address (url) plays no part.
 */
public class VideoUrlPlayManger {
    private final BaseActivity activity;
    private final String video;

    public VideoUrlPlayManger(BaseActivity activity, String video, String url) {
        this.activity = activity;
        this.video = video;
    }

    public static boolean isYoutube(String url) {
        return url.contains("youtube.com/") || url.contains("youtu.be/");
    }

    public static boolean isVimeo(String url) {
        return url.contains(VideoListener.VIMEO) || url.contains(VideoListener.VIMEO_2);
    }

    /**
     * A new VimeoPlayer resolves the link and plays it once resolved.
     */
    public void play() {
        if (isYoutube(video)) {
            new YoutubePlayer(activity, video, null).play();
        } else if (isVimeo(video)) {
            new VimeoPlayer(activity, video, null, null, false, null);
        } else {
            new VideoPlayer(activity, video, null).play();
        }
    }
}
