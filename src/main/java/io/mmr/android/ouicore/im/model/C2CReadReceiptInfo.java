/*
 * Holds a one-to-one chat read receipt: the user, the message IDs they read and a read time.
 */
package io.mmr.android.ouicore.im.model;

import java.util.ArrayList;
import java.util.List;

public class C2CReadReceiptInfo {

    private String userID;
    private List<String> msgIDList = new ArrayList<>();
    private long readTime;

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public List<String> getMsgIDList() {
        return msgIDList;
    }

    public void setMsgIDList(List<String> msgIDList) {
        // A null list is replaced with a new empty list, so getMsgIDList never returns null.
        this.msgIDList = msgIDList == null ? new ArrayList<>() : msgIDList;
    }

    public long getReadTime() {
        return readTime;
    }

    public void setReadTime(long readTime) {
        this.readTime = readTime;
    }
}
