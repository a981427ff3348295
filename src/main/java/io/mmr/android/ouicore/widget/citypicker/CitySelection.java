/*
 * Immutable value for one picker choice: nationwide, a whole province, or a province plus a city.
 * It keeps the trimmed raw names, names normalised by displayLabel, a display name and two flags.
 * CityPickerState builds it and also reuses displayLabel to match names. equals and hashCode
 * compare all seven fields.
 */
package io.mmr.android.ouicore.widget.citypicker;

import java.util.Objects;

public final class CitySelection {

    private static final String CITY_SUFFIX = "\u57ce\u533a";
    /**
     * Checked in array order and only the first hit is stripped. Each entry that ends with a
     * shorter entry comes before it, so the longest matching suffix is removed.
     */
    private static final String[] PROVINCE_SUFFIXES = new String[]{
            "\u58ee\u65cf\u81ea\u6cbb\u533a",
            "\u56de\u65cf\u81ea\u6cbb\u533a",
            "\u7ef4\u543e\u5c14\u81ea\u6cbb\u533a",
            "\u7279\u522b\u884c\u653f\u533a",
            "\u81ea\u6cbb\u533a",
            "\u7701",
            "\u5e02"
    };

    private final String rawProvince;
    private final String rawCity;
    private final String province;
    private final String city;
    private final String displayName;
    private final boolean nationwide;
    private final boolean provinceWide;

    private CitySelection(
            String rawProvince,
            String rawCity,
            String province,
            String city,
            String displayName,
            boolean nationwide,
            boolean provinceWide
    ) {
        this.rawProvince = rawProvince;
        this.rawCity = rawCity;
        this.province = province;
        this.city = city;
        this.displayName = displayName;
        this.nationwide = nationwide;
        this.provinceWide = provinceWide;
    }

    public static CitySelection nationwide() {
        return new CitySelection("", "", "", "", "全国", true, false);
    }

    public static CitySelection from(String rawProvince, String rawCity) {
        String trimmedProvinceName = trim(rawProvince);
        String trimmedCityName = trim(rawCity);
        // An empty province means nationwide, whatever the city holds.
        if (trimmedProvinceName.isEmpty()) {
            return nationwide();
        }
        String province = normalizeProvince(trimmedProvinceName);
        // A missing city or a whole-area label such as 全省 makes the selection province-wide, with
        // city "" and the normalised province as its display name.
        boolean provinceWide = trimmedCityName.isEmpty() || isProvinceWideLabel(trimmedCityName);
        String city = provinceWide ? "" : normalizeCity(trimmedCityName);
        String autoDisplayName = provinceWide
                ? province
                : CityDisplayNameFormatter.cityLabel(trimmedProvinceName, trimmedCityName);
        return new CitySelection(
                trimmedProvinceName,
                trimmedCityName,
                province,
                city,
                autoDisplayName,
                false,
                provinceWide);
    }

    public static String displayLabel(String label) {
        String value = trim(label);
        // Whole-area labels and 全国 are returned unchanged, so they are never shortened by suffix
        // stripping.
        if (value.isEmpty() || isWholeAreaLabel(value) || "全国".equals(value)) {
            return value;
        }
        for (String suffix : PROVINCE_SUFFIXES) {
            // The length check keeps a label that consists only of a suffix, so no label is
            // reduced to "".
            if (value.endsWith(suffix) && value.length() > suffix.length()) {
                return value.substring(0, value.length() - suffix.length());
            }
        }
        // The city suffix is two characters and is tried only when no province suffix matched.
        if (value.endsWith(CITY_SUFFIX) && value.length() > 2) {
            return value.substring(0, value.length() - 2);
        }
        return value;
    }

    private static String normalizeProvince(String label) {
        return displayLabel(label);
    }

    private static String normalizeCity(String label) {
        return displayLabel(label);
    }

    private static boolean isProvinceWideLabel(String label) {
        return "全省".equals(label) || "全市".equals(label) || "全区".equals(label);
    }

    private static boolean isWholeAreaLabel(String label) {
        return isProvinceWideLabel(label);
    }

    private static String trim(String value) {
        return value == null ? "" : value.trim();
    }

    public String getRawProvince() {
        return rawProvince;
    }

    public String getRawCity() {
        return rawCity;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDisplayName() {
        return displayName;
    }

    /**
     * Returns the same value as getDisplayName.
     */
    public String getDisplayLabel() {
        return displayName;
    }

    public boolean isNationwide() {
        return nationwide;
    }

    public boolean isProvinceWide() {
        return provinceWide;
    }

    public String getCombinedRawName() {
        if (nationwide) {
            return "";
        }
        // Province and city are joined with no separator; a province-wide selection gives the raw
        // province alone.
        return provinceWide ? rawProvince : rawProvince + rawCity;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof CitySelection)) {
            return false;
        }
        CitySelection that = (CitySelection) o;
        return nationwide == that.nationwide
                && provinceWide == that.provinceWide
                && rawProvince.equals(that.rawProvince)
                && rawCity.equals(that.rawCity)
                && province.equals(that.province)
                && city.equals(that.city)
                && displayName.equals(that.displayName);
    }

    @Override
    public int hashCode() {
        return Objects.hash(rawProvince, rawCity, province, city, displayName, nationwide, provinceWide);
    }
}
