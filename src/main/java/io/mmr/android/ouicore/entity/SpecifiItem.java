/*
 * Plain bean for one specification row: breed id and name, specification text, quantity and price
 * as strings, three int indexes and a deletable flag. The getters and setters only store and
 * return values.
 */
package io.mmr.android.ouicore.entity;

public class SpecifiItem {

    private String breedId;

    private String breed;

    private String specifi;

    /**
     * Index fields default to 0 and are not range-checked here.
     */
    private int specifiIndex;

    /**
     * Quantity and price stay as text; no numeric parsing or validation is done in this class.
     */
    private String num;

    private int unitIndex;

    private String price;

    private int priceTypeIndex;

    /**
     * Defaults to false until set.
     */
    private boolean canDelete;

    public String getBreedId() {
        return breedId;
    }

    public void setBreedId(String breedId) {
        this.breedId = breedId;
    }

    public String getBreed() {
        return breed;
    }

    public void setBreed(String breed) {
        this.breed = breed;
    }

    public String getSpecifi() {
        return specifi;
    }

    public void setSpecifi(String specifi) {
        this.specifi = specifi;
    }

    public int getSpecifiIndex() {
        return specifiIndex;
    }

    public void setSpecifiIndex(int specifiIndex) {
        this.specifiIndex = specifiIndex;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public int getUnitIndex() {
        return unitIndex;
    }

    public void setUnitIndex(int unitIndex) {
        this.unitIndex = unitIndex;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public int getPriceTypeIndex() {
        return priceTypeIndex;
    }

    public void setPriceTypeIndex(int priceTypeIndex) {
        this.priceTypeIndex = priceTypeIndex;
    }

    public boolean isCanDelete() {
        return canDelete;
    }

    public void setCanDelete(boolean canDelete) {
        this.canDelete = canDelete;
    }
}
