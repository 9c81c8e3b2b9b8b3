/*
 * Immutable event carrying a video's id, a like flag and the new like count as text, which the
 * data center list copies onto that video's row.
 */
package com.pelbelia.video.event;

public class VideoLikeEvent {

    private final String mVideoId;
    private final int mIsLike;
    private final String mLikeNum;

    public VideoLikeEvent(String videoId, int isLike, String likeNum) {
        mVideoId = videoId;
        mIsLike = isLike;
        mLikeNum = likeNum;
    }

    public String getVideoId() {
        return mVideoId;
    }

    public int getIsLike() {
        return mIsLike;
    }

    public String getLikeNum() {
        return mLikeNum;
    }
}
