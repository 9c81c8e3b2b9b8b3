/*
 * Pages a fixed list of views. Each page is the view at that position, attached to the pager when
 * shown and detached when destroyed, and the view itself serves as the page key.
 */
package com.pelbelia.common.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

/**
 * One page per given view.
 */
public class ViewPagerAdapter extends PagerAdapter {

    private final List<FrameLayout> mViewList;

    public ViewPagerAdapter(List<FrameLayout> viewList) {
        mViewList = viewList;
    }

    @Override
    public int getCount() {
        return mViewList.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // Works because instantiateItem returns the view itself as the key.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = mViewList.get(position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Removes by position rather than by the passed object; both refer to the same view.
        container.removeView(mViewList.get(position));
    }
}
