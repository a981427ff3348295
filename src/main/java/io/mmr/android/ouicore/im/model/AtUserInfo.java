/*
 * Pairs a mentioned user's id with a display name; the constructor sets both, and nothing in the
 * class changes or exposes them afterwards.
 */
package io.mmr.android.ouicore.im.model;

/**
 * One user mentioned in an @ message, with the name shown for the mention. The chat's @ picker
 * makes it; only the messages' Gson JSON reads the fields.
 */
public class AtUserInfo {

    private String atUserID;
    private String groupNickname;

    public AtUserInfo(String atUserID, String groupNickname) {
        this.atUserID = atUserID;
        this.groupNickname = groupNickname;
    }
}
