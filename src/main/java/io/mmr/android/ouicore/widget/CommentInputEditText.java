/*
 * Multi-line comment field that grows from one to sixteen lines and then scrolls inside itself.
 * Its touch listener stops a scrolling parent from taking the gesture while the text itself can
 * scroll, and hands control back when the gesture ends.
 */
package io.mmr.android.ouicore.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;

import io.mmr.android.ouicore.R;

public class CommentInputEditText extends AppCompatEditText {

    private static final int DEFAULT_MIN_LINES = 1; // 默认最小行数
    private static final int DEFAULT_MAX_LINES = 16; // 默认最大行数

    public CommentInputEditText(Context context) {
        super(context);
        init();
    }

    public CommentInputEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CommentInputEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Runs after the superclass constructor in every constructor, so the background and line
     * limits set here override any given in XML.
     */
    private void init() {
        // 设置背景资源
        setBackgroundResource(R.drawable.bg_comment_input_white);

        // 设置最小行数和最大行数
        setMinLines(DEFAULT_MIN_LINES);
        setMaxLines(DEFAULT_MAX_LINES);

        // 开启滚动条
        setVerticalScrollBarEnabled(true);
        setOverScrollMode(OVER_SCROLL_IF_CONTENT_SCROLLS);

        // 设置触摸监听器以处理滚动冲突
        setOnTouchListener((v, event) -> {
            if (event == null) return false;

            // This request is made on every event while either scroll direction is open, so the
            // parent cannot intercept partway through a gesture. Returning false below leaves
            // normal editing and scrolling to the EditText.
            if ((v.canScrollVertically(-1) || v.canScrollVertically(1)) && v.getParent() != null) {
                v.getParent().requestDisallowInterceptTouchEvent(true);
            }

            int action = event.getAction();
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                if (v.getParent() != null) {
                    v.getParent().requestDisallowInterceptTouchEvent(false);
                }
            }

            return false;
        });
    }
}
