/*
 * Plain holder for one buy request and the user who posted it. image holds the raw comma list and
 * imageList holds a list; the two are set independently, and setting one never fills or updates
 * the other. A string that is never set stays null, and id stays 0.
 */
package io.mmr.android.ouicore.entity;

import java.util.List;

/**
 * A buy request published since the user last looked. image is a comma list of URLs.
 */
public class PurchaseInfoItem {
    private int id;
    /**
     * mId is text here, as it is in MatchingInfoItem.
     */
    private String mId;
    private String userName;
    /**
     * userName and userPhone are stored exactly as given, with no formatting or validation.
     */
    private String userPhone;
    private String breed;
    private String specifi;
    private String specifiNum;
    /**
     * num and unit are text, so a quantity is kept verbatim and not parsed.
     */
    private String num;
    private String unit;
    private String image;
    /**
     * imageList keeps the list object that was set. It stays null until setImageList is called, so
     * readers check for null before iterating.
     */
    private List<String> imageList;
    private String address;
    /**
     * index is held as text.
     */
    private String index;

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

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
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

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public List<String> getImageList() {
        return imageList;
    }

    public void setImageList(List<String> imageList) {
        this.imageList = imageList;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setIndex(String index) {
        this.index = index;
    }

}
