/*
 * Mention data of a message: user IDs, user details, a self-mentioned flag and the text.
 */
package io.mmr.android.ouicore.entity;

import io.mmr.android.ouicore.im.model.AtUserInfo;

import java.util.List;

public class AtMsgInfo {
    public List<String> atUserList;
    public List<AtUserInfo> atUsersInfo;
    public boolean isAtSelf;
    public String text;
}
