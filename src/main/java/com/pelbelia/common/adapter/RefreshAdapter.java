/*
 * Base RecyclerView adapter for the item list that CommonRefreshView fills: refreshData swaps in
 * the first page and insertList appends later pages, each with the matching change notice.
 * Subclasses create and bind views with the shared inflater and report taps through the item-click
 * listener.
 */
package com.pelbelia.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;

import androidx.recyclerview.widget.RecyclerView;

import com.pelbelia.common.interfaces.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter of a CommonRefreshView list.
 */
public abstract class RefreshAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected Context mContext;
    protected LayoutInflater mInflater;
    protected List<T> mList;
    protected OnItemClickListener<T> mOnItemClickListener;

    public RefreshAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mList = new ArrayList<>();
    }

    public void setOnItemClickListener(OnItemClickListener<T> onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    /**
     * Adopts this very list object, so a list stored elsewhere (VideoStorge) stays the same list.
     */
    public void refreshData(List<T> list) {
        // A null list becomes an empty one, so getItemCount never reads null.
        mList = list != null ? list : new ArrayList<T>();
        notifyDataSetChanged();
    }

    public void insertList(List<T> list) {
        if (list != null && list.size() > 0) {
            // Start index is taken before adding: with 20 items and 10 new ones, positions 20 to
            // 29 are announced.
            int start = getItemCount();
            mList.addAll(list);
            notifyItemRangeInserted(start, list.size());
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }
}
