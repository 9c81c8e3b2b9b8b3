/*
 * Immutable event carrying a video's id and its new share count, kept as text for display.
 */
package com.pelbelia.video.event;

public class VideoShareEvent {

    private final String mVideoId;
    private final String mShareNum;

    public VideoShareEvent(String videoId, String shareNum) {
        mVideoId = videoId;
        mShareNum = shareNum;
    }

    public String getVideoId() {
        return mVideoId;
    }

    public String getShareNum() {
        return mShareNum;
    }
}
