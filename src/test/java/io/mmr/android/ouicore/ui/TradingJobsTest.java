package io.mmr.android.ouicore.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONObject;
import com.google.android.material.tabs.TabLayout;

import io.mmr.android.ouicore.R;
import io.mmr.android.ouicore.base.BaseActivity;
import io.mmr.android.ouicore.base.BaseApp;
import io.mmr.android.ouicore.base.vm.injection.Easy;
import io.mmr.android.ouicore.entity.LoginMmrCertificate;
import io.mmr.android.ouicore.ui.fragment.StoreFragment;
import io.mmr.android.ouicore.vm.ReleaseSellVM;
import io.mmr.android.ouicore.vm.UserProfileVM;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.server.StandInServer;

/** The trading jobs, each from the screen that opens it, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class TradingJobsTest {
    /**
     * A new folder per test holds the server's files, so nothing carries over between tests.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    /**
     * Started in setUp and stopped in tearDown; one test stops it early to make requests fail.
     */
    private StandInServer server;
    /**
     * Store id of the user whose listings most tests publish.
     */
    private int seller;
    /**
     * Store id of the user signed in by setUp; tests that act as the seller call signIn(seller)
     * before opening a screen.
     */
    private int buyer;

    @Before
    public void setUp() throws Exception {
        server = new StandInServer(0, tmp.newFolder()).start();
        System.setProperty("mmr.server", server.url());
        seller = user("张三", "13800000001");
        buyer = user("李四", "13800000002");
        signIn(buyer);
        // This fixed location is where the listing screens measure from, so the expected "6km"
        // distance in the special-price and machine tests depends on it.
        BaseApp.inst().locationEntity.setMapx(30.27);
        BaseApp.inst().locationEntity.setMapy(120.15);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Inserts a user row and returns its generated id; unlike the moments tests, no created time
     * is stored.
     */
    private int user(String name, String phone) {
        JSONObject user = new JSONObject();
        user.put("name", name);
        user.put("phone", phone);
        return server.store.insert("users", user).getIntValue("id");
    }

    /**
     * Replaces the certificate on the app singleton, so only screens opened after the call act as
     * this user.
     */
    private void signIn(int id) {
        LoginMmrCertificate certificate = new LoginMmrCertificate();
        certificate.id = id;
        certificate.name = server.store.find("users", id).getString("name");
        BaseApp.inst().loginMmrCertificate = certificate;
    }

    /** Calls an endpoint of the stand-in as the app would and returns the envelope's data. */
    private Object post(String path, Object... keysAndValues) throws Exception {
        // Keys and values alternate, so the arguments must come in pairs; with an odd count the
        // last key would read past the end of the array and throw. A key given twice keeps its
        // later value, which is how publish lets its extra pairs override the defaults.
        JSONObject body = new JSONObject();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            body.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        // Posts the JSON body over plain HttpURLConnection, the same way the app talks to the
        // server.
        HttpURLConnection connection = (HttpURLConnection) new URL(server.url() + path).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.toJSONString().getBytes(StandardCharsets.UTF_8));
        }
        JSONObject reply = JSON.parseObject(new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
        // The envelope's error text is the assertion message, so a failed call reports why; any
        // non-zero error code fails the test.
        assertEquals(reply.getString("errDlt"), 0, reply.getIntValue("errCode"));
        return reply.get("data");
    }

    /** Publishes a supply (type 1) or buy request (type 2) of breed 2 (银杏) or 1 (香樟) in Hangzhou. */
    private int publish(int userId, int type, int breedId, String spec, double quote, Object... more) throws Exception {
        // The defaults fill every field the publish endpoint is given: status 0, one-id spec, unit
        // and quote, a quantity of 100, an address with its province, city and map point, one
        // image, and an end time far ahead.
        Object[] fields = {"userId", userId, "type", type, "status", 0, "breed_id", breedId, "specifi", spec,
                "specifi_id", "1", "unit_id", "1", "quote_id", "1", "num", 100, "quote", quote, "address", "杭州市西湖区",
                "province", "浙江省", "city", "杭州市", "ms_map_x", 120.1, "ms_map_y", 30.3, "image", "http://img/a.jpg",
                "time", "2099-12-31 23:59:39"};
        // The extra pairs are appended after the defaults, so a repeated key such as a second
        // status overrides the default in post's loop, and a new one such as for_sale just adds a
        // field.
        Object[] all = java.util.Arrays.copyOf(fields, fields.length + more.length);
        System.arraycopy(more, 0, all, fields.length, more.length);
        // The endpoint's data is the new listing's id.
        return (Integer) post("/wechat/demand/addDemand_v2", all);
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        // Polls up to 1500 rounds, each advancing the main looper's clock by 20 ms and sleeping 20
        // ms of real time, so the wait is bounded at roughly 30 s; the real sleep lets server
        // replies arrive on their own threads.
        for (int i = 0; i < 1500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        // A last idle runs whatever the final round posted before the condition is checked for the
        // assertion.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("condition not met in time", condition.getAsBoolean());
    }

    private static <T extends Activity> T open(Class<T> cls, Intent intent) {
        // The intent's component is set to the screen class here, so callers can pass an intent
        // from elsewhere and still build that screen.
        return Robolectric.buildActivity(cls, intent.setClass(ApplicationProvider.getApplicationContext(), cls)).setup().get();
    }

    private static RecyclerView list(Activity activity, int id) {
        // Measuring and laying out the list at a fixed 1080 by 1920 gives it rows, so
        // findViewHolderForAdapterPosition returns a bound holder for the first items.
        RecyclerView list = activity.findViewById(id);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    private static int count(Activity activity, int id) {
        RecyclerView list = activity.findViewById(id);
        // Counts the adapter's items rather than the laid-out rows; a list with no adapter yet
        // counts as 0.
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /** A view of an activity (or of a view's tree). */
    private static View find(Object root, int id) {
        // For an activity the search starts at the window's decor view, so views outside the
        // content area are found too; any other root must be a View or the cast throws.
        return (root instanceof Activity ? ((Activity) root).getWindow().getDecorView() : (View) root).findViewById(id);
    }

    private static String text(Object root, int id) {
        // The view must be a TextView; the text is copied into a String so it can be compared with
        // equals.
        return ((TextView) find(root, id)).getText().toString();
    }

    private static void click(Object root, int id) {
        // Idling after the click runs what the click posted, such as opening a dialog or starting
        // a request.
        find(root, id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Intent started(Activity activity) throws InterruptedException {
        // Unlike a plain lookup, this waits for a start to be recorded, so a click that starts its
        // screen after a request returns is covered too; peek leaves the intent in place and get
        // then takes it.
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    @SuppressWarnings("unchecked")
    private static <VM> VM vm(Activity activity) throws Exception {
        java.lang.reflect.Field field = BaseActivity.class.getDeclaredField("vm");
        field.setAccessible(true);
        return (VM) field.get(activity);
    }

    /** A private field of a screen, read as the screen holds it. */
    private static Object field(Object owner, String name) {
        // Reads a field declared on the object's own class, not on its superclasses; a missing
        // field becomes an AssertionError so it can be used inside await lambdas.
        try {
            java.lang.reflect.Field field = owner.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return field.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static void confirm(AlertDialog dialog) {
        // Presses the dialog's positive button and runs what that posts.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Publishes a buy request through the form and checks the stored row and the publish reward,
     * then reopens the same request for editing and delists it.
     */
    @Test
    public void publishAndEditABuyRequest() throws Exception {
        ReleaseSellActivity form = open(ReleaseSellActivity.class, new Intent().putExtra("release_type", 2));
        ReleaseSellVM vm = vm(form);
        // The form's options come from the server; it is filled only once they have loaded.
        await(() -> vm.miaomuOption.getValue() != null);
        // The breed comes from the breed panel and the place from the map pick.
        vm.specifiList.get(0).setBreedId("2");
        View row = form.findViewById(R.id.specifi_container);
        ((TextView) row.findViewById(R.id.specifi_input)).setText("12");
        ((TextView) row.findViewById(R.id.num_input)).setText("300");
        // Address and end date are set on the view model directly, standing in for the map and
        // date pickers.
        vm.selectedAddress = "杭州市西湖区";
        vm.buyEndDate = "2099-12-31";
        click(form, R.id.publish_button);
        await(() -> server.store.table("demand").size() == 1);
        // The stored row is taken as a live object, so the status check at the end sees the
        // delisting when the server changes it.
        JSONObject demand = server.store.table("demand").getJSONObject(0);
        assertEquals("银杏", demand.getString("breed"));
        assertEquals("12", demand.getString("specifiNum"));
        assertEquals(300, demand.getIntValue("num"));
        // The points row with this comment shows the publish reward was recorded.
        await(() -> server.store.first("point_records", p -> "发布求购".equals(p.getString("comments"))) != null);

        ReleaseSellActivity edit = open(ReleaseSellActivity.class, new Intent()
                .putExtra("release_type", 2).putExtra("Id", demand.getIntValue("id")));
        // The address showing means the existing request has loaded into the form.
        await(() -> "杭州市西湖区".equals(text(edit, R.id.address_text)));
        click(edit, R.id.delist_button);
        confirm((AlertDialog) ShadowDialog.getLatestDialog());
        // Polls the row fetched above, which only works if the server updates that same object.
        await(() -> demand.getIntValue("status") == 2);
    }

    /**
     * A price of a lone decimal point is rejected on the form with a toast, and no supply reaches
     * the server.
     */
    @Test
    @SuppressWarnings("unchecked")
    public void aSupplyPricedWithALoneDecimalPointIsRefused() throws Exception {
        ReleaseSellActivity form = open(ReleaseSellActivity.class, new Intent().putExtra("release_type", 1));
        ReleaseSellVM vm = vm(form);
        await(() -> vm.miaomuOption.getValue() != null);
        vm.specifiList.get(0).setBreedId("2");
        ((java.util.List<String>) field(form, "imageList")).add("http://img/a.jpg");
        vm.selectedAddress = "杭州市西湖区";
        ((TextView) form.findViewById(R.id.specifi_container).findViewById(R.id.price_input)).setText(".");
        click(form, R.id.publish_button);
        // The check runs inside the click, so the toast is already there without waiting.
        assertEquals("价格不能为0", ShadowToast.getTextOfLatestToast());
        assertEquals(0, server.store.table("supply").size());
    }

    /**
     * With the server stopped, the publish request fails, and the wait dialog shown for it must
     * still close.
     */
    @Test
    public void aPublishThatCannotReachTheServerClosesTheWaitDialog() throws Exception {
        ReleaseSellActivity form = open(ReleaseSellActivity.class, new Intent().putExtra("release_type", 2));
        ReleaseSellVM vm = vm(form);
        await(() -> vm.miaomuOption.getValue() != null);
        vm.specifiList.get(0).setBreedId("2");
        vm.selectedAddress = "杭州市西湖区";
        vm.buyEndDate = "2099-12-31";
        server.stop();
        click(form, R.id.publish_button);
        // The latest dialog right after the click is the wait dialog shown for the request.
        Dialog wait = ShadowDialog.getLatestDialog();
        await(() -> !wait.isShowing());
    }

    /**
     * The hall's keyword filter narrows two supplies to one, back undoes the filter, and a row
     * opens the supply detail.
     */
    @Test
    public void supplyHallFiltersAndWalksBackThroughTheFilters() throws Exception {
        publish(seller, 1, 2, "12", 350);
        publish(seller, 1, 1, "4", 80);
        SupplyHallActivity hall = open(SupplyHallActivity.class, new Intent());
        await(() -> count(hall, R.id.supply_recycler_view) == 2);
        click(hall, R.id.header_search_icon);
        // The filter dialog is held in a private field of the hall, read here until it has been
        // created.
        await(() -> field(hall, "filterDialog") != null);
        Dialog filter = (Dialog) field(hall, "filterDialog");
        ((TextView) filter.findViewById(R.id.et_keyword)).setText("银杏");
        filter.findViewById(R.id.btn_confirm).performClick();
        await(() -> count(hall, R.id.supply_recycler_view) == 1);
        // Back while a filter is applied goes back to the unfiltered list instead of leaving the
        // screen.
        hall.onBackPressed();
        await(() -> count(hall, R.id.supply_recycler_view) == 2);
        list(hall, R.id.supply_recycler_view).findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.miaomu_item_layout).performClick();
        Intent detail = started(hall);
        assertEquals(SellDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail is opened with miaomu_type 1, the supply type.
        assertEquals(1, detail.getIntExtra("miaomu_type", 0));
    }

    @Test
    public void supplyHallBreedPanelSkipsTheSpecTagsLeftOnIt() throws Exception {
        // With no breeds to list, the breed panel still shows the spec tags of the spec panel.
        server.route("/wechat/demand/breed", r -> java.util.Collections.emptyList());
        // The spec panel is opened first so the shared list holds spec tags; then the breed panel
        // is opened and its first row clicked.
        SupplyHallActivity hall = open(SupplyHallActivity.class, new Intent());
        click(hall, R.id.gui_ge);
        await(() -> count(hall, R.id.common_list) > 0);
        click(hall, R.id.ping_zhong);
        list(hall, R.id.common_list).findViewHolderForAdapterPosition(0).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The filter panel stays open after that click.
        assertEquals(View.VISIBLE, find(hall, R.id.filter_panel).getVisibility());
    }

    /**
     * A published buy request shows in the buy hall, and its row opens the detail with the
     * request's id and type 2.
     */
    @Test
    public void buyHallListsTheOpenBuyRequests() throws Exception {
        int id = publish(seller, 2, 2, "8", 0);
        BuyHallActivity hall = open(BuyHallActivity.class, new Intent());
        await(() -> count(hall, R.id.buy_recycler_view) == 1);
        list(hall, R.id.buy_recycler_view).findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.miaomu_item_layout).performClick();
        Intent detail = started(hall);
        assertEquals(id, detail.getIntExtra("Id", 0));
        assertEquals(2, detail.getIntExtra("miaomu_type", 0));
    }

    /**
     * The first load of the buy hall fails with an error toast; choosing a sort loads the list
     * again and it fills.
     */
    @Test
    public void buyHallLoadsAgainAfterAFailedRequest() throws Exception {
        publish(seller, 2, 2, "8", 0);
        // Keeps the original handler so the replacement can hand calls on to it.
        StandInServer.Handler demand = server.route("/wechat/demand/demand");
        java.util.concurrent.atomic.AtomicInteger calls = new java.util.concurrent.atomic.AtomicInteger();
        server.route("/wechat/demand/demand", r -> {
            // Only the first call fails; every later call is answered by the original handler.
            if (calls.incrementAndGet() == 1) throw new StandInServer.ApiException("busy");
            return demand.handle(r);
        });
        BuyHallActivity hall = open(BuyHallActivity.class, new Intent());
        await(() -> "busy".equals(ShadowToast.getTextOfLatestToast()));
        // A sort reloads the list.
        click(hall, R.id.pai_xu);
        // Confirming the sort dialog with its positive button applies a sort, which reloads the
        // list.
        confirm((AlertDialog) ShadowDialog.getLatestDialog());
        await(() -> count(hall, R.id.buy_recycler_view) == 1);
    }

    /**
     * The supply detail shows the ginkgo supply and its seller, recommends the other supply,
     * counts a like and a collect, and starts navigation and a phone call.
     */
    @Test
    public void sellDetailRecommendsLikesCollectsNavigatesAndCalls() throws Exception {
        int id = publish(seller, 1, 2, "12", 350);
        publish(seller, 1, 1, "4", 80);
        SellDetailActivity detail = open(SellDetailActivity.class, new Intent().putExtra("Id", id).putExtra("miaomu_type", 1));
        await(() -> "银杏".equals(text(detail, R.id.title_tv)));
        // The other supply is recommended, the one shown is not.
        await(() -> count(detail, R.id.recommend_list) == 1);
        // The one recommended row is the other supply, so its title is the camphor breed's name.
        assertEquals("香樟", text(list(detail, R.id.recommend_list).findViewHolderForAdapterPosition(0).itemView, R.id.title));
        assertEquals("张三", text(detail, R.id.user_name_tv));
        click(detail, R.id.like_btn);
        await(() -> "1".equals(text(detail, R.id.like_num_tv)));
        click(detail, R.id.collect_btn);
        await(() -> "1".equals(text(detail, R.id.collect_num_tv)));
        click(detail, R.id.nav_btn);
        Intent navigation = started(detail);
        assertEquals(NavigationActivity.class.getName(), navigation.getComponent().getClassName());
        // The navigation latitude is the published ms_map_y value of 30.3.
        assertEquals(30.3, navigation.getDoubleExtra("latitude", 0), 1e-9);
        // The call button goes on to dial only with the phone permission, so it is granted just
        // before the click.
        shadowOf((Application) ApplicationProvider.getApplicationContext()).grantPermissions(Manifest.permission.CALL_PHONE);
        click(detail, R.id.call_btn);
        // The dial intent carries the seller's stored phone as a tel: URI.
        assertEquals("tel:13800000001", started(detail).getData().toString());
    }

    /**
     * The buyer offers a price on the seller's buy request, and the seller, opening the same
     * request, sees one offer.
     */
    @Test
    public void anOfferOnABuyRequestReachesItsPublisher() throws Exception {
        int id = publish(seller, 2, 2, "8", 0);
        SellDetailActivity detail = open(SellDetailActivity.class, new Intent().putExtra("Id", id).putExtra("miaomu_type", 2));
        SellDetailActivity[] holder = {detail};
        // The quote options must be loaded before the price dialog opens, so the wait reads them
        // from the screen's view model.
        await(() -> !((io.mmr.android.ouicore.vm.SellDetailVM) vmOf(holder[0])).quoteOptions.getValue().isEmpty());
        click(detail, R.id.to_set_supply_price_container);
        Dialog price = ShadowDialog.getLatestDialog();
        ((TextView) price.findViewById(R.id.price_input)).setText("88");
        price.findViewById(R.id.confirm_btn).performClick();
        // One stored offer row shows the price reached the server.
        await(() -> server.store.table("offers").size() == 1);

        signIn(seller);
        SellDetailActivity own = open(SellDetailActivity.class, new Intent().putExtra("Id", id).putExtra("miaomu_type", 2));
        await(() -> "共1条报价".equals(text(own, R.id.offer_count)));
    }

    /**
     * Wraps vm for use inside await lambdas, which cannot throw checked exceptions.
     */
    private static Object vmOf(Activity activity) {
        try {
            return vm(activity);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * The buyer gives a price on a listed request; the second tab then shows the offer with its
     * price, and the row opens the request.
     */
    @Test
    public void myOffersGivesAPriceAndOpensTheRequest() throws Exception {
        int id = publish(seller, 2, 2, "8", 0);
        MyOfferActivity offers = open(MyOfferActivity.class, new Intent());
        await(() -> count(offers, R.id.recycler_view) == 1);
        list(offers, R.id.recycler_view).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.action_button).performClick();
        ((TextView) offers.findViewById(R.id.price_input)).setText("99");
        click(offers, R.id.confirm_button);
        // The offer's own reload of the list ends before the tab changes.
        io.mmr.android.ouicore.vm.MyOfferVM vm = vm(offers);
        // Waiting for the view model's loading flag to clear keeps the reload started by the offer
        // from overwriting the tab switched to next.
        await(() -> server.store.table("offers").size() == 1 && !vm.getLoading().getValue());
        ((TabLayout) offers.findViewById(R.id.tab_layout)).getTabAt(1).select();
        // The count and the price label are checked together, since the tab's list may show the
        // old rows until its reload finishes.
        await(() -> count(offers, R.id.recycler_view) == 1 && "上车价:￥99".equals(
                text(list(offers, R.id.recycler_view).findViewHolderForAdapterPosition(0).itemView, R.id.my_price_value)));
        list(offers, R.id.recycler_view).findViewHolderForAdapterPosition(0).itemView.performClick();
        // The row opens the detail with the request's id and buy type 2.
        Intent detail = started(offers);
        assertEquals(id, detail.getIntExtra("Id", 0));
        assertEquals(2, detail.getIntExtra("miaomu_type", 0));
    }

    /**
     * An offer posted by the buyer on the seller's request shows as one offer on that request in
     * the seller's buying view.
     */
    @Test
    public void lookBuyingShowsTheOffersOnOwnRequests() throws Exception {
        int id = publish(seller, 2, 2, "8", 0);
        // The offer is made through the endpoint, so no offer screen is involved.
        post("/wechat/demand/addPrice", "userId", buyer, "id", id, "price", "66");
        signIn(seller);
        LookBuyingActivity look = open(LookBuyingActivity.class, new Intent()
                .putExtra("id", String.valueOf(seller)).putExtra("name", "张三"));
        await(() -> {
            // The list is looked up on each poll, since it may not exist yet when the screen first
            // loads.
            RecyclerView page = look.findViewById(R.id.recyclerView);
            return page != null && page.getAdapter() != null && page.getAdapter().getItemCount() == 1;
        });
        RecyclerView page = look.findViewById(R.id.recyclerView);
        // Laid out at a fixed size so the first row's holder exists for the label check.
        page.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        page.layout(0, 0, 1080, 1920);
        await(() -> "共1条报价".equals(text(page.findViewHolderForAdapterPosition(0).itemView, R.id.offer_count)));
    }

    /**
     * After the buying screen is recreated, its list shows the request again.
     */
    @Test
    public void lookBuyingShowsTheRequestsAgainAfterTheScreenIsRecreated() throws Exception {
        publish(seller, 2, 2, "8", 0);
        org.robolectric.android.controller.ActivityController<LookBuyingActivity> controller = Robolectric.buildActivity(
                LookBuyingActivity.class, new Intent(ApplicationProvider.getApplicationContext(), LookBuyingActivity.class)
                        .putExtra("id", String.valueOf(seller)).putExtra("name", "张三")).setup();
        await(() -> count(controller.get(), R.id.recyclerView) == 1);
        // recreate returns a new screen instance, which the assertion checks instead of the old
        // one.
        LookBuyingActivity look = controller.recreate().get();
        await(() -> look.findViewById(R.id.recyclerView) != null && count(look, R.id.recyclerView) == 1);
    }

    /**
     * Bumping both of the seller's supplies takes points from the balance and updates the
     * supplies' update time.
     */
    @Test
    public void mySuppliesAreBumpedWithCoins() throws Exception {
        int first = publish(seller, 1, 2, "12", 350);
        publish(seller, 1, 1, "4", 80);
        // Seeds a balance of 10 points as one record for the seller.
        JSONObject coins = new JSONObject();
        coins.put("m_id", String.valueOf(seller));
        coins.put("point", 10);
        server.store.insert("point_records", coins);
        long before = server.store.find("supply", first).getLongValue("updated");
        signIn(seller);
        MySupplyActivity mine = open(MySupplyActivity.class, new Intent());
        await(() -> count(mine, R.id.recycler_view) == 2);
        click(mine, R.id.selectAllBtn);
        // The label is built from the same string resource with a count of 2, so it matches
        // whatever the resource's wording is.
        assertEquals(mine.getString(R.string.selected_tips2, 2), text(mine, R.id.selectedCountTv));
        click(mine, R.id.refreshBtn);
        confirm((AlertDialog) ShadowDialog.getLatestDialog());
        await(mine::isFinishing);
        // From the 10 seeded points, 8 remain after bumping the two selected supplies, so the bump
        // recorded 2 points spent.
        assertEquals(8, standinBalance(seller));
        // The update time of the first supply moved past the value read before the bump.
        assertTrue(server.store.find("supply", first).getLongValue("updated") > before);
    }

    /**
     * Adds up the point column of every point row whose m_id, read as a string, is this user's id;
     * rows of other users are skipped.
     */
    private int standinBalance(int userId) {
        int total = 0;
        for (Object row : server.store.table("point_records")) {
            if (String.valueOf(userId).equals(((JSONObject) row).getString("m_id"))) {
                total += ((JSONObject) row).getIntValue("point");
            }
        }
        return total;
    }

    /**
     * The first visit lists the new request and records a check time; a second visit lists
     * nothing, since the request is not newer than that check.
     */
    @Test
    public void purchaseInfoShowsNewRequestsOnce() throws Exception {
        publish(seller, 2, 2, "8", 0);
        PurchaseInfoActivity first = open(PurchaseInfoActivity.class, new Intent());
        await(() -> count(first, R.id.recycler_view) == 1);
        // The check-time row must be written before the second visit opens, or that visit would
        // still see the request as new.
        await(() -> server.store.table("check_times").size() == 1);
        PurchaseInfoActivity again = open(PurchaseInfoActivity.class, new Intent());
        // A non-null list means the second visit's load finished, so a count of 0 is an empty
        // result and not a list still loading.
        await(() -> ((io.mmr.android.ouicore.vm.PurchaseInfoVM) vmOf(again)).purchaseList.getValue() != null);
        assertEquals(0, count(again, R.id.recycler_view));
    }

    /**
     * The buyer's ginkgo supply matches only the seller's ginkgo request, not the one of the other
     * breed, and the empty view is hidden.
     */
    @Test
    public void matchingInfoFindsBuyRequestsForMySupplies() throws Exception {
        publish(buyer, 1, 2, "12", 300);
        publish(seller, 2, 2, "10", 0);
        publish(seller, 2, 1, "10", 0);
        MatchingInfoActivity matching = open(MatchingInfoActivity.class, new Intent());
        await(() -> count(matching, R.id.recycler_view) == 1);
        assertEquals(View.GONE, matching.findViewById(R.id.empty_state_view).getVisibility());
    }

    /**
     * The matching screen's buttons start supply publishing, demand publishing and the service
     * chat.
     */
    @Test
    public void matchingInfoOpensPublishingAndTheServiceChat() throws Exception {
        MatchingInfoActivity matching = open(MatchingInfoActivity.class, new Intent());
        click(matching, R.id.btn_publish_supply);
        // The supply button passes release_type 1 and the demand button release_type 2.
        assertEquals(1, started(matching).getIntExtra("release_type", 0));
        click(matching, R.id.btn_publish_demand);
        Intent demand = started(matching);
        assertEquals(ReleaseSellActivity.class.getName(), demand.getComponent().getClassName());
        assertEquals(2, demand.getIntExtra("release_type", 0));
        click(matching, R.id.btn_contact_service);
        Intent chat = started(matching);
        assertEquals("io.mmr.android.ouiconversation.ui.ChatActivity", chat.getComponent().getClassName());
        // The service chat's target id is fixed in the screen; the test only compares it.
        assertEquals("3214424142", chat.getStringExtra("Id"));
    }

    /**
     * A supply with a matching buy request offers to open the matching screen, and confirming the
     * dialog starts it.
     */
    @Test
    public void aMatchOfMySupplyOpensTheMatchingInfo() throws Exception {
        publish(seller, 1, 2, "12", 350);
        publish(buyer, 2, 2, "8", 0);
        signIn(seller);
        // The certificate's real_status is set to 2 right after signing in, before the screen
        // opens.
        BaseApp.inst().loginMmrCertificate.real_status = 2;
        MySupplyActivity mine = open(MySupplyActivity.class, new Intent());
        await(() -> count(mine, R.id.recycler_view) == 1);
        list(mine, R.id.recycler_view).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.matchDemandBtn).performClick();
        // The match button's dialog is an AppCompat AlertDialog, so the wait checks for that class
        // before casting.
        await(() -> ShadowDialog.getLatestDialog() instanceof androidx.appcompat.app.AlertDialog);
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(MatchingInfoActivity.class.getName(), started(mine).getComponent().getClassName());
    }

    /**
     * The first tab lists the one buy request, the second tab's title shows a count of 2, and
     * selecting it lists both supplies.
     */
    @Test
    public void latestReleasesShowsBothTabsWithTheirCounts() throws Exception {
        publish(seller, 2, 2, "8", 0);
        publish(seller, 1, 1, "4", 80);
        publish(seller, 1, 2, "12", 350);
        LatestReleasesActivity latest = open(LatestReleasesActivity.class, new Intent());
        await(() -> count(latest, R.id.recycler_view) == 1);
        TabLayout tabs = latest.findViewById(R.id.tab_layout);
        // The count in the tab title arrives with a load, so it is awaited separately from the
        // first list.
        await(() -> tabs.getTabAt(1).getText().toString().contains("2"));
        tabs.getTabAt(1).select();
        await(() -> count(latest, R.id.recycler_view) == 2);
    }

    @Test
    public void specialPriceListsOnlySpecialOffersWithTheirDistance() throws Exception {
        // The extra for_sale pair marks only the first supply as special.
        publish(seller, 1, 2, "12", 350, "for_sale", 1);
        publish(seller, 1, 1, "4", 80);
        SpecialPriceSeedlingActivity special = open(SpecialPriceSeedlingActivity.class, new Intent());
        await(() -> count(special, R.id.recycler_view) == 1);
        // The distance is measured from the location set in setUp to the published map point, and
        // shows as 6km.
        assertEquals("6km", text(list(special, R.id.recycler_view).findViewHolderForAdapterPosition(0).itemView, R.id.item_distance));
    }

    /**
     * Inserts a row for the labour, machine or material tables straight into the store with the
     * seller as owner, a price of 200 and a created time of now. The extra pairs are applied after
     * the defaults, so a repeated key replaces the default: a price of 100 and a created of 1 make
     * a cheaper, older row.
     */
    private void otherRow(String table, String name, Object... more) {
        JSONObject row = new JSONObject();
        row.put("m_id", seller);
        row.put("name", name);
        row.put("price", 200);
        row.put("count", "10");
        row.put("unit", "天");
        row.put("package", 5);
        row.put("created", System.currentTimeMillis());
        for (int i = 0; i < more.length; i += 2) {
            row.put((String) more[i], more[i + 1]);
        }
        server.store.insert(table, row);
    }

    /**
     * The first row opens the labour detail with type 3, and the first sort choice puts the
     * cheaper entry first.
     */
    @Test
    public void labourHallOpensTheLabourDetailAndSorts() throws Exception {
        otherRow("labour", "挖树工");
        otherRow("labour", "修剪工", "price", 100, "created", 1);
        LaborHallActivity hall = open(LaborHallActivity.class, new Intent());
        await(() -> count(hall, R.id.laborRecyclerView) == 2);
        // Before sorting, the first row is the newer, dearer entry, whose title the detail shows
        // at the end.
        list(hall, R.id.laborRecyclerView).findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.miaomu_item_layout).performClick();
        Intent intent = started(hall);
        // The sort picker's first choice, price ascending, puts the cheaper one first.
        click(hall, R.id.pai_xu);
        confirm((AlertDialog) ShadowDialog.getLatestDialog());
        await(() -> count(hall, R.id.laborRecyclerView) == 2 && "修剪工".equals(
                text(list(hall, R.id.laborRecyclerView).findViewHolderForAdapterPosition(0).itemView, R.id.item_breed)));
        // The intent is checked only after the sort, since it was taken before.
        assertEquals(3, intent.getIntExtra("miaomu_type", 0));
        SellDetailActivity detail = open(SellDetailActivity.class, intent);
        await(() -> "挖树工".equals(text(detail, R.id.title_tv)));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void labourHallListsAnEntryWithoutAPrice() throws Exception {
        // A labour entry whose price comes back as an empty string is still listed.
        otherRow("labour", "挖树工");
        // Keeps the original handler so the replacement can reuse its rows.
        StandInServer.Handler labour = server.route("/wechat/publish/labourList");
        server.route("/wechat/publish/labourList", r -> {
            java.util.List<JSONObject> rows = (java.util.List<JSONObject>) labour.handle(r);
            // Each row's price is blanked before the reply goes out, so the list must cope with a
            // price that is not a number.
            rows.forEach(row -> row.put("price", ""));
            return rows;
        });
        LaborHallActivity hall = open(LaborHallActivity.class, new Intent());
        await(() -> count(hall, R.id.laborRecyclerView) == 1);
    }

    /**
     * The machine in the signed-in city shows its distance, and picking another region narrows the
     * list to the machine stored there.
     */
    @Test
    public void machineHallShowsTheDistanceAndFiltersByRegion() throws Exception {
        otherRow("machine", "吊车", "province", "浙江省", "city", "杭州市", "ms_map_x", 120.1, "ms_map_y", 30.3);
        otherRow("machine", "挖掘机", "province", "河北省", "city", "石家庄市", "created", 1);
        MachineHallActivity hall = open(MachineHallActivity.class, new Intent());
        await(() -> count(hall, R.id.machine_recycler_view) == 2);
        // The first row is the newer machine with a map point, whose distance is measured from the
        // setUp location.
        assertEquals("6km", text(list(hall, R.id.machine_recycler_view).findViewHolderForAdapterPosition(0).itemView, R.id.item_distance));
        click(hall, R.id.chan_di);
        Dialog sheet = ShadowDialog.getLatestDialog();
        tap(sheet.findViewById(R.id.city_picker_province_list), "河北");
        tap(sheet.findViewById(R.id.city_picker_city_list), "石家庄");
        await(() -> count(hall, R.id.machine_recycler_view) == 1);
    }

    /** Clicks the row of a list that shows the text. */
    private static void tap(RecyclerView list, String text) throws InterruptedException {
        // Retries until a laid-out row with exactly this text exists and clicks it once; each
        // child must itself be a TextView.
        await(() -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                if (text.contentEquals(((TextView) list.getChildAt(i)).getText())) {
                    list.getChildAt(i).performClick();
                    return true;
                }
            }
            return false;
        });
    }

    /**
     * One stored material row shows as one row in the material hall.
     */
    @Test
    public void materialHallListsMaterials() throws Exception {
        otherRow("material", "营养土", "quantity", "50斤");
        MaterialHallActivity hall = open(MaterialHallActivity.class, new Intent());
        await(() -> count(hall, R.id.material_recycler_view) == 1);
    }

    @Test
    public void storeTabListsTheProfileUsersSupplies() throws Exception {
        // The store tab is tested on its own inside a bare fragment host, with its view model
        // installed directly.
        publish(seller, 1, 2, "12", 350);
        // The store outlives a test: drop the profile model an earlier test's screen left loading.
        Easy.delete(UserProfileVM.class);
        // The new model is given the seller's id before the fragment uses it, so the tab lists the
        // seller's supplies.
        UserProfileVM vm = Easy.installVM(UserProfileVM.class);
        vm.userId = String.valueOf(seller);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment at once, so its list exists before the load is started.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new StoreFragment()).commitNow();
        // The load is started from the test, and the fragment shows what the model loads.
        vm.loadSupplyList(true);
        await(() -> count(host, R.id.recycler_view) == 1);
    }

    /**
     * The navigation screen shows the address it was given and hands the route to an external app.
     */
    @Test
    public void navigationHandsTheRouteToTheMapApp() throws Exception {
        NavigationActivity navigation = open(NavigationActivity.class, new Intent()
                .putExtra("latitude", 30.3).putExtra("longitude", 120.1).putExtra("address", "杭州市西湖区"));
        assertEquals("杭州市西湖区", text(navigation, R.id.address_text));
        click(navigation, R.id.btnNavigate);
        Intent route = started(navigation);
        // The route is accepted in either of the two URI forms the screen can start, and the URI
        // is the failure message.
        assertTrue(route.getDataString(), route.getDataString().startsWith("amapuri://route/plan/")
                || route.getDataString().startsWith("market://"));
    }

    /**
     * A quick message posted through the endpoint and one sent from the board both show; reporting
     * one removes it and stores a report, and adding a keyword stores a subscription.
     */
    @Test
    public void quickMessagesAreSentReportedAndSubscribed() throws Exception {
        post("/wechat/quickMsg/addQuickMsgWithContentReviewApp", "m_id", seller, "content", "求购银杏 13800000001", "type", "BUY");
        QuickMessageActivity board = open(QuickMessageActivity.class, new Intent());
        await(() -> count(board, R.id.message_recycler_view) == 1);
        ((TextView) board.findViewById(R.id.message_input)).setText("求购香樟");
        click(board, R.id.send_button);
        await(() -> count(board, R.id.message_recycler_view) == 2);
        // Row 1 is reported, and the first choice of the report dialog is picked.
        list(board, R.id.message_recycler_view).findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.report_text).performClick();
        AlertDialog report = (AlertDialog) ShadowDialog.getLatestDialog();
        shadowOf(report).clickOnItem(0);
        // The board shrinks back to one row and one report row is stored.
        await(() -> count(board, R.id.message_recycler_view) == 1 && server.store.table("quick_reports").size() == 1);
        click(board, R.id.keyword_btn);
        Dialog keywords = ShadowDialog.getLatestDialog();
        ((TextView) keywords.findViewById(R.id.keyword_input)).setText("银杏");
        keywords.findViewById(R.id.add_keyword_btn).performClick();
        // One keyword row on the server shows the subscription was saved.
        await(() -> server.store.table("quick_keywords").size() == 1);
    }
}
