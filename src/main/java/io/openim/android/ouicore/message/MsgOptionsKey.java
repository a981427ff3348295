/*
 * Ties each message-option constant to one string key such as "history" or "offlinePush". fromKey
 * compares with String.equals, so matching is case-sensitive: "History" throws
 * IllegalArgumentException, and so does null, which never equals a key.
 */
package io.openim.android.ouicore.message;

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

    public static MsgOptionsKey fromKey(String keyName) {
        for (MsgOptionsKey key : values()) {
            if (key.getKey().equals(keyName)) {
                return key;
            }
        }
        throw new IllegalArgumentException("Invalid options key: " + keyName);
    }

}
