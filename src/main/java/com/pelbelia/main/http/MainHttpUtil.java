/*
 * Wraps each author-centre endpoint in one GET through the shared HttpClient. Every call passes
 * two leading strings, then the callback, then its query parameters as alternating name and value
 * arguments. Paged calls send the page number as p. cancel passes a tag on to the same client, so
 * a screen stops its pending calls with the tag its requests carry.
 */
package com.pelbelia.main.http;

import com.pelbelia.common.http.HttpCallback;
import com.pelbelia.common.http.HttpClient;

/**
 * The author-centre requests. Each request is tagged with the string its screen passes to cancel.
 */
public class MainHttpUtil {

    /**
     * Cancels the pending requests with this tag.
     */
    public static void cancel(String tag) {
        HttpClient.getInstance().cancel(tag);
    }

    /**
     * 创作者中心首页
     */
    public static void getAuthorHome(HttpCallback callback) {
        HttpClient.getInstance().get("getAuthorHome", "getAuthorHome", callback);
    }

    /**
     * 数据分析
     */
    public static void getAuthorData(HttpCallback callback) {
        HttpClient.getInstance().get("getAuthorData", "getAuthorData", callback);
    }

    /**
     * 数据中心 作品列表
     *
     * @param sort e.g. date_desc, like_asc
     * @param time the day range, e.g. 7, 90
     */
    public static void getAuthorDataCenterVideos(int p, String sort, String time, HttpCallback callback) {
        // Parameters alternate name then value, so p, sort and time become three query pairs.
        HttpClient.getInstance().get("getAuthorDataCenterVideos", "getAuthorDataCenterVideos", callback,
                "p", p, "sort", sort, "time", time);
    }

    /**
     * 官方活动列表
     */
    public static void getAuthorOfficialActiveList(int p, HttpCallback callback) {
        // Unlike the other calls here, its two leading strings differ, so they cannot be treated
        // as interchangeable when cancelling.
        HttpClient.getInstance().get("getAuthorOfficialActiveList", "getAuthorOfficialActives", callback,
                "p", p);
    }

    /**
     * 我收藏的活动
     */
    public static void getActiveCollect(int p, HttpCallback callback) {
        HttpClient.getInstance().get("getActiveCollect", "getActiveCollect", callback,
                "p", p);
    }

    /**
     * 收藏或取消收藏活动
     */
    public static void collectActive(String activeId, HttpCallback callback) {
        // One endpoint serves both collecting and uncollecting; only the activity id is sent.
        HttpClient.getInstance().get("collectActive", "collectActive", callback,
                "id", activeId);
    }

    /**
     * 检查活动是否存在
     */
    public static void checkAuthorActive(String activeId, HttpCallback callback) {
        HttpClient.getInstance().get("checkAuthorActive", "checkAuthorActive", callback,
                "id", activeId);
    }

    /**
     * 活动详情
     */
    public static void getAuthorActiveInfo(String activeId, HttpCallback callback) {
        HttpClient.getInstance().get("getAuthorActiveInfo", "getAuthorActiveInfo", callback,
                "id", activeId);
    }

    /**
     * 活动投稿：我的投稿和全部投稿，同一页码
     */
    public static void getAuthorJoinVideos(String activeId, int p, HttpCallback callback) {
        // Both post lists share one page number, so a single p pages through both.
        HttpClient.getInstance().get("getAuthorJoinVideos", "getAuthorJoinVideos", callback,
                "id", activeId, "p", p);
    }
}
