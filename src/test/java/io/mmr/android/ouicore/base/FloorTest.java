/*
 * Tests the base layer that every screen relies on: two-way data binding between LoginVM and the
 * register layout, API calls reaching the server named in a system property, the envelope rules
 * that MmrService.turn applies to response bodies, and NetObserver's handling of an errored
 * stream. The helpers turn and assertFailure pass raw JSON strings straight to the converter, so
 * the envelope rules are checked with no network at all. Only the second test touches process-wide
 * state, a system property, and it clears that property in finally so it does not leak into later
 * tests.
 */
package io.mmr.android.ouicore.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson2.JSONArray;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.nio.file.Files;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicReference;

import io.mmr.android.demo.databinding.ActivityRegisterBinding;
import io.mmr.android.demo.vm.LoginVM;
import io.mmr.android.ouicore.net.RXRetrofit.Exception.RXRetrofitException;
import io.mmr.android.ouicore.net.RXRetrofit.N;
import io.mmr.android.ouicore.net.RXRetrofit.NetObserver;
import io.mmr.android.ouicore.net.RXRetrofit.Parameter;
import io.mmr.android.ouicore.services.MmrService;
import io.reactivex.Observable;
import okhttp3.MediaType;
import okhttp3.ResponseBody;
import standin.server.StandInServer;

/** The floor every screen stands on: data binding, the HTTP setting and the answer rules. */
@RunWith(RobolectricTestRunner.class)
public class FloorTest {

    @Test
    public void stateChangesReachTheBoundViewsAndEditsComeBack() {
        AppCompatActivity owner = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ActivityRegisterBinding view = ActivityRegisterBinding.inflate(owner.getLayoutInflater());
        // The activity serves as the binding's lifecycle owner, so the binding can observe the
        // view model while the activity is running.
        view.setLifecycleOwner(owner);
        LoginVM vm = new LoginVM();
        view.setLoginVM(vm);
        // Applies the initial binding at once, so the views hold the view model's starting state
        // before the test changes it.
        view.executePendingBindings();

        vm.account.setValue("13800000001");
        // The update to the view is posted rather than applied inline, so the main looper has to
        // be idled before edt1 is read.
        ShadowLooper.idleMainLooper();
        assertEquals("13800000001", view.edt1.getText().toString());

        // This is the reverse direction. Setting the password view's text is expected to reach
        // vm.pwd right away, with no looper idle in between.
        view.password.setText("secret");
        assertEquals("secret", vm.pwd.getValue());
    }

    @Test
    public void theSettingSendsRequestsToThisMachine() throws Exception {
        // A fresh temp directory per run keeps the server's data apart from other tests. The
        // server is stopped in finally even when the call fails.
        StandInServer server = new StandInServer(0, Files.createTempDirectory("floor").toFile()).start();
        // The reply is the request's originalHost and its phone field, so one expected string
        // checks both the host the request was addressed to and that the JSON body arrived.
        server.route("/wechat/user/login_wu_kong", r -> r.originalHost + " " + r.str("phone"));
        // The property is set before the API is obtained, so the call below is sent to this
        // server.
        System.setProperty(N.SERVER_PROPERTY, server.url());
        try {
            // blockingFirst waits for the first mapped value and rethrows any stream error, so a
            // rejected envelope fails the test instead of hanging it.
            String data = N.API(MmrService.class).loginWuKong(new Parameter().add("phone", "138").buildJsonBody())
                    .map(MmrService.turn(String.class)).blockingFirst();
            assertEquals("www.app-service.example 138", data);
        } finally {
            System.clearProperty(N.SERVER_PROPERTY);
            server.stop();
        }
    }

    @Test
    public void answersAreReadByTheEnvelopeRules() throws Exception {
        // With errCode 0 and an array in data, asking for Object yields a fastjson2 JSONArray
        // rather than a list.
        assertEquals(JSONArray.class, turn("{\"errCode\":0,\"data\":[{\"id\":1}]}", Object.class).getClass());
        // A null data field still yields an instance of the requested class, here an empty
        // HashMap, rather than null.
        assertEquals(new HashMap<>(), turn("{\"errCode\":0,\"data\":null}", HashMap.class));
        // When both errMsg and errDlt are present, the failure message comes from errDlt and the
        // code from errCode.
        assertFailure("{\"errCode\":1001,\"errMsg\":\"x\",\"errDlt\":\"密码错误\"}", 1001, "密码错误");
        // errCode 0 alone is not success: a body with msg and no data fails with code 10005 and
        // that msg.
        assertFailure("{\"errCode\":0,\"msg\":\"账号不存在,请注册\"}", 10005, "账号不存在,请注册");
        // The body uses code instead of errCode. The expected message differs from the body's msg,
        // so this case also checks that the text is replaced.
        assertFailure("{\"code\":0,\"msg\":\"用户未配置悟空IM ID\"}", 10005, "用户未配置消息ID");
        // A statusCode field with no errCode also ends in code 10005, carrying msg.
        assertFailure("{\"statusCode\":111000111,\"msg\":\"登录已过期\"}", 10005, "登录已过期");
    }

    @Test
    public void aFailedRequestEndsInOnFailureOnly() {
        AtomicReference<String> seen = new AtomicReference<>("");
        Observable.<String>error(new RXRetrofitException(1001, "密码错误"))
                .subscribe(new NetObserver<String>("") {
                    @Override
                    public void onSuccess(String s) {
                        seen.set(seen.get() + "success;");
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        seen.set(seen.get() + "failure:" + e.getMessage() + ";");
                    }

                    @Override
                    public void onComplete() {
                        seen.set(seen.get() + "complete;");
                    }
                });
        // Only onFailure ran: an error ends the stream without onSuccess or onComplete, and the
        // message is the exception's own.
        assertEquals("failure:密码错误;", seen.get());
    }

    /**
     * Wraps the JSON in an application/json ResponseBody and applies the converter directly, so it
     * returns or throws exactly what the map step would inside a stream.
     */
    private static <T> T turn(String json, Class<T> cls) throws Exception {
        return MmrService.turn(cls).apply(ResponseBody.create(json, MediaType.get("application/json")));
    }

    /**
     * fail raises an AssertionError, which the RXRetrofitException catch does not swallow. Any
     * other exception type propagates and fails the test. The code check uses the JSON as its
     * message, so a mismatch shows which body failed.
     */
    private static void assertFailure(String json, int code, String message) throws Exception {
        try {
            turn(json, Object.class);
            fail("no failure for " + json);
        } catch (RXRetrofitException e) {
            assertEquals(message, e.getMessage());
            assertEquals(json, code, e.code);
        }
    }
}
