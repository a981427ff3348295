/*
 * Pairs a place's name and address with its latitude and longitude, all fixed when the item is
 * built, plus a selected flag that can be flipped later. Only selected has a setter, so the other
 * four values never change once the item exists.
 */
package io.mmr.android.ouicore.entity;

/**
 * One place in the location picker's list: its name, the address under it, its coordinates and
 * whether it is the chosen one. The picker hands it back to its caller as Gson JSON.
 */
public class MapAddressItem {
    private String addressName;
    private String addressDetail;
    private double lat;
    private double lon;
    private boolean selected;

    /**
     * The coordinates go in lat, lon order; swapping the two doubles still compiles but moves the
     * point.
     */
    public MapAddressItem(String addressName, String addressDetail, double lat, double lon) {
        this.addressName = addressName;
        this.addressDetail = addressDetail;
        this.lat = lat;
        this.lon = lon;
    }

    public String getAddressName() {
        return addressName;
    }

    public String getAddressDetail() {
        return addressDetail;
    }

    public double getLat() {
        return lat;
    }

    public double getLon() {
        return lon;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
