/*
 * Mutable bean for one row of a message search. It holds the conversation id and the user or group
 * behind it, a picture URL, a file flag and four display strings. Only the conversation id and the
 * display strings have getters; the other fields are only written, through setters.
 */
package io.mmr.android.ouicore.vm;

/**
 * A conversation (or file) row of the local message search.
 */
public class SearchMessageItem {
    private String conversationID;
    private String userID;
    private String groupID;
    private String faceURL;
    /**
     * Defaults to false until setFileItem is called.
     */
    private boolean fileItem;
    /**
     * showName, title, subtitle and previewText have no defaults, so any of them that was never
     * set reads back as null.
     */
    private String showName;
    private String title;
    private String subtitle;
    private String previewText;

    public String getConversationID() {
        return conversationID;
    }

    public void setConversationID(String conversationID) {
        this.conversationID = conversationID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public void setGroupID(String groupID) {
        this.groupID = groupID;
    }

    public void setFaceURL(String faceURL) {
        this.faceURL = faceURL;
    }

    public void setFileItem(boolean fileItem) {
        this.fileItem = fileItem;
    }

    public String getShowName() {
        return showName;
    }

    public void setShowName(String showName) {
        this.showName = showName;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getPreviewText() {
        return previewText;
    }

    public void setPreviewText(String previewText) {
        this.previewText = previewText;
    }
}
