/*
 * Immutable event naming a deleted video by its id together with the key of the list it belongs
 * to.
 */
package com.pelbelia.video.event;

public class VideoDeleteEvent {

    private final String mVideoKey;
    private final String mVideoId;

    public VideoDeleteEvent(String videoKey, String videoId) {
        mVideoKey = videoKey;
        mVideoId = videoId;
    }

    public String getVideoKey() {
        return mVideoKey;
    }

    public String getVideoId() {
        return mVideoId;
    }
}
