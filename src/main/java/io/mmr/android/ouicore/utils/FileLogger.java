/*
 * Writes each message to logcat and appends it with a timestamp to a text file in a "log" folder.
 * That folder sits in the app's external files directory, or in the internal files directory when
 * external storage is unavailable. Each call opens and closes the file itself and keeps no state
 * between calls.
 */
package io.mmr.android.ouicore.utils;

import android.content.Context;
import android.text.format.DateFormat;
import android.util.Log;

import io.mmr.android.ouicore.base.BaseApp;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

public class FileLogger {
    // 定义日志标签和日志文件的最大大小
    private static final String TAG = "AppTag";
    /**
     * 10 × 1024 × 1024 = 10,485,760 bytes.
     */
    private static final int LOG_FILE_MAX_SIZE = 10 * 1024 * 1024;

    /**
     * 记录日志到文件中。
     * 该方法首先在控制台记录信息，然后将相同的信息写入到应用私有目录中的日志文件中。
     * 如果日志文件大小超过指定的最大值，它将被删除，并改写到一个带时间戳的新日志文件。
     *
     * @param msg 要记录的日志消息。
     */
    public static void log(String msg) {
        // 使用Android的日志系统记录信息
        Log.i(TAG, msg);
        // 格式化当前时间，用于日志记录
        String timestamp = DateFormat.format("yyyy-MM-dd HH:mm:ss", System.currentTimeMillis()).toString();
        // 获取应用实例，并定义日志目录
        BaseApp app = BaseApp.inst();
        File logDir = getLogDirectory(app);
        // 确保日志目录存在
        if (!logDir.exists()) {
            if (!logDir.mkdirs()) {
                Log.e(TAG, "Failed to create log directory.");
                return;
            }
        }
        // 定义日志文件并确保其大小不超过最大值
        File logFile = new File(logDir, "app_log.txt");
        // Once app_log.txt passes the limit it is deleted, and only this message goes to the
        // timestamped file; the next call finds app_log.txt missing, with length 0, and writes
        // there again.
        if (logFile.length() > LOG_FILE_MAX_SIZE) {
            // 删除旧日志文件，创建新的日志文件
            logFile.delete();
            logFile = new File(logDir, "app_log_" + timestamp + ".txt");
        }
        // 使用try-with-resources语句写入日志信息
        try (FileWriter writer = new FileWriter(logFile, true)) {
            writer.write(timestamp + " ------------" + msg + "\n");
            // The extra newline leaves a blank line between entries.
            writer.write("\n"); // 添加换行符以分隔日志条目
        } catch (IOException e) {
            Log.e(TAG, "Error writing to log file", e);
        }
    }

    private static File getLogDirectory(Context context) {
        // getExternalFilesDir returns null when shared storage is unavailable, in which case the
        // log goes to internal storage.
        if (context.getExternalFilesDir(null) != null) {
            return new File(context.getExternalFilesDir(null), "log");
        } else {
            return new File(context.getFilesDir(), "log");
        }
    }
}
