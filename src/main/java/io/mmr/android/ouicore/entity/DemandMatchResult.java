/*
 * Has getters only and no constructor arguments, so values get in only through something that
 * writes private fields directly; anything not written stays null, or 0 for id.
 */
package io.mmr.android.ouicore.entity;

/**
 * One buy request found when matching a supply against the buy requests.
 */
public class DemandMatchResult {
    private int id;
    private String image;
    /**
     * num, specifi and specifiNum are text; nothing here parses them as numbers.
     */
    private String num;
    private String specifi;
    private String specifiNum;
    private String unit;

    public int getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public String getNum() {
        return num;
    }

    public String getSpecifi() {
        return specifi;
    }

    public String getSpecifiNum() {
        return specifiNum;
    }

    public String getUnit() {
        return unit;
    }

}
