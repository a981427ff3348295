/*
 * Reassigns the sender of quick messages that the logged-in user sent, so they appear under a
 * per-keyword or common sender. normalize takes the raw payload and routes it through
 * QuickMessageKeywordRouter. It then overwrites sendID and senderNickname on the message in place.
 */
package io.mmr.android.ouicore.task;

import io.mmr.android.ouicore.entity.KeywordItem;
import io.mmr.android.ouicore.im.model.Message;
import io.mmr.android.ouicore.im.model.TextElem;

import java.util.List;

public final class QuickMessageIncomingMessageNormalizer {
    private QuickMessageIncomingMessageNormalizer() {
    }

    public static void normalize(Message message, String loginUserId, List<KeywordItem> keywordItems) {
        if (message == null || loginUserId == null || loginUserId.length() == 0) {
            return;
        }
        // Messages sent by anyone else are left untouched.
        if (!loginUserId.equals(message.getSendID())) {
            return;
        }
        String rawData = quickMessageRawData(message);
        // Stops with no change when there is no payload, including when the custom data is an
        // empty string.
        if (rawData.length() == 0) {
            return;
        }
        QuickMessageKeywordRouter.RouteResult route =
                QuickMessageKeywordRouter.resolve(rawData, loginUserId, keywordItems);
        message.setSendID(route.senderId);
        message.setSenderNickname(route.senderNickname);
    }

    private static String quickMessageRawData(Message message) {
        // Custom data takes priority over text whenever it is non-null. An empty custom data
        // string therefore hides any text content.
        if (message.getCustomElem() != null && message.getCustomElem().getData() != null) {
            return message.getCustomElem().getData();
        }
        TextElem textElem = message.getTextElem();
        if (textElem != null && textElem.getContent() != null) {
            return textElem.getContent();
        }
        return "";
    }
}
