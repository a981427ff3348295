/*
 * Decides from a share item's type whether the sent share is saved to the local chat history.
 */
package io.mmr.android.ouicore.utils;

import io.mmr.android.ouicore.widget.SharePopupView;

/**
 * Whether a share sent to friends or groups is also written to the local chat history right away
 * (MessageUtils.sendMsg's last argument). A share with a type becomes a card the chat can show;
 * anything else waits for the server.
 */
public class ShareDeliveryPolicy {

    public static boolean shouldPersistLocally(SharePopupView.ShareItem shareItem) {
        // A null item or a null shareType gives false.
        return shareItem != null && shareItem.shareType != null;
    }
}
