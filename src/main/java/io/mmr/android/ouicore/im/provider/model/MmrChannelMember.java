/*
 * Member of a channel, identified by channel id, channel type and user id together. Nickname,
 * avatar, role and muted are left out of equality, so an updated copy still equals the old one.
 */
package io.mmr.android.ouicore.im.provider.model;

import java.util.Objects;

public class MmrChannelMember {
    /**
     * role holds one of these three values.
     */
    public static final int ROLE_MEMBER = 0;
    public static final int ROLE_ADMIN = 1;
    public static final int ROLE_OWNER = 2;

    public String channelId;
    public int channelType;
    public String userId;
    public String nickname;
    public String avatar;
    public int role;
    public boolean muted;

    /**
     * Produces the same "type:id" string as MmrChannel.getKey, so members can be grouped with
     * their channel by key.
     */
    public String getChannelKey() {
        return MmrChannel.buildKey(channelId, channelType);
    }

    public boolean hasSameIdentity(MmrChannelMember other) {
        return other != null
                && channelType == other.channelType
                && Objects.equals(channelId, other.channelId)
                && Objects.equals(userId, other.userId);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof MmrChannelMember)) {
            return false;
        }
        return hasSameIdentity((MmrChannelMember) other);
    }

    @Override
    public int hashCode() {
        return Objects.hash(channelId, channelType, userId);
    }
}
