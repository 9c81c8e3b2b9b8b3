/*
 * Builds in code a SwipeRefreshLayout wrapping a RecyclerView, with an empty-state FrameLayout
 * stacked above both. A DataHelper supplies requests and parsing. Pull-to-refresh or initData asks
 * it for page 1 and replaces the adapter's list, while scrolling down to the end asks for page
 * mPageCount + 1 and appends. mPageCount counts the pages shown, and mLoading stops a second
 * load-more while a request runs. Nothing loads until setDataHelper is called.
 */
package com.pelbelia.common.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.pelbelia.common.adapter.RefreshAdapter;
import com.pelbelia.common.http.HttpCallback;

import java.util.List;

/**
 * A paged list: pull to refresh loads page 1, scrolling to the end loads the next page, and the
 * empty layout shows when page 1 is empty.
 */
public class CommonRefreshView extends FrameLayout {

    private final SwipeRefreshLayout mSwipeRefreshLayout;
    private final RecyclerView mRecyclerView;
    private final FrameLayout mEmptyLayout;
    private DataHelper mDataHelper;
    private RefreshAdapter mAdapter;
    /**
     * Pages now in the list: set to 1 on a successful refresh and raised only when a later page
     * brings items.
     */
    private int mPageCount;
    /**
     * True while a request is out; only loadMore checks it, and each callback's onFinish clears
     * it.
     */
    private boolean mLoading;

    public CommonRefreshView(Context context) {
        this(context, null);
    }

    public CommonRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mSwipeRefreshLayout = new SwipeRefreshLayout(context);
        mRecyclerView = new RecyclerView(context);
        mSwipeRefreshLayout.addView(mRecyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(mSwipeRefreshLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mEmptyLayout = new FrameLayout(context);
        mEmptyLayout.setVisibility(GONE);
        // Added after the refresh layout, so it draws on top of the list when visible.
        addView(mEmptyLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                initData();
            }
        });
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // dy > 0 means scrolling toward the end, and canScrollVertically(1) false means
                // the bottom is reached. Every such scroll event calls loadMore, so the mLoading
                // check is what keeps it to one request.
                if (dy > 0 && !recyclerView.canScrollVertically(1)) {
                    loadMore();
                }
            }
        });
    }

    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    public FrameLayout getEmptyLayout() {
        return mEmptyLayout;
    }

    public void setEmptyLayoutView(View view) {
        mEmptyLayout.removeAllViews();
        if (view != null) {
            mEmptyLayout.addView(view);
        }
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        mRecyclerView.setLayoutManager(layoutManager);
    }

    public void setItemDecoration(RecyclerView.ItemDecoration itemDecoration) {
        mRecyclerView.addItemDecoration(itemDecoration);
    }

    /**
     * The adapter used when the data helper's getAdapter() is null.
     */
    public void setRecyclerViewAdapter(RefreshAdapter adapter) {
        mAdapter = adapter;
        mRecyclerView.setAdapter(adapter);
    }

    public void setDataHelper(DataHelper dataHelper) {
        mDataHelper = dataHelper;
    }

    public int getPageCount() {
        return mPageCount;
    }

    public void setPageCount(int pageCount) {
        mPageCount = pageCount;
    }

    public void showEmpty() {
        mEmptyLayout.setVisibility(VISIBLE);
    }

    private RefreshAdapter getAdapter() {
        // The helper may supply its own adapter; when it returns null, the one from
        // setRecyclerViewAdapter is used.
        RefreshAdapter adapter = mDataHelper.getAdapter();
        if (adapter == null) {
            adapter = mAdapter;
        }
        // Installs the chosen adapter only when it differs, so the RecyclerView shows whichever
        // adapter receives the data.
        if (mRecyclerView.getAdapter() != adapter) {
            mRecyclerView.setAdapter(adapter);
        }
        return adapter;
    }

    /**
     * Loads page 1.
     */
    public void initData() {
        if (mDataHelper == null) {
            return;
        }
        mLoading = true;
        mDataHelper.loadData(1, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                // A non-zero server code counts as a failed refresh; the list and page count stay
                // as they were.
                if (code != 0) {
                    mDataHelper.onRefreshFailure();
                    return;
                }
                List list = mDataHelper.processData(info);
                getAdapter().refreshData(list);
                mPageCount = 1;
                // A null or empty first page shows the empty layout; any item hides it.
                mEmptyLayout.setVisibility(list == null || list.size() == 0 ? VISIBLE : GONE);
                mDataHelper.onRefreshSuccess(list, list == null ? 0 : list.size());
            }

            @Override
            public void onError() {
                mDataHelper.onRefreshFailure();
            }

            @Override
            public void onFinish() {
                mLoading = false;
                // onFinish follows success and error alike, so the spinner stops and loading
                // clears on both paths.
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    /**
     * Loads the page after the last one loaded.
     */
    private void loadMore() {
        if (mDataHelper == null || mLoading) {
            return;
        }
        mLoading = true;
        // Asks for the page after the last one shown, e.g. page 3 when mPageCount is 2.
        mDataHelper.loadData(mPageCount + 1, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code != 0) {
                    mDataHelper.onLoadMoreFailure();
                    return;
                }
                List list = mDataHelper.processData(info);
                int count = list == null ? 0 : list.size();
                // An empty page leaves mPageCount unchanged, so the next scroll to the end asks
                // for the same page again.
                if (count > 0) {
                    getAdapter().insertList(list);
                    mPageCount++;
                }
                // The helper is told even when nothing was added, with a count of 0.
                mDataHelper.onLoadMoreSuccess(list, count);
            }

            @Override
            public void onError() {
                mDataHelper.onLoadMoreFailure();
            }

            @Override
            public void onFinish() {
                mLoading = false;
            }
        });
    }

    /**
     * Supplies one screen's paging. loadData issues the request for page p, counted from 1;
     * processData turns the info strings into items; and the four callbacks report each outcome.
     * getAdapter may return null to fall back to the view's own adapter.
     */
    public interface DataHelper<T> {
        RefreshAdapter<T> getAdapter();

        void loadData(int p, HttpCallback callback);

        List<T> processData(String[] info);

        void onRefreshSuccess(List<T> list, int listCount);

        void onRefreshFailure();

        void onLoadMoreSuccess(List<T> loadItemList, int loadItemCount);

        void onLoadMoreFailure();
    }
}
