/*
 * Message delivery states coded 1 to 5; MessageManager stamps new messages with MsgStatusSending,
 * and fromValue returns the constant for a code or throws IllegalArgumentException otherwise, e.g.
 * for 0.
 */
package io.openim.android.ouicore.message;

public enum MsgStatus {
    MsgStatusSending(1),
    MsgStatusSendSuccess(2),
    MsgStatusSendFailed(3),
    MsgStatusHasDeleted(4),
    MsgStatusFiltered(5);

    private final int value;

    MsgStatus(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static MsgStatus fromValue(int value) {
        for (MsgStatus status : values()) {
            if (status.getValue() == value) {
                return status;
            }
        }
        throw new IllegalArgumentException("Invalid message status value: " + value);
    }

}
