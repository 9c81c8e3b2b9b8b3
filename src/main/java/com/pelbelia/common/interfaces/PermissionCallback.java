/*
 * Receives the signal from PermissionUtil that every requested permission is granted.
 */
package com.pelbelia.common.interfaces;

public interface PermissionCallback {
    void onAllGranted();
}
