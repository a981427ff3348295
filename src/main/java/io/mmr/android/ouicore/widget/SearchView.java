/*
 * Compound search field inflated from a layout, made of an EditText and an optional clear icon
 * that empties it. Only the two-argument constructor reads clickable, hint and isClear from the
 * customize styleable before initView applies them. The other constructors call initView with the
 * field defaults: clickable, no hint, clear icon hidden. When not clickable, the EditText is
 * disabled and the container takes every touch.
 */
package io.mmr.android.ouicore.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import io.mmr.android.ouicore.R;

public class SearchView extends LinearLayout {
    public EditText editText;
    public TextWatcher textWatcher;

    /**
     * clickable is read again on each touch, so changing it later changes touch interception but
     * not the EditText's enabled state.
     */
    boolean clickable = true;
    String hint;
    boolean isClear;

    public SearchView(Context context) {
        super(context);
        initView();
    }

    public SearchView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.customize);
        // The finally block recycles the TypedArray even if reading an attribute throws.
        try {
            clickable = typedArray.getBoolean(R.styleable.customize_android_clickable, true);
            hint = typedArray.getString(R.styleable.customize_android_hint);
            isClear = typedArray.getBoolean(R.styleable.customize_isClear,false);
        } finally {
            typedArray.recycle();
        }
        initView();
    }

    public SearchView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // inflate attaches the layout as children of this LinearLayout, which is why the
        // findViewById calls below find its views.
        inflate(getContext(), R.layout.layout_search, this);
        editText = findViewById(R.id.editText);
        if (hint != null) {
            editText.setHint(hint);
        }

        ImageView clearIv = findViewById(R.id.clearIv);
        // isClear decides only visibility; the click listener is attached either way.
        clearIv.setVisibility(isClear ? VISIBLE : GONE);
        clearIv.setOnClickListener(this::onClick);

        if (clickable) {
            editText.setFocusable(true);
            editText.setClickable(true);
            editText.setEnabled(true);
        } else {
            editText.setFocusable(false);
            editText.setClickable(false);
            editText.setEnabled(false);
        }

        if (textWatcher != null) {
            editText.addTextChangedListener(textWatcher);
        }
    }

    public EditText getEditText() {
        return editText;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!clickable) {
            // Returning true sends every gesture to this view's own onTouchEvent, so no child, not
            // even the clear icon, receives touches.
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    private void onClick(View v) {
        // setText fires any TextWatcher attached to the EditText, just as a user edit would.
        editText.setText("");
    }
}
