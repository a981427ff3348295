/*
 * Carries one interaction on the user's post as text fields, plus a nested VideoData naming the
 * post. type and index have setters only, so they can be filled but never read back through this
 * class. No value is parsed or checked.
 */
package io.mmr.android.ouicore.entity;

/**
 * 参与互动：别人对我的动态的点赞或评论
 */
public class InteractiveMessageItem {
    /**
     * 互动用户ID
     */
    private String sourceUserId;
    private String sourceUserName;
    private String sourceAvatar;
    /**
     * 互动记录ID
     */
    private String sourceId;
    /**
     * Kept as the server's text; not parsed.
     */
    private String sendTime;
    /**
     * 互动内容（评论文字）
     */
    private String data;
    /**
     * 动态封面
     */
    private String cover;
    /**
     * Null unless set, so callers must check it before reading id or mId.
     */
    private VideoData videoData;
    /**
     * like / comment / play
     */
    private String type;
    /**
     * Setter only; there is no getter.
     */
    private String index;

    public String getSourceUserId() {
        return sourceUserId;
    }

    public void setSourceUserId(String sourceUserId) {
        this.sourceUserId = sourceUserId;
    }

    public String getSourceUserName() {
        return sourceUserName;
    }

    public void setSourceUserName(String sourceUserName) {
        this.sourceUserName = sourceUserName;
    }

    public String getSourceAvatar() {
        return sourceAvatar;
    }

    public void setSourceAvatar(String sourceAvatar) {
        this.sourceAvatar = sourceAvatar;
    }

    public String getSourceId() {
        return sourceId;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    public String getSendTime() {
        return sendTime;
    }

    public void setSendTime(String sendTime) {
        this.sendTime = sendTime;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public VideoData getVideoData() {
        return videoData;
    }

    public void setVideoData(VideoData videoData) {
        this.videoData = videoData;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    /**
     * 被互动的动态
     */
    public static class VideoData {
        /**
         * Two ids, an int and a String, set separately; nothing here relates them.
         */
        private int id;
        private String mId;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getMId() {
            return mId;
        }

        public void setMId(String mId) {
            this.mId = mId;
        }
    }
}
