package com.pelbelia.common.presenter;

import android.content.Context;

import com.pelbelia.common.http.HttpCallback;
import com.pelbelia.common.http.HttpClient;
import com.pelbelia.common.interfaces.CommonCallback;
import com.pelbelia.common.utils.ToastUtil;

/**
 * Asks the server whether a video may play before it is opened.
 */
public class CheckVideoPresenter {

    private Context mContext;

    public CheckVideoPresenter(Context context) {
        mContext = context;
    }

    /**
     * Calls back with the code on code 0, else shows the server's message.
     */
    public void checkVideo(String videoId, final CommonCallback<Integer> callback) {
        HttpClient.getInstance().get("checkVideo", "checkVideo", new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code == 0) {
                    if (callback != null) {
                        callback.callback(code);
                    }
                } else {
                    ToastUtil.show(msg);
                }
            }
        }, "id", videoId);
    }
}
