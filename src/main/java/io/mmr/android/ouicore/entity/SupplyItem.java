/*
 * Carries one supply or buy request across screens: publisher identity, the goods and their
 * measurements, price, pictures, location, counters, several status flags and a selected flag.
 * Most fields have only getters, so only reflective filling can set them. Setters exist for the
 * values that screens change locally: goods text, pictures, distance, counts, like and selection.
 * Some values appear under both a snake_case and a camelCase key. They are kept as separate fields
 * and never synced, so a reader must use the getter whose key the source actually sent.
 * getChatTargetId turns the numeric publisher id into a chat id.
 */
package io.mmr.android.ouicore.entity;

import java.util.List;

/**
 * A supply or buy request as the detail screen, the supply lists and the chat cards carry it.
 * Property names are the JSON keys; image is the list of picture URLs.
 */
public class SupplyItem {
    private String id;
    /**
     * The numeric publisher id, 0 when absent, which getChatTargetId treats as no publisher.
     */
    private int m_id;
    private String name;
    private String realName;
    private String phone;
    private String avatar;
    private String firm;
    private String breed;
    private String specifi;
    private String specifiNum;
    private String num;
    /**
     * unit and quoteUnit are separate texts with separate setters, and neither one is derived from
     * the other.
     */
    private String unit;
    private String quote;
    private String quoteUnit;
    private int quote_id;
    private String price;
    private String count;
    private String picture;
    /**
     * A list of URLs here, whereas SupplyDetailEntity may receive the same key as a single string.
     */
    private List<String> image;
    private String thumbnail;
    private String address;
    private String locationDisplayName;
    /**
     * Doubles, so an absent coordinate reads as 0.0 and cannot be told apart from a real zero.
     */
    private double locationLatitude;
    private double locationLongitude;
    /**
     * Text set through setDistance, and this class fixes no unit or format for it.
     */
    private String distance;
    /**
     * browse_num is text and browseNum is an int. Each has its own setter, and nothing copies one
     * into the other.
     */
    private String browse_num;
    private int browseNum;
    private int likeNum;
    /**
     * An int flag read through getCollect, and no setter here changes it.
     */
    private int collect;
    private String day;
    /**
     * for_sale is an int that reads 0 when absent.
     */
    private int for_sale;
    private String height;
    private String crown;
    private String diameter;
    private String bifurcation;
    private String space_one;
    private String space_two;
    private String thickness;
    private String trait;
    private String tree;
    private String seed;
    private String plant;
    private String remarks;
    private String update_time;
    private int user_type;
    private int look_status;
    private int real_status;
    /**
     * lookStatus and realStatus repeat look_status and real_status under camelCase keys. Each
     * getter returns only its own field, so the form whose key was absent reads 0.
     */
    private int lookStatus;
    private int realStatus;
    private int president_status;
    private int site_status;
    /**
     * False until setSelected(true) is called.
     */
    private boolean selected;
    /**
     * contentType and time are only stored through their setters, and this class never reads them.
     */
    private int contentType;
    private String time;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getM_id() {
        return m_id;
    }

    public String getName() {
        return name;
    }

    public String getRealName() {
        return realName;
    }

    public String getPhone() {
        return phone;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getFirm() {
        return firm;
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

    public String getQuote() {
        return quote;
    }

    public void setQuote(String quote) {
        this.quote = quote;
    }

    public String getQuoteUnit() {
        return quoteUnit;
    }

    public void setQuoteUnit(String quoteUnit) {
        this.quoteUnit = quoteUnit;
    }

    public void setQuote_id(int quote_id) {
        this.quote_id = quote_id;
    }

    public String getPrice() {
        return price;
    }

    public String getCount() {
        return count;
    }

    public String getPicture() {
        return picture;
    }

    public List<String> getImage() {
        return image;
    }

    public void setImage(List<String> image) {
        this.image = image;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getLocationDisplayName() {
        return locationDisplayName;
    }

    public double getLocationLatitude() {
        return locationLatitude;
    }

    public double getLocationLongitude() {
        return locationLongitude;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getBrowse_num() {
        return browse_num;
    }

    public void setBrowse_num(String browse_num) {
        this.browse_num = browse_num;
    }

    public void setBrowseNum(int browseNum) {
        this.browseNum = browseNum;
    }

    public int getLikeNum() {
        return likeNum;
    }

    public void setLikeNum(int likeNum) {
        this.likeNum = likeNum;
    }

    public int getCollect() {
        return collect;
    }

    public String getDay() {
        return day;
    }

    public int getFor_sale() {
        return for_sale;
    }

    public String getHeight() {
        return height;
    }

    public String getCrown() {
        return crown;
    }

    public String getDiameter() {
        return diameter;
    }

    public String getBifurcation() {
        return bifurcation;
    }

    public String getSpace_one() {
        return space_one;
    }

    public String getSpace_two() {
        return space_two;
    }

    public String getThickness() {
        return thickness;
    }

    public String getTrait() {
        return trait;
    }

    public String getTree() {
        return tree;
    }

    public String getSeed() {
        return seed;
    }

    public String getPlant() {
        return plant;
    }

    public String getRemarks() {
        return remarks;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public int getUser_type() {
        return user_type;
    }

    public int getLook_status() {
        return look_status;
    }

    public int getReal_status() {
        return real_status;
    }

    public int getLookStatus() {
        return lookStatus;
    }

    public int getRealStatus() {
        return realStatus;
    }

    public int getPresident_status() {
        return president_status;
    }

    public int getSite_status() {
        return site_status;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public void setTime(String time) {
        this.time = time;
    }

    /**
     * An int, so both setLike overloads can share it.
     */
    private int like;

    public int getLike() {
        return like;
    }

    public void setLike(int like) {
        // Stores the int as given, so values other than 0 and 1 pass through unchanged.
        this.like = like;
    }

    public void setLike(boolean like) {
        // Maps true to 1 and false to 0, so getLike() returns 1 after setLike(true).
        this.like = like ? 1 : 0;
    }

    /** The id that opens a chat with the publisher: the publisher's user id. */
    public String getChatTargetId() {
        // An m_id of 1024 gives "1024", while 0 or a negative id gives an empty string, so callers
        // must check for empty before opening a chat. Unlike UserItem.getChatTargetId, this adds
        // no prefix.
        return m_id > 0 ? String.valueOf(m_id) : "";
    }
}
