/*
 * Wraps a group member for shared list handling. The getters return an empty string or 0 when no
 * member is set. Equality depends only on the user ID.
 */
package io.mmr.android.ouicore.entity;

import io.mmr.android.ouicore.ex.CommEx;

import java.io.Serializable;
import java.util.Objects;

public class ExGroupMemberInfo extends CommEx implements Serializable {
    public GroupMembersInfo groupMembersInfo;

    public String getUserId() {
        return groupMembersInfo == null ? "" : groupMembersInfo.getUserID();
    }

    public String getNickname() {
        return groupMembersInfo == null ? "" : groupMembersInfo.getNickname();
    }

    public String getFaceURL() {
        return groupMembersInfo == null ? "" : groupMembersInfo.getFaceURL();
    }

    public int getRoleLevel() {
        return groupMembersInfo == null ? 0 : groupMembersInfo.getRoleLevel();
    }

    /**
     * Wrappers of the same user compare equal even if other member fields differ. Two wrappers
     * with no member are also equal, since both yield "".
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;
        ExGroupMemberInfo that = (ExGroupMemberInfo) obj;
        return Objects.equals(that.getUserId(), getUserId());
    }
}
