package com.pelbelia.common.http;

/**
 * Answer of one API call, on the main thread. onFinish always follows onSuccess or onError.
 */
public abstract class HttpCallback {

    public abstract void onSuccess(int code, String msg, String[] info);

    public void onError() {
    }

    public void onFinish() {
    }
}
