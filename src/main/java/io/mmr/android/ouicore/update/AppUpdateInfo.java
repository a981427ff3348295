/*
 * Holds one update-check result, filled by AppUpdateParser and read by the downloader and
 * repository. Strings default to empty rather than null.
 */
package io.mmr.android.ouicore.update;

import java.util.ArrayList;
import java.util.List;

public class AppUpdateInfo {
    public boolean needUpdate;
    public String version = "";
    public long versionCode;
    public String downloadUrl = "";
    public List<String> backupUrls = new ArrayList<>();
    public long fileSize;
    public String checksumType = "";
    public String checksumValue = "";
    public boolean forceUpdate;
    public String message = "已有新版本发布";

    /**
     * All other fields keep their defaults, including the empty download URL.
     */
    public static AppUpdateInfo noUpdate() {
        AppUpdateInfo info = new AppUpdateInfo();
        info.needUpdate = false;
        return info;
    }
}
