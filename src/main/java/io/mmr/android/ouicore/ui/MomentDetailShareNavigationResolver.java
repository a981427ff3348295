/*
 * Extracts a moment id from a MomentDetail share item's ext text and returns 0 for any other item
 * or any unusable value: " 42 " gives 42, while "abc", "-3" or "0" give 0.
 */
package io.mmr.android.ouicore.ui;

import io.mmr.android.ouicore.utils.ShareType;
import io.mmr.android.ouicore.widget.SharePopupView;

public final class MomentDetailShareNavigationResolver {

    private MomentDetailShareNavigationResolver() {
    }

    public static int resolve(SharePopupView.ShareItem item) {
        if (item == null
                || item.shareType != ShareType.MomentDetail
                || item.ext == null) {
            return 0;
        }

        try {
            String momentId = item.ext.trim();
            int id = Integer.parseInt(momentId);
            return id <= 0 ? 0 : id;
        } catch (NumberFormatException ignored) {
            return 0;
        }
    }
}
