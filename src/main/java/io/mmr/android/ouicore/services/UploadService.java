package io.mmr.android.ouicore.services;

import android.os.Handler;
import android.os.Looper;

import io.mmr.android.ouicore.net.RXRetrofit.N;
import io.mmr.android.ouicore.net.Upload.GenericResponse;

import java.util.concurrent.TimeUnit;

import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

/**
 * Both endpoints take the same three parts and differ only in path: audio uses File/upFile,
 * everything else user/upFile.
 */
public interface UploadService {
    @Multipart
    @POST("File/upFile")
    Call<GenericResponse<String>> uploadAudioFile(@Part MultipartBody.Part file,
                                                  @Part("type") RequestBody type,
                                                  @Part("userId") RequestBody userId);

    @Multipart
    @POST("user/upFile")
    Call<GenericResponse<String>> uploadFile(@Part MultipartBody.Part file,
                                             @Part("type") RequestBody type,
                                             @Part("userId") RequestBody userId);

    class Factory {
        public static UploadService create() {
            // Read and write timeouts limit each idle socket operation to 600 s, not the total
            // upload time. Connecting gives up after 60 s.
            // N's client sends the upload to the server that the mmr.server setting names.
            OkHttpClient client = N.client().newBuilder()
                    .connectTimeout(60, TimeUnit.SECONDS)
                    .readTimeout(600, TimeUnit.SECONDS)
                    .writeTimeout(600, TimeUnit.SECONDS)
                    .build();

            // Retrofit requires the base URL to end with "/"; the relative paths above resolve
            // under it.
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl("https://www.upload-host.example/wechat/")
                    .client(client)
                    // Callbacks run on the main thread, as Retrofit does on a device, wherever it runs.
                    .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
            return retrofit.create(UploadService.class);
        }
    }
}
