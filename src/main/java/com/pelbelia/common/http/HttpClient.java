/*
 * Sends each API call as a GET through one shared OkHttpClient with 10-second connect and read
 * timeouts, tagging the request so cancel can find it. Responses are parsed on OkHttp's worker
 * thread, then deliver posts the outcome to the main thread, where a call cancelled in the
 * meantime is dropped. A parsed body becomes onSuccess with its code, msg and info strings, a
 * network failure or unreadable body becomes onError, and onFinish follows either.
 */
package com.pelbelia.common.http;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.pelbelia.common.CommonAppConfig;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The one client the http util classes share: GET {HOST}/api/{name}?params, answered with
 * {"code":0,"msg":"","info":[...]}. Each info element reaches the callback as a JSON string.
 */
public class HttpClient {

    private static HttpClient sInstance;
    private final OkHttpClient mOkHttpClient;
    private final Handler mHandler;

    private HttpClient() {
        mOkHttpClient = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .build();
        // Bound to the main looper, so callbacks may touch views.
        mHandler = new Handler(Looper.getMainLooper());
    }

    public static synchronized HttpClient getInstance() {
        if (sInstance == null) {
            sInstance = new HttpClient();
        }
        return sInstance;
    }

    /**
     * @param keyValues parameter names and values, in pairs
     */
    public void get(String name, String tag, final HttpCallback callback, Object... keyValues) {
        HttpUrl.Builder url = HttpUrl.get(CommonAppConfig.HOST + "/api/" + name).newBuilder();
        // Reads name and value pairs; a trailing name without a value is skipped, so three
        // arguments add only one parameter.
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            url.addQueryParameter(String.valueOf(keyValues[i]), String.valueOf(keyValues[i + 1]));
        }
        Request request = new Request.Builder().url(url.build()).tag(tag).build();
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A cancelled call also fails here; it is dropped so that cancel produces no
                // callback.
                if (!call.isCanceled()) {
                    deliver(call, callback, null, null, null);
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                JSONObject obj = null;
                String[] info = null;
                try {
                    obj = JSON.parseObject(response.body().string());
                    JSONArray arr = obj.getJSONArray("info");
                    // A missing info array gives an empty array, not null, so onSuccess always
                    // receives an array.
                    info = new String[arr == null ? 0 : arr.size()];
                    for (int i = 0; i < info.length; i++) {
                        // Each element becomes a string; objects become their JSON text, for the
                        // caller to parse.
                        info[i] = arr.getString(i);
                    }
                } catch (Exception e) {
                    // Any parse failure, including a non-JSON or empty body, clears obj, so
                    // deliver gets a null code and reports onError.
                    obj = null;
                } finally {
                    response.close();
                }
                // getIntValue yields 0 when code is absent, so a body without a code reads as
                // success.
                deliver(call, callback, obj == null ? null : obj.getIntValue("code"),
                        obj == null ? null : obj.getString("msg"), info);
            }
        });
    }

    /**
     * A null code means the request failed or the body could not be read.
     */
    private void deliver(final Call call, final HttpCallback callback, final Integer code, final String msg, final String[] info) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // Checked again on the main thread, because cancel may run between the network
                // answer and this posted task.
                if (call.isCanceled() || callback == null) {
                    return;
                }
                try {
                    if (code == null) {
                        callback.onError();
                    } else {
                        callback.onSuccess(code, msg, info);
                    }
                } finally {
                    // In finally, so onFinish runs even if onSuccess or onError throws.
                    callback.onFinish();
                }
            }
        });
    }

    /**
     * Cancels the queued and running calls with this tag; they call back nothing.
     */
    public void cancel(String tag) {
        // Both lists are scanned because a call may be waiting or already in flight; equals is
        // called on tag, so tag must not be null.
        for (Call call : mOkHttpClient.dispatcher().queuedCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
        for (Call call : mOkHttpClient.dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }
}
