/*
 * Runs the sign-in screen on a LoginVM that it creates and publishes through BaseApp.putVM and
 * Easy.put, so the registration and reset screens it starts can share that instance. Two flags
 * decide what the screen shows: codeLogin chooses between password and SMS code, and
 * vm.isFindPassword marks the first step of a reset. showMode redraws hints, buttons and
 * visibility from those flags, and onResume redraws again when the reset finished on another
 * screen. Submissions go to vm, which answers through succ, err and jump: a checked reset code
 * opens ResetPasswordActivity, and a login opens the main screen in a new task.
 */
package io.mmr.android.demo.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;

import io.mmr.android.demo.R;
import io.mmr.android.demo.databinding.LayoutLoginBinding;
import io.mmr.android.demo.ui.main.MainActivity;
import io.mmr.android.demo.vm.LoginVM;
import io.mmr.android.ouicore.base.BaseActivity;
import io.mmr.android.ouicore.base.BaseApp;
import io.mmr.android.ouicore.base.vm.injection.Easy;
import io.mmr.android.ouicore.widget.MmrWebViewActivity;

import standin.onekey.OneKeyLogin;

/**
 * Sign-in: with the password or with an SMS code, through the carrier's one-key login or WeChat.
 * It also starts the forgotten-password flow (phone and SMS code here, the new password on the
 * next screen) and links to registration. Its LoginVM is cached, so the registration, quick
 * registration, reset-password and WeChat screens work on the same one.
 */
@Route(path = "/main/LoginActivity")
public class LoginActivity extends BaseActivity<LoginVM, LayoutLoginBinding> implements LoginVM.ViewAction {
    /**
     * These are the purposes sent with code requests and code checks; BindPhoneActivity and
     * RegisterActivity use the same values.
     */
    public static final int USED_FOR_REGISTER = 1;
    public static final int USED_FOR_RESET_PASSWORD = 2;
    public static final int USED_FOR_LOGIN = 3;
    static final String PRIVACY_URL = "https://www.sample-co.example/yinsixieyi.html";

    /** Sign in with an SMS code instead of the password. */
    private boolean codeLogin;
    /** The forgotten-password step is on screen (vm.isFindPassword when it was shown). */
    private boolean showingFindPassword;
    private CheckBox protocol;
    private TextView submit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        bindVM(LoginVM.class);
        // The instance is published in two places before super.onCreate so the screens started
        // from here can reuse it; fasterDestroy removes the Easy entry again.
        BaseApp.inst().putVM(vm);
        Easy.put(vm);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // The binding is inflated into login_content and attached (true). protocol and submit are
        // looked up on the outer layout because they sit outside that binding.
        view = LayoutLoginBinding.inflate(getLayoutInflater(), findViewById(R.id.login_content), true);
        view.setLifecycleOwner(this);
        view.setLoginVM(vm);
        protocol = findViewById(R.id.protocol);
        submit = findViewById(R.id.submit);
        vm.countdown.observe(this, this::showCountdown);
        initView();
        showMode();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The registration and reset screens borrow the view model; it answers here again.
        vm.setContext(this);
        vm.setIView(this);
        // showingFindPassword holds the mode as it was last drawn. ResetPasswordActivity clears
        // vm.isFindPassword on success, so true here but false in vm means the reset has
        // completed.
        if (showingFindPassword && !vm.isFindPassword) {
            // The new password was set: sign in with it.
            codeLogin = false;
            showMode();
        }
    }

    private void initView() {
        view.clear.setOnClickListener(v -> view.edt1.setText(""));
        view.clearPwd.setOnClickListener(v -> view.edt2.setText(""));
        view.eyes.setOnCheckedChangeListener((button, checked) -> {
            view.edt2.setTransformationMethod(checked ? HideReturnsTransformationMethod.getInstance()
                    : PasswordTransformationMethod.getInstance());
            // Puts the cursor back at the end of the text after the switch between masked and
            // plain.
            view.edt2.setSelection(view.edt2.getText().length());
        });
        view.vcLogin.setOnClickListener(v -> {
            // From the reset step this always leads to code login, because isFindPassword being
            // true gives true. Otherwise it toggles: for example, codeLogin false and not
            // resetting gives true.
            codeLogin = vm.isFindPassword || !codeLogin;
            vm.isFindPassword = false;
            showMode();
        });
        view.forgotPasswordTv.setOnClickListener(v -> {
            vm.isFindPassword = true;
            // The reset step needs an SMS code, so the code layout is forced on.
            codeLogin = true;
            showMode();
        });
        view.getVC.setOnClickListener(v -> {
            // The phone is taken from vm.account, not read from a field here as submit reads the
            // second field.
            if (TextUtils.isEmpty(vm.account.val())) {
                toast("请输入手机号");
                return;
            }
            // The reset step asks for reset-purpose codes and every other case asks for
            // login-purpose codes; the check in submit uses the same reset purpose.
            vm.getVerificationCode(vm.isFindPassword ? USED_FOR_RESET_PASSWORD : USED_FOR_LOGIN);
            vm.countdown.setValue(LoginVM.MAX_COUNTDOWN);
            vm.countdown();
        });
        submit.setOnClickListener(v -> submit());
        findViewById(R.id.registerTv).setOnClickListener(v -> startActivity(new Intent(this, RegisterActivity.class)));
        findViewById(R.id.privacyLink).setOnClickListener(v -> startActivity(
                new Intent(this, MmrWebViewActivity.class).putExtra("mmr_web_view_url", PRIVACY_URL)));
        findViewById(R.id.login_with_wechat_btn).setOnClickListener(v -> {
            // WeChat and one-key login must pass the agreement check first, just as password and
            // code login do.
            if (agreed()) vm.loginWithWeChat();
        });
        // The carrier's one-key login: a token for the phone's own number, which the server trades for it.
        findViewById(R.id.login_with_one_key_btn).setOnClickListener(v -> {
            if (!agreed()) return;
            OneKeyLogin oneKey = OneKeyLogin.token(this);
            // When the token is null only a toast is shown and nothing reaches vm.
            if (oneKey == null) toast(getString(R.string.one_key_login_unavailable));
            else vm.loginWithOneKey(oneKey.token, oneKey.carrier, oneKey.requestId);
        });
    }

    /** Password login, SMS-code login, or the first step of resetting the password. */
    private void showMode() {
        // This is recorded on every redraw so onResume can tell that the reset finished while this
        // screen was hidden.
        showingFindPassword = vm.isFindPassword;
        // The reset step takes precedence over codeLogin. For example, isFindPassword true with
        // codeLogin true gives the reset title, while false with true gives the code-login title.
        view.vcTitle.setText(vm.isFindPassword ? "找回密码" : codeLogin ? "验证码登录" : "密码登录");
        view.vcLogin.setText(codeLogin && !vm.isFindPassword ? "密码登录" : "验证码登录");
        // The second field holds either a password or a code, so it is cleared whenever the mode
        // changes.
        view.edt2.setText("");
        view.edt2.setHint(codeLogin ? "请输入验证码" : "请输入密码");
        // Codes are shown in clear and passwords are masked; the eye toggle is visible only for
        // passwords.
        view.edt2.setTransformationMethod(codeLogin ? HideReturnsTransformationMethod.getInstance()
                : PasswordTransformationMethod.getInstance());
        view.eyes.setVisibility(codeLogin ? View.GONE : View.VISIBLE);
        view.getVC.setVisibility(codeLogin ? View.VISIBLE : View.GONE);
        view.forgotPasswordTv.setVisibility(vm.isFindPassword ? View.GONE : View.VISIBLE);
        submit.setText(vm.isFindPassword ? "下一步" : "登录");
    }

    private void showCountdown(Integer seconds) {
        // This is the same rule as on the other code screens: only 0 < seconds < MAX_COUNTDOWN
        // disables the button.
        boolean counting = seconds != null && seconds > 0 && seconds < LoginVM.MAX_COUNTDOWN;
        view.getVC.setEnabled(!counting);
        view.getVC.setText(counting ? seconds + "s" : "获取验证码");
    }

    private void submit() {
        String secret = view.edt2.getText().toString().trim();
        if (TextUtils.isEmpty(vm.account.val())) {
            toast("请输入手机号");
        } else if (TextUtils.isEmpty(secret)) {
            toast(codeLogin ? "请输入验证码" : "请输入密码");
        } else if (vm.isFindPassword) {
            vm.checkVerificationCode(secret, USED_FOR_RESET_PASSWORD);
        } else if (agreed()) {
            // Code login passes the typed code; password login passes null in its place.
            vm.login(codeLogin, codeLogin ? secret : null, USED_FOR_LOGIN);
        }
    }

    private boolean agreed() {
        if (!protocol.isChecked()) {
            toast(getString(R.string.privacy_policy_message));
            return false;
        }
        return true;
    }

    @Override
    protected void fasterDestroy() {
        super.fasterDestroy();
        // After a configuration change the activity is recreated and the entry stays. Only a final
        // destroy removes it, and only while Easy still holds this activity's instance, so a newer
        // login screen's view model is left in place.
        if (!isChangingConfigurations()) {
            try {
                if (Easy.find(LoginVM.class) == vm) Easy.delete(LoginVM.class);
            } catch (RuntimeException ignored) {
                // already gone
            }
        }
    }

    @Override
    public void succ(Object o) {
        // Only the reset-code check leads anywhere from here; a completed login ends in jump
        // instead.
        if ("checkVerificationCode".equals(o)) {
            startActivity(new Intent(this, ResetPasswordActivity.class));
        }
    }

    @Override
    public void err(String e) {
        toast(e);
    }

    @Override
    public void initDate() {
    }

    @Override
    public void jump() {
        startActivity(new Intent(this, MainActivity.class).putExtra("form_login", true)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        finish();
    }
}
