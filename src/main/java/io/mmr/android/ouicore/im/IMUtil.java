/*
 * Static helpers called by the conversation list and the new-message path. getMsgParse builds a
 * preview by switching on Message.contentType and hands the app's own kinds to customPreview;
 * getPrefixTag then puts a coloured mention tag in front through buildClickAndColorSpannable.
 * simpleComparator orders conversations by pinned state, then by the later of the message time and
 * the draft time held in ConversationInfo. Notice, sound and vibration all use the application
 * context from BaseApp.inst(). logout empties the certificate, the shared draft map and the local
 * repositories, then replaces the task with the login screen.
 */
package io.mmr.android.ouicore.im;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONObject;

import io.mmr.android.ouicore.R;
import io.mmr.android.ouicore.base.BaseApp;
import io.mmr.android.ouicore.entity.LoginMmrCertificate;
import io.mmr.android.ouicore.entity.MsgConversation;
import io.mmr.android.ouicore.entity.MsgExpand;
import io.mmr.android.ouicore.im.model.ConversationInfo;
import io.mmr.android.ouicore.im.model.GroupAtType;
import io.mmr.android.ouicore.im.model.Message;
import io.mmr.android.ouicore.utils.CurrentUser;
import io.mmr.android.ouicore.utils.PromptSoundPlayer;
import io.mmr.android.ouicore.utils.contact_list.ContactListRepository;
import io.mmr.android.ouicore.utils.conversation_list.ConversationListRepository;
import io.mmr.android.ouicore.utils.group_list.GroupListRepository;
import io.mmr.android.ouicore.utils.msg_history_list.MsgHistoryListRepository;

import java.util.Comparator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * IM helpers for the conversation list and the new-message prompt: previews, ordering, drafts,
 * notification, sound and vibration, and logout.
 */
public final class IMUtil {
    /**
     * Every new-message notice uses this channel id; from Android O the notice is posted to that
     * channel.
     */
    private static final String NOTICE_CHANNEL_ID = "new_message";
    /** Unsent chat input per conversation id, for the list's "[草稿]" line. */
    private static final Map<String, CharSequence> drafts = new ConcurrentHashMap<>();

    private IMUtil() {
    }

    public interface OnSuccessListener<T> {
        void onSuccess(T data);
    }

    /** Posts the new-message notification; tapping it opens the app. */
    public static void sendNotice(int id) {
        Context context = BaseApp.inst();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Without the notification service there is nothing to post to, so the call does nothing.
        if (manager == null) {
            return;
        }
        // Channels exist only from Android O. Creating one again with the same id is allowed, so
        // doing it on every call makes sure the channel exists before notify.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(NOTICE_CHANNEL_ID, "新消息",
                    NotificationManager.IMPORTANCE_HIGH));
        }
        // This is null when the package has no launcher activity; the notice is then posted with
        // no tap action.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // Android 12 and later require FLAG_IMMUTABLE. Because the request code is always 0, every
        // notice shares one PendingIntent and updates it.
        PendingIntent open = launch == null ? null
                : PendingIntent.getActivity(context, 0, launch, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        // Posting again with the same id replaces the earlier notice instead of adding another;
        // auto-cancel removes the notice once it is tapped.
        manager.notify(id, new NotificationCompat.Builder(context, NOTICE_CHANNEL_ID)
                .setSmallIcon(android.R.drawable.stat_notify_chat)
                .setContentTitle("新消息")
                .setContentText("您收到了一条新消息")
                .setContentIntent(open)
                .setAutoCancel(true)
                .build());
    }

    public static void playPrompt() {
        PromptSoundPlayer.getInstance(BaseApp.inst(), R.raw.message_ring).play();
    }

    public static void vibrate(long milliseconds) {
        Vibrator vibrator = (Vibrator) BaseApp.inst().getSystemService(Context.VIBRATOR_SERVICE);
        // A missing vibrator service, or a device without a vibrator, is skipped without error.
        if (vibrator == null || !vibrator.hasVibrator()) {
            return;
        }
        // From Android O a one-shot effect at default strength is used; older versions take the
        // plain millisecond overload.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator.vibrate(VibrationEffect.createOneShot(milliseconds, VibrationEffect.DEFAULT_AMPLITUDE));
        } else {
            vibrator.vibrate(milliseconds);
        }
    }

    /**
     * Forgets the logged-in user and the local data kept for them, then opens the login screen as
     * a new task.
     */
    public static void logout(Activity activity, Class<?> loginActivity) {
        // The stored login is cleared first, then the drafts and the four repositories, so no data
        // of the previous user is left for the next login.
        LoginMmrCertificate.clear();
        drafts.clear();
        ContactListRepository.getInstance(activity).clearAllData();
        ConversationListRepository.getInstance(activity).clearAllData();
        GroupListRepository.getInstance(activity).clearAllData();
        MsgHistoryListRepository.getInstance(activity).clearAllData();
        Intent intent = new Intent(activity, loginActivity);
        // NEW_TASK together with CLEAR_TASK removes every activity in the current task, so Back on
        // the login screen cannot return into the logged-out session.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        activity.finish();
    }

    /** Pinned conversations first, then the latest message or draft first. */
    public static Comparator<MsgConversation> simpleComparator() {
        // Example: if A is pinned and B is not, the result is -1 and A sorts first whatever the
        // times. If neither is pinned and A's latest time is 1000 and B's is 2000,
        // Long.compare(2000, 1000) is positive, so B comes first (newest first).
        return (a, b) -> {
            boolean pinnedA = isPinned(a);
            boolean pinnedB = isPinned(b);
            if (pinnedA != pinnedB) {
                return pinnedA ? -1 : 1;
            }
            return Long.compare(latestTime(b), latestTime(a));
        };
    }

    private static boolean isPinned(MsgConversation conversation) {
        // ConversationInfo takes precedence when it is present. mmrConversation is checked only
        // without it, and a conversation with neither counts as not pinned.
        if (conversation.conversationInfo != null) {
            return conversation.conversationInfo.isPinned();
        }
        return conversation.mmrConversation != null && conversation.mmrConversation.pinned;
    }

    private static long latestTime(MsgConversation conversation) {
        ConversationInfo info = conversation.conversationInfo;
        if (info != null) {
            // The later of the last message and the draft decides the order. For example, message
            // time 5000 and draft time 7000 give 7000, so a newer draft moves the conversation up.
            return Math.max(info.getLatestMsgSendTime(), info.getDraftTextTime());
        }
        // With neither source the time is 0, which puts the conversation after every timed one in
        // the same pinned group.
        return conversation.mmrConversation == null ? 0 : conversation.mmrConversation.lastMessageTimestamp;
    }

    /** The draft of a conversation as {text}; the text is "" when there is none. */
    public static Object[] getDraft(String conversationID) {
        // The result is always a one-element array; it holds "" for a null id or for a
        // conversation with no entry.
        CharSequence draft = conversationID == null ? null : drafts.get(conversationID);
        return new Object[]{draft == null ? "" : draft};
    }

    /** Keeps (or, for empty text, drops) the unsent input of a conversation. */
    public static void setDraft(String conversationID, CharSequence text) {
        if (conversationID == null) {
            return;
        }
        // Null or empty text removes the entry, so the map never holds blank drafts and getDraft
        // then returns "".
        if (TextUtils.isEmpty(text)) {
            drafts.remove(conversationID);
        } else {
            // Only the characters are stored: toString drops any spans on the input.
            drafts.put(conversationID, text.toString());
        }
    }

    /** Colours the first occurrence of tag, and makes it clickable when a span is given. */
    public static SpannableStringBuilder buildClickAndColorSpannable(SpannableStringBuilder text, String tag,
            int colorRes, ClickableSpan clickableSpan) {
        // Only the first match is styled. An empty or null tag, or a tag that is not found,
        // returns the builder untouched.
        int start = TextUtils.isEmpty(tag) ? -1 : text.toString().indexOf(tag);
        if (start < 0) {
            return text;
        }
        // For example, text "[有人@我]hi" with that tag gives start 0 and end 6, the tag's length.
        int end = start + tag.length();
        if (clickableSpan != null) {
            // Spans are set on the builder that was passed in, which is also the return value.
            // EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge outside the span.
            text.setSpan(clickableSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        text.setSpan(new ForegroundColorSpan(ContextCompat.getColor(BaseApp.inst(), colorRes)), start, end,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return text;
    }

    /** Makes sure the message carries a MsgExpand in ext and returns it. */
    public static MsgExpand buildExpandInfo(Message message) {
        // Any other ext value, null included, is replaced by a new MsgExpand. Once it is set,
        // later calls return the same instance, so changes made through it stay on the message.
        if (!(message.getExt() instanceof MsgExpand)) {
            message.setExt(new MsgExpand());
        }
        return (MsgExpand) message.getExt();
    }

    /** The one-line preview of a message; in a group, others' messages start with the sender's name. */
    public static CharSequence getMsgParse(Message message, boolean isGroup) {
        String preview = preview(message);
        // Messages that CurrentUser.isSelf recognises as the user's own, and senders without a
        // nickname, get the bare preview. Otherwise, for example, nickname "Tom" and text "hi"
        // give "Tom: hi".
        if (isGroup && !TextUtils.isEmpty(message.getSenderNickname()) && !CurrentUser.isSelf(message.getSendID())) {
            return message.getSenderNickname() + ": " + preview;
        }
        return preview;
    }

    private static String preview(Message message) {
        // Each case reads the element that matches contentType. A missing element or null text
        // gives "" instead of an exception.
        switch (message.getContentType()) {
            case 101:
                return message.getTextElem() == null ? "" : nullToEmpty(message.getTextElem().getContent());
            case 106:
                return message.getAtTextElem() == null ? "" : nullToEmpty(message.getAtTextElem().getText());
            case 114:
                // Without a quoteElem the @ text element is tried next, and then "".
                if (message.getQuoteElem() != null) {
                    return nullToEmpty(message.getQuoteElem().getText());
                }
                return message.getAtTextElem() == null ? "" : nullToEmpty(message.getAtTextElem().getText());
            case 102:
                return "[图片]";
            case 103:
                return "[语音]";
            case 104:
                return "[视频]";
            case 105:
                return "[文件]";
            case 108:
                return message.getCardElem() == null || TextUtils.isEmpty(message.getCardElem().getNickname())
                        ? "[名片]" : "[名片] " + message.getCardElem().getNickname();
            case 109:
                return "[位置]";
            default:
                // Any type outside these cases, including 110 and the app's own kinds, is
                // previewed from customElem.
                return customPreview(message);
        }
    }

    private static String customPreview(Message message) {
        // Without a customElem, the text element is used if there is one; otherwise the generic
        // "[消息]" label.
        if (message.getCustomElem() == null) {
            return message.getTextElem() == null ? "[消息]" : nullToEmpty(message.getTextElem().getContent());
        }
        // The payload supplies the numeric type that picks the label, and the data string that
        // value() reads fields from.
        CustomMessagePayload payload = CustomMessagePayload.parse(message.getCustomElem().getData());
        String data = payload.dataString();
        switch (payload.type()) {
            case 7:
                return "[名片]";
            case 900:
                // value() gives "" for a missing field or bad JSON, so a missing breed gives
                // "供应:[]" rather than an error.
                return "供应:[" + value(data, "breed") + "]";
            case 901:
                return "店铺:[" + value(data, "name") + "的店铺]";
            case 902:
                return "[红包] " + value(data, "redMsg");
            case 10101:
            case 10103:
            case 10105:
                return "分享:[" + value(data, "title") + "]";
            default:
                // Any other type shows its content field, or "[消息]" when that field is empty or
                // absent.
                String text = value(data, "content");
                return text.isEmpty() ? "[消息]" : text;
        }
    }

    /**
     * Puts "[有人@我]" or "[@所有人]" before the preview of a group conversation that mentions the
     * user.
     */
    public static CharSequence getPrefixTag(CharSequence lastMsg, ConversationInfo conversationInfo) {
        String tag;
        // AT_ALL_AT_ME uses the same tag as AT_ME. Any other value returns lastMsg unchanged,
        // without making it spannable.
        switch (conversationInfo.getGroupAtType()) {
            case GroupAtType.AT_ME:
            case GroupAtType.AT_ALL_AT_ME:
                tag = "[有人@我]";
                break;
            case GroupAtType.AT_ALL:
                tag = "[@所有人]";
                break;
            default:
                return lastMsg;
        }
        // The tag is placed first, so buildClickAndColorSpannable finds it at index 0 and colours
        // only the tag red, with no click handler.
        return buildClickAndColorSpannable(new SpannableStringBuilder(tag).append(lastMsg), tag,
                android.R.color.holo_red_light, null);
    }

    private static String value(String json, String key) {
        // A parse failure, a null object and a missing key all return "", so previews never throw
        // on bad custom data.
        try {
            JSONObject object = JSON.parseObject(json);
            String value = object == null ? null : object.getString(key);
            return value == null ? "" : value;
        } catch (Exception ignored) {
            return "";
        }
    }

    private static String nullToEmpty(String value) {
        return value == null ? "" : value;
    }
}
