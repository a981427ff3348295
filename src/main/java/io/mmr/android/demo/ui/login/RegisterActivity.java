/*
 * Registers an account on the LoginVM bound by cache, which is the one the login screen published
 * when that screen exists. The form's values live in vm through setLoginVM. submit checks them in
 * order: phone, code, password, name, then the agreement box; the first failure gets a toast and
 * nothing is sent. The code button asks for a register-purpose code and runs the shared countdown,
 * and the region comes from a city picker into vm.address. jump opens the main screen in a new
 * task.
 */
package io.mmr.android.demo.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import io.mmr.android.demo.R;
import io.mmr.android.demo.databinding.ActivityRegisterBinding;
import io.mmr.android.demo.ui.main.MainActivity;
import io.mmr.android.demo.vm.LoginVM;
import io.mmr.android.ouicore.base.BaseActivity;
import io.mmr.android.ouicore.widget.MmrWebViewActivity;
import io.mmr.android.ouicore.widget.citypicker.CityPickerBottomSheet;

/**
 * Registration with a phone number, its SMS code, a password, the real name and the region; on
 * success the new account is signed in and the main screen opens. It works on the login screen's
 * LoginVM when there is one, so the phone typed there carries over.
 */
public class RegisterActivity extends BaseActivity<LoginVM, ActivityRegisterBinding> implements LoginVM.ViewAction {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        bindVMByCache(LoginVM.class);
        super.onCreate(savedInstanceState);
        bindViewDataBinding(ActivityRegisterBinding.inflate(getLayoutInflater()));
        view.setLoginVM(vm);
        // The shared view model may still hold a region from an earlier visit, so the region is
        // reset every time this screen opens.
        vm.resetLocationToDefault();
        view.title.setText("注册");
        view.back.setOnClickListener(v -> finish());
        // The field is cleared through vm rather than through the view.
        view.clear.setOnClickListener(v -> vm.account.setValue(""));
        view.getVerifyCode.setOnClickListener(v -> {
            if (TextUtils.isEmpty(vm.account.val())) {
                toast("请输入手机号");
                return;
            }
            vm.getVerificationCode(LoginActivity.USED_FOR_REGISTER);
            // This is the same countdown LiveData the login screen observes, so the wait also
            // shows on its button.
            vm.countdown.setValue(LoginVM.MAX_COUNTDOWN);
            vm.countdown();
        });
        vm.countdown.observe(this, seconds -> {
            boolean counting = seconds != null && seconds > 0 && seconds < LoginVM.MAX_COUNTDOWN;
            view.getVerifyCode.setEnabled(!counting);
            view.getVerifyCode.setText(counting ? seconds + "s" : "获取验证码");
        });
        view.showPickerButton.setOnClickListener(v -> new CityPickerBottomSheet(this, null, null,
                selection -> vm.address.setValue(selection.getCombinedRawName())).show());
        view.privacyLink.setOnClickListener(v -> startActivity(new Intent(this, MmrWebViewActivity.class)
                .putExtra("mmr_web_view_url", LoginActivity.PRIVACY_URL)));
        view.submit.setOnClickListener(v -> submit());
    }

    private void submit() {
        if (TextUtils.isEmpty(vm.account.val())) {
            toast("请输入手机号");
        } else if (TextUtils.isEmpty(vm.code.val())) {
            toast("请输入验证码");
        } else if (TextUtils.isEmpty(vm.pwd.val())) {
            toast("请输入密码");
        } else if (TextUtils.isEmpty(vm.name.val())) {
            toast("请输入真实姓名");
        } else if (!view.protocol.isChecked()) {
            toast(getString(R.string.privacy_policy_message));
        } else {
            vm.register();
        }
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
        startActivity(new Intent(this, MainActivity.class).putExtra("form_login", true)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        finish();
    }
}
