/*
 * Receives callbacks from WeChat through the ShareSDK handler activity: a shown app-extend message
 * pops its extInfo as a toast, get-message requests are ignored, and a response to a mini-program
 * launch is logged and brings this app's launcher activity back to the front. Other response types
 * fall through with no action.
 */
package com.cylavio.phonelive.wxapi;

import android.content.Intent;
import android.widget.Toast;

import cn.sharesdk.wechat.utils.WXAppExtendObject;
import cn.sharesdk.wechat.utils.WXMediaMessage;
import cn.sharesdk.wechat.utils.WechatHandlerActivity;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.pelbelia.common.utils.L;

public class WXEntryActivity extends WechatHandlerActivity {

    @Override
    public void onShowMessageFromWXReq(WXMediaMessage msg) {
        if (msg != null && msg.mediaObject != null
                && (msg.mediaObject instanceof WXAppExtendObject)) {
            WXAppExtendObject obj = (WXAppExtendObject) msg.mediaObject;
            Toast.makeText(this, obj.extInfo, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onGetMessageFromWXReq(WXMediaMessage msg) {
    }

    public void onResp(BaseResp baseResp) {
        if(baseResp.getType() == ConstantsAPI.COMMAND_LAUNCH_WX_MINIPROGRAM){
            // The cast holds because the type check above matched the mini-program launch command.
            WXLaunchMiniProgram.Resp launchMiniResp = (WXLaunchMiniProgram.Resp) baseResp;
            String extraData =launchMiniResp.extMsg;
            L.e("---WXLaunchMiniProgram-extraData-"+extraData);
            Intent intent = getPackageManager().getLaunchIntentForPackage(getPackageName());
            startActivity(intent);
        }
    }
}
