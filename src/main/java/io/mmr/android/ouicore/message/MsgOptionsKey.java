/*
 * Names the message option flags by the string keys used for them, and looks up a constant from
 * its key.
 */
package io.mmr.android.ouicore.message;

public enum MsgOptionsKey {
    IsHistory("history"),
    IsPersistent("persistent"),
    IsUnreadCount("unreadCount"),
    IsConversationUpdate("conversationUpdate"),
    IsOfflinePush("offlinePush"),
    IsSenderSync("senderSync"),
    IsNotPrivate("notPrivate"),
    IsSenderConversationUpdate("senderConversationUpdate");

    private final String key;

    MsgOptionsKey(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }

    /**
     * Matching is exact and case-sensitive, so "history" gives IsHistory while "History" throws. A
     * null key matches nothing, since equals on a non-null key returns false, so it throws too.
     */
    public static MsgOptionsKey fromKey(String key) {
        for (MsgOptionsKey optionsKey : MsgOptionsKey.values()) {
            if (optionsKey.getKey().equals(key)) {
                return optionsKey;
            }
        }
        throw new IllegalArgumentException("Invalid options key: " + key);
    }
}
