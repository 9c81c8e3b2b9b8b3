package com.pelbelia.video.utils;

import com.pelbelia.common.bean.VideoBean;
import com.pelbelia.video.interfaces.VideoScrollDataHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps video lists and their page loaders under a key, so a list screen and the player work on
 * the very same list object. Used on the main thread only.
 */
public class VideoStorge {

    private static VideoStorge sInstance;
    private final Map<String, List<VideoBean>> mListMap;
    private final Map<String, VideoScrollDataHelper> mHelperMap;

    private VideoStorge() {
        mListMap = new HashMap<>();
        mHelperMap = new HashMap<>();
    }

    public static VideoStorge getInstance() {
        if (sInstance == null) {
            sInstance = new VideoStorge();
        }
        return sInstance;
    }

    public void put(String key, List<VideoBean> list) {
        mListMap.put(key, list);
    }

    public List<VideoBean> get(String key) {
        return mListMap.get(key);
    }

    /**
     * Drops both the list and the data helper stored under the key.
     */
    public void remove(String key) {
        mListMap.remove(key);
        mHelperMap.remove(key);
    }

    public void putDataHelper(String key, VideoScrollDataHelper helper) {
        mHelperMap.put(key, helper);
    }

    public VideoScrollDataHelper getDataHelper(String key) {
        return mHelperMap.get(key);
    }
}
