/*
 * Small replacement for the tab indicator library, which no registry here serves. Own code written
 * from what AuthorActiveDetailActivity calls; only those members and what they need.
 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.animation.ArgbEvaluator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

/**
 * A line along the bottom edge, under the selected title.
 */
public class LinePagerIndicator extends View implements IPagerIndicator {

    /**
     * The line spans the title's whole width (the only mode of this replacement).
     */
    public static final int MODE_MATCH_EDGE = 0;

    private int mMode = MODE_MATCH_EDGE;
    private float mLineHeight;
    private Integer[] mColors;
    private int[] mLefts;
    private int[] mRights;
    private int mPosition;
    private float mOffset;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ArgbEvaluator mArgbEvaluator = new ArgbEvaluator();

    public LinePagerIndicator(Context context) {
        super(context);
        mLineHeight = 3 * context.getResources().getDisplayMetrics().density;
    }

    public void setMode(int mode) {
        mMode = mode;
        invalidate();
    }

    public void setLineHeight(float lineHeight) {
        mLineHeight = lineHeight;
        invalidate();
    }

    /**
     * One colour per title, used in turn; blended while moving between titles.
     */
    public void setColors(Integer... colors) {
        mColors = colors;
        invalidate();
    }

    @Override
    public void onTitleEdges(int[] lefts, int[] rights) {
        mLefts = lefts;
        mRights = rights;
        invalidate();
    }

    @Override
    public void onPageScrolled(int position, float offset) {
        mPosition = position;
        mOffset = offset;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mLefts == null || mLefts.length == 0 || mMode != MODE_MATCH_EDGE) {
            return;
        }
        int p = Math.max(0, Math.min(mPosition, mLefts.length - 1));
        int next = Math.min(p + 1, mLefts.length - 1);
        float left = mLefts[p] + (mLefts[next] - mLefts[p]) * mOffset;
        float right = mRights[p] + (mRights[next] - mRights[p]) * mOffset;
        if (mColors != null && mColors.length > 0) {
            mPaint.setColor((Integer) mArgbEvaluator.evaluate(mOffset,
                    mColors[p % mColors.length], mColors[next % mColors.length]));
        }
        canvas.drawRect(left, getHeight() - mLineHeight, right, getHeight(), mPaint);
    }
}
