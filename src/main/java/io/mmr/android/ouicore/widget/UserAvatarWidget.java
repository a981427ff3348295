/*
 * Shows an image URL in a RoundedAvatarView and reacts to taps on it. If an OnAvatarClickListener
 * is registered, a tap passes it the current userId. Without a listener, the tap opens
 * UserProfileActivity with the id in the "user_id" extra. setUserInfo sets both the image and the
 * id in one call.
 */
package io.mmr.android.ouicore.widget;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import io.mmr.android.ouicore.R;
import io.mmr.android.ouicore.base.BaseApp;
import io.mmr.android.ouicore.ui.UserProfileActivity;

public class UserAvatarWidget extends FrameLayout {
    private RoundedAvatarView avatarView;
    private String userId;
    private OnAvatarClickListener onAvatarClickListener;

    public interface OnAvatarClickListener {
        void onAvatarClick(String userId);
    }

    public UserAvatarWidget(Context context) {
        super(context);
        init();
    }

    public UserAvatarWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public UserAvatarWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.widget_user_avatar, this, true);
        avatarView = findViewById(R.id.avatar_view);

        // 设置点击监听
        avatarView.setOnClickListener(v -> {
            // userId is read when the tap happens, so setUserId called after setup still applies;
            // the listener may receive null if no id was set.
            if (onAvatarClickListener != null) {
                onAvatarClickListener.onAvatarClick(userId);
            } else {
                jumpToUserProfile();
            }
        });
    }

    public void setImageUrl(String imageUrl) {
        if (avatarView != null) {
            avatarView.setImageUrl(imageUrl);
        }
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setOnAvatarClickListener(OnAvatarClickListener listener) {
        this.onAvatarClickListener = listener;
    }

    // 整合设置方法
    public void setUserInfo(String imageUrl, String userId) {
        setImageUrl(imageUrl);
        setUserId(userId);
    }

    private void jumpToUserProfile() {
        // With no listener and no userId, a tap does nothing.
        if (userId != null) {
            Intent intent = new Intent(BaseApp.inst(), UserProfileActivity.class)
                    .putExtra("user_id", userId);
            // The intent is built from the application context, and NEW_TASK lets the start work
            // when the widget's context is not an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getContext().startActivity(intent);
        }
    }
}
