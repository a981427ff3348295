/*
 * Bean for a location message: coordinates as doubles plus a description. The list preview always
 * shows "[位置]" and reads none of these fields.
 */
package io.mmr.android.ouicore.im.model;

public class LocationElem {

    private double latitude;
    private double longitude;
    private String description;

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
