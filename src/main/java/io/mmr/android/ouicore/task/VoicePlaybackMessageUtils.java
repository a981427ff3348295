/*
 * Helpers for voice playback: building a per-conversation session key, choosing a message's
 * display time, and comparing calendar days.
 */
package io.mmr.android.ouicore.task;

import io.mmr.android.ouicore.im.model.Message;

import java.util.Calendar;

public final class VoicePlaybackMessageUtils {

    private VoicePlaybackMessageUtils() {
    }

    /**
     * The peer is recvId when the current user sent the message, otherwise sendId, and a non-empty
     * groupId overrides both. The sequence is appended without a separator: "u1", "u1", "u2", no
     * group, seq 7 gives "u1_u27". currentUserId must be non-null.
     */
    public static String buildSessionId(String currentUserId, String sendId, String recvId, String groupId, long seq) {
        String sessionBase = currentUserId.equals(sendId) ? recvId : sendId;
        if (groupId != null && !groupId.isEmpty()) {
            sessionBase = groupId;
        }
        return currentUserId + "_" + sessionBase + seq;
    }

    /**
     * Prefers a positive creation time and falls back to the send time; a null message gives 0.
     */
    public static long displayTimestamp(Message message) {
        if (message == null) {
            return 0;
        }
        if (message.getCreateTime() > 0) {
            return message.getCreateTime();
        }
        return message.getSendTime();
    }

    /**
     * A non-positive time on either side gives false. Days are compared in the device's default
     * time zone.
     */
    public static boolean isSameLocalDay(long first, long second) {
        if (first <= 0 || second <= 0) {
            return false;
        }
        Calendar firstCalendar = Calendar.getInstance();
        firstCalendar.setTimeInMillis(first);
        Calendar secondCalendar = Calendar.getInstance();
        secondCalendar.setTimeInMillis(second);
        return firstCalendar.get(Calendar.YEAR) == secondCalendar.get(Calendar.YEAR)
                && firstCalendar.get(Calendar.DAY_OF_YEAR) == secondCalendar.get(Calendar.DAY_OF_YEAR);
    }
}
