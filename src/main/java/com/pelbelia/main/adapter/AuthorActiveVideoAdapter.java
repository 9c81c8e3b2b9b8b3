package com.pelbelia.main.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.pelbelia.main.R;

/**
 * The videos posted to an activity. Position 0 is the head view (the my-videos block), made in the
 * constructor so getHeadView works at once; position n shows mList[n - 1]. A tap reports the list
 * index, not the adapter position.
 */
public class AuthorActiveVideoAdapter extends AuthorActiveMyVideoAdapter {

    private static final int HEAD = 0;
    private static final int NORMAL = 1;
    private View mHeadView;

    public AuthorActiveVideoAdapter(Context context) {
        super(context);
        mHeadView = mInflater.inflate(R.layout.view_author_active_video_head, null, false);
        mHeadView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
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
            return new RecyclerView.ViewHolder(mHeadView) {
            };
        }
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder vh, int position) {
        if (position > 0) {
            super.onBindViewHolder(vh, position - 1);
        }
    }

    @Override
    public int getItemCount() {
        return mList.size() + 1;
    }
}
