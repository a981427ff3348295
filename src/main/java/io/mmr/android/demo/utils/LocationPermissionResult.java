/*
 * Reads the grant results of a permission request and returns true if at least one entry is
 * granted, and false for a null or empty array or when every entry is denied.
 */
package io.mmr.android.demo.utils;

import android.content.pm.PackageManager;

import androidx.annotation.Nullable;

public final class LocationPermissionResult {
    private LocationPermissionResult() {
    }

    public static boolean isAnyGranted(@Nullable int[] grantResults) {
        if (grantResults == null) {
            return false;
        }
        for (int result : grantResults) {
            if (result == PackageManager.PERMISSION_GRANTED) {
                return true;
            }
        }
        return false;
    }
}
