/*
 * Shares one on-disk video cache between ExoPlayer instances and a background preloader. Players
 * from newPlayer read through a lazily built media source factory. That factory wraps a cache data
 * source factory over a size-capped LRU cache, so bytes fetched by preload are reused at playback.
 * Each lazy singleton is created under the class lock. Cache keys are the plain URL, so preload
 * and playback look up the same entries.
 */
package io.mmr.android.ouicore.utils;

import android.content.Context;
import android.net.Uri;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.database.StandaloneDatabaseProvider;
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.DefaultDataSource;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.upstream.cache.CacheDataSource;
import com.google.android.exoplayer2.upstream.cache.CacheKeyFactory;
import com.google.android.exoplayer2.upstream.cache.CacheWriter;
import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;

import java.io.File;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class VideoCacheManager {

    /**
     * Total cache cap of 300 MiB (314,572,800 bytes); least recently used content is evicted past
     * it.
     */
    private static final long HOME_VIDEO_CACHE_SIZE_BYTES = 300L * 1024L * 1024L;
    /**
     * Each preload writes at most the first 2 MiB (2,097,152 bytes) of a URL.
     */
    private static final long VIDEO_PRELOAD_BYTES = 2L * 1024L * 1024L;
    private static final String HOME_VIDEO_CACHE_DIR = "home_video_cache";

    /**
     * A single thread runs the preloads one after another, never in parallel.
     */
    private static final ExecutorService PRELOAD_EXECUTOR = Executors.newSingleThreadExecutor();
    /**
     * Keys whose preload is queued or running; the synchronized set keeps add and remove atomic
     * between callers and the worker thread.
     */
    private static final Set<String> PRELOADING_KEYS =
            Collections.synchronizedSet(new HashSet<String>());

    private static SimpleCache cache;
    private static CacheDataSource.Factory cacheDataSourceFactory;
    private static DefaultMediaSourceFactory mediaSourceFactory;

    private VideoCacheManager() {
    }

    /**
     * Each call builds a new player, but every player shares one media source factory and
     * therefore one cache.
     */
    public static synchronized ExoPlayer newPlayer(Context context) {
        return new ExoPlayer.Builder(context)
                .setMediaSourceFactory(mediaSourceFactory(context))
                .build();
    }

    public static synchronized DefaultMediaSourceFactory mediaSourceFactory(Context context) {
        if (mediaSourceFactory == null) {
            mediaSourceFactory = new DefaultMediaSourceFactory(cacheDataSourceFactory(context));
        }
        return mediaSourceFactory;
    }

    /**
     * Returns at once; the download runs on the preload thread. A null context or a null or empty
     * URL is ignored.
     */
    public static void preload(Context context, String url) {
        if (context == null || url == null || url.length() == 0) {
            return;
        }

        Context appContext = context.getApplicationContext();
        String key = cacheKeyForUrl(url);
        // add returns false when this key is already queued or running, so a repeated call for the
        // same URL is dropped instead of queued twice.
        if (!PRELOADING_KEYS.add(key)) {
            return;
        }

        PRELOAD_EXECUTOR.execute(() -> {
            try {
                DataSpec dataSpec = new DataSpec.Builder()
                        .setUri(Uri.parse(url))
                        .setKey(key)
                        .setLength(VIDEO_PRELOAD_BYTES)
                        .build();
                CacheWriter writer = new CacheWriter(
                        cacheDataSourceFactory(appContext).createDataSource(),
                        dataSpec,
                        null,
                        null
                );
                writer.cache();
            } catch (Exception ignored) {
                // Preloading is best-effort; playback still loads on demand.
            } finally {
                // Removing the key in finally, even after a failure, lets a later call preload the
                // same URL again.
                PRELOADING_KEYS.remove(key);
            }
        });
    }

    /**
     * The application context is used so the static factory does not hold an activity; the first
     * caller's context fixes the cache directory.
     */
    private static synchronized CacheDataSource.Factory cacheDataSourceFactory(Context context) {
        Context appContext = context.getApplicationContext();
        if (cacheDataSourceFactory == null) {
            cacheDataSourceFactory = new CacheDataSource.Factory()
                    .setCache(simpleCache(appContext))
                    .setUpstreamDataSourceFactory(new DefaultDataSource.Factory(
                            appContext,
                            new DefaultHttpDataSource.Factory()
                    ))
                    .setCacheKeyFactory(new CacheKeyFactory() {
                        @Override
                        public String buildCacheKey(DataSpec dataSpec) {
                            // Keying on the URL string alone makes playback reads find the entries
                            // written by preload, whose DataSpec sets the same key.
                            return cacheKeyForUrl(dataSpec.uri.toString());
                        }
                    })
                    .setFlags(CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR);
        }
        return cacheDataSourceFactory;
    }

    /**
     * SimpleCache allows one instance per directory, so it is built once and kept; its index is
     * stored in a standalone database.
     */
    private static synchronized SimpleCache simpleCache(Context context) {
        if (cache == null) {
            File cacheDirectory = new File(context.getCacheDir(), HOME_VIDEO_CACHE_DIR);
            cache = new SimpleCache(
                    cacheDirectory,
                    new LeastRecentlyUsedCacheEvictor(HOME_VIDEO_CACHE_SIZE_BYTES),
                    new StandaloneDatabaseProvider(context)
            );
        }
        return cache;
    }

    /**
     * Returns the URL unchanged; null becomes the empty string.
     */
    public static String cacheKeyForUrl(String url) {
        return url == null ? "" : url;
    }
}
