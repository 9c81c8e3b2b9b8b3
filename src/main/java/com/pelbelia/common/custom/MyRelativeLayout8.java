/*
 * A RelativeLayout whose width is always one third of the screen width less 44dp, regardless of
 * what its parent offers; the height spec passes through unchanged.
 */
package com.pelbelia.common.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.widget.RelativeLayout;

public class MyRelativeLayout8 extends RelativeLayout {

    private int mWidth;

    public MyRelativeLayout8(Context context) {
        this(context, null);
    }

    public MyRelativeLayout8(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyRelativeLayout8(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // For example, 1080px at density 3: 44dp rounds to 132px, so the width is (1080 - 132) / 3
        // = 316px.
        mWidth = (dm.widthPixels - (int) (44 * dm.density + 0.5f)) / 3;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(MeasureSpec.makeMeasureSpec(mWidth, MeasureSpec.EXACTLY), heightMeasureSpec);
    }
}
