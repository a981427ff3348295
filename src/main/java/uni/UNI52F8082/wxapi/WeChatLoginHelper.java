/*
 * Two static calls cover the login steps. fetchAccessToken turns an authorisation code into token
 * JSON, and fetchUserInfo needs an access token and openid, such as those that JSON carries. Both
 * build a GET URL with query parameters and hand it to get. get enqueues the request and posts
 * exactly one of success or error to the main looper. The class keeps no state and cannot be
 * instantiated.
 */
package uni.UNI52F8082.wxapi;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson2.JSONObject;

import java.io.IOException;

import io.mmr.android.demo.DemoApplication;
import io.mmr.android.ouicore.net.RXRetrofit.N;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Exchanges the code of a WeChat authorisation for an access token, and reads the user's WeChat
 * profile, through WeChat's OAuth API. Both answers are handed on as the raw JSON text, on the main
 * thread. Under the mmr.server setting the calls go to the server stand-in's WeChat endpoints.
 */
public final class WeChatLoginHelper {
    private static final String APP_SECRET = "YOUR_WX_APP_SECRET";
    private static final String API = "https://api.weixin.qq.com/sns/";

    /**
     * The two listener types share a shape but stay separate per call; get takes method references
     * to either one.
     */
    public interface OnAccessTokenFetchedListener {
        void onSuccess(String json);

        void onError(String error);
    }

    public interface OnUserInfoFetchedListener {
        void onSuccess(String json);

        void onError(String error);
    }

    private WeChatLoginHelper() {
    }

    public static void fetchAccessToken(String code, OnAccessTokenFetchedListener listener) {
        // addQueryParameter percent-encodes each value, so a code containing reserved characters
        // still reaches the server intact.
        HttpUrl url = HttpUrl.get(API + "oauth2/access_token").newBuilder()
                .addQueryParameter("appid", DemoApplication.WX_APP_ID)
                .addQueryParameter("secret", APP_SECRET)
                .addQueryParameter("code", code)
                .addQueryParameter("grant_type", "authorization_code")
                .build();
        get(url, listener::onSuccess, listener::onError);
    }

    public static void fetchUserInfo(String accessToken, String openid, OnUserInfoFetchedListener listener) {
        HttpUrl url = HttpUrl.get(API + "userinfo").newBuilder()
                .addQueryParameter("access_token", accessToken)
                .addQueryParameter("openid", openid)
                .build();
        get(url, listener::onSuccess, listener::onError);
    }

    /**
     * A common callback shape, so that both calls share one request path.
     */
    private interface Result {
        void accept(String text);
    }

    /** WeChat answers errors as JSON with an errcode; those go to onError with its errmsg. */
    private static void get(HttpUrl url, Result success, Result error) {
        // OkHttp calls back on its own thread, so every result is posted through this Handler to
        // the main thread.
        Handler main = new Handler(Looper.getMainLooper());
        // The app's shared client, so that the mmr.server setting applies here too.
        N.client().newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Network failures report the exception message after a fixed prefix.
                main.post(() -> error.accept("微信服务不可用: " + e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A missing body is read as empty text; it cannot yield a JSON object, so the
                // error path is taken.
                String body = response.body() == null ? "" : response.body().string();
                JSONObject json = null;
                try {
                    // Any parse failure is swallowed and leaves json null, so a non-JSON answer is
                    // reported by status, for example "HTTP 502".
                    json = JSONObject.parseObject(body);
                } catch (RuntimeException ignored) {
                }
                // getIntValue gives 0 when errcode is absent, so a 2xx answer with valid JSON and
                // no errcode counts as success, while errcode 1 goes to the error path.
                if (!response.isSuccessful() || json == null || json.getIntValue("errcode") != 0) {
                    String message = json == null ? "HTTP " + response.code() : json.getString("errmsg");
                    main.post(() -> error.accept(message));
                } else {
                    // The whole body text is passed on rather than the parsed object, so callers
                    // parse it themselves.
                    main.post(() -> success.accept(body));
                }
            }
        });
    }
}
