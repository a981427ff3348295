/*
 * Holds one row of the offers list as plain fields with no logic. Everything that identifies or
 * prices the row is text, including id, offerId and price, while counts and statuses are ints. An
 * unset string reads as null and an unset int as 0.
 */
package io.mmr.android.ouicore.entity;

/**
 * A buy request as "my offers" lists it: id is the request, offerId and price are my offer on it
 * (empty when I have not offered yet).
 */
public class OfferInfo {
    private String id;
    /**
     * When testing whether an offer already exists, treat both null and "" as "none", because a
     * field that was never set is null rather than empty.
     */
    private String offerId;
    /**
     * price is text, not a number, so it is shown as stored. Unlike MiaoMuItem, this class keeps
     * no double quote.
     */
    private String price;
    private String breed;
    /**
     * specifi, specifiNum, num and unit describe the requested goods as separate strings. None is
     * parsed or combined here.
     */
    private String specifi;
    private String specifiNum;
    private String num;
    private String unit;
    private String quoteUnit;
    private String image;
    private String address;
    /**
     * distance is text that is already formatted, and it is stored as given.
     */
    private String distance;
    /**
     * time and createTime are separate strings. Neither is parsed or derived from the other.
     */
    private String time;
    private String createTime;
    private int browseNum;
    private int offerNum;
    /**
     * The three statuses are raw ints with no validation. When unset they read as 0.
     */
    private int assureStatus;
    private int lookStatus;
    private int realStatus;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOfferId() {
        return offerId;
    }

    public void setOfferId(String offerId) {
        this.offerId = offerId;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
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

    public int getAssureStatus() {
        return assureStatus;
    }

    public void setAssureStatus(int assureStatus) {
        this.assureStatus = assureStatus;
    }

    public int getLookStatus() {
        return lookStatus;
    }

    public void setLookStatus(int lookStatus) {
        this.lookStatus = lookStatus;
    }

    public int getRealStatus() {
        return realStatus;
    }

    public void setRealStatus(int realStatus) {
        this.realStatus = realStatus;
    }

}
