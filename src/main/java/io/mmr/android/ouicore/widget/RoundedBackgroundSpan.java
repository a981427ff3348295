/*
 * Draws a run of text on a filled rounded rectangle in its own text color, and widens the run by
 * the horizontal padding on both sides.
 */
package io.mmr.android.ouicore.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

public class RoundedBackgroundSpan extends ReplacementSpan {
    private final int backgroundColor;
    private final int textColor;
    private final float cornerRadiusPx;
    private final float horizontalPaddingPx;

    public RoundedBackgroundSpan(int backgroundColor, int textColor, float cornerPx, float padPx) {
        this.backgroundColor = backgroundColor;
        this.textColor = textColor;
        this.cornerRadiusPx = cornerPx;
        this.horizontalPaddingPx = padPx;
    }

    @Override
    public int getSize(Paint paint, CharSequence text,
                       int start, int end, Paint.FontMetricsInt fm) {
        // The reported width is the text width plus padding on each side; for example, 40px of
        // text with 6px padding gives 52.
        return Math.round(paint.measureText(text, start, end) + 2 * horizontalPaddingPx);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text,
                     int start, int end, float x, int top, int y,
                     int bottom, Paint paint) {

        Paint.Style originStyle = paint.getStyle();
        int originColor = paint.getColor();

        float textWidth = paint.measureText(text, start, end);
        Paint.FontMetrics fm = paint.getFontMetrics();
        // ascent is negative, so the box runs from the top of the tallest glyphs above the
        // baseline y down to the descent below it.
        float rectTop    = y + fm.ascent;
        float rectBottom = y + fm.descent;
        RectF rect = new RectF(
                x,
                rectTop,
                x + textWidth + 2 * horizontalPaddingPx,
                rectBottom
        );

        paint.setColor(backgroundColor);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawRoundRect(rect, cornerRadiusPx, cornerRadiusPx, paint);

        paint.setColor(textColor);
        // The text starts one padding in from the box's left edge, on the same baseline.
        canvas.drawText(text, start, end,
                x + horizontalPaddingPx,
                y,
                paint);

        // The shared paint's color and style are restored, so text drawn afterwards is unaffected.
        paint.setColor(originColor);
        paint.setStyle(originStyle);
    }
}
