package io.mmr.android.ouicore.utils;

import android.content.Context;

/**
 * Remembers on this device which red packets each user has already received.
 */
public class RedPacketReceiptUtil {
    private static final String PREFS = "red_packet_receipts";

    private static String key(String userId, String redId) {
        return userId + "_" + redId;
    }

    public static boolean hasReceived(Context context, String userId, String redId) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(key(userId, redId), false);
    }

    public static void recordReceipt(Context context, String userId, String redId) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean(key(userId, redId), true).apply();
    }
}
