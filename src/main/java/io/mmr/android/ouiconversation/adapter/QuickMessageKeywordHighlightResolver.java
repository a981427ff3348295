/*
 * Finds the character ranges in message text to highlight. Terms come either from a keyword list
 * or from a conversation title made of the prefix constant followed by a full-width or ASCII
 * colon. Each range has an inclusive start and an exclusive end. Ranges are listed keyword by
 * keyword and are never merged, so two keywords may give overlapping ranges. Missing input gives
 * an empty list.
 */
package io.mmr.android.ouiconversation.adapter;

import io.mmr.android.ouicore.entity.KeywordItem;

import java.util.ArrayList;
import java.util.List;

final class QuickMessageKeywordHighlightResolver {

    private static final String PURCHASE_TITLE_PREFIX = "求购";

    private QuickMessageKeywordHighlightResolver() {
    }

    /**
     * Keywords are trimmed, null or blank ones are skipped, and a keyword listed twice adds its
     * ranges twice.
     */
    static List<Range> resolve(String content, List<KeywordItem> keywords) {
        List<Range> ranges = new ArrayList<>();
        if (content == null || content.length() == 0 || keywords == null || keywords.isEmpty()) {
            return ranges;
        }
        for (KeywordItem keyword : keywords) {
            if (keyword == null || keyword.getKeyword() == null) {
                continue;
            }
            String keywordText = keyword.getKeyword().trim();
            if (keywordText.length() == 0) {
                continue;
            }
            addKeywordRanges(content, keywordText, ranges);
        }
        return ranges;
    }

    static List<Range> resolveForConversationTitle(String content, String conversationTitle) {
        List<Range> ranges = new ArrayList<>();
        if (content == null || content.length() == 0 || conversationTitle == null) {
            return ranges;
        }

        String title = conversationTitle.trim();
        if (!title.startsWith(PURCHASE_TITLE_PREFIX)) {
            return ranges;
        }

        if (title.length() <= PURCHASE_TITLE_PREFIX.length()) {
            return ranges;
        }
        // The colon must come right after the prefix; for the prefix, a colon and " rose ", the
        // keyword is "rose".
        char separator = title.charAt(PURCHASE_TITLE_PREFIX.length());
        if (separator != '：' && separator != ':') {
            return ranges;
        }

        String keywordText = title.substring(PURCHASE_TITLE_PREFIX.length() + 1).trim();
        if (keywordText.length() == 0) {
            return ranges;
        }

        addKeywordRanges(content, keywordText, ranges);
        return ranges;
    }

    private static void addKeywordRanges(String content, String keywordText, List<Range> ranges) {
        int searchIndex = content.indexOf(keywordText);
        while (searchIndex >= 0) {
            ranges.add(new Range(searchIndex, searchIndex + keywordText.length()));
            // The search resumes at the end of each match, so "aa" in "aaaa" gives [0,2) and [2,4)
            // and no overlaps.
            searchIndex = content.indexOf(keywordText, searchIndex + keywordText.length());
        }
    }

    static final class Range {
        final int start;
        final int end;

        Range(int start, int end) {
            this.start = start;
            this.end = end;
        }
    }
}
