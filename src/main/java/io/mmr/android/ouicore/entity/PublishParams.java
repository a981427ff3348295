/*
 * Gathers everything that one specification row of the publish form sends, as plain fields with
 * getters and setters and no logic. Ids, measurements, price, coordinates and dates are all text,
 * so whatever is set goes out unparsed and unchecked. Only pushStatus and forSale are ints, and a
 * field left unset stays null or 0.
 */
package io.mmr.android.ouicore.entity;

import java.util.List;

/**
 * What the publish form sends for one specification row (filled by PublishParamsBuilder).
 */
public class PublishParams {
    /**
     * breedId, specifi_id, unit_id and quote_id are ids held as strings. An empty string and null
     * are different values here.
     */
    private String breedId;
    private String specifi;
    private String specifi_id;
    private String unit_id;
    private String quote_id;
    /**
     * num and quote are text, so a value like "12.5" is carried exactly as typed and is never
     * rounded or validated here.
     */
    private String num;
    private String quote;
    private String address;
    /**
     * setImages keeps the caller's own list object, not a copy, so any change to that list after
     * the call shows up here.
     */
    private List<String> images;
    private String video;
    /**
     * The size fields from bifurcation to thickness are separate optional strings. Any that is
     * left unset stays null.
     */
    private String bifurcation;
    private String height;
    private String crown;
    private String spaceOne;
    private String spaceTwo;
    private String traitId;
    /**
     * traitId, treeId, seedId and plantId are separate ids. Nothing here requires one of them or
     * forbids several.
     */
    private String treeId;
    private String seedId;
    private String plantId;
    private String diameter;
    private String thickness;
    /**
     * remarks is free text, with no length check here.
     */
    private String remarks;
    /**
     * pushStatus and forSale are ints with no range check. When unset they read as 0.
     */
    private int pushStatus;
    private int forSale;
    /**
     * forSaleEndDate is text, so its date format is whatever the caller puts in.
     */
    private String forSaleEndDate;
    /**
     * mapX and mapY are strings here, while LocationEntity holds doubles, so a caller copying
     * coordinates across must convert them to text first.
     */
    private String mapX;
    private String mapY;
    /**
     * time is text, stored as given.
     */
    private String time;

    public String getBreedId() {
        return breedId;
    }

    public void setBreedId(String breedId) {
        this.breedId = breedId;
    }

    public String getSpecifi() {
        return specifi;
    }

    public void setSpecifi(String specifi) {
        this.specifi = specifi;
    }

    public String getSpecifi_id() {
        return specifi_id;
    }

    public void setSpecifi_id(String specifi_id) {
        this.specifi_id = specifi_id;
    }

    public String getUnit_id() {
        return unit_id;
    }

    public void setUnit_id(String unit_id) {
        this.unit_id = unit_id;
    }

    public String getQuote_id() {
        return quote_id;
    }

    public void setQuote_id(String quote_id) {
        this.quote_id = quote_id;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getQuote() {
        return quote;
    }

    public void setQuote(String quote) {
        this.quote = quote;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public List<String> getImages() {
        return images;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public String getBifurcation() {
        return bifurcation;
    }

    public void setBifurcation(String bifurcation) {
        this.bifurcation = bifurcation;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getCrown() {
        return crown;
    }

    public void setCrown(String crown) {
        this.crown = crown;
    }

    public String getSpaceOne() {
        return spaceOne;
    }

    public void setSpaceOne(String spaceOne) {
        this.spaceOne = spaceOne;
    }

    public String getSpaceTwo() {
        return spaceTwo;
    }

    public void setSpaceTwo(String spaceTwo) {
        this.spaceTwo = spaceTwo;
    }

    public String getTraitId() {
        return traitId;
    }

    public void setTraitId(String traitId) {
        this.traitId = traitId;
    }

    public String getTreeId() {
        return treeId;
    }

    public void setTreeId(String treeId) {
        this.treeId = treeId;
    }

    public String getSeedId() {
        return seedId;
    }

    public void setSeedId(String seedId) {
        this.seedId = seedId;
    }

    public String getPlantId() {
        return plantId;
    }

    public void setPlantId(String plantId) {
        this.plantId = plantId;
    }

    public String getDiameter() {
        return diameter;
    }

    public void setDiameter(String diameter) {
        this.diameter = diameter;
    }

    public String getThickness() {
        return thickness;
    }

    public void setThickness(String thickness) {
        this.thickness = thickness;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public int getPushStatus() {
        return pushStatus;
    }

    public void setPushStatus(int pushStatus) {
        this.pushStatus = pushStatus;
    }

    public int getForSale() {
        return forSale;
    }

    public void setForSale(int forSale) {
        this.forSale = forSale;
    }

    public String getForSaleEndDate() {
        return forSaleEndDate;
    }

    public void setForSaleEndDate(String forSaleEndDate) {
        this.forSaleEndDate = forSaleEndDate;
    }

    public String getMapX() {
        return mapX;
    }

    public void setMapX(String mapX) {
        this.mapX = mapX;
    }

    public String getMapY() {
        return mapY;
    }

    public void setMapY(String mapY) {
        this.mapY = mapY;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

}
