/*
 * Holds one place as plain fields with getters and setters and no logic: an id, the two
 * coordinates as doubles, the city and a free-text address. Nothing checks the range of the
 * coordinates, and a field that is never set stays 0, 0.0 or null.
 */
package io.mmr.android.ouicore.entity;

/**
 * A place: the app's current location (BaseApp.locationEntity) or a row of the user's usual
 * addresses. mapx is the latitude and mapy the longitude.
 */
public class LocationEntity {
    private int id;
    private double mapx;
    private double mapy;
    private String city;
    private String address;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public double getMapx() {
        return mapx;
    }

    public void setMapx(double mapx) {
        this.mapx = mapx;
    }

    public double getMapy() {
        return mapy;
    }

    public void setMapy(double mapy) {
        this.mapy = mapy;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
