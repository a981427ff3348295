/*
 * Holds the list of voice messages shown on the playback details screen and tracks which one is
 * playing by its session id. setCurrentPlayingVoice replaces the list with a single item.
 * setKeywordAggregatedMode rebuilds it from MsgHistoryListRepository, makes sure the playing
 * message is in it and sorts it by ascending timestamp. updateMessagePlaybackStatus then patches
 * one item's status and publishes a fresh copy of the list, fetching the message from the
 * repository when a newly playing one is absent. currentPlayingSessionId links these steps, so it
 * must be set, directly or through the overload's argument, before a rebuild can mark anything as
 * playing.
 */
package io.mmr.android.ouicore.vm;

import android.text.TextUtils;

import io.mmr.android.ouicore.base.BaseViewModel;
import io.mmr.android.ouicore.base.vm.State;
import io.mmr.android.ouicore.entity.PlaybackStatus;
import io.mmr.android.ouicore.entity.VoicePlaybackDetailsItem;
import io.mmr.android.ouicore.utils.msg_history_list.MsgHistoryListRepository;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

/**
 * 历史语音播放详情 ViewModel
 */
public class VoicePlaybackDetailsVM extends BaseViewModel {
    // 当前播放的语音信息
    public String currentText;
    public long currentTimestamp;
    public String currentSender;
    /**
     * Read by getPlayingItemPosition and updateMessagePlaybackStatus, which both treat a null
     * value as nothing to do.
     */
    public State<List<VoicePlaybackDetailsItem>> voicePlaybackList = new State<>();
    private String currentPlayingSessionId;  // 当前播放的会话ID（用于追踪播放状态）

    public VoicePlaybackDetailsVM() {
        super();
        // 初始化空列表
        voicePlaybackList.setValue(new ArrayList<>());
    }

    /**
     * Shows only the given message and flags it through setIsCurrentPlaying rather than by setting
     * a PlaybackStatus; currentPlayingSessionId is left unchanged.
     */
    public void setCurrentPlayingVoice(String text, long timestamp, String senderName) {
        this.currentText = text;
        this.currentTimestamp = timestamp;
        this.currentSender = senderName;

        // 创建当前播放的消息项，并标记为正在播放
        VoicePlaybackDetailsItem currentItem = new VoicePlaybackDetailsItem();
        currentItem.setText(text);
        currentItem.setTimestamp(timestamp);
        currentItem.setSenderName(senderName);
        currentItem.setIsCurrentPlaying(true);

        // 创建列表并添加当前消息项
        List<VoicePlaybackDetailsItem> list = new ArrayList<>();
        list.add(currentItem);

        // 更新播放列表
        voicePlaybackList.setValue(list);
    }

    /**
     * 清空播放列表
     */
    public void clearPlaybackList() {
        voicePlaybackList.setValue(new ArrayList<>());
    }


    /**
     * 设置为多关键词聚合模式（从仓库获取关键词 + 购买信息）
     */
    public void setKeywordAggregatedMode() {
        // Reuses the stored session id, so refreshPlaybackStatus rebuilds around whichever message
        // was last recorded as playing.
        setKeywordAggregatedMode(currentPlayingSessionId);
    }


    /**
     * 设置为多关键词聚合模式（从仓库获取关键词 + 购买信息）
     *
     * @param playingSessionId 正在播放的会话ID；为空时沿用已有的 currentPlayingSessionId
     */
    public void setKeywordAggregatedMode(String playingSessionId) {
        // A null or empty argument keeps the previous id instead of clearing it; the id is cleared
        // only through setCurrentPlayingSessionId(null) or a PLAYED update.
        if (!TextUtils.isEmpty(playingSessionId)) {
            this.currentPlayingSessionId = playingSessionId;
        }

        MsgHistoryListRepository repository = MsgHistoryListRepository.getInstance(getContext());

        // The returned list is changed below, since an item may be appended and it is sorted in
        // place, so it must be modifiable.
        List<VoicePlaybackDetailsItem> keywordMessages = repository.getKeywordPurchaseMessagesForDisplay();

        // 保证正在播放的项在列表中可见
        ensureCurrentPlayingItemVisible(keywordMessages);

        // 按时间戳升序排序（最新消息在最下面）
        keywordMessages.sort((a, b) -> Long.compare(a.getTimestamp(), b.getTimestamp()));

        // The repository's list object itself becomes the published value.
        voicePlaybackList.setValue(keywordMessages);

    }


    /**
     * 如果当前正在播放的消息不在关键词列表中，从数据仓库补查并追加
     */
    private void ensureCurrentPlayingItemVisible(List<VoicePlaybackDetailsItem> keywordMessages) {
        // With no tracked session the list is left untouched, so no item gets a PLAYING status
        // from this step.
        if (TextUtils.isEmpty(currentPlayingSessionId)) {
            return;
        }


        // 检查是否已在列表中（关键词消息）
        for (VoicePlaybackDetailsItem item : keywordMessages) {
            // Only the first match is marked, and returning here skips the repository lookup so
            // the message is not added twice.
            if (currentPlayingSessionId.equals(item.getSessionId())) {
                item.setPlaybackStatus(PlaybackStatus.PLAYING);
                return;
            }
        }

        // 不在列表中，从数据仓库补查
        VoicePlaybackDetailsItem currentItem = MsgHistoryListRepository.getInstance(getContext())
                .getMessagePlaybackDetailsById(currentPlayingSessionId);
        // An id the repository cannot resolve is ignored, leaving the list without a playing item.
        if (currentItem == null) {
            return;
        }

        currentItem.setPlaybackStatus(PlaybackStatus.PLAYING);
        // Appended at the end; the caller's sort afterwards moves it to its timestamp position.
        keywordMessages.add(currentItem);

    }


    /**
     * 设置当前正在播放的语音会话ID（用于外部更新播放状态）
     *
     * @param sessionId 会话ID
     */
    public void setCurrentPlayingSessionId(String sessionId) {
        this.currentPlayingSessionId = sessionId;
    }

    /**
     * 获取当前正在播放的语音会话ID
     *
     * @return 当前正在播放的会话ID，可能为null
     */
    public String getCurrentPlayingSessionId() {
        return currentPlayingSessionId;
    }

    /**
     * 刷新播放状态
     * 聚合模式：重新从仓库构建关键词消息列表，更新播放状态
     */
    public void refreshPlaybackStatus() {
        setKeywordAggregatedMode();
    }

    /**
     * 更新指定sessionId消息的播放状态，有变化时刷新列表
     *
     * @param sessionId      消息的会话ID
     * @param playbackStatus 新的播放状态
     */
    public void updateMessagePlaybackStatus(String sessionId, PlaybackStatus playbackStatus) {
        // Null or empty input changes neither the tracked id nor the list.
        if (TextUtils.isEmpty(sessionId) || playbackStatus == null) {
            return;
        }

        // The tracked id follows status updates: PLAYING takes over the id, PLAYED clears it only
        // for the same session, and other statuses leave it alone. For example, with "a" tracked,
        // PLAYED for "b" keeps "a".
        if (playbackStatus == PlaybackStatus.PLAYING) {
            // 更新当前播放会话ID
            this.currentPlayingSessionId = sessionId;
        } else if (playbackStatus == PlaybackStatus.PLAYED) {
            // 播放完成时，如果是当前播放的，清除会话ID
            if (sessionId.equals(this.currentPlayingSessionId)) {
                this.currentPlayingSessionId = null;
            }
        }

        List<VoicePlaybackDetailsItem> currentList = voicePlaybackList.getValue();
        if (currentList == null) {
            return;
        }

        // 遍历列表，找到对应sessionId的消息，只更新其播放状态
        boolean found = false;
        for (VoicePlaybackDetailsItem item : currentList) {
            if (sessionId.equals(item.getSessionId())) {
                // The status is changed on the existing item object, which the published list
                // already holds.
                item.setPlaybackStatus(playbackStatus);
                found = true;
                break;
            }
        }

        // 如果在列表中没找到且是播放状态，动态添加到列表中
        if (!found && playbackStatus == PlaybackStatus.PLAYING) {
            VoicePlaybackDetailsItem item = MsgHistoryListRepository.getInstance(getContext())
                    .getMessagePlaybackDetailsById(sessionId);
            if (item != null) {
                item.setPlaybackStatus(PlaybackStatus.PLAYING);
                // Copied before adding, so the list held by voicePlaybackList is not grown in
                // place.
                currentList = new ArrayList<>(currentList); // 创建副本
                currentList.add(item);
                // 重新排序
                currentList.sort((a, b) -> Long.compare(a.getTimestamp(), b.getTimestamp()));
                found = true;
            }
        }

        // 列表有更新时触发UI刷新
        if (found) {
            // A new list instance is published even when only an item's field changed, so
            // observers that compare references see an update.
            voicePlaybackList.setValue(new ArrayList<>(currentList)); // 创建新列表触发observer
        }
    }

    /**
     * 获取列表中正在播放的消息的位置索引
     *
     * @return 正在播放消息的位置索引，如果列表为null或没有正在播放的消息，返回-1
     */
    public int getPlayingItemPosition() {
        // Returns the index of the first PLAYING item; for statuses [PLAYED, PLAYING, PLAYING] the
        // result is 1.
        List<VoicePlaybackDetailsItem> currentList = voicePlaybackList.getValue();
        if (currentList == null) {
            return -1;
        }

        for (int i = 0; i < currentList.size(); i++) {
            VoicePlaybackDetailsItem item = currentList.get(i);
            if (item.getPlaybackStatus() == PlaybackStatus.PLAYING) {
                return i;
            }
        }

        return -1;
    }

    /**
     * 判断列表中是否有正在播放的消息
     *
     * @return 如果有正在播放的消息返回true，否则返回false
     */
    public boolean hasPlayingItem() {
        return getPlayingItemPosition() != -1;
    }
}
