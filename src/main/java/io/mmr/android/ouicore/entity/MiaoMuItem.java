/*
 * Carries one row of any trading list as plain fields. A list fills only the fields its JSON
 * carries and leaves the rest null, 0 or false. Several values come in two forms under different
 * names (browse_num and browseNum, like and like_num, picture and image), and each getter returns
 * only its own field. Two getters derive something: the display location falls back to address,
 * and isForSale hands back the raw int.
 */
package io.mmr.android.ouicore.entity;

import java.util.List;

/**
 * One row of the trading lists (supply, buy, labour, machine, material). Property names follow
 * the JSON the lists send; snake_case names are the keys as sent.
 */
public class MiaoMuItem {
    private int id;
    /**
     * m_id is an int here and reads 0 when unset, while other entities hold a member id as text.
     */
    private int m_id;
    private String name;
    private String breed;
    /**
     * breed is a name and breedId a numeric id. They are set independently, and nothing keeps them
     * consistent.
     */
    private int breedId;
    /**
     * specifi, specifiNum and specification are three separate strings. No getter joins them or
     * picks among them.
     */
    private String specifi;
    private String specifiNum;
    private String specification;
    /**
     * num is an int, while count and quantity below are strings. A row that sends its amount under
     * one of the text keys leaves num at 0.
     */
    private int num;
    private String unit;
    /**
     * quote is a double and price is a string. The two are never compared or converted.
     */
    private double quote;
    private String quoteUnit;
    private int quote_id;
    private String price;
    private String count;
    private String quantity;
    private String quantityUnit;
    private String package_;
    /**
     * picture and image are separate strings. Neither getter falls back to the other when its own
     * field is null.
     */
    private String picture;
    private String image;
    private List<String> imgList;
    private String address;
    /**
     * distance is an int here, unlike the text distance in MatchingInfoItem and OfferInfo, so
     * formatting it for display is left to the caller.
     */
    private int distance;
    /**
     * browse_num and browseNum, like like and like_num below, are pairs under different keys.
     * Which member of a pair holds the value depends on the list that sent the row.
     */
    private int browse_num;
    private int browseNum;
    private int like;
    private int like_num;
    /**
     * createTime, updateTime, update_timestamp, endTime and forSaleEndDate are all text. Each is
     * stored as received and never parsed here.
     */
    private String createTime;
    private String updateTime;
    private String update_timestamp;
    private String endTime;
    private String forSaleEndDate;
    private int offerNum;
    /**
     * The three status codes are ints with no range check. An unset status reads as 0.
     */
    private int assureStatus;
    private int lookStatus;
    private int realStatus;
    private boolean selected;
    private boolean self;
    /**
     * offerMessages keeps the list object that was set, not a copy. It stays null when never set,
     * so callers check for null before iterating.
     */
    private List<OfferMessage> offerMessages;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getM_id() {
        return m_id;
    }

    public void setM_id(int m_id) {
        this.m_id = m_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBreed() {
        return breed;
    }

    public void setBreed(String breed) {
        this.breed = breed;
    }

    public int getBreedId() {
        return breedId;
    }

    public void setBreedId(int breedId) {
        this.breedId = breedId;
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

    public String getSpecification() {
        return specification;
    }

    public void setSpecification(String specification) {
        this.specification = specification;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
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

    public int getQuote_id() {
        return quote_id;
    }

    public void setQuote_id(int quote_id) {
        this.quote_id = quote_id;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public String getQuantityUnit() {
        return quantityUnit;
    }

    public void setQuantityUnit(String quantityUnit) {
        this.quantityUnit = quantityUnit;
    }

    public String getPackage_() {
        return package_;
    }

    public void setPackage_(String package_) {
        this.package_ = package_;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setImgList(List<String> imgList) {
        this.imgList = imgList;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public int getBrowse_num() {
        return browse_num;
    }

    public void setBrowse_num(int browse_num) {
        this.browse_num = browse_num;
    }

    public int getBrowseNum() {
        return browseNum;
    }

    public void setBrowseNum(int browseNum) {
        this.browseNum = browseNum;
    }

    public int getLike() {
        return like;
    }

    public void setLike(int like) {
        this.like = like;
    }

    public int getLike_num() {
        return like_num;
    }

    public void setLike_num(int like_num) {
        this.like_num = like_num;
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

    public String getUpdate_timestamp() {
        return update_timestamp;
    }

    public void setUpdate_timestamp(String update_timestamp) {
        this.update_timestamp = update_timestamp;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getForSaleEndDate() {
        return forSaleEndDate;
    }

    public void setForSaleEndDate(String forSaleEndDate) {
        this.forSaleEndDate = forSaleEndDate;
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

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isSelf() {
        return self;
    }

    public void setSelf(boolean self) {
        this.self = self;
    }

    public List<OfferMessage> getOfferMessages() {
        return offerMessages;
    }

    public void setOfferMessages(List<OfferMessage> offerMessages) {
        this.offerMessages = offerMessages;
    }

    /**
     * These two fields are declared after the accessors but behave like every other field.
     */
    private String locationDisplayName;
    private int isForSale;

    /** The place name picked on the map, else the plain address. */
    public String getLocationDisplayName() {
        // Only null and "" fall back to address. A display name of "  " is returned as it is. With
        // both null, the result is null, unlike MarketInfo, which trims and always returns a
        // string.
        return locationDisplayName == null || locationDisplayName.isEmpty() ? address : locationDisplayName;
    }

    public void setLocationDisplayName(String locationDisplayName) {
        this.locationDisplayName = locationDisplayName;
    }

    /** 1 when the supply is offered at a special price. */
    public int isForSale() {
        // Returns the raw int, not a boolean, so callers compare it with 1. A row without this key
        // reads as 0.
        return isForSale;
    }

    public void setIsForSale(int isForSale) {
        this.isForSale = isForSale;
    }
}
