/*
 * Lists the group states a message can refer to, coded 0 to 3 in declaration order.
 */
package io.mmr.android.ouicore.message;

public enum MsgGroupStatus {
    GroupOk(0),
    GroupBanChat(1),
    GroupStatusDismissed(2),
    GroupStatusMuted(3);

    private final int value;

    MsgGroupStatus(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * A linear scan over the four constants. Codes outside 0 to 3, including negative ones, throw
     * IllegalArgumentException.
     */
    public static MsgGroupStatus fromValue(int value) {
        for (MsgGroupStatus status : MsgGroupStatus.values()) {
            if (status.getValue() == value) {
                return status;
            }
        }
        throw new IllegalArgumentException("Invalid group status value: " + value);
    }
}
