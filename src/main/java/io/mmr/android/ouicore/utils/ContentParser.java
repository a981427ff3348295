/*
 * Cuts text into an ordered list of content items, marking each piece as plain text, a mobile
 * number or a web address by matching one regular expression from left to right.
 */
package io.mmr.android.ouicore.utils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import io.mmr.android.ouicore.entity.QuickMessageItem;

/**
 * Splits quick-message text into plain pieces, mobile numbers and web addresses, in order.
 */
public class ContentParser {
    // Group 1: an 11-digit mobile number standing alone; group 2: a web address.
    private static final Pattern TOKEN = Pattern.compile(
            "(?<!\\d)(1[3-9]\\d{9})(?!\\d)|((?:https?://|www\\.)[A-Za-z0-9./?=&%_\\-#:~+]+)");

    public static List<QuickMessageItem.ContentItem> splitText(String text) {
        List<QuickMessageItem.ContentItem> items = new ArrayList<>();
        if (text == null || text.isEmpty()) {
            return items;
        }
        Matcher matcher = TOKEN.matcher(text);
        // last is the end of the previous match, and the gap from it to the next match becomes a
        // plain item; for example, "call 13812345678 now" gives "call ", the number, then " now".
        int last = 0;
        while (matcher.find()) {
            if (matcher.start() > last) {
                items.add(new QuickMessageItem.ContentItem(text.substring(last, matcher.start()), false, false));
            }
            boolean phone = matcher.group(1) != null;
            // Only one group can match at a time, so a match that is not a number is always an
            // address, and the two flags are never both true.
            items.add(new QuickMessageItem.ContentItem(matcher.group(), phone, !phone));
            last = matcher.end();
        }
        if (last < text.length()) {
            items.add(new QuickMessageItem.ContentItem(text.substring(last), false, false));
        }
        return items;
    }
}
