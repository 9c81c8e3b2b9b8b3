/*
 * Runs the callback at once when every listed permission is already held. Otherwise it stores the
 * callback in one static slot and asks the system, and AbsActivity's result handler later passes
 * the answer back here. Only one request can be pending: a second request before the answer
 * replaces the stored callback.
 */
package com.pelbelia.common.utils;

import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.pelbelia.common.activity.AbsActivity;
import com.pelbelia.common.interfaces.PermissionCallback;

/**
 * Asks for runtime permissions; the callback runs only when all of them are granted.
 */
public class PermissionUtil {

    private static final int REQUEST_CODE = 100;
    private static PermissionCallback sCallback;

    public static void request(AbsActivity activity, PermissionCallback callback, String... permissions) {
        boolean allGranted = true;
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                allGranted = false;
                // One missing permission is enough to ask; the request still lists all of them.
                break;
            }
        }
        if (allGranted) {
            callback.onAllGranted();
        } else {
            sCallback = callback;
            ActivityCompat.requestPermissions(activity, permissions, REQUEST_CODE);
        }
    }

    /**
     * Called by AbsActivity with the answer of the request above.
     */
    public static void onRequestPermissionsResult(int[] grantResults) {
        PermissionCallback callback = sCallback;
        // Cleared before checking, so a callback runs at most once and a denied request leaves
        // nothing stored.
        sCallback = null;
        // An empty result array, which Android gives when the request is interrupted, runs
        // nothing.
        if (callback == null || grantResults.length == 0) {
            return;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return;
            }
        }
        callback.onAllGranted();
    }
}
