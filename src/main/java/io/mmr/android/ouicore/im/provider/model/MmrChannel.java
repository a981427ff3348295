/*
 * Chat channel whose identity is the pair of channelType and channelId. displayName, avatar,
 * pinned and muted do not affect equals or hashCode, so two copies with different display data
 * count as the same channel.
 */
package io.mmr.android.ouicore.im.provider.model;

import java.util.Objects;

public class MmrChannel {
    public static final int TYPE_PERSONAL = 1;
    public static final int TYPE_GROUP = 2;

    public String channelId;
    public int channelType;
    public String displayName;
    public String avatar;
    public boolean pinned;
    public boolean muted;

    public MmrChannel() {
    }

    public MmrChannel(String channelId, int channelType) {
        this.channelId = channelId;
        this.channelType = channelType;
    }

    /**
     * Builds the type-first string key, for example buildKey("abc", 2) gives "2:abc". A null id
     * becomes "2:", so a null id and an empty id share a key even though equals treats them as
     * different.
     */
    public static String buildKey(String channelId, int channelType) {
        return channelType + ":" + (channelId == null ? "" : channelId);
    }

    public String getKey() {
        return buildKey(channelId, channelType);
    }

    /**
     * Objects.equals lets two channels with null ids match when their types are equal.
     */
    public boolean hasSameIdentity(MmrChannel other) {
        return other != null
                && channelType == other.channelType
                && Objects.equals(channelId, other.channelId);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof MmrChannel)) {
            return false;
        }
        return hasSameIdentity((MmrChannel) other);
    }

    @Override
    public int hashCode() {
        return Objects.hash(channelId, channelType);
    }
}
