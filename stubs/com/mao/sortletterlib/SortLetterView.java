// Stand-in for SortLetterView (com.mao.sortletterlib). A stand-in with only what the project's code
// uses: the group member layout holds it. It draws the index letters A-Z and # from top to bottom
// and marks the letter under the finger while it is touched; no code sets a listener on it.
package com.mao.sortletterlib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class SortLetterView extends View {
    private static final String LETTERS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ#";
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int selected = -1;

    public SortLetterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cell = (float) getHeight() / LETTERS.length();
        for (int i = 0; i < LETTERS.length(); i++) {
            paint.setColor(i == selected ? 0xFF1B72EC : 0xFF666666);
            float baseline = cell * i + (cell - paint.ascent() - paint.descent()) / 2;
            canvas.drawText(LETTERS.substring(i, i + 1), getWidth() / 2f, baseline, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            selected = -1;
        } else {
            int index = (int) (event.getY() / getHeight() * LETTERS.length());
            selected = Math.max(0, Math.min(LETTERS.length() - 1, index));
        }
        invalidate();
        return true;
    }
}
