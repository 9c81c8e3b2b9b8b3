package com.pelbelia.video.http;

import com.pelbelia.common.http.HttpCallback;
import com.pelbelia.common.http.HttpClient;

public class VideoHttpUtil {

    public static void cancel(String tag) {
        HttpClient.getInstance().cancel(tag);
    }

    /**
     * Whether the user may go live and record video; code 1001 when not verified.
     */
    public static void checkLiveVipStatus(HttpCallback callback) {
        HttpClient.getInstance().get("checkLiveVipStatus", "checkLiveVipStatus", callback);
    }
}
