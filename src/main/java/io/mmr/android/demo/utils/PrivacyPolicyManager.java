/*
 * Saves and reads one boolean, in the private SharedPreferences file privacy_prefs, that records
 * whether the user agreed to the privacy policy. Reads return false until a value has been saved.
 * Writes use apply, so the in-memory value changes at once while the disk write happens in the
 * background.
 */
package io.mmr.android.demo.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 隐私政策管理器
 * 用于管理用户是否已同意隐私政策
 */
public class PrivacyPolicyManager {
    private static final String PREFS_NAME = "privacy_prefs";
    private static final String KEY_PRIVACY_AGREED = "privacy_agreed";

    /**
     * 检查用户是否已同意隐私政策
     */
    public static boolean hasUserAgreedToPrivacyPolicy(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return prefs.getBoolean(KEY_PRIVACY_AGREED, false);
    }

    /**
     * 设置用户是否同意隐私政策
     */
    public static void setUserAgreedToPrivacyPolicy(Context context, boolean agreed) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        prefs.edit().putBoolean(KEY_PRIVACY_AGREED, agreed).apply();
    }
}
