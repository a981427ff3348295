/*
 * Serves map tile requests from an on-disk cache and refills the cache over HTTP. intercept first
 * filters URLs by host and zoom. Under ioLock it then reads the .meta properties and .data body
 * pair named by the SHA-256 of the normalized URL, and returns the body while it is within the
 * fresh TTL. On a miss it fetches with the caller's headers outside the lock, stores the body and
 * metadata, and prunes the directory down to the byte cap, oldest modification time first. Failed
 * fetches fall back to a copy that is still within the stale TTL.
 */
package io.mmr.android.ouicore.map;

import android.content.Context;
import android.util.Log;
import android.webkit.WebResourceResponse;

import java.io.BufferedInputStream;
import java.io.BufferedWriter;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URISyntaxException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Properties;

import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 地图瓦片应用层缓存。
 * 当前以天地图瓦片为目标，拦截逻辑依赖“可缓存 URL 判定 + 缓存键生成”。
 */
public class MapTileCache {
    private static final String TAG = "MapTileCache";
    /**
     * Highest zoom level this cache stores; shouldBypassAppCache sends any tile at zoom 16 or
     * above straight to the network.
     */
    private static final int APP_CACHE_MAX_TILE_ZOOM = 15;
    /**
     * Fresh window of 24 h, which is 86,400,000 ms; within it a stored tile is served without any
     * request.
     */
    static final long DEFAULT_TTL_MS = 24L * 60L * 60L * 1000L;
    /**
     * Stale window of 7 days; a stored tile this old can still stand in when the fetch fails or
     * returns a non-success code.
     */
    static final long DEFAULT_STALE_TTL_MS = 7L * 24L * 60L * 60L * 1000L;
    /**
     * Cap of 60 MiB (62,914,560 bytes) on the summed size of every file in cacheDir, .meta files
     * included; pruneIfNeeded enforces it after each write.
     */
    static final long DEFAULT_MAX_CACHE_BYTES = 60L * 1024L * 1024L;

    private final File cacheDir;
    private final OkHttpClient httpClient;
    private final long ttlMs;
    private final long staleTtlMs;
    private final long maxCacheBytes;
    /**
     * Held around every metadata read, entry write and prune, so these never interleave; the
     * network call in intercept runs outside it.
     */
    private final Object ioLock = new Object();

    /**
     * Lets callers in the package choose the directory, HTTP client and limits; the public
     * constructor fills in the defaults under the app cache directory.
     */
    MapTileCache(File cacheDir, OkHttpClient httpClient, long ttlMs, long staleTtlMs, long maxCacheBytes) {
        this.cacheDir = cacheDir;
        this.httpClient = httpClient;
        this.ttlMs = ttlMs;
        this.staleTtlMs = staleTtlMs;
        this.maxCacheBytes = maxCacheBytes;
    }

    public MapTileCache(Context context, OkHttpClient httpClient) {
        this(new File(context.getCacheDir(), "map_seedling_tile_cache"),
                httpClient,
                DEFAULT_TTL_MS,
                DEFAULT_STALE_TTL_MS,
                DEFAULT_MAX_CACHE_BYTES);
    }

    /**
     * Accepts only http or https URLs whose host, compared in lowercase, is either the exact API
     * host or a subdomain of the tile domain that starts with 't' and is at least 18 characters
     * long; a URL that cannot be parsed is rejected.
     */
    public boolean isCacheableUrl(String url) {
        if (isBlank(url)) {
            return false;
        }
        try {
            URI uri = new URI(url);
            String scheme = uri.getScheme();
            String host = uri.getHost();
            if (scheme == null || host == null) {
                return false;
            }
            if (!"http".equalsIgnoreCase(scheme) && !"https".equalsIgnoreCase(scheme)) {
                return false;
            }
            String normalizedHost = host.toLowerCase(Locale.US);
            if ("api.tianditu.gov.cn".equals(normalizedHost)) {
                return true;
            }
            return normalizedHost.endsWith(".tianditu.gov.cn")
                    && normalizedHost.length() >= 18
                    && normalizedHost.charAt(0) == 't';
        } catch (URISyntaxException e) {
            return false;
        }
    }

    /**
     * The key is the lowercase hex SHA-256 of normalizeUrl, so URLs that differ only in scheme or
     * host case, or in fragment, share one entry.
     */
    public String buildCacheKey(String url) {
        return sha256(normalizeUrl(url));
    }

    /**
     * The age must be non-negative and at most ttlMs. For example, cachedAtMs 1,000 with now
     * 86,401,000 is still fresh because the age equals the TTL, and one millisecond later it is
     * not. A zero timestamp, which readMetadata yields when the key is missing, is never fresh,
     * and neither is a clock set back before cachedAtMs.
     */
    public boolean isFresh(long cachedAtMs, long now) {
        return cachedAtMs > 0L && now >= cachedAtMs && now - cachedAtMs <= ttlMs;
    }

    /**
     * Applies the same checks as isFresh, but against the longer staleTtlMs window.
     */
    public boolean canUseStale(long cachedAtMs, long now) {
        return cachedAtMs > 0L && now >= cachedAtMs && now - cachedAtMs <= staleTtlMs;
    }

    /**
     * Returns null when the URL is out of scope, when the tile is bypassed, or when a fetch fails
     * and no usable copy exists; otherwise returns a response backed by the stored file or by the
     * freshly fetched bytes.
     */
    public WebResourceResponse intercept(String url, Headers headers) {
        if (!isCacheableUrl(url)) {
            return null;
        }
        if (shouldBypassAppCache(url)) {
            Log.d(TAG, "bypass app cache for high zoom tile: " + redactUrlForLog(url));
            return null;
        }
        CacheEntry entry = entryFor(url);
        long now = System.currentTimeMillis();
        // startAt feeds only the slow-request log; now is the timestamp used for freshness checks
        // and stored as cachedAtMs.
        long startAt = System.currentTimeMillis();

        synchronized (ioLock) {
            CacheMetadata metadata = readMetadata(entry);
            // A hit needs readable metadata, an existing body file and a fresh timestamp; a .meta
            // file without its body counts as a miss.
            if (metadata != null && entry.bodyFile.isFile() && isFresh(metadata.cachedAtMs, now)) {
                WebResourceResponse response = buildResponse(entry.bodyFile, metadata);
                logSlowTileRequest(url, startAt, true, null);
                return response;
            }
        }

        // On a miss the fetch runs outside ioLock, so other tiles can still be read from disk
        // while this request waits on the network.
        Request.Builder request = new Request.Builder()
                .url(url)
                .get();
        if (headers != null) {
            // Headers.get returns one value per name and header() replaces any earlier value, so a
            // name with several values is forwarded with just one.
            for (String name : headers.names()) {
                String value = headers.get(name);
                if (value != null) {
                    request.header(name, value);
                }
            }
        }

        // try-with-resources closes the OkHttp response on every path, including the early
        // fallback return.
        try (Response response = httpClient.newCall(request.build()).execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                Log.w(TAG, "tile request failed code=" + response.code() + ", url=" + redactUrlForLog(url));
                // A non-success code or a missing body returns a stale copy if one exists,
                // otherwise null; the failed response is never stored.
                WebResourceResponse fallback = staleFallback(entry, now);
                logSlowTileRequest(url, startAt, false, "http_" + response.code());
                return fallback;
            }

            // The whole tile is read into memory so the same bytes can be written to disk and
            // handed back without reopening the file.
            byte[] bytes = response.body().bytes();
            String mimeType = resolveMimeType(url, response.header("Content-Type"));
            String encoding = resolveEncoding(response.header("Content-Type"));
            CacheMetadata metadata = new CacheMetadata(now, mimeType, encoding);
            // Writing and pruning share one lock hold, so the new entry is already counted in the
            // size check.
            synchronized (ioLock) {
                writeEntry(entry, metadata, bytes);
                pruneIfNeeded();
            }
            logSlowTileRequest(url, startAt, false, null);
            return new WebResourceResponse(mimeType, encoding, new ByteArrayInputStream(bytes));
        } catch (IOException e) {
            Log.w(TAG, "tile request error url=" + redactUrlForLog(url), e);
            WebResourceResponse fallback = staleFallback(entry, now);
            logSlowTileRequest(url, startAt, false, e.getClass().getSimpleName());
            return fallback;
        }
    }

    /**
     * Only cacheable URLs can bypass. For example, l=16 or tilematrix=16 bypasses, l=15 is cached,
     * and a URL with no zoom parameter (-1) is cached.
     */
    public boolean shouldBypassAppCache(String url) {
        if (!isCacheableUrl(url)) {
            return false;
        }
        return tileZoomFromUrl(url) >= APP_CACHE_MAX_TILE_ZOOM + 1;
    }

    /** 从 l 或 tilematrix 查询参数读取缩放级别，缺失或无效时返回 -1。 */
    static int tileZoomFromUrl(String url) {
        try {
            URI uri = new URI(url);
            String query = uri.getRawQuery();
            if (isBlank(query)) {
                return -1;
            }
            // The first key named l or tilematrix decides, matched case-insensitively on the raw
            // query. A non-numeric value returns -1 at once without checking later pairs, so
            // 'l=abc&tilematrix=9' gives -1.
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq >= 0 ? pair.substring(0, eq) : pair;
                String value = eq >= 0 ? pair.substring(eq + 1) : "";
                if ("l".equalsIgnoreCase(key) || "tilematrix".equalsIgnoreCase(key)) {
                    try {
                        return Integer.parseInt(value);
                    } catch (NumberFormatException e) {
                        return -1;
                    }
                }
            }
        } catch (URISyntaxException e) {
            /* ignore */
        }
        return -1;
    }

    /**
     * Masks the value of the tk query parameter, case-insensitively, before logging:
     * '?x=1&TK=abc&y=2' becomes '?x=1&TK=***&y=2'. A null URL logs as an empty string.
     */
    public static String redactUrlForLog(String url) {
        if (url == null) {
            return "";
        }
        return url.replaceAll("(?i)([?&]tk=)[^&]+", "$1***");
    }

    private void logSlowTileRequest(String url, long startAt, boolean cacheHit, String reason) {
        long elapsedMs = System.currentTimeMillis() - startAt;
        // Successful requests under 1.5 s are not logged; a request with a failure reason is
        // logged whatever its duration.
        if (elapsedMs < 1500L && reason == null) {
            return;
        }
        Log.d(TAG, "tile request " + (cacheHit ? "cache-hit" : "done")
                + ", elapsedMs=" + elapsedMs
                + ", reason=" + (reason == null ? "" : reason)
                + ", url=" + redactUrlForLog(url));
    }

    /**
     * Uses the same checks as the hit path but accepts entries up to staleTtlMs old, measured from
     * the time intercept started.
     */
    private WebResourceResponse staleFallback(CacheEntry entry, long now) {
        synchronized (ioLock) {
            CacheMetadata metadata = readMetadata(entry);
            if (metadata == null || !entry.bodyFile.isFile() || !canUseStale(metadata.cachedAtMs, now)) {
                return null;
            }
            return buildResponse(entry.bodyFile, metadata);
        }
    }

    private WebResourceResponse buildResponse(File bodyFile, CacheMetadata metadata) {
        try {
            // Touching the body on each hit means pruneIfNeeded, which evicts by oldest
            // modification time, keeps recently served tiles longer.
            bodyFile.setLastModified(System.currentTimeMillis());
            // A blank stored MIME type falls back to application/octet-stream, and a blank stored
            // encoding falls back to utf-8.
            return new WebResourceResponse(
                    emptyToDefault(metadata.mimeType, "application/octet-stream"),
                    emptyToDefault(metadata.encoding, "utf-8"),
                    new BufferedInputStream(new FileInputStream(bodyFile)));
        } catch (IOException e) {
            // On the hit path this null is returned as is, without falling through to a fetch.
            return null;
        }
    }

    /**
     * Overwrites the body first, then a Properties file holding cachedAtMs, mimeType and encoding.
     * Both files get cachedAtMs as their modification time, so eviction order starts from the
     * fetch time.
     */
    private void writeEntry(CacheEntry entry, CacheMetadata metadata, byte[] bytes) throws IOException {
        ensureCacheDir();
        try (FileOutputStream outputStream = new FileOutputStream(entry.bodyFile, false)) {
            outputStream.write(bytes);
        }

        Properties properties = new Properties();
        properties.setProperty("cachedAtMs", String.valueOf(metadata.cachedAtMs));
        properties.setProperty("mimeType", emptyToDefault(metadata.mimeType, ""));
        properties.setProperty("encoding", emptyToDefault(metadata.encoding, ""));
        try (BufferedWriter writer = new BufferedWriter(new FileWriter(entry.metaFile, false))) {
            properties.store(writer, null);
        }

        entry.bodyFile.setLastModified(metadata.cachedAtMs);
        entry.metaFile.setLastModified(metadata.cachedAtMs);
    }

    private CacheMetadata readMetadata(CacheEntry entry) {
        if (!entry.metaFile.isFile()) {
            return null;
        }
        Properties properties = new Properties();
        try (InputStream inputStream = new FileInputStream(entry.metaFile)) {
            properties.load(inputStream);
            // A missing cachedAtMs reads as 0, which isFresh and canUseStale both reject; any load
            // or parse error returns null and is treated as no entry.
            long cachedAtMs = Long.parseLong(properties.getProperty("cachedAtMs", "0"));
            String mimeType = properties.getProperty("mimeType", "");
            String encoding = properties.getProperty("encoding", "");
            return new CacheMetadata(cachedAtMs, mimeType, encoding);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Sums every file in cacheDir, so .meta files and any other files count toward the cap, but
     * only .data files are candidates for eviction.
     */
    private void pruneIfNeeded() {
        if (!cacheDir.isDirectory()) {
            return;
        }
        File[] files = cacheDir.listFiles();
        if (files == null || files.length == 0) {
            return;
        }
        long totalBytes = 0L;
        List<File> bodies = new ArrayList<>();
        for (File file : files) {
            totalBytes += Math.max(0L, file.length());
            if (file.getName().endsWith(".data")) {
                bodies.add(file);
            }
        }
        if (totalBytes <= maxCacheBytes) {
            return;
        }
        // Evicts the oldest-modified bodies first, each with its .meta pair, until the total fits.
        // For example, with a 60 MiB cap, 61 MiB stored and a 2 MiB oldest tile, one deletion
        // leaves about 59 MiB and the loop stops.
        bodies.sort(Comparator.comparingLong(File::lastModified));
        for (File file : bodies) {
            if (totalBytes <= maxCacheBytes) {
                return;
            }
            File metaFile = new File(cacheDir, file.getName().replace(".data", ".meta"));
            // Sizes are subtracted before deleting, whatever the result of the delete calls.
            totalBytes -= Math.max(0L, file.length());
            totalBytes -= Math.max(0L, metaFile.length());
            // noinspection ResultOfMethodCallIgnored
            file.delete();
            // noinspection ResultOfMethodCallIgnored
            metaFile.delete();
        }
    }

    private void ensureCacheDir() throws IOException {
        if (cacheDir.isDirectory()) {
            return;
        }
        // mkdirs returns false if the directory was created elsewhere first, so isDirectory is
        // checked again before failing.
        if (!cacheDir.mkdirs() && !cacheDir.isDirectory()) {
            throw new IOException("Unable to create cache dir " + cacheDir);
        }
    }

    /**
     * Both files use the hashed key as their base name, so pruneIfNeeded finds a .data file's
     * .meta partner by swapping the suffix.
     */
    private CacheEntry entryFor(String url) {
        String key = buildCacheKey(url);
        return new CacheEntry(
                new File(cacheDir, key + ".data"),
                new File(cacheDir, key + ".meta")
        );
    }

    private String resolveMimeType(String url, String contentTypeHeader) {
        if (!isBlank(contentTypeHeader)) {
            String[] parts = contentTypeHeader.split(";");
            if (parts.length > 0 && !isBlank(parts[0])) {
                return parts[0].trim();
            }
        }
        String extension = fileExtensionFromUrl(url);
        return emptyToDefault(mimeTypeForExtension(extension), "application/octet-stream");
    }

    /**
     * Returns the charset parameter in lowercase, so 'image/png; Charset=UTF-8' gives 'utf-8';
     * with no header or no charset it defaults to utf-8.
     */
    private String resolveEncoding(String contentTypeHeader) {
        if (isBlank(contentTypeHeader)) {
            return "utf-8";
        }
        String[] parts = contentTypeHeader.split(";");
        for (String part : parts) {
            String item = part.trim().toLowerCase(Locale.US);
            if (item.startsWith("charset=")) {
                return item.substring("charset=".length()).trim();
            }
        }
        return "utf-8";
    }

    private static String emptyToDefault(String value, String defaultValue) {
        return isBlank(value) ? defaultValue : value;
    }

    private static boolean isBlank(String value) {
        return value == null || value.trim().isEmpty();
    }

    /**
     * Ignores everything after '?' and returns the lowercased text after the last dot, or null
     * when there is no dot or the dot ends the string.
     */
    private static String fileExtensionFromUrl(String url) {
        if (isBlank(url)) {
            return null;
        }
        int queryIndex = url.indexOf('?');
        String path = queryIndex >= 0 ? url.substring(0, queryIndex) : url;
        int dotIndex = path.lastIndexOf('.');
        if (dotIndex < 0 || dotIndex == path.length() - 1) {
            return null;
        }
        return path.substring(dotIndex + 1).toLowerCase(Locale.US);
    }

    private static String mimeTypeForExtension(String extension) {
        if (isBlank(extension)) {
            return null;
        }
        switch (extension) {
            case "png":
                return "image/png";
            case "jpg":
            case "jpeg":
                return "image/jpeg";
            case "gif":
                return "image/gif";
            case "svg":
                return "image/svg+xml";
            case "webp":
                return "image/webp";
            case "json":
                return "application/json";
            case "js":
                return "application/javascript";
            case "css":
                return "text/css";
            case "html":
            case "htm":
                return "text/html";
            default:
                return null;
        }
    }

    static String normalizeUrl(String url) {
        if (url == null) {
            return "";
        }
        try {
            URI uri = new URI(url.trim());
            String scheme = uri.getScheme() == null ? "" : uri.getScheme().toLowerCase(Locale.US);
            String host = uri.getHost() == null ? "" : uri.getHost().toLowerCase(Locale.US);
            int port = uri.getPort();
            String portPart = port > 0 ? ":" + port : "";
            String path = uri.getPath() == null ? "" : uri.getPath();
            String query = uri.getQuery();
            return scheme + "://" + host + portPart + path + (query == null ? "" : "?" + query);
        } catch (URISyntaxException e) {
            return url.trim();
        }
    }

    static String sha256(String url) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            // getBytes uses the platform default charset; the digest is written out as 64
            // lowercase hex characters.
            byte[] bytes = digest.digest(url.getBytes());
            StringBuilder builder = new StringBuilder(bytes.length * 2);
            for (byte b : bytes) {
                builder.append(String.format(Locale.US, "%02x", b));
            }
            return builder.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException("SHA-256 unavailable", e);
        }
    }

    /**
     * The .data body file and .meta properties file that together make up one cache entry.
     */
    public static final class CacheEntry {
        public final File bodyFile;
        public final File metaFile;

        public CacheEntry(File bodyFile, File metaFile) {
            this.bodyFile = bodyFile;
            this.metaFile = metaFile;
        }
    }

    /**
     * Parsed contents of a .meta file; cachedAtMs drives the freshness checks and the two strings
     * become the response's MIME type and encoding.
     */
    private static final class CacheMetadata {
        final long cachedAtMs;
        final String mimeType;
        final String encoding;

        CacheMetadata(long cachedAtMs, String mimeType, String encoding) {
            this.cachedAtMs = cachedAtMs;
            this.mimeType = mimeType;
            this.encoding = encoding;
        }
    }
}
