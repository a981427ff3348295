/*
 * Transcodes a video into a smaller MP4 in the app cache before upload and reports the outcome
 * through Callback. An empty path fails at once. Emulator-like builds and files not over 15 MB
 * succeed at once with the source path, on the calling thread. Otherwise a timeout is posted on
 * the main looper and a bitrate is estimated from file size and duration. Transcoder then runs
 * with a video strategy capped at 720 and passthrough audio, and delivers its events on the main
 * handler. A shared AtomicBoolean lets only the first of timeout, completion, cancel or failure
 * reach the callback, and the losers delete the temp file.
 */
package io.mmr.android.ouicore.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.otaliastudios.transcoder.Transcoder;
import com.otaliastudios.transcoder.TranscoderListener;
import com.otaliastudios.transcoder.strategy.DefaultVideoStrategy;
import com.otaliastudios.transcoder.strategy.PassThroughTrackStrategy;
import com.otaliastudios.transcoder.strategy.TrackStrategy;

import java.io.File;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 发布朋友圈视频上传前的极简快速压缩器。
 * <p>
 * 目标：
 * 1. 大文件时尽量缩小上传体积
 * 2. 尽量保持原始视角，不裁边、不补边、不主动旋转
 * 3. 尽量保留关键音频信息
 * 4. 超时时回退原视频，避免阻塞发布
 */
public final class MomentVideoCompressor {

    private static final String TAG = "MomentVideoCompressor"; // 日志标签。
    private static final String COMPRESS_DIR_NAME = "moment_video_compress"; // 缓存目录名称。
    private static final String COMPRESSED_PREFIX = "moment_video_compressed_"; // 缓存文件前缀，用于安全清理。
    /**
     * The check is strictly greater-than, so a file of exactly 15 MB is also passed through.
     */
    static final long SKIP_COMPRESS_SIZE_BYTES = 15L * 1024L * 1024L; // 15MB 以下优先走原视频，减少压缩耗时。
    private static final int MAX_OUTPUT_SIZE = 720; // 统一按 720p 级别输出。
    /**
     * The computed video bitrate is always clamped between this value and MAX_VIDEO_BITRATE.
     */
    private static final long MIN_VIDEO_BITRATE = 450_000L; // 移动端发布视频可接受的最低目标码率。
    /**
     * Subtracted from the estimated budget because passthrough audio still counts toward file
     * size.
     */
    private static final long TARGET_AUDIO_BITRATE = 96_000L; // 预估音轨码率；音轨直通，不主动重编码音频。
    private static final long FALLBACK_VIDEO_BITRATE = 900_000L; // 某些时长信息异常时使用的保守码率。
    private static final long MAX_VIDEO_BITRATE = 1_200_000L; // 避免大片源被设置过高码率。
    /**
     * Public so callers can size their own waits to match the default.
     */
    public static final long COMPRESSION_TIMEOUT_MS = 30_000L; // 发布视频压缩最长等待 30 秒，超时后回退原视频。
    private static final int TARGET_FRAME_RATE = 24; // 统一抽帧到 24fps，优先压缩体积。
    private static final double TARGET_SIZE_RATIO = 0.65; // 目标输出约为原文件的 65%，避免一味压到过低变糊。

    /**
     * 私有构造方法，避免工具类被实例化。
     */
    private MomentVideoCompressor() {
    }

    /**
     * 压缩发布视频结果回调。
     */
    public interface Callback {

        /**
         * 压缩成功回调。
         *
         * @param outputPath 最终上传使用的视频路径。
         * @param compressed 是否真正产出了压缩后的新文件。
         */
        void onSuccess(String outputPath, boolean compressed);

        /**
         * 压缩失败回调。
         *
         * @param t 失败原因。
         */
        void onFailure(Throwable t);
    }

    /**
     * 以默认超时时间压缩发布视频。
     *
     * @param context    应用上下文。
     * @param sourcePath 原始视频路径。
     * @param callback   压缩结果回调。
     */
    public static void compressForUpload(
            Context context,
            String sourcePath,
            Callback callback
    ) {
        // Uses the 30-second default timeout.
        compressForUpload(context, sourcePath, COMPRESSION_TIMEOUT_MS, callback);
    }

    /**
     * 以指定超时时间压缩发布视频。
     *
     * @param context        应用上下文。
     * @param sourcePath     原始视频路径。
     * @param timeoutMs      最长等待时间，单位毫秒。
     * @param callback       压缩结果回调。
     */
    public static void compressForUpload(
            Context context,
            String sourcePath,
            long timeoutMs,
            Callback callback
    ) {
        // Early exits call the callback synchronously on the calling thread, before any handler is
        // created.
        if (isEmpty(sourcePath)) {
            callback.onFailure(new IllegalArgumentException("sourcePath is empty"));
            return;
        }

        // Checked before size, so even large files on matching builds are never transcoded.
        if (shouldBypassCompressionForCurrentDevice()) {
            Log.w(TAG, "skip video compression on unsupported GL environment");
            callback.onSuccess(sourcePath, false);
            return;
        }

        File sourceFile = new File(sourcePath);
        if (!shouldCompress(sourceFile)) {
            callback.onSuccess(sourcePath, false);
            return;
        }

        // Null only when the cache subdirectory cannot be created or an exception is thrown.
        File outputFile = createOutputFile(context);
        if (outputFile == null) {
            callback.onFailure(new IllegalStateException("failed to create output file"));
            return;
        }

        Handler mainHandler = new Handler(Looper.getMainLooper());
        // Whichever path first flips this from false to true owns the single callback; every later
        // path only cleans up.
        AtomicBoolean finished = new AtomicBoolean(false);

        // 超时时立即回退原视频，避免用户发布长时间卡住。
        Runnable timeoutTask = () -> {
            if (!finished.compareAndSet(false, true)) {
                return;
            }
            // The transcode is not stopped here; if it finishes later, its handler loses the race
            // and deletes the file again.
            deleteTempCompressedFile(outputFile.getAbsolutePath());
            Log.w(TAG, "compress video timeout, fallback to source");
            // A timeout is reported as success with the original file, so upload can continue.
            callback.onSuccess(sourcePath, false);
        };
        // The timer starts before the duration probe, so probing and setup count toward the
        // timeout.
        mainHandler.postDelayed(timeoutTask, timeoutMs);

        // A non-positive duration makes calculateTargetVideoBitrate fall back to 900 kbps.
        long durationMs = MediaFileUtil.getDuration(sourcePath);
        long targetVideoBitrate = calculateTargetVideoBitrate(sourceFile.length(), durationMs);
        // 使用 atMost，保证视频尽量贴近原始比例，不裁边也不补边。
        DefaultVideoStrategy videoStrategy = DefaultVideoStrategy.atMost(MAX_OUTPUT_SIZE)
                .bitRate(targetVideoBitrate)
                .frameRate(TARGET_FRAME_RATE)
                .build();
        TrackStrategy audioStrategy = buildAudioStrategy();

        // transcode() starts the work asynchronously; its return value is not kept, so nothing in
        // this class can cancel the job.
        Transcoder.into(outputFile.getAbsolutePath())
                .addDataSource(sourcePath)
                .setVideoTrackStrategy(videoStrategy)
                .setAudioTrackStrategy(audioStrategy)
                .setListenerHandler(mainHandler)
                .setListener(new TranscoderListener() {
                    @Override
                    public void onTranscodeProgress(double progress) {
                        // 当前调用链不需要单独消费进度。
                    }

                    @Override
                    public void onTranscodeCompleted(int successCode) {
                        // 已超时或已失败时，本次完成结果不再继续回调。
                        if (!finished.compareAndSet(false, true)) {
                            // The winner has already reported, so this output is unused and
                            // removed.
                            deleteTempCompressedFile(outputFile.getAbsolutePath());
                            return;
                        }
                        // Removing the pending timeout stops it from firing after the result is
                        // delivered.
                        mainHandler.removeCallbacks(timeoutTask);
                        // Can still resolve to the source when the output is empty or not smaller;
                        // in that case the output is deleted.
                        String result = resolveUploadPath(sourcePath, outputFile.getAbsolutePath());
                        // compressed is derived from the path, true only when a different file was
                        // chosen.
                        boolean compressed = !sourcePath.equals(result);
                        callback.onSuccess(result, compressed);
                    }

                    @Override
                    public void onTranscodeCanceled() {
                        // 取消场景按失败回调。
                        if (!finished.compareAndSet(false, true)) {
                            deleteTempCompressedFile(outputFile.getAbsolutePath());
                            return;
                        }
                        mainHandler.removeCallbacks(timeoutTask);
                        // Unlike a timeout, cancellation is reported as a failure rather than a
                        // fallback to the source.
                        callback.onFailure(new RuntimeException("video transcode canceled"));
                    }

                    @Override
                    public void onTranscodeFailed(Throwable exception) {
                        // 失败时清理临时文件并回调失败。
                        if (!finished.compareAndSet(false, true)) {
                            deleteTempCompressedFile(outputFile.getAbsolutePath());
                            return;
                        }
                        mainHandler.removeCallbacks(timeoutTask);
                        // Removes any partial output before reporting the failure.
                        deleteTempCompressedFile(outputFile.getAbsolutePath());
                        Log.w(TAG, "compress video failed, fallback to source", exception);
                        callback.onFailure(exception);
                    }
                })
                .transcode();
    }

    /**
     * 判断当前视频是否值得做压缩。
     */
    static boolean shouldCompress(File sourceFile) {
        // False for null, missing or directory paths, and for files of 15 MB or less.
        return sourceFile != null
                && sourceFile.exists()
                && sourceFile.isFile()
                && sourceFile.length() > SKIP_COMPRESS_SIZE_BYTES;
    }

    /**
     * 判断当前文件是否属于本压缩器生成的缓存文件。
     */
    static boolean isCompressedCacheFile(File candidateFile) {
        // Guards deletion: a file is removable only if its name has the prefix and its full path
        // contains the directory name. For example, a file named with the prefix under
        // cache/moment_video_compress matches, while a gallery source file never does.
        return candidateFile != null
                && candidateFile.getName().startsWith(COMPRESSED_PREFIX)
                && candidateFile.getAbsolutePath().contains(COMPRESS_DIR_NAME);
    }

    /**
     * 判断压缩结果是否值得作为上传文件使用。
     */
    static boolean shouldUseCompressedResult(File sourceFile, File compressedFile) {
        // The output must be non-empty and strictly smaller than the source; equal size keeps the
        // source.
        return sourceFile != null
                && compressedFile != null
                && sourceFile.exists()
                && sourceFile.isFile()
                && compressedFile.exists()
                && compressedFile.isFile()
                && compressedFile.length() > 0
                && compressedFile.length() < sourceFile.length();
    }

    /**
     * 解析实际上传文件，优先使用已存在且更小的压缩结果，否则保守回退原视频。
     */
    static String resolveUploadPath(String sourcePath, String outputPath) {
        // Cleans up the output whenever it is not chosen, so the caller only has to handle the
        // returned path.
        File sourceFile = new File(sourcePath);
        File outputFile = new File(outputPath);
        if (shouldUseCompressedResult(sourceFile, outputFile)) {
            return outputPath;
        }
        deleteTempCompressedFile(outputPath);
        return sourcePath;
    }

    /**
     * 根据视频大小和时长估算一个极速档目标码率。
     */
    static long calculateTargetVideoBitrate(long sourceSizeBytes, long durationMs) {
        // Example: a 30 MB file lasting 60 s gives about 4,194,304 bps; times 0.65 minus 96,000 is
        // 2,630,297, clamped to 1,200,000. The same file over 300 s gives 559,240, then 267,506,
        // raised to 450,000.
        if (sourceSizeBytes <= 0 || durationMs <= 0) {
            return FALLBACK_VIDEO_BITRATE;
        }

        double durationSeconds = durationMs / 1000.0;
        if (durationSeconds <= 0) {
            return FALLBACK_VIDEO_BITRATE;
        }

        long sourceBitrate = (long) (sourceSizeBytes * 8.0 / durationSeconds);
        // The 65% size goal is split between tracks by removing the estimated audio share from the
        // video budget.
        long targetBitrate = (long) (sourceBitrate * TARGET_SIZE_RATIO) - TARGET_AUDIO_BITRATE;
        // Very low source bitrates can make the result negative; those go straight to the minimum.
        if (targetBitrate <= 0) {
            return MIN_VIDEO_BITRATE;
        }
        return Math.max(MIN_VIDEO_BITRATE, Math.min(MAX_VIDEO_BITRATE, targetBitrate));
    }

    /**
     * 构建音轨策略，当前采用透传，保留原音频。
     */
    static TrackStrategy buildAudioStrategy() {
        // Audio is copied without re-encoding, so its bitrate and quality stay as in the source.
        return new PassThroughTrackStrategy();
    }

    /**
     * 当前环境是否跳过发布视频压缩。
     *
     * @return 当前为部分明确会导致 GlFilter / OpenGL 不可用的环境时返回 true。
     */
    static boolean shouldBypassCompressionForCurrentDevice() {
        // Reads the device's Build fields and defers to the testable overload.
        return shouldBypassCompressionForEnvironment(
                android.os.Build.FINGERPRINT,
                android.os.Build.MODEL,
                android.os.Build.MANUFACTURER,
                android.os.Build.BRAND,
                android.os.Build.DEVICE,
                android.os.Build.PRODUCT
        );
    }

    /**
     * 当前环境是否跳过发布视频压缩。
     * <p>
     * 说明：
     * 1. 仅对明确的“无 GL 视频编码能力环境”跳过压缩
     * 2. 不影响真机环境
     * 3. 这类环境当前无法为 GlFilter 创建 OpenGL 上下文，强行转码只会抛异常
     *
     * @param fingerprint  Build.FINGERPRINT。
     * @param model        Build.MODEL。
     * @param manufacturer Build.MANUFACTURER。
     * @param brand        Build.BRAND。
     * @param device       Build.DEVICE。
     * @param product      Build.PRODUCT。
     * @return 当前环境是否跳过发布视频压缩。
     */
    static boolean shouldBypassCompressionForEnvironment(String fingerprint,
                                                         String model,
                                                         String manufacturer,
                                                         String brand,
                                                         String device,
                                                         String product) {
        // Each check is a case-insensitive substring match, and any single hit bypasses
        // compression. For example, any product name containing "sdk" matches.
        return containsIgnoreCase(fingerprint, "generic")
                || containsIgnoreCase(fingerprint, "emulator")
                || containsIgnoreCase(fingerprint, "goldfish")
                || containsIgnoreCase(fingerprint, "ranchu")
                || containsIgnoreCase(model, "sdk_gphone")
                || containsIgnoreCase(model, "emulator")
                || containsIgnoreCase(model, "android sdk built for")
                || containsIgnoreCase(manufacturer, "genymotion")
                || containsIgnoreCase(brand, "generic")
                || containsIgnoreCase(device, "generic")
                || containsIgnoreCase(product, "sdk")
                || containsIgnoreCase(product, "emulator")
                || containsIgnoreCase(product, "simulator")
                || containsIgnoreCase(product, "vbox86p")
                || containsIgnoreCase(product, "emulator64");
    }

    /**
     * 创建压缩输出文件，并放到独立缓存目录中方便统一清理。
     */
    private static File createOutputFile(Context context) {
        // Any exception is logged and turned into null, which the caller reports as onFailure.
        try {
            File cacheDir = new File(context.getCacheDir(), COMPRESS_DIR_NAME);
            if (!cacheDir.exists() && !cacheDir.mkdirs()) {
                return null;
            }
            // No file is created here; the returned File only names a unique path inside the cache
            // subdirectory.
            return new File(cacheDir, COMPRESSED_PREFIX + UUID.randomUUID() + ".mp4");
        } catch (Throwable t) {
            Log.w(TAG, "create output file failed", t);
            return null;
        }
    }

    /**
     * 安全删除压缩过程中产生的临时文件。
     */
    static boolean deleteTempCompressedFile(String outputPath) {
        // Returns true when the file was deleted or already absent. It returns false for empty
        // paths, files outside the compressor's cache, and failed deletes.
        if (isEmpty(outputPath)) {
            return false;
        }
        try {
            File outputFile = new File(outputPath);
            if (!isCompressedCacheFile(outputFile)) {
                return false;
            }
            if (outputFile.exists() && !outputFile.delete()) {
                return false;
            }
            return true;
        } catch (Throwable t) {
            Log.w(TAG, "delete temp compressed video failed", t);
            return false;
        }
    }

    /**
     * 删除发布流程中产生的压缩后视频缓存。
     */
    public static boolean cleanupCompressedVideo(String outputPath) {
        // Callers should pass the path from onSuccess after upload; source paths fail the
        // cache-file check and are left alone.
        return deleteTempCompressedFile(outputPath);
    }

    /**
     * 判断字符串是否为空。
     */
    private static boolean isEmpty(String value) {
        return value == null || value.length() == 0;
    }

    /**
     * 判断 source 是否包含 keyword，忽略大小写。
     *
     * @param source  原始字段值。
     * @param keyword 待匹配关键字。
     * @return 是否命中。
     */
    private static boolean containsIgnoreCase(String source, String keyword) {
        if (source == null || keyword == null) {
            return false;
        }
        // Lowercasing both sides gives the case-insensitive match; a null field never matches.
        return source.toLowerCase().contains(keyword.toLowerCase());
    }
}
