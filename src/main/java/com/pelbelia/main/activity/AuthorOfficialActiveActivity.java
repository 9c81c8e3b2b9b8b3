/*
 * Shows the official activity list in a paged refresh view and loads it once, from main(). The
 * collect button opens the author's collected-activity list. It uses the same adapter class, the
 * same top padding and the same array-joining parse as that list. Because there is no reload in
 * onResume(), the list stays as first loaded until the activity is recreated. onDestroy() cancels
 * the pending request by tag.
 */
package com.pelbelia.main.activity;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.pelbelia.common.activity.AbsActivity;
import com.pelbelia.common.adapter.RefreshAdapter;
import com.pelbelia.common.custom.CommonRefreshView;
import com.pelbelia.common.http.HttpCallback;
import com.pelbelia.common.utils.DpUtil;
import com.pelbelia.main.R;
import com.pelbelia.main.adapter.AuthorCenterActiveAdapter;
import com.pelbelia.main.bean.AuthorCenterActiveBean;
import com.pelbelia.main.http.MainHttpUtil;

import java.util.Arrays;
import java.util.List;

/**
 * 作者后台 官方活动
 */
public class AuthorOfficialActiveActivity extends AbsActivity implements View.OnClickListener {

    private CommonRefreshView mRefreshView;
    private AuthorCenterActiveAdapter mAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_author_official_active;
    }

    @Override
    protected void main() {
        findViewById(R.id.btn_collect).setOnClickListener(this);
        mRefreshView = findViewById(R.id.refreshView);
        RecyclerView recyclerView = mRefreshView.getRecyclerView();
        // A 16dp top padding with clipping turned off spaces the first item down while still
        // letting items scroll through the padded area.
        recyclerView.setPadding(0, DpUtil.dp2px(16), 0, 0);
        recyclerView.setClipToPadding(false);
        mRefreshView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        mRefreshView.setDataHelper(new CommonRefreshView.DataHelper<AuthorCenterActiveBean>() {
            @Override
            public RefreshAdapter<AuthorCenterActiveBean> getAdapter() {
                if (mAdapter == null) {
                    // The adapter is created once and reused by every refresh and load-more.
                    mAdapter = new AuthorCenterActiveAdapter(mContext, 1);
                }
                return mAdapter;
            }

            @Override
            public void loadData(int p, HttpCallback callback) {
                MainHttpUtil.getAuthorOfficialActiveList(p, callback);
            }

            @Override
            public List<AuthorCenterActiveBean> processData(String[] info) {
                // Arrays.toString wraps the JSON object strings into "[...]" so fastjson can parse
                // them as one array.
                return JSON.parseArray(Arrays.toString(info), AuthorCenterActiveBean.class);
            }

            @Override
            public void onRefreshSuccess(List<AuthorCenterActiveBean> list, int listCount) {

            }

            @Override
            public void onRefreshFailure() {

            }

            @Override
            public void onLoadMoreSuccess(List<AuthorCenterActiveBean> loadItemList, int loadItemCount) {

            }

            @Override
            public void onLoadMoreFailure() {

            }
        });
        // A single initial load. Paging after this is driven by the refresh view through loadData.
        mRefreshView.initData();
    }

    @Override
    public void onClick(View v) {//我收藏的活动
        // The view id is not checked, so every view given this listener opens the collected list;
        // main() gives it only to btn_collect.
        Intent intent = new Intent(mContext, AuthorCollectActiveActivity.class);
        startActivity(intent);
    }


    @Override
    protected void onDestroy() {
        // Cancels the pending request tagged getAuthorOfficialActives before the base class
        // destroys the screen.
        MainHttpUtil.cancel("getAuthorOfficialActives");
        super.onDestroy();
    }

    @Override
    protected boolean isStatusBarWhite() {
        return false;
    }
}
