/*
 * Wraps android.util.Log behind one process-wide switch. Every method logs only while isDebug is
 * true. The one-argument forms use a fixed shared tag, and the two-argument forms take the
 * caller's tag.
 */
package io.mmr.android.ouicore.utils;

import android.util.Log;

public class L {
    private static final String TAG = "openIM";
    /**
     * The flag is public and mutable, with logging on by default. Any code can change it directly
     * or through setDebug, and the change applies to every later call.
     */
    public static boolean isDebug = true;
    public static void setDebug(boolean debug) {
        isDebug = debug;
    }
    /**
     * The single-argument overloads all log under the shared TAG.
     */
    public static void i(String message) {
        if (isDebug) {
            Log.i(TAG, message);
        }
    }

    public static void d(String message) {
        if (isDebug) {
            Log.d(TAG, message);
        }
    }

    public static void e(String message) {
        if (isDebug) {
            Log.e(TAG, message);
        }
    }

    public static void v(String message) {
        if (isDebug) {
            Log.v(TAG, message);
        }
    }

    public static void w(String message) {
        if (isDebug) {
            Log.w(TAG, message);
        }
    }

    /**
     * Tagged overloads pass the caller's tag straight to Log at the matching priority.
     */
    public static void i(String tag, String message) {
        if (isDebug) {
            Log.i(tag, message);
        }
    }

    public static void d(String tag, String message) {
        if (isDebug) {
            Log.d(tag, message);
        }
    }

    public static void e(String tag, String message) {
        if (isDebug) {
            Log.e(tag, message);
        }
    }

    public static void v(String tag, String message) {
        if (isDebug) {
            Log.v(tag, message);
        }
    }

    public static void w(String tag, String message) {
        if (isDebug) {
            Log.w(tag, message);
        }
    }
}
