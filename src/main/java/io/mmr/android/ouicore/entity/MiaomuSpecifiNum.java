/*
 * Pairs an id with the preset's text. number is a string, so the value is shown as stored and
 * never parsed into a numeric type.
 */
package io.mmr.android.ouicore.entity;

/**
 * One preset value of a specification or quantity filter.
 */
public class MiaomuSpecifiNum {
    private int id;
    private String number;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

}
