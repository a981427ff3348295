/*
 * Check box that, when its gravity is exactly CENTER, moves its left compound drawable so that the
 * drawable and the text sit centered together across the view's width. The shift is worked out in
 * onDraw after the superclass has drawn, and it is applied by rewriting the drawable's bounds.
 */
package io.mmr.android.ouicore.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;

public class CenterCheckBox extends AppCompatCheckBox{
    private  static final String TAG="CenterCheckBox";
    public CenterCheckBox(Context context) {
        super(context);
    }

    public CenterCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CenterCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(@NonNull Canvas canvas) {
        super.onDraw(canvas);
        Drawable drawableLeft = getCompoundDrawables()[0];
        if (drawableLeft == null) {
            return;
        }
        int translate=0;
        if (getGravity() == Gravity.CENTER) {
            float textWidth = getPaint().measureText(getText().toString());
            // The shift is half of the width left over, e.g. width 300, drawable 40 and text 100
            // give (300-40-100)/2 = 80. It goes negative when the drawable and text together are
            // wider than the view.
            translate = (int) ((getWidth() - drawableLeft.getIntrinsicWidth() - textWidth) / 2);
        }
        drawableLeft.setBounds(translate, 0, translate + drawableLeft.getIntrinsicWidth(), drawableLeft.getIntrinsicHeight());
    }


}
