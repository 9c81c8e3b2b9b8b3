/*
 * Builds help-page addresses on the API host, so changing api.host moves them too.
 */
package com.pelbelia.common;

public class HtmlConfig {

    //创作者中心 帮助
    public static final String AUTHOR_CENTER = CommonAppConfig.HOST + "/page/author_center";
    //直播权限说明
    public static final String LIVE_PERMISSION = CommonAppConfig.HOST + "/page/live_permission";
}
