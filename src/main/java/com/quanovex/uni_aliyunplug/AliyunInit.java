/*
 * Picks the plug-in's cache directory path from the app context.
 */
package com.quanovex.uni_aliyunplug;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * Where the plug-in keeps its files: the disk cache (the app's external cache while external
 * storage is there, else its internal cache).
 */
public class AliyunInit {

    public static String getDiskCachePath(Context context) {
        // getExternalCacheDir may return null even while storage reports mounted, so the fallback
        // below covers that case too.
        File dir = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                ? context.getExternalCacheDir() : null;
        return (dir != null ? dir : context.getCacheDir()).getPath();
    }
}
