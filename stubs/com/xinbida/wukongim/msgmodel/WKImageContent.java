/*
 * Stand-in for the WuKong IM Android SDK (com.xinbida.wukongim), which is not served. It does only
 * what the project's callers use; see WKIM for how it talks to the backend stand-in.
 */
package com.xinbida.wukongim.msgmodel;

import org.json.JSONObject;

public class WKImageContent extends WKMediaMessageContent {
    public int width;
    public int height;

    public WKImageContent() {
        type = 2;
    }

    public WKImageContent(String localPath) {
        this();
        this.localPath = localPath;
    }

    @Override
    public JSONObject encodeMsg() {
        JSONObject object = super.encodeMsg();
        try {
            object.put("width", width);
            object.put("height", height);
        } catch (Exception ignored) {
        }
        return object;
    }

    @Override
    public WKMessageContent decodeMsg(JSONObject jsonObject) {
        super.decodeMsg(jsonObject);
        if (jsonObject != null) {
            width = jsonObject.optInt("width");
            height = jsonObject.optInt("height");
        }
        return this;
    }
}
