/*
 * Shows a list of VideoBean rows with a thumbnail, title, publish time and play, like, comment and
 * share counts, and keeps those rows in step with later changes. One click listener, built in the
 * constructor, is shared by every row. setData tags each row view with its position so that
 * listener can look the bean up in mList and pass it to mOnItemClickListener. deleteVideo and the
 * three on...Changed methods find a row by video id, change mList or the bean in it, then tell
 * RecyclerView to redraw.
 */
package com.pelbelia.main.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelbelia.common.adapter.RefreshAdapter;
import com.pelbelia.common.bean.VideoBean;
import com.pelbelia.common.glide.ImgLoader;
import com.pelbelia.common.utils.ClickUtil;
import com.pelbelia.common.utils.WordUtil;
import com.pelbelia.main.R;

public class AuthorDataCenterAdapter extends RefreshAdapter<VideoBean> {

    /**
     * Format string read once in the constructor; setData fills its placeholder with the bean's
     * addtime.
     */
    private String mPublishStr;
    /**
     * Shared by all rows so no listener is created per bind; it relies on setData having set the
     * row's tag first.
     */
    private View.OnClickListener mOnClickListener;

    public AuthorDataCenterAdapter(Context context) {
        super(context);
        mPublishStr = WordUtil.getString(R.string.x_发布);
        mOnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing happens unless ClickUtil.canClick() returns true.
                if (ClickUtil.canClick()) {
                    Object tag = v.getTag();
                    // A row view that has never been bound has no tag and is ignored.
                    if (tag != null) {
                        // The tag holds the position stored by setData at the row's last bind.
                        int position = (int) tag;
                        VideoBean bean = mList.get(position);
                        if (bean != null) {
                            if (mOnItemClickListener != null) {
                                mOnItemClickListener.onItemClick(bean, position);
                            }
                        }
                    }
                }
            }
        };
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Vh(mInflater.inflate(R.layout.item_author_data_center, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder vh, int position) {
        ((Vh) vh).setData(mList.get(position), position);
    }

    private class Vh extends RecyclerView.ViewHolder {

        ImageView mThumb;
        TextView mTitle;
        TextView mDate;
        TextView mPlayNum;
        TextView mLikeNum;
        TextView mCommentNum;
        TextView mShareNum;
        View mLine;

        public Vh(View itemView) {
            super(itemView);
            // Attached once per holder; which item the row stands for is supplied later through
            // the tag.
            itemView.setOnClickListener(mOnClickListener);
            mThumb = itemView.findViewById(R.id.thumb);
            mTitle = itemView.findViewById(R.id.title);
            mDate = itemView.findViewById(R.id.date_time);
            mPlayNum = itemView.findViewById(R.id.play_num);
            mLikeNum = itemView.findViewById(R.id.like_num);
            mCommentNum = itemView.findViewById(R.id.comment_num);
            mShareNum = itemView.findViewById(R.id.share_num);
            mLine = itemView.findViewById(R.id.line);
        }

        void setData(VideoBean bean, int position) {
            // Must be reset on every bind, since a recycled holder may have shown another position
            // before.
            itemView.setTag(position);
            ImgLoader.display(mContext, bean.getThumb(), mThumb);
            // Title and active topic are joined by a single space.
            mTitle.setText(bean.getTitle() + " " + bean.getActiveTopic());
            mDate.setText(String.format(mPublishStr, bean.getAddtime()));
            mPlayNum.setText(bean.getViewNum());
            mLikeNum.setText(bean.getLikeNum());
            mCommentNum.setText(bean.getCommentNum());
            mShareNum.setText(bean.getShareNum());
            // The divider is hidden only on the first row, so positions 0, 1, 2 give hidden,
            // shown, shown; both branches are needed because a recycled view keeps the visibility
            // set for its previous position.
            if (position == 0) {
                if (mLine.getVisibility() != View.GONE) {
                    mLine.setVisibility(View.GONE);
                }
            } else {
                if (mLine.getVisibility() != View.VISIBLE) {
                    mLine.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Removes the first bean whose id equals videoId; a null or empty id, or no match, leaves the
     * list alone and triggers no redraw.
     */
    public void deleteVideo(String videoId) {
        if (TextUtils.isEmpty(videoId)) {
            return;
        }
        int position = -1;
        for (int i = 0, size = mList.size(); i < size; i++) {
            if (videoId.equals(mList.get(i).getId())) {
                position = i;
                break;
            }
        }
        if (position >= 0) {
            mList.remove(position);
            // Full refresh, since every later row's position changes and a new row may become
            // position 0 and lose its divider.
            notifyDataSetChanged();
        }
    }

    /**
     * Sets the share count on the first bean with this id and redraws only that row; null beans
     * are skipped and no match does nothing.
     */
    public void onShareChanged(String videoId, String shareNum) {
        if (mList == null || TextUtils.isEmpty(videoId)) {
            return;
        }
        for (int i = 0, size = mList.size(); i < size; i++) {
            VideoBean bean = mList.get(i);
            if (bean != null) {
                if (videoId.equals(bean.getId())) {
                    bean.setShareNum(shareNum);
                    // A non-null payload marks this as a partial change of row i, so RecyclerView
                    // rebinds that row in place.
                    notifyItemChanged(i, "payload");
                    break;
                }
            }
        }
    }

    /**
     * Same lookup as onShareChanged, applied to the comment count.
     */
    public void onCommentChanged(String videoId, String commentNum) {
        if (mList == null || TextUtils.isEmpty(videoId)) {
            return;
        }
        for (int i = 0, size = mList.size(); i < size; i++) {
            VideoBean bean = mList.get(i);
            if (bean != null) {
                if (videoId.equals(bean.getId())) {
                    bean.setCommentNum(commentNum);
                    notifyItemChanged(i, "payload");
                    break;
                }
            }
        }
    }

    /**
     * Same lookup, storing both like and likeNum; setData displays only likeNum.
     */
    public void onLikeChanged(String videoId, int like, String likeNum) {
        if (mList == null || TextUtils.isEmpty(videoId)) {
            return;
        }
        for (int i = 0, size = mList.size(); i < size; i++) {
            VideoBean bean = mList.get(i);
            if (bean != null) {
                if (videoId.equals(bean.getId())) {
                    bean.setLike(like);
                    bean.setLikeNum(likeNum);
                    notifyItemChanged(i, "payload");
                    break;
                }
            }
        }
    }
}
