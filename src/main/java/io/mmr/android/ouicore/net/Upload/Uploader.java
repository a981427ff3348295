/*
 * Sends a local file to the upload server as a multipart POST through UploadService, with a file
 * part, a fixed type code and the logged-in user's id, and hands the server's data string to a
 * success listener. Video and image uploads first reject files that are missing, not regular or
 * empty, and report that to the failure listener at once without sending any request. Their later
 * failures come from the HTTP response or from the transport error. The audio upload skips that
 * check, posts to another endpoint and only logs failures. The static helpers turn files and
 * responses into log and display text.
 */
package io.mmr.android.ouicore.net.Upload;

import android.text.TextUtils;
import android.util.Log;

import io.mmr.android.ouicore.base.BaseApp;
import io.mmr.android.ouicore.services.UploadService;

import java.io.File;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Uploader {

    /**
     * Called with the data string of a successful response; for video and image uploads it is
     * never null or empty.
     */
    public interface OnFileUploadSuccessListener {
        void onSuccess(String imgUrl);
    }

    /**
     * Receives a short text for the user: a validation message, the server or HTTP message, or a
     * fixed fallback.
     */
    public interface OnFileUploadFailureListener {
        void onFailure(String message);
    }

    /**
     * Passes no failure listener, so invalid files and server errors are only logged.
     */
    public static void uploadVideo(String filePath, OnFileUploadSuccessListener onFileUploadSuccessListener) {
        uploadVideo(filePath, onFileUploadSuccessListener, null);
    }

    public static void uploadVideo(String filePath,
                                   OnFileUploadSuccessListener onFileUploadSuccessListener,
                                   OnFileUploadFailureListener onFileUploadFailureListener) {
        File file = new File(filePath);
        // Checked before any request is built, so a missing or empty file fails before this method
        // returns instead of reaching the server.
        if (!isUploadableFile(file)) {
            String message = "视频文件无效: " + describeFile(file);
            Log.e("Upload", message);
            if (onFileUploadFailureListener != null) {
                onFileUploadFailureListener.onFailure(message);
            }
            return;
        }

        Log.d("Upload", "Upload video start: " + describeFile(file));

        RequestBody requestFile = RequestBody.create(MediaType.parse("video/*"), file);
        MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), requestFile);
        RequestBody typePart = RequestBody.create(MediaType.parse("text/plain"), "1");
        // The user id is read when the upload starts; loginMmrCertificate must be set, or this
        // line throws before any listener is called.
        RequestBody userIdPart = RequestBody.create(MediaType.parse("text/plain"), String.valueOf(BaseApp.inst().loginMmrCertificate.id));

        // A fresh client and Retrofit service are built for every upload, using the long timeouts
        // set in UploadService.Factory.
        UploadService uploadService = UploadService.Factory.create();
        Call<GenericResponse<String>> call = uploadService.uploadFile(body, typePart, userIdPart);

        // Runs asynchronously; Factory posts both callbacks to the main thread, so listeners run
        // there.
        call.enqueue(new Callback<GenericResponse<String>>() {
            @Override
            public void onResponse(Call<GenericResponse<String>> call, Response<GenericResponse<String>> response) {
                // Success needs an HTTP 2xx, a parsed body and non-empty data; for example, a 200
                // whose data is "" goes to the failure branch.
                if (response.isSuccessful() && response.body() != null
                        && response.body().getData() != null && !response.body().getData().isEmpty()) {
                    Log.d("Upload", "Success: " + response.body().getData());
                    if (onFileUploadSuccessListener != null) {
                        onFileUploadSuccessListener.onSuccess(response.body().getData());
                    }
                } else {
                    // The full diagnostic goes to the log, while the listener gets only the
                    // shorter display message.
                    Log.e("Upload", buildFailureMessage("视频上传失败", response, file));
                    if (onFileUploadFailureListener != null) {
                        onFileUploadFailureListener.onFailure(extractDisplayMessage(response, "视频上传失败"));
                    }
                }
            }

            @Override
            public void onFailure(Call<GenericResponse<String>> call, Throwable t) {
                // Transport and parsing errors, such as a timeout, arrive here; t is checked for
                // null before it is used in both the log and the listener message.
                Log.e("Upload", "视频上传异常: " + describeFile(file) + ", error=" + (t != null ? (t.getClass().getSimpleName() + ": " + t.getMessage()) : "unknown"), t);
                if (onFileUploadFailureListener != null) {
                    onFileUploadFailureListener.onFailure(t != null && t.getMessage() != null ? t.getMessage() : "视频上传失败");
                }
            }
        });
    }

    public static void uploadImage(String filePath, OnFileUploadSuccessListener onFileUploadSuccessListener) {
        uploadImage(filePath, onFileUploadSuccessListener, null);
    }

    public static void uploadImage(String filePath,
                                   OnFileUploadSuccessListener onFileUploadSuccessListener,
                                   OnFileUploadFailureListener onFileUploadFailureListener) {
        File file = new File(filePath);
        if (!isUploadableFile(file)) {
            String message = "图片文件无效: " + describeFile(file);
            Log.e("Upload", message);
            if (onFileUploadFailureListener != null) {
                onFileUploadFailureListener.onFailure(message);
            }
            return;
        }

        RequestBody requestFile = RequestBody.create(MediaType.parse("image/*"), file);
        MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), requestFile);
        RequestBody typePart = RequestBody.create(MediaType.parse("text/plain"), "2");
        RequestBody userIdPart = RequestBody.create(MediaType.parse("text/plain"), String.valueOf(BaseApp.inst().loginMmrCertificate.id));

        UploadService uploadService = UploadService.Factory.create();
        Call<GenericResponse<String>> call = uploadService.uploadFile(body, typePart, userIdPart);

        call.enqueue(new Callback<GenericResponse<String>>() {
            @Override
            public void onResponse(Call<GenericResponse<String>> call, Response<GenericResponse<String>> response) {
                if (response.isSuccessful() && response.body() != null
                        && response.body().getData() != null && !response.body().getData().isEmpty()) {
                    Log.d("Upload", "Image Upload Success: " + response.body().getData());
                    if (onFileUploadSuccessListener != null) {
                        onFileUploadSuccessListener.onSuccess(response.body().getData());
                    }
                } else {
                    Log.e("Upload", buildFailureMessage("图片上传失败", response, file));
                    if (onFileUploadFailureListener != null) {
                        onFileUploadFailureListener.onFailure(extractDisplayMessage(response, "图片上传失败"));
                    }
                }
            }

            @Override
            public void onFailure(Call<GenericResponse<String>> call, Throwable t) {
                Log.e("Upload", "图片上传异常: " + describeFile(file) + ", error=" + (t != null ? (t.getClass().getSimpleName() + ": " + t.getMessage()) : "unknown"), t);
                if (onFileUploadFailureListener != null) {
                    onFileUploadFailureListener.onFailure(t != null && t.getMessage() != null ? t.getMessage() : "图片上传失败");
                }
            }
        });
    }

    /**
     * Has no file check and no failure listener, so every error shows up only in the log; it posts
     * to uploadAudioFile with type "3".
     */
    public static void uploadAudio(String filePath, OnFileUploadSuccessListener onFileUploadSuccessListener) {
        File file = new File(filePath);
        RequestBody requestFile = RequestBody.create(MediaType.parse("audio/*"), file);
        MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), requestFile);
        RequestBody typePart = RequestBody.create(MediaType.parse("text/plain"), "3");
        RequestBody userIdPart = RequestBody.create(MediaType.parse("text/plain"), String.valueOf(BaseApp.inst().loginMmrCertificate.id));

        UploadService uploadService = UploadService.Factory.create();
        Call<GenericResponse<String>> call = uploadService.uploadAudioFile(body, typePart, userIdPart);

        call.enqueue(new Callback<GenericResponse<String>>() {
            @Override
            public void onResponse(Call<GenericResponse<String>> call, Response<GenericResponse<String>> response) {
                // Any 2xx with a parsed body counts as success here, so the listener can receive
                // null or empty data.
                if (response.isSuccessful() && response.body() != null) {
                    Log.d("Upload", "Audio Upload Success: " + response.body().getData());
                    if (onFileUploadSuccessListener != null) {
                        onFileUploadSuccessListener.onSuccess(response.body().getData());
                    }
                } else {
                    Log.e("Upload", "Audio Upload Failed: " + response.message());
                }
            }

            @Override
            public void onFailure(Call<GenericResponse<String>> call, Throwable t) {
                Log.e("Upload", "Audio Upload Error: " + t.getMessage());
            }
        });
    }

    /**
     * A directory fails isFile and a zero-byte file fails the length test, so both are rejected.
     */
    static boolean isUploadableFile(File file) {
        return file != null && file.exists() && file.isFile() && file.length() > 0;
    }

    /**
     * For a path that does not exist this yields exists=false, isFile=false, length=0, since
     * File.length returns 0 in that case.
     */
    static String describeFile(File file) {
        if (file == null) {
            return "file=null";
        }
        return "path=" + file.getAbsolutePath()
                + ", exists=" + file.exists()
                + ", isFile=" + file.isFile()
                + ", length=" + file.length();
    }

    /**
     * Picks the first non-empty value among the body's message, the HTTP reason phrase and the
     * fallback; for example, a 500 with no parsed body and the reason "Internal Server Error"
     * returns that phrase.
     */
    static String extractDisplayMessage(Response<GenericResponse<String>> response, String fallback) {
        if (response != null && response.body() != null && !TextUtils.isEmpty(response.body().getMessage())) {
            return response.body().getMessage();
        }
        if (response != null && !TextUtils.isEmpty(response.message())) {
            return response.message();
        }
        return fallback;
    }

    /**
     * A missing response or body shows as -1 codes and "null" text, so the log line keeps the same
     * fields in every case.
     */
    static String buildFailureMessage(String action, Response<GenericResponse<String>> response, File file) {
        GenericResponse<String> body = response != null ? response.body() : null;
        String errorBody = readErrorBody(response);
        return action
                + ": " + describeFile(file)
                + ", httpCode=" + (response != null ? response.code() : -1)
                + ", httpMessage=" + (response != null ? response.message() : "null")
                + ", bizCode=" + (body != null ? body.getCode() : -1)
                + ", bizMessage=" + (body != null ? body.getMessage() : "null")
                + ", data=" + (body != null ? body.getData() : "null")
                + ", errorBody=" + errorBody;
    }

    /**
     * Retrofit sets errorBody only on non-2xx responses, so a successful response gives an empty
     * string.
     */
    static String readErrorBody(Response<GenericResponse<String>> response) {
        if (response == null || response.errorBody() == null) {
            return "";
        }
        try {
            // string() reads the whole body and closes it, so this text can be taken only once per
            // response.
            return response.errorBody().string();
        } catch (IOException e) {
            // A read failure becomes part of the text rather than an exception, so building the
            // log message does not throw here.
            return "read_error:" + e.getMessage();
        }
    }
}
