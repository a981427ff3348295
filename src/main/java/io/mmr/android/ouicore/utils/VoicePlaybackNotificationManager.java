/*
 * Shows an in-app banner at the top of the current activity's content view while a voice message
 * plays, and opens a details screen when the banner is tapped. Callers register the activity with
 * setCurrentActivity, which holds it weakly, and then call showVoicePlaybackNotification for each
 * playback. That call posts to the main looper, where it records the latest item, appends it to a
 * bounded history, and either inflates and slides in a new banner or rewrites the text of the one
 * already shown, then restarts a one-minute auto-hide timer. A finished playback, the close icon,
 * the timer, tapping through to details and cleanup all end in hideNotification, which slides the
 * banner up and detaches it. The isShowing flag and notificationView are the shared state that
 * decides between creating a banner and updating it.
 */
package io.mmr.android.ouicore.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import io.mmr.android.ouicore.R;
import io.mmr.android.ouicore.ui.VoicePlaybackDetailsActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 语音播放通知管理器
 * 负责管理语音播放时的顶部通知显示
 */
public class VoicePlaybackNotificationManager {
    
    /**
     * Created lazily in getInstance; cleanup does not reset it, so the same instance lives for the
     * whole process.
     */
    private static VoicePlaybackNotificationManager instance;
    
    /**
     * Held weakly so the manager does not keep a closed activity alive; getCurrentActivity also
     * rejects activities that are finishing or destroyed.
     */
    private WeakReference<Activity> currentActivityRef;
    /**
     * The banner that is attached or sliding out, or null after the hide animation completes;
     * every new show inflates a fresh one.
     */
    private View notificationView;
    /**
     * Set to true only after the banner is added, and reset to false only in the hide animation's
     * completion callback, so it stays true during the 250 ms slide-out.
     */
    private boolean isShowing = false;
    /**
     * Posted work runs on the main thread, which adding, removing and animating views requires.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Kept so resetAutoHideTimer and cleanup can cancel the pending hide before posting another
     * one.
     */
    private Runnable hideRunnable;
    
    // 当前正在播放的语音内容信息
    private String currentPlayingText = "";
    private long currentPlayingTimestamp = 0;
    private String currentPlayingSender = "";
    /**
     * Normalised from null to an empty string when a show block runs, and cleared again by
     * cleanup, so the details intent gets a non-null session extra.
     */
    private String currentPlayingSessionId = "";
    
    // 语音播放队列
    private List<VoicePlaybackItem> playbackQueue = new ArrayList<>();
    
    /**
     * 语音播放项目
     */
    public static class VoicePlaybackItem {
        public String text;
        public long timestamp;
        public String senderName;
        public String sessionId;

        /**
         * The three-argument form stores an empty session id rather than null.
         */
        public VoicePlaybackItem(String text, long timestamp, String senderName) {
            this(text, timestamp, senderName, "");
        }

        public VoicePlaybackItem(String text, long timestamp, String senderName, String sessionId) {
            this.text = text;
            this.timestamp = timestamp;
            this.senderName = senderName;
            this.sessionId = sessionId;
        }
    }
    
    // 自动隐藏延迟时间（毫秒）
    private static final int AUTO_HIDE_DELAY = 60000; // 1分钟
    
    private VoicePlaybackNotificationManager() {
        // 私有构造函数，防止外部实例化
    }
    
    /**
     * Synchronized so that two threads making the first call at the same moment cannot each build
     * an instance.
     */
    public static synchronized VoicePlaybackNotificationManager getInstance() {
        if (instance == null) {
            instance = new VoicePlaybackNotificationManager();
        }
        return instance;
    }
    
    /**
     * 设置当前Activity
     */
    public void setCurrentActivity(Activity activity) {
        // Replaces any activity registered earlier; passing null gives a reference whose get()
        // returns null, which getCurrentActivity treats as no activity.
        this.currentActivityRef = new WeakReference<>(activity);
    }
    
    /**
     * 显示语音播放通知
     * @param text 语音内容
     * @param timestamp 时间戳
     * @param senderName 发送者名称
     */
    public void showVoicePlaybackNotification(String text, long timestamp, String senderName) {
        // Same as the four-argument form with an empty session id.
        showVoicePlaybackNotification(text, timestamp, senderName, "");
    }

    /**
     * 显示语音播放通知
     * @param text 语音内容
     * @param timestamp 时间戳
     * @param senderName 发送者名称
     * @param sessionId 当前会话ID
     */
    public void showVoicePlaybackNotification(String text, long timestamp, String senderName, String sessionId) {
        // Null or empty text is dropped before anything is posted, so the banner, the history and
        // the timer all stay unchanged.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        
        // The arguments are captured in the posted block, so calls from a background playback
        // thread are applied on the main thread in the order they were posted.
        mainHandler.post(() -> {
            // 更新当前播放信息
            currentPlayingText = text;
            currentPlayingTimestamp = timestamp;
            currentPlayingSender = senderName;
            currentPlayingSessionId = sessionId == null ? "" : sessionId;
            
            // 添加到队列
            VoicePlaybackItem item = new VoicePlaybackItem(text, timestamp, senderName, currentPlayingSessionId);
            // The item is recorded even when no live activity is registered and no banner can
            // appear.
            playbackQueue.add(item);
            
            // 保持队列大小不超过10条
            if (playbackQueue.size() > 10) {
                playbackQueue.remove(0);
            }
            
            // 显示或更新通知
            if (!isShowing) {
                // When no activity is available, showNotification returns without setting
                // isShowing, so the next call tries to create the banner again.
                showNotification(text, senderName);
            } else {
                // Only the two text views are rewritten; the existing view, its icon pulse and its
                // click handlers are reused.
                updateNotificationContent(text, senderName);
            }
            
            // 重置自动隐藏定时器
            resetAutoHideTimer();
        });
    }
    
    /**
     * 语音播放完成
     */
    public void onVoicePlaybackFinished() {
        mainHandler.post(() -> {
            // This block runs after any show block posted before it, so a finish reported right
            // after a show hides the banner that the show created.
            if (isShowing) {
                hideNotification();
            }
        });
    }
    
    /**
     * 显示通知
     */
    private void showNotification(String text, String senderName) {
        Activity activity = getCurrentActivity();
        if (activity == null) {
            return;
        }
        
        // isShowing is set last, so an exception at any earlier step is printed and swallowed, and
        // the flag stays false.
        try {
            // 创建通知视图
            createNotificationView(activity, text, senderName);
            
            // 添加到Activity的根视图
            ViewGroup rootView = activity.findViewById(android.R.id.content);
            if (rootView == null) {
                return;
            }
            
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT
            );
            
            // 设置在顶部
            params.topMargin = getStatusBarHeight(activity);
            
            // Added as the last child, so the banner is drawn over the activity's existing
            // content.
            rootView.addView(notificationView, params);
            
            // 显示动画
            animateShow();
            
            isShowing = true;
            
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * 创建通知视图
     */
    private void createNotificationView(Context context, String text, String senderName) {
        // Inflated with a null parent, so the layout's root layout attributes are dropped and the
        // LayoutParams set in showNotification apply instead.
        notificationView = LayoutInflater.from(context)
                .inflate(R.layout.layout_voice_playback_notification, null);
        
        TextView tvTitle = notificationView.findViewById(R.id.tvTitle);
        TextView tvContent = notificationView.findViewById(R.id.tvContent);
        ImageView ivVoiceIcon = notificationView.findViewById(R.id.ivVoiceIcon);
        ImageView ivClose = notificationView.findViewById(R.id.ivClose);
        
        // 设置内容
        updateViewContent(tvTitle, tvContent, text, senderName);
        
        // 设置点击事件
        notificationView.setOnClickListener(v -> {
            L.d("VoiceNotification", "Notification clicked");
            openVoicePlaybackDetails();
        });
        
        ivClose.setOnClickListener(v -> {
            hideNotification();
        });
        
        // 启动语音图标动画
        startVoiceIconAnimation(ivVoiceIcon);
    }
    
    /**
     * 更新通知内容
     */
    private void updateNotificationContent(String text, String senderName) {
        // Nothing to update when the banner was never created or has already been removed.
        if (notificationView == null) {
            return;
        }
        
        TextView tvTitle = notificationView.findViewById(R.id.tvTitle);
        TextView tvContent = notificationView.findViewById(R.id.tvContent);
        
        updateViewContent(tvTitle, tvContent, text, senderName);
    }
    
    /**
     * 更新视图内容
     */
    private void updateViewContent(TextView tvTitle, TextView tvContent, String text, String senderName) {
        // 设置标题
        if (!TextUtils.isEmpty(senderName)) {
            tvTitle.setText("正在播放: " + senderName);
        } else {
            tvTitle.setText("正在播放语音消息");
        }
        
        // 设置内容
        String displayText = text.length() > 50 ? text.substring(0, 50) + "..." : text;
        // The text is cut to its first 50 UTF-16 chars plus "...": a 60-char message shows as 53
        // chars, while a 50-char message is shown unchanged.
        tvContent.setText(displayText);
    }
    
    /**
     * 隐藏通知
     */
    public void hideNotification() {
        // Returns at once when no banner is shown; the removal itself is posted so that the view
        // is only touched on the main thread.
        if (!isShowing || notificationView == null) {
            return;
        }
        
        mainHandler.post(() -> {
            animateHide(() -> {
                try {
                    // Runs after the slide-out ends. Detaching fires the icon's detach listener,
                    // which cancels its pulse, and clearing the view and the flag makes the next
                    // show inflate a new banner.
                    ViewGroup parent = (ViewGroup) notificationView.getParent();
                    if (parent != null) {
                        parent.removeView(notificationView);
                    }
                    notificationView = null;
                    isShowing = false;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
        });
    }
    
    /**
     * 显示动画
     */
    private void animateShow() {
        if (notificationView == null) {
            return;
        }
        
        // getHeight is 0 before the first layout pass; the animator then drives the translation
        // from -200 px to 0 over 300 ms.
        notificationView.setTranslationY(-notificationView.getHeight());
        
        ValueAnimator animator = ValueAnimator.ofFloat(-200, 0);
        animator.setDuration(300);
        animator.setInterpolator(new DecelerateInterpolator());
        // Captured locally so the animation keeps targeting this view even if notificationView is
        // later reassigned or nulled.
        final View view = notificationView;
        
        animator.addUpdateListener(animation -> {
            float value = (float) animation.getAnimatedValue();
            view.setTranslationY(value);
        });
        
        animator.start();
    }
    
    /**
     * 隐藏动画
     */
    private void animateHide(Runnable onComplete) {
        if (notificationView == null) {
            return;
        }
        
        // Slides the banner up by 200 px over 250 ms; onAnimationEnd, which also fires when the
        // animator is cancelled, runs the removal callback.
        ValueAnimator animator = ValueAnimator.ofFloat(0, -200);
        animator.setDuration(250);
        animator.setInterpolator(new DecelerateInterpolator());
        final View view = notificationView;
        
        animator.addUpdateListener(animation -> {
            float value = (float) animation.getAnimatedValue();
            view.setTranslationY(value);
        });
        
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (onComplete != null) {
                    onComplete.run();
                }
            }
        });
        
        animator.start();
    }
    
    /**
     * 启动语音图标动画
     */
    private void startVoiceIconAnimation(ImageView ivVoiceIcon) {
        // Pulses between 0.8x and 1.2x scale, 800 ms each way, while the icon is attached to a window.
        ValueAnimator animator = ValueAnimator.ofFloat(0.8f, 1.2f);
        animator.setDuration(800);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.REVERSE);
        
        animator.addUpdateListener(animation -> {
            float value = (float) animation.getAnimatedValue();
            ivVoiceIcon.setScaleX(value);
            ivVoiceIcon.setScaleY(value);
        });
        
        animator.start();
        ivVoiceIcon.setTag(animator);
        ivVoiceIcon.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                // After a cancel, isStarted is false, so re-attaching the icon restarts its pulse.
                if (!animator.isStarted()) {
                    animator.start();
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                // Stops the infinite animator so it does not keep running for a removed icon.
                animator.cancel();
            }
        });
    }
    
    /**
     * 重置自动隐藏定时器
     */
    private void resetAutoHideTimer() {
        // Cancelling the previous task gives each new playback a full 60000 ms on screen, counted
        // from its own show.
        if (hideRunnable != null) {
            mainHandler.removeCallbacks(hideRunnable);
        }
        
        hideRunnable = () -> hideNotification();
        mainHandler.postDelayed(hideRunnable, AUTO_HIDE_DELAY);
    }
    
    /**
     * 打开语音播放详情页面
     */
    private void openVoicePlaybackDetails() {
        // The activity supplies the Context for the intent; without a live one, the tap is only
        // logged.
        Activity activity = getCurrentActivity();
        L.d("VoiceNotification", "openVoicePlaybackDetails called, activity: " + 
            (activity != null ? activity.getClass().getSimpleName() : "null"));
        
        if (activity == null) {
            L.e("VoiceNotification", "Current activity is null, cannot open details");
            return;
        }
        
        try {
            L.d("VoiceNotification", "Attempting to navigate with Intent for current playing voice");

            Intent intent = new Intent(activity, VoicePlaybackDetailsActivity.class);
            // Sends the latest item recorded by showVoicePlaybackNotification, not a history
            // entry.
            intent.putExtra("current_text", currentPlayingText);
            intent.putExtra("current_timestamp", currentPlayingTimestamp);
            intent.putExtra("current_sender", currentPlayingSender);
            intent.putExtra("target_session_id", currentPlayingSessionId);
            intent.putExtra("show_mode", "keyword_aggregated");
            intent.putExtra("title", "语音播报详情");
            // Started from the current activity with no extra flags, so the details screen joins
            // that activity's task.
            activity.startActivity(intent);
            L.d("VoiceNotification", "Intent navigation completed successfully");

            // 跳转后关闭通知
            hideNotification();
            
        } catch (Exception e) {
            // Any failure while starting the activity is logged, and the banner is left showing.
            L.e("VoiceNotification", "Error opening details activity: " + e.getMessage());
            e.printStackTrace();
        }
    }
    
    /**
     * 获取当前Activity
     */
    private Activity getCurrentActivity() {
        if (currentActivityRef != null) {
            Activity activity = currentActivityRef.get();
            // An activity that is still referenced but finishing or destroyed counts as absent, so
            // no view is attached to it and no intent is started from it.
            if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                return activity;
            }
        }
        return null;
    }
    
    /**
     * 获取状态栏高度
     */
    private int getStatusBarHeight(Context context) {
        // Looks up the platform dimension by name; getIdentifier returns 0 when it is not found,
        // which gives a margin of 0.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }
    
    /**
     * 测试方法 - 显示测试通知
     */
    public void showTestNotification() {
        String testText = "这是一条测试语音消息内容，用于验证语音播放提示功能是否正常工作，电话:12300000000。点击可查看详情页面。";
        showVoicePlaybackNotification(testText, System.currentTimeMillis(), "测试发送者");
    }
    
    /**
     * 清理资源
     */
    public void cleanup() {
        // Posted, so it runs after any show already queued: it cancels the auto-hide, starts the
        // slide-out, then clears the history, the session id and the activity reference.
        mainHandler.post(() -> {
            if (hideRunnable != null) {
                mainHandler.removeCallbacks(hideRunnable);
            }
            // hideNotification posts its own block, so the removal runs after this block finishes;
            // it works on the saved view and does not need the activity reference cleared below.
            hideNotification();
            playbackQueue.clear();
            currentPlayingSessionId = "";
            currentActivityRef = null;
        });
    }
}
