/*
 * Loads the author's statistics once, from main(), and fills eight counters and two charts from a
 * single response. Both chart holders are created and added into their containers before the
 * request is sent, so the callback can hand data straight to them. The response's first info
 * element is one JSON object; its named fields go to the text views and its two arrays go to the
 * charts. onClick acts only on the help button, which opens the author-centre web page.
 */
package com.pelbelia.main.activity;

import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pelbelia.common.HtmlConfig;
import com.pelbelia.common.activity.AbsActivity;
import com.pelbelia.common.activity.WebViewActivity;
import com.pelbelia.common.http.HttpCallback;
import com.pelbelia.main.R;
import com.pelbelia.main.bean.AuthorDataChartBean;
import com.pelbelia.main.http.MainHttpUtil;
import com.pelbelia.main.views.AuthorDataChartVh;

import java.util.List;

/**
 * 作者后台 数据分析
 */
public class AuthorDataActivity extends AbsActivity implements View.OnClickListener {

    private TextView mWorkNum;//视频作品数
    private TextView mPlayNum;//播放
    private TextView mLikeNum;//点赞
    private TextView mPlayFinishNum;//完整播放
    private TextView mFansTotalNum;//总粉丝
    private TextView mFansIncreaseNum;//新增粉丝
    private TextView mFansDecreaseNum;//掉粉
    private TextView mFansSexRate;//粉丝性别比例
    /**
     * Chart for the views_arr series, shown in the work_chart_container.
     */
    private AuthorDataChartVh mWorkVh;
    /**
     * Chart for the fans_arr series, shown in the fans_chart_container.
     */
    private AuthorDataChartVh mFansVh;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_author_data;
    }

    @Override
    protected void main() {
        mWorkNum = findViewById(R.id.work_num);
        mPlayNum = findViewById(R.id.play_num);
        mLikeNum = findViewById(R.id.like_num);
        mPlayFinishNum = findViewById(R.id.play_finish_num);
        mFansTotalNum = findViewById(R.id.total_fans_num);
        mFansIncreaseNum = findViewById(R.id.fans_increase_num);
        mFansDecreaseNum = findViewById(R.id.fans_decrease_num);
        mFansSexRate = findViewById(R.id.sex_rate);
        findViewById(R.id.btn_ask).setOnClickListener(this);
        findViewById(R.id.btn_work).setOnClickListener(this);
        findViewById(R.id.btn_fans).setOnClickListener(this);
        mWorkVh = new AuthorDataChartVh(mContext, findViewById(R.id.work_chart_container));
        mWorkVh.addToParent();
        mFansVh = new AuthorDataChartVh(mContext, findViewById(R.id.fans_chart_container));
        mFansVh.addToParent();
        MainHttpUtil.getAuthorData(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                // Only code 0 with a non-empty info array updates anything; any other response
                // leaves every view as the layout defines it.
                if (code == 0) {
                    if (info.length > 0) {
                        // Only info[0] is read. Each key below is copied to its view as a string,
                        // exactly as the server sent it, with no number formatting.
                        JSONObject obj = JSON.parseObject(info[0]);
                        if (mWorkNum != null) {
                            mWorkNum.setText(obj.getString("video_sum"));
                        }
                        if (mPlayNum != null) {
                            mPlayNum.setText(obj.getString("views"));
                        }
                        if (mLikeNum != null) {
                            mLikeNum.setText(obj.getString("likes"));
                        }
                        if (mPlayFinishNum != null) {
                            // completion_rate is displayed unchanged, so any percent sign or
                            // rounding has to come from the server value.
                            mPlayFinishNum.setText(obj.getString("completion_rate"));
                        }
                        if (mFansTotalNum != null) {
                            mFansTotalNum.setText(obj.getString("fans_sum"));
                        }
                        if (mFansIncreaseNum != null) {
                            mFansIncreaseNum.setText(obj.getString("fans_increase"));
                        }
                        if (mFansDecreaseNum != null) {
                            mFansDecreaseNum.setText(obj.getString("cancel_attent_num"));
                        }
                        if (mFansSexRate != null) {
                            mFansSexRate.setText(obj.getString("man_woman_percent"));
                        }
                        // views_arr and fans_arr are parsed as lists of chart beans. If a key is
                        // absent, obj.getString returns null, and that null is what reaches
                        // setData.
                        List<AuthorDataChartBean> workList = JSON.parseArray(obj.getString("views_arr") ,AuthorDataChartBean.class);
                        mWorkVh.setData(workList);
                        List<AuthorDataChartBean> fansList = JSON.parseArray(obj.getString("fans_arr") ,AuthorDataChartBean.class);
                        mFansVh.setData(fansList);
                    }
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the request tagged getAuthorData so a late response is not delivered to this
        // destroyed screen.
        MainHttpUtil.cancel("getAuthorData");
    }

    @Override
    public void onClick(View v) {
        // The help button is the only id handled here; other clicks routed to this listener do
        // nothing.
        if (v.getId() == R.id.btn_ask) {
            WebViewActivity.forward(mContext, HtmlConfig.AUTHOR_CENTER);
        }
    }

    @Override
    protected boolean isStatusBarWhite() {
        return false;
    }
}
