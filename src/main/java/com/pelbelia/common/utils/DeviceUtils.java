/*
 * Returns MD5Util.getMD5 of the current millisecond time joined with StringUtil.getRandomStr().
 */
package com.pelbelia.common.utils;

public class DeviceUtils {

    public static String getDeviceId() {
        return MD5Util.getMD5(System.currentTimeMillis() + StringUtil.getRandomStr());
    }
}
