package io.mmr.android.ouicore.ui;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;

import io.mmr.android.ouicore.base.BaseActivity;
import io.mmr.android.ouicore.base.BaseViewModel;
import io.mmr.android.ouicore.databinding.ActivityMapSeedlingBinding;
import io.mmr.android.ouicore.utils.merchant_map_cache.MerchantMapViewportLimiter;
import io.mmr.android.ouicore.utils.seedling_map_cache.SeedlingMapCacheRepository;

import java.io.IOException;
import java.util.HashSet;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class MapSeedlingActivity extends BaseActivity<BaseViewModel, ActivityMapSeedlingBinding> {
    private SeedlingMapCacheRepository seedlingMapCacheRepository;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final OkHttpClient httpClient = MapSeedlingHttpClientFactory.create();

    private double currentLatitude = 39.909;
    private double currentLongitude = 116.397;
    private double lastKnownLatitude = 39.909;
    private double lastKnownLongitude = 116.397;
    private int currentZoom = 18;
    private String currentNorthEast = "";
    private String currentSouthWest = "";
    private int currentMode = 1;
    private int searchRequestVersion = 0;
    private String latestShareSummaryKeyword = "";
    private String activeSeedlingHighlightKeyword = "";
    private boolean seedlingCacheSyncing = false;
    /**
     * Debounced searches pass allowNetworkSync false, so panning the map never starts a cache
     * sync.
     */
    private final Runnable debouncedMapSearchRunnable = () -> renderOrSearchSeedlings(false, false);
    private final Runnable debouncedMerchantRenderRunnable = () -> renderCachedMerchantMarkers(getCurrentSearchKeyword(false));

    /**
     * Where a keyword search should place the map. The map is moved with the zoom only when
     * hasExplicitMapMove() is true; otherwise only the centre changes.
     */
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

    private HttpUrl buildMapSearchUrl(
            String keyword,
            double latitude,
            double longitude,
            int radius,
            String northeast,
            String southwest
    ) {
        HttpUrl.Builder builder = HttpUrl.parse("https://www.nursery-map.example/wechat/index/address")
                .newBuilder()
                .addQueryParameter("keyword", keyword == null ? "" : keyword)
                .addQueryParameter("lat", String.valueOf(latitude))
                .addQueryParameter("lon", String.valueOf(longitude))
                .addQueryParameter("raidus", String.valueOf(radius));
        // Bounds are sent only when set. A keyword search that recenters the map clears both to
        // "", so the next request carries only lat and lon.
        if (northeast != null && !northeast.isEmpty()) {
            builder.addQueryParameter("northeast", northeast);
        }
        if (southwest != null && !southwest.isEmpty()) {
            builder.addQueryParameter("southwest", southwest);
        }
        return builder.build();
    }

    private void searchSeedlings(
            String keyword,
            double latitude,
            double longitude,
            int zoom,
            String northeast,
            String southwest,
            boolean saveHistory,
            int requestMode
    ) {
        // Each search takes a new version. Callbacks compare it, and the mode they started in,
        // against the current values so that only the newest search in the current mode touches
        // the UI.
        final int requestVersion = searchRequestVersion + 1;
        searchRequestVersion = requestVersion;
        beginSearchSelection(requestVersion);
        // Earlier calls are cancelled before the new one is issued. Their callbacks still run, but
        // the version check makes them return early.
        cancelInFlightSearchCalls();
        // The zoom level is passed as the radius argument and sent under the "raidus" query key.
        HttpUrl url = buildMapSearchUrl(keyword, latitude, longitude, zoom, northeast, southwest);
        // Mode 1 takes the merchant paths and returns here, so the HTTP call below only runs for
        // other modes.
        if (requestMode == 1) {
            if (saveHistory && keyword != null && !keyword.trim().isEmpty()) {
                searchMerchantMarkersForKeywordFlow(requestVersion, keyword.trim(), latitude, longitude, zoom, northeast, southwest);
            } else {
                searchMerchantMarkers(url, requestVersion, requestMode, keyword, saveHistory);
            }
            return;
        }
        Call call = httpClient.newCall(new Request.Builder().url(url).get().build());
        registerInFlightSearchCall(call);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // The call is unregistered first, even for stale results, so the in-flight set
                // never keeps a finished call.
                unregisterInFlightSearchCall(call);
                Log.e("MapSeedlingActivity", "searchSeedlings failed", e);
                if (requestVersion != searchRequestVersion || requestMode != currentMode) {
                    return;
                }
                // A failed current search renders an empty list rather than keeping the old
                // markers, and still completes the selection for this version.
                renderSeedlings("[]");
                completeSearchSelection(requestVersion, new JSONArray());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                unregisterInFlightSearchCall(call);
                // Try-with-resources closes the response, and with it the body, on every return
                // and exception path.
                try (Response searchResponse = response) {
                    ResponseBody body = searchResponse.body();
                    String raw = body == null ? "" : searchResponse.body().string();
                    if (!searchResponse.isSuccessful()) {
                        Log.e("MapSeedlingActivity", "searchSeedlings http error code=" + searchResponse.code());
                        if (requestVersion != searchRequestVersion || requestMode != currentMode) {
                            return;
                        }
                        renderSeedlings("[]");
                        completeSearchSelection(requestVersion, new JSONArray());
                        return;
                    }

                    String content = raw == null ? "" : raw.trim();
                    if (content.isEmpty()) {
                        if (requestVersion != searchRequestVersion || requestMode != currentMode) {
                            return;
                        }
                        renderSeedlings("[]");
                        completeSearchSelection(requestVersion, new JSONArray());
                        return;
                    }
                    // A body starting with "<" is taken as an HTML page, not JSON. Only its first
                    // 200 characters are logged, and it renders as an empty result.
                    if (content.startsWith("<")) {
                        Log.e("MapSeedlingActivity", "searchSeedlings returned html: " + content.substring(0, Math.min(content.length(), 200)));
                        if (requestVersion != searchRequestVersion || requestMode != currentMode) {
                            return;
                        }
                        renderSeedlings("[]");
                        completeSearchSelection(requestVersion, new JSONArray());
                        return;
                    }

                    JSONObject jsonObject = JSONObject.parseObject(content);
                    JSONArray data = jsonObject == null ? null : jsonObject.getJSONArray("data");
                    JSONArray normalizedData = new JSONArray();
                    HashSet<String> seen = new HashSet<>();

                    if (data != null) {
                        for (int i = 0; i < data.size(); i++) {
                            JSONObject item = data.getJSONObject(i);
                            if (item != null) {
                                String markerId = requestMode == 1 ? item.getString("merchant_id") : item.getString("id");
                                if (android.text.TextUtils.isEmpty(markerId) && requestMode == 1) {
                                    markerId = item.getString("id");
                                }
                                if (requestMode == 1) {
                                    String firm = item.getString("firm");
                                    item.put("merchant_id", android.text.TextUtils.isEmpty(markerId) ? item.getString("id") : markerId);
                                    item.put("markerTitle", android.text.TextUtils.isEmpty(firm) ? "商家" : firm);
                                    item.put("markerImage", MapSeedlingActivity.this.firstImageFromCsv(item.getString("shop_image")));
                                    item.put("markerType", "shop");
                                } else {
                                    String firm = item.getString("firm");
                                    item.put("markerTitle", firm == null || firm.isEmpty() ? "苗木" : firm);
                                    item.put("markerImage", item.getString("avatar"));
                                    item.put("markerType", "seedling");
                                }
                                // Markers are deduplicated by position and id.
                                String dedupeKey = item.getString("ms_map_x") + "-" + item.getString("ms_map_y") + "-" + markerId;
                                if (seen.add(dedupeKey)) {
                                    normalizedData.add(item);
                                }
                            }
                        }
                    }

                    // Parsing runs before this check, but nothing is rendered or stored for a
                    // stale response.
                    if (requestVersion != searchRequestVersion || requestMode != currentMode) {
                        Log.d("MapSeedlingActivity", "drop stale search response mode=" + requestMode + " currentMode=" + currentMode);
                        return;
                    }
                    latestShareSummaryKeyword = resolveSeedlingShareSummaryKeyword(keyword);

                    if (!android.text.TextUtils.isEmpty(keyword)) {
                        applyKeywordHighlightMode(normalizedData, keyword);
                        if (saveHistory) {
                            activeSeedlingHighlightKeyword = keyword.trim();
                            // The target is worked out from the position at the moment the
                            // response arrives, not when the request was sent.
                            SearchTarget searchTarget = resolveSearchTarget(currentLatitude, currentLongitude, currentZoom, normalizedData);
                            final double targetLatitude = searchTarget.latitude;
                            final double targetLongitude = searchTarget.longitude;
                            final int targetZoom = searchTarget.zoom;
                            final boolean shouldMoveMap = searchTarget.hasExplicitMapMove();
                            // Map state is changed on the main thread because this callback runs
                            // on an OkHttp thread.
                            mainHandler.post(() -> {
                                currentLatitude = targetLatitude;
                                currentLongitude = targetLongitude;
                                lastKnownLatitude = targetLatitude;
                                lastKnownLongitude = targetLongitude;
                                currentNorthEast = "";
                                currentSouthWest = "";
                                if (shouldMoveMap) {
                                    setMapLocationWithZoom(targetLatitude, targetLongitude, targetZoom, false);
                                } else {
                                    setMapLocation(targetLatitude, targetLongitude, false);
                                }
                            });
                        }
                    }

                    renderSeedlings(normalizedData.toJSONString());
                    completeSearchSelection(requestVersion, normalizedData);
                    // History is kept only for a successful, non-stale keyword search.
                    if (saveHistory && requestMode == currentMode && keyword != null && !keyword.trim().isEmpty()) {
                        saveSearchHistory(keyword.trim());
                    }
                } catch (Exception e) {
                    Log.e("MapSeedlingActivity", "parse searchSeedlings response failed", e);
                    if (requestVersion != searchRequestVersion || requestMode != currentMode) {
                        return;
                    }
                    renderSeedlings("[]");
                    completeSearchSelection(requestVersion, new JSONArray());
                }
            }
        });
    }

    /**
     * Mode 1 has no debounced viewport search.
     */
    private void scheduleMapSearch() {
        if (currentMode == 1) {
            return;
        }
        // Removing the pending runnable first means a burst of map moves within 450 ms leads to a
        // single search.
        mainHandler.removeCallbacks(debouncedMapSearchRunnable);
        mainHandler.postDelayed(debouncedMapSearchRunnable, 450L);
    }

    private void renderOrSearchSeedlings(boolean saveHistory) {
        renderOrSearchSeedlings(saveHistory, true);
    }

    private void renderOrSearchSeedlings(boolean saveHistory, boolean allowNetworkSync) {
        String keyword = getCurrentSearchKeyword(saveHistory);
        if (!TextUtils.isEmpty(keyword)) {
            searchSeedlings(keyword, currentLatitude, currentLongitude, currentZoom, currentNorthEast, currentSouthWest, saveHistory, currentMode);
            return;
        }
        // With no keyword, markers come from the local cache and no search request is made.
        renderCachedSeedlingMarkers();
        if (allowNetworkSync) {
            syncSeedlingCache(true);
        }
    }

    private void scheduleCachedMerchantRender() {
        mainHandler.removeCallbacks(debouncedMerchantRenderRunnable);
        mainHandler.postDelayed(debouncedMerchantRenderRunnable, 300L);
    }

    private JSONArray renderCachedSeedlingMarkers() {
        if (seedlingMapCacheRepository == null) {
            return new JSONArray();
        }
        // The limiter gets an empty keyword. Keyword highlighting is applied separately
        // afterwards.
        JSONArray limited = MerchantMapViewportLimiter.limit(
                seedlingMapCacheRepository.getMarkerJsonArray(),
                "",
                currentLatitude,
                currentLongitude,
                currentZoom,
                currentNorthEast,
                currentSouthWest
        );
        // The cached view has no keyword, so the share summary keyword is cleared.
        latestShareSummaryKeyword = "";
        if (!TextUtils.isEmpty(activeSeedlingHighlightKeyword)) {
            applyKeywordHighlightMode(limited, activeSeedlingHighlightKeyword);
        }
        renderSeedlings(limited.toJSONString());
        return limited;
    }

    private void syncSeedlingCache(boolean notifyUiAfterSync) {
        // Only one sync runs at a time. The flag is reset in onFailure and in the finally block,
        // so no path leaves it stuck.
        if (seedlingMapCacheRepository == null || seedlingCacheSyncing) {
            return;
        }
        seedlingCacheSyncing = true;
        // An empty latest update time omits "since", so the sync asks for everything.
        String latestUpdateTime = seedlingMapCacheRepository.getLatestUpdateTime();
        HttpUrl.Builder builder = HttpUrl.parse("https://www.nursery-map.example/wechat/index/addressSeedlingSync")
                .newBuilder();
        if (!TextUtils.isEmpty(latestUpdateTime)) {
            builder.addQueryParameter("since", latestUpdateTime);
        }
        httpClient.newCall(new Request.Builder().url(builder.build()).get().build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                seedlingCacheSyncing = false;
                Log.e("MapSeedlingActivity", "syncSeedlingCache failed", e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try (Response syncResponse = response) {
                    // Returning here still passes through finally, which resets the syncing flag.
                    if (!syncResponse.isSuccessful()) {
                        Log.e("MapSeedlingActivity", "syncSeedlingCache http error code=" + syncResponse.code());
                        return;
                    }
                    ResponseBody body = syncResponse.body();
                    String raw = body == null ? "" : syncResponse.body().string();
                    String content = raw == null ? "" : raw.trim();
                    // Empty or HTML bodies leave the cache unchanged.
                    if (content.isEmpty() || content.startsWith("<")) {
                        return;
                    }
                    JSONObject jsonObject = JSONObject.parseObject(content);
                    JSONArray data = jsonObject == null ? null : jsonObject.getJSONArray("data");
                    // data may be null when the response has no "data" array.
                    seedlingMapCacheRepository.applySyncData(data);
                    if (!notifyUiAfterSync) {
                        return;
                    }
                    mainHandler.post(() -> {
                        // The mode and typed keyword are checked again on the main thread, since
                        // either may have changed while the sync ran.
                        if (currentMode == 0 && TextUtils.isEmpty(getTypedSearchKeyword())) {
                            renderCachedSeedlingMarkers();
                        }
                    });
                } catch (Exception e) {
                    Log.e("MapSeedlingActivity", "parse syncSeedlingCache response failed", e);
                } finally {
                    seedlingCacheSyncing = false;
                }
            }
        });
    }

}
