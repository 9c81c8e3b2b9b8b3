/*
 * Small stand-in for the share SDK's WeChat handler, which no registry here serves. Own code written
 * from what WXEntryActivity uses. WeChat itself is a host program and is not rebuilt.
 */
package cn.sharesdk.wechat.utils;

/**
 * A message carrying app-defined text.
 */
public class WXAppExtendObject implements WXMediaMessage.IMediaObject {

    public String extInfo;
}
