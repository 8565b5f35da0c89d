/*
 * Embeds a YouTube video in a YouTubePlayerFragment instead of starting a separate player.
 * getPracticeVideoFragment builds and initialises a fresh fragment. Once the player is ready, it
 * parses the video ID and start time from the URL, keeps the player in YPlayer and cues the video
 * there, paused. onPauseVideo then pauses that player if it is playing, and resuming does nothing.
 */
package com.galdavia.lms.ombook.videos;

import android.app.Fragment;

import com.galdavia.lms.base.activity.BaseActivity;
import com.galdavia.util.SMALog;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerFragment;

public class PracticeVideoYouTubePlayer extends VideoPlayer {
    private YouTubePlayerFragment youTubePlayerFragment;
    /**
     * Null until initialisation succeeds, and left unchanged when the player was restored;
     * onPauseVideo checks it for null.
     */
    public YouTubePlayer YPlayer;

    public PracticeVideoYouTubePlayer(BaseActivity activity, String youtubeUrl, String title) {
        super(activity, youtubeUrl, title);
    }

    @Override
    public void onResumeVideo() {
    }

    /**
     * Each call makes a new fragment and overwrites the stored one, so only the latest fragment is
     * tracked.
     */
    public android.app.Fragment getPracticeVideoFragment() {
        youTubePlayerFragment = YouTubePlayerFragment.newInstance();
        youTubePlayerFragment.initialize("YOUR_YOUTUBE_API_KEY", new YouTubePlayer.OnInitializedListener() {
            @Override
            public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult result) {
                if (activity != null) {
                    // An initialisation failure is only shown as a toast of the result's enum
                    // name.
                    if (result != null)
                        activity.showShortToast(result.name());
                }
            }

            @Override
            public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer youTubePlayer, boolean wasRestored) {
                // A restored player keeps its own video and position, so nothing is cued again.
                if (!wasRestored) {
                    VideoInfo videoInfo = getYouTubeVideoParameterStart(getYouTubeVideoIdURL());
                    YPlayer = youTubePlayer;

                    youTubePlayer.setFullscreen(false);
                    // Cueing resets the position, so cueVideo takes the start itself; it loads the
                    // video without starting it. The pause keeps the player stopped.
                    youTubePlayer.seekToMillis(videoInfo.getStart());
                    YPlayer.cueVideo(videoInfo.getVideoID(), videoInfo.getStart());
                    YPlayer.setShowFullscreenButton(true);

                    YPlayer.pause();
                }

            }
        });

        return youTubePlayerFragment;
    }

    @Override
    public void onPauseVideo() {
        // Exceptions from the player are logged rather than thrown out of the pause.
        try {
            if (YPlayer != null && YPlayer.isPlaying()) {
                YPlayer.pause();
            }
        } catch (Exception e) {
            SMALog.e(e);
        }

    }
}
