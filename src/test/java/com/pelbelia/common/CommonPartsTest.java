/*
 * Checks three shared pieces: the device id format, the measured width of a grid cell, and where
 * the chart places its points, read through reflection from its private point array.
 */
package com.pelbelia.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.PointF;
import android.util.DisplayMetrics;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import com.pelbelia.common.custom.BrokenLineView;
import com.pelbelia.common.custom.MyRelativeLayout8;
import com.pelbelia.common.utils.DeviceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class CommonPartsTest {

    private final Context mContext = RuntimeEnvironment.getApplication();

    @Test
    public void deviceIdIsAFreshMd5EachCall() {
        String id = DeviceUtils.getDeviceId();
        // The id must be 32 lowercase hex digits, the MD5 hex form, and a second call must give a
        // different id, so no value is cached between calls.
        assertTrue(id, id.matches("[0-9a-f]{32}"));
        assertNotEquals(id, DeviceUtils.getDeviceId());
    }

    @Test
    public void gridCellIsAThirdOfTheScreenLessTheGaps() {
        DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
        MyRelativeLayout8 cell = new MyRelativeLayout8(mContext);
        // The width spec allows at most 5 px, yet the expected width is the screen width less 44
        // dp (rounded to px), divided by three. At 320 px and density 1 that is (320 - 44) / 3 =
        // 92.
        cell.measure(View.MeasureSpec.makeMeasureSpec(5, View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        assertEquals((dm.widthPixels - (int) (44 * dm.density + 0.5f)) / 3, cell.getMeasuredWidth());
    }

    @Test
    public void chartPointsRiseWithTheirValues() throws Exception {
        BrokenLineView view = new BrokenLineView(mContext);
        view.layout(0, 0, 700, 200);
        // 10 dp is rounded to whole pixels in the same way the view does it, for example 10 at
        // density 1.
        float inset = (int) (10 * mContext.getResources().getDisplayMetrics().density + 0.5f);
        // Values map linearly from the bottom (0) to the inset (the maximum, 100). With an inset
        // of 10 the bottom is 190, 50 lands at 100, and 25 lands at 190 - 180 / 4 = 145.
        view.setValues(new int[]{0, 50, 100, 25, 75, 100, 0}, 100);
        Field field = BrokenLineView.class.getDeclaredField("mPointArr");
        field.setAccessible(true);
        PointF[] points = (PointF[]) field.get(view);
        float bottom = 200 - inset;
        assertEquals(bottom, points[0].y, 0.01f);
        assertEquals(inset, points[2].y, 0.01f);
        assertEquals((inset + bottom) / 2, points[1].y, 0.01f);
        assertEquals(bottom - (bottom - inset) / 4, points[3].y, 0.01f);
        // Seven points over 700 px give 100-px slots, so the first x is 50 and the last is 650,
        // half a slot in from each edge.
        assertEquals(50f, points[0].x, 0.01f);
        assertEquals(650f, points[6].x, 0.01f);
    }
}
