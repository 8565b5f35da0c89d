// Stand-in of the YouTube Android Player API, which no registry serves. The YouTube service does
// not exist here: the player that the API hands out, with the members the app calls.
package com.google.android.youtube.player;

public interface YouTubePlayer {
    void setFullscreen(boolean fullscreen);

    void seekToMillis(int millis);

    void cueVideo(String videoId, int timeMillis);

    void setShowFullscreenButton(boolean show);

    void pause();

    boolean isPlaying();

    interface OnInitializedListener {
        void onInitializationSuccess(Provider provider, YouTubePlayer player, boolean wasRestored);

        void onInitializationFailure(Provider provider, YouTubeInitializationResult error);
    }

    interface Provider {
        void initialize(String developerKey, OnInitializedListener listener);
    }
}
