/*
 * Turns update-check response bodies into AppUpdateInfo for two response formats. parseVersionV3
 * throws IllegalArgumentException when the data object is missing, or when an update has no
 * download URL; the repository turns that exception into a fallback to the V2 format.
 * parseVersionV2 only checks whether data equals one fixed marker string. defaultString keeps the
 * URL and checksum fields non-null for later isEmpty checks.
 */
package io.mmr.android.ouicore.update;

import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;

import java.util.ArrayList;
import java.util.List;

public final class AppUpdateParser {
    private AppUpdateParser() {
    }

    public static AppUpdateInfo parseVersionV3(String body) {
        JSONObject root = JSONObject.parseObject(body);
        // A body that parses to null is treated the same as a missing data object.
        JSONObject data = root == null ? null : root.getJSONObject("data");
        if (data == null) {
            throw new IllegalArgumentException("missing version_v3 data");
        }
        AppUpdateInfo info = new AppUpdateInfo();
        info.needUpdate = data.getBooleanValue("need_update");
        // version is not passed through defaultString, so it is null when the key is absent.
        info.version = data.getString("version");
        info.versionCode = data.getLongValue("version_code");
        info.downloadUrl = defaultString(data.getString("download_url"));
        if (info.needUpdate && info.downloadUrl.isEmpty()) {
            throw new IllegalArgumentException("missing download_url for required update");
        }
        info.backupUrls = parseBackupUrls(data.getJSONArray("backup_urls"));
        info.fileSize = data.getLongValue("file_size");
        info.forceUpdate = data.getBooleanValue("force_update");
        // Without a checksum object the type and value stay empty, which the downloader treats as
        // no verification.
        JSONObject checksum = data.getJSONObject("checksum");
        if (checksum != null) {
            info.checksumType = defaultString(checksum.getString("type"));
            info.checksumValue = defaultString(checksum.getString("value"));
        }
        String message = data.getString("message");
        // An empty or absent message keeps the default prompt.
        if (message != null && !message.isEmpty()) {
            info.message = message;
        }
        return info;
    }

    public static AppUpdateInfo parseVersionV2(String body) {
        JSONObject root = JSONObject.parseObject(body);
        String data = root == null ? "" : defaultString(root.getString("data"));
        // Any other value, including a missing data field, yields noUpdate.
        if ("更新".equals(data)) {
            AppUpdateInfo info = new AppUpdateInfo();
            info.needUpdate = true;
            info.downloadUrl = "https://downloads.example/app.apk";
            return info;
        }
        return AppUpdateInfo.noUpdate();
    }

    private static List<String> parseBackupUrls(JSONArray array) {
        List<String> backupUrls = new ArrayList<>();
        if (array == null) {
            return backupUrls;
        }
        // Null and empty entries are dropped, so the downloader only gets usable backup strings.
        for (int index = 0; index < array.size(); index++) {
            String url = defaultString(array.getString(index));
            if (!url.isEmpty()) {
                backupUrls.add(url);
            }
        }
        return backupUrls;
    }

    private static String defaultString(String value) {
        return value == null ? "" : value;
    }
}
