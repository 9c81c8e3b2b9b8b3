/*
 * Writes a message to the error log under one fixed tag.
 */
package com.pelbelia.common.utils;

import android.util.Log;

public class L {

    private static final String TAG = "log";

    public static void e(String s) {
        Log.e(TAG, s);
    }
}
