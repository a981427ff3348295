package io.mmr.android.ouicore.ui;
import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.alibaba.fastjson2.JSONArray;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.Priority;

import io.mmr.android.ouicore.base.BaseActivity;
import io.mmr.android.ouicore.base.BaseViewModel;
import io.mmr.android.ouicore.databinding.ActivityMapSeedlingBinding;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class MapSeedlingActivity extends BaseActivity<BaseViewModel, ActivityMapSeedlingBinding> {
	/**
	 * Cached fixes older than this are not used.
	 */
	private static final long LOCATION_MAX_AGE_MS = TimeUnit.MINUTES.toMillis(30);
	private FusedLocationProviderClient fusedLocationClient;
	private LocationCallback locationCallback;
	private LocationManager locationManager;
	private WebView mapWebView;
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private boolean isSystemProviderTracking = false;

	// 当前坐标
	private double currentLatitude = 39.909;   // 默认北京天安门
	private double currentLongitude = 116.397;
	private double lastKnownLatitude = 39.909;
	private double lastKnownLongitude = 116.397;
	private int currentZoom = 18;
	private String currentNorthEast = "";
	private String currentSouthWest = "";

	// 当前模式：0 种苗，1 店铺
	private int currentMode = 1;
	private boolean isMapReady = false;
	private boolean pendingCenterToCurrentLocation = false;
	private boolean pendingSingleLocationUpdate = false;
	private boolean pendingResetZoomOnCenter = false;
	private boolean hasResolvedDeviceLocation = false;
	private boolean hasInitialCenterFromIntent = false;
	private boolean pendingCenterToRealCurrentLocation = false;
	private boolean autoLocationEnabled = true;
	private boolean ignoreNextProgrammaticMapMoveSearch = false;
	private int searchRequestVersion = 0;
	private JSONArray latestCompletedSearchResults = new JSONArray();
	private int completedSearchRequestVersion = -1;
	private String activeShopHighlightKeyword = "";
	private String activeSeedlingHighlightKeyword = "";
	private JSONArray pinnedShopSearchResults = new JSONArray();
	private boolean suppressMapMovedSearchUntilFallback = false;
	private long lastLocationCenterTimeMs = 0L;
	/**
	 * NaN means the map has never been centered on a device fix, so the first check passes.
	 */
	private double lastCenteredLatitude = Double.NaN;
	private double lastCenteredLongitude = Double.NaN;
	/**
	 * One buffer is reused for every distance check to avoid allocating per update.
	 */
	private final float[] centerDistanceBuffer = new float[1];
	/**
	 * If no fix arrives within the 5 s posted by startSystemLocation, cached provider fixes are
	 * tried, and the default location is the last resort.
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

	private void checkAndRequestLocationPermissions() {
		// 检查定位权限
		if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
				!= PackageManager.PERMISSION_GRANTED) {
			ActivityCompat.requestPermissions(this,
					new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
							Manifest.permission.ACCESS_COARSE_LOCATION},
					1103);
		} else {
			// 已有权限，获取位置
			startSystemLocation();
		}
	}

	private void startSystemLocation() {
		if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
				!= PackageManager.PERMISSION_GRANTED) {
			useDefaultLocation();
			return;
		}
		// When the intent supplied an initial center, auto-follow stays off so device fixes do not
		// pull the map away from it.
		boolean shouldTraceOnEnter = !hasInitialCenterFromIntent;
		autoLocationEnabled = shouldTraceOnEnter;
		ensureLocationCallback();
		pendingCenterToCurrentLocation = shouldTraceOnEnter;
		pendingSingleLocationUpdate = false;
		mainHandler.removeCallbacks(locationFirstFixTimeoutRunnable);
		// Removing the runnable before posting keeps at most one timeout pending.
		mainHandler.postDelayed(locationFirstFixTimeoutRunnable, 5000L);
		// The cached system and fused fixes go first for a fast first position. Tracking comes
		// next, and a single high-accuracy fix is requested last.
		tryResolveLocationFromSystemProviders();
		requestLastKnownFusedLocation();
		startLocationTracking();
		startSystemProviderTracking();
		requestFreshLocation();
	}

	private void requestLastKnownFusedLocation() {
		if (fusedLocationClient == null) {
			return;
		}
		try {
			fusedLocationClient.getLastLocation()
					.addOnSuccessListener(location -> {
						if (location != null && isLocationUsable(location)) {
							Log.d("MapSeedlingActivity", "fused lastLocation fast-path lat=" + location.getLatitude()
									+ ", lng=" + location.getLongitude()
									+ ", accuracy=" + location.getAccuracy()
									+ ", provider=" + location.getProvider());
							// Stale or vague cached fixes are skipped. Centering follows the
							// auto-follow rule.
							applyDeviceLocation(location, shouldCenterMapOnLocationUpdate());
						}
					})
					.addOnFailureListener(e -> Log.w("MapSeedlingActivity", "fused lastLocation fast-path failed", e));
		} catch (SecurityException e) {
			Log.w("MapSeedlingActivity", "fused lastLocation fast-path security error", e);
		}
	}

	private void ensureLocationCallback() {
		if (locationCallback != null) {
			return;
		}
		locationCallback = new LocationCallback() {
			@Override
			public void onLocationResult(LocationResult locationResult) {
				Location location = locationResult.getLastLocation();
				if (location != null) {
					Log.d("MapSeedlingActivity", "onLocationResult lat=" + location.getLatitude()
							+ ", lng=" + location.getLongitude()
							+ ", accuracy=" + location.getAccuracy()
							+ ", provider=" + location.getProvider());
					applyDeviceLocation(location, shouldCenterMapOnLocationUpdate());
				} else if (!hasResolvedDeviceLocation) {
					useDefaultLocation();
				}
				// These one-shot flags are cleared after any result, whether or not it carried a
				// location.
				pendingSingleLocationUpdate = false;
				pendingCenterToCurrentLocation = false;
				pendingCenterToRealCurrentLocation = false;
			}
		};
	}

	private void requestFreshLocation() {
		try {
			LocationRequest request = new LocationRequest.Builder(
					Priority.PRIORITY_HIGH_ACCURACY,
					TimeUnit.SECONDS.toMillis(10))
					.setMinUpdateIntervalMillis(TimeUnit.SECONDS.toMillis(5))
					.setMaxUpdates(1)
					.build();
			fusedLocationClient.requestLocationUpdates(request, locationCallback, Looper.getMainLooper());
		} catch (SecurityException e) {
			Log.e("MapSeedlingActivity", "requestFreshLocation error", e);
			useDefaultLocation();
		}
	}

	/**
	 * 使用默认位置并刷新地图
	 */
	private void useDefaultLocation() {
		mainHandler.removeCallbacks(locationFirstFixTimeoutRunnable);
		// The intent center is kept and only redrawn when the map is ready, without being
		// overwritten by the default.
		if (hasInitialCenterFromIntent) {
			if (isMapReady) {
				setMapLocation(currentLatitude, currentLongitude, true);
			}
			return;
		}
		currentLatitude = 39.909;
		currentLongitude = 116.397;
		lastKnownLatitude = currentLatitude;
		lastKnownLongitude = currentLongitude;
		updateCurrentLocationOverlay(currentLatitude, currentLongitude);
		setMapLocation(currentLatitude, currentLongitude, true);
	}

	private void applyDeviceLocation(Location location, boolean centerMap) {
		double lat = location.getLatitude();
		double lng = location.getLongitude();
		boolean firstFixResolved = !hasResolvedDeviceLocation;
		Log.d("MapSeedlingActivity", "applyDeviceLocation lat=" + lat
				+ ", lng=" + lng
				+ ", accuracy=" + location.getAccuracy()
				+ ", provider=" + location.getProvider()
				+ ", centerMap=" + centerMap);
		mainHandler.removeCallbacks(locationFirstFixTimeoutRunnable);
		hasResolvedDeviceLocation = true;
		lastKnownLatitude = lat;
		lastKnownLongitude = lng;
		updateCurrentLocationOverlay(lat, lng);
		if (centerMap) {
			// A center passed in from the intent keeps priority over device fixes until the user
			// explicitly asks for the real current location.
			if (hasInitialCenterFromIntent && !pendingCenterToRealCurrentLocation) {
				return;
			}
			// Any pending "center on me" request, a zoom-reset request or the very first fix skips
			// the distance and time throttle below.
			boolean shouldResetZoom = pendingCenterToCurrentLocation || pendingResetZoomOnCenter || firstFixResolved;
			if (!shouldCenterMapForLocationUpdate(lat, lng, shouldResetZoom)) {
				return;
			}
			currentLatitude = lat;
			currentLongitude = lng;
			// Cached bounds refer to the old viewport and are cleared when the center changes.
			currentNorthEast = "";
			currentSouthWest = "";
			// Only an explicit zoom-reset request resets the zoom. The wider shouldResetZoom flag
			// only bypasses the throttle and clears pendingCenterToCurrentLocation.
			boolean resetZoom = pendingResetZoomOnCenter;
			if (pendingResetZoomOnCenter) {
				pendingResetZoomOnCenter = false;
			}
			setMapLocation(currentLatitude, currentLongitude, true, resetZoom);
			// Time and position of this re-center feed the throttle in
			// shouldCenterMapForLocationUpdate.
			lastLocationCenterTimeMs = System.currentTimeMillis();
			lastCenteredLatitude = lat;
			lastCenteredLongitude = lng;
			if (shouldResetZoom) {
				pendingCenterToCurrentLocation = false;
			}
			pendingCenterToRealCurrentLocation = false;
		}
	}

	private boolean shouldCenterMapOnLocationUpdate() {
		return autoLocationEnabled || pendingCenterToCurrentLocation;
	}

	private boolean shouldCenterMapForLocationUpdate(double lat, double lng, boolean requireRecenter) {
		if (requireRecenter) {
			return true;
		}
		if (Double.isNaN(lastCenteredLatitude) || Double.isNaN(lastCenteredLongitude)) {
			return true;
		}
		long now = System.currentTimeMillis();
		long elapsed = now - lastLocationCenterTimeMs;
		android.location.Location.distanceBetween(lat, lng, lastCenteredLatitude, lastCenteredLongitude, centerDistanceBuffer);
		float movedMeters = centerDistanceBuffer[0];
		// Re-centers only when the fix moved at least 20 m and at least 1.8 s have passed since
		// the last re-center. For example, a 25 m jump 1 s after centering is ignored, while the
		// same jump 2 s later re-centers.
		return movedMeters >= 20f && elapsed >= 1800L;
	}

	private void startLocationTracking() {
		if (fusedLocationClient == null) {
			return;
		}
		if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
				!= PackageManager.PERMISSION_GRANTED) {
			return;
		}
		ensureLocationCallback();
		try {
			LocationRequest request = new LocationRequest.Builder(
					Priority.PRIORITY_BALANCED_POWER_ACCURACY,
					4000)
					.setMinUpdateIntervalMillis(2000)
					.build();

			pendingCenterToCurrentLocation = false;
			pendingSingleLocationUpdate = false;
			// Removing first keeps the callback registered at most once.
			fusedLocationClient.removeLocationUpdates(locationCallback);
			fusedLocationClient.requestLocationUpdates(request, locationCallback, Looper.getMainLooper());
		} catch (SecurityException e) {
			Log.e("MapSeedlingActivity", "startLocationTracking error", e);
		}
	}

	private void startSystemProviderTracking() {
		if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
				!= PackageManager.PERMISSION_GRANTED
				&& ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
				!= PackageManager.PERMISSION_GRANTED) {
			return;
		}
		if (locationManager == null) {
			locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		}
		if (locationManager == null) {
			return;
		}
		// Unregistering first keeps the listener from being registered twice across repeated
		// calls.
		stopSystemProviderTracking();
		try {
			if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
				locationManager.requestLocationUpdates(
						LocationManager.GPS_PROVIDER,
						2000L,
						5f,
						systemProviderLocationListener,
						Looper.getMainLooper());
			}
			if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
				locationManager.requestLocationUpdates(
						LocationManager.NETWORK_PROVIDER,
						2000L,
						5f,
						systemProviderLocationListener,
						Looper.getMainLooper());
			}
			// The flag is set even when neither provider is enabled, so a later stop still
			// attempts removal.
			isSystemProviderTracking = true;
		} catch (Exception e) {
			Log.w("MapSeedlingActivity", "startSystemProviderTracking error", e);
		}
	}

	private void stopSystemProviderTracking() {
		if (!isSystemProviderTracking || locationManager == null) {
			return;
		}
		try {
			locationManager.removeUpdates(systemProviderLocationListener);
		} catch (Exception e) {
			Log.w("MapSeedlingActivity", "stopSystemProviderTracking error", e);
		} finally {
			// Reset in finally so a failed removal does not leave the flag stuck on.
			isSystemProviderTracking = false;
		}
	}

	/**
	 * 设置地图定位
	 */
	private void setMapLocation(double lat, double lng, boolean showMarker) {
		setMapLocation(lat, lng, showMarker, false);
	}

	private void setMapLocation(double lat, double lng, boolean showMarker, boolean resetZoom) {
		if (!isMapReady) {
			return;
		}
		// A move without a marker skips the next map-moved search. A move with a marker suppresses
		// map-moved searches until the fallback runnable fires 700 ms later.
		ignoreNextProgrammaticMapMoveSearch = !showMarker;
		if (resetZoom) {
			currentZoom = 18;
		}
		// Locale.US keeps '.' as the decimal separator, because a comma locale would split each
		// number into two JS arguments. %f prints six decimals, for example 39.909000.
		String js = String.format(Locale.US, "javascript:setLocation(%f, %f, %s, %s)", lat, lng, showMarker ? "true" : "false", resetZoom ? "true" : "false");
		mapWebView.evaluateJavascript(js, null);
		if (showMarker) {
			suppressMapMovedSearchUntilFallback = true;
			mainHandler.removeCallbacks(setLocationFallbackSearchRunnable);
			mainHandler.postDelayed(setLocationFallbackSearchRunnable, 700);
		} else {
			suppressMapMovedSearchUntilFallback = false;
		}
	}

	private void setMapLocationWithZoom(double lat, double lng, int zoom, boolean showMarker) {
		if (!isMapReady) {
			return;
		}
		ignoreNextProgrammaticMapMoveSearch = !showMarker;
		currentZoom = zoom;
		// T.LngLat takes longitude first, so lng and lat are swapped in the argument list. The 350
		// ms timer reports the settled center back through onMapMoved.
		String js = String.format(Locale.US,
				"javascript:(function(){" +
						"currentLat=%f;currentLng=%f;" +
						"if(!mapInitialized||!map){return;}" +
						"if(setLocationSearchTimer){clearTimeout(setLocationSearchTimer);setLocationSearchTimer=null;}" +
						"map.centerAndZoom(new T.LngLat(%f, %f), %d);" +
						"updateZoomIndicator();" +
						"if(currentLocationLat===null||currentLocationLng===null){setCurrentLocation(%f,%f);}" +
						"if(%s&&window.AndroidInterface){setLocationSearchTimer=setTimeout(function(){var center=map.getCenter();currentLng=center.lng;currentLat=center.lat;window.AndroidInterface.onMapMoved(currentLat,currentLng,map.getZoom(),getNorthEast(),getSouthWest());},350);}" +
						"})()",
				lat, lng, lng, lat, zoom, lat, lng, showMarker ? "true" : "false");
		mapWebView.evaluateJavascript(js, null);
		if (showMarker) {
			suppressMapMovedSearchUntilFallback = true;
			mainHandler.removeCallbacks(setLocationFallbackSearchRunnable);
			mainHandler.postDelayed(setLocationFallbackSearchRunnable, 700);
		} else {
			suppressMapMovedSearchUntilFallback = false;
		}
	}

	private void centerToCurrentLocation(boolean showMarker, boolean resetZoom) {
		// Uses the last device fix once one exists, otherwise the current map center.
		double lat = hasResolvedDeviceLocation ? lastKnownLatitude : currentLatitude;
		double lng = hasResolvedDeviceLocation ? lastKnownLongitude : currentLongitude;
		// A 0,0 position is treated as no location and replaced by the default center.
		if (lat == 0.0 && lng == 0.0) {
			lat = 39.909;
			lng = 116.397;
		}
		currentLatitude = lat;
		currentLongitude = lng;
		currentNorthEast = "";
		currentSouthWest = "";
		setMapLocation(currentLatitude, currentLongitude, showMarker, resetZoom);
	}

	private void moveToCurrentLocationWithLatestFix() {
		if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
				!= PackageManager.PERMISSION_GRANTED) {
			// Without fine permission the map centers on whatever it has, then asks for
			// permission.
			centerToCurrentLocation(true, true);
			checkAndRequestLocationPermissions();
			return;
		}
		autoLocationEnabled = true;
		pendingCenterToRealCurrentLocation = true;
		if (fusedLocationClient == null) {
			fusedLocationClient = LocationServices.getFusedLocationProviderClient(this);
		}
		pendingResetZoomOnCenter = true;
		pendingCenterToCurrentLocation = true;
		pendingSingleLocationUpdate = false;
		// This synchronous cached read runs before startLocationTracking clears
		// pendingCenterToCurrentLocation.
		tryResolveLocationFromSystemProviders();
		requestLastKnownFusedLocation();
		startLocationTracking();
		startSystemProviderTracking();
		requestFreshLocation();
	}

	private void updateCurrentLocationOverlay(double lat, double lng) {
		if (!isMapReady) {
			return;
		}
		String js = String.format(Locale.US, "javascript:updateCurrentLocation(%f, %f)", lat, lng);
		mapWebView.evaluateJavascript(js, null);
	}

	private void refreshMapView(boolean keepCurrentCenter) {
		if (!isMapReady) {
			return;
		}
		mapWebView.evaluateJavascript("javascript:if(window.forceMapRefresh){window.forceMapRefresh();}", null);
		if (keepCurrentCenter) {
			setMapLocation(currentLatitude, currentLongitude, true);
		}
	}

	private boolean tryResolveLocationFromSystemProviders() {
		// Either fine or coarse permission is enough for cached provider reads.
		if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
				&& ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
			return false;
		}
		LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		if (manager == null) {
			return false;
		}
		Location best = null;
		best = pickBetterLocation(best, safeGetLastKnown(manager, LocationManager.GPS_PROVIDER));
		best = pickBetterLocation(best, safeGetLastKnown(manager, LocationManager.NETWORK_PROVIDER));
		best = pickBetterLocation(best, safeGetLastKnown(manager, LocationManager.PASSIVE_PROVIDER));
		if (best != null && isLocationUsable(best)) {
			Log.d("MapSeedlingActivity", "system provider fallback lat=" + best.getLatitude()
					+ ", lng=" + best.getLongitude()
					+ ", accuracy=" + best.getAccuracy()
					+ ", provider=" + best.getProvider());
			applyDeviceLocation(best, true);
			return true;
		}
		Log.w("MapSeedlingActivity", "system provider fallback unavailable");
		return false;
	}

	private Location safeGetLastKnown(LocationManager manager, String provider) {
		try {
			return manager.getLastKnownLocation(provider);
		} catch (Exception e) {
			Log.w("MapSeedlingActivity", "getLastKnownLocation failed provider=" + provider, e);
			return null;
		}
	}

	/**
	 * A more precise candidate (smaller accuracy radius) always wins. Otherwise the newer one
	 * wins, so a newer 50 m fix replaces an older 20 m fix, while an older 10 m fix still beats a
	 * newer 20 m one.
	 */
	private Location pickBetterLocation(Location current, Location candidate) {
		if (candidate == null) {
			return current;
		}
		if (current == null) {
			return candidate;
		}
		if (candidate.getAccuracy() < current.getAccuracy()) {
			return candidate;
		}
		return candidate.getTime() > current.getTime() ? candidate : current;
	}

	private boolean isLocationUsable(Location location) {
		// Math.abs also accepts timestamps up to 30 minutes in the future. Accuracy is a radius in
		// meters, so anything vaguer than 3 km is rejected.
		return Math.abs(System.currentTimeMillis() - location.getTime()) <= LOCATION_MAX_AGE_MS
				&& location.getAccuracy() <= 3000;
	}

	private void triggerSearch(boolean newRequest) {
		clearSelectedMerchant();
		// Previous results are dropped before any new render or search starts.
		latestCompletedSearchResults = new JSONArray();
		completedSearchRequestVersion = -1;
		if (currentMode == 1) {
			activeShopHighlightKeyword = "";
			pinnedShopSearchResults = new JSONArray();
			String searchKeyword = getTypedSearchKeyword();
			syncMerchantCache(false);
			if (newRequest && searchKeyword != null && !searchKeyword.trim().isEmpty()) {
				// The version only grows for new non-empty keyword searches, and both calls
				// receive the same number.
				searchRequestVersion = searchRequestVersion + 1;
				beginSearchSelection(searchRequestVersion);
				searchCachedMerchantMarkersForKeyword(searchKeyword, searchRequestVersion);
				saveSearchHistory(searchKeyword.trim());
			} else {
				renderCachedMerchantMarkers(searchKeyword);
			}
			return;
		}
		if (newRequest) {
			activeSeedlingHighlightKeyword = "";
		}
		renderOrSearchSeedlings(newRequest);
	}

	private String getCurrentSearchKeyword(boolean newRequest) {
		String typedKeyword = getTypedSearchKeyword();
		// On a refresh while a highlight keyword is active, an empty keyword is returned so the
		// typed text is not applied again.
		if (!newRequest) {
			if (currentMode == 1 && !TextUtils.isEmpty(activeShopHighlightKeyword)) {
				return "";
			}
			if (currentMode == 0 && !TextUtils.isEmpty(activeSeedlingHighlightKeyword)) {
				return "";
			}
		}
		return typedKeyword;
	}

	private String getTypedSearchKeyword() {
		// Returns an empty string when the view or its text is missing, otherwise the trimmed
		// text.
		return view != null && view.keyWord != null && view.keyWord.getText() != null
				? view.keyWord.getText().toString().trim()
				: "";
	}
}
