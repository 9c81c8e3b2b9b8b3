/*
 * Maps one video record from the server's JSON. fastjson reads and writes it through the getter
 * and setter pairs, whose JSONField names give the wire keys, so a Java name can differ from its
 * key. Only the like flag is an int; every other field, counts included, stays a string and is
 * shown as sent.
 */
package com.pelbelia.common.bean;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * One video as the server sends it. The counts are kept as strings, as they are shown.
 */
public class VideoBean {
    private String mId;
    private String mTitle;
    private String mThumb;
    private String mHref;
    private String mAddtime;
    private String mViewNum;
    private String mLikeNum;
    private String mCommentNum;
    private String mShareNum;
    private int mLike;
    private String mActiveTopic;

    /**
     * Getter and setter carry the same JSONField name, so parsing and writing use one key;
     * renaming only one of them would split the mapping.
     */
    @JSONField(name = "id")
    public String getId() {
        return mId;
    }

    @JSONField(name = "id")
    public void setId(String id) {
        mId = id;
    }

    @JSONField(name = "title")
    public String getTitle() {
        return mTitle;
    }

    @JSONField(name = "title")
    public void setTitle(String title) {
        mTitle = title;
    }

    @JSONField(name = "thumb")
    public String getThumb() {
        return mThumb;
    }

    @JSONField(name = "thumb")
    public void setThumb(String thumb) {
        mThumb = thumb;
    }

    @JSONField(name = "href")
    public String getHref() {
        return mHref;
    }

    @JSONField(name = "href")
    public void setHref(String href) {
        mHref = href;
    }

    @JSONField(name = "addtime")
    public String getAddtime() {
        return mAddtime;
    }

    @JSONField(name = "addtime")
    public void setAddtime(String addtime) {
        mAddtime = addtime;
    }

    /**
     * The key views feeds mViewNum; likes, comments and shares below likewise map to differently
     * named fields.
     */
    @JSONField(name = "views")
    public String getViewNum() {
        return mViewNum;
    }

    @JSONField(name = "views")
    public void setViewNum(String viewNum) {
        mViewNum = viewNum;
    }

    @JSONField(name = "likes")
    public String getLikeNum() {
        return mLikeNum;
    }

    @JSONField(name = "likes")
    public void setLikeNum(String likeNum) {
        mLikeNum = likeNum;
    }

    @JSONField(name = "comments")
    public String getCommentNum() {
        return mCommentNum;
    }

    @JSONField(name = "comments")
    public void setCommentNum(String commentNum) {
        mCommentNum = commentNum;
    }

    @JSONField(name = "shares")
    public String getShareNum() {
        return mShareNum;
    }

    @JSONField(name = "shares")
    public void setShareNum(String shareNum) {
        mShareNum = shareNum;
    }

    /**
     * islike arrives as a number that fastjson converts to int; a record without the key leaves
     * the default 0.
     */
    @JSONField(name = "islike")
    public int getLike() {
        return mLike;
    }

    @JSONField(name = "islike")
    public void setLike(int like) {
        mLike = like;
    }

    @JSONField(name = "active_topic")
    public String getActiveTopic() {
        return mActiveTopic;
    }

    @JSONField(name = "active_topic")
    public void setActiveTopic(String activeTopic) {
        mActiveTopic = activeTopic;
    }
}
