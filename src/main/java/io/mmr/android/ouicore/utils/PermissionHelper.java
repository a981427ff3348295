/*
 * Checks and asks for the write-external-storage permission for an activity. The request method
 * calls the callback with true only when no system prompt is needed, that is below Android 6.0 or
 * when the permission is already held; when it does prompt, the callback is not called here and
 * the answer goes to the activity's permission-result handler under request code 1.
 */
package io.mmr.android.ouicore.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public class PermissionHelper {
    private static final int MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE = 1;

    // 检查是否有存储权限
    public static boolean hasWriteExternalStoragePermission(Context context) {
        return ContextCompat.checkSelfPermission(context, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    // 请求存储权限
    public static void requestWriteExternalStoragePermission(Activity activity, OnRequestPermissionsResultCallback callback) {
        // Below API 23 permissions are granted at install time, so there is nothing to ask for at
        // runtime.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!hasWriteExternalStoragePermission(activity)) {
                ActivityCompat.requestPermissions(activity,
                        new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE);
            } else {
                // 已有权限，执行操作
                callback.onRequestPermissionsResult(true);
            }
        } else {
            // Android 6.0以下，默认执行
            callback.onRequestPermissionsResult(true);
        }
    }

    // 回调接口，用于权限请求结果
    public interface OnRequestPermissionsResultCallback {
        void onRequestPermissionsResult(boolean granted);
    }
}
