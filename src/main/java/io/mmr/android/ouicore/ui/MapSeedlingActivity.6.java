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
import io.mmr.android.ouicore.utils.merchant_map_cache.MerchantMapCacheRepository;
import io.mmr.android.ouicore.utils.merchant_map_cache.MerchantMapViewportLimiter;
import io.mmr.android.ouicore.utils.seedling_map_cache.SeedlingMapCacheRepository;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class MapSeedlingActivity extends BaseActivity<BaseViewModel, ActivityMapSeedlingBinding> {

    private MerchantMapCacheRepository merchantMapCacheRepository;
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
    /**
     * Mode 1 shows merchant markers and mode 0 the seedling cache. Search results are dropped when
     * the mode no longer matches.
     */
    private int currentMode = 1;
    /**
     * Search responses whose version differs from this are discarded as stale.
     */
    private int searchRequestVersion = 0;
    private String latestShareSummaryKeyword = "";
    /* 最近一次商家搜索高亮词。 */
    private String activeShopHighlightKeyword = "";
    /* 商家搜索结果常驻层。 */
    private JSONArray pinnedShopSearchResults = new JSONArray();
    /**
     * All access to inFlightSearchCalls goes through this lock.
     */
    private final Object inFlightSearchCallsLock = new Object();
    private final List<Call> inFlightSearchCalls = new ArrayList<>();
    private boolean merchantCacheSyncing = false;

    /**
     * Map position chosen by resolveSearchTarget. explicitMapMove decides whether the zoom is
     * applied with the move or only the position changes.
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

    private interface SearchArrayCallback {
        void onSuccess(JSONArray markers);

        void onFailure(IOException error);
    }

    private void removeDeletedMerchantFromCaches(int merchantId) {
        // Non-positive ids are ignored.
        if (merchantId <= 0) {
            return;
        }
        if (merchantMapCacheRepository != null) {
            merchantMapCacheRepository.deleteById(merchantId);
        }
        if (seedlingMapCacheRepository != null) {
            seedlingMapCacheRepository.deleteByMerchantId(merchantId);
        }
        // After a deletion only the visible layer is redrawn. Merchants are redrawn in mode 1. The
        // seedling cache is redrawn in mode 0 only when no keyword is typed, which leaves typed
        // search results in place.
        if (currentMode == 1) {
            renderCachedMerchantMarkers(getCurrentSearchKeyword(false));
        } else if (currentMode == 0 && TextUtils.isEmpty(getTypedSearchKeyword())) {
            renderCachedSeedlingMarkers();
        }
    }


    private JSONArray renderCachedMerchantMarkers(String keyword) {
        // With no repository nothing is rendered and an empty array is returned.
        if (merchantMapCacheRepository == null) {
            return new JSONArray();
        }

        JSONArray merchantArray = merchantMapCacheRepository.getMarkerJsonArray(keyword);
        // Viewport limiting runs before the share summary and before the pinned results merge in.
        // Pinned search results therefore still show when they fall outside the current limit.
        merchantArray = MerchantMapViewportLimiter.limit(merchantArray, keyword, currentLatitude, currentLongitude, currentZoom, currentNorthEast, currentSouthWest);
        latestShareSummaryKeyword = resolveShopShareSummaryKeyword(keyword, merchantArray);
        merchantArray = mergePinnedShopSearchResults(merchantArray);
        // Highlight and styles are applied after the merge, so pinned markers look the same as
        // cached ones.
        String activeHighlightKeyword = resolveCurrentShopHighlightKeyword();
        if (!TextUtils.isEmpty(activeHighlightKeyword)) {
            applyKeywordHighlightMode(merchantArray, activeHighlightKeyword);
        }
        applyMerchantMarkerStyles(merchantArray);
        renderSeedlings(merchantArray.toJSONString());
        return merchantArray;
    }

    private void searchCachedMerchantMarkersForKeyword(String keyword, int requestVersion) {
        if (merchantMapCacheRepository == null) {
            // With no repository the search still completes with an empty result, so
            // completeSearchSelection runs for this version.
            renderSeedlings("[]");
            completeSearchSelection(requestVersion, new JSONArray());
            return;
        }
        // Unlike renderCachedMerchantMarkers, cached keyword results are not limited to the
        // viewport here.
        JSONArray merchantArray = merchantMapCacheRepository.getMarkerJsonArray(keyword);

        latestShareSummaryKeyword = resolveShopShareSummaryKeyword(keyword, merchantArray);
        activeShopHighlightKeyword = keyword;
        applyKeywordHighlightMode(merchantArray, keyword);
        applyMerchantMarkerStyles(merchantArray);
        // The pinned copy is taken after highlight and styling, so later merges bring back the
        // styled markers.
        pinnedShopSearchResults = cloneJsonArray(merchantArray);

        SearchTarget searchTarget = resolveSearchTarget(currentLatitude, currentLongitude, currentZoom, merchantArray);
        currentLatitude = searchTarget.latitude;
        currentLongitude = searchTarget.longitude;
        lastKnownLatitude = searchTarget.latitude;
        lastKnownLongitude = searchTarget.longitude;
        // The bounds are cleared because the map is about to move and the old view's bounds no
        // longer apply.
        currentNorthEast = "";
        currentSouthWest = "";
        if (searchTarget.hasExplicitMapMove()) {
            setMapLocationWithZoom(searchTarget.latitude, searchTarget.longitude, searchTarget.zoom, false);
        } else {
            setMapLocation(searchTarget.latitude, searchTarget.longitude, false);
        }
        renderSeedlings(merchantArray.toJSONString());
        completeSearchSelection(requestVersion, merchantArray);
    }

    private void syncMerchantCache(boolean renderAfterSync) {
        // Only one sync runs at a time. A call made while one is running is dropped, not queued,
        // and its renderAfterSync is lost.
        if (merchantMapCacheRepository == null || merchantCacheSyncing) {
            return;
        }
        merchantCacheSyncing = true;

        // The latest cached update time is the incremental cursor. When it is empty the since
        // parameter is left out.
        String cursor = merchantMapCacheRepository.getLatestUpdateTime();

        HttpUrl.Builder builder = HttpUrl.parse("https://www.shop-map.example/wechat/merchant_map/sync").newBuilder();
        if (!TextUtils.isEmpty(cursor)) {
            builder.addQueryParameter("since", cursor);
        }
        HttpUrl syncUrl = builder.build();

        Request request = new Request.Builder().url(syncUrl).get().build();
        httpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // The failure path and the finally block both clear the flag. Otherwise a failed
                // sync would block every later sync.
                merchantCacheSyncing = false;
                Log.e("MapSeedlingActivity", "syncMerchantCache failed", e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // try-with-resources closes the response on every path, including the early
                // returns.
                try (Response okHttpResponse = response) {
                    if (!okHttpResponse.isSuccessful()) {
                        Log.e("MapSeedlingActivity", "syncMerchantCache http error code=" + okHttpResponse.code());
                        return;
                    }
                    String rawBody = okHttpResponse.body() == null ? "" : okHttpResponse.body().string();
                    String body = rawBody == null ? "" : rawBody.trim();
                    // An empty body or one starting with "<" is not JSON. It is skipped without
                    // touching the cache.
                    if (body.isEmpty() || body.startsWith("<")) {
                        return;
                    }

                    JSONObject root = JSONObject.parseObject(body);
                    JSONArray dataArray = root == null ? null : root.getJSONArray("data");
                    // dataArray is null when the root or its data key is missing, and that null is
                    // passed on as is.
                    merchantMapCacheRepository.applySyncData(dataArray);

                    if (renderAfterSync && currentMode == 1) {
                        // OkHttp delivers enqueued callbacks off the main thread, so the re-render
                        // is posted to the main looper. It runs only if the mode is 1 when the
                        // response arrives.
                        mainHandler.post(() -> renderCachedMerchantMarkers(getCurrentSearchKeyword(false)));
                    }
                } catch (Exception e) {
                    Log.e("MapSeedlingActivity", "parse syncMerchantCache response failed", e);
                } finally {
                    merchantCacheSyncing = false;
                }
            }
        });
    }

    private void cancelInFlightSearchCalls() {
        List<Call> pendingCalls;
        // The list is copied and cleared under the lock, and the calls are cancelled outside it,
        // so the lock is never held while calling into OkHttp.
        synchronized (inFlightSearchCallsLock) {
            if (inFlightSearchCalls.isEmpty()) {
                return;
            }
            pendingCalls = new ArrayList<>(inFlightSearchCalls);
            inFlightSearchCalls.clear();
        }
        for (Call pendingCall : pendingCalls) {
            if (!pendingCall.isCanceled()) {
                pendingCall.cancel();
            }
        }
    }

    private void registerInFlightSearchCall(Call call) {
        synchronized (inFlightSearchCallsLock) {
            inFlightSearchCalls.add(call);
        }
    }

    private void unregisterInFlightSearchCall(Call call) {
        synchronized (inFlightSearchCallsLock) {
            inFlightSearchCalls.remove(call);
        }
    }

    private void searchMerchantMarkersForKeywordFlow(int requestVersion, String keyword, double latitude, double longitude, int zoom, String firstCategory, String secondCategory) {
        HttpUrl requestUrl = buildMapSearchUrl(keyword, latitude, longitude, zoom, firstCategory, secondCategory);
        // The list endpoint's scheme, host, port and path replace those of the built URL, and the
        // query parameters from buildMapSearchUrl are kept.
        HttpUrl response1Url = requestUrl.newBuilder()
                .scheme(HttpUrl.parse("https://www.shop-map.example/wechat/merchant_map/list").scheme())
                .host(HttpUrl.parse("https://www.shop-map.example/wechat/merchant_map/list").host())
                .port(HttpUrl.parse("https://www.shop-map.example/wechat/merchant_map/list").port())
                .encodedPath(HttpUrl.parse("https://www.shop-map.example/wechat/merchant_map/list").encodedPath())
                .build();
        
        requestJsonArray(response1Url, new SearchArrayCallback() {
            @Override
            public void onSuccess(JSONArray response1) {
                // Both phases check version and mode on success and on failure, so a search
                // superseded between phases stops before touching the map or the pinned results.
                if (requestVersion != searchRequestVersion || currentMode != 1) {
                    Log.d("MapSeedlingActivity", "drop stale merchant keyword first phase response");
                    return;
                }

                JSONArray filteredResponse1 = MerchantMapResultFilter.filterPublic(response1);
                JSONArray response1Markers = mergeMerchantMarkers(filteredResponse1, null);
                latestShareSummaryKeyword = resolveShopShareSummaryKeyword(keyword, response1Markers);
                SearchTarget searchTarget = resolveSearchTarget(latitude, longitude, zoom, response1Markers);
                
                // Move the map to the search target
                final double phase1Lat = searchTarget.latitude;
                final double phase1Lng = searchTarget.longitude;
                final int phase1Zoom = searchTarget.zoom;
                
                // The map move is posted to the main looper while phase 2 starts right away with
                // the same target values, so phase 2 does not wait for the move to be applied.
                mainHandler.post(() -> {
                    currentLatitude = phase1Lat;
                    currentLongitude = phase1Lng;
                    lastKnownLatitude = phase1Lat;
                    lastKnownLongitude = phase1Lng;
                    currentNorthEast = "";
                    currentSouthWest = "";

                    if (searchTarget.hasExplicitMapMove()) {
                        setMapLocationWithZoom(phase1Lat, phase1Lng, phase1Zoom, false);
                    } else {
                        setMapLocation(phase1Lat, phase1Lng, false);
                    }
                });

                // Phase 2: search around the target; the keyword is kept only when the first phase matched more than one merchant
                boolean hasMultipleMatches = response1Markers != null && response1Markers.size() > 1;
                // Phase 2 drops both categories. With a single phase 1 match it searches around
                // that merchant with an empty keyword.
                searchMerchantMarkersAroundTarget(requestVersion, keyword, phase1Lat, phase1Lng, phase1Zoom, hasMultipleMatches);
            }

            @Override
            public void onFailure(IOException e) {
                Log.e("MapSeedlingActivity", "search merchant keyword first phase failed", e);
                if (requestVersion != searchRequestVersion || currentMode != 1) {
                    return;
                }
                renderSeedlings("[]");
                completeSearchSelection(requestVersion, new JSONArray());
            }
        });
    }

    private void searchMerchantMarkersAroundTarget(int requestVersion, String keyword, double latitude, double longitude, int zoom, boolean keepKeyword) {
        HttpUrl requestUrl = buildMapSearchUrl(keepKeyword ? keyword : "", latitude, longitude, zoom, "", "");
        HttpUrl endUrl = requestUrl.newBuilder()
                .scheme(HttpUrl.parse("https://www.shop-map.example/wechat/merchant_map/list").scheme())
                .host(HttpUrl.parse("https://www.shop-map.example/wechat/merchant_map/list").host())
                .port(HttpUrl.parse("https://www.shop-map.example/wechat/merchant_map/list").port())
                .encodedPath(HttpUrl.parse("https://www.shop-map.example/wechat/merchant_map/list").encodedPath())
                .build();

        requestJsonArray(endUrl, new SearchArrayCallback() {
            @Override
            public void onSuccess(JSONArray response2) {
                if (requestVersion != searchRequestVersion || currentMode != 1) {
                    Log.d("MapSeedlingActivity", "drop stale merchant keyword second phase response");
                    return;
                }

                // 1. 过滤第二阶段结果并合并成商家标记。
                JSONArray filteredResponse2 = MerchantMapResultFilter.filterPublic(response2);
                JSONArray finalMarkers = mergeMerchantMarkers(filteredResponse2, null);
                // Phase 2 replaces the pinned results instead of merging with them. It highlights
                // with the request keyword, not the resolved active one.
                activeShopHighlightKeyword = keyword;

                // 2. 给当前结果套上关键词高亮和商家标记样式。
                applyKeywordHighlightMode(finalMarkers, keyword);
                applyMerchantMarkerStyles(finalMarkers);

                // 3. 把当前搜索结果记住，本地缓存刷新时还能补回这批结果。
                pinnedShopSearchResults = cloneJsonArray(finalMarkers);
                
                // 4. 渲染结果并完成本次搜索。
                renderSeedlings(finalMarkers.toJSONString());
                completeSearchSelection(requestVersion, finalMarkers);

                // History is saved only on a phase 2 success, after rendering and completing the
                // selection.
                saveSearchHistory(keyword);
            }
            
            @Override
            public void onFailure(IOException e) {
                 Log.e("MapSeedlingActivity", "search merchant keyword second phase failed", e);
                 if (requestVersion != searchRequestVersion || currentMode != 1) {
                    return;
                }
                renderSeedlings("[]");
                completeSearchSelection(requestVersion, new JSONArray());
            }
        });
    }

    private void searchMerchantMarkers(HttpUrl requestUrl, int requestVersion, int requestMode, String keyword, boolean userTriggered) {
        HttpUrl merchantMapUrl = requestUrl.newBuilder()
                .scheme(HttpUrl.parse("https://www.shop-map.example/wechat/merchant_map/list").scheme())
                .host(HttpUrl.parse("https://www.shop-map.example/wechat/merchant_map/list").host())
                .port(HttpUrl.parse("https://www.shop-map.example/wechat/merchant_map/list").port())
                .encodedPath(HttpUrl.parse("https://www.shop-map.example/wechat/merchant_map/list").encodedPath())
                .build();
        // 旧商家接口地址仍会构建，但不发起请求
        requestUrl.newBuilder()
                .scheme(HttpUrl.parse("https://www.shop-map.example/wechat/index/addressFirm").scheme())
                .host(HttpUrl.parse("https://www.shop-map.example/wechat/index/addressFirm").host())
                .port(HttpUrl.parse("https://www.shop-map.example/wechat/index/addressFirm").port())
                .encodedPath(HttpUrl.parse("https://www.shop-map.example/wechat/index/addressFirm").encodedPath())
                .build();

        Object resultLock = new Object();
        // Two slots: one for the merchant list call and one for the legacy branch. The legacy
        // branch is never requested. The run() after the request fills its slot at once with no
        // data and no error, so the merge fires only when the merchant callback arrives.
        AtomicInteger pendingResults = new AtomicInteger(2);
        JSONArray[] merchantDataHolder = new JSONArray[1];
        JSONArray[] legacyDataHolder = new JSONArray[1];
        IOException[] merchantErrorHolder = new IOException[1];
        IOException[] legacyErrorHolder = new IOException[1];

        // 两路结果都到齐后才合并渲染
        Runnable finalizeSearch = () -> {
            // Only the caller that brings the count to zero goes on, so the merge runs once
            // whichever slot completes first.
            if (pendingResults.decrementAndGet() != 0) {
                return;
            }
            if (requestVersion != searchRequestVersion || requestMode != currentMode) {
                Log.d("MapSeedlingActivity", "drop stale merchant search response");
                return;
            }
            JSONArray merchantData;
            JSONArray legacyData;
            IOException merchantError;
            IOException legacyError;
            // The callbacks write the holders under the same lock, and reading them under it makes
            // sure the values set before the decrement are seen.
            synchronized (resultLock) {
                merchantData = merchantDataHolder[0];
                legacyData = legacyDataHolder[0];
                merchantError = merchantErrorHolder[0];
                legacyError = legacyErrorHolder[0];
            }
            if (merchantError != null && legacyError != null) {
                Log.e("MapSeedlingActivity", "search all merchants failed", legacyError);
                renderSeedlings("[]");
                completeSearchSelection(requestVersion, new JSONArray());
                return;
            }
            if (merchantError != null) {
                Log.e("MapSeedlingActivity", "search merchant map failed", merchantError);
            }
            if (legacyError != null) {
                Log.e("MapSeedlingActivity", "search legacy merchants failed", legacyError);
            }
            // A failed source contributes null rather than an empty array. legacyData stays null
            // because it is never fetched.
            JSONArray mergedMarkers = mergeMerchantMarkers(
                    merchantError == null ? MerchantMapResultFilter.filterPublic(merchantData) : null,
                    legacyError != null ? null : legacyData);
            latestShareSummaryKeyword = resolveShopShareSummaryKeyword(keyword, mergedMarkers);
            // Pinned keyword results are merged after the share summary keyword is worked out, so
            // the summary reflects only this request's own markers.
            JSONArray finalMarkers = mergePinnedShopSearchResults(mergedMarkers);
            String activeHighlightKeyword = resolveCurrentShopHighlightKeyword();
            if (!TextUtils.isEmpty(activeHighlightKeyword)) {
                applyKeywordHighlightMode(finalMarkers, activeHighlightKeyword);
            }
            applyMerchantMarkerStyles(finalMarkers);
            renderSeedlings(finalMarkers.toJSONString());
            completeSearchSelection(requestVersion, finalMarkers);
            // Centering and history apply only to user-triggered searches. Other refreshes render
            // without moving the map or recording history.
            if (userTriggered) {
                centerToSingleMerchantResultIfNeeded(finalMarkers);
            }
            if (userTriggered && keyword != null && !keyword.trim().isEmpty()) {
                saveSearchHistory(keyword.trim());
            }
        };

        requestJsonArray(merchantMapUrl, new SearchArrayCallback() {
            @Override
            public void onSuccess(JSONArray markers) {
                synchronized (resultLock) {
                    merchantDataHolder[0] = markers;
                }
                finalizeSearch.run();
            }

            @Override
            public void onFailure(IOException error) {
                synchronized (resultLock) {
                    merchantErrorHolder[0] = error;
                }
                finalizeSearch.run();
            }
        });
        // 旧商家结果不再请求，直接按空结果计入
        finalizeSearch.run();
    }
}
