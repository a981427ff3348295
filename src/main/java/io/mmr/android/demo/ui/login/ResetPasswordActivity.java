/*
 * Sets the new password on the cached LoginVM, which still holds the phone and the checked code.
 * Both entries must be non-empty and equal before resetPassword is called. On success the screen
 * clears vm.isFindPassword and closes, and the login screen's onResume then switches back to
 * password login.
 */
package io.mmr.android.demo.ui.login;

import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.CheckBox;
import android.widget.EditText;

import io.mmr.android.demo.databinding.ActivityResetPasswordBinding;
import io.mmr.android.demo.vm.LoginVM;
import io.mmr.android.ouicore.base.BaseActivity;

/**
 * Second step of a forgotten password: the phone's SMS code was checked on the login screen (the
 * cached LoginVM keeps it); here the new password is entered twice and set.
 */
public class ResetPasswordActivity extends BaseActivity<LoginVM, ActivityResetPasswordBinding> implements LoginVM.ViewAction {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        bindVMByCache(LoginVM.class);
        super.onCreate(savedInstanceState);
        bindViewDataBinding(ActivityResetPasswordBinding.inflate(getLayoutInflater()));
        // Each eye box unmasks only its own field.
        showWhenChecked(view.eyes, view.edt2);
        showWhenChecked(view.eyes2, view.edt3);
        view.submit.setOnClickListener(v -> {
            // The passwords are compared untrimmed, so spaces count: "abc " and "abc" do not
            // match.
            String password = view.edt2.getText().toString();
            if (TextUtils.isEmpty(password)) {
                toast("请输入新密码");
            } else if (!password.equals(view.edt3.getText().toString())) {
                toast("两次输入的密码不一致");
            } else {
                vm.resetPassword(password);
            }
        });
    }

    private static void showWhenChecked(CheckBox eyes, EditText field) {
        eyes.setOnCheckedChangeListener((button, checked) -> field.setTransformationMethod(checked
                ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance()));
    }

    @Override
    public void succ(Object o) {
        toast("密码已重置，请重新登录");
        // This is cleared before finish; LoginActivity reads it on resume to leave the reset step.
        vm.isFindPassword = false;
        finish();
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
    }
}
