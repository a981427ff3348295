/*
 * Sends a request to join an association with a chosen role, using the logged-in user's id and
 * token. The server's action field is turned into a message and published through joinResult. A
 * wait dialog is shown while the request runs and is dismissed in both callbacks; on error
 * joinResult is not updated.
 */
package io.mmr.android.ouicore.vm;

import androidx.lifecycle.MutableLiveData;

import com.alibaba.fastjson2.JSONObject;

import io.mmr.android.ouicore.base.BaseApp;
import io.mmr.android.ouicore.base.BaseViewModel;
import io.mmr.android.ouicore.entity.AssociationJoinFeedback;
import io.mmr.android.ouicore.net.RXRetrofit.N;
import io.mmr.android.ouicore.net.RXRetrofit.NetObserver;
import io.mmr.android.ouicore.net.RXRetrofit.Parameter;
import io.mmr.android.ouicore.services.MmrService;
import io.mmr.android.ouicore.widget.WaitDialog;

public class AssociationJoinVM extends BaseViewModel {

    public final MutableLiveData<String> joinResult = new MutableLiveData<>();

    public void join(int associationId, String role) {
        WaitDialog waitDialog = new WaitDialog(getContext());
        waitDialog.setNotDismiss();
        waitDialog.show();
        Parameter parameter = new Parameter()
                .add("userId", BaseApp.inst().loginMmrCertificate.id)
                .add("userToken", BaseApp.inst().loginMmrCertificate.userToken)
                .add("associationId", associationId)
                .add("role", role);
        N.API(MmrService.class)
                .associationJoin(parameter.buildJsonBody())
                .map(MmrService.turn(JSONObject.class))
                .compose(N.IOMain())
                .subscribe(new NetObserver<JSONObject>(getContext()) {
                    @Override
                    public void onSuccess(JSONObject data) {
                        waitDialog.dismiss();
                        // AssociationJoinFeedback.messageFor maps the action string to text, so
                        // observers receive a message rather than a flag.
                        String action = data.getString("action");
                        joinResult.setValue(AssociationJoinFeedback.messageFor(action));
                    }

                    @Override
                    public void onError(Throwable e) {
                        waitDialog.dismiss();
                        super.onError(e);
                    }
                });
    }
}
