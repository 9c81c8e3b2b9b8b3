package com.pelbelia.video.event;

/**
 * The player appended insertCount videos at startPosition to the stored list under key.
 */
public class VideoInsertListEvent {

    private final String mKey;
    private final int mStartPosition;
    private final int mInsertCount;

    public VideoInsertListEvent(String key, int startPosition, int insertCount) {
        mKey = key;
        mStartPosition = startPosition;
        mInsertCount = insertCount;
    }

    public String getKey() {
        return mKey;
    }

    public int getStartPosition() {
        return mStartPosition;
    }

    public int getInsertCount() {
        return mInsertCount;
    }
}
