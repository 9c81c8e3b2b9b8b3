/*
 * Pairs an id with a topic string; both are set once in the constructor and only read afterwards.
 */
package com.pelbelia.common.bean;

public class VideoPubActiveBean {
    private String mId;
    private String mTopic;

    public VideoPubActiveBean(String id, String topic) {
        mId = id;
        mTopic = topic;
    }

    public String getId() {
        return mId;
    }

    public String getTopic() {
        return mTopic;
    }
}
