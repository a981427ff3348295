/*
 * A modal privacy consent dialog that reports the user's choice through OnPrivacyResultListener.
 * Agree always reports true and closes the dialog. The first press of disagree only swaps in a
 * firmer message and relabels both buttons; only a second press reports false and closes. Back
 * presses and outside touches are disabled, so the dialog closes only through these buttons or
 * when the content view is missing.
 */
package io.mmr.android.ouicore.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.widget.Button;
import android.widget.TextView;

import io.mmr.android.ouicore.R;

public class PrivacyPolicyDialog extends Dialog {
    /**
     * Set by showSecondConfirm; it decides whether disagree asks again or reports the refusal.
     */
    private boolean isSecondTime = false;
    private OnPrivacyResultListener listener;
    public PrivacyPolicyDialog(Context context) {
        super(context, R.style.DialogTheme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    private void init() {
        setContentView(R.layout.dialog_privacy_policy);
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        TextView tvContent = findViewById(R.id.tv_content);
        // Without the content view the dialog closes at once and the listener is never called.
        if (tvContent == null) {
            this.dismiss();
            return;
        }
        tvContent.setText(Html.fromHtml("    请你务必审慎阅读、充分理解\"服务协议\"和\"隐私政策\"各条款，包括但不限于：为了更好的向你提供服务，我们需要收集你的设备标识、操作日志等信息用于分析、优化应用性能。\n\n" +
                "    你可阅读<a href=\"https://www.sample-co.example/yinsixieyi.html\">《服务协议》</a>和<a href=\"https://www.sample-co.example/yinsixieyi.html\">《隐私政策》</a>了解详细信息。如果你同意，请点击下面按钮开始接受我们的服务。"));
        // LinkMovementMethod makes the anchors in the HTML text clickable.
        tvContent.setMovementMethod(LinkMovementMethod.getInstance());
        tvContent.setLinkTextColor(getContext().getResources().getColor(R.color.light_blue_600));

        Button btnAgree = findViewById(R.id.btn_agree);
        Button btnDisagree = findViewById(R.id.btn_disagree);
        if (btnAgree != null) {
            btnAgree.setOnClickListener(v -> {
                // The listener is read at click time, so it may be set after the dialog is shown.
                // If none is set, the dialog still closes.
                if (listener != null) {
                    listener.onResult(true);
                }
                dismiss();
            });
        }
        if (btnDisagree != null) {
            btnDisagree.setOnClickListener(v -> {
                if (!isSecondTime) {
                    showSecondConfirm();
                } else {
                    if (listener != null) {
                        listener.onResult(false);
                    }
                    dismiss();
                }
            });
        }
    }

    private void showSecondConfirm() {
        isSecondTime = true;

        TextView tvContent = findViewById(R.id.tv_content);
        if (tvContent == null) {
            return;
        }
        tvContent.setText(Html.fromHtml("    进入应用前，你需先同意<a href=\"https://www.sample-co.example/yinsixieyi.html\">《服务协议》</a>和<a href=\"https://www.sample-co.example/yinsixieyi.html\">《隐私政策》</a>，否则将退出应用。"));
        tvContent.setMovementMethod(LinkMovementMethod.getInstance());
        tvContent.setLinkTextColor(getContext().getResources().getColor(R.color.light_blue_600));

        // 修改按钮文本
        Button btnDisagree = findViewById(R.id.btn_disagree);
        if (btnDisagree != null) {
            btnDisagree.setText("退出应用");
        }

        Button btnAgree = findViewById(R.id.btn_agree);
        if (btnAgree != null) {
            btnAgree.setText("同意并继续");
        }
    }

    public void setOnPrivacyResultListener(OnPrivacyResultListener listener) {
        this.listener = listener;
    }

    public interface OnPrivacyResultListener {
        void onResult(boolean agreed);
    }
}
