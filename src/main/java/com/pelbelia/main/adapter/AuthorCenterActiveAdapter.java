/*
 * Binds official-activity beans to list rows and opens AuthorActiveDetailActivity with the tapped
 * bean's id. All rows share one click listener built in the constructor; setData writes each row's
 * list index into its tag, and the listener reads it back to find the bean in mList. Both list
 * types produce the same rows and the same tap behaviour.
 */
package com.pelbelia.main.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelbelia.common.adapter.RefreshAdapter;
import com.pelbelia.common.glide.ImgLoader;
import com.pelbelia.common.utils.ClickUtil;
import com.pelbelia.common.utils.WordUtil;
import com.pelbelia.main.R;
import com.pelbelia.main.activity.AuthorActiveDetailActivity;
import com.pelbelia.main.bean.AuthorCenterActiveBean;

/**
 * Rows of official activities: thumbnail, title, topic and heat. A tap opens the activity's detail
 * screen, which is the only way into it.
 */
public class AuthorCenterActiveAdapter extends RefreshAdapter<AuthorCenterActiveBean> {

    private View.OnClickListener mOnClickListener;

    /**
     * @param type 0 on the author-centre home, 1 on the full lists; both use the same row.
     */
    public AuthorCenterActiveAdapter(Context context, int type) {
        // The listener is built once here and handed to every row the adapter creates.
        super(context);
        mOnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row index comes from the tag written at bind time; repeat taps are dropped.
                if (!ClickUtil.canClick()) {
                    return;
                }
                Object tag = v.getTag();
                if (tag != null) {
                    AuthorCenterActiveBean bean = mList.get((int) tag);
                    if (bean != null) {
                        // Only the activity's id is passed to the detail screen.
                        AuthorActiveDetailActivity.forward(mContext, bean.getId());
                    }
                }
            }
        };
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent is given so the row gets its layout params, but attachToRoot is false because
        // RecyclerView attaches rows itself.
        return new Vh(mInflater.inflate(R.layout.item_author_center_active, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder vh, int position) {
        ((Vh) vh).setData(mList.get(position), position);
    }

    private class Vh extends RecyclerView.ViewHolder {

        ImageView mThumb;
        TextView mTitle;
        TextView mSubject;
        TextView mHot;

        public Vh(View itemView) {
            super(itemView);
            itemView.setOnClickListener(mOnClickListener);
            mThumb = itemView.findViewById(R.id.thumb);
            mTitle = itemView.findViewById(R.id.title);
            mSubject = itemView.findViewById(R.id.subject);
            mHot = itemView.findViewById(R.id.hot);
        }

        void setData(AuthorCenterActiveBean bean, int position) {
            // Set on every bind, since recycled rows move between positions and the click listener
            // depends on this index.
            itemView.setTag(position);
            ImgLoader.display(mContext, bean.getThumb(), mThumb);
            mTitle.setText(bean.getTitle());
            mSubject.setText(bean.getSubject());
            // The use count fills the heat label's format argument as the server's text, without
            // being parsed as a number.
            mHot.setText(WordUtil.getString(R.string.活动热度, bean.getUseNums()));
        }
    }
}
