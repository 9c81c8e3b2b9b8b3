/*
 * Checks the two SDK callbacks of WXEntryActivity. A shown message toasts its ext info only when
 * it is an app-extend object. A response starts the author center only when it is a mini-program
 * reply.
 */
package com.cylavio.phonelive.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.pelbelia.main.activity.AuthorCenterActivity;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import cn.sharesdk.wechat.utils.WXAppExtendObject;
import cn.sharesdk.wechat.utils.WXMediaMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {

    /**
     * JUnit makes a new test instance for each test method, so each test gets a freshly set-up
     * activity and none of the toasts or started activities from another test.
     */
    private final WXEntryActivity mActivity = Robolectric.buildActivity(WXEntryActivity.class).setup().get();

    @Test
    public void appExtendMessageShowsItsExtInfoAndOthersNothing() {
        WXMediaMessage msg = new WXMediaMessage();
        // An anonymous media object of no known type must produce no toast at all.
        msg.mediaObject = new WXMediaMessage.IMediaObject() {
        };
        mActivity.onShowMessageFromWXReq(msg);
        assertNull(ShadowToast.getLatestToast());
        WXAppExtendObject obj = new WXAppExtendObject();
        obj.extInfo = "来自分享卡片";
        msg.mediaObject = obj;
        mActivity.onShowMessageFromWXReq(msg);
        assertEquals("来自分享卡片", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void miniProgramReplyBringsTheAppForward() {
        // An auth reply is not a mini-program reply, so nothing may start. getNextStartedActivity
        // also consumes the intent, so the later check sees only the second reply's intent.
        mActivity.onResp(new SendAuth.Resp());
        assertNull(shadowOf(mActivity).getNextStartedActivity());
        WXLaunchMiniProgram.Resp resp = new WXLaunchMiniProgram.Resp();
        resp.extMsg = "back";
        mActivity.onResp(resp);
        Intent intent = shadowOf(mActivity).getNextStartedActivity();
        assertEquals(AuthorCenterActivity.class.getName(), intent.getComponent().getClassName());
    }
}
