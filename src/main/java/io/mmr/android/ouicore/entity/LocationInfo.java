/*
 * Plain holder for a location's name, address and url strings.
 */
package io.mmr.android.ouicore.entity;

public class LocationInfo {
    public String name;
    public String addr;
    public String url;
}
