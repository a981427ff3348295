/*
 * Asks for runtime permissions, showing a Chinese explanation dialog before the system prompt when
 * a permission has never been asked through this class or when the system says a rationale should
 * be shown. Whether a permission was asked before is kept in private SharedPreferences, set only
 * when the user confirms the dialog. The callback reports granted only when everything is already
 * held, and denied only when the user cancels the dialog; the outcome of a system prompt goes to
 * the activity under the given request code, not to the callback.
 */
package io.mmr.android.ouicore.utils;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PermissionsManager {

    /**
     * Prefs file and key prefix; the flag for a permission lives under the prefix followed by the
     * full permission name.
     */
    private static final String PREFS_NAME = "permission_prefs";
    private static final String PREF_PREFIX = "permission_requested_";

    // 权限说明映射表
    private static final Map<String, String> permissionExplanations = new HashMap<>();

    static {
        // Explanations keyed by permission name; permissions missing here get a generic text in
        // the single-permission dialog and no line in the combined one.
        permissionExplanations.put(Manifest.permission.CAMERA,
                "需要相机权限来拍摄照片和视频，用于发送图片消息、视频消息，以及更新个人头像等功能。");

        permissionExplanations.put(Manifest.permission.RECORD_AUDIO,
                "需要录音权限来录制语音消息，用于发送语音消息和进行语音通话。");

        permissionExplanations.put(Manifest.permission.READ_EXTERNAL_STORAGE,
                "需要存储权限来访问您的照片和文件，用于发送图片、视频、文件等多媒体消息。");

        permissionExplanations.put(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                "需要存储权限来保存接收到的图片、视频、文件等内容，以及保存聊天记录。");

        permissionExplanations.put(Manifest.permission.ACCESS_FINE_LOCATION,
                "需要位置权限来分享您的位置信息，用于发送位置消息和在供应信息中标注产地位置。");

        permissionExplanations.put(Manifest.permission.ACCESS_COARSE_LOCATION,
                "需要位置权限来获取您的大致位置，用于发送位置消息和在供应信息中标注产地位置。");
    }

    public interface PermissionCallback {
        void onPermissionGranted();
        void onPermissionDenied();
    }

    /**
     * True when the flag was never written, since the default read is false.
     */
    private static boolean isFirstTimeRequest(Context context, String permission) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return !prefs.getBoolean(PREF_PREFIX + permission, false);
    }

    private static void markPermissionRequested(Context context, String permission) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        prefs.edit().putBoolean(PREF_PREFIX + permission, true).apply();
    }

    public static void requestPermissionWithExplanation(
            Activity activity,
            String permission,
            int requestCode,
            PermissionCallback callback
    ) {
        // Already held: report success at once, with no dialog or system prompt.
        if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
            callback.onPermissionGranted();
            return;
        }

        String explanation = permissionExplanations.get(permission);
        if (explanation == null) {
            explanation = "需要此权限来提供完整的应用功能";
        }

        final String finalExplanation = explanation;

        // Cancelling the dialog leaves the flag unset, so the next call explains again; once
        // confirmed, the dialog comes back only when the system asks for a rationale.
        if (isFirstTimeRequest(activity, permission) || ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
            new AlertDialog.Builder(activity)
                    .setTitle("权限申请")
                    .setMessage(finalExplanation)
                    .setPositiveButton("确定", (dialog, which) -> {
                        // The flag is written before the system prompt, so even a denial there
                        // counts as asked.
                        markPermissionRequested(activity, permission);
                        ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
                    })
                    .setNegativeButton("取消", (dialog, which) -> callback.onPermissionDenied())
                    .setCancelable(false)
                    .show();
        } else {
            ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
        }
    }

    public static void requestMultiplePermissionsWithExplanation(
            Activity activity,
            String[] permissions,
            int requestCode,
            PermissionCallback callback
    ) {
        // Only permissions not yet held are asked for: with CAMERA granted and RECORD_AUDIO not,
        // both the dialog and the request cover only RECORD_AUDIO.
        List<String> permissionsToRequest = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                permissionsToRequest.add(permission);
            }
        }

        if (permissionsToRequest.isEmpty()) {
            callback.onPermissionGranted();
            return;
        }

        // One permission needing an explanation is enough to show the dialog for the whole set.
        boolean needExplain = false;
        for (String permission : permissionsToRequest) {
            if (isFirstTimeRequest(activity, permission) || ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                needExplain = true;
                break;
            }
        }

        if (needExplain) {
            StringBuilder explanationBuilder = new StringBuilder("应用需要以下权限：\n\n");
            for (String permission : permissionsToRequest) {
                String explanation = permissionExplanations.get(permission);
                // With only unmapped permissions the message is just the heading line.
                if (explanation != null) {
                    explanationBuilder.append("• ").append(explanation).append("\n\n");
                }
            }
            final List<String> finalPermissionsToRequest = permissionsToRequest;
            new AlertDialog.Builder(activity)
                    .setTitle("权限申请")
                    .setMessage(explanationBuilder.toString())
                    .setPositiveButton("确定", (dialog, which) -> {
                        // Every permission in the set is marked, including ones that did not need
                        // an explanation.
                        for (String permission : finalPermissionsToRequest) {
                            markPermissionRequested(activity, permission);
                        }
                        ActivityCompat.requestPermissions(activity, finalPermissionsToRequest.toArray(new String[0]), requestCode);
                    })
                    .setNegativeButton("取消", (dialog, which) -> callback.onPermissionDenied())
                    .setCancelable(false)
                    .show();
        } else {
            ActivityCompat.requestPermissions(activity, permissionsToRequest.toArray(new String[0]), requestCode);
        }
    }
}
