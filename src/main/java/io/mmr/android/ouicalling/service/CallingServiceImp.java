/*
 * Supplies the calling module's CallingService and registers it with ARouter under the path in
 * @Route, so other modules can look it up by that path instead of by class. Both callbacks are
 * empty.
 */
package io.mmr.android.ouicalling.service;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;

import io.mmr.android.ouicore.services.CallingService;

/**
 * The calling module's service. Calls themselves need LiveKit and a media server, which are not
 * rebuilt here (see README): this service never starts a call, so on logout there is nothing to
 * end.
 */
@Route(path = "/CallingService/CallingServiceImp")
public class CallingServiceImp implements CallingService {

    /**
     * Ignores the context because there is no state to set up.
     */
    @Override
    public void init(Context context) {
    }

    @Override
    public void stopAudioVideoService(Context context) {
    }
}
