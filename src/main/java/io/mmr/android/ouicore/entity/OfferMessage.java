/*
 * Holds one offer on a buy request together with who made it, plus one derived getter. The price
 * may arrive in either form described above, so a display must check which fields are set; nothing
 * here chooses between the forms.
 */
package io.mmr.android.ouicore.entity;

/**
 * One price offered on a buy request. price is a single price; treePrice, carPrice and
 * arrivalPrice are the three-part form; priceText, when present, is shown as it is.
 */
public class OfferMessage {
    /**
     * user_id is an int and reads 0 when the offer carries no user.
     */
    private int user_id;
    private String name;
    private String avatar;
    private String phone;
    private String firm;
    private String price;
    private String priceText;
    /**
     * treePrice, carPrice and arrivalPrice are separate strings. No getter adds them up or formats
     * them.
     */
    private String treePrice;
    private String carPrice;
    private String arrivalPrice;
    private String quoteUnit;
    /**
     * create_time is text, stored as received.
     */
    private String create_time;

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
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

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getFirm() {
        return firm;
    }

    public void setFirm(String firm) {
        this.firm = firm;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getPriceText() {
        return priceText;
    }

    public void setPriceText(String priceText) {
        this.priceText = priceText;
    }

    public String getTreePrice() {
        return treePrice;
    }

    public void setTreePrice(String treePrice) {
        this.treePrice = treePrice;
    }

    public String getCarPrice() {
        return carPrice;
    }

    public void setCarPrice(String carPrice) {
        this.carPrice = carPrice;
    }

    public String getArrivalPrice() {
        return arrivalPrice;
    }

    public void setArrivalPrice(String arrivalPrice) {
        this.arrivalPrice = arrivalPrice;
    }

    public String getQuoteUnit() {
        return quoteUnit;
    }

    public void setQuoteUnit(String quoteUnit) {
        this.quoteUnit = quoteUnit;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    /** The id that opens a chat with the user who offered: that user's id. */
    public String getChatTargetId() {
        // Any id of 0 or below gives "", so an offer without a user has no chat target. A user_id
        // of 42 gives "42". Check for "" before opening a chat.
        return user_id > 0 ? String.valueOf(user_id) : "";
    }
}
