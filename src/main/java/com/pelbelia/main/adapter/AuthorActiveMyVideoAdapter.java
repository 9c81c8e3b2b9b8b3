/*
 * Binds videos to grid cells that show a thumbnail and a view count, and turns cell taps into
 * item-click callbacks. One listener serves every cell: setData writes the list index into the
 * cell's tag, and the listener reads it back to look the bean up in mList, so the tags must match
 * mList when a tap arrives. deleteVideo keeps them matching by rebinding all cells after a
 * removal.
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
import com.pelbelia.main.R;

/**
 * Grid cells of the author's own videos posted to an activity, and the base of the activity's
 * video grid. A tap reports the bean and its index.
 */
public class AuthorActiveMyVideoAdapter extends RefreshAdapter<VideoBean> {

    private View.OnClickListener mOnClickListener;

    public AuthorActiveMyVideoAdapter(Context context) {
        super(context);
        mOnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are dropped whenever ClickUtil.canClick returns false.
                if (!ClickUtil.canClick()) {
                    return;
                }
                Object tag = v.getTag();
                if (tag != null) {
                    // The tag is the index setData stored; a subclass that binds position - 1
                    // stores the shifted list index, so this lookup stays inside mList.
                    int position = (int) tag;
                    VideoBean bean = mList.get(position);
                    if (bean != null && mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(bean, position);
                    }
                }
            }
        };
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Vh(mInflater.inflate(R.layout.item_author_active_video, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder vh, int position) {
        ((Vh) vh).setData(mList.get(position), position);
    }

    /**
     * Removes the first video whose id matches; a full notify rebinds every cell's index tag.
     */
    public void deleteVideo(String videoId) {
        if (TextUtils.isEmpty(videoId)) {
            return;
        }
        // An id not in the list leaves the list and the view untouched; break ends the loop right
        // after the removal, so the cached size is never checked against the shorter list.
        for (int i = 0, size = mList.size(); i < size; i++) {
            if (videoId.equals(mList.get(i).getId())) {
                mList.remove(i);
                notifyDataSetChanged();
                break;
            }
        }
    }

    private class Vh extends RecyclerView.ViewHolder {

        ImageView mThumb;
        TextView mViewNum;

        public Vh(View itemView) {
            super(itemView);
            itemView.setOnClickListener(mOnClickListener);
            mThumb = itemView.findViewById(R.id.thumb);
            mViewNum = itemView.findViewById(R.id.view_num);
        }

        void setData(VideoBean bean, int position) {
            // Rewritten on every bind because recycled holders move between positions.
            itemView.setTag(position);
            ImgLoader.display(mContext, bean.getThumb(), mThumb);
            mViewNum.setText(bean.getViewNum());
        }
    }
}
