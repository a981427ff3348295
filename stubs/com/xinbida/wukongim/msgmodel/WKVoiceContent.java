/*
 * Stand-in for the WuKong IM Android SDK (com.xinbida.wukongim), which is not served. It does only
 * what the project's callers use; see WKIM for how it talks to the backend stand-in.
 */
package com.xinbida.wukongim.msgmodel;

import org.json.JSONObject;

public class WKVoiceContent extends WKMediaMessageContent {
    /** Length in seconds. */
    public int timeTrad;

    public WKVoiceContent() {
        type = 4;
    }

    public WKVoiceContent(String localPath, int timeTrad) {
        this();
        this.localPath = localPath;
        this.timeTrad = timeTrad;
    }

    @Override
    public JSONObject encodeMsg() {
        JSONObject object = super.encodeMsg();
        try {
            object.put("timeTrad", timeTrad);
        } catch (Exception ignored) {
        }
        return object;
    }

    @Override
    public WKMessageContent decodeMsg(JSONObject jsonObject) {
        super.decodeMsg(jsonObject);
        if (jsonObject != null) {
            timeTrad = jsonObject.optInt("timeTrad");
        }
        return this;
    }
}
