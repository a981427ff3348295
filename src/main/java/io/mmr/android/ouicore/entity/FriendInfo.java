/*
 * Search user info extended with an operatorUserID field.
 */
package io.mmr.android.ouicore.entity;

import io.mmr.android.ouicore.vm.SearchUserInfo;

public class FriendInfo extends SearchUserInfo {
    private String operatorUserID;

    public String getOperatorUserID() {
        return operatorUserID;
    }

    public void setOperatorUserID(String operatorUserID) {
        this.operatorUserID = operatorUserID;
    }
}
