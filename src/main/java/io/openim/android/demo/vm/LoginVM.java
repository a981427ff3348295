/*
 * Drives the login, registration and password screens. It holds form input in observable State
 * fields, turns that input into request bodies through getParameter, and sends them to the account
 * service and the OpenIM endpoints. Every successful account login, by password, verification code
 * or WeChat, caches a LoginMmrCertificate on BaseApp and then calls loginOpenIM. That method
 * fetches an IM token for the certificate's im_id, logs the OpenIM SDK in and finally calls the
 * view's jump. The WeChat path runs loginWithWeChat, then loginWithWechatCode, and when the
 * account lookup fails it fetches the WeChat profile and opens a phone-binding dialog that ends in
 * register.
 */
package io.openim.android.demo.vm;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;

import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONException;
import com.alibaba.fastjson2.JSONObject;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import io.openim.android.demo.DemoApplication;
import io.openim.android.demo.R;
import io.openim.android.demo.repository.OpenIMService;
import io.openim.android.demo.ui.login.RegisterActivity;
import io.openim.android.ouicore.api.OneselfService;
import io.openim.android.ouicore.base.BaseApp;
import io.openim.android.ouicore.base.BaseViewModel;
import io.openim.android.ouicore.base.IView;
import io.openim.android.ouicore.base.vm.State;
import io.openim.android.ouicore.entity.LoginCertificate;
import io.openim.android.ouicore.entity.LoginMmrCertificate;
import io.openim.android.ouicore.entity.MmrAccountCertificate;
import io.openim.android.ouicore.entity.UserItem;
import io.openim.android.ouicore.net.RXRetrofit.N;
import io.openim.android.ouicore.net.RXRetrofit.NetObserver;
import io.openim.android.ouicore.net.RXRetrofit.Parameter;
import io.openim.android.ouicore.net.bage.GsonHel;
import io.openim.android.ouicore.services.MmrService;
import io.openim.android.ouicore.utils.Common;
import io.openim.android.ouicore.utils.PointUtils;
import io.openim.android.ouicore.utils.SharedPreferencesUtil;
import io.openim.android.ouicore.widget.WaitDialog;
import io.openim.android.sdk.OpenIMClient;
import io.openim.android.sdk.listener.OnBase;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

import uni.UNI52F8082.wxapi.WeChatLoginHelper;
import uni.UNI52F8082.wxapi.WechatAccessToken;
import uni.UNI52F8082.wxapi.WechatUser;

/**
 * Results reach the screen only through the ViewAction callbacks, reached with getIView, while
 * getContext supplies the context for dialogs, caches and started activities.
 */
public class LoginVM extends BaseViewModel<LoginVM.ViewAction> {

    // 验证码最大倒计时时间
    public static final int MAX_COUNTDOWN = 60;

    /**
     * The screen implements these callbacks: err shows a failure text, jump follows a finished
     * login or registration, and succ receives a tag such as "checkVerificationCode", an empty
     * string, null or the server's reply, so the screen can tell which request finished.
     */
    public interface ViewAction extends IView {
        void err(String err);

        void jump();

        void initDate();

        void succ(Object obj);
    }

    //是否为手机登录
    public State<Boolean> isPhone = new State<>(true);
    //账号
    public State<String> account = new State<>("");
    //密码
    public State<String> pwd = new State<>("");
    // 验证码倒计时
    public State<Integer> countdown = new State<>(MAX_COUNTDOWN);
    // 昵称
    public State<String> nickName = new State<>("");
    //地区
    public State<String> areaCode = new State<>("+86");
    //是否是找回密码
    public boolean isFindPassword = false;
    /**
     * Holds the SMS code typed into the bind-phone dialog; register sends it as "code".
     */
    public State<String> code = new State<>("");
    /**
     * Holds the nickname sent by register; the WeChat path fills it from the WeChat profile.
     */
    public State<String> name = new State<>("");
    /**
     * Holds the default region text, which registerWithWechat replaces with the WeChat user's city
     * before register sends it.
     */
    public State<String> address = new State<>("北京市北京城区东城区");
    /**
     * Set only after checkVerificationCode succeeds and reused by resetPassword, so the check must
     * run first.
     */
    public String verificationCode;
    /**
     * These three are filled from the WeChat profile in registerWithWechat and sent by register;
     * for a plain phone registration they stay empty.
     */
    private String avatar = "";
    private String unionid = "";
    private String openid = "";
    /**
     * True while a WeChat account login request is in flight, so a second token reply cannot start
     * another one; both outcomes of loginWithWechat clear it.
     */
    private boolean wechatLoginRequest = false;
    /**
     * Opened by loginWithWechatCode and kept open across the token, account and OpenIM steps;
     * every final branch of those steps dismisses it when it is set.
     */
    WaitDialog wechatLoginDialog;

    // 验证码计时器
    private Timer timer;

    /**
     * Logs in with the current account and either a password or a verification code, then chains
     * into loginOpenIM. The login type is stored as 0 for phone and 1 for email.
     */
    public void login(boolean isFromVerify, String verificationCode, int usedFor) {
        //保存登录类型
        SharedPreferencesUtil.get(BaseApp.inst())
            .setCache("k_login_type", isPhone.val() ? 0 : 1);
        // The same body serves both endpoints; getParameter leaves out the password hash when a
        // code is present.
        Parameter parameter = getParameter(verificationCode, usedFor);
        // isFromVerify selects the code-based endpoint. Otherwise the password endpoint runs, and
        // only that path caches the phone and password.
        if (isFromVerify) {
            N.API(MmrService.class).loginWithVC(parameter.buildJsonBody())
                .map(MmrService.turn(LoginMmrCertificate.class))
                .compose(N.IOMain())
                .subscribe(new NetObserver<LoginMmrCertificate>(getContext()) {
                    @Override
                    public void onSuccess(LoginMmrCertificate data) {
                        // The certificate must be on BaseApp before loginOpenIM runs, because
                        // loginOpenIM reads its im_id.
                        data.cache(getContext());
                        BaseApp.inst().loginMmrCertificate = data;
                        BaseApp.inst().loadKeywords();
                        parameter.add("code", "666666");
                        parameter.add("verifyCode", "666666");
                        loginOpenIM(parameter);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        getIView().err(e.getMessage());
                        // Only this exact server message sends the user to the registration
                        // screen; any other failure just reports the text.
                        if ("账号不存在,请注册".equals(e.getMessage())) {
                            getContext().startActivity(new Intent(getContext(), RegisterActivity.class));
                        }
                    }
                });
            return;
        }

        N.API(MmrService.class).login(parameter.buildJsonBody())
            .map(MmrService.turn(LoginMmrCertificate.class))
            .compose(N.IOMain())
            .subscribe(new NetObserver<LoginMmrCertificate>(getContext()) {
                @Override
                public void onSuccess(LoginMmrCertificate data) {
                    data.cache(getContext());
                    BaseApp.inst().loginMmrCertificate = data;
                    BaseApp.inst().loadKeywords();
                    // Keeps the phone and plain password in the account cache, beside the server
                    // certificate cached above.
                    MmrAccountCertificate mmrLoginCacheInfo = MmrAccountCertificate.getInstance();
                    mmrLoginCacheInfo.phone = account.getValue();
                    mmrLoginCacheInfo.pwd = pwd.val();
                    mmrLoginCacheInfo.cache(getContext());
                    loginOpenIM(parameter);
                }

                @Override
                public void onComplete() {
                    super.onComplete();
                }

                @Override
                protected void onFailure(Throwable e) {
                    getIView().err(e.getMessage());
                    if ("账号不存在,请注册".equals(e.getMessage())) {
                        getContext().startActivity(new Intent(getContext(), RegisterActivity.class));
                    }
                }
            });
    }

    /**
     * 使用微信登录
     */
    public void loginWithWeChat() {
        // Without WeChat installed the auth request cannot be sent, so the method stops with a
        // toast.
        if (!DemoApplication.getWXAPI().isWXAppInstalled()) {
            Toast.makeText(getContext(), "未安装微信", Toast.LENGTH_SHORT).show();
            return;
        }
        final SendAuth.Req req = new SendAuth.Req();
        // The snsapi_userinfo scope lets the later access token also fetch the profile in
        // registerWithWechat.
        req.scope = "snsapi_userinfo";
        req.state = "wechat_sdk_demo";
        // The result comes back asynchronously; the authorisation code it carries is what
        // loginWithWechatCode takes.
        DemoApplication.getWXAPI().sendReq(req);
    }

    /**
     * 通过微信 code 获取微信令牌
     *
     * @param code 微信授权 code
     */
    public void loginWithWechatCode(String code) {
        // This dialog is stored in the field so the later callbacks, down to loginOpenIM, can
        // close it.
        wechatLoginDialog = showWait();
        WeChatLoginHelper.fetchAccessToken(code, new WeChatLoginHelper.OnAccessTokenFetchedListener() {
            @Override
            public void onSuccess(String response) {
                Log.d("AccessTokenResponse", "received");
                WechatAccessToken wechatAccessToken = new WechatAccessToken();
                // Reads the token, openid and unionid from the JSON reply; a missing key gives
                // null.
                JSONObject responseObject = JSONObject.parseObject(response);
                wechatAccessToken.setAccessToken(responseObject.getString("access_token"));
                wechatAccessToken.setOpenId(responseObject.getString("openid"));
                wechatAccessToken.setUnionId(responseObject.getString("unionid"));
                // The flow continues only with an openid and when no account login is already
                // running. Otherwise the wait dialog closes and the flow ends here without a
                // message to the user.
                if (!TextUtils.isEmpty(wechatAccessToken.getOpenId()) && !wechatLoginRequest) {
                    wechatLoginRequest = true;
                    // The access token is passed along so registerWithWechat can still fetch the
                    // profile if the account lookup fails.
                    loginWithWechat(wechatAccessToken.getOpenId(), wechatAccessToken.getUnionId(), wechatAccessToken.getAccessToken());
                } else {
                    if (wechatLoginDialog != null) {
                        wechatLoginDialog.dismiss();
                    }
                }
            }

            @Override
            public void onError(String error) {
                Log.e("AccessTokenError", error);
                if (wechatLoginDialog != null) {
                    wechatLoginDialog.dismiss();
                }
            }
        });
    }

    /**
     * Asks the account service for the account bound to these WeChat ids. Success follows the same
     * caching as password login before loginOpenIM, using whatever account and pwd the form holds.
     */
    private void loginWithWechat(String openId, String unionId, String accessToken) {
        Parameter parameter = new Parameter();
        parameter.add("openid", openId);
        parameter.add("unionid", unionId);
        parameter.add("device", "phone");
        N.API(MmrService.class).loginWithWechat(parameter.buildJsonBody())
            .map(MmrService.turn(LoginMmrCertificate.class))
            .compose(N.IOMain())
            .subscribe(new NetObserver<LoginMmrCertificate>(getContext()) {
                @Override
                public void onSuccess(LoginMmrCertificate data) {
                    wechatLoginRequest = false;
                    data.cache(getContext());
                    BaseApp.inst().loginMmrCertificate = data;
                    BaseApp.inst().loadKeywords();
                    MmrAccountCertificate mmrLoginCacheInfo = MmrAccountCertificate.getInstance();
                    mmrLoginCacheInfo.phone = account.getValue();
                    mmrLoginCacheInfo.pwd = pwd.val();
                    mmrLoginCacheInfo.cache(getContext());
                    loginOpenIM(parameter);
                }

                @Override
                public void onComplete() {
                    super.onComplete();
                }

                @Override
                protected void onFailure(Throwable e) {
                    getIView().err(e.getMessage());
                    wechatLoginRequest = false;
                    getContext().startActivity(new Intent(getContext(), RegisterActivity.class));
                    registerWithWechat(accessToken, openId);
                }
            });
    }

    /**
     * 使用微信注册
     */
    private void registerWithWechat(String accessToken, String openId) {
        // Fetches the WeChat profile with the access token and openid; the wait dialog closes on
        // either outcome.
        WeChatLoginHelper.fetchUserInfo(accessToken, openId, new WeChatLoginHelper.OnUserInfoFetchedListener() {
            @Override
            public void onSuccess(String response) {
                WechatUser wechatUser = GsonHel.fromJson(response, WechatUser.class);
                if (wechatLoginDialog != null) {
                    wechatLoginDialog.dismiss();
                }
                if (wechatUser != null) {
                    // A random UUID fills the password that register sends, so the account gets a
                    // password nobody typed.
                    pwd.setValue(UUID.randomUUID().toString());
                    name.setValue(wechatUser.getNickname());
                    address.setValue(wechatUser.getCity());
                    unionid = wechatUser.getUnionid();
                    openid = wechatUser.getOpenid();
                    // An empty head image URL keeps the earlier avatar value, which starts out
                    // empty.
                    if (!TextUtils.isEmpty(wechatUser.getHeadimgurl())) {
                        avatar = wechatUser.getHeadimgurl();
                    }
                    showBindPhoneDialog(wechatUser);
                } else {
                    getIView().err("获取微信用户信息失败");
                }
            }

            @Override
            public void onError(String error) {
                getIView().err(error);
                if (wechatLoginDialog != null) {
                    wechatLoginDialog.dismiss();
                }
            }
        });
    }

    /**
     * Shows a dialog that collects a phone number and SMS code to finish a WeChat registration;
     * the user argument supplies the nickname.
     */
    public void showBindPhoneDialog(WechatUser user) {
        Dialog dialog = new Dialog(getContext());
        dialog.setContentView(R.layout.dialog_bind_phone);

        EditText phoneEdt = dialog.findViewById(R.id.edt1);
        EditText codeEdt = dialog.findViewById(R.id.edt2);
        TextView getVcView = dialog.findViewById(R.id.getVC);
        AppCompatButton submitBtn = dialog.findViewById(R.id.submit);
        // Requesting a code first writes the phone into account, because getVerificationCode
        // builds its body from that field; 3 is the usedFor value this flow sends.
        getVcView.setOnClickListener(v -> {
            String phone = phoneEdt.getText().toString().trim();
            if (TextUtils.isEmpty(phone)) {
                Toast.makeText(getContext(), "请输入手机号", Toast.LENGTH_SHORT).show();
                return;
            }
            account.setValue(phone);
            getVerificationCode(3);
        });

        // Both inputs go into the State fields that register reads. The nickname is set again from
        // the profile, overriding any change made since registerWithWechat.
        submitBtn.setOnClickListener(v -> {
            String phone = phoneEdt.getText().toString().trim();
            String smsCode = codeEdt.getText().toString().trim();
            if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(smsCode)) {
                Toast.makeText(getContext(), "请输入完整信息", Toast.LENGTH_SHORT).show();
                return;
            }
            account.setValue(phone);
            code.setValue(smsCode);

            //调用注册
            name.setValue(user.getNickname());
            register();
            // The dialog closes at once; register's result arrives later through the view
            // callbacks.
            dialog.dismiss();
        });


        // One watcher serves both fields and enables submit only when both hold text; a filled
        // phone with an empty code keeps it disabled. Until the first edit, the button keeps the
        // state the layout gives it.
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                boolean phoneEmpty = TextUtils.isEmpty(phoneEdt.getText());
                boolean codeEmpty = TextUtils.isEmpty(codeEdt.getText());
                submitBtn.setEnabled(!phoneEmpty && !codeEmpty);
            }
        };
        phoneEdt.addTextChangedListener(watcher);
        codeEdt.addTextChangedListener(watcher);

        // Clears the window background and stretches the dialog to full width so the layout's own
        // background shows.
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
        dialog.show();
    }

    /**
     * This is the second login stage. It requests an IM token for the im_id of the cached
     * certificate, then logs the OpenIM SDK in with that id and token.
     */
    private void loginOpenIM(Parameter parameter) {
        Parameter tokenParameter = new Parameter();
        tokenParameter.add("userId", BaseApp.inst().loginMmrCertificate.im_id);
        N.API(MmrService.class)
            .userToken(tokenParameter.buildJsonBody())
            .compose(N.IOMain())
            .map(OpenIMService.turn(Object.class))
            .subscribe(new NetObserver<Object>(getContext()) {
                @Override
                public void onSuccess(Object o) {
                    try {
                        // The reply is read as {response:{data:{token}}}. A missing data or token
                        // key ends in the else branches below, and a missing response or different
                        // type ends in the catch; each of these closes the WeChat wait dialog.
                        JSONObject jsonResponse = (JSONObject) o;
                        JSONObject response = jsonResponse.getJSONObject("response");
                        if (response.containsKey("data")) {
                            JSONObject data = response.getJSONObject("data");
                            if (data.containsKey("token")) {
                                String token = data.getString("token");
                                System.out.println("Token 已获取");
                                // The SDK reports back through OnBase; only its onSuccess stores
                                // the certificate and moves on to the next screen.
                                OpenIMClient.getInstance().login(new OnBase<String>() {
                                    @Override
                                    public void onError(int code, String error) {
                                        getIView().err(error);
                                        if (wechatLoginDialog != null) {
                                            wechatLoginDialog.dismiss();
                                        }
                                    }

                                    @Override
                                    public void onSuccess(String data) {
                                        //登录成功缓存数据
                                        LoginCertificate loginCertificate = new LoginCertificate();
                                        loginCertificate.userID = BaseApp.inst().loginMmrCertificate.im_id;
                                        loginCertificate.imToken = token;
                                        // On this path the account avatar is sent to the profile
                                        // update through setSelfInfo without waiting for it, and
                                        // is copied into the local certificate.
                                        if (loginCertificate.faceURL == null || loginCertificate.faceURL == "") {
                                            setSelfInfo(
                                                    new Parameter()
                                                            .add("faceURL", BaseApp.inst().loginMmrCertificate.avatar),
                                                    loginCertificate.userID);
                                            loginCertificate.faceURL = BaseApp.inst().loginMmrCertificate.avatar;
                                        }
                                        if (wechatLoginDialog != null) {
                                            wechatLoginDialog.dismiss();
                                        }
                                        // The certificate is cached and placed on BaseApp before
                                        // jump, so the next screen finds the login.
                                        loginCertificate.cache(getContext());
                                        BaseApp.inst().loginCertificate = loginCertificate;
                                        //登录成功跳转主页
                                        getIView().jump();
                                    }
                                }, BaseApp.inst().loginMmrCertificate.im_id, token);
                            } else {
                                System.out.println("Token 字段不存在");
                                if (wechatLoginDialog != null) {
                                    wechatLoginDialog.dismiss();
                                }
                            }
                        } else {
                            System.out.println("Data 字段不存在");
                            if (wechatLoginDialog != null) {
                                wechatLoginDialog.dismiss();
                            }
                        }
                        Log.d("", "");
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (wechatLoginDialog != null) {
                            wechatLoginDialog.dismiss();
                        }
                    }
                }

                @Override
                protected void onFailure(Throwable e) {
                    getIView().err(e.getMessage());
                    if (wechatLoginDialog != null) {
                        wechatLoginDialog.dismiss();
                    }
                }
            });
    }

    /**
     * Sends a profile update for userID with the given fields; both outcomes are ignored, so the
     * caller never learns the result.
     */
    public void setSelfInfo(Parameter parameter, String userID) {//修改个人资料
        parameter.add("userID", userID);
        N.API(OneselfService.class).updateUserInfo(parameter.buildJsonBody())
                .compose(N.IOMain())
                .map(OpenIMService.turn(Object.class))
                .subscribe(new NetObserver<Object>(getContext()) {
                    @Override
                    protected void onFailure(Throwable e) {
                    }

                    @Override
                    public void onSuccess(Object o) {
                    }
                });
    }

    /**
     * 生成请求参数
     *
     * @return 请求参数
     */
    private Parameter getParameter(String verificationCode, int usedFor) {
        // Collects every field the endpoints here use into one body. The password hash is included
        // only when no code is given. For example, phone mode with pwd "abc" and a null code gives
        // password md5("abc"), null verifyCode and code, plus phoneNumber, areaCode "+86" and
        // phone.
        Parameter parameter = new Parameter()
            .add("password", TextUtils.isEmpty(verificationCode) ? Common.md5(pwd.val()) : null)
            .add("platform", 2)
            .add("usedFor", usedFor)
            .add("operationID", System.currentTimeMillis() + "")
            .add("verifyCode", verificationCode);
        // isPhone decides whether the account goes out as phone fields with the area code or as an
        // email.
        if (isPhone.val()) {
            //手机
            parameter.add("phoneNumber", account.getValue());
            parameter.add("areaCode", areaCode.val());
            parameter.add("phone", account.getValue());
        } else {
            //邮箱
            parameter.add("email", account.getValue());
        }
        parameter.add("code", verificationCode);
        parameter.add("pwd", pwd.val());
        parameter.add("name", name);
        parameter.add("sex", 1);
        parameter.add("address", address);

        return parameter;
    }

    /**
     * Asks the service to send a code to the current account. Passing null as the code makes
     * getParameter include the password hash too. This method does not start countdown; on success
     * it only closes the wait dialog.
     */
    public void getVerificationCode(int usedFor) {
        Parameter parameter = getParameter(null, usedFor);

        WaitDialog dialog = showWait();
        N.API(MmrService.class)
            .getVerificationCode(parameter.buildJsonBody())
            .map(MmrService.turn(Object.class))
            .compose(N.IOMain())
            .subscribe(new NetObserver<Object>(getContext()) {
                @Override
                public void onSuccess(Object o) {
                }

                @Override
                public void onComplete() {
                    super.onComplete();
                    dialog.dismiss();
                }

                @Override
                protected void onFailure(Throwable e) {
                    getIView().err(e.getMessage());
                }
            });
    }

    /**
     * Opens a wait dialog marked with setNotDismiss and returns it; each request here closes it in
     * onComplete or in its final branches.
     */
    public WaitDialog showWait() {
        WaitDialog dialog = new WaitDialog(getContext());
        dialog.setNotDismiss();
        dialog.show();
        return dialog;
    }

    /**
     * Ticks once a second after a one-second delay and lowers countdown by one. The task runs on
     * the Timer thread, so it uses postValue.
     */
    public void countdown() {
        if (timer == null) {
            timer = new Timer();
        }
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Starting from 60, the value reaches 0 after 60 ticks. The following tick cancels
                // the timer and clears the field, so a later call creates a fresh Timer.
                if (countdown.getValue() == 0) {
                    timer.cancel();
                    timer = null;
                    return;
                }
                countdown.postValue(countdown.getValue() - 1);
            }
        }, 1000, 1000);
    }

    @Override
    protected void releaseRes() {
        super.releaseRes();
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * 校验码
     *
     * @param verificationCode 验证码
     */
    public void checkVerificationCode(String verificationCode, int usedFor) {
        Parameter parameter = getParameter(verificationCode, usedFor);
        WaitDialog dialog = showWait();
        N.API(OpenIMService.class)
            .checkVerificationCode(parameter.buildJsonBody())
            .map(OpenIMService.turn(HashMap.class))
            .compose(N.IOMain())
            .subscribe(new NetObserver<HashMap>(getContext()) {
                @Override
                public void onSuccess(HashMap o) {
                    // The code is kept only when the server accepts it, because resetPassword
                    // sends it later.
                    LoginVM.this.verificationCode = verificationCode;
                    getIView().succ("checkVerificationCode");
                }

                @Override
                public void onComplete() {
                    super.onComplete();
                    dialog.dismiss();
                }

                @Override
                protected void onFailure(Throwable e) {
                    getIView().err(e.getMessage());
                }
            });
    }

    /**
     * 重置密码
     *
     * @param newPassword 新密码
     */
    public void resetPassword(String newPassword) {
        // Uses usedFor 2 and the code stored by checkVerificationCode. getParameter puts a null
        // password when a code is present, so the new password's hash is added under the same key.
        Parameter parameter = getParameter(verificationCode, 2);
        parameter.add("password", Common.md5(newPassword));

        WaitDialog dialog = showWait();
        N.API(OpenIMService.class)
            .resetPassword(parameter.buildJsonBody())
            .map(OpenIMService.turn(HashMap.class))
            .compose(N.IOMain())
            .subscribe(new NetObserver<HashMap>(getContext()) {
                @Override
                public void onSuccess(HashMap o) {
                    getIView().succ(null);
                }

                @Override
                public void onComplete() {
                    super.onComplete();
                    dialog.dismiss();
                }

                @Override
                protected void onFailure(Throwable e) {
                    getIView().err(e.getMessage());
                }
            });
    }

    /**
     * Requires a finished login, because userID comes from BaseApp.loginCertificate, which
     * loginOpenIM sets. Both passwords are sent as MD5 hashes, as getParameter does at login.
     */
    public void changePassword(String oldPassword, String newPassword) {
        Parameter parameter = new Parameter()
            .add("userID", BaseApp.inst().loginCertificate.userID)
            .add("currentPassword", Common.md5(oldPassword))
            .add("newPassword", Common.md5(newPassword));

        WaitDialog dialog = showWait();
        N.API(OpenIMService.class)
            .changePassword(parameter.buildJsonBody())
            .map(OpenIMService.turn(String.class))
            .compose(N.IOMain())
            .subscribe(new NetObserver<String>(context.get()) {
                @Override
                public void onSuccess(String o) {
                    // Passes the server's string reply on to the screen unchanged.
                    getIView().succ(o);
                }

                @Override
                public void onComplete() {
                    dialog.dismiss();
                }

                @Override
                protected void onFailure(Throwable e) {
                    getIView().err(e.getMessage());
                }
            });
    }

    /**
     * Fetches a list of account users and registers each one with OpenIM through
     * registerOpenIMForSync, posting the calls to the main thread.
     */
    public void registerFromMmrBatch() {
        Integer page = 1050;

        Parameter parameter = new Parameter()
                .add("page", 16);

        N.API(MmrService.class)
                .syncMmrUserToOpenImForTemp(parameter.buildJsonBody())
                .map(MmrService.turn(Object.class))
                .compose(N.IOMain())
                .subscribe(new NetObserver<Object>(getContext()) {
                    @Override
                    public void onSuccess(Object data) {
                        try {
                            JSONArray jsonArray = (JSONArray) data;
                            List<UserItem> userItems = Common.jsonArrayToList(jsonArray, UserItem.class);
                            Integer index = 1;
                            for (UserItem item : userItems) {
                                try {
                                    // Each registration is posted 200 ms after the previous one:
                                    // the first at 0 ms, the third at 400 ms and the eleventh at
                                    // 2000 ms, so the requests do not all start at once.
                                    new Handler(Looper.getMainLooper()).postDelayed(() -> registerOpenIMForSync(item.getPassword(), item.getName(), item.getPhone()), 200L * (index - 1));
                                    Log.d("index:", String.valueOf(index));
                                    index++;
                                }catch (Exception e){
                                    e.printStackTrace();
                                }
                            }
                            Log.d("syncMmrUserToOpenI", "");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        getIView().err(e.getMessage());
                    }
                });
    }

    /**
     * Registers an account from the State fields plus any WeChat ids and avatar. On success it
     * caches the returned login certificate, records a registration point, and then calls succ and
     * jump.
     */
    public void register() {
        Parameter parameter = new Parameter()
                .add("phone", account.getValue())
                .add("code", code.val())
                .add("pwd", pwd.getValue())
                .add("name", name.getValue())
                .add("sex", 1)
                .add("address", address.getValue())
                .add("unionid", unionid)
                .add("openid", openid)
                .add("avatar", avatar)
                .add("platform", "安卓");

        WaitDialog dialog = showWait();
        N.API(MmrService.class)
                .register(parameter.buildJsonBody())
                .map(MmrService.turn(Object.class))
                .compose(N.IOMain())
                .subscribe(new NetObserver<Object>(getContext()) {
                    @Override
                    public void onSuccess(Object data) {
                        try {
                            // The reply is turned into JSON and read back as a UserItem. A missing
                            // certificate or a non-numeric id throws, and the catch reports a
                            // generic failure instead.
                            UserItem registerResult = GsonHel.fromJson(GsonHel.toJson(data), UserItem.class);
                            registerResult.getLoginCertificate().cache(getContext());
                            PointUtils.getInstance().addPoint(
                                    new PointUtils.PointItem(Integer.parseInt(registerResult.getId()), 0, "注册"),
                                    PointUtils.PointConfigKey.REGISTER.getKey());
                            getIView().succ("");
                            getIView().jump();
                        }catch (Exception e){
                            getIView().err("注册失败，请稍候再试");
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        dialog.dismiss();
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        // The known duplicate-phone text is matched anywhere in the message and
                        // shown on its own, dropping any extra wording from the server.
                        if (e.getMessage() != null && e.getMessage().indexOf("手机号已被注册，请重新输入")!=-1){
                            getIView().err("手机号已被注册，请重新输入");
                        }else{
                            getIView().err(e.getMessage());
                        }

                    }
                });
    }

    /**
     * 注册IM（批量同步用户时使用）
     */
    private void registerOpenIMForSync(String password, String name, String phone) {
        // Registers one synced user with the OpenIM endpoint with autoLogin, a fixed verify code
        // and areaCode "86". isPhone decides whether the given phone or the current account goes
        // in.
        String userId = pwd.getValue();


        Parameter parameter = new Parameter()
                .add("verifyCode", "666666")
                .add("platform", 2)
                .add("autoLogin", true);
        Map<String, String> userInfoMap = new HashMap<>();
        userInfoMap.put("password", password);
        userInfoMap.put("nickname", name);
        userInfoMap.put("areaCode", "86");
        if (isPhone.val()) {
            //手机
            userInfoMap.put("phoneNumber", phone);
        } else {
            //邮箱
            userInfoMap.put("email", account.getValue());
        }
        parameter.add("user", userInfoMap);
        // Each call opens its own wait dialog, which closes in onComplete; a batch therefore opens
        // one dialog per user.
        WaitDialog dialog = showWait();
        N.API(OpenIMService.class)
                .register(parameter.buildJsonBody())
                .map(OpenIMService.turn(LoginCertificate.class))
                .compose(N.IOMain())
                .subscribe(new NetObserver<LoginCertificate>(context.get()) {
                    @Override
                    public void onComplete() {
                        super.onComplete();
                        dialog.dismiss();
                    }

                    @Override
                    public void onSuccess(LoginCertificate loginCertificate) {
                        // Only the certificate is cached; failures are shown as a toast rather
                        // than through err.
                        loginCertificate.cache(getContext());
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        getIView().toast(e.getMessage());
                    }
                });
    }

/**
 * Reports the IM id bound to a phone to the account service; only failures reach the view.
 */
public void updateImId(String phone, String im_id) {
    Parameter parameter = new Parameter()
            .add("phone", phone)
            .add("im_id", im_id);

    N.API(MmrService.class)
            .asyncIMId(parameter.buildJsonBody())
            .map(MmrService.turn(Object.class))
            .compose(N.IOMain())
            .subscribe(new NetObserver<Object>(getContext()) {
                @Override
                public void onSuccess(Object data) {

                }

                @Override
                public void onComplete() {
                    super.onComplete();

                }

                @Override
                protected void onFailure(Throwable e) {
                    getIView().err(e.getMessage());
                }
            });
}


}
