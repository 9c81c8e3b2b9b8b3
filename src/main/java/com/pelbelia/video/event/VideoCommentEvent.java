/*
 * An unchanging message that pairs a video id with its comment count, both kept as the strings
 * given at construction.
 */
package com.pelbelia.video.event;

public class VideoCommentEvent {

    private final String mVideoId;
    private final String mCommentNum;

    public VideoCommentEvent(String videoId, String commentNum) {
        mVideoId = videoId;
        mCommentNum = commentNum;
    }

    public String getVideoId() {
        return mVideoId;
    }

    public String getCommentNum() {
        return mCommentNum;
    }
}
