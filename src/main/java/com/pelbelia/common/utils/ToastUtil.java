/*
 * Shows short toasts through the application context, so callers need no activity.
 */
package com.pelbelia.common.utils;

import android.text.TextUtils;
import android.widget.Toast;

import com.pelbelia.common.CommonAppContext;

public class ToastUtil {

    public static void show(String s) {
        // Null or empty text shows nothing.
        if (TextUtils.isEmpty(s)) {
            return;
        }
        Toast.makeText(CommonAppContext.getInstance(), s, Toast.LENGTH_SHORT).show();
    }
}
