/*
 * Normalizes city and province labels for company search. It chooses the city to launch with or to
 * display, strips administrative suffixes, maps a province to a table name, and finds a city in a
 * province-to-city Region tree. isUsableCity is the shared gate that rejects null, blank and the
 * two placeholder labels. cleanRegionName is the shared normalizer, so resolveRegionByCity
 * compares names without suffixes.
 */
package io.mmr.android.ouicore.utils;

import com.github.promeg.pinyinhelper.Pinyin;

import io.mmr.android.ouicore.widget.regionpickerdialog.Region;

import java.util.List;

public final class CompanySearchLocationResolver {

    public static final String NATIONWIDE_SCOPE = "all";
    public static final String NATIONWIDE_LABEL = "全国";

    private static final String DEFAULT_CITY_TITLE = "北京市";

    private CompanySearchLocationResolver() {
    }

    /**
     * Returns the chosen value uncleaned, unlike resolveDisplayCity: the saved city first, then
     * bestCity, otherwise "".
     */
    public static String resolveLaunchCity(String savedLaunchCity, String bestCity) {
        if (isUsableCity(savedLaunchCity)) {
            return savedLaunchCity;
        }
        if (isUsableCity(bestCity)) {
            return bestCity;
        }
        return "";
    }

    public static String resolveDisplayCity(String savedLaunchCity, String locationHintCity, String systemBestCity) {
        if (isUsableCity(savedLaunchCity)) {
            return cleanRegionName(savedLaunchCity);
        }
        if (isUsableCity(locationHintCity)) {
            return cleanRegionName(locationHintCity);
        }
        // systemBestCity skips isUsableCity: a value equal to DEFAULT_CITY_TITLE counts as no city
        // and shows "", while any other value, including null, goes through cleanRegionName.
        if (DEFAULT_CITY_TITLE.equals(systemBestCity)) {
            return "";
        }
        return cleanRegionName(systemBestCity);
    }

    public static boolean isUsableCity(String city) {
        return city != null && !city.trim().isEmpty()
                && !"未知城市".equals(city)
                && !"未知地址".equals(city);
    }

    public static String cleanRegionName(String name) {
        if (name == null) {
            return "";
        }
        // The specific autonomous-region suffixes are removed before the bare "自治区", so "广西壮族自治区"
        // becomes "广西" rather than "广西壮族".
        return name.replace("省", "")
                .replace("市", "")
                .replace("城区", "")
                .replace("壮族自治区", "")
                .replace("回族自治区", "")
                .replace("维吾尔自治区", "")
                .replace("自治区", "")
                .trim();
    }

    public static String resolveProvinceTableName(String province) {
        if (!isUsableCity(province)) {
            return "";
        }
        // The nationwide label maps to the NATIONWIDE_SCOPE marker, not to a city_ table name.
        if (NATIONWIDE_LABEL.equals(province.trim())) {
            return NATIONWIDE_SCOPE;
        }
        // Any label containing 陕西 is matched before pinyin conversion and keeps its Chinese name
        // in the table name.
        if (province.contains("陕西")) {
            return "city_陕西";
        }
        // Pinyin with no separator, lowercased, with suffix syllables removed: "广东省" gives
        // "guangdongsheng" and then "city_guangdong".
        return "city_" + Pinyin.toPinyin(province, "").toLowerCase()
                .replace("sheng", "")
                .replace("shi", "")
                .replace("zizhiqu", "");
    }

    public static RegionMatch resolveRegionByCity(String cityLabel, List<Region> regions) {
        if (!isUsableCity(cityLabel) || regions == null) {
            return null;
        }
        // Both sides are cleaned, so "北京市" matches a child labelled "北京". The first match in list
        // order wins, and the labels are returned as stored.
        String cleanCity = cleanRegionName(cityLabel);
        for (Region province : regions) {
            if (province == null || province.getChildren() == null) {
                continue;
            }
            for (Region city : province.getChildren()) {
                if (city != null && isUsableCity(city.getLabel())
                        && cleanRegionName(city.getLabel()).equals(cleanCity)) {
                    return new RegionMatch(province.getLabel(), city.getLabel());
                }
            }
        }
        return null;
    }

    /**
     * Holds the original, uncleaned province and city labels from the matched Region nodes.
     */
    public static final class RegionMatch {
        public final String province;
        public final String city;

        public RegionMatch(String province, String city) {
            this.province = province;
            this.city = city;
        }
    }
}
