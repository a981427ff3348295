/*
 * Writes raw image bytes to a file in the shared public Pictures directory and returns its
 * absolute path. It returns null when external storage is not mounted or the write fails.
 */
package io.mmr.android.ouicore.utils;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * 图片保存工具类
 * 封装了将图片保存到系统图片目录的逻辑
 */
public class ImageUtils {
    private static final String TAG = "ImageUtils";

    /**
     * 保存图片到系统图片目录
     *
     * @param context     上下文
     * @param displayName 显示的文件名
     * @param data        图片数据
     * @return 保存成功返回文件路径，失败返回 null
     */
    public static String saveImage(Context context, String displayName, byte[] data) {
        // Anything other than the fully mounted state, including read-only, is treated as
        // unavailable.
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            Log.e(TAG, "External storage not mounted.");
            return null;
        }

        // 系统公共图片目录
        File picturesDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // displayName is used directly as the file name, so an existing file with the same name is
        // overwritten.
        File file = new File(picturesDir, displayName);

        try (OutputStream os = new FileOutputStream(file)) {
            os.write(data);
            os.flush();
            Log.i(TAG, "Image saved to " + file.getAbsolutePath());
            // The path is returned only after write and flush both succeed.
            return file.getAbsolutePath();
        } catch (IOException e) {
            Log.e(TAG, "Failed to save image", e);
            // Only IOException is caught here; other exceptions reach the caller.
            return null;
        }
    }
}
