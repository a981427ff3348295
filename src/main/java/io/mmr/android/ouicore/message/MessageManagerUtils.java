/*
 * Static helpers for outgoing messages: wall-clock milliseconds for timestamps and hashed strings
 * for message ids.
 */
package io.mmr.android.ouicore.message;

import io.mmr.android.ouicore.utils.Common;

/**
 * Time and id helpers for the messages MessageManager builds.
 */
public class MessageManagerUtils {

    public static long getCurrentTimestampByMill() {
        return System.currentTimeMillis();
    }

    /** A client message id: the MD5 of the sender, the time and a random number. */
    public static String getMsgID(String sendID) {
        // nanoTime and the random part give two calls for the same sender different inputs.
        return Common.md5(sendID + "-" + System.nanoTime() + "-" + Math.random());
    }
}
