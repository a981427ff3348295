/*
 * Collects the inputs for creating a market: a logo, a name, a role code and a location. The
 * location comes either as province, city and district strings or as a MarketLocation. Both
 * constructors trim the text, map null to empty, and keep the three area fields in step with the
 * stored MarketLocation. validationMessage returns the first user-facing error, or null when the
 * form can be submitted. The location getters read through to the stored MarketLocation.
 */
package io.mmr.android.ouicore.entity;

/**
 * 市场创建表单。
 */
public final class MarketCreateForm {
    private final String logo;
    private final String name;
    private final String role;
    private final String province;
    private final String city;
    private final String district;
    private final MarketLocation selectedLocation;

    public MarketCreateForm(String logo, String name, String role,
                            String province, String city, String district) {
        this.logo = clean(logo);
        this.name = clean(name);
        this.role = clean(role);
        this.province = clean(province);
        this.city = clean(city);
        this.district = clean(district);
        // The display address is the plain concatenation of the three cleaned parts, so Hubei,
        // Wuhan and Hongshan give HubeiWuhanHongshan. With all three empty the location is empty
        // and validation reports the missing location.
        this.selectedLocation = new MarketLocation(
                this.province + this.city + this.district,
                this.province,
                this.city,
                this.district);
    }

    public MarketCreateForm(String logo, String name, String role,
                            MarketLocation selectedLocation) {
        this.logo = clean(logo);
        this.name = clean(name);
        this.role = clean(role);
        // A null location becomes an all-empty one, so later getters never dereference null.
        this.selectedLocation = selectedLocation == null
                ? new MarketLocation("", "", "", "")
                : selectedLocation;
        this.province = this.selectedLocation.getProvince();
        this.city = this.selectedLocation.getCity();
        this.district = this.selectedLocation.getDistrict();
    }

    public String validationMessage() {
        // The checks run in the order name, role, location, and only the first problem is
        // reported. The role must be a MarketRole code such as manager, not a display label.
        if (name.isEmpty()) return "请输入市场名称";
        if (!MarketRole.isValid(role)) return "请选择身份";
        if (getLocation().isEmpty()) return "请选择位置";
        return null;
    }

    public String getLogo() { return logo; }
    public String getName() { return name; }
    public String getRole() { return role; }
    public String getProvince() { return province; }
    public String getCity() { return city; }
    public String getDistrict() { return district; }
    public String getLocation() {
        String displayAddress = selectedLocation.getDisplayAddress();
        // Falls back to the joined area parts only when the display address is empty.
        return displayAddress.isEmpty() ? province + city + district : displayAddress;
    }
    public String getGeographicAddress() {
        return selectedLocation.getGeographicAddress();
    }
    public String getLocationType() {
        return selectedLocation.getType();
    }
    public int getLocationMerchantId() {
        return selectedLocation.getMerchantId();
    }
    public double getLongitude() {
        return selectedLocation.getLongitude();
    }
    public double getLatitude() {
        return selectedLocation.getLatitude();
    }

    private static String clean(String value) {
        return value == null ? "" : value.trim();
    }
}
