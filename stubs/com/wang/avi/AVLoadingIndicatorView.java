// Stand-in for AVLoadingIndicatorView (com.wang.avi). A stand-in with only what the project's code
// uses: it is inflated from layouts and shown or hidden with setVisibility. It draws a still row of
// three grey dots as the loading sign.
package com.wang.avi;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class AVLoadingIndicatorView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Fixed grey; the library instead reads the layout's indicatorColor, white by default.
        paint.setColor(0xFF999999);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        float radius = Math.min(w / 8, h / 2);
        float cy = getPaddingTop() + h / 2;
        for (int i = 0; i < 3; i++) {
            canvas.drawCircle(getPaddingLeft() + w * (1 + 2 * i) / 6, cy, radius, paint);
        }
    }
}
