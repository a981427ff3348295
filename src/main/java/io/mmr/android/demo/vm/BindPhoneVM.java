/*
 * Backs the login, registration, verification-code and password screens. Public State fields hold
 * the form input. Each action builds a JSON Parameter from those fields, posts it through N.API
 * with results delivered on the main thread, and reports back through the ViewAction callbacks
 * succ, err and jump. Every successful login or registration caches the returned certificate on
 * BaseApp and then calls loginMmrIm. That method uses the IM credential from the response, or
 * reports the response's IM error, or else fetches a token from the server, and then connects the
 * IM client. A successful checkVerificationCode stores the accepted code for resetPassword, and
 * countdown runs a one-second Timer that releaseRes stops.
 */
package io.mmr.android.demo.vm;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.alibaba.fastjson2.JSONObject;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import io.mmr.android.demo.DemoApplication;
import io.mmr.android.demo.repository.MmrAccountService;
import io.mmr.android.demo.ui.login.LoginActivity;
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
import io.mmr.android.ouicore.services.MmrService;
import io.mmr.android.ouicore.utils.Common;
import io.mmr.android.ouicore.utils.SharedPreferencesUtil;
import io.mmr.android.ouicore.widget.WaitDialog;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import uni.UNI52F8082.wxapi.WeChatLoginHelper;
import uni.UNI52F8082.wxapi.WechatAccessToken;

/**
 * One view model serves the login, register and password flows, and every outcome goes to the
 * attached ViewAction.
 */
public class BindPhoneVM extends BaseViewModel<BindPhoneVM.ViewAction> {

    /**
     * A single log tag is shared by every IM credential and connection message, so they can be
     * filtered together.
     */
    private static final String WUKONG_LOG_TAG = "WuKongIM";


    /**
     * When true, getParameter sends the phone fields and login caches type 0. When false, the
     * account is sent as email and type 1 is cached.
     */
    public State<Boolean> isPhone = new State<>(true);
    public State<String> account = new State<>("");
    public State<String> pwd = new State<>("");
    /**
     * Set only after checkVerificationCode succeeds. resetPassword sends this value, so the check
     * must run first.
     */
    public String verificationCode;
    /**
     * Seconds before another code can be requested. The countdown state starts here, and
     * countdown() lowers it by one each second down to 0.
     */
    public final static int MAX_COUNTDOWN = 60;
    public State<Integer> countdown = new State<>(MAX_COUNTDOWN);
    /**
     * Created lazily in countdown(). It is cancelled and set to null when the count reaches 0 or
     * in releaseRes.
     */
    private Timer timer;
    public State<String> nickName = new State<>("");
    /**
     * Sent only when isPhone is true, together with the phone number.
     */
    public State<String> areaCode = new State<>("+86");
    public boolean isFindPassword;

    //注册的时候要用
    public State<String> code = new State<>("");
    /**
     * name and address also go into every getParameter body, not only registration. address starts
     * with a preset default.
     */
    public State<String> name = new State<>("");
    public State<String> address = new State<>("北京市北京城区东城区");


    //登录
    public void login(boolean isVerificationCode, String vcCode, int usedFor) {
        // Written before the request is sent, so it records the current phone/email toggle even if
        // the login then fails.
        SharedPreferencesUtil.get(BaseApp.inst()).setCache("k_login_type", isPhone.val() ? 0 : 1);
        // vcCode shapes the body. When it is empty, the MD5 of pwd is sent as password. When it is
        // set, password is null and the code goes in verifyCode and code.
        Parameter parameter = getParameter(vcCode, usedFor);
        //验证码登录
        if (isVerificationCode) {
            N.API(MmrService.class)
                    .loginWithVCWuKong(parameter.buildJsonBody())
                    .map(MmrService.turn(LoginMmrCertificate.class))
                    .compose(N.IOMain())
                    .subscribe(new NetObserver<LoginMmrCertificate>(getContext()) {
                        @Override
                        protected void onFailure(Throwable e) {
                            getIView().err(e.getMessage());
                            // The not-registered case is detected by the exact server message
                            // text. Any other wording only shows the error.
                            if ("账号不存在,请注册".equals(e.getMessage())){

                                getContext().startActivity(new Intent(getContext(), RegisterActivity.class));
                            }

                        }

                        @Override
                        public void onComplete() {
                            super.onComplete();
                        }

                        @Override
                        public void onSuccess(LoginMmrCertificate t) {
                            // The certificate must be on BaseApp before loginMmrIm, because the
                            // fallback token request reads its id.
                            t.cache(getContext());
                            BaseApp.inst().loginMmrCertificate = t;
                            BaseApp.inst().loadKeywords();
                            parameter.add("code", "666666");
                            parameter.add("verifyCode", "666666");
                            loginMmrIm(parameter, t);
                        }
                    });

        } else {
            N.API(MmrService.class)
                    .loginWuKong(parameter.buildJsonBody())
                    .map(MmrService.turn(LoginMmrCertificate.class))
                    .compose(N.IOMain())
                    .subscribe(new NetObserver<LoginMmrCertificate>(getContext()) {
                        @Override
                        protected void onFailure(Throwable e) {
                            getIView().err(e.getMessage());
                            if ("账号不存在,请注册".equals(e.getMessage())){

                                getContext().startActivity(new Intent(getContext(), RegisterActivity.class));
                            }
                        }

                        @Override
                        public void onComplete() {
                            super.onComplete();
                        }

                        @Override
                        public void onSuccess(LoginMmrCertificate t) {
                            t.cache(getContext());
                            BaseApp.inst().loginMmrCertificate = t;
                            BaseApp.inst().loadKeywords();

                            // Keeps the typed account and password so they are cached locally next
                            // to the server certificate.
                            MmrAccountCertificate loginCertificate = MmrAccountCertificate.getInstance();
                            loginCertificate.phone = account.getValue();
                            loginCertificate.pwd = pwd.val();
                            loginCertificate.cache(getContext());
                            loginMmrIm(parameter, t);
                        }
                    });
        }
    }

    /**
     * Only starts WeChat authorization. The returned authorization code is not handled here;
     * loginWithWechatCode takes it.
     */
    public void loginWithWeChat() {
        // Returns early with a toast when the WeChat app is missing, so no request is sent.
        if (!DemoApplication.getWXAPI().isWXAppInstalled()) {
            Toast.makeText(getContext(), "未安装微信", Toast.LENGTH_SHORT).show();
            return;
        }
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "wechat_sdk_demo";
        DemoApplication.getWXAPI().sendReq(req);

    }
    /**
     * Exchanges the authorization code for an access token, then logs in with its openid and
     * unionid. Errors are only logged, so the view gets no err callback on this path.
     */
    public void loginWithWechatCode(String code) {
        WeChatLoginHelper.fetchAccessToken(code, new WeChatLoginHelper.OnAccessTokenFetchedListener() {
            @Override
            public void onSuccess(String responseBody) {
                Log.d("AccessTokenResponse", responseBody);
                WechatAccessToken accessToken = new WechatAccessToken();
                // A missing key gives a null id from getString, and that null is still passed on
                // to the server call.
                JSONObject jsonObject = JSONObject.parseObject(responseBody);
                accessToken.setAccessToken(jsonObject.getString("access_token"));
                accessToken.setOpenId(jsonObject.getString("openid"));
                accessToken.setUnionId(jsonObject.getString("unionid"));
                loginWithWechat(accessToken.getOpenId(), accessToken.getUnionId());
            }

            @Override
            public void onError(String errorMessage) {
                Log.e("AccessTokenError", errorMessage);
            }
        });
    }
    /**
     * Success handling matches password login, including caching the account and pwd State values.
     * For a WeChat login those still hold whatever the form had, empty by default.
     */
    private void loginWithWechat(String openId, String unionId) {
        Parameter parameter = new Parameter();
        parameter.add("openid", openId);
        parameter.add("unionid", unionId);
        parameter.add("device", "phone");

        N.API(MmrService.class)
                .loginWithWechatWuKong(parameter.buildJsonBody())
                .map(MmrService.turn(LoginMmrCertificate.class))
                .compose(N.IOMain())
                .subscribe(new NetObserver<LoginMmrCertificate>(getContext()) {
                    @Override
                    protected void onFailure(Throwable e) {
                        getIView().err(e.getMessage());
                        if ("账号不存在,请注册".equals(e.getMessage())){

                            getContext().startActivity(new Intent(getContext(), RegisterActivity.class));
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }

                    @Override
                    public void onSuccess(LoginMmrCertificate t) {
                        t.cache(getContext());
                        BaseApp.inst().loginMmrCertificate = t;
                        BaseApp.inst().loadKeywords();
                        MmrAccountCertificate loginCertificate = MmrAccountCertificate.getInstance();
                        loginCertificate.phone = account.getValue();
                        loginCertificate.pwd = pwd.val();
                        loginCertificate.cache(getContext());
                        loginMmrIm(parameter, t);
                    }
                });
    }

    /**
     * Chooses one of three paths, in this order. A usable credential in the response connects
     * directly. Otherwise a reported IM error skips IM. Otherwise a token is requested from the
     * server. Example: uid "u1" with an empty token is not usable, so with no error text the
     * server request runs.
     */
    private void loginMmrIm(Parameter parameter, LoginMmrCertificate loginMmrCertificate) {
        if (loginMmrCertificate != null && hasUsableWuKongCredential(loginMmrCertificate.wukong_im)) {
            MmrImCredential imCredential = normalizeCredential(loginMmrCertificate.wukong_im);
            Log.d(WUKONG_LOG_TAG, "BindPhoneVM use response credential uid=" + imCredential.uid
                    + ", token=" + maskToken(imCredential.token)
                    + ", host=" + imCredential.host
                    + ", port=" + imCredential.port);
            connectWuKongIm(imCredential);
            return;
        }
        // An error string only matters when no usable credential came back. It routes to the
        // continue-without-IM path instead of asking the server again.
        if (loginMmrCertificate != null && !TextUtils.isEmpty(loginMmrCertificate.wukong_im_error)) {
            Log.e(WUKONG_LOG_TAG, "BindPhoneVM WuKong credential unavailable from login response: "
                    + loginMmrCertificate.wukong_im_error);
            continueWithoutWuKongIm(loginMmrCertificate.wukong_im_error);
            return;
        }
        loginMmrIm(parameter);
    }

    /**
     * Usable means non-null, with a non-empty uid and token. host and port may be absent because
     * normalizeCredential fills them in.
     */
    private boolean hasUsableWuKongCredential(MmrImCredential imCredential) {
        return imCredential != null
                && !TextUtils.isEmpty(imCredential.uid)
                && !TextUtils.isEmpty(imCredential.token);
    }

    /**
     * Changes and returns the same object. An empty host becomes the fixed default, and a port of
     * zero or below becomes 5100. For example, port 0 becomes 5100, while 5200 is kept.
     */
    private MmrImCredential normalizeCredential(MmrImCredential imCredential) {
        if (TextUtils.isEmpty(imCredential.host)) {
            imCredential.host = "203.0.113.2";
        }
        if (imCredential.port <= 0) {
            imCredential.port = 5100;
        }
        return imCredential;
    }

    // 向服务端请求IM凭证后连接
    private void loginMmrIm(Parameter parameter) {
        Parameter loginparameter = new Parameter();
        Log.d(WUKONG_LOG_TAG, "BindPhoneVM loginMmrIm endpoint=user/getWuKongImToken, mmr_id="
                + BaseApp.inst().loginMmrCertificate.id
                + ", legacy_im_id=" + BaseApp.inst().loginMmrCertificate.im_id);
        // The account id is converted to a string once here. The same value is sent as userId and
        // handed to the parser.
        String mmrUserId = String.valueOf(BaseApp.inst().loginMmrCertificate.id);
        loginparameter.add("userId", mmrUserId);
        N.API(MmrService.class).userToken(loginparameter.buildJsonBody())
                .compose(N.IOMain())
                .map(MmrService.turn(Object.class))
                .subscribe(new NetObserver<Object>(getContext()) {
                    @Override
                    public void onSuccess(Object t) {
                        try {
                            // The cast expects turn to have produced a JSONObject. Any other type
                            // throws ClassCastException, which the catch below reports through
                            // err.
                            JSONObject response = (JSONObject) t;
                            Log.d(WUKONG_LOG_TAG, "BindPhoneVM token response="
                                    + sanitizeCredentialJson(response));
                            // Passes the account id and the same default host and port that
                            // normalizeCredential uses, so both credential paths end up with
                            // matching defaults.
                            MmrImCredential imCredential = MmrImCredentialParser.parse(response, mmrUserId,
                                    "203.0.113.2", 5100);
                            Log.d(WUKONG_LOG_TAG, "BindPhoneVM parsed credential uid=" + imCredential.uid
                                    + ", token=" + maskToken(imCredential.token)
                                    + ", host=" + imCredential.host
                                    + ", port=" + imCredential.port);
                            // Unlike the login-response path, an empty token here ends in an error
                            // and the user does not continue without IM.
                            if (TextUtils.isEmpty(imCredential.token)) {
                                getIView().err("IM token不存在");
                                return;
                            }
                            connectWuKongIm(imCredential);
                        } catch (Exception e) {
                            Log.e(WUKONG_LOG_TAG, "BindPhoneVM parse/connect credential failed", e);
                            e.printStackTrace();
                            getIView().err(e.getMessage());
                        }
                    }

                    @Override
                    protected void onFailure(Throwable throwable) {
                        Log.e(WUKONG_LOG_TAG, "BindPhoneVM token request failed endpoint=user/getWuKongImToken", throwable);
                        getIView().err(throwable.getMessage());
                    }
                });
    }

    /**
     * configureForUser runs before init and connect, so the provider is set for this uid. On
     * success the view jumps; on error the flow falls back to continueWithoutWuKongIm.
     */
    private void connectWuKongIm(final MmrImCredential imCredential) {
        Log.d(WUKONG_LOG_TAG, "BindPhoneVM connectWuKongIm uid=" + imCredential.uid
                + ", token=" + maskToken(imCredential.token)
                + ", host=" + imCredential.host
                + ", port=" + imCredential.port);
        MmrImProvider.configureForUser(imCredential.uid);
        MmrImProvider.imClient().init(getContext(), imCredential.uid, imCredential.token, imCredential.host, imCredential.port);
        MmrImProvider.imClient().connect(new MmrCallback<Void>() {
            @Override
            public void onSuccess(Void data) {
                Log.d(WUKONG_LOG_TAG, "BindPhoneVM connect success uid=" + imCredential.uid);
                getIView().jump();
            }

            @Override
            public void onError(int code, String desc) {
                Log.e(WUKONG_LOG_TAG, "BindPhoneVM connect error code=" + code + ", message=" + desc);
                continueWithoutWuKongIm(desc);
            }
        });
    }

    /**
     * A user with a valid account login still proceeds. The provider is configured with the
     * account id, a notice is shown, then jump runs. Without a valid login only the error appears,
     * using desc or a generic message when desc is empty.
     */
    private void continueWithoutWuKongIm(String desc) {
        LoginMmrCertificate loginMmrCertificate = BaseApp.inst().loginMmrCertificate;
        if (loginMmrCertificate != null && loginMmrCertificate.hasValidMmrLogin()) {
            MmrImProvider.configureForUser(String.valueOf(loginMmrCertificate.id));
            getIView().err("消息服务暂不可用，注册登录已完成");
            getIView().jump();
            return;
        }
        getIView().err(TextUtils.isEmpty(desc) ? "消息服务暂不可用" : desc);
    }

    /**
     * Produces loggable text without tokens. A deep copy is made through a JSON round trip, so
     * masking never changes the object the parser reads afterwards.
     */
    private String sanitizeCredentialJson(JSONObject response) {
        if (response == null) {
            return "null";
        }
        JSONObject safeResponse = JSONObject.parseObject(response.toJSONString());
        maskTokenFields(safeResponse);
        return safeResponse.toJSONString();
    }

    /**
     * Masks token and imToken at this level, then recurses into the nested data and response
     * objects. getJSONObject returns null for absent keys, and the null check ends the recursion.
     */
    private void maskTokenFields(JSONObject object) {
        if (object == null) {
            return;
        }
        String token = object.getString("token");
        if (!TextUtils.isEmpty(token)) {
            object.put("token", maskToken(token));
        }
        String legacyToken = object.getString("imToken");
        if (!TextUtils.isEmpty(legacyToken)) {
            object.put("imToken", maskToken(legacyToken));
        }
        maskTokenFields(object.getJSONObject("data"));
        maskTokenFields(object.getJSONObject("response"));
    }

    /**
     * Logs only the length, plus the first and last four characters for tokens longer than eight.
     * Example: "abcdefghijkl" logs as "len=12, value=abcd...ijkl". A token of eight characters or
     * fewer logs as stars.
     */
    private String maskToken(String token) {
        if (token == null) {
            return "null";
        }
        int length = token.length();
        if (length <= 8) {
            return "len=" + length + ", value=****";
        }
        return "len=" + length + ", value=" + token.substring(0, 4) + "..." + token.substring(length - 4);
    }

    /**
     * Builds one body shared by login, code request, code check and reset. It always carries both
     * login and registration fields, whatever usedFor is.
     */
    private Parameter getParameter(String vcCode, int usedFor) {
        Parameter parameter = new Parameter()
                .add("password", TextUtils.isEmpty(vcCode) ? Common.md5(pwd.val()) : null)
                .add("platform", 2)
                .add("usedFor", usedFor)
                .add("operationID", "" + System.currentTimeMillis())
                .add("verifyCode", vcCode);

        // For phone accounts the number is sent under two keys plus areaCode. For email accounts
        // only email is added.
        if (isPhone.val()) {
            parameter.add("phoneNumber", account.getValue());
            parameter.add("areaCode", areaCode.val());
            parameter.add("phone", account.getValue());
        } else parameter.add("email", account.getValue());

        //注册的时候要加的
        parameter.add("code", vcCode);
        parameter.add("pwd", pwd.val());
        parameter.add("name", name.val());
        parameter.add("sex", 1);
        parameter.add("address", address.val());
        return parameter;
    }

    //获取验证码
    public void getVerificationCode(int usedFor) {
        // A null code means the MD5 password is included, as in a password login.
        Parameter parameter = getParameter(null, usedFor);
        WaitDialog waitDialog = showWait();
        N.API(MmrService.class).getVerificationCode(parameter.buildJsonBody())
                .map(MmrService.turn(Object.class))
                .compose(N.IOMain())
                .subscribe(new NetObserver<Object>(getContext()) {
                    @Override
                    protected void onFailure(Throwable e) {
                        getIView().err(e.getMessage());
                    }

                    // Success is signalled from onComplete, which also closes the dialog, because
                    // onSuccess is empty.
                    @Override
                    public void onComplete() {
                        super.onComplete();
                        waitDialog.dismiss();
                        getIView().succ(null);
                    }

                    @Override
                    public void onSuccess(Object t) {

                    }
                });
    }

    /**
     * setNotDismiss is applied before show. Each caller dismisses the returned dialog in its
     * onComplete handler.
     */
    public WaitDialog showWait() {
        WaitDialog waitDialog = new WaitDialog(getContext());
        waitDialog.setNotDismiss();
        waitDialog.show();
        return waitDialog;
    }


    /**
     * Ticks every second after a one-second delay. It uses postValue because TimerTask runs off
     * the main thread. At 0 the timer cancels and clears itself. The state is not reset here, so
     * starting again at 0 stops on the first tick.
     */
    public void countdown() {
        if (timer == null) {
            timer = new Timer();
        }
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
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * On success it remembers the accepted code for resetPassword. It passes the tag
     * "checkVerificationCode" to succ so the view can tell this result from others.
     */
    public void checkVerificationCode(String verificationCode, int usedFor) {
        Parameter parameter = getParameter(verificationCode, usedFor);
        WaitDialog waitDialog = showWait();
        N.API(MmrAccountService.class).checkVerificationCode(parameter.buildJsonBody())
                .map(MmrAccountService.turn(HashMap.class))
                .compose(N.IOMain())
                .subscribe(new NetObserver<HashMap>(getContext()) {
                    @Override
                    protected void onFailure(Throwable e) {
                        getIView().err(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        waitDialog.dismiss();
                    }

                    @Override
                    public void onSuccess(HashMap o) {
                        // Qualified with BindPhoneVM.this because the parameter of the same name
                        // shadows the field.
                        BindPhoneVM.this.verificationCode = verificationCode;
                        getIView().succ("checkVerificationCode");
                    }
                });
    }

    /**
     * Relies on checkVerificationCode having succeeded first, since it sends the stored code with
     * the reset usage. The new password is then added as an MD5 hash.
     */
    public void resetPassword(String pwd) {
        Parameter parameter = getParameter(verificationCode, LoginActivity.USED_FOR_RESET_PASSWORD);
        parameter.add("password", Common.md5(pwd));
        WaitDialog waitDialog = showWait();
        N.API(MmrAccountService.class).resetPassword(parameter.buildJsonBody())
                .map(MmrAccountService.turn(HashMap.class))
                .compose(N.IOMain())
                .subscribe(new NetObserver<HashMap>(getContext()) {
                    @Override
                    protected void onFailure(Throwable e) {
                        getIView().err(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        waitDialog.dismiss();
                    }

                    @Override
                    public void onSuccess(HashMap o) {
                        getIView().succ(null);
                    }
                });
    }

    /**
     * Checks the cached login first, so no request is sent without a valid account. Both passwords
     * are sent as MD5 hashes, with the account id as userID.
     */
    public void changePassword(String oldPassword, String newPassword) {
        LoginMmrCertificate loginMmrCertificate = BaseApp.inst().loginMmrCertificate;
        if (loginMmrCertificate == null || !loginMmrCertificate.hasValidMmrLogin()) {
            getIView().err("登录信息不存在，请重新登录");
            return;
        }

        Parameter parameter = new Parameter();
        parameter.add("userID", String.valueOf(loginMmrCertificate.id))
                .add("currentPassword", Common.md5(oldPassword))
                .add("newPassword", Common.md5(newPassword));
        WaitDialog waitDialog = showWait();
        N.API(MmrAccountService.class).changePassword(parameter.buildJsonBody())
                .map(MmrAccountService.turn(String.class))
                .compose(N.IOMain())
                .subscribe(new NetObserver<String>(context.get()) {
                    @Override
                    protected void onFailure(Throwable e) {
                        getIView().err(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        waitDialog.dismiss();
                    }

                    @Override
                    public void onSuccess(String o) {
                        // The string from the server is passed to succ unchanged, so the view
                        // receives the response message rather than a tag.
                        getIView().succ(o);
                    }
                });
    }

    /**
     * Registers with the code, pwd, name and address fields. Unlike getParameter, it sends pwd as
     * typed and the phone without an area code.
     */
    public void register() {  // 验证码注册接口
        Parameter parameter = new Parameter();
        parameter.add("phone", account.getValue());
        parameter.add("code", code.val());
        parameter.add("pwd", pwd.getValue());
        parameter.add("name", name.getValue());
        parameter.add("sex", 1);
        parameter.add("address", address.getValue());
        WaitDialog waitDialog = showWait();
        N.API(MmrService.class).registerWuKong(parameter.buildJsonBody())
                .map(MmrService.turn(LoginMmrCertificate.class))
                .compose(N.IOMain())
                .subscribe(new NetObserver<LoginMmrCertificate>(getContext()) {
                    @Override
                    protected void onFailure(Throwable e) {
                        getIView().err(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        waitDialog.dismiss();
                    }

                    @Override
                    public void onSuccess(LoginMmrCertificate t) {
                        // A response without a valid login clears both the stored and in-memory
                        // certificates, so no half-filled session remains. It stops before IM.
                        if (t == null || !t.hasValidMmrLogin()) {
                            LoginMmrCertificate.clear();
                            BaseApp.inst().loginMmrCertificate = null;
                            getIView().err("注册成功但登录信息不完整，请稍后重新登录");
                            return;
                        }
                        t.cache(getContext());
                        BaseApp.inst().loginMmrCertificate = t;
                        BaseApp.inst().loadKeywords();
                        MmrAccountCertificate loginCertificate = MmrAccountCertificate.getInstance();
                        // Stores the phone returned by the server rather than the typed account.
                        loginCertificate.phone = t.phone;
                        loginCertificate.pwd = pwd.val();
                        loginCertificate.cache(getContext());
                        // The notifier runs after the certificate is cached and before the IM
                        // connection starts.
                        NewUserWechatOfficeNotifier.notifyAfterRegister(t);
                        loginMmrIm(parameter, t);
                    }
                });
    }


    // 同步旧版本im的id
    public void updateImId(String phone, String imId) {
        Parameter parameter = new Parameter();
        parameter.add("phone", phone);
        parameter.add("im_id", imId);
        N.API(MmrService.class)
                .asyncIMId(parameter.buildJsonBody())
                .map(MmrService.turn(Object.class))
                .compose(N.IOMain())
                .subscribe(new NetObserver<Object>(getContext()) {
                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        getIView().err(e.getMessage());
                    }

                    @Override
                    public void onSuccess(Object t) {

                    }
                });
    }


    /**
     * Callbacks the view implements. succ carries results as null, a tag or a server string. err
     * carries messages. jump leaves the screen after login.
     */
    public interface ViewAction extends IView {

        void succ(Object data);

        void err(String errMsg);

        void jump();

        void initDate();
    }

}
