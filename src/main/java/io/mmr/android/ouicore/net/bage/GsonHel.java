/*
 * Holds one Gson with the ShareType adapter and reuses it for every conversion. dataObject parses
 * the envelope with fastjson2, then decides by cls whether data is kept, turned back into text, or
 * handed to Gson as JSON text for typed binding.
 */
package io.mmr.android.ouicore.net.bage;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONObject;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import io.mmr.android.ouicore.utils.ShareType;
import io.mmr.android.ouicore.utils.ShareTypeAdapter;

/**
 * JSON helpers. toJson/fromJson use Gson (field names are the keys; ShareType goes as its ordinal
 * through ShareTypeAdapter, as the chat reads it back). dataObject reads the server's envelope.
 */
public class GsonHel {
    /**
     * Built once and shared by every helper here.
     */
    private static final Gson GSON = new GsonBuilder()
            .registerTypeAdapter(ShareType.class, new ShareTypeAdapter())
            .create();

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }

    public static <T> T fromJson(String json, Class<T> cls) {
        return GSON.fromJson(json, cls);
    }

    /**
     * Parses {errCode, errMsg, errDlt, msg, data}. data stays as fastjson2 parsed it (JSONObject,
     * JSONArray, String, number...) when it already is a cls, as for Object, JSONObject, JSONArray
     * and maps; a String cls gets the JSON text of other values; any other cls is read from the
     * data's JSON by Gson.
     */
    @SuppressWarnings("unchecked")
    public static <T> Base<T> dataObject(String json, Class<T> cls) {
        JSONObject root = JSON.parseObject(json);
        Base<T> base = new Base<>();
        // Input that fastjson2 parses to null gives an empty Base with default fields rather than
        // null.
        if (root == null) {
            return base;
        }
        // getIntValue gives 0 when errCode is absent.
        base.errCode = root.getIntValue("errCode");
        base.errMsg = root.getString("errMsg");
        base.errDlt = root.getString("errDlt");
        base.msg = root.getString("msg");
        Object data = root.get("data");
        // Example: data {"a":1} with cls JSONObject is kept as is. With cls String it becomes the
        // text {"a":1}, and with a bean class Gson fills the bean's field a with 1.
        if (data == null || cls.isInstance(data)) {
            base.data = (T) data;
        } else if (cls == String.class) {
            base.data = (T) JSON.toJSONString(data);
        } else {
            base.data = GSON.fromJson(JSON.toJSONString(data), cls);
        }
        return base;
    }
}
