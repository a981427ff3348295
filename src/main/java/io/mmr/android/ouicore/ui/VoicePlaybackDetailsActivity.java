/*
 * Shows voice playback records from the view model and keeps them in step with playback events
 * pushed by the shared DbUtils instance. The activity registers with DbUtils in onCreate and
 * unregisters in onDestroy. Intent extras choose the show mode, an optional target session and a
 * title. After data arrives, delayed posts wait for loading and layout, then scroll to the target
 * session or to the item now playing. A toggle stores the broadcast switch in preferences and
 * forwards it to DbUtils. The locate button scrolls on tap and reloads on long press.
 */
package io.mmr.android.ouicore.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.mmr.android.ouicore.R;
import io.mmr.android.ouicore.adapter.VoicePlaybackDetailsAdapter;
import io.mmr.android.ouicore.base.BaseActivity;
import io.mmr.android.ouicore.databinding.ActivityVoicePlaybackDetailsBinding;
import io.mmr.android.ouicore.entity.PlaybackStatus;
import io.mmr.android.ouicore.entity.VoicePlaybackDetailsItem;
import io.mmr.android.ouicore.listener.OnPlaybackStatusChangeListener;
import io.mmr.android.ouicore.task.DbUtils;
import io.mmr.android.ouicore.utils.FileLogger;
import io.mmr.android.ouicore.utils.SharedPreferencesUtil;
import io.mmr.android.ouicore.vm.VoicePlaybackDetailsVM;

import java.util.ArrayList;
import java.util.List;

/**
 * 语音播报详情页面，显示播报消息列表及其播放状态
 */
public class VoicePlaybackDetailsActivity extends BaseActivity<VoicePlaybackDetailsVM, ActivityVoicePlaybackDetailsBinding> implements OnPlaybackStatusChangeListener {
    
    // 播报开关设置的SharedPreferences键
    private static final String KEY_VOICE_BROADCAST_ENABLED = "voice_broadcast_enabled";
    
    private VoicePlaybackDetailsAdapter adapter;
    
    // 播报开关状态
    private boolean isVoiceBroadcastEnabled = true; // 默认开启
    /**
     * Set by loadData only in keyword-aggregated mode with no target session, asking for a single
     * locate once the first data arrives.
     */
    private boolean autoLocateOnEnter = false;
    /**
     * Keeps that entry-time locate to one run, although the list observer fires on every update.
     */
    private boolean hasAutoLocatedOnEnter = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bindVM(VoicePlaybackDetailsVM.class);
        ActivityVoicePlaybackDetailsBinding binding = ActivityVoicePlaybackDetailsBinding.inflate(getLayoutInflater());
        bindViewDataBinding(binding);
        initViews();
        
        // 注册播放状态变化监听器
        DbUtils.getInstance().addPlaybackStatusChangeListener(this);
        
        loadData();
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 取消注册播放状态变化监听器
        DbUtils.getInstance().removePlaybackStatusChangeListener(this);
    }

    private void initViews() {
        adapter = new VoicePlaybackDetailsAdapter(new ArrayList<>());
        
        view.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        view.recyclerView.setAdapter(adapter);
        
        // 隐藏清空按钮
        view.btnClear.setVisibility(View.GONE);
        
        // 观察数据变化
        vm.voicePlaybackList.observe(this, list -> {
            // Items are set before the empty view and the auto-locate run, because both read the
            // list and the locate needs its positions.
            adapter.setItems(list);
            adapter.notifyDataSetChanged();
            updateEmptyView();
            maybeAutoLocateOnEnter();
        });
        
        // 设置播报控制按钮点击事件
        setupVoiceBroadcastButton();
        
        // 设置定位到当前播放项按钮
        setupLocatePlayingButton();
        
        // 设置刷新功能
        setupRefreshFunctionality();
        
        // 确保按钮初始状态正确显示
        updateLocatePlayingButtonVisibility();
    }
    
    /**
     * Both show modes pass the target session to the view model and schedule a locate.
     * Keyword-aggregated mode also sets the entry auto-locate flag and the intent title. With no
     * intent, nothing is loaded.
     */
    private void loadData() {
        Intent intent = getIntent();
        if (intent != null) {
            String showMode = intent.getStringExtra("show_mode");
            String targetSessionId = intent.getStringExtra("target_session_id");

            if (!TextUtils.isEmpty(targetSessionId)) {
                vm.setCurrentPlayingSessionId(targetSessionId);
            }
            
            if ("keyword_aggregated".equals(showMode)) {
                // 无目标会话时，数据加载后自动定位到播放项
                autoLocateOnEnter = TextUtils.isEmpty(targetSessionId);
                // 设置关键词壳消息聚合视图标题
                String title = intent.getStringExtra("title");
                if (title != null) {
                    setTitle(title);
                }
                
                // 使用关键词壳消息聚合模式，传递目标会话ID用于自动定位
                vm.setKeywordAggregatedMode(targetSessionId);
                
                // 如果有目标会话ID，延迟执行定位
                locateTargetSessionAfterLoad(targetSessionId);
            } else {
                // 传递目标会话ID给ViewModel
                vm.setKeywordAggregatedMode(targetSessionId);
                // 如果有目标会话ID，延迟执行定位
                locateTargetSessionAfterLoad(targetSessionId);
            }
        }
    }

    private void maybeAutoLocateOnEnter() {
        // Returns when no entry locate was asked for, when it already ran, or while the list is
        // still null or empty.
        if (!autoLocateOnEnter || hasAutoLocatedOnEnter) {
            return;
        }
        List<VoicePlaybackDetailsItem> currentItems = vm.voicePlaybackList.getValue();
        if (currentItems == null || currentItems.isEmpty()) {
            return;
        }
        // The flag is set before posting, so list updates inside the 120 ms wait cannot queue a
        // second locate.
        hasAutoLocatedOnEnter = true;
        view.recyclerView.postDelayed(() -> locateToPlayingItem(), 120);
    }

    /**
     * An empty target returns at once. Otherwise the lookup runs 250 ms later. A match scrolls
     * there and rebinds the row 250 ms after that. No match, for example because the list is still
     * null, falls back to locating the playing item.
     */
    private void locateTargetSessionAfterLoad(String targetSessionId) {
        if (TextUtils.isEmpty(targetSessionId)) {
            return;
        }
        view.recyclerView.postDelayed(() -> {
            int idx = findItemPositionBySessionId(targetSessionId);
            if (idx >= 0) {
                scrollToPositionSafely(idx);
                view.recyclerView.postDelayed(() -> highlightPlayingItem(idx), 250);
            } else {
                performLocateToPlayingItem();
            }
        }, 250);
    }

    /**
     * Linear scan that returns the first matching index. It returns -1 for a null list, an empty
     * id or no match. Items whose session id is null never match, because equals is called on the
     * argument.
     */
    private int findItemPositionBySessionId(String sessionId) {
        List<VoicePlaybackDetailsItem> currentItems = vm.voicePlaybackList.getValue();
        if (currentItems == null || TextUtils.isEmpty(sessionId)) {
            return -1;
        }
        for (int i = 0; i < currentItems.size(); i++) {
            VoicePlaybackDetailsItem item = currentItems.get(i);
            if (sessionId.equals(item.getSessionId())) {
                return i;
            }
        }
        return -1;
    }
    
    /**
     * A null list counts as empty and shows the empty view in place of the list.
     */
    private void updateEmptyView() {
        List<VoicePlaybackDetailsItem> currentItems = vm.voicePlaybackList.getValue();
        if (currentItems == null || currentItems.isEmpty()) {
            view.emptyView.setVisibility(View.VISIBLE);
            view.recyclerView.setVisibility(View.GONE);
        } else {
            view.emptyView.setVisibility(View.GONE);
            view.recyclerView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
    
    /**
     * 设置播报控制按钮
     */
    private void setupVoiceBroadcastButton() {
        // 读取当前播报开关状态，默认开启
        isVoiceBroadcastEnabled = SharedPreferencesUtil.get(this).getBoolean(KEY_VOICE_BROADCAST_ENABLED, true);
        
        // 设置初始图标
        updateVoiceBroadcastIcon();
        
        // 设置点击事件
        view.btnVoiceBroadcast.setOnClickListener(v -> {
            // 切换播报开关状态
            isVoiceBroadcastEnabled = !isVoiceBroadcastEnabled;
            // The new state is stored before the icon and DbUtils are updated. If the DbUtils call
            // fails, the saved preference and the icon still agree.
            SharedPreferencesUtil.get(this).setCache(KEY_VOICE_BROADCAST_ENABLED, isVoiceBroadcastEnabled);
            
            // 更新图标
            updateVoiceBroadcastIcon();
            
            // 更新DbUtils中的播报状态
            updateVoiceBroadcastState();
            
            // 显示提示
            String message = isVoiceBroadcastEnabled ? "语音播报已开启" : "语音播报已关闭";
            android.widget.Toast.makeText(this, message, android.widget.Toast.LENGTH_SHORT).show();
        });
    }
    
    /**
     * 更新播报图标
     */
    private void updateVoiceBroadcastIcon() {
        // The null checks keep the icon update harmless if it runs before binding or with a layout
        // that lacks the icon.
        if (view != null && view.voiceBroadcastIcon != null) {
            if (isVoiceBroadcastEnabled) {
                view.voiceBroadcastIcon.setImageResource(R.mipmap.ic_speaker_on);
            } else {
                view.voiceBroadcastIcon.setImageResource(R.mipmap.ic_speaker_off);
            }
        }
    }
    
    /**
     * 更新播报状态到DbUtils
     */
    private void updateVoiceBroadcastState() {
        // A failure is only printed, so the preference and icon keep the new state even when
        // DbUtils did not take it.
        try {
            // 通过DbUtils更新播报状态
            DbUtils.getInstance().setVoiceBroadcastEnabled(isVoiceBroadcastEnabled);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * 设置定位到当前播放项按钮
     */
    private void setupLocatePlayingButton() {
        // 单击定位到当前播放项
        view.btnLocatePlaying.setOnClickListener(v -> locateToPlayingItem());
    }
    
    /**
     * 设置刷新功能（长按定位按钮重新加载数据并定位）
     */
    private void setupRefreshFunctionality() {
        // 长按定位按钮重新加载数据并定位
        view.btnLocatePlaying.setOnLongClickListener(v -> {
            refreshDataAndLocate();
            return true; // 消费事件，避免触发单击
        });
    }
    
    /**
     * 刷新数据并定位到当前播放项
     */
    private void refreshDataAndLocate() {
        // 显示刷新提示
        android.widget.Toast.makeText(this, "正在刷新播放状态...", android.widget.Toast.LENGTH_SHORT).show();
        
        // 重新加载数据
        Intent intent = getIntent();
        // Only keyword-aggregated mode reloads, through the no-argument call. Other modes just
        // locate again on the data already held. The 500 ms wait is fixed, with no signal that
        // loading has finished.
        if (intent != null) {
            String showMode = intent.getStringExtra("show_mode");
            if ("keyword_aggregated".equals(showMode)) {
                vm.setKeywordAggregatedMode();
            }
        }
        
        // 延迟执行定位（等待数据加载完成）
        view.recyclerView.postDelayed(() -> {
            performLocateToPlayingItem();
        }, 500);
    }
    
    /**
     * 定位到当前播放项
     */
    private void locateToPlayingItem() {
        // 首先强制刷新播放状态
        refreshPlaybackStatusAndLocate();
    }
    
    /**
     * 刷新播放状态并定位
     */
    private void refreshPlaybackStatusAndLocate() {
        // A non-empty session id from DbUtils replaces the view model's id. Otherwise the view
        // model keeps its own, possibly null, id, which is then passed back into the aggregated
        // mode before the locate 200 ms later.
        String dbSessionId = DbUtils.getInstance().getCurrentSpeechSessionId();
        if (!TextUtils.isEmpty(dbSessionId)){
            vm.setCurrentPlayingSessionId(dbSessionId);
        }
        FileLogger.log("-voicePlaybackLocateClick: dbSessionId=" + dbSessionId
                + ", vmSessionId=" + vm.getCurrentPlayingSessionId()
                + ", listSize=" + getCurrentListSize());
        // 按当前播放会话重新设置关键词聚合模式
        vm.setKeywordAggregatedMode(vm.getCurrentPlayingSessionId());
        // 延迟执行定位
        view.recyclerView.postDelayed(() -> {
            performLocateToPlayingItem();
        }, 200);
    }
    
    /**
     * 执行定位到当前播放项
     */
    private void performLocateToPlayingItem() {
        // The position may come from the view model's own playing position rather than a session
        // match. The size check below therefore guards the lookup, and a too-large position shows
        // a retry message.
        int currentPlayingPosition = findCurrentPlayingPosition();
        
        if (currentPlayingPosition != -1) {
            // 定位到当前播放项
            List<VoicePlaybackDetailsItem> currentItems = vm.voicePlaybackList.getValue();
            if (currentItems == null || currentPlayingPosition >= currentItems.size()) {
                android.widget.Toast.makeText(this, "播放状态同步中，请稍后再试", android.widget.Toast.LENGTH_SHORT).show();
                return;
            }
            scrollToPositionSafely(currentPlayingPosition);
            
            // 高亮显示当前播放项
            view.recyclerView.postDelayed(() -> {
                // Runs 300 ms after the scroll so the target row is likely bound before it is
                // refreshed.
                highlightPlayingItem(currentPlayingPosition);
            }, 300);
            
            // 显示提示
            VoicePlaybackDetailsItem playingItem = currentItems.get(currentPlayingPosition);
            String senderName = playingItem.getSenderName();
            android.widget.Toast.makeText(this, "已定位到正在播放: " + senderName, android.widget.Toast.LENGTH_SHORT).show();
        } else {
            // 检查播放状态并提供详细信息
            checkPlaybackStatusAndProvideDetails();
        }
    }
    
    /**
     * 查找当前播放项的位置
     */
    private int findCurrentPlayingPosition() {
        // Calling this can change view model state. If DbUtils reports session "a" while the view
        // model holds "b", the view model switches to "a" and the aggregated mode is reapplied
        // before the search for "a".
        String dbSessionId = DbUtils.getInstance().getCurrentSpeechSessionId();
        if (!TextUtils.isEmpty(dbSessionId) && !dbSessionId.equals(vm.getCurrentPlayingSessionId())) {
            vm.setCurrentPlayingSessionId(dbSessionId);
            vm.setKeywordAggregatedMode(dbSessionId);
        }
        String playingSessionId = vm.getCurrentPlayingSessionId();
        int posBySession = findItemPositionBySessionId(playingSessionId);
        FileLogger.log("-voicePlaybackLocatePosition: sessionId=" + playingSessionId
                + ", sessionPosition=" + posBySession
                + ", playingPosition=" + vm.getPlayingItemPosition()
                + ", listSize=" + getCurrentListSize());
        // A session match wins. Otherwise the view model's playing position is returned, which may
        // be -1 and leads callers to their not-found paths.
        if (posBySession >= 0) {
            return posBySession;
        }
        return vm.getPlayingItemPosition();
    }

    /**
     * Used only for log lines, where a null list reports 0.
     */
    private int getCurrentListSize() {
        List<VoicePlaybackDetailsItem> items = vm.voicePlaybackList.getValue();
        return items == null ? 0 : items.size();
    }
    
    /**
     * 安全地滚动到指定位置
     */
    private void scrollToPositionSafely(int position) {
        try {
            LinearLayoutManager layoutManager = (LinearLayoutManager) view.recyclerView.getLayoutManager();
            if (layoutManager != null) {
                // 使用更精确的滚动方式，确保定位到正确位置
                int containerHeight = view.recyclerView.getHeight();
                if (containerHeight > 0) {
                    // 如果容器高度已知，计算正确的偏移量
                    int offset = Math.max(0, (containerHeight - calculateItemHeight()) / 2);
                    layoutManager.scrollToPositionWithOffset(position, offset);
                } else {
                    // 容器高度未知时，延迟滚动
                    view.recyclerView.post(() -> {
                        view.recyclerView.smoothScrollToPosition(position);
                    });
                }
            } else {
                // 如果无法获取LayoutManager，使用基本的smoothScrollToPosition
                view.recyclerView.smoothScrollToPosition(position);
            }
        } catch (Exception e) {
            // 出错时使用基本的滚动方法
            view.recyclerView.smoothScrollToPosition(position);
        }
    }
    
    /**
     * 计算项目高度的辅助方法
     */
    private int calculateItemHeight() {
        // 通过测量第一个item获取高度，失败时使用默认值
        try {
            // Only the row at position 0 is measured, and only while its holder is attached. A row
            // that is attached but not laid out reports 0, which makes the offset half the list
            // height.
            if (adapter.getItemCount() > 0) {
                RecyclerView.ViewHolder holder = view.recyclerView.findViewHolderForAdapterPosition(0);
                if (holder != null) {
                    return holder.itemView.getHeight();
                }
            }
        } catch (Exception e) {
            // 忽略异常，使用默认值
        }
        // Fallback used in the same units as getHeight when row 0 cannot be measured.
        return 120; // 默认item高度
    }
    
    /**
     * 检查播放状态并提供详细信息
     */
    private void checkPlaybackStatusAndProvideDetails() {
        // Reached when no playing position was found. It reports counts in a long toast and, if
        // some item is marked playing, tries the view model's position again one second later.
        List<VoicePlaybackDetailsItem> currentItems = vm.voicePlaybackList.getValue();
        if (currentItems == null || currentItems.isEmpty()) {
            android.widget.Toast.makeText(this, "暂无播放数据", android.widget.Toast.LENGTH_SHORT).show();
            return;
        }
        
        // 统计播放状态
        int totalCount = currentItems.size();
        int playedCount = 0;
        int notPlayedCount = 0;
        int playingCount = 0;
        StringBuilder statusInfo = new StringBuilder();
        
        for (int i = 0; i < currentItems.size(); i++) {
            VoicePlaybackDetailsItem item = currentItems.get(i);
            // Playing items count only as playing. An item that is neither played nor unplayed
            // adds to the total alone, so the three counts need not sum to it. Five items with one
            // playing at index 2, two played and two unplayed give 5, 2 and 2, plus one playing
            // entry listing index 2 and its session id.
            if (item.getPlaybackStatus() == PlaybackStatus.PLAYING) {
                playingCount++;
                statusInfo.append("位置").append(i).append(":").append(item.getSessionId()).append(" ");
            } else if (item.isPlayed()) {
                playedCount++;
            } else if (item.isNotPlayed()) {
                notPlayedCount++;
            }
        }
        
        // 构建状态信息
        StringBuilder message = new StringBuilder();
        message.append(String.format("总计: %d 条, 已播放: %d 条, 未播放: %d 条", 
            totalCount, playedCount, notPlayedCount));
        
        if (playingCount > 0) {
            message.append(String.format("\n正在播放: %d 条\n详情: %s", playingCount, statusInfo.toString()));
        } else {
            message.append("\n当前无正在播放的消息");
        }
        
        android.widget.Toast.makeText(this, message.toString(), android.widget.Toast.LENGTH_LONG).show();
        
        // 如果有正在播放的项目，尝试强制定位
        if (playingCount > 0) {
            view.recyclerView.postDelayed(() -> {
                int forcePosition = vm.getPlayingItemPosition();
                if (forcePosition != -1) {
                    scrollToPositionSafely(forcePosition);
                    android.widget.Toast.makeText(this, "强制定位到位置: " + forcePosition, android.widget.Toast.LENGTH_SHORT).show();
                }
            }, 1000);
        }
    }
    
    /**
     * 高亮显示当前播放项
     */
    private void highlightPlayingItem(int position) {
        // Highlighting here is only a rebind through the adapter. The second notify, 300 ms later,
        // rebinds a row that attaches only once the scroll settles. Any exception, such as a bad
        // position, is ignored.
        try {
            // 刷新该项，并延迟再刷新一次
            adapter.notifyItemChanged(position);
            view.recyclerView.postDelayed(() -> adapter.notifyItemChanged(position), 300);
        } catch (Exception e) {
        }
    }
    
    /**
     * 更新定位到播放项按钮的可见性
     */
    private void updateLocatePlayingButtonVisibility() {
        // 确保定位到播放项按钮始终显示
        view.btnLocatePlaying.setVisibility(View.VISIBLE);
    }
    
    /**
     * The callback may arrive off the main thread, so all work is moved onto it. PLAYING always
     * sets the current id. PLAYED clears it only for the same session, so a late PLAYED from an
     * earlier message cannot clear a newer one. Only a start schedules the quiet locate, 100 ms
     * later.
     */
    @Override
    public void onPlaybackStatusChanged(String sessionId, PlaybackStatus status) {
        // 在主线程中更新UI
        runOnUiThread(() -> {
            // 更新当前播放会话ID（仅在播放消息时更新）
            if (status == PlaybackStatus.PLAYING) {
                vm.setCurrentPlayingSessionId(sessionId);
            } else if (status == PlaybackStatus.PLAYED && !TextUtils.isEmpty(sessionId)
                && sessionId.equals(vm.getCurrentPlayingSessionId())) {
                // 当前正在播放的消息播放完毕时，清空播放会话ID
                vm.setCurrentPlayingSessionId(null);
            }
            
            // 播放状态变化时，更新ViewModel中的状态
            vm.updateMessagePlaybackStatus(sessionId, status);
            
            // 如果是播放开始，延迟自动定位到播放项
            if (status == PlaybackStatus.PLAYING) {
                view.recyclerView.postDelayed(() -> {
                    autoLocateToPlayingItem();
                }, 100);
            }
        });
    }
    
    /**
     * 自动定位到正在播放的项目
     */
    private void autoLocateToPlayingItem() {
        // Unlike the button path, this shows no messages and scrolls only when the target is off
        // screen. Before layout both visible positions are -1, so any target of 0 or more counts
        // as off screen and is scrolled to.
        int currentPlayingPosition = findCurrentPlayingPosition();
        if (currentPlayingPosition != -1) {
            List<VoicePlaybackDetailsItem> currentItems = vm.voicePlaybackList.getValue();
            if (currentItems == null || currentPlayingPosition >= currentItems.size()) {
                return;
            }
            // 检查是否需要滚动（如果目标位置不在可见区域内）
            LinearLayoutManager layoutManager = (LinearLayoutManager) view.recyclerView.getLayoutManager();
            if (layoutManager != null) {
                int firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
                int lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
                
                if (currentPlayingPosition < firstVisiblePosition || currentPlayingPosition > lastVisiblePosition) {
                    scrollToPositionSafely(currentPlayingPosition);
                    
                    // 高亮显示
                    view.recyclerView.postDelayed(() -> {
                        highlightPlayingItem(currentPlayingPosition);
                    }, 200);
                }
            }
        }
    }
    
    /**
     * Three queued while playing shows the playing form with 3, three queued while idle shows the
     * waiting form, and an empty queue restores the plain title. Every call replaces any title
     * taken from the intent.
     */
    @Override
    public void onPlaybackQueueChanged(int queueSize, boolean isCurrentlyPlaying) {
        // 在主线程中更新UI
        runOnUiThread(() -> {
            // 根据播放队列状态更新标题
            if (queueSize > 0 && isCurrentlyPlaying) {
                setTitle("语音播报详情 (播放中: " + queueSize + " 条)");
            } else if (queueSize > 0) {
                setTitle("语音播报详情 (等待: " + queueSize + " 条)");
            } else {
                setTitle("语音播报详情");
            }
        });
    }
}
