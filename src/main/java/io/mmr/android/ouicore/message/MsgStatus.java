/*
 * Codes a message's delivery state from 1 to 5. MessageManager stamps every new message with the
 * sending code, 1.
 */
package io.mmr.android.ouicore.message;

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

    /**
     * Reverse lookup by code. A stored 0, or any code above 5, throws IllegalArgumentException.
     */
    public static MsgStatus fromValue(int value) {
        for (MsgStatus status : MsgStatus.values()) {
            if (status.getValue() == value) {
                return status;
            }
        }
        throw new IllegalArgumentException("Invalid message status value: " + value);
    }
}
