/*
 * Signs in with a phone number confirmed by an SMS code, through BindPhoneVM. The code button
 * copies the trimmed phone into vm.account, asks for a login-purpose code and starts vm's
 * countdown; the countdown's observer disables the button and shows the seconds left. Submit reads
 * the phone again and calls vm.login with the code. The view model answers through ViewAction: err
 * shows a toast and jump opens the main screen in a fresh task.
 */
package io.mmr.android.demo.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import io.mmr.android.demo.databinding.ActivityBindPhoneBinding;
import io.mmr.android.demo.ui.main.MainActivity;
import io.mmr.android.demo.vm.BindPhoneVM;
import io.mmr.android.ouicore.base.BaseActivity;

/**
 * BindPhoneVM's screen: the phone number is confirmed with an SMS code, which signs its account
 * in (an unknown number goes on to registration).
 */
public class BindPhoneActivity extends BaseActivity<BindPhoneVM, ActivityBindPhoneBinding> implements BindPhoneVM.ViewAction {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The view model is bound before super.onCreate and the layout after it, the same order
        // the other screens here use.
        bindVM(BindPhoneVM.class);
        super.onCreate(savedInstanceState);
        bindViewDataBinding(ActivityBindPhoneBinding.inflate(getLayoutInflater()));
        view.edt2.setHint("请输入验证码");
        view.getVC.setOnClickListener(v -> {
            vm.account.setValue(view.edt1.getText().toString().trim());
            if (TextUtils.isEmpty(vm.account.val())) {
                toast("请输入手机号");
                return;
            }
            vm.getVerificationCode(LoginActivity.USED_FOR_LOGIN);
            // The countdown is set to MAX_COUNTDOWN before vm.countdown() starts ticking it. The
            // observer treats exactly MAX_COUNTDOWN as not counting, so the button is disabled
            // only from MAX_COUNTDOWN - 1 down to 1.
            vm.countdown.setValue(BindPhoneVM.MAX_COUNTDOWN);
            vm.countdown();
        });
        vm.countdown.observe(this, seconds -> {
            // Null, 0 and the starting value itself all leave the button enabled with its normal
            // label.
            boolean counting = seconds != null && seconds > 0 && seconds < BindPhoneVM.MAX_COUNTDOWN;
            view.getVC.setEnabled(!counting);
            view.getVC.setText(counting ? seconds + "s" : "获取验证码");
        });
        view.submit.setOnClickListener(v -> {
            vm.account.setValue(view.edt1.getText().toString().trim());
            String code = view.edt2.getText().toString().trim();
            if (TextUtils.isEmpty(vm.account.val()) || TextUtils.isEmpty(code)) {
                toast("请输入手机号和验证码");
                return;
            }
            // true selects SMS-code login. The phone is read again here, so an edit made after
            // requesting the code is what gets submitted.
            vm.login(true, code, LoginActivity.USED_FOR_LOGIN);
        });
    }

    @Override
    public void succ(Object o) {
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
        // NEW_TASK with CLEAR_TASK drops this screen and everything under it, so going back from
        // the main screen does not return to sign-in. The form_login extra marks the start as
        // coming from a login.
        startActivity(new Intent(this, MainActivity.class).putExtra("form_login", true)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        finish();
    }
}
