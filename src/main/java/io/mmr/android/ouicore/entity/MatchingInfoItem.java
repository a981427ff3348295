/*
 * Carries one matching listing as plain fields with getters and setters and no logic. type picks
 * supply or buy request. The other fields describe the goods, who posted them and how to reach
 * that person, plus counters for views and offers. A string that is never set stays null, and a
 * number stays 0.
 */
package io.mmr.android.ouicore.entity;

/**
 * A supply (type 1) or buy request (type 2) that matches one of the user's keywords.
 */
public class MatchingInfoItem {
    private int id;
    /**
     * mId is held as text, not as a number.
     */
    private String mId;
    /**
     * Only 1 and 2 are described. Any other value is stored without a check.
     */
    private int type;
    private String phone;
    private String wechat;
    private String userName;
    private String breed;
    private String specifi;
    private String specifiNum;
    /**
     * num and unit are text, so a quantity is kept exactly as given and is never parsed here.
     */
    private String num;
    private String unit;
    /**
     * quote is a double, unlike num. An unset quote reads as 0.0, which looks the same as a real
     * zero price.
     */
    private double quote;
    private String quoteUnit;
    private String image;
    private String address;
    /**
     * distance is text that is already formatted by whoever fills it. Nothing here computes it
     * from coordinates.
     */
    private String distance;
    /**
     * time, createTime and updateTime are three separate strings. None is parsed, and this class
     * never relates them.
     */
    private String time;
    private String createTime;
    private String updateTime;
    /**
     * browseNum and offerNum are plain counters. Nothing here increments them.
     */
    private int browseNum;
    private int offerNum;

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

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getWechat() {
        return wechat;
    }

    public void setWechat(String wechat) {
        this.wechat = wechat;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getBreed() {
        return breed;
    }

    public void setBreed(String breed) {
        this.breed = breed;
    }

    public String getSpecifi() {
        return specifi;
    }

    public void setSpecifi(String specifi) {
        this.specifi = specifi;
    }

    public String getSpecifiNum() {
        return specifiNum;
    }

    public void setSpecifiNum(String specifiNum) {
        this.specifiNum = specifiNum;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public double getQuote() {
        return quote;
    }

    public void setQuote(double quote) {
        this.quote = quote;
    }

    public String getQuoteUnit() {
        return quoteUnit;
    }

    public void setQuoteUnit(String quoteUnit) {
        this.quoteUnit = quoteUnit;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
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

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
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

    public int getBrowseNum() {
        return browseNum;
    }

    public void setBrowseNum(int browseNum) {
        this.browseNum = browseNum;
    }

    public int getOfferNum() {
        return offerNum;
    }

    public void setOfferNum(int offerNum) {
        this.offerNum = offerNum;
    }

}
