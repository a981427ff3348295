/*
 * A quick message can be bound only when QuickMessageTextResolver finds non-empty text for it.
 */
package io.mmr.android.ouiconversation.adapter;

import io.mmr.android.ouicore.im.model.Message;

final class QuickMessageBindingPolicy {

    private QuickMessageBindingPolicy() {
    }

    static boolean hasSupportedContent(Message message) {
        String content = QuickMessageTextResolver.resolve(message);
        return content.length() > 0;
    }
}
