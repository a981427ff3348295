/*
 * Integer codes for how a group message mentions the current user, from no mention up to an
 * all-plus-me mention, plus a group notification code.
 */
package io.mmr.android.ouicore.im.model;

public final class GroupAtType {

    public static final int AT_NORMAL = 0;
    public static final int AT_ME = 1;
    public static final int AT_ALL = 2;
    public static final int AT_ALL_AT_ME = 3;
    public static final int GROUP_NOTIFICATION = 4;

    private GroupAtType() {
    }
}
