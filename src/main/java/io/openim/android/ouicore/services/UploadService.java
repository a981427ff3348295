/*
 * Multipart upload API for the marketplace server, with a factory that builds its own Retrofit
 * instance whose Gson converter parses replies into GenericResponse<String>.
 */
package io.openim.android.ouicore.services;

import io.openim.android.ouicore.net.Upload.GenericResponse;

import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface UploadService {
    /**
     * The relative path is joined to the factory's base URL. The file part carries its own name
     * and headers, while type and userId become named text parts.
     */
    @Multipart
    @POST("user/upFile")
    Call<GenericResponse<String>> uploadFile(
            @Part MultipartBody.Part file,
            @Part("type") RequestBody type,
            @Part("userId") RequestBody userId);

    @Multipart
    @POST("File/upFile")
    Call<GenericResponse<String>> uploadAudioFile(
            @Part MultipartBody.Part file,
            @Part("type") RequestBody type,
            @Part("userId") RequestBody userId);

    class Factory {
        /**
         * Each call builds a new default client and Retrofit instance.
         */
        public static UploadService create() {
            OkHttpClient client = new OkHttpClient.Builder()
                    .build();

            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl("https://www.seedling-market.example/wechat/")
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();

            return retrofit.create(UploadService.class);
        }
    }
}
