/*
 * Integer codes for conversation kinds. The private constructor means the class only holds
 * constants.
 */
package io.mmr.android.ouicore.im.model;

public final class ConversationType {

    public static final int SINGLE_CHAT = 1;
    public static final int GROUP_CHAT = 2;
    public static final int SUPER_GROUP_CHAT = 3;
    public static final int NOTIFICATION = 4;

    private ConversationType() {
    }
}
