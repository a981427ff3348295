/*
 * Decides whether a quick message should be spoken and under which name, returning null to skip
 * it. Only messages whose sender id starts with the base id and that have content qualify. A
 * nickname that already carries the keyword prefix is reused. The common conversation is spoken
 * under the common name only when no non-blank keyword is configured. Every other conversation,
 * including the bare base id, needs a keyword matched in the content.
 */
package io.mmr.android.ouicore.task;

import io.mmr.android.ouicore.entity.KeywordItem;
import io.mmr.android.ouicore.im.QuickMessagePayloadParser;
import io.mmr.android.ouicore.im.model.Message;
import io.mmr.android.ouicore.im.model.TextElem;

import java.util.List;

public final class QuickMessageVoiceBroadcastResolver {
    private static final String COMMON_NICKNAME = "青禾汇求购信息";
    private static final String KEYWORD_NICKNAME_PREFIX = "青禾汇求购:";

    private QuickMessageVoiceBroadcastResolver() {
    }

    public static Result resolve(Message message, String baseId, List<KeywordItem> keywords) {
        if (message == null || isEmpty(baseId)) {
            return null;
        }
        String conversationId = message.getSendID();
        if (!QuickMessageConversationClassifier.isQuickMessageConversation(conversationId, baseId)) {
            return null;
        }

        // Trimmed text wins. Otherwise the content is parsed out of the custom data.
        String content = extractMessageContent(message);
        if (isEmpty(content)) {
            return null;
        }

        String senderNickname = message.getSenderNickname();
        // Such a nickname is trusted as it is, without matching the keywords again.
        if (!isEmpty(senderNickname) && senderNickname.startsWith(KEYWORD_NICKNAME_PREFIX)) {
            return new Result(content, senderNickname);
        }

        if (QuickMessageConversationClassifier.isCommonConversation(conversationId, baseId)) {
            // A list containing only blank or null keywords counts as none, so the common name is
            // still used. One non-blank keyword silences the common conversation.
            if (hasConfiguredKeywords(keywords)) {
                return null;
            }
            return new Result(content, COMMON_NICKNAME);
        }

        KeywordItem keyword = VoiceBroadcastKeywordMatcher.firstMatchedKeyword(content, keywords);
        if (keyword == null || isEmpty(keyword.getKeyword())) {
            return null;
        }
        // The keyword is trimmed for the name, so " apple " produces the prefix followed by
        // "apple".
        return new Result(content, KEYWORD_NICKNAME_PREFIX + keyword.getKeyword().trim());
    }

    private static String extractMessageContent(Message message) {
        if (message == null) {
            return "";
        }
        TextElem textElem = message.getTextElem();
        if (textElem != null && !isEmpty(textElem.getContent())) {
            return textElem.getContent().trim();
        }
        if (message.getCustomElem() != null
                && !isEmpty(message.getCustomElem().getData())) {
            return QuickMessagePayloadParser.extractContent(message.getCustomElem().getData());
        }
        return "";
    }

    private static boolean isEmpty(String value) {
        return value == null || value.length() == 0;
    }

    private static boolean hasConfiguredKeywords(List<KeywordItem> keywords) {
        if (keywords == null || keywords.isEmpty()) {
            return false;
        }
        for (KeywordItem keyword : keywords) {
            // Blank keywords such as "  " are ignored.
            if (keyword != null && keyword.getKeyword() != null && !isEmpty(keyword.getKeyword().trim())) {
                return true;
            }
        }
        return false;
    }

    public static final class Result {
        public final String content;
        public final String senderName;

        public Result(String content, String senderName) {
            this.content = content;
            this.senderName = senderName;
        }
    }
}
