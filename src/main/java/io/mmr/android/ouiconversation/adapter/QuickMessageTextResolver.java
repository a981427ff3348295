/*
 * Gets a message's display text. Non-empty text element content is used first; otherwise the text
 * comes from the custom element's data through QuickMessagePayloadParser. It returns "" when the
 * message, the custom element or its data is missing.
 */
package io.mmr.android.ouiconversation.adapter;

import io.mmr.android.ouicore.im.QuickMessagePayloadParser;
import io.mmr.android.ouicore.im.model.Message;
import io.mmr.android.ouicore.im.model.TextElem;

final class QuickMessageTextResolver {

    private QuickMessageTextResolver() {
    }

    static String resolve(Message message) {
        if (message == null) {
            return "";
        }

        TextElem textElem = message.getTextElem();
        // An empty text element does not count as content, so the custom data is tried next.
        if (textElem != null && textElem.getContent() != null && textElem.getContent().length() > 0) {
            return textElem.getContent();
        }

        if (message.getCustomElem() == null) {
            return "";
        }

        String data = message.getCustomElem().getData();
        if (data == null || data.length() == 0) {
            return "";
        }
        return QuickMessagePayloadParser.extractContent(data);
    }
}
