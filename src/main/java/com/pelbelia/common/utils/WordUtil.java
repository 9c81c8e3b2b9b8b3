/*
 * Reads string resources through the application context, with or without format arguments.
 */
package com.pelbelia.common.utils;

import com.pelbelia.common.CommonAppContext;

public class WordUtil {

    public static String getString(int res) {
        return CommonAppContext.getInstance().getString(res);
    }

    /**
     * formatArgs fill the resource's format placeholders in order.
     */
    public static String getString(int res, Object... formatArgs) {
        return CommonAppContext.getInstance().getString(res, formatArgs);
    }
}
