/*
 * Drives the merchant-map screens end to end under Robolectric against a StandInServer. Each test
 * seeds rows straight into the server's store, opens a screen through the same intent the app
 * builds, and then drains the main looper until the UI or the store shows the result. setUp gives
 * every test a fresh server, a signed-in user whose id matches a users row, and new cache
 * repositories. The await helper is the shared synchronisation point, because Robolectric runs
 * callbacks posted to the main looper only when the looper is idled.
 */
package io.mmr.android.ouicore.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson2.JSONObject;
import com.google.gson.Gson;

import io.mmr.android.ouicore.R;
import io.mmr.android.ouicore.base.BaseApp;
import io.mmr.android.ouicore.entity.LoginMmrCertificate;
import io.mmr.android.ouicore.entity.MapLocationSelectionResult;
import io.mmr.android.ouicore.utils.merchant_map_cache.MerchantMapCacheRepository;
import io.mmr.android.ouicore.utils.seedling_map_cache.SeedlingMapCacheRepository;
import io.mmr.android.ouicore.widget.SharePopupView;
import io.mmr.android.ouicore.utils.ShareType;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import standin.server.StandInServer;

/** The map jobs, each from the screen that opens it, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MapJobsTest {
    /**
     * A fresh directory for each test holds the server's data, and the rule removes it after the
     * test.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private StandInServer server;
    /**
     * The store-assigned id of the seeded user. addMerchant uses it as the creator and the moment
     * test uses it as author and liker.
     */
    private int userId;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the server pick a free port, so url() is read only after start().
        server = new StandInServer(0, tmp.newFolder()).start();
        // Set before any activity is built in the test.
        System.setProperty("mmr.server", server.url());
        JSONObject user = new JSONObject();
        user.put("name", "张三");
        user.put("phone", "13800000000");
        userId = server.store.insert("users", user).getIntValue("id");
        LoginMmrCertificate certificate = new LoginMmrCertificate();
        certificate.id = userId;
        certificate.name = "张三";
        certificate.phone = "13800000000";
        // Installed on the app singleton in place of a real login. Its id, name and phone match
        // the inserted users row.
        BaseApp.inst().loginMmrCertificate = certificate;
        // The caches are process singletons; each test starts with its own database.
        for (Class<?> repository : new Class<?>[]{MerchantMapCacheRepository.class, SeedlingMapCacheRepository.class}) {
            java.lang.reflect.Field instance = repository.getDeclaredField("instance");
            instance.setAccessible(true);
            // Nulling the private static field makes the next getInstance call build a new
            // repository. If the field were renamed, getDeclaredField would throw and every test
            // would fail in setUp.
            instance.set(null, null);
        }
    }

    @After
    public void tearDown() {
        // Stops the server before the TemporaryFolder rule deletes its directory.
        server.stop();
    }

    private static android.view.View v(Activity activity, int id) {
        return activity.findViewById(id);
    }

    /**
     * Polls at most 1500 times with a 20 ms sleep each, roughly 30 seconds plus idle time. Each
     * pass idles the main looper so posted callbacks run before the condition is checked again.
     */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // A last idle and check, so a condition that never held fails as an AssertionError instead
        // of passing quietly.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(condition.getAsBoolean());
    }

    /** The map as the chat share card opens it: shop mode around the shared point. */
    private MapSeedlingActivity openSharedMap(String extraKey, boolean extraValue) {
        SharePopupView.ShareItem item = new SharePopupView.ShareItem();
        item.shareType = ShareType.MapSeedling;
        // Shop mode centred on latitude 39.91, longitude 116.40. The upload test later expects the
        // saved merchant to carry this latitude.
        item.info = JSONObject.parseObject("{\"mode\":\"shop\",\"lati\":39.91,\"long\":116.40}");
        // The resolver turns the share item into navigation data, and buildShareIntent wraps that
        // data for MapSeedlingActivity.
        Intent intent = MapSeedlingActivity.buildShareIntent(RuntimeEnvironment.getApplication(),
                MapSeedlingShareNavigationResolver.resolve(item));
        // A null key adds no extra. The pick-mode test uses this path to pass
        // EXTRA_PICK_LOCATION_MODE.
        if (extraKey != null) {
            intent.putExtra(extraKey, extraValue);
        }
        return Robolectric.buildActivity(MapSeedlingActivity.class, intent).setup().get();
    }

    /**
     * Seeds an approved, unclaimed merchant about 0.002 degrees north and 0.001 east of the shared
     * point, created by the test user, and returns its store id.
     */
    private int addMerchant(String firm) {
        JSONObject row = new JSONObject();
        row.put("firm", firm);
        row.put("address", "北京市东城区");
        row.put("ms_map_y", 39.912);
        row.put("ms_map_x", 116.401);
        row.put("creator_user_id", userId);
        row.put("claim_status", "unclaimed");
        row.put("point_status", "approved");
        row.put("business_status", 1);
        row.put("update_time", "2026-01-01 00:00:00");
        return server.store.insert("merchant_map", row).getIntValue("id");
    }

    private Object bridge(MapSeedlingActivity map, String json) throws Exception {
        // Fetches the object the map registered on its WebView under the name AndroidInterface. It
        // then calls onMarkerClicked reflectively, the same way the page's script would, with
        // setAccessible covering a non-public interface class.
        Object bridge = shadowOf((android.webkit.WebView) v(map, R.id.mapWebView)).getJavascriptInterface("AndroidInterface");
        java.lang.reflect.Method click = bridge.getClass().getMethod("onMarkerClicked", String.class);
        click.setAccessible(true);
        return click.invoke(bridge, json);
    }

    @Test
    public void uploadFromTheMapThenFindTheMerchantByKeyword() throws Exception {
        MapSeedlingActivity map = openSharedMap(null, false);
        v(map, R.id.btnUploadMerchant).performClick();
        Intent uploadIntent = shadowOf(map).getNextStartedActivityForResult().intent;
        MerchantMapUploadActivity upload = Robolectric.buildActivity(MerchantMapUploadActivity.class, uploadIntent).setup().get();
        ((EditText) v(upload, R.id.etMerchantName)).setText("绿源苗圃");
        ((EditText) v(upload, R.id.tvAddress)).setText("北京市东城区");
        ((EditText) v(upload, R.id.etMainProducts)).setText("香樟");
        ((android.widget.CheckBox) v(upload, R.id.cbInfoConsent)).setChecked(true);
        v(upload, R.id.btnSubmit).performClick();
        // Submission is asynchronous, so the test waits for the upload activity to finish itself.
        await(upload::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(upload).getResultCode());
        JSONObject saved = server.store.first("merchant_map", m -> "绿源苗圃".equals(m.getString("firm")));
        // The saved latitude comes from the map's shared point, not from the typed address.
        assertEquals(39.91, saved.getDoubleValue("ms_map_y"), 1e-6);

        shadowOf(map).receiveResult(uploadIntent, Activity.RESULT_OK, null);
        MerchantMapCacheRepository cache = MerchantMapCacheRepository.getInstance(map);
        // Waits until the refreshed cache holds exactly one marker for the keyword before
        // searching, so the search cannot run against a stale cache.
        await(() -> cache.getMarkerJsonArray("绿源").size() == 1);
        ((EditText) v(map, R.id.keyWord)).setText("绿源");
        v(map, R.id.btnSearch).performClick();
        await(() -> ((android.view.ViewGroup) v(map, R.id.historyContainer)).getChildCount() == 1
                && "绿源".contentEquals(((TextView) ((android.view.ViewGroup) v(map, R.id.historyContainer)).getChildAt(0)).getText()));
        // The server must hold exactly one search-history row with type "1" for this search.
        assertEquals(1, server.store.where("map_search_history", h -> "1".equals(h.getString("type"))).size());
    }

    @Test
    public void markerOpensTheProfileWhereTheUserCommentsAndSeesBrowseRecords() throws Exception {
        int merchantId = addMerchant("青松园林");
        MapSeedlingActivity map = openSharedMap(null, false);
        // Here the marker id is sent as a JSON string. The pick-mode test sends it as a number
        // along with the firm and coordinates.
        bridge(map, "{\"markerType\":\"shop\",\"id\":\"" + merchantId + "\"}");
        // The marker handler posts its work to the main thread, so the looper is idled before
        // reading the started activity.
        shadowOf(Looper.getMainLooper()).idle();
        Intent profileIntent = shadowOf(map).getNextStartedActivityForResult().intent;
        MerchantMapProfileActivity profile = Robolectric.buildActivity(MerchantMapProfileActivity.class, profileIntent).setup().get();
        TextView name = profile.findViewById(R.id.tvMerchantName);
        await(() -> name.getText().toString().contains("青松园林"));

        ((EditText) profile.findViewById(R.id.etCommentContent)).setText("苗子长得不错");
        profile.findViewById(R.id.btnSubmitComment).performClick();
        // Waits for the comment row to appear in the server store rather than checking the UI.
        await(() -> server.store.where("merchant_comments", c -> "苗子长得不错".equals(c.getString("content"))).size() == 1);

        profile.findViewById(R.id.browseRecordSection).performClick();
        // Browse records open with a plain startActivity, not for a result, so they are read with
        // getNextStartedActivity.
        Intent browseIntent = shadowOf(profile).getNextStartedActivity();
        MerchantBrowseRecordActivity records = Robolectric.buildActivity(MerchantBrowseRecordActivity.class, browseIntent).setup().get();
        RecyclerView list = records.findViewById(R.id.recyclerView);
        // Exactly one record is expected, after the single profile visit in this test.
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
    }

    /**
     * Clicks the merchant's marker, runs the posted handler, and builds the profile activity from
     * the intent that the click started for a result.
     */
    private MerchantMapProfileActivity openProfile(MapSeedlingActivity map, int merchantId) throws Exception {
        bridge(map, "{\"markerType\":\"shop\",\"id\":\"" + merchantId + "\"}");
        shadowOf(Looper.getMainLooper()).idle();
        return Robolectric.buildActivity(MerchantMapProfileActivity.class, shadowOf(map).getNextStartedActivityForResult().intent).setup().get();
    }

    @Test
    public void theSearchedKeywordIsHighlightedOnTheMerchantProfile() throws Exception {
        int merchantId = addMerchant("青松园林");
        // Adds a breed value to the merchant row after it is inserted.
        server.store.find("merchant_map", merchantId).put("breed", "青松 香樟");
        MapSeedlingActivity map = openSharedMap(null, false);
        ((EditText) v(map, R.id.keyWord)).setText("青松");
        v(map, R.id.btnSearch).performClick();
        // Waits for the history entry so the search has completed before the profile opens.
        await(() -> ((android.view.ViewGroup) v(map, R.id.historyContainer)).getChildCount() == 1);
        TextView products = openProfile(map, merchantId).findViewById(R.id.tvMainProducts);
        // The keyword occurs once in "青松 香樟", so the main-products text must be a Spanned with
        // exactly one span.
        await(() -> products.getText() instanceof android.text.Spanned
                && ((android.text.Spanned) products.getText()).getSpans(0, products.length(), Object.class).length == 1);
    }

    @Test
    @Config(qualifiers = "h2000dp")
    public void theProfilesMomentPopupShowsTheLikeCount() throws Exception {
        int merchantId = addMerchant("青松园林");
        JSONObject moment = new JSONObject();
        moment.put("mId", userId);
        moment.put("msg", "新到一批香樟");
        moment.put("contentType", 3);
        moment.put("merchantId", merchantId);
        JSONObject like = new JSONObject();
        like.put("userId", userId);
        // The like points at the id the store assigned to the moment just inserted.
        like.put("momentId", server.store.insert("moments", moment).get("id"));
        server.store.insert("moment_likes", like);
        RecyclerView list = openProfile(openSharedMap(null, false), merchantId).findViewById(R.id.netizenMomentContainer);
        await(() -> list.getChildCount() == 1);
        list.getChildAt(0).findViewById(R.id.btn_menu).performClick();
        // The popup's like count must read "1", matching the single moment_likes row.
        assertEquals("1", ((TextView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.popup_like_count)).getText().toString());
    }

    @Test
    public void pickModeReturnsTheTappedMerchantWithItsGeocodedArea() throws Exception {
        int merchantId = addMerchant("北郊花木市场");
        MapSeedlingActivity map = openSharedMap(MapSeedlingActivity.EXTRA_PICK_LOCATION_MODE, true);
        bridge(map, "{\"markerType\":\"shop\",\"id\":" + merchantId + ",\"firm\":\"北郊花木市场\",\"ms_map_x\":116.401,\"ms_map_y\":39.912}");
        shadowOf(Looper.getMainLooper()).idle();
        // Confirming in pick mode returns the tapped merchant instead of opening its profile.
        v(map, R.id.btnConfirmLocation).performClick();
        await(map::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(map).getResultCode());
        MapLocationSelectionResult result = new Gson().fromJson(shadowOf(map).getResultIntent()
                .getStringExtra(MapSeedlingActivity.EXTRA_LOCATION_SELECTION_RESULT), MapLocationSelectionResult.class);
        assertEquals(merchantId, result.getMerchantId());
        // The city must be "北京市" for the merchant's coordinates.
        assertEquals("北京市", result.getCity());
    }

    @Test
    public void myUploadsButtonListsTheUsersMerchants() throws Exception {
        addMerchant("我的苗圃");
        MapSeedlingActivity map = openSharedMap(null, false);
        await(() -> v(map, R.id.btnMyUploadedMerchants).getVisibility() == android.view.View.VISIBLE);
        v(map, R.id.btnMyUploadedMerchants).performClick();
        MerchantMyUploadsActivity uploads = Robolectric.buildActivity(MerchantMyUploadsActivity.class,
                shadowOf(map).getNextStartedActivity()).setup().get();
        RecyclerView list = uploads.findViewById(R.id.recyclerView);
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
    }

    @Test
    public void registrationGeocoderNamesTheNearestCity() throws Exception {
        // A one-element array lets the anonymous callback store its answer. A failure stores the
        // error message, so the assertion shows it.
        String[] answer = new String[1];
        new io.mmr.android.demo.utils.TianDituLocationHelper(RuntimeEnvironment.getApplication(), "key").reverseGeocode(31.24, 121.48,
                new io.mmr.android.demo.utils.TianDituLocationHelper.TianDituCallback() {
                    @Override
                    public void onLocationSuccess(String city, double latitude, double longitude, String address) {
                        answer[0] = city;
                    }

                    @Override
                    public void onLocationFailure(int errorCode, String errorMessage) {
                        answer[0] = errorMessage;
                    }
                });
        await(() -> answer[0] != null);
        // Coordinates 31.24, 121.48 must resolve to "上海市".
        assertEquals("上海市", answer[0]);
    }

    @Test
    public void locationPickerOpenedFromRegistrationAnswersWhenNothingIsChosen() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LocationChooseActivity.class)
                .putExtra("location_choose_initial_lat", 31.23)
                .putExtra("location_choose_initial_lng", 121.47);
        org.robolectric.android.controller.ActivityController<LocationChooseActivity> controller =
                Robolectric.buildActivity(LocationChooseActivity.class, intent).setup();
        LocationChooseActivity picker = controller.get();
        // Confirms at once, without choosing a location.
        picker.findViewById(R.id.btn_confirm).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        // Confirming with nothing chosen still returns RESULT_OK, and the resultKey extra is
        // "NOT_SELECTED".
        assertEquals("NOT_SELECTED", shadowOf(picker).getResultIntent().getStringExtra("resultKey"));
        // Drives the picker through pause, stop and destroy so its teardown also runs inside the
        // test.
        controller.pause().stop().destroy();
    }
}
