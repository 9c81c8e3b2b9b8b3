/*
 * Holds one official activity as plain strings. fastjson reads and writes it through the annotated
 * getters and setters rather than through the fields, so each JSON key is named on both halves of
 * its accessor pair.
 */
package com.pelbelia.main.bean;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * One official activity, as the server sends it ("active"). Through the annotations, fastjson
 * maps the JSON keys onto these fields.
 */
public class AuthorCenterActiveBean {
    private String mId;
    private String mTitle;
    private String mThumb;
    private String mSubject;
    private String mClassName;
    /**
     * Kept as text; the list row puts it into the heat label unchanged.
     */
    private String mUseNums;

    /**
     * The getter and the setter carry the same key, so parsing and serializing agree; renaming it
     * on only one of them would make the two directions use different keys.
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

    @JSONField(name = "subject")
    public String getSubject() {
        return mSubject;
    }

    @JSONField(name = "subject")
    public void setSubject(String subject) {
        mSubject = subject;
    }

    @JSONField(name = "class_name")
    public String getClassName() {
        return mClassName;
    }

    @JSONField(name = "class_name")
    public void setClassName(String className) {
        mClassName = className;
    }

    @JSONField(name = "use_nums")
    public String getUseNums() {
        return mUseNums;
    }

    @JSONField(name = "use_nums")
    public void setUseNums(String useNums) {
        mUseNums = useNums;
    }
}
