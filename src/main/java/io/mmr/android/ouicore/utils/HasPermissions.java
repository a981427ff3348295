package io.mmr.android.ouicore.utils;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

/**
 * Whether the given permissions were all granted when this was made.
 */
public class HasPermissions {
    private final boolean allGranted;

    public HasPermissions(Activity activity, String... permissions) {
        boolean granted = activity != null;
        if (granted) {
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                    granted = false;
                    break;
                }
            }
        }
        allGranted = granted;
    }
}
