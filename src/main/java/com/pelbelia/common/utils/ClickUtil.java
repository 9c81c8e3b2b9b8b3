package com.pelbelia.common.utils;

public class ClickUtil {

    private static final long INTERVAL = 500;
    private static long sLastClickTime;

    /**
     * False for a tap that comes within 500ms of the last accepted one.
     */
    public static boolean canClick() {
        long now = System.currentTimeMillis();
        if (now - sLastClickTime < INTERVAL) {
            return false;
        }
        sLastClickTime = now;
        return true;
    }
}
