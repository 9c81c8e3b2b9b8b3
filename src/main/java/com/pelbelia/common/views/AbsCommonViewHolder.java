package com.pelbelia.common.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelbelia.common.activity.AbsActivity;

/**
 * A piece of a screen with its own layout: processArguments(args), then the layout is inflated
 * into (not yet attached to) the parent, then init().
 */
public abstract class AbsCommonViewHolder {

    protected Context mContext;
    protected ViewGroup mParentView;
    protected View mContentView;
    private boolean mFirstLoadData = true;

    public AbsCommonViewHolder(Context context, ViewGroup parentView, Object... args) {
        mContext = context;
        mParentView = parentView;
        processArguments(args);
        mContentView = LayoutInflater.from(context).inflate(getLayoutId(), parentView, false);
        init();
    }

    protected void processArguments(Object... args) {
    }

    protected abstract int getLayoutId();

    public abstract void init();

    protected View findViewById(int id) {
        return mContentView.findViewById(id);
    }

    public void addToParent() {
        if (mParentView != null && mContentView != null) {
            mParentView.addView(mContentView);
        }
    }

    /**
     * onDestroy will run when the activity is destroyed.
     */
    public void subscribeActivityLifeCycle() {
        if (mContext instanceof AbsActivity) {
            ((AbsActivity) mContext).addLifeCycleViewHolder(this);
        }
    }

    public void loadData() {
    }

    /**
     * True on the first call only.
     */
    protected boolean isFirstLoadData() {
        if (mFirstLoadData) {
            mFirstLoadData = false;
            return true;
        }
        return false;
    }

    public void onDestroy() {
    }
}
