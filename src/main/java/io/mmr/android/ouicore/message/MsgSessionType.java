/*
 * Codes the conversation kinds 1 to 4: single chat, two kinds of group chat, and notification
 * chat.
 */
package io.mmr.android.ouicore.message;

public enum MsgSessionType {
    SingleChatType(1),
    WriteGroupChatType(2),
    ReadGroupChatType(3),
    NotificationChatType(4);

    private final int value;

    MsgSessionType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * Returns the constant with the given code. Codes 0 and 5 throw, so callers must deal with
     * unknown session codes.
     */
    public static MsgSessionType fromValue(int value) {
        for (MsgSessionType sessionType : MsgSessionType.values()) {
            if (sessionType.getValue() == value) {
                return sessionType;
            }
        }
        throw new IllegalArgumentException("Invalid session type value: " + value);
    }
}
