/*
 * Adds latitude, longitude and a description on top of the SDK's message content. encodeMsg writes
 * them into the base class's JSON, and decodeMsg reads them back under the same keys, with the
 * description travelling as "content".
 */
package io.mmr.android.ouicore.im.wukong;

import com.xinbida.wukongim.msgmodel.WKMessageContent;

import org.json.JSONObject;

/**
 * A location message body (SDK type 6): coordinates and the place's description.
 */
public class WuKongLocationContent extends WKMessageContent {
    public double latitude;
    public double longitude;
    public String description = "";

    public WuKongLocationContent() {
        type = 6;
    }

    @Override
    public JSONObject encodeMsg() {
        JSONObject object = super.encodeMsg();
        try {
            object.put("latitude", latitude);
            object.put("longitude", longitude);
            object.put("content", description);
        } catch (Exception ignored) {
        }
        return object;
    }

    @Override
    public WKMessageContent decodeMsg(JSONObject jsonObject) {
        super.decodeMsg(jsonObject);
        if (jsonObject != null) {
            // Missing keys give coordinates of 0, and optString gives an empty string when
            // "content" is absent.
            latitude = jsonObject.optDouble("latitude", 0);
            longitude = jsonObject.optDouble("longitude", 0);
            description = jsonObject.optString("content");
        }
        return this;
    }
}
