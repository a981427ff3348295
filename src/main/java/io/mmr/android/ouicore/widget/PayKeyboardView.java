/*
 * Builds a six-digit payment PIN pad from an inflated layout and shows it inside a container the
 * caller supplies. Digit keys append their label to passwordBuilder, and the row of dots mirrors
 * its length. Delete removes the last digit, and both close controls hide the container and notify
 * the close listener. On the sixth digit the full string goes to the completion listener, then the
 * buffer is emptied, the dots are cleared and the pad is hidden. show and hide do nothing until
 * attachToContainer has been called, because they act on the container, not on the inflated view.
 */
package io.mmr.android.ouicore.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.mmr.android.ouicore.R;

public class PayKeyboardView {
    private View rootView;
    /**
     * Holds the digits typed so far; its length always stays between 0 and PASSWORD_LENGTH.
     */
    private StringBuilder passwordBuilder = new StringBuilder();
    private OnPasswordCompleteListener passwordCompleteListener;
    private OnCloseListener closeListener;

    private TextView[] passwordDots;
    private static final int PASSWORD_LENGTH = 6;
    private Context context;
    private ViewGroup container;

    public PayKeyboardView(Context context) {
        this.context = context;
        initView();
    }

    private void initView() {
        // Inflated without a parent, because layout params are supplied later in
        // attachToContainer.
        rootView = LayoutInflater.from(context).inflate(R.layout.layout_pay_keyboard, null);
        // 初始化密码点
        passwordDots = new TextView[PASSWORD_LENGTH];
        LinearLayout passwordContainer = rootView.findViewById(R.id.password_dots_container);
        int count = 0;
        // Takes the first six TextView children in order and skips other views. The layout must
        // hold at least six, because updatePasswordDisplay writes to every slot.
        for (int i = 0; i < passwordContainer.getChildCount() && count < PASSWORD_LENGTH; i++) {
            View child = passwordContainer.getChildAt(i);
            if (child instanceof TextView) {
                passwordDots[count] = (TextView) child;
                count++;
            }
        }

        // 设置数字键盘监听
        GridLayout numberPad = rootView.findViewById(R.id.number_pad);
        for (int i = 0; i < numberPad.getChildCount(); i++) {
            View child = numberPad.getChildAt(i);
            if (child instanceof TextView) {
                TextView key = (TextView) child;
                // Keys are told apart by their tag: close and delete are special, and any other
                // TextView, including one with no tag, acts as a digit key.
                String keyValue = (String) key.getTag();
                if ("close".equals(keyValue)) {
                    key.setOnClickListener(v -> {
                        hide();
                        if (closeListener != null) {
                            closeListener.onClose();
                        }
                    });
                } else if ("delete".equals(keyValue)) {
                    key.setOnClickListener(v -> {
                        if (passwordBuilder.length() > 0) {
                            passwordBuilder.deleteCharAt(passwordBuilder.length() - 1);
                            updatePasswordDisplay();
                        }
                    });
                } else {
                    key.setOnClickListener(v -> {
                        if (passwordBuilder.length() < PASSWORD_LENGTH) {
                            // The key's displayed text is what gets appended; for example,
                            // pressing the key labelled 7 after 12 gives 127.
                            passwordBuilder.append(key.getText());
                            updatePasswordDisplay();

                            if (passwordBuilder.length() == PASSWORD_LENGTH) {
                                // The reset below runs only when a completion listener is set.
                                // Without one, the six digits stay, and later digit presses are
                                // ignored until delete is used.
                                if (passwordCompleteListener != null) {
                                    passwordCompleteListener.onPasswordComplete(passwordBuilder.toString());
                                    passwordBuilder.setLength(0);
                                    updatePasswordDisplay();
                                    hide();
                                }
                            }
                        }
                    });
                }
            }
        }

        // 设置顶部关闭按钮监听
        View closeButton = rootView.findViewById(R.id.close_button);
        closeButton.setOnClickListener(v -> {
            hide();
            if (closeListener != null) {
                closeListener.onClose();
            }
        });
    }

    private void updatePasswordDisplay() {
        // Slot i shows a dot when i is below the entered length; with 3 digits, slots 0 to 2 are
        // filled and slots 3 to 5 are blank.
        for (int i = 0; i < PASSWORD_LENGTH; i++) {
            if (i < passwordBuilder.length()) {
                passwordDots[i].setText("•");
            } else {
                passwordDots[i].setText("");
            }
        }
    }


    public void attachToContainer(ViewGroup container) {
        this.container = container;
        // 清除容器中的所有现有视图
        container.removeAllViews();

        // 将自定义键盘添加到容器中
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        // The existing views were removed above, so the container holds only this pad, at full
        // width and as tall as its content.
        container.addView(rootView, params);
        // The pad starts hidden, and show must be called before it appears.
        hide();
    }

    public void show() {
        if (container != null) {
            container.setVisibility(View.VISIBLE);
        }
    }

    public void hide() {
        if (container != null) {
            container.setVisibility(View.GONE);
        }
    }

    public void setOnPasswordCompleteListener(OnPasswordCompleteListener listener) {
        this.passwordCompleteListener = listener;
    }

    public void setOnCloseListener(OnCloseListener listener) {
        this.closeListener = listener;
    }

    public interface OnPasswordCompleteListener {
        void onPasswordComplete(String password);
    }

    public interface OnCloseListener {
        void onClose();
    }
}
