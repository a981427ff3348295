package io.mmr.android.ouicore.services;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * ARouter provider of the audio and video calls (ouicalling), reached as
 * "/CallingService/CallingServiceImp".
 */
public interface CallingService extends IProvider {
    /** Ends the call service, e.g. when the user logs out. */
    void stopAudioVideoService(Context context);
}
