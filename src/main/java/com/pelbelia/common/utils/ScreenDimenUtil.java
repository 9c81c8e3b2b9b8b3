/*
 * Creates one shared instance on first request and reports the screen width in pixels, read from
 * the application context's current display metrics.
 */
package com.pelbelia.common.utils;

import com.pelbelia.common.CommonAppContext;

public class ScreenDimenUtil {

    private static ScreenDimenUtil sInstance;

    public static ScreenDimenUtil getInstance() {
        if (sInstance == null) {
            sInstance = new ScreenDimenUtil();
        }
        return sInstance;
    }

    public int getScreenWidth() {
        return CommonAppContext.getInstance().getResources().getDisplayMetrics().widthPixels;
    }
}
