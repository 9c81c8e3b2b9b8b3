/*
 * Drives CheckMainStartPresenter against an author-center activity and checks where each
 * checkLiveVipStatus answer leads: the video recorder, a VIP or tip dialog, a web page, a toast or
 * the live anchor screen. Each test registers stubbed server replies before calling the presenter.
 * It then waits on ApiStub until the expected dialog, toast or started activity appears. Runtime
 * permissions are either granted up front or answered by feeding a result back to the activity's
 * permission request.
 */
package com.pelbelia.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.pelbelia.ApiStub;
import com.pelbelia.common.CommonAppConfig;
import com.pelbelia.common.HtmlConfig;
import com.pelbelia.common.activity.WebViewActivity;
import com.pelbelia.common.bean.VideoPubActiveBean;
import com.pelbelia.live.activity.LiveAnchorActivity;
import com.pelbelia.main.activity.AuthorCenterActivity;
import com.pelbelia.main.presenter.CheckMainStartPresenter;
import com.pelbelia.video.activity.VideoRecordActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CheckMainStartPresenterTest {

    /**
     * Order matters: the result codes passed to answerPermissionRequest pair with these names by
     * index.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};
    private AuthorCenterActivity mActivity;
    private CheckMainStartPresenter mPresenter;

    @Before
    public void setUp() {
        // A fresh activity and presenter per test, with the stub's earlier replies cleared first.
        ApiStub.reset();
        mActivity = Robolectric.buildActivity(AuthorCenterActivity.class).setup().get();
        mPresenter = new CheckMainStartPresenter(mActivity);
    }

    /**
     * live and video set the two rights flags, and vipSwitch picks which dialog is shown when
     * video rights are missing; isshop is always 1 here, which the live test reads back as the
     * isShop extra.
     */
    private static void status(int live, int video, int vipSwitch) {
        ApiStub.answer("checkLiveVipStatus", 0, "", "{'live_status':" + live + ",'video_status':" + video
                + ",'live_msg':'未开通直播','video_msg':'未开通视频','isshop':1,'vip_switch':" + vipSwitch + "}");
    }

    /**
     * Returns the next started activity's class name plus its "url" extra, or null if nothing was
     * started. The loop skips intents without a component, such as the permission request.
     */
    private String nextStarted() {
        ApiStub.await(() -> true);
        Intent intent = shadowOf(mActivity).getNextStartedActivity();
        while (intent != null && intent.getComponent() == null) {
            intent = shadowOf(mActivity).getNextStartedActivity();
        }
        return intent == null ? null : intent.getComponent().getClassName() + (intent.hasExtra("url") ? " " + intent.getStringExtra("url") : "");
    }

    /**
     * Answers the permission request as the system would.
     */
    private void answerPermissionRequest(int... results) {
        ApiStub.await(() -> shadowOf(mActivity).peekNextStartedActivity() != null);
        // Uses the extra keys of the platform's permission-request result, so the activity sees
        // the names in PERMISSIONS with these codes in the same order.
        Intent result = new Intent().putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", PERMISSIONS)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results);
        // Consumes the permission-request intent and answers it, as if the system dialog had
        // returned.
        shadowOf(mActivity).receiveResult(shadowOf(mActivity).getNextStartedActivity(), android.app.Activity.RESULT_OK, result);
    }

    private AlertDialog awaitDialog(String message) {
        // getMessage gives a CharSequence, hence contentEquals; matching the text keeps an older
        // dialog from satisfying the wait.
        ApiStub.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && message.contentEquals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void recordsWithTheActivityOnceBothPermissionsAreGranted() {
        status(0, 1, 0);
        mPresenter.checkStatusStartRecord(new VideoPubActiveBean("1", "#夏日"));
        // Camera granted but audio denied: nothing may be started.
        answerPermissionRequest(PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED);
        assertNull(nextStarted());

        mPresenter.checkStatusStartRecord(new VideoPubActiveBean("1", "#夏日"));
        answerPermissionRequest(PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED);
        // Peeked before nextStarted consumes it, so the same intent can start the recorder below.
        Intent intent = shadowOf(mActivity).peekNextStartedActivity();
        assertEquals(VideoRecordActivity.class.getName(), nextStarted());
        // The recording path stores the topic bean in the app config; the recorder then shows its
        // title.
        assertEquals("1", CommonAppConfig.getInstance().getVideoPubActiveBean().getId());
        VideoRecordActivity record = Robolectric.buildActivity(VideoRecordActivity.class, intent).setup().get();
        assertEquals("#夏日", ((TextView) record.findViewById(R.id.topic)).getText().toString());
    }

    @Test
    public void withoutVideoRightsTheVipSwitchPicksTheDialog() {
        // Live rights but no video rights, with the VIP switch on: the dialog offers the VIP page.
        status(1, 0, 1);
        mPresenter.checkStatusStartRecord();
        AlertDialog vip = awaitDialog("未开通视频");
        assertEquals(mActivity.getString(R.string.vip_tip_8), vip.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        vip.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(WebViewActivity.class.getName() + " " + CommonAppConfig.HOST + "/page/vip", nextStarted());

        status(1, 0, 0);
        // Without this reset, the VIP dialog from above has the same message and would satisfy the
        // wait.
        ShadowAlertDialog.reset();
        mPresenter.checkStatusStartRecord();
        AlertDialog tip = awaitDialog("未开通视频");
        assertEquals(mActivity.getString(R.string.dialog_tip), shadowOf(tip).getTitle().toString());
    }

    @Test
    public void refusalsShowTheirMessages() {
        // A non-zero code gives the message a dialog, and for 1001 it leads to the real-name page.
        ApiStub.answer("checkLiveVipStatus", 1001, "请先实名认证");
        mPresenter.checkStatus();
        AlertDialog auth = awaitDialog("请先实名认证");
        auth.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(WebViewActivity.class.getName() + " " + CommonAppConfig.HOST + "/page/auth", nextStarted());

        // Code 2 only shows its message as a toast.
        ApiStub.answer("checkLiveVipStatus", 2, "账号已被封禁");
        mPresenter.checkLiveStatus();
        ApiStub.await(() -> "账号已被封禁".equals(ShadowToast.getTextOfLatestToast()));

        // A failed request shows the generic load-failure text instead of a server message.
        ApiStub.fail("checkLiveVipStatus");
        mPresenter.checkStatusStartRecord();
        ApiStub.await(() -> mActivity.getString(R.string.load_failure).equals(ShadowToast.getTextOfLatestToast()));
    }

    private android.app.Dialog chooser() {
        // The fragment's dialog exists only after the transaction has run, so both the tag and
        // getDialog are awaited.
        ApiStub.await(() -> mActivity.getSupportFragmentManager().findFragmentByTag("MainStartDialogFragment") != null
                && ((DialogFragment) mActivity.getSupportFragmentManager().findFragmentByTag("MainStartDialogFragment")).getDialog() != null);
        return ((DialogFragment) mActivity.getSupportFragmentManager().findFragmentByTag("MainStartDialogFragment")).getDialog();
    }

    @Test
    public void chooserLeadsToRecordingOrToTheLivePermissionPage() {
        // With permissions granted in advance, no permission request comes between the choice and
        // the started activity.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        status(0, 1, 0);
        mPresenter.checkStatus();
        chooser().findViewById(R.id.btn_video).performClick();
        assertEquals(VideoRecordActivity.class.getName(), nextStarted());
        // Recording from the chooser stores no topic bean, unlike checkStatusStartRecord with a
        // bean.
        assertNull(CommonAppConfig.getInstance().getVideoPubActiveBean());

        mPresenter.checkStatus();
        chooser().findViewById(R.id.btn_live).performClick();
        // live_status 0: choosing live shows the live_msg dialog, whose positive button opens the
        // live-permission page.
        awaitDialog("未开通直播").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(WebViewActivity.class.getName() + " " + HtmlConfig.LIVE_PERMISSION, nextStarted());
    }

    @Test
    public void liveFlowOpensTheAnchorScreenWithTheServersSettings() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        status(1, 1, 0);
        ApiStub.answer("getLiveSdk", 0, "", "{'android':{'resolution':'540x960','fps':15,'gop':2,'minBitrate':500,'maxBitrate':900},"
                + "'liveban_msg':'禁播提示','has_hotliveorder':1,'hotliveorder':'热门订单'}");
        mPresenter.checkLiveStatus();
        ApiStub.await(() -> shadowOf(mActivity).peekNextStartedActivity() != null);
        Intent intent = shadowOf(mActivity).getNextStartedActivity();
        assertEquals(LiveAnchorActivity.class.getName(), intent.getComponent().getClassName());
        // isshop from the status reply and the hot-order fields from the getLiveSdk reply travel
        // as extras.
        assertEquals(1, intent.getIntExtra("isShop", 0));
        assertEquals(1, intent.getIntExtra("hasHotLiveOrder", 0));
        assertEquals("热门订单", intent.getStringExtra("hotLiveOrder"));
        LiveAnchorActivity anchor = Robolectric.buildActivity(LiveAnchorActivity.class, intent).setup().get();
        // The anchor screen formats its resolution, fps, gop and bitrate range from the android
        // block of getLiveSdk.
        assertEquals(anchor.getString(R.string.live_anchor_config, "540x960", 15, 2, 500, 900),
                ((TextView) anchor.findViewById(R.id.live_config)).getText().toString());
    }
}
