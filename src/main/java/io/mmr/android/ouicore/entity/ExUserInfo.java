/*
 * Wraps a searched user with a type and an optional group-member wrapper; the user getters return
 * an empty string when userInfo is null.
 */
package io.mmr.android.ouicore.entity;

import io.mmr.android.ouicore.ex.CommEx;
import io.mmr.android.ouicore.vm.SearchUserInfo;

public class ExUserInfo extends CommEx {
    public SearchUserInfo userInfo;
    public String type;
    public ExGroupMemberInfo exGroupMemberInfo;

    public String getUserId() {
        return userInfo == null ? "" : userInfo.getUserID();
    }

    public String getNickname() {
        return userInfo == null ? "" : userInfo.getNickname();
    }

    public String getFaceURL() {
        return userInfo == null ? "" : userInfo.getFaceURL();
    }
}
