/*
 * Extracts a QuickMessageItem from message text that may be wrapped in several layers of
 * custom-message JSON or JSON strings. parseCandidate and parseObjectCandidate recurse through the
 * payload's data string and then through an object's "data" and "content" fields. The search takes
 * the first item with non-blank content, and a depth limit stops the recursion. extractContent
 * returns the raw text when it does not look like JSON, and an empty string for JSON it could not
 * read.
 */
package io.mmr.android.ouicore.im;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONObject;

import io.mmr.android.ouicore.entity.QuickMessageItem;
import io.mmr.android.ouicore.net.bage.GsonHel;

public final class QuickMessagePayloadParser {
    /**
     * Recursion stops once depth exceeds 3; going through the payload's data string adds one level
     * and going through an object's field adds two.
     */
    private static final int MAX_DEPTH = 3;

    private QuickMessagePayloadParser() {
    }

    /**
     * For example, "hello" returns "hello", while "{\"x\":1}" returns "". An item whose content is
     * non-null but blank returns "" directly, without the raw-text fallback.
     */
    public static String extractContent(String rawMessage) {
        QuickMessageItem item = parseItem(rawMessage);
        if (item != null && item.getContent() != null) {
            return item.getContent().trim();
        }
        if (rawMessage == null) {
            return "";
        }
        String trimmed = rawMessage.trim();
        if (trimmed.length() == 0) {
            return "";
        }
        if (!looksLikeJson(trimmed)) {
            return trimmed;
        }
        return "";
    }

    public static QuickMessageItem parseItem(String message) {
        return parseCandidate(message, 0);
    }

    private static QuickMessageItem parseCandidate(Object candidate, int depth) {
        if (candidate == null || depth > MAX_DEPTH) {
            return null;
        }
        if (candidate instanceof String) {
            String text = ((String) candidate).trim();
            if (text.length() == 0) {
                return null;
            }
            CustomMessagePayload payload = CustomMessagePayload.parse(text);
            // Recurses into the payload's data text when the type is 11101 or any data string
            // exists; a result without content falls through to the object and direct parses
            // below.
            if (payload.type() == 11101 || payload.dataString().length() > 0) {
                QuickMessageItem fromPayload = parseCandidate(payload.dataString(), depth + 1);
                if (hasContent(fromPayload)) {
                    return fromPayload;
                }
            }
            JSONObject object = parseObject(text);
            // The same text is also tried as a plain object, so its "data" and "content" fields
            // are searched even when the payload path found nothing.
            QuickMessageItem nested = parseObjectCandidate(object, depth + 1, null);
            if (hasContent(nested)) {
                return nested;
            }
            // As a last resort the whole text is parsed as an item, whose content may be blank or
            // missing.
            return parseQuickMessageItem(text);
        }
        if (candidate instanceof JSONObject) {
            return parseObjectCandidate((JSONObject) candidate, depth + 1, null);
        }
        // Other values such as arrays or numbers are reserialised to JSON and retried as a string
        // one level deeper.
        return parseCandidate(JSON.toJSONString(candidate), depth + 1);
    }

    /**
     * Tries the object itself, then its "data" field, then its "content" field. If none has
     * content, it returns the fallback when that has content, otherwise the direct parse, which
     * may be a contentless item or null.
     */
    private static QuickMessageItem parseObjectCandidate(JSONObject object, int depth, QuickMessageItem fallback) {
        if (object == null) {
            return fallback;
        }
        QuickMessageItem direct = parseQuickMessageItem(object.toJSONString());
        if (hasContent(direct)) {
            return direct;
        }
        QuickMessageItem data = parseCandidate(object.get("data"), depth + 1);
        if (hasContent(data)) {
            return data;
        }
        QuickMessageItem content = parseCandidate(object.get("content"), depth + 1);
        if (hasContent(content)) {
            return content;
        }
        return hasContent(fallback) ? fallback : direct;
    }

    private static QuickMessageItem parseQuickMessageItem(String text) {
        try {
            return GsonHel.fromJson(text, QuickMessageItem.class);
        } catch (Exception ignored) {
            return null;
        }
    }

    private static JSONObject parseObject(String text) {
        try {
            return JSON.parseObject(text);
        } catch (Exception ignored) {
            return null;
        }
    }

    /**
     * Whitespace-only content counts as empty, so a value like "   " keeps the search going.
     */
    private static boolean hasContent(QuickMessageItem item) {
        return item != null && item.getContent() != null && item.getContent().trim().length() > 0;
    }

    /**
     * Only the first character is checked; extractContent has already trimmed the value.
     */
    private static boolean looksLikeJson(String value) {
        return value.startsWith("{") || value.startsWith("[");
    }
}
