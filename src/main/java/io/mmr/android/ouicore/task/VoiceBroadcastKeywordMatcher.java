/*
 * Case-sensitive substring checks of a text against keyword lists. Both methods skip null or blank
 * keywords, trim each keyword but not the source text, and give a negative result for blank text
 * or a null or empty list.
 */
package io.mmr.android.ouicore.task;

import io.mmr.android.ouicore.entity.KeywordItem;

import java.util.List;

public final class VoiceBroadcastKeywordMatcher {

    private VoiceBroadcastKeywordMatcher() {
    }

    public static boolean containsAnyKeyword(String sourceText, List<String> keywordTexts) {
        if (isBlank(sourceText) || keywordTexts == null || keywordTexts.isEmpty()) {
            return false;
        }
        for (String keywordText : keywordTexts) {
            if (isBlank(keywordText)) {
                continue;
            }
            if (sourceText.contains(keywordText.trim())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the first item in list order whose trimmed keyword occurs in the text, e.g. keywords
     * [" ", "rose "] against "red rose" skip the blank one and return the second item.
     */
    public static KeywordItem firstMatchedKeyword(String sourceText, List<KeywordItem> keywordList) {
        if (isBlank(sourceText) || keywordList == null || keywordList.isEmpty()) {
            return null;
        }
        for (KeywordItem keywordItem : keywordList) {
            if (keywordItem == null || isBlank(keywordItem.getKeyword())) {
                continue;
            }
            String keywordText = keywordItem.getKeyword().trim();
            if (!keywordText.isEmpty() && sourceText.contains(keywordText)) {
                return keywordItem;
            }
        }
        return null;
    }

    private static boolean isBlank(String value) {
        return value == null || value.trim().isEmpty();
    }
}
