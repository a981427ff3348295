/*
 * Click listener that forwards to click(v) only when at least timeInterval milliseconds (700 by
 * default) have passed since the last forwarded click. Rejected taps do not restart the interval.
 */
package io.mmr.android.ouicore.utils;

import android.view.View;

/**
 * 自己通过设置时间间隔 方式防重复点击 用法和点击事件一样
 */
public abstract class OnDedrepClickListener implements View.OnClickListener {
    private long timeInterval = 700; // 默认的点击间隔
    /**
     * Starts at 0, so the first click is always forwarded.
     */
    private long mLastClickTime;

    public OnDedrepClickListener(long timeInterval) {
        this.timeInterval = timeInterval;
    }

    public OnDedrepClickListener(){}

    @Override
    public void onClick(View v) {
        long currentTimeMills = System.currentTimeMillis();
        long diff = currentTimeMills - mLastClickTime;
        if (diff < timeInterval) {
            return;
        }
        mLastClickTime = currentTimeMills;
        click(v);
    }

    public abstract void click(View v);
}
