/*
 * A conversation counts as a purchase conversation when its id starts with the given prefix, and
 * the composer is hidden for exactly those conversations.
 */
package io.mmr.android.ouiconversation.ui;

public final class PurchaseConversationModeResolver {
    private PurchaseConversationModeResolver() {}

    public static boolean isPurchaseConversation(String conversationID, String purchasePrefix) {
        // A null or empty id or prefix gives false. For example, id "p_12" with prefix "p_" gives
        // true.
        return conversationID != null && !conversationID.isEmpty()
                && purchasePrefix != null && !purchasePrefix.isEmpty()
                && conversationID.startsWith(purchasePrefix);
    }

    public static boolean shouldHideComposer(String conversationID, String purchasePrefix) {
        return isPurchaseConversation(conversationID, purchasePrefix);
    }
}
