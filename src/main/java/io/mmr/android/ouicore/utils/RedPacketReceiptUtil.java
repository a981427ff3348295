/*
 * Stores and reads one boolean per user and red packet in the shared settings file.
 */
package io.mmr.android.ouicore.utils;

import android.content.Context;

/**
 * Remembers on this device which red packets each user has already received, in the app's
 * settings file.
 */
public class RedPacketReceiptUtil {

    private static String key(String userId, String redId) {
        // For example, user u1 and red packet r9 are kept under the key "u1_r9", and a pair never
        // recorded reads as false.
        return userId + "_" + redId;
    }

    public static boolean hasReceived(Context context, String userId, String redId) {
        return SharedPreferencesUtil.get(context).getBoolean(key(userId, redId), false);
    }

    public static void recordReceipt(Context context, String userId, String redId) {
        SharedPreferencesUtil.get(context).setCache(key(userId, redId), true);
    }
}
