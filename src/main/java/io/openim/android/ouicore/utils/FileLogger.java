/*
 * Records each message to logcat and appends it, timestamped, to a text file in a log folder under
 * the app's external files directory, falling back to internal storage when that is unavailable.
 */
package io.openim.android.ouicore.utils;

import android.content.Context;
import android.text.format.DateFormat;
import android.util.Log;

import io.openim.android.ouicore.base.BaseApp;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 * 日志记录工具类
 */
public class FileLogger {
    private static final String TAG = "AppTag";
    private static final int LOG_FILE_MAX_SIZE = 10 * 1024 * 1024; // 10mb

    public static void log(String message) {

        // 输出到logcat
        Log.i(TAG, message);
        // 格式化时间戳
        String timestamp = DateFormat.format("yyyy-MM-dd HH:mm:ss", System.currentTimeMillis()).toString();
        // 获取日志目录
        File logDir = getLogDirectory(BaseApp.inst());


        // 如果目录不存在则创建
        if (!logDir.exists()) {
            // If the directory cannot be created, the message reaches only logcat.
            if (!logDir.mkdirs()) {
                Log.e(TAG, "Failed to create log directory.");
                return;
            }
        }

        // 创建日志文件对象
        File logFile = new File(logDir, "app_log.txt");

        // 如果文件超过最大限制，则创建新文件
        if (logFile.length() > LOG_FILE_MAX_SIZE) {
            logFile.delete();
            logFile = new File(logDir, "app_log_" + timestamp + ".txt");
        }

        // 写入到文件
        try (FileWriter writer = new FileWriter(logFile, true)) {
            // Each entry is the timestamp, a dashed separator and the message, then a blank line;
            // an IOException is logged, not thrown.
            writer.write(timestamp + " ------------" + message + "\n");
            writer.write("\n");
        } catch (IOException e) {
            Log.e(TAG, "Error writing to log file", e);
        }
    }

    private static File getLogDirectory(Context context) {
        if (context.getExternalFilesDir(null) != null) { // 检查外部存储是否可用
            return new File(context.getExternalFilesDir(null), "log");
        } else { // 外部存储不可用，则使用内部存储
            return new File(context.getFilesDir(), "log");
        }
    }
}
