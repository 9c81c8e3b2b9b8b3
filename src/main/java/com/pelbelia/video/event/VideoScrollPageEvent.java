package com.pelbelia.video.event;

/**
 * The player has loaded the list under key up to this page.
 */
public class VideoScrollPageEvent {

    private final String mKey;
    private final int mPage;

    public VideoScrollPageEvent(String key, int page) {
        mKey = key;
        mPage = page;
    }

    public String getKey() {
        return mKey;
    }

    public int getPage() {
        return mPage;
    }
}
