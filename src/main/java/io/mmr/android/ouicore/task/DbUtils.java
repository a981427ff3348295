/*
 * Stores incoming chat messages in the local history and conversation repositories and reads
 * selected messages aloud with TextToSpeech. Messages arrive two ways: as raw JSON arrays through
 * a bounded queue that a dedicated monitor thread drains, or as provider messages that are mapped
 * and handled on a single-thread executor. Both paths end in messagesReceived, which stores each
 * message and may queue it for speech. It builds conversation rows from cached contacts and
 * groups, fetching missing ones over the network, and then notifies listeners and IMEvent. Speech
 * runs one item at a time on the main handler, starting with the oldest item and, once the queue
 * is empty, scanning for unplayed messages. A watchdog on the main looper can restart the monitor
 * thread after it has died.
 */
package io.mmr.android.ouicore.task;

import android.os.Handler;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;
import com.google.gson.Gson;

import io.mmr.android.ouicore.base.BaseApp;
import io.mmr.android.ouicore.entity.GroupInfo;
import io.mmr.android.ouicore.entity.KeywordItem;
import io.mmr.android.ouicore.entity.PlaybackStatus;
import io.mmr.android.ouicore.entity.UserItem;
import io.mmr.android.ouicore.ex.ContactCacher;
import io.mmr.android.ouicore.ex.GroupCacher;
import io.mmr.android.ouicore.im.IMEvent;
import io.mmr.android.ouicore.im.model.CardElem;
import io.mmr.android.ouicore.im.model.ConversationInfo;
import io.mmr.android.ouicore.im.model.ConversationType;
import io.mmr.android.ouicore.im.model.CustomElem;
import io.mmr.android.ouicore.im.model.FileElem;
import io.mmr.android.ouicore.im.model.LocationElem;
import io.mmr.android.ouicore.im.model.Message;
import io.mmr.android.ouicore.im.model.PictureElem;
import io.mmr.android.ouicore.im.model.SoundElem;
import io.mmr.android.ouicore.im.model.TextElem;
import io.mmr.android.ouicore.im.model.VideoElem;
import io.mmr.android.ouicore.im.provider.model.MmrLegacyMessageMapper;
import io.mmr.android.ouicore.im.provider.model.MmrMessage;
import io.mmr.android.ouicore.listener.OnPlaybackStatusChangeListener;
import io.mmr.android.ouicore.net.RXRetrofit.N;
import io.mmr.android.ouicore.net.RXRetrofit.NetObserver;
import io.mmr.android.ouicore.net.RXRetrofit.Parameter;
import io.mmr.android.ouicore.net.bage.GsonHel;
import io.mmr.android.ouicore.services.MmrService;
import io.mmr.android.ouicore.utils.Common;
import io.mmr.android.ouicore.utils.CurrentUser;
import io.mmr.android.ouicore.utils.FileLogger;
import io.mmr.android.ouicore.utils.IMEventReflection;
import io.mmr.android.ouicore.utils.Obs;
import io.mmr.android.ouicore.utils.SharedPreferencesUtil;
import io.mmr.android.ouicore.utils.UserDisplayName;
import io.mmr.android.ouicore.utils.VoicePlaybackNotificationManager;
import io.mmr.android.ouicore.utils.contact_list.ContactListRepository;
import io.mmr.android.ouicore.utils.conversation_list.ConversationListRepository;
import io.mmr.android.ouicore.utils.conversation_list.MsgListItem;
import io.mmr.android.ouicore.utils.group_list.GroupListRepository;
import io.mmr.android.ouicore.utils.group_member_list.GroupMemberListRepository;
import io.mmr.android.ouicore.utils.msg_history_list.MsgHistoryListRepository;
import io.mmr.android.ouicore.vm.ConversationSettingsState;
import io.mmr.android.ouicore.vm.WukongGroupMemberChangeMessage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Queue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Used through the single instance from getInstance. The constructor starts the monitor thread,
 * the watchdog and TextToSpeech, so creating the object has side effects beyond allocation.
 */
public class DbUtils {
    private static DbUtils instance;
    /**
     * Created in the constructor, but initialization finishes later in its listener, and the
     * language is set only after a SUCCESS status.
     */
    private TextToSpeech textToSpeech;
    // 添加标志位表示是否正在播报
    private boolean isSpeaking = false;
    /**
     * Session id of the item being spoken. It is handed to the queue coordinator alongside the
     * queue whenever items are appended, and it is cleared on done, error, empty queue and stop.
     */
    private String currentSpeechSessionId;
    // 使用线程安全的 Queue 实现
    private final Queue<SpeechItem> speechQueue = new ConcurrentLinkedQueue<>();
    /**
     * Upper bound on the messages fetched by one unplayed-message scan. Any remaining messages are
     * reached by later scans, and a scan runs each time the queue drains.
     */
    private static final int MAX_VOICE_PLAYBACK_BATCH_SIZE = 50;
    
    // 主线程Handler，用于执行需要在主线程中的操作
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Coalesces requests: only the first requestProcessNextSpeech call after the runnable last ran
     * posts it, so several completions or enqueues in a row lead to a single processNextSpeech
     * run.
     */
    private final AtomicBoolean processNextSpeechScheduled = new AtomicBoolean(false);
    private final List<String> processedMessages = new ArrayList<>();
    /**
     * Lets only one processUnplayedPurchaseMessages run at a time. A concurrent caller returns
     * false at once instead of waiting.
     */
    private final AtomicBoolean unplayedPurchaseProcessing = new AtomicBoolean(false);

    // Cached flag for voice broadcast setting
    private volatile boolean isVoiceBroadcastEnabled = true;

    private ConversationListRepository conversationListRepository;
    private MsgHistoryListRepository msgHistoryListRepository;
    private ContactListRepository contactListRepository;
    private GroupListRepository groupListRepository;
    private GroupMemberListRepository groupMemberListRepository;
    /**
     * Capacity is set to 100 in the constructor. handMessagesReceived is the producer and the
     * monitor loop is the only consumer.
     */
    private BlockingQueue<Object> messageBlockingQueue;

    // Message monitoring thread
    private Thread monitorThread = null;
    /**
     * Loop condition of the monitor thread. shutdown clears it before interrupting, so the
     * interrupted poll leads to an exit rather than another pass.
     */
    private volatile boolean isMonitoringActive = true;
    /**
     * Guards creation of monitorThread and every write of lastActivityTimestamp, which the
     * watchdog, the monitor loop and producers all touch.
     */
    private final Object monitorLock = new Object();
    /**
     * While this is zero the watchdog restart check stays off. It is set by the monitor loop, by
     * producers and by each watchdog tick.
     */
    private long lastActivityTimestamp = 0;
    /**
     * The restart threshold in the watchdog check is 120,000 ms, twice this interval.
     */
    private static final long WATCHDOG_CHECK_INTERVAL = 60000; // 1 minute
    /**
     * Separate from mainHandler so that shutdown can remove every watchdog callback without
     * touching pending speech runs.
     */
    private final Handler watchdogHandler = new Handler(Looper.getMainLooper());
    /**
     * Tracks friend ids whose contact lookup has been started; fetchMissingContactInfoOnce calls
     * tryStart and finish on it.
     */
    private final PendingContactInfoRequestGate contactInfoRequestGate = new PendingContactInfoRequestGate();

    private DbUtils() {
        // Once all 100 slots are full, handMessagesReceived waits up to five seconds and then
        // drops the item.
        this.messageBlockingQueue = new LinkedBlockingQueue<>(100); // Limit queue size
        // Each repository is fetched once with the application context and reused by every
        // persistence method below.
        this.conversationListRepository = ConversationListRepository.getInstance(BaseApp.inst());
        this.msgHistoryListRepository = MsgHistoryListRepository.getInstance(BaseApp.inst());
        this.contactListRepository = ContactListRepository.getInstance(BaseApp.inst());
        this.groupListRepository = GroupListRepository.getInstance(BaseApp.inst());
        this.groupMemberListRepository = GroupMemberListRepository.getInstance(BaseApp.inst());
        
        // Start monitoring thread
        startMessageMonitoring();
        
        // Start watchdog to monitor thread health
        startWatchdog();
        
        // 初始化 TTS
        textToSpeech = new TextToSpeech(BaseApp.inst(), status -> {
            // This callback runs after the constructor has returned, so the engine may still be
            // initializing when the first items are queued.
            if (status == TextToSpeech.SUCCESS) {
                // 设置语言
                int result = textToSpeech.setLanguage(Locale.CHINESE);
                // Both results are only logged; speech stays enabled.
                if (result == TextToSpeech.LANG_MISSING_DATA
                        || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                    Log.e("TTS", "Language not supported");
                }
            } else {
                Log.e("TTS", "Initialization failed");
            }
        });
        
        // Initialize cached voice broadcast setting
        try {
            // The persisted switch is read once here. After that only setVoiceBroadcastEnabled
            // changes the cached value, and that method does not write it back to preferences.
            SharedPreferencesUtil sp = SharedPreferencesUtil.get(BaseApp.inst());
            isVoiceBroadcastEnabled = sp.getBoolean("voice_broadcast_enabled", true);
        } catch (Exception e) {
            isVoiceBroadcastEnabled = true; // Default to enabled
        }
    }

    /**
     * Synchronized lazy creation: the first caller pays for starting the thread, the watchdog and
     * TTS. The field is never reset, not even by shutdown.
     */
    public static synchronized DbUtils getInstance() {
        if (instance == null) {
            instance = new DbUtils();
        }
        return instance;
    }
    
    /**
     * Update the cached voice broadcast setting.
     * Disabling stops the current speech and clears the queue; enabling scans unplayed messages.
     */
    public void setVoiceBroadcastEnabled(boolean enabled) {
        // The value is stored before acting, so processNextSpeech and the scan see it when they
        // check it.
        isVoiceBroadcastEnabled = enabled;
        if (!enabled) {
            stopCurrentSpeechAndClearQueue();
        } else {
            // Enabling runs a scan on the caller's thread, which reads the repository and may
            // start speech.
            processUnplayedPurchaseMessages();
        }
    }
    
    /**
     * Get the cached voice broadcast setting.
     */
    public boolean isVoiceBroadcastEnabled() {
        return isVoiceBroadcastEnabled;
    }

    /**
     * Null whenever no item is being spoken, including the moment between two items.
     */
    public String getCurrentSpeechSessionId() {
        return currentSpeechSessionId;
    }

    /**
     * Runs the scan synchronously on the caller's thread and discards its boolean result.
     */
    public void playUnplayedPurchaseMessages() {
        processUnplayedPurchaseMessages();
    }

    /**
     * Runs behind any message batches already queued on the single-thread executor, so the scan
     * sees the messages those batches stored.
     */
    public void requestPlayUnplayedPurchaseMessagesAsync() {
        executorService.execute(this::processUnplayedPurchaseMessages);
    }

    private void stopCurrentSpeechAndClearQueue() {
        if (textToSpeech != null) {
            textToSpeech.stop();
        }
        // Removing the posted runnable and resetting the flag go together. If the flag stayed true
        // with nothing posted, every later requestProcessNextSpeech would be refused.
        mainHandler.removeCallbacks(processNextSpeechRunnable);
        processNextSpeechScheduled.set(false);
        speechQueue.clear();
        isSpeaking = false;
        currentSpeechSessionId = null;
        VoicePlaybackNotificationManager.getInstance().onVoicePlaybackFinished();
    }

    /**
     * Returns null when the resolver gives no result or the formatted text is empty. Callers treat
     * null as nothing to speak.
     */
    private SpeechItem buildSpeechItemForMessage(Message message) {
        QuickMessageVoiceBroadcastResolver.Result result = QuickMessageVoiceBroadcastResolver.resolve(
                message,
                BaseApp.inst().quickMsgSenderId,
                BaseApp.inst().getKeywordItemList()
        );
        if (result == null) {
            return null;
        }

        // Phone numbers are split into spaced digit groups before speaking; see
        // formatPhoneNumbersForSpeech.
        String speechContent = formatPhoneNumbersForSpeech(result.content);
        if (TextUtils.isEmpty(speechContent)) {
            return null;
        }

        // The timestamp comes from VoicePlaybackMessageUtils.displayTimestamp. It drives ordering
        // in processNextSpeech and the day checks, not the raw send time.
        SpeechItem speechItem = new SpeechItem(
                speechContent,
                VoicePlaybackMessageUtils.displayTimestamp(message),
                result.senderName
        );
        // The session id is built from the current user, sender, receiver, group and creation
        // time. It is the id used for queue duplicate checks, play status updates and listener
        // notifications.
        speechItem.sessionId = VoicePlaybackMessageUtils.buildSessionId(
                CurrentUser.id(),
                message.getSendID(),
                message.getRecvID(),
                message.getGroupID(),
                message.getCreateTime()
        );
        return speechItem;
    }

    /**
     * Handles a live message right after it was stored. persistedPlayState is the state the
     * repository reported for that insert, and source only labels log lines.
     */
    private void enqueueSpeechItemIfNeeded(Message message, int persistedPlayState, String source) {
        // A null message and the current user's own messages return here before any lookup.
        if (!isVoiceBroadcastEnabled || message == null || isMessageSentByCurrentUser(message)) {
            return;
        }
        // A play state that the policy rejects is logged and skipped, so the message is not queued
        // directly.
        if (!VoiceBroadcastPlayStatePolicy.shouldEnqueueDirectly(persistedPlayState)) {
            FileLogger.log("-voiceBroadcastSkipPlayed-" + CurrentUser.id() + ": source=" + source
                    + ", playState=" + persistedPlayState);
            return;
        }

        SpeechItem speechItem = buildSpeechItemForMessage(message);
        if (speechItem == null) {
            return;
        }
        // Items that fail the day check against the current time are logged and not queued.
        if (!VoicePlaybackMessageUtils.isSameLocalDay(speechItem.timestamp, System.currentTimeMillis())) {
            FileLogger.log("-voiceBroadcastSkipNotToday-" + CurrentUser.id() + ": source=" + source
                    + ", sessionId=" + speechItem.sessionId
                    + ", timestamp=" + speechItem.timestamp
                    + ", now=" + System.currentTimeMillis());
            return;
        }

        // The before and after sizes only feed the log; their difference shows whether the
        // coordinator appended the item.
        int beforeSize = speechQueue.size();
        VoiceBroadcastQueueCoordinator.appendMissing(
                speechQueue,
                Collections.singletonList(speechItem),
                currentSpeechSessionId,
                item -> item.sessionId
        );
        int afterSize = speechQueue.size();
        FileLogger.log("-voiceBroadcastDirectEnqueue-" + CurrentUser.id() + ": source=" + source
                + ", sessionId=" + speechItem.sessionId
                + ", before=" + beforeSize
                + ", after=" + afterSize
                + ", speaking=" + isSpeaking);

        // When idle, the count is the queue size and a run is requested. While speaking, one is
        // added for the item in progress and the running chain picks up the new item. Example: two
        // queued items during playback report three.
        if (!isSpeaking && afterSize > 0) {
            notifyPlaybackQueueChanged(afterSize, true);
            requestProcessNextSpeech();
        } else if (isSpeaking) {
            notifyPlaybackQueueChanged(afterSize + 1, true);
        }
    }

    /**
     * Returns true only when the queue is non-empty after appending and listeners have been told.
     * processNextSpeech relies on that to know a new run was requested.
     */
    private boolean processUnplayedPurchaseMessages() {
        // compareAndSet acts as a non-blocking lock: a second caller during a scan logs and
        // returns false without scanning.
        if (!unplayedPurchaseProcessing.compareAndSet(false, true)) {
            FileLogger.log("-voiceBroadcastScanSkipped-" + CurrentUser.id() + ": alreadyProcessing=true");
            return false;
        }

        try {
            if (!isVoiceBroadcastEnabled) {
                return false;
            }
            // Fetches at most 50 messages per scan from the history repository.
            List<Message> unplayedMessages =
                    msgHistoryListRepository.getUnplayedKeywordPurchaseMessages(MAX_VOICE_PLAYBACK_BATCH_SIZE);
            if (unplayedMessages.isEmpty()) {
                return false;
            }

            List<SpeechItem> unplayedItems = new ArrayList<>();
            // Items the resolver rejects are dropped without notice; the log line compares the
            // fetched and queued counts.
            for (Message message : unplayedMessages) {
                SpeechItem speechItem = buildSpeechItemForMessage(message);
                if (speechItem == null) {
                    continue;
                }
                unplayedItems.add(speechItem);
            }
            FileLogger.log("-voiceBroadcastScan-" + CurrentUser.id() + ": fetched="
                    + unplayedMessages.size() + ", queued=" + unplayedItems.size()
                    + ", speaking=" + isSpeaking
                    + ", enabled=" + isVoiceBroadcastEnabled);
            // With nothing speakable, listeners hear an idle state only when no item is playing,
            // so an utterance in progress is not reported as stopped.
            if (unplayedItems.isEmpty()) {
                if (!isSpeaking) {
                    notifyPlaybackQueueChanged(0, false);
                }
                return false;
            }

            // The coordinator gets the current session id and the id extractor along with the
            // queue. Emptiness is checked again afterwards because appending need not add
            // anything.
            VoiceBroadcastQueueCoordinator.appendMissing(
                    speechQueue,
                    unplayedItems,
                    currentSpeechSessionId,
                    item -> item.sessionId
            );
            if (speechQueue.isEmpty()) {
                if (!isSpeaking) {
                    notifyPlaybackQueueChanged(0, false);
                }
                return false;
            }

            // Same counting as a direct enqueue: one extra for the item being spoken.
            if (isSpeaking) {
                notifyPlaybackQueueChanged(speechQueue.size() + 1, true);
            } else {
                notifyPlaybackQueueChanged(speechQueue.size(), true);
                requestProcessNextSpeech();
            }
            return true;
        } finally {
            // Released in finally, so an exception from the repository or the resolver does not
            // leave every later scan refused.
            unplayedPurchaseProcessing.set(false);
        }
    }

    /**
     * Extracts speakable text through the history repository and turns it into the keyword
     * announcement.
     */
    private String applyKeywordFilterForSpeech(Message message) {
        String content = msgHistoryListRepository.extractSpeechContentFromMessage(message);
        return applyKeywordFilterForSpeechContent(content);
    }

    /**
     * The result is the fixed announcement text alone when no keyword matches, otherwise that
     * text, a colon and the first matched keyword. Example: a matched keyword "rose" yields the
     * fixed text followed by ":rose".
     */
    private String applyKeywordFilterForSpeechContent(String content) {
        KeywordItem matchedKeyword = findMatchedKeyword(content);
        if (matchedKeyword == null) {
            return "苗木人求购";

        }
        return "苗木人求购:" + matchedKeyword.getKeyword();
    }

    /**
     * Reads the app's current keyword list on every call, so keyword edits take effect without
     * rebuilding anything.
     */
    private KeywordItem findMatchedKeyword(String content) {
        return VoiceBroadcastKeywordMatcher.firstMatchedKeyword(
                content,
                BaseApp.inst().getKeywordItemList()
        );
    }

    /**
     * Runs a scan synchronously on the caller's thread.
     */
    public void onKeywordListUpdated() {
        processUnplayedPurchaseMessages();
    }

    /**
     * Null or empty text is returned as is. The first pattern splits an 11-digit run 3-4-4, e.g.
     * 12345678901 becomes "123 4567 8901". The second splits a 10-digit word 3-3-4, e.g.
     * 1234567890 becomes "123 456 7890". After the first pass an 11-digit number already contains
     * spaces, so the second pattern cannot split it again.
     */
    private String formatPhoneNumbersForSpeech(String text) {
        if (TextUtils.isEmpty(text)) {
            return text;
        }

        String formatted = text.replaceAll("(\\d{3})(\\d{4})(\\d{4})", "$1 $2 $3");
        formatted = formatted.replaceAll("(\\b\\d{3})(\\d{3})(\\d{4}\\b)", "$1 $2 $3");
        return formatted;
    }

    /**
     * Runs on the main thread through processNextSpeechRunnable or a direct post. Each call stops
     * everything, ends the chain, skips one item and reposts itself, or starts exactly one
     * utterance whose listener requests the next call.
     */
    private void processNextSpeech() {
        // Re-check setting in case it changed
        if (!isVoiceBroadcastEnabled) {
            // Disabling between items empties the queue and reports playback as finished.
            stopCurrentSpeechAndClearQueue();
            return;
        }
        
        // 如果队列为空，结束当前播报
        if (speechQueue.isEmpty()) {
            // Cleared before the scan so the scan reports counts as idle and requests a new run
            // itself if it queues something.
            isSpeaking = false;
            currentSpeechSessionId = null;
            // A true result means items were queued and a run requested, so the finished
            // notification must not be sent.
            if (processUnplayedPurchaseMessages()) {
                return;
            }
            VoicePlaybackNotificationManager.getInstance().onVoicePlaybackFinished();
            notifyPlaybackQueueChanged(0, false);
            return;
        }

        // 设置正在播报标志
        isSpeaking = true;

        // The queue is copied and the copy sorted, so the live queue keeps insertion order while
        // the chosen item always has the earliest timestamp. Equal timestamps keep the copy's
        // order because List.sort is stable.
        List<SpeechItem> speechItems = new ArrayList<>(speechQueue);
        // 排序：按时间戳升序
        speechItems.sort((a, b) -> Long.compare(a.timestamp, b.timestamp));

        SpeechItem oldestItem = speechItems.get(0);
        // SpeechItem does not override equals, so remove takes out this exact object.
        speechQueue.remove(oldestItem);
        // An item that fails the day check at speaking time is dropped without being spoken or
        // marked played. The method then posts itself directly to try the next item, and
        // isSpeaking stays true meanwhile.
        if (!VoicePlaybackMessageUtils.isSameLocalDay(oldestItem.timestamp, System.currentTimeMillis())) {
            FileLogger.log("-voiceBroadcastDropNotToday-" + CurrentUser.id() + ": sessionId="
                    + oldestItem.sessionId + ", timestamp=" + oldestItem.timestamp);
            mainHandler.post(this::processNextSpeech);
            return;
        }
        // Set before the utterance starts so scans during playback see this item as current.
        currentSpeechSessionId = oldestItem.sessionId;
        if (!TextUtils.isEmpty(oldestItem.sessionId)) {
            // Items without a session id are still spoken, but they send no status events and are
            // never marked played.
            notifyPlaybackStatusChanged(oldestItem.sessionId, PlaybackStatus.PLAYING);
        }
        // The notification is shown before speech begins, with the same text, time, sender and
        // session id.
        VoicePlaybackNotificationManager.getInstance().showVoicePlaybackNotification(
                oldestItem.text,
                oldestItem.timestamp,
                oldestItem.senderName,
                oldestItem.sessionId
        );

        // 确保在主线程中调用 TextToSpeech
        mainHandler.post(() -> {
            // Utterance ids come from the clock in milliseconds, and the listener ignores them.
            // The listener is replaced for every item and captures oldestItem to know which
            // message finished.
            String utteranceId = "messageId_" + System.currentTimeMillis();
            
            // 设置监听器
            textToSpeech.setOnUtteranceProgressListener(new UtteranceProgressListener() {
                @Override
                public void onStart(String utteranceId) {
                    // 可以在这里处理开始事件
                }

                @Override
                public void onDone(String utteranceId) {
                    // Marks the message with play state 1 and reports PLAYED, then clears the
                    // current id and requests the next item.
                    if (!TextUtils.isEmpty(oldestItem.sessionId)) {
                        msgHistoryListRepository.updateMessagePlayStatus(oldestItem.sessionId, 1);
                        notifyPlaybackStatusChanged(oldestItem.sessionId, PlaybackStatus.PLAYED);
                    }
                    currentSpeechSessionId = null;
                    requestProcessNextSpeech();
                }

                @Override
                public void onError(String utteranceId) {
                    // Same steps as onDone, so an engine error moves the chain on instead of
                    // halting it.
                    if (!TextUtils.isEmpty(oldestItem.sessionId)) {
                        msgHistoryListRepository.updateMessagePlayStatus(oldestItem.sessionId, 1);
                        notifyPlaybackStatusChanged(oldestItem.sessionId, PlaybackStatus.PLAYED);
                    }
                    currentSpeechSessionId = null;
                    requestProcessNextSpeech();
                }
            });

            // 开始播报
            textToSpeech.speak(oldestItem.text, TextToSpeech.QUEUE_FLUSH, null, utteranceId);
        });
    }

    /**
     * Posts at most one pending run; further calls are absorbed until the runnable runs. Example:
     * an onDone and a direct enqueue close together produce one run.
     */
    private void requestProcessNextSpeech() {
        if (processNextSpeechScheduled.compareAndSet(false, true)) {
            mainHandler.post(processNextSpeechRunnable);
        }
    }

    /**
     * The flag is cleared before running, so a request made during processNextSpeech, for example
     * by its scan, can post the next run.
     */
    private final Runnable processNextSpeechRunnable = () -> {
        processNextSpeechScheduled.set(false);
        processNextSpeech();
    };

    /**
     * Holder for one queued announcement. Items are compared by identity, and sessionId is filled
     * in after construction by buildSpeechItemForMessage.
     */
    private static class SpeechItem {
        String text;
        long timestamp;
        String senderName;
        String sessionId;

        SpeechItem(String text, long timestamp, String senderName) {
            this.text = text;
            this.timestamp = timestamp;
            this.senderName = senderName;
        }
    }

    /**
     * Listeners of any type, called by reflection on an onRecvNewMessage method that takes the
     * message. Duplicates are rejected by equals.
     */
    private List<Object> advanceMsgListeners = new ArrayList<>();

    public void addAdvanceMsgListener(Object listener) {
        if (!advanceMsgListeners.contains(listener)) {
            advanceMsgListeners.add(listener);
        }
    }

    public void removeAdvanceMsgListener(Object listener) {
        advanceMsgListeners.remove(listener);
    }

    // Playback status change listeners
    private List<OnPlaybackStatusChangeListener> playbackStatusChangeListeners = new ArrayList<>();

    /**
     * Null and duplicate listeners are ignored.
     */
    public void addPlaybackStatusChangeListener(OnPlaybackStatusChangeListener listener) {
        if (listener != null && !playbackStatusChangeListeners.contains(listener)) {
            playbackStatusChangeListeners.add(listener);
        }
    }

    public void removePlaybackStatusChangeListener(OnPlaybackStatusChangeListener listener) {
        playbackStatusChangeListeners.remove(listener);
    }

    /**
     * Each listener is called in its own try block, so an exception from one is logged and the
     * rest are still notified.
     */
    private void notifyPlaybackStatusChanged(String messageId, PlaybackStatus status) {
        for (OnPlaybackStatusChangeListener listener : playbackStatusChangeListeners) {
            try {
                listener.onPlaybackStatusChanged(messageId, status);
            } catch (Exception e) {
                FileLogger.log("Error notifying playback status change: " + e.getMessage());
            }
        }
    }

    /**
     * Callers pass the queue size plus one while an item is playing. The isSpeaking parameter
     * hides the field of the same name.
     */
    private void notifyPlaybackQueueChanged(int pendingCount, boolean isSpeaking) {
        for (OnPlaybackStatusChangeListener listener : playbackStatusChangeListeners) {
            try {
                listener.onPlaybackQueueChanged(pendingCount, isSpeaking);
            } catch (Exception e) {
                FileLogger.log("Error notifying playback queue change: " + e.getMessage());
            }
        }
    }

    /**
     * Missing sender and times are filled first because the history row and the conversation time
     * are derived from them. The conversation's extra field gets the current time.
     */
    public void sendOneMessage(Message message, boolean countUnread) {
        normalizeLocalSendingMessage(message);
        insertNewMsgHistoryToDb(message);
        insertOneConversationToDb(message, String.valueOf(System.currentTimeMillis()), countUnread);
    }

    /**
     * One worker thread: provider batches and async scans run in submission order and never
     * overlap each other.
     */
    private final ExecutorService executorService = Executors.newSingleThreadExecutor();

    /**
     * Mapping and logging run on the caller's thread, while normalization, group sync and storage
     * are deferred to the executor. An empty mapping result is only logged.
     */
    public void handleMmrMessagesReceived(List<MmrMessage> mmrMessageList) {
        List<Message> legacyMessageList = MmrLegacyMessageMapper.toLegacyMessages(mmrMessageList);
        if (legacyMessageList.isEmpty()) {
            FileLogger.log("-offline-sync-db-dispatch-empty-" + CurrentUser.id()
                    + ": providerMessages=" + (mmrMessageList != null ? mmrMessageList.size() : 0));
            return;
        }

        FileLogger.log("-offline-sync-db-dispatch-" + CurrentUser.id()
                + ": providerMessages=" + (mmrMessageList != null ? mmrMessageList.size() : 0)
                + ", legacyMessages=" + legacyMessageList.size()
                + ", sample=" + summarizeMessagesForDebug(legacyMessageList));
        
        executorService.execute(() -> {
            for (Message message : legacyMessageList) {
                // The ids are saved before normalize, which can change them in place; the log
                // prints both pairs.
                String originalSendId = message.getSendID();
                String originalRecvId = message.getRecvID();
                QuickMessageIncomingMessageNormalizer.normalize(
                        message,
                        BaseApp.inst().quickMsgSenderId,
                        BaseApp.inst().getKeywordItemList()
                );
                if (!TextUtils.isEmpty(originalSendId)
                        && originalSendId.startsWith(BaseApp.inst().quickMsgSenderId)) {
                    safeQuickMessageDebugLog("-quickmsg-normalized-"
                            + CurrentUser.id() + ": originalSendId="
                            + originalSendId
                            + ", originalRecvId=" + originalRecvId
                            + ", normalizedSendId=" + message.getSendID()
                            + ", normalizedRecvId=" + message.getRecvID()
                            + ", groupId=" + message.getGroupID()
                            + ", contentType=" + message.getContentType());
                }
                // The group refresh starts per message but completes asynchronously, so it can
                // land after messagesReceived has stored the batch.
                syncWukongGroupMembersIfNeeded(message);
            }
            // The whole normalized batch is handed over on the executor thread.
            messagesReceived(legacyMessageList);
        });
    }

    /**
     * Only messages the change-message helper selects trigger a request for that group's full
     * info.
     */
    private void syncWukongGroupMembersIfNeeded(Message message) {
        if (!WukongGroupMemberChangeMessage.shouldSync(message)) {
            return;
        }

        String groupId = WukongGroupMemberChangeMessage.groupId(message);
        Parameter params = new Parameter().add("group_id", groupId);
        N.API(MmrService.class).wuKongGroupInfo(params.buildJsonBody())
                .map(MmrService.turn(GroupInfo.class))
                .compose(N.IOMain())
                .subscribe(new NetObserver<GroupInfo>(BaseApp.inst()) {
                    @Override
                    public void onSuccess(GroupInfo data) {
                        // A missing body or group id ends without changes.
                        if (data == null || TextUtils.isEmpty(data.getGroupID())) {
                            return;
                        }
                        // Order: store the group, reset the group cache, replace the stored
                        // members, rename the conversation when a name came back, then publish the
                        // group through Obs.
                        groupListRepository.insertOrUpdateGroup(data);
                        GroupCacher.getInstance().resetUserList();
                        groupMemberListRepository.replaceGroupMembers(data.getGroupID(), data.getMembers());
                        if (!TextUtils.isEmpty(data.getGroupName())) {
                            conversationListRepository.updateGroupConversationName(data.getGroupID(), data.getGroupName());
                        }
                        Obs.newMessage(10012, data);
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        // A null exception or an empty message is logged as "unknown".
                        String message = e == null || TextUtils.isEmpty(e.getMessage())
                                ? "unknown" : e.getMessage();
                        FileLogger.log("-syncWukongGroupMembersIfNeeded-error-"
                                + groupId + ":" + message);
                    }
                });
    }

    /**
     * Without a current user id the message is left unchanged. Otherwise only a blank sender and
     * non-positive times are filled, and both times get the same value.
     */
    private void normalizeLocalSendingMessage(Message message) {
        if (message == null || TextUtils.isEmpty(CurrentUser.id())) {
            return;
        }

        long now = System.currentTimeMillis();
        if (TextUtils.isEmpty(message.getSendID())) {
            message.setSendID(CurrentUser.id());
        }
        if (message.getCreateTime() <= 0) {
            message.setCreateTime(now);
        }
        if (message.getSendTime() <= 0) {
            message.setSendTime(now);
        }
    }

    /**
     * Held under monitorLock so the watchdog and the uncaught-exception restart cannot start two
     * threads. A thread that is still alive makes the call a no-op.
     */
    private void startMessageMonitoring() {
        synchronized (monitorLock) {
            if (monitorThread != null && monitorThread.isAlive()) {
                return; // Thread already running
            }
            
            // Set to true on every start, so a newly started thread always enters its loop.
            isMonitoringActive = true;
            monitorThread = new Thread(() -> {
                android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_FOREGROUND);
                FileLogger.log("Message monitoring thread started");
                
                monitorMessagingBlockingQueue();
            });
            monitorThread.setName("MessageMonitorThread");
            // A throwable that escapes ends the thread, and a restart is posted to the main
            // handler one second later.
            monitorThread.setUncaughtExceptionHandler((thread, throwable) -> {
                FileLogger.log("Uncaught exception in message monitor thread: " + throwable.getMessage());
                throwable.printStackTrace();
                // Restart thread after delay
                mainHandler.postDelayed(this::startMessageMonitoring, 1000);
            });
            monitorThread.start();
        }
    }
    
    /**
     * A self-rescheduling runnable on the main looper; it first runs one minute after construction
     * and then every minute.
     */
    private void startWatchdog() {
        watchdogHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                synchronized (monitorLock) {
                    // A restart needs a recorded time, more than 120,000 ms since that time, and a
                    // missing or dead thread. Example: last activity at 10,000 and now 140,000
                    // gives 130,000, which qualifies once the thread has died.
                    long currentTime = System.currentTimeMillis();
                    // If no activity for 2 minutes and thread is not alive, restart it
                    if (lastActivityTimestamp > 0 && 
                        currentTime - lastActivityTimestamp > 120_000 && 
                        (monitorThread == null || !monitorThread.isAlive())) {
                        FileLogger.log("Message monitor watchdog detected inactivity - restarting monitor");
                        startMessageMonitoring();
                    }
                    // Each check records its own time, so the next gap is measured from this tick
                    // or from a later activity update.
                    lastActivityTimestamp = currentTime;
                }
                // Schedule next check
                watchdogHandler.postDelayed(this, WATCHDOG_CHECK_INTERVAL);
            }
        }, WATCHDOG_CHECK_INTERVAL);
    }
    
    /**
     * Producer entry point. It blocks the caller up to five seconds when 100 items are pending,
     * then drops the item with a log line. The activity time is updated whether or not the offer
     * succeeded.
     */
    public void handMessagesReceived(Object o) {
        try {
            // Add with timeout so the caller is not blocked indefinitely
            boolean added = messageBlockingQueue.offer(o, 5, TimeUnit.SECONDS);
            if (!added) {
                FileLogger.log("Warning: Failed to add message to queue (queue full or blocked)");
            }
            // Update activity timestamp when message is received
            synchronized (monitorLock) {
                lastActivityTimestamp = System.currentTimeMillis();
            }
        } catch (InterruptedException e) {
            // An interrupt during the wait drops the item after logging.
            FileLogger.log("Error adding message to queue: " + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Consumer loop on the monitor thread. Each pass records activity, waits up to 30 seconds for
     * an item and parses it as a JSON array of entries.
     */
    private void monitorMessagingBlockingQueue() {
        while (isMonitoringActive) {
            try {
                // Update activity timestamp
                synchronized (monitorLock) {
                    lastActivityTimestamp = System.currentTimeMillis();
                }
                
                // Use timeout to periodically check if we should continue
                Object o = messageBlockingQueue.poll(30, TimeUnit.SECONDS);
                if (o == null) {
                    // Timeout occurred, continue loop to check if thread should stop
                    continue;
                }
                // process the message
                try {
                    // One Gson per item, used to parse each message's content string.
                    Gson gson = new Gson();
                    // An item that is not a JSONArray throws here and is caught below, so the
                    // whole item is logged and skipped.
                    JSONArray msgList = (JSONArray) o;
                    List<Message> messages = new ArrayList<>();
                    for (int i = 0; i < msgList.size(); i++) {
                        JSONObject msgObject = msgList.getJSONObject(i);
                        // Entries without a msg object are skipped; the others map field by field
                        // onto a new Message.
                        if (msgObject.containsKey("msg")) {
                            JSONObject msg = msgObject.getJSONObject("msg");
                            Message message = new Message();
                            message.setRecvID(msg.getString("recv_id"));
                            message.setSendID(msg.getString("send_id"));
                            message.setGroupID(msg.getString("group_id"));
                            message.setServerMsgID(msg.getString("server_msg_id"));
                            message.setClientMsgID(msg.getString("client_msg_id"));
                            message.setSenderNickname(msg.getString("sender_nickname"));
                            message.setSenderFaceUrl(msg.getString("sender_face_url"));
                            // A missing or non-numeric content_type throws, which discards the
                            // whole item, including entries already parsed.
                            message.setContentType(Integer.parseInt(msg.getString("content_type")));
                            message.setStatus(msg.getInteger("status"));
                            message.setSendTime(msg.getLong("send_time"));
                            message.setCreateTime(msg.getLong("create_time"));
                            message.setStatus(msg.getInteger("status"));

                            // Each handled content type parses the content string into one element
                            // class; any other type leaves every element unset.
                            if (message.getContentType() == 101) {
                                message.setTextElem(gson.fromJson(msg.getString("content"), TextElem.class));
                            } else if (message.getContentType() == 102) {
                                message.setPictureElem(gson.fromJson(msg.getString("content"), PictureElem.class));
                            } else if (message.getContentType() == 104) {
                                message.setVideoElem(gson.fromJson(msg.getString("content"), VideoElem.class));
                            } else if (message.getContentType() == 103) {
                                message.setSoundElem(gson.fromJson(msg.getString("content"), SoundElem.class));
                            } else if (message.getContentType() == 105) {
                                message.setFileElem(gson.fromJson(msg.getString("content"), FileElem.class));
                            } else if (message.getContentType() == 110) {
                                message.setCustomElem(gson.fromJson(msg.getString("content"), CustomElem.class));
                            } else if (message.getContentType() == 109) {
                                message.setLocationElem(gson.fromJson(msg.getString("content"), LocationElem.class));
                            } else if (message.getContentType() == 108) {
                                message.setCardElem(gson.fromJson(msg.getString("content"), CardElem.class));
                            }
                            // Normalized the same way as provider messages before they reach
                            // messagesReceived.
                            QuickMessageIncomingMessageNormalizer.normalize(
                                    message,
                                    BaseApp.inst().quickMsgSenderId,
                                    BaseApp.inst().getKeywordItemList()
                            );
                            messages.add(message);
                        }
                    }
                    // An item with no usable entry skips messagesReceived.
                    if (messages.size() > 0) {
                        messagesReceived(messages);
                    }
                } catch (Exception e) {
                    FileLogger.log("Error processing message: " + e.getMessage());
                    e.printStackTrace();
                    // Continue processing other messages
                }
            } catch (InterruptedException e) {
                // An interrupt ends the loop only after shutdown has cleared isMonitoringActive;
                // otherwise polling resumes.
                FileLogger.log("Message monitor thread interrupted: " + e.getMessage());
                e.printStackTrace();
                // Check if we should stop
                if (!isMonitoringActive) {
                    break;
                }
                // Otherwise continue
            } catch (Exception e) {
                // Errors outside the inner block are logged and the loop continues.
                FileLogger.log("Unexpected error in message monitor: " + e.getMessage());
                e.printStackTrace();
                // Continue processing
            }
        }
        FileLogger.log("Message monitoring thread exiting");
    }

    /**
     * Shared store-and-notify step for both receive paths. Self-sent messages are stored but skip
     * conversation mapping, listener calls and IMEvent emission. Every other message gets a
     * conversation entry and is reported.
     */
    public void messagesReceived(List<Message> messages) {
        if (messages.size() == 0) {
            return;
        }
        FileLogger.log("-messagesReceived-"+CurrentUser.id()+":"+GsonHel.toJson(messages));
        FileLogger.log("-offline-sync-messagesReceived-start-" + CurrentUser.id()
                + ": total=" + messages.size()
                + ", sample=" + summarizeMessagesForDebug(messages));
        // One timestamp string serves as the extra and last-check time of every conversation row
        // in this batch.
        String now = String.valueOf(System.currentTimeMillis());

        List<Message> useLocalList = new ArrayList<>();
        List<Message> selfSentMessages = new ArrayList<>();
        List<ConversationInfo> conversationInfos = new ArrayList<>();
        
        for (Message message : messages) {
            // Storing first yields the play state that decides whether the message is queued for
            // speech right away.
            MsgHistoryListRepository.InsertResult insertResult = insertNewMsgHistoryToDbWithState(message);
            enqueueSpeechItemIfNeeded(message, insertResult.playState, "messagesReceived");
            // The continue also skips the listener and IMEvent calls at the end of the loop body.
            if (isMessageSentByCurrentUser(message)) {
                selfSentMessages.add(message);
                continue;
            } else {
                Integer conversationType = ConversationType.SINGLE_CHAT;
                // Any non-empty group id makes the message a group conversation.
                if (!TextUtils.isEmpty(message.getGroupID())) {
                    conversationType = ConversationType.SUPER_GROUP_CHAT;
                }
                if (conversationType == ConversationType.SINGLE_CHAT) {
                    String friendId;
                    // The peer is the sender when the current user received the message, otherwise
                    // the receiver. Example: current user u1, sender u2, receiver u1 gives peer
                    // u2.
                    if (CurrentUser.id().equals(message.getRecvID())) {
                        friendId = message.getSendID();
                    } else {
                        friendId = message.getRecvID();
                    }
                    // Messages from known contacts go to useLocalList and are written in one pass
                    // after the loop.
                    UserItem userItem = getUserItem(friendId);
                    if (userItem != null) {
                        useLocalList.add(message);
                        ConversationInfo conversationInfo =
                                mappingConversationInfoFromMessage(message, UserDisplayName.from(userItem, friendId),
                                        userItem.getAvatar(), now);
                        conversationInfos.add(conversationInfo);
                    } else {
                        // Unknown contact: the row is written now with the peer id as name and no
                        // avatar, and a later contact lookup may overwrite it.
                        ConversationInfo conversationInfo =
                                mappingConversationInfoFromMessage(message, friendId, "", now);
                        conversationInfo.setConversationType(conversationType);
                        conversationInfos.add(conversationInfo);

                        MsgListItem msgListItem = mappingMsgListItemFrom(conversationInfo,
                                String.valueOf(conversationType), message.getServerMsgID(), now);
                        // Unread counting is on, and only others' messages reach this branch, so
                        // the helper returns true.
                        conversationListRepository.insertOrUpdateConversation(msgListItem,
                                shouldIncreaseUnreadForMessage(message, true));
                        // countUnread is false for the follow-up write so the lookup does not add
                        // a second unread for the same message.
                        fetchMissingContactInfoOnce(friendId, message, now, false);
                    }
                } else {
                    // Unknown groups go through insertOneConversationToDb, which writes only after
                    // fetching the joined group list.
                    GroupInfo groupInfo = groupListRepository.getGroupById(message.getGroupID());
                    if (groupInfo != null) {
                        useLocalList.add(message);
                        ConversationInfo conversationInfo =
                                mappingConversationInfoFromMessage(message, groupInfo.getGroupName(), groupInfo.getFaceURL(), now);
                        conversationInfos.add(conversationInfo);
                    } else {
                        insertOneConversationToDb(message, now, shouldIncreaseUnreadForMessage(message, true));
                    }
                }
            }
            // Listeners are called through reflection, then IMEvent emits the message. Both happen
            // after the history row and any immediate conversation row are stored.
            for (Object listener : advanceMsgListeners) {
                IMEventReflection.call(listener, "onRecvNewMessage", new IMEventReflection.OneArgCall(message));
            }
            IMEvent.getInstance().emitNewMessage(message);
        }
        try {
            // Self-sent rows are written with unread counting off, then an empty send batch is set
            // on IMEvent.
            if (!selfSentMessages.isEmpty()) {
                FileLogger.log("-selfSentMessagesPersisted-"+CurrentUser.id()+":"+selfSentMessages.size());
                insertConversationBatchToDb(selfSentMessages, now, false);
                FileLogger.log("-selfSentConversationRefreshQueued-"+CurrentUser.id());
                IMEvent.getInstance().setSendMsgBatch(Collections.emptyList());
            }
            FileLogger.log("-useLocalList-"+CurrentUser.id()+":"+GsonHel.toJson(useLocalList));
            // Rows for known contacts and groups get unread counting. The batch method looks each
            // contact or group up again.
            insertConversationBatchToDb(useLocalList, now, true);
            FileLogger.log("-conversationInfos-"+CurrentUser.id()+":"+GsonHel.toJson(conversationInfos));
            FileLogger.log("-offline-sync-messagesReceived-summary-" + CurrentUser.id()
                    + ": selfSent=" + selfSentMessages.size()
                    + ", localList=" + useLocalList.size()
                    + ", conversationInfos=" + conversationInfos.size());
            // Includes the unknown-contact placeholders, so the UI receives every conversation of
            // the batch together.
            if (!conversationInfos.isEmpty()) {
                //更新到UI
                asyncConversationInfos(conversationInfos);
            }
            // A scan after storage can queue unplayed messages from this batch that were not
            // queued directly.
            processUnplayedPurchaseMessages();
        } catch (Exception e) {
            FileLogger.log("-messagesReceived-error-"+CurrentUser.id()+":"+e.getMessage());
        } finally {
            unplayedPurchaseProcessing.set(false);
        }
    }

    /**
     * Log helper showing up to three messages, with null entries as null and a total when more
     * exist. Example: five messages give three entries and then ", ... total=5".
     */
    private static String summarizeMessagesForDebug(List<Message> messages) {
        if (messages == null || messages.isEmpty()) {
            return "[]";
        }
        StringBuilder builder = new StringBuilder("[");
        int limit = Math.min(messages.size(), 3);
        for (int index = 0; index < limit; index++) {
            Message message = messages.get(index);
            if (index > 0) {
                builder.append(", ");
            }
            if (message == null) {
                builder.append("null");
                continue;
            }
            builder.append("sendId=").append(message.getSendID())
                    .append(", recvId=").append(message.getRecvID())
                    .append(", groupId=").append(message.getGroupID())
                    .append(", serverMsgId=").append(message.getServerMsgID())
                    .append(", sendTime=").append(message.getSendTime())
                    .append(", contentType=").append(message.getContentType());
        }
        if (messages.size() > limit) {
            builder.append(", ... total=").append(messages.size());
        }
        return builder.append("]").toString();
    }

    /**
     * Reads the first row from getMessagesForUser(1, 1) and inserts only conversations whose
     * latest send time exceeds that row's timestamp. With no rows, every conversation is inserted.
     * Example: stored 1000, infos at 900 and 1500 → only 1500 is written. The stored timestamp
     * must parse as a long.
     */
    public void insertConversationToDB(List<ConversationInfo> list) {
        List<MsgListItem> messagesForUser = conversationListRepository.getMessagesForUser(1, 1);
        if (messagesForUser.size()>0){
            for (ConversationInfo conversationInfo : list) {
                if (conversationInfo.getLatestMsgSendTime()>Long.parseLong(messagesForUser.get(0).getTimestamp())){
                    insertDataToDb(conversationInfo);
                }
            }
        }else {
            for (ConversationInfo conversationInfo : list) {
                insertDataToDb(conversationInfo);
            }
        }
    }

    public void insertNewMsgHistoryToDb(Message message) {
        msgHistoryListRepository.insertOrUpdateMessageHistory(message);
    }

    /**
     * The returned result's playState feeds the speech decision in messagesReceived.
     */
    private MsgHistoryListRepository.InsertResult insertNewMsgHistoryToDbWithState(Message message) {
        return msgHistoryListRepository.insertOrUpdateMessageHistoryWithState(message);
    }

    /**
     * Each message is handled on its own. A single chat with no known contact produces no row
     * here. An unknown group goes to insertOneConversationToDb only when the fallback policy
     * agrees.
     */
    private void insertConversationBatchToDb(List<Message> messages, String now, boolean countUnread) {
        for (Message message : messages) {
            boolean shouldIncreaseUnread = shouldIncreaseUnreadForMessage(message, countUnread);
            List<ConversationInfo> conversationInfos = new ArrayList<>();
            Integer conversationType = ConversationType.SINGLE_CHAT;
            if (!TextUtils.isEmpty(message.getGroupID())) {
                conversationType = ConversationType.SUPER_GROUP_CHAT;
            }
            String friendId;
            // friendId is computed for groups as well but used only for single chats.
            if (CurrentUser.id().equals(message.getRecvID())) {
                friendId = message.getSendID();
            } else {
                friendId = message.getRecvID();
            }
            if (conversationType == ConversationType.SINGLE_CHAT) {
                UserItem userItem = getUserItem(friendId);
                if (userItem != null) {
                    ConversationInfo conversationInfo =
                            mappingConversationInfoFromMessage(message, UserDisplayName.from(userItem, friendId),
                                    userItem.getAvatar(), now);
                    conversationInfo.setConversationType(conversationType);
                    conversationInfos.add(conversationInfo);

                    MsgListItem msgListItem = mappingMsgListItemFrom(conversationInfo,
                            String.valueOf(conversationType), message.getServerMsgID(), now);
                    conversationListRepository.insertOrUpdateConversation(msgListItem, shouldIncreaseUnread);
                }
            } else {
                GroupInfo groupInfo = groupListRepository.getGroupById(message.getGroupID());
                if (groupInfo != null) {
                    ConversationInfo conversationInfo =
                            mappingConversationInfoFromMessage(message, groupInfo.getGroupName(), groupInfo.getFaceURL(), now);
                    conversationInfo.setConversationType(conversationType);
                    conversationInfos.add(conversationInfo);

                    MsgListItem msgListItem = mappingMsgListItemFrom(conversationInfo,
                            String.valueOf(conversationType), message.getServerMsgID(), now);
                    conversationListRepository.insertOrUpdateConversation(msgListItem, shouldIncreaseUnread);
                } else if (BatchGroupConversationFallbackPolicy.shouldFallback(message, groupInfo)) {
                    // Passes the batch's countUnread, and insertOneConversationToDb derives the
                    // per-message decision from it again.
                    insertOneConversationToDb(message, now, countUnread);
                }
            }
        }
    }

    /**
     * Writes one conversation row and publishes it to the UI. Missing contacts get a placeholder
     * row plus a lookup. Missing groups are resolved by fetching every joined group first, so
     * their row appears only after the network call.
     */
    private void insertOneConversationToDb(Message msg, String now, boolean countUnread) {
        boolean shouldIncreaseUnread = shouldIncreaseUnreadForMessage(msg, countUnread);
        List<ConversationInfo> conversationInfos = new ArrayList<>();
        String friendId;
        Integer conversationType = ConversationType.SINGLE_CHAT;
        if (!TextUtils.isEmpty(msg.getGroupID())) {
            conversationType = ConversationType.SUPER_GROUP_CHAT;
        }
        if (CurrentUser.id().equals(msg.getRecvID())) {
            friendId = msg.getSendID();
        } else {
            friendId = msg.getRecvID();
        }
        if (conversationType == ConversationType.SINGLE_CHAT) {
            UserItem userItem = getUserItem(friendId);
            if (userItem != null) {
                //缓存有数据
                ConversationInfo conversationInfo =
                        mappingConversationInfoFromMessage(msg, UserDisplayName.from(userItem, friendId),
                                userItem.getAvatar(), now);
                conversationInfo.setConversationType(conversationType);
                conversationInfos.add(conversationInfo);

                MsgListItem msgListItem = mappingMsgListItemFrom(conversationInfo,
                        String.valueOf(conversationType), msg.getServerMsgID(), now);
                conversationListRepository.insertOrUpdateConversation(msgListItem, shouldIncreaseUnread);
                //更新到UI
                asyncConversationInfos(conversationInfos);
            } else {
                //执行网络请求,成功后存本地列表,并更新到UI
                ConversationInfo conversationInfo =
                        mappingConversationInfoFromMessage(msg, friendId, "", now);
                conversationInfo.setConversationType(conversationType);
                conversationInfos.add(conversationInfo);

                MsgListItem msgListItem = mappingMsgListItemFrom(conversationInfo,
                        String.valueOf(conversationType), msg.getServerMsgID(), now);
                conversationListRepository.insertOrUpdateConversation(msgListItem, shouldIncreaseUnread);
                //更新到UI
                asyncConversationInfos(conversationInfos);
                fetchMissingContactInfoOnce(friendId, msg, now, shouldIncreaseUnread);
            }
        } else {
            GroupInfo groupInfo = groupListRepository.getGroupById(msg.getGroupID());
            if (groupInfo != null) {
                ConversationInfo conversationInfo =
                        mappingConversationInfoFromMessage(msg, groupInfo.getGroupName(), groupInfo.getFaceURL(), now);
                conversationInfo.setConversationType(conversationType);
                conversationInfos.add(conversationInfo);

                MsgListItem msgListItem = mappingMsgListItemFrom(conversationInfo,
                        String.valueOf(conversationType), msg.getServerMsgID(), now);
                conversationListRepository.insertOrUpdateConversation(msgListItem, shouldIncreaseUnread);
                //更新到UI
                asyncConversationInfos(conversationInfos);
            } else {
                // Stores every joined group and writes the conversation only if the message's
                // group is among them. A failure writes nothing.
                N.API(MmrService.class).joinedGroupList(String.valueOf(CurrentUser.id()))
                        .map(MmrService.turn(Object.class))
                        .compose(N.IOMain())
                        .subscribe(new NetObserver<Object>(BaseApp.inst()) {
                    @Override
                    public void onSuccess(Object o) {
                        // An empty list returns before any group is stored.
                        List<GroupInfo> standardGroups = Common.jsonArrayToList((JSONArray) o, GroupInfo.class);
                        if (standardGroups.isEmpty()) {return;}
                        GroupInfo groupInfo = null;

                        for (GroupInfo groupInfo1 : standardGroups){
                            //批量存本地列表
                            groupListRepository.insertOrUpdateGroup(groupInfo1);

                            if (groupInfo1.getGroupID().equals(msg.getGroupID())){
                                groupInfo = groupInfo1;
                            }
                        }
                        if (groupInfo != null) {
                            ConversationInfo conversationInfo =
                                    mappingConversationInfoFromMessage(msg, groupInfo.getGroupName(), groupInfo.getFaceURL(), now);
                            Integer conversationType = ConversationType.SINGLE_CHAT;
                            if (!TextUtils.isEmpty(msg.getGroupID())) {
                                conversationType = ConversationType.SUPER_GROUP_CHAT;
                            }
                            conversationInfo.setConversationType(conversationType);
                            conversationInfos.add(conversationInfo);

                            MsgListItem msgListItem = mappingMsgListItemFrom(conversationInfo,
                                    String.valueOf(conversationType), msg.getServerMsgID(), now);
                            conversationListRepository.insertOrUpdateConversation(msgListItem, shouldIncreaseUnread);
                            //更新到UI
                            asyncConversationInfos(conversationInfos);
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }

                    @Override
                    protected void onFailure(Throwable e) {}
                });
            }
        }
    }

    /**
     * Counting needs the flag on, a message, and a sender other than the current user. Example:
     * flag on, sender u2, current user u1 → true; sender u1 → false.
     */
    private boolean shouldIncreaseUnreadForMessage(Message message, boolean countUnread) {
        if (!countUnread || message == null) {
            return false;
        }
        return !TextUtils.equals(message.getSendID(), CurrentUser.id());
    }

    /**
     * A null message counts as not sent by the current user.
     */
    private boolean isMessageSentByCurrentUser(Message message) {
        return message != null && TextUtils.equals(message.getSendID(), CurrentUser.id());
    }

    /**
     * Quick-message conversations never trigger a lookup, and other ids start a contactInfoV2
     * request only when the gate accepts the id. Every exit of the request (null data, success or
     * failure) calls finish for that id.
     */
    private void fetchMissingContactInfoOnce(String friendId, Message msg, String now, boolean countUnread) {
        if (!shouldFetchMissingContactInfo(friendId, BaseApp.inst().quickMsgSenderId)) {
            return;
        }
        if (!contactInfoRequestGate.tryStart(friendId)) {
            return;
        }

        Parameter params = new Parameter();
        params.add("user_id", friendId);
        N.API(MmrService.class).contactInfoV2(params.buildJsonBody())
                .map(MmrService.turn(UserItem.class))
                .compose(N.IOMain())
                .subscribe(new NetObserver<UserItem>(BaseApp.inst()) {
                    @Override
                    public void onSuccess(UserItem userItem) {
                        if (userItem == null) {
                            contactInfoRequestGate.finish(friendId);
                            return;
                        }

                        try {
                            contactListRepository.insertOrUpdateContact(userItem);

                            String name = UserDisplayName.from(userItem, friendId);
                            ConversationInfo conversationInfo = mappingConversationInfoFromMessage(
                                    msg, name, userItem.getAvatar(), now);
                            conversationInfo.setConversationType(ConversationType.SINGLE_CHAT);

                            MsgListItem msgListItem = mappingMsgListItemFrom(conversationInfo,
                                    String.valueOf(ConversationType.SINGLE_CHAT), msg.getServerMsgID(), now);
                            // countUnread is whatever the caller passed; messagesReceived passes
                            // false.
                            conversationListRepository.insertOrUpdateConversation(msgListItem, countUnread);

                            List<ConversationInfo> conversationInfos = new ArrayList<>();
                            conversationInfos.add(conversationInfo);
                            // Updates the UI without resetting unread counts, then resets the
                            // contact cache.
                            asyncConversationInfos(conversationInfos, false);
                            ContactCacher.getInstance().resetUserList();
                        } finally {
                            contactInfoRequestGate.finish(friendId);
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        contactInfoRequestGate.finish(friendId);
                    }
                });
    }

    /**
     * Static and package-visible; true unless the classifier marks the id as a quick-message
     * conversation.
     */
    static boolean shouldFetchMissingContactInfo(String friendId, String quickMsgSenderId) {
        return !QuickMessageConversationClassifier.isQuickMessageConversation(friendId, quickMsgSenderId);
    }

    /**
     * Static and used by every conversation path. The conversation id is the group id for groups,
     * otherwise the peer id. The whole message is stored as JSON as the latest message, and the
     * unread count in the returned info is always 0.
     */
    static ConversationInfo mappingConversationInfoFromMessage(Message msg, String showName, String faceURL, String now) {
        boolean isGroupMessage = !isEmptyString(msg.getGroupID());
        String conversationId;
        String userId = "";
        if (isGroupMessage) {
            conversationId = msg.getGroupID();
        } else {
            if (CurrentUser.id().equals(msg.getRecvID())) {
                userId = msg.getSendID();
            } else {
                userId = msg.getRecvID();
            }
            conversationId = userId;
        }
        // Time falls back from send time to creation time to now. Example: send 0 and create
        // 1,700,000 give 1,700,000; both 0 give the current time.
        long latestMsgSendTime = msg.getSendTime();
        if (latestMsgSendTime <= 0) {
            latestMsgSendTime = msg.getCreateTime();
        }
        if (latestMsgSendTime <= 0) {
            latestMsgSendTime = System.currentTimeMillis();
        }
        ConversationInfo conversationInfo = new ConversationInfo();
        conversationInfo.setConversationID(conversationId);
        conversationInfo.setUserID(userId);
        conversationInfo.setGroupID(msg.getGroupID());
        conversationInfo.setConversationType(isGroupMessage ? ConversationType.SUPER_GROUP_CHAT : ConversationType.SINGLE_CHAT);
        conversationInfo.setShowName(showName);
        conversationInfo.setLatestMsg(GsonHel.toJson(msg));
        conversationInfo.setUnreadCount(0L);
        conversationInfo.setFaceURL(faceURL);
        conversationInfo.setLatestMsgSendTime(latestMsgSendTime);
        conversationInfo.setEx(now);
        // Looks up the stored conversation by its message id and copies its stored flags onto the
        // new info through ConversationSettingsState before anything is written.
        ConversationListRepository conversationRepository =
                ConversationListRepository.getInstance(BaseApp.inst());
        ConversationInfo storedConversation =
                conversationRepository.getConversationInfoByMessageId(
                        Common.getConversationMessageId(conversationInfo));
        ConversationSettingsState.applyStoredFlags(conversationInfo, storedConversation);
        // Logs only for single chats whose peer id starts with the quick-message sender id.
        if (!isGroupMessage && !isEmptyString(userId)
                && userId.startsWith(BaseApp.inst().quickMsgSenderId)) {
            safeQuickMessageDebugLog("-quickmsg-conversation-mapping-"
                    + CurrentUser.id() + ": sendId=" + msg.getSendID()
                    + ", recvId=" + msg.getRecvID()
                    + ", friendId=" + userId
                    + ", conversationId=" + conversationId
                    + ", userId=" + conversationInfo.getUserID()
                    + ", name=" + showName);
        }
        return conversationInfo;
    }

    /**
     * Logging failures are swallowed so they cannot abort the caller.
     */
    private static void safeQuickMessageDebugLog(String message) {
        try {
            FileLogger.log(message);
        } catch (RuntimeException ignored) {
        }
    }

    /**
     * Same test as TextUtils.isEmpty, in plain Java.
     */
    private static boolean isEmptyString(String value) {
        return value == null || value.length() == 0;
    }

    /**
     * The unread count is stringified from the info (0 from the mapper), the type string comes
     * from the caller, and lastCheckTime is the batch's now.
     */
    private MsgListItem mappingMsgListItemFrom(ConversationInfo conversationInfo, String conversationType, String serverMsgID, String now) {
        String json = GsonHel.toJson(conversationInfo);
        MsgListItem msgListItem = new MsgListItem(
                conversationInfo.getUserID(),
                conversationInfo.getGroupID(),
                conversationInfo.getShowName(),
                conversationInfo.getLatestMsg(),
                String.valueOf(conversationInfo.getUnreadCount()),
                conversationInfo.getFaceURL(),
                String.valueOf(conversationInfo.getLatestMsgSendTime()), // 使用毫秒时间戳
                String.valueOf(conversationInfo.getConversationType()),
                json,
                conversationType,
                ConversationSettingsState.asPinnedValue(conversationInfo),
                serverMsgID
        );

        msgListItem.setLastCheckTime(now);
        return msgListItem;
    }

    private void asyncConversationInfos(List<ConversationInfo> conversationInfos) {
        asyncConversationInfos(conversationInfos, true);
    }

    /**
     * Runs on the calling thread and hands the list to IMEvent. Unless resetUnreadMsg is false, it
     * also asks IMEvent to reset unread counts. A null or empty list does nothing.
     */
    private void asyncConversationInfos(List<ConversationInfo> conversationInfos, boolean resetUnreadMsg) {
        if (conversationInfos != null && !conversationInfos.isEmpty()) {
            // 直接在数据库操作完成后立即更新UI
                FileLogger.log("-asyncConversationInfos executor-"+CurrentUser.id()+":"+GsonHel.toJson(conversationInfos));
                IMEvent.getInstance().setMessagesReceived(conversationInfos);
                if (resetUnreadMsg){
                    IMEvent.getInstance().setResetUnreadMsgCount();
                }
        }
    }

    /**
     * Used by insertConversationToDB: groups get type "3" and single chats "1". The server message
     * id is read back from the latestMsg JSON, so latestMsg must hold a message. Unread counting
     * is always on.
     */
    private void insertDataToDb(ConversationInfo conversationInfo) {
        Integer t = 1;
        if (!TextUtils.isEmpty(conversationInfo.getGroupID())){
            t =3;
        }
        Gson gson = new Gson();
        Message msg = gson.fromJson(conversationInfo.getLatestMsg(), Message.class);
        String jsonString = gson.toJson(conversationInfo);
        MsgListItem msgListItem = new MsgListItem(
                conversationInfo.getUserID(),
                conversationInfo.getGroupID(),
                conversationInfo.getShowName(),
                conversationInfo.getLatestMsg(),
                String.valueOf(conversationInfo.getUnreadCount()),
                conversationInfo.getFaceURL(),
                String.valueOf(conversationInfo.getLatestMsgSendTime()), // 使用毫秒时间戳
                String.valueOf(conversationInfo.getConversationType()),
                jsonString,
                String.valueOf(t),
                ConversationSettingsState.asPinnedValue(conversationInfo),
                msg.getServerMsgID()
        );

        msgListItem.setLastCheckTime(String.valueOf(System.currentTimeMillis()));
        conversationListRepository.insertOrUpdateConversation(msgListItem, true);
    }

    /**
     * Checks the contact cache first, then the repository; returns null when neither has the id.
     */
    private UserItem getUserItem(String userId) {
        UserItem cachedContact = ContactCacher.getInstance().getUserItem(userId);
        if (cachedContact != null) {
            return cachedContact;
        }

        return contactListRepository.getContactByUserId(userId);
    }

    /**
     * Stops and releases TTS and ends the monitor loop by clearing its flag and interrupting the
     * blocked poll. It then removes watchdog callbacks and lets the executor finish queued work
     * without accepting more. The singleton reference stays set.
     */
    public void shutdown() {
        if (textToSpeech != null) {
            textToSpeech.stop();
            textToSpeech.shutdown();
        }
        isMonitoringActive = false;
        if (monitorThread != null) {
            monitorThread.interrupt();
        }
        watchdogHandler.removeCallbacksAndMessages(null);
        executorService.shutdown();
    }
}
