/*
 * Draws a seven-point line chart: onSizeChanged spreads the points' x positions across the width,
 * setValues maps values to y positions and rebuilds the path, and onDraw strokes the path and
 * marks each point with a white dot inside a blue ring. Nothing is drawn until setValues has run
 * once, and setValues reads getHeight(), so it must be called after the view has been laid out.
 */
package com.pelbelia.common.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.View;

public class BrokenLineView extends View {

    private final Paint mPaint;
    private final PointF[] mPointArr;
    private final Path mPath;
    private final Paint mPaintWhitePoint;
    private float mScale;
    private int mHeight;
    private int mStrokeWidth;
    private int mR1;
    private int mR2;
    private boolean mHasData;

    public BrokenLineView(Context context) {
        this(context, null);
    }

    public BrokenLineView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BrokenLineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPointArr = new PointF[7];
        mPath = new Path();
        mPaint = new Paint();
        mPaintWhitePoint = new Paint();
        mScale = context.getResources().getDisplayMetrics().density;
        mPaint.setAntiAlias(true);
        mPaint.setDither(true);
        mPaint.setStyle(Paint.Style.STROKE);
        mStrokeWidth = dp2px(1);
        mPaint.setStrokeWidth(mStrokeWidth);
        mPaint.setColor(0xff0256FF);
        for (int i = 0; i < mPointArr.length; i++) {
            mPointArr[i] = new PointF();
        }
        mR1 = dp2px(3);
        // Integer halving of the stroke: at density 1 mR2 equals mR1 (3px); at density 3 mR1 is
        // 9px and mR2 is 10px.
        mR2 = mR1 + mStrokeWidth / 2;
        mPaintWhitePoint.setAntiAlias(true);
        mPaintWhitePoint.setDither(true);
        mPaintWhitePoint.setStyle(Paint.Style.FILL);
        mPaintWhitePoint.setColor(Color.WHITE);
    }

    private int dp2px(int dpValue) {
        return (int) (mScale * dpValue + 0.5f);
    }

    @Override
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        // Each point sits in the middle of one of seven equal columns; a 700px width gives x = 50,
        // 150, ..., 650.
        float xDiff = width / 7f;
        float offset = xDiff / 2;
        for (int i = 0; i < mPointArr.length; i++) {
            mPointArr[i].x = i * xDiff + offset;
        }
        mHeight = height;
    }

    public void setValues(int[] leftValues, float max) {
        float min = dp2px(10);
        float endY = getHeight() - dp2px(10);
        float realHeight = endY - min;
        for (int i = 0; i < mPointArr.length; i++) {
            // Higher values sit higher; at density 1 in a 200px view with max 100, a value of 100
            // maps to y 10, 50 to 100 and 0 to 190. leftValues needs at least seven entries and
            // max must be nonzero.
            mPointArr[i].y = min + (max - leftValues[i]) / max * realHeight;
        }
        mPath.reset();
        for (int i = 0; i < mPointArr.length; i++) {
            if (i == 0) {
                mPath.moveTo(mPointArr[i].x, mPointArr[i].y);
            } else {
                mPath.lineTo(mPointArr[i].x, mPointArr[i].y);
            }
        }
        mHasData = true;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mHasData) {
            canvas.drawPath(mPath, mPaint);
            for (int i = 0; i < mPointArr.length; i++) {
                // The white fill covers the line where it enters the point before the ring is
                // stroked over it.
                canvas.drawCircle(mPointArr[i].x, mPointArr[i].y, mR1, mPaintWhitePoint);
                canvas.drawCircle(mPointArr[i].x, mPointArr[i].y, mR2, mPaint);
            }
        }
    }
}
