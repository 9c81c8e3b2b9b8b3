/*
 * Small stand-in for the share SDK's WeChat handler, which no registry here serves. Own code written
 * from what WXEntryActivity uses. WeChat itself is a host program and is not rebuilt.
 */
package cn.sharesdk.wechat.utils;

public class WXMediaMessage {

    /**
     * The content of a message, for example a WXAppExtendObject.
     */
    public interface IMediaObject {
    }

    public IMediaObject mediaObject;
}
