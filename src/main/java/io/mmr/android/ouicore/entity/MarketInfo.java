/*
 * Plain holder for a market's id, name, logo, location text and member count, with one getter that
 * derives the label to show. The strings start null, and memberCount reads 0 when it is never set.
 */
package io.mmr.android.ouicore.entity;

/**
 * A nursery market (/market/index).
 */
public class MarketInfo {
    private String id;
    private String name;
    private String logo;
    private String location;
    /**
     * Kept raw. Read it through getLocationDisplayName, which falls back to location.
     */
    private String locationDisplayName;
    private int memberCount;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public int getMemberCount() {
        return memberCount;
    }

    public void setMemberCount(int memberCount) {
        this.memberCount = memberCount;
    }

    /**
     * The picked place's display name, or the location text when there is none; never null.
     */
    public String getLocationDisplayName() {
        // A whitespace-only display name counts as missing. With locationDisplayName "  " and
        // location " Riverside ", the result is the trimmed "Riverside". With both null, the
        // result is "".
        String name = locationDisplayName == null || locationDisplayName.trim().isEmpty() ? location : locationDisplayName;
        return name == null ? "" : name.trim();
    }

    public void setLocationDisplayName(String locationDisplayName) {
        this.locationDisplayName = locationDisplayName;
    }
}
