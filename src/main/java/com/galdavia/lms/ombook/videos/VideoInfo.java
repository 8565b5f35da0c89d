package com.galdavia.lms.ombook.videos;

/**
 * A YouTube video id and its start offset in milliseconds.
 */
public class VideoInfo {
    private final String videoID;
    private final int start;

    public VideoInfo(String videoID, int start) {
        this.videoID = videoID;
        this.start = start;
    }

    public String getVideoID() {
        return videoID;
    }

    public int getStart() {
        return start;
    }
}
