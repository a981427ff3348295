/*
 * Stand-in for the WuKong IM Android SDK (com.xinbida.wukongim), which is not served. It does only
 * what the project's callers use; see WKIM for how it talks to the backend stand-in.
 */
package com.xinbida.wukongim.msgmodel;

import org.json.JSONObject;

public class WKVideoContent extends WKMediaMessageContent {
    public String cover = "";
    /** Length in seconds. */
    public long second;
    public long size;

    public WKVideoContent() {
        type = 5;
    }

    @Override
    public JSONObject encodeMsg() {
        JSONObject object = super.encodeMsg();
        try {
            object.put("cover", cover);
            object.put("second", second);
            object.put("size", size);
        } catch (Exception ignored) {
        }
        return object;
    }

    @Override
    public WKMessageContent decodeMsg(JSONObject jsonObject) {
        super.decodeMsg(jsonObject);
        if (jsonObject != null) {
            cover = jsonObject.optString("cover");
            second = jsonObject.optLong("second");
            size = jsonObject.optLong("size");
        }
        return this;
    }
}
