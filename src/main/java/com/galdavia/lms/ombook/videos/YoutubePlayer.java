/*
 * Plays a YouTube link in the standalone YouTube player. play parses the video ID and start time
 * from the URL and builds the intent with autoplay on and lightbox off. It starts the intent only
 * when some activity can handle it, and otherwise shows a dialog asking the user to install
 * YouTube.
 */
package com.galdavia.lms.ombook.videos;

import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.galdavia.lms.R;
import com.galdavia.lms.base.activity.BaseActivity;
import com.galdavia.lms.base.utils.Utils;
import com.google.android.youtube.player.YouTubeStandalonePlayer;

import java.util.List;

public class YoutubePlayer extends VideoPlayer {

    int startTimeMillis = 1000;

    /*
        setting auto playable
     */
    boolean autoplay = true;

    /*
        boolean to set lightbox or fullscreen
     */
    boolean lightboxMode = false;

    public YoutubePlayer(BaseActivity activity, String youtubeUrl, String title) {
        super(activity, youtubeUrl, title);
    }

    /**
     * Asks the package manager for activities that match the intent, with no flags; a null or
     * empty list means nothing can handle it, and starting the intent would fail.
     */
    private boolean canResolveIntent(Intent intent) {
        List<ResolveInfo> resolveInfo = activity.getPackageManager()
                .queryIntentActivities(intent, 0);
        return resolveInfo != null && !resolveInfo.isEmpty();
    }


    @Override
    public void play() {

        VideoInfo videoInfo = getYouTubeVideoParameterStart(getYouTubeVideoIdURL());

        Intent intent = YouTubeStandalonePlayer.createVideoIntent(
                activity,
                "YOUR_YOUTUBE_API_KEY",
                videoInfo.getVideoID(),
                videoInfo.getStart(),
                autoplay,
                lightboxMode
        );


        if (canResolveIntent(intent)) {
            // With request code 1, the player's result returns to the activity's onActivityResult
            // under that code.
            activity.startActivityForResult(intent, 1);
        } else {
            // Could not resolve the intent - must need to install or update the YouTube API service.
            Utils.showInstallDailog(activity, activity.getString(R.string.please_install_youtube));
        }
    }
}
