/*
 * Wraps the app's private settings file with typed reads and one write method that picks the put
 * call from the value's runtime type; it also reads the privacy consent flag from a separate file.
 */
package io.mmr.android.ouicore.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings file. Reads give "" / 0 / the default when a key is missing.
 */
public class SharedPreferencesUtil {
    private static final String NAME = "mmr_settings";
    // Written by the demo module's PrivacyPolicyManager.
    private static final String PRIVACY_PREFS = "privacy_prefs";
    private static final String KEY_PRIVACY_AGREED = "privacy_agreed";

    private final SharedPreferences preferences;

    private SharedPreferencesUtil(Context context) {
        // Using the application context means the wrapper holds no reference to the caller's
        // activity.
        preferences = context.getApplicationContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static SharedPreferencesUtil get(Context context) {
        // Each call builds a new wrapper, and all of them read and write the same named file.
        return new SharedPreferencesUtil(context);
    }

    /**
     * Stores an Integer, Long, Boolean, Float or String; any other value is stored as its text.
     */
    public void setCache(String key, Object value) {
        SharedPreferences.Editor editor = preferences.edit();
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value == null) {
            editor.remove(key);
        } else {
            editor.putString(key, String.valueOf(value));
        }
        // apply updates the in-memory values at once and writes them to disk in the background.
        editor.apply();
    }

    public String getString(String key) {
        return preferences.getString(key, "");
    }

    public long getLong(String key) {
        return preferences.getLong(key, 0L);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    public static void remove(Context context, String key) {
        get(context).preferences.edit().remove(key).apply();
    }

    public static boolean isPrivacyAgreed(Context context) {
        // This reads a different file from NAME, through the given context directly.
        return context.getSharedPreferences(PRIVACY_PREFS, Context.MODE_PRIVATE)
                .getBoolean(KEY_PRIVACY_AGREED, false);
    }
}
