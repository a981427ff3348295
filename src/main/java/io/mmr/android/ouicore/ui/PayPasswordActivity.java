/*
 * Lets a logged-in user set, change, or reset through an SMS code a six-character payment
 * password, using three tabs over one shared form. The currentTab field decides which fields are
 * visible, which checks setPayPassword applies and which of the three request methods it calls.
 * Each tab switch clears every input. The login certificate from BaseApp is read once in onCreate,
 * and the screen closes when it is absent. Requesting a code starts a 60-second countdown that
 * blocks repeat requests, and onDestroy cancels it. Each request posts a JSON body, shows the
 * server msg, and closes the screen when code is 1.
 */
package io.mmr.android.ouicore.ui;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONObject;

import io.mmr.android.ouicore.R;
import io.mmr.android.ouicore.base.BaseApp;
import io.mmr.android.ouicore.entity.LoginMmrCertificate;
import io.mmr.android.ouicore.net.RXRetrofit.N;
import io.mmr.android.ouicore.services.MmrService;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class PayPasswordActivity extends AppCompatActivity {

    /**
     * Its id goes into every request body; its phone is used for display, the SMS request and the
     * reset request.
     */
    private LoginMmrCertificate account;

    // 标签相关
    private TextView tabSet;
    private TextView tabChange;
    private TextView tabForget;
    private View indicatorSet;
    private View indicatorChange;
    private View indicatorForget;

    // 表单相关
    private View layoutOldPassword;
    private View layoutPhone;
    private View layoutVerificationCode;
    private EditText etOldPassword;
    private EditText etNewPassword;
    private EditText etConfirmPassword;
    private EditText etVerificationCode;
    private TextView tvPhone;
    private TextView btnGetCode;
    private Button btnConfirm;

    // 当前选中的标签
    private int currentTab = 0; // 0: 设置, 1: 修改, 2: 忘记

    // 倒计时相关
    private CountDownTimer countDownTimer;
    /**
     * True from a successful send until the timer finishes. While it is true, taps on the get-code
     * button do nothing.
     */
    private boolean isCountingDown = false;
    /**
     * Seconds left, shown on the button; reset to 60 at each start and finish.
     */
    private int countDownTime = 60;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_password);

        // 获取用户信息
        account = BaseApp.inst().loginMmrCertificate;
        // Returning here stops initView and the listeners from reading fields of a null account.
        if (account == null) {
            Toast.makeText(this, "未登录", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        // initView must come first, because setupListeners and updateTabView use the views it
        // looks up. updateTabView then lays out tab 0.
        initView();
        setupListeners();
        updateTabView();
    }

    private void initView() {
        // 初始化标签
        tabSet = findViewById(R.id.tab_set);
        tabChange = findViewById(R.id.tab_change);
        tabForget = findViewById(R.id.tab_forget);
        indicatorSet = findViewById(R.id.indicator_set);
        indicatorChange = findViewById(R.id.indicator_change);
        indicatorForget = findViewById(R.id.indicator_forget);

        // 初始化表单
        layoutOldPassword = findViewById(R.id.layout_old_password);
        layoutPhone = findViewById(R.id.layout_phone);
        layoutVerificationCode = findViewById(R.id.layout_verification_code);
        etOldPassword = findViewById(R.id.et_old_password);
        etNewPassword = findViewById(R.id.et_new_password);
        etConfirmPassword = findViewById(R.id.et_confirm_password);
        etVerificationCode = findViewById(R.id.et_verification_code);
        tvPhone = findViewById(R.id.tv_phone);
        btnGetCode = findViewById(R.id.btn_get_code);
        btnConfirm = findViewById(R.id.btn_confirm);

        // 设置手机号
        String phone = account.phone;
        // Only an 11-character number is masked, keeping the first 3 and last 4 characters, so
        // 12345678901 shows as 123****8901. Empty or other lengths show the unbound text.
        if (!TextUtils.isEmpty(phone) && phone.length() == 11) {
            tvPhone.setText(phone.substring(0, 3) + "****" + phone.substring(7));
        } else {
            tvPhone.setText("未绑定手机号");
        }

        // 返回按钮
        findViewById(R.id.back_button).setOnClickListener(v -> finish());
    }

    private void setupListeners() {
        // 标签切换
        tabSet.setOnClickListener(v -> {
            currentTab = 0;
            updateTabView();
        });
        tabChange.setOnClickListener(v -> {
            currentTab = 1;
            updateTabView();
        });
        tabForget.setOnClickListener(v -> {
            currentTab = 2;
            updateTabView();
        });

        // 获取验证码
        btnGetCode.setOnClickListener(v -> {
            // Repeat taps during the countdown are ignored silently.
            if (!isCountingDown) {
                String phone = account.phone;
                // Same 11-character rule as the display in initView, so a number shown as unbound
                // is never sent.
                if (TextUtils.isEmpty(phone) || phone.length() != 11) {
                    Toast.makeText(PayPasswordActivity.this, "您还未绑定手机号", Toast.LENGTH_SHORT).show();
                    return;
                }
                sendVerificationCode(phone);
            }
        });

        // 确定按钮
        btnConfirm.setOnClickListener(v -> {
            setPayPassword();
        });
    }

    private void updateTabView() {
        // 重置所有表单内容
        etOldPassword.setText("");
        etNewPassword.setText("");
        etConfirmPassword.setText("");
        etVerificationCode.setText("");

        // 更新标签样式
        tabSet.setTextColor(getResources().getColor(currentTab == 0 ? android.R.color.black : android.R.color.darker_gray));
        tabChange.setTextColor(getResources().getColor(currentTab == 1 ? android.R.color.black : android.R.color.darker_gray));
        tabForget.setTextColor(getResources().getColor(currentTab == 2 ? android.R.color.black : android.R.color.darker_gray));

        // INVISIBLE rather than GONE keeps each indicator's space, so the tab row does not shift
        // when the selection moves.
        indicatorSet.setVisibility(currentTab == 0 ? View.VISIBLE : View.INVISIBLE);
        indicatorChange.setVisibility(currentTab == 1 ? View.VISIBLE : View.INVISIBLE);
        indicatorForget.setVisibility(currentTab == 2 ? View.VISIBLE : View.INVISIBLE);

        // 根据不同标签显示/隐藏表单
        if (currentTab == 0) {
            // 设置：新密码 + 确认密码
            layoutOldPassword.setVisibility(View.GONE);
            layoutPhone.setVisibility(View.GONE);
            layoutVerificationCode.setVisibility(View.GONE);
        } else if (currentTab == 1) {
            // 修改：原密码 + 新密码 + 确认密码
            layoutOldPassword.setVisibility(View.VISIBLE);
            layoutPhone.setVisibility(View.GONE);
            layoutVerificationCode.setVisibility(View.GONE);
        } else {
            // 忘记：新密码 + 确认密码 + 手机号 + 验证码
            layoutOldPassword.setVisibility(View.GONE);
            layoutPhone.setVisibility(View.VISIBLE);
            layoutVerificationCode.setVisibility(View.VISIBLE);
        }
    }

    private void startCountDown() {
        // Set before the timer exists, so a second tap arriving before the first tick is still
        // blocked.
        isCountingDown = true;
        countDownTime = 60;

        // Cancels any earlier timer so that two timers never write to the same button.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }

        // The timer runs 60000 ms in 1000 ms steps. Each tick turns the remaining milliseconds
        // into whole seconds by integer division; for example, 59400 gives 59 and the label "59
        // s".
        countDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                countDownTime = (int) (millisUntilFinished / 1000);
                btnGetCode.setText(countDownTime + " s");
            }

            @Override
            public void onFinish() {
                // Unblocks the button and restores its label so a new code can be requested.
                isCountingDown = false;
                countDownTime = 60;
                btnGetCode.setText("获取验证码");
            }
        };

        countDownTimer.start();
    }

    private void sendVerificationCode(String phone) {
        JSONObject jsonObject = new JSONObject();
        // The body is just {"phone": phone}.
        jsonObject.put("phone", phone);
        okhttp3.RequestBody requestBody = okhttp3.RequestBody.create(
                okhttp3.MediaType.parse("application/json; charset=utf-8"),
                jsonObject.toString()
        );

        N.API(MmrService.class)
                .sendSMS(requestBody)
                .compose(N.IOMain())
                .subscribe(new Observer<okhttp3.ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(okhttp3.ResponseBody responseBody) {
                        try {
                            // The body is read as text and parsed by hand. Code 1 counts as
                            // success; any other code shows the server msg. Unreadable or non-JSON
                            // bodies fall into the catch and show a generic message.
                            String json = responseBody.string();
                            JSONObject response = JSON.parseObject(json);
                            int code = response.getIntValue("code");
                            if (code == 1) {
                                Toast.makeText(PayPasswordActivity.this, "验证码发送成功", Toast.LENGTH_SHORT).show();
                                // The countdown starts only after the server reports success, so a
                                // failed send can be retried at once.
                                startCountDown();
                            } else {
                                String msg = response.getString("msg");
                                Toast.makeText(PayPasswordActivity.this, msg, Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            Toast.makeText(PayPasswordActivity.this, "发送验证码失败", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network or transport failures land here, and the raw exception message
                        // is appended to the toast.
                        Toast.makeText(PayPasswordActivity.this, "发送验证码失败: " + e.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * All inputs are trimmed before checking, and each failed check shows one toast and returns,
     * so at most one message appears. Only lengths and equality are checked, not the characters
     * themselves. For example, new "123456" with confirm "123457" passes the length check and then
     * stops at the equality check.
     */
    private void setPayPassword() {
        String oldPassword = etOldPassword.getText().toString().trim();
        String newPassword = etNewPassword.getText().toString().trim();
        String confirmPassword = etConfirmPassword.getText().toString().trim();
        String code = etVerificationCode.getText().toString().trim();

        // 根据不同标签进行验证
        if (currentTab == 0) {
            // 设置
            if (newPassword.length() != 6 || confirmPassword.length() != 6) {
                Toast.makeText(this, "请确认新密码长度是否正确", Toast.LENGTH_SHORT).show();
                return;
            }
            if (!newPassword.equals(confirmPassword)) {
                Toast.makeText(this, "请确保输入相同的新密码", Toast.LENGTH_SHORT).show();
                return;
            }
            // 调用设置支付密码接口
            setNewPassword(newPassword);
        } else if (currentTab == 1) {
            // 修改
            if (oldPassword.length() != 6) {
                Toast.makeText(this, "请确认原密码长度是否正确", Toast.LENGTH_SHORT).show();
                return;
            }
            if (newPassword.length() != 6 || confirmPassword.length() != 6) {
                Toast.makeText(this, "请确认新密码长度是否正确", Toast.LENGTH_SHORT).show();
                return;
            }
            if (!newPassword.equals(confirmPassword)) {
                Toast.makeText(this, "请确保输入相同的新密码", Toast.LENGTH_SHORT).show();
                return;
            }
            // 调用重置支付密码接口
            resetPassword(oldPassword, newPassword);
        } else {
            // 忘记
            if (newPassword.length() != 6 || confirmPassword.length() != 6) {
                Toast.makeText(this, "请确认新密码长度是否正确", Toast.LENGTH_SHORT).show();
                return;
            }
            if (!newPassword.equals(confirmPassword)) {
                Toast.makeText(this, "请确保输入相同的新密码", Toast.LENGTH_SHORT).show();
                return;
            }
            // The code must be exactly 4 characters after trimming.
            if (code.length() != 4) {
                Toast.makeText(this, "请输入正确格式的验证码", Toast.LENGTH_SHORT).show();
                return;
            }
            // 调用忘记密码重置接口
            forgotPassword(newPassword, code);
        }
    }

    private void setNewPassword(String newPassword) {
        JSONObject jsonObject = new JSONObject();
        // Set request body: {"userId": id, "pay_password": new}.
        jsonObject.put("userId", account.id);
        jsonObject.put("pay_password", newPassword);
        okhttp3.RequestBody requestBody = okhttp3.RequestBody.create(
                okhttp3.MediaType.parse("application/json; charset=utf-8"),
                jsonObject.toString()
        );

        N.API(MmrService.class)
                .setPayPassword(requestBody)
                .compose(N.IOMain())
                .subscribe(new Observer<okhttp3.ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(okhttp3.ResponseBody responseBody) {
                        try {
                            String json = responseBody.string();
                            JSONObject response = JSON.parseObject(json);
                            // The server msg is shown whatever the code. Only code 1 closes the
                            // screen, so on failure the user can edit the inputs and retry.
                            String msg = response.getString("msg");
                            Toast.makeText(PayPasswordActivity.this, msg, Toast.LENGTH_SHORT).show();
                            int code = response.getIntValue("code");
                            if (code == 1) {
                                // 设置成功，关闭页面
                                finish();
                            }
                        } catch (Exception e) {
                            Toast.makeText(PayPasswordActivity.this, "设置支付密码失败", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Toast.makeText(PayPasswordActivity.this, "设置支付密码失败: " + e.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    private void resetPassword(String oldPassword, String newPassword) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("userId", account.id);
        jsonObject.put("pay_password", oldPassword); // 使用原密码作为旧密码
        // The new password travels under a separate key, new_pay_password, while pay_password
        // carries the old one.
        jsonObject.put("new_pay_password", newPassword);
        okhttp3.RequestBody requestBody = okhttp3.RequestBody.create(
                okhttp3.MediaType.parse("application/json; charset=utf-8"),
                jsonObject.toString()
        );

        N.API(MmrService.class)
                .resetPayPassword(requestBody)
                .compose(N.IOMain())
                .subscribe(new Observer<okhttp3.ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(okhttp3.ResponseBody responseBody) {
                        try {
                            String json = responseBody.string();
                            JSONObject response = JSON.parseObject(json);
                            String msg = response.getString("msg");
                            Toast.makeText(PayPasswordActivity.this, msg, Toast.LENGTH_SHORT).show();
                            // The same handling as the set request: show msg, close on code 1,
                            // generic toast if parsing fails.
                            int code = response.getIntValue("code");
                            if (code == 1) {
                                finish();
                            }
                        } catch (Exception e) {
                            Toast.makeText(PayPasswordActivity.this, "修改支付密码失败", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Toast.makeText(PayPasswordActivity.this, "修改支付密码失败: " + e.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    private void forgotPassword(String newPassword, String code) {
        // The phone comes from the account, the same number the code was sent to, not from the
        // masked text on screen.
        String phone = account.phone;

        JSONObject jsonObject = new JSONObject();
        jsonObject.put("userId", account.id);
        jsonObject.put("pay_password", newPassword);
        jsonObject.put("phone", phone);
        // Reset request body: {"userId", "pay_password", "phone", "code"}; the server checks the
        // code against this phone.
        jsonObject.put("code", code);
        okhttp3.RequestBody requestBody = okhttp3.RequestBody.create(
                okhttp3.MediaType.parse("application/json; charset=utf-8"),
                jsonObject.toString()
        );

        N.API(MmrService.class)
                .forgotPayPassword(requestBody)
                .compose(N.IOMain())
                .subscribe(new Observer<okhttp3.ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(okhttp3.ResponseBody responseBody) {
                        try {
                            String json = responseBody.string();
                            JSONObject response = JSON.parseObject(json);
                            String msg = response.getString("msg");
                            Toast.makeText(PayPasswordActivity.this, msg, Toast.LENGTH_SHORT).show();
                            // Closes only on code 1; otherwise the inputs and any running
                            // countdown stay as they are.
                            int code = response.getIntValue("code");
                            if (code == 1) {
                                finish();
                            }
                        } catch (Exception e) {
                            Toast.makeText(PayPasswordActivity.this, "重置支付密码失败", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Toast.makeText(PayPasswordActivity.this, "重置支付密码失败: " + e.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling the timer stops onTick and onFinish from touching the button after the
        // activity is destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }
}
