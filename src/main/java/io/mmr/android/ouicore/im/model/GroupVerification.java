/*
 * Codes for how joining a group is checked: join directly, verify applications but admit invites,
 * or verify everyone.
 */
package io.mmr.android.ouicore.im.model;

public final class GroupVerification {

    public static final int DIRECTLY = 0;
    public static final int APPLY_NEED_VERIFICATION_INVITE_DIRECTLY = 1;
    public static final int ALL_NEED_VERIFICATION = 2;

    private GroupVerification() {
    }
}
