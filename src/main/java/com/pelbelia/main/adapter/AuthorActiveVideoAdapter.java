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
 * The videos posted to an activity. Position 0 is the head view (the my-videos block), made in the
 * constructor so getHeadView works at once; position n shows mList[n - 1]. A tap reports the list
 * index, not the adapter position.
 */
public class AuthorActiveVideoAdapter extends RefreshAdapter<VideoBean> {

    private static final int HEAD = 0;
    private static final int NORMAL = 1;
    private View mHeadView;
    private View.OnClickListener mOnClickListener;

    public AuthorActiveVideoAdapter(Context context) {
        super(context);
        mHeadView = mInflater.inflate(R.layout.view_author_active_video_head, null, false);
        mHeadView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mOnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ClickUtil.canClick()) {
                    return;
                }
                // The tag holds the list index written at bind time.
                Object tag = v.getTag();
                if (tag != null) {
                    int index = (int) tag;
                    VideoBean bean = mList.get(index);
                    if (bean != null && mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(bean, index);
                    }
                }
            }
        };
    }

    public View getHeadView() {
        return mHeadView;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? HEAD : NORMAL;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == HEAD) {
            // There is one head view; if a stale holder still holds it, it is taken back from it.
            ViewGroup headParent = (ViewGroup) mHeadView.getParent();
            if (headParent != null) {
                headParent.removeView(mHeadView);
            }
            return new HeadVh(mHeadView);
        }
        return new Vh(mInflater.inflate(R.layout.item_author_active_video, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder vh, int position) {
        if (vh instanceof Vh) {
            ((Vh) vh).setData(mList.get(position - 1), position - 1);
        }
    }

    @Override
    public int getItemCount() {
        return mList.size() + 1;
    }

    /**
     * Removes the first video whose id matches; a full notify rebinds every cell's index tag.
     */
    public void deleteVideo(String videoId) {
        if (TextUtils.isEmpty(videoId)) {
            return;
        }
        for (int i = 0, size = mList.size(); i < size; i++) {
            if (videoId.equals(mList.get(i).getId())) {
                mList.remove(i);
                notifyDataSetChanged();
                break;
            }
        }
    }

    private class HeadVh extends RecyclerView.ViewHolder {

        public HeadVh(View itemView) {
            super(itemView);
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

        void setData(VideoBean bean, int index) {
            itemView.setTag(index);
            ImgLoader.display(mContext, bean.getThumb(), mThumb);
            mViewNum.setText(bean.getViewNum());
        }
    }
}
