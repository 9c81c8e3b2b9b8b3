/*
 * Converts dp to rounded pixels using the app's density; 10 dp at 1.5 gives 15.
 */
package com.pelbelia.common.utils;

import com.pelbelia.common.CommonAppContext;

public class DpUtil {

    public static int dp2px(int dpVal) {
        float scale = CommonAppContext.getInstance().getResources().getDisplayMetrics().density;
        return (int) (scale * dpVal + 0.5f);
    }
}
