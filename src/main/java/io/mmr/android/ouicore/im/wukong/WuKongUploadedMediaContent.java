/*
 * Message content for uploaded media, carrying a URL, local path, cover, file name, dimensions,
 * size and two durations alongside the SDK's base fields. encodeMsg adds each field to the
 * superclass JSON only when it is non-empty or positive. decodeMsg reads the same keys back, so
 * omitted fields return as empty strings or 0.
 */
package io.mmr.android.ouicore.im.wukong;

import com.xinbida.wukongim.msgmodel.WKMessageContent;

import org.json.JSONObject;

class WuKongUploadedMediaContent extends WKMessageContent {
    String url = "";
    String localPath = "";
    String cover = "";
    String fileName = "";
    int width;
    int height;
    long size;
    long second;
    long timeTrad;

    /**
     * The caller chooses the message type; nothing here checks it.
     */
    WuKongUploadedMediaContent(int type) {
        super();
        this.type = type;
    }

    @Override
    public JSONObject encodeMsg() {
        JSONObject object = super.encodeMsg();
        // An exception from put is swallowed, and the fields added before it stay in the object.
        try {
            putIfNotEmpty(object, "url", url);
            putIfNotEmpty(object, "localPath", localPath);
            putIfNotEmpty(object, "cover", cover);
            putIfNotEmpty(object, "fileName", fileName);
            putIfPositive(object, "width", width);
            putIfPositive(object, "height", height);
            putIfPositive(object, "size", size);
            putIfPositive(object, "second", second);
            putIfPositive(object, "timeTrad", timeTrad);
        } catch (Exception ignored) {
        }
        return object;
    }

    @Override
    public WKMessageContent decodeMsg(JSONObject jsonObject) {
        super.decodeMsg(jsonObject);
        if (jsonObject == null) {
            return this;
        }
        // The opt getters return an empty string or 0 for absent keys, which matches what
        // encodeMsg leaves out.
        url = jsonObject.optString("url");
        localPath = jsonObject.optString("localPath");
        cover = jsonObject.optString("cover");
        fileName = jsonObject.optString("fileName");
        width = jsonObject.optInt("width");
        height = jsonObject.optInt("height");
        size = jsonObject.optLong("size");
        second = jsonObject.optLong("second");
        timeTrad = jsonObject.optLong("timeTrad");
        return this;
    }

    private static void putIfNotEmpty(JSONObject object, String key, String value) throws Exception {
        if (value != null && value.length() > 0) {
            object.put(key, value);
        }
    }

    /**
     * Int fields widen to long here, and zero or negative values are never written.
     */
    private static void putIfPositive(JSONObject object, String key, long value) throws Exception {
        if (value > 0) {
            object.put(key, value);
        }
    }
}
