/*
 * Robolectric tests that drive the app's ranking, directory, application, points, label,
 * pay-password, association, market and friend-search screens against a StandInServer whose store
 * lives in a temporary folder. Each test seeds rows into the server's store directly or through
 * HTTP posts, opens an activity with open, then polls with await until asynchronous work has
 * reached the views or the store. setUp puts the server URL in the mmr.server system property and
 * installs a logged-in certificate and a location before any test body runs, so screens act as
 * user me. Assertions read back both the rendered rows, laid out by rowAt, and the server tables
 * the screens wrote.
 */
package io.mmr.android.ouicore.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONObject;
import com.google.gson.Gson;

import io.mmr.android.demo.ui.search.AddFriendActivity;
import io.mmr.android.demo.ui.search.SendVerifyActivity;
import io.mmr.android.ouicore.R;
import io.mmr.android.ouicore.base.BaseApp;
import io.mmr.android.ouicore.entity.LoginMmrCertificate;
import io.mmr.android.ouicore.entity.MapLocationSelectionResult;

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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.server.StandInServer;

/** The directory jobs (rankings, directories, points, labels, pay password, communities), against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class DirectoryJobsTest {
    /**
     * JUnit makes a fresh folder for each test and deletes it afterwards; setUp hands a subfolder
     * to the server as its storage.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    /**
     * Started in setUp and stopped in tearDown, so each test begins with a new store; tests read
     * its tables directly to check what the screens saved.
     */
    private StandInServer server;
    /**
     * Id of the logged-in user, as assigned by the store when setUp inserts that user.
     */
    private int me;
    /**
     * Id of a second user, used as a liker, a ranked rival, a friend-search result or the one who
     * joins.
     */
    private int other;

    @Before
    public void setUp() throws Exception {
        server = new StandInServer(0, tmp.newFolder()).start();
        // The property is set before any activity is opened, since the test opens all screens
        // after setUp.
        System.setProperty("mmr.server", server.url());
        // Both users are inserted first so their ids exist before the certificate names me as the
        // logged-in user.
        me = user("张三", "13800000001", "张三苗圃");
        other = user("李四", "13800000002", "李四园林");
        LoginMmrCertificate certificate = new LoginMmrCertificate();
        certificate.id = me;
        certificate.name = "张三";
        certificate.phone = "13800000001";
        certificate.real_status = 2;
        certificate.firm_status = 2;
        // Replacing the app-wide certificate makes screens act as me; the association and market
        // tests later change its id to act as other.
        BaseApp.inst().loginMmrCertificate = certificate;
        // These coordinates match the pair location() returns, so the device position and picked
        // addresses agree.
        BaseApp.inst().locationEntity.setMapx(30.27);
        BaseApp.inst().locationEntity.setMapy(120.15);
    }

    @After
    public void tearDown() {
        // Stopping here lets the next test start a new server on a new folder.
        server.stop();
    }

    /**
     * Inserts a user row and returns the id field of the row the store hands back.
     */
    private int user(String name, String phone, String firm) {
        JSONObject user = new JSONObject();
        user.put("name", name);
        user.put("phone", phone);
        user.put("firm", firm);
        return server.store.insert("users", user).getIntValue("id");
    }

    /**
     * Arguments must come in key/value pairs with String keys; for example row("t", "a", 1, "b",
     * 2) stores {a:1, b:2}. The returned row is the stored one, so callers read the assigned id
     * from it.
     */
    private JSONObject row(String table, Object... keysAndValues) {
        JSONObject row = new JSONObject();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            row.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return server.store.insert(table, row);
    }

    /**
     * Posts the pairs as a JSON body and returns the data field of the JSON reply, which may be an
     * object, a string or another JSON value; a status of 400 or more makes getInputStream throw
     * and fails the test.
     */
    private Object post(String path, Object... keysAndValues) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(server.url() + path).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/json");
        JSONObject body = new JSONObject();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            body.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        // Closing the stream finishes the request body before the response is read.
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.toJSONString().getBytes(StandardCharsets.UTF_8));
        }
        return JSON.parseObject(new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8)).get("data");
    }

    /**
     * Polls up to 1200 rounds; each advances the main looper by 50 ms of virtual time and sleeps
     * 10 ms of real time so background threads can deliver results, bounding the real wait to
     * about 12 s plus the time spent in the condition.
     */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
        // Checking once more lets a condition that turned true on the last round pass.
        assertTrue("condition not met in time", condition.getAsBoolean());
    }

    /**
     * setClass changes the given intent in place to target cls, then setup runs create, start and
     * resume before returning the activity.
     */
    private static <T extends Activity> T open(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent.setClass(RuntimeEnvironment.getApplication(), cls)).setup().get();
    }

    /**
     * A list with no adapter yet counts as empty, so await can poll before the screen has set one.
     */
    private static int count(Activity activity, int id) {
        RecyclerView list = activity.findViewById(id);
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /** The row at the position, laid out. */
    private static View rowAt(Activity activity, int id, int position) {
        // Forces measure and layout at 1080 by 1920 so the layout manager binds the visible rows;
        // findViewByPosition returns null for a position not bound.
        RecyclerView list = activity.findViewById(id);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.getLayoutManager().findViewByPosition(position);
    }

    private static String text(Activity activity, int id) {
        // Searching from the decor view reaches any view in the window.
        return text(activity.getWindow().getDecorView(), id);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Runs the main-looper tasks the click posted, so dialogs and started intents exist when the
     * call returns.
     */
    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The latest dialog must be an AppCompat AlertDialog; the platform AlertDialog read elsewhere
     * in this class would fail this cast.
     */
    private static void confirm() {
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * setText notifies text watchers on the field, which the search tests rely on to filter
     * without a key press.
     */
    private static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /**
     * Builds the JSON extra a location picker returns, naming displayName at the setUp coordinates
     * with the province, city and district strings used across the company tests.
     */
    private Intent location(String displayName) {
        return new Intent().putExtra("map_seedling_location_selection_result", new Gson().toJson(MapLocationSelectionResult.coordinate(
                displayName, displayName, 30.27, 120.15, "浙江省", "杭州市", "西湖区")));
    }

    @Test
    public void likeRankingCountsTheLikesOfEachAuthorsVideos() throws Exception {
        // Each user posts one video moment; me's gets one like and other's gets two, so other
        // ranks first with 2 and the title counts two authors.
        int mine = row("moments", "mId", me, "contentType", 1, "src", "http://v/1.mp4").getIntValue("id");
        int his = row("moments", "mId", other, "contentType", 1, "src", "http://v/2.mp4").getIntValue("id");
        row("moment_likes", "momentId", mine, "userId", other);
        row("moment_likes", "momentId", his, "userId", me);
        row("moment_likes", "momentId", his, "userId", other);
        RankingActivity ranking = open(RankingActivity.class, new Intent());
        await(() -> count(ranking, R.id.recycler_view) == 2);
        assertEquals("作品点赞排行榜(2)", text(ranking, R.id.title_text));
        View first = rowAt(ranking, R.id.recycler_view, 0);
        assertEquals("李四", text(first, R.id.name));
        assertEquals("2", text(first, R.id.like_num));
    }

    @Test
    public void shopRankingRanksShopsByTheLikesOfTheirSuppliesAndSearches() throws Exception {
        // Only me's supply gets a like, made through the like endpoint rather than a stored row,
        // so me's shop ranks first.
        int supply = row("supply", "m_id", me, "breed", "银杏", "status", 1).getIntValue("id");
        row("supply", "m_id", other, "breed", "香樟", "status", 1);
        post("/wechat/demand/like", "userId", other, "id", supply);
        ShopRankActivity shops = open(ShopRankActivity.class, new Intent());
        await(() -> count(shops, R.id.rv_shop_rank) == 2);
        assertEquals("店铺点赞排行榜(2)", text(shops, R.id.tv_title));
        // The name shown is the first three characters of the firm stored for me.
        assertEquals("张三苗", text(rowAt(shops, R.id.rv_shop_rank, 0), R.id.tv_shop_name));
        // Each row has its own rank: the second shows the second medal.
        ImageView medal = rowAt(shops, R.id.rv_shop_rank, 1).findViewById(R.id.iv_rank_medal);
        // getCreatedFromResId reports which resource built the drawable, so position 1 must use
        // jin2.
        assertEquals(R.mipmap.jin2, shadowOf(medal.getDrawable()).getCreatedFromResId());
        ((SearchView) shops.findViewById(R.id.search_view)).setQuery("香樟", true);
        // Submitting the query leaves only other's shop, whose supply breed matches it.
        await(() -> count(shops, R.id.rv_shop_rank) == 1);
    }

    @Test
    public void voteRankingVotesSortsAndSearches() throws Exception {
        // The data object's voteInfo field is itself a JSON string, so it is parsed a second time
        // to reach the vote id the member rows attach to.
        int vote = ((JSONObject) JSON.parse(((JSONObject) post("/wechat/vote/voteInfo", "type", 2)).getString("voteInfo"))).getIntValue("id");
        row("vote_members", "v_id", vote, "name", "红叶石楠", "price", "120");
        row("vote_members", "v_id", vote, "name", "银杏", "price", "80");
        VoteRankActivity rank = open(VoteRankActivity.class, new Intent());
        await(() -> count(rank, R.id.vote_recycler_view) == 2);
        // No votes yet and two members, so the summary reads 0 votes and 2 members.
        assertEquals("总票数:0 选手数:2", text(rank, R.id.vote_count_info));
        // One vote must add one vote_history row and update the first row's count to 1.
        click(rowAt(rank, R.id.vote_recycler_view, 0).findViewById(R.id.btn_vote));
        await(() -> server.store.table("vote_history").size() == 1
                && "1票".equals(text(rowAt(rank, R.id.vote_recycler_view, 0), R.id.item_vote_number)));
        // Ascending price sort must put the member priced 80 before the one priced 120, even
        // though prices are stored as strings.
        click(rank.findViewById(R.id.sort_price_asc));
        await(() -> count(rank, R.id.vote_recycler_view) == 2 && "银杏".equals(text(rowAt(rank, R.id.vote_recycler_view, 0), R.id.item_name)));
        // Typing filters to the single member whose name contains the text.
        type(rank, R.id.search_input, "红叶");
        await(() -> count(rank, R.id.vote_recycler_view) == 1);
    }

    @Test
    public void voteRankingSortsWithoutCrashingWhenTheVoteInfoDidNotLoad() throws Exception {
        // With the server stopped the vote info request fails, so sorting and searching run with
        // nothing loaded and the list must stay empty without a crash.
        server.stop();
        VoteRankActivity rank = open(VoteRankActivity.class, new Intent());
        click(rank.findViewById(R.id.sort_price_asc));
        type(rank, R.id.search_input, "红叶");
        assertEquals(0, count(rank, R.id.vote_recycler_view));
    }

    @Test
    public void companyDirectorySearchesTheProvinceAndKeepsTheSearchHistory() throws Exception {
        // Two Zhejiang companies in Hangzhou and one in Jiangsu; the screen must list only the two
        // Hangzhou rows.
        row("companies", "tableName", "city_zhejiang", "所属城市", "杭州市", "企业名称", "西湖苗木有限公司", "电话", "0571-1");
        row("companies", "tableName", "city_zhejiang", "所属城市", "杭州市", "企业名称", "钱塘园林公司", "电话", "0571-2");
        row("companies", "tableName", "city_jiangsu", "所属城市", "南京市", "企业名称", "金陵苗圃", "电话", "025-1");
        CompanySearchActivity search = open(CompanySearchActivity.class, new Intent());
        await(() -> count(search, R.id.company_list) == 2);
        assertEquals("杭州市", text(search, R.id.area_selector));
        // Searching must narrow to one company, update the count text and record the keyword in
        // company_search_history.
        type(search, R.id.search_input, "西湖");
        await(() -> count(search, R.id.company_list) == 1 && text(search, R.id.search_count).contains("1个企业"));
        assertEquals("西湖", server.store.table("company_search_history").getJSONObject(0).getString("name"));
        // Only the started intent is checked; the join screen is not opened here.
        click(search.findViewById(R.id.join_btn));
        assertEquals(CompanyJoinActivity.class.getName(), shadowOf(search).getNextStartedActivity().getComponent().getClassName());

        // A new search screen must load the one saved keyword into a visible history list.
        CompanySearchActivity again = open(CompanySearchActivity.class, new Intent());
        await(() -> count(again, R.id.history_list) == 1);
        assertEquals(View.VISIBLE, again.findViewById(R.id.history_list).getVisibility());
    }

    @Test
    public void companyJoinSavesTheCompanyOnceWithThePickedAddress() throws Exception {
        CompanyJoinActivity join = open(CompanyJoinActivity.class, new Intent());
        type(join, R.id.company_name, "西湖苗木有限公司");
        type(join, R.id.contact_name, "张三");
        type(join, R.id.phone, "0571-1");
        type(join, R.id.capital, "100万");
        type(join, R.id.business_scope, "苗木种植");
        // Clicking the address row starts a picker; the test answers that intent with RESULT_OK
        // and the location extra as the picker would.
        click(join.findViewById(R.id.address_layout));
        shadowOf(join).receiveResult(shadowOf(join).getNextStartedActivity(), Activity.RESULT_OK, location("西湖苗圃基地"));
        assertEquals("西湖苗圃基地", text(join, R.id.address));
        click(join.findViewById(R.id.save_btn));
        await(join::isFinishing);
        // The saved company's table and city come from the picked address, here city_zhejiang and
        // Hangzhou.
        JSONObject company = server.store.table("companies").getJSONObject(0);
        assertEquals("city_zhejiang", company.getString("tableName"));
        assertEquals("杭州市", company.getString("所属城市"));

        // A second join copying every field from the first screen, with the same address, must be
        // refused with a toast and leave one row.
        CompanyJoinActivity twice = open(CompanyJoinActivity.class, new Intent());
        for (int id : new int[]{R.id.company_name, R.id.contact_name, R.id.phone, R.id.capital, R.id.business_scope}) {
            type(twice, id, ((TextView) join.findViewById(id)).getText().toString());
        }
        click(twice.findViewById(R.id.address_layout));
        shadowOf(twice).receiveResult(shadowOf(twice).getNextStartedActivity(), Activity.RESULT_OK, location("西湖苗圃基地"));
        click(twice.findViewById(R.id.save_btn));
        await(() -> "该企业已存在".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, server.store.table("companies").size());
    }

    @Test
    public void companyJoinSendsTheEstablishDateShownWhenNoneIsPicked() throws Exception {
        CompanyJoinActivity join = open(CompanyJoinActivity.class, new Intent());
        for (int id : new int[]{R.id.company_name, R.id.contact_name, R.id.phone, R.id.capital, R.id.business_scope}) {
            type(join, id, "西湖苗木");
        }
        click(join.findViewById(R.id.address_layout));
        shadowOf(join).receiveResult(shadowOf(join).getNextStartedActivity(), Activity.RESULT_OK, location("西湖苗圃基地"));
        click(join.findViewById(R.id.save_btn));
        await(join::isFinishing);
        // With no date picked, the saved establish date must equal the text the field shows; the
        // views stay readable after finishing.
        assertEquals(text(join, R.id.establish_date), server.store.table("companies").getJSONObject(0).getString("成立日期"));
    }

    @Test
    public void companyJoinInShaanxiFindsTheCompanyTheShaanxiSearchShows() throws Exception {
        // This row's table name is city_陕西, unlike the city_zhejiang rows; the join must check the
        // same table for the duplicate.
        row("companies", "tableName", "city_陕西", "所属城市", "西安市", "企业名称", "秦岭苗木有限公司", "电话", "029-1");
        CompanyJoinActivity join = open(CompanyJoinActivity.class, new Intent());
        for (int id : new int[]{R.id.company_name, R.id.contact_name, R.id.phone, R.id.capital, R.id.business_scope}) {
            type(join, id, "秦岭苗木有限公司");
        }
        click(join.findViewById(R.id.address_layout));
        // The picked address is in Shaanxi at 34.34, 108.94 instead of the location() default.
        shadowOf(join).receiveResult(shadowOf(join).getNextStartedActivity(), Activity.RESULT_OK, new Intent().putExtra(
                "map_seedling_location_selection_result", new Gson().toJson(MapLocationSelectionResult.coordinate(
                        "秦岭苗圃", "秦岭苗圃", 34.34, 108.94, "陕西省", "西安市", "雁塔区"))));
        click(join.findViewById(R.id.save_btn));
        await(() -> "该企业已存在".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, server.store.table("companies").size());
    }

    /** Applies from the list's button through ApplyActivity, then finds the user on the list. */
    private void applyAndList(Class<? extends Activity> listScreen, int list, int applyId, String table) throws Exception {
        // Opens the list screen and presses its one-click apply button.
        Activity screen = open(listScreen, new Intent());
        click(screen.findViewById(R.id.btn_one_click_apply));
        Intent started = shadowOf(screen).getNextStartedActivity();
        // The list screen must pass applyId as apply_id, 37, 29 or 32 in the tests below; 0 means
        // the extra was absent.
        assertEquals(applyId, started.getIntExtra("apply_id", 0));
        ApplyActivity apply = open(ApplyActivity.class, started);
        // Waits for the application text to load before applying.
        await(() -> text(apply, R.id.tv_content).length() > 0);
        click(apply.findViewById(R.id.btn_apply));
        // Applying asks for confirmation in an AppCompat dialog, whose positive button confirm
        // presses.
        confirm();
        // The application must land as one row in the table and close the screen.
        await(() -> server.store.table(table).size() == 1 && apply.isFinishing());
        // A fresh list screen must then show exactly that one entry.
        Activity after = open(listScreen, new Intent());
        await(() -> count(after, list) == 1);
    }

    @Test
    public void nurseryLeagueApplicationPutsTheShopOnTheLeague() throws Exception {
        // Gives me a supply with status 1, coordinates near the setUp location and a current
        // updated time before the league application.
        row("supply", "m_id", me, "breed", "银杏", "status", 1, "ms_map_y", 30.3, "ms_map_x", 120.1, "updated", System.currentTimeMillis());
        applyAndList(MiaomuLeagueActivity.class, R.id.recycler_view, 37, "league");
    }

    @Test
    public void serviceStationApplicationPutsTheUserOnTheStations() throws Exception {
        applyAndList(ServiceStationActivity.class, R.id.rv_service_stations, 29, "sites");
    }

    @Test
    public void regionalPresidentApplicationPutsTheUserOnTheMembers() throws Exception {
        applyAndList(MemberListActivity.class, R.id.rv_member_list, 32, "presidents");
    }

    @Test
    public void regionalPresidentsPageOnWithoutRepeatingTheFirstPage() throws Exception {
        // Each president is backed by a new user, with create_time 0 to 24.
        for (int i = 0; i < 25; i++) {
            row("presidents", "m_id", user("会长" + i, "1390000" + (1000 + i), ""), "create_time", i);
        }
        MemberListActivity members = open(MemberListActivity.class, new Intent());
        // The first page holds 20 of the 25 rows.
        await(() -> count(members, R.id.rv_member_list) == 20);
        // The screen's view model is read through BaseActivity's private vm field; calling
        // loadMemberList(true) there must add the remaining 5 for 25, where a repeat of the first
        // page would give 40.
        java.lang.reflect.Field vm = io.mmr.android.ouicore.base.BaseActivity.class.getDeclaredField("vm");
        vm.setAccessible(true);
        ((io.mmr.android.ouicore.vm.MemberListVM) vm.get(members)).loadMemberList(true);
        await(() -> count(members, R.id.rv_member_list) == 25);
    }

    @Test
    public void taskCentreChecksInOnceAndShowsThePoints() throws Exception {
        TaskCenterActivity tasks = open(TaskCenterActivity.class, new Intent());
        // The loaded task list holds 13 tasks.
        await(() -> count(tasks, R.id.recycler_view) == 13);
        // One check-in must write one check_ins row and one 10-point record with the check-in
        // comment.
        click(tasks.findViewById(R.id.check_in_btn));
        await(() -> "已签到".equals(text(tasks, R.id.check_in_text)));
        assertEquals(1, server.store.table("check_ins").size());
        JSONObject points = server.store.table("point_records").getJSONObject(0);
        assertEquals("签到", points.getString("comments"));
        assertEquals(10, points.getIntValue("point"));
        ((com.google.android.material.tabs.TabLayout) tasks.findViewById(R.id.tab_layout)).getTabAt(1).select();
        // Selecting the second tab loads point records; the view model comes from Easy.find and is
        // polled until the refresh view is hidden and the first record is the check-in.
        io.mmr.android.ouicore.vm.TaskCenterVM vm = io.mmr.android.ouicore.base.vm.injection.Easy.find(io.mmr.android.ouicore.vm.TaskCenterVM.class);
        await(() -> tasks.findViewById(R.id.swipe_refresh).getVisibility() == View.GONE && vm.pointRecords.getValue() != null
                && "签到".equals(vm.pointRecords.getValue().get(0).getComments()));
    }

    @Test
    public void inviteCodeDialogAwardsNoPointsWithoutACode() throws Exception {
        TaskCenterActivity tasks = open(TaskCenterActivity.class, new Intent());
        // A TaskInfo carrying only the invite-code task name is enough for handleTaskAction to
        // open a dialog, whose positive button is pressed with nothing typed.
        io.mmr.android.ouicore.entity.TaskInfo invite = new io.mmr.android.ouicore.entity.TaskInfo();
        invite.setTaskName("填写邀请码");
        tasks.handleTaskAction(invite);
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        // The counter makes await's condition true after 100 idle rounds, about 5 s of looper time
        // and 1 s of real time, letting any background work finish before checking.
        int[] ticks = {0};
        await(() -> ++ticks[0] > 100);
        // No point record with the invite comment may exist.
        assertEquals(null, server.store.first("point_records", p -> "填写邀请码".equals(p.getString("comments"))));
    }

    @Test
    public void setLabelSavesTheChosenLabelsAndAwardsPoints() throws Exception {
        SetLabelActivity labels = open(SetLabelActivity.class, new Intent().putExtra("from", "setme"));
        type(labels, R.id.label_input, "盆景");
        // The added label must appear among the selected labels right after the click.
        click(labels.findViewById(R.id.add_btn));
        assertEquals(1, count(labels, R.id.selected_labels_recycler_view));
        click(labels.findViewById(R.id.save_btn));
        // Saving writes the label to me's user row and awards points recorded with the set-label
        // comment.
        await(() -> "盆景".equals(server.store.find("users", me).getString("label")));
        await(() -> server.store.first("point_records", p -> "设置标签".equals(p.getString("comments"))) != null);

        // A new screen must load the saved label back as selected.
        SetLabelActivity again = open(SetLabelActivity.class, new Intent().putExtra("from", "setme"));
        await(() -> count(again, R.id.selected_labels_recycler_view) == 1);
    }

    @Test
    public void payPasswordIsSetChangedAndResetWithTheSmsCode() throws Exception {
        // The first screen sets a password; after confirm the store holds the value as typed.
        PayPasswordActivity pay = open(PayPasswordActivity.class, new Intent());
        type(pay, R.id.et_new_password, "123456");
        type(pay, R.id.et_confirm_password, "123456");
        click(pay.findViewById(R.id.btn_confirm));
        await(pay::isFinishing);
        assertEquals("123456", server.store.first("pay_password", p -> true).getString("pay_password"));

        PayPasswordActivity change = open(PayPasswordActivity.class, new Intent());
        // The change tab with a wrong old password must fail with a toast; correcting the old
        // password and confirming again then succeeds.
        click(change.findViewById(R.id.tab_change));
        type(change, R.id.et_old_password, "654321");
        type(change, R.id.et_new_password, "111111");
        type(change, R.id.et_confirm_password, "111111");
        click(change.findViewById(R.id.btn_confirm));
        await(() -> "原密码不正确".equals(ShadowToast.getTextOfLatestToast()));
        type(change, R.id.et_old_password, "123456");
        click(change.findViewById(R.id.btn_confirm));
        await(change::isFinishing);

        PayPasswordActivity forgot = open(PayPasswordActivity.class, new Intent());
        click(forgot.findViewById(R.id.tab_forget));
        // Requesting a code makes the server store it in sms_codes; the test reads it back to fill
        // the code field and reset the password to 222222.
        click(forgot.findViewById(R.id.btn_get_code));
        await(() -> "验证码发送成功".equals(ShadowToast.getTextOfLatestToast()));
        type(forgot, R.id.et_new_password, "222222");
        type(forgot, R.id.et_confirm_password, "222222");
        type(forgot, R.id.et_verification_code, server.store.first("sms_codes", c -> true).getString("code"));
        click(forgot.findViewById(R.id.btn_confirm));
        await(forgot::isFinishing);
        assertEquals("222222", server.store.first("pay_password", p -> true).getString("pay_password"));
    }

    @Test
    public void associationIsCreatedListedAndJoinedInARole() throws Exception {
        AssociationListActivity list = open(AssociationListActivity.class, new Intent());
        // The create screen is opened from the intent the list's button started.
        click(list.findViewById(R.id.btn_create_association));
        AssociationCreateActivity create = open(AssociationCreateActivity.class, shadowOf(list).getNextStartedActivity());
        type(create, R.id.et_name, "杭州苗木协会");
        // Tapping role opens a list dialog; performItemClick picks its first entry.
        click(create.findViewById(R.id.tv_role));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        click(create.findViewById(R.id.tv_location));
        shadowOf(create).receiveResult(shadowOf(create).getNextStartedActivity(), Activity.RESULT_OK, location("西湖区"));
        click(create.findViewById(R.id.btn_submit));
        await(create::isFinishing);

        AssociationListActivity listed = open(AssociationListActivity.class, new Intent());
        // The new association appears once, and its member list holds only the creator.
        await(() -> count(listed, R.id.rv_association_list) == 1);
        click(rowAt(listed, R.id.rv_association_list, 0));
        Intent members = shadowOf(listed).getNextStartedActivity();
        AssociationMemberListActivity memberList = open(AssociationMemberListActivity.class, members);
        await(() -> count(memberList, R.id.rv_member_list) == 1);
        assertEquals("张三", text(rowAt(memberList, R.id.rv_member_list, 0), R.id.tv_name));

        // From here the certificate id is other, so the join is made by the second user.
        BaseApp.inst().loginMmrCertificate.id = other;
        click(memberList.findViewById(R.id.btn_join_association));
        AssociationJoinActivity join = open(AssociationJoinActivity.class, shadowOf(memberList).getNextStartedActivity());
        // The fifth role child is the role other joins in; the filter's fifth child must later
        // read a count of 1 for it.
        click(((android.view.ViewGroup) join.findViewById(R.id.role_container)).getChildAt(4));
        click(join.findViewById(R.id.btn_join));
        await(join::isFinishing);
        // The same members intent opens a fresh member list that must now hold both users.
        AssociationMemberListActivity after = open(AssociationMemberListActivity.class, members);
        await(() -> count(after, R.id.rv_member_list) == 2);
        // Filtering by that fifth role must leave only other.
        click(((android.view.ViewGroup) after.findViewById(R.id.role_filter_container)).getChildAt(4));
        await(() -> count(after, R.id.rv_member_list) == 1);
        assertEquals("会员 1", ((TextView) ((android.view.ViewGroup) after.findViewById(R.id.role_filter_container)).getChildAt(4)).getText().toString());
    }

    @Test
    public void marketIsCreatedListedAndJoined() throws Exception {
        MarketListActivity list = open(MarketListActivity.class, new Intent());
        click(list.findViewById(R.id.btn_create_market));
        MarketCreateActivity create = open(MarketCreateActivity.class, shadowOf(list).getNextStartedActivity());
        type(create, R.id.et_name, "萧山花木城");
        click(create.findViewById(R.id.tv_role));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        click(create.findViewById(R.id.tv_location));
        shadowOf(create).receiveResult(shadowOf(create).getNextStartedActivity(), Activity.RESULT_OK, location("萧山区"));
        click(create.findViewById(R.id.btn_submit));
        await(create::isFinishing);

        MarketListActivity listed = open(MarketListActivity.class, new Intent());
        await(() -> count(listed, R.id.rv_market_list) == 1);
        click(rowAt(listed, R.id.rv_market_list, 0));
        Intent members = shadowOf(listed).getNextStartedActivity();
        // Here the switch to other happens before the member list opens.
        BaseApp.inst().loginMmrCertificate.id = other;
        MarketMemberListActivity memberList = open(MarketMemberListActivity.class, members);
        await(() -> count(memberList, R.id.rv_member_list) == 1);
        click(memberList.findViewById(R.id.btn_join_market));
        MarketJoinActivity join = open(MarketJoinActivity.class, shadowOf(memberList).getNextStartedActivity());
        // The third role child is the role other joins in.
        click(((android.view.ViewGroup) join.findViewById(R.id.role_container)).getChildAt(2));
        click(join.findViewById(R.id.btn_join));
        await(join::isFinishing);
        MarketMemberListActivity after = open(MarketMemberListActivity.class, members);
        await(() -> count(after, R.id.rv_member_list) == 2);
    }

    @Test
    public void addFriendFindsAUserAndOpensTheVerifyScreen() throws Exception {
        // The custom SearchView exposes its EditText; the typed prefix matches both users' phones,
        // so both appear.
        AddFriendActivity add = open(AddFriendActivity.class, new Intent());
        ((io.mmr.android.ouicore.widget.SearchView) add.findViewById(io.mmr.android.demo.R.id.input)).getEditText().setText("1380000000");
        await(() -> count(add, io.mmr.android.demo.R.id.results) == 2);
        // Position 1 must be other, since the verify intent carries other's id as a string.
        click(rowAt(add, io.mmr.android.demo.R.id.results, 1));
        Intent verify = shadowOf(add).getNextStartedActivity();
        assertNotNull(verify);
        assertEquals(String.valueOf(other), verify.getStringExtra(SendVerifyActivity.EXTRA_USER_ID));
        SendVerifyActivity send = open(SendVerifyActivity.class, verify);
        type(send, io.mmr.android.demo.R.id.hail, "你好");
        // Sending must end with the unsupported_type toast, read from the app's string resources.
        click(send.findViewById(io.mmr.android.demo.R.id.send));
        assertEquals(BaseApp.inst().getString(R.string.unsupported_type), ShadowToast.getTextOfLatestToast());
    }
}
