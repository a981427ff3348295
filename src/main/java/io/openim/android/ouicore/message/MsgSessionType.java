/*
 * Conversation kinds coded 1 to 4; fromValue looks up the constant by its code and throws
 * IllegalArgumentException for codes outside that set, e.g. 0 or 5.
 */
package io.openim.android.ouicore.message;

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

    public static MsgSessionType fromValue(int value) {
        for (MsgSessionType type : values()) {
            if (type.getValue() == value) {
                return type;
            }
        }
        throw new IllegalArgumentException("Invalid session type value: " + value);
    }

}
