/*
 * Group states coded 0 through 3; fromValue returns the constant with the matching code by a
 * linear scan and throws IllegalArgumentException for anything else, such as 4 or -1.
 */
package io.openim.android.ouicore.message;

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

    public static MsgGroupStatus fromValue(int value) {
        for (MsgGroupStatus status : values()) {
            if (status.getValue() == value) {
                return status;
            }
        }
        throw new IllegalArgumentException("Invalid group status value: " + value);
    }

}
