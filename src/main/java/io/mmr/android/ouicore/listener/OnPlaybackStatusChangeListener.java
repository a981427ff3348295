package io.mmr.android.ouicore.listener;

import io.mmr.android.ouicore.entity.PlaybackStatus;

/**
 * 播放状态变化回调
 */
public interface OnPlaybackStatusChangeListener {
    /**
     * 播放状态变化
     *
     * @param messageId 消息id
     * @param status    播放状态
     */
    void onPlaybackStatusChanged(String messageId, PlaybackStatus status);

    /**
     * 播放队列变化
     *
     * @param queueSize 队列大小
     */
    void onPlaybackQueueChanged(int queueSize, boolean isShuffle);
}
