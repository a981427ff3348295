package io.mmr.android.demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;

import io.mmr.android.demo.ui.SplashActivity;
import io.mmr.android.demo.ui.fragment.HomeFragment;
import io.mmr.android.demo.ui.login.LoginActivity;
import io.mmr.android.demo.ui.login.QuickRegisterActivity;
import io.mmr.android.demo.ui.login.RegisterActivity;
import io.mmr.android.demo.ui.main.MainActivity;
import io.mmr.android.demo.ui.user.PersonalFragment;
import io.mmr.android.ouicontact.ui.fragment.ContactFragment;
import io.mmr.android.ouiconversation.ui.fragment.ContactListFragment;
import io.mmr.android.ouicore.base.BaseApp;
import io.mmr.android.ouicore.entity.LoginMmrCertificate;
import io.mmr.android.ouicore.ui.fragment.VideoListFragment;
import io.mmr.android.ouicore.utils.Common;
import io.mmr.android.ouicore.utils.EventBus;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The app's start, one job each, from the screen that opens it, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ShellJobsTest extends ShellTestSupport {

    @Test
    public void launcherAsksConsentOnceThenOpensLoginOrMain() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Dialog consent = ShadowDialog.getLatestDialog();
        assertTrue(consent.isShowing());
        consent.findViewById(io.mmr.android.ouicore.R.id.btn_agree).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());

        SplashActivity again = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(consent, ShadowDialog.getLatestDialog());
        assertEquals(LoginActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());

        signIn(addUser("13800000009", "secret9", "老王"));
        SplashActivity signedIn = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(MainActivity.class.getName(), shadowOf(signedIn).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void registerSignsTheNewAccountIn() throws Exception {
        LoginActivity login = open(LoginActivity.class, new Intent());
        type(login, R.id.edt1, "13900000001");
        click(login, R.id.registerTv);
        RegisterActivity register = open(RegisterActivity.class, shadowOf(login).getNextStartedActivity());
        assertEquals("13900000001", ((TextView) register.findViewById(R.id.edt1)).getText().toString());
        click(register, R.id.get_verify_code);
        await(() -> server.store.table("sms_codes").size() == 1);
        type(register, R.id.captureCode, smsCode("13900000001"));
        type(register, R.id.password, "pass1234");
        type(register, R.id.real_name, "李四");
        ((CheckBox) register.findViewById(R.id.protocol)).setChecked(true);
        click(register, R.id.submit);

        assertEquals(MainActivity.class.getName(), awaitStarted(register).getComponent().getClassName());
        JSONObject user = server.store.first("users", u -> "13900000001".equals(u.getString("phone")));
        assertEquals("李四", user.getString("name"));
        assertEquals(user.getIntValue("id"), BaseApp.inst().loginMmrCertificate.id);
        assertEquals(user.getIntValue("id"), LoginMmrCertificate.getCache(BaseApp.inst()).id);
    }

    @Test
    public void passwordLoginRefusesAWrongPasswordAndTakesTheRightOne() throws Exception {
        int id = addUser("13700000002", "right-pass", "王五").getIntValue("id");
        LoginActivity login = open(LoginActivity.class, new Intent());
        ((CheckBox) login.findViewById(R.id.protocol)).setChecked(true);
        type(login, R.id.edt1, "13700000002");
        type(login, R.id.edt2, "wrong-pass");
        click(login, R.id.submit);
        await(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(login).peekNextStartedActivity());

        type(login, R.id.edt2, "right-pass");
        click(login, R.id.submit);
        assertEquals(MainActivity.class.getName(), awaitStarted(login).getComponent().getClassName());
        assertEquals(id, BaseApp.inst().loginMmrCertificate.id);
    }

    @Test
    public void smsLoginRefusesAWrongCodeAndTakesTheSentOne() throws Exception {
        int id = addUser("13600000003", "any-pass", "赵六").getIntValue("id");
        LoginActivity login = open(LoginActivity.class, new Intent());
        ((CheckBox) login.findViewById(R.id.protocol)).setChecked(true);
        click(login, R.id.vcLogin);
        type(login, R.id.edt1, "13600000003");
        click(login, R.id.getVC);
        await(() -> server.store.table("sms_codes").size() == 1);
        String code = smsCode("13600000003");

        type(login, R.id.edt2, code.equals("000000") ? "111111" : "000000");
        click(login, R.id.submit);
        await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(login).peekNextStartedActivity());

        type(login, R.id.edt2, code);
        click(login, R.id.submit);
        assertEquals(MainActivity.class.getName(), awaitStarted(login).getComponent().getClassName());
        assertEquals(id, BaseApp.inst().loginMmrCertificate.id);
    }

    @Test
    public void oneKeyLoginSignsTheRegisteredNumberIn() throws Exception {
        int id = addUser("13300000007", "pass", "吴十").getIntValue("id");
        LoginActivity login = oneKeyLogin("13300000007");
        assertEquals(MainActivity.class.getName(), awaitStarted(login).getComponent().getClassName());
        assertEquals(id, BaseApp.inst().loginMmrCertificate.id);
    }

    @Test
    public void oneKeyLoginRegistersANewNumberByQuickRegistration() throws Exception {
        LoginActivity login = oneKeyLogin("13300000008");
        QuickRegisterActivity quick = open(QuickRegisterActivity.class, awaitStarted(login));
        shadowOf(quick).getNextStartedActivity(); // its location permission request, left unanswered
        type(quick, R.id.nickname, "郑十一");
        type(quick, R.id.password, "pass1234");
        click(quick, R.id.submit);

        assertEquals(MainActivity.class.getName(), awaitStarted(quick).getComponent().getClassName());
        JSONObject user = server.store.first("users", u -> "13300000008".equals(u.getString("phone")));
        assertEquals("郑十一", user.getString("name"));
        assertEquals(user.getIntValue("id"), BaseApp.inst().loginMmrCertificate.id);
    }

    /** The login screen's one-key button clicked on a phone whose own number is this one. */
    private LoginActivity oneKeyLogin(String phone) {
        LoginActivity login = open(LoginActivity.class, new Intent());
        shadowOf(login.getSystemService(TelephonyManager.class)).setLine1Number(phone);
        ((CheckBox) login.findViewById(R.id.protocol)).setChecked(true);
        click(login, R.id.login_with_one_key_btn);
        return login;
    }

    @Test
    public void updateDownloadsTheNewerVersionAndHandsItToTheInstaller() throws Exception {
        MainActivity main = update(Common.md5("new apk"));
        Intent install = awaitStarted(main);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        File apk = new File(main.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), install.getData().getLastPathSegment());
        assertEquals("new apk", new String(Files.readAllBytes(apk.toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void updateWithAWrongChecksumShowsTheDownloadersFailure() throws Exception {
        MainActivity main = update(Common.md5("other apk"));
        await(() -> "下载失败：所有下载地址都不可用".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(main).peekNextStartedActivity());
    }

    /** The main screen offering a newer version that the stand-in serves ("new apk"), 立即更新 clicked. */
    private MainActivity update(String md5) throws Exception {
        JSONObject version = new JSONObject();
        version.put("version", "9.0.0");
        version.put("version_code", 900);
        version.put("download_url", server.absolute(server.store.saveFile("new apk".getBytes(StandardCharsets.UTF_8), "mmr.apk")));
        version.put("checksum", JSONObject.of("type", "md5", "value", md5));
        server.store.insert("app_versions", version);
        signIn(addUser("13200000010", "pass", "冯十二"));
        MainActivity main = open(MainActivity.class, new Intent());
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && "发现新版本 9.0.0".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle())));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        return main;
    }

    @Test
    public void mainScreenTabsShowTheirPages() throws Exception {
        signIn(addUser("13500000004", "pass", "钱七"));
        MainActivity main = open(MainActivity.class, new Intent());
        ViewPager2 pager = main.findViewById(R.id.fragment_container);
        assertTrue(main.lastFragment instanceof HomeFragment);

        click(main, R.id.men2);
        assertTrue(main.lastFragment instanceof ContactListFragment);
        click(main, R.id.men4);
        assertEquals(3, pager.getCurrentItem());
        assertTrue(main.lastFragment instanceof PersonalFragment);
        click(main, R.id.men3);
        assertTrue(main.lastFragment instanceof VideoListFragment);
        main.switchToPublishVideoList();
        assertTrue(main.lastFragment instanceof ContactFragment);
        EventBus.getInstance().emit(EventBus.Events.SWITCH_TO_VIDEO_LIST);
        await(() -> main.lastFragment instanceof VideoListFragment);
        main.switchToHome();
        assertEquals(0, pager.getCurrentItem());
        assertTrue(main.lastFragment instanceof HomeFragment);
    }

    @Test
    public void personalMenuHandsTheWebPageTheAccountAsTyped() throws Exception {
        signIn(addUser("13500000011", "pass&word+1", "陈十三"));
        MainActivity main = open(MainActivity.class, new Intent());
        click(main, R.id.men4);
        click(main, R.id.menu_real_name);
        String url = shadowOf(BaseApp.inst()).getNextStartedActivity().getStringExtra("mmr_web_view_url");
        Uri query = Uri.parse("https://h5/?" + url.substring(url.lastIndexOf('?') + 1));
        assertEquals("13500000011", query.getQueryParameter("username"));
        assertEquals("pass&word+1", query.getQueryParameter("pwd"));
    }

    @Test
    public void homeTabShowsWhatTheServerHolds() throws Exception {
        JSONObject seller = addUser("13400000005", "pass", "孙八");
        JSONObject buyer = addUser("13400000006", "pass", "周九");
        JSONArray likes = new JSONArray();
        likes.add(String.valueOf(buyer.get("id")));
        addListing("supply", seller, "银杏", likes);
        addListing("supply", seller, "银杏", new JSONArray());
        addListing("demand", buyer, "香樟", new JSONArray());
        signIn(buyer);

        MainActivity main = open(MainActivity.class, new Intent());
        RecyclerView supplies = main.findViewById(R.id.supply_recycler_view);
        RecyclerView ranking = main.findViewById(R.id.rv_shop_rank);
        ViewPager2 notices = main.findViewById(R.id.notice_viewpager);
        await(() -> supplies.getAdapter() != null && supplies.getAdapter().getItemCount() == 2
                && ranking.getAdapter() != null && ranking.getAdapter().getItemCount() == 2
                && notices.getAdapter() != null && notices.getAdapter().getItemCount() == 1);
        // The seller's supplies got the one like, so the seller ranks first.
        ranking.measure(0, 0);
        ranking.layout(0, 0, 1000, 1000);
        TextView firstShop = ranking.getChildAt(0).findViewById(R.id.tv_shop_name);
        assertEquals("孙八苗", firstShop.getText().toString());
        assertEquals("(2)", ((TextView) main.findViewById(R.id.tv_rank_count)).getText().toString());
        assertEquals("北京市", ((TextView) main.findViewById(R.id.city_text)).getText().toString());
        assertNotNull(main.findViewById(R.id.supply_item));
    }

    /** A listed supply or buy request, as the trading endpoints store one. */
    private void addListing(String table, JSONObject user, String breed, JSONArray likes) {
        JSONObject row = new JSONObject();
        row.put("m_id", user.getIntValue("id"));
        row.put("breed", breed);
        row.put("num", 10);
        row.put("unit", "株");
        row.put("address", "北京市东城区");
        row.put("status", 1);
        row.put("likes", likes);
        row.put("created", System.currentTimeMillis());
        row.put("updated", System.currentTimeMillis());
        server.store.insert(table, row);
    }
}
