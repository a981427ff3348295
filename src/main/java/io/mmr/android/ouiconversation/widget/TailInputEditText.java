/*
 * Keeps the caret at the end of the text whenever text is set from code. Each setText call lets
 * TextView store the text first, then moves the selection to the end of the text that was stored.
 */
package io.mmr.android.ouiconversation.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * The chat's input field. Text set from outside (a draft, a favourite, the binding) leaves the
 * cursor at its tail, where typing goes on.
 */
public class TailInputEditText extends AppCompatEditText {

    public TailInputEditText(Context context) {
        super(context);
    }

    public TailInputEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TailInputEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        super.setText(text, type);
        if (getText() != null) {
            // Example: setting "hi" puts the caret at index 2, so the next typed character is
            // appended.
            setSelection(getText().length());
        }
    }
}
