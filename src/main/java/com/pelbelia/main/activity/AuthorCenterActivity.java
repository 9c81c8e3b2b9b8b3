/*
 * Shows the creator's home dashboard. main finds the stat views, sets up a vertical list of
 * activities, and requests the author home data once. The response fills the four counters and
 * hands the "activity_list" array to the adapter. The buttons open the data, activity and work
 * screens, and onDestroy cancels the home request by its tag.
 */
package com.pelbelia.main.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pelbelia.common.activity.AbsActivity;
import com.pelbelia.common.http.HttpCallback;
import com.pelbelia.common.utils.LanguageUtil;
import com.pelbelia.common.utils.WordUtil;
import com.pelbelia.main.R;
import com.pelbelia.main.adapter.AuthorCenterActiveAdapter;
import com.pelbelia.main.bean.AuthorCenterActiveBean;
import com.pelbelia.main.http.MainHttpUtil;

import java.util.List;

/**
 * 创作者中心
 */
public class AuthorCenterActivity extends AbsActivity implements View.OnClickListener {

    private TextView mPlayNum;
    private TextView mFansIncreaseNum;
    private TextView mPlayFinishNum;
    private TextView mNewestPlayNum;
    private AuthorCenterActiveAdapter mAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_author_center;
    }

    @Override
    protected void main() {
        mPlayNum = findViewById(R.id.play_num);
        mFansIncreaseNum = findViewById(R.id.fans_increase_num);
        mPlayFinishNum = findViewById(R.id.play_finish_num);
        mNewestPlayNum = findViewById(R.id.newest_play_num);
        findViewById(R.id.btn_detail_data).setOnClickListener(this);
        findViewById(R.id.btn_more_active).setOnClickListener(this);
        findViewById(R.id.btn_more_work).setOnClickListener(this);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        // The adapter starts empty and is only filled by the home response.
        recyclerView.setAdapter(mAdapter = new AuthorCenterActiveAdapter(mContext, 0));
        // For English, each of the three labels gets a minimum of two lines.
        if (LanguageUtil.isEn()) {
            ((TextView) findViewById(R.id.tv_1)).setMinLines(2);
            ((TextView) findViewById(R.id.tv_2)).setMinLines(2);
            ((TextView) findViewById(R.id.tv_3)).setMinLines(2);
        }
        MainHttpUtil.getAuthorHome(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                // Only the first info element is parsed, and a non-zero code or empty info leaves
                // the counters and the list as they were.
                if (code == 0 && info.length > 0) {
                    JSONObject object = JSON.parseObject(info[0]);
                    if (mPlayNum != null) {
                        mPlayNum.setText(object.getString("views"));
                    }
                    if (mFansIncreaseNum != null) {
                        mFansIncreaseNum.setText(object.getString("fans_increase"));
                    }
                    if (mPlayFinishNum != null) {
                        mPlayFinishNum.setText(object.getString("completion_rate"));
                    }
                    if (mNewestPlayNum != null) {
                        // The latest-work play count is inserted into a formatted string resource
                        // rather than shown as a bare number.
                        mNewestPlayNum.setText(WordUtil.getString(R.string.最新作品x播放, object.getString("latest_view")));
                    }
                    // The list arrives as a JSON string nested inside the object, so it is parsed
                    // separately into beans before the adapter is refreshed.
                    List<AuthorCenterActiveBean> list = JSON.parseArray(object.getString("activity_list"), AuthorCenterActiveBean.class);
                    mAdapter.refreshData(list);
                }
            }
        });
    }

    @Override
    protected boolean isStatusBarWhite() {
        return false;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_detail_data) {
            startActivity(new Intent(mContext, AuthorDataActivity.class));
        } else if (id == R.id.btn_more_active) {
            startActivity(new Intent(mContext, AuthorOfficialActiveActivity.class));
        } else if (id == R.id.btn_more_work) {
            startActivity(new Intent(mContext, AuthorDataCenterActivity.class));
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels the request by the tag "getAuthorHome" before the screen is torn down.
        MainHttpUtil.cancel("getAuthorHome");
        super.onDestroy();
    }
}
