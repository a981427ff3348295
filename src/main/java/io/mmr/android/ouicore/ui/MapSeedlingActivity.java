/*
 * Runs a map screen in which an inline HTML page inside a WebView draws the Tianditu map and its
 * markers. The activity drives the page by evaluating its named functions, and the page reports
 * moves, taps and drags back through the AndroidInterface bridge. In shop mode a map move redraws
 * merchant markers from a local cache repository that is synced incrementally over HTTP. In
 * seedling mode a move either redraws the cached seedlings or, when a keyword is active, queries
 * the search endpoint. Every search carries a version number, so an answer that arrives for an
 * older search or for another mode is dropped. Device location comes from cached fixes, fused
 * updates and system providers, and the pending flags in applyDeviceLocation decide whether a fix
 * only moves the blue dot or also recentres the map.
 */
package io.mmr.android.ouicore.ui;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.Priority;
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
import io.mmr.android.ouicore.utils.ShareType;
import io.mmr.android.ouicore.utils.TianDituLocationHelper;
import io.mmr.android.ouicore.utils.merchant_map_cache.MerchantMapCacheRepository;
import io.mmr.android.ouicore.utils.merchant_map_cache.MerchantMapViewportLimiter;
import io.mmr.android.ouicore.utils.seedling_map_cache.SeedlingMapCacheRepository;
import io.mmr.android.ouicore.widget.SharePopupView;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Screen that shows seedling and merchant markers on a Tianditu map drawn inside a WebView. All
 * map logic runs as JavaScript in an inline page. The page and the host talk only through
 * functions named in the page script and a bridge object it looks up as window.AndroidInterface.
 *
 * Map screen with two modes: mode 1 redraws merchant markers from a cache when the map moves, and
 * other modes run a search. Map state is fed back from the page through MapJavaScriptInterface.
 */
public class MapSeedlingActivity extends BaseActivity<BaseViewModel, ActivityMapSeedlingBinding> {

    /**
     * Log tag used by the system-provider listener; the other log calls in this class pass the
     * same text as a literal.
     */
    private static final String TAG = "MapSeedlingActivity";

    /**
     * onCreate puts this text into the search box. buildShareIntent sets it only when the share
     * target has a non-empty keyword.
     */
    public static final String EXTRA_INITIAL_KEYWORD = "map_seedling_initial_keyword";

    /**
     * Read with a default of 0. If the latitude/longitude pair fails isValidCoordinate, which
     * includes 0,0, onCreate treats both as absent.
     */
    public static final String EXTRA_INITIAL_LAT = "map_seedling_latitude";

    /**
     * Paired with EXTRA_INITIAL_LAT. Both must be present and valid before the intent centre is
     * honoured.
     */
    public static final String EXTRA_INITIAL_LNG = "map_seedling_longitude";

    /**
     * The strings "seedling" and "shop" select a mode; any other value leaves the shop default.
     * onPageFinished reads the same extra again for MapSeedlingInitialSearchPolicy.
     */
    public static final String EXTRA_INITIAL_MODE = "map_seedling_initial_mode";

    /**
     * When true, tapping a merchant marker selects it instead of opening its profile, and the
     * confirm button finishes the screen with a result.
     */
    public static final String EXTRA_PICK_LOCATION_MODE = "map_seedling_pick_location_mode";

    /**
     * Key of the result extra, which holds a Gson JSON of MapLocationSelectionResult.
     * returnSelectionResult writes under the same text as a literal.
     */
    public static final String EXTRA_LOCATION_SELECTION_RESULT = "map_seedling_location_selection_result";

    /**
     * Fallback centre used when neither a usable fix nor an intent coordinate exists, and also by
     * the test button.
     */
    private static final double DEFAULT_LATITUDE = 39.909;

    private static final double DEFAULT_LONGITUDE = 116.397;

    /**
     * Centre that resolveSearchTarget uses when a search matches more than one item. It is paired
     * with CHINA_OVERVIEW_ZOOM.
     */
    private static final double CHINA_CENTER_LATITUDE = 35.86166;

    private static final double CHINA_CENTER_LONGITUDE = 104.195397;

    /**
     * Zoom used for a reset centring and for a single search hit. It equals the 18 hard-coded in
     * the page's initMap and setLocation, so currentZoom matches the page after a reset.
     */
    private static final int DEFAULT_ZOOM = 18;

    /**
     * Zoom sent with the overview centre when a search returns several items.
     */
    private static final int CHINA_OVERVIEW_ZOOM = 3;

    /**
     * Same value as the page script's own CLUSTER_ZOOM_THRESHOLD. Below it the page draws grouped
     * cluster markers instead of single markers.
     */
    private static final int CLUSTER_ZOOM_THRESHOLD = 15;

    /**
     * The mode values are also sent as the type query parameter of the history calls, so search
     * history is kept per mode.
     */
    private static final int MODE_SEEDLING = 0;

    private static final int MODE_SHOP = 1;

    /**
     * isLocationUsable rejects fixes with an accuracy radius above this value; for example, a 3500
     * m network fix fails.
     */
    private static final float LOCATION_MAX_ACCURACY_METERS = 3000f;

    /**
     * Cached fixes older than this are not used.
     * Thirty minutes, i.e. 1,800,000 ms.
     */
    private static final long LOCATION_MAX_AGE_MS = TimeUnit.MINUTES.toMillis(30);

    /**
     * Minimum displacement passed to LocationManager.requestLocationUpdates for both the GPS and
     * the network provider.
     */
    private static final float LOCATION_FOLLOW_MIN_DISTANCE_METERS = 5f;

    /**
     * Used as the fused tracking request's minimum update interval and as the system providers'
     * minimum time between updates.
     */
    private static final long LOCATION_FOLLOW_MIN_INTERVAL_MS = 2000L;

    /**
     * Desired interval of the continuous balanced-power fused tracking request.
     */
    private static final long LOCATION_FOLLOW_INTERVAL_MS = 4000L;

    /**
     * A routine fix recentres the map only if it has moved at least this far and
     * LOCATION_CENTER_MIN_INTERVAL_MS has passed since the last recentre. For example, 25 m after
     * 1 s leaves the map where it is.
     */
    private static final float LOCATION_CENTER_MIN_DISTANCE_METERS = 20f;

    private static final long LOCATION_CENTER_MIN_INTERVAL_MS = 1800L;

    /**
     * Delay after which locationFirstFixTimeoutRunnable tries cached provider fixes and then the
     * default centre. The timer is reposted on each startSystemLocation.
     */
    private static final long LOCATION_FIRST_FIX_TIMEOUT_MS = 5000L;

    /**
     * Delay between the last map-move report and a seedling render or search; each new report
     * restarts it.
     */
    private static final long MAP_SEARCH_DEBOUNCE_MS = 450L;

    /**
     * Delay between the last map-move report in shop mode and the redraw of cached merchants.
     */
    private static final long MERCHANT_RENDER_DEBOUNCE_MS = 300L;

    /**
     * After a programmatic move with showMarker true, onMapMoved ignores the page's reports until
     * this delay runs setLocationFallbackSearchRunnable, which then does the redraw itself.
     */
    private static final long MAP_SET_LOCATION_FALLBACK_MS = 700L;

    /**
     * Delay before the page is told to re-measure the map after page load and on resume.
     * onPageFinished posts a second refresh at 840 ms.
     */
    private static final long MAP_RENDER_STABILIZE_DELAY_MS = 280L;

    private static final int REQUEST_LOCATION_PERMISSION = 1103;

    /**
     * Same key that openMerchantProfile writes as a literal when it launches the merchant profile
     * screen.
     */
    private static final String EXTRA_MERCHANT_SEARCH_KEYWORD = "merchant_search_keyword";

    private static final String MERCHANT_MAP_LIST_URL = "https://www.seedlingmap.example/wechat/merchant_map/list";

    private static final String MERCHANT_MAP_SYNC_URL = "https://www.seedlingmap.example/wechat/merchant_map/sync";

    private static final String MAP_SEEDLING_SYNC_URL = "https://www.seedlingmap.example/wechat/index/addressSeedlingSync";

    private static final String ADD_MAP_HISTORY_URL = "https://www.seedlingmap.example/wechat/user/addUserMemeberMapSearchHistory";

    private static final String MAP_ADDRESS_URL = "https://www.seedlingmap.example/wechat/index/address";

    private static final String MAP_ADDRESS_FIRM_URL = "https://www.seedlingmap.example/wechat/index/addressFirm";

    private static final String MAP_HISTORY_URL = "https://www.seedlingmap.example/wechat/user/userMemeberMapSearchHistory";

    /**
     * Bundle keys for recreation. onSaveInstanceState and restoreSelectionState write and read the
     * same strings as literals.
     */
    private static final String STATE_SELECTED_MERCHANT = "state_selected_merchant";

    private static final String STATE_SEARCH_REQUEST_VERSION = "state_search_request_version";

    private static final String STATE_COMPLETED_SEARCH_VERSION = "state_completed_search_version";

    private static final String STATE_COMPLETED_SEARCH_RESULTS = "state_completed_search_results";

    /**
     * Base of the web link built in getShareItem; the mode, lati, long and optional keyword
     * parameters are appended after it.
     */
    private static final String MAP_SHARE_WEB_BASE = "https://www.seedlingmap.example/wechatofficeacount/h5/index.html#/pages/map/map";

    private static final String MAP_SHARE_MP_BASE = "/pages/map/map";

    /**
     * The seedling and shop image constants hold the same value, so the shared card shows the same
     * picture in both modes.
     */
    private static final String MAP_SHARE_SEEDLING_IMAGE =
            "https://media.seedlingmap.example/default/20260512/d515dc606b615f936db782ba7da8dec4.jpg";

    private static final String MAP_SHARE_SHOP_IMAGE =
            "https://media.seedlingmap.example/default/20260512/d515dc606b615f936db782ba7da8dec4.jpg";

    /**
     * Created lazily by startSystemProviderTracking and kept for stopSystemProviderTracking.
     * tryResolveLocationFromSystemProviders fetches its own instance instead.
     */
    private LocationManager locationManager;

    /**
     * Answers the WebView's intercepted GET requests. It is created in initMapWebView with the
     * shared OkHttp client.
     */
    private MapTileCache mapTileCache;

    private WebView mapWebView;

    /**
     * Handler on the main looper. OkHttp callbacks and bridge calls run on other threads, so
     * WebView calls and view changes made from them are posted here. It also carries the debounce,
     * fallback and timeout runnables.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * One client is shared by searches, cache syncs, history calls and the tile cache.
     */
    private final OkHttpClient httpClient = MapSeedlingHttpClientFactory.create();

    /**
     * Repository of merchant markers. Each sync sends its latest update time as since and applies
     * the returned rows.
     */
    private MerchantMapCacheRepository merchantMapCacheRepository;

    private SeedlingMapCacheRepository seedlingMapCacheRepository;

    /**
     * Created in onCreate, and again in moveToCurrentLocationWithLatestFix if it is still null.
     */
    private FusedLocationProviderClient fusedLocationClient;

    /**
     * One callback serves both the one-shot fresh request and the continuous tracking request, so
     * the single removeLocationUpdates call in onPause stops both.
     */
    private LocationCallback locationCallback;

    private boolean isSystemProviderTracking = false;

    /**
     * Built lazily before the first reverse geocode and destroyed in onDestroy.
     */
    private TianDituLocationHelper tianDituLocationHelper;

    /**
     * Merchant drawn in green on the map and returned by confirmPickedLocation. It is cleared when
     * a search starts, the mode changes or the user drags the map.
     */
    @Nullable
    private MapMerchantCandidate selectedMerchant;

    // 当前坐标
    private double currentLatitude = DEFAULT_LATITUDE;   // 默认北京天安门

    /**
     * The current centre pair is what the host believes the map shows. onMapMoved overwrites it
     * from the page; 0,0 means no centre yet, and onPageFinished replaces that with the default.
     */
    private double currentLongitude = DEFAULT_LONGITUDE;

    /**
     * Last device fix, or the place a search or the intent moved to. centerToCurrentLocation uses
     * it once a device fix exists.
     */
    private double lastKnownLatitude = DEFAULT_LATITUDE;

    private double lastKnownLongitude = DEFAULT_LONGITUDE;

    /**
     * Mirrors the page's zoom through onMapMoved. The host also sets it when it resets or sets the
     * zoom, so viewport limiting and searches see the new value before the page reports back.
     */
    private int currentZoom = DEFAULT_ZOOM;

    /**
     * Viewport corners reported by the page as "lng,lat" with six decimals. The host clears them
     * whenever it moves the centre, so old bounds are not sent with a new centre.
     */
    private String currentNorthEast = "";

    private String currentSouthWest = "";

    // 当前模式：0 种苗，1 店铺
    /**
     * Mode 1 shows merchant markers and mode 0 the seedling cache. Search results are dropped when
     * the mode no longer matches.
     * Shop mode unless the intent or a mode button changes it.
     */
    private int currentMode = MODE_SHOP;

    /**
     * Set in onPageFinished. Methods that send positions to the page return early until then,
     * although the page itself may still be waiting for the map script.
     */
    private boolean isMapReady = false;

    /**
     * Makes the next device fix recentre as if it were the first. It is set when location starts
     * without an intent centre and by the locate button, and startLocationTracking clears it
     * again.
     */
    private boolean pendingCenterToCurrentLocation = false;

    private boolean pendingSingleLocationUpdate = false;

    /**
     * Set by the locate button so that the next recentre also resets the zoom to 18. It is
     * consumed once.
     */
    private boolean pendingResetZoomOnCenter = false;

    /**
     * Once true, the first-fix timeout and a null fused result no longer fall back to the default
     * centre.
     */
    private boolean hasResolvedDeviceLocation = false;

    /**
     * True when the intent gave a valid coordinate. Device fixes then move only the blue dot,
     * unless the locate button has set pendingCenterToRealCurrentLocation.
     */
    private boolean hasInitialCenterFromIntent = false;

    /**
     * Set by the locate button so a fix may recentre even over an intent centre. It is cleared
     * after a recentre, on any fused result, and when permission is denied.
     */
    private boolean pendingCenterToRealCurrentLocation = false;

    /**
     * While true, each device fix may recentre the map. It is cleared by a manual drag and by
     * opening the upload page, so tracking stops pulling the view away.
     */
    private boolean autoLocationEnabled = true;

    /**
     * Set when the page is moved without a move report. The next onMapMoved call then only records
     * the viewport and starts no redraw or search.
     */
    private boolean ignoreNextProgrammaticMapMoveSearch = false;

    private final List<String> historyKeywords = new ArrayList<>();

    /**
     * Incremented by every search start and by every manual drag. A response whose captured
     * version differs from it is discarded. The value is saved across recreation.
     */
    private int searchRequestVersion = 0;

    private final MapMerchantSelectionPolicy merchantSelectionPolicy = new MapMerchantSelectionPolicy();

    /**
     * Copy of the last accepted search results. confirmPickedLocation passes it to the selection
     * policy.
     */
    private JSONArray latestCompletedSearchResults = new JSONArray();

    /**
     * Version of the search that produced latestCompletedSearchResults, or -1 when there is none.
     * It is passed to the selection policy together with searchRequestVersion.
     */
    private int completedSearchRequestVersion = -1;

    /**
     * True between beginSearchSelection and completeSearchSelection. confirmPickedLocation ignores
     * taps while it is set.
     */
    private boolean searchInFlight = false;

    /**
     * Keyword, or the name of a single matching merchant, shown in the share summary. It is
     * emptied whenever the seedling cache is rendered.
     */
    private String latestShareSummaryKeyword = "";

    /* 最近一次商家搜索高亮词。 */
    private String activeShopHighlightKeyword = "";

    /**
     * Set after a user-started seedling keyword search. While it is non-empty, map-driven redraws
     * show the cached seedlings with its matches highlighted instead of searching again.
     */
    private String activeSeedlingHighlightKeyword = "";

    /* 商家搜索结果常驻层。 */
    private JSONArray pinnedShopSearchResults = new JSONArray();

    /**
     * While true, onMapMoved only stores the viewport. The fallback runnable or a manual drag
     * clears it.
     */
    private boolean suppressMapMovedSearchUntilFallback = false;

    /**
     * Guards inFlightSearchCalls, which is changed from the main thread and from OkHttp worker
     * threads.
     */
    private final Object inFlightSearchCallsLock = new Object();

    private final List<Call> inFlightSearchCalls = new ArrayList<>();

    /**
     * Time and position of the last automatic recentre. They are NaN until the first one, so the
     * next fix recentres regardless of distance.
     */
    private long lastLocationCenterTimeMs = 0L;

    private double lastCenteredLatitude = Double.NaN;

    private double lastCenteredLongitude = Double.NaN;

    /**
     * Reused output array for Location.distanceBetween; index 0 receives the distance in metres.
     */
    private final float[] centerDistanceBuffer = new float[1];

    /**
     * Set when a marker opens a profile screen. The next onResume then only resyncs caches and
     * does not restart location or refresh the map.
     */
    private boolean skipRelocationAndReloadOnNextResume = false;

    private boolean pickLocationMode = false;

    /**
     * Each sync flag stops overlapping syncs. A call made while a sync runs is dropped, not
     * queued, and the flag is cleared in the response or failure callback.
     */
    private boolean merchantCacheSyncing = false;

    private boolean seedlingCacheSyncing = false;

    /**
     * Answer of refreshMyUploadedMerchantsVisibility. updateModeUi shows the my-uploads button
     * only when this is true and the screen is in shop mode.
     */
    private boolean hasMyUploadedMerchants = false;

    /**
     * Receives GPS and network provider updates on the main looper. These fixes go straight to
     * applyDeviceLocation without the isLocationUsable age and accuracy check.
     */
    private final LocationListener systemProviderLocationListener = location -> {
        if (location == null) {
            return;
        }
        Log.d(TAG, "system provider update lat=" + location.getLatitude() + ", lng=" + location.getLongitude()
                + ", accuracy=" + location.getAccuracy()
                + ", provider=" + location.getProvider());
        applyDeviceLocation(location, shouldCenterMapOnLocationUpdate());
    };

    /**
     * Passes allowNetworkSync as false, so a map move redraws or searches seedlings but never
     * starts a seedling cache sync.
     */
    private final Runnable debouncedMapSearchRunnable = () -> renderOrSearchSeedlings(false, false);

    /**
     * Redraws the cached merchants for the viewport last reported by the page.
     */
    private final Runnable debouncedMerchantRenderRunnable = () -> renderCachedMerchantMarkers(getCurrentSearchKeyword(false));

    /**
     * Runs MAP_SET_LOCATION_FALLBACK_MS after a programmatic move made with showMarker true. Shop
     * mode redraws cached merchants and syncs with a redraw; seedling mode renders or searches and
     * may sync.
     */
    private final Runnable setLocationFallbackSearchRunnable = () -> {
        // Cleared first, so the page's reports after this point are handled normally again.
        suppressMapMovedSearchUntilFallback = false;
        if (currentMode == MODE_SHOP) {
            // Drops a debounced merchant redraw still queued, so the same redraw does not run
            // twice.
            mainHandler.removeCallbacks(debouncedMerchantRenderRunnable);
            renderCachedMerchantMarkers(getCurrentSearchKeyword(false));
            syncMerchantCache(true);
        } else {
            renderOrSearchSeedlings(false);
        }
    };

    /**
     * If no fix arrives within the 5 s posted by startSystemLocation, cached provider fixes are
     * tried, and the default location is the last resort.
     * Runs only if no device fix has arrived. It tries the system providers first and uses the
     * default location only if they give nothing.
     */
    private final Runnable locationFirstFixTimeoutRunnable = () -> {
        if (hasResolvedDeviceLocation) {
            return;
        }
        Log.w(TAG, "location first-fix timeout, try LocationManager fallback");
        if (!tryResolveLocationFromSystemProviders()) {
            useDefaultLocation();
        }
    };

    /**
     * After a successful upload the screen switches to shop mode and resyncs both caches. Only the
     * merchant sync redraws the map, and the uploads button state is fetched again.
     */
    private final ActivityResultLauncher<Intent> merchantUploadLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
                if (result.getResultCode() != RESULT_OK) {
                    return;
                }
                currentMode = MODE_SHOP;
                updateModeUi();
                // Removing a pending fallback render leaves the merchant sync's post-response
                // render as the redraw.
                mainHandler.removeCallbacks(setLocationFallbackSearchRunnable);
                syncMerchantCache(true);
                syncSeedlingCache(false);
                refreshMyUploadedMerchantsVisibility();
            });

    /**
     * When the profile reports a deletion, that id is removed from both caches before the resync.
     * Each sync redraws only if its mode is on screen, and for seedlings only with an empty search
     * box.
     */
    private final ActivityResultLauncher<Intent> merchantProfileLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
                if (result.getResultCode() != RESULT_OK) {
                    return;
                }
                if (result.getData() != null && result.getData().getBooleanExtra("merchant_deleted", false)) {
                    // A missing id reads as 0, which removeDeletedMerchantFromCaches ignores.
                    int deletedMerchantId = result.getData().getIntExtra("merchant_deleted_id", 0);
                    removeDeletedMerchantFromCaches(deletedMerchantId);
                }
                syncMerchantCache(currentMode == MODE_SHOP);
                syncSeedlingCache(currentMode == MODE_SEEDLING && TextUtils.isEmpty(getTypedSearchKeyword()));
            });

    /**
     * Reads the intent extras and restores search state before anything touches the map. It then
     * builds the WebView, mode buttons and search panel, and only afterwards starts permission and
     * location work, the history load and the uploads check.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bindVM(BaseViewModel.class);
        bindViewDataBinding(ActivityMapSeedlingBinding.inflate(getLayoutInflater()));

        // Missing extras read as 0. An invalid pair is zeroed below, so 0,0 stays the no-centre
        // marker that onPageFinished and reverseGeocodeMapCenterAndReturn replace with the
        // default.
        currentLatitude = getIntent().getDoubleExtra(EXTRA_INITIAL_LAT, 0D);
        currentLongitude = getIntent().getDoubleExtra(EXTRA_INITIAL_LNG, 0D);
        pickLocationMode = getIntent().getBooleanExtra(EXTRA_PICK_LOCATION_MODE, false);
        hasInitialCenterFromIntent = isValidCoordinate(currentLatitude, currentLongitude);
        if (hasInitialCenterFromIntent) {
            lastKnownLatitude = currentLatitude;
            lastKnownLongitude = currentLongitude;
        } else {
            currentLatitude = 0D;
            currentLongitude = 0D;
        }
        String initialMode = getIntent().getStringExtra(EXTRA_INITIAL_MODE);
        if ("seedling".equals(initialMode)) {
            currentMode = MODE_SEEDLING;
        } else if ("shop".equals(initialMode)) {
            currentMode = MODE_SHOP;
        }
        // Restored after the mode is set but before the page loads, so onPageFinished can
        // highlight a restored merchant again.
        restoreSelectionState(savedInstanceState);
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(this);
        merchantMapCacheRepository = MerchantMapCacheRepository.getInstance(this);
        seedlingMapCacheRepository = SeedlingMapCacheRepository.getInstance(this);

        view.headerView.setTitle("地图找苗");
        view.headerView.setShowSearch(false);
        view.headerView.setShowShare(true);
        // The share item is built at click time, so it carries the latest centre, keyword and
        // summary.
        view.headerView.setOnShareButtonClickListener(() -> view.headerView.setShareItem(getShareItem()));

        String initialKeyword = getIntent().getStringExtra(EXTRA_INITIAL_KEYWORD);
        if (!TextUtils.isEmpty(initialKeyword)) {
            view.keyWord.setText(initialKeyword);
            view.keyWord.setSelection(initialKeyword.length());
        }

        // Location work may start before the page is ready; position calls made before
        // onPageFinished return early, and onPageFinished then centres from the stored fields.
        initMapWebView();
        initModeButtons();
        initSearchPanel();
        checkAndRequestLocationPermissions();
        loadSearchHistory();
        refreshMyUploadedMerchantsVisibility();
    }

    /**
     * Builds an intent that reopens this screen at a share target in browse mode. The keyword
     * extra is left out when empty, so onCreate leaves the search box blank.
     */
    public static Intent buildShareIntent(Context context, MapSeedlingShareNavigationResolver.Result target) {
        Intent intent = new Intent(context, MapSeedlingActivity.class)
                .putExtra(EXTRA_INITIAL_LAT, target.latitude)
                .putExtra(EXTRA_INITIAL_LNG, target.longitude)
                .putExtra(EXTRA_PICK_LOCATION_MODE, false)
                .putExtra(EXTRA_INITIAL_MODE, target.mode);
        if (!TextUtils.isEmpty(target.keyword)) {
            intent.putExtra(EXTRA_INITIAL_KEYWORD, target.keyword);
        }
        return intent;
    }

    private void initModeButtons() {
        view.btnModeSeedling.setOnClickListener(v -> switchMode(MODE_SEEDLING));
        view.btnModeShop.setOnClickListener(v -> switchMode(MODE_SHOP));
        updateModeUi();
    }

    /**
     * Resets the selection, the results and the search box, clears the page's markers and reloads
     * history for the new mode. It then shows the new mode's cache; shop mode also syncs with a
     * redraw.
     */
    private void switchMode(int mode) {
        if (currentMode == mode) {
            return;
        }
        currentMode = mode;
        // Debounced work queued by the old mode would draw its markers on the new mode's map.
        mainHandler.removeCallbacks(debouncedMapSearchRunnable);
        mainHandler.removeCallbacks(debouncedMerchantRenderRunnable);
        clearSelectedMerchant();
        // Results from the old mode cannot be confirmed in the new one.
        latestCompletedSearchResults = new JSONArray();
        completedSearchRequestVersion = -1;
        // Emptying the box means the redraw below shows the whole cache rather than a
        // keyword-filtered set.
        view.keyWord.setText("");
        updateModeUi();
        // Clears the page's markers before the new mode's data arrives.
        renderSeedlings("[]");
        loadSearchHistory();
        if (currentMode == MODE_SHOP) {
            renderCachedMerchantMarkers(getCurrentSearchKeyword(false));
            syncMerchantCache(true);
        } else {
            renderOrSearchSeedlings(false);
        }
    }

    /**
     * Builds a web link and a mini-program path with the same query: mode, lati, long and, when
     * text is typed, the encoded keyword. For example, shop mode at 30.5,114.3 with keyword maple
     * gives "?mode=shop&lati=30.5&long=114.3&keyword=maple". The summary names the last search
     * subject, or uses a generic invitation when there is none.
     */
    private SharePopupView.ShareItem getShareItem() {
        String keyword = view.keyWord.getText() == null
                ? ""
                : view.keyWord.getText().toString().trim();
        boolean shopMode = currentMode == MODE_SHOP;
        String modeParam = shopMode ? "shop" : "seedling";
        String modeLabel = shopMode ? "商家" : "苗木";
        String summarySubject = latestShareSummaryKeyword == null ? "" : latestShareSummaryKeyword.trim();
        String summary = TextUtils.isEmpty(summarySubject)
                ? "快来看一看，地图上有没有你的苗圃"
                : modeLabel + " · 关键词：" + summarySubject;
        String lat = String.valueOf(currentLatitude);
        String lng = String.valueOf(currentLongitude);
        StringBuilder webHref = new StringBuilder(MAP_SHARE_WEB_BASE).append("?mode=").append(modeParam);
        StringBuilder mpHref = new StringBuilder(MAP_SHARE_MP_BASE).append("?mode=").append(modeParam);
        webHref.append("&lati=").append(Uri.encode(lat)).append("&long=").append(Uri.encode(lng));
        mpHref.append("&lati=").append(Uri.encode(lat)).append("&long=").append(Uri.encode(lng));
        if (!TextUtils.isEmpty(keyword)) {
            String encodedKeyword = Uri.encode(keyword);
            webHref.append("&keyword=").append(encodedKeyword);
            mpHref.append("&keyword=").append(encodedKeyword);
        }
        SharePopupView.ShareItem shareItem = new SharePopupView.ShareItem();
        shareItem.imageUrl = shopMode
                ? MAP_SHARE_SHOP_IMAGE
                : MAP_SHARE_SEEDLING_IMAGE;
        shareItem.title = "地图找苗";
        shareItem.summary = summary;
        shareItem.href = webHref.toString();
        shareItem.mpHref = mpHref.toString();
        shareItem.shareType = ShareType.MapSeedling;
        // In shop mode ext packs the mode, both coordinates and the keyword with commas; in
        // seedling mode it packs only the mode and the keyword.
        shareItem.ext = shopMode
                ? modeParam + "," + currentLatitude + "," + currentLongitude + "," + keyword
                : modeParam + "," + keyword;
        JSONObject shareInfo = new JSONObject();
        shareInfo.put("mode", modeParam);
        shareInfo.put("lati", currentLatitude);
        shareInfo.put("long", currentLongitude);
        if (!TextUtils.isEmpty(keyword)) {
            shareInfo.put("keyword", keyword);
        }
        shareItem.info = shareInfo;
        return shareItem;
    }

    /**
     * Applies the styling and visibility that depend on the mode. The upload, add-location and
     * my-uploads buttons appear only in shop mode, and my-uploads also needs
     * hasMyUploadedMerchants.
     */
    private void updateModeUi() {
        styleModeButton(view.btnModeSeedling, currentMode == MODE_SEEDLING);
        styleModeButton(view.btnModeShop, currentMode == MODE_SHOP);
        view.keyWord.setHint(currentMode == MODE_SHOP ? "请输入要搜索的商家关键词" : "请输入要搜索的苗木关键词");
        view.historyTitle.setText(currentMode == MODE_SHOP ? "商家搜索记录" : "苗木搜索记录");
        view.btnUploadMerchant.setVisibility(currentMode == MODE_SHOP ? View.VISIBLE : View.GONE);
        // The optional buttons are null-checked because the binding leaves a field null when the
        // inflated layout lacks that view.
        if (view.btnAddLocation != null) {
            view.btnAddLocation.setVisibility(currentMode == MODE_SHOP ? View.VISIBLE : View.GONE);
        }
        if (view.btnMyUploadedMerchants != null) {
            view.btnMyUploadedMerchants.setVisibility(currentMode == MODE_SHOP && hasMyUploadedMerchants ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Builds a fresh rounded background on each call: green fill with white text when active,
     * transparent with a 1 dp grey outline otherwise. At density 3 the 8 dp radius is 24 px.
     */
    private void styleModeButton(TextView button, boolean active) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(dp(8));
        if (active) {
            drawable.setColor(Color.parseColor("#17B26A"));
            button.setTextColor(Color.WHITE);
            drawable.setStroke(0, 0);
        } else {
            drawable.setColor(Color.TRANSPARENT);
            drawable.setStroke(dp(1), Color.parseColor("#BDBDBD"));
            button.setTextColor(Color.parseColor("#666666"));
        }
        button.setBackground(drawable);
    }

    /**
     * The search button always runs a new-request search. The confirm button is visible only in
     * pick-location mode.
     */
    private void initSearchPanel() {
        view.btnSearch.setOnClickListener(v -> triggerSearch(true));
        view.btnUploadMerchant.setOnClickListener(v -> openMerchantUploadPage());
        if (view.btnAddLocation != null) {
            view.btnAddLocation.setOnClickListener(v -> openAddLocationPage());
        }
        if (view.btnMyUploadedMerchants != null) {
            view.btnMyUploadedMerchants.setOnClickListener(v -> openMyUploadedMerchantsPage());
        }
        if (view.btnConfirmLocation != null) {
            view.btnConfirmLocation.setVisibility(pickLocationMode ? View.VISIBLE : View.GONE);
            view.btnConfirmLocation.setOnClickListener(v -> confirmPickedLocation());
        }
        // Moves to the default centre with showMarker true, which also schedules the fallback
        // redraw there.
        view.btnTestBeijing.setOnClickListener(v -> centerMapToBeijing());
    }

    /**
     * Resets both the current and the last-known position and clears the bounds before moving, so
     * the fallback redraw limits to the default centre and not the old viewport.
     */
    private void centerMapToBeijing() {
        currentLatitude = DEFAULT_LATITUDE;
        currentLongitude = DEFAULT_LONGITUDE;
        lastKnownLatitude = DEFAULT_LATITUDE;
        lastKnownLongitude = DEFAULT_LONGITUDE;
        currentNorthEast = "";
        currentSouthWest = "";
        setMapLocation(DEFAULT_LATITUDE, DEFAULT_LONGITUDE, true);
    }

    /**
     * Merchant upload with contact prefill; the add-location variant below uses the user_upload
     * mode without prefill.
     */
    private void openMerchantUploadPage() {
        openMerchantUploadPage("merchant_upload", true);
    }

    private void openAddLocationPage() {
        openMerchantUploadPage("user_upload", false);
    }

    /**
     * Requires a login certificate with a positive id; otherwise it only shows a toast.
     */
    private void openMyUploadedMerchantsPage() {
        LoginMmrCertificate certificate = BaseApp.inst().loginMmrCertificate;
        if (certificate == null || certificate.id <= 0) {
            toast("请先登录");
            return;
        }
        Intent intent = new Intent(this, MerchantMyUploadsActivity.class);
        startActivity(intent);
    }

    /**
     * Hides the button first, then asks the server for one upload on page 1. The button appears if
     * the total is positive or the list is non-empty. A failure leaves it hidden.
     */
    private void refreshMyUploadedMerchantsVisibility() {
        LoginMmrCertificate certificate = BaseApp.inst().loginMmrCertificate;
        if (certificate == null || certificate.id <= 0) {
            hasMyUploadedMerchants = false;
            updateModeUi();
            return;
        }
        // Reset before the request, so the button stays hidden until the answer arrives.
        hasMyUploadedMerchants = false;
        updateModeUi();
        Parameter param = new Parameter();
        param.add("userId", certificate.id);
        param.add("page", 1);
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

    /**
     * Turns off auto-follow so later device fixes do not move the map, then reads the live centre
     * from the page, which may differ from the last reported one. Before the page is ready the
     * stored centre is used directly.
     */
    private void openMerchantUploadPage(String mode, boolean prefillMerchantContact) {
        autoLocationEnabled = false;
        if (isMapReady && mapWebView != null) {
            // Read the current map center from the page so the upload starts where the user is looking
            mapWebView.evaluateJavascript("javascript:(function(){try{if(window.map&&map.getCenter){var c=map.getCenter();if(c&&typeof c.lat==='number'&&typeof c.lng==='number'){return {lat:c.lat,lng:c.lng};}}}catch(e){}return null;})()", result -> {
                double targetLatitude = currentLatitude;
                double targetLongitude = currentLongitude;
                // evaluateJavascript returns the script's result as JSON text, which is "null"
                // when the script returned null.
                String raw = decodeJsCallbackValue(result);
                if (!TextUtils.isEmpty(raw) && !"null".equals(raw)) {
                    try {
                        JSONObject center = JSONObject.parseObject(raw);
                        double lat = center.getDoubleValue("lat");
                        double lng = center.getDoubleValue("lng");
                        // An invalid centre, including 0,0, keeps the stored centre as the upload
                        // target.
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

    /**
     * Passes the chosen centre, the upload mode and the prefill flag; merchantUploadLauncher
     * handles the result.
     */
    private void launchMerchantUploadPage(String mode, boolean prefillMerchantContact, double targetLatitude, double targetLongitude) {
        Intent intent = new Intent(this, MerchantMapUploadActivity.class)
                .putExtra("merchant_map_lat", targetLatitude)
                .putExtra("merchant_map_lng", targetLongitude)
                .putExtra("merchant_map_mode", mode)
                .putExtra("merchant_prefill_contact", prefillMerchantContact);
        merchantUploadLauncher.launch(intent);
    }

    /**
     * Unwraps a JSON string literal returned by evaluateJavascript. For example, the text "x\"y",
     * quotes included, becomes x"y. Only escaped quotes and backslashes are undone. A value
     * without surrounding quotes, such as an object, is returned trimmed.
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

    /**
     * Stores the merchant and sends its marker key to the page. The page then redraws its last
     * marker data and paints the matching marker green as a labelled bubble.
     */
    private void selectMerchant(MapMerchantCandidate merchant) {
        selectedMerchant = merchant;
        if (mapWebView != null) {
            // Gson writes the key as a quoted JSON string, so quotes inside it are escaped before
            // it is placed in the script.
            String key = new Gson().toJson(merchant.getMarkerKey());
            mainHandler.post(() -> mapWebView.evaluateJavascript("javascript:setSelectedMerchantKey(" + key + ")", null));
        }
    }

    /**
     * An empty key matches no marker, so the page drops the green selection on its next redraw.
     */
    private void clearSelectedMerchant() {
        selectedMerchant = null;
        if (mapWebView != null) {
            mainHandler.post(() -> mapWebView.evaluateJavascript("javascript:setSelectedMerchantKey('')", null));
        }
    }

    /**
     * Marks a search as running and discards the old selection and results. In pick mode the
     * confirm button is disabled until completeSearchSelection enables it again.
     */
    private void beginSearchSelection(int requestVersion) {
        clearSelectedMerchant();
        latestCompletedSearchResults = new JSONArray();
        completedSearchRequestVersion = -1;
        searchInFlight = true;
        if (pickLocationMode && view.btnConfirmLocation != null) {
            mainHandler.post(() -> view.btnConfirmLocation.setEnabled(false));
        }
    }

    /**
     * Ignores results from an outdated version. Otherwise it stores a copy, ends the in-flight
     * state and selects the merchant the policy returns, if any. In pick mode it enables the
     * confirm button again.
     */
    private void completeSearchSelection(int requestVersion, JSONArray results) {
        if (requestVersion != searchRequestVersion) {
            return;
        }
        // Copied by serialising and parsing again, so later in-place writes to the caller's array
        // do not change the stored results.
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
        if (pickLocationMode && view.btnConfirmLocation != null) {
            mainHandler.post(() -> view.btnConfirmLocation.setEnabled(true));
        }
    }

    /**
     * Reads the values written by onSaveInstanceState. Unparseable results become an empty array
     * and an unparseable merchant becomes none; on a fresh start nothing changes.
     */
    private void restoreSelectionState(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            return;
        }
        searchRequestVersion = savedInstanceState.getInt("state_search_request_version", searchRequestVersion);
        completedSearchRequestVersion = savedInstanceState.getInt("state_completed_search_version", -1);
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

    /**
     * Returns the selected merchant if there is one, else the merchant the policy picks from the
     * last completed search, else the reverse-geocoded map centre. Taps are ignored while a search
     * is in flight.
     */
    private void confirmPickedLocation() {
        if (searchInFlight) {
            return;
        }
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

    /**
     * Geocodes the current centre and finishes with a coordinate selection. On failure it only
     * logs, so the screen stays open and the user can tap again.
     */
    private void reverseGeocodeMapCenterAndReturn() {
        // 0,0 means no centre is known yet, so the default centre is geocoded instead.
        if (currentLatitude == 0d && currentLongitude == 0d) {
            currentLatitude = DEFAULT_LATITUDE;
            currentLongitude = DEFAULT_LONGITUDE;
        }
        if (tianDituLocationHelper == null) {
            if (TextUtils.isEmpty("YOUR_TIANDITU_API_KEY")) {
                Log.w("MapSeedlingActivity", "TianDitu API key not configured");
                return;
            }
            tianDituLocationHelper = new TianDituLocationHelper(this, "YOUR_TIANDITU_API_KEY");
        }
        // The result is built from the geocoder's own coordinate and fields, not from the centre
        // that was sent.
        tianDituLocationHelper.reverseGeocodeDetailed(currentLatitude, currentLongitude, new TianDituLocationHelper.TianDituDetailedCallback() {
            @Override
            public void onLocationSuccess(TianDituAddress address) {
                returnCoordinateSelection(address.getFormattedAddress(), address.getCity(), address.getLatitude(), address.getLongitude(), address.getProvince(), address.getDistrict());
            }

            @Override
            public void onLocationFailure(int errorCode, String errorMessage) {
                Log.e("MapSeedlingActivity", "reverse geocode failed: " + errorMessage);
            }
        });
    }

    /**
     * Geocodes the merchant's own position to fill in province, city and district. Without a
     * helper, or on failure, those stay empty but the merchant is still returned.
     */
    private void returnMerchantSelection(MapMerchantCandidate merchant) {
        ensureTianDituLocationHelper();
        if (tianDituLocationHelper == null) {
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

    /**
     * The merchant's stored address wins; the geocoded address is used only when the stored one is
     * empty.
     */
    private void finishMerchantSelection(MapMerchantCandidate merchant, String province, String city, String district, String reverseAddress) {
        String address = !TextUtils.isEmpty(merchant.getAddress()) ? merchant.getAddress() : reverseAddress;
        returnSelectionResult(MapLocationSelectionResult.merchant(merchant.getMerchantId(), merchant.getName(), address, merchant.getLatitude(), merchant.getLongitude(), province, city, district));
    }

    /**
     * The summary is the full address, or the city when the address is empty.
     */
    private void returnCoordinateSelection(String address, String city, double latitude, double longitude, String province, String district) {
        String summary = TextUtils.isEmpty(address) ? city : address;
        returnSelectionResult(MapLocationSelectionResult.coordinate(summary, address, latitude, longitude, province, city, district));
    }

    /**
     * Posts itself to the main thread when called from a geocode callback.
     */
    private void returnSelectionResult(MapLocationSelectionResult result) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mainHandler.post(() -> returnSelectionResult(result));
            return;
        }
        // Once finish() has run, a later callback returns here, so the result is set only once.
        if (isFinishing() || isDestroyed()) {
            return;
        }
        Intent data = new Intent();
        data.putExtra("map_seedling_location_selection_result", new Gson().toJson(result));
        setResult(RESULT_OK, data);
        finish();
    }

    /**
     * Creates the geocoding helper on first use; later calls keep the existing one.
     */
    private void ensureTianDituLocationHelper() {
        if (tianDituLocationHelper != null) {
            return;
        }
        if (TextUtils.isEmpty("YOUR_TIANDITU_API_KEY")) {
            return;
        }
        tianDituLocationHelper = new TianDituLocationHelper(this, "YOUR_TIANDITU_API_KEY");
    }

    /**
     * Enables JavaScript and DOM storage for the page, registers the bridge object under the name
     * the page script looks up, and sends the page's console output to Logcat. GET requests that
     * MapTileCache recognises are answered from it, and onPageFinished is where the host first
     * drives the map.
     */
    private void initMapWebView() {
        mapWebView = view.mapWebView;
        mapTileCache = new MapTileCache(this, httpClient);

        WebSettings settings = mapWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);

        mapWebView.addJavascriptInterface(new MapJavaScriptInterface(), "AndroidInterface");
        mapWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                Log.d("MapSeedlingActivity", "[WebConsole-" + consoleMessage.messageLevel() + "] " + consoleMessage.message() + " (" + consoleMessage.sourceId() + ":" + consoleMessage.lineNumber() + ")");
                return true;
            }
        });
        mapWebView.setWebViewClient(new WebViewClient() {
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                // Only GET requests go to the tile cache; any other request keeps the WebView's
                // normal loading.
                if (request == null || request.getUrl() == null || !"GET".equalsIgnoreCase(request.getMethod())) {
                    return super.shouldInterceptRequest(view, request);
                }
                if (mapTileCache == null) {
                    return super.shouldInterceptRequest(view, request);
                }
                // A null response from the tile cache means it did not handle the URL, so the
                // WebView loads it normally.
                WebResourceResponse response = mapTileCache.intercept(request.getUrl().toString(), Headers.of(request.getRequestHeaders()));
                return response == null ? super.shouldInterceptRequest(view, request) : response;
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);
                // Only errors on URLs the tile cache treats as cacheable are logged, with the URL
                // redacted.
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

            // Marks the map ready and replaces a missing centre with the default.
            // MapSeedlingInitialSearchPolicy then chooses between a search at the start position
            // and a plain centring. Shop mode also draws and syncs cached merchants, and a
            // restored merchant is highlighted again.
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                isMapReady = true;
                // Here a single zero coordinate counts as missing, which is stricter than
                // isValidCoordinate.
                if (currentLatitude == 0d || currentLongitude == 0d) {
                    currentLatitude = DEFAULT_LATITUDE;
                    currentLongitude = DEFAULT_LONGITUDE;
                }
                String initialMode = getIntent().getStringExtra("map_seedling_initial_mode");
                // Receives the mode extra, the typed keyword and whether a mode was given at all.
                MapSeedlingInitialSearchPolicy.Action initialAction = MapSeedlingInitialSearchPolicy.resolve(initialMode, getTypedSearchKeyword(), !TextUtils.isEmpty(initialMode));
                if (initialAction == MapSeedlingInitialSearchPolicy.Action.SEARCH) {
                    // This also gives the page its first centre, because the page's initMap
                    // retries every 100 ms until setLocation has set currentLat and currentLng.
                    // showMarker false makes the later move report swallowed, so only the search
                    // below runs.
                    setMapLocation(currentLatitude, currentLongitude, false);
                    renderOrSearchSeedlings(true, false);
                } else {
                    // With showMarker true the first redraw comes from the fallback runnable 700
                    // ms later, at the start position.
                    setMapLocation(currentLatitude, currentLongitude, true);
                }
                if (currentMode == MODE_SHOP) {
                    renderCachedMerchantMarkers(getCurrentSearchKeyword(false));
                    syncMerchantCache(true);
                }
                if (selectedMerchant != null) {
                    selectMerchant(selectedMerchant);
                }
                // The page's forceMapRefresh returns early until its map exists, so these two
                // refreshes do nothing if initMap is still waiting.
                mainHandler.postDelayed(() -> refreshMapView(false), MAP_RENDER_STABILIZE_DELAY_MS);
                mainHandler.postDelayed(() -> refreshMapView(false), 840L);
            }
        });
        loadTiandituMap();
    }

    /**
     * Loads the Tianditu map page, with its scripts and styles, into the map web view.
     */
    private void loadTiandituMap() {
        // Tianditu API key passed as the "tk" parameter of the map script
        String apiKey = "YOUR_TIANDITU_API_KEY";
        // The page builds the map only after the Tianditu script has defined T and the host has
        // called setLocation. It reports the centre, zoom and corners through onMapMoved 700 ms
        // after each move or zoom, and a drag cancels a pending report and calls
        // onManualMapDragged first. Renders that arrive before the map exists are held in
        // pendingRenderPayload and replayed once. Markers are drawn in batches of 30 every 25 ms
        // under renderVersion, so a newer render abandons older batches, and stale markers are
        // removed only after the last batch.
        String html = "<!DOCTYPE html>\n" +
                "<html>\n" +
                "<head>\n" +
                "    <meta charset='utf-8'>\n" +
                "    <meta name='viewport' content='width=device-width, initial-scale=1.0, maximum-scale=1.0, user-scalable=no'>\n" +
                "    <title>地图找苗</title>\n" +
                "    <script type='text/javascript' src='https://api.tianditu.gov.cn/api?v=4.0&tk=" + apiKey + "'></script>\n" +
                "    <style>\n" +
                "        body, html { margin: 0; padding: 0; width: 100%; height: 100%; }\n" +
                "        #mapDiv { width: 100%; height: 100%; }\n" +
                "        .map-zoom-control { position: fixed; right: 14px; bottom: 18px; z-index: 9999; display: flex; flex-direction: column; box-shadow: 0 4px 14px rgba(0,0,0,0.18); border-radius: 12px; overflow: hidden; }\n" +
                "        .map-zoom-control button { width: 42px; height: 42px; border: none; background: rgba(255,255,255,0.96); color: #222; font-size: 24px; line-height: 24px; }\n" +
                "        .map-zoom-control button + button { border-top: 1px solid rgba(0,0,0,0.08); }\n" +
                "        .map-zoom-control .zoom-value { width: 42px; height: 28px; display: flex; align-items: center; justify-content: center; background: rgba(23,178,106,0.92); color: #fff; font-size: 12px; }\n" +
                "    </style>\n" +
                "</head>\n" +
                "<body>\n" +
                "    <div id='mapDiv'></div>\n" +
                "    <div class='map-zoom-control'>\n" +
                "        <button type='button' onclick='moveToCurrentLocation()' style='font-size: 16px;'>◎</button>\n" +
                "        <button type='button' onclick='zoomInMap()'>+</button>\n" +
                "        <div class='zoom-value' id='zoomValue'>Z18</div>\n" +
                "        <button type='button' onclick='zoomOutMap()'>-</button>\n" +
                "    </div>\n" +
                "    <script type='text/javascript'>\n" +
                "        var map;\n" +
                "        var currentLat = null;\n" +
                "        var currentLng = null;\n" +
                "        var mapInitialized = false;\n" +
                "        var moveSearchTimer = null;\n" +
                "        var setLocationSearchTimer = null;\n" +
                "        var markerMap = {};\n" +
                "        var currentLocationLat = null;\n" +
                "        var currentLocationLng = null;\n" +
                "        var currentLocationMarker = null;\n" +
                "        var pendingRenderPayload = null;\n" +
                "        var renderVersion = 0;\n" +
                "        var renderBatchTimer = null;\n" +
                "        var renderQueue = [];\n" +
                "        var renderQueueIndex = 0;\n" +
                "        var targetMarkerKeys = {};\n" +
                "        var markerSignatures = {};\n" +
                "        var MARKER_RENDER_FIRST_BATCH_SIZE = 30;\n" +
                "        var MARKER_RENDER_BATCH_SIZE = 30;\n" +
                "        var MARKER_RENDER_BATCH_DELAY = 25;\n" +
                "        var CLUSTER_ZOOM_THRESHOLD = 15;\n" +
                "        var DETAIL_MARKER_ZOOM_THRESHOLD = 18;\n" +
                "        var CLUSTER_GRID_SIZE = 80;\n" +
                "        var clusterMarkerMap = {};\n" +
                "        var rawMarkersData = [];\n" +
                "        var selectedMerchantKey = '';\n" +
                "        function logDebug(msg) { if (window.AndroidInterface) { window.AndroidInterface.logFromJS(msg); } }\n" +
                "        function flushPendingRender() {\n" +
                "            if (!mapInitialized || pendingRenderPayload === null) { return; }\n" +
                "            var payload = pendingRenderPayload;\n" +
                "            pendingRenderPayload = null;\n" +
                "            renderSeedlings(payload);\n" +
                "        }\n" +
                "        function notifyViewportChanged() {\n" +
                "            if (!mapInitialized || !window.AndroidInterface || !map || !map.getCenter) { return; }\n" +
                "            var center = map.getCenter();\n" +
                "            if (!center) { return; }\n" +
                "            currentLng = center.lng;\n" +
                "            currentLat = center.lat;\n" +
                "            window.AndroidInterface.onMapMoved(currentLat, currentLng, map.getZoom(), getNorthEast(), getSouthWest());\n" +
                "        }\n" +
                "        function scheduleViewportChanged(delay) {\n" +
                "            if (moveSearchTimer) { clearTimeout(moveSearchTimer); }\n" +
                "            moveSearchTimer = setTimeout(function() {\n" +
                "                moveSearchTimer = null;\n" +
                "                notifyViewportChanged();\n" +
                "            }, delay || 700);\n" +
                "        }\n" +
                "        function forceMapRefresh() {\n" +
                "            if (!mapInitialized || !map) { return; }\n" +
                "            try {\n" +
                "                if (map.checkResize) { map.checkResize(); }\n" +
                "                var center = map.getCenter();\n" +
                "                if (center) { map.centerAndZoom(center, map.getZoom()); }\n" +
                "                updateZoomIndicator();\n" +
                "                renderCurrentLocationOverlay();\n" +
                "            } catch (e) {\n" +
                "                logDebug('forceMapRefresh error: ' + e.message);\n" +
                "            }\n" +
                "        }\n" +
                "        function createCurrentLocationIcon() {\n" +
                "            var svg = \"<svg xmlns='http://www.w3.org/2000/svg' width='12' height='12' viewBox='0 0 12 12'><circle cx='6' cy='6' r='4' fill='%232F80FF' stroke='%23FFFFFF' stroke-width='2'/></svg>\";\n" +
                "            return new T.Icon({\n" +
                "                iconUrl: 'data:image/svg+xml;utf8,' + svg,\n" +
                "                iconSize: new T.Point(12, 12),\n" +
                "                iconAnchor: new T.Point(6, 6)\n" +
                "            });\n" +
                "        }\n" +
                "        function renderCurrentLocationOverlay() {\n" +
                "            if (!mapInitialized || currentLocationLat === null || currentLocationLng === null) { return; }\n" +
                "            try {\n" +
                "                var point = new T.LngLat(currentLocationLng, currentLocationLat);\n" +
                "                if (currentLocationMarker) { map.removeOverLay(currentLocationMarker); currentLocationMarker = null; }\n" +
                "                currentLocationMarker = new T.Marker(point, { icon: createCurrentLocationIcon() });\n" +
                "                map.addOverLay(currentLocationMarker);\n" +
                "            } catch (e) {\n" +
                "                logDebug('renderCurrentLocationOverlay error: ' + e.message);\n" +
                "            }\n" +
                "        }\n" +
                "        function setCurrentLocation(lat, lng) {\n" +
                "            currentLocationLat = lat;\n" +
                "            currentLocationLng = lng;\n" +
                "            renderCurrentLocationOverlay();\n" +
                "        }\n" +
                "        function initMap() {\n" +
                "            if (currentLat === null || currentLng === null) { setTimeout(initMap, 100); return; }\n" +
                "            if (typeof T === 'undefined') { setTimeout(initMap, 300); return; }\n" +
                "            try {\n" +
                "                map = new T.Map('mapDiv');\n" +
                "                map.centerAndZoom(new T.LngLat(currentLng, currentLat), 18);\n" +
                "                if (map.enableScrollWheelZoom) { map.enableScrollWheelZoom(); }\n" +
                "                mapInitialized = true;\n" +
                "                updateZoomIndicator();\n" +
                "                if (currentLocationLat === null || currentLocationLng === null) { setCurrentLocation(currentLat, currentLng); }\n" +
                "                flushPendingRender();\n" +
                "                setTimeout(function() { forceMapRefresh(); }, 120);\n" +
                "                setTimeout(function() { forceMapRefresh(); }, 520);\n" +
                "                setTimeout(function() { notifyViewportChanged(); }, 300);\n" +
                "                map.addEventListener('moveend', function() {\n" +
                "                    var center = map.getCenter();\n" +
                "                    currentLng = center.lng;\n" +
                "                    currentLat = center.lat;\n" +
                "                    scheduleViewportChanged(700);\n" +
                "                });\n" +
                "                map.addEventListener('dragstart', function() {\n" +
                "                    if (moveSearchTimer) { clearTimeout(moveSearchTimer); moveSearchTimer = null; }\n" +
                "                    if (window.AndroidInterface) {\n" +
                "                        window.AndroidInterface.onManualMapDragged();\n" +
                "                    }\n" +
                "                });\n" +
                "                map.addEventListener('zoomend', function() {\n" +
                "                    updateZoomIndicator();\n" +
                "                    var center = map.getCenter();\n" +
                "                    if (center) {\n" +
                "                        currentLng = center.lng;\n" +
                "                        currentLat = center.lat;\n" +
                "                    }\n" +
                "                    if (rawMarkersData && rawMarkersData.length > 0) {\n" +
                "                        renderSeedlings(rawMarkersData);\n" +
                "                    }\n" +
                "                    scheduleViewportChanged(700);\n" +
                "                });\n" +
                "            } catch(e) {\n" +
                "                logDebug('initMap error: ' + e.message);\n" +
                "            }\n" +
                "        }\n" +
                "        function getNorthEast() { var bounds = map.getBounds(); var p = bounds.getNorthEast(); return p.lng.toFixed(6) + ',' + p.lat.toFixed(6); }\n" +
                "        function getSouthWest() { var bounds = map.getBounds(); var p = bounds.getSouthWest(); return p.lng.toFixed(6) + ',' + p.lat.toFixed(6); }\n" +
                "        function updateZoomIndicator() { var el = document.getElementById('zoomValue'); if (el && map) { el.innerText = 'Z' + map.getZoom(); } }\n" +
                "        function zoomInMap() { if (map && map.zoomIn) { map.zoomIn(); updateZoomIndicator(); } }\n" +
                "        function zoomOutMap() { if (map && map.zoomOut) { map.zoomOut(); updateZoomIndicator(); } }\n" +
                "        function moveToCurrentLocation() { if (window.AndroidInterface) { window.AndroidInterface.moveToCurrentLocation(); } }\n" +
                "        function handleMarkerClick(item) {\n" +
                "            if (!item || !window.AndroidInterface) { return; }\n" +
                "            var itemId = item.id != null ? item.id : (item.merchant_id != null ? item.merchant_id : item.m_id);\n" +
                "            var key = String(item.ms_map_x) + '_' + String(item.ms_map_y) + '_' + String(itemId);\n" +
                "            var payload = {\n" +
                "                id: item.id, merchant_id: item.merchant_id, markerType: item.markerType || 'seedling',\n" +
                "                markerTitle: item.markerTitle || item.firm || '', firm: item.firm || '',\n" +
                "                address: item.address || '', ms_map_x: item.ms_map_x, ms_map_y: item.ms_map_y, markerKey: key\n" +
                "            };\n" +
                "            window.AndroidInterface.onMarkerClicked(JSON.stringify(payload));\n" +
                "        }\n" +
                "        function setSelectedMerchantKey(key) {\n" +
                "            selectedMerchantKey = key || '';\n" +
                "            if (mapInitialized && rawMarkersData) { renderSeedlings(rawMarkersData); }\n" +
                "        }\n" +
                "        function setLocation(lat, lng, doSearch, resetZoom) {\n" +
                "            currentLat = lat; currentLng = lng;\n" +
                "            if (!mapInitialized) { return; }\n" +
                "            if (setLocationSearchTimer) { clearTimeout(setLocationSearchTimer); setLocationSearchTimer = null; }\n" +
                "            if (resetZoom) {\n" +
                "                map.centerAndZoom(new T.LngLat(lng, lat), 18);\n" +
                "            } else if (map.getCenter()) {\n" +
                "                map.centerAndZoom(new T.LngLat(lng, lat), map.getZoom());\n" +
                "            } else {\n" +
                "                map.centerAndZoom(new T.LngLat(lng, lat), 18);\n" +
                "            }\n" +
                "            if (currentLocationLat === null || currentLocationLng === null) { setCurrentLocation(lat, lng); }\n" +
                "            updateZoomIndicator();\n" +
                "            if (doSearch && window.AndroidInterface) {\n" +
                "                setLocationSearchTimer = setTimeout(function() {\n" +
                "                    var center = map.getCenter();\n" +
                "                    currentLng = center.lng;\n" +
                "                    currentLat = center.lat;\n" +
                "                    window.AndroidInterface.onMapMoved(currentLat, currentLng, map.getZoom(), getNorthEast(), getSouthWest());\n" +
                "                }, 250);\n" +
                "            }\n" +
                "        }\n" +
                "        function updateCurrentLocation(lat, lng) {\n" +
                "            setCurrentLocation(lat, lng);\n" +
                "        }\n" +
                "        function cancelPendingMarkerRender() {\n" +
                "            if (renderBatchTimer) { clearTimeout(renderBatchTimer); renderBatchTimer = null; }\n" +
                "            renderQueue = [];\n" +
                "            renderQueueIndex = 0;\n" +
                "        }\n" +
                "        function removeStaleMarkers(keysToKeep) {\n" +
                "            for (var key in markerMap) {\n" +
                "                if (!keysToKeep[key] && markerMap[key]) {\n" +
                "                    map.removeOverLay(markerMap[key]);\n" +
                "                    delete markerMap[key];\n" +
                "                    delete markerSignatures[key];\n" +
                "                }\n" +
                "            }\n" +
                "        }\n" +
                "        function clearMarkers() {\n" +
                "            cancelPendingMarkerRender();\n" +
                "            for (var key in markerMap) { if (markerMap[key]) { map.removeOverLay(markerMap[key]); } }\n" +
                "            markerMap = {};\n" +
                "            markerSignatures = {};\n" +
                "            targetMarkerKeys = {};\n" +
                "            clearClusterMarkers();\n" +
                "        }\n" +
                "        function clearClusterMarkers() {\n" +
                "            for (var key in clusterMarkerMap) { if (clusterMarkerMap[key]) { map.removeOverLay(clusterMarkerMap[key]); } }\n" +
                "            clusterMarkerMap = {};\n" +
                "        }\n" +
                "        function escapeXml(value) { return String(value || '').replace(/&/g, '&amp;').replace(/</g, '&lt;').replace(/>/g, '&gt;').replace(/\"/g, '&quot;').replace(/'/g, '&apos;'); }\n" +
                "        function getMarkerTextLines(name) {\n" +
                "            var text = String(name || '').trim();\n" +
                "            if (!text) { text = '苗木'; }\n" +
                "            if (text.length <= 6) { return [text]; }\n" +
                "            if (text.length <= 12) { return [text.substring(0, 6), text.substring(6)]; }\n" +
                "            return [text.substring(0, 6), text.substring(6, 9) + '...'];\n" +
                "        }\n" +
                "        function createCompositeMarkerDataUrl(name, imageUrl, markerType, claimStatus, callback) {\n" +
                "            var textLines = getMarkerTextLines(name);\n" +
                "            var maxTextLength = 0;\n" +
                "            for (var lineIndex = 0; lineIndex < textLines.length; lineIndex++) { maxTextLength = Math.max(maxTextLength, textLines[lineIndex].length); }\n" +
                "            var textWidth = maxTextLength * 12 + 6;\n" +
                "            var width = textWidth;\n" +
                "            var bubbleHeight = textLines.length > 1 ? 36 : 22;\n" +
                "            var height = textLines.length > 1 ? 62 : 48;\n" +
                "            var isMerchant = markerType === 'shop' || markerType === 'shop_legacy';\n" +
                "            var searchHighlightMode = false;\n" +
                "            if (arguments.length >= 5 && typeof arguments[4] === 'boolean') { searchHighlightMode = arguments[4]; }\n" +
                "            var highlight = false;\n" +
                "            if (arguments.length >= 6 && typeof arguments[5] === 'boolean') { highlight = arguments[5]; }\n" +
                "            var bubbleColor = '';\n" +
                "            if (arguments.length >= 7 && typeof arguments[6] === 'string') { bubbleColor = arguments[6]; }\n" +
                "            var textColor = '';\n" +
                "            if (arguments.length >= 8 && typeof arguments[7] === 'string') { textColor = arguments[7]; }\n" +
                "            var callbackIndex = arguments.length - 1;\n" +
                "            callback = arguments[callbackIndex];\n" +
                "            if (!bubbleColor) {\n" +
                "                bubbleColor = searchHighlightMode\n" +
                "                    ? (highlight ? '#2F80FF' : '#D8E0E8')\n" +
                "                    : (claimStatus === 'claimed' ? '#E23D3D' : '#D8E0E8');\n" +
                "            }\n" +
                "            if (!textColor) {\n" +
                "                textColor = searchHighlightMode\n" +
                "                    ? (highlight ? '#FFFFFF' : '#425466')\n" +
                "                    : (claimStatus === 'claimed' ? '#FFFFFF' : '#425466');\n" +
                "            }\n" +
                "            var avatarSize = 20;\n" +
                "            var avatarTop = bubbleHeight + 3;\n" +
                "            var avatarLeft = parseInt((width - avatarSize) / 2);\n" +
                "            var dpr = Math.max(1, Math.min(3, window.devicePixelRatio || 1));\n" +
                "            var canvas = document.createElement('canvas');\n" +
                "            canvas.width = Math.round(width * dpr);\n" +
                "            canvas.height = Math.round(height * dpr);\n" +
                "            var ctx = canvas.getContext('2d');\n" +
                "            ctx.setTransform(dpr, 0, 0, dpr, 0, 0);\n" +
                "            ctx.imageSmoothingEnabled = true;\n" +
                "            function roundRect(x, y, w, h, r) {\n" +
                "                ctx.beginPath();\n" +
                "                ctx.moveTo(x + r, y);\n" +
                "                ctx.arcTo(x + w, y, x + w, y + h, r);\n" +
                "                ctx.arcTo(x + w, y + h, x, y + h, r);\n" +
                "                ctx.arcTo(x, y + h, x, y, r);\n" +
                "                ctx.arcTo(x, y, x + w, y, r);\n" +
                "                ctx.closePath();\n" +
                "            }\n" +
                "            function drawBase() {\n" +
                "                ctx.clearRect(0, 0, width, height);\n" +
                "                ctx.fillStyle = bubbleColor;\n" +
                "                roundRect(parseInt((width - textWidth) / 2), 0, textWidth, bubbleHeight, 4);\n" +
                "                ctx.fill();\n" +
                "                ctx.fillStyle = textColor;\n" +
                "                ctx.font = '600 12px \"PingFang SC\", \"Microsoft YaHei\", sans-serif';\n" +
                "                ctx.textAlign = 'center';\n" +
                "                ctx.textBaseline = 'middle';\n" +
                "                if (textLines.length > 1) {\n" +
                "                    ctx.fillText(textLines[0], parseInt(width / 2), 11);\n" +
                "                    ctx.fillText(textLines[1], parseInt(width / 2), 25);\n" +
                "                } else {\n" +
                "                    ctx.fillText(textLines[0], parseInt(width / 2), parseInt(bubbleHeight / 2));\n" +
                "                }\n" +
                "                ctx.beginPath();\n" +
                "                ctx.moveTo(parseInt(width / 2) - 7, bubbleHeight - 1);\n" +
                "                ctx.lineTo(parseInt(width / 2) + 7, bubbleHeight - 1);\n" +
                "                ctx.lineTo(parseInt(width / 2), bubbleHeight + 8);\n" +
                "                ctx.closePath();\n" +
                "                ctx.fillStyle = bubbleColor;\n" +
                "                ctx.fill();\n" +
                "                ctx.beginPath();\n" +
                "                ctx.arc(parseInt(width / 2), avatarTop + parseInt(avatarSize / 2), parseInt(avatarSize / 2) + 2, 0, Math.PI * 2, false);\n" +
                "                ctx.fillStyle = '#FFFFFF';\n" +
                "                ctx.fill();\n" +
                "                ctx.save();\n" +
                "                ctx.beginPath();\n" +
                "                ctx.arc(parseInt(width / 2), avatarTop + parseInt(avatarSize / 2), parseInt(avatarSize / 2), 0, Math.PI * 2, false);\n" +
                "                ctx.closePath();\n" +
                "                ctx.clip();\n" +
                "            }\n" +
                "            function finishAvatar(drawer) {\n" +
                "                drawBase();\n" +
                "                drawer();\n" +
                "                ctx.restore();\n" +
                "                callback(canvas.toDataURL('image/png'), width, height);\n" +
                "            }\n" +
                "            function drawPlaceholder() {\n" +
                "                finishAvatar(function() {\n" +
                "                    var gradient = ctx.createLinearGradient(avatarLeft, avatarTop, avatarLeft + avatarSize, avatarTop + avatarSize);\n" +
                "                    gradient.addColorStop(0, '#33C28A');\n" +
                "                    gradient.addColorStop(1, '#1C8D61');\n" +
                "                    ctx.fillStyle = gradient;\n" +
                "                    ctx.fillRect(avatarLeft, avatarTop, avatarSize, avatarSize);\n" +
                "                    ctx.fillStyle = 'rgba(255,255,255,0.92)';\n" +
                "                    ctx.beginPath();\n" +
                "                    ctx.arc(parseInt(width / 2), avatarTop + 13, 7, 0, Math.PI * 2, false);\n" +
                "                    ctx.fill();\n" +
                "                    ctx.beginPath();\n" +
                "                    ctx.arc(parseInt(width / 2), avatarTop + 34, 11, Math.PI, 0, false);\n" +
                "                    ctx.fill();\n" +
                "                });\n" +
                "            }\n" +
                "            if (!imageUrl) { drawPlaceholder(); return; }\n" +
                "            var img = new Image();\n" +
                "            img.crossOrigin = 'anonymous';\n" +
                "            img.onload = function() {\n" +
                "                finishAvatar(function() {\n" +
                "                    ctx.drawImage(img, avatarLeft, avatarTop, avatarSize, avatarSize);\n" +
                "                });\n" +
                "            };\n" +
                "            img.onerror = function() { drawPlaceholder(); };\n" +
                "            try {\n" +
                "                img.src = imageUrl;\n" +
                "            } catch (e) {\n" +
                "                drawPlaceholder();\n" +
                "            }\n" +
                "        }\n" +
                "        function createPlaceholderMarkerDataUrl(name, markerType, claimStatus, searchHighlightMode, highlight, bubbleColor, textColor, callback) {\n" +
                "            createCompositeMarkerDataUrl(name, '', markerType, claimStatus, searchHighlightMode, highlight, bubbleColor, textColor, callback);\n" +
                "        }\n" +
                "        function createClusterMarkerIcon(count, callback) {\n" +
                "            var size = count > 99 ? 52 : (count > 9 ? 46 : 40);\n" +
                "            var dpr = Math.max(1, Math.min(3, window.devicePixelRatio || 1));\n" +
                "            var canvas = document.createElement('canvas');\n" +
                "            canvas.width = Math.round(size * dpr);\n" +
                "            canvas.height = Math.round(size * dpr);\n" +
                "            var ctx = canvas.getContext('2d');\n" +
                "            ctx.setTransform(dpr, 0, 0, dpr, 0, 0);\n" +
                "            ctx.imageSmoothingEnabled = true;\n" +
                "            var gradient = ctx.createRadialGradient(size/2, size/2, 0, size/2, size/2, size/2);\n" +
                "            gradient.addColorStop(0, 'rgba(255, 204, 0, 0.9)');\n" +
                "            gradient.addColorStop(1, 'rgba(255, 204, 0, 0.7)');\n" +
                "            ctx.fillStyle = gradient;\n" +
                "            ctx.beginPath();\n" +
                "            ctx.arc(size/2, size/2, size/2, 0, Math.PI * 2);\n" +
                "            ctx.fill();\n" +
                "            ctx.strokeStyle = 'rgba(255, 255, 255, 0.8)';\n" +
                "            ctx.lineWidth = 2;\n" +
                "            ctx.stroke();\n" +
                "            ctx.fillStyle = '#FFFFFF';\n" +
                "            ctx.font = 'bold ' + (count > 99 ? '14px' : (count > 9 ? '16px' : '18px')) + ' Arial';\n" +
                "            ctx.textAlign = 'center';\n" +
                "            ctx.textBaseline = 'middle';\n" +
                "            var displayText = String(count);\n" +
                "            ctx.fillText(displayText, size/2, size/2);\n" +
                "            try { callback(canvas.toDataURL(), size, size); } catch (e) { logDebug('createClusterMarkerIcon error: ' + e.message); }\n" +
                "        }\n" +
                "        function pixelDistance(p1, p2) {\n" +
                "            var dx = p1.x - p2.x;\n" +
                "            var dy = p1.y - p2.y;\n" +
                "            return Math.sqrt(dx * dx + dy * dy);\n" +
                "        }\n" +
                "        function clusterMarkers(items) {\n" +
                "            var clusters = [];\n" +
                "            var processed = {};\n" +
                "            for (var i = 0; i < items.length; i++) {\n" +
                "                var item = items[i];\n" +
                "                var lng = parseFloat(item.ms_map_x);\n" +
                "                var lat = parseFloat(item.ms_map_y);\n" +
                "                if (isNaN(lng) || isNaN(lat)) { continue; }\n" +
                "                var seedlingId = item.id != null ? item.id : (item.merchant_id != null ? item.merchant_id : item.m_id);\n" +
                "                var itemKey = String(item.ms_map_x) + '_' + String(item.ms_map_y) + '_' + String(seedlingId);\n" +
                "                if (processed[itemKey]) { continue; }\n" +
                "                var point = new T.LngLat(lng, lat);\n" +
                "                var pixel = map.lngLatToContainerPoint(point);\n" +
                "                var foundCluster = null;\n" +
                "                for (var j = 0; j < clusters.length; j++) {\n" +
                "                    var cluster = clusters[j];\n" +
                "                    if (pixelDistance(pixel, cluster.pixel) < CLUSTER_GRID_SIZE) {\n" +
                "                        foundCluster = cluster;\n" +
                "                        break;\n" +
                "                    }\n" +
                "                }\n" +
                "                if (foundCluster) {\n" +
                "                    foundCluster.items.push(item);\n" +
                "                    foundCluster.lngSum += lng;\n" +
                "                    foundCluster.latSum += lat;\n" +
                "                    processed[itemKey] = true;\n" +
                "                } else {\n" +
                "                    clusters.push({\n" +
                "                        items: [item],\n" +
                "                        pixel: pixel,\n" +
                "                        lngSum: lng,\n" +
                "                        latSum: lat\n" +
                "                    });\n" +
                "                    processed[itemKey] = true;\n" +
                "                }\n" +
                "            }\n" +
                "            return clusters;\n" +
                "        }\n" +
                "        function renderClusteredMarkers(items) {\n" +
                "            clearClusterMarkers();\n" +
                "            var clusters = clusterMarkers(items);\n" +
                "            logDebug('renderClusteredMarkers: ' + clusters.length + ' clusters from ' + items.length + ' items');\n" +
                "            for (var i = 0; i < clusters.length; i++) {\n" +
                "                var cluster = clusters[i];\n" +
                "                var count = cluster.items.length;\n" +
                "                var centerLng = cluster.lngSum / count;\n" +
                "                var centerLat = cluster.latSum / count;\n" +
                "                var clusterKey = 'cluster_' + i + '_' + centerLng.toFixed(6) + '_' + centerLat.toFixed(6);\n" +
                "                var point = new T.LngLat(centerLng, centerLat);\n" +
                "                (function(clusterItems, clusterPoint, clusterCount, key) {\n" +
                "                    createClusterMarkerIcon(clusterCount, function(iconUrl, width, height) {\n" +
                "                        var marker = new T.Marker(clusterPoint, {\n" +
                "                            icon: new T.Icon({\n" +
                "                                iconUrl: iconUrl,\n" +
                "                                iconSize: new T.Point(width, height),\n" +
                "                                iconAnchor: new T.Point(parseInt(width / 2), parseInt(height / 2))\n" +
                "                            })\n" +
                "                        });\n" +
                "                        marker.addEventListener('click', function() {\n" +
                "                            if (clusterCount === 1) {\n" +
                "                                var item = clusterItems[0];\n" +
                "                                handleMarkerClick(item);\n" +
                "                            } else {\n" +
                "                                var currentZoom = map.getZoom();\n" +
                "                                var targetZoom = Math.min(18, currentZoom + 3);\n" +
                "                                map.centerAndZoom(clusterPoint, targetZoom);\n" +
                "                            }\n" +
                "                        });\n" +
                "                        map.addOverLay(marker);\n" +
                "                        clusterMarkerMap[key] = marker;\n" +
                "                    });\n" +
                "                })(cluster.items, point, count, clusterKey);\n" +
                "            }\n" +
                "        }\n" +
                "        function createCompositeMarker(item, name, imageUrl, clickId, markerType, claimStatus, searchHighlightMode, highlight, bubbleColor, textColor, point, key, merchantProfileId, signature) {\n" +
                "            var markerRenderVersion = renderVersion;\n" +
                "            createPlaceholderMarkerDataUrl(name, markerType, claimStatus, searchHighlightMode, highlight, bubbleColor, textColor, function(iconUrl, width, height) {\n" +
                "                if (markerRenderVersion !== renderVersion) { return; }\n" +
                "                if (!targetMarkerKeys[key]) { return; }\n" +
                "                if (markerMap[key]) { map.removeOverLay(markerMap[key]); delete markerMap[key]; }\n" +
                "                var zIndexOffset = (searchHighlightMode && highlight) ? 10000 : 0;\n" +
                "                var marker = new T.Marker(point, {\n" +
                "                    icon: new T.Icon({\n" +
                "                        iconUrl: iconUrl,\n" +
                "                        iconSize: new T.Point(width, height),\n" +
                "                        iconAnchor: new T.Point(parseInt(width / 2), height)\n" +
                "                    }),\n" +
                "                    zIndexOffset: zIndexOffset\n" +
                "                });\n" +
                "                try { if (marker.setZIndexOffset) { marker.setZIndexOffset(zIndexOffset); } } catch (e) {}\n" +
                "                marker.addEventListener('click', function(){\n" +
                "                    handleMarkerClick(item);\n" +
                "                });\n" +
                "                map.addOverLay(marker);\n" +
                "                markerMap[key] = marker;\n" +
                "                markerSignatures[key] = signature;\n" +
                "                if (!imageUrl) { return; }\n" +
                "                createCompositeMarkerDataUrl(name, imageUrl, markerType, claimStatus, searchHighlightMode, highlight, bubbleColor, textColor, function(finalIconUrl, finalWidth, finalHeight) {\n" +
                "                    if (markerRenderVersion !== renderVersion) { return; }\n" +
                "                    if (!markerMap[key] || markerMap[key] !== marker) { return; }\n" +
                "                    try {\n" +
                "                        marker.setIcon(new T.Icon({\n" +
                "                            iconUrl: finalIconUrl,\n" +
                "                            iconSize: new T.Point(finalWidth, finalHeight),\n" +
                "                            iconAnchor: new T.Point(parseInt(finalWidth / 2), finalHeight)\n" +
                "                        }));\n" +
                "                    } catch (e) {\n" +
                "                        logDebug('setIcon error: ' + e.message);\n" +
                "                    }\n" +
                "                });\n" +
                "            });\n" +
                "        }\n" +
                "        function createSimpleDotMarker(item, clickId, markerType, point, key, merchantProfileId, signature, dotColor) {\n" +
                "            if (markerMap[key]) { map.removeOverLay(markerMap[key]); delete markerMap[key]; }\n" +
                "            var marker = new T.Marker(point, {\n" +
                "                icon: new T.Icon({\n" +
                "                    iconUrl: 'data:image/svg+xml;utf8,<svg xmlns=\"http://www.w3.org/2000/svg\" width=\"14\" height=\"14\" viewBox=\"0 0 14 14\"><circle cx=\"7\" cy=\"7\" r=\"5\" fill=\"' + encodeURIComponent(dotColor || '#FFCC00') + '\" stroke=\"%23FFFFFF\" stroke-width=\"2\"/></svg>',\n" +
                "                    iconSize: new T.Point(14, 14),\n" +
                "                    iconAnchor: new T.Point(7, 7)\n" +
                "                })\n" +
                "            });\n" +
                "            marker.addEventListener('click', function(){\n" +
                "                handleMarkerClick(item);\n" +
                "            });\n" +
                "            map.addOverLay(marker);\n" +
                "            markerMap[key] = marker;\n" +
                "            markerSignatures[key] = signature;\n" +
                "        }\n" +
                "        function renderMarkerItem(item) {\n" +
                "            var lng = parseFloat(item.ms_map_x);\n" +
                "            var lat = parseFloat(item.ms_map_y);\n" +
                "            if (isNaN(lng) || isNaN(lat)) { logDebug('skip invalid marker: ' + JSON.stringify(item)); return; }\n" +
                "            var seedlingId = item.id != null ? item.id : (item.merchant_id != null ? item.merchant_id : item.m_id);\n" +
                "            var key = String(item.ms_map_x) + '_' + String(item.ms_map_y) + '_' + String(seedlingId);\n" +
                "            var point = new T.LngLat(lng, lat);\n" +
                "            var markerTitle = item.markerTitle || item.firm || '苗木';\n" +
                "            var markerImage = item.markerImage || '';\n" +
                "            if (!markerImage && item.shop_image) {\n" +
                "                var csv = String(item.shop_image);\n" +
                "                markerImage = csv.split(',')[0] ? csv.split(',')[0].trim() : '';\n" +
                "            }\n" +
                "            var markerType = item.markerType || 'seedling';\n" +
                "            var claimStatus = String(item.claim_status || '').trim();\n" +
                "            var searchHighlightMode = !!item.search_highlight_mode;\n" +
                "            var highlight = !!item.highlight;\n" +
                "            if (key === selectedMerchantKey) { searchHighlightMode = true; highlight = true; }\n" +
                "            var bubbleColor = String(item.markerBubbleColor || '').trim();\n" +
                "            var textColor = String(item.markerTextColor || '').trim();\n" +
                "            var dotColor = String(item.markerDotColor || '').trim();\n" +
                "            if (key === selectedMerchantKey) { bubbleColor = '#17B26A'; textColor = '#FFFFFF'; dotColor = '#17B26A'; }\n" +
                "            var merchantProfileId = (markerType === 'shop' || markerType === 'shop_legacy') ? '' : (item.merchant_id != null && String(item.merchant_id) !== '0' ? String(item.merchant_id) : '');\n" +
                "            var currentZoom = map.getZoom();\n" +
                "            var useDetailMarker = currentZoom >= DETAIL_MARKER_ZOOM_THRESHOLD || (searchHighlightMode && highlight);\n" +
                "            var signaturePrefix = useDetailMarker ? 'detail' : 'dot';\n" +
                "            var signature = useDetailMarker\n" +
                "                ? [signaturePrefix, markerTitle, markerImage, markerType, claimStatus, searchHighlightMode ? '1' : '0', highlight ? '1' : '0', merchantProfileId, bubbleColor, textColor].join('|')\n" +
                "                : [signaturePrefix, markerType, merchantProfileId, dotColor].join('|');\n" +
                "            if (markerMap[key] && markerSignatures[key] === signature) { return; }\n" +
                "            if (useDetailMarker) {\n" +
                "                createCompositeMarker(item, markerTitle, markerImage, String(seedlingId), markerType, claimStatus, searchHighlightMode, highlight, bubbleColor, textColor, point, key, merchantProfileId, signature);\n" +
                "            } else {\n" +
                "                createSimpleDotMarker(item, String(seedlingId), markerType, point, key, merchantProfileId, signature, dotColor);\n" +
                "            }\n" +
                "        }\n" +
                "        function renderNextMarkerBatch(version, batchSize) {\n" +
                "            if (version !== renderVersion) { return; }\n" +
                "            var end = Math.min(renderQueueIndex + batchSize, renderQueue.length);\n" +
                "            for (var i = renderQueueIndex; i < end; i++) {\n" +
                "                renderMarkerItem(renderQueue[i]);\n" +
                "            }\n" +
                "            renderQueueIndex = end;\n" +
                "            if (renderQueueIndex < renderQueue.length) {\n" +
                "                renderBatchTimer = setTimeout(function() {\n" +
                "                    renderBatchTimer = null;\n" +
                "                    renderNextMarkerBatch(version, MARKER_RENDER_BATCH_SIZE);\n" +
                "                }, MARKER_RENDER_BATCH_DELAY);\n" +
                "            } else {\n" +
                "                cancelPendingMarkerRender();\n" +
                "                if (version === renderVersion) { removeStaleMarkers(targetMarkerKeys); }\n" +
                "            }\n" +
                "        }\n" +
                "        function renderSeedlings(data) {\n" +
                "            if (!mapInitialized) {\n" +
                "                pendingRenderPayload = data;\n" +
                "                logDebug('renderSeedlings deferred before map init');\n" +
                "                return;\n" +
                "            }\n" +
                "            renderVersion += 1;\n" +
                "            cancelPendingMarkerRender();\n" +
                "            var items = Array.isArray(data) ? data : JSON.parse(data || '[]');\n" +
                "            rawMarkersData = items;\n" +
                "            items.sort(function(a, b) {\n" +
                "                var aPriority = (a && a.search_highlight_mode && a.highlight) ? 1 : 0;\n" +
                "                var bPriority = (b && b.search_highlight_mode && b.highlight) ? 1 : 0;\n" +
                "                return aPriority - bPriority;\n" +
                "            });\n" +
                "            logDebug('renderSeedlings count=' + items.length);\n" +
                "            if (items.length === 0) { clearMarkers(); return; }\n" +
                "            var currentZoom = map.getZoom();\n" +
                "            if (currentZoom < CLUSTER_ZOOM_THRESHOLD) {\n" +
                "                var highlightedItems = [];\n" +
                "                var clusteredItems = [];\n" +
                "                for (var splitIndex = 0; splitIndex < items.length; splitIndex++) {\n" +
                "                    var splitItem = items[splitIndex];\n" +
                "                    if (splitItem && splitItem.search_highlight_mode && splitItem.highlight) {\n" +
                "                        highlightedItems.push(splitItem);\n" +
                "                    } else {\n" +
                "                        clusteredItems.push(splitItem);\n" +
                "                    }\n" +
                "                }\n" +
                "                logDebug('Using cluster mode, zoom=' + currentZoom + ', highlight=' + highlightedItems.length + ', clustered=' + clusteredItems.length);\n" +
                "                for (var key in markerMap) { if (markerMap[key]) { map.removeOverLay(markerMap[key]); } }\n" +
                "                markerMap = {};\n" +
                "                markerSignatures = {};\n" +
                "                targetMarkerKeys = {};\n" +
                "                clearClusterMarkers();\n" +
                "                renderClusteredMarkers(clusteredItems);\n" +
                "                if (highlightedItems.length === 0) { return; }\n" +
                "                for (var keyIndex = 0; keyIndex < highlightedItems.length; keyIndex++) {\n" +
                "                    var keyItem = highlightedItems[keyIndex];\n" +
                "                    var keyId = keyItem.id != null ? keyItem.id : (keyItem.merchant_id != null ? keyItem.merchant_id : keyItem.m_id);\n" +
                "                    targetMarkerKeys[String(keyItem.ms_map_x) + '_' + String(keyItem.ms_map_y) + '_' + String(keyId)] = true;\n" +
                "                }\n" +
                "                renderQueue = highlightedItems;\n" +
                "                renderQueueIndex = 0;\n" +
                "                renderNextMarkerBatch(renderVersion, MARKER_RENDER_FIRST_BATCH_SIZE);\n" +
                "                return;\n" +
                "            }\n" +
                "            logDebug('Using ' + (currentZoom >= DETAIL_MARKER_ZOOM_THRESHOLD ? 'detailed' : 'dot') + ' mode, zoom=' + currentZoom);\n" +
                "            clearClusterMarkers();\n" +
                "            targetMarkerKeys = {};\n" +
                "            for (var keyIndex = 0; keyIndex < items.length; keyIndex++) {\n" +
                "                var keyItem = items[keyIndex];\n" +
                "                var keyId = keyItem.id != null ? keyItem.id : (keyItem.merchant_id != null ? keyItem.merchant_id : keyItem.m_id);\n" +
                "                targetMarkerKeys[String(keyItem.ms_map_x) + '_' + String(keyItem.ms_map_y) + '_' + String(keyId)] = true;\n" +
                "            }\n" +
                "            renderQueue = items;\n" +
                "            renderQueueIndex = 0;\n" +
                "            renderNextMarkerBatch(renderVersion, MARKER_RENDER_FIRST_BATCH_SIZE);\n" +
                "        }\n" +
                "        window.onload = function() { initMap(); };\n" +
                "        window.onresize = function() {\n" +
                "            setTimeout(function() { forceMapRefresh(); }, 80);\n" +
                "        };\n" +
                "    </script>\n" +
                "</body>\n" +
                "</html>";

        // The inline page gets an https origin on the map service host instead of a data: origin,
        // so its relative and same-origin requests resolve against that host.
        mapWebView.loadDataWithBaseURL("https://api.tianditu.gov.cn", html, "text/html", "UTF-8", null);
    }

    /**
     * Only fine location is checked. Without it, fine and coarse are both requested and
     * onRequestPermissionsResult continues; with it, location starts at once.
     */
    private void checkAndRequestLocationPermissions() {
        // 检查定位权限
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.ACCESS_COARSE_LOCATION},
                    REQUEST_LOCATION_PERMISSION);
        } else {
            // 已有权限，获取位置
            startSystemLocation();
        }
    }

    /**
     * Starts every location source together: cached system fixes, the fused last location,
     * continuous fused tracking, system provider tracking and one fresh high-accuracy request. The
     * first-fix timeout is the backstop if none of them delivers.
     */
    private void startSystemLocation() {
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            useDefaultLocation();
            return;
        }
        // Auto-follow and the pending centre are on only when the intent gave no centre.
        boolean shouldTraceOnEnter = !hasInitialCenterFromIntent;
        autoLocationEnabled = shouldTraceOnEnter;
        ensureLocationCallback();
        pendingCenterToCurrentLocation = shouldTraceOnEnter;
        pendingSingleLocationUpdate = false;
        // Removed before posting, so repeated onResume calls leave a single timeout pending.
        mainHandler.removeCallbacks(locationFirstFixTimeoutRunnable);
        mainHandler.postDelayed(locationFirstFixTimeoutRunnable, LOCATION_FIRST_FIX_TIMEOUT_MS);
        // startLocationTracking clears pendingCenterToCurrentLocation, so that flag only affects
        // this synchronous cached-fix attempt. Later fixes recentre through autoLocationEnabled
        // and the first-fix rule.
        tryResolveLocationFromSystemProviders();
        requestLastKnownFusedLocation();
        startLocationTracking();
        startSystemProviderTracking();
        requestFreshLocation();
    }

    /**
     * Fast path: a cached fused fix is applied only if isLocationUsable accepts its age and
     * accuracy.
     */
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
                            applyDeviceLocation(location, shouldCenterMapOnLocationUpdate());
                        }
                    })
                    .addOnFailureListener(e -> Log.w("MapSeedlingActivity", "fused lastLocation fast-path failed", e));
        } catch (SecurityException e) {
            Log.w("MapSeedlingActivity", "fused lastLocation fast-path security error", e);
        }
    }

    /**
     * Created once, so the same object can be removed in onPause and before tracking is requested
     * again. A null fix before any device fix falls back to the default centre.
     */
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
                // Every fused result clears these three flags, including results from continuous
                // tracking; pendingResetZoomOnCenter is not cleared here.
                pendingSingleLocationUpdate = false;
                pendingCenterToCurrentLocation = false;
                pendingCenterToRealCurrentLocation = false;
            }
        };
    }

    /**
     * Asks for one high-accuracy update, with setMaxUpdates 1, through the shared callback. A
     * SecurityException falls back to the default centre.
     */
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
        // With an intent centre the default is never applied; the map is only recentred on the
        // intent position, and only once the page is ready.
        if (hasInitialCenterFromIntent) {
            if (isMapReady) {
                setMapLocation(currentLatitude, currentLongitude, true);
            }
            return;
        }
        // The default becomes both the centre and the blue dot. hasResolvedDeviceLocation stays
        // false, so a later real fix still counts as the first one.
        currentLatitude = DEFAULT_LATITUDE;
        currentLongitude = DEFAULT_LONGITUDE;
        lastKnownLatitude = currentLatitude;
        lastKnownLongitude = currentLongitude;
        updateCurrentLocationOverlay(currentLatitude, currentLongitude);
        setMapLocation(currentLatitude, currentLongitude, true);
    }

    /**
     * Always records the fix as last known and moves the blue dot. A recentre needs centerMap,
     * must not be blocked by an intent centre, and must pass shouldCenterMapForLocationUpdate.
     */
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
            // An intent centre is kept unless the locate button asked for the real position.
            if (hasInitialCenterFromIntent && !pendingCenterToRealCurrentLocation) {
                return;
            }
            // The first fix, a pending locate or a pending zoom reset forces a recentre. For
            // example, a routine fix 10 m from the last centre is skipped, but the first fix
            // always recentres.
            boolean shouldResetZoom = pendingCenterToCurrentLocation || pendingResetZoomOnCenter || firstFixResolved;
            if (!shouldCenterMapForLocationUpdate(lat, lng, shouldResetZoom)) {
                return;
            }
            currentLatitude = lat;
            currentLongitude = lng;
            currentNorthEast = "";
            currentSouthWest = "";
            // The zoom is reset only for a pending zoom reset, which only the locate button sets;
            // other forced recentres keep the zoom.
            boolean resetZoom = pendingResetZoomOnCenter;
            if (pendingResetZoomOnCenter) {
                pendingResetZoomOnCenter = false;
            }
            // showMarker true schedules the fallback redraw at the new centre and suppresses the
            // page's own report of this move.
            setMapLocation(currentLatitude, currentLongitude, true, resetZoom);
            lastLocationCenterTimeMs = System.currentTimeMillis();
            lastCenteredLatitude = lat;
            lastCenteredLongitude = lng;
            if (shouldResetZoom) {
                pendingCenterToCurrentLocation = false;
            }
            pendingCenterToRealCurrentLocation = false;
        }
    }

    /**
     * A fix may move the map while auto-follow is on or while a locate request is pending.
     */
    private boolean shouldCenterMapOnLocationUpdate() {
        return autoLocationEnabled || pendingCenterToCurrentLocation;
    }

    /**
     * Returns true when a recentre is forced or none has happened yet. Otherwise both the distance
     * and the elapsed time must reach their minimums; for example, 30 m after 2 s gives true, and
     * 30 m after 1 s gives false.
     */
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
        // Uses the time of the last automatic recentre, not of the last fix, so small steps add up
        // until 20 m is reached.
        return movedMeters >= LOCATION_CENTER_MIN_DISTANCE_METERS && elapsed >= LOCATION_CENTER_MIN_INTERVAL_MS;
    }

    /**
     * Starts continuous balanced-power updates every 4 s, at most every 2 s, on the shared
     * callback. The earlier registration is removed first.
     */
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
                    LOCATION_FOLLOW_INTERVAL_MS)
                    .setMinUpdateIntervalMillis(LOCATION_FOLLOW_MIN_INTERVAL_MS)
                    .build();

            pendingCenterToCurrentLocation = false;
            pendingSingleLocationUpdate = false;
            // Removes whatever the shared callback had registered, which can include the one-shot
            // fresh request, before registering the tracking request.
            fusedLocationClient.removeLocationUpdates(locationCallback);
            fusedLocationClient.requestLocationUpdates(request, locationCallback, Looper.getMainLooper());
        } catch (SecurityException e) {
            Log.e("MapSeedlingActivity", "startLocationTracking error", e);
        }
    }

    /**
     * Requests GPS and network updates for each provider that is enabled; either fine or coarse
     * permission is enough here.
     */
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
        // Removes the listener from an earlier registration first, so it is not registered twice.
        stopSystemProviderTracking();
        try {
            if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                locationManager.requestLocationUpdates(
                        LocationManager.GPS_PROVIDER,
                        LOCATION_FOLLOW_MIN_INTERVAL_MS,
                        LOCATION_FOLLOW_MIN_DISTANCE_METERS,
                        systemProviderLocationListener,
                        Looper.getMainLooper());
            }
            if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                locationManager.requestLocationUpdates(
                        LocationManager.NETWORK_PROVIDER,
                        LOCATION_FOLLOW_MIN_INTERVAL_MS,
                        LOCATION_FOLLOW_MIN_DISTANCE_METERS,
                        systemProviderLocationListener,
                        Looper.getMainLooper());
            }
            isSystemProviderTracking = true;
        } catch (Exception e) {
            Log.w("MapSeedlingActivity", "startSystemProviderTracking error", e);
        }
    }

    /**
     * Removes the listener from every provider at once.
     */
    private void stopSystemProviderTracking() {
        if (!isSystemProviderTracking || locationManager == null) {
            return;
        }
        try {
            locationManager.removeUpdates(systemProviderLocationListener);
        } catch (Exception e) {
            Log.w("MapSeedlingActivity", "stopSystemProviderTracking error", e);
        } finally {
            // Cleared in finally, so a failed removal does not stop the next start.
            isSystemProviderTracking = false;
        }
    }

    /**
     * 设置地图定位
     */
    private void setMapLocation(double lat, double lng, boolean showMarker) {
        setMapLocation(lat, lng, showMarker, false);
    }

    /**
     * Sends the centre to the page's setLocation. With showMarker true the page reports 250 ms
     * later, but that report is suppressed and the fallback runnable redraws after 700 ms. With
     * showMarker false the page does not report, and the next move report is swallowed.
     */
    private void setMapLocation(double lat, double lng, boolean showMarker, boolean resetZoom) {
        if (!isMapReady) {
            return;
        }
        // A showMarker move uses the suppression flag instead, so this flag stays false for it.
        ignoreNextProgrammaticMapMoveSearch = !showMarker;
        if (resetZoom) {
            currentZoom = DEFAULT_ZOOM;
        }
        // Locale.US keeps a dot as the decimal separator, and %f prints six decimals; for example,
        // 39.909 becomes 39.909000.
        String js = String.format(Locale.US, "javascript:setLocation(%f, %f, %s, %s)", lat, lng, showMarker ? "true" : "false", resetZoom ? "true" : "false");
        mapWebView.evaluateJavascript(js, null);
        // The fallback is rescheduled on each call, so quick repeated moves produce one fallback
        // redraw at the last position.
        if (showMarker) {
            suppressMapMovedSearchUntilFallback = true;
            mainHandler.removeCallbacks(setLocationFallbackSearchRunnable);
            mainHandler.postDelayed(setLocationFallbackSearchRunnable, MAP_SET_LOCATION_FALLBACK_MS);
        } else {
            suppressMapMovedSearchUntilFallback = false;
        }
    }

    /**
     * Variant of the page's setLocation that applies an explicit zoom and reports after 350 ms
     * instead of 250 ms. The suppression and fallback rules match setMapLocation.
     */
    private void setMapLocationWithZoom(double lat, double lng, int zoom, boolean showMarker) {
        if (!isMapReady) {
            return;
        }
        ignoreNextProgrammaticMapMoveSearch = !showMarker;
        currentZoom = zoom;
        // The page's T.LngLat takes longitude first, which is why the arguments swap order in the
        // centerAndZoom part.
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
            mainHandler.postDelayed(setLocationFallbackSearchRunnable, MAP_SET_LOCATION_FALLBACK_MS);
        } else {
            suppressMapMovedSearchUntilFallback = false;
        }
    }

    /**
     * Uses the last device fix once one exists, otherwise the stored centre, with 0,0 replaced by
     * the default.
     */
    private void centerToCurrentLocation(boolean showMarker, boolean resetZoom) {
        double lat = hasResolvedDeviceLocation ? lastKnownLatitude : currentLatitude;
        double lng = hasResolvedDeviceLocation ? lastKnownLongitude : currentLongitude;
        if (lat == 0.0 && lng == 0.0) {
            lat = DEFAULT_LATITUDE;
            lng = DEFAULT_LONGITUDE;
        }
        currentLatitude = lat;
        currentLongitude = lng;
        currentNorthEast = "";
        currentSouthWest = "";
        setMapLocation(currentLatitude, currentLongitude, showMarker, resetZoom);
    }

    /**
     * Handles the page's locate button. Without fine permission it centres on the best known
     * position and asks for permission. With permission it restarts every source as
     * startSystemLocation does, but without the first-fix timeout.
     */
    private void moveToCurrentLocationWithLatestFix() {
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            centerToCurrentLocation(true, true);
            checkAndRequestLocationPermissions();
            return;
        }
        autoLocationEnabled = true;
        pendingCenterToRealCurrentLocation = true;
        if (fusedLocationClient == null) {
            fusedLocationClient = LocationServices.getFusedLocationProviderClient(this);
        }
        // pendingResetZoomOnCenter survives startLocationTracking, so the next fix recentres and
        // resets the zoom even though pendingCenterToCurrentLocation is cleared there.
        pendingResetZoomOnCenter = true;
        pendingCenterToCurrentLocation = true;
        pendingSingleLocationUpdate = false;
        tryResolveLocationFromSystemProviders();
        requestLastKnownFusedLocation();
        startLocationTracking();
        startSystemProviderTracking();
        requestFreshLocation();
    }

    /**
     * Moves only the blue dot; the page redraws it after each forced refresh.
     */
    private void updateCurrentLocationOverlay(double lat, double lng) {
        if (!isMapReady) {
            return;
        }
        String js = String.format(Locale.US, "javascript:updateCurrentLocation(%f, %f)", lat, lng);
        mapWebView.evaluateJavascript(js, null);
    }

    /**
     * Asks the page to re-measure and recentre at its own centre. With keepCurrentCenter it also
     * moves to the host's centre and schedules the fallback redraw.
     */
    private void refreshMapView(boolean keepCurrentCenter) {
        if (!isMapReady) {
            return;
        }
        mapWebView.evaluateJavascript("javascript:if(window.forceMapRefresh){window.forceMapRefresh();}", null);
        if (keepCurrentCenter) {
            setMapLocation(currentLatitude, currentLongitude, true);
        }
    }

    /**
     * Takes the best last-known fix from the GPS, network and passive providers. It returns false
     * when permission, the service or a usable fix is missing.
     */
    private boolean tryResolveLocationFromSystemProviders() {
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
            // Recentring is requested here even with auto-follow off; applyDeviceLocation's rules
            // still decide.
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
     * A more accurate candidate wins, otherwise the newer one does. For example, with the current
     * fix at 50 m and time 100, a candidate at 80 m and time 200 wins by time, and one at 20 m and
     * time 50 wins by accuracy.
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

    /**
     * The age check uses the absolute difference, so a fix stamped more than 30 minutes ahead of
     * the device clock is also rejected. A fix 20 minutes old with 100 m accuracy passes.
     */
    private boolean isLocationUsable(Location location) {
        return Math.abs(System.currentTimeMillis() - location.getTime()) <= LOCATION_MAX_AGE_MS
                && location.getAccuracy() <= LOCATION_MAX_ACCURACY_METERS;
    }

    /**
     * In shop mode the search runs only against the local merchant cache. A new request with a
     * keyword bumps the version, highlights, pins and centres on the matches and saves history;
     * otherwise the cache is redrawn filtered by the typed text. Seedling mode hands off to
     * renderOrSearchSeedlings.
     */
    private void triggerSearch(boolean newRequest) {
        clearSelectedMerchant();
        latestCompletedSearchResults = new JSONArray();
        completedSearchRequestVersion = -1;
        if (currentMode == MODE_SHOP) {
            activeShopHighlightKeyword = "";
            pinnedShopSearchResults = new JSONArray();
            String searchKeyword = getTypedSearchKeyword();
            // Runs on every shop search without a redraw of its own, so the cache is refreshed for
            // later redraws.
            syncMerchantCache(false);
            if (newRequest && searchKeyword != null && !searchKeyword.trim().isEmpty()) {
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
            // Clearing the highlight keyword makes getCurrentSearchKeyword return the typed text
            // again, so the seedling search runs.
            activeSeedlingHighlightKeyword = "";
        }
        renderOrSearchSeedlings(newRequest);
    }

    /**
     * For map-driven redraws, an active highlight keyword yields an empty keyword, so the whole
     * viewport is shown with the earlier matches highlighted instead of filtered. New requests
     * always use the typed text.
     */
    private String getCurrentSearchKeyword(boolean newRequest) {
        String typedKeyword = getTypedSearchKeyword();
        if (!newRequest) {
            if (currentMode == MODE_SHOP && !TextUtils.isEmpty(activeShopHighlightKeyword)) {
                return "";
            }
            if (currentMode == MODE_SEEDLING && !TextUtils.isEmpty(activeSeedlingHighlightKeyword)) {
                return "";
            }
        }
        return typedKeyword;
    }

    /**
     * Trimmed text of the search box, or empty when the binding or its text is missing.
     */
    private String getTypedSearchKeyword() {
        return view != null && view.keyWord != null && view.keyWord.getText() != null
                ? view.keyWord.getText().toString().trim()
                : "";
    }

    /**
     * Callers pass the zoom, which is sent as the radius query parameter. The bounds are added
     * only when known; after a host-initiated move they are empty and left out.
     */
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
        if (northeast != null && !northeast.isEmpty()) {
            builder.addQueryParameter("northeast", northeast);
        }
        if (southwest != null && !southwest.isEmpty()) {
            builder.addQueryParameter("southwest", southwest);
        }
        return builder.build();
    }

    /**
     * Starts a new search version and cancels earlier tracked calls. Shop mode uses the two-phase
     * keyword flow when history is saved with a keyword, and the merchant list search otherwise.
     * Seedling mode fetches from the search endpoint, turns each item into marker fields, removes
     * duplicates and renders.
     */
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
        final int requestVersion = searchRequestVersion + 1;
        searchRequestVersion = requestVersion;
        beginSearchSelection(requestVersion);
        // Cancelled calls end in onFailure, where the version has already moved on, so they return
        // without touching the map.
        cancelInFlightSearchCalls();
        HttpUrl url = buildMapSearchUrl(keyword, latitude, longitude, zoom, northeast, southwest);
        if (requestMode == MODE_SHOP) {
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
                unregisterInFlightSearchCall(call);
                Log.e("MapSeedlingActivity", "searchSeedlings failed", e);
                // A late answer for an older version or another mode must not clear the map the
                // user now sees.
                if (requestVersion != searchRequestVersion || requestMode != currentMode) {
                    return;
                }
                renderSeedlings("[]");
                completeSearchSelection(requestVersion, new JSONArray());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                unregisterInFlightSearchCall(call);
                // try-with-resources closes the response on every path, including the early
                // returns.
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
                    // A body starting with "<" is an HTML page, not JSON; it is logged with its
                    // first 200 characters and treated as empty.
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
                                String markerId = requestMode == MODE_SHOP ? item.getString("merchant_id") : item.getString("id");
                                if (android.text.TextUtils.isEmpty(markerId) && requestMode == MODE_SHOP) {
                                    markerId = item.getString("id");
                                }
                                if (requestMode == MODE_SHOP) {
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
                                // Keeps the first of any duplicates; for example, two rows at x
                                // 114.3, y 30.5 with id 7 share the key 114.3-30.5-7, and the
                                // second is dropped.
                                if (seen.add(dedupeKey)) {
                                    normalizedData.add(item);
                                }
                            }
                        }
                    }

                    // The version and mode are checked after parsing, so the parsing stays on the
                    // OkHttp thread but stale results never reach the map.
                    if (requestVersion != searchRequestVersion || requestMode != currentMode) {
                        Log.d("MapSeedlingActivity", "drop stale search response mode=" + requestMode + " currentMode=" + currentMode);
                        return;
                    }
                    latestShareSummaryKeyword = resolveSeedlingShareSummaryKeyword(keyword);

                    if (!android.text.TextUtils.isEmpty(keyword)) {
                        // Every item is marked as part of a search display, and those matching the
                        // keyword also get highlight. The page sorts those last so they draw on
                        // top, and draws them as bubbles at any zoom.
                        applyKeywordHighlightMode(normalizedData, keyword);
                        if (saveHistory) {
                            activeSeedlingHighlightKeyword = keyword.trim();
                            // The current centre and zoom are the fallback target. The state
                            // changes and the WebView call are posted because this callback runs
                            // on an OkHttp thread.
                            SearchTarget searchTarget = resolveSearchTarget(currentLatitude, currentLongitude, currentZoom, normalizedData);
                            final double targetLatitude = searchTarget.latitude;
                            final double targetLongitude = searchTarget.longitude;
                            final int targetZoom = searchTarget.zoom;
                            final boolean shouldMoveMap = searchTarget.hasExplicitMapMove();
                            mainHandler.post(() -> {
                                currentLatitude = targetLatitude;
                                currentLongitude = targetLongitude;
                                lastKnownLatitude = targetLatitude;
                                lastKnownLongitude = targetLongitude;
                                currentNorthEast = "";
                                currentSouthWest = "";
                                if (shouldMoveMap) {
                                    // showMarker false makes the page's move report swallowed, so
                                    // the move does not start a second search.
                                    setMapLocationWithZoom(targetLatitude, targetLongitude, targetZoom, false);
                                } else {
                                    setMapLocation(targetLatitude, targetLongitude, false);
                                }
                            });
                        }
                    }

                    renderSeedlings(normalizedData.toJSONString());
                    completeSearchSelection(requestVersion, normalizedData);
                    // History is saved only for user-started searches, and only if the mode has
                    // not changed in the meantime.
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
     * Restarts the 450 ms debounce. Shop mode returns at once because it uses the merchant render
     * debounce instead.
     */
    private void scheduleMapSearch() {
        if (currentMode == MODE_SHOP) {
            return;
        }
        mainHandler.removeCallbacks(debouncedMapSearchRunnable);
        mainHandler.postDelayed(debouncedMapSearchRunnable, MAP_SEARCH_DEBOUNCE_MS);
    }

    private void renderOrSearchSeedlings(boolean saveHistory) {
        renderOrSearchSeedlings(saveHistory, true);
    }

    /**
     * With a keyword, searches the server at the current viewport. Without one, draws the cached
     * seedlings limited to the viewport and can start an incremental sync that redraws afterwards.
     */
    private void renderOrSearchSeedlings(boolean saveHistory, boolean allowNetworkSync) {
        String keyword = getCurrentSearchKeyword(saveHistory);
        if (!TextUtils.isEmpty(keyword)) {
            searchSeedlings(keyword, currentLatitude, currentLongitude, currentZoom, currentNorthEast, currentSouthWest, saveHistory, currentMode);
            return;
        }
        renderCachedSeedlingMarkers();
        if (allowNetworkSync) {
            syncSeedlingCache(true);
        }
    }

    /**
     * Restarts the 300 ms debounce, so a burst of move reports gives one redraw.
     */
    private void scheduleCachedMerchantRender() {
        mainHandler.removeCallbacks(debouncedMerchantRenderRunnable);
        mainHandler.postDelayed(debouncedMerchantRenderRunnable, MERCHANT_RENDER_DEBOUNCE_MS);
    }

    /**
     * Limits the whole seedling cache to the current viewport, then renders and returns the
     * result. The share summary is cleared because the display is no longer a search.
     */
    private JSONArray renderCachedSeedlingMarkers() {
        if (seedlingMapCacheRepository == null) {
            return new JSONArray();
        }
        JSONArray limited = MerchantMapViewportLimiter.limit(
                seedlingMapCacheRepository.getMarkerJsonArray(),
                "",
                currentLatitude,
                currentLongitude,
                currentZoom,
                currentNorthEast,
                currentSouthWest
        );
        latestShareSummaryKeyword = "";
        // After a seedling keyword search, map-driven redraws come here, and the matches stay
        // highlighted within the new viewport.
        if (!TextUtils.isEmpty(activeSeedlingHighlightKeyword)) {
            applyKeywordHighlightMode(limited, activeSeedlingHighlightKeyword);
        }
        renderSeedlings(limited.toJSONString());
        return limited;
    }

    /**
     * Fetches rows changed since the cache's latest update time and applies them to the
     * repository. A redraw is posted only if asked for, and only while the seedling cache is on
     * screen with an empty search box. HTTP errors and empty or HTML bodies change nothing.
     */
    private void syncSeedlingCache(boolean notifyUiAfterSync) {
        if (seedlingMapCacheRepository == null || seedlingCacheSyncing) {
            return;
        }
        seedlingCacheSyncing = true;
        String latestUpdateTime = seedlingMapCacheRepository.getLatestUpdateTime();
        HttpUrl.Builder builder = HttpUrl.parse("https://www.nursery-map.example/wechat/index/addressSeedlingSync")
                .newBuilder();
        // With no stored update time, the since parameter is left out.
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
                    if (!syncResponse.isSuccessful()) {
                        Log.e("MapSeedlingActivity", "syncSeedlingCache http error code=" + syncResponse.code());
                        return;
                    }
                    ResponseBody body = syncResponse.body();
                    String raw = body == null ? "" : syncResponse.body().string();
                    String content = raw == null ? "" : raw.trim();
                    if (content.isEmpty() || content.startsWith("<")) {
                        return;
                    }
                    JSONObject jsonObject = JSONObject.parseObject(content);
                    JSONArray data = jsonObject == null ? null : jsonObject.getJSONArray("data");
                    seedlingMapCacheRepository.applySyncData(data);
                    if (!notifyUiAfterSync) {
                        return;
                    }
                    // Rechecked on the main thread because the mode or the search box may have
                    // changed while the sync ran.
                    mainHandler.post(() -> {
                        if (currentMode == MODE_SEEDLING && TextUtils.isEmpty(getTypedSearchKeyword())) {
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

    /**
     * Ids of 0 or below are ignored. Otherwise the merchant is removed from both caches, and the
     * screen redraws from cache if that cache is on screen.
     */
    private void removeDeletedMerchantFromCaches(int merchantId) {
        if (merchantId <= 0) {
            return;
        }
        if (merchantMapCacheRepository != null) {
            merchantMapCacheRepository.deleteById(merchantId);
        }
        if (seedlingMapCacheRepository != null) {
            seedlingMapCacheRepository.deleteByMerchantId(merchantId);
        }
        if (currentMode == MODE_SHOP) {
            renderCachedMerchantMarkers(getCurrentSearchKeyword(false));
        } else if (currentMode == MODE_SEEDLING && TextUtils.isEmpty(getTypedSearchKeyword())) {
            renderCachedSeedlingMarkers();
        }
    }


    /**
     * The order matters: filter the cache by keyword, limit to the viewport, compute the share
     * summary, merge the pinned search hits, highlight, then style. Styling comes last because it
     * reads the highlight flags.
     */
    private JSONArray renderCachedMerchantMarkers(String keyword) {
        if (merchantMapCacheRepository == null) {
            return new JSONArray();
        }

        JSONArray merchantArray = merchantMapCacheRepository.getMarkerJsonArray(keyword);
        merchantArray = MerchantMapViewportLimiter.limit(merchantArray, keyword, currentLatitude, currentLongitude, currentZoom, currentNorthEast, currentSouthWest);
        latestShareSummaryKeyword = resolveShopShareSummaryKeyword(keyword, merchantArray);
        // The summary is computed before the merge, so pinned hits outside the viewport do not
        // change it.
        merchantArray = mergePinnedShopSearchResults(merchantArray);
        String activeHighlightKeyword = resolveCurrentShopHighlightKeyword();
        if (!TextUtils.isEmpty(activeHighlightKeyword)) {
            applyKeywordHighlightMode(merchantArray, activeHighlightKeyword);
        }
        applyMerchantMarkerStyles(merchantArray);
        renderSeedlings(merchantArray.toJSONString());
        return merchantArray;
    }

    /**
     * Searches the whole cache with no viewport limit, then highlights and pins the matches and
     * moves the map by resolveSearchTarget. It runs synchronously on the main thread, so the
     * search completes before it returns.
     */
    private void searchCachedMerchantMarkersForKeyword(String keyword, int requestVersion) {
        if (merchantMapCacheRepository == null) {
            renderSeedlings("[]");
            completeSearchSelection(requestVersion, new JSONArray());
            return;
        }
        JSONArray merchantArray = merchantMapCacheRepository.getMarkerJsonArray(keyword);

        latestShareSummaryKeyword = resolveShopShareSummaryKeyword(keyword, merchantArray);
        activeShopHighlightKeyword = keyword;
        applyKeywordHighlightMode(merchantArray, keyword);
        applyMerchantMarkerStyles(merchantArray);
        // The pinned copy keeps the highlight flags and colours set just above.
        pinnedShopSearchResults = cloneJsonArray(merchantArray);

        SearchTarget searchTarget = resolveSearchTarget(currentLatitude, currentLongitude, currentZoom, merchantArray);
        currentLatitude = searchTarget.latitude;
        currentLongitude = searchTarget.longitude;
        lastKnownLatitude = searchTarget.latitude;
        lastKnownLongitude = searchTarget.longitude;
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

    /**
     * Incremental merchant sync. It sends the cache's latest update time as since, applies the
     * returned rows, and redraws only if asked and the screen is still in shop mode.
     */
    private void syncMerchantCache(boolean renderAfterSync) {
        if (merchantMapCacheRepository == null || merchantCacheSyncing) {
            return;
        }
        merchantCacheSyncing = true;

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
                merchantCacheSyncing = false;
                Log.e("MapSeedlingActivity", "syncMerchantCache failed", e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try (Response okHttpResponse = response) {
                    if (!okHttpResponse.isSuccessful()) {
                        Log.e("MapSeedlingActivity", "syncMerchantCache http error code=" + okHttpResponse.code());
                        return;
                    }
                    String rawBody = okHttpResponse.body() == null ? "" : okHttpResponse.body().string();
                    String body = rawBody == null ? "" : rawBody.trim();
                    if (body.isEmpty() || body.startsWith("<")) {
                        return;
                    }

                    JSONObject root = JSONObject.parseObject(body);
                    JSONArray dataArray = root == null ? null : root.getJSONArray("data");
                    merchantMapCacheRepository.applySyncData(dataArray);

                    // The posted redraw uses the current keyword rule, so an active highlight
                    // search shows all cached merchants with its hits pinned.
                    if (renderAfterSync && currentMode == MODE_SHOP) {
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

    /**
     * Copies and clears the list under the lock, then cancels outside it, so the OkHttp callbacks
     * that unregister are not blocked.
     */
    private void cancelInFlightSearchCalls() {
        List<Call> pendingCalls;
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

    /**
     * Phase one queries the merchant list with the keyword. The last two arguments carry the
     * northeast and southwest strings from searchSeedlings.
     */
    private void searchMerchantMarkersForKeywordFlow(int requestVersion, String keyword, double latitude, double longitude, int zoom, String firstCategory, String secondCategory) {
        HttpUrl requestUrl = buildMapSearchUrl(keyword, latitude, longitude, zoom, firstCategory, secondCategory);
        // Only the scheme, host, port and path are replaced, so the keyword, position, radius and
        // bounds query parameters are kept.
        HttpUrl response1Url = requestUrl.newBuilder()
                .scheme(HttpUrl.parse("https://www.shop-map.example/wechat/merchant_map/list").scheme())
                .host(HttpUrl.parse("https://www.shop-map.example/wechat/merchant_map/list").host())
                .port(HttpUrl.parse("https://www.shop-map.example/wechat/merchant_map/list").port())
                .encodedPath(HttpUrl.parse("https://www.shop-map.example/wechat/merchant_map/list").encodedPath())
                .build();
        
        requestJsonArray(response1Url, new SearchArrayCallback() {
            @Override
            public void onSuccess(JSONArray response1) {
                if (requestVersion != searchRequestVersion || currentMode != MODE_SHOP) {
                    Log.d("MapSeedlingActivity", "drop stale merchant keyword first phase response");
                    return;
                }

                // Only the entries kept by MerchantMapResultFilter.filterPublic are used to
                // resolve the target and the summary.
                JSONArray filteredResponse1 = MerchantMapResultFilter.filterPublic(response1);
                JSONArray response1Markers = mergeMerchantMarkers(filteredResponse1, null);
                latestShareSummaryKeyword = resolveShopShareSummaryKeyword(keyword, response1Markers);
                SearchTarget searchTarget = resolveSearchTarget(latitude, longitude, zoom, response1Markers);
                
                // Move the map to the search target
                final double phase1Lat = searchTarget.latitude;
                final double phase1Lng = searchTarget.longitude;
                final int phase1Zoom = searchTarget.zoom;
                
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
                // The target is passed directly because the posted update of the centre fields may
                // not have run yet. With one match, phase two searches around it without the
                // keyword, so nearby merchants appear; with three matches, it searches the
                // overview centre with the keyword kept.
                searchMerchantMarkersAroundTarget(requestVersion, keyword, phase1Lat, phase1Lng, phase1Zoom, hasMultipleMatches);
            }

            @Override
            public void onFailure(IOException e) {
                Log.e("MapSeedlingActivity", "search merchant keyword first phase failed", e);
                if (requestVersion != searchRequestVersion || currentMode != MODE_SHOP) {
                    return;
                }
                renderSeedlings("[]");
                completeSearchSelection(requestVersion, new JSONArray());
            }
        });
    }

    /**
     * With keepKeyword false the keyword is sent empty. The bounds are always sent empty here, so
     * buildMapSearchUrl leaves them out.
     */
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
                if (requestVersion != searchRequestVersion || currentMode != MODE_SHOP) {
                    Log.d("MapSeedlingActivity", "drop stale merchant keyword second phase response");
                    return;
                }

                // 1. 过滤第二阶段结果并合并成商家标记。
                JSONArray filteredResponse2 = MerchantMapResultFilter.filterPublic(response2);
                JSONArray finalMarkers = mergeMerchantMarkers(filteredResponse2, null);
                activeShopHighlightKeyword = keyword;

                // 2. 给当前结果套上关键词高亮和商家标记样式。
                applyKeywordHighlightMode(finalMarkers, keyword);
                applyMerchantMarkerStyles(finalMarkers);

                // 3. 把当前搜索结果记住，本地缓存刷新时还能补回这批结果。
                pinnedShopSearchResults = cloneJsonArray(finalMarkers);
                
                // 4. 渲染结果并完成本次搜索。
                renderSeedlings(finalMarkers.toJSONString());
                completeSearchSelection(requestVersion, finalMarkers);

                // Saved with the original keyword, even when phase two searched without it.
                saveSearchHistory(keyword);
            }
            
            @Override
            public void onFailure(IOException e) {
                 Log.e("MapSeedlingActivity", "search merchant keyword second phase failed", e);
                 if (requestVersion != searchRequestVersion || currentMode != MODE_SHOP) {
                    return;
                }
                renderSeedlings("[]");
                completeSearchSelection(requestVersion, new JSONArray());
            }
        });
    }

    /**
     * Collects up to two sources with a countdown that starts at 2, and finalizeSearch merges once
     * the count reaches zero. The merchant list response is filtered, merged with the pinned hits,
     * highlighted, styled and rendered.
     */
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
        // For example, the direct run at the end takes the count from 2 to 1 and returns, and the
        // merchant callback takes it to 0 and finishes the search.
        AtomicInteger pendingResults = new AtomicInteger(2);
        JSONArray[] merchantDataHolder = new JSONArray[1];
        JSONArray[] legacyDataHolder = new JSONArray[1];
        IOException[] merchantErrorHolder = new IOException[1];
        IOException[] legacyErrorHolder = new IOException[1];

        // 两路结果都到齐后才合并渲染
        Runnable finalizeSearch = () -> {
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
            // The holders are written in an OkHttp callback and read here, which can be on another
            // thread, so both sides synchronise on resultLock.
            synchronized (resultLock) {
                merchantData = merchantDataHolder[0];
                legacyData = legacyDataHolder[0];
                merchantError = merchantErrorHolder[0];
                legacyError = legacyErrorHolder[0];
            }
            // When both sources report errors the map is cleared and the search completes with no
            // results.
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
            // After a merchant-list failure this merge gets null for both sources, so only the
            // pinned hits remain to be shown.
            JSONArray mergedMarkers = mergeMerchantMarkers(
                    merchantError == null ? MerchantMapResultFilter.filterPublic(merchantData) : null,
                    legacyError != null ? null : legacyData);
            latestShareSummaryKeyword = resolveShopShareSummaryKeyword(keyword, mergedMarkers);
            JSONArray finalMarkers = mergePinnedShopSearchResults(mergedMarkers);
            String activeHighlightKeyword = resolveCurrentShopHighlightKeyword();
            if (!TextUtils.isEmpty(activeHighlightKeyword)) {
                applyKeywordHighlightMode(finalMarkers, activeHighlightKeyword);
            }
            applyMerchantMarkerStyles(finalMarkers);
            renderSeedlings(finalMarkers.toJSONString());
            completeSearchSelection(requestVersion, finalMarkers);
            // Only user-started searches recentre on a lone result and save history.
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

    /**
     * Reduces every outcome to the two callbacks: non-2xx codes, HTML bodies and parse errors
     * become failures, and an empty body or a missing data array becomes an empty success. Both
     * callbacks run on the OkHttp thread.
     */
    private void requestJsonArray(HttpUrl url, SearchArrayCallback callback) {
        Call call = httpClient.newCall(new Request.Builder().url(url).get().build());
        registerInFlightSearchCall(call);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                unregisterInFlightSearchCall(call);
                callback.onFailure(e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                unregisterInFlightSearchCall(call);
                try (response) {
                    if (!response.isSuccessful()) {
                        callback.onFailure(new IOException("http code=" + response.code()));
                        return;
                    }
                    String json = response.body() != null ? response.body().string() : "";
                    json = json == null ? "" : json.trim();
                    // An empty body counts as success with no items, not as an error.
                    if (json.isEmpty()) {
                        callback.onSuccess(new JSONArray());
                        return;
                    }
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
     * Merges profile markers first and legacy items second. A legacy item is dropped when its
     * owner m_id or its business key matches a profile marker. All items are also deduplicated by
     * the coordinate-and-id marker key.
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
                String mId = item.getString("m_id");
                // A legacy row whose owner already has a profile marker is skipped before it is
                // normalized.
                if (!TextUtils.isEmpty(mId) && shopMemberIds.contains(mId)) {
                    continue;
                }
                normalizeLegacyMerchantItem(item);
                String businessKey = buildBusinessKey(item);
                // Legacy rows also deduplicate among themselves, because their business keys are
                // added once they are kept.
                if (!TextUtils.isEmpty(businessKey) && seenShopBusinessKeys.contains(businessKey)) {
                    continue;
                }
                if (seenMarkerKeys.add(buildMarkerKey(item, item.getString("m_id")))) {
                    mergedArray.add(item);
                    if (!TextUtils.isEmpty(businessKey)) {
                        seenShopBusinessKeys.add(businessKey);
                    }
                }
            }
        }
        return mergedArray;
    }

    /**
     * Recentres at zoom 18 only for exactly one result whose two coordinates are both non-zero.
     * showMarker true then schedules the fallback redraw at the new centre.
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
        mainHandler.post(() -> {
            currentLatitude = latitude;
            currentLongitude = longitude;
            lastKnownLatitude = latitude;
            lastKnownLongitude = longitude;
            currentNorthEast = "";
            currentSouthWest = "";
            setMapLocationWithZoom(latitude, longitude, DEFAULT_ZOOM, true);
        });
    }

    /**
     * Fills in the fields the page reads: the merchant id falls back to id, claim status defaults
     * to unclaimed, the title to a generic word, and the image to the first comma-separated shop
     * image.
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

    /**
     * Same as the profile normalizer, except that an empty merchant id stays absent and the item
     * is tagged shop_legacy.
     */
    private void normalizeLegacyMerchantItem(JSONObject item) {
        String firm = item.getString("firm");
        String merchantId = firstNonEmpty(item.getString("merchant_id"), item.getString("id"));
        String claimStatus = item.getString("claim_status");
        if (TextUtils.isEmpty(claimStatus)) {
            claimStatus = "unclaimed";
        }
        String identityType = MerchantMarkerStyleHelper.normalizeIdentityType(item.getString("identity_type"));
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
     * Identity of a business for deduplication across sources, by priority: merchant id (or id),
     * then owner m_id, then the firm, address and phone with whitespace removed. "0" ids count as
     * absent. For example, firm "A B", an empty address and phone "12 3" give fallback:AB||123;
     * all three empty give "".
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
     * Never returns null: when the first value is empty, a null second becomes "".
     */
    private String firstNonEmpty(String first, String second) {
        if (TextUtils.isEmpty(first)) {
            return second == null ? "" : second;
        }
        return first;
    }

    /**
     * Removes all whitespace, including inner spaces, so "A  B " and "AB" compare equal.
     */
    private String normalizeBusinessValue(String value) {
        if (TextUtils.isEmpty(value)) {
            return "";
        }
        return value.trim().replaceAll("\\s+", "");
    }

    /**
     * Key of the form x-y-id; for example, 114.3, 30.5 and 7 give 114.3-30.5-7. A null id leaves
     * the key ending in a dash.
     */
    private String buildMarkerKey(JSONObject item, String merchantId) {
        return item.getString("ms_map_x") + "-" + item.getString("ms_map_y") + "-" + (merchantId == null ? "" : merchantId);
    }

    /**
     * Returns the first image, trimmed; for example, " a.jpg, b.jpg" gives a.jpg, and ",b.jpg"
     * gives "".
     */
    private String firstImageFromCsv(String value) {
        if (TextUtils.isEmpty(value)) {
            return "";
        }
        String[] arr = value.split(",");
        // Splitting the text "," gives an empty array, because trailing empty strings are dropped.
        if (arr.length == 0) {
            return "";
        }
        String first = arr[0];
        return first == null ? "" : first.trim();
    }

    /**
     * The seedling summary is just the trimmed keyword.
     */
    private String resolveSeedlingShareSummaryKeyword(String rawKeyword) {
        return rawKeyword == null ? "" : rawKeyword.trim();
    }

    /**
     * With exactly one result, the summary names that merchant by firm, else by marker title.
     * Otherwise it uses the trimmed keyword.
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
     * Deep copy made by serialising and parsing again, so in-place highlight and style writes on
     * one copy do not reach the other. A null or empty source gives a new empty array.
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
            return displayedArray == null ? new JSONArray() : displayedArray;
        }
        // The displayed array is cloned, so adding pinned items does not change the caller's
        // array.
        JSONArray mergedArray = displayedArray == null ? new JSONArray() : cloneJsonArray(displayedArray);
        HashSet<String> existingKeys = new HashSet<>();
        for (int i = 0; i < mergedArray.size(); i++) {
            JSONObject item = mergedArray.getJSONObject(i);
            if (item == null) {
                continue;
            }
            existingKeys.add(buildMarkerKey(item, item.getString("merchant_id")));
        }
        // Pinned entries are filtered again on each merge.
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
     * The active search keyword wins; otherwise the typed text is used, so plain typing also
     * highlights matches in cache redraws.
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

    /**
     * Chooses where a search moves the map, based on how many results came back.
     */
    private SearchTarget resolveSearchTarget(double currentLat, double currentLng, int currentZoom, JSONArray dataArray) {
        // 无结果时沿用当前视角，不移动地图。
        if (dataArray == null || dataArray.isEmpty()) {
            return new SearchTarget(currentLat, currentLng, currentZoom, false);
        }
        // One result with a valid coordinate is centred at zoom 18; for example, ms_map_y 30.5 and
        // ms_map_x 114.3 give 30.5, 114.3, zoom 18, with the zoom applied. An invalid or 0,0
        // coordinate keeps the view.
        if (dataArray.size() == 1) {
            JSONObject item = dataArray.getJSONObject(0);
            if (item != null) {
                double targetLat = item.getDoubleValue("ms_map_y");
                double targetLng = item.getDoubleValue("ms_map_x");
                if (isValidCoordinate(targetLat, targetLng)) {
                    return new SearchTarget(targetLat, targetLng, DEFAULT_ZOOM, true);
                }
            }
            return new SearchTarget(currentLat, currentLng, currentZoom, false);
        }
        // 多商家命中时直接回到全国默认视角。
        return new SearchTarget(CHINA_CENTER_LATITUDE,
                CHINA_CENTER_LONGITUDE, CHINA_OVERVIEW_ZOOM, true);
    }

    /**
     * Marks every item as part of a search display. highlight comes from
     * MerchantMarkerHighlightHelper with the trimmed, lower-cased keyword, so a blank keyword
     * marks every item with none highlighted.
     */
    private void applyKeywordHighlightMode(JSONArray dataArray, String keyword) {
        String safeKeyword = keyword == null ? "" : keyword.trim().toLowerCase(Locale.ROOT);
        if (dataArray == null) {
            return;
        }
        for (int i = 0; i < dataArray.size(); i++) {
            JSONObject item = dataArray.getJSONObject(i);
            if (item == null) {
                continue;
            }
            item.put("search_highlight_mode", true);
            boolean highlight = false;
            if (!TextUtils.isEmpty(safeKeyword)) {
                // 仅在有关键词时按关键词判断是否高亮。
                highlight = MerchantMarkerHighlightHelper.shouldHighlight(item, safeKeyword);
            }
            item.put("highlight", highlight);
        }
    }

    /**
     * Only shop and shop_legacy items get colours. The page uses a supplied bubble, text or dot
     * colour before its own claim-status colours, so these override them.
     */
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
            item.put("identity_type", identityType);
            item.put("markerBubbleColor", style.bubbleColor);
            item.put("markerTextColor", style.textColor);
            item.put("markerDotColor", style.dotColor);
        }
    }

    /**
     * Parses the text and serialises it again, so only valid JSON is inserted into the script;
     * invalid text is logged and nothing is drawn. In the page, items below zoom 15 are grouped
     * into clusters within 80 px, except highlighted hits. Items at zoom 15 to 17 are dots and at
     * 18 or above are labelled bubbles. A highlighted hit is always a bubble.
     */
    private void renderSeedlings(String result) {
        String payload;
        if (result == null || result.trim().isEmpty()) {
            payload = "[]";
        } else {
            try {
                payload = JSON.toJSONString(JSON.parse(result));
            } catch (Exception e) {
                Log.e("MapSeedlingActivity", "parse renderSeedlings payload failed", e);
                return;
            }
        }
        // Posted because many callers run on OkHttp threads, while WebView calls must run on the
        // main thread.
        mainHandler.post(() -> mapWebView.evaluateJavascript("javascript:" + String.format("renderSeedlings(%1$s)", payload), null));
    }

    /**
     * Loads this mode's keywords for the logged-in member, keeping first occurrences in order and
     * skipping blanks. With no certificate it shows the empty placeholder at once.
     */
    private void loadSearchHistory() {
        LoginMmrCertificate certificate = BaseApp.inst().loginMmrCertificate;
        String memberId = certificate == null ? "" : String.valueOf(certificate.id);
        if (memberId.isEmpty()) {
            renderHistoryKeywords(new ArrayList<>());
            return;
        }
        // An answer for a mode the screen has left since the request is dropped.
        final int requestMode = currentMode;
        HttpUrl url = HttpUrl.parse("https://www.app-backend.example/wechat/user/userMemeberMapSearchHistory")
                .newBuilder()
                .addQueryParameter("m_id", memberId)
                .addQueryParameter("type", String.valueOf(currentMode))
                .build();
        Call call = httpClient.newCall(new Request.Builder().url(url).get().build());
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e("MapSeedlingActivity", "loadSearchHistory failed", e);
                if (requestMode != currentMode) {
                    return;
                }
                renderHistoryKeywords(new ArrayList<>());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A parse failure still renders whatever keywords were collected before it.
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
                            if (!keywordList.contains(keyword)) {
                                keywordList.add(keyword);
                            }
                        }
                    }
                } catch (Exception e) {
                    Log.e("MapSeedlingActivity", "parse loadSearchHistory failed", e);
                }
                if (requestMode != currentMode) {
                    return;
                }
                renderHistoryKeywords(keywordList);
            }
        });
    }

    /**
     * Sends a GET with the current mode as type and ignores its result, then reloads the history
     * on any response, so the new chip appears.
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
                    // The response is closed without being read; the reload makes its own request.
                    loadSearchHistory();
                }
            }
        });
    }

    /**
     * Replaces the list at once and rebuilds the chips on the main thread. Tapping a chip fills
     * the box and runs a new search.
     */
    private void renderHistoryKeywords(List<String> keywords) {
        historyKeywords.clear();
        historyKeywords.addAll(keywords);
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

    /**
     * Truncates to whole pixels; for example, 1 dp at density 2.625 gives 2 px.
     */
    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /**
     * Only the first grant result, for fine location, is checked. A denial cancels the locate
     * request and falls back to the default or intent centre.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != REQUEST_LOCATION_PERMISSION) {
            return;
        }
        boolean granted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
        if (granted) {
            startSystemLocation();
            return;
        }
        pendingCenterToRealCurrentLocation = false;
        useDefaultLocation();
    }

    /**
     * Saves the search version pair, the results and the selected merchant, so a recreated screen
     * can still confirm the same choice.
     */
    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("state_search_request_version", searchRequestVersion);
        outState.putInt("state_completed_search_version", completedSearchRequestVersion);
        outState.putString("state_completed_search_results", latestCompletedSearchResults == null ? "[]" : latestCompletedSearchResults.toJSONString());
        if (selectedMerchant != null) {
            outState.putString("state_selected_merchant", new Gson().toJson(selectedMerchant));
        }
    }
    /**
     * Normally refreshes the page and restarts location, which onPause stopped. After returning
     * from a profile it consumes the skip flag and only resyncs: shop mode redraws from the
     * merchant sync, and seedling mode with an empty box redraws from the seedling sync.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (mapWebView != null) {
            mapWebView.onResume();
            if (!skipRelocationAndReloadOnNextResume) {
                mainHandler.postDelayed(() -> mapWebView.evaluateJavascript("javascript:if(window.forceMapRefresh){window.forceMapRefresh();}", null), MAP_RENDER_STABILIZE_DELAY_MS);
            }
        }
        // With a seedling keyword typed, this path neither syncs nor restarts location.
        if (skipRelocationAndReloadOnNextResume) {
            skipRelocationAndReloadOnNextResume = false;
            if (currentMode == MODE_SHOP) {
                syncMerchantCache(true);
                syncSeedlingCache(false);
            } else if (currentMode == MODE_SEEDLING && TextUtils.isEmpty(getTypedSearchKeyword())) {
                syncSeedlingCache(true);
                syncMerchantCache(false);
            }
            return;
        }
        startSystemLocation();
    }

    /**
     * Stops the first-fix timeout, a pending merchant redraw and both location sources, and pauses
     * the WebView.
     */
    @Override
    protected void onPause() {
        super.onPause();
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

    /**
     * Destroys the geocoder helper, then removes the bridge object before destroying the WebView.
     */
    @Override
    protected void onDestroy() {
        if (tianDituLocationHelper != null) {
            tianDituLocationHelper.destroy();
            tianDituLocationHelper = null;
        }
        if (mapWebView != null) {
            // Removed before destroy, so the page can no longer reach this object.
            mapWebView.removeJavascriptInterface("AndroidInterface");
            mapWebView.destroy();
        }
        super.onDestroy();
    }

    /**
     * For example, 0,0 is invalid, 95,10 is invalid and 0,10 is valid.
     */
    private boolean isValidCoordinate(double latitude, double longitude) {
        return latitude >= -90d && latitude <= 90d && longitude >= -180d && longitude <= 180d
                && !(latitude == 0d && longitude == 0d);
    }

    /**
     * Where a keyword search should place the map. The map is moved with the zoom only when
     * hasExplicitMapMove() is true; otherwise only the centre changes.
     *
     * Map position chosen by resolveSearchTarget. explicitMapMove decides whether the zoom is
     * applied with the move or only the position changes.
     */
    static final class SearchTarget {
        final double latitude;
        final double longitude;
        final int zoom;
        /**
         * Read through hasExplicitMapMove; only the single-hit and multi-hit cases of
         * resolveSearchTarget set it.
         */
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

    /**
     * Result of requestJsonArray; both methods are called on an OkHttp thread.
     */
    private interface SearchArrayCallback {
        void onSuccess(JSONArray markers);

        void onFailure(IOException error);
    }

    /**
     * The page reaches these annotated methods through window.AndroidInterface. WebView calls them
     * on a background thread, so UI work is posted to mainHandler.
     */
    private final class MapJavaScriptInterface {
        @android.webkit.JavascriptInterface
        public void logFromJS(String message) {
            Log.d("MapSeedlingActivity", "[MapJS] " + message);
        }

        /**
         * Always records the reported centre, zoom and bounds, even when the move itself is
         * ignored, so later searches and limits use the real viewport.
         */
        @android.webkit.JavascriptInterface
        public void onMapMoved(double latitude, double longitude, int zoom, String northEast, String southWest) {
            currentLatitude = latitude;
            currentLongitude = longitude;
            currentZoom = zoom;
            currentNorthEast = northEast == null ? "" : northEast;
            currentSouthWest = southWest == null ? "" : southWest;

            // Consumed by the first report after a move made without a report.
            if (ignoreNextProgrammaticMapMoveSearch) {
                ignoreNextProgrammaticMapMoveSearch = false;
                return;
            }
            if (suppressMapMovedSearchUntilFallback) {
                return;
            }
            // Merchant mode refreshes markers from the cache; other modes run a map search.
            if (currentMode == MODE_SHOP) {
                mainHandler.post(() -> scheduleCachedMerchantRender());
            }
            else scheduleMapSearch();
        }

        /**
         * In pick mode a tap on a merchant selects it. Otherwise shop markers open their merchant
         * profile, seedlings with a non-zero merchant id open that merchant, and the rest open a
         * user profile.
         */
        @android.webkit.JavascriptInterface
        public void onMarkerClicked(String markerDataJson) {
            try {
                JSONObject payload = JSONObject.parseObject(markerDataJson);
                MapMerchantCandidate merchant = merchantSelectionPolicy.fromMarker(payload);
                if (pickLocationMode && merchant != null) {
                    mainHandler.post(() -> selectMerchant(merchant));
                    return;
                }
                String markerType = payload.getString("markerType");
                // For shop markers the page's id field holds the merchant map id.
                String seedlingId = payload.getString("id");
                String merchantId = payload.getString("merchant_id");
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

        /**
         * Sets the skip flag, so returning from the profile does not relocate.
         */
        @android.webkit.JavascriptInterface
        public void openProfile(String userId) {
            mainHandler.post(() -> startActivity(new Intent(MapSeedlingActivity.this, UserProfileActivity.class).putExtra("user_id", userId)));
            skipRelocationAndReloadOnNextResume = true;
        }

        /**
         * Passes the keyword the profile should highlight: the shop keyword in shop mode, else the
         * seedling highlight or the typed text. Non-numeric ids are logged and ignored.
         */
        @android.webkit.JavascriptInterface
        public void openMerchantProfile(String merchantId) {
            try {
                int merchantMapId = Integer.parseInt(merchantId);
                String keyword = currentMode == MODE_SHOP ? resolveCurrentShopHighlightKeyword()
                        : TextUtils.isEmpty(activeSeedlingHighlightKeyword) ? getTypedSearchKeyword() : activeSeedlingHighlightKeyword;
                mainHandler.post(() -> merchantProfileLauncher.launch(new Intent(MapSeedlingActivity.this, io.mmr.android.ouicore.ui.MerchantMapProfileActivity.class)
                        .putExtra("merchant_map_id", merchantMapId)
                        .putExtra("merchant_search_keyword", keyword)));
                skipRelocationAndReloadOnNextResume = true;
            } catch (NumberFormatException e) {
                Log.e("MapSeedlingActivity", "invalid merchantId: " + merchantId, e);
            }
        }

        /**
         * Posted because location and WebView calls must run on the main thread.
         */
        @android.webkit.JavascriptInterface
        public void moveToCurrentLocation() {
            mainHandler.post(() -> moveToCurrentLocationWithLatestFix());
        }

        /**
         * A user drag ends auto-follow and any suppression and invalidates the current search.
         * Bumping the version makes every in-flight answer stale, and the calls themselves are
         * cancelled.
         */
        @android.webkit.JavascriptInterface
        public void onManualMapDragged() {
            autoLocationEnabled = false;
            suppressMapMovedSearchUntilFallback = false;
            // Invalidate pending and completed search results.
            searchRequestVersion++;
            // In pick mode the confirm button is enabled again, so the dragged map centre can be
            // chosen.
            searchInFlight = false;
            latestCompletedSearchResults = new JSONArray();
            completedSearchRequestVersion = -1;
            cancelInFlightSearchCalls();
            clearSelectedMerchant();
            if (pickLocationMode && view.btnConfirmLocation != null) {
                mainHandler.post(() -> view.btnConfirmLocation.setEnabled(true));
            }
        }
    }
}
