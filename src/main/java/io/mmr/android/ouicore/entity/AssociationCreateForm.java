/*
 * Holds the inputs for creating an association, trimming each text field and turning null into an
 * empty string, and reports the first validation problem. The location arrives in one of two ways.
 * It can come as separate province, city and district strings, which are joined into an
 * AssociationLocation. It can also come as a ready AssociationLocation, whose province, city and
 * district are copied back into this form's fields. The location getters delegate to that
 * AssociationLocation.
 */
package io.mmr.android.ouicore.entity;

public final class AssociationCreateForm {
    private final String logo;
    private final String name;
    private final String role;
    private final AssociationLocation selectedLocation;
    private final String province;
    private final String city;
    private final String district;

    /**
     * The display address is the plain concatenation with no separator, e.g. "A", "B", "C" gives
     * "ABC". The location built here has type "coordinate", merchant id 0 and zero coordinates.
     */
    public AssociationCreateForm(String logo, String name, String role,
                                 String province, String city, String district) {
        this.logo = clean(logo);
        this.name = clean(name);
        this.role = clean(role);
        this.province = clean(province);
        this.city = clean(city);
        this.district = clean(district);
        this.selectedLocation = new AssociationLocation(
                this.province + this.city + this.district,
                this.province,
                this.city,
                this.district
        );
    }

    public AssociationCreateForm(String logo, String name, String role,
                                 AssociationLocation selectedLocation) {
        this.logo = clean(logo);
        this.name = clean(name);
        this.role = clean(role);
        // A null location becomes an all-empty one, so the getters below never dereference null.
        this.selectedLocation = selectedLocation == null
                ? new AssociationLocation("", "", "", "")
                : selectedLocation;
        this.province = this.selectedLocation.getProvince();
        this.city = this.selectedLocation.getCity();
        this.district = this.selectedLocation.getDistrict();
    }

    /**
     * Checks name, then role, then location, and returns the message for the first check that
     * fails, or null when all pass. The role must be an AssociationRole code such as "member", not
     * a label.
     */
    public String validationMessage() {
        if (name.isEmpty()) {
            return "请输入协会名称";
        }
        if (!AssociationRole.isValid(role)) {
            return "请选择身份";
        }
        if (getLocation().isEmpty()) {
            return "请选择位置";
        }
        return null;
    }

    public String getLogo() {
        return logo;
    }

    public String getName() {
        return name;
    }

    public String getRole() {
        return role;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getLocation() {
        String display = selectedLocation.getDisplayAddress();
        // Falls back to joining the three region parts when the selected location has no display
        // address.
        return display.isEmpty() ? province + city + district : display;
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
