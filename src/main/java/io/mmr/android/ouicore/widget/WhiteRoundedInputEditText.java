/*
 * An EditText that sets a white rounded background drawable from each of its constructors, after
 * the superclass constructor has applied the XML attributes.
 */
package io.mmr.android.ouicore.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import io.mmr.android.ouicore.R;

public class WhiteRoundedInputEditText extends AppCompatEditText {
    public WhiteRoundedInputEditText(Context context) {
        super(context);
        init();
    }

    public WhiteRoundedInputEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public WhiteRoundedInputEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Runs after super, so it replaces any background that came from layout attributes.
        setBackgroundResource(R.drawable.bg_white_radius_4);
    }
}
