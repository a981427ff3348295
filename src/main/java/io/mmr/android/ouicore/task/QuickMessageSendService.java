/*
 * Posts a quick message and reports the outcome. send copies the request's parameters into a
 * Parameter in order and calls quickMsgAdd with the JSON body. It maps the NetObserver callbacks
 * onto the given QuickMessageSendCallback and returns before the request finishes.
 */
package io.mmr.android.ouicore.task;

import android.content.Context;

import io.mmr.android.ouicore.net.RXRetrofit.N;
import io.mmr.android.ouicore.net.RXRetrofit.NetObserver;
import io.mmr.android.ouicore.net.RXRetrofit.Parameter;
import io.mmr.android.ouicore.services.MmrService;

import java.util.Map;

public class QuickMessageSendService {

    public void send(Context context, QuickMessageSendRequest request, QuickMessageSendCallback callback) {
        Parameter parameter = new Parameter();
        for (Map.Entry<String, Object> entry : request.toParameters().entrySet()) {
            parameter.add(entry.getKey(), entry.getValue());
        }
        N.API(MmrService.class).quickMsgAdd(parameter.buildJsonBody()).map(MmrService.turn(Object.class)).compose(N.IOMain()).subscribe(new NetObserver<Object>(context) {
            @Override
            public void onSuccess(Object object) {
                callback.onSuccess();
            }

            @Override
            public void onComplete() {
                super.onComplete();
                callback.onComplete();
            }

            // Does not call super.onFailure, unlike onComplete, so the callback is the only
            // handler for the error.
            @Override
            protected void onFailure(Throwable e) {
                callback.onFailure(e);
            }
        });
    }
}
