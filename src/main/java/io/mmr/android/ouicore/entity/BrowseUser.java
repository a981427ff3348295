/*
 * Holds one row of the browse, like and favourite user lists through plain get/set pairs. No value
 * is checked or converted: browseTime stays the text it was set to, and me stays false unless
 * setMe is called.
 */
package io.mmr.android.ouicore.entity;

/**
 * 浏览 / 点赞 / 收藏用户列表的一行
 */
public class BrowseUser {
    /**
     * 用户ID
     */
    private String id;
    /**
     * 用户名称
     */
    private String title;
    /**
     * avatar and phone are stored as given, with no format check.
     */
    private String avatar;
    private String phone;
    /**
     * 主营品种
     */
    private String breed;
    /**
     * 浏览时间
     */
    private String browseTime;
    /**
     * 是否当前登录用户
     */
    private boolean me;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getBreed() {
        return breed;
    }

    public void setBreed(String breed) {
        this.breed = breed;
    }

    public String getBrowseTime() {
        return browseTime;
    }

    public void setBrowseTime(String browseTime) {
        this.browseTime = browseTime;
    }

    /**
     * False by default, so a row counts as the current user only after setMe(true).
     */
    public boolean isMe() {
        return me;
    }

    public void setMe(boolean me) {
        this.me = me;
    }
}
