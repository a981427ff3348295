/*
 * Integer codes for group state. DISMISSED and GROUP_DISSOLVE are both 1, and MUTED and
 * GROUP_MUTED are both 2, so each pair stands for the same status.
 */
package io.mmr.android.ouicore.im.model;

public final class GroupStatus {

    public static final int GROUP_DISSOLVE = 1;
    public static final int DISMISSED = 1;
    public static final int MUTED = 2;
    public static final int GROUP_MUTED = 2;
    public static final int GROUP_BANNED = 3;
    public static final int NORMAL = 0;

    private GroupStatus() {
    }
}
