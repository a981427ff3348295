/*
 * Collects request fields into a LinkedHashMap through chained add calls. buildJsonBody serializes
 * the current values with fastjson2 into an application/json body each time it is called, so later
 * adds show up in later bodies.
 */
package io.mmr.android.ouicore.net.RXRetrofit;

import com.alibaba.fastjson2.JSON;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Request parameters in insertion order, sent as a JSON object. A key added again keeps its place
 * and takes the new value; null values are left out of the JSON.
 */
public class Parameter {
    private static final MediaType JSON_TYPE = MediaType.parse("application/json; charset=utf-8");
    private final Map<String, Object> values = new LinkedHashMap<>();

    public Parameter add(String key, Object value) {
        values.put(key, value);
        return this;
    }

    public RequestBody buildJsonBody() {
        return RequestBody.create(JSON.toJSONString(values), JSON_TYPE);
    }
}
