package com.pelbelia.live.bean;

import java.io.Serializable;

/**
 * The push settings the server sends under "android" (getLiveSdk). Serializable so it can travel
 * in an Intent.
 */
public class LiveConfigBean implements Serializable {

    private String mResolution;//宽x高，如 720x1280
    private int mFps;
    private int mGop;//关键帧间隔，秒
    private int mMinBitrate;//kbps
    private int mMaxBitrate;//kbps

    public String getResolution() {
        return mResolution;
    }

    public void setResolution(String resolution) {
        mResolution = resolution;
    }

    public int getFps() {
        return mFps;
    }

    public void setFps(int fps) {
        mFps = fps;
    }

    public int getGop() {
        return mGop;
    }

    public void setGop(int gop) {
        mGop = gop;
    }

    public int getMinBitrate() {
        return mMinBitrate;
    }

    public void setMinBitrate(int minBitrate) {
        mMinBitrate = minBitrate;
    }

    public int getMaxBitrate() {
        return mMaxBitrate;
    }

    public void setMaxBitrate(int maxBitrate) {
        mMaxBitrate = maxBitrate;
    }
}
