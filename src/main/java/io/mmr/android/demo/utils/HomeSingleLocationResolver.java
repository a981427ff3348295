/*
 * Resolves one device location for a caller, trying cached fixes first and live fixes after, and
 * reports the result through onSuccess or onFailure. resolveOnce combines the best platform
 * last-known fix with the Play services fused last location. If that pick is stale or inaccurate,
 * or a refresh is forced, it asks the fused client for one high-accuracy update. After an 8-second
 * timeout it switches to the GPS and network providers, and after a second 8-second timeout it
 * reports the cached pick if that is still usable. The resolved flag and the request and timeout
 * handles are instance state shared by every stage, so each finish or cleanup step clears what
 * earlier stages registered. The static helpers that score, compare and convert candidates use no
 * instance state, though pickBetterCandidate and shouldReplaceCurrentLocation read the system
 * clock themselves.
 */
package io.mmr.android.demo.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;
import androidx.core.app.ActivityCompat;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.Priority;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

public final class HomeSingleLocationResolver {
    private static final String TAG = "HomeSingleLocation";
    /**
     * Fixes more than 30 minutes older or newer than now fail isCandidateUsable; the check uses
     * the absolute difference, so a timestamp 31 minutes in the future is rejected as well.
     */
    @VisibleForTesting
    static final long LOCATION_MAX_AGE_MS = TimeUnit.MINUTES.toMillis(30);
    /**
     * Applied once to the fused stage and again to the platform stage, so a request that gets no
     * usable fix waits 8 s plus 8 s, 16 s in all, before it falls back.
     */
    private static final long LOCATION_REQUEST_TIMEOUT_MS = TimeUnit.SECONDS.toMillis(8);
    /**
     * Fixes whose accuracy radius is above 3000 m are unusable; a Location that has no accuracy
     * reports 0 and passes.
     */
    @VisibleForTesting
    static final float LOCATION_MAX_ACCURACY_METERS = 3000f;

    /**
     * In shouldReplaceCurrentLocation, a usable new fix less than 50 m from a usable current fix
     * never replaces it.
     */
    @VisibleForTesting
    static final float LOCATION_MIN_REPLACE_DISTANCE_METERS = 50f;

    /**
     * onSuccess always receives a Location rebuilt by toLocation, never the provider's own object.
     */
    public interface Callback {
        void onSuccess(@NonNull Location location);
        void onFailure();
    }

    /**
     * Immutable copy of a fix's coordinates, accuracy radius and epoch-millisecond time, so the
     * selection rules can run as static functions; equality compares all four fields exactly, and
     * Double.compare treats NaN as equal to NaN.
     */
    public static final class LocationCandidate {
        public final double latitude;
        public final double longitude;
        public final float accuracyMeters;
        public final long timestampMs;

        public LocationCandidate(
                double latitude,
                double longitude,
                float accuracyMeters,
                long timestampMs
        ) {
            this.latitude = latitude;
            this.longitude = longitude;
            this.accuracyMeters = accuracyMeters;
            this.timestampMs = timestampMs;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof LocationCandidate)) return false;
            LocationCandidate that = (LocationCandidate) o;
            return Double.compare(that.latitude, latitude) == 0
                    && Double.compare(that.longitude, longitude) == 0
                    && Float.compare(that.accuracyMeters, accuracyMeters) == 0
                    && timestampMs == that.timestampMs;
        }

        @Override
        public int hashCode() {
            return Objects.hash(latitude, longitude, accuracyMeters, timestampMs);
        }
    }

    private final Context appContext;
    private final Handler mainHandler;
    private final FusedLocationProviderClient fusedLocationClient;

    /**
     * Handles of the request in flight; the cleanup methods unregister them and set them to null
     * so the next stage starts empty.
     */
    private LocationCallback activeLocationCallback;
    private LocationManager activeLocationManager;
    private LocationListener activeNativeLocationListener;
    private Runnable nativeTimeoutRunnable;
    private Runnable fusedTimeoutRunnable;
    /**
     * Set by finishSuccess or finishWithFallback once a result is delivered; late fixes and
     * timeouts check it and do nothing. It is reset to false when resolveOnce starts a new fused
     * or platform stage.
     */
    private boolean resolved;

    public HomeSingleLocationResolver(@NonNull Context context) {
        appContext = context.getApplicationContext();
        // Timeouts are posted to the main looper, which is also where location updates are
        // delivered, so they never run at the same time as the update callbacks.
        mainHandler = new Handler(Looper.getMainLooper());
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(appContext);
    }

    public void resolveOnce(@NonNull Callback callback) {
        resolveOnce(callback, false);
    }

    /**
     * With forceRefresh true a live fix is always requested, and the cached pick is kept only as
     * the fallback for when the live attempts time out.
     */
    public void resolveOnce(@NonNull Callback callback, boolean forceRefresh) {
        // Without fine or coarse permission nothing is queried, and onFailure runs synchronously
        // on the caller's thread.
        if (!hasLocationPermission(appContext)) {
            callback.onFailure();
            return;
        }

        // Read before the fused task so it can act as the fallback on every later path, including
        // a fused failure.
        final LocationCandidate systemCandidate = getBestLastKnownSystemCandidate();
        try {
            fusedLocationClient.getLastLocation()
                    .addOnSuccessListener(location -> {
                        // A null fused location leaves the system candidate in place, because
                        // pickBetterCandidate returns current when next is null.
                        LocationCandidate candidate = pickBetterCandidate(
                                systemCandidate,
                                fromLocation(location)
                        );
                        // The pick is passed on as the fallback; finishWithFallback reports it
                        // only if it passes isCandidateUsable at that later moment.
                        if (shouldRequestFreshFix(candidate, forceRefresh, System.currentTimeMillis())) {
                            requestFusedLocation(callback, candidate);
                        } else if (isCandidateUsable(candidate, System.currentTimeMillis())) {
                            // A usable cached pick is returned at once, without setting resolved
                            // or starting any request.
                            callback.onSuccess(toLocation(candidate));
                        } else {
                            requestFusedLocation(callback, null);
                        }
                    })
                    .addOnFailureListener(e -> requestFusedLocation(callback, systemCandidate));
        } catch (Exception e) {
            // A synchronous throw from the fused client goes straight to the platform providers.
            Log.w(TAG, "Fused Location unavailable; using platform location", e);
            // Cleared because requestNativeLocation returns early while resolved is true, and a
            // previous finished request may have left it set.
            resolved = false;
            requestNativeLocation(callback, systemCandidate);
        }
    }

    /**
     * A fix is usable when it is non-null, has a valid coordinate, is at most 30 minutes from now
     * in either direction and has an accuracy of at most 3000 m. E.g. a 2500 m fix taken 10
     * minutes ago passes, while the same fix 40 minutes old fails.
     */
    @VisibleForTesting
    public static boolean isCandidateUsable(@Nullable LocationCandidate candidate, long nowMs) {
        if (candidate == null) {
            return false;
        }
        if (!isValidCoordinate(candidate.latitude, candidate.longitude)) {
            return false;
        }
        boolean ageOk = Math.abs(nowMs - candidate.timestampMs) <= LOCATION_MAX_AGE_MS;
        boolean accuracyOk = candidate.accuracyMeters <= LOCATION_MAX_ACCURACY_METERS;
        return ageOk && accuracyOk;
    }

    /**
     * Returns one of its two arguments unchanged, and returns null only when both are null.
     */
    @VisibleForTesting
    @Nullable
    public static LocationCandidate pickBetterCandidate(
            @Nullable LocationCandidate current,
            @Nullable LocationCandidate next
    ) {
        if (next == null) {
            return current;
        }
        if (current == null) {
            return next;
        }
        // A usable fix wins over an unusable one. Otherwise a strictly smaller accuracy radius
        // wins, else the newer fix wins even if it is less accurate, e.g. current 20 m at t=100 vs
        // next 500 m at t=200 returns next. Equal timestamps keep current.
        long nowMs = System.currentTimeMillis();
        boolean currentUsable = isCandidateUsable(current, nowMs);
        boolean nextUsable = isCandidateUsable(next, nowMs);
        if (currentUsable != nextUsable) {
            return nextUsable ? next : current;
        }
        if (next.accuracyMeters < current.accuracyMeters) {
            return next;
        }
        return next.timestampMs > current.timestampMs ? next : current;
    }

    /**
     * Decides whether a newly received fix should replace one already in use; a forced refresh, or
     * no current fix, accepts next even when next is unusable.
     */
    @VisibleForTesting
    public static boolean shouldReplaceCurrentLocation(
            @Nullable LocationCandidate current,
            @Nullable LocationCandidate next,
            boolean forceRefresh
    ) {
        if (next == null) {
            return false;
        }
        if (forceRefresh || current == null) {
            return true;
        }

        long now = System.currentTimeMillis();
        if (!isCandidateUsable(next, now)) {
            return false;
        }
        // A usable next always replaces an unusable current, with no distance check.
        if (!isCandidateUsable(current, now)) {
            return true;
        }

        double movedMeters = distanceMeters(
                current.latitude,
                current.longitude,
                next.latitude,
                next.longitude
        );
        // Moves under 50 m are ignored, even when next is far more accurate.
        if (movedMeters < LOCATION_MIN_REPLACE_DISTANCE_METERS) {
            return false;
        }

        // Replacing for accuracy needs a margin of more than 100 m. With current 300 m and next
        // 150 m, 250 < 300 gives true; with next 250 m, 350 is not less, so the last rule decides.
        if (next.accuracyMeters + 100f < current.accuracyMeters) {
            return true;
        }

        // Otherwise next must be strictly newer and no less accurate; e.g. a newer 320 m fix
        // against a 300 m current is refused.
        return next.timestampMs > current.timestampMs
                && next.accuracyMeters <= current.accuracyMeters;
    }

    /**
     * Also true for a null candidate, since isCandidateUsable rejects null.
     */
    @VisibleForTesting
    public static boolean shouldRequestFreshFix(
            @Nullable LocationCandidate candidate,
            boolean forceRefresh,
            long nowMs
    ) {
        return forceRefresh || !isCandidateUsable(candidate, nowMs);
    }

    /**
     * Copies the four fields the rules use; a null Location, which the fused last location can be,
     * maps to null.
     */
    @Nullable
    public static LocationCandidate fromLocation(@Nullable Location location) {
        if (location == null) {
            return null;
        }
        return new LocationCandidate(
                location.getLatitude(),
                location.getLongitude(),
                location.getAccuracy(),
                location.getTime()
        );
    }

    /**
     * The provider name is a fixed label, so callers cannot tell which source produced the fix;
     * speed, bearing and altitude are not carried over.
     */
    @NonNull
    @VisibleForTesting
    static Location toLocation(@NonNull LocationCandidate candidate) {
        Location location = new Location("home_single_location_resolver");
        location.setLatitude(candidate.latitude);
        location.setLongitude(candidate.longitude);
        location.setAccuracy(candidate.accuracyMeters);
        location.setTime(candidate.timestampMs);
        return location;
    }

    /**
     * Starts one high-accuracy fused update with an 8 s timeout, carrying the fallback candidate
     * through to the platform stage and to finishWithFallback.
     */
    private void requestFusedLocation(
            @NonNull Callback callback,
            @Nullable LocationCandidate fallbackCandidate
    ) {
        // Permission can be revoked between resolveOnce and this call; in that case the fallback
        // decides the result.
        if (!hasLocationPermission(appContext)) {
            finishWithFallback(callback, fallbackCandidate);
            return;
        }

        // Reopens delivery for this request, since a previous request may have left resolved set
        // to true.
        resolved = false;
        // Removes any earlier request's listeners and timeouts so they cannot finish this one.
        cleanupActiveRequest();
        activeLocationCallback = new LocationCallback() {
            @Override
            public void onLocationResult(@NonNull LocationResult result) {
                LocationCandidate candidate = fromLocation(result.getLastLocation());
                // Unusable fixes are ignored, and with setMaxUpdates(1) no second fused update
                // follows, so the timeout then hands over to the platform providers.
                if (isCandidateUsable(candidate, System.currentTimeMillis())) {
                    finishSuccess(callback, candidate);
                }
            }
        };

        // Only one update is taken; the time limit of this stage comes from the 8 s timeout, not
        // from these intervals.
        LocationRequest request = new LocationRequest.Builder(
                Priority.PRIORITY_HIGH_ACCURACY,
                TimeUnit.SECONDS.toMillis(10)
        )
                .setMinUpdateIntervalMillis(TimeUnit.SECONDS.toMillis(5))
                .setMaxUpdates(1)
                .build();

        // Stops the fused request and moves to the platform providers with the same fallback.
        fusedTimeoutRunnable = () -> {
            if (resolved) {
                return;
            }
            Log.w(TAG, "Fused Location timed out; using platform location");
            cleanupFusedRequest();
            requestNativeLocation(callback, fallbackCandidate);
        };
        // Posted before the request is made, so that if requestLocationUpdates throws,
        // cleanupFusedRequest in the catch removes it again.
        mainHandler.postDelayed(fusedTimeoutRunnable, LOCATION_REQUEST_TIMEOUT_MS);

        try {
            fusedLocationClient.requestLocationUpdates(
                    request,
                    activeLocationCallback,
                    Looper.getMainLooper()
            );
        } catch (Exception e) {
            Log.w(TAG, "Fused Location request failed; using platform location", e);
            cleanupFusedRequest();
            requestNativeLocation(callback, fallbackCandidate);
        }
    }

    /**
     * Second stage: listens to the GPS and network providers together, takes the first usable fix
     * from either, or uses the fallback after 8 s.
     */
    private void requestNativeLocation(
            @NonNull Callback callback,
            @Nullable LocationCandidate fallbackCandidate
    ) {
        // Does nothing once the request has already finished.
        if (resolved) {
            return;
        }
        if (!hasLocationPermission(appContext)) {
            finishWithFallback(callback, fallbackCandidate);
            return;
        }

        // Clears both stages so the fused timeout cannot fire again, and any listener from an
        // earlier platform request is unregistered before its field is overwritten.
        cleanupFusedRequest();
        cleanupNativeRequest();

        LocationManager locationManager = (LocationManager) appContext.getSystemService(Context.LOCATION_SERVICE);
        if (locationManager == null) {
            finishWithFallback(callback, fallbackCandidate);
            return;
        }

        activeLocationManager = locationManager;
        // Assigned before requestNativeProvider runs, because that method registers this field,
        // not a local variable.
        activeNativeLocationListener = location -> {
            LocationCandidate candidate = fromLocation(location);
            if (isCandidateUsable(candidate, System.currentTimeMillis())) {
                finishSuccess(callback, candidate);
            }
        };

        // The |= operator tries both providers even when GPS registers; this stage fails only if
        // neither registers.
        boolean requested = false;
        requested |= requestNativeProvider(locationManager, LocationManager.GPS_PROVIDER);
        requested |= requestNativeProvider(locationManager, LocationManager.NETWORK_PROVIDER);
        if (!requested) {
            Log.w(TAG, "No enabled platform location provider");
            finishWithFallback(callback, fallbackCandidate);
            return;
        }

        // Scheduled only after at least one provider has registered; when it fires,
        // finishWithFallback also removes the listeners.
        nativeTimeoutRunnable = () -> {
            if (resolved) {
                return;
            }
            Log.w(TAG, "Platform location timed out");
            finishWithFallback(callback, fallbackCandidate);
        };
        mainHandler.postDelayed(nativeTimeoutRunnable, LOCATION_REQUEST_TIMEOUT_MS);
    }

    /**
     * Returns whether the provider accepted the listener, counting a disabled provider or any
     * exception as not registered; a zero interval and zero distance ask for every update.
     */
    private boolean requestNativeProvider(
            @NonNull LocationManager locationManager,
            @NonNull String provider
    ) {
        try {
            if (!locationManager.isProviderEnabled(provider)) {
                return false;
            }
            locationManager.requestLocationUpdates(
                    provider,
                    0L,
                    0f,
                    activeNativeLocationListener,
                    Looper.getMainLooper()
            );
            return true;
        } catch (Exception e) {
            Log.w(TAG, "Platform location provider unavailable: " + provider, e);
            return false;
        }
    }

    /**
     * The resolved guard makes the first usable fix win and drops later fixes from the other
     * provider; all listeners and timeouts are removed before the callback runs.
     */
    private void finishSuccess(@NonNull Callback callback, @NonNull LocationCandidate candidate) {
        if (resolved) {
            return;
        }
        resolved = true;
        cleanupActiveRequest();
        callback.onSuccess(toLocation(candidate));
    }

    /**
     * Ends the request with the fallback if it is usable at this moment, and with onFailure
     * otherwise.
     */
    private void finishWithFallback(
            @NonNull Callback callback,
            @Nullable LocationCandidate fallbackCandidate
    ) {
        if (resolved) {
            return;
        }
        resolved = true;
        cleanupActiveRequest();
        if (isCandidateUsable(fallbackCandidate, System.currentTimeMillis())) {
            callback.onSuccess(toLocation(fallbackCandidate));
        } else {
            callback.onFailure();
        }
    }

    /**
     * Folds the GPS, network and passive last-known fixes through pickBetterCandidate in that
     * order, so on equal accuracy and time the earlier provider is kept. Returns null when there
     * is no location service or no fix.
     */
    @Nullable
    private LocationCandidate getBestLastKnownSystemCandidate() {
        LocationManager locationManager = (LocationManager) appContext.getSystemService(Context.LOCATION_SERVICE);
        if (locationManager == null) {
            return null;
        }
        LocationCandidate best = null;
        best = pickBetterCandidate(best, fromLocation(safeGetLastKnown(
                locationManager,
                LocationManager.GPS_PROVIDER
        )));
        best = pickBetterCandidate(best, fromLocation(safeGetLastKnown(
                locationManager,
                LocationManager.NETWORK_PROVIDER
        )));
        best = pickBetterCandidate(best, fromLocation(safeGetLastKnown(
                locationManager,
                LocationManager.PASSIVE_PROVIDER
        )));
        return best;
    }

    /**
     * Any exception, for example a SecurityException or an unknown provider, gives null so the
     * remaining providers are still read.
     */
    private Location safeGetLastKnown(
            @NonNull LocationManager locationManager,
            @NonNull String provider
    ) {
        try {
            return locationManager.getLastKnownLocation(provider);
        } catch (Exception ignored) {
            return null;
        }
    }

    private void cleanupActiveRequest() {
        cleanupFusedRequest();
        cleanupNativeRequest();
    }

    private void cleanupFusedRequest() {
        if (fusedTimeoutRunnable != null) {
            mainHandler.removeCallbacks(fusedTimeoutRunnable);
            fusedTimeoutRunnable = null;
        }
        if (activeLocationCallback != null) {
            try {
                fusedLocationClient.removeLocationUpdates(activeLocationCallback);
            } catch (Exception ignored) {
            } finally {
                activeLocationCallback = null;
            }
        }
    }

    private void cleanupNativeRequest() {
        if (nativeTimeoutRunnable != null) {
            mainHandler.removeCallbacks(nativeTimeoutRunnable);
            nativeTimeoutRunnable = null;
        }
        // When only one of the two handles is set there is nothing to unregister, but both are
        // still cleared.
        if (activeLocationManager != null && activeNativeLocationListener != null) {
            try {
                activeLocationManager.removeUpdates(activeNativeLocationListener);
            } catch (Exception ignored) {
            } finally {
                activeLocationManager = null;
                activeNativeLocationListener = null;
            }
        } else {
            activeLocationManager = null;
            activeNativeLocationListener = null;
        }
    }

    /**
     * Either fine or coarse permission is enough; it is checked again at each stage because it can
     * change while a request runs.
     */
    private static boolean hasLocationPermission(@NonNull Context context) {
        return ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED
                || ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION)
                == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Haversine great-circle distance on a sphere of radius 6,371,000 m; e.g. a 0.001° change in
     * latitude gives about 111 m, above the 50 m replace threshold.
     */
    @VisibleForTesting
    static double distanceMeters(
            double latitude1,
            double longitude1,
            double latitude2,
            double longitude2
    ) {
        double earthRadiusMeters = 6_371_000d;
        double latitudeDelta = Math.toRadians(latitude2 - latitude1);
        double longitudeDelta = Math.toRadians(longitude2 - longitude1);
        double a = Math.sin(latitudeDelta / 2d) * Math.sin(latitudeDelta / 2d)
                + Math.cos(Math.toRadians(latitude1))
                * Math.cos(Math.toRadians(latitude2))
                * Math.sin(longitudeDelta / 2d)
                * Math.sin(longitudeDelta / 2d);
        double c = 2d * Math.atan2(Math.sqrt(a), Math.sqrt(1d - a));
        return earthRadiusMeters * c;
    }

    /**
     * Range check in degrees that treats exactly (0, 0) as invalid; NaN fails every comparison, so
     * it is rejected too.
     */
    @VisibleForTesting
    public static boolean isValidCoordinate(double latitude, double longitude) {
        return latitude >= -90d
                && latitude <= 90d
                && longitude >= -180d
                && longitude <= 180d
                && !(latitude == 0d && longitude == 0d);
    }
}
