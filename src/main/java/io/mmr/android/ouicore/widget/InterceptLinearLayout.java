/*
 * A LinearLayout that by default takes every touch event for itself instead of passing it to its
 * children; setIntercept(false) restores normal dispatch.
 */
package io.mmr.android.ouicore.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

public class InterceptLinearLayout extends LinearLayout {
    public InterceptLinearLayout(Context context) {
        super(context);
    }

    public InterceptLinearLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public InterceptLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public InterceptLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Defaults to true, so children receive no touches until intercepting is turned off.
     */
    boolean isIntercept = true;
    public void setIntercept(boolean isIntercept){
        this.isIntercept = isIntercept;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        // While the flag is set, returning true claims each gesture for this layout's own
        // onTouchEvent.
        if(isIntercept){
            return  true;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
