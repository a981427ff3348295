/*
 * Holds a text message that mentions users and may quote another message. The text itself is the
 * inherited TextElem content, so getText/setText and getContent/setContent read and write the same
 * value.
 */
package io.mmr.android.ouicore.im.model;

import java.util.ArrayList;
import java.util.List;

public class AtTextElem extends TextElem {

    /**
     * The lists start empty, but the setters store whatever they are given, so after a null set
     * the getter returns null.
     */
    private List<String> atUserList = new ArrayList<>();
    private List<AtUserInfo> atUsersInfo = new ArrayList<>();
    private Message quoteMessage;

    public List<String> getAtUserList() {
        return atUserList;
    }

    public void setAtUserList(List<String> atUserList) {
        this.atUserList = atUserList;
    }

    public List<AtUserInfo> getAtUsersInfo() {
        return atUsersInfo;
    }

    public void setAtUsersInfo(List<AtUserInfo> atUsersInfo) {
        this.atUsersInfo = atUsersInfo;
    }

    public Message getQuoteMessage() {
        return quoteMessage;
    }

    public void setQuoteMessage(Message quoteMessage) {
        this.quoteMessage = quoteMessage;
    }

    public String getText() {
        return getContent();
    }

    public void setText(String text) {
        setContent(text);
    }
}
