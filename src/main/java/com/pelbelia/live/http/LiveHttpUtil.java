package com.pelbelia.live.http;

import com.pelbelia.common.http.HttpCallback;
import com.pelbelia.common.http.HttpClient;

public class LiveHttpUtil {

    /**
     * The push settings and the live notices: [{android, liveban_msg, has_hotliveorder, hotliveorder}].
     */
    public static void getLiveSdk(HttpCallback callback) {
        HttpClient.getInstance().get("getLiveSdk", "getLiveSdk", callback);
    }
}
