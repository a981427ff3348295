/*
 * Holds one shop row of a like ranking: the shop's identity, contact and breed, its like count,
 * and a rank slot that only setRank fills. All fields are plain mutable properties, and no setter
 * checks its value.
 */
package io.mmr.android.ouicore.entity;

/**
 * One shop of the shop-like ranking (/demand/firm). rank is set by the client, 1-based.
 */
public class ShopRankItem {
    private String id;
    private String firm;
    private String avatar;
    private String phone;
    private String breed;
    /**
     * An int like count, 0 by default.
     */
    private int demandLikeNum;
    /**
     * Stays 0 until setRank runs, so 0 means the shop is not yet numbered, and the first shop gets
     * 1.
     */
    private int rank;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFirm() {
        return firm;
    }

    public void setFirm(String firm) {
        this.firm = firm;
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

    public int getDemandLikeNum() {
        return demandLikeNum;
    }

    public void setDemandLikeNum(int demandLikeNum) {
        this.demandLikeNum = demandLikeNum;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }
}
