/*
 * Checks how WXEntryActivity handles WeChat's replies, sending each reply the way WeChat does:
 * through the OpenSDK's MMessageActV2 channel from an open login screen, then starting the entry
 * with the intent that channel produced. A sign-in reply carries a code, and the server's OAuth
 * address turns that code into an openid and a unionid. Tests attach those to a user row to make
 * the account known, then check whether the login screen goes on to MainActivity or to
 * QuickRegisterActivity. A share reply is checked for a single toast.
 */
package io.mmr.android.demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;

import com.alibaba.fastjson2.JSONObject;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import io.mmr.android.demo.ui.login.LoginActivity;
import io.mmr.android.demo.ui.login.QuickRegisterActivity;
import io.mmr.android.demo.ui.main.MainActivity;
import io.mmr.android.demo.vm.LoginVM;
import io.mmr.android.ouicore.base.BaseApp;
import io.mmr.android.ouicore.base.vm.injection.Easy;
import io.mmr.android.ouicore.net.RXRetrofit.N;

import okhttp3.Request;
import okhttp3.Response;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import uni.UNI52F8082.wxapi.WXEntryActivity;

/** WeChat's callbacks to the app's entry, started as WeChat starts it, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class WechatEntryTest extends ShellTestSupport {
    private LoginActivity login;

    @Before
    public void openLogin() {
        // Opened with a null intent before each test; it sends the replies and is the activity
        // whose next start the tests await.
        login = open(LoginActivity.class, null);
    }

    /** WeChat's answer, sent to the entry through the OpenSDK's own message channel. */
    private WXEntryActivity fromWechat(BaseResp resp) {
        Bundle bundle = new Bundle();
        // toBundle writes the reply's fields; the token key added next is the value the OpenSDK
        // checks before reading a reply.
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = login.getPackageName();
        args.targetClassName = WXEntryActivity.class.getName();
        // The content names the app's WeChat app id, so the reply is addressed to this app.
        args.content = "weixin://sendresp?appid=" + DemoApplication.WX_APP_ID;
        args.bundle = bundle;
        MMessageActV2.send(login, args);
        // send starts the entry from the login activity, so the entry's intent is taken from the
        // login's shadow and the entry is built with it.
        return open(WXEntryActivity.class, shadowOf(login).getNextStartedActivity());
    }

    private static SendAuth.Resp authorised(String code) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.code = code;
        return resp;
    }

    /** The WeChat account a code stands for, as WeChat's OAuth API (the stand-in) tells it. */
    private static JSONObject wechatAccount(String code) throws Exception {
        // Sent with the app's own HTTP client. The tests rely on one code always giving the same
        // account, since they call this again to compare ids.
        Request request = new Request.Builder().url("https://api.weixin.qq.com/sns/oauth2/access_token?code=" + code).build();
        try (Response response = N.client().newCall(request).execute()) {
            // try-with-resources closes the response, and with it the body just read.
            return JSONObject.parseObject(response.body().string());
        }
    }

    @Test
    public void aKnownWechatAccountSignsIn() throws Exception {
        JSONObject user = addUser("13900000001", "123456", "王五");
        // The fields are set on the row insert returned, after it was stored; the sign-in can find
        // this user only if that row is the one the store keeps.
        user.put("openid", wechatAccount("code-1").getString("openid"));
        user.put("unionid", wechatAccount("code-1").getString("unionid"));
        // The entry finishes itself at once; the sign-in it leads to is awaited on the login
        // screen.
        assertTrue(fromWechat(authorised("code-1")).isFinishing());
        assertEquals(MainActivity.class.getName(), awaitStarted(login).getComponent().getClassName());
        assertEquals(user.getIntValue("id"), BaseApp.inst().loginMmrCertificate.id);
    }

    @Test
    public void aNewWechatAccountGoesToQuickRegistration() throws Exception {
        fromWechat(authorised("code-2"));
        Intent next = awaitStarted(login);
        assertEquals(QuickRegisterActivity.class.getName(), next.getComponent().getClassName());
        // Easy.find gives the shared LoginVM, where the entry left the WeChat account's details
        // for the registration screen.
        LoginVM.QuickRegistration registration = Easy.find(LoginVM.class).getQuickRegistration();
        assertEquals(wechatAccount("code-2").getString("unionid"), registration.unionid);
        assertEquals(LoginVM.QuickRegistration.SOURCE_WECHAT, registration.source);
    }

    @Test
    public void aWechatSignInAfterOneThatFoundNoAccountSignsIn() throws Exception {
        // A first code with no account leads to quick registration; a second code for a known
        // account must still sign in and not repeat that outcome.
        fromWechat(authorised("code-2"));
        assertEquals(QuickRegisterActivity.class.getName(), awaitStarted(login).getComponent().getClassName());
        JSONObject user = addUser("13900000003", "123456", "赵六");
        user.put("openid", wechatAccount("code-3").getString("openid"));
        user.put("unionid", wechatAccount("code-3").getString("unionid"));
        fromWechat(authorised("code-3"));
        assertEquals(MainActivity.class.getName(), awaitStarted(login).getComponent().getClassName());
        assertEquals(user.getIntValue("id"), BaseApp.inst().loginMmrCertificate.id);
    }

    @Test
    public void aShareAnswerIsToldOnce() {
        SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        assertTrue(fromWechat(resp).isFinishing());
        // A count of exactly 1 proves the success is reported once.
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
    }
}
