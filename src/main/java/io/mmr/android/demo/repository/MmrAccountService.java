/*
 * Declares three Retrofit POST calls that each send a prepared request body and emit the raw
 * response body as an RxJava Observable. Callers map that body to a typed object with turn, which
 * hands the work to MmrService.turn.
 */
package io.mmr.android.demo.repository;

import io.mmr.android.ouicore.services.MmrService;
import io.reactivex.Observable;
import io.reactivex.functions.Function;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * The account endpoints that LoginVM and BindPhoneVM call for verification codes and passwords.
 * They live beside MmrService's user endpoints and answer in the same envelope.
 */
public interface MmrAccountService {

    /**
     * The annotation holds a full URL, so Retrofit ignores any base URL for all three calls; the
     * caller builds the body and its content type.
     */
    @POST("https://www.app-service.example/wechat/user/checkVerificationCode")
    Observable<ResponseBody> checkVerificationCode(
            @Body RequestBody body
    );

    @POST("https://www.app-service.example/wechat/user/resetPassword")
    Observable<ResponseBody> resetPassword(
            @Body RequestBody body
    );

    @POST("https://www.app-service.example/wechat/user/changePassword")
    Observable<ResponseBody> changePassword(
            @Body RequestBody body
    );

    /**
     * Use as map(MmrAccountService.turn(X.class)) on one of the Observables above to get a T
     * instead of the raw body.
     */
    static <T> Function<ResponseBody, T> turn(Class<T> clsT) {
        return MmrService.turn(clsT);
    }
}
