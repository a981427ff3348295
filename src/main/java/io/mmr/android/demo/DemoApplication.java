/*
 * Runs app start-up on top of BaseApp. onCreate registers the route groups, wraps the crash
 * handler, seeds the location and, when a valid login is cached, reconnects the IM. reconnectIm
 * uses the cached IM credential if it has both a uid and a token; otherwise it asks the server for
 * a token and parses the answer. connectIm then configures the provider for the user, initializes
 * the IM client and connects.
 */
package io.mmr.android.demo;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson2.JSONObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.mmr.android.ouicore.base.BaseApp;
import io.mmr.android.ouicore.diagnostics.DiagnosticLogManager;
import io.mmr.android.ouicore.entity.LoginMmrCertificate;
import io.mmr.android.ouicore.im.provider.MmrCallback;
import io.mmr.android.ouicore.im.provider.MmrImProvider;
import io.mmr.android.ouicore.im.provider.model.MmrImCredential;
import io.mmr.android.ouicore.im.provider.model.MmrImCredentialParser;
import io.mmr.android.ouicore.net.RXRetrofit.N;
import io.mmr.android.ouicore.net.RXRetrofit.NetObserver;
import io.mmr.android.ouicore.net.RXRetrofit.Parameter;
import io.mmr.android.ouicore.services.MmrService;

/**
 * The application. Beside what BaseApp sets up (routes, MMKV, the cached login and profile), it
 * gives the location a default, keeps a crash for the diagnostic upload, and reconnects the IM
 * when a login is cached.
 */
public class DemoApplication extends BaseApp {
    private static final String TAG = "DemoApplication";
    public static final String WX_APP_ID = "YOUR_WX_APP_ID";
    /** The IM host used when the server does not name one, as LoginVM does. */
    private static final String IM_HOST = "203.0.113.10";
    /**
     * Fallback port: connectIm uses it when a credential's port is 0 or less, and it is also
     * passed to the parser along with the fallback host.
     */
    private static final int IM_PORT = 5100;

    private static IWXAPI wxApi;

    /** The WeChat API of the app, registered under its WeChat app id on first use. */
    public static synchronized IWXAPI getWXAPI() {
        // The static synchronized method guards this check, so two threads cannot both create and
        // register an API.
        if (wxApi == null) {
            wxApi = WXAPIFactory.createWXAPI(inst(), WX_APP_ID, true);
            wxApi.registerApp(WX_APP_ID);
        }
        return wxApi;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // ARouter must be initialized before getInstance works, so this call follows
        // super.onCreate, where BaseApp sets up routes.
        AppRouteGroup.register();
        Thread.UncaughtExceptionHandler next = Thread.getDefaultUncaughtExceptionHandler();
        // The crash is written first, and then the handler that was in place before still runs. If
        // there was none, nothing more happens here.
        Thread.setDefaultUncaughtExceptionHandler((thread, throwable) -> {
            DiagnosticLogManager.persistCrash(this, thread, throwable);
            if (next != null) next.uncaughtException(thread, throwable);
        });
        // Beijing, the app's default position until the device gives one.
        locationEntity.setMapx(39.909);
        locationEntity.setMapy(116.397);
        locationEntity.setCity("北京市");
        // With no cached login, or one that is no longer valid, start-up makes no IM call.
        if (loginMmrCertificate != null && loginMmrCertificate.hasValidMmrLogin()) {
            reconnectIm(loginMmrCertificate);
        }
    }

    /** Connects the IM for the cached login, with its credential or a fresh IM token. */
    private void reconnectIm(LoginMmrCertificate user) {
        MmrImCredential cached = user.wukong_im;
        if (cached != null && !TextUtils.isEmpty(cached.uid) && !TextUtils.isEmpty(cached.token)) {
            connectIm(cached);
            return;
        }
        // The request body carries the user id under userId. Both onSuccess and onFailure end with
        // the provider configured for that id.
        String userId = String.valueOf(user.id);
        N.API(MmrService.class).userToken(new Parameter().add("userId", userId).buildJsonBody())
                .map(MmrService.turn(Object.class))
                .compose(N.IOMain())
                .subscribe(new NetObserver<Object>(this) {
                    @Override
                    public void onSuccess(Object o) {
                        MmrImCredential credential = MmrImCredentialParser.parse(
                                o instanceof JSONObject ? (JSONObject) o : null, userId, IM_HOST, IM_PORT);
                        if (!TextUtils.isEmpty(credential.token)) {
                            connectIm(credential);
                        } else {
                            // With no token, the provider is set for the user but the client is
                            // neither initialized nor connected.
                            MmrImProvider.configureForUser(userId);
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        Log.w(TAG, "IM token not available: " + e.getMessage());
                        MmrImProvider.configureForUser(userId);
                    }
                });
    }

    private void connectIm(MmrImCredential credential) {
        MmrImProvider.configureForUser(credential.uid);
        MmrImProvider.imClient().init(this, credential.uid, credential.token,
                TextUtils.isEmpty(credential.host) ? IM_HOST : credential.host,
                credential.port > 0 ? credential.port : IM_PORT);
        MmrImProvider.imClient().connect(new MmrCallback<Void>() {
            @Override
            public void onSuccess(Void result) {
            }

            @Override
            public void onError(int code, String message) {
                // A failed connect is only logged; nothing here retries it.
                Log.w(TAG, "IM reconnect failed: " + code + " " + message);
            }
        });
    }
}
