/*
 * Builds the shop ranking title with the total count in parentheses.
 */
package io.mmr.android.ouicore.ui;

final class ShopRankTitleFormatter {

    private ShopRankTitleFormatter() {
    }

    static String format(int totalCount) {
        return "店铺点赞排行榜" + "(" + totalCount + ")";
    }
}
