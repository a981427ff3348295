/*
 * Runs the login and registration screens: password, verification-code, one-key carrier and WeChat
 * sign-in, plus registration, password reset and password change. Each successful account login
 * stores the returned certificate in cache and on BaseApp, then passes it to loginMmrIm.
 * loginMmrIm connects the WuKong IM client, using either the credential embedded in the response
 * or one fetched from a token endpoint. The flow ends in ViewAction.jump when IM connects, or when
 * the account login is valid but IM is unavailable; errors go to ViewAction.err. When no account
 * exists, a QuickRegistration record is filled and QuickRegisterActivity is opened, and
 * registerQuick later builds its request from that record.
 */
package io.mmr.android.demo.vm;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;

import com.alibaba.fastjson2.JSONObject;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import io.mmr.android.demo.DemoApplication;
import io.mmr.android.demo.R;
import io.mmr.android.demo.repository.MmrAccountService;
import io.mmr.android.demo.ui.login.LoginActivity;
import io.mmr.android.demo.ui.login.QuickRegisterActivity;
import io.mmr.android.demo.ui.login.RegisterActivity;
import io.mmr.android.ouicore.base.BaseApp;
import io.mmr.android.ouicore.base.BaseViewModel;
import io.mmr.android.ouicore.base.IView;
import io.mmr.android.ouicore.base.vm.State;
import io.mmr.android.ouicore.entity.LoginMmrCertificate;
import io.mmr.android.ouicore.entity.MmrAccountCertificate;
import io.mmr.android.ouicore.im.provider.MmrCallback;
import io.mmr.android.ouicore.im.provider.MmrImProvider;
import io.mmr.android.ouicore.im.provider.model.MmrImCredential;
import io.mmr.android.ouicore.im.provider.model.MmrImCredentialParser;
import io.mmr.android.ouicore.net.RXRetrofit.N;
import io.mmr.android.ouicore.net.RXRetrofit.NetObserver;
import io.mmr.android.ouicore.net.RXRetrofit.Parameter;
import io.mmr.android.ouicore.net.bage.GsonHel;
import io.mmr.android.ouicore.services.MmrService;
import io.mmr.android.ouicore.utils.Common;
import io.mmr.android.ouicore.utils.PointUtils;
import io.mmr.android.ouicore.utils.SharedPreferencesUtil;
import io.mmr.android.ouicore.widget.WaitDialog;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import uni.UNI52F8082.wxapi.WeChatLoginHelper;
import uni.UNI52F8082.wxapi.WechatAccessToken;
import uni.UNI52F8082.wxapi.WechatUser;

/**
 * View model shared by the login, registration and quick-registration screens. Form input arrives
 * through the public State fields. Every network call reports back through the ViewAction attached
 * by BaseViewModel.
 */
public class LoginVM extends BaseViewModel<LoginVM.ViewAction> {
    /**
     * Common log tag for every IM credential and connection message, so the whole connection
     * sequence can be filtered as one stream.
     */
    private static final String WUKONG_LOG_TAG = "WuKongIM";

    /**
     * Callbacks the screen implements. succ receives either a tag such as "checkVerificationCode",
     * a server message, or null. err receives user-facing text. jump is called once the IM
     * connection succeeds, or once the fallback after a failed connection accepts the login.
     */
    public interface ViewAction extends IView {
        void succ(Object o);

        void err(String e);

        void initDate();
        void jump();
    }

    /**
     * Chooses how getParameter sends the account: true sends phoneNumber, phone and areaCode;
     * false sends email. login also stores it in the k_login_type cache as 0 or 1.
     */
    public State<Boolean> isPhone = new State<>(true);
    public State<String> account = new State<>("");
    public State<String> pwd = new State<>("");

    public State<String> code = new State<>("");
    public State<String> name = new State<>("");
    /**
     * Starts as a fixed city string. getParameter and register send whatever it holds at call time
     * unless the user changes it.
     */
    public State<String> address = new State<>("北京市北京城区东城区");

    /**
     * Coordinates chosen on the form. resetLocationToDefault fills them from the app's location
     * entity, taking mapX from getMapy and mapY from getMapx. register sends them alongside the
     * default coordinates.
     */
    public double mapX;
    public double mapY;

    /**
     * Starts the WeChat authorization. It returns early with a toast when WeChat is missing, so no
     * request is sent. The authorization code WeChat later returns is the input
     * loginWithWechatCode takes.
     */
    public void loginWithWeChat() {
        if (!DemoApplication.getWXAPI().isWXAppInstalled()) {
            Toast.makeText(getContext(), "未安装微信", Toast.LENGTH_SHORT).show();
            return;
        }

        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        // Fixed state value echoed back by WeChat with the response; nothing in this class
        // compares it.
        req.state = "wechat_sdk_demo";
        DemoApplication.getWXAPI().sendReq(req);
    }


    /**
     * Filled by registerWithWechat from the WeChat profile and sent by register. In non-WeChat
     * flows they remain empty strings, so register posts empty values for them.
     */
    private String avatar = "";
    private String unionid = "";
    private String openid = "";

     /**
      * Waiting dialog for the WeChat chain. It is shown in loginWithWechatCode and dismissed by
      * whichever later step ends the chain: token failure, profile fetch, IM connect result or
      * fallback. The shared IM steps test it for null because the other login paths never set it.
      */
     WaitDialog wechatLoginDialog;

    /**
     * Blocks a second backend WeChat login while one is pending. loginWithWechat clears it on
     * success and on failure.
     */
    private boolean wechatLoginRequest = false;
    /**
     * Exchanges the authorization code for an access token through WeChatLoginHelper, then hands
     * openid, unionid and token to loginWithWechat. The wait dialog stays up across that handoff.
     */
    public void loginWithWechatCode(String code) {
        wechatLoginDialog = showWait();
        WeChatLoginHelper.fetchAccessToken(code, new WeChatLoginHelper.OnAccessTokenFetchedListener() {

            @Override
            public void onSuccess(String json) {
                Log.d("AccessTokenResponse", json);
                // 解析获取到的access_token等信息
                WechatAccessToken accessToken = new WechatAccessToken();
                // Parses the raw token response with fastjson. Absent keys leave the corresponding
                // WechatAccessToken fields null.
                JSONObject jsonObject = JSONObject.parseObject(json);
                accessToken.setAccessToken(jsonObject.getString("access_token"));
                accessToken.setOpenId(jsonObject.getString("openid"));
                accessToken.setUnionId(jsonObject.getString("unionid"));
                // Continues only when an openid was returned and no backend request is pending.
                // Otherwise the dialog is dismissed and the flow stops without an error message.
                if (!TextUtils.isEmpty(accessToken.getOpenId()) && !wechatLoginRequest) {
                    wechatLoginRequest = true;
                    loginWithWechat(accessToken.getOpenId(),accessToken.getUnionId(),accessToken.getAccessToken());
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
     * Asks the backend to log in by WeChat identity. On success the certificate is stored and IM
     * login starts. Any failure, including a network error, is treated as an unbound account: a
     * toast is shown, then the WeChat profile is fetched for quick registration.
     */
    private void loginWithWechat(String openId,String unionid,String accessToken) {
        Parameter parameter = new Parameter();
        parameter.add("openid",openId);
        parameter.add("unionid",unionid);
        parameter.add("device","phone");
        N.API(MmrService.class)
                .loginWithWechatWuKong(parameter.buildJsonBody())
                .map(MmrService.turn(LoginMmrCertificate.class))
                .compose(N.IOMain())
                .subscribe(new NetObserver<LoginMmrCertificate>(getContext()) {
                    @Override
                    public void onSuccess(LoginMmrCertificate user) {
                        wechatLoginRequest = false;
                        // Caches the certificate before publishing it on BaseApp. loadKeywords
                        // runs after BaseApp holds the new user.
                        user.cache(getContext());
                        BaseApp.inst().loginMmrCertificate = user;
                        BaseApp.inst().loadKeywords();

                        MmrAccountCertificate mmrAccountCertificate = MmrAccountCertificate.getInstance();
                        // Copies whatever the account and password form fields currently hold. In
                        // the WeChat path these may be empty.
                        mmrAccountCertificate.phone = account.getValue();
                        mmrAccountCertificate.pwd = pwd.val();
                        mmrAccountCertificate.cache(getContext());
                        loginMmrIm(parameter, user);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        wechatLoginRequest = false;
                        Toast.makeText(getContext(), "请绑定手机号", Toast.LENGTH_SHORT).show();
                        // Reuses the WeChat access token and openid to fetch the user's profile
                        // for registration.
                        registerWithWechat(accessToken,openId);
                    }
                });
    }

    /**
     * Logs in with a carrier one-key token. The token, carrier and requestId are kept so that a
     * missing account can go straight to quick registration without asking the carrier again.
     * k_login_type is set to 0, the same value phone login uses.
     */
    public void loginWithOneKey(String accessToken, String operator, String requestId) {
        SharedPreferencesUtil.get(BaseApp.inst()).setCache("k_login_type", 0);
        Parameter parameter = new Parameter();
        parameter.add("token",accessToken);
        parameter.add("carrier",operator);
        parameter.add("requestId",requestId);
        parameter.add("platform",2);
        parameter.add("device","phone");
        WaitDialog waitDialog = showWait();
        N.API(MmrService.class)
                .loginWithOneKeyWuKong(parameter.buildJsonBody())
                .map(MmrService.turn(LoginMmrCertificate.class))
                .compose(N.IOMain())
                .subscribe(new NetObserver<LoginMmrCertificate>(getContext()) {
                    @Override
                    public void onSuccess(LoginMmrCertificate user) {
                        // A response can parse yet carry no usable account. In that case the
                        // cached and in-memory certificates are cleared so no stale login
                        // survives, and the method returns before any IM step.
                        if (user == null || !user.hasValidMmrLogin()) {
                            android.util.Log.w("OneKeyLogin", "invalid mmr certificate: id="
                                    + (user == null ? "null" : user.id)
                                    + ", phone=" + (user == null ? "null" : user.phone)
                                    + ", im_id=" + (user == null ? "null" : user.im_id));
                            LoginMmrCertificate.clear();
                            BaseApp.inst().loginMmrCertificate = null;
                            getIView().err("一键登录未获取到青禾账号，请使用手机号密码登录或注册");
                            return;
                        }
                        user.cache(getContext());
                        BaseApp.inst().loginMmrCertificate = user;
                        BaseApp.inst().loadKeywords();

                        MmrAccountCertificate mmrAccountCertificate = MmrAccountCertificate.getInstance();
                        mmrAccountCertificate.phone = user.phone;
                        // The password is stored empty because no password exists in the one-key
                        // flow.
                        mmrAccountCertificate.pwd = "";
                        mmrAccountCertificate.cache(getContext());
                        loginMmrIm(parameter, user);

                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        // The dialog is dismissed both here and in onFailure, so it closes on
                        // either outcome.
                        waitDialog.dismiss();
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        waitDialog.dismiss();
                        // Message matching through isAccountNotFound decides between quick
                        // registration and showing the server error.
                        if (isAccountNotFound(e)) {
                            beginOneKeyQuickRegistration(accessToken, operator, requestId);
                        } else {
                            getIView().err(e.getMessage());
                        }
                    }
                });

    }
    /**
     * Fetches the WeChat profile and closes the WeChat wait dialog once it arrives. It keeps
     * unionid, openid and avatar for register, then starts a WeChat quick registration. avatar is
     * only replaced when the profile has a non-empty head image URL.
     */
    private void registerWithWechat(String accessToken,String openId) {
        WeChatLoginHelper.fetchUserInfo(accessToken, openId, new WeChatLoginHelper.OnUserInfoFetchedListener() {
            @Override
            public void onSuccess(String json) {
                // 解析用户信息json字符串
                WechatUser wechatUser = GsonHel.fromJson( json, WechatUser.class);
                if (wechatLoginDialog != null) {
                    wechatLoginDialog.dismiss();
                }

                if (wechatUser != null) {
                    unionid = wechatUser.getUnionid();
                    openid = wechatUser.getOpenid();

                    if (!TextUtils.isEmpty(wechatUser.getHeadimgurl())) {
                        avatar = wechatUser.getHeadimgurl();
                    }
                    beginWechatQuickRegistration(wechatUser);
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
     * Builds a dialog that collects a phone number and password. On submit it writes them, with
     * the WeChat nickname, into the form states and calls register. register also sends the
     * unionid, openid and avatar saved by registerWithWechat.
     */
    public void showBindPhoneDialog(WechatUser wechatUser) {
        // 创建 Dialog
        Dialog dialog = new Dialog(getContext());
        dialog.setContentView(R.layout.dialog_bind_phone);

        // 找到 Dialog 中的组件
        EditText edt1 = dialog.findViewById(R.id.edt1);
        EditText edt2 = dialog.findViewById(R.id.edt2);
        AppCompatButton submitBtn = dialog.findViewById(R.id.submit);

        submitBtn.setOnClickListener(view -> {
            String phone = edt1.getText().toString().trim();
            String password = edt2.getText().toString().trim();
            // Both values are trimmed first, so input made only of spaces counts as empty and
            // shows the toast instead of registering.
            if (!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(password)) {
                // 处理注册逻辑
                account.setValue(phone);
                pwd.setValue(password);
                name.setValue(wechatUser.getNickname());
                register();
            } else {
                Toast.makeText(getContext(), "请输入完整信息", Toast.LENGTH_SHORT).show();
            }

        });


        // 监听输入框内容变化
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // 检查输入框是否都有内容
                boolean allFieldsFilled = !TextUtils.isEmpty(edt1.getText()) && !TextUtils.isEmpty(edt2.getText());
                submitBtn.setEnabled(allFieldsFilled);
            }
        };

        // 为每个输入框添加监听器
        edt1.addTextChangedListener(textWatcher);
        edt2.addTextChangedListener(textWatcher);

        // 设置窗口样式并显示 Dialog
        Window window = dialog.getWindow();
        if (window != null) {
            // Transparent window background lets the layout draw its own shape. The width is set
            // to fill the screen while the height wraps the content.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        dialog.show();
    }


    /**
     * Seconds left on the resend timer, starting at MAX_COUNTDOWN. MAX_COUNTDOWN is a compile-time
     * static constant, so it already holds 60 here even though it is declared further down.
     */
    public State<Integer> countdown = new State<>(MAX_COUNTDOWN);
    private Timer timer;
    /**
     * Stored by checkVerificationCode only after the server accepts the code. resetPassword sends
     * this value, so a reset has to follow a successful check; otherwise the field is still null.
     */
    public String verificationCode;
    public State<String> nickName = new State<>("");
    public State<String> areaCode = new State<>("+86");
    public boolean isFindPassword = false;

    public static final int MAX_COUNTDOWN = 60;

    /**
     * Holds quick-registration data between a begin call and registerQuick. It is null until one
     * of the begin methods runs, and each begin call replaces it entirely.
     */
    private QuickRegistration quickRegistration;

    public boolean hasQuickRegistration() {
        return quickRegistration != null;
    }

    public QuickRegistration getQuickRegistration() {
        return quickRegistration;
    }

    /**
     * Seeds the record from the WeChat profile and the app's current location, then opens the
     * quick-registration screen.
     */
    public void beginWechatQuickRegistration(WechatUser wechatUser) {
        quickRegistration = new QuickRegistration();
        quickRegistration.source = QuickRegistration.SOURCE_WECHAT;
        quickRegistration.name = wechatUser.getNickname();
        quickRegistration.avatar = wechatUser.getHeadimgurl();
        quickRegistration.openid = wechatUser.getOpenid();
        quickRegistration.unionid = wechatUser.getUnionid();
        initializeQuickRegistrationLocation();
        getContext().startActivity(new Intent(getContext(), QuickRegisterActivity.class));
    }

    /**
     * Keeps the carrier token, carrier and requestId so that registerQuick can register with the
     * same one-key authorization.
     */
    public void beginOneKeyQuickRegistration(String accessToken, String operator, String requestId) {
        quickRegistration = new QuickRegistration();
        quickRegistration.source = QuickRegistration.SOURCE_ONE_KEY;
        quickRegistration.token = accessToken;
        quickRegistration.carrier = operator;
        quickRegistration.requestId = requestId;
        initializeQuickRegistrationLocation();
        getContext().startActivity(new Intent(getContext(), QuickRegisterActivity.class));
    }

    /**
     * Copies the form fields. When the address field is empty, the address falls back to the
     * location entity.
     */
    public void beginPasswordQuickRegistration() {
        quickRegistration = new QuickRegistration();
        quickRegistration.source = QuickRegistration.SOURCE_PASSWORD;
        quickRegistration.phone = account.val().trim();
        quickRegistration.code = code.val().trim();
        quickRegistration.password = pwd.val();
        quickRegistration.name = name.val().trim();
        quickRegistration.address = TextUtils.isEmpty(address.getValue())
                ? getDefaultAddress()
                : address.getValue().trim();
        quickRegistration.longitude = mapX;
        quickRegistration.latitude = mapY;
        getContext().startActivity(new Intent(getContext(), QuickRegisterActivity.class));
    }

    /**
     * Takes the address from the location entity, falls back to the city, and uses an empty string
     * when both are missing.
     */
    private void initializeQuickRegistrationLocation() {
        String address = BaseApp.inst().locationEntity.getAddress();
        if (TextUtils.isEmpty(address)) {
            address = BaseApp.inst().locationEntity.getCity();
        }
        quickRegistration.address = address == null ? "" : address;
        quickRegistration.longitude = BaseApp.inst().locationEntity.getMapy();
        quickRegistration.latitude = BaseApp.inst().locationEntity.getMapx();
    }

    /**
     * Does nothing before a quick registration has begun. An empty location keeps the previous
     * address, while the coordinates are always replaced.
     */
    public void updateQuickRegistrationLocation(String location, double longitude, double latitude) {
        if (quickRegistration == null) {
            return;
        }
        if (!TextUtils.isEmpty(location)) {
            quickRegistration.address = location;
        }
        quickRegistration.longitude = longitude;
        quickRegistration.latitude = latitude;
    }

    public void setQuickRegistrationAvatar(String avatar) {
        if (quickRegistration != null) {
            quickRegistration.avatar = avatar;
        }
    }

    /**
     * Uses the same address-then-city fallback as getDefaultAddress, but writes the result into
     * the form states instead of the quick-registration record.
     */
    public void resetLocationToDefault() {
        String defaultAddress = BaseApp.inst().locationEntity.getAddress();
        if (defaultAddress == null || defaultAddress.isEmpty()) {
            defaultAddress = BaseApp.inst().locationEntity.getCity();
        }
        address.setValue(defaultAddress == null ? "" : defaultAddress);
        mapX = BaseApp.inst().locationEntity.getMapy();
        mapY = BaseApp.inst().locationEntity.getMapx();
    }

    /**
     * @param isVerificationCode true to log in with a verification code
     */
    public void login(boolean isVerificationCode, String code, int usedFor) {
        SharedPreferencesUtil.get(BaseApp.inst()).setCache("k_login_type", isPhone.val() ? 0 : 1);
        Parameter parameter = getParameter(code, usedFor);
        if (isVerificationCode) {
            N.API(MmrService.class)
                    .loginWithVCWuKong(parameter.buildJsonBody())
                    .map(MmrService.turn(LoginMmrCertificate.class))
                    .compose(N.IOMain())
                    .subscribe(new NetObserver<LoginMmrCertificate>(getContext()) {
                        @Override
                        public void onSuccess(LoginMmrCertificate user) {
                            user.cache(getContext());
                            BaseApp.inst().loginMmrCertificate = user;
                            BaseApp.inst().loadKeywords();

                            // Overwrites the code and verifyCode entries of the shared parameter
                            // before handing it on to IM login.
                            parameter.add("code", "666666");
                            parameter.add("verifyCode", "666666");
                            loginMmrIm(parameter, user);


                        }

                        @Override
                        public void onComplete() {
                            super.onComplete();
                        }

                        @Override
                        protected void onFailure(Throwable e) {
                            getIView().err(e.getMessage());
                            // Requires an exact match on the message. Only then is
                            // RegisterActivity opened, after the error has been shown;
                            // isAccountNotFound instead matches substrings.
                            if ("账号不存在,请注册".equals(e.getMessage())) {
                                getContext().startActivity(new Intent(getContext(), RegisterActivity.class));
                            }
                        }
                    });
        } else {
            N.API(MmrService.class)
                    .loginWuKong(parameter.buildJsonBody())
                    .map(MmrService.turn(LoginMmrCertificate.class))
                    .compose(N.IOMain())
                    .subscribe(new NetObserver<LoginMmrCertificate>(getContext()) {
                        @Override
                        public void onSuccess(LoginMmrCertificate user) {
                            user.cache(getContext());
                            BaseApp.inst().loginMmrCertificate = user;
                            BaseApp.inst().loadKeywords();

                            // Saves the form's account and password together with the certificate.
                            MmrAccountCertificate mmrAccountCertificate = MmrAccountCertificate.getInstance();
                            mmrAccountCertificate.phone = account.getValue();
                            mmrAccountCertificate.pwd = pwd.val();
                            mmrAccountCertificate.cache(getContext());
                            loginMmrIm(parameter, user);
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

    }


    /**
     * Finishes a quick registration. It trims the phone and name, fills a missing address from the
     * location entity and normalizes the company info. It then picks a request builder by source:
     * one-key, password, or WeChat for every other source value.
     */
    public void registerQuick(String account, String password, String name, int sex) {
        if (quickRegistration == null) {
            getIView().err("注册资料已失效，请重新登录");
            return;
        }
        quickRegistration.phone = account == null ? "" : account.trim();
        quickRegistration.name = name == null ? "" : name.trim();
        quickRegistration.address = TextUtils.isEmpty(quickRegistration.address)
                ? getDefaultAddress()
                : quickRegistration.address;
        // company is final and always created with the record, so it is never null here.
        quickRegistration.company.normalize();

        Map<String, Object> body;
        if (quickRegistration.isOneKey()) {
            body = QuickRegisterRequestBuilder.buildOneKey(
                    password,
                    quickRegistration.name,
                    sex,
                    quickRegistration.address,
                    quickRegistration.longitude,
                    quickRegistration.latitude,
                    quickRegistration.avatar,
                    quickRegistration.token,
                    quickRegistration.carrier,
                    quickRegistration.requestId,
                    quickRegistration.company
            );
        } else if (quickRegistration.isPassword()) {
            body = QuickRegisterRequestBuilder.buildPassword(
                    quickRegistration.phone,
                    quickRegistration.code,
                    password,
                    quickRegistration.name,
                    sex,
                    quickRegistration.address,
                    quickRegistration.longitude,
                    quickRegistration.latitude,
                    quickRegistration.avatar,
                    quickRegistration.company
            );
        } else {
            body = QuickRegisterRequestBuilder.buildWechat(
                    quickRegistration.phone,
                    password,
                    quickRegistration.name,
                    sex,
                    quickRegistration.address,
                    quickRegistration.longitude,
                    quickRegistration.latitude,
                    quickRegistration.avatar,
                    quickRegistration.openid,
                    quickRegistration.unionid,
                    quickRegistration.company
            );
        }
        // Copies the built map into a Parameter so buildJsonBody can send it as the JSON body.
        Parameter parameter = new Parameter();
        for (Map.Entry<String, Object> entry : body.entrySet()) {
            parameter.add(entry.getKey(), entry.getValue());
        }

        WaitDialog waitDialog = showWait();
        N.API(MmrService.class)
                .registerWuKong(parameter.buildJsonBody())
                .map(MmrService.turn(Object.class))
                .compose(N.IOMain())
                .subscribe(new NetObserver<Object>(getContext()) {
                    @Override
                    public void onSuccess(Object response) {
                        // The parameter is passed on because the IM step that follows takes it.
                        handleRegisterSuccess(response, password, parameter);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        waitDialog.dismiss();
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        getIView().err(e.getMessage());
                    }
                });
    }

    /**
     * The response arrives as a generic object, so it is serialized with Gson and parsed back as a
     * certificate. Any exception from caching, the points call or starting IM is reported as a
     * failed registration.
     */
    private void handleRegisterSuccess(Object response, String password, Parameter parameter) {
        try {
            LoginMmrCertificate user = GsonHel.fromJson(GsonHel.toJson(response), LoginMmrCertificate.class);
            if (user == null || !user.hasValidMmrLogin()) {
                getIView().err("注册成功但登录信息不完整，请稍后重新登录");
                return;
            }
            user.cache(getContext());
            BaseApp.inst().loginMmrCertificate = user;
            BaseApp.inst().loadKeywords();

            MmrAccountCertificate mmrAccountCertificate = MmrAccountCertificate.getInstance();
            mmrAccountCertificate.phone = user.phone;
            // Stores the password argument exactly as entered at registration.
            mmrAccountCertificate.pwd = password;
            mmrAccountCertificate.cache(getContext());
            // Records a registration event for the new user id under the REGISTER point key.
            PointUtils.getInstance().addPoint(
                    new PointUtils.PointItem(user.id, 0, "注册"),
                    PointUtils.PointConfigKey.REGISTER.getKey()
            );

            loginMmrIm(parameter, user);
        } catch (Exception e) {
            getIView().err("注册失败，请稍候再试");
        }
    }

    /**
     * Returns the location entity's address, else its city, else an empty string, so callers never
     * receive null.
     */
    private String getDefaultAddress() {
        String value = BaseApp.inst().locationEntity.getAddress();
        if (TextUtils.isEmpty(value)) {
            value = BaseApp.inst().locationEntity.getCity();
        }
        return value == null ? "" : value;
    }

    /**
     * A null throwable or null message yields false. Any message containing one of the three
     * fragments counts as "no account", for example a message that only says "请注册".
     */
    private boolean isAccountNotFound(Throwable throwable) {
        String message = throwable == null ? "" : throwable.getMessage();
        return message != null
                && (message.contains("账号不存在")
                || message.contains("请注册")
                || message.contains("ACCOUNT_NOT_FOUND"));
    }

    /**
     * Chooses how to start IM. A usable credential in the login response is used directly. A
     * server-reported IM error skips IM. Otherwise a token is fetched from the backend.
     */
    private void loginMmrIm(Parameter parameter, LoginMmrCertificate user) {
        // Prefer the WuKong credential returned by the login response.
        if (user != null && hasUsableWuKongCredential(user.wukong_im)) {
            MmrImCredential credential = normalizeCredential(user.wukong_im);
            android.util.Log.d(WUKONG_LOG_TAG, "LoginVM use response credential uid=" + credential.uid
                    + ", token=" + maskToken(credential.token) + ", host=" + credential.host
                    + ", port=" + credential.port);
            connectWuKongIm(credential);
            return;
        }

        // The backend has already explained why no credential was issued, so no token request is
        // made and the login continues without IM.
        if (user != null && !TextUtils.isEmpty(user.wukong_im_error)) {
            android.util.Log.e(WUKONG_LOG_TAG, "LoginVM WuKong credential unavailable from login response: "
                    + user.wukong_im_error);
            continueWithoutWuKongIm(user.wukong_im_error);
            return;
        }

        loginMmrIm(parameter);
    }

    /**
     * Both uid and token must be non-empty. A missing host or port is filled in later by
     * normalizeCredential.
     */
    private boolean hasUsableWuKongCredential(MmrImCredential credential) {
        return credential != null
                && !TextUtils.isEmpty(credential.uid)
                && !TextUtils.isEmpty(credential.token);
    }

    /**
     * Mutates the given credential in place and returns the same object. For example, a port of 0
     * or -1 becomes 5100. The fallback host and port are the same pair the token fallback passes
     * to MmrImCredentialParser.
     */
    private MmrImCredential normalizeCredential(MmrImCredential credential) {
        if (TextUtils.isEmpty(credential.host)) {
            credential.host = "203.0.113.10";
        }
        if (credential.port <= 0) {
            credential.port = 5100;
        }
        return credential;
    }

    /**
     * Reads the user id from BaseApp. Every caller sets BaseApp's certificate before reaching this
     * point, so it is present.
     */
    private void loginMmrIm(Parameter parameter) {
        Parameter parameter1 = new Parameter();
        String userId = String.valueOf(BaseApp.inst().loginMmrCertificate.id);
        android.util.Log.d(WUKONG_LOG_TAG, "LoginVM loginMmrIm endpoint=user/getWuKongImToken, mmr_id="
                + BaseApp.inst().loginMmrCertificate.id + ", legacy_im_id="
                + BaseApp.inst().loginMmrCertificate.im_id);
        parameter1.add("userId", userId);

        N.API(MmrService.class).userToken(parameter1.buildJsonBody())
                .compose(N.IOMain())
                .map(MmrService.turn(Object.class))
                .subscribe(new NetObserver<Object>(getContext()) {
                    @Override
                    public void onSuccess(Object o) {
                        try {
                            // Assumes the mapped response is a fastjson JSONObject. If it is not,
                            // the ClassCastException is caught below and reported as an error.
                            JSONObject json = (JSONObject) o;
                            // Logs a masked copy of the response, so the full token never reaches
                            // the log.
                            android.util.Log.d(WUKONG_LOG_TAG, "LoginVM token response=" + sanitizeCredentialJson(json));
                            // Passes the account id and the fallback host and port for the parser
                            // to apply when the response omits them.
                            MmrImCredential credential = MmrImCredentialParser.parse(
                                    json,
                                    userId,
                                    "203.0.113.10",
                                    5100
                            );
                            android.util.Log.d(WUKONG_LOG_TAG, "LoginVM parsed credential uid=" + credential.uid
                                    + ", token=" + maskToken(credential.token) + ", host=" + credential.host
                                    + ", port=" + credential.port);
                            // An empty token stops the flow with an error. Unlike a failed
                            // connection, this path never reaches continueWithoutWuKongIm.
                            if (TextUtils.isEmpty(credential.token)) {
                                getIView().err("IM token不存在");
                                if (wechatLoginDialog != null) {
                                    wechatLoginDialog.dismiss();
                                }
                                return;
                            }

                            connectWuKongIm(credential);
                        } catch (Exception e) {
                            android.util.Log.e(WUKONG_LOG_TAG, "LoginVM parse/connect credential failed", e);
                            e.printStackTrace();
                            getIView().err(e.getMessage());
                            if (wechatLoginDialog != null) {
                                wechatLoginDialog.dismiss();
                            }
                        }

                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        android.util.Log.e(WUKONG_LOG_TAG, "LoginVM token request failed endpoint=user/getWuKongImToken", e);
                        getIView().err(e.getMessage());
                        if (wechatLoginDialog != null) {
                            wechatLoginDialog.dismiss();
                        }
                    }
                });
    }

    /**
     * Configures the provider for the IM uid, initializes the client with the credential, then
     * connects. Success closes the WeChat dialog and jumps; an error goes to
     * continueWithoutWuKongIm.
     */
    private void connectWuKongIm(MmrImCredential credential) {
        android.util.Log.d(WUKONG_LOG_TAG, "LoginVM connectWuKongIm uid=" + credential.uid
                + ", token=" + maskToken(credential.token) + ", host=" + credential.host
                + ", port=" + credential.port);
        MmrImProvider.configureForUser(credential.uid);
        MmrImProvider.imClient().init(getContext(), credential.uid, credential.token,
                credential.host, credential.port);
        MmrImProvider.imClient().connect(new MmrCallback<Void>() {
            @Override
            public void onSuccess(Void result) {
                android.util.Log.d(WUKONG_LOG_TAG, "LoginVM connect success uid=" + credential.uid);
                if (wechatLoginDialog != null) {
                    wechatLoginDialog.dismiss();
                }
                getIView().jump();
            }

            @Override
            public void onError(int code, String message) {
                android.util.Log.e(WUKONG_LOG_TAG, "LoginVM connect error code=" + code
                        + ", message=" + message);
                continueWithoutWuKongIm(message);
            }
        });
    }

    /**
     * When the stored account login is valid, it configures the provider with the account id,
     * shows a notice and still calls jump. Without a valid login it only reports the message, or a
     * generic text when the message is empty, and no jump happens.
     */
    private void continueWithoutWuKongIm(String message) {
        LoginMmrCertificate user = BaseApp.inst().loginMmrCertificate;
        if (user != null && user.hasValidMmrLogin()) {
            MmrImProvider.configureForUser(String.valueOf(user.id));
            if (wechatLoginDialog != null) {
                wechatLoginDialog.dismiss();
            }
            getIView().err("消息服务暂不可用，注册登录已完成");
            getIView().jump();
            return;
        }

        getIView().err(TextUtils.isEmpty(message) ? "消息服务暂不可用" : message);
        if (wechatLoginDialog != null) {
            wechatLoginDialog.dismiss();
        }
    }

    /**
     * Works on a deep copy made by serializing and re-parsing. Masking therefore never changes the
     * response object that is parsed right after logging.
     */
    private String sanitizeCredentialJson(JSONObject json) {
        if (json == null) {
            return "null";
        }
        JSONObject sanitized = JSONObject.parseObject(json.toJSONString());
        maskTokenFields(sanitized);
        return sanitized.toJSONString();
    }

    /**
     * Masks token and imToken at this level, then recurses into the data and response objects.
     * getJSONObject returns null when a key is absent, which ends the recursion.
     */
    private void maskTokenFields(JSONObject json) {
        if (json == null) {
            return;
        }
        String token = json.getString("token");
        if (!TextUtils.isEmpty(token)) {
            json.put("token", maskToken(token));
        }
        token = json.getString("imToken");
        if (!TextUtils.isEmpty(token)) {
            json.put("imToken", maskToken(token));
        }
        maskTokenFields(json.getJSONObject("data"));
        maskTokenFields(json.getJSONObject("response"));
    }

    /**
     * Shows only the length and the outer characters. For example, a 12-character token
     * "abcdefghijkl" becomes "len=12, value=abcd...ijkl". Tokens of 8 characters or fewer are
     * fully hidden, because the first and last four would reveal the whole value.
     */
    private String maskToken(String token) {
        if (token == null) {
            return "null";
        }
        int len = token.length();
        if (len <= 8) {
            return "len=" + len + ", value=****";
        }
        return "len=" + len + ", value=" + token.substring(0, 4) + "..." + token.substring(len - 4);
    }

    /**
     * Builds the common account request. The md5 password is added only when verify is empty. With
     * verify "123456", password is null and both verifyCode and code carry "123456". operationID
     * is the current time in milliseconds.
     */
    private Parameter getParameter(String verify, int usedFor) {
        Parameter parameter1 = new Parameter()
                .add("password", TextUtils.isEmpty(verify) ? Common.md5(pwd.val()) : null)
                .add("platform", 2)
                .add("usedFor", usedFor)
                .add("operationID", System.currentTimeMillis() + "")
                .add("verifyCode", verify);
        // Phone mode sends the account under phoneNumber and phone, with areaCode. Email mode
        // sends it only as email.
        if (isPhone.val()) {
            parameter1.add("phoneNumber", account.getValue());
            parameter1.add("areaCode", areaCode.val());
            parameter1.add("phone", account.getValue());
        } else {
            parameter1.add("email", account.getValue());
        }
        parameter1.add("code", verify);
        parameter1.add("pwd", pwd.val());
        parameter1.add("name", name.val());
        parameter1.add("sex", 1);
        parameter1.add("address", address.val());
        return parameter1;
    }

    /**
     * Passes a null code, so the request also carries the md5 of the current password field. A
     * successful send does nothing here.
     */
    public void getVerificationCode(int usedFor) {
        Parameter parameter1 = getParameter(null, usedFor);
        WaitDialog waitDialog = showWait();
        N.API(MmrService.class)
                .getVerificationCode(parameter1.buildJsonBody())
                .map(MmrService.turn(Object.class))
                .compose(N.IOMain())
                .subscribe(new NetObserver<Object>(getContext()) {
                    @Override
                    public void onSuccess(Object o) {
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        waitDialog.dismiss();
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        getIView().err(e.getMessage());
                    }
                });
    }

    /**
     * Each call creates and shows a new dialog. The caller keeps the returned instance and
     * dismisses it when the request finishes.
     */
    public WaitDialog showWait() {
        WaitDialog currentDialog = new WaitDialog(getContext());
        currentDialog.setNotDismiss();
        currentDialog.show();
        return currentDialog;
    }

    /**
     * Ticks once a second after a one-second delay on a Timer thread, so the value is updated with
     * postValue. At zero the timer is cancelled and cleared. The value is not reset here, so a run
     * started at 0 stops on its first tick.
     */
    public void countdown() {
        if (timer == null) timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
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
        if (timer != null) timer.cancel();
        timer = null;
    }

    /**
     * Checks the code for the given purpose. On success it stores the code for resetPassword and
     * reports the "checkVerificationCode" tag so the view can tell this result apart from others.
     */
    public void checkVerificationCode(String code, int usedFor) {
        Parameter parameter1 = getParameter(code, usedFor);
        WaitDialog waitDialog = showWait();
        N.API(MmrAccountService.class)
                .checkVerificationCode(parameter1.buildJsonBody())
                .map(MmrAccountService.turn(HashMap.class))
                .compose(N.IOMain())
                .subscribe(new NetObserver<HashMap>(getContext()) {
                    @Override
                    public void onComplete() {
                        super.onComplete();
                        waitDialog.dismiss();
                    }

                    @Override
                    public void onSuccess(HashMap hashMap) {
                        verificationCode = code;
                        getIView().succ("checkVerificationCode");
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        getIView().err(e.getMessage());
                    }
                });
    }

    /**
     * getParameter leaves password null whenever a code is present. This line then supplies the
     * md5 of the new password under the same key.
     */
    public void resetPassword(String newPwd) {
        Parameter parameter1 = getParameter(verificationCode, LoginActivity.USED_FOR_RESET_PASSWORD);
        parameter1.add("password", Common.md5(newPwd));
        WaitDialog waitDialog = showWait();
        N.API(MmrAccountService.class)
                .resetPassword(parameter1.buildJsonBody())
                .map(MmrAccountService.turn(HashMap.class))
                .compose(N.IOMain())
                .subscribe(new NetObserver<HashMap>(getContext()) {
                    @Override
                    public void onComplete() {
                        super.onComplete();
                        waitDialog.dismiss();
                    }

                    @Override
                    public void onSuccess(HashMap hashMap) {
                        getIView().succ(null);
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        getIView().err(e.getMessage());
                    }
                });
    }

    /**
     * 修改密码
     */
    public void changePassword(String oldPassword, String newPassword) {
        LoginMmrCertificate user = BaseApp.inst().loginMmrCertificate;
        if (user == null || !user.hasValidMmrLogin()) {
            getIView().err("登录信息不存在，请重新登录");
            return;
        }
        Parameter parameter1 = new Parameter();
        parameter1.add("userID", String.valueOf(user.id)) // 从登录接口获得
                .add("currentPassword", Common.md5(oldPassword))
                .add("newPassword", Common.md5(newPassword));
        WaitDialog waitDialog = showWait();
        N.API(MmrAccountService.class)
                .changePassword(parameter1.buildJsonBody())
                .map(MmrAccountService.turn(String.class))
                .compose(N.IOMain())
                .subscribe(new NetObserver<String>(context.get()) {
                    @Override
                    public void onComplete() {
                        waitDialog.dismiss();
                    }

                    @Override
                    public void onSuccess(String message) {
                        getIView().succ(message);
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        getIView().err(e.getMessage());
                    }
                });
    }

    /**
     * Registers from the form states plus any WeChat identity saved earlier.
     * RegisterRequestBuilder receives the form address and coordinates together with the
     * location-entity defaults, and chooses the address and coordinates sent.
     */
    public void register() {
        Parameter parameter1 = new Parameter();
        parameter1.add("phone", account.getValue());
        parameter1.add("code", code.val());
        parameter1.add("pwd", pwd.getValue());
        parameter1.add("name", name.getValue());
        parameter1.add("sex", 1);
        Map<String, Object> locationParams = RegisterRequestBuilder.buildLocationParameters(
                address.getValue(),
                mapX,
                mapY,
                getDefaultAddress(),
                BaseApp.inst().locationEntity.getMapy(),
                BaseApp.inst().locationEntity.getMapx()
        );
        parameter1.add("address", locationParams.get("address"));
        parameter1.add("ms_map_x", locationParams.get("ms_map_x"));
        parameter1.add("ms_map_y", locationParams.get("ms_map_y"));
        parameter1.add("unionid", unionid);
        parameter1.add("openid", openid);
        parameter1.add("avatar", avatar);
        parameter1.add("platform", "安卓");

        WaitDialog waitDialog = showWait();
        N.API(MmrService.class)
                .registerWuKong(parameter1.buildJsonBody())
                .map(MmrService.turn(Object.class))
                .compose(N.IOMain())
                .subscribe(new NetObserver<Object>(getContext()) {
                    @Override
                    public void onSuccess(Object o) {
                        try {
                            LoginMmrCertificate user = GsonHel.fromJson(GsonHel.toJson(o), LoginMmrCertificate.class);
                            // An incomplete certificate clears both the cached and in-memory login
                            // before reporting, so the user is not left half logged in.
                            if (user == null || !user.hasValidMmrLogin()) {
                                LoginMmrCertificate.clear();
                                BaseApp.inst().loginMmrCertificate = null;
                                getIView().err("注册成功但登录信息不完整，请稍后重新登录");
                                return;
                            }
                            user.cache(getContext());
                            BaseApp.inst().loginMmrCertificate = user;
                            BaseApp.inst().loadKeywords();


                            MmrAccountCertificate mmrAccountCertificate = MmrAccountCertificate.getInstance();
                            mmrAccountCertificate.phone = user.phone;
                            // Stores the password from the form state with the new certificate.
                            mmrAccountCertificate.pwd = pwd.val();
                            mmrAccountCertificate.cache(getContext());


                            PointUtils.getInstance().addPoint(new PointUtils.PointItem(user.id, 0, "注册"), PointUtils.PointConfigKey.REGISTER.getKey());

                            // 注册成功后发送新用户通知
                            NewUserWechatOfficeNotifier.notifyAfterRegister(user);

                            // 这里处理登录逻辑，调用 IM 登录接口等
                            loginMmrIm(parameter1, user);
                        } catch (Exception e) {
                            getIView().err("注册失败，请稍候再试");
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        waitDialog.dismiss();
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        // Any message containing the duplicate-phone text is reduced to that fixed
                        // text; all other messages pass through unchanged.
                        if (e.getMessage() != null && e.getMessage().indexOf("手机号已被注册，请重新输入") != -1) {
                            getIView().err("手机号已被注册，请重新输入");
                        } else {
                            getIView().err(e.getMessage());
                        }

                    }
                });
    }


    /**
     * Posts a phone number and IM id to the backend. A successful reply is ignored and only
     * failures are reported.
     */
    public void updateImId(String phone, String imId) {
        Parameter parameter1 = new Parameter();
        parameter1.add("phone", phone);
        parameter1.add("im_id", imId);
        N.API(MmrService.class).asyncIMId(parameter1.buildJsonBody())
                .map(MmrService.turn(Object.class))
                .compose(N.IOMain())
                .subscribe(new NetObserver<Object>(getContext()) {
                    @Override
                    public void onSuccess(Object o) {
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
     * Mutable record shared by the begin methods and registerQuick. source selects the request
     * builder. String fields default to empty strings, so fields a flow never sets are sent as
     * empty rather than null.
     */
    public static final class QuickRegistration {
        public static final int SOURCE_WECHAT = 1;
        public static final int SOURCE_ONE_KEY = 2;
        public static final int SOURCE_PASSWORD = 3;

        public int source;
        public String phone = "";
        public String name = "";
        public String address = "";
        public double longitude;
        public double latitude;
        public String avatar = "";
        public String openid = "";
        public String unionid = "";
        public String token = "";
        public String carrier = "";
        public String requestId = "";
        public String code = "";
        public String password = "";
        /**
         * Created together with the record and never replaced, so registerQuick can normalize it
         * without a null check.
         */
        public final QuickRegistrationCompanyInfo company = new QuickRegistrationCompanyInfo();

        public boolean isOneKey() {
            return source == SOURCE_ONE_KEY;
        }

        public boolean isPassword() {
            return source == SOURCE_PASSWORD;
        }
    }
}
