/*
 * Downloads the update APK with OkDownload, trying each candidate URL in order and checking the
 * finished file against the supplied checksum before reporting success. start builds the URL list
 * and resolves the app's external downloads directory. startWithUrl then enqueues one task per
 * attempt, and its taskEnd callback schedules the next attempt by calling startWithUrl again. A
 * URL whose task ends in any other way is retried once before moving on; a URL whose file fails
 * the checksum is skipped at once. Every attempt writes to the same file name, and each chain of
 * attempts ends with one onSuccess or onFailure on the caller's Listener.
 */
package io.mmr.android.ouicore.update;

import android.content.Context;
import android.os.Environment;

import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.core.cause.EndCause;
import com.liulishuo.okdownload.core.cause.ResumeFailedCause;
import com.liulishuo.okdownload.core.listener.DownloadListener1;
import com.liulishuo.okdownload.core.listener.assist.Listener1Assist;

import java.io.File;
import java.io.FileInputStream;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

public class AppUpdateDownloader {
    private static final String APK_FILE_NAME = "mmr-update.apk";
    /**
     * Each URL gets at most two attempts: the first try plus one retry after an end cause other
     * than COMPLETED.
     */
    private static final int MAX_RETRY_COUNT = 1;

    public interface Listener {
        void onProgress(int percent, long current, long total);

        void onSuccess(File apkFile);

        void onFailure(String message);
    }

    /**
     * The primary URL goes first and the backups follow in their given order. The LinkedHashSet
     * keeps that order and drops repeats, so a backup equal to the primary is not tried twice. A
     * null info or all-empty URLs gives an empty list.
     */
    public static List<String> buildCandidateUrls(AppUpdateInfo info) {
        LinkedHashSet<String> urls = new LinkedHashSet<>();
        if (info != null) {
            if (info.downloadUrl != null && !info.downloadUrl.isEmpty()) {
                urls.add(info.downloadUrl);
            }
            if (info.backupUrls != null) {
                for (String backupUrl : info.backupUrls) {
                    if (backupUrl != null && !backupUrl.isEmpty()) {
                        urls.add(backupUrl);
                    }
                }
            }
        }
        return new ArrayList<>(urls);
    }

    /**
     * Returns false when the file is missing. Returns true when no checksum type or value is
     * given, so an absent checksum never blocks an install.
     */
    public static boolean isChecksumValid(File file, String checksumType, String checksumValue) {
        if (file == null || !file.exists()) {
            return false;
        }
        // No checksum supplied: nothing to verify against
        if (checksumType == null || checksumType.isEmpty() || checksumValue == null || checksumValue.isEmpty()) {
            return true;
        }
        try {
            // The type is upper-cased before lookup, so a lowercase type such as "md5" still
            // resolves. An unknown algorithm throws and lands in the catch, which returns false.
            MessageDigest digest = MessageDigest.getInstance(checksumType.toUpperCase());
            // The file is read in 8 KB chunks, so a large APK is never held in memory at once.
            byte[] buffer = new byte[8192];
            try (FileInputStream inputStream = new FileInputStream(file)) {
                int read;
                while ((read = inputStream.read(buffer)) != -1) {
                    digest.update(buffer, 0, read);
                }
            }
            StringBuilder builder = new StringBuilder();
            for (byte b : digest.digest()) {
                // Each byte becomes two lowercase hex digits. The comparison ignores case, so an
                // uppercase expected value still matches.
                builder.append(String.format("%02x", b));
            }
            return builder.toString().equalsIgnoreCase(checksumValue);
        } catch (Exception e) {
            return false;
        }
    }

    public void start(Context context, AppUpdateInfo info, Listener listener) {
        List<String> candidateUrls = buildCandidateUrls(info);
        if (candidateUrls.isEmpty()) {
            listener.onFailure("下载失败：缺少下载地址");
            return;
        }
        // getExternalFilesDir returns null when external storage is unavailable, so that case ends
        // the chain before any task is built.
        File downloadDir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (downloadDir == null) {
            listener.onFailure("下载失败：无法访问下载目录");
            return;
        }
        File targetFile = new File(downloadDir, APK_FILE_NAME);
        startWithUrl(downloadDir, targetFile, candidateUrls, 0, 0, info, listener);
    }

    /**
     * The attempt position is carried only in urlIndex and retryCount, with no shared fields. For
     * two URLs that always fail, the calls run (0,0), (0,1), (1,0), (1,1), then (2,0), which ends
     * in onFailure.
     */
    private void startWithUrl(File downloadDir,
                              File targetFile,
                              List<String> candidateUrls,
                              int urlIndex,
                              int retryCount,
                              AppUpdateInfo info,
                              Listener listener) {
        if (urlIndex >= candidateUrls.size()) {
            listener.onFailure("下载失败：所有下载地址都不可用");
            return;
        }
        String url = candidateUrls.get(urlIndex);
        DownloadTask task = new DownloadTask.Builder(url, downloadDir)
                .setFilename(targetFile.getName())
                .setMinIntervalMillisCallbackProcess(100)
                .build();
        task.enqueue(new DownloadListener1() {
            @Override
            public void taskStart(DownloadTask task, Listener1Assist.Listener1Model model) {
            }

            @Override
            public void connected(DownloadTask task, int blockCount, long currentOffset, long totalLength) {
                dispatchProgress(listener, currentOffset, totalLength);
            }

            @Override
            public void progress(DownloadTask task, long currentOffset, long totalLength) {
                dispatchProgress(listener, currentOffset, totalLength);
            }

            @Override
            public void retry(DownloadTask task, ResumeFailedCause cause) {
            }

            @Override
            public void taskEnd(DownloadTask task,
                                EndCause cause,
                                Exception realCause,
                                Listener1Assist.Listener1Model model) {
                // Every other end cause, such as an error or a cancel, falls through to the retry
                // logic below.
                if (cause == EndCause.COMPLETED) {
                    // Corrupt download: discard it and move on to the next URL
                    if (!isChecksumValid(targetFile, info.checksumType, info.checksumValue)) {
                        if (targetFile.exists()) {
                            // The rejected file is deleted so the next URL's task does not start
                            // from corrupt bytes at the same path.
                            targetFile.delete();
                        }
                        // A checksum mismatch skips the retry and resets retryCount for the next
                        // URL.
                        startWithUrl(downloadDir, targetFile, candidateUrls, urlIndex + 1, 0, info, listener);
                        return;
                    }
                    listener.onSuccess(targetFile);
                    return;
                }
                // Retry the same URL once before falling through to the next one
                if (retryCount < MAX_RETRY_COUNT) {
                    startWithUrl(downloadDir, targetFile, candidateUrls, urlIndex, retryCount + 1, info, listener);
                } else {
                    startWithUrl(downloadDir, targetFile, candidateUrls, urlIndex + 1, 0, info, listener);
                }
            }
        });
    }

    private void dispatchProgress(Listener listener, long current, long total) {
        // The product is taken in long arithmetic before the cast. For example, 512 of 2048 bytes
        // gives 25. An unknown or zero total reports 0 percent.
        listener.onProgress(total <= 0 ? 0 : (int) (current * 100 / total), current, total);
    }
}
