/*
 * Parses a custom message's raw JSON into an envelope object and a body object, and accepts
 * payloads whose real envelope is itself a JSON string under "content". parse picks the body by
 * preferring a "data" object and falling back to an object that carries a "type" key. type() reads
 * the body first and the envelope second, while dataString() reads only the body's "data" or
 * "content". Empty or unparseable input gives a payload whose type is 0 and whose data string is
 * empty.
 */
package io.mmr.android.ouicore.im;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONObject;

public final class CustomMessagePayload {
    private final JSONObject envelope;
    private final JSONObject body;

    private CustomMessagePayload(JSONObject envelope, JSONObject body) {
        this.envelope = envelope;
        this.body = body;
    }

    public static CustomMessagePayload parse(String raw) {
        JSONObject root = parseObject(raw);
        if (root == null) {
            return empty();
        }
        JSONObject envelope = root;
        JSONObject body = null;
        // The "content" string becomes the envelope only if it yields a body, e.g.
        // {"content":"{\"data\":{...}}"} switches to the inner object, while {"content":"hello"}
        // keeps the root.
        if (root.containsKey("content")) {
            JSONObject contentEnvelope = parseObject(root.getString("content"));
            JSONObject contentBody = bodyObject(contentEnvelope);
            if (contentBody != null) {
                envelope = contentEnvelope;
                body = contentBody;
            }
        }
        if (body == null) {
            body = bodyObject(envelope);
        }
        return new CustomMessagePayload(envelope, body);
    }

    public int type() {
        // Numeric strings such as "5" become 5; other strings, booleans or objects fall through to
        // the envelope's "type" and then to 0.
        Integer value = integerValue(body == null ? null : body.get("type"));
        if (value == null) {
            value = integerValue(envelope == null ? null : envelope.get("type"));
        }
        return value == null ? 0 : value;
    }

    /**
     * Non-string values such as nested objects are reserialised to JSON text so callers can parse
     * them again; a missing body gives "".
     */
    public String dataString() {
        Object value = body == null ? null : body.get("data");
        if (value == null) {
            value = body == null ? null : body.get("content");
        }
        if (value == null) {
            return "";
        }
        if (value instanceof String) {
            return (String) value;
        }
        return JSON.toJSONString(value);
    }

    public JSONObject envelope() {
        return envelope;
    }

    public JSONObject body() {
        return body;
    }

    private static CustomMessagePayload empty() {
        return new CustomMessagePayload(null, null);
    }

    private static JSONObject parseObject(String raw) {
        if (raw == null || raw.length() == 0) {
            return null;
        }
        try {
            return JSON.parseObject(raw);
        } catch (Exception ignored) {
            return null;
        }
    }

    private static JSONObject bodyObject(JSONObject source) {
        if (source == null) {
            return null;
        }
        // A "data" object wins over "type", so for {"type":1,"data":{"type":2}} the body is the
        // inner object and type() returns 2.
        JSONObject nestedData = source.getJSONObject("data");
        if (nestedData != null) {
            return nestedData;
        }
        if (source.containsKey("type")) {
            return source;
        }
        return null;
    }

    private static Integer integerValue(Object value) {
        if (value == null) {
            return null;
        }
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        if (value instanceof String) {
            try {
                return Integer.parseInt((String) value);
            } catch (NumberFormatException ignored) {
                return null;
            }
        }
        return null;
    }
}
