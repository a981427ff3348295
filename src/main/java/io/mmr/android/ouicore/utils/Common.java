/*
 * Groups stateless helpers used across the app for JSON conversion, conversation keys, hashing,
 * unit conversion, package lookup and logging. UIHandler is the only shared state. The
 * conversation key also depends on who is signed in, through CurrentUser.
 */
package io.mmr.android.ouicore.utils;

import android.content.pm.PackageInfo;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson2.JSONArray;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

import io.mmr.android.ouicore.base.BaseApp;
import io.mmr.android.ouicore.im.model.ConversationInfo;
import io.mmr.android.ouicore.utils.conversation_list.MsgListItem;

public class Common {
    /**
     * The maximum number of characters per log call; a 7000-character message is logged as 3000,
     * 3000 and 1000.
     */
    private static final int LOG_CHUNK = 3000;
    /** Posts to the main thread. */
    public static final Handler UIHandler = new Handler(Looper.getMainLooper());

    /**
     * Reads each element of a fastjson2 array as a cls; a null array gives an empty list.
     */
    public static <T> List<T> jsonArrayToList(JSONArray array, Class<T> cls) {
        if (array == null) {
            return new ArrayList<>();
        }
        return array.toJavaList(cls);
    }

    /**
     * Key of a conversation in the local conversation table (message_id): "g_<me>_<group>" for a
     * group, "p_<me>_<user>" for a single chat, where me is the signed-in user's id.
     */
    public static String getConversationMessageId(ConversationInfo info) {
        // Both overloads share one rule, so a conversation and its list item produce the same key.
        return conversationMessageId(info.getGroupID(), info.getUserID());
    }

    public static String getConversationMessageId(MsgListItem item) {
        return conversationMessageId(item.getGroupId(), item.getUserId());
    }

    private static String conversationMessageId(String groupId, String userId) {
        // A non-empty group id takes precedence; for example, me 7 and group 42 give g_7_42.
        // Otherwise the user id is used.
        if (!TextUtils.isEmpty(groupId)) {
            return "g_" + CurrentUser.id() + "_" + groupId;
        }
        return "p_" + CurrentUser.id() + "_" + userId;
    }

    /**
     * Lower-case hex MD5 of the UTF-8 bytes; null stays null.
     */
    public static String md5(String text) {
        if (text == null) {
            return null;
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff avoids sign extension, so byte -1 prints as ff. Every byte
                // gives two digits, 32 in all.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // MD5 is an algorithm every Java platform must provide, so this only wraps the checked
            // exception.
            throw new IllegalStateException(e);
        }
    }

    public static int dp2px(float dp) {
        // Adding 0.5 before the int cast rounds to the nearest pixel; for example, 10dp at density
        // 2.75 gives 28px. It uses the system display metrics, not those of a Context.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    /**
     * This app's package info, or null when the package manager cannot give it.
     */
    public static PackageInfo getAppPackageInfo() {
        try {
            BaseApp app = BaseApp.inst();
            return app.getPackageManager().getPackageInfo(app.getPackageName(), 0);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * True when text is made of Latin letters only.
     */
    public static boolean isAlpha(String text) {
        // An empty string returns false because the pattern needs at least one letter.
        return text != null && text.matches("[A-Za-z]+");
    }

    /**
     * Logs msg in pieces, since logcat cuts long lines.
     */
    public static void logLongMessage(String tag, String msg) {
        if (msg == null) {
            Log.d(tag, "null");
            return;
        }
        // An empty message logs nothing, because the loop body never runs.
        for (int i = 0; i < msg.length(); i += LOG_CHUNK) {
            Log.d(tag, msg.substring(i, Math.min(msg.length(), i + LOG_CHUNK)));
        }
    }
}
