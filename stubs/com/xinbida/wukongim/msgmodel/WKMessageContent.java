/*
 * Stand-in for the WuKong IM Android SDK (com.xinbida.wukongim), which is not served. It does only
 * what the project's callers use; see WKIM for how it talks to the backend stand-in.
 */
package com.xinbida.wukongim.msgmodel;

import org.json.JSONObject;

import java.util.Iterator;

/**
 * A message body. encodeMsg gives the payload's fields (the SDK adds "type"); decodeMsg reads them
 * back. This base class is also what a payload of a type nobody registered decodes to: it keeps
 * every field it was given, so encoding it again gives the same payload.
 */
public class WKMessageContent {
    public int type;
    public String content;
    private JSONObject raw;

    public JSONObject encodeMsg() {
        JSONObject object = new JSONObject();
        try {
            if (raw != null) {
                for (Iterator<String> keys = raw.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    object.put(key, raw.get(key));
                }
            }
            if (content != null && content.length() > 0) {
                object.put("content", content);
            }
        } catch (Exception ignored) {
        }
        return object;
    }

    public WKMessageContent decodeMsg(JSONObject jsonObject) {
        if (jsonObject != null) {
            if (getClass() == WKMessageContent.class) {
                raw = jsonObject;
            }
            content = jsonObject.optString("content");
        }
        return this;
    }
}
