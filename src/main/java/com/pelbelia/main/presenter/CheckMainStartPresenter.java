/*
 * Gates the live-stream and video-record entry points behind a server status check. Each public
 * check method sends the same checkLiveVipStatus request and caches the returned flags and
 * messages in fields. It then opens the chooser dialog, goes straight to the live path, or goes
 * straight to recording. The chooser's callback and the private dialog helpers read those cached
 * fields, so they act on whatever the last successful check stored. mStartLoadData is shared by
 * all three checks, so only one request runs at a time until onFinish clears it. The context must
 * be an AbsActivity, because permission requests and the fragment manager are taken from it.
 */
package com.pelbelia.main.presenter;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pelbelia.common.CommonAppConfig;
import com.pelbelia.common.HtmlConfig;
import com.pelbelia.common.activity.AbsActivity;
import com.pelbelia.common.activity.WebViewActivity;
import com.pelbelia.common.bean.VideoPubActiveBean;
import com.pelbelia.common.http.HttpCallback;
import com.pelbelia.common.interfaces.PermissionCallback;
import com.pelbelia.common.utils.DialogUitl;
import com.pelbelia.common.utils.PermissionUtil;
import com.pelbelia.common.utils.RouteUtil;
import com.pelbelia.common.utils.ToastUtil;
import com.pelbelia.common.utils.WordUtil;
import com.pelbelia.live.LiveConfig;
import com.pelbelia.live.activity.LiveAnchorActivity;
import com.pelbelia.live.bean.LiveConfigBean;
import com.pelbelia.live.http.LiveHttpUtil;
import com.pelbelia.main.R;
import com.pelbelia.main.dialog.MainStartDialogFragment;
import com.pelbelia.video.activity.VideoRecordActivity;
import com.pelbelia.video.http.VideoHttpUtil;

public class CheckMainStartPresenter {

    private Context mContext;
    private boolean mStartLoadData;//是否开始获取数据
    private MainStartDialogFragment mMainStartDialogFragment;
    private boolean mIsCanLive;//是否可以开启直播
    private boolean mIsCanRecordVideo;//是否可以录制视频
    /**
     * Server texts shown when live or recording is refused; null until a check succeeds.
     */
    private String mLiveStr;
    private String mVideoStr;
    /**
     * Shop flag from the last check, passed unchanged to LiveAnchorActivity.
     */
    private int mIsShop;

    /**
     * Shared with every chooser built by showStartDialog, and also called directly by
     * checkLiveStatus.
     */
    private MainStartDialogFragment.MainStartChooseCallback mMainStartChooseCallback = new MainStartDialogFragment.MainStartChooseCallback() {
        @Override
        public void onLiveClick() {
            // When live is not allowed the user gets liveDialog instead of a permission prompt.
            if (mIsCanLive) {
                // Only the all-granted path continues; nothing here handles a denial.
                PermissionUtil.request((AbsActivity) mContext, new PermissionCallback() {
                    @Override
                    public void onAllGranted() {
                        // Dismissed before the SDK request. The reference is null when the user
                        // came through checkLiveStatus without a chooser ever being shown.
                        if (mMainStartDialogFragment != null) {
                            mMainStartDialogFragment.dismiss();
                        }
                        LiveHttpUtil.getLiveSdk(new HttpCallback() {
                            @Override
                            public void onSuccess(int code, String msg, String[] info) {
                                // A non-zero code or an empty info array opens no anchor screen
                                // and shows no message.
                                if (code == 0 && info.length > 0) {
                                    JSONObject obj = JSON.parseObject(info[0]);
                                    LiveConfigBean liveConfigBean = null;
                                    // Any exception while parsing the android entry falls back to
                                    // the default Tx config, so the anchor screen always gets a
                                    // config object.
                                    try {
                                        liveConfigBean = JSON.parseObject(obj.getString("android"), LiveConfigBean.class);
                                    } catch (Exception e) {
                                        liveConfigBean = LiveConfig.getDefaultTxConfig();
                                    }
                                    // Besides the config, the anchor screen gets the cached shop
                                    // flag, plus the ban message and hot-order values from this
                                    // same response.
                                    LiveAnchorActivity.forward(mContext, liveConfigBean, mIsShop, obj.getString("liveban_msg"), obj.getIntValue("has_hotliveorder"), obj.getString("hotliveorder"));
                                }
                            }
                        });
                    }
                }, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
            } else {
                liveDialog();
            }
        }

        @Override
        public void onVideoClick() {
            // The chooser's video button never carries an activity bean, so once permissions are
            // granted null is stored as the active bean.
            startRecordVideo(null);
        }
    };
    /**
     * Only assigned by checkStatusStartRecord; other flows see its last value, 0 at first, which
     * makes videoDialog show the plain tip.
     */
    private int mVipSwitch;

    public CheckMainStartPresenter(Context context) {
        mContext = context;
    }

    /**
     * Refreshes the status, then acts as if the live option had been tapped, skipping the chooser.
     */
    public void checkLiveStatus() {
        // Ignored while any of the three checks is in flight, until that request's onFinish clears
        // the flag.
        if (mStartLoadData) {
            return;
        }
        mStartLoadData = true;
        VideoHttpUtil.checkLiveVipStatus(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                // A status of 1 means allowed; any other value blocks the action, including a
                // missing key, which getIntValue reads as 0.
                if (code == 0) {
                    JSONObject obj = JSON.parseObject(info[0]);
                    mIsCanLive = obj.getIntValue("live_status") == 1;
                    mIsCanRecordVideo = obj.getIntValue("video_status") == 1;
                    mLiveStr = obj.getString("live_msg");
                    mVideoStr = obj.getString("video_msg");
                    mIsShop = obj.getIntValue("isshop");
                    if (mMainStartChooseCallback != null) {
                        mMainStartChooseCallback.onLiveClick();
                    }
                } else if (code == 1001) {
                    authDialog(msg);
                } else {
                    ToastUtil.show(msg);
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                mStartLoadData = false;
            }

            @Override
            public void onError() {
                super.onError();
                ToastUtil.show(WordUtil.getString(R.string.load_failure));
            }
        });
    }


    /**
     * Refreshes every cached flag and message, then shows the chooser dialog.
     */
    public void checkStatus() {
        if (mStartLoadData) {
            return;
        }
        mStartLoadData = true;
        VideoHttpUtil.checkLiveVipStatus(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code == 0) {
                    JSONObject obj = JSON.parseObject(info[0]);
                    mIsCanLive = obj.getIntValue("live_status") == 1;
                    mIsCanRecordVideo = obj.getIntValue("video_status") == 1;
                    mLiveStr = obj.getString("live_msg");
                    mVideoStr = obj.getString("video_msg");
                    mIsShop = obj.getIntValue("isshop");
                    showStartDialog();
                } else if (code == 1001) {
                    authDialog(msg);
                } else {
                    ToastUtil.show(msg);
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                mStartLoadData = false;
            }

            @Override
            public void onError() {
                super.onError();
                ToastUtil.show(WordUtil.getString(R.string.load_failure));
            }
        });
    }
    public void checkStatusStartRecord() {
        checkStatusStartRecord(null);
    }
    /**
     * Refreshes only the video fields, shop flag and vip switch, then starts recording; the live
     * fields keep their earlier values.
     */
    public void checkStatusStartRecord(final VideoPubActiveBean videoPubActiveBean) {
        if (mStartLoadData) {
            return;
        }
        mStartLoadData = true;
        VideoHttpUtil.checkLiveVipStatus(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code == 0) {
                    JSONObject obj = JSON.parseObject(info[0]);
                    mIsCanRecordVideo = obj.getIntValue("video_status") == 1;
                    mVideoStr = obj.getString("video_msg");
                    mIsShop = obj.getIntValue("isshop");
                    mVipSwitch = obj.getIntValue("vip_switch");
                    // The bean is passed through so startRecordVideo can store it once permissions
                    // are granted.
                    startRecordVideo(videoPubActiveBean);
                } else if (code == 1001) {
                    authDialog(msg);
                } else {
                    ToastUtil.show(msg);
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                mStartLoadData = false;
            }

            @Override
            public void onError() {
                super.onError();
                ToastUtil.show(WordUtil.getString(R.string.load_failure));
            }
        });
    }

    /**
     * Shows the server's live refusal text with a button that opens the live permission web page.
     */
    private void liveDialog() {
        if (mMainStartDialogFragment != null) {
            mMainStartDialogFragment.dismiss();
        }
        DialogUitl.showSimpleNoTitDialog(mContext, mLiveStr, WordUtil.getString(R.string.live_permission2), new DialogUitl.SimpleCallback() {
            @Override
            public void onConfirmClick(Dialog dialog, String content) {
                WebViewActivity.forward(mContext, HtmlConfig.LIVE_PERMISSION);
            }
        });
    }

    /**
     * With the vip switch at 1 the refusal offers a route to the vip page; any other value gives a
     * plain tip with the server text.
     */
    private void videoDialog() {
        if (mMainStartDialogFragment != null) {
            mMainStartDialogFragment.dismiss();
        }
        if(mVipSwitch == 1){
            DialogUitl.showSimpleNoTitDialog(mContext, mVideoStr, WordUtil.getString(R.string.vip_tip_8), new DialogUitl.SimpleCallback() {
                @Override
                public void onConfirmClick(Dialog dialog, String content) {
                    RouteUtil.forwardVip(mContext);
                }
            });
        }else{
            DialogUitl.showSimpleTipDialog(mContext, WordUtil.getString(R.string.dialog_tip), mVideoStr);
        }

    }

    /**
     * Every check uses this for code 1001: msg is the server's text, and confirming opens the
     * verification screen.
     */
    private void authDialog(String msg) {
        if (mMainStartDialogFragment != null) {
            mMainStartDialogFragment.dismiss();
        }
        DialogUitl.showSimpleNoTitDialog(mContext, msg, WordUtil.getString(R.string.to_auth), new DialogUitl.SimpleCallback() {
            @Override
            public void onConfirmClick(Dialog dialog, String content) {
                RouteUtil.forwardAuth(mContext);
            }
        });
    }

    /**
     * 显示开播选择弹窗
     */
    private void showStartDialog() {
        // A new fragment is built on each call, and the kept reference lets the live, video and
        // error paths dismiss it later.
        MainStartDialogFragment fragment = new MainStartDialogFragment();
        fragment.setMainStartChooseCallback(mMainStartChooseCallback);
        fragment.show(((AbsActivity) mContext).getSupportFragmentManager(), "MainStartDialogFragment");
        mMainStartDialogFragment = fragment;
    }

    /**
     * 开始录制视频
     */
    private void startRecordVideo(final VideoPubActiveBean videoPubActiveBean) {
        // Without recording rights the refusal dialog appears instead of the permission prompt.
        if (mIsCanRecordVideo) {
            PermissionUtil.request((AbsActivity) mContext, new PermissionCallback() {
                @Override
                public void onAllGranted() {
                    // Stored in CommonAppConfig before the record screen opens, replacing any
                    // earlier bean, null included.
                    CommonAppConfig.getInstance().setVideoPubActiveBean(videoPubActiveBean);
                    VideoRecordActivity.forward(mContext, null, 1);
                    // Dismissed only after navigation, and only if a chooser was shown.
                    if (mMainStartDialogFragment != null) {
                        mMainStartDialogFragment.dismiss();
                    }
                }
            }, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        } else {
            videoDialog();
        }
    }

    public void cancel() {
        // Cancels a pending status request through its tag.
        VideoHttpUtil.cancel("checkLiveVipStatus");
    }
}
