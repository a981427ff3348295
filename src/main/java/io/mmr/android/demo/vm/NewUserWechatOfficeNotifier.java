/*
 * Sends a fire-and-forget request after a registration, with a body built from the new user's ID,
 * name and phone. A success is ignored and a failure is only logged.
 */
package io.mmr.android.demo.vm;

import android.util.Log;

import io.mmr.android.ouicore.base.BaseApp;
import io.mmr.android.ouicore.entity.LoginMmrCertificate;
import io.mmr.android.ouicore.net.RXRetrofit.N;
import io.mmr.android.ouicore.net.RXRetrofit.NetObserver;
import io.mmr.android.ouicore.net.RXRetrofit.Parameter;
import io.mmr.android.ouicore.services.MmrService;

/**
 * After a registration, asks the server to announce the new member through the WeChat official
 * account's template message. The registration does not wait for it, and a failure is only logged.
 */
public final class NewUserWechatOfficeNotifier {
    private static final String TAG = "NewUserNotifier";

    /**
     * This class is only used statically and is never instantiated.
     */
    private NewUserWechatOfficeNotifier() {
    }

    public static void notifyAfterRegister(LoginMmrCertificate user) {
        // Nothing is sent unless there is a user with a valid login.
        if (user == null || !user.hasValidMmrLogin()) {
            return;
        }
        Parameter parameter = new Parameter()
                .add("userId", user.id)
                .add("name", user.name)
                .add("phone", user.phone);
        N.API(MmrService.class)
                .sendNewUserWechatOfficeTemplate(parameter.buildJsonBody())
                .map(MmrService.turn(Object.class))
                .compose(N.IOMain())
                .subscribe(new NetObserver<Object>(BaseApp.inst()) {
                    @Override
                    public void onSuccess(Object o) {
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        Log.w(TAG, "new user notice failed: " + e.getMessage());
                    }
                });
    }
}
