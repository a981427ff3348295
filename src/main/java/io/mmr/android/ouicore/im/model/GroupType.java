/*
 * Codes for group types: normal is 0 and WORK is 2. No constant here uses 1.
 */
package io.mmr.android.ouicore.im.model;

public final class GroupType {

    public static final int NORMAL = 0;
    public static final int WORK = 2;

    private GroupType() {
    }
}
