/*
 * Plain bean for one ranked contestant, with a getter and setter for each field. Besides its own
 * id it carries two keys, voteId and memberId, that tie the row to the activity and to the
 * contestant record.
 */
package io.mmr.android.ouicore.entity;

/**
 * One contestant of a vote ranking (/vote/memberVoteUsers). voteId is the activity, memberId the
 * contestant record voted for.
 */
public class VoteRankItem {
    private int id;
    private int voteId;
    private int memberId;
    private String name;
    /**
     * Price and distance are kept as the text received, so this class neither parses nor formats
     * them.
     */
    private String price;
    private String thumbnail;
    private String address;
    private String distance;
    /**
     * The creation time is a string, not a numeric timestamp.
     */
    private String createTime;
    /**
     * The number of votes this contestant has received, as an int.
     */
    private int voteNumber;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getVoteId() {
        return voteId;
    }

    public void setVoteId(int voteId) {
        this.voteId = voteId;
    }

    public int getMemberId() {
        return memberId;
    }

    public void setMemberId(int memberId) {
        this.memberId = memberId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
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

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getVoteNumber() {
        return voteNumber;
    }

    public void setVoteNumber(int voteNumber) {
        this.voteNumber = voteNumber;
    }
}
