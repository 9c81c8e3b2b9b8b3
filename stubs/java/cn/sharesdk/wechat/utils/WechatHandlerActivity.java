/*
 * Small stand-in for the share SDK's WeChat handler, which no registry here serves. Own code written
 * from what WXEntryActivity uses. WeChat itself is a host program and is not rebuilt.
 */
package cn.sharesdk.wechat.utils;

import android.app.Activity;

/**
 * The activity WeChat calls back into; subclasses handle the messages it brings.
 */
public class WechatHandlerActivity extends Activity {

    /**
     * WeChat asks the app to show a message (for example one opened from a shared card).
     */
    public void onShowMessageFromWXReq(WXMediaMessage msg) {
    }

    /**
     * WeChat asks the app for a message to send.
     */
    public void onGetMessageFromWXReq(WXMediaMessage msg) {
    }
}
