/*
 * Holds one league shop row with plain get/set pairs. Everything except id is text or a flag and
 * is stored as given, with no parsing. today is the only client-side value and is never worked out
 * here: it stays false unless setToday is called.
 */
package io.mmr.android.ouicore.entity;

/**
 * One shop of the nursery league (/index/leagueList). today is set by the client for shops updated
 * today.
 */
public class LeagueItem {
    private int id;
    private String name;
    private String realName;
    private String phone;
    private String breed;
    private String firm;
    private String address;
    /**
     * Text; no unit or number parsing here.
     */
    private String distance;
    /**
     * A String here, while FavoriteItem keeps browseNum as an int.
     */
    private String browseNum;
    /**
     * Snake-case names, matched by their accessors, so renaming a field means renaming its getter
     * and setter too.
     */
    private String shop_image;
    /**
     * Not parsed; today is not derived from it in this class.
     */
    private String update_time;
    /**
     * False by default and set only through setToday.
     */
    private boolean today;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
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

    public String getFirm() {
        return firm;
    }

    public void setFirm(String firm) {
        this.firm = firm;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getBrowseNum() {
        return browseNum;
    }

    public void setBrowseNum(String browseNum) {
        this.browseNum = browseNum;
    }

    public String getShop_image() {
        return shop_image;
    }

    public void setShop_image(String shop_image) {
        this.shop_image = shop_image;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    public boolean isToday() {
        return today;
    }

    public void setToday(boolean today) {
        this.today = today;
    }
}
