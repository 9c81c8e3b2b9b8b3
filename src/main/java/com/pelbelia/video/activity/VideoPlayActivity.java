/*
 * Plays a shared list of videos one per ViewPager page. main reads the storage key, the page count
 * and the loop flag from the Intent, then builds the pager. instantiateItem keeps each page's
 * VideoView in mVideoViews by position until destroyItem drops it. onVideoSelected starts the
 * chosen view and pauses the others. The list is the stored object itself, so appended items are
 * visible wherever it is shared. mLoading and mNoMore keep loadMore from overlapping requests or
 * asking again after an empty page.
 */
package com.pelbelia.video.activity;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.pelbelia.common.R;
import com.pelbelia.common.activity.AbsActivity;
import com.pelbelia.common.bean.VideoBean;
import com.pelbelia.common.http.HttpCallback;
import com.pelbelia.video.event.VideoInsertListEvent;
import com.pelbelia.video.event.VideoScrollPageEvent;
import com.pelbelia.video.interfaces.VideoScrollDataHelper;
import com.pelbelia.video.utils.VideoStorge;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * Plays the list stored in VideoStorge under a key, one video a page. Reaching the last video
 * asks the key's data helper for the next page, appends it to the same stored list and tells the
 * list screens through VideoInsertListEvent and VideoScrollPageEvent.
 */
public class VideoPlayActivity extends AbsActivity {

    private String mKey;
    /**
     * The last page loaded; loadMore asks for mPage + 1 and advances it only after a non-empty
     * page arrives.
     */
    private int mPage;
    private boolean mLoop;
    private List<VideoBean> mList;
    private ViewPager mViewPager;
    private VideoPagerAdapter mAdapter;
    /**
     * Holds only the pages the pager currently keeps alive, keyed by position; by default that is
     * the current page and one on each side.
     */
    private final SparseArray<VideoView> mVideoViews = new SparseArray<>();
    private boolean mLoading;
    private boolean mNoMore;

    /**
     * @param position index of the first video in the stored list
     * @param page     the pages the list screen has loaded so far
     * @param loop     replay each video when it ends
     */
    public static void forward(Context context, int position, String key, int page, boolean loop) {
        Intent intent = new Intent(context, VideoPlayActivity.class);
        intent.putExtra("position", position);
        intent.putExtra("key", key);
        intent.putExtra("page", page);
        intent.putExtra("loop", loop);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_play;
    }

    @Override
    protected void main() {
        Intent intent = getIntent();
        mKey = intent.getStringExtra("key");
        // Defaults to 1 when the extra is missing, so the first loadMore asks for page 2.
        mPage = intent.getIntExtra("page", 1);
        mLoop = intent.getBooleanExtra("loop", false);
        mList = VideoStorge.getInstance().get(mKey);
        // A missing or empty list leaves nothing to play, so the screen closes at once.
        if (mList == null || mList.size() == 0) {
            finish();
            return;
        }
        // Clamps the start index into the list: with 5 videos, 9 becomes 4 and -2 becomes 0.
        int position = Math.max(0, Math.min(intent.getIntExtra("position", 0), mList.size() - 1));
        mViewPager = findViewById(R.id.viewPager);
        mAdapter = new VideoPagerAdapter();
        mViewPager.setAdapter(mAdapter);
        mViewPager.setCurrentItem(position, false);
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                onVideoSelected(position);
            }
        });
        // The listener is added after the first item is set, so the first selection is made by
        // hand here.
        onVideoSelected(position);
    }

    /**
     * Plays the selected page only, and loads the next page of the list at its last video.
     */
    private void onVideoSelected(int position) {
        // Only views already held are touched; a page built later starts itself in instantiateItem
        // if it is the current one.
        for (int i = 0; i < mVideoViews.size(); i++) {
            VideoView videoView = mVideoViews.valueAt(i);
            if (mVideoViews.keyAt(i) == position) {
                videoView.start();
            } else if (videoView.isPlaying()) {
                videoView.pause();
            }
        }
        // Reaching the last video, such as index 9 of 10, asks for the next page.
        if (position == mList.size() - 1) {
            loadMore();
        }
    }

    private void loadMore() {
        VideoScrollDataHelper helper = VideoStorge.getInstance().getDataHelper(mKey);
        // A missing helper for the key, a request still running, or an earlier empty page each
        // skip the request.
        if (helper == null || mLoading || mNoMore) {
            return;
        }
        mLoading = true;
        helper.loadData(mPage + 1, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                // Data helpers that wrap another request call back onSuccess alone.
                mLoading = false;
                // A non-zero code leaves mNoMore false, so a later visit to the last video
                // retries.
                if (code != 0) {
                    return;
                }
                if (info == null || info.length == 0) {
                    mNoMore = true;
                    return;
                }
                // start is the index the first new video takes: with 10 videos and 5 new ones, the
                // event reports start 10 and count 5.
                int start = mList.size();
                for (String s : info) {
                    mList.add(JSON.parseObject(s, VideoBean.class));
                }
                // mAdapter is cleared in onDestroy, so a reply that arrives afterwards still
                // extends the list and posts the events but leaves the pager alone.
                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }
                // Advanced only after items were added, so the next request asks for the page
                // after this one.
                mPage++;
                EventBus.getDefault().post(new VideoInsertListEvent(mKey, start, info.length));
                EventBus.getDefault().post(new VideoScrollPageEvent(mKey, mPage));
            }

            @Override
            public void onFinish() {
                // Also clears the flag after a failure, so the last video can trigger a retry.
                mLoading = false;
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        for (int i = 0; i < mVideoViews.size(); i++) {
            mVideoViews.valueAt(i).pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mViewPager != null) {
            // Restarts only the current page's video, and only if that page is still held.
            VideoView videoView = mVideoViews.get(mViewPager.getCurrentItem());
            if (videoView != null) {
                videoView.start();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Stops every held view's playback before the pager is torn down.
        for (int i = 0; i < mVideoViews.size(); i++) {
            mVideoViews.valueAt(i).stopPlayback();
        }
        mVideoViews.clear();
        mAdapter = null;
        super.onDestroy();
    }

    private class VideoPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_video_play, container, false);
            VideoBean bean = mList.get(position);
            ((TextView) view.findViewById(R.id.title)).setText(bean.getTitle());
            VideoView videoView = view.findViewById(R.id.video_view);
            // A video without a href shows only its title and never plays.
            String href = bean.getHref();
            if (!TextUtils.isEmpty(href)) {
                videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        // Looping is applied to each player once it is prepared, taken from the
                        // loop flag.
                        mp.setLooping(mLoop);
                    }
                });
                videoView.setVideoPath(href);
                // Pages built after onVideoSelected has run would otherwise stay idle, so the
                // current page starts itself here.
                if (mViewPager != null && mViewPager.getCurrentItem() == position) {
                    videoView.start();
                }
            }
            // Stored even without a href, so onVideoSelected and the lifecycle methods reach every
            // live page.
            mVideoViews.put(position, videoView);
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            VideoView videoView = mVideoViews.get(position);
            if (videoView != null) {
                // Stops the player when its page leaves the pager's kept range, and removes it so
                // the later loops skip it.
                videoView.stopPlayback();
                mVideoViews.remove(position);
            }
            container.removeView((View) object);
        }
    }
}
