/*
 * Derives the map screen's OkHttp client from N's shared client, changing only the connect and
 * read timeouts.
 */
package io.mmr.android.ouicore.ui;

import io.mmr.android.ouicore.net.RXRetrofit.N;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * Builds the OkHttp client of the map screen: its direct GET endpoints and its tile cache. It is
 * derived from N's shared client, so it follows the mmr.server setting like every other request.
 */
final class MapSeedlingHttpClientFactory {

    private MapSeedlingHttpClientFactory() {
    }

    static OkHttpClient create() {
        // newBuilder keeps the shared client's settings and pool, so only the timeouts differ: 10
        // seconds to connect, 15 per read.
        return N.client().newBuilder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .build();
    }
}
