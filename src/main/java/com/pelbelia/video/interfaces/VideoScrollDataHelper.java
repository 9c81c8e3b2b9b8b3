package com.pelbelia.video.interfaces;

import com.pelbelia.common.http.HttpCallback;

/**
 * Loads one page of the list the player shows; each info element is one video as JSON.
 */
public interface VideoScrollDataHelper {

    void loadData(int p, HttpCallback callback);
}
