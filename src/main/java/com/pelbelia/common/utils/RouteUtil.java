package com.pelbelia.common.utils;

import android.content.Context;

import com.pelbelia.common.CommonAppConfig;
import com.pelbelia.common.activity.WebViewActivity;

/**
 * The VIP and verification screens are web pages on the server.
 */
public class RouteUtil {

    public static void forwardVip(Context context) {
        WebViewActivity.forward(context, CommonAppConfig.HOST + "/page/vip");
    }

    public static void forwardAuth(Context context) {
        WebViewActivity.forward(context, CommonAppConfig.HOST + "/page/auth");
    }
}
