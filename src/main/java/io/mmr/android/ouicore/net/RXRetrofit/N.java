/*
 * Builds one OkHttpClient and one Retrofit on first use, each lazily under the class lock, and
 * caches one service proxy per interface. The client's interceptor sends every request through
 * pointAt, so the mmr.server property is read on each request and a change takes effect without
 * rebuilding anything. Services go through retrofit(), which reuses client(). IOMain supplies the
 * usual thread switch for their observables.
 */
package io.mmr.android.ouicore.net.RXRetrofit;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit services on one shared OkHttpClient.
 * <p>
 * The system property {@code mmr.server} (for example "http://127.0.0.1:8980") points every
 * request of that client at one server: scheme, host and port are replaced, path and query stay,
 * and the original host goes along in the header X-Original-Host. Without the property the
 * code's own URLs stand. Other clients join the setting through {@link #client()} (or
 * {@code client().newBuilder()}), code that opens URLs itself through {@link #pointAt(String)}.
 */
public class N {
    /**
     * Read through System.getProperty on every call to server() and never cached.
     */
    public static final String SERVER_PROPERTY = "mmr.server";
    private static final String ORIGINAL_HOST_HEADER = "X-Original-Host";
    // Relative service paths resolve under this; most service methods carry absolute URLs.
    private static final String BASE_URL = "https://www.app-service.example/wechat/";

    /**
     * Created once by client(), then shared by Retrofit and by outside callers.
     */
    private static OkHttpClient client;
    private static Retrofit retrofit;
    /**
     * A concurrent map, so API can be called from any thread; entries live as long as the process.
     */
    private static final Map<Class<?>, Object> services = new ConcurrentHashMap<>();

    /**
     * The shared client; its interceptor applies the mmr.server setting to every request.
     */
    public static synchronized OkHttpClient client() {
        if (client == null) {
            client = new OkHttpClient.Builder()
                    .addInterceptor(chain -> {
                        Request request = chain.request();
                        HttpUrl target = pointAt(request.url());
                        // Identity check: pointAt returns the same object when no server is set,
                        // so the request goes out untouched.
                        if (target == request.url()) {
                            return chain.proceed(request);
                        }
                        // Only rewritten requests get the header, which carries the host from
                        // before the rewrite.
                        return chain.proceed(request.newBuilder()
                                .url(target)
                                .header(ORIGINAL_HOST_HEADER, request.url().host())
                                .build());
                    })
                    .build();
        }
        return client;
    }

    /**
     * The configured server (mmr.server) as a URL, or null when it is not set.
     */
    public static HttpUrl server() {
        String value = System.getProperty(SERVER_PROPERTY);
        // Blank or whitespace-only values count as unset. A value HttpUrl.parse cannot read also
        // yields null, so requests then keep their own URLs.
        return value == null || value.trim().isEmpty() ? null : HttpUrl.parse(value.trim());
    }

    /**
     * url with scheme, host and port of the configured server; url itself when none is set.
     */
    public static HttpUrl pointAt(HttpUrl url) {
        HttpUrl server = server();
        if (server == null || url == null) {
            return url;
        }
        // Only scheme, host and port are swapped; path, query and fragment are kept from url.
        return url.newBuilder().scheme(server.scheme()).host(server.host()).port(server.port()).build();
    }

    /**
     * The same for a URL string; strings that are no http(s) URL come back unchanged.
     */
    public static String pointAt(String url) {
        HttpUrl parsed = url == null ? null : HttpUrl.parse(url);
        return parsed == null ? url : pointAt(parsed).toString();
    }

    @SuppressWarnings("unchecked")
    public static <T> T API(Class<T> service) {
        // One proxy per interface class, created on its first request and reused afterwards.
        Object api = services.get(service);
        if (api == null) {
            api = retrofit().create(service);
            services.put(service, api);
        }
        return (T) api;
    }

    /**
     * Synchronized so only one Retrofit is built. The base URL matters only for relative paths in
     * service methods.
     */
    private static synchronized Retrofit retrofit() {
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(BASE_URL)
                    .client(client())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return retrofit;
    }

    /**
     * Runs the request on the io scheduler and delivers on the main thread.
     */
    public static <T> ObservableTransformer<T, T> IOMain() {
        return upstream -> upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
