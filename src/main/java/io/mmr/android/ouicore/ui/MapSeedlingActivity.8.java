package io.mmr.android.ouicore.ui;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.gson.Gson;

import io.mmr.android.ouicore.base.BaseActivity;
import io.mmr.android.ouicore.base.BaseViewModel;
import io.mmr.android.ouicore.databinding.ActivityMapSeedlingBinding;
import io.mmr.android.ouicore.ui.map.MapMerchantCandidate;
import io.mmr.android.ouicore.ui.map.MapMerchantSelectionPolicy;
import io.mmr.android.ouicore.utils.TianDituLocationHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Map screen with two modes: mode 1 redraws merchant markers from a cache when the map moves, and
 * other modes run a search. Map state is fed back from the page through MapJavaScriptInterface.
 */
public class MapSeedlingActivity extends BaseActivity<BaseViewModel, ActivityMapSeedlingBinding> {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private WebView mapWebView;
    private TianDituLocationHelper tianDituLocationHelper;
    private FusedLocationProviderClient fusedLocationClient;
    private LocationCallback locationCallback;

    private double currentLatitude = 39.909;
    private double currentLongitude = 116.397;
    private int currentZoom = 18;
    private String currentNorthEast = "";
    private String currentSouthWest = "";
    private int currentMode = 1;

    private boolean autoLocationEnabled = true;
    private boolean ignoreNextProgrammaticMapMoveSearch = false;

    private final List<String> historyKeywords = new ArrayList<>();
    private int searchRequestVersion = 0;

    @Nullable
    private MapMerchantCandidate selectedMerchant = null;
    private boolean pendingCenterToRealCurrentLocation = false;

    private final MapMerchantSelectionPolicy merchantSelectionPolicy = new MapMerchantSelectionPolicy();
    private JSONArray latestCompletedSearchResults = new JSONArray();
    private int completedSearchRequestVersion = -1;
    private boolean searchInFlight = false;
    private boolean suppressMapMovedSearchUntilFallback = false;
    private boolean skipRelocationAndReloadOnNextResume = false;

    private boolean pickLocationMode = false;

    private final Runnable debouncedMerchantRenderRunnable = () -> renderCachedMerchantMarkers(getCurrentSearchKeyword(false));
    /**
     * Runs only if no device fix has arrived. It tries the system providers first and uses the
     * default location only if they give nothing.
     */
    private final Runnable locationFirstFixTimeoutRunnable = () -> {
        if (hasResolvedDeviceLocation) {
            return;
        }
        Log.w("MapSeedlingActivity", "location first-fix timeout, try LocationManager fallback");
        if (!tryResolveLocationFromSystemProviders()) {
            useDefaultLocation();
        }
    };

    private void renderHistoryKeywords(List<String> keywords) {
        historyKeywords.clear();
        historyKeywords.addAll(keywords);
        // The list is filled on the calling thread and the views are rebuilt on the main thread.
        // Tapping a chip fills the field, moves the cursor to the end and searches.
        mainHandler.post(() -> {
            view.historyContainer.removeAllViews();
            if (historyKeywords.isEmpty()) {
                TextView placeholder = new TextView(this);
                placeholder.setText("暂无记录");
                placeholder.setTextColor(Color.parseColor("#999999"));
                placeholder.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                view.historyContainer.addView(placeholder);
                return;
            }

            for (String keyword : historyKeywords) {
                TextView chip = new TextView(this);
                chip.setText(keyword);
                chip.setTextColor(Color.parseColor("#35553c"));
                chip.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                chip.setPadding(dp(12), dp(7), dp(12), dp(7));
                GradientDrawable bg = new GradientDrawable();
                bg.setCornerRadius(dp(16));
                bg.setColor(Color.parseColor("#EFF6EF"));
                chip.setBackground(bg);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                );
                lp.rightMargin = dp(8);
                chip.setLayoutParams(lp);
                chip.setOnClickListener(v -> {
                    view.keyWord.setText(keyword);
                    view.keyWord.setSelection(keyword.length());
                    triggerSearch(true);
                });
                view.historyContainer.addView(chip);
            }
        });
    }

    private interface SearchArrayCallback {
        void onSuccess(JSONArray array);

        void onFailure(IOException e);
    }

    /**
     * The result is truncated, not rounded: 12dp at density 2.75 is 33px.
     */
    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != 1103) {
            return;
        }
        // An empty result array, as when the request is interrupted, counts as a denial.
        boolean granted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
        if (granted) {
            startSystemLocation();
            return;
        }
        // On denial the map no longer waits to recenter on a real fix.
        pendingCenterToRealCurrentLocation = false;
        useDefaultLocation();
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("state_search_request_version", searchRequestVersion);
        outState.putInt("state_completed_search_version", completedSearchRequestVersion);
        // Null results are saved as "[]" so the saved text always parses as an array.
        outState.putString("state_completed_search_results", latestCompletedSearchResults == null ? "[]" : latestCompletedSearchResults.toJSONString());
        if (selectedMerchant != null) {
            outState.putString("state_selected_merchant", new Gson().toJson(selectedMerchant));
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        if (mapWebView != null) {
            mapWebView.onResume();
            if (!skipRelocationAndReloadOnNextResume) {
                // The page function is checked before it is called, so a page that is missing it
                // does nothing.
                mainHandler.postDelayed(() -> mapWebView.evaluateJavascript("javascript:if(window.forceMapRefresh){window.forceMapRefresh();}", null), 280L);
            }
        }
        // Returning from a profile screen resyncs the caches instead of relocating. Mode 0 resyncs
        // only when no keyword is typed, so a typed search's results stay on screen.
        if (skipRelocationAndReloadOnNextResume) {
            skipRelocationAndReloadOnNextResume = false;
            if (currentMode == 1) {
                syncMerchantCache(true);
                syncSeedlingCache(false);
            } else if (currentMode == 0 && TextUtils.isEmpty(getTypedSearchKeyword())) {
                syncSeedlingCache(true);
                syncMerchantCache(false);
            }
            return;
        }
        startSystemLocation();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pending callbacks are removed so the first-fix timeout cannot apply the default location
        // while paused.
        mainHandler.removeCallbacks(locationFirstFixTimeoutRunnable);
        mainHandler.removeCallbacks(debouncedMerchantRenderRunnable);
        suppressMapMovedSearchUntilFallback = false;
        stopSystemProviderTracking();
        if (mapWebView != null) {
            mapWebView.onPause();
        }
        if (fusedLocationClient != null && locationCallback != null) {
            fusedLocationClient.removeLocationUpdates(locationCallback);
        }
    }

    @Override
    protected void onDestroy() {
        if (tianDituLocationHelper != null) {
            tianDituLocationHelper.destroy();
            tianDituLocationHelper = null;
        }
        if (mapWebView != null) {
            // The bridge is removed before destroy so the page cannot call back into a dead
            // activity.
            mapWebView.removeJavascriptInterface("AndroidInterface");
            mapWebView.destroy();
        }
        super.onDestroy();
    }

    /**
     * (0, 0) is rejected as well as out-of-range values.
     */
    private boolean isValidCoordinate(double latitude, double longitude) {
        return latitude >= -90d && latitude <= 90d && longitude >= -180d && longitude <= 180d
                && !(latitude == 0d && longitude == 0d);
    }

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

    private final class MapJavaScriptInterface {
        @android.webkit.JavascriptInterface
        public void logFromJS(String message) {
            Log.d("MapSeedlingActivity", "[MapJS] " + message);
        }

        @android.webkit.JavascriptInterface
        public void onMapMoved(double latitude, double longitude, int zoom, String northEast, String southWest) {
            currentLatitude = latitude;
            currentLongitude = longitude;
            currentZoom = zoom;
            // Null bounds are stored as empty strings so later readers never see null.
            currentNorthEast = northEast == null ? "" : northEast;
            currentSouthWest = southWest == null ? "" : southWest;

            // This is a one-shot skip: the next move still records its position and bounds, then
            // clears the flag without searching.
            if (ignoreNextProgrammaticMapMoveSearch) {
                ignoreNextProgrammaticMapMoveSearch = false;
                return;
            }
            // Stays set until onManualMapDragged or onPause clears it; until then moves only
            // update the stored position.
            if (suppressMapMovedSearchUntilFallback) {
                return;
            }
            // Merchant mode refreshes markers from the cache; other modes run a map search.
            if (currentMode == 1) {
                mainHandler.post(() -> scheduleCachedMerchantRender());
            }
            else scheduleMapSearch();
        }

        @android.webkit.JavascriptInterface
        public void onMarkerClicked(String markerDataJson) {
            try {
                JSONObject payload = JSONObject.parseObject(markerDataJson);
                MapMerchantCandidate merchant = merchantSelectionPolicy.fromMarker(payload);
                // In pick mode, a marker that maps to a merchant is only selected and nothing is
                // opened.
                if (pickLocationMode && merchant != null) {
                    mainHandler.post(() -> selectMerchant(merchant));
                    return;
                }
                String markerType = payload.getString("markerType");
                String seedlingId = payload.getString("id");
                String merchantId = payload.getString("merchant_id");
                // A "shop" marker's own id is a merchant id. Other markers open their linked
                // merchant unless merchant_id is empty or "0", and otherwise open the user
                // profile.
                if ("shop".equals(markerType)) {
                    openMerchantProfile(seedlingId);
                } else if (!TextUtils.isEmpty(merchantId) && !"0".equals(merchantId)) {
                    openMerchantProfile(merchantId);
                } else {
                    openProfile(seedlingId);
                }
            } catch (Exception e) {
                Log.e("MapSeedlingActivity", "invalid marker payload", e);
            }
        }

        @android.webkit.JavascriptInterface
        public void openProfile(String userId) {
            mainHandler.post(() -> startActivity(new Intent(MapSeedlingActivity.this, UserProfileActivity.class).putExtra("user_id", userId)));
            // This makes the next onResume keep the current map instead of locating again.
            skipRelocationAndReloadOnNextResume = true;
        }

        @android.webkit.JavascriptInterface
        public void openMerchantProfile(String merchantId) {
            try {
                // A non-numeric id is logged and nothing opens. The resume flag is also left
                // unchanged.
                int merchantMapId = Integer.parseInt(merchantId);
                String keyword = getCurrentSearchKeyword(false);
                mainHandler.post(() -> merchantProfileLauncher.launch(new Intent(MapSeedlingActivity.this, io.mmr.android.ouicore.ui.MerchantMapProfileActivity.class)
                        .putExtra("merchant_map_id", merchantMapId)
                        .putExtra("merchant_search_keyword", keyword)));
                skipRelocationAndReloadOnNextResume = true;
            } catch (NumberFormatException e) {
                Log.e("MapSeedlingActivity", "invalid merchantId: " + merchantId, e);
            }
        }

        @android.webkit.JavascriptInterface
        public void moveToCurrentLocation() {
            mainHandler.post(() -> moveToCurrentLocationWithLatestFix());
        }

        @android.webkit.JavascriptInterface
        public void onManualMapDragged() {
            autoLocationEnabled = false;
            suppressMapMovedSearchUntilFallback = false;
            // Invalidate pending and completed search results.
            searchRequestVersion++;
            searchInFlight = false;
            latestCompletedSearchResults = new JSONArray();
            completedSearchRequestVersion = -1;
            cancelInFlightSearchCalls();
            clearSelectedMerchant();
            // In pick mode, dragging the map by hand is what makes the confirm button usable.
            if (pickLocationMode && view.btnConfirmLocation != null) {
                mainHandler.post(() -> view.btnConfirmLocation.setEnabled(true));
            }
        }
    }
}
