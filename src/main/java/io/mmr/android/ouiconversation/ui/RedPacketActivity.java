/*
 * Runs a screen where the user enters an amount, an optional count and a greeting, then confirms
 * with a password on a custom pay keyboard before a points-based red packet is created. The
 * password starts a chain of four network calls, each started only from the success branch of the
 * one before: password check, balance read, point deduction, then a single or group send chosen by
 * the "type" extra. Any failure after the deduction has succeeded triggers a compensating refund
 * call. On success, the packet details are serialised and handed back to the launching screen as
 * the activity result. The showKeyboard flag is shared by the send button, keyboard close, back
 * press, the root touch listener and onResume, so that all of them agree on whether the overlay is
 * up.
 */
package io.mmr.android.ouiconversation.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONObject;

import io.mmr.android.ouiconversation.R;
import io.mmr.android.ouicore.base.BaseApp;
import io.mmr.android.ouicore.entity.RedPacketItem;
import io.mmr.android.ouicore.net.RXRetrofit.N;
import io.mmr.android.ouicore.net.bage.GsonHel;
import io.mmr.android.ouicore.services.MmrService;
import io.mmr.android.ouicore.utils.CurrentUser;
import io.mmr.android.ouicore.widget.PayKeyboardView;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

/**
 * Expects the launching Intent to carry "toId" and "type". A result is set only when a packet has
 * been created; every other exit leaves the default cancelled result.
 */
public class RedPacketActivity extends AppCompatActivity {

    private EditText amountInput;
    private EditText countInput;
    private EditText messageInput;
    private TextView amountDisplay;
    private View sendButton;

    
    private ViewGroup keyboardContainer;
    /**
     * Becomes true only after a successful validateInput and goes back to false on keyboard close
     * or back press. While it is true, the root swallows touches and onResume shows the overlay
     * again.
     */
    private boolean showKeyboard = false; // 跟踪键盘是否需要显示
    private PayKeyboardView payKeyboard;
    private View rootLayout;
    /**
     * Must be non-null by the time a send runs, because both send methods call replace on it
     * directly.
     */
    private String toId;
    /**
     * "friend" hides the count row and routes to the single send. "group" turns on the count
     * checks. Any other value, including null, takes the group send path in deductPoints without
     * those checks.
     */
    private String type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before setupStatusBar and initView, because both look views up by
        // id.
        setContentView(R.layout.activity_red_packet);
        setupStatusBar(); // 设置沉浸式状态栏
        
        // 获取传递过来的参数
        toId = getIntent().getStringExtra("toId");
        // The extras are read before initView because initView hides the count row based on type.
        type = getIntent().getStringExtra("type");
        
        // initView creates payKeyboard and binds the views, so it must run before setupListeners
        // registers callbacks on them, or those calls would hit null.
        initView();
        setupListeners();
    }
    
    /**
     * 设置沉浸式状态栏
     */
    private void setupStatusBar() {
        // 获取状态栏高度并设置给状态栏占位View
        View statusBarPadding = findViewById(R.id.status_bar_padding);
        int statusBarHeight = 0;
        // Looks up the platform dimen by name. If it is not found the id is 0, the height stays 0
        // and the placeholder collapses.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = getResources().getDimensionPixelSize(resourceId);
        }
        
        ViewGroup.LayoutParams layoutParams = statusBarPadding.getLayoutParams();
        layoutParams.height = statusBarHeight;
        statusBarPadding.setLayoutParams(layoutParams);
        
        // Dark status bar icons and a transparent bar colour need API 23. On older devices only
        // the placeholder height is applied.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // 设置状态栏文字颜色为黑色
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            
            // 设置状态栏颜色为透明
            getWindow().setStatusBarColor(android.graphics.Color.TRANSPARENT);
        }
        
        // Android P+ 支持刘海屏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            // From API 28, lets the window lay out into the display cutout along the short edges.
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(lp);
        }
    }
    
    
    private void initView() {
        // 返回按钮
        findViewById(R.id.back_button).setOnClickListener(v -> finish());
        
        // 初始化视图组件
        amountInput = findViewById(R.id.amount_input);
        countInput = findViewById(R.id.count_input);
        messageInput = findViewById(R.id.message_input);
        amountDisplay = findViewById(R.id.amount_display);
        sendButton = findViewById(R.id.send_button);
        
        rootLayout = findViewById(R.id.root_layout);
        keyboardContainer = findViewById(R.id.keyboard_container);
        
        // 键盘容器初始隐藏，并设为可交互
        keyboardContainer.setVisibility(View.GONE);
        // Being focusable and clickable makes the overlay consume touches, so taps on it don't
        // reach the inputs drawn beneath.
        keyboardContainer.setFocusable(true);
        keyboardContainer.setFocusableInTouchMode(true);
        keyboardContainer.setClickable(true);
        
        // 设置高z轴值，确保键盘在最上层
        keyboardContainer.setZ(100);
        keyboardContainer.setElevation(10);
        
        // 确保键盘容器背景不透明
        keyboardContainer.setBackgroundColor(0xFFFFFFFF);
        
        // 尝试将键盘容器移到最上层
        if (keyboardContainer.getParent() instanceof ViewGroup) {
            // Removing the view and adding it back moves it to the end of its parent's child list,
            // so it draws after siblings that have the same Z.
            ViewGroup parent = (ViewGroup) keyboardContainer.getParent();
            parent.removeView(keyboardContainer);
            parent.addView(keyboardContainer);
        }
        
        // 设置默认祝福语（可编辑）
        messageInput.setText("恭喜发财,大吉大利");
        
        
        // 个人红包不需要显示数量输入框
        if ("friend".equals(type)) {
            // Only the row is hidden for "friend". countInput still exists and is simply never
            // read on that path.
            findViewById(R.id.count_layout).setVisibility(View.GONE);
        }
        
        // 创建键盘实例但不显示
        payKeyboard = new PayKeyboardView(this);
        // The keyboard is attached here so that setupListeners can register its password and close
        // callbacks.
        payKeyboard.attachToContainer(keyboardContainer);
        
        // Returning true consumes every touch that reaches the root while the overlay is up, so
        // taps outside it do nothing. Returning false keeps normal handling.
        rootLayout.setOnTouchListener((v, event) -> {
            return showKeyboard; // 如果键盘显示，消费事件，否则不消费
        });
    }
    
    @Override
    public void onResume() {
        super.onResume();
        // Shows the overlay again when the user comes back while a send is still pending, for
        // example from the password-setting screen. The post defers this until after layout.
        if (showKeyboard && keyboardContainer != null) {
            // 使用post确保在所有布局完成后显示键盘
            keyboardContainer.post(() -> {
                keyboardContainer.setVisibility(View.VISIBLE);
                keyboardContainer.requestFocus();
            });
        }
    }
    
    private void setupListeners() {
        // 金额输入监听
        amountInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            
            @Override
            public void afterTextChanged(Editable s) {
                // Mirrors the amount as a parsed integer. "007" shows as "7". Text that doesn't
                // parse as an int, such as "12.5" or "3000000000", which exceeds
                // Integer.MAX_VALUE, clears the display.
                if (!TextUtils.isEmpty(s)) {
                    try {
                        int amount = Integer.parseInt(s.toString());
                        amountDisplay.setText(String.valueOf(amount));
                    } catch (NumberFormatException e) {
                        amountDisplay.setText("");
                    }
                } else {
                    amountDisplay.setText("");
                }
            }
        });
        
        // 塞钱进红包按钮
        sendButton.setOnClickListener(v -> {
            // When validation fails, a toast has already been shown and the flag and keyboard are
            // left unchanged.
            if (validateInput()) {
                showKeyboard = true; // 设置标志
                // 立即显示键盘
                showKeyboardWithFocus();
            }
        });
        
        // 密码输入完成监听
        payKeyboard.setOnPasswordCompleteListener(password -> {
            // Every completed password entry starts the whole request chain from the start.
            sendRedPacket(password);
        });
        
        
        // 关闭键盘监听
        payKeyboard.setOnCloseListener(() -> {
            // Clearing the flag as well as hiding the overlay stops onResume from showing it
            // again.
            showKeyboard = false; // 清除标志
            keyboardContainer.setVisibility(View.GONE);
        });
    }
    
    @Override
    public void onBackPressed() {
        // 如果键盘正在显示，先隐藏键盘
        if (showKeyboard) {
            // The first back press only dismisses the keyboard and clears the flag. A later press
            // leaves the screen.
            payKeyboard.hide();
            showKeyboard = false;
        } else {
            // 键盘未显示，执行默认返回操作
            super.onBackPressed();
        }
    }
    
    /**
     * Checks run in order and stop at the first failure with a toast: amount present, parsable,
     * and positive; then, for "group" only, count present, parsable, positive, and not above the
     * amount. Example: amount 5 with count 6 is rejected, while amount 5 with count 5 passes.
     */
    private boolean validateInput() {
        String amountStr = amountInput.getText().toString().trim();
        if (TextUtils.isEmpty(amountStr)) {
            Toast.makeText(this, "请设置金额", Toast.LENGTH_SHORT).show();
            return false;
        }
        
        try {
            // "0" and "-3" fail the positive check. "1.5" and values beyond the int range fail the
            // parse.
            int amount = Integer.parseInt(amountStr);
            if (amount <= 0) {
                Toast.makeText(this, "请设置正确的金额", Toast.LENGTH_SHORT).show();
                return false;
            }
        } catch (NumberFormatException e) {
            Toast.makeText(this, "请输入正确的金额", Toast.LENGTH_SHORT).show();
            return false;
        }
        
        if ("group".equals(type)) {
            String countStr = countInput.getText().toString().trim();
            if (TextUtils.isEmpty(countStr)) {
                Toast.makeText(this, "请填写数量", Toast.LENGTH_SHORT).show();
                return false;
            }
            try {
                int count = Integer.parseInt(countStr);
                if (count <= 0) {
                    Toast.makeText(this, "请设置正确的数量", Toast.LENGTH_SHORT).show();
                    return false;
                }
                // This re-parse cannot throw, because the same text was parsed above. The catch
                // therefore only ever reports a bad count.
                int amount = Integer.parseInt(amountStr);
                if (count > amount) {
                    Toast.makeText(this, "数量不可以大于金额", Toast.LENGTH_SHORT).show();
                    return false;
                }
            } catch (NumberFormatException e) {
                Toast.makeText(this, "请输入正确的数量", Toast.LENGTH_SHORT).show();
                return false;
            }
        }
        
        return true;
    }
    
    private void sendRedPacket(String payPassword) {
        // Relies on validateInput having accepted the same text. If the text no longer parsed,
        // this would throw before any request is made.
        final int amount = Integer.parseInt(amountInput.getText().toString().trim());
        String message = messageInput.getText().toString().trim();
        if (message.isEmpty()) {
            message = "恭喜发财,大吉大利";
        }
        // A final copy is needed so the anonymous observer below can capture the possibly replaced
        // message.
        final String finalMessage = message;
        
        // 显示发送中提示
        Toast.makeText(this, "正在发送...", Toast.LENGTH_SHORT).show();
        
        // 构建验证支付密码请求
        JSONObject jsonObject = new JSONObject();
        // Requires a logged-in certificate. A null certificate throws here, before any request is
        // sent.
        jsonObject.put("userId", BaseApp.inst().loginMmrCertificate.id);
        jsonObject.put("pay_password", payPassword);
        
        // Every request in this class sends a JSON object with a UTF-8 JSON media type.
        RequestBody body = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"),
                jsonObject.toString());
        
        // 先验证支付密码
        N.API(MmrService.class)
                .checkPayPassword(body)
                .compose(N.IOMain())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }
                    
                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            JSONObject json = JSON.parseObject(responseBody.string());
                            int code = json.getIntValue("code");
                            // Across every endpoint in this class, code 1 is the only value
                            // treated as success.
                            if (code == 1) {
                                // 密码验证成功，检查用户余额
                                checkUserBalance(amount, finalMessage);

                            } else {
                                // 密码验证失败
                                String msg = json.getString("msg");
                                // Only these two exact messages get feedback. Any other failure
                                // message ends the chain without a toast.
                                if ("密码不正确".equals(msg)) {
                                    Toast.makeText(RedPacketActivity.this, msg, Toast.LENGTH_SHORT).show();
                                } else if ("未设置密码".equals(msg)) {
                                    Toast.makeText(RedPacketActivity.this, msg + "\n 将前往设置密码...", Toast.LENGTH_SHORT).show();
                                    // The flag stays true, so the keyboard appears again when the
                                    // user returns to this screen.
                                    redirectToPasswordSetting();
                                }
                            }
                        } catch (Exception e) {
                         // Parse errors end the chain with a toast. Nothing has been deducted at
                         // this stage.
                         Toast.makeText(RedPacketActivity.this, "验证密码失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                    
                    @Override
                    public void onError(Throwable e) {
                        // Network errors end the chain here, before any balance or points are
                        // touched.
                        Toast.makeText(RedPacketActivity.this, "验证密码失败", Toast.LENGTH_SHORT).show();
                    }
                    
                    @Override
                    public void onComplete() {
                    }
                });
    }
    
    /**
     * Second step. The balance comes from "data" and must be at least the amount. Example: balance
     * 100 and amount 100 go on to deduction, while balance 99 stops with a toast.
     */
    private void checkUserBalance(final int amount, final String message) {
        // 构建获取用户余额请求
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("m_id", BaseApp.inst().loginMmrCertificate.id);
        
        RequestBody body = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"),
                jsonObject.toString());
        
        N.API(MmrService.class)
                .userPoint(body)
                .compose(N.IOMain())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }
                    
                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            JSONObject json = JSON.parseObject(responseBody.string());
                            int code = json.getIntValue("code");
                            if (code == 1) {
                                // getIntValue yields 0 when "data" is absent, which fails the
                                // check for any positive amount.
                                int balance = json.getIntValue("data");
                                if (balance >= amount) {
                                    // 余额足够，执行扣费并发红包
                                    deductPoints(amount, message);
                                } else {
                                    Toast.makeText(RedPacketActivity.this, "您的苗币余额不足", Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                Toast.makeText(RedPacketActivity.this, "未知错误,发送失败", Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                         Toast.makeText(RedPacketActivity.this, "获取余额失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                    
                    @Override
                    public void onError(Throwable e) {
                        Toast.makeText(RedPacketActivity.this, "获取余额失败", Toast.LENGTH_SHORT).show();
                    }
                    
                    @Override
                    public void onComplete() {
                    }
                });
    }
    
    /**
     * Third step. Points are taken off before the packet exists, which is why every send failure
     * after this point calls refundPoints.
     */
    private void deductPoints(final int amount, final String message) {
        // 扣除积分
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("m_id", BaseApp.inst().loginMmrCertificate.id);
        // Sent as a signed string, so amount 50 becomes "-50". The refund sends a plain positive
        // int.
        jsonObject.put("point", "-" + amount);
        jsonObject.put("comments", "发送红包");
        
        RequestBody body = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"),
                jsonObject.toString());
        
        N.API(MmrService.class)
                .addPoint(body)
                .compose(N.IOMain())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }
                    
                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            JSONObject json = JSON.parseObject(responseBody.string());
                            int code = json.getIntValue("code");
                            // Only a confirmed deduction leads on to the send, so no refund is
                            // attempted on any failure branch in this method.
                            if (code == 1) {
                                // 扣费成功，发送红包
                                if ("friend".equals(type)) {
                                    sendSingleRedPacket(amount, message);
                                } else {
                                    // The count is read from the field now, after three network
                                    // round trips, not at the time it was validated.
                                    int count = Integer.parseInt(countInput.getText().toString().trim());
                                    sendGroupRedPacket(amount, count, message);
                                }
                            } else {
                                Toast.makeText(RedPacketActivity.this, "扣除积分失败", Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            Toast.makeText(RedPacketActivity.this, "扣除积分失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                    
                    @Override
                    public void onError(Throwable e) {
                        Toast.makeText(RedPacketActivity.this, "扣除积分失败", Toast.LENGTH_SHORT).show();
                    }
                    
                    @Override
                    public void onComplete() {
                    }
                });
    }
    
    /**
     * Fourth step for a friend. replace strips every "mmr_" occurrence, so "mmr_123" becomes
     * "123". All three failure paths refund the full amount.
     */
    private void sendSingleRedPacket(final int amount, final String message) {
        // 从toId中提取用户ID，移除mmr_前缀
        String receiverId = toId.replace("mmr_", "");
        
        JSONObject jsonObject = new JSONObject();
        // The sender comes from CurrentUser, while the earlier steps identified the user through
        // loginMmrCertificate.
        jsonObject.put("sender_id", CurrentUser.id());
        jsonObject.put("receiver_id", receiverId);
        jsonObject.put("point", amount);
        
        RequestBody body = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"),
                jsonObject.toString());
        
        N.API(MmrService.class)
                .sendSinglePoint(body)
                .compose(N.IOMain())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }
                    
                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            JSONObject json = JSON.parseObject(responseBody.string());
                            int code = json.getIntValue("code");
                            if (code == 1) {
                                // The new packet id is returned in "data" and forwarded into the
                                // result message.
                                String redId = json.getString("data");
                                // 发送红包消息
                                JSONObject messageData = new JSONObject();
                                messageData.put("readType", 0);
                                messageData.put("name", CurrentUser.name());
                                messageData.put("avatar", CurrentUser.avatar());
                                messageData.put("redMsg", message);
                                // redNum carries the total amount sent.
                                messageData.put("redNum", amount);
                                messageData.put("redId", redId);
                                messageData.put("newsType", 15);
                                messageData.put("whoS", CurrentUser.id());
                                
                                sendRedPacketMessage(messageData);
                            } else {
                                // A server refusal, a parse error and a network error are all
                                // handled the same way: a toast plus a refund of the same amount.
                                Toast.makeText(RedPacketActivity.this, "发送失败", Toast.LENGTH_SHORT).show();
                                // 发送失败，退回积分
                                refundPoints(amount);
                            }
                        } catch (Exception e) {
                            Toast.makeText(RedPacketActivity.this, "发送失败", Toast.LENGTH_SHORT).show();
                            // 发送失败，退回积分
                            refundPoints(amount);
                        }
                    }
                    
                    @Override
                    public void onError(Throwable e) {
                        Toast.makeText(RedPacketActivity.this, "发送失败", Toast.LENGTH_SHORT).show();
                        // 发送失败，退回积分
                        refundPoints(amount);
                    }
                    
                    @Override
                    public void onComplete() {
                    }
                });
    }
    
    /**
     * Fourth step for a group. The packet is split across count shares of the total amount, the
     * greeting goes in "comments" and the cover is left empty. Failures refund the full amount.
     */
    private void sendGroupRedPacket(final int amount, final int count, final String message) {
        // 从toId中提取群组ID，移除mmr_前缀
        String groupId = toId.replace("mmr_", "");
        
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("sender_id", CurrentUser.id());
        jsonObject.put("group_id", groupId);
        // The count is not re-checked here. It was validated against the amount only when type was
        // "group".
        jsonObject.put("count", count);
        jsonObject.put("total", amount);
        jsonObject.put("comments", message);
        jsonObject.put("cover", "");
        
        RequestBody body = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"),
                jsonObject.toString());
        
        N.API(MmrService.class)
                .sendGroupPoint(body)
                .compose(N.IOMain())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }
                    
                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            JSONObject json = JSON.parseObject(responseBody.string());
                            int code = json.getIntValue("code");
                            if (code == 1) {
                                String redId = json.getString("data");
                                // 发送红包消息
                                JSONObject messageData = new JSONObject();
                                messageData.put("readType", 0);
                                messageData.put("name", CurrentUser.name());
                                messageData.put("avatar", CurrentUser.avatar());
                                messageData.put("redMsg", message);
                                // This carries the total across all shares, not the per-share
                                // value.
                                messageData.put("redNum", amount);
                                messageData.put("redId", redId);
                                messageData.put("newsType", 15);
                                messageData.put("whoS", CurrentUser.id());
                                
                                sendRedPacketMessage(messageData);
                            } else {
                                // As in the single send, every failure branch refunds the full
                                // amount that was deducted.
                                Toast.makeText(RedPacketActivity.this, "发送失败", Toast.LENGTH_SHORT).show();
                                // 发送失败，退回积分
                                refundPoints(amount);
                            }
                        } catch (Exception e) {
                            Toast.makeText(RedPacketActivity.this, "发送失败", Toast.LENGTH_SHORT).show();
                            // 发送失败，退回积分
                            refundPoints(amount);
                        }
                    }
                    
                    @Override
                    public void onError(Throwable e) {
                        Toast.makeText(RedPacketActivity.this, "发送失败", Toast.LENGTH_SHORT).show();
                        // 发送失败，退回积分
                        refundPoints(amount);
                    }
                    
                    @Override
                    public void onComplete() {
                    }
                });
    }
    
    /**
     * Copies the fields into a RedPacketItem and nests it as {"data":{"type":902,"data":item}}. It
     * serialises that with GsonHel and returns it as the "messageData" extra with RESULT_OK. The
     * caller must have started this screen for a result to receive it.
     */
    private void sendRedPacketMessage(JSONObject messageData) {
        // 构建红包消息对象并作为结果返回给调用方
        RedPacketItem redItem = new RedPacketItem();
        redItem.setReadType(messageData.getIntValue("readType"));
        redItem.setName(messageData.getString("name"));
        redItem.setAvatar(messageData.getString("avatar"));
        redItem.setRedMsg(messageData.getString("redMsg"));
        redItem.setRedNum(messageData.getIntValue("redNum"));
        redItem.setRedId(messageData.getString("redId"));
        redItem.setNewsType(messageData.getIntValue("newsType"));
        // Both current callers always set whoS, so this check only matters for other inputs.
        if (messageData.containsKey("whoS")) {
            redItem.setWhoS(messageData.getString("whoS"));
        }
        
        // 构建消息数据包装格式
        JSONObject wrapperMsg = new JSONObject();
        // The 902 marker and the two-level nesting shape the exact string the caller receives, so
        // changing either changes what the caller has to parse.
        wrapperMsg.put("type", 902);
        wrapperMsg.put("data", redItem);
        
        // 使用Map包装
        Map<String, Object> wrapper = new HashMap<>();
        // This outer map adds a second "data" level above wrapperMsg.
        wrapper.put("data", wrapperMsg);
        
        // 转换为JSON字符串
        String jsonString = GsonHel.toJson(wrapper);
        
        // 返回给Activity
        Intent resultIntent = new Intent();
        resultIntent.putExtra("messageData", jsonString);
        // The result must be set before finish so that it is delivered to the caller.
        setResult(RESULT_OK, resultIntent);
        
        Toast.makeText(this, "红包创建成功", Toast.LENGTH_SHORT).show();
        // Closing the screen ends the flow. Nothing here is undone after this point.
        finish();
    }
    
    // 退回积分方法
    private void refundPoints(final int amount) {
        // Compensating credit after a failed send. It adds the amount back as a positive int, so
        // 50 is returned after a "-50" deduction. The outcome is only logged: the user sees no
        // message and the call is not retried.
        JSONObject jsonObject = new JSONObject();
        
        // 设置用户ID - 确保两个字段都设置
        if (BaseApp.inst().loginMmrCertificate != null) {
            // Both user keys are set. Without a certificate, neither is sent and only the point
            // and the note go out.
            jsonObject.put("userId", BaseApp.inst().loginMmrCertificate.id);
            jsonObject.put("m_id", BaseApp.inst().loginMmrCertificate.id);
        }
        // 设置积分和备注
        jsonObject.put("point", amount);
        jsonObject.put("comments", "红包发送失败退回");
        
        RequestBody body = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"),
                jsonObject.toString());
        
        N.API(MmrService.class)
                .addPoint(body)
                .compose(N.IOMain())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }
                    
                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            JSONObject json = JSON.parseObject(responseBody.string());
                            int code = json.getIntValue("code");
                            // Success and failure are written only to the log and do not affect
                            // the screen, which may already be finishing.
                            if (code == 1) {
                                Log.d("RedPacketActivity", "积分退回成功");
                            } else {
                                Log.e("RedPacketActivity", "积分退回失败: " + json.getString("msg"));
                            }
                        } catch (Exception e) {
                            Log.e("RedPacketActivity", "积分退回异常", e);
                        }
                    }
                    
                    @Override
                    public void onError(Throwable e) {
                        Log.e("RedPacketActivity", "积分退回错误", e);
                    }
                    
                    @Override
                    public void onComplete() {
                    }
                });
    }
    
    // 跳转到密码设置页面
    private void redirectToPasswordSetting() {
        // 显示提示
        Toast.makeText(this, "需要设置支付密码", Toast.LENGTH_SHORT).show();
        
        // 尝试跳转到PayPasswordActivity
        try {
            // Looks the class up by name at runtime, so this module does not need a compile-time
            // reference to it.
            Class<?> passwordActivityClass = Class.forName("io.mmr.android.ouicore.ui.PayPasswordActivity");
            Intent intent = new Intent(this, passwordActivityClass);
            startActivity(intent);
        } catch (ClassNotFoundException e) {
            // 找不到PayPasswordActivity时，改为以BaseApp为目标跳转
            Log.e("RedPacketActivity", "PayPasswordActivity class not found", e);
            // Runs only when the class lookup fails. The exception is logged first.
            Intent intent = new Intent(this, io.mmr.android.ouicore.base.BaseApp.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
    }
    
    /**
     * Dismisses any system soft keyboard first so it cannot cover the pay keyboard. It then makes
     * the overlay visible, focused and topmost, pins it to the bottom when the root is a
     * RelativeLayout, shows the keyboard, and repeats the visibility, focus and Z steps 100 ms
     * later.
     */
    private void showKeyboardWithFocus() {
        // 先隐藏系统键盘
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        View currentFocus = getCurrentFocus();
        if (currentFocus != null) {
            // Runs only when some view holds focus, because the window token is taken from that
            // view.
            imm.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
        }
        
        // 确保键盘容器处于最顶层
        keyboardContainer.setVisibility(View.VISIBLE);
        keyboardContainer.setFocusable(true);
        keyboardContainer.setFocusableInTouchMode(true);
        keyboardContainer.setClickable(true);
        keyboardContainer.requestFocus();
        
        // 尝试确保键盘在层级的最上层
        keyboardContainer.bringToFront();
        
        // 确保键盘容器在布局中位于底部
        if (rootLayout instanceof RelativeLayout) {
            // The cast assumes that the container's own parent is a RelativeLayout whenever
            // rootLayout is one. Otherwise it would throw ClassCastException.
            RelativeLayout.LayoutParams params = 
                    (RelativeLayout.LayoutParams) keyboardContainer.getLayoutParams();
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            keyboardContainer.setLayoutParams(params);
        }
        
        // 设置高z轴值，确保键盘在所有其他视图之上
        keyboardContainer.setZ(100);
        keyboardContainer.setElevation(10);
        
        // 确保键盘完全显示
        payKeyboard.show();
        
        // 强制键盘容器的父布局重绘
        if (keyboardContainer.getParent() instanceof ViewGroup) {
            ((ViewGroup) keyboardContainer.getParent()).invalidate();
        }
        
        // 延迟再次确保显示
        keyboardContainer.postDelayed(() -> {
            // The delayed pass sets visibility, focus and Z again after any layout changes that
            // happened in the meantime.
            keyboardContainer.setVisibility(View.VISIBLE);
            keyboardContainer.requestFocus();
            keyboardContainer.setZ(100);
        }, 100);
    }
    
}
