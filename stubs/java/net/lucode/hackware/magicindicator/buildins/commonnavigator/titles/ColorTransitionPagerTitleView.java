/*
 * Small replacement for the tab indicator library, which no registry here serves. Own code written
 * from what AuthorActiveDetailActivity calls; only those members and what they need.
 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.titles;

import android.animation.ArgbEvaluator;
import android.content.Context;

/**
 * A title whose colour blends from the normal to the selected one while the pager is dragged.
 */
public class ColorTransitionPagerTitleView extends SimplePagerTitleView {

    private final ArgbEvaluator mArgbEvaluator = new ArgbEvaluator();

    public ColorTransitionPagerTitleView(Context context) {
        super(context);
    }

    @Override
    public void onSelectedFraction(int index, float fraction) {
        setTextColor((Integer) mArgbEvaluator.evaluate(fraction, mNormalColor, mSelectedColor));
    }
}
