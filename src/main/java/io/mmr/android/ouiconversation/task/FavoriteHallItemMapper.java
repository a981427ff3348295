package io.mmr.android.ouiconversation.task;

import io.mmr.android.ouicore.entity.FavoriteItem;
import io.mmr.android.ouicore.entity.MiaoMuItem;

public final class FavoriteHallItemMapper {
    private FavoriteHallItemMapper() {
    }

    /**
     * A null item yields an empty MiaoMuItem, never null.
     */
    public static MiaoMuItem toMiaoMuItem(FavoriteItem item) {
        MiaoMuItem mapper = new MiaoMuItem();
        if (item == null) {
            return mapper;
        }
        // The id, quote and num strings become 0 when null or unparsable. The catch covers both
        // NumberFormatException and NullPointerException.
        mapper.setId(parseInt(item.getId()));
        mapper.setBreed(value(item.getBreed()));
        mapper.setQuote(parseDouble(item.getQuote()));
        mapper.setUnit(value(item.getUnit()));
        mapper.setSpecifi(value(item.getSpecifi()));
        mapper.setSpecifiNum(value(item.getSpecifiNum()));
        mapper.setNum(parseInt(item.getNum()));
        mapper.setImage(value(item.getImage()));
        mapper.setAddress(value(item.getAddress()));
        // The browse count is written through both the snake_case and the camelCase setter.
        mapper.setBrowse_num(item.getBrowseNum());
        mapper.setBrowseNum(item.getBrowseNum());
        mapper.setQuote_id(item.getQuoteId());
        mapper.setCreateTime(value(item.getCreateTime()));
        // The update time and end time are both filled from the create time.
        mapper.setUpdateTime(value(item.getCreateTime()));
        mapper.setEndTime(value(item.getCreateTime()));
        return mapper;
    }

    private static int parseInt(String value) {
        try {
            return Integer.parseInt(value);
        } catch (Exception ignore) {
            return 0;
        }
    }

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
