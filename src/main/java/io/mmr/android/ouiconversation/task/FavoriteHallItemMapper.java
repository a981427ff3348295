/*
 * Copies a FavoriteItem into a MiaoMuItem, parsing numeric strings into numbers and turning null
 * strings into empty ones. A null favorite yields an empty MiaoMuItem rather than null.
 */
package io.mmr.android.ouiconversation.task;

import io.mmr.android.ouicore.entity.FavoriteItem;
import io.mmr.android.ouicore.entity.MiaoMuItem;

public final class FavoriteHallItemMapper {
    private FavoriteHallItemMapper() {
    }

    public static MiaoMuItem toMiaoMuItem(FavoriteItem item) {
        MiaoMuItem miaoMuItem = new MiaoMuItem();
        if (item == null) {
            return miaoMuItem;
        }
        // id and num are parsed from strings; a null or non-numeric value such as "12a" becomes 0.
        miaoMuItem.setId(parseInt(item.getId()));
        miaoMuItem.setBreed(value(item.getBreed()));
        miaoMuItem.setQuote(parseDouble(item.getQuote()));
        miaoMuItem.setUnit(value(item.getUnit()));
        miaoMuItem.setSpecifi(value(item.getSpecifi()));
        miaoMuItem.setSpecifiNum(value(item.getSpecifiNum()));
        miaoMuItem.setNum(parseInt(item.getNum()));
        miaoMuItem.setImage(value(item.getImage()));
        miaoMuItem.setAddress(value(item.getAddress()));
        miaoMuItem.setBrowse_num(item.getBrowseNum());
        miaoMuItem.setBrowseNum(item.getBrowseNum());
        miaoMuItem.setQuote_id(item.getQuoteId());
        miaoMuItem.setCreateTime(value(item.getCreateTime()));
        miaoMuItem.setUpdateTime(value(item.getCreateTime()));
        miaoMuItem.setEndTime(value(item.getCreateTime()));
        return miaoMuItem;
    }

    /**
     * Integer.parseInt throws NumberFormatException on null or bad text, and both cases become 0,
     * so a failed parse looks the same as a real zero.
     */
    private static int parseInt(String value) {
        try {
            return Integer.parseInt(value);
        } catch (Exception ignore) {
            return 0;
        }
    }

    /**
     * Same rule for decimals: "3.5" gives 3.5, while null or "abc" gives 0.
     */
    private static double parseDouble(String value) {
        try {
            return Double.parseDouble(value);
        } catch (Exception ignore) {
            return 0;
        }
    }

    private static String value(String value) {
        return value == null ? "" : value;
    }
}
