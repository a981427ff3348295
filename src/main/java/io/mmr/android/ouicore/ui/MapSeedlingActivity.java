package io.mmr.android.ouicore.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationServices;

import io.mmr.android.ouicore.base.BaseActivity;
import io.mmr.android.ouicore.base.BaseViewModel;
import io.mmr.android.ouicore.databinding.ActivityMapSeedlingBinding;
import io.mmr.android.ouicore.map.MapTileCache;
import io.mmr.android.ouicore.ui.map.MapMerchantCandidate;
import io.mmr.android.ouicore.ui.map.MapMerchantSelectionPolicy;
import io.mmr.android.ouicore.utils.ShareType;
import io.mmr.android.ouicore.utils.TianDituLocationHelper;
import io.mmr.android.ouicore.utils.merchant_map_cache.MerchantMapCacheRepository;
import io.mmr.android.ouicore.utils.seedling_map_cache.SeedlingMapCacheRepository;
import io.mmr.android.ouicore.widget.SharePopupView;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;

public class MapSeedlingActivity extends BaseActivity<BaseViewModel, ActivityMapSeedlingBinding> {

    private static final String TAG = "MapSeedlingActivity";

    public static final String EXTRA_INITIAL_KEYWORD = "map_seedling_initial_keyword";

    public static final String EXTRA_INITIAL_LAT = "map_seedling_latitude";

    public static final String EXTRA_INITIAL_LNG = "map_seedling_longitude";

    public static final String EXTRA_INITIAL_MODE = "map_seedling_initial_mode";

    public static final String EXTRA_PICK_LOCATION_MODE = "map_seedling_pick_location_mode";

    public static final String EXTRA_LOCATION_SELECTION_RESULT = "map_seedling_location_selection_result";

    private static final double DEFAULT_LATITUDE = 39.909;

    private static final double DEFAULT_LONGITUDE = 116.397;

    private static final double CHINA_CENTER_LATITUDE = 35.86166;

    private static final double CHINA_CENTER_LONGITUDE = 104.195397;

    private static final int DEFAULT_ZOOM = 18;

    private static final int CHINA_OVERVIEW_ZOOM = 3;

    private static final int CLUSTER_ZOOM_THRESHOLD = 15;

    private static final int MODE_SEEDLING = 0;

    private static final int MODE_SHOP = 1;

    private static final float LOCATION_MAX_ACCURACY_METERS = 3000f;

    /**
     * Thirty minutes, i.e. 1,800,000 ms.
     */
    private static final long LOCATION_MAX_AGE_MS = TimeUnit.MINUTES.toMillis(30L);

    private static final float LOCATION_FOLLOW_MIN_DISTANCE_METERS = 5f;

    private static final long LOCATION_FOLLOW_MIN_INTERVAL_MS = 2000L;

    private static final long LOCATION_FOLLOW_INTERVAL_MS = 4000L;

    private static final float LOCATION_CENTER_MIN_DISTANCE_METERS = 20f;

    private static final long LOCATION_CENTER_MIN_INTERVAL_MS = 1800L;

    private static final long LOCATION_FIRST_FIX_TIMEOUT_MS = 5000L;

    private static final long MAP_SEARCH_DEBOUNCE_MS = 450L;

    private static final long MERCHANT_RENDER_DEBOUNCE_MS = 300L;

    private static final long MAP_SET_LOCATION_FALLBACK_MS = 700L;

    private static final long MAP_RENDER_STABILIZE_DELAY_MS = 280L;

    private static final int REQUEST_LOCATION_PERMISSION = 1103;

    private static final String EXTRA_MERCHANT_SEARCH_KEYWORD = "merchant_search_keyword";

    private static final String MERCHANT_MAP_LIST_URL = "https://www.seedlingmap.example/wechat/merchant_map/list";

    private static final String MERCHANT_MAP_SYNC_URL = "https://www.seedlingmap.example/wechat/merchant_map/sync";

    private static final String MAP_SEEDLING_SYNC_URL = "https://www.seedlingmap.example/wechat/index/addressSeedlingSync";

    private static final String ADD_MAP_HISTORY_URL = "https://www.seedlingmap.example/wechat/user/addUserMemeberMapSearchHistory";

    private static final String MAP_ADDRESS_URL = "https://www.seedlingmap.example/wechat/index/address";

    private static final String MAP_ADDRESS_FIRM_URL = "https://www.seedlingmap.example/wechat/index/addressFirm";

    private static final String MAP_HISTORY_URL = "https://www.seedlingmap.example/wechat/user/userMemeberMapSearchHistory";

    private static final String STATE_SELECTED_MERCHANT = "state_selected_merchant";

    private static final String STATE_SEARCH_REQUEST_VERSION = "state_search_request_version";

    private static final String STATE_COMPLETED_SEARCH_VERSION = "state_completed_search_version";

    private static final String STATE_COMPLETED_SEARCH_RESULTS = "state_completed_search_results";

    private static final String MAP_SHARE_WEB_BASE = "https://www.seedlingmap.example/wechatofficeacount/h5/index.html#/pages/map/map";

    private static final String MAP_SHARE_MP_BASE = "/pages/map/map";

    private static final String MAP_SHARE_SEEDLING_IMAGE =
            "https://media.seedlingmap.example/default/20260512/d515dc606b615f936db782ba7da8dec4.jpg";

    private static final String MAP_SHARE_SHOP_IMAGE =
            "https://media.seedlingmap.example/default/20260512/d515dc606b615f936db782ba7da8dec4.jpg";

    private LocationManager locationManager;

    private MapTileCache mapTileCache;

    private WebView mapWebView;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private final OkHttpClient httpClient = MapSeedlingHttpClientFactory.create();

    private MerchantMapCacheRepository merchantMapCacheRepository;

    private SeedlingMapCacheRepository seedlingMapCacheRepository;

    private FusedLocationProviderClient fusedLocationClient;

    private LocationCallback locationCallback;

    private boolean isSystemProviderTracking = false;

    private TianDituLocationHelper tianDituLocationHelper;

    private MapMerchantCandidate selectedMerchant;

    private double currentLatitude = DEFAULT_LATITUDE;

    private double currentLongitude = DEFAULT_LONGITUDE;

    private double lastKnownLatitude = DEFAULT_LATITUDE;

    private double lastKnownLongitude = DEFAULT_LONGITUDE;

    private int currentZoom = DEFAULT_ZOOM;

    private String currentNorthEast = "";

    private String currentSouthWest = "";

    /**
     * Shop mode unless the intent or a mode button changes it.
     */
    private int currentMode = MODE_SHOP;

    private boolean isMapReady = false;

    private boolean pendingCenterToCurrentLocation = false;

    private boolean pendingSingleLocationUpdate = false;

    private boolean pendingResetZoomOnCenter = false;

    private boolean hasResolvedDeviceLocation = false;

    private boolean hasInitialCenterFromIntent = false;

    private boolean pendingCenterToRealCurrentLocation = false;

    private boolean autoLocationEnabled = true;

    private boolean ignoreNextProgrammaticMapMoveSearch = false;

    private final List<String> historyKeywords = new ArrayList<>();

    private int searchRequestVersion = 0;

    private final MapMerchantSelectionPolicy merchantSelectionPolicy = new MapMerchantSelectionPolicy();

    private JSONArray latestCompletedSearchResults = new JSONArray();

    /**
     * -1 means no search has completed; searchRequestVersion starts at 0, so the two differ until
     * a search finishes.
     */
    private int completedSearchRequestVersion = -1;

    private boolean searchInFlight = false;

    private String latestShareSummaryKeyword = "";

    private String activeShopHighlightKeyword = "";

    private String activeSeedlingHighlightKeyword = "";

    private JSONArray pinnedShopSearchResults = new JSONArray();

    private boolean suppressMapMovedSearchUntilFallback = false;

    private final Object inFlightSearchCallsLock = new Object();

    /**
     * Read and written only while holding inFlightSearchCallsLock.
     */
    private final List<Call> inFlightSearchCalls = new ArrayList<>();

    private long lastLocationCenterTimeMs = 0L;

    /**
     * NaN means the map has not yet been centered on a location.
     */
    private double lastCenteredLatitude = Double.NaN;

    private double lastCenteredLongitude = Double.NaN;

    /**
     * One-element buffer reused for distance results instead of allocating on each update.
     */
    private final float[] centerDistanceBuffer = new float[1];

    private boolean skipRelocationAndReloadOnNextResume = false;

    private boolean pickLocationMode = false;

    private boolean merchantCacheSyncing = false;

    private boolean seedlingCacheSyncing = false;

    private boolean hasMyUploadedMerchants = false;

    /**
     * Null updates are ignored. Whether to recenter is decided anew for each update.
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

    private final Runnable debouncedMapSearchRunnable = () -> renderOrSearchSeedlings(false, false);

    private final Runnable debouncedMerchantRenderRunnable = () -> renderCachedMerchantMarkers(getCurrentSearchKeyword(false));

    /**
     * The suppress flag is cleared first so later map moves trigger searches again. In shop mode
     * the pending debounced render is dropped so markers are not drawn twice.
     */
    private final Runnable setLocationFallbackSearchRunnable = () -> {
        suppressMapMovedSearchUntilFallback = false;
        if (currentMode == MODE_SHOP) {
            mainHandler.removeCallbacks(debouncedMerchantRenderRunnable);
            renderCachedMerchantMarkers(getCurrentSearchKeyword(false));
            syncMerchantCache(true);
        } else {
            renderOrSearchSeedlings(false);
        }
    };

    /**
     * Does nothing if a fix already arrived; otherwise system providers are tried, then the
     * default location.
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

    private final ActivityResultLauncher<Intent> merchantUploadLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
                if (result.getResultCode() != RESULT_OK) {
                    return;
                }
                // An upload concerns merchants, so the screen switches to shop mode before
                // syncing.
                currentMode = MODE_SHOP;
                updateModeUi();
                // Any pending fallback search is dropped so it does not run on top of the sync
                // started here.
                mainHandler.removeCallbacks(setLocationFallbackSearchRunnable);
                syncMerchantCache(true);
                syncSeedlingCache(false);
                refreshMyUploadedMerchantsVisibility();
            });

    private final ActivityResultLauncher<Intent> merchantProfileLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
                if (result.getResultCode() != RESULT_OK) {
                    return;
                }
                // The deleted merchant is removed from the caches before syncing. A missing id
                // extra reads as 0.
                if (result.getData() != null && result.getData().getBooleanExtra("merchant_deleted", false)) {
                    int deletedMerchantId = result.getData().getIntExtra("merchant_deleted_id", 0);
                    removeDeletedMerchantFromCaches(deletedMerchantId);
                }
                syncMerchantCache(currentMode == MODE_SHOP);
                // The flag passed is true only in seedling mode with no typed keyword.
                syncSeedlingCache(currentMode == MODE_SEEDLING && TextUtils.isEmpty(getTypedSearchKeyword()));
            });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bindVM(BaseViewModel.class);
        bindViewDataBinding(ActivityMapSeedlingBinding.inflate(getLayoutInflater()));

        // A missing extra reads as 0, so the field defaults above are overwritten here, and
        // isValidCoordinate alone decides whether the intent supplied a center.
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
        // Only "seedling" and "shop" are recognized; a missing or other value keeps the field
        // default, MODE_SHOP.
        String initialMode = getIntent().getStringExtra(EXTRA_INITIAL_MODE);
        if ("seedling".equals(initialMode)) {
            currentMode = MODE_SEEDLING;
        } else if ("shop".equals(initialMode)) {
            currentMode = MODE_SHOP;
        }
        restoreSelectionState(savedInstanceState);
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(this);
        merchantMapCacheRepository = MerchantMapCacheRepository.getInstance(this);
        seedlingMapCacheRepository = SeedlingMapCacheRepository.getInstance(this);

        view.headerView.setTitle("地图找苗");
        view.headerView.setShowSearch(false);
        view.headerView.setShowShare(true);
        // The share item is built at click time so it reflects the mode, center and keyword
        // current at that moment.
        view.headerView.setOnShareButtonClickListener(() -> view.headerView.setShareItem(getShareItem()));

        String initialKeyword = getIntent().getStringExtra(EXTRA_INITIAL_KEYWORD);
        if (!TextUtils.isEmpty(initialKeyword)) {
            view.keyWord.setText(initialKeyword);
            view.keyWord.setSelection(initialKeyword.length());
        }

        initMapWebView();
        initModeButtons();
        initSearchPanel();
        checkAndRequestLocationPermissions();
        loadSearchHistory();
        refreshMyUploadedMerchantsVisibility();
    }

    /**
     * Pick-location mode is always off for share links. The keyword is added only when non-empty,
     * so onCreate leaves the search box untouched otherwise. target.mode must be "seedling" or
     * "shop" to take effect.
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
     * Tapping the active mode returns early, so the typed keyword, selection and results stay as
     * they are.
     */
    private void switchMode(int mode) {
        if (currentMode == mode) {
            return;
        }
        currentMode = mode;
        clearSelectedMerchant();
        // Version -1 marks that no search has completed, so results from the previous mode cannot
        // be taken as current.
        latestCompletedSearchResults = new JSONArray();
        completedSearchRequestVersion = -1;
        // The keyword is cleared before the history load and marker render below, so the new mode
        // does not search with the old mode's keyword.
        view.keyWord.setText("");
        updateModeUi();
        // Empty JSON array clears the old mode's markers before the new mode's data is drawn.
        renderSeedlings("[]");
        loadSearchHistory();
        if (currentMode == MODE_SHOP) {
            renderCachedMerchantMarkers(getCurrentSearchKeyword(false));
            syncMerchantCache(true);
        } else {
            renderOrSearchSeedlings(false);
        }
    }

    private SharePopupView.ShareItem getShareItem() {
        String keyword = view.keyWord.getText() == null
                ? ""
                : view.keyWord.getText().toString().trim();
        boolean shopMode = currentMode == MODE_SHOP;
        String modeParam = shopMode ? "shop" : "seedling";
        String modeLabel = shopMode ? "商家" : "苗木";
        String summarySubject = latestShareSummaryKeyword == null ? "" : latestShareSummaryKeyword.trim();
        // The summary uses the last stored summary keyword, which can differ from the text now
        // typed in the box; href and ext use the typed text.
        String summary = TextUtils.isEmpty(summarySubject)
                ? "快来看一看，地图上有没有你的苗圃"
                : modeLabel + " · 关键词：" + summarySubject;
        String lat = String.valueOf(currentLatitude);
        String lng = String.valueOf(currentLongitude);
        StringBuilder webHref = new StringBuilder(MAP_SHARE_WEB_BASE).append("?mode=").append(modeParam);
        StringBuilder mpHref = new StringBuilder(MAP_SHARE_MP_BASE).append("?mode=").append(modeParam);
        // Coordinates are written with String.valueOf, so 39.909 becomes "39.909" before URI
        // encoding; both links get the same query.
        webHref.append("&lati=").append(Uri.encode(lat)).append("&long=").append(Uri.encode(lng));
        mpHref.append("&lati=").append(Uri.encode(lat)).append("&long=").append(Uri.encode(lng));
        // The keyword parameter is added only when non-empty, matching the "keyword" entry in the
        // info JSON below.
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
        // Shop shares carry position and keyword, e.g. "shop,39.909,116.397,rose"; seedling shares
        // carry only the keyword, e.g. "seedling,rose". An empty keyword leaves a trailing comma.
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

    private void updateModeUi() {
        styleModeButton(view.btnModeSeedling, currentMode == MODE_SEEDLING);
        styleModeButton(view.btnModeShop, currentMode == MODE_SHOP);
        view.keyWord.setHint(currentMode == MODE_SHOP ? "请输入要搜索的商家关键词" : "请输入要搜索的苗木关键词");
        view.historyTitle.setText(currentMode == MODE_SHOP ? "商家搜索记录" : "苗木搜索记录");
        view.btnUploadMerchant.setVisibility(currentMode == MODE_SHOP ? View.VISIBLE : View.GONE);
        // These two views are null-checked, unlike the other binding views used here.
        if (view.btnAddLocation != null) {
            view.btnAddLocation.setVisibility(currentMode == MODE_SHOP ? View.VISIBLE : View.GONE);
        }
        if (view.btnMyUploadedMerchants != null) {
            // Shown only in shop mode and only after hasMyUploadedMerchants has been set.
            view.btnMyUploadedMerchants.setVisibility(currentMode == MODE_SHOP && hasMyUploadedMerchants ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * A new drawable is built on every call, so the two buttons never share background state.
     * Active buttons are filled with no stroke; inactive ones are transparent with a 1dp grey
     * border.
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

}
