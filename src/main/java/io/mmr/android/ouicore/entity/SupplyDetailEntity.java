package io.mmr.android.ouicore.entity;

import java.util.List;

/**
 * A published supply or buy request as the edit form loads it. quoteIndex and unitIndex are
 * positions in the option lists.
 */
public class SupplyDetailEntity {
    private String breedId;
    private String breedName;
    private String specifi;
    private String specifiNum;
    private String num;
    private String quote;
    private int quoteIndex;
    private int unitIndex;
    private String address;
    private double mapX;
    private double mapY;
    private SelectedLocation selectedLocation;
    private Object image;
    private String video;
    private String bifurcation;
    private String height;
    private String crown;
    private String diameter;
    private String thickness;
    private String spaceOne;
    private String spaceTwo;
    private String traitId;
    private String traitName;
    private String tree;
    private String treeId;
    private String seed;
    private String seedId;
    private String plantId;
    private String plantName;
    private String remarks;
    private int pushStatus;
    private int forSale;
    private String forSaleEndDate;

    public String getBreedId() {
        return breedId;
    }

    public void setBreedId(String breedId) {
        this.breedId = breedId;
    }

    public String getBreedName() {
        return breedName;
    }

    public void setBreedName(String breedName) {
        this.breedName = breedName;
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

    public String getQuote() {
        return quote;
    }

    public void setQuote(String quote) {
        this.quote = quote;
    }

    public int getQuoteIndex() {
        return quoteIndex;
    }

    public void setQuoteIndex(int quoteIndex) {
        this.quoteIndex = quoteIndex;
    }

    public int getUnitIndex() {
        return unitIndex;
    }

    public void setUnitIndex(int unitIndex) {
        this.unitIndex = unitIndex;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public double getMapX() {
        return mapX;
    }

    public void setMapX(double mapX) {
        this.mapX = mapX;
    }

    public double getMapY() {
        return mapY;
    }

    public void setMapY(double mapY) {
        this.mapY = mapY;
    }

    public SelectedLocation getSelectedLocation() {
        return selectedLocation;
    }

    public void setSelectedLocation(SelectedLocation selectedLocation) {
        this.selectedLocation = selectedLocation;
    }

    /** The picture URLs as text; the detail sends them as a list, which is joined with commas. */
    @SuppressWarnings("unchecked")
    public String getImage() {
        return image instanceof List ? String.join(",", (List<String>) image) : (String) image;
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

    public String getTraitName() {
        return traitName;
    }

    public void setTraitName(String traitName) {
        this.traitName = traitName;
    }

    public String getTree() {
        return tree;
    }

    public void setTree(String tree) {
        this.tree = tree;
    }

    public String getTreeId() {
        return treeId;
    }

    public void setTreeId(String treeId) {
        this.treeId = treeId;
    }

    public String getSeed() {
        return seed;
    }

    public void setSeed(String seed) {
        this.seed = seed;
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

    public String getPlantName() {
        return plantName;
    }

    public void setPlantName(String plantName) {
        this.plantName = plantName;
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

}
