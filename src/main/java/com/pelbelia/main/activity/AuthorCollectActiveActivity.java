/*
 * Shows the author's collected activities in a paged refresh list. An empty view's button opens
 * the official activity list. main() only builds the list, its empty view and its data helper and
 * loads nothing itself. onResume() calls initData() each time the screen comes back to the
 * foreground, so the list is reloaded after the user returns from the official list. onDestroy()
 * cancels the pending request by its tag.
 */
package com.pelbelia.main.activity;

import android.content.Intent;
import android.view.LayoutInflater;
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
 * 作者后台 我收藏的活动页面
 */
public class AuthorCollectActiveActivity extends AbsActivity implements View.OnClickListener {

    private CommonRefreshView mRefreshView;
    private AuthorCenterActiveAdapter mAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_author_collect_active;
    }

    @Override
    protected void main() {
        mRefreshView = findViewById(R.id.refreshView);
        RecyclerView recyclerView = mRefreshView.getRecyclerView();
        // A 16dp top padding with clipToPadding turned off spaces the first item down while still
        // letting items scroll through the padded area.
        recyclerView.setPadding(0, DpUtil.dp2px(16), 0, 0);
        recyclerView.setClipToPadding(false);
        // The empty layout is passed only so the inflated root gets layout params; attachToRoot is
        // false because setEmptyLayoutView adds the view itself.
        View emptyView = LayoutInflater.from(mContext).inflate(R.layout.view_no_data_collect_active, mRefreshView.getEmptyLayout(), false);
        View btnToAll = emptyView.findViewById(R.id.btn_to_all);
        // The button is looked up in the inflated empty view, and the listener is attached only if
        // that view contains it.
        if (btnToAll != null) {
            btnToAll.setOnClickListener(this);
        }
        mRefreshView.setEmptyLayoutView(emptyView);
        mRefreshView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        mRefreshView.setDataHelper(new CommonRefreshView.DataHelper<AuthorCenterActiveBean>() {
            @Override
            public RefreshAdapter<AuthorCenterActiveBean> getAdapter() {
                if (mAdapter == null) {
                    // The adapter is created on the first request and the same instance is
                    // returned for every later refresh and load-more.
                    mAdapter = new AuthorCenterActiveAdapter(mContext, 1);
                }
                return mAdapter;
            }

            @Override
            public void loadData(int p, HttpCallback callback) {
                MainHttpUtil.getActiveCollect(p, callback);
            }

            @Override
            public List<AuthorCenterActiveBean> processData(String[] info) {
                // Arrays.toString joins the info elements as "[a, b, ...]". When each element is a
                // JSON object, that string is a JSON array, which fastjson maps to a list of
                // beans.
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
    }


    @Override
    protected void onResume() {
        super.onResume();
        // mRefreshView is set in main(), which the base activity runs before this resume; the
        // guard only protects against it being null.
        if (mRefreshView != null) {
            mRefreshView.initData();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_to_all) {
            startActivity(new Intent(mContext, AuthorOfficialActiveActivity.class));
        }
    }


    @Override
    protected void onDestroy() {
        // The request is cancelled by its string tag before the base class tears the activity
        // down.
        MainHttpUtil.cancel("getActiveCollect");
        super.onDestroy();
    }

    @Override
    protected boolean isStatusBarWhite() {
        return false;
    }
}
