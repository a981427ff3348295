/*
 * Decides when a synced merchant must leave the cache: when it has any delete time, a point status
 * that is present but not "approved", or a business status that is not publicly visible.
 */
package io.mmr.android.ouicore.utils.merchant_map_cache;

import io.mmr.android.ouicore.ui.merchantupload.MerchantBusinessStatus;

public final class MerchantMapCacheVisibility {
    private MerchantMapCacheVisibility() {
    }

    public static boolean shouldDelete(String deleteTime, String pointStatus, int businessStatus) {
        return !isEmpty(deleteTime)
                || (!isEmpty(pointStatus) && !"approved".equals(pointStatus))
                || !MerchantBusinessStatus.isPublicVisible(businessStatus);
    }

    private static boolean isEmpty(String value) {
        return value == null || value.isEmpty();
    }
}
