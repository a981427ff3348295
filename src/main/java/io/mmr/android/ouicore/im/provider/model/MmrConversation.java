/*
 * One entry in the conversation list, keyed and compared only by its channel. Unread count, latest
 * message, timestamp and its own pinned and muted flags do not affect equality. These flags are
 * kept separately from the flags on the channel.
 */
package io.mmr.android.ouicore.im.provider.model;

import java.util.Objects;

public class MmrConversation {
    public MmrChannel channel;
    public MmrMessage latestMessage;
    public int unreadCount;
    public boolean pinned;
    public boolean muted;
    public long lastMessageTimestamp;

    public MmrConversation() {
    }

    public MmrConversation(MmrChannel channel) {
        this.channel = channel;
    }

    /**
     * A null channel gives "", so every conversation without a channel shares that key.
     */
    public String getKey() {
        return channel == null ? "" : channel.getKey();
    }

    public boolean hasSameIdentity(MmrConversation other) {
        // Delegates to MmrChannel.equals, so two conversations with null channels are equal.
        return other != null && Objects.equals(channel, other.channel);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof MmrConversation)) {
            return false;
        }
        return hasSameIdentity((MmrConversation) other);
    }

    @Override
    public int hashCode() {
        return Objects.hash(channel);
    }
}
