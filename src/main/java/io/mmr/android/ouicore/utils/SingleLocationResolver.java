/*
 * Produces a single device location for a caller, preferring a cached fix and otherwise making a
 * live high-accuracy request. resolveOnce checks permission and reads the last fixes of the system
 * GPS, network and passive providers. It then asks the fused provider for its last location and
 * keeps the better candidate. If that candidate fails isCandidateUsable, or a fresh fix is forced,
 * requestFreshLocation races one update against an 8-second timeout, with the cached candidate as
 * fallback. The shared resolved flag and activeLocationCallback let whichever finishes first
 * answer and cancel the other. The static helpers compare and convert LocationCandidate values
 * without Android state.
 */
package io.mmr.android.ouicore.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.Priority;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

public final class SingleLocationResolver {

    /**
     * Receives the outcome of resolveOnce; onFailure carries no reason, so missing permission, a
     * failed request and a timeout without a usable fallback all look the same to the caller.
     */
    public interface Callback {
        void onSuccess(Location location);

        void onFailure();
    }

    /**
     * Limits applied by isCandidateUsable: a fix counts only with accuracy of at most 3000 m and a
     * timestamp within 30 minutes (1,800,000 ms) of now.
     */
    static final float LOCATION_MAX_ACCURACY_METERS = 3000f;
    static final long LOCATION_MAX_AGE_MS = TimeUnit.MINUTES.toMillis(30);
    /**
     * Used only by shouldReplaceCurrentLocation: two usable fixes closer than this are treated as
     * the same place.
     */
    static final float LOCATION_MIN_REPLACE_DISTANCE_METERS = 50f;
    /**
     * How long requestFreshLocation waits for a usable update before answering with its fallback
     * or with onFailure.
     */
    private static final long LOCATION_REQUEST_TIMEOUT_MS = TimeUnit.SECONDS.toMillis(8);

    private final Context appContext;
    private final FusedLocationProviderClient fusedLocationClient;
    private final Handler mainHandler;
    /**
     * Set once a fresh-location request has answered; the update listener, the timeout and the
     * SecurityException path all check or set it so only the first of them calls the Callback. All
     * three run on the main looper, so no locking is used.
     */
    private boolean resolved;

    /**
     * The live update listener, kept so cleanupActiveRequest can unregister it; null when no fresh
     * request is pending.
     */
    @Nullable
    private LocationCallback activeLocationCallback;

    /**
     * Plain value copy of the fields the resolver compares, so the static helpers work on
     * candidates from either provider without Location objects.
     */
    public static final class LocationCandidate {
        public final double latitude;
        public final double longitude;
        public final float accuracyMeters;
        public final long timestampMs;

        public LocationCandidate(double latitude, double longitude, float accuracyMeters, long timestampMs) {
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
            // Double.compare and Float.compare treat NaN as equal to itself and 0.0 as different
            // from -0.0, unlike ==, which keeps equals consistent with hashCode.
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

    public SingleLocationResolver(Context context) {
        // Only the application context is kept, so the resolver holds no Activity between
        // callbacks.
        this.appContext = context.getApplicationContext();
        this.fusedLocationClient = LocationServices.getFusedLocationProviderClient(appContext);
        // Timeouts are posted on the main looper, the same looper that receives location updates,
        // so resolved is touched from one thread.
        this.mainHandler = new Handler(Looper.getMainLooper());
    }

    public void resolveOnce(Callback callback) {
        resolveOnce(callback, false);
    }

    /**
     * forceFreshFix true always starts a live request even when the cached fix is usable; the
     * cached fix then only serves as the timeout fallback.
     */
    public void resolveOnce(Callback callback, boolean forceFreshFix) {
        if (!hasLocationPermission(appContext)) {
            callback.onFailure();
            return;
        }

        // Read before the fused call so the success listener, the failure listener and the
        // SecurityException path can all fall back on it.
        final LocationCandidate bestLastKnownSystemCandidate = getBestLastKnownSystemCandidate();

        try {
            fusedLocationClient.getLastLocation()
                    .addOnSuccessListener(lastLocation -> {
                        // pickBetterCandidate returns the other argument when one is null, so a
                        // null fused location leaves the system candidate in place.
                        LocationCandidate bestCandidate = pickBetterCandidate(
                                bestLastKnownSystemCandidate,
                                fromLocation(lastLocation)
                        );

                        long nowMs = System.currentTimeMillis();
                        // Only a usable best candidate with forceFreshFix false skips the live
                        // request.
                        if (shouldRequestFreshFix(bestCandidate, forceFreshFix, nowMs)) {
                            requestFreshLocation(callback, bestCandidate);
                            return;
                        }

                        if (isCandidateUsable(bestCandidate, nowMs)) {
                            callback.onSuccess(toLocation(bestCandidate));
                            return;
                        }

                        requestFreshLocation(callback, null);
                    })
                    .addOnFailureListener(error -> {
                        // With the fused lookup failed, the same decision is made on the system
                        // candidate alone.
                        long nowMs = System.currentTimeMillis();
                        if (shouldRequestFreshFix(bestLastKnownSystemCandidate, forceFreshFix, nowMs)) {
                            requestFreshLocation(callback, bestLastKnownSystemCandidate);
                            return;
                        }

                        if (isCandidateUsable(bestLastKnownSystemCandidate, nowMs)) {
                            callback.onSuccess(toLocation(bestLastKnownSystemCandidate));
                            return;
                        }

                        requestFreshLocation(callback, null);
                    });
        } catch (SecurityException e) {
            // Permission can be lost between the check and the call; then no live request is tried
            // and only a usable system candidate can answer.
            if (isCandidateUsable(bestLastKnownSystemCandidate, System.currentTimeMillis())) {
                callback.onSuccess(toLocation(bestLastKnownSystemCandidate));
                return;
            }
            callback.onFailure();
        }
    }

    /**
     * Rejects null, out-of-range or exact (0, 0) coordinates, then requires both the age and
     * accuracy limits. The age uses an absolute difference, so a timestamp up to 30 minutes in the
     * future also passes; a fix 20 minutes old with 500 m accuracy is usable, one 31 minutes old
     * or at 3500 m is not.
     */
    public static boolean isCandidateUsable(@Nullable LocationCandidate candidate, long nowMs) {
        if (candidate == null) return false;
        if (!isValidCoordinate(candidate.latitude, candidate.longitude)) return false;
        return Math.abs(nowMs - candidate.timestampMs) <= LOCATION_MAX_AGE_MS
                && candidate.accuracyMeters <= LOCATION_MAX_ACCURACY_METERS;
    }

    /**
     * When exactly one candidate is usable it wins; otherwise a more accurate second wins, and
     * failing that the newer one. Example: first 10 m at t=100, second 50 m at t=200, both usable:
     * second is not more accurate but is newer, so second is returned. A tie in both keeps first.
     */
    @Nullable
    public static LocationCandidate pickBetterCandidate(@Nullable LocationCandidate first, @Nullable LocationCandidate second) {
        if (second == null) return first;
        if (first == null) return second;
        long nowMs = System.currentTimeMillis();
        boolean firstUsable = isCandidateUsable(first, nowMs);
        boolean secondUsable = isCandidateUsable(second, nowMs);
        if (firstUsable != secondUsable) return secondUsable ? second : first;
        if (second.accuracyMeters < first.accuracyMeters) return second;
        return second.timestampMs > first.timestampMs ? second : first;
    }

    /**
     * Decides whether a new fix should replace the one in use. After the null, force and usability
     * checks, a move under 50 m keeps the current fix; beyond that the candidate wins if it is
     * over 100 m more accurate, or newer and no less accurate. Example: current 300 m, candidate
     * 150 m, 80 m apart: 150 + 100 < 300, so true; a 250 m candidate there needs a newer
     * timestamp.
     */
    public static boolean shouldReplaceCurrentLocation(
            @Nullable LocationCandidate current,
            @Nullable LocationCandidate candidate,
            boolean forceUpdate
    ) {
        if (candidate == null) return false;
        
        // 强制更新或当前无位置时直接返回true
        if (forceUpdate || current == null) return true;
        
        // 检查候选位置是否可用
        if (!isCandidateUsable(candidate, System.currentTimeMillis())) return false;
        
        // 检查当前位置是否可用
        if (!isCandidateUsable(current, System.currentTimeMillis())) return true;
        
        // 计算距离
        double distance = distanceMeters(current.latitude, current.longitude, candidate.latitude, candidate.longitude);
        
        // 如果距离小于最小阈值，不替换
        if (distance < LOCATION_MIN_REPLACE_DISTANCE_METERS) return false;
        
        // 如果新位置精度显著优于当前位置，替换
        if (candidate.accuracyMeters + 100f < current.accuracyMeters) return true;
        
        // 如果新位置更新且精度不低于当前位置，替换
        return candidate.timestampMs > current.timestampMs
                && candidate.accuracyMeters <= current.accuracyMeters;
    }

    /**
     * True when forced or when the candidate, including a null one, is not usable.
     */
    public static boolean shouldRequestFreshFix(
            @Nullable LocationCandidate bestCandidate,
            boolean forceFreshFix,
            long nowMs
    ) {
        if (forceFreshFix) return true;
        return !isCandidateUsable(bestCandidate, nowMs);
    }

    /**
     * Copies only latitude, longitude, accuracy and time; a Location without an accuracy reports
     * 0, which passes the accuracy limit.
     */
    @Nullable
    public static LocationCandidate fromLocation(@Nullable Location location) {
        if (location == null) return null;
        return new LocationCandidate(
                location.getLatitude(),
                location.getLongitude(),
                location.getAccuracy(),
                location.getTime()
        );
    }

    /**
     * Builds a new Location under a fixed provider name carrying only the four candidate fields;
     * altitude, speed and bearing stay unset.
     */
    static Location toLocation(LocationCandidate candidate) {
        Location location = new Location("single_location_resolver");
        location.setLatitude(candidate.latitude);
        location.setLongitude(candidate.longitude);
        location.setAccuracy(candidate.accuracyMeters);
        location.setTime(candidate.timestampMs);
        return location;
    }

    /**
     * Starts one high-accuracy update and races it against LOCATION_REQUEST_TIMEOUT_MS;
     * fallbackCandidate, which may be null, answers on timeout or SecurityException if it is still
     * usable then.
     */
    private void requestFreshLocation(Callback callback, @Nullable LocationCandidate fallbackCandidate) {
        if (!hasLocationPermission(appContext)) {
            callback.onFailure();
            return;
        }

        // Reset before cleanup so the new request can answer; cleanup also cancels any pending
        // timeout and listener from an earlier request on this instance, and that earlier Callback
        // is then never called.
        resolved = false;
        cleanupActiveRequest();

        activeLocationCallback = new LocationCallback() {
            @Override
            public void onLocationResult(@NonNull LocationResult result) {
                LocationCandidate candidate = fromLocation(result.getLastLocation());
                if (resolved) return;
                // An unusable update is ignored; since only one update is requested, the timeout
                // then decides the result.
                if (isCandidateUsable(candidate, System.currentTimeMillis())) {
                    resolved = true;
                    cleanupActiveRequest();
                    callback.onSuccess(toLocation(candidate));
                }
            }
        };

        // 10 s interval and 5 s minimum interval, with setMaxUpdates(1) so the provider stops
        // after the first delivered fix.
        LocationRequest request = new LocationRequest.Builder(
                Priority.PRIORITY_HIGH_ACCURACY,
                TimeUnit.SECONDS.toMillis(10)
        )
                .setMinUpdateIntervalMillis(TimeUnit.SECONDS.toMillis(5))
                .setMaxUpdates(1)
                .build();

        // Answers only if no update has: a still-usable fallbackCandidate gives onSuccess,
        // anything else onFailure.
        mainHandler.postDelayed(() -> {
            if (resolved) return;
            resolved = true;
            cleanupActiveRequest();
            if (isCandidateUsable(fallbackCandidate, System.currentTimeMillis())) {
                callback.onSuccess(toLocation(fallbackCandidate));
                return;
            }
            callback.onFailure();
        }, LOCATION_REQUEST_TIMEOUT_MS);

        try {
            // Updates are delivered on the main looper, matching the handler that posts the
            // timeout.
            fusedLocationClient.requestLocationUpdates(request, activeLocationCallback, Looper.getMainLooper());
        } catch (SecurityException e) {
            // resolved is set and the posted timeout removed here so the Callback is not answered
            // a second time.
            resolved = true;
            cleanupActiveRequest();
            if (isCandidateUsable(fallbackCandidate, System.currentTimeMillis())) {
                callback.onSuccess(toLocation(fallbackCandidate));
                return;
            }
            callback.onFailure();
        }
    }

    /**
     * Folds the GPS, network and passive last fixes through pickBetterCandidate in that order, so
     * on a full tie the earlier provider is kept; null when the service is missing or no provider
     * has a fix.
     */
    @Nullable
    private LocationCandidate getBestLastKnownSystemCandidate() {
        LocationManager locationManager = (LocationManager) appContext.getSystemService(Context.LOCATION_SERVICE);
        if (locationManager == null) return null;

        LocationCandidate best = null;
        best = pickBetterCandidate(best, fromLocation(safeGetLastKnown(locationManager, LocationManager.GPS_PROVIDER)));
        best = pickBetterCandidate(best, fromLocation(safeGetLastKnown(locationManager, LocationManager.NETWORK_PROVIDER)));
        best = pickBetterCandidate(best, fromLocation(safeGetLastKnown(locationManager, LocationManager.PASSIVE_PROVIDER)));
        return best;
    }

    /**
     * Returns null instead of throwing when permission is missing or the provider is unknown, so
     * one failing provider does not stop the others.
     */
    @Nullable
    private Location safeGetLastKnown(LocationManager manager, String provider) {
        try {
            return manager.getLastKnownLocation(provider);
        } catch (SecurityException | IllegalArgumentException ignored) {
            return null;
        }
    }

    /**
     * Cancels every pending message on mainHandler and unregisters the current listener;
     * mainHandler belongs to this instance, so only its own timeouts are removed.
     */
    private void cleanupActiveRequest() {
        // A timeout still posted for an earlier request would answer the next one.
        mainHandler.removeCallbacksAndMessages(null);
        if (activeLocationCallback != null) {
            fusedLocationClient.removeLocationUpdates(activeLocationCallback);
            activeLocationCallback = null;
        }
    }

    /**
     * Either fine or coarse permission is enough.
     */
    private static boolean hasLocationPermission(Context context) {
        return ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED
                || ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION)
                == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Haversine great-circle distance on a sphere of radius 6,371,000 m. Example: 0.001 degrees of
     * latitude gives c of about 1.745e-5 rad, about 111 m.
     */
    private static double distanceMeters(double lat1, double lon1, double lat2, double lon2) {
        double earthRadiusMeters = 6371000d;
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2d) * Math.sin(dLat / 2d)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2))
                * Math.sin(dLon / 2d) * Math.sin(dLon / 2d);
        double c = 2d * Math.atan2(Math.sqrt(a), Math.sqrt(1d - a));
        return earthRadiusMeters * c;
    }

    /**
     * Bounds are inclusive; the exact point (0, 0) is also rejected, while points near it pass.
     */
    public static boolean isValidCoordinate(double latitude, double longitude) {
        return latitude >= -90.0 && latitude <= 90.0
                && longitude >= -180.0 && longitude <= 180.0
                && !(latitude == 0.0 && longitude == 0.0);
    }
}
