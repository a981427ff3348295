/*
 * Bean of per-city counts: a city name and twelve int counters for supply, demand, members, sites,
 * merchants, labour, materials, machines, special offers, leagues, moments and today's demand.
 * Each field has a getter and setter that store and return the value unchanged, with no range
 * check, so negative numbers are kept as given.
 */
package io.mmr.android.ouicore.entity;

public class TipsCount {

    /**
     * The only text field; it stays null until set.
     */
    private String city;

    // 供应数量
    private int supplyCount;
    // 需求数量
    private int demandCount;
    // 会员数量
    private int userCount;
    // 工地数量
    private int siteCount;
    // 商家数量
    private int merchantCount;
    // 劳务数量
    private int labourCount;
    // 物资数量
    private int materialCount;
    // 机械数量
    private int machineCount;
    // 特价数量
    private int specialOfferCount;

    // 联盟数量
    private int leagueCount;
    // 动态数量
    private int momentsCount;
    // 我的需求今日数量
    private int todayDemandCount;


    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    /**
     * A counter that was never set reads 0, the same as a real count of zero.
     */
    public int getSupplyCount() {
        return supplyCount;
    }

    public void setSupplyCount(int supplyCount) {
        this.supplyCount = supplyCount;
    }

    public int getDemandCount() {
        return demandCount;
    }

    public void setDemandCount(int demandCount) {
        this.demandCount = demandCount;
    }

    public int getUserCount() {
        return userCount;
    }

    public void setUserCount(int userCount) {
        this.userCount = userCount;
    }

    public int getSiteCount() {
        return siteCount;
    }

    public void setSiteCount(int siteCount) {
        this.siteCount = siteCount;
    }

    public int getMerchantCount() {
        return merchantCount;
    }

    public void setMerchantCount(int merchantCount) {
        this.merchantCount = merchantCount;
    }

    public int getLabourCount() {
        return labourCount;
    }

    public void setLabourCount(int labourCount) {
        this.labourCount = labourCount;
    }

    public int getMaterialCount() {
        return materialCount;
    }

    public void setMaterialCount(int materialCount) {
        this.materialCount = materialCount;
    }

    public int getMachineCount() {
        return machineCount;
    }

    public void setMachineCount(int machineCount) {
        this.machineCount = machineCount;
    }

    public int getSpecialOfferCount() {
        return specialOfferCount;
    }

    public void setSpecialOfferCount(int specialOfferCount) {
        this.specialOfferCount = specialOfferCount;
    }

    public int getLeagueCount() {
        return leagueCount;
    }

    public void setLeagueCount(int leagueCount) {
        this.leagueCount = leagueCount;
    }

    public int getMomentsCount() {
        return momentsCount;
    }

    public void setMomentsCount(int momentsCount) {
        this.momentsCount = momentsCount;
    }

    /**
     * Kept apart from demandCount; neither value is derived from the other here.
     */
    public int getTodayDemandCount() {
        return todayDemandCount;
    }

    public void setTodayDemandCount(int todayDemandCount) {
        this.todayDemandCount = todayDemandCount;
    }
}
