/*
 * Turns a latitude and longitude into an address by calling the Tianditu reverse-geocoding service
 * over HTTP. reverseGeocodeDetailed builds the query, sends it asynchronously on this helper's own
 * OkHttp client and parses the JSON into a TianDituAddress; reverseGeocode wraps it and passes on
 * only city, coordinates and formatted address. Each outcome after the request is sent reaches the
 * callback as a success or as a failure with a numeric code, on an OkHttp worker thread, not the
 * main thread. destroy stops this helper's dispatcher.
 */
package io.mmr.android.ouicore.utils;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;

import io.mmr.android.ouicore.entity.TianDituAddress;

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

public class TianDituLocationHelper {

    private static final String TAG = "TianDituLocationHelper";
    private static final String TIANDITU_GEOCODER_URL = "https://api.tianditu.gov.cn/geocoder";

    /**
     * Flat result: the same data as TianDituAddress without province and district.
     */
    public interface TianDituCallback {
        void onLocationSuccess(String city, double latitude, double longitude, String formattedAddress);
        void onLocationFailure(int errorCode, String errorMessage);
    }

    /**
     * Failure codes: -1 missing key, -2 network error, -3 bad JSON, -4 any other exception, 1
     * missing result object, otherwise the API's own non-zero status.
     */
    public interface TianDituDetailedCallback {
        void onLocationSuccess(TianDituAddress address);
        void onLocationFailure(int errorCode, String errorMessage);
    }

    private Context context;
    private OkHttpClient httpClient;
    /**
     * Read each time a request is built, so setApiKey affects only later calls.
     */
    private String apiKey;

    public TianDituLocationHelper(Context context, String apiKey) {
        this.context = context.getApplicationContext();
        this.apiKey = apiKey;
        // A separate Dispatcher gives this client its own executor, so destroy can shut it down
        // without touching requests on the client it was derived from; 10-second connect and read
        // timeouts are set as well.
        this.httpClient = io.mmr.android.ouicore.net.RXRetrofit.N.client().newBuilder().dispatcher(new okhttp3.Dispatcher())
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .build();
    }

    public void reverseGeocode(double latitude, double longitude, TianDituCallback callback) {
        // With a null callback there is nowhere to report, so the call only warns and sends
        // nothing.
        if (callback == null) {
            Log.w(TAG, "Callback cannot be null");
            return;
        }

        reverseGeocodeDetailed(latitude, longitude, new TianDituDetailedCallback() {
            @Override
            public void onLocationSuccess(TianDituAddress address) {
                // Province and district from the detailed result are dropped here.
                callback.onLocationSuccess(
                    address.getCity(),
                    address.getLatitude(),
                    address.getLongitude(),
                    address.getFormattedAddress()
                );
            }

            @Override
            public void onLocationFailure(int errorCode, String errorMessage) {
                callback.onLocationFailure(errorCode, errorMessage);
            }
        });
    }

    public void reverseGeocodeDetailed(double latitude, double longitude, TianDituDetailedCallback callback) {
        if (callback == null) {
            Log.w(TAG, "Callback cannot be null");
            return;
        }

        // An unset or empty key fails at once, on the caller's thread, before any request is
        // built.
        if (apiKey == null || apiKey.isEmpty()) {
            Log.e(TAG, "TianDitu API key not set");
            callback.onLocationFailure(-1, "天地图API密钥未设置");
            return;
        }

        // Locale.US keeps '.' as the decimal separator in the JSON payload
        String postStr = String.format(Locale.US, "{'lon':%f,'lat':%f,'ver':1}", longitude, latitude);
        // The postStr JSON puts longitude before latitude and is URL-encoded; %f prints six
        // decimals, so longitude 116.4 is sent as 116.400000.
        String url = String.format("%s?postStr=%s&type=geocode&tk=%s",
                TIANDITU_GEOCODER_URL, android.net.Uri.encode(postStr), apiKey);

        Log.d(TAG, "Reverse geocoding request: " + postStr);

        Request request = new Request.Builder()
                .url(url)
                .build();

        httpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                Log.e(TAG, "Network request failed", e);
                // Connection errors and timeouts arrive here and are reported with code -2.
                callback.onLocationFailure(-2, "网络请求失败: " + e.getMessage());
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                try {
                    // Reads the whole body as one string; a body that is not JSON then fails in
                    // the JSONObject constructor with code -3.
                    String responseBody = response.body().string();
                    Log.d(TAG, "Response: " + responseBody);

                    JSONObject jsonObject = new JSONObject(responseBody);
                    // A missing status defaults to "-1", which is reported as an API error with
                    // code -1.
                    String status = jsonObject.optString("status", "-1");

                    if ("0".equals(status)) {
                        JSONObject result = jsonObject.optJSONObject("result");
                        if (result != null) {
                            JSONObject addressComponent = result.optJSONObject("addressComponent");
                            // City falls back from city to province to a placeholder, and district
                            // from county to district. Example: an empty city with province P
                            // gives city P.
                            String city = "未知城市";
                            String province = "";
                            String district = "";
                            if (addressComponent != null) {
                                province = addressComponent.optString("province", "");
                                city = addressComponent.optString("city", "未知城市");
                                district = addressComponent.optString("county", "");
                                if (district.isEmpty() || "".equals(district)) {
                                    district = addressComponent.optString("district", "");
                                }
                                
                                if (city.isEmpty() || "".equals(city)) {
                                    city = addressComponent.optString("province", "未知城市");
                                }
                            }
                            // If formatted_address is missing or empty, the address field of
                            // addressComponent is tried next.
                            String formattedAddress = result.optString("formatted_address", "未知地址");
                            if ((formattedAddress.isEmpty() || "未知地址".equals(formattedAddress)) && addressComponent != null) {
                                formattedAddress = addressComponent.optString("address", "未知地址");
                            }
                            // City can still be empty when province is present but empty; the
                            // formatted address stands in then.
                            if (city.isEmpty()) {
                                city = formattedAddress;
                            }

                            Log.d(TAG, "Reverse geocoding success: city=" + city + ", address=" + formattedAddress);

                            // Latitude and longitude in the result are the requested values, not
                            // ones read from the response.
                            TianDituAddress address = new TianDituAddress(
                                formattedAddress, province, city, district, latitude, longitude
                            );

                            callback.onLocationSuccess(address);
                        } else {
                            Log.e(TAG, "Result object is null");
                            callback.onLocationFailure(1, "解析失败：结果对象为空");
                        }
                    } else {
                        String message = jsonObject.optString("msg", "未知错误");
                        Log.e(TAG, "API Error - Status: " + status + ", Message: " + message);
                        // A non-numeric status makes parseInt throw; the generic catch then
                        // reports it with code -4.
                        callback.onLocationFailure(Integer.parseInt(status), "天地图API错误: " + message);
                    }
                } catch (JSONException e) {
                    Log.e(TAG, "JSON parsing error", e);
                    callback.onLocationFailure(-3, "JSON解析失败: " + e.getMessage());
                } catch (Exception e) {
                    Log.e(TAG, "Unexpected error", e);
                    callback.onLocationFailure(-4, "未知错误: " + e.getMessage());
                }
            }
        });
    }

    public String getApiKey() {
        return apiKey;
    }

    public void setApiKey(String apiKey) {
        this.apiKey = apiKey;
    }

    /**
     * Shuts down the executor of this helper's own dispatcher: work already submitted still runs,
     * but it accepts no new tasks.
     */
    public void destroy() {
        if (httpClient != null) {
            httpClient.dispatcher().executorService().shutdown();
        }
    }
}
