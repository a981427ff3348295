/*
 * Turns a loosely typed JSON value into a fastjson2 JSONArray without throwing. Arrays pass
 * through, a single object is wrapped in a one-element array, and JSON text is parsed the same
 * way. Anything else gives an empty array.
 */
package io.mmr.android.ouicore.utils;

import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;

public final class JsonArrayParser {
    private JsonArrayParser() {
    }

    public static JSONArray coerce(Object raw) {
        if (raw instanceof JSONArray) {
            // The same array instance is returned, not a copy, so changes made by the caller
            // affect the original.
            return (JSONArray) raw;
        }
        if (raw instanceof JSONObject) {
            JSONArray array = new JSONArray();
            array.add(raw);
            return array;
        }
        if (raw instanceof String) {
            String content = ((String) raw).trim();
            if (content.isEmpty()) {
                return new JSONArray();
            }
            // Only the first non-space character selects the parse path. For example, "[{...}]" is
            // parsed as an array, while text that fails to parse gives an empty array instead of
            // an exception.
            if (content.startsWith("[")) {
                try {
                    return JSONArray.parseArray(content);
                } catch (Exception ignored) {
                    return new JSONArray();
                }
            }
            if (content.startsWith("{")) {
                try {
                    JSONObject object = JSONObject.parseObject(content);
                    JSONArray array = new JSONArray();
                    // When the object parse returns null, the result is an empty array.
                    if (object != null) {
                        array.add(object);
                    }
                    return array;
                } catch (Exception ignored) {
                    return new JSONArray();
                }
            }
        }
        // This is reached for null, numbers and other types, and for strings that start with
        // neither '[' nor '{'.
        return new JSONArray();
    }
}
