/*
 * Carries one ranking row, made of the user's identity, breed, firm and like count, all set
 * through plain setters. There is no rank field, so a shown position has to come from the row's
 * index in the list.
 */
package io.mmr.android.ouicore.entity;

/**
 * One user of the video-like ranking (/Circle/likeRank), already in rank order.
 */
public class RankingItem {
    private String id;
    private String name;
    private String avatar;
    private String breed;
    private String firm;
    /**
     * An int, so it reads 0 when never set.
     */
    private int viewLikeNum;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getBreed() {
        return breed;
    }

    public void setBreed(String breed) {
        this.breed = breed;
    }

    public String getFirm() {
        return firm;
    }

    public void setFirm(String firm) {
        this.firm = firm;
    }

    public int getViewLikeNum() {
        return viewLikeNum;
    }

    public void setViewLikeNum(int viewLikeNum) {
        this.viewLikeNum = viewLikeNum;
    }
}
