/*
 * Handles one friend request. friendPass sends the current user as fromUserID and applicantId as
 * toUserID to addFriend, and sets requestHandled to true once the call succeeds. friendRefuse
 * makes no request: it clears applicantId and sets requestHandled to false. applicantId must be
 * set before friendPass.
 */
package io.mmr.android.ouicontact.vm;

import io.mmr.android.ouicore.base.BaseApp;
import io.mmr.android.ouicore.base.BaseViewModel;
import io.mmr.android.ouicore.base.vm.State;
import io.mmr.android.ouicore.net.RXRetrofit.N;
import io.mmr.android.ouicore.net.RXRetrofit.NetObserver;
import io.mmr.android.ouicore.net.RXRetrofit.Parameter;
import io.mmr.android.ouicore.services.MmrService;
import io.mmr.android.ouicore.utils.CurrentUser;

/**
 * A friend request shown by activity_friend_request_detail: accepting adds the applicant as a
 * friend, refusing drops the request. requestHandled tells the screen the outcome.
 */
public class ContactVM extends BaseViewModel {
    public String applicantId;
    public State<Boolean> requestHandled = new State<>();

    public void friendPass() {
        Parameter parameter = new Parameter().add("fromUserID", CurrentUser.id()).add("toUserID", applicantId);
        N.API(MmrService.class).addFriend(parameter.buildJsonBody()).map(MmrService.turn(Object.class))
            .compose(N.IOMain()).subscribe(new NetObserver<Object>(BaseApp.inst()) {
                // Only success is handled here, so a failed call leaves requestHandled as it was.
                @Override
                public void onSuccess(Object o) {
                    requestHandled.setValue(true);
                }
            });
    }

    public void friendRefuse() {
        applicantId = null;
        requestHandled.setValue(false);
    }
}
