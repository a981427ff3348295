/*
 * Flattens every favourite kind into one read-only object. Only getters exist, so values get in
 * through something that writes private fields directly, and anything the payload omits stays
 * null, or 0 for duration, browseNum and quoteId. Callers pick which getters to read from type;
 * nothing here checks that the fields match it.
 */
package io.mmr.android.ouicore.entity;

/**
 * One favourite of the user as /wechat/user/favoriteList sends it: a chat message (type "chat_text",
 * "chat_picture", "chat_video", "chat_share", with its snapshot in chatData) or a collected supply
 * ("sell") or buy request ("buy") with the fields of the trading hall rows.
 */
public class FavoriteItem {
    private String id;
    /**
     * Read as a plain string; an unknown value is kept as is.
     */
    private String type;
    private String title;
    private String text;
    private String summary;
    private String linkUrl;
    private String thumbnailUrl;
    private String mediaUrl;
    /**
     * The raw snapshot text; parsing it is left to the caller.
     */
    private String chatData;
    private long duration;
    private String breed;
    /**
     * quote is text, not a number, so no arithmetic happens here.
     */
    private String quote;
    private String unit;
    private String specifi;
    private String specifiNum;
    private String num;
    private String image;
    private String address;
    private String createTime;
    /**
     * An int here, while LeagueItem keeps its browse count as a String.
     */
    private int browseNum;
    /**
     * An int, while id is a String.
     */
    private int quoteId;

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }

    public String getSummary() {
        return summary;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public String getMediaUrl() {
        return mediaUrl;
    }

    public String getChatData() {
        return chatData;
    }

    public long getDuration() {
        return duration;
    }

    public String getBreed() {
        return breed;
    }

    public String getQuote() {
        return quote;
    }

    public String getUnit() {
        return unit;
    }

    public String getSpecifi() {
        return specifi;
    }

    public String getSpecifiNum() {
        return specifiNum;
    }

    public String getNum() {
        return num;
    }

    public String getImage() {
        return image;
    }

    public String getAddress() {
        return address;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getBrowseNum() {
        return browseNum;
    }

    public int getQuoteId() {
        return quoteId;
    }
}
