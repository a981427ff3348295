package io.mmr.android.ouicore.utils;

import android.util.Log;

import com.tencent.mmkv.MMKV;

import io.mmr.android.ouicore.base.BaseApp;
import io.mmr.android.ouicore.net.RXRetrofit.N;
import io.mmr.android.ouicore.net.RXRetrofit.NetObserver;
import io.mmr.android.ouicore.net.RXRetrofit.Parameter;
import io.mmr.android.ouicore.services.MmrService;

import java.util.List;

/**
 * Utility class for browse record operations.
 */
public class BrowseUtils {
    private static final String TAG = "BrowseUtils";

    /**
     * Add a browse record for a video.
     * This method is fire-and-forget - it will log errors but not propagate them.
     *
     * @param videoId The video ID to record browse for
     */
    public static void addBrowse(int videoId) {
        addBrowse(String.valueOf(videoId));
    }

    /**
     * Add a browse record for a video.
     * This method is fire-and-forget - it will log errors but not propagate them.
     *
     * @param videoId The video ID string to record browse for
     */
    public static void addBrowse(String videoId) {
        try {
            // If the login certificate is null, this throws inside the try: it is logged and no
            // request is sent.
            Parameter parameter = buildAddBrowseParameter(BaseApp.inst().loginMmrCertificate.id, videoId);

            // The request is asynchronous. Network errors reach onFailure, not the catch below,
            // which covers only building and subscribing.
            N.API(MmrService.class)
                    .addBrowse(parameter.buildJsonBody())
                    .map(MmrService.turn(Object.class))
                    .compose(N.IOMain())
                    .subscribe(new NetObserver<Object>(BaseApp.inst()) {
                        @Override
                        public void onSuccess(Object o) {
                            Log.d(TAG, "Browse added successfully for video: " + videoId);
                        }

                        @Override
                        public void onComplete() {
                            super.onComplete();
                        }

                        @Override
                        protected void onFailure(Throwable e) {
                            // Log but don't show to user
                            Log.w(TAG, "Failed to add browse record for video: " + videoId + 
                                  ", error: " + (e != null ? e.getMessage() : "unknown"));
                        }
                    });
        } catch (Exception e) {
            Log.e(TAG, "Exception while adding browse: " + e.getMessage(), e);
        }
    }

    /**
     * This builds the request body with two keys: "userId" for the user and "id" for the video.
     */
    static Parameter buildAddBrowseParameter(Object userId, String videoId) {
        Parameter parameter = new Parameter();
        parameter.add("userId", userId);
        parameter.add("id", videoId);
        return parameter;
    }

    /**
     * Add browse record for multiple video IDs.
     *
     * @param videoIds List of video IDs
     */
    public static void addBrowseBatch(java.util.List<String> videoIds) {
        if (videoIds == null || videoIds.isEmpty()) return;
        
        // This sends one request per entry with no deduplication, so repeated ids send repeated
        // requests.
        for (String videoId : videoIds) {
            addBrowse(videoId);
        }
    }

    /**
     * Add browse record with deduplication check.
     * Only records if the video hasn't been browsed in the last 5 minutes.
     *
     * @param videoId The video ID to record browse for
     */
    public static void addBrowseWithDedup(String videoId) {
        try {
            com.tencent.mmkv.MMKV mmkv = BaseApp.inst().mmkv;
            if (mmkv == null) {
                // If MMKV not available, just add browse without deduplication
                addBrowse(videoId);
                return;
            }
            
            // clearBrowseCache uses the same key format, so the two must stay in step.
            String key = "browse_" + videoId;
            
            // The default of 0 makes the first browse of a video always fall outside the window.
            long lastBrowseTime = mmkv.decodeLong(key, 0);
            long currentTime = System.currentTimeMillis();
            
            // 5 minutes = 5 * 60 * 1000 = 300000 ms
            long fiveMinutesMs = 300000;
            
            // The window check is strict: exactly 300000 ms later is still skipped. The time is
            // stored once the request starts, not when the server confirms it. A failed request
            // still blocks retries for five minutes.
            if (currentTime - lastBrowseTime > fiveMinutesMs) {
                addBrowse(videoId);
                mmkv.encode(key, currentTime);
            }
        } catch (Exception e) {
            // Falling back can record a browse that dedup would have skipped.
            Log.e(TAG, "Error in addBrowseWithDedup: " + e.getMessage(), e);
            // Fallback to regular addBrowse
            addBrowse(videoId);
        }
    }

    /**
     * Clear browse deduplication cache for a specific video.
     *
     * @param videoId The video ID to clear cache for
     */
    public static void clearBrowseCache(String videoId) {
        try {
            com.tencent.mmkv.MMKV mmkv = BaseApp.inst().mmkv;
            if (mmkv != null) {
                String key = "browse_" + videoId;
                // Removing the key makes the next addBrowseWithDedup for this video record at
                // once.
                mmkv.remove(key);
            }
        } catch (Exception e) {
            Log.e(TAG, "Error clearing browse cache: " + e.getMessage(), e);
        }
    }
}
