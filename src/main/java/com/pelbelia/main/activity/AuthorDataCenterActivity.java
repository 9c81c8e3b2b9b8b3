/*
 * Lists the author's videos filtered by a sort type and a time range, and opens the full-screen
 * player at a tapped video. Each refresh stores the loaded list in VideoStorge under mKey. A tap
 * first runs a legality check. It then registers a paging helper under the same key and starts
 * VideoPlayActivity with the position, the key and the current page count. The player reports back
 * through EventBus: key-matched events for inserted items, page changes and deletions, and share,
 * comment and like counts by video id. Registration happens in main() before the first load;
 * onDestroy() unregisters and removes the stored list.
 */
package com.pelbelia.main.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.fastjson.JSON;
import com.pelbelia.common.HtmlConfig;
import com.pelbelia.common.activity.AbsActivity;
import com.pelbelia.common.activity.WebViewActivity;
import com.pelbelia.common.adapter.RefreshAdapter;
import com.pelbelia.common.bean.VideoBean;
import com.pelbelia.common.custom.CommonRefreshView;
import com.pelbelia.common.http.HttpCallback;
import com.pelbelia.common.interfaces.CommonCallback;
import com.pelbelia.common.interfaces.OnItemClickListener;
import com.pelbelia.common.presenter.CheckVideoPresenter;
import com.pelbelia.common.utils.ClickUtil;
import com.pelbelia.main.R;
import com.pelbelia.main.adapter.AuthorDataCenterAdapter;
import com.pelbelia.main.dialog.AuthorDataDateSortDialog;
import com.pelbelia.main.dialog.AuthorDataSortDialog;
import com.pelbelia.main.http.MainHttpUtil;
import com.pelbelia.video.activity.VideoPlayActivity;
import com.pelbelia.video.event.VideoCommentEvent;
import com.pelbelia.video.event.VideoDeleteEvent;
import com.pelbelia.video.event.VideoInsertListEvent;
import com.pelbelia.video.event.VideoLikeEvent;
import com.pelbelia.video.event.VideoScrollPageEvent;
import com.pelbelia.video.event.VideoShareEvent;
import com.pelbelia.video.interfaces.VideoScrollDataHelper;
import com.pelbelia.video.utils.VideoStorge;

import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 作者后台 数据中心
 */
public class AuthorDataCenterActivity extends AbsActivity implements View.OnClickListener, OnItemClickListener<VideoBean> {

    private TextView mTvSort;
    private TextView mTvTime;
    private ImageView mArrowSort;
    private ImageView mArrowTime;
    /**
     * The initial sort value, sent unchanged to the server and replaced by whatever the sort
     * dialog returns.
     */
    private String mSortType = "date_desc";
    /**
     * The initial time-range value, sent unchanged to the server and replaced by the date dialog's
     * choice.
     */
    private String mTimeType = "90";
    private CommonRefreshView mRefreshView;
    private AuthorDataCenterAdapter mAdapter;
    /**
     * Shared key that ties together the VideoStorge entry, the paging helper, the player intent
     * and the filtering of incoming events.
     */
    private String mKey = "videoDataCenter";
    /**
     * Created on the first tap and reused afterwards; it is set to null in onDestroy().
     */
    private VideoScrollDataHelper mVideoScrollDataHelper;
    private CheckVideoPresenter mCheckVideoPresenter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_author_data_center;
    }

    @Override
    protected void main() {
        findViewById(R.id.btn_sort).setOnClickListener(this);
        findViewById(R.id.btn_time).setOnClickListener(this);
        findViewById(R.id.btn_ask).setOnClickListener(this);
        mTvSort = findViewById(R.id.tv_sort);
        mTvTime = findViewById(R.id.tv_time);
        mArrowSort = findViewById(R.id.arrow_sort);
        mArrowTime = findViewById(R.id.arrow_time);
        mRefreshView = findViewById(R.id.refreshView);
        mRefreshView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        mRefreshView.setDataHelper(new CommonRefreshView.DataHelper<VideoBean>() {
            @Override
            public RefreshAdapter<VideoBean> getAdapter() {
                if (mAdapter == null) {
                    mAdapter = new AuthorDataCenterAdapter(mContext);
                    // The item listener is attached only once, when the adapter is first created.
                    mAdapter.setOnItemClickListener(AuthorDataCenterActivity.this);
                }
                return mAdapter;
            }

            @Override
            public void loadData(int p, HttpCallback callback) {
                // Reads mSortType and mTimeType at call time. A dialog therefore only needs to
                // change the field and call initData() to reload with the new filter.
                MainHttpUtil.getAuthorDataCenterVideos(p, mSortType, mTimeType, callback);
            }

            @Override
            public List<VideoBean> processData(String[] info) {
                // Arrays.toString wraps the JSON object strings into one JSON array text for
                // fastjson.
                return JSON.parseArray(Arrays.toString(info), VideoBean.class);
            }

            @Override
            public void onRefreshSuccess(List<VideoBean> list, int listCount) {
                // After a refresh, its list is stored under mKey so the player can page through
                // the same videos; load-more results are not put into storage here.
                VideoStorge.getInstance().put(mKey, list);
            }

            @Override
            public void onRefreshFailure() {

            }

            @Override
            public void onLoadMoreSuccess(List<VideoBean> loadItemList, int loadItemCount) {

            }

            @Override
            public void onLoadMoreFailure() {

            }
        });
        // The isRegistered check keeps a repeated main() from registering the same subscriber
        // twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The first load is started only after the subscriber is registered, so events sent from
        // then on are received.
        mRefreshView.initData();
    }



    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoInsertListEvent(VideoInsertListEvent e) {//抖音刷新或者加载更多后插入视频列表
        // Other screens post on the same bus, so only insertions into this list's key are handled.
        if (mKey.equals(e.getKey())) {
            if (mAdapter != null) {
                // Items appended on the player side are announced to the adapter as the event's
                // range, starting at getStartPosition for getInsertCount items.
                mAdapter.notifyItemRangeInserted(e.getStartPosition(), e.getInsertCount());
            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoScrollPageEvent(VideoScrollPageEvent e) {//视频页滑动翻页的通知
        if (mKey.equals(e.getKey())) {
            if (mRefreshView != null) {
                // Syncs this list's page counter with the pages the player has already loaded, so
                // this list's next load-more continues after them.
                mRefreshView.setPageCount(e.getPage());
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoDelete(VideoDeleteEvent e) {
        if (mKey.equals(e.getVideoKey())) {
            if (mAdapter != null) {
                mAdapter.deleteVideo(e.getVideoId());
                // When the deleted video was the last item, the empty view is shown instead of a
                // blank list.
                if (mAdapter.getItemCount() == 0) {
                    if (mRefreshView != null) {
                        mRefreshView.showEmpty();
                    }
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoShareEvent(VideoShareEvent e) {
        // Unlike the list events, count changes carry no key; they are applied to any listed video
        // whose id matches.
        if (mAdapter != null) {
            mAdapter.onShareChanged(e.getVideoId(), e.getShareNum());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoCommentEvent(VideoCommentEvent e) {
        if (mAdapter != null) {
            mAdapter.onCommentChanged(e.getVideoId(), e.getCommentNum());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoLikeEvent(VideoLikeEvent e) {
        if (mAdapter != null) {
            mAdapter.onLikeChanged(e.getVideoId(), e.getIsLike(), e.getLikeNum());
        }
    }

    @Override
    public void onClick(View v) {
        // When canClick() returns false the tap is dropped before any dialog or page opens.
        if (!ClickUtil.canClick()) {
            return;
        }
        int id = v.getId();
        if (id == R.id.btn_sort) {
            chooseSort();
        } else if (id == R.id.btn_time) {
            chooseTime();
        } else if (id == R.id.btn_ask) {
            WebViewActivity.forward(mContext, HtmlConfig.AUTHOR_CENTER);
        }
    }

    private void chooseSort() {
        if (mArrowSort != null) {
            // The arrow stays flipped while the dialog is open; onDismiss turns it back to 0.
            mArrowSort.setRotation(180);
        }
        AuthorDataSortDialog dialog = new AuthorDataSortDialog();
        // The current type is passed in so the dialog can show which option is active.
        dialog.setType(mSortType);
        dialog.setActionListener(new AuthorDataSortDialog.ActionListener() {
            @Override
            public void onChoose(String type, String text) {
                // Store the new type first, because initData() loads through loadData, which reads
                // this field.
                mSortType = type;
                if (mTvSort != null) {
                    mTvSort.setText(text);
                }
                if (mRefreshView != null) {
                    mRefreshView.initData();
                }
            }

            @Override
            public void onDismiss() {
                if (mArrowSort != null) {
                    mArrowSort.setRotation(0);
                }
            }
        });
        dialog.show(getSupportFragmentManager(), "AuthorDataSortDialog");
    }

    private void chooseTime() {
        if (mArrowTime != null) {
            // Same flip-and-restore arrow handling as the sort button, for the time-range dialog.
            mArrowTime.setRotation(180);
        }
        AuthorDataDateSortDialog dialog = new AuthorDataDateSortDialog();
        dialog.setType(mTimeType);
        dialog.setActionListener(new AuthorDataDateSortDialog.ActionListener() {
            @Override
            public void onChoose(String type, String text) {
                // The chosen time range takes effect through the reload below, which reads
                // mTimeType in loadData.
                mTimeType = type;
                if (mTvTime != null) {
                    mTvTime.setText(text);
                }
                if (mRefreshView != null) {
                    mRefreshView.initData();
                }
            }

            @Override
            public void onDismiss() {
                if (mArrowTime != null) {
                    mArrowTime.setRotation(0);
                }
            }
        });
        dialog.show(getSupportFragmentManager(), "AuthorDataDateSortDialog");
    }

    @Override
    protected void onDestroy() {
        // Order of teardown: cancel the pending list request, drop the stored list and helper,
        // then stop receiving events, all before the base class destroys the screen.
        MainHttpUtil.cancel("getAuthorDataCenterVideos");
        VideoStorge.getInstance().remove(mKey);
        mVideoScrollDataHelper = null;
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    /**
     * 在播放之前，先检测一下视频是否合法
     */
    private void checkVideo(final VideoBean videoBean, final CommonCallback<Integer> callback) {
        // The presenter is created on the first tap and reused for later checks.
        if (mCheckVideoPresenter == null) {
            mCheckVideoPresenter = new CheckVideoPresenter(mContext);
        }
        // Only the video id is sent for checking; onItemClick launches the player inside this
        // callback, so playback waits on the check.
        mCheckVideoPresenter.checkVideo(videoBean.getId(), callback);
    }

    @Override
    public void onItemClick(VideoBean bean, int position) {
        checkVideo(bean, new CommonCallback<Integer>() {
            @Override
            public void callback(Integer bean) {
                // Falls back to page 1 if the refresh view is missing; otherwise it passes the
                // number of pages already loaded here.
                int page = 1;
                if (mRefreshView != null) {
                    page = mRefreshView.getPageCount();
                }
                if (mVideoScrollDataHelper == null) {
                    // The helper reads the filter fields when the player calls it, so the player's
                    // later pages use the filters in effect at that moment.
                    mVideoScrollDataHelper = new VideoScrollDataHelper() {
                        @Override
                        public void loadData(int p, HttpCallback callback) {
                            MainHttpUtil.getAuthorDataCenterVideos(p, mSortType, mTimeType, callback);
                        }
                    };
                }
                // Registered on every tap under mKey, next to the stored list, so the player can
                // fetch further pages.
                VideoStorge.getInstance().putDataHelper(mKey, mVideoScrollDataHelper);
                VideoPlayActivity.forward(mContext, position, mKey, page, false);
            }
        });
    }

    @Override
    protected boolean isStatusBarWhite() {
        return false;
    }
}
