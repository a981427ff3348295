/*
 * Declares Retrofit POST calls that take their full URL on each call: one with a plain body, one
 * with a multipart part map, and one that adds a token header. Each result comes back as a raw
 * response body in an RxJava Observable.
 */
package io.mmr.android.ouicore.api;

import io.mmr.android.ouicore.net.RXRetrofit.Parameter;
import io.reactivex.Observable;

import java.util.Map;
import java.util.Random;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;
import retrofit2.http.Url;

public interface NiService {

    @POST
    Observable<ResponseBody> post(@Url String url, @Body RequestBody body);


    @Multipart
    @POST
    Observable<ResponseBody> post(@Url String url, @PartMap Map<String, RequestBody> body);


    @POST
    Observable<ResponseBody> CommNI(@Url String url,@Header("token") String token, @Body RequestBody body);

    static Parameter buildParameter() {
        Random random = new Random();
        // operationID is the current milliseconds plus a random 0 to 9998; for example 1000 + 42
        // gives "1042".
        long operationID = System.currentTimeMillis() + random.nextInt(9999);
        Parameter parameter = new Parameter();
        return parameter.add("operationID", operationID + "");
    }





}
