/*
 * Turns a latitude and longitude into a city name and a full address by calling the TianDitu
 * reverse geocoding service over HTTP and parsing its JSON reply. reverseGeocode builds a GET
 * request whose postStr query parameter holds the coordinates, sends it asynchronously, and
 * reports through TianDituCallback on an OkHttp worker thread. Failures carry negative local
 * codes, or the service's own status number. resolveCityName and buildFullAddress both use
 * normalizeLocationPart, which turns null, blank and placeholder text into empty strings before
 * parts are chosen and joined. destroy shuts down the executor of this helper's client, so it
 * belongs at the end of the helper's use.
 */
package io.mmr.android.demo.utils;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.IOException;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 天地图逆地理编码 / 反向地理编码 帮助类
 * 功能：通过经纬度获取地址信息（省份、城市、地址）
 */
public class TianDituLocationHelper {
    private static final String TAG = "TianDituLocationHelper";

    // 天地图逆地理编码 API URL
    private static final String TIANDITU_GEOCODER_URL = "https://api.tianditu.gov.cn/geocoder";
    
    private Context context;
    private OkHttpClient httpClient;
    private String apiKey;

    /**
     * 定位回调接口
     */
    public interface TianDituCallback {
        /**
         * 定位成功
         * @param city 城市名称
         * @param latitude 纬度
         * @param longitude 经度
         * @param address 详细地址信息（省 市 区）
         */
        void onLocationSuccess(String city, double latitude, double longitude, String address);

        /**
         * 定位失败
         * @param errorCode 错误码
         * @param errorMsg 错误信息
         */
        void onLocationFailure(int errorCode, String errorMsg);
    }

    /**
     * 构造函数
     * @param context Android Context
     * @param apiKey 天地图 API Key
     */
    public TianDituLocationHelper(Context context, String apiKey) {
        // The client below is copied from the shared base client but gets a fresh Dispatcher and
        // 10 s connect and read timeouts, so destroy shuts down only this helper's executor.
        this.context = context.getApplicationContext();
        this.apiKey = apiKey;
        
        // 初始化 HTTP 客户端
        this.httpClient = io.mmr.android.ouicore.net.RXRetrofit.N.client().newBuilder().dispatcher(new okhttp3.Dispatcher())
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .build();
    }

    /**
     * 反向地理编码：通过经纬度获取地址信息
     * 
     * @param latitude 纬度
     * @param longitude 经度
     * @param callback 回调接口
     */
    public void reverseGeocode(double latitude, double longitude, TianDituCallback callback) {
        // A null callback is only logged, and no request is made.
        if (callback == null) {
            Log.w(TAG, "Callback cannot be null");
            return;
        }

        // A null or empty key fails synchronously on the caller's thread with code -1.
        if (apiKey == null || apiKey.isEmpty()) {
            Log.e(TAG, "TianDitu API key not set");
            callback.onLocationFailure(-1, "天地图API密钥未设置");
            return;
        }

        // 构建请求URL
        // post参数格式：{'lon':经度,'lat':纬度,'ver':1}
        String postStr = String.format(Locale.US, "{'lon':%f,'lat':%f,'ver':1}", longitude, latitude);
        
        // Locale.US keeps a dot as the decimal point, and %f writes six decimals, e.g. longitude
        // 116.4 becomes 116.400000. Only postStr is URI-encoded; the key is inserted as given.
        String url = String.format("%s?postStr=%s&type=geocode&tk=%s",
                TIANDITU_GEOCODER_URL,
                android.net.Uri.encode(postStr),
                apiKey);

        // The logged URL leaves out the key.
        Log.d(TAG, "Reverse geocoding request: " + TIANDITU_GEOCODER_URL + "?postStr=" + postStr);

        Request request = new Request.Builder()
                .url(url)
                .build();

        // Both callback methods run on an OkHttp worker thread, so a receiver that touches views
        // has to move to the main thread itself.
        httpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e(TAG, "Network request failed", e);
                callback.onLocationFailure(-2, "网络请求失败: " + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    // Reads the whole response body into memory as text.
                    String responseBody = response.body().string();
                    Log.d(TAG, "Response: " + responseBody);

                    JSONObject json = new JSONObject(responseBody);
                    // A missing status becomes -1, so it is handled as an error.
                    String status = json.optString("status", "-1");

                    // Only status 0 counts as success.
                    if ("0".equals(status)) {
                        // 成功
                        JSONObject result = json.optJSONObject("result");
                        if (result != null) {
                            // 优先使用 addressComponent 中的 city 字段
                            JSONObject addressComponent = result.optJSONObject("addressComponent");
                            // Empty strings stand for parts that addressComponent lacks.
                            String city = "";
                            String province = "";
                            String county = "";
                            
                            if (addressComponent != null) {
                                city = addressComponent.optString("city", "");
                                province = addressComponent.optString("province", "");
                                county = addressComponent.optString("county", "");
                            }
                            
                            // 获取地址
                            String address = result.optString("formatted_address", "未知地址");
                            // Falls back to addressComponent.address when formatted_address is
                            // empty or holds the placeholder.
                            if ((address.isEmpty() || "未知地址".equals(address)) && addressComponent != null) {
                                address = addressComponent.optString("address", "未知地址");
                            }

                            // E.g. with city empty, province P and address A, the city name
                            // becomes P; buildFullAddress then skips the city because it equals
                            // the province and returns PA unless A already contains P.
                            String resolvedCity = resolveCityName(city, province, county, address);
                            String completeAddress = buildFullAddress(province, resolvedCity, address);
                            
                            Log.d(TAG, "Reverse geocoding success: city=" + resolvedCity
                                + ", address=" + completeAddress);
                            
                            callback.onLocationSuccess(resolvedCity, latitude, longitude, completeAddress);
                        } else {
                            Log.e(TAG, "Result object is null");
                            callback.onLocationFailure(1, "解析失败：结果对象为空");
                        }
                    } else {
                        // 失败
                        String msg = json.optString("msg", "未知错误");
                        Log.e(TAG, "API Error - Status: " + status + ", Message: " + msg);
                        // The numeric status becomes the error code; a non-numeric status makes
                        // parseInt throw, and that is reported as -4 instead.
                        callback.onLocationFailure(Integer.parseInt(status), "天地图API错误: " + msg);
                    }

                } catch (JSONException e) {
                    // Malformed JSON is reported with code -3.
                    Log.e(TAG, "JSON parsing error", e);
                    callback.onLocationFailure(-3, "JSON解析失败: " + e.getMessage());
                } catch (Exception e) {
                    Log.e(TAG, "Unexpected error", e);
                    callback.onLocationFailure(-4, "未知错误: " + e.getMessage());
                }
            }
        });
    }

    /**
     * Puts the city and then the province in front of the address, each only if it is non-empty
     * and not already in the text, and skips the city when it equals the province; no separators
     * are added. E.g. province P, city C and address "D street" give "PCD street", and if the
     * address already contains C only P is added.
     */
    @NonNull
    static String buildFullAddress(@Nullable String province, @Nullable String city, @Nullable String address) {
        String normalizedProvince = normalizeLocationPart(province);
        String normalizedCity = normalizeLocationPart(city);
        String normalizedAddress = normalizeLocationPart(address);

        StringBuilder builder = new StringBuilder(normalizedAddress);
        if (!normalizedCity.isEmpty()
                && !normalizedCity.equals(normalizedProvince)
                && !builder.toString().contains(normalizedCity)) {
            builder.insert(0, normalizedCity);
        }
        if (!normalizedProvince.isEmpty() && !builder.toString().contains(normalizedProvince)) {
            builder.insert(0, normalizedProvince);
        }
        return builder.toString();
    }

    /**
     * Takes the first non-empty part in the order city, province, county, address, or the
     * unknown-city placeholder if none is set, so a reply without a city names the province.
     */
    @NonNull
    static String resolveCityName(
            @Nullable String city,
            @Nullable String province,
            @Nullable String county,
            @Nullable String address
    ) {
        String normalizedCity = normalizeLocationPart(city);
        if (!normalizedCity.isEmpty()) {
            return normalizedCity;
        }

        String normalizedProvince = normalizeLocationPart(province);
        if (!normalizedProvince.isEmpty()) {
            return normalizedProvince;
        }

        String normalizedCounty = normalizeLocationPart(county);
        if (!normalizedCounty.isEmpty()) {
            return normalizedCounty;
        }

        String normalizedAddress = normalizeLocationPart(address);
        if (!normalizedAddress.isEmpty()) {
            return normalizedAddress;
        }
        return "未知城市";
    }

    /**
     * Maps null, blank text and the two placeholder strings to empty, so placeholders never count
     * as real parts.
     */
    @NonNull
    private static String normalizeLocationPart(@Nullable String value) {
        if (value == null) {
            return "";
        }
        String trimmed = value.trim();
        if (trimmed.isEmpty() || "未知地址".equals(trimmed) || "未知城市".equals(trimmed)) {
            return "";
        }
        return trimmed;
    }

    /**
     * 设置 API Key
     */
    public void setApiKey(String apiKey) {
        // Affects the next reverseGeocode call; a request already built keeps the old key.
        this.apiKey = apiKey;
    }

    /**
     * 获取 API Key
     */
    public String getApiKey() {
        return this.apiKey;
    }

    /**
     * 释放资源
     */
    public void destroy() {
        // Shuts down only the dispatcher created in the constructor; the connection pool copied
        // from the base client is not touched.
        if (httpClient != null) {
            httpClient.dispatcher().executorService().shutdown();
        }
    }
}
