/*
 * Holds a published request as read back for editing: breed, specification, quantity, price type,
 * location, media, tree measurements, option choices and sale state. Every field has only a
 * getter, so the values can arrive only through reflective filling and callers cannot change them.
 * getImage is the one getter with logic: it turns the image value, which may be a list or a
 * string, into one comma-joined string, so the form can handle pictures as text. Choices are kept
 * as ids and names for the quality, tree, seed and plant options, and as list positions for quote
 * and unit.
 */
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
    /**
     * A position in the quote option list, not an id, and 0 is both the first entry and the value
     * when absent.
     */
    private int quoteIndex;
    /**
     * A position in the unit option list, with the same rule that 0 means both the first entry and
     * unset.
     */
    private int unitIndex;
    private String address;
    /**
     * Plain doubles, so an absent coordinate reads as 0.0, not null.
     */
    private double mapX;
    private double mapY;
    /**
     * Held apart from address, mapX and mapY, and no getter here combines them.
     */
    private SelectedLocation selectedLocation;
    /**
     * Declared as Object because the value may be a list of strings or a single string, and
     * getImage handles both.
     */
    private Object image;
    private String video;
    private String bifurcation;
    private String height;
    private String crown;
    private String diameter;
    private String thickness;
    private String spaceOne;
    private String spaceTwo;
    /**
     * Each option is kept twice, as an id and as its display text, and nothing here checks that
     * the two agree.
     */
    private String traitId;
    private String traitName;
    private String tree;
    private String treeId;
    private String seed;
    private String seedId;
    private String plantId;
    private String plantName;
    private String remarks;
    /**
     * pushStatus and forSale are ints that read 0 when absent.
     */
    private int pushStatus;
    private int forSale;
    private String forSaleEndDate;

    public String getBreedId() {
        return breedId;
    }

    public String getBreedName() {
        return breedName;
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

    public String getQuote() {
        return quote;
    }

    public int getQuoteIndex() {
        return quoteIndex;
    }

    public int getUnitIndex() {
        return unitIndex;
    }

    public String getAddress() {
        return address;
    }

    public double getMapX() {
        return mapX;
    }

    public double getMapY() {
        return mapY;
    }

    public SelectedLocation getSelectedLocation() {
        return selectedLocation;
    }

    /** The picture URLs as text; the detail sends them as a list, which is joined with commas. */
    @SuppressWarnings("unchecked")
    public String getImage() {
        // A list of a.jpg and b.jpg gives a.jpg,b.jpg, an empty list gives an empty string, a
        // string passes through unchanged, and null gives null. Any other type makes the cast
        // throw ClassCastException, and because the list cast is unchecked, a non-string element
        // fails only when join reads it.
        return image instanceof List ? String.join(",", (List<String>) image) : (String) image;
    }

    public String getVideo() {
        return video;
    }

    public String getBifurcation() {
        return bifurcation;
    }

    public String getHeight() {
        return height;
    }

    public String getCrown() {
        return crown;
    }

    public String getDiameter() {
        return diameter;
    }

    public String getThickness() {
        return thickness;
    }

    public String getSpaceOne() {
        return spaceOne;
    }

    public String getSpaceTwo() {
        return spaceTwo;
    }

    public String getTraitId() {
        return traitId;
    }

    public String getTraitName() {
        return traitName;
    }

    public String getTree() {
        return tree;
    }

    public String getTreeId() {
        return treeId;
    }

    public String getSeed() {
        return seed;
    }

    public String getSeedId() {
        return seedId;
    }

    public String getPlantId() {
        return plantId;
    }

    public String getPlantName() {
        return plantName;
    }

    public String getRemarks() {
        return remarks;
    }

    public int getPushStatus() {
        return pushStatus;
    }

    public int getForSale() {
        return forSale;
    }

    public String getForSaleEndDate() {
        return forSaleEndDate;
    }
}
