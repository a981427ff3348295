/*
 * Separates messages sent by users (code 100) from system messages (code 200), and converts
 * between the constants and their codes.
 */
package io.mmr.android.ouicore.message;

public enum MsgFrom {
    UserMsgType(100),
    SysMsgType(200);

    private final int value;

    MsgFrom(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static MsgFrom fromValue(int value) {
        for (MsgFrom msgFrom : MsgFrom.values()) {
            if (msgFrom.getValue() == value) {
                return msgFrom;
            }
        }
        // Any code other than 100 or 200 throws instead of mapping to a default.
        throw new IllegalArgumentException("Invalid message from value: " + value);
    }
}
