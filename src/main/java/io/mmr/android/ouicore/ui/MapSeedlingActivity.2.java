package io.mmr.android.ouicore.ui;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;
import com.google.gson.Gson;

import io.mmr.android.ouicore.base.BaseActivity;
import io.mmr.android.ouicore.base.BaseApp;
import io.mmr.android.ouicore.base.BaseViewModel;
import io.mmr.android.ouicore.databinding.ActivityMapSeedlingBinding;
import io.mmr.android.ouicore.entity.LoginMmrCertificate;
import io.mmr.android.ouicore.entity.MapLocationSelectionResult;
import io.mmr.android.ouicore.entity.TianDituAddress;
import io.mmr.android.ouicore.map.MapTileCache;
import io.mmr.android.ouicore.net.RXRetrofit.N;
import io.mmr.android.ouicore.net.RXRetrofit.NetObserver;
import io.mmr.android.ouicore.net.RXRetrofit.Parameter;
import io.mmr.android.ouicore.services.MmrService;
import io.mmr.android.ouicore.ui.map.MapMerchantCandidate;
import io.mmr.android.ouicore.ui.map.MapMerchantSelectionPolicy;
import io.mmr.android.ouicore.utils.TianDituLocationHelper;
import okhttp3.Headers;
import okhttp3.OkHttpClient;

public class MapSeedlingActivity extends BaseActivity<BaseViewModel, ActivityMapSeedlingBinding> {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final OkHttpClient httpClient = MapSeedlingHttpClientFactory.create();

    private WebView mapWebView;
    private MapTileCache mapTileCache;
    private MapMerchantCandidate selectedMerchant;
    private TianDituLocationHelper tianDituLocationHelper;
    private double currentLatitude = 39.909;
    private double currentLongitude = 116.397;
    private double lastKnownLatitude = 39.909;
    private double lastKnownLongitude = 116.397;
    private String currentNorthEast = "";
    private String currentSouthWest = "";
    private int currentMode = 1;
    private boolean isMapReady = false;
    private boolean autoLocationEnabled = true;
    private int searchRequestVersion = 0;
    private final MapMerchantSelectionPolicy merchantSelectionPolicy = new MapMerchantSelectionPolicy();
    private JSONArray latestCompletedSearchResults = new JSONArray();
    private int completedSearchRequestVersion = -1;
    private boolean searchInFlight = false;
    private boolean pickLocationMode = false;
    private boolean hasMyUploadedMerchants = false;

    private void initSearchPanel() {
        ((ActivityMapSeedlingBinding) view).btnSearch.setOnClickListener(v -> triggerSearch(true));
        ((ActivityMapSeedlingBinding) view).btnUploadMerchant.setOnClickListener(v -> openMerchantUploadPage());
        if (((ActivityMapSeedlingBinding) view).btnAddLocation != null) {
            ((ActivityMapSeedlingBinding) view).btnAddLocation.setOnClickListener(v -> openAddLocationPage());
        }
        if (((ActivityMapSeedlingBinding) view).btnMyUploadedMerchants != null) {
            ((ActivityMapSeedlingBinding) view).btnMyUploadedMerchants.setOnClickListener(v -> openMyUploadedMerchantsPage());
        }
        if (((ActivityMapSeedlingBinding) view).btnConfirmLocation != null) {
            ((ActivityMapSeedlingBinding) view).btnConfirmLocation.setVisibility(pickLocationMode ? View.VISIBLE : View.GONE);
            ((ActivityMapSeedlingBinding) view).btnConfirmLocation.setOnClickListener(v -> confirmPickedLocation());
        }
        ((ActivityMapSeedlingBinding) view).btnTestBeijing.setOnClickListener(v -> centerMapToBeijing());
    }

    private void centerMapToBeijing() {
        currentLatitude = 39.909;
        currentLongitude = 116.397;
        lastKnownLatitude = 39.909;
        lastKnownLongitude = 116.397;
        // The saved viewport bounds are cleared so bounds from an earlier viewport are not kept
        // after the jump.
        currentNorthEast = "";
        currentSouthWest = "";
        setMapLocation(39.909, 116.397, true);
    }

    private void openMerchantUploadPage() {
        openMerchantUploadPage("merchant_upload", true);
    }

    private void openAddLocationPage() {
        openMerchantUploadPage("user_upload", false);
    }

    private void openMyUploadedMerchantsPage() {
        LoginMmrCertificate certificate = BaseApp.inst().loginMmrCertificate;
        // Uploads belong to a user, so a missing certificate or a non-positive id stops here with
        // a prompt.
        if (certificate == null || certificate.id <= 0) {
            toast("请先登录");
            return;
        }
        Intent intent = new Intent(this, MerchantMyUploadsActivity.class);
        startActivity(intent);
    }

    private void refreshMyUploadedMerchantsVisibility() {
        LoginMmrCertificate certificate = BaseApp.inst().loginMmrCertificate;
        if (certificate == null || certificate.id <= 0) {
            hasMyUploadedMerchants = false;
            updateModeUi();
            return;
        }
        // The button is hidden before the request and shown only on success; a failed request
        // leaves it hidden.
        hasMyUploadedMerchants = false;
        updateModeUi();
        Parameter param = new Parameter();
        param.add("userId", certificate.id);
        param.add("page", 1);
        // Only one row is requested because the reply is used just to check whether any upload
        // exists.
        param.add("pageSize", 1);
        N.API(MmrService.class).merchantMapMyUploads(param.buildJsonBody())
                .map(MmrService.turn(JSONObject.class))
                .compose(N.IOMain())
                .subscribe(new NetObserver<JSONObject>(this) {
                    @Override
                    public void onSuccess(JSONObject response) {
                        JSONArray list = response.getJSONArray("list");
                        hasMyUploadedMerchants = response.getIntValue("total") > 0 || (list != null && !list.isEmpty());
                        updateModeUi();
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                    }
                });
    }

    private void openMerchantUploadPage(String mode, boolean prefillMerchantContact) {
        // Automatic location is switched off before the asynchronous center read, so the upload
        // page opens at the position the user chose.
        autoLocationEnabled = false;
        if (isMapReady && mapWebView != null) {
            // Read the current map center from the page so the upload starts where the user is looking
            mapWebView.evaluateJavascript("javascript:(function(){try{if(window.map&&map.getCenter){var c=map.getCenter();if(c&&typeof c.lat==='number'&&typeof c.lng==='number'){return {lat:c.lat,lng:c.lng};}}}catch(e){}return null;})()", result -> {
                // Cached coordinates are the fallback when the page returns null, a coordinate
                // fails validation, or parsing throws; the upload page is launched in every case.
                double targetLatitude = currentLatitude;
                double targetLongitude = currentLongitude;
                String raw = decodeJsCallbackValue(result);
                if (!TextUtils.isEmpty(raw) && !"null".equals(raw)) {
                    try {
                        JSONObject center = JSONObject.parseObject(raw);
                        double lat = center.getDoubleValue("lat");
                        double lng = center.getDoubleValue("lng");
                        if (isValidCoordinate(lat, lng)) {
                            currentLatitude = lat;
                            currentLongitude = lng;
                            targetLatitude = lat;
                            targetLongitude = lng;
                        }
                    } catch (Exception e) {
                        Log.w("MapSeedlingActivity", "parse map center failed, use cached coordinate", e);
                    }
                }
                launchMerchantUploadPage(mode, prefillMerchantContact, targetLatitude, targetLongitude);
            });
            return;
        }

        launchMerchantUploadPage(mode, prefillMerchantContact, currentLatitude, currentLongitude);
    }

    private void launchMerchantUploadPage(String mode, boolean prefillMerchantContact, double targetLatitude, double targetLongitude) {
        Intent intent = new Intent(this, MerchantMapUploadActivity.class)
                .putExtra("merchant_map_lat", targetLatitude)
                .putExtra("merchant_map_lng", targetLongitude)
                .putExtra("merchant_map_mode", mode)
                .putExtra("merchant_prefill_contact", prefillMerchantContact);
        merchantUploadLauncher.launch(intent);
    }

    /**
     * evaluateJavascript hands back its result JSON-encoded: a string arrives quoted, so "\"abc\""
     * becomes abc. Only \" and \\ are unescaped. An object result such as the map center arrives
     * unquoted and passes through unchanged, and a null result arrives as the text "null".
     */
    private String decodeJsCallbackValue(String raw) {
        if (TextUtils.isEmpty(raw)) {
            return "";
        }
        String value = raw.trim();
        if (value.length() >= 2 && value.startsWith("\"") && value.endsWith("\"")) {
            return value.substring(1, value.length() - 1)
                    .replace("\\\"", "\"")
                    .replace("\\\\", "\\");
        }
        return value;
    }

    private void selectMerchant(MapMerchantCandidate merchant) {
        selectedMerchant = merchant;
        if (mapWebView != null) {
            // Gson turns the key into a quoted, escaped JSON string literal, so quotes inside it
            // do not break the script call.
            String key = new Gson().toJson(merchant.getMarkerKey());
            // WebView calls must run on the UI thread, so the script call is posted to the main
            // looper.
            mainHandler.post(() -> mapWebView.evaluateJavascript("javascript:setSelectedMerchantKey(" + key + ")", null));
        }
    }

    private void clearSelectedMerchant() {
        selectedMerchant = null;
        if (mapWebView != null) {
            // An empty key clears the page's highlighted marker.
            mainHandler.post(() -> mapWebView.evaluateJavascript("javascript:setSelectedMerchantKey('')", null));
        }
    }

    private void beginSearchSelection(int requestVersion) {
        clearSelectedMerchant();
        latestCompletedSearchResults = new JSONArray();
        // Resetting the completed version to -1 keeps uniqueMerchant from reusing the previous
        // search's results while a new one is pending.
        completedSearchRequestVersion = -1;
        searchInFlight = true;
        // The confirm button stays disabled until completeSearchSelection enables it again;
        // confirmPickedLocation also returns early while searchInFlight is true.
        if (pickLocationMode && ((ActivityMapSeedlingBinding) view).btnConfirmLocation != null) {
            mainHandler.post(() -> ((ActivityMapSeedlingBinding) view).btnConfirmLocation.setEnabled(false));
        }
    }

    private void completeSearchSelection(int requestVersion, JSONArray results) {
        // Only the newest search may store results; a reply whose version no longer matches
        // searchRequestVersion is dropped, so a slow earlier request cannot overwrite a later one.
        if (requestVersion != searchRequestVersion) {
            return;
        }
        // The results are copied so that later changes to the caller's array do not alter what
        // confirmPickedLocation reads.
        latestCompletedSearchResults = cloneJsonArray(results);
        completedSearchRequestVersion = requestVersion;
        searchInFlight = false;
        MapMerchantCandidate uniqueMerchant = merchantSelectionPolicy.uniqueMerchant(
                latestCompletedSearchResults,
                completedSearchRequestVersion,
                searchRequestVersion
        );
        if (uniqueMerchant != null) {
            selectMerchant(uniqueMerchant);
        }
        if (pickLocationMode && ((ActivityMapSeedlingBinding) view).btnConfirmLocation != null) {
            mainHandler.post(() -> ((ActivityMapSeedlingBinding) view).btnConfirmLocation.setEnabled(true));
        }
    }

    private void restoreSelectionState(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            return;
        }
        searchRequestVersion = savedInstanceState.getInt("state_search_request_version", searchRequestVersion);
        completedSearchRequestVersion = savedInstanceState.getInt("state_completed_search_version", -1);
        // Missing or malformed saved results fall back to an empty array; an empty saved merchant
        // string leaves selectedMerchant unchanged.
        String resultsRaw = savedInstanceState.getString("state_completed_search_results", "[]");
        try {
            latestCompletedSearchResults = JSONArray.parseArray(resultsRaw);
        } catch (Exception e) {
            latestCompletedSearchResults = new JSONArray();
        }
        String selectedRaw = savedInstanceState.getString("state_selected_merchant", "");
        if (!TextUtils.isEmpty(selectedRaw)) {
            try {
                selectedMerchant = new Gson().fromJson(selectedRaw, MapMerchantCandidate.class);
            } catch (Exception e) {
                selectedMerchant = null;
            }
        }
    }

    private void confirmPickedLocation() {
        if (searchInFlight) {
            return;
        }
        // Priority is an explicit marker selection, then the single merchant from the latest
        // completed search, then a reverse geocode of the map center.
        MapMerchantCandidate targetMerchant = selectedMerchant != null
                ? selectedMerchant
                : merchantSelectionPolicy.uniqueMerchant(
                latestCompletedSearchResults,
                completedSearchRequestVersion,
                searchRequestVersion
        );
        if (targetMerchant != null) {
            returnMerchantSelection(targetMerchant);
            return;
        }
        reverseGeocodeMapCenterAndReturn();
    }

    private void reverseGeocodeMapCenterAndReturn() {
        // Only the pair (0, 0) counts as unset and is replaced by the default coordinate used in
        // centerMapToBeijing.
        if (currentLatitude == 0d && currentLongitude == 0d) {
            currentLatitude = 39.909;
            currentLongitude = 116.397;
        }
        if (tianDituLocationHelper == null) {
            if (TextUtils.isEmpty("YOUR_TIANDITU_API_KEY")) {
                Log.w("MapSeedlingActivity", "TianDitu API key not configured");
                return;
            }
            tianDituLocationHelper = new TianDituLocationHelper(this, "YOUR_TIANDITU_API_KEY");
        }
        tianDituLocationHelper.reverseGeocodeDetailed(currentLatitude, currentLongitude, new TianDituLocationHelper.TianDituDetailedCallback() {
            @Override
            public void onLocationSuccess(TianDituAddress address) {
                returnCoordinateSelection(address.getFormattedAddress(), address.getCity(), address.getLatitude(), address.getLongitude(), address.getProvince(), address.getDistrict());
            }

            @Override
            public void onLocationFailure(int errorCode, String errorMessage) {
                // On failure only a log entry is written; the activity stays open and returns no
                // result.
                Log.e("MapSeedlingActivity", "reverse geocode failed: " + errorMessage);
            }
        });
    }

    private void returnMerchantSelection(MapMerchantCandidate merchant) {
        ensureTianDituLocationHelper();
        if (tianDituLocationHelper == null) {
            // Without a geocoder the merchant is still returned, with blank province, city and
            // district.
            finishMerchantSelection(merchant, "", "", "");
            return;
        }
        tianDituLocationHelper.reverseGeocodeDetailed(merchant.getLatitude(), merchant.getLongitude(), new TianDituLocationHelper.TianDituDetailedCallback() {
            @Override
            public void onLocationSuccess(TianDituAddress address) {
                finishMerchantSelection(merchant, address.getProvince(), address.getCity(), address.getDistrict(), address.getFormattedAddress());
            }

            @Override
            public void onLocationFailure(int errorCode, String errorMessage) {
                Log.e("MapSeedlingActivity", "merchant reverse geocode failed: " + errorMessage);
                finishMerchantSelection(merchant, "", "", "");
            }
        });
    }

    private void finishMerchantSelection(MapMerchantCandidate merchant, String province, String city, String district) {
        finishMerchantSelection(merchant, province, city, district, "");
    }

    private void finishMerchantSelection(MapMerchantCandidate merchant, String province, String city, String district, String reverseAddress) {
        // The merchant's own address wins; the reverse-geocoded address is used only when the
        // merchant has none.
        String address = !TextUtils.isEmpty(merchant.getAddress()) ? merchant.getAddress() : reverseAddress;
        returnSelectionResult(MapLocationSelectionResult.merchant(merchant.getMerchantId(), merchant.getName(), address, merchant.getLatitude(), merchant.getLongitude(), province, city, district));
    }

    private void returnCoordinateSelection(String address, String city, double latitude, double longitude, String province, String district) {
        // When the geocoder gives no formatted address, the city is used as the summary.
        String summary = TextUtils.isEmpty(address) ? city : address;
        returnSelectionResult(MapLocationSelectionResult.coordinate(summary, address, latitude, longitude, province, city, district));
    }

    private void returnSelectionResult(MapLocationSelectionResult result) {
        // Geocode callbacks can arrive off the main thread, so the call posts itself back to the
        // main looper before touching the activity result.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mainHandler.post(() -> returnSelectionResult(result));
            return;
        }
        // Skips a second result once the activity is already finishing, for example when two
        // geocode replies race.
        if (isFinishing() || isDestroyed()) {
            return;
        }
        Intent data = new Intent();
        data.putExtra("map_seedling_location_selection_result", new Gson().toJson(result));
        setResult(RESULT_OK, data);
        finish();
    }

    private void ensureTianDituLocationHelper() {
        if (tianDituLocationHelper != null) {
            return;
        }
        if (TextUtils.isEmpty("YOUR_TIANDITU_API_KEY")) {
            return;
        }
        tianDituLocationHelper = new TianDituLocationHelper(this, "YOUR_TIANDITU_API_KEY");
    }

    private void initMapWebView() {
        mapWebView = ((ActivityMapSeedlingBinding) view).mapWebView;
        mapTileCache = new MapTileCache(this, httpClient);

        WebSettings settings = mapWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        // Compatibility mode lets the page load some http content inside an https page.
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);

        // The page calls back into the app through the name AndroidInterface.
        mapWebView.addJavascriptInterface(new MapJavaScriptInterface(), "AndroidInterface");
        mapWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                Log.d("MapSeedlingActivity", "[WebConsole-" + consoleMessage.messageLevel() + "] " + consoleMessage.message() + " (" + consoleMessage.sourceId() + ":" + consoleMessage.lineNumber() + ")");
                // Returning true marks the console message as handled after it has been logged.
                return true;
            }
        });
        mapWebView.setWebViewClient(new WebViewClient() {
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                // Only GET requests are offered to the tile cache; a null from the cache falls
                // back to the default network load.
                if (request == null || request.getUrl() == null || !"GET".equalsIgnoreCase(request.getMethod())) {
                    return super.shouldInterceptRequest(view, request);
                }
                if (mapTileCache == null) {
                    return super.shouldInterceptRequest(view, request);
                }
                WebResourceResponse response = mapTileCache.intercept(request.getUrl().toString(), Headers.of(request.getRequestHeaders()));
                return response == null ? super.shouldInterceptRequest(view, request) : response;
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);
                // Only URLs the tile cache treats as cacheable are logged, and their URLs are
                // redacted first.
                if (request == null || request.getUrl() == null || mapTileCache == null || !mapTileCache.isCacheableUrl(request.getUrl().toString())) {
                    return;
                }
                Log.w("MapSeedlingActivity", "tianditu resource http error code=" + (errorResponse == null ? -1 : errorResponse.getStatusCode()) + ", url=" + MapTileCache.redactUrlForLog(request.getUrl().toString()));
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                if (request == null || request.getUrl() == null || mapTileCache == null || !mapTileCache.isCacheableUrl(request.getUrl().toString())) {
                    return;
                }
                Log.w("MapSeedlingActivity", "tianditu resource load error code=" + (error == null ? 0 : error.getErrorCode()) + ", description=" + (error == null ? "" : error.getDescription()) + ", url=" + MapTileCache.redactUrlForLog(request.getUrl().toString()));
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // isMapReady gates the center read in openMerchantUploadPage; before the page
                // finishes loading, the cached coordinates are used.
                isMapReady = true;
                // Here a zero in either coordinate resets both to the default.
                if (currentLatitude == 0d || currentLongitude == 0d) {
                    currentLatitude = 39.909;
                    currentLongitude = 116.397;
                }
                String initialMode = getIntent().getStringExtra("map_seedling_initial_mode");
                MapSeedlingInitialSearchPolicy.Action initialAction = MapSeedlingInitialSearchPolicy.resolve(initialMode, getTypedSearchKeyword(), !TextUtils.isEmpty(initialMode));
                if (initialAction == MapSeedlingInitialSearchPolicy.Action.SEARCH) {
                    setMapLocation(currentLatitude, currentLongitude, false);
                    renderOrSearchSeedlings(true, false);
                } else {
                    setMapLocation(currentLatitude, currentLongitude, true);
                }
                if (currentMode == 1) {
                    renderCachedMerchantMarkers(getCurrentSearchKeyword(false));
                    syncMerchantCache(true);
                }
                // Re-applies a selection restored from saved state, since setSelectedMerchantKey
                // only exists once the page has loaded.
                if (selectedMerchant != null) {
                    selectMerchant(selectedMerchant);
                }
                // The map view is refreshed twice, after 280 ms and after 840 ms.
                mainHandler.postDelayed(() -> refreshMapView(false), 280L);
                mainHandler.postDelayed(() -> refreshMapView(false), 840L);
            }
        });
        loadTiandituMap();
    }
}
