/*
 * Holds one comment and its replies as a tree. Each reply is another VideoCommentItem inside
 * repay, so replies can nest to any depth. Fields are plain properties, and repay stays null until
 * it is set. Code that walks the tree should treat a null repay like an empty one and recurse
 * through each reply.
 */
package io.mmr.android.ouicore.entity;

import java.util.List;

/**
 * 动态 / 视频的一条评论及其回复
 */
public class VideoCommentItem {
    /**
     * A numeric comment id that reads 0 when unset, while the author id is text.
     */
    private int id;
    /**
     * 评论者用户ID
     */
    private String userId;
    private String userName;
    /**
     * The comment author's avatar URL, stored as given.
     */
    private String avatar;
    /**
     * 评论内容
     */
    private String leave;
    /**
     * A time kept as text, with no format checked.
     */
    private String createTime;
    /**
     * 回复列表
     */
    private List<VideoCommentItem> repay;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getLeave() {
        return leave;
    }

    public void setLeave(String leave) {
        this.leave = leave;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public List<VideoCommentItem> getRepay() {
        // Returns the stored list itself, not a copy, so a caller's changes show up in this item.
        return repay;
    }

    public void setRepay(List<VideoCommentItem> repay) {
        this.repay = repay;
    }
}
