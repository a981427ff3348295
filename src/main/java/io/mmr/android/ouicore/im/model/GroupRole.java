/*
 * Codes for group member roles. The values rise from member 20 to admin 60 to owner 100.
 */
package io.mmr.android.ouicore.im.model;

public final class GroupRole {

    public static final int MEMBER = 20;
    public static final int ADMIN = 60;
    public static final int OWNER = 100;

    private GroupRole() {
    }
}
