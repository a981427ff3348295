/*
 * Turns a MatchingInfoItem into display strings, each static method reading one or two fields and
 * accepting a null item. Blank means null or whitespace-only, as isBlank checks. Most methods
 * return null for blank input so a caller can hide that row, while breed falls back to a fixed
 * placeholder and hasImage returns false.
 */
package io.mmr.android.ouicore.utils;

import io.mmr.android.ouicore.entity.MatchingInfoItem;

import java.math.BigDecimal;

public final class MatchingInfoDisplay {

    private MatchingInfoDisplay() {
    }

    public static String breed(MatchingInfoItem item) {
        String value = item == null ? null : item.getBreed();
        return isBlank(value) ? "未填写品种" : value;
    }

    public static boolean hasImage(MatchingInfoItem item) {
        String image = item == null ? null : item.getImage();
        return !isBlank(image);
    }

    public static String supplyPrice(MatchingInfoItem item) {
        // Zero or negative quotes count as no price, so they yield null rather than a price
        // string.
        if (item == null || item.getQuote() <= 0) {
            return null;
        }
        String unit = item.getQuoteUnit();
        // stripTrailingZeros then toPlainString drops a needless fraction without switching to
        // exponent form, so a quote of 100 prints as ￥100 and not ￥1E+2.
        String price = "￥" + BigDecimal.valueOf(item.getQuote()).stripTrailingZeros().toPlainString();
        return isBlank(unit) ? price : price + "/" + unit;
    }

    public static String specification(MatchingInfoItem item) {
        if (item == null) {
            return null;
        }
        String specifi = item.getSpecifi();
        String specifiNum = item.getSpecifiNum();
        if (isBlank(specifi) && isBlank(specifiNum)) {
            return null;
        }
        // With only the number, for example specifiNum "30", the result is "30厘米"; with both
        // filled in it is the text, a space, then "30厘米".
        if (isBlank(specifi)) {
            return specifiNum + "厘米";
        }
        if (isBlank(specifiNum)) {
            return specifi;
        }
        return specifi + " " + specifiNum + "厘米";
    }

    public static String quantity(MatchingInfoItem item) {
        String num = item == null ? null : item.getNum();
        if (isBlank(num)) {
            return null;
        }
        String unit = item.getUnit();
        return "数量：" + num + (isBlank(unit) ? "" : unit);
    }

    public static String deadline(MatchingInfoItem item) {
        String time = item == null ? null : item.getTime();
        return isBlank(time) ? null : "截止时间：" + time;
    }

    public static String worksite(MatchingInfoItem item) {
        String address = item == null ? null : item.getAddress();
        return isBlank(address) ? null : "工地：" + address;
    }

    /**
     * Only type 2 maps to 2; a null item and every other type fall back to 1.
     */
    public static int detailContentType(MatchingInfoItem item) {
        if (item != null && item.getType() == 2) {
            return 2;
        }
        return 1;
    }

    private static boolean isBlank(String value) {
        return value == null || value.trim().isEmpty();
    }
}
