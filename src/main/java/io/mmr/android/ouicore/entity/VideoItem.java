/*
 * Holds one moment or short video from a list: ids, text, content type, the video source and its
 * size, pictures, location, counters, and flags for the current user. Two getters add logic.
 * getMomentDisplayTime falls back from createTime to updateTime, and getLocationDisplayName falls
 * back from the chosen name to currentAddress. Each of them treats null and whitespace-only text
 * as blank. Pictures are held twice, as comma-joined text in image and as a list in images, and
 * nothing keeps the two in step. state, createTime and updateTime have setters only, and the two
 * times are read solely through getMomentDisplayTime.
 */
package io.mmr.android.ouicore.entity;

import java.util.List;

/**
 * 苗友圈动态 / 短视频（列表接口返回的一项）
 */
public class VideoItem {
    /**
     * 动态/视频ID
     */
    private int id;
    /**
     * 发布者用户ID
     */
    private int mId;
    /**
     * 发布者名称
     */
    private String title;
    /**
     * 文字内容
     */
    private String msg;
    /**
     * 内容类型：1 视频，2 图文，其余为纯文字
     */
    private int contentType;
    /**
     * 视频地址
     */
    private String src;
    /**
     * 视频封面
     */
    private String videoImg;
    /**
     * Ints that read 0 when absent, so a caller computing an aspect ratio must guard against
     * dividing by zero.
     */
    private int videoWidth;
    private int videoHeight;
    /**
     * 图片，多张以逗号分隔
     */
    private String image;
    /**
     * 图片列表
     */
    private List<String> images;
    /**
     * 发布者头像
     */
    private String avatar;
    /**
     * 发布地址
     */
    private String currentAddress;
    /**
     * 位置展示名称
     */
    private String locationDisplayName;
    /**
     * 发布时选择的位置
     */
    private SelectedLocation selectedLocation;
    /**
     * 经度
     */
    private Double ms_map_x;
    /**
     * 纬度
     */
    private Double ms_map_y;
    /**
     * 当前用户是否点赞：0 否，1 是
     */
    private int like;
    /**
     * 点赞数
     */
    private int likeN;
    /**
     * 评论数
     */
    private int reviewNum;
    /**
     * 浏览数
     */
    private int browseNum;
    /**
     * 当前用户是否关注发布者：0 否，1 是
     */
    private int focus;
    /**
     * 当前用户是否收藏
     */
    private boolean favorited;
    /**
     * 状态
     */
    private String state;
    /**
     * Read only through getMomentDisplayTime, since neither time has a plain getter.
     */
    private String createTime;
    private String updateTime;

    /**
     * Every field keeps its default: ints 0, booleans false and references null, so ms_map_x and
     * ms_map_y are null rather than 0.
     */
    public VideoItem() {
    }

    /**
     * Sets only the video source. contentType stays 0, which the type comment counts as plain
     * text, so a caller building a video must also set contentType to 1.
     */
    public VideoItem(String src) {
        this.src = src;
    }

    /**
     * The publish time shown on a moment row: the creation time, or the update time when the
     * creation time is blank.
     */
    public String getMomentDisplayTime() {
        // A createTime of "  " with an updateTime of "x" gives "x", and null for both gives null.
        // The update time gets no blank check of its own, so the result can still be blank.
        return createTime == null || createTime.trim().isEmpty() ? updateTime : createTime;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * The accessor is spelled getmId with a lower-case m, which matches the int field mId.
     */
    public int getmId() {
        return mId;
    }

    public void setmId(int mId) {
        this.mId = mId;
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

    public int getContentType() {
        return contentType;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public String getSrc() {
        return src;
    }

    public void setSrc(String src) {
        this.src = src;
    }

    public String getVideoImg() {
        return videoImg;
    }

    public void setVideoImg(String videoImg) {
        this.videoImg = videoImg;
    }

    public int getVideoWidth() {
        return videoWidth;
    }

    public void setVideoWidth(int videoWidth) {
        this.videoWidth = videoWidth;
    }

    public int getVideoHeight() {
        return videoHeight;
    }

    public void setVideoHeight(int videoHeight) {
        this.videoHeight = videoHeight;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    /**
     * Returns the stored list, which is never rebuilt from the comma-joined image text.
     */
    public List<String> getImages() {
        return images;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getCurrentAddress() {
        return currentAddress;
    }

    public void setCurrentAddress(String currentAddress) {
        this.currentAddress = currentAddress;
    }

    /**
     * The location name chosen when publishing, or the plain address when none was chosen.
     */
    public String getLocationDisplayName() {
        // A locationDisplayName of "" with a currentAddress of "A" gives "A". A non-blank name is
        // returned untrimmed. The setter stores the raw value, so this getter can return something
        // other than what was set.
        return locationDisplayName == null || locationDisplayName.trim().isEmpty() ? currentAddress : locationDisplayName;
    }

    public void setLocationDisplayName(String locationDisplayName) {
        this.locationDisplayName = locationDisplayName;
    }

    public SelectedLocation getSelectedLocation() {
        // Held apart from locationDisplayName, and the display getter does not read it.
        return selectedLocation;
    }

    public void setSelectedLocation(SelectedLocation selectedLocation) {
        this.selectedLocation = selectedLocation;
    }

    public Double getMs_map_x() {
        // A boxed Double, so null means there is no coordinate, and unboxing it to double without
        // a null check throws NullPointerException.
        return ms_map_x;
    }

    public void setMs_map_x(Double ms_map_x) {
        this.ms_map_x = ms_map_x;
    }

    public Double getMs_map_y() {
        return ms_map_y;
    }

    public void setMs_map_y(Double ms_map_y) {
        this.ms_map_y = ms_map_y;
    }

    public int getLike() {
        return like;
    }

    /**
     * Stores any int as given, and nothing here limits it to 0 or 1.
     */
    public void setLike(int like) {
        this.like = like;
    }

    public int getLikeN() {
        // A separate count that changing like does not touch, so a caller who toggles like must
        // also adjust likeN.
        return likeN;
    }

    public void setLikeN(int likeN) {
        this.likeN = likeN;
    }

    public int getReviewNum() {
        return reviewNum;
    }

    public void setReviewNum(int reviewNum) {
        this.reviewNum = reviewNum;
    }

    public int getBrowseNum() {
        return browseNum;
    }

    public void setBrowseNum(int browseNum) {
        this.browseNum = browseNum;
    }

    public int getFocus() {
        return focus;
    }

    /**
     * Stores any int as given. Like the like field, it is not tied to any count in this class.
     */
    public void setFocus(int focus) {
        this.focus = focus;
    }

    public boolean isFavorited() {
        return favorited;
    }

    public void setFavorited(boolean favorited) {
        this.favorited = favorited;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }
}
