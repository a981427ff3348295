/*
 * Bean with a getter and setter for the user id, nickname and avatar url on a card. IMUtil reads
 * only the nickname, to extend the "[名片]" preview.
 */
package io.mmr.android.ouicore.im.model;

/**
 * A business card message: the user it shows.
 */
public class CardElem {

    private String userID;
    private String nickname;
    private String faceURL;

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getFaceURL() {
        return faceURL;
    }

    public void setFaceURL(String faceURL) {
        this.faceURL = faceURL;
    }
}
