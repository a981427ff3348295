/*
 * Drives the app's start-up screens under Robolectric against the StandInServer that
 * ShellTestSupport starts for each test, and checks the rules those screens keep on refusal, on
 * failure and on repeated input. Each test types and clicks through the shared helpers, then waits
 * with await until the main looper, the toasts or the server's tables reach the expected state.
 * Some tests first swap a route's handler on the server, so that route is in place before any
 * screen calls it. Others keep an ActivityController to stop and restart a screen around the one
 * it starts.
 */
package io.mmr.android.demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.TextView;

import io.mmr.android.demo.ui.SplashActivity;
import io.mmr.android.demo.ui.login.LoginActivity;
import io.mmr.android.demo.ui.login.RegisterActivity;
import io.mmr.android.demo.ui.login.ResetPasswordActivity;
import io.mmr.android.demo.ui.main.MainActivity;
import io.mmr.android.demo.vm.fragment.HomeVM;
import io.mmr.android.ouicore.base.BaseApp;
import io.mmr.android.ouicore.diagnostics.DiagnosticLogManager;
import io.reactivex.plugins.RxJavaPlugins;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.server.StandInServer;

/** The rules and error paths that the start's jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class ShellRulesTest extends ShellTestSupport {

    /**
     * The consent dialog has to survive one refusal and close the app on the second.
     */
    @Test
    public void refusingConsentTwiceClosesTheApp() {
        // setup takes the splash through resume, so the consent dialog already exists and is the
        // latest dialog.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Dialog consent = ShadowDialog.getLatestDialog();
        consent.findViewById(io.mmr.android.ouicore.R.id.btn_disagree).performClick();
        // The first refusal must leave the dialog up; if one click already dismissed it, this
        // assertion fails.
        assertTrue(consent.isShowing());
        consent.findViewById(io.mmr.android.ouicore.R.id.btn_disagree).performClick();
        assertTrue(splash.isFinishing());
        // getNextStartedActivity returns null only if the splash started nothing, so a second
        // refusal cannot lead on to another screen.
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    /**
     * With the agreement box unchecked, submitting gives only the privacy toast. Once it is
     * checked, the same number leads to RegisterActivity, because no user in the store holds that
     * number.
     */
    @Test
    public void loginWaitsForTheAgreementAndSendsUnknownNumbersToRegistration() throws Exception {
        LoginActivity login = open(LoginActivity.class, new Intent());
        type(login, R.id.edt1, "13300000007");
        type(login, R.id.edt2, "whatever");
        click(login, R.id.submit);
        assertEquals(login.getString(R.string.privacy_policy_message), ShadowToast.getTextOfLatestToast());
        // Nothing was written to users, which confirms the unchecked submit created no account.
        assertTrue(server.store.table("users").isEmpty());

        ((CheckBox) login.findViewById(R.id.protocol)).setChecked(true);
        click(login, R.id.submit);
        // awaitStarted is used because the start follows the server's reply, not the click itself.
        assertEquals(RegisterActivity.class.getName(), awaitStarted(login).getComponent().getClassName());
    }

    /**
     * Both failures, the first one without a message and the second one with a message, must keep
     * the login screen and send nothing to RxJava's global error handler.
     */
    @Test
    public void aLoginFailureWithoutAMessageKeepsTheLoginScreen() throws Exception {
        AtomicInteger calls = new AtomicInteger();
        server.route("/wechat/user/login_wu_kong", r -> {
            // calls counts requests, so only the first reply has a null message; every later reply
            // carries the text awaited below.
            throw new StandInServer.ApiException(10001, calls.incrementAndGet() == 1 ? null : "密码错误");
        });
        // What a failure handler throws ends here; on a phone it ends the app.
        java.util.List<Throwable> crashes = new java.util.ArrayList<>();
        // Errors collected here end up in the list checked last, and are not passed to the
        // thread's uncaught-exception handler.
        RxJavaPlugins.setErrorHandler(crashes::add);
        try {
            LoginActivity login = open(LoginActivity.class, new Intent());
            ((CheckBox) login.findViewById(R.id.protocol)).setChecked(true);
            type(login, R.id.edt1, "13300000009");
            type(login, R.id.edt2, "pass");
            click(login, R.id.submit);
            // Waits until the first request has reached the server, so the second click makes a
            // separate request after the first failure.
            await(() -> calls.get() == 1);
            click(login, R.id.submit);
            await(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
            // peek leaves the queue untouched; null means neither failure started another screen.
            assertNull(shadowOf(login).peekNextStartedActivity());
        } finally {
            // Reset in finally, so a failed assertion does not leave the collecting handler in
            // place for later tests in the same JVM.
            RxJavaPlugins.reset();
        }
        // Compared as text, so a failure prints every collected throwable.
        assertEquals("[]", crashes.toString());
    }

    /**
     * The number already belongs to a stored user, so asking for a code must end in the
     * duplicate-number toast, and sms_codes must stay empty.
     */
    @Test
    public void aRegisteredNumberCannotRegisterAgain() throws Exception {
        addUser("13300000008", "pass", "吴十");
        RegisterActivity register = open(RegisterActivity.class, new Intent());
        type(register, R.id.edt1, "13300000008");
        click(register, R.id.get_verify_code);
        await(() -> "手机号已被注册，请重新输入".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(server.store.table("sms_codes").isEmpty());
    }

    /**
     * The forgot-password link switches the login screen to its code mode. The code the server
     * stored is typed back, the reset screen rejects mismatched passwords, and afterwards the
     * login screen is back in password mode and the new password signs in.
     */
    @Test
    public void aForgottenPasswordIsResetWithTheSmsCode() throws Exception {
        addUser("13200000010", "old-pass", "郑一");
        // The controller is kept so the login activity can be stopped while the reset screen is in
        // front and restarted afterwards.
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity login = controller.get();
        click(login, R.id.forgotPasswordTv);
        assertEquals("找回密码", ((TextView) login.findViewById(R.id.vcTitle)).getText().toString());
        type(login, R.id.edt1, "13200000010");
        click(login, R.id.getVC);
        // The code is read only after the server has stored it; smsCode throws an AssertionError
        // when there is none.
        await(() -> server.store.table("sms_codes").size() == 1);
        type(login, R.id.edt2, smsCode("13200000010"));
        click(login, R.id.submit);
        Intent next = awaitStarted(login);
        // Stopping the login activity here lets the restart below run the lifecycle callbacks that
        // returning from the reset screen would run.
        controller.pause().stop();
        ResetPasswordActivity reset = open(ResetPasswordActivity.class, next);

        type(reset, R.id.edt2, "new-pass");
        type(reset, R.id.edt3, "other-pass");
        click(reset, R.id.submit);
        // Checked right after the click without await, so the mismatch must be reported without a
        // server round trip.
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
        type(reset, R.id.edt3, "new-pass");
        click(reset, R.id.submit);
        // The reset screen finishes itself. The sign-in with the new password below shows that the
        // change reached the users table.
        await(reset::isFinishing);

        controller.restart().resume();
        // After the restart the title must be back to password mode, not the code mode set by the
        // forgot-password click.
        assertEquals("密码登录", ((TextView) login.findViewById(R.id.vcTitle)).getText().toString());
        ((CheckBox) login.findViewById(R.id.protocol)).setChecked(true);
        type(login, R.id.edt1, "13200000010");
        type(login, R.id.edt2, "new-pass");
        click(login, R.id.submit);
        assertEquals(MainActivity.class.getName(), awaitStarted(login).getComponent().getClassName());
    }

    /**
     * A crash kept before MainActivity opens must be uploaded as one problem_logs row carrying the
     * signed-in user's id. The newer app_versions row must be offered in an alert dialog whose
     * title names its version.
     */
    @Test
    public void mainScreenSendsAKeptCrashAndOffersANewerVersion() throws Exception {
        signIn(addUser("13100000012", "pass", "陈三"));
        // Called directly on the test thread with a made-up exception, so the crash is already
        // kept when the main screen starts.
        DiagnosticLogManager.persistCrash(BaseApp.inst(), Thread.currentThread(), new IllegalStateException("boom"));
        com.alibaba.fastjson2.JSONObject version = new com.alibaba.fastjson2.JSONObject();
        version.put("version", "6.9.0");
        version.put("version_code", 690);
        version.put("download_url", server.absolute("/files/app.apk"));
        version.put("message", "修复问题");
        server.store.insert("app_versions", version);

        open(MainActivity.class, new Intent());
        // Both results are awaited in one condition, so either order of the two replies passes.
        await(() -> server.store.table("problem_logs").size() == 1
                && ShadowAlertDialog.getLatestAlertDialog() != null);
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString().contains("6.9.0"));
        // getString reads the column as text whatever its JSON type, so the certificate's int id
        // is compared through String.valueOf.
        assertEquals(String.valueOf(BaseApp.inst().loginMmrCertificate.id),
                server.store.table("problem_logs").getJSONObject(0).getString("user_id"));
    }

    /**
     * The upload reply is held back until the main screen is destroyed. The confirmation toast
     * must still appear when no activity is alive.
     */
    @Test
    public void aProblemLogAnsweredAfterTheScreenClosedIsConfirmed() throws Exception {
        java.util.concurrent.CountDownLatch closed = new java.util.concurrent.CountDownLatch(1);
        server.route("/wechat/problemLog/uploadLog", r -> {
            // This blocks a server thread, not the test thread; the countDown below releases it.
            closed.await();
            return StandInServer.Reply.json(com.alibaba.fastjson2.JSONObject.of("code", 1, "msg", "提交成功"));
        });
        signIn(addUser("13100000013", "pass", "冯三"));
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        click(controller.get(), R.id.men4);
        click(controller.get(), R.id.menu_submit_problem);
        // The screen is destroyed before countDown, so the reply can only be handled after the
        // screen is gone.
        controller.pause().stop().destroy();
        closed.countDown();
        await(() -> "问题日志已提交".equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Each count route fails its first call and answers normally after that; for the quick-message
     * route only the first BUY call fails.
     */
    @Test
    public void homeCountsAreAskedAgainAfterAFailure() throws Exception {
        AtomicInteger tipsCalls = new AtomicInteger();
        AtomicInteger buyCalls = new AtomicInteger();
        server.route("/wechat/index/indexCount", r -> {
            // The first call to this route throws, so any later success comes from a repeated
            // request.
            if (tipsCalls.incrementAndGet() == 1) throw new StandInServer.ApiException("busy");
            com.alibaba.fastjson2.JSONObject counts = new com.alibaba.fastjson2.JSONObject();
            counts.put("supplyCount", 4);
            return counts;
        });
        server.route("/wechat/quickMsg/getTodayQuickMsgCount", r -> {
            // Only BUY calls are counted, so the other type answers 3 on every call, and BUY
            // answers 2 from its second call on.
            if ("BUY".equals(r.str("type")) && buyCalls.incrementAndGet() == 1) throw new StandInServer.ApiException("busy");
            return "BUY".equals(r.str("type")) ? 2 : 3;
        });
        signIn(addUser("13100000011", "pass", "冯二"));
        // Built by hand with the application context and a lambda view that collects messages into
        // toasts, so no screen is needed.
        HomeVM vm = new HomeVM();
        vm.setContext(BaseApp.inst());
        java.util.List<String> toasts = new java.util.ArrayList<>();
        // The view model holds its view weakly, as a screen's; the test holds it until the end.
        io.mmr.android.ouicore.base.IView view = toasts::add;
        vm.setIView(view);

        // Only one load is requested and its first call fails, so the value 4 can only come from a
        // second request the view model makes by itself.
        vm.loadTipsCount();
        await(() -> vm.tipsCountState.getValue() != null);
        assertEquals(4, vm.tipsCountState.getValue().getSupplyCount());

        vm.loadQuickMsgCount();
        // After the first load, the failed BUY call has produced a message through the view, and
        // only the other type's 3 is counted.
        await(() -> !toasts.isEmpty() && vm.quickMsgCount.getValue() == 3);
        vm.loadQuickMsgCount();
        // On the second load BUY succeeds as well, so the count becomes 2 + 3 = 5.
        await(() -> vm.quickMsgCount.getValue() == 5);
        // Without this fence the runtime may treat view as unused after setIView, and the
        // collector could clear the view model's reference before the messages arrive.
        java.lang.ref.Reference.reachabilityFence(view);
    }
}
