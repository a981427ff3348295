/*
 * Sends a request to join a market in a given role, using the logged-in user's id and token, and
 * puts a feedback message in joinResult. The wait dialog shown by join is closed on success or on
 * error. On success the server's "action" string is turned into the message by
 * MarketJoinFeedback.messageFor.
 */
package io.mmr.android.ouicore.vm;

import androidx.lifecycle.MutableLiveData;

import com.alibaba.fastjson2.JSONObject;

import io.mmr.android.ouicore.base.BaseApp;
import io.mmr.android.ouicore.base.BaseViewModel;
import io.mmr.android.ouicore.entity.MarketJoinFeedback;
import io.mmr.android.ouicore.net.RXRetrofit.N;
import io.mmr.android.ouicore.net.RXRetrofit.NetObserver;
import io.mmr.android.ouicore.net.RXRetrofit.Parameter;
import io.mmr.android.ouicore.services.MmrService;
import io.mmr.android.ouicore.widget.WaitDialog;

public class MarketJoinVM extends BaseViewModel {
    public final MutableLiveData<String> joinResult = new MutableLiveData<>();

    public void join(int marketId, String role) {
        WaitDialog dialog = new WaitDialog(getContext());
        dialog.setNotDismiss();
        dialog.show();
        Parameter parameter = new Parameter()
                .add("userId", BaseApp.inst().loginMmrCertificate.id)
                .add("userToken", BaseApp.inst().loginMmrCertificate.userToken)
                .add("marketId", marketId)
                .add("role", role);
        N.API(MmrService.class).marketJoin(parameter.buildJsonBody())
                .map(MmrService.turn(JSONObject.class))
                .compose(N.IOMain())
                .subscribe(new NetObserver<JSONObject>(getContext()) {
                    @Override
                    public void onSuccess(JSONObject object) {
                        dialog.dismiss();
                        // Errors leave joinResult unchanged; they pass to the base onError after
                        // the dialog is closed.
                        joinResult.setValue(MarketJoinFeedback.messageFor(object.getString("action")));
                    }

                    @Override
                    public void onError(Throwable e) {
                        dialog.dismiss();
                        super.onError(e);
                    }
                });
    }
}
