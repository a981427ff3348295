package io.mmr.android.ouicore.ui;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebView;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;

import io.mmr.android.ouicore.base.BaseActivity;
import io.mmr.android.ouicore.base.BaseApp;
import io.mmr.android.ouicore.base.BaseViewModel;
import io.mmr.android.ouicore.databinding.ActivityMapSeedlingBinding;
import io.mmr.android.ouicore.entity.LoginMmrCertificate;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class MapSeedlingActivity extends BaseActivity<BaseViewModel, ActivityMapSeedlingBinding> {

    private WebView mapWebView;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final OkHttpClient httpClient = MapSeedlingHttpClientFactory.create();

    private double currentLatitude = 39.909;
    private double currentLongitude = 116.397;
    private double lastKnownLatitude = 39.909;
    private double lastKnownLongitude = 116.397;
    private String currentNorthEast = "";
    private String currentSouthWest = "";
    private int currentMode = 1;
    private String activeShopHighlightKeyword = "";
    private JSONArray pinnedShopSearchResults = new JSONArray();

    static final class SearchTarget {
        final double latitude;
        final double longitude;
        final int zoom;
        private final boolean explicitMapMove;

        SearchTarget(double latitude, double longitude, int zoom, boolean explicitMapMove) {
            this.latitude = latitude;
            this.longitude = longitude;
            this.zoom = zoom;
            this.explicitMapMove = explicitMapMove;
        }

        boolean hasExplicitMapMove() {
            return explicitMapMove;
        }
    }

    private interface SearchArrayCallback {
        void onSuccess(JSONArray data);

        void onFailure(IOException e);
    }

    /**
     * Callbacks arrive on an OkHttp worker thread, so callers must post any UI or field work to
     * mainHandler. An empty body counts as success with an empty array, while an HTTP error, an
     * HTML page or a parse error is reported as an IOException.
     */
    private void requestJsonArray(HttpUrl url, SearchArrayCallback callback) {
        Call call = httpClient.newCall(new Request.Builder().url(url).get().build());
        registerInFlightSearchCall(call);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Unregister before invoking the callback on both paths so a finished call never
                // stays in the in-flight registry.
                unregisterInFlightSearchCall(call);
                callback.onFailure(e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                unregisterInFlightSearchCall(call);
                // try-with-resources closes the response body even on the early returns below.
                try (response) {
                    if (!response.isSuccessful()) {
                        callback.onFailure(new IOException("http code=" + response.code()));
                        return;
                    }
                    String json = response.body() != null ? response.body().string() : "";
                    json = json == null ? "" : json.trim();
                    if (json.isEmpty()) {
                        callback.onSuccess(new JSONArray());
                        return;
                    }
                    // A body starting with "<" is an HTML page, not JSON, and must not reach the
                    // JSON parser.
                    if (json.startsWith("<")) {
                        callback.onFailure(new IOException("html response"));
                        return;
                    }
                    JSONObject root = JSONObject.parseObject(json);
                    JSONArray data = root == null ? null : root.getJSONArray("data");
                    callback.onSuccess(data == null ? new JSONArray() : data);
                } catch (Exception e) {
                    callback.onFailure(new IOException(e));
                }
            }
        });
    }

    /**
     * Profile markers are added first and take precedence. A legacy item is dropped if its m_id
     * owns a profile marker, if its business key was already seen, or if its coordinate key
     * repeats.
     */
    private JSONArray mergeMerchantMarkers(JSONArray markerArray, JSONArray dataArray) {
        JSONArray mergedArray = new JSONArray();
        HashSet<String> seenMarkerKeys = new HashSet<>();
        HashSet<String> seenShopBusinessKeys = new HashSet<>();
        HashSet<String> shopMemberIds = new HashSet<>();
        if (markerArray != null) {
            for (int i = 0; i < markerArray.size(); i++) {
                JSONObject marker = markerArray.getJSONObject(i);
                if (marker == null) {
                    continue;
                }
                normalizeMerchantProfileItem(marker);
                String mId = marker.getString("m_id");
                // An m_id of "0" means no owner and must not suppress legacy items.
                if (!TextUtils.isEmpty(mId) && !"0".equals(mId)) {
                    shopMemberIds.add(mId);
                }
                String businessKey = buildBusinessKey(marker);
                if (!TextUtils.isEmpty(businessKey)) {
                    seenShopBusinessKeys.add(businessKey);
                }
                if (seenMarkerKeys.add(buildMarkerKey(marker, marker.getString("merchant_id")))) {
                    mergedArray.add(marker);
                }
            }
        }
        if (dataArray != null) {
            for (int i = 0; i < dataArray.size(); i++) {
                JSONObject item = dataArray.getJSONObject(i);
                if (item == null) {
                    continue;
                }
                // This check runs before normalization, so skipped legacy items are left
                // unmodified.
                String mId = item.getString("m_id");
                if (!TextUtils.isEmpty(mId) && shopMemberIds.contains(mId)) {
                    continue;
                }
                normalizeLegacyMerchantItem(item);
                String businessKey = buildBusinessKey(item);
                if (!TextUtils.isEmpty(businessKey) && seenShopBusinessKeys.contains(businessKey)) {
                    continue;
                }
                if (seenMarkerKeys.add(buildMarkerKey(item, item.getString("m_id")))) {
                    mergedArray.add(item);
                    // Record the key only when the item is kept, so later legacy duplicates of it
                    // are dropped.
                    if (!TextUtils.isEmpty(businessKey)) {
                        seenShopBusinessKeys.add(businessKey);
                    }
                }
            }
        }
        return mergedArray;
    }

    /**
     * Only exactly one result recenters the map. A zero coordinate is treated as missing, since
     * getDoubleValue yields 0 for an absent field.
     */
    private void centerToSingleMerchantResultIfNeeded(JSONArray dataArray) {
        if (dataArray == null || dataArray.size() != 1) {
            return;
        }
        JSONObject item = dataArray.getJSONObject(0);
        if (item == null) {
            return;
        }
        double latitude = item.getDoubleValue("ms_map_y");
        double longitude = item.getDoubleValue("ms_map_x");
        if (latitude == 0.00000d || longitude == 0.00000d) {
            return;
        }
        // Posted because this runs from a network callback and touches fields and the map.
        mainHandler.post(() -> {
            currentLatitude = latitude;
            currentLongitude = longitude;
            lastKnownLatitude = latitude;
            lastKnownLongitude = longitude;
            // Bounds are cleared together with the new center so they never describe the previous
            // view.
            currentNorthEast = "";
            currentSouthWest = "";
            setMapLocationWithZoom(latitude, longitude, 18, true);
        });
    }

    /**
     * Unlike the legacy variant, this always writes merchant_id, even when both ids are empty.
     */
    private void normalizeMerchantProfileItem(JSONObject item) {
        String merchantId = item.getString("merchant_id");
        if (TextUtils.isEmpty(merchantId)) {
            merchantId = item.getString("id");
        }
        String firm = item.getString("firm");
        String claimStatus = item.getString("claim_status");
        if (TextUtils.isEmpty(claimStatus)) {
            claimStatus = "unclaimed";
        }
        String identityType = MerchantMarkerStyleHelper.normalizeIdentityType(item.getString("identity_type"));
        item.put("merchant_id", merchantId);
        item.put("claim_status", claimStatus);
        item.put("identity_type", identityType);
        item.put("markerTitle", TextUtils.isEmpty(firm) ? "商家" : firm);
        item.put("markerImage", firstImageFromCsv(item.getString("shop_image")));
        item.put("markerType", "shop");
    }

    private void normalizeLegacyMerchantItem(JSONObject item) {
        String firm = item.getString("firm");
        String merchantId = firstNonEmpty(item.getString("merchant_id"), item.getString("id"));
        String claimStatus = item.getString("claim_status");
        if (TextUtils.isEmpty(claimStatus)) {
            claimStatus = "unclaimed";
        }
        String identityType = MerchantMarkerStyleHelper.normalizeIdentityType(item.getString("identity_type"));
        // Legacy items keep their own merchant_id field when neither id is present.
        if (!TextUtils.isEmpty(merchantId)) {
            item.put("merchant_id", merchantId);
        }
        item.put("claim_status", claimStatus);
        item.put("identity_type", identityType);
        item.put("markerTitle", TextUtils.isEmpty(firm) ? "商家" : firm);
        item.put("markerImage", firstImageFromCsv(item.getString("shop_image")));
        item.put("markerType", "shop_legacy");
    }

    /**
     * Key priority: a non-"0" merchant id, then a non-"0" owner m_id, then whitespace-stripped
     * firm|address|phone. For example, firm "Green Farm " and address "No. 5  Rd" give
     * "fallback:GreenFarm|No.5Rd|". The result is empty only when all three are blank.
     */
    private String buildBusinessKey(JSONObject item) {
        if (item == null) {
            return "";
        }
        String merchantId = firstNonEmpty(item.getString("merchant_id"), item.getString("id"));
        if (!TextUtils.isEmpty(merchantId)) {
            if (!"0".equals(merchantId)) {
                return "merchant:" + merchantId;
            }
        }
        String mId = item.getString("m_id");
        if (!TextUtils.isEmpty(mId)) {
            if (!"0".equals(mId)) {
                return "owner:" + mId;
            }
        }
        String firm = normalizeBusinessValue(item.getString("firm"));
        String address = normalizeBusinessValue(item.getString("address"));
        String contactPhone = normalizeBusinessValue(item.getString("contact_phone"));
        if (TextUtils.isEmpty(firm)) {
            if (TextUtils.isEmpty(address)) {
                if (TextUtils.isEmpty(contactPhone)) {
                    return "";
                }
            }
        }
        return "fallback:" + firm + "|" + address + "|" + contactPhone;
    }

    /**
     * Never returns null. When first is empty, second is returned even if it is empty too.
     */
    private String firstNonEmpty(String first, String second) {
        if (TextUtils.isEmpty(first)) {
            return second == null ? "" : second;
        }
        return first;
    }

    private String normalizeBusinessValue(String value) {
        if (TextUtils.isEmpty(value)) {
            return "";
        }
        return value.trim().replaceAll("\\s+", "");
    }

    /**
     * Uses the raw coordinate strings, so "116.4" and "116.40" produce different keys, and a
     * missing field becomes "null". Example: "116.397-39.909-42".
     */
    private String buildMarkerKey(JSONObject item, String merchantId) {
        return item.getString("ms_map_x") + "-" + item.getString("ms_map_y") + "-" + (merchantId == null ? "" : merchantId);
    }

    /**
     * " a.jpg, b.jpg" gives "a.jpg". A value of "," splits to an empty array, hence the length
     * guard. ",b.jpg" gives "".
     */
    private String firstImageFromCsv(String value) {
        if (TextUtils.isEmpty(value)) {
            return "";
        }
        String[] arr = value.split(",");
        if (arr.length == 0) {
            return "";
        }
        String first = arr[0];
        return first == null ? "" : first.trim();
    }

    private String resolveSeedlingShareSummaryKeyword(String rawKeyword) {
        return rawKeyword == null ? "" : rawKeyword.trim();
    }

    /**
     * With exactly one shop result, prefer its firm, then its markerTitle, and fall back to the
     * trimmed raw keyword.
     */
    private String resolveShopShareSummaryKeyword(String rawKeyword, JSONArray shopData) {
        if (shopData == null || shopData.size() != 1) {
            return rawKeyword == null ? "" : rawKeyword.trim();
        }
        JSONObject item = shopData.getJSONObject(0);
        if (item == null) {
            return rawKeyword == null ? "" : rawKeyword.trim();
        }
        String firm = item.getString("firm");
        if (!TextUtils.isEmpty(firm)) {
            return firm.trim();
        }
        String markerTitle = item.getString("markerTitle");
        return TextUtils.isEmpty(markerTitle) ? (rawKeyword == null ? "" : rawKeyword.trim()) : markerTitle.trim();
    }

    /**
     * A serialization round trip gives a deep copy, so edits to the merged items never reach the
     * source array.
     */
    private JSONArray cloneJsonArray(JSONArray source) {
        if (source == null || source.isEmpty()) {
            return new JSONArray();
        }
        return JSONArray.parseArray(source.toJSONString());
    }

    /**
     * 把最近一次商店搜索命中的公开商家并入显示集合，按坐标与商家 ID 去重。
     */
    private JSONArray mergePinnedShopSearchResults(JSONArray displayedArray) {
        if (pinnedShopSearchResults == null || pinnedShopSearchResults.isEmpty()) {
            // This returns the caller's own array, not a copy, when nothing is pinned.
            return displayedArray == null ? new JSONArray() : displayedArray;
        }
        JSONArray mergedArray = displayedArray == null ? new JSONArray() : cloneJsonArray(displayedArray);
        HashSet<String> existingKeys = new HashSet<>();
        for (int i = 0; i < mergedArray.size(); i++) {
            JSONObject item = mergedArray.getJSONObject(i);
            if (item == null) {
                continue;
            }
            existingKeys.add(buildMarkerKey(item, item.getString("merchant_id")));
        }
        // Pinned results are filtered again on every merge, so only public merchants are ever
        // shown.
        JSONArray publicPinnedShopSearchResults
                = MerchantMapResultFilter.filterPublic(pinnedShopSearchResults);
        for (int i = 0; i < publicPinnedShopSearchResults.size(); i++) {
            JSONObject item = publicPinnedShopSearchResults.getJSONObject(i);
            if (item == null) {
                continue;
            }
            if (existingKeys.add(buildMarkerKey(item, item.getString("merchant_id")))) {
                mergedArray.add(item);
            }
        }
        return mergedArray;
    }

    /**
     * An active highlight keyword wins over whatever is currently typed in the search box.
     */
    private String resolveCurrentShopHighlightKeyword() {
        if (!TextUtils.isEmpty(activeShopHighlightKeyword)) {
            return activeShopHighlightKeyword.trim();
        }
        if (view == null || view.keyWord == null || view.keyWord.getText() == null) {
            return "";
        }
        return view.keyWord.getText().toString().trim();
    }

    private SearchTarget resolveSearchTarget(double currentLat, double currentLng, int currentZoom, JSONArray dataArray) {
        // 无结果时沿用当前视角，不移动地图。
        if (dataArray == null || dataArray.isEmpty()) {
            return new SearchTarget(currentLat, currentLng, currentZoom, false);
        }
        if (dataArray.size() == 1) {
            JSONObject item = dataArray.getJSONObject(0);
            if (item != null) {
                double targetLat = item.getDoubleValue("ms_map_y");
                double targetLng = item.getDoubleValue("ms_map_x");
                if (isValidCoordinate(targetLat, targetLng)) {
                    return new SearchTarget(targetLat, targetLng, 18, true);
                }
            }
            // A single result without a valid coordinate keeps the current view and is not an
            // explicit move.
            return new SearchTarget(currentLat, currentLng, currentZoom, false);
        }
        // 多商家命中时直接回到全国默认视角。
        return new SearchTarget(35.86166d,
                104.195397d, 3, true);
    }

    private void applyKeywordHighlightMode(JSONArray dataArray, String keyword) {
        // Locale.ROOT keeps lowercasing independent of the device locale, for example the Turkish
        // dotted and dotless i.
        String safeKeyword = keyword == null ? "" : keyword.trim().toLowerCase(Locale.ROOT);
        if (dataArray == null) {
            return;
        }
        for (int i = 0; i < dataArray.size(); i++) {
            JSONObject item = dataArray.getJSONObject(i);
            if (item == null) {
                continue;
            }
            // Every item enters highlight mode, even without a keyword. In that case highlight
            // stays false for all of them.
            item.put("search_highlight_mode", true);
            boolean highlight = false;
            if (!TextUtils.isEmpty(safeKeyword)) {
                // 仅在有关键词时按关键词判断是否高亮。
                highlight = MerchantMarkerHighlightHelper.shouldHighlight(item, safeKeyword);
            }
            item.put("highlight", highlight);
        }
    }

    private void applyMerchantMarkerStyles(JSONArray shopArray) {
        if (shopArray == null) {
            return;
        }
        for (int i = 0; i < shopArray.size(); i++) {
            JSONObject item = shopArray.getJSONObject(i);
            if (item == null) {
                continue;
            }
            String markerType = item.getString("markerType");
            // Only shop and shop_legacy markers get merchant styling. Other marker types keep
            // their own colors.
            if (!"shop".equals(markerType) && !"shop_legacy".equals(markerType)) {
                continue;
            }
            String claimStatus = firstNonEmpty(item.getString("claim_status"), "unclaimed");
            String identityType = MerchantMarkerStyleHelper.normalizeIdentityType(item.getString("identity_type"));
            MerchantMarkerStyleHelper.MarkerStyle style = MerchantMarkerStyleHelper.resolveStyle(
                    markerType,
                    claimStatus,
                    identityType,
                    item.getBooleanValue("search_highlight_mode"),
                    item.getBooleanValue("highlight")
            );
            // The normalized identity type is written back so the item matches the style computed
            // for it.
            item.put("identity_type", identityType);
            item.put("markerBubbleColor", style.bubbleColor);
            item.put("markerTextColor", style.textColor);
            item.put("markerDotColor", style.dotColor);
        }
    }

    private void renderSeedlings(String result) {
        String payload;
        if (result == null || result.trim().isEmpty()) {
            payload = "[]";
        } else {
            try {
                // The payload is parsed and re-serialized, so only well-formed JSON is spliced
                // into the script. Invalid input is logged and leaves the map unchanged.
                payload = JSON.toJSONString(JSON.parse(result));
            } catch (Exception e) {
                Log.e("MapSeedlingActivity", "parse renderSeedlings payload failed", e);
                return;
            }
        }
        // evaluateJavascript must run on the UI thread, hence the post to mainHandler.
        mainHandler.post(() -> mapWebView.evaluateJavascript("javascript:" + String.format("renderSeedlings(%1$s)", payload), null));
    }

    private void loadSearchHistory() {
        LoginMmrCertificate certificate = BaseApp.inst().loginMmrCertificate;
        // memberId is empty only when there is no certificate. Logged-out users get an empty
        // history without a request.
        String memberId = certificate == null ? "" : String.valueOf(certificate.id);
        if (memberId.isEmpty()) {
            renderHistoryKeywords(new ArrayList<>());
            return;
        }
        HttpUrl url = HttpUrl.parse("https://www.app-backend.example/wechat/user/userMemeberMapSearchHistory")
                .newBuilder()
                .addQueryParameter("m_id", memberId)
                .addQueryParameter("type", String.valueOf(currentMode))
                .build();
        Call call = httpClient.newCall(new Request.Builder().url(url).get().build());
        // This call is not registered as an in-flight search call.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e("MapSeedlingActivity", "loadSearchHistory failed", e);
                renderHistoryKeywords(new ArrayList<>());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The response status is not checked. A parse failure still renders the keywords
                // collected before it.
                List<String> keywordList = new ArrayList<>();
                try (response) {
                    String json = response.body() == null ? "" : response.body().string();
                    JSONObject root = JSONObject.parseObject(json);
                    JSONArray dataArray = root == null ? null : root.getJSONArray("data");
                    if (dataArray != null) {
                        for (int i = 0; i < dataArray.size(); i++) {
                            JSONObject item = dataArray.getJSONObject(i);
                            if (item == null) {
                                continue;
                            }
                            String content = item.getString("content");
                            if (content == null || content.trim().isEmpty()) {
                                continue;
                            }
                            String keyword = content.trim();
                            // Duplicates are removed while the server's order is kept.
                            if (!keywordList.contains(keyword)) {
                                keywordList.add(keyword);
                            }
                        }
                    }
                } catch (Exception e) {
                    Log.e("MapSeedlingActivity", "parse loadSearchHistory failed", e);
                }
                renderHistoryKeywords(keywordList);
            }
        });
    }

    /**
     * Blank keywords and logged-out users are skipped. The type sent is the value of currentMode
     * at call time.
     */
    private void saveSearchHistory(String keyword) {
        LoginMmrCertificate certificate = BaseApp.inst().loginMmrCertificate;
        String memberId = certificate == null ? "" : String.valueOf(certificate.id);
        if (memberId.isEmpty() || keyword == null || keyword.trim().isEmpty()) {
            return;
        }
        HttpUrl saveUrl = HttpUrl.parse("https://www.app-backend.example/wechat/user/addUserMemeberMapSearchHistory")
                .newBuilder()
                .addQueryParameter("m_id", memberId)
                .addQueryParameter("content", keyword.trim())
                .addQueryParameter("type", String.valueOf(currentMode))
                .build();
        Call saveCall = httpClient.newCall(new Request.Builder().url(saveUrl).get().build());
        saveCall.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e("MapSeedlingActivity", "saveSearchHistory failed", e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try (response) {
                    // History is reloaded after any server response, whatever its status. A
                    // transport failure is only logged.
                    loadSearchHistory();
                }
            }
        });
    }
}
