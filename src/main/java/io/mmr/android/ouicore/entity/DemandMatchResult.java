package io.mmr.android.ouicore.entity;

/**
 * One buy request found when matching a supply against the buy requests.
 */
public class DemandMatchResult {
    private int id;
    private String image;
    private String num;
    private String specifi;
    private String specifiNum;
    private String unit;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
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

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

}
