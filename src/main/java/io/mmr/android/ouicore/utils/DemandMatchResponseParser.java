/*
 * Turns a demand-search response of uncertain shape into a list of DemandMatchResult.
 * extractDataArray accepts a JSON array, a JSON object holding a "data" array, or a string
 * containing either one. fastjson2 locates the array, and Gson then maps its text to typed
 * objects. Every failure path (null input, a parse error or an unknown type) yields an empty
 * mutable list, so callers only need an isEmpty check.
 */
package io.mmr.android.ouicore.utils;

import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.mmr.android.ouicore.entity.DemandMatchResult;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

final class DemandMatchResponseParser {

    private DemandMatchResponseParser() {
    }

    static List<DemandMatchResult> parse(Object resp) {
        JSONArray dataArray = extractDataArray(resp);
        if (dataArray == null || dataArray.isEmpty()) {
            return new ArrayList<>();
        }
        try {
            Gson gson = new Gson();
            // The anonymous TypeToken subclass keeps the element type that generic erasure would
            // otherwise lose.
            Type listType = new TypeToken<List<DemandMatchResult>>(){}.getType();
            // Serialises the fastjson2 array back to text so that Gson can parse it; an element
            // that does not fit DemandMatchResult throws, and the catch below turns the whole
            // result into an empty list.
            List<DemandMatchResult> list = gson.fromJson(dataArray.toJSONString(), listType);
            return list != null ? list : new ArrayList<DemandMatchResult>();
        } catch (Exception e) {
            return new ArrayList<>();
        }
    }

    private static JSONArray extractDataArray(Object resp) {
        if (resp == null) {
            return null;
        }
        if (resp instanceof JSONArray) {
            return (JSONArray) resp;
        }
        if (resp instanceof JSONObject) {
            // Returns null if "data" is absent, which parse treats the same as an empty result.
            return ((JSONObject) resp).getJSONArray("data");
        }
        if (resp instanceof String) {
            return extractDataArrayFromString((String) resp);
        }
        return null;
    }

    private static JSONArray extractDataArrayFromString(String json) {
        // Trimming lets leading whitespace pass the first-character checks; text starting with any
        // other character returns null.
        String t = json.trim();
        try {
            if (t.startsWith("[")) {
                return JSONArray.parseArray(t);
            }
            if (t.startsWith("{")) {
                JSONObject o = JSONObject.parseObject(t);
                return o != null ? o.getJSONArray("data") : null;
            }
        } catch (Exception ignored) {
        }
        return null;
    }
}
