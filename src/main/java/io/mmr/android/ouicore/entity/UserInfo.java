/*
 * Profile bean that combines identity (name, phone, avatar, ids, address, auth flags, company)
 * with profile statistics, status flags and a supply list. Some accessor pairs are aliases over
 * one field: nickname reads and writes name, and faceURL reads and writes avatar. getUserID
 * prefers id and falls back to im_id, and getChatTargetId returns that same value.
 */
package io.mmr.android.ouicore.entity;

import java.util.List;

public class UserInfo {
    private String name;
    private String phone;
    private String avatar;
    /**
     * Primary identifier; any non-empty value takes precedence over im_id in getUserID.
     */
    private String id;
    private String address;
    private boolean realNameAuth;
    private boolean companyAuth;
    private String company;

    /**
     * Secondary id, used by getUserID only when id is null or empty.
     */
    private String im_id;

    // 以下为我的接口
    // 品种
    private String breed;
    // 主营
    private String firm;
    private String firmAddress;

    // 喜欢(商品)
    private int view_like_num;
    // 关注
    private int focus_num;
    // 粉丝
    private int fans_num;
    // 点评
    private int review_num;
    // 余额
    private double money;
    // 喜欢(需求)
    private int demand_like_num;
    // 浏览
    private int browse_num;

    // 开通主营
    private int firm_status;
    // 实名
    private int real_status;
    // 保证金
    private int assure_status;
    // 上架
    private int look_status;
    // 联系方式
    private int contact;
    // 开通天数
    private int day;
    // 是否成交
    private int deal;
    // 是否升级总裁
    private int president_status;
    // 上架工地
    private int site_status;

    // 供应商品数量
    private int supply_goods;
    // 供应商品
    private List<SupplyItem> supply;
    // 店铺主图
    private String shop_image;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    /**
     * Alias of getName; both return the name field.
     */
    public String getNickname() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Writes name, so it replaces whatever setName stored, and setName replaces this in turn.
     */
    public void setNickname(String name) {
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

    /**
     * Alias of getAvatar over the same avatar field.
     */
    public String getFaceURL() {return  avatar;}

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    /**
     * Writes avatar, the same field setAvatar writes.
     */
    public void setFaceURL(String faceURL) { this.avatar = faceURL; }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * Separate from getReal_status; nothing here keeps the boolean and the int in step.
     */
    public boolean isRealNameAuth() {
        return realNameAuth;
    }

    public void setRealNameAuth(boolean realNameAuth) {
        this.realNameAuth = realNameAuth;
    }

    public boolean isCompanyAuth() {
        return companyAuth;
    }

    public void setCompanyAuth(boolean companyAuth) {
        this.companyAuth = companyAuth;
    }

    public String getIm_id() {
        return im_id;
    }

    /**
     * Returns id when it has at least one character, else im_id, else "", so the result is never
     * null. Example: id "" and im_id "u9" give "u9", and id "7" gives "7" whatever im_id holds. A
     * whitespace-only id still counts as set.
     */
    public String getUserID() {
        return (this.id != null && this.id.length() > 0) ? this.id : (this.im_id == null ? "" : this.im_id);
    }

    public void setIm_id(String im_id) {
        this.im_id = im_id;
    }

    /**
     * Sets only id, never im_id. Setting null or "" makes getUserID fall back to im_id again.
     */
    public void setUserID(String userID) {
        this.id = userID;
    }

    /**
     * Same result as getUserID, so chat targets follow the id-then-im_id rule.
     */
    public String getChatTargetId() {
        return this.getUserID();
    }

    public String getBreed() {
        return breed;
    }

    public void setBreed(String breed) {
        this.breed = breed;
    }

    public String getFirm() {
        return firm;
    }

    public void setFirm(String firm) {
        this.firm = firm;
    }

    public String getFirmAddress() {
        return firmAddress;
    }

    public void setFirmAddress(String firmAddress) {
        this.firmAddress = firmAddress;
    }

    public int getView_like_num() {
        return view_like_num;
    }

    public void setView_like_num(int view_like_num) {
        this.view_like_num = view_like_num;
    }

    public int getFocus_num() {
        return focus_num;
    }

    public void setFocus_num(int focus_num) {
        this.focus_num = focus_num;
    }

    public int getFans_num() {
        return fans_num;
    }

    public void setFans_num(int fans_num) {
        this.fans_num = fans_num;
    }

    public int getReview_num() {
        return review_num;
    }

    public void setReview_num(int review_num) {
        this.review_num = review_num;
    }

    /**
     * The balance is a double, so decimal amounts are held as binary floating point and may not be
     * exact.
     */
    public double getMoney() {
        return money;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    public int getDemand_like_num() {
        return demand_like_num;
    }

    public void setDemand_like_num(int demand_like_num) {
        this.demand_like_num = demand_like_num;
    }

    public int getBrowse_num() {
        return browse_num;
    }

    public void setBrowse_num(int browse_num) {
        this.browse_num = browse_num;
    }

    /**
     * Status fields are plain ints with no allowed range enforced here; unset ones read 0.
     */
    public int getFirm_status() {
        return firm_status;
    }

    public void setFirm_status(int firm_status) {
        this.firm_status = firm_status;
    }

    public int getReal_status() {
        return real_status;
    }

    public void setReal_status(int real_status) {
        this.real_status = real_status;
    }

    public int getAssure_status() {
        return assure_status;
    }

    public void setAssure_status(int assure_status) {
        this.assure_status = assure_status;
    }

    public int getLook_status() {
        return look_status;
    }

    public void setLook_status(int look_status) {
        this.look_status = look_status;
    }

    public int getContact() {
        return contact;
    }

    public void setContact(int contact) {
        this.contact = contact;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public int getDeal() {
        return deal;
    }

    public void setDeal(int deal) {
        this.deal = deal;
    }

    public int getPresident_status() {
        return president_status;
    }

    public void setPresident_status(int president_status) {
        this.president_status = president_status;
    }

    public int getSite_status() {
        return site_status;
    }

    public void setSite_status(int site_status) {
        this.site_status = site_status;
    }

    /**
     * A separate count, not derived from the size of the supply list.
     */
    public int getSupply_goods() {
        return supply_goods;
    }

    public void setSupply_goods(int supply_goods) {
        this.supply_goods = supply_goods;
    }

    /**
     * Returns the stored list itself, which is null until set.
     */
    public List<SupplyItem> getSupply() {
        return supply;
    }

    public void setSupply(List<SupplyItem> supply) {
        this.supply = supply;
    }

    public String getShop_image() {
        return shop_image;
    }

    public void setShop_image(String shop_image) {
        this.shop_image = shop_image;
    }
}
