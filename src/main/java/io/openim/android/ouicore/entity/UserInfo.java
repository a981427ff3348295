/*
 * Plain mutable record of a user's profile, business details, activity counters and verification
 * statuses, read and written only through get/set pairs with no validation or other logic. Setters
 * store the value exactly as given and getters return the stored field, so the object holds
 * whatever its last caller set.
 */
package io.openim.android.ouicore.entity;

import java.util.List;

/**
 * No constructor is declared, so the implicit no-argument one leaves every String and the supply
 * list null, every int and money 0, and both booleans false; a caller cannot tell an unset field
 * from one set to those defaults.
 */
public class UserInfo{

    private String id;
    private String name;
    private String phone;
    private String avatar;
    private String company;
    private String address;
    /**
     * These two booleans and the int fields real_status and firm_status further down are separate
     * fields; nothing here keeps them in step, so setting one leaves the others unchanged.
     */
    private boolean realNameAuth;
    private boolean companyAuth;
    private String im_id;//IM账号
    private String breed;//经营品种
    private String firm;//经营商家
    private String firmAddress;//经营商家地址

    public String getId() {
        return id;
    }

    public void setId(String id) {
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

    public void setIm_id(String im_id) {
        this.im_id = im_id;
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

    /**
     * Counters accept any int, negatives included; no setter checks the range.
     */
    private int view_like_num;             //今日关注我的
    private int focus_num;               //关注数量
    private int fans_num;               //粉丝数量
    private int review_num;             //评价数量
    /**
     * Held as a double, so arithmetic on amounts follows binary floating-point rounding rather
     * than exact decimal steps.
     */
    private double money;                //金额

    private int demand_like_num;         //今日对我倾心的数
    private int browse_num;              //今日看过的数量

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
     * The status codes below are raw ints with no allowed set of values defined in this class; any
     * number is accepted, and 0 is what an unset field reads as.
     */
    private int firm_status;            //经营商家认证状态
    private int real_status;            //真实认证
    private int assure_status;          //线上支付功能状态
    private int look_status;            //求购看货功能状态
    private int contact;                //对接次数
    private int day;                    //平台公证服务已服务天数
    private int deal;                   //成交单数
    private int president_status;            //高端认证
    private int site_status;            //是否提报了土特产认证信息
    private int supply_goods;           //提供的土特产总量
    /**
     * Null until setSupply runs; the class never creates an empty list of its own.
     */
    private List<SupplyItem> supply;   //发布的供应列表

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

    public int getSupply_goods() {
        return supply_goods;
    }

    public void setSupply_goods(int supply_goods) {
        this.supply_goods = supply_goods;
    }

    /**
     * Returns the stored list object itself, so adding or removing items through the result
     * changes this object's supply; the result is null if nothing was set.
     */
    public List<SupplyItem> getSupply() {
        return supply;
    }

    /**
     * Keeps the reference passed in, null included, so later changes the caller makes to that list
     * show up here.
     */
    public void setSupply(List<SupplyItem> supply) {
        this.supply = supply;
    }
}
