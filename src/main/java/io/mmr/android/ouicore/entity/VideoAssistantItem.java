/*
 * Holds one video-assistant row: the video's id, link and cover, its publisher's id, name and
 * avatar, plus counters, times and state, all stored as text. Every field but index is a plain
 * property with a getter and setter, and index has only a setter. likeNum and reviewNum are
 * strings here, unlike the int counters in VideoItem, so any arithmetic on them needs parsing
 * first. The publisher-id accessors are spelled getMId and setMId.
 */
package io.mmr.android.ouicore.entity;

/**
 * 视频助手：新发布的苗友圈视频
 */
public class VideoAssistantItem {
    /**
     * A numeric id that reads 0 when unset, while the publisher id is text.
     */
    private int id;
    /**
     * 发布者用户ID
     */
    private String mId;
    /**
     * 视频地址
     */
    private String link;
    /**
     * title and msg are plain texts, and neither falls back to the other.
     */
    private String title;
    private String msg;
    /**
     * 视频封面
     */
    private String image;
    /**
     * The publisher's avatar URL, held apart from the video cover in image.
     */
    private String avatar;
    private String address;
    /**
     * userName and userRealName are separate, and this class applies no fallback between them.
     */
    private String userName;
    private String userRealName;
    /**
     * Counts kept as text, and nothing checks that they are numeric. A null or blank value makes
     * Integer.parseInt throw.
     */
    private String likeNum;
    private String reviewNum;
    /**
     * Times kept as text, with no format enforced.
     */
    private String createTime;
    private String updateTime;
    /**
     * Free text, and this class defines no set of allowed values.
     */
    private String state;
    private String index;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * The accessor uses a capital M, unlike VideoItem's getmId, so code that matches methods by
     * name must use this spelling.
     */
    public String getMId() {
        return mId;
    }

    public void setMId(String mId) {
        this.mId = mId;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserRealName() {
        return userRealName;
    }

    public void setUserRealName(String userRealName) {
        this.userRealName = userRealName;
    }

    public String getLikeNum() {
        return likeNum;
    }

    public void setLikeNum(String likeNum) {
        this.likeNum = likeNum;
    }

    public String getReviewNum() {
        return reviewNum;
    }

    public void setReviewNum(String reviewNum) {
        this.reviewNum = reviewNum;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setIndex(String index) {
        this.index = index;
    }
}
