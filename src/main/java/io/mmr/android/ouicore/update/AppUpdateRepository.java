/*
 * Fetches update info from the V3 endpoint and falls back to the legacy V2 endpoint when V3 fails
 * or gives an update without a URL.
 */
package io.mmr.android.ouicore.update;

import io.mmr.android.ouicore.net.RXRetrofit.N;
import io.mmr.android.ouicore.net.RXRetrofit.Parameter;
import io.mmr.android.ouicore.services.MmrService;
import io.reactivex.Observable;

public class AppUpdateRepository {
    private static final String DEFAULT_DOWNLOAD_URL = "https://downloads.example/app.apk";

    private final MmrService service;

    public AppUpdateRepository() {
        this(N.API(MmrService.class));
    }

    AppUpdateRepository(MmrService service) {
        this.service = service;
    }

    /**
     * A network failure, a parse failure or a parser exception in the V3 chain resumes with V2.
     * The flatMap check also sends an update with no URL to V2.
     */
    public Observable<AppUpdateInfo> checkForUpdate(Parameter parameter) {
        return service.checkVersionV3(parameter.buildJsonBody())
                .map(body -> AppUpdateParser.parseVersionV3(body.string()))
                .flatMap(info -> {
                    if (info.needUpdate && info.downloadUrl.isEmpty()) {
                        return checkVersionV2Fallback(parameter);
                    }
                    return Observable.just(info);
                })
                .onErrorResumeNext(error -> {
                    // Errors from the V2 request itself are not caught here and reach the
                    // subscriber.
                    return checkVersionV2Fallback(parameter);
                });
    }

    private Observable<AppUpdateInfo> checkVersionV2Fallback(Parameter parameter) {
        return service.checkVersion(parameter.buildJsonBody())
                .map(body -> {
                    AppUpdateInfo info = AppUpdateParser.parseVersionV2(body.string());
                    // Ensures an update result from V2 always carries a non-empty download URL.
                    if (info.needUpdate && info.downloadUrl.isEmpty()) {
                        info.downloadUrl = DEFAULT_DOWNLOAD_URL;
                    }
                    return info;
                });
    }
}
