/*
 * Holds one system-notification row: the related user's contact fields, a type that decides how
 * the row is read, match details, and display text. Every field is a plain property with a setter,
 * and all but index also have a getter. No method here parses msg or builds matchNumStr, so
 * whatever a screen shows about a match count has to be set by a caller.
 */
package io.mmr.android.ouicore.entity;

/**
 * 系统通知：新用户加入、求购 / 供应匹配、普通通知
 */
public class SystemNotificationItem {
    /**
     * 用户ID
     */
    private int id;
    /**
     * name, phone, avatar and address describe the user the notice is about, next to the numeric
     * id above.
     */
    private String name;
    private String phone;
    private String avatar;
    private String address;
    /**
     * matchingBuy / matchingSell / 其他
     */
    private String type;
    /**
     * 匹配说明，第三个词为匹配数量
     */
    private String msg;
    /**
     * title and content are plain texts that no other field replaces or fills in.
     */
    private String title;
    private String content;
    /**
     * 匹配关键词
     */
    private String keyword;
    /**
     * Kept as the text it was set to, and this class does no parsing.
     */
    private String createTime;
    /**
     * 匹配展示图片
     */
    private String showImg;
    /**
     * Text, not a number, and never computed here from msg, so it stays null until setMatchNumStr
     * runs.
     */
    private String matchNumStr;
    private String index;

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

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getType() {
        // Returns the raw text. Compare it with equals, because any value other than the two
        // matching types, null included, means another kind of notice.
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getShowImg() {
        return showImg;
    }

    public void setShowImg(String showImg) {
        this.showImg = showImg;
    }

    public String getMatchNumStr() {
        return matchNumStr;
    }

    public void setMatchNumStr(String matchNumStr) {
        this.matchNumStr = matchNumStr;
    }

    public void setIndex(String index) {
        this.index = index;
    }
}
