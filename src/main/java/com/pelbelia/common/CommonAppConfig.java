/*
 * Holds app-wide settings: the API host, read once when the class loads, and one lazily created
 * shared instance that carries the activity chosen for a video being published.
 */
package com.pelbelia.common;

import com.pelbelia.common.bean.VideoPubActiveBean;

public class CommonAppConfig {

    /**
     * The API server; the JVM system property api.host replaces the default.
     */
    public static final String HOST = System.getProperty("api.host", "http://127.0.0.1:8080");

    private static CommonAppConfig sInstance;
    private VideoPubActiveBean mVideoPubActiveBean;//发布视频时参加的活动

    /**
     * Double-checked creation: the second null test inside the lock stops two threads that both
     * passed the first test from each building an instance.
     */
    public static CommonAppConfig getInstance() {
        if (sInstance == null) {
            synchronized (CommonAppConfig.class) {
                if (sInstance == null) {
                    sInstance = new CommonAppConfig();
                }
            }
        }
        return sInstance;
    }

    public VideoPubActiveBean getVideoPubActiveBean() {
        return mVideoPubActiveBean;
    }

    public void setVideoPubActiveBean(VideoPubActiveBean videoPubActiveBean) {
        mVideoPubActiveBean = videoPubActiveBean;
    }
}
