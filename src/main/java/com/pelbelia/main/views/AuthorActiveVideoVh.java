/*
 * Shows the videos joined to one activity in a three-column grid, with a header that lists the
 * viewer's own videos. Both lists come from the same paged getAuthorJoinVideos request:
 * processData splits each response into "my_videos" for the header adapter and "join_videos" for
 * the main list. The page-1 lists and a scroll data helper are stored in VideoStorge under two
 * keys built from the activity id. Tapping a video checks it first and then opens
 * VideoPlayActivity with that key. EventBus events matched by key keep the adapters and page count
 * in step with the player, and onDestroy removes the stored lists, unregisters and cancels the
 * request.
 */
package com.pelbelia.main.views;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.pelbelia.common.adapter.RefreshAdapter;
import com.pelbelia.common.bean.VideoBean;
import com.pelbelia.common.custom.CommonRefreshView;
import com.pelbelia.common.custom.ItemDecoration;
import com.pelbelia.common.http.HttpCallback;
import com.pelbelia.common.interfaces.CommonCallback;
import com.pelbelia.common.interfaces.OnItemClickListener;
import com.pelbelia.common.presenter.CheckVideoPresenter;
import com.pelbelia.common.utils.DpUtil;
import com.pelbelia.common.views.AbsCommonViewHolder;
import com.pelbelia.main.R;
import com.pelbelia.main.adapter.AuthorActiveMyVideoAdapter;
import com.pelbelia.main.adapter.AuthorActiveVideoAdapter;
import com.pelbelia.main.http.MainHttpUtil;
import com.pelbelia.video.activity.VideoPlayActivity;
import com.pelbelia.video.event.VideoDeleteEvent;
import com.pelbelia.video.event.VideoInsertListEvent;
import com.pelbelia.video.event.VideoScrollPageEvent;
import com.pelbelia.video.interfaces.VideoScrollDataHelper;
import com.pelbelia.video.utils.VideoStorge;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AuthorActiveVideoVh extends AbsCommonViewHolder {

    private CommonRefreshView mRefreshView;
    private AuthorActiveVideoAdapter mAdapter;
    private AuthorActiveMyVideoAdapter mMyVideoAdapter;
    private VideoScrollDataHelper mVideoScrollDataHelper;
    private VideoScrollDataHelper mMyVideoScrollDataHelper;
    /**
     * Read from args[0] in processArguments; it goes into both storage keys and into every page
     * request.
     */
    private String mActiveId;
    /**
     * Key for the main list in VideoStorge and in the events handled below; for example, activity
     * id "12" gives "videoActive_12".
     */
    private String mKey;
    private String mMyVideoKey;
    private CheckVideoPresenter mCheckVideoPresenter;
    private View mEmptyMyVideo;
    private View mMyVideoWrap;
    private RecyclerView mRecyclerViewMyVideo;
    /**
     * The page most recently asked for by the refresh view's loadData; processData reads it to
     * choose between replacing and appending the header list.
     */
    private int mPageIndex;

    /**
     * activeId is the only extra argument, and processArguments reads it as args[0].
     */
    public AuthorActiveVideoVh(Context context, ViewGroup parentView, String activeId) {
        super(context, parentView, activeId);
    }

    @Override
    protected void processArguments(Object... args) {
        mActiveId = (String) args[0];
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_author_active_video;
    }

    @Override
    public void init() {
        // Both keys are built here, so the event handlers and onDestroy, which call equals on
        // mKey, rely on init having run first.
        mKey = "videoActive_" + mActiveId;
        mMyVideoKey = "videoActiveMy_" + mActiveId;
        mRefreshView = (CommonRefreshView) findViewById(R.id.refreshView);
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 3, OrientationHelper.VERTICAL, false);
        // Position 0 is the adapter's head view holding the viewer's own videos, which is why the
        // insert handler shifts main-list positions by one.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (position == 0) {
                    return 3;//独占一行
                }
                return 1;
            }
        });
        mRefreshView.setLayoutManager(layoutManager);
        RecyclerView recyclerView = mRefreshView.getRecyclerView();
        if (recyclerView != null) {
            recyclerView.setPadding(DpUtil.dp2px(16), 0, DpUtil.dp2px(16), 0);
        }
        mAdapter = new AuthorActiveVideoAdapter(mContext);
        mAdapter.setOnItemClickListener(new OnItemClickListener<VideoBean>() {
            @Override
            public void onItemClick(VideoBean bean, int position) {
                checkVideo(bean, new CommonCallback<Integer>() {
                    @Override
                    public void callback(Integer bean) {
                        // The player receives the number of pages already loaded, so it can
                        // continue paging from there; it falls back to 1 when the refresh view is
                        // missing.
                        int pageCount = mRefreshView != null ? mRefreshView.getPageCount() : 1;
                        // The helper is created once and reused on later taps; it fetches the same
                        // pages as the grid but hands the player only the join_videos part.
                        if (mVideoScrollDataHelper == null) {
                            mVideoScrollDataHelper = new VideoScrollDataHelper() {
                                @Override
                                public void loadData(int p, final HttpCallback callback) {
                                    MainHttpUtil.getAuthorJoinVideos(mActiveId, p, new HttpCallback() {
                                        @Override
                                        public void onSuccess(int code, String msg, String[] info) {
                                            // A failed page is passed on as it came, so the player
                                            // can ask for it again.
                                            if (code != 0 || info.length == 0) {
                                                callback.onSuccess(code, msg, info);
                                                return;
                                            }
                                            // Each element of join_videos becomes one string in
                                            // the array passed on, so 10 videos give 10 JSON
                                            // strings; a missing array gives an empty array with
                                            // code 0.
                                            JSONObject obj = JSON.parseObject(info[0]);
                                            JSONArray arr = obj.getJSONArray("join_videos");
                                            String[] list = new String[arr != null ? arr.size() : 0];
                                            for (int i = 0; i < list.length; i++) {
                                                list[i] = arr.getString(i);
                                            }
                                            callback.onSuccess(0, "", list);
                                        }

                                        @Override
                                        public void onFinish() {
                                            callback.onFinish();
                                        }
                                    });
                                }
                            };
                        }
                        // The helper is registered under the same key as the list before the
                        // player is opened with that key.
                        VideoStorge.getInstance().putDataHelper(mKey, mVideoScrollDataHelper);
                        VideoPlayActivity.forward(mContext, position, mKey, pageCount, false);
                    }
                });
            }
        });
        // Adds 6-unit transparent gaps between cells; only the offsets are applied and nothing is
        // drawn.
        ItemDecoration itemDecoration = new ItemDecoration(mContext, Color.TRANSPARENT, 6, 0);
        itemDecoration.setOnlySetItemOffsetsButNoDraw(true);
        mRefreshView.setItemDecoration(itemDecoration);
        mRefreshView.setRecyclerViewAdapter(mAdapter);
        mRefreshView.setEmptyLayoutView(null);
        // The adapter has already been handed to setRecyclerViewAdapter above, and getAdapter here
        // returns null.
        mRefreshView.setDataHelper(new CommonRefreshView.DataHelper<VideoBean>() {
            @Override
            public RefreshAdapter<VideoBean> getAdapter() {
                return null;
            }

            @Override
            public void loadData(int p, HttpCallback callback) {
                // Stored before the request so that processData, which runs on that page's
                // response, knows which page it is handling.
                mPageIndex = p;
                MainHttpUtil.getAuthorJoinVideos(mActiveId, p, callback);
            }

            @Override
            public List<VideoBean> processData(String[] info) {
                // Assumes a non-empty info array; both lists are parsed from the same first
                // element.
                JSONObject obj = JSON.parseObject(info[0]);
                List<VideoBean> myVideoList = JSON.parseArray(obj.getString("my_videos"), VideoBean.class);
                // A non-empty my_videos shows the header grid: page 1 replaces its contents and
                // later pages append to it. An empty or missing my_videos on any page shows the
                // empty view and hides the grid.
                if (myVideoList != null && myVideoList.size() > 0) {
                    if (mEmptyMyVideo != null && mEmptyMyVideo.getVisibility() != View.GONE) {
                        mEmptyMyVideo.setVisibility(View.GONE);
                    }
                    if (mMyVideoWrap != null && mMyVideoWrap.getVisibility() != View.VISIBLE) {
                        mMyVideoWrap.setVisibility(View.VISIBLE);
                    }
                    if (mMyVideoAdapter != null) {
                        if (mPageIndex == 1) {
                            mMyVideoAdapter.refreshData(myVideoList);
                        } else {
                            mMyVideoAdapter.insertList(myVideoList);
                        }
                    }
                } else {
                    if (mEmptyMyVideo != null && mEmptyMyVideo.getVisibility() != View.VISIBLE) {
                        mEmptyMyVideo.setVisibility(View.VISIBLE);
                    }
                    if (mMyVideoWrap != null && mMyVideoWrap.getVisibility() != View.GONE) {
                        mMyVideoWrap.setVisibility(View.GONE);
                    }
                }
                // Page 1's lists are stored under their keys; the adapters adopt them and append
                // later pages to them, so the player opens on the same data this page shows. A null
                // list is stored as it is.
                List<VideoBean> mainDataList = JSON.parseArray(obj.getString("join_videos"), VideoBean.class);
                if (mPageIndex == 1) {
                    VideoStorge.getInstance().put(mMyVideoKey, myVideoList);
                    VideoStorge.getInstance().put(mKey, mainDataList);
                }
                return mainDataList;
            }

            @Override
            public void onRefreshSuccess(List<VideoBean> list, int listCount) {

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
        // The header views are looked up after the data helper is attached; processData
        // null-checks them before use.
        View headView = mAdapter.getHeadView();
        mEmptyMyVideo = headView.findViewById(R.id.my_video_empty);
        mMyVideoWrap = headView.findViewById(R.id.my_video_rv_wrap);
        mRecyclerViewMyVideo = headView.findViewById(R.id.my_video_rv);
        GridLayoutManager manager = new GridLayoutManager(mContext, 3, OrientationHelper.VERTICAL, false);
        mRecyclerViewMyVideo.setLayoutManager(manager);
        ItemDecoration decoration = new ItemDecoration(mContext, Color.TRANSPARENT, 6, 0);
        decoration.setOnlySetItemOffsetsButNoDraw(true);
        mRecyclerViewMyVideo.addItemDecoration(decoration);
        mMyVideoAdapter = new AuthorActiveMyVideoAdapter(mContext);
        mMyVideoAdapter.setOnItemClickListener(new OnItemClickListener<VideoBean>() {
            @Override
            public void onItemClick(VideoBean bean, int position) {
                checkVideo(bean, new CommonCallback<Integer>() {
                    @Override
                    public void callback(Integer bean) {
                        // This helper always reports success with no items, so the player gets no
                        // pages beyond the list already stored, and it is opened with a page count
                        // of 1.
                        if (mMyVideoScrollDataHelper == null) {
                            mMyVideoScrollDataHelper = new VideoScrollDataHelper() {
                                @Override
                                public void loadData(int p, final HttpCallback callback) {
                                    callback.onSuccess(0, "", new String[0]);
                                }
                            };
                        }
                        VideoStorge.getInstance().putDataHelper(mMyVideoKey, mMyVideoScrollDataHelper);
                        VideoPlayActivity.forward(mContext, position, mMyVideoKey, 1, false);
                    }
                });
            }
        });
        mRecyclerViewMyVideo.setAdapter(mMyVideoAdapter);
        // The guard keeps a repeated init from registering this holder twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void loadData() {
        // Only the first call loads anything; initData has the refresh view request page 1 through
        // the data helper's loadData.
        if (!isFirstLoadData()) {
            return;
        }
        if (mRefreshView != null) {
            mRefreshView.initData();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoInsertListEvent(VideoInsertListEvent e) {
        // The list under this key was extended outside this holder, so only the inserted range is
        // announced to the matching adapter; mAdapter's head view sits before its list.
        if (mKey.equals(e.getKey()) && mAdapter != null) {
            mAdapter.notifyItemRangeInserted(e.getStartPosition() + 1, e.getInsertCount());
        }
        if (mMyVideoKey.equals(e.getKey()) && mMyVideoAdapter != null) {
            // The own-video adapter has no head view, so the start position is used unchanged.
            mMyVideoAdapter.notifyItemRangeInserted(e.getStartPosition(), e.getInsertCount());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoScrollPageEvent(VideoScrollPageEvent e) {
        // Keeps the grid's page count in line with the pages the player has loaded, so the next
        // playback resumes from there.
        if (mKey.equals(e.getKey()) && mRefreshView != null) {
            mRefreshView.setPageCount(e.getPage());
        }
    }

    /**
     * 视频删除了
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoDelete(VideoDeleteEvent e) {
        // The deletion is applied by video id to whichever adapter owns the event's key.
        if (mKey.equals(e.getVideoKey()) && mAdapter != null) {
            mAdapter.deleteVideo(e.getVideoId());
        }
        if (mMyVideoKey.equals(e.getVideoKey()) && mMyVideoAdapter != null) {
            mMyVideoAdapter.deleteVideo(e.getVideoId());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears both stored lists so that no lists keyed to this activity remain after the view
        // holder is destroyed.
        VideoStorge.getInstance().remove(mKey);
        VideoStorge.getInstance().remove(mMyVideoKey);
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // Cancels any pending request tagged "getAuthorJoinVideos", so a late response does not
        // reach processData after teardown.
        MainHttpUtil.cancel("getAuthorJoinVideos");
    }

    /**
     * 观看视频之前先检查视频地址
     */
    private void checkVideo(final VideoBean videoBean, final CommonCallback<Integer> callback) {
        // The presenter is created on first use and reused afterwards; the action passed in as
        // callback is what opens the player.
        if (mCheckVideoPresenter == null) {
            mCheckVideoPresenter = new CheckVideoPresenter(mContext);
        }
        mCheckVideoPresenter.checkVideo(videoBean.getId(), callback);
    }

}
