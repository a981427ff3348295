/*
 * Recovers the keyword, city and province filters from the link of a MomentsCircle share item,
 * preferring mpHref and falling back to href. parsePath tries a strict java.net.URI parse; when
 * the link routes through a hash fragment, it reparses the fragment so that the fragment's path
 * and query are used. Links the strict parser rejects go through parsePathWithMalformedQuery
 * instead. Any non-blank path gives a valid Result, even one with none of the three parameters,
 * which then stay empty.
 */
package io.mmr.android.ouicore.ui;

import io.mmr.android.ouicore.utils.ShareType;
import io.mmr.android.ouicore.widget.SharePopupView;

import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLDecoder;

public final class MomentsCircleShareNavigationResolver {
    private static final String UTF_8 = "UTF-8";

    private MomentsCircleShareNavigationResolver() {
    }

    public static Result resolve(SharePopupView.ShareItem shareItem) {
        if (shareItem == null || shareItem.shareType != ShareType.MomentsCircle) {
            return Result.invalid();
        }
        String raw = isBlank(shareItem.mpHref) ? shareItem.href : shareItem.mpHref;
        if (isBlank(raw)) {
            return Result.invalid();
        }
        ParsedPath parsed = parsePath(raw.trim());
        if (parsed == null || isBlank(parsed.path)) {
            return Result.invalid();
        }
        String keyword = "";
        String city = "";
        String province = "";
        if (parsed.query != null) {
            // A pair without '=' gets an empty value, a repeated key keeps its last value, unknown
            // keys are ignored, and a pair whose key or value fails to decode is skipped;
            // keyword=a%20b&city=x gives keyword "a b" and city "x".
            for (String param : parsed.query.split("&")) {
                int index = param.indexOf('=');
                String rawKey = index >= 0 ? param.substring(0, index) : param;
                String rawValue = index >= 0 ? param.substring(index + 1) : "";
                String key = decode(rawKey);
                String value = decode(rawValue);
                if (key == null || value == null) {
                    continue;
                }
                if ("keyword".equals(key)) {
                    keyword = value;
                } else if ("city".equals(key)) {
                    city = value;
                } else if ("province".equals(key)) {
                    province = value;
                }
            }
        }
        return Result.valid(keyword, city, province);
    }

    private static ParsedPath parsePath(String raw) {
        try {
            URI uri = new URI(raw);
            // For a link like base#/pages/x?keyword=a the query sits inside the fragment, so the
            // fragment is parsed as its own URI to get path /pages/x and query keyword=a.
            if (!isBlank(uri.getRawFragment())) {
                uri = new URI(uri.getRawFragment());
            }
            return new ParsedPath(uri.getPath(), uri.getRawQuery());
        } catch (URISyntaxException ignored) {
            // Reached when the link holds characters the strict parser rejects, such as an
            // unencoded space in the query.
            return parsePathWithMalformedQuery(raw);
        }
    }

    private static ParsedPath parsePathWithMalformedQuery(String raw) {
        String target = raw;
        // Splits by hand on the first '#' and then on the first '?', and lets the multi-argument
        // URI constructor quote illegal characters; null is returned if even that fails.
        int fragmentIndex = target.indexOf('#');
        if (fragmentIndex >= 0) {
            target = target.substring(fragmentIndex + 1);
        }
        int queryIndex = target.indexOf('?');
        String path = queryIndex >= 0 ? target.substring(0, queryIndex) : target;
        String query = queryIndex >= 0 ? target.substring(queryIndex + 1) : null;
        try {
            URI uri = new URI(null, null, path, query, null);
            return new ParsedPath(uri.getPath(), uri.getQuery());
        } catch (URISyntaxException ignored) {
            return null;
        }
    }

    private static String decode(String value) {
        try {
            // URLDecoder also turns '+' into a space. A bad escape such as %zz throws
            // IllegalArgumentException, which is mapped to null so the caller skips the pair.
            return URLDecoder.decode(value, UTF_8);
        } catch (IllegalArgumentException | UnsupportedEncodingException ignored) {
            return null;
        }
    }

    private static boolean isBlank(String value) {
        return value == null || value.trim().isEmpty();
    }

    public static final class Result {
        public final String keyword;
        public final String city;
        public final String province;
        private final boolean valid;

        private Result(String keyword, String city, String province, boolean valid) {
            this.keyword = keyword;
            this.city = city;
            this.province = province;
            this.valid = valid;
        }

        private static Result valid(String keyword, String city, String province) {
            return new Result(keyword, city, province, true);
        }

        private static Result invalid() {
            return new Result("", "", "", false);
        }

        public boolean isValid() {
            return valid;
        }
    }

    private static final class ParsedPath {
        private final String path;
        private final String query;

        private ParsedPath(String path, String query) {
            this.path = path;
            this.query = query;
        }
    }
}
