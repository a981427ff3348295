/*
 * Collects diagnostic logs and sends them to the server as a multipart upload. A crash handler can
 * call persistCrash to overwrite a single pending crash file under the app's diagnostics
 * directory. tryUploadPending later sends that file on its own and deletes it once the server
 * accepts it. submit instead builds a fresh report from device metadata, the pending crash text
 * and the tail of this process's logcat, capped near 10 MiB, and reports the outcome through an
 * UploadCallback. Both paths require a logged-in user with a positive id, read from the BaseApp
 * singleton.
 */
package io.mmr.android.ouicore.diagnostics;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import io.mmr.android.ouicore.base.BaseApp;
import io.mmr.android.ouicore.entity.LoginMmrCertificate;
import io.mmr.android.ouicore.net.RXRetrofit.N;
import io.mmr.android.ouicore.net.RXRetrofit.NetObserver;
import io.mmr.android.ouicore.services.MmrService;
import io.mmr.android.ouicore.utils.Common;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.HttpException;

public final class DiagnosticLogManager {
    private static final String TAG = "DiagnosticLog";
    private static final String DIRECTORY = "diagnostics";
    private static final String CRASH_FILE = "pending_crash.txt";
    /**
     * 10 × 1024 × 1024 = 10,485,760. createReport keeps the header text plus logcat within this
     * many bytes, and readLogcat stops reading once its buffer reaches this many characters.
     */
    private static final long MAX_REPORT_BYTES = 10L * 1024L * 1024L;

    /**
     * Used by submit. Success means the server returned a business code above zero; failures carry
     * a user-facing message.
     */
    public interface UploadCallback {
        void onSuccess();

        void onFailure(String message);
    }

    private DiagnosticLogManager() {
    }

    /**
     * Sends the stored crash file only when a user with a positive id is logged in and the file
     * exists. Passing true deletes the file after an accepted upload. The null callback means
     * failures go unreported and the file stays for a later attempt.
     */
    public static void tryUploadPending(Context context) {
        LoginMmrCertificate user = BaseApp.inst().loginMmrCertificate;
        File crashFile = new File(directory(context), CRASH_FILE);
        if (user != null && user.id > 0 && crashFile.isFile()) {
            upload(context, crashFile, true, null);
        }
    }

    /**
     * The callback is invoked directly when report creation fails, so it must not be null here.
     * The generated report is uploaded without being deleted afterwards.
     */
    public static void submit(Context context, UploadCallback callback) {
        final File reportFile;
        try {
            reportFile = createReport(context);
        } catch (Exception e) {
            callback.onFailure("日志生成失败: " + e.getMessage());
            return;
        }
        upload(context, reportFile, false, callback);
    }

    /**
     * Writes crash_time, thread and exception lines, then one "at " line per stack frame. A null
     * thread gives an empty name and a null throwable prints as null. Exceptions are only logged,
     * so they do not propagate to the crashing thread.
     */
    public static void persistCrash(Context context, Thread thread, Throwable throwable) {
        try {
            File crashFile = new File(directory(context), CRASH_FILE);
            StringBuilder builder = new StringBuilder();
            builder.append("crash_time=").append(timestamp()).append('\n');
            builder.append("thread=").append(thread == null ? "" : thread.getName()).append('\n');
            builder.append("exception=").append(throwable).append('\n');
            if (throwable != null) {
                for (StackTraceElement element : throwable.getStackTrace()) {
                    builder.append("at ").append(element).append('\n');
                }
            }
            // Opened with append false, so a newer crash replaces the pending one instead of
            // accumulating.
            try (FileOutputStream output = new FileOutputStream(crashFile, false)) {
                output.write(builder.toString().getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            Log.e(TAG, "failed to persist crash report", e);
        }
    }

    private static void upload(Context context, File reportFile, boolean deleteAfterSuccess, UploadCallback callback) {
        LoginMmrCertificate user = BaseApp.inst().loginMmrCertificate;
        // Checked here as well because submit reaches upload without the login check that
        // tryUploadPending performs.
        if (user == null || user.id <= 0) {
            if (callback != null) callback.onFailure("用户信息不可用，请重新登录后再试");
            return;
        }
        String userName = user.name;
        // A blank certificate name falls back to the cached user-info name when that cache is
        // populated.
        if ((userName == null || userName.trim().isEmpty())
                && BaseApp.inst().userInfoCache != null
                && BaseApp.inst().userInfoCache.userInfo != null) {
            userName = BaseApp.inst().userInfoCache.userInfo.getName();
        }
        String appVersion = "";
        // A failed version lookup leaves app_version empty instead of aborting the upload.
        try {
            PackageInfo packageInfo = Common.getAppPackageInfo();
            if (packageInfo != null) appVersion = packageInfo.versionName;
        } catch (Exception ignored) {
            appVersion = "";
        }
        // The report goes in form field "file" under its own file name. The remaining fields
        // follow as text parts in the order the service method takes them.
        RequestBody fileBody = RequestBody.create(MediaType.parse("text/plain"), reportFile);
        MultipartBody.Part filePart = MultipartBody.Part.createFormData("file", reportFile.getName(), fileBody);
        N.API(MmrService.class)
                .uploadProblemLog(
                        filePart,
                        text(String.valueOf(user.id)),
                        text(userName),
                        text(appVersion),
                        text(Build.MANUFACTURER),
                        text(Build.MODEL),
                        text(Build.VERSION.RELEASE),
                        text(String.valueOf(Build.VERSION.SDK_INT))
                )
                .compose(N.IOMain())
                .subscribe(new NetObserver<ResponseBody>(context) {
                    @Override
                    public void onSuccess(ResponseBody body) {
                        String rawBody = readResponseBody(body);
                        int code = parseBusinessCode(rawBody);
                        String message = parseServerMessage(rawBody);
                        // HTTP 200 alone is not success: the JSON body must carry a code above
                        // zero. A missing or unparseable code yields 0 and falls into the failure
                        // branch.
                        if (code > 0) {
                            if (deleteAfterSuccess) reportFile.delete();
                            if (callback != null) callback.onSuccess();
                        } else {
                            // Without a callback, a rejected upload logs nothing and leaves the
                            // file in place.
                            if (callback != null) {
                                String fail = "日志提交失败 (HTTP 200)" + (message == null || message.isEmpty() ? "" : ": " + message);
                                Log.e(TAG, fail + ", bodyCode=" + code + ", rawBody=" + rawBody);
                                callback.onFailure(fail);
                            }
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        // Non-HTTP errors such as connection failures keep -1 and an empty body,
                        // giving the message "日志提交失败 (HTTP -1)".
                        int httpCode = -1;
                        String bodyStr = "";
                        if (e instanceof HttpException) {
                            HttpException he = (HttpException) e;
                            httpCode = he.code();
                            bodyStr = readResponseBody(he.response().errorBody());
                        }
                        Log.e(TAG, "日志提交网络异常", e);
                        if (callback != null) {
                            String message = parseServerMessage(bodyStr);
                            String fail = "日志提交失败 (HTTP " + httpCode + ")" + (message.isEmpty() ? "" : ": " + message);
                            callback.onFailure(fail);
                        }
                    }
                });
    }

    /**
     * A null body gives an empty string. A read error becomes a marker string that later JSON
     * parsing rejects, so that upload counts as a failure.
     */
    private static String readResponseBody(ResponseBody body) {
        if (body == null) return "";
        try {
            return body.string();
        } catch (IOException e) {
            return "response_read_error=" + e.getMessage();
        }
    }

    /**
     * Any parse problem, non-object JSON or absent "code" returns 0, which the caller treats as
     * failure.
     */
    private static int parseBusinessCode(String json) {
        try {
            JsonObject obj = JsonParser.parseString(json).getAsJsonObject();
            return obj.has("code") ? obj.get("code").getAsInt() : 0;
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Prefers "msg" over "message". Returns empty rather than null when neither is usable, so
     * callers can test isEmpty without a null check.
     */
    private static String parseServerMessage(String json) {
        try {
            JsonObject obj = JsonParser.parseString(json).getAsJsonObject();
            if (obj.has("msg") && !obj.get("msg").isJsonNull()) return obj.get("msg").getAsString();
            if (obj.has("message") && !obj.get("message").isJsonNull()) return obj.get("message").getAsString();
        } catch (Exception ignored) {
        }
        return "";
    }

    /**
     * Null becomes an empty text part, so every form field is sent.
     */
    private static RequestBody text(String value) {
        return RequestBody.create(MediaType.parse("text/plain"), value == null ? "" : value);
    }

    /**
     * Writes a new problem_<millis>.log containing the metadata, a pending_crash section and a
     * logcat section, in that order. A missing crash file gives an empty crash section.
     */
    private static File createReport(Context context) throws IOException {
        File reportFile = new File(directory(context), "problem_" + System.currentTimeMillis() + ".log");
        LoginMmrCertificate user = BaseApp.inst().loginMmrCertificate;
        PackageInfo packageInfo = Common.getAppPackageInfo();
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        String metadata = DiagnosticReportMetadata.build(
                user == null ? "" : String.valueOf(user.id),
                user == null ? "" : user.name,
                packageInfo == null ? "" : packageInfo.versionName,
                Build.MANUFACTURER,
                Build.MODEL,
                Build.VERSION.RELEASE,
                String.valueOf(Build.VERSION.SDK_INT),
                metrics.widthPixels + "x" + metrics.heightPixels,
                Locale.getDefault().toLanguageTag(),
                networkType(context),
                timestamp()
        );
        String crashText = metadata + "=== pending_crash ===\n"
                + readFile(new File(directory(context), CRASH_FILE)) + "\n=== logcat ===\n";
        byte[] crashBytes = crashText.getBytes(StandardCharsets.UTF_8);
        byte[] logcatBytes = readLogcat().getBytes(StandardCharsets.UTF_8);
        // Logcat gets whatever the header text leaves of the cap, and only the logcat's tail is
        // kept when it is longer. Example: 2,000 header bytes leave 10,483,760, so a
        // 12,000,000-byte logcat is written from offset 1,516,240. A header over the cap gives a
        // budget of 0 and no logcat.
        int logBudget = (int) Math.max(0L, MAX_REPORT_BYTES - crashBytes.length);
        int logStart = Math.max(0, logcatBytes.length - logBudget);
        try (FileOutputStream output = new FileOutputStream(reportFile)) {
            output.write(crashBytes);
            output.write(logcatBytes, logStart, logcatBytes.length - logStart);
        }
        return reportFile;
    }

    private static String readLogcat() {
        StringBuilder builder = new StringBuilder();
        Process process = null;
        try {
            // From API 24 logcat can filter to this process's pid; older versions dump the whole
            // buffer. -d makes logcat print the buffer and exit instead of streaming.
            String command = Build.VERSION.SDK_INT >= 24
                    ? "logcat --pid=" + android.os.Process.myPid() + " -d -v threadtime"
                    : "logcat -d -v threadtime";
            process = Runtime.getRuntime().exec(command);
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    builder.append(line).append('\n');
                    // Compares characters, not bytes, against the cap to bound memory while
                    // reading.
                    if (builder.length() >= MAX_REPORT_BYTES) break;
                }
            }
            // Waits for exit after the output is read. Any exception is appended as a
            // logcat_read_error line so the report is still written, and the process is destroyed
            // in every case.
            process.waitFor();
        } catch (Exception e) {
            builder.append("logcat_read_error=").append(e).append('\n');
        } finally {
            if (process != null) process.destroy();
        }
        return builder.toString();
    }

    private static String readFile(File file) {
        // An absent or non-regular file reads as empty. Read errors become a read_crash_error line
        // instead of failing the report.
        if (!file.isFile()) return "";
        try (FileInputStream input = new FileInputStream(file);
             ByteArrayOutputStream output = new ByteArrayOutputStream()) {
            byte[] buffer = new byte[4096];
            int read;
            while ((read = input.read(buffer)) != -1) output.write(buffer, 0, read);
            return output.toString("UTF-8");
        } catch (Exception e) {
            return "read_crash_error=" + e + "\n";
        }
    }

    private static File directory(Context context) {
        File dir = new File(context.getFilesDir(), DIRECTORY);
        // A failed creation is only logged. The directory is returned anyway, and later file
        // operations in it then fail on their own.
        if (!dir.exists() && !dir.mkdirs()) Log.e(TAG, "failed to create diagnostics directory");
        return dir;
    }

    private static String timestamp() {
        // SimpleDateFormat's Z prints offsets such as +0530. This rewrites them as +05:30, and
        // +0000 as Z, giving an ISO-8601 style timestamp.
        String value = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.US).format(new Date());
        int n = value.length();
        return value.endsWith("+0000") ? value.substring(0, n - 5) + "Z"
                : value.substring(0, n - 2) + ":" + value.substring(n - 2);
    }

    /**
     * Reports wifi or cellular from the active network's transports. No manager, no active
     * network, another transport or any exception gives unknown. Wifi is checked first, so a
     * network with both transports reports wifi.
     */
    private static String networkType(Context context) {
        try {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            Network network = manager == null ? null : manager.getActiveNetwork();
            NetworkCapabilities capabilities = network == null ? null : manager.getNetworkCapabilities(network);
            if (capabilities == null) return "unknown";
            if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) return "wifi";
            if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) return "cellular";
        } catch (Exception ignored) {
        }
        return "unknown";
    }
}
