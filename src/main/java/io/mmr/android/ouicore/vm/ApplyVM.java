/*
 * Backs an application screen. loadApplyContent fetches the title and text for the application
 * chosen by applyId. submitApplication sends the application to one of three endpoints, also
 * picked by applyId, and posts the outcome to applyResult as true or false. The wait dialog opens
 * before the type is checked, so every branch of submitApplication, including the rejected ones,
 * dismisses it. applyId must be set before either call.
 */
package io.mmr.android.ouicore.vm;

import androidx.lifecycle.MutableLiveData;

import com.alibaba.fastjson2.JSONObject;

import io.mmr.android.ouicore.base.BaseApp;
import io.mmr.android.ouicore.base.BaseViewModel;
import io.mmr.android.ouicore.base.vm.injection.Easy;
import io.mmr.android.ouicore.net.RXRetrofit.N;
import io.mmr.android.ouicore.net.RXRetrofit.NetObserver;
import io.mmr.android.ouicore.net.RXRetrofit.Parameter;
import io.mmr.android.ouicore.services.MmrService;
import io.mmr.android.ouicore.widget.WaitDialog;

public class ApplyVM extends BaseViewModel {

    /**
     * Selects both the content fetched by loadApplyContent and the submit branch; only 29, 32 and
     * 37 have submit endpoints.
     */
    public int applyId = 0;

    public MutableLiveData<String> title = new MutableLiveData<>();

    public MutableLiveData<String> content = new MutableLiveData<>();

    public MutableLiveData<Boolean> applyResult = new MutableLiveData<>();

    public void loadApplyContent() {
        // Sends applyId as the id parameter; on error only the base observer's handling runs, and
        // the earlier title and content stay in place.
        Parameter parameter = new Parameter().add("id", applyId);
        N.API(MmrService.class)
                .writeServer(parameter.buildJsonBody())
                .map(MmrService.turn(JSONObject.class))
                .compose(N.IOMain())
                .subscribe(new NetObserver<JSONObject>(getContext()) {
                    @Override
                    public void onSuccess(JSONObject data) {
                        if (data != null) {
                            String t = data.getString("title");
                            String c = data.getString("content");
                            // Null or empty strings are not posted, so observers keep whatever
                            // they showed before.
                            if(t != null && !t.isEmpty()) ApplyVM.this.title.postValue(t);
                            if(c != null && !c.isEmpty()) ApplyVM.this.content.postValue(c);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    public void submitApplication() {
        // Without a cached user this returns with a toast and no result, before any wait dialog is
        // created.
        if (!Easy.find(UserLogic.class).isCacheUser()) {
            toast("请先登录");
            return;
        }
        // The member id from the login certificate is sent as m_id to each endpoint.
        Integer memberId = BaseApp.inst().loginMmrCertificate.id;
        WaitDialog waitDialog = showWait();
        // For example, applyId 29 calls indexSite, 32 calls indexApply, and 37 calls mpLeague only
        // after both verification checks pass.
        if (applyId == 29) {
            Parameter parameter = new Parameter().add("m_id", memberId);
            N.API(MmrService.class)
                    .indexSite(parameter.buildJsonBody())
                    .map(MmrService.turn(JSONObject.class))
                    .compose(N.IOMain())
                    .subscribe(new NetObserver<JSONObject>(getContext()) {
                        @Override
                        public void onSuccess(JSONObject data) {
                            // Each callback dismisses the dialog before it posts the result.
                            waitDialog.dismiss();
                            applyResult.postValue(true);
                        }

                        @Override
                        public void onError(Throwable e) {
                            waitDialog.dismiss();
                            applyResult.postValue(false);
                            super.onError(e);
                        }
                    });
            return;
        }
        if (applyId == 32) {
            Parameter parameter = new Parameter().add("m_id", memberId);
            N.API(MmrService.class)
                    .indexApply(parameter.buildJsonBody())
                    .map(MmrService.turn(JSONObject.class))
                    .compose(N.IOMain())
                    .subscribe(new NetObserver<JSONObject>(getContext()) {
                        @Override
                        public void onSuccess(JSONObject data) {
                            waitDialog.dismiss();
                            applyResult.postValue(true);
                        }

                        @Override
                        public void onError(Throwable e) {
                            waitDialog.dismiss();
                            applyResult.postValue(false);
                            super.onError(e);
                        }
                    });
            return;
        }
        if (applyId == 37) {
            // Real-name status must be 2 to continue. Values 0, 1 and 3 each get their own
            // message, and any other value fails with no message.
            if (BaseApp.inst().loginMmrCertificate.real_status != 2) {
                waitDialog.dismiss();
                if (BaseApp.inst().loginMmrCertificate.real_status == 0)
                    toast("您还没有实名认证！");
                else if (BaseApp.inst().loginMmrCertificate.real_status == 1)
                    toast("您的实名认证正在审核！");
                else if (BaseApp.inst().loginMmrCertificate.real_status == 3)
                    toast("您的实名认证未通过！");
                applyResult.postValue(false);
                return;
            }
            // Firm status must also be 2; 0 gets the not-yet-verified message and every other
            // value gets the failed message.
            if (BaseApp.inst().loginMmrCertificate.firm_status != 2) {
                waitDialog.dismiss();
                if (BaseApp.inst().loginMmrCertificate.firm_status == 0)
                    toast("您还未进行企业认证");
                else
                    toast("您的企业认证失败,请重新认证");
                applyResult.postValue(false);
                return;
            }
            Parameter parameter = new Parameter().add("m_id", memberId);
            N.API(MmrService.class)
                    .mpLeague(parameter.buildJsonBody())
                    .map(MmrService.turn(JSONObject.class))
                    .compose(N.IOMain())
                    .subscribe(new NetObserver<JSONObject>(getContext()) {
                        @Override
                        public void onSuccess(JSONObject data) {
                            waitDialog.dismiss();
                            applyResult.postValue(true);
                        }

                        @Override
                        public void onError(Throwable e) {
                            waitDialog.dismiss();
                            applyResult.postValue(false);
                            super.onError(e);
                        }
                    });
            return;
        }
        // Any other applyId ends here, with the dialog closed and a false result.
        waitDialog.dismiss();
        toast("未知的申请类型");
        applyResult.postValue(false);
    }

    /**
     * Shows a wait dialog configured with setNotDismiss and returns it, so the caller can close it
     * when its request ends.
     */
    public WaitDialog showWait() {
        WaitDialog waitDialog = new WaitDialog(getContext());
        waitDialog.setNotDismiss();
        waitDialog.show();
        return waitDialog;
    }

}
