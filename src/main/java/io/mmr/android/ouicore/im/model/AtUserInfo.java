package io.mmr.android.ouicore.im.model;

/**
 * One user mentioned in an @ message, with the name shown for the mention. Only the messages'
 * Gson JSON reads and writes the fields.
 */
public class AtUserInfo {

    private String atUserID;
    private String groupNickname;
}
