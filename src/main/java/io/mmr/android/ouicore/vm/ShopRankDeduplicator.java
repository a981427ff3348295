/*
 * Drops later entries from a shop-rank list that repeat an earlier item's id, keeping order and
 * the first occurrence; entries with a null or empty id are always kept. For example, ids [a, b,
 * a, null, null] yield [a, b, null, null].
 */
package io.mmr.android.ouicore.vm;

import io.mmr.android.ouicore.entity.ShopRankItem;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

final class ShopRankDeduplicator {
    private ShopRankDeduplicator() {
    }

    /**
     * 按 id 去重；没有 id 的数据无法判重，全部保留。
     */
    static List<ShopRankItem> deduplicateByMemberId(List<ShopRankItem> rankList) {
        List<ShopRankItem> filteredList = new ArrayList<>();
        Set<String> seenIds = new HashSet<>();

        for (ShopRankItem item : rankList) {
            String id = item.getId();
            if (id == null || id.isEmpty() || seenIds.add(id)) {
                filteredList.add(item);
            }
        }
        return filteredList;
    }
}
