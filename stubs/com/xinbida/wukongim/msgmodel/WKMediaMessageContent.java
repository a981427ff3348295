/*
 * Stand-in for the WuKong IM Android SDK (com.xinbida.wukongim), which is not served. It does only
 * what the project's callers use; see WKIM for how it talks to the backend stand-in.
 */
package com.xinbida.wukongim.msgmodel;

import org.json.JSONObject;

/** A body with a file: the SDK uploads localPath through the attachment listener when url is empty. */
public class WKMediaMessageContent extends WKMessageContent {
    public String localPath = "";
    public String url = "";

    @Override
    public JSONObject encodeMsg() {
        JSONObject object = super.encodeMsg();
        try {
            object.put("url", url);
        } catch (Exception ignored) {
        }
        return object;
    }

    @Override
    public WKMessageContent decodeMsg(JSONObject jsonObject) {
        super.decodeMsg(jsonObject);
        if (jsonObject != null) {
            url = jsonObject.optString("url");
        }
        return this;
    }
}
