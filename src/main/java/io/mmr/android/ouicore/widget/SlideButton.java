/*
 * Draws a rounded track and a round knob whose place follows a position between 0 and 1. The
 * colours and margin come from attributes once, in the constructor. A tap only informs the
 * listener; setCheckedWithAnimation stores the state and animates position toward 0 or 1,
 * redrawing on each frame.
 */
package io.mmr.android.ouicore.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import io.mmr.android.ouicore.R;

/**
 * On/off switch. A tap does not flip it: it reports the state asked for (the opposite of the
 * current one) to the listener, and the caller shows the outcome with setCheckedWithAnimation.
 */
public class SlideButton extends View {

    public interface OnSlideButtonClickListener {
        void onClicked(boolean isChecked);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF track = new RectF();
    private final int colorOff;
    private final int colorOn;
    private final int buttonColor;
    private final float margin;
    /**
     * Changed only by setCheckedWithAnimation, so a tap always reports the opposite of the last
     * state the caller set.
     */
    private boolean checked;
    // 0 is the off position, 1 the on position.
    private float position;
    /**
     * Kept so that a new call can stop an animation that is still running.
     */
    private ValueAnimator animator;
    private OnSlideButtonClickListener onSlideButtonClickListener;

    public SlideButton(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SlideButton);
        colorOff = a.getColor(R.styleable.SlideButton_sBackgroundColorOff, Color.parseColor("#FFDDDDDD"));
        colorOn = a.getColor(R.styleable.SlideButton_sBackgroundColorOn, Color.parseColor("#FF39B54A"));
        buttonColor = a.getColor(R.styleable.SlideButton_sButtonColor, Color.WHITE);
        // The default margin is 2dp, converted to pixels with the display density.
        margin = a.getDimension(R.styleable.SlideButton_sMargin, 2 * getResources().getDisplayMetrics().density);
        a.recycle();
        setClickable(true);
        // With no listener set, a tap changes nothing on screen.
        setOnClickListener(v -> {
            if (onSlideButtonClickListener != null) {
                onSlideButtonClickListener.onClicked(!checked);
            }
        });
    }

    public void setOnSlideButtonClickListener(OnSlideButtonClickListener onSlideButtonClickListener) {
        this.onSlideButtonClickListener = onSlideButtonClickListener;
    }

    /**
     * Moves the knob to the given state.
     */
    public void setCheckedWithAnimation(boolean checked) {
        this.checked = checked;
        if (animator != null) {
            // Cancelling first stops the old animator from writing position after the new one
            // starts.
            animator.cancel();
        }
        // Starting from the current position, not from 0 or 1, lets a change of direction midway
        // continue smoothly. Example: at 0.4 on the way to on, asking for off animates from 0.4 to
        // 0 over 200 ms.
        animator = ValueAnimator.ofFloat(position, checked ? 1f : 0f);
        animator.setDuration(200);
        animator.addUpdateListener(animation -> {
            position = (float) animation.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // Without constraints the view asks for 50dp by 28dp. resolveSize keeps to an exact or
        // at-most size given by the parent.
        setMeasuredDimension(resolveSize((int) (50 * density), widthMeasureSpec),
                resolveSize((int) (28 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float height = getHeight();
        float radius = height / 2f;
        track.set(0, 0, getWidth(), height);
        // The track colour switches at the midpoint of the travel instead of blending.
        paint.setColor(position >= 0.5f ? colorOn : colorOff);
        canvas.drawRoundRect(track, radius, radius, paint);
        // The knob's radius is half the height minus the margin, and its centre travels from
        // margin+knob to width-margin-knob. Example: 50 by 28 px with a margin of 2 gives a knob
        // of 12 and centres from 14 to 36.
        float knob = radius - margin;
        float start = margin + knob;
        float end = getWidth() - margin - knob;
        paint.setColor(buttonColor);
        canvas.drawCircle(start + (end - start) * position, radius, knob, paint);
    }
}
