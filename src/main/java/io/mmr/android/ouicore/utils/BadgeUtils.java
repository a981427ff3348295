package io.mmr.android.ouicore.utils;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import io.mmr.android.ouicore.R;

import java.util.Locale;

import me.leolin.shortcutbadger.ShortcutBadger;

/**
 * Utility class for managing app icon badge numbers.
 * Supports multiple Android device manufacturers and provides graceful degradation.
 */
public class BadgeUtils {

    private static final String TAG = "BadgeUtils";

    // Flags to track if manufacturer-specific implementations are supported
    private static boolean shortcutBadgerSupported = true;
    /**
     * Each flag only ever goes from true to false and nothing resets it, so one failure turns that
     * path off for the rest of the process.
     */
    private static boolean huaweiBadgeSupported = true;
    private static boolean oppoBadgeSupported = true;
    private static boolean samsungBadgeSupported = true;

    // Cached last set badge count to avoid redundant updates
    private static Integer lastBadgeCount = null;

    /**
     * Set the badge number for the app icon.
     *
     * @param context The application context.
     * @param count   The number to display on the app icon.
     */
    public static synchronized void setBadge(Context context, int count) {
        if (context == null) {
            return;
        }

        // No need to update if the badge count hasn't changed
        if (lastBadgeCount != null && lastBadgeCount == count) {
            return;
        }

        // The count is cached before any path runs, so a repeat of the same count returns early
        // however the earlier attempt went. The null check above keeps the Integer comparison from
        // unboxing null.
        lastBadgeCount = count;

        // First try with ShortcutBadger
        if (shortcutBadgerSupported) {
            // A false result turns ShortcutBadger off for good, but the vendor paths below still
            // run.
            if (!ShortcutBadger.applyCount(context, count)) {
                shortcutBadgerSupported = false; // Mark as unsupported for future calls
                Log.d(TAG, "ShortcutBadger unsupported, skip further badge updates by ShortcutBadger");
            } else {
                Log.d(TAG, "Successfully set badge count to " + count);
            }
        }

        // Manufacturer-specific fallbacks
        String manufacturer = android.os.Build.MANUFACTURER;

        // The vendor paths run whatever ShortcutBadger returned, so a device can get the same
        // count twice. Honor devices share the Huawei path.
        if (huaweiBadgeSupported && (isManufacturer(manufacturer, "huawei") || isManufacturer(manufacturer, "honor"))) {
            setBadgeForHuawei(context, count);
        }

        if (oppoBadgeSupported && isManufacturer(manufacturer, "oppo")) {
            setBadgeForOppo(context, count);
        }

        if (samsungBadgeSupported && isManufacturer(manufacturer, "samsung")) {
            setBadgeForSamsung(context, count);
        }
    }

    /**
     * Check if the current device manufacturer matches the specified one.
     *
     * @param manufacturer        The device manufacturer.
     * @param targetManufacturer  The target manufacturer to check against.
     * @return True if the current device manufacturer matches; false otherwise.
     */
    static boolean isManufacturer(String manufacturer, String targetManufacturer) {
        // This is a case-insensitive substring match, so "HUAWEI" matches "huawei". Locale.US
        // keeps lower-casing stable under locales such as Turkish.
        return manufacturer != null && targetManufacturer != null &&
                manufacturer.toLowerCase(Locale.US).contains(targetManufacturer.toLowerCase(Locale.US));
    }

    /**
     * Clear the app icon badge.
     *
     * @param context The application context.
     */
    public static void clearBadge(Context context) {
        // This resets lastBadgeCount, so a later setBadge applies any count again. The vendor
        // paths are also not cleared here.
        synchronized (BadgeUtils.class) {
            lastBadgeCount = null;
        }
        ShortcutBadger.removeCount(context); // Generic ShortcutBadger clearing
    }

    /**
     * Set a badge using a notification.
     *
     * @param context The application context.
     * @param count   The number to display on the app icon.
     */
    private static void setNotificationBadge(Context context, int count) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // Create notification channel for Android Oreo+
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel("badge_channel", "Badge Notifications", NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(channel);
        }

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "badge_channel")
                .setContentTitle("New Notification")
                .setContentText("You have new messages.")
                .setSmallIcon(R.drawable.ic_notification) // Use a drawable for the small icon
                .setNumber(count);

        notificationManager.notify(0, builder.build());
    }

    /**
     * Huawei-specific implementation for badge number.
     */
    private static void setBadgeForHuawei(Context context, int count) {
        try {
            Bundle extra = new Bundle();
            extra.putString("package", context.getPackageName());
            extra.putString("class", "com.yourapp.MainActivity"); // Adjust to your main activity
            extra.putInt("badgenumber", count);

            // Any exception from the launcher provider turns the Huawei path off for the rest of
            // the process.
            context.getContentResolver().call(Uri.parse("content://com.huawei.android.launcher.settings/badge/"),
                    "change_badge",
                    null,
                    extra);
        } catch (Exception e) {
            huaweiBadgeSupported = false; // Mark as unsupported for future calls
            Log.d(TAG, "Huawei badge unsupported, skip further Huawei badge updates: " + e.getMessage());
        }
    }

    /**
     * OPPO-specific implementation for badge number.
     */
    private static void setBadgeForOppo(Context context, int count) {
        try {
            Intent intent = new Intent("com.oppo.unsettledevent");
            intent.putExtra("packageName", context.getPackageName());
            intent.putExtra("number", count);
            // Any exception while sending turns the OPPO path off for the rest of the process.
            context.sendBroadcast(intent);
        } catch (Exception e) {
            oppoBadgeSupported = false; // Mark as unsupported for future calls
            Log.d(TAG, "OPPO badge unsupported, skip further OPPO badge updates: " + e.getMessage());
        }
    }

    /**
     * Samsung-specific implementation for badge number.
     */
    private static void setBadgeForSamsung(Context context, int count) {
        try {
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

            NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                    .setContentTitle("New Notification")
                    .setContentText("You have new messages.")
                    .setSmallIcon(R.drawable.ic_notification)
                    .setNumber(count);

            // The fixed id 1 makes each call replace the previous badge notification rather than
            // add another.
            notificationManager.notify(1, builder.build());
        } catch (Exception e) {
            samsungBadgeSupported = false; // Mark as unsupported for future calls
            Log.d(TAG, "Samsung badge unsupported, skip further Samsung badge updates: " + e.getMessage());
        }
    }
}
