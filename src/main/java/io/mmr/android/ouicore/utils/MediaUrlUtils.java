/*
 * Normalises media addresses into absolute URLs before they are loaded.
 */
package io.mmr.android.ouicore.utils;

import android.text.TextUtils;

import io.mmr.android.ouicore.net.RXRetrofit.N;

/**
 * Makes media addresses loadable: trims them, gives "//host/x" the https scheme and puts a path
 * without scheme under the media host (pointed at mmr.server when that is set). URLs with a
 * scheme stay as they are; null and blank come back unchanged.
 */
public class MediaUrlUtils {
    private static final String MEDIA_HOST = "https://www.upload-host.example";

    public static String normalize(String url) {
        // The isEmpty check runs first, so trim is never called on null.
        if (TextUtils.isEmpty(url) || url.trim().isEmpty()) {
            return url;
        }
        String value = url.trim();
        if (value.contains("://")) {
            return value;
        }
        if (value.startsWith("//")) {
            return "https:" + value;
        }
        // A slash is added only when it is missing, so "a.jpg" and "/a.jpg" both become MEDIA_HOST
        // + "/a.jpg" before N.pointAt.
        return N.pointAt(MEDIA_HOST + (value.startsWith("/") ? "" : "/") + value);
    }
}
