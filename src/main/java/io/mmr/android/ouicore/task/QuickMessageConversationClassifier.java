/*
 * Classifies conversation ids against a base id by prefix. Any id starting with the base is a
 * quick-message conversation; exactly base+"00" is the common one; any other prefixed id except
 * the base itself is a keyword conversation. With base "12": "1200" is common, "1234" is keyword,
 * and "12" is neither.
 */
package io.mmr.android.ouicore.task;

public final class QuickMessageConversationClassifier {
    private static final String COMMON_QUICK_MESSAGE_SUFFIX = "00";

    private QuickMessageConversationClassifier() {
    }

    public static boolean isQuickMessageConversation(String conversationId, String baseId) {
        return conversationId != null && baseId != null && conversationId.startsWith(baseId);
    }

    public static boolean isCommonConversation(String conversationId, String baseId) {
        return isQuickMessageConversation(conversationId, baseId)
                && conversationId.equals(baseId + COMMON_QUICK_MESSAGE_SUFFIX);
    }

    public static boolean isKeywordConversation(String conversationId, String baseId) {
        if (!isQuickMessageConversation(conversationId, baseId)) {
            return false;
        }
        return !conversationId.equals(baseId) && !conversationId.equals(baseId + COMMON_QUICK_MESSAGE_SUFFIX);
    }
}
