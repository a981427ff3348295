/*
 * Plain bean for one red-packet entry: who it belongs to, its text, number and id, its newsType,
 * and whether it has been claimed. Every field is private and reached only through a getter and
 * setter that store and return values unchanged.
 */
package io.mmr.android.ouicore.entity;

public class RedPacketItem {
    /**
     * 阅读类型
     */
    private int readType;
    /**
     * 名称
     */
    private String name;
    /**
     * 头像
     */
    private String avatar;
    /**
     * 红包内容
     */
    private String redMsg;
    /**
     * 红包编号
     */
    private int redNum;
    /**
     * 红包ID
     */
    private String redId;
    /**
     * 键盘类型：1代表发送红包 2代表通知消息
     */
    private int newsType;
    /**
     * 谁的
     */
    private String whoS;
    /**
     * 是否领取过 false 代表未领取  true 代表领取了
     */
    private boolean isReceived;

    public int getReadType() {
        return readType;
    }


    public void setReadType(int readType) {
        this.readType = readType;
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

    public String getRedMsg() {
        return redMsg;
    }

    public void setRedMsg(String redMsg) {
        this.redMsg = redMsg;
    }

    public int getRedNum() {
        return redNum;
    }

    public void setRedNum(int redNum) {
        this.redNum = redNum;
    }

    public String getRedId() {
        return redId;
    }

    public void setRedId(String redId) {
        this.redId = redId;
    }

    public int getNewsType() {
        return newsType;
    }

    /**
     * No check limits the value to 1 or 2; any int is stored as given.
     */
    public void setNewsType(int newsType) {
        this.newsType = newsType;
    }

    public String getWhoS() {
        return whoS;
    }

    public void setWhoS(String whoS) {
        this.whoS = whoS;
    }

    /**
     * Follows the JavaBean boolean pattern, so the property is "received" while the field is
     * isReceived. A new item reads as unclaimed because the field defaults to false.
     */
    public boolean isReceived() {
        return isReceived;
    }

    public void setReceived(boolean received) {
        isReceived = received;
    }
}
