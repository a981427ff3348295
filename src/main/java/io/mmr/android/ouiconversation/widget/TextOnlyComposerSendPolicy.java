/*
 * Makes the send decisions for a composer's text: resolveRoute prefers the IM sender over a text
 * delegate and blocks when neither exists.
 */
package io.mmr.android.ouiconversation.widget;

import java.util.Objects;

final class TextOnlyComposerSendPolicy {

    enum SendRoute {
        IM,
        TEXT_DELEGATE,
        BLOCK
    }

    private TextOnlyComposerSendPolicy() {
    }

    static SendRoute resolveRoute(boolean hasImSender, boolean hasTextSender) {
        if (hasImSender) {
            return SendRoute.IM;
        }
        if (hasTextSender) {
            return SendRoute.TEXT_DELEGATE;
        }
        return SendRoute.BLOCK;
    }

    /**
     * Null-safe comparison; a draft edited while the send was in flight differs from the submitted
     * text, so it is kept.
     */
    static boolean shouldClearAfterSuccess(String submittedText, String currentDraft) {
        return Objects.equals(submittedText, currentDraft);
    }
}
