/*
 * Draws seven green bars of fixed relative heights, each centred vertically, with bars and gaps
 * sharing the width evenly.
 */
package io.mmr.android.ouicore.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

/**
 * The bar pattern shown while a voice message is recorded (and over the cancel area).
 */
public class RecordWaveView extends View {
    private static final float[] BARS = {0.3f, 0.6f, 1f, 0.7f, 0.4f, 0.8f, 0.5f};
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RecordWaveView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xFF39B54A);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The width is split into 15 equal slots, 7 bars and 8 gaps, and bar i fills slot 2i+1.
        // Example: a width of 150 gives slots of 10, so bar 0 spans 10 to 20.
        float slot = getWidth() / (float) (BARS.length * 2 + 1);
        float middle = getHeight() / 2f;
        for (int i = 0; i < BARS.length; i++) {
            float left = slot * (i * 2 + 1);
            // Each BARS value scales half the height. A value of 1f reaches both edges, and 0.3f
            // covers the middle 30 percent.
            float half = middle * BARS[i];
            canvas.drawRect(left, middle - half, left + slot, middle + half, paint);
        }
    }
}
