/*
 * A send button built as a horizontal LinearLayout around a single centered, single-line TextView.
 * The constructor sets 14 dp side padding, a 54 dp minimum width, the default label and 17 sp
 * text, then lets android:text and android:textSize from XML replace the label and size.
 * updateMinimumWidth runs at the end of the constructor and on every setText. It asks
 * SendActionButtonStyleResolver for a width that fits the measured label plus padding, never less
 * than 54 dp.
 */
package io.mmr.android.ouicore.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.mmr.android.ouicore.R;

public class SendActionButton extends LinearLayout {

    /**
     * Kept as fields because updateMinimumWidth needs them again after construction.
     */
    private final int horizontalPaddingPx;
    private final int defaultMinWidthPx;
    private final TextView textView;

    public SendActionButton(Context context) {
        this(context, null);
    }

    public SendActionButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SendActionButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        setClickable(true);
        setFocusable(true);
        setBackgroundResource(R.drawable.bg_send_action_button);

        // The int cast truncates: at a density of 2.625, 14 dp is 36.75 and becomes 36 px.
        horizontalPaddingPx = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                14f,
                getResources().getDisplayMetrics()
        );
        setPadding(horizontalPaddingPx, 0, horizontalPaddingPx, 0);

        defaultMinWidthPx = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                54f,
                getResources().getDisplayMetrics()
        );
        setMinimumWidth(defaultMinWidthPx);

        textView = new TextView(context);
        textView.setLayoutParams(new LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
        ));
        textView.setGravity(Gravity.CENTER);
        textView.setSingleLine(true);
        textView.setMaxLines(1);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setTextColor(getResources().getColor(R.color.white));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17f);
        textView.setText(R.string.send);
        addView(textView);

        if (attrs != null) {
            // Values in the TypedArray come in this array's order: index 0 is textSize and index 1
            // is text.
            TypedArray typedArray = context.obtainStyledAttributes(
                    attrs,
                    new int[]{android.R.attr.textSize, android.R.attr.text}
            );
            CharSequence text = typedArray.getText(1);
            if (text != null) {
                textView.setText(text);
            }
            // Read after the 17 sp size was set, so it is already in pixels, the same unit as the
            // configured value.
            float defaultTextSize = textView.getTextSize();
            // -1 marks a missing attribute; the resolver treats any value that is not positive as
            // unset.
            float configuredTextSize = typedArray.getDimension(0, -1f);
            textView.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    SendActionButtonStyleResolver.resolveTextSizePx(
                            configuredTextSize,
                            defaultTextSize
                    )
            );
            typedArray.recycle();
        }

        // Runs last because the label width depends on both the final text and the final text
        // size.
        updateMinimumWidth();
    }

    public void setText(CharSequence text) {
        textView.setText(text);
        updateMinimumWidth();
    }

    public CharSequence getText() {
        return textView.getText();
    }

    private void updateMinimumWidth() {
        // Measures the raw string with the current paint, before any ellipsizing.
        float textWidthPx = textView.getPaint().measureText(textView.getText().toString());
        // Example: a 100.3 px label with 36 px padding gives 101 + 72 = 173 px, which beats a 141
        // px default, so the minimum width becomes 173.
        setMinimumWidth(
                SendActionButtonStyleResolver.resolveMinWidthPx(
                        defaultMinWidthPx,
                        textWidthPx,
                        horizontalPaddingPx
                )
        );
    }
}
