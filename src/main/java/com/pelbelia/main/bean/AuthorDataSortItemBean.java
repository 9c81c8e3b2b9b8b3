package com.pelbelia.main.bean;

/**
 * One option of the sort and day-range sheets: the key sent to the server and its label.
 */
public class AuthorDataSortItemBean {
    private String mId;
    private String mName;

    public AuthorDataSortItemBean(String id, String name) {
        mId = id;
        mName = name;
    }

    public String getId() {
        return mId;
    }

    public String getName() {
        return mName;
    }
}
