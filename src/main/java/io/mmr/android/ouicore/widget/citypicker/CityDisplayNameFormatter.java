/*
 * Shortens city names for the picker's city column. cityLabel passes the raw name through
 * CitySelection.displayLabel and looks the result up in a general table of long prefecture-level
 * names. Only when that lookup misses, and the province's display label is "新疆", does it check a
 * second table. A name found in neither table comes back as its display label, unchanged.
 */
package io.mmr.android.ouicore.widget.citypicker;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

final class CityDisplayNameFormatter {

    /**
     * Matched for every province, and checked before the Xinjiang table. It is filled once in the
     * static block and wrapped unmodifiable, so it cannot change after class initialisation.
     */
    private static final Map<String, String> CITY_LABELS;
    /**
     * Consulted only when the province display label is exactly "新疆". A name listed here but
     * passed with any other province comes back unshortened.
     */
    private static final Map<String, String> XINJIANG_CITY_LABELS;

    static {
        Map<String, String> labels = new LinkedHashMap<>();
        labels.put("锡林郭勒盟", "锡林郭勒");
        labels.put("阿拉善盟", "阿拉善");
        labels.put("延边朝鲜族自治州", "延边");
        labels.put("大兴安岭地区", "大兴安岭");
        labels.put("恩施土家族苗族自治州", "恩施");
        labels.put("神农架林区", "神农架");
        labels.put("湘西土家族苗族自治州", "湘西");
        labels.put("阿坝藏族羌族自治州", "阿坝");
        labels.put("甘孜藏族自治州", "甘孜");
        labels.put("凉山彝族自治州", "凉山");
        labels.put("黔西南布依族苗族自治州", "黔西南");
        labels.put("黔东南苗族侗族自治州", "黔东南");
        labels.put("黔南布依族苗族自治州", "黔南");
        labels.put("楚雄彝族自治州", "楚雄");
        labels.put("红河哈尼族彝族自治州", "红河");
        labels.put("文山壮族苗族自治州", "文山");
        labels.put("西双版纳傣族自治州", "西双版纳");
        labels.put("大理白族自治州", "大理");
        labels.put("德宏傣族景颇族自治州", "德宏");
        labels.put("怒江傈僳族自治州", "怒江");
        labels.put("迪庆藏族自治州", "迪庆");
        labels.put("阿里地区", "阿里");
        labels.put("临夏回族自治州", "临夏");
        labels.put("甘南藏族自治州", "甘南");
        labels.put("海北藏族自治州", "海北");
        labels.put("黄南藏族自治州", "黄南");
        labels.put("海南藏族自治州", "海南");
        labels.put("果洛藏族自治州", "果洛");
        labels.put("玉树藏族自治州", "玉树");
        labels.put("海西蒙古族藏族自治州", "海西");
        labels.put("白沙黎族自治县", "白沙");
        labels.put("昌江黎族自治县", "昌江");
        labels.put("乐东黎族自治县", "乐东");
        labels.put("陵水黎族自治县", "陵水");
        labels.put("保亭黎族苗族自治县", "保亭");
        labels.put("琼中黎族苗族自治县", "琼中");
        CITY_LABELS = Collections.unmodifiableMap(labels);

        Map<String, String> xinjiangLabels = new LinkedHashMap<>();
        xinjiangLabels.put("乌鲁木齐", "乌鲁木齐");
        xinjiangLabels.put("克拉玛依", "克拉玛依");
        xinjiangLabels.put("吐鲁番", "吐鲁番");
        xinjiangLabels.put("哈密", "哈密");
        xinjiangLabels.put("昌吉回族自治州", "昌吉");
        xinjiangLabels.put("博尔塔拉蒙古自治州", "博尔塔拉");
        xinjiangLabels.put("巴音郭楞蒙古自治州", "巴音郭楞");
        xinjiangLabels.put("阿克苏地区", "阿克苏");
        xinjiangLabels.put("克孜勒苏柯尔克孜自治州", "克孜勒苏");
        xinjiangLabels.put("喀什地区", "喀什");
        xinjiangLabels.put("和田地区", "和田");
        xinjiangLabels.put("伊犁哈萨克自治州", "伊犁");
        xinjiangLabels.put("塔城地区", "塔城");
        xinjiangLabels.put("阿勒泰地区", "阿勒泰");
        XINJIANG_CITY_LABELS = Collections.unmodifiableMap(xinjiangLabels);
    }

    private CityDisplayNameFormatter() {
    }

    /**
     * Example: any province with "大理白族自治州" returns "大理" from the general table. "新疆" with "喀什地区"
     * misses that table and returns "喀什" from the Xinjiang table. The same city under another
     * province returns "喀什地区".
     */
    static String cityLabel(String provinceLabel, String cityLabel) {
        String displayCity = CitySelection.displayLabel(cityLabel);
        String compactCity = CITY_LABELS.get(displayCity);
        if (compactCity != null) {
            return compactCity;
        }
        if ("新疆".equals(CitySelection.displayLabel(provinceLabel))) {
            String xinjiangCity = XINJIANG_CITY_LABELS.get(displayCity);
            return xinjiangCity != null ? xinjiangCity : displayCity;
        }
        return displayCity;
    }
}
