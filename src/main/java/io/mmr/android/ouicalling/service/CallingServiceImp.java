package io.mmr.android.ouicalling.service;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;

import io.mmr.android.ouicore.services.CallingService;

/**
 * The calling module's service. Calls themselves need LiveKit and a media server, which are not
 * rebuilt here (see README): this service never starts a call, so on logout it only forgets the
 * context it was given and there is nothing else to end.
 */
@Route(path = "/CallingService/CallingServiceImp")
public class CallingServiceImp implements CallingService {
    private Context context;

    @Override
    public void init(Context context) {
        this.context = context;
    }

    @Override
    public void stopAudioVideoService(Context context) {
        this.context = null;
    }
}
