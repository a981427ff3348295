// Part of the stand-in for the Aliyun short-video UI (the SDK is not served): what its stand-in
// screens share. They work on real video files with the platform's media API: a picked or
// recorded clip is copied into the app's cache, a cover is a frame of the video saved as a JPEG,
// and size and duration are read from the file. The record and edit results go out as the
// broadcast com.quanovex.uni_aliyunplug.AliyunPlug listens for.
package com.aliyun.svideo.base;

import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public final class StandInMedia {
    private static final AtomicInteger counter = new AtomicInteger();

    private StandInMedia() {
    }

    /** A new file in the stand-in's cache folder. */
    public static File newFile(Context context, String extension) {
        File dir = new File(context.getCacheDir(), "svideo");
        dir.mkdirs();
        return new File(dir, System.currentTimeMillis() + "_" + counter.incrementAndGet() + extension);
    }

    /** Copies the clip at uri (content: or file:) into a new cache file. */
    public static File copy(Context context, Uri uri) throws IOException {
        File out = newFile(context, ".mp4");
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream os = new FileOutputStream(out)) {
            if (in == null) {
                throw new IOException("cannot read " + uri);
            }
            byte[] buffer = new byte[64 * 1024];
            for (int n; (n = in.read(buffer)) > 0; ) {
                os.write(buffer, 0, n);
            }
        }
        return out;
    }

    /** A picker for videos, as the media screens open it. */
    public static Intent pickVideo(boolean multiple) {
        return new Intent(Intent.ACTION_GET_CONTENT).setType("video/*").addCategory(Intent.CATEGORY_OPENABLE)
                .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, multiple);
    }

    /** The clips a picker returned. */
    public static List<Uri> picked(Intent data) {
        List<Uri> uris = new ArrayList<>();
        ClipData clips = data == null ? null : data.getClipData();
        if (clips != null) {
            for (int i = 0; i < clips.getItemCount(); i++) {
                uris.add(clips.getItemAt(i).getUri());
            }
        } else if (data != null && data.getData() != null) {
            uris.add(data.getData());
        }
        return uris;
    }

    /** A frame of the video, saved as a JPEG; returns its path. */
    public static String cover(Context context, String videoPath) throws IOException {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        Bitmap frame;
        try {
            retriever.setDataSource(videoPath);
            frame = retriever.getFrameAtTime();
        } catch (RuntimeException e) {
            throw new IOException("not a video: " + videoPath, e);
        } finally {
            retriever.release();
        }
        if (frame == null) {
            throw new IOException("no frame in " + videoPath);
        }
        File out = newFile(context, ".jpg");
        try (OutputStream os = new FileOutputStream(out)) {
            frame.compress(Bitmap.CompressFormat.JPEG, 90, os);
        }
        return out.getPath();
    }

    /** Width, height and duration (ms) of the video, as the platform reads them. */
    public static long[] info(String videoPath) throws IOException {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(videoPath);
            return new long[]{number(retriever, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH),
                    number(retriever, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT),
                    number(retriever, MediaMetadataRetriever.METADATA_KEY_DURATION)};
        } catch (RuntimeException e) {
            throw new IOException("not a video: " + videoPath, e);
        } finally {
            retriever.release();
        }
    }

    private static long number(MediaMetadataRetriever retriever, int key) {
        String value = retriever.extractMetadata(key);
        return value == null ? 0 : Long.parseLong(value);
    }

    /** Sends a finished video (recorded or composed) to the plug-in that opened the screen. */
    public static void sendResult(Context context, String videoPath) throws IOException {
        long[] info = info(videoPath);
        context.sendBroadcast(new Intent("openRecord_" + context.getPackageName())
                .setPackage(context.getPackageName())
                .putExtra("videoPath", videoPath)
                .putExtra("thumbnailPath", cover(context, videoPath))
                .putExtra("videoWidth", (int) info[0])
                .putExtra("videoHeight", (int) info[1]));
    }
}
