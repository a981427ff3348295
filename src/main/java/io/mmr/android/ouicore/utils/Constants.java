/*
 * Holds the avatar image addresses shown for the two kinds of quick-message conversation, one
 * shared and one for purchase keywords.
 */
package io.mmr.android.ouicore.utils;

public class Constants {
    /** Avatar of the common quick-message conversation. */
    public static final String QUICK_MSG_COMMON_AVATAR = "https://www.app-service.example/static/avatar/quick_msg_common.png";
    /** Avatar of the keyword purchase ("求购") conversations. */
    public static final String QUICK_MSG_WITH_KEYWORD_AVATAR = "https://www.app-service.example/static/avatar/quick_msg_keyword.png";
}
