/*
 * Turns raw incoming message batches into stored chat history and conversation-list rows,
 * publishes the resulting conversation records to IMEvent, and reads selected quick messages
 * aloud. Batches enter through handMessagesReceived into a bounded queue. One background monitor
 * thread drains it, builds Message objects, rewrites sender fields on keyword hits and hands the
 * list to messagesReceived. Each message's history is written first; its conversation row is then
 * built from cached contact or group data, or, when none is cached, after a network lookup that
 * also fills those caches. A main-thread watchdog restarts a dead monitor thread, speech is
 * chained through the main handler and TTS progress callbacks, a single-thread executor publishes
 * conversation updates in order, and shutdown stops all of these.
 */
package io.openim.android.ouicore.task;

import android.os.Handler;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;
import com.google.gson.Gson;

import io.openim.android.ouicore.base.BaseApp;
import io.openim.android.ouicore.entity.KeywordItem;
import io.openim.android.ouicore.entity.QuickMessageItem;
import io.openim.android.ouicore.entity.UserItem;
import io.openim.android.ouicore.ex.ContactCacher;
import io.openim.android.ouicore.im.IMEvent;
import io.openim.android.ouicore.net.RXRetrofit.N;
import io.openim.android.ouicore.net.RXRetrofit.NetObserver;
import io.openim.android.ouicore.net.RXRetrofit.Parameter;
import io.openim.android.ouicore.net.bage.GsonHel;
import io.openim.android.ouicore.services.MmrService;
import io.openim.android.ouicore.utils.Common;
import io.openim.android.ouicore.utils.FileLogger;
import io.openim.android.ouicore.utils.contact_list.ContactListRepository;
import io.openim.android.ouicore.utils.conversation_list.ConversationListRepository;
import io.openim.android.ouicore.utils.conversation_list.MsgListItem;
import io.openim.android.ouicore.utils.group_list.GroupListRepository;
import io.openim.android.ouicore.utils.msg_history_list.MsgHistoryListRepository;
import io.openim.android.sdk.listener.OnAdvanceMsgListener;
import io.openim.android.sdk.models.CardElem;
import io.openim.android.sdk.models.ConversationInfo;
import io.openim.android.sdk.models.CustomElem;
import io.openim.android.sdk.models.FileElem;
import io.openim.android.sdk.models.GroupInfo;
import io.openim.android.sdk.models.LocationElem;
import io.openim.android.sdk.models.Message;
import io.openim.android.sdk.models.PictureElem;
import io.openim.android.sdk.models.SoundElem;
import io.openim.android.sdk.models.TextElem;
import io.openim.android.sdk.models.VideoElem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Queue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Process-wide singleton; constructing it starts a thread, a repeating watchdog and a TTS engine,
 * so creation has side effects beyond setting fields.
 */
public class DbUtils {
    /**
     * Created lazily under the class lock in getInstance.
     */
    private static DbUtils instance;
    private TextToSpeech textToSpeech;


    /**
     * The watchdog treats the monitor as stale only after twice this interval, 120000 ms, without
     * an activity stamp.
     */
    private static final long WATCHDOG_CHECK_INTERVAL = 60000L; // 1 minute
    /**
     * Set when an item is handed to the TTS engine and cleared only when processNextSpeech finds
     * the queue empty; with the engine's own isSpeaking it decides whether a newly queued item
     * starts playback at once.
     */
    private boolean isSpeaking = false;
    /**
     * Pending utterances; the next one played is the one with the newest timestamp, not the oldest
     * added.
     */
    private final Queue<SpeechItem> speechQueue = new ConcurrentLinkedQueue<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Sliding window of the last 100 formatted texts, used to skip repeated announcements; the
     * oldest entry is evicted first.
     */
    private final List<String> processedMessages = new ArrayList<>();

    private ConversationListRepository conversationListRepository;
    private MsgHistoryListRepository msgHistoryListRepository;
    private ContactListRepository contactListRepository;
    private GroupListRepository groupListRepository;
    /**
     * Holds at most 100 batches; producers wait up to five seconds for room and then drop the
     * batch.
     */
    private BlockingQueue<Object> messageBlockingQueue = new LinkedBlockingQueue<>(100);
    /**
     * Volatile so the value cleared by shutdown on another thread is seen by the monitor loop.
     */
    private volatile boolean isMonitoringActive = true;
    private Thread monitorThread = null;
    /**
     * Guards monitorThread and lastActivityTimestamp, which the monitor thread, producers and the
     * main-thread watchdog all touch.
     */
    private final Object monitorLock = new Object();
    /**
     * Zero disables the watchdog's restart check until some activity has been stamped.
     */
    private long lastActivityTimestamp = 0;
    /**
     * Separate from mainHandler so shutdown can drop every watchdog callback without touching
     * pending speech posts.
     */
    private final Handler watchdogHandler = new Handler(Looper.getMainLooper());
    /**
     * Copy-on-write so listeners can be added or removed while messagesReceived iterates over
     * them.
     */
    private List<OnAdvanceMsgListener> advanceMsgListeners = new CopyOnWriteArrayList<>();
    /**
     * One worker keeps conversation publications in the order they were submitted.
     */
    private final ExecutorService executorService = Executors.newSingleThreadExecutor();

    /**
     * Repositories are bound before the monitor thread starts because that thread's processing
     * writes through them; TTS setup is asynchronous and the language is applied only in its init
     * callback.
     */
    private DbUtils() {
        conversationListRepository = ConversationListRepository.getInstance(BaseApp.inst());
        msgHistoryListRepository = MsgHistoryListRepository.getInstance(BaseApp.inst());
        contactListRepository = ContactListRepository.getInstance(BaseApp.inst());
        groupListRepository = GroupListRepository.getInstance(BaseApp.inst());
        startMessageMonitoring();
        startWatchdog();
        textToSpeech = new TextToSpeech(BaseApp.inst(), status -> {
            if (status == TextToSpeech.SUCCESS) {
                // A missing or unsupported language is only logged; speech is not disabled.
                int result = textToSpeech.setLanguage(Locale.CHINESE);
                if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                    Log.e("TTS", "Language not supported");
                }
            } else {
                Log.e("TTS", "Initialization failed");
            }
        });
    }

    /**
     * Synchronized so concurrent first calls cannot build two instances, which would start two
     * monitor threads and two watchdogs.
     */
    public static synchronized DbUtils getInstance() {
        if (instance == null) {
            instance = new DbUtils();
        }
        return instance;
    }


    /**
     * Text to speak paired with its message send time, used for newest-first ordering.
     */
    private static class SpeechItem {
        String text;
        long timestamp;

        SpeechItem(String text, long timestamp) {
            this.text = text;
            this.timestamp = timestamp;
        }
    }

    /**
     * Called from the monitor thread. The duplicate check uses the phone-formatted text, so a text
     * identical to one of the last 100 queued is dropped entirely and never spoken again within
     * that window.
     */
    private void addToSpeechQueue(String text, long timestamp) {
        if (TextUtils.isEmpty(text)) return;

        String formattedText = formatPhoneNumbersForSpeech(text);

        if (processedMessages.contains(formattedText)) {
            return;
        }

        processedMessages.add(formattedText);
        // Adding the 101st entry evicts the oldest, keeping the window at 100.
        if (processedMessages.size() > 100) {
            processedMessages.remove(0);
        }

        speechQueue.add(new SpeechItem(formattedText, timestamp));

        // Playback starts here only when the flag is clear or the engine reports idle; otherwise
        // the running utterance's onDone or onError callback pulls the next item.
        if (!isSpeaking || !textToSpeech.isSpeaking()) {
            processNextSpeech();
        }
    }

    /**
     * Inserts spaces into digit runs so the engine reads them as grouped numbers rather than one
     * large value.
     */
    private String formatPhoneNumbersForSpeech(String text) {
        if (TextUtils.isEmpty(text)) return text;
        // An 11-digit run is split 3-4-4: "13812345678" becomes "138 1234 5678".
        text = text.replaceAll("(\\d{3})(\\d{4})(\\d{4})", "$1 $2 $3");
        // A 10-digit run bounded by non-word characters is split 3-3-4: "4155551234" becomes "415
        // 555 1234". The pieces left by the first pass are at most four digits, so this pattern
        // cannot match inside them.
        text = text.replaceAll("(\\b\\d{3})(\\d{3})(\\d{4}\\b)", "$1 $2 $3");
        return text;
    }


    /**
     * Runs first on whichever thread queued the item, later on the main thread via the progress
     * callbacks. The queue is copied and sorted on every call, so picking an item costs O(n log n)
     * in the queue length.
     */
    private void processNextSpeech() {
        if (speechQueue.isEmpty()) {
            isSpeaking = false;
            return;
        }

        isSpeaking = true;
        List<SpeechItem> sortedQueue = new ArrayList<>(speechQueue);
        // Descending by timestamp: with items stamped 1000 and 2000, the 2000 item is spoken
        // first.
        Collections.sort(sortedQueue, (a, b) -> Long.compare(b.timestamp, a.timestamp));

        SpeechItem next = sortedQueue.get(0);
        // SpeechItem does not override equals, so this removes exactly the selected instance even
        // if another item carries the same text.
        speechQueue.remove(next);

        mainHandler.post(() -> {
            // QUEUE_FLUSH drops whatever the engine is currently saying, so a newer item cuts off
            // an older one. The utterance id differs per call but the listener does not read it.
            textToSpeech.speak(
                    next.text,
                    TextToSpeech.QUEUE_FLUSH,
                    null,
                    "messageId_" + System.currentTimeMillis()
            );
            // Installed after every speak call; onDone and onError both post back to the main
            // handler, so the next item is chosen there and the chain ends once the queue is
            // empty.
            textToSpeech.setOnUtteranceProgressListener(new UtteranceProgressListener() {
                @Override
                public void onStart(String utteranceId) {}
                @Override
                public void onDone(String utteranceId) {
                    mainHandler.post(() -> processNextSpeech());
                }
                @Override
                public void onError(String utteranceId) {
                    mainHandler.post(() -> processNextSpeech());
                }
            });
        });
    }

    // 将一条消息单独存储到DB
    public void sendOneMessage(Message message, boolean increaseUnreadCount) {
        // History first, then the conversation row with the current time as its last-check time.
        // Unlike messagesReceived, no advance-message listeners are notified.
        insertNewMsgHistoryToDb(message);
        insertOneConversationToDb(message, String.valueOf(System.currentTimeMillis()), increaseUnreadCount);
        
    }


    /**
     * Does nothing while a live monitor thread exists. Resetting the flag here means a restart
     * also re-enables a loop that shutdown had stopped.
     */
    private void startMessageMonitoring() {
        synchronized (monitorLock) {
            if (monitorThread != null && monitorThread.isAlive()) {
                return;
            }
            
            isMonitoringActive = true;
            monitorThread = new Thread(() -> {
                // Raises the monitor thread to foreground priority before it starts draining the
                // queue.
                android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_FOREGROUND);
                FileLogger.log("Message monitoring thread started");
                monitorMessagingBlockingQueue();
            });
            monitorThread.setName("MessageMonitorThread");
            // The loop catches every Exception, so this handler only sees other Throwables such as
            // Errors. It schedules startMessageMonitoring one second later on the main handler,
            // whose alive check then finds the dead thread and replaces it.
            monitorThread.setUncaughtExceptionHandler((t, e) -> {
                FileLogger.log("Uncaught exception in message monitor thread: " + e.getMessage());
                e.printStackTrace();

                mainHandler.postDelayed(this::startMessageMonitoring, 1000);
            });
            monitorThread.start();
        }
    }

    /**
     * First run after one interval, then every interval, all on the main thread.
     */
    private void startWatchdog() {
        watchdogHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                synchronized (monitorLock) {
                    long currentTime = System.currentTimeMillis();
                    // A restart needs all three: a recorded stamp, one older than 120000 ms, and a
                    // dead thread. A stamp 130000 ms old with a dead thread restarts; the same age
                    // with a live thread does nothing.
                    if (currentTime - lastActivityTimestamp > (WATCHDOG_CHECK_INTERVAL * 2) && 
                        lastActivityTimestamp > 0) {
                        if (monitorThread == null || !monitorThread.isAlive()) {
                            FileLogger.log("Message monitor watchdog detected inactivity - restarting monitor");
                            startMessageMonitoring();
                        }
                    }

                    // Each run stamps the current time, so on the next run the gap exceeds 120000
                    // ms only if this callback itself was delayed by more than one extra interval
                    // or nothing stamped in between.
                    lastActivityTimestamp = currentTime;
                }
                // Reschedules itself; only shutdown's removeCallbacksAndMessages ends the cycle.
                watchdogHandler.postDelayed(this, WATCHDOG_CHECK_INTERVAL);
            }
        }, WATCHDOG_CHECK_INTERVAL);

    }


    /**
     * Producer entry point; may block the caller for up to five seconds while the queue holds 100
     * batches. The argument is stored as is and must be a fastjson2 JSONArray for the monitor to
     * process it.
     */
    public void handMessagesReceived(Object messageList) {
        try {
            boolean added = messageBlockingQueue.offer(messageList, 5, TimeUnit.SECONDS);

            if (!added) {
                FileLogger.log("Warning: Failed to add message to queue (queue full or blocked)");
            }
            
            synchronized (monitorLock) {
                // Stamped whether or not the batch was accepted.
                lastActivityTimestamp = System.currentTimeMillis();
            }
        } catch (InterruptedException e) {
            // An interrupt while waiting drops the batch; the thread's interrupt status is not
            // restored.
            FileLogger.log("Error adding message to queue: " + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Loops until the flag is cleared. Each iteration stamps activity and then waits up to 30
     * seconds, so even an idle thread stamps at least every 30 seconds.
     */
    private void monitorMessagingBlockingQueue() {

        while (isMonitoringActive) {
            try {

                synchronized (monitorLock) {
                    lastActivityTimestamp = System.currentTimeMillis();
                }

                Object messageList = messageBlockingQueue.poll(30, TimeUnit.SECONDS);

                // A timeout yields null; the loop stamps again and keeps waiting.
                if (messageList == null) continue;

                // This catch spans the whole batch: a failed cast, a non-numeric content_type or
                // any error in one element discards every message of that batch, including those
                // already converted.
                try {

                    Gson gson = new Gson();
                    // Only elements that contain a "msg" object produce messages; the rest are
                    // skipped.
                    JSONArray jsonArray = (JSONArray) messageList;

                    List<io.openim.android.sdk.models.Message> targetDataList = new ArrayList<>();
                    for (int i = 0; i < jsonArray.size(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        if (jsonObject.containsKey("msg")) {
                            JSONObject msgObject = jsonObject.getJSONObject("msg");

                            io.openim.android.sdk.models.Message data = new io.openim.android.sdk.models.Message();
                            data.setRecvID(msgObject.getString("recv_id"));
                            data.setSendID(msgObject.getString("send_id"));
                            data.setGroupID(msgObject.getString("group_id"));
                            data.setServerMsgID(msgObject.getString("server_msg_id"));
                            data.setClientMsgID(msgObject.getString("client_msg_id"));
                            data.setSenderNickname(msgObject.getString("sender_nickname"));
                            data.setSenderFaceUrl(msgObject.getString("sender_face_url"));
                            // content_type arrives as a string and is parsed to an int.
                            data.setContentType(Integer.parseInt(msgObject.getString("content_type")));
                            data.setStatus(msgObject.getInteger("status"));
                            data.setSendTime(msgObject.getLong("send_time"));
                            data.setCreateTime(msgObject.getLong("create_time"));
                            data.setStatus(msgObject.getInteger("status"));

                            // The "content" string is parsed with Gson into the element class for
                            // its content type; any type not listed leaves every element unset.
                            if (data.getContentType() == 101) {
                                data.setTextElem(gson.fromJson(msgObject.getString("content"), TextElem.class));
                            } else if (data.getContentType() == 102) {
                                data.setPictureElem(gson.fromJson(msgObject.getString("content"), PictureElem.class));
                            } else if (data.getContentType() == 104) {
                                data.setVideoElem(gson.fromJson(msgObject.getString("content"), VideoElem.class));
                            } else if (data.getContentType() == 103) {
                                data.setSoundElem(gson.fromJson(msgObject.getString("content"), SoundElem.class));
                            } else if (data.getContentType() == 105) {
                                data.setFileElem(gson.fromJson(msgObject.getString("content"), FileElem.class));
                            } else if (data.getContentType() == 110) {
                                data.setCustomElem(gson.fromJson(msgObject.getString("content"), CustomElem.class));
                            } else if (data.getContentType() == 109) {
                                data.setLocationElem(gson.fromJson(msgObject.getString("content"), LocationElem.class));
                            } else if (data.getContentType() == 108) {
                                data.setCardElem(gson.fromJson(msgObject.getString("content"), CardElem.class));
                            }

                            // For a custom message from quickMsgSenderId, keywords are tried in list
                            // order. The first one found in the content rewrites the sender id to
                            // quickMsgSenderId + item id, queues the content for speech and stops.
                            // Because the other party of a received message is its sender, each
                            // keyword ends up with its own conversation.
                            if (data.getSendID().equals(BaseApp.inst().quickMsgSenderId) && Objects.nonNull(data.getCustomElem())) {
                                // With an empty keyword list the message passes through unchanged.
                                // The custom data is re-parsed for every keyword, so cost grows
                                // with the list length.
                                for(int i2 = 0; i2 < BaseApp.inst().getKeywordItemList().size(); i2++){

                                    KeywordItem item = BaseApp.inst().getKeywordItemList().get(i2);

                                    if(Objects.nonNull(item)) {

                                        try {

                                            // The quick message must sit two levels deep, under
                                            // "data" and then "data" again, as a JSON string
                                            // GsonHel turns into a QuickMessageItem; if either key
                                            // is missing, sender fields stay as received.
                                            JSONObject customData = JSON.parseObject(data.getCustomElem().getData());

                                            if(Objects.nonNull(customData) && customData.containsKey("data")) {

                                                JSONObject customJsonObject = customData.getJSONObject("data");

                                                if(Objects.nonNull(customJsonObject) && customJsonObject.containsKey("data")) {
                                                    QuickMessageItem quickMessageItem = GsonHel.fromJson(customJsonObject.getString("data"), QuickMessageItem.class);
                                                    // Plain substring test: content "need 50 pines"
                                                    // matches the keyword "pine".
                                                    if(Objects.nonNull(quickMessageItem) && quickMessageItem.getContent().indexOf(item.getKeyword()) != -1) {
                                                        data.setSendID(BaseApp.inst().quickMsgSenderId + item.getId());
                                                        data.setSenderNickname("苗木人求购:" + item.getKeyword());
                                                        addToSpeechQueue(quickMessageItem.getContent(), data.getSendTime());
                                                        break;
                                                    } else {
                                                        // A miss sets the fallback sender quickMsgSenderId +
                                                        // "00" with the generic nickname; a later keyword
                                                        // can still overwrite it, so a message matching no
                                                        // keyword ends with this fallback.
                                                        data.setSendID(BaseApp.inst().quickMsgSenderId + "00");
                                                        data.setSenderNickname("苗木人求购");
                                                    }
                                                }
                                            }

                                        } catch(Exception ex) {
                                            ex.printStackTrace();

                                            // When parsing fails, the same keyword test runs on
                                            // the raw custom data string, and that raw string is
                                            // what gets spoken.
                                            if(data.getCustomElem().getData().indexOf(item.getKeyword()) != -1) {
                                                data.setSendID(BaseApp.inst().quickMsgSenderId + item.getId());
                                                data.setSenderNickname("苗木人求购:" + item.getKeyword());
                                                addToSpeechQueue(data.getCustomElem().getData(), data.getSendTime());
                                                break;
                                            } else {
                                                data.setSendID(BaseApp.inst().quickMsgSenderId + "00");
                                                data.setSenderNickname("苗木人求购");
                                            }

                                        }

                                    }

                                }
                            }

                            // Every converted message is kept, whether or not a keyword matched.
                            targetDataList.add(data);

                        }
                    }

                    if(targetDataList.size() > 0) {
                        // Handing over the whole converted list keeps storage and listener calls
                        // for one batch on this thread.
                        messagesReceived(targetDataList);
                    }

                } catch (Exception e) {
                    FileLogger.log("Error processing message: " + e.getMessage());
                    e.printStackTrace();
                }
            } catch (InterruptedException e) {
                FileLogger.log("Message monitor thread interrupted: " + e.getMessage());
                e.printStackTrace();

                // An interrupt while the flag holds is logged and ignored; only an interrupt after
                // shutdown cleared the flag leaves the loop.
                if (isMonitoringActive) {
                    continue;
                } else {
                    break;
                }
            } catch (Exception e) {
                FileLogger.log("Unexpected error in message monitor: " + e.getMessage());
                e.printStackTrace();
            }
        }
        
        FileLogger.log("Message monitoring thread exiting");
    }



    // 存储到DB
    public void messagesReceived(List<io.openim.android.sdk.models.Message> dataList) {
        // Returns early on an empty list. The log lines and target computation below dereference
        // loginCertificate.userID, so a logged-in certificate is required.
        if(dataList.size() == 0) return;
        FileLogger.log("-messagesReceived-"+ BaseApp.inst().loginCertificate.userID + ":" + GsonHel.toJson(dataList));
        List<ConversationInfo> conversationInfos = new ArrayList<>();
        List<io.openim.android.sdk.models.Message> useLocalList = new ArrayList<>();
        // One check time is shared by every row written for this batch.
        String lastCheckTime = String.valueOf(System.currentTimeMillis());

        for(io.openim.android.sdk.models.Message message : dataList){
            // 1. 首先保存消息历史
            insertNewMsgHistoryToDb(message);
            
            // 2. 準備會話信息
            Integer conversationType = !TextUtils.isEmpty(message.getGroupID()) ? 3 : 1;
            // Conversation type is 3 when the message has a group id, otherwise 1. The other party
            // is the sender when the logged-in user is the receiver, else the receiver: logged in
            // as "u1", both "u2 to u1" and "u1 to u2" target "u2".
            String targetId = BaseApp.inst().loginCertificate.userID.equals(message.getRecvID()) ? 
                message.getSendID() : message.getRecvID();

            // Messages whose contact or group is cached are deferred to the batch write below; the
            // rest go to insertOneConversationToDb at once, which may fetch profile data over the
            // network and publishes on its own.
            if(conversationType == 1){
                UserItem userItem = getUserItem(targetId);
                if(userItem != null){
                    useLocalList.add(message);
                    // The real name wins over the plain name, and the phone is appended after one
                    // space, giving e.g. "realName phone".
                    String showName = !TextUtils.isEmpty(userItem.getRealName()) ? 
                        userItem.getRealName() : userItem.getName();
                    ConversationInfo info = mappingConversationInfoFromMessage(message, 
                        showName + " " + userItem.getPhone(), userItem.getAvatar(), lastCheckTime);
                    info.setConversationType(conversationType);
                    conversationInfos.add(info);
                } else {
                    // 用户信息不在本地时，单独处理该会话
                    insertOneConversationToDb(message, lastCheckTime, true);
                }
            } else {
                GroupInfo groupItem = groupListRepository.getGroupById(message.getGroupID());
                if(groupItem != null){
                    useLocalList.add(message);
                    ConversationInfo info = mappingConversationInfoFromMessage(message, 
                        groupItem.getGroupName(), groupItem.getFaceURL(), lastCheckTime);
                    info.setConversationType(conversationType);
                    conversationInfos.add(info);
                } else {
                    // 群组信息不在本地时，单独处理该会话
                    insertOneConversationToDb(message, lastCheckTime, true);
                }
            }

            // Listeners get every message of the batch, whether its conversation row is written
            // now, later, or not at all.
            for(OnAdvanceMsgListener listener : advanceMsgListeners){
                listener.onRecvNewMessage(message);
            }
        }

        try {
            // 4. 存储已经拥有会话信息的消息会话
            FileLogger.log("-useLocalList-"+BaseApp.inst().loginCertificate.userID+":"+GsonHel.toJson(useLocalList));
            // The batch write looks each contact and group up again and writes one row per
            // deferred message, always incrementing the unread count.
            insertConversationBatchToDb(useLocalList, lastCheckTime, true);
            
            // 5. 发布会话信息
            FileLogger.log("-conversationInfos-"+BaseApp.inst().loginCertificate.userID + ":" + GsonHel.toJson(conversationInfos));
            // All deferred conversations are published together in one executor task after their
            // rows are written.
            asyncConversationInfos(conversationInfos);
        } catch (Exception e){
            // Failures here are only logged; history rows and listener notifications have already
            // happened.
            FileLogger.log("-messagesReceived-error-"+BaseApp.inst().loginCertificate.userID + ":" + e.getMessage());
        }
    }  // end messagesReceived

    /**
     * A listener that is already registered is not added again, so each is notified once per
     * message.
     */
    public void addAdvanceMsgListener(OnAdvanceMsgListener listener){
        if(!advanceMsgListeners.contains(listener)){
            advanceMsgListeners.add(listener);
        }
    }

    public void removeAdvanceMsgListener(OnAdvanceMsgListener listener){
        advanceMsgListeners.remove(listener);
    }


    // 從 message 提取好友ID, 无则取群ID
    private String  extractFriendId(io.openim.android.sdk.models.Message message) {
        // For a private chat this is the other party; when that id is empty the group id is
        // returned instead.
        String friendImId = BaseApp.inst().loginCertificate.userID.equals(message.getRecvID()) ? 
                            message.getSendID() :  message.getRecvID();
        return TextUtils.isEmpty(friendImId)?message.getGroupID():friendImId;
    }


    public void insertConversationToDB(List<ConversationInfo> conversationInfos){
        // The first returned entry's timestamp serves as the cutoff below.
        List<MsgListItem> dbConversationList = conversationListRepository.getMessagesForUser(1, 1);

        if(dbConversationList.size() > 0){
            for (ConversationInfo conversationInfo: conversationInfos) {
                // Strictly newer only: with a stored timestamp of "1000", a conversation sent at
                // 1500 is written and one sent at 1000 is skipped. The stored timestamp must parse
                // as a long.
                if(conversationInfo.getLatestMsgSendTime() > Long.parseLong(dbConversationList.get(0).getTimestamp())) {
                    insertDataToDb(conversationInfo);
                }
            }
        } else {
            // With no stored conversations, every given conversation is written.
            for (ConversationInfo conversationInfo: conversationInfos) {
                insertDataToDb(conversationInfo);
            }
        }
    }


    // 存储新消息历史记录
    public void insertNewMsgHistoryToDb(io.openim.android.sdk.models.Message data) {
        // History rows are insert-or-update, keyed inside the repository.
        msgHistoryListRepository.insertOrUpdateMessageHistory(data);
    }


    /**
     * Writes one row per message whose contact or group is cached, skips the others and publishes
     * nothing; the local list below is built per message but not published.
     */
    private void insertConversationBatchToDb(List<io.openim.android.sdk.models.Message> messageList, String timestamp, boolean inCreaseUnreadCount) {
        for (io.openim.android.sdk.models.Message message : messageList) {

            List<ConversationInfo> conversationInfos = new ArrayList<>();
            Integer conversationType = !TextUtils.isEmpty(message.getGroupID()) ? 3 : 1;
            String friendImId = BaseApp.inst().loginCertificate.userID.equals(message.getRecvID()) ? message.getSendID() :  message.getRecvID();

            ConversationInfo conversationInfo;

            if(conversationType == 1){

                UserItem userItem = getUserItem(friendImId);

                if(Objects.nonNull(userItem)) {

                    String showName = "";
                    if(!TextUtils.isEmpty(userItem.getRealName())){
                        showName = userItem.getRealName();
                    } else {
                        showName = userItem.getName();
                    }

                    conversationInfo = mappingConversationInfoFromMessage(message, showName + " " + userItem.getPhone(), userItem.getAvatar(), timestamp);
                    conversationInfo.setConversationType(conversationType);

                    conversationInfos.add(conversationInfo);

                    MsgListItem msgListItem = mappingMsgListItemFrom(conversationInfo, String.valueOf(conversationType), message.getServerMsgID(), timestamp);

                    conversationListRepository.insertOrUpdateConversation(msgListItem, inCreaseUnreadCount);

                }

            } else {
                GroupInfo groupItem = groupListRepository.getGroupById(message.getGroupID());
                if(Objects.nonNull(groupItem)){

                    conversationInfo = mappingConversationInfoFromMessage(message, groupItem.getGroupName(), groupItem.getFaceURL(), timestamp);
                    conversationInfo.setConversationType(conversationType);

                    conversationInfos.add(conversationInfo);

                    MsgListItem msgListItem = mappingMsgListItemFrom(conversationInfo, String.valueOf(conversationType), message.getServerMsgID(), timestamp);
                    
                    conversationListRepository.insertOrUpdateConversation(msgListItem, inCreaseUnreadCount);
                    
                }
            }

        }

    }  // end insertConversationBatchToDb

    /**
     * Same row mapping as the batch path, but publishes the conversation itself and, for an
     * uncached contact or group, fetches it over the network first. The row is written only after
     * a successful lookup; failed requests are ignored and leave the message without a
     * conversation row.
     */
    private void insertOneConversationToDb(io.openim.android.sdk.models.Message message, String timestamp, boolean inCreaseUnreadCount) {

        // Captured by the network callbacks below, which append to it before publishing.
        List<ConversationInfo> conversationInfos = new ArrayList<>();
        Integer conversationType = !TextUtils.isEmpty(message.getGroupID()) ? 3 : 1;
        String friendImId = BaseApp.inst().loginCertificate.userID.equals(message.getRecvID()) ? message.getSendID() :  message.getRecvID();

        ConversationInfo conversationInfo;

        if(conversationType == 1){

            String showName = "";
            UserItem userItem = getUserItem(friendImId);

            if(Objects.nonNull(userItem)) {

                if(!TextUtils.isEmpty(userItem.getRealName())){
                    showName = userItem.getRealName();
                } else {
                    showName = userItem.getName();
                }
                conversationInfo = mappingConversationInfoFromMessage(message, showName + " " + userItem.getPhone(), userItem.getAvatar(), timestamp);
                conversationInfo.setConversationType(conversationType);

                conversationInfos.add(conversationInfo);

                MsgListItem msgListItem = mappingMsgListItemFrom(conversationInfo, String.valueOf(conversationType), message.getServerMsgID(), timestamp);

                conversationListRepository.insertOrUpdateConversation(msgListItem, inCreaseUnreadCount);

                asyncConversationInfos(conversationInfos);

            } else {

                Parameter parameter = new Parameter();
                // The lookup is keyed by the other party's im id.
                parameter.add("im_id", friendImId);

                N.API(MmrService.class)
                        .contactInfoV2(parameter.buildJsonBody())
                        .map(MmrService.turn(UserItem.class))
                        .compose(N.IOMain())
                        .subscribe(new NetObserver<UserItem>(BaseApp.inst()) {

                            @Override
                            public void onSuccess(UserItem userItem) {

                                Log.d("DbUtils", "");

                                if(userItem != null){

                                    // Storing the fetched contact lets later messages from this
                                    // user take the cached path.
                                    contactListRepository.insertOrUpdateContact(userItem);

                                    String showName = "";
                                    if(!TextUtils.isEmpty(userItem.getRealName())){
                                        showName = userItem.getRealName();
                                    } else {
                                        showName = userItem.getName();
                                    }
                                    ConversationInfo conversationInfo2 = mappingConversationInfoFromMessage(message, showName + " " + userItem.getPhone(), userItem.getAvatar(), timestamp);
                                    conversationInfo2.setConversationType(conversationType);

                                    conversationInfos.add(conversationInfo2);

                                    MsgListItem msgListItem = mappingMsgListItemFrom(conversationInfo2, String.valueOf(conversationType), message.getServerMsgID(), timestamp);

                                    conversationListRepository.insertOrUpdateConversation(msgListItem, inCreaseUnreadCount);

                                    asyncConversationInfos(conversationInfos);

                                    ContactCacher.getInstance().resetUserList();

                                }

                            }

                            @Override
                            public void onComplete() {
                                super.onComplete();
                            }

                            @Override
                            protected void onFailure(Throwable e) {
                            }
                        });

            }

        } else {

            GroupInfo groupItem =  groupListRepository.getGroupById(message.getGroupID());

            if(Objects.nonNull(groupItem)) {

                conversationInfo = mappingConversationInfoFromMessage(message, groupItem.getGroupName(), groupItem.getFaceURL(), timestamp);
                conversationInfo.setConversationType(conversationType);

                conversationInfos.add(conversationInfo);

                MsgListItem msgListItem = mappingMsgListItemFrom(conversationInfo, String.valueOf(conversationType), message.getServerMsgID(), timestamp);

                conversationListRepository.insertOrUpdateConversation(msgListItem, inCreaseUnreadCount);

                asyncConversationInfos(conversationInfos);

            } else {

                // 本地无该群组时，重新拉取已加入的群组列表
                N.API(MmrService.class)
                        .joinedGroupList(String.valueOf(BaseApp.inst().loginCertificate.userID))
                        .map(MmrService.turn(Object.class))
                        .compose(N.IOMain())
                        .subscribe(new NetObserver<Object>(BaseApp.inst()) {

                            @Override
                            public void onSuccess(Object o) {

                                List<GroupInfo> groupInfos = Common.jsonArrayToList((JSONArray) o, GroupInfo.class);

                                // An empty result ends here without writing a row.
                                if(groupInfos.isEmpty()) return;

                                GroupInfo matchedGroup = null;
                                for(GroupInfo groupInfo : groupInfos) {
                                    // Every returned group is stored, not only the matching one;
                                    // if none matches the message's group id, no conversation row
                                    // is written.
                                    groupListRepository.insertOrUpdateGroup(groupInfo);
                                    if(groupInfo.getGroupID().equals(message.getGroupID())) {
                                        matchedGroup = groupInfo;
                                    }
                                }

                                if(matchedGroup != null) {

                                    ConversationInfo conversationInfo2 = mappingConversationInfoFromMessage(message, matchedGroup.getGroupName(), matchedGroup.getFaceURL(), timestamp);
                                    conversationInfo2.setConversationType(conversationType);

                                    conversationInfos.add(conversationInfo2);

                                    MsgListItem msgListItem = mappingMsgListItemFrom(conversationInfo2, String.valueOf(conversationType), message.getServerMsgID(), timestamp);

                                    conversationListRepository.insertOrUpdateConversation(msgListItem, inCreaseUnreadCount);

                                    asyncConversationInfos(conversationInfos);

                                }

                            }

                            @Override
                            public void onComplete() {
                                super.onComplete();
                            }

                            @Override
                            protected void onFailure(Throwable e) {
                            }
                        });

            }
        }

    }  // end insertOneConversationToDb


    /**
     * The conversation id is the message's receiver id, the user id is the other party, the latest
     * message is the whole message serialized with GsonHel, the unread count starts at 0 and ex
     * carries the check time.
     */
    private ConversationInfo mappingConversationInfoFromMessage(io.openim.android.sdk.models.Message message, String showName, String faceURL, String timestamp) {
        String friendImId = BaseApp.inst().loginCertificate.userID.equals(message.getRecvID()) ? message.getSendID() :  message.getRecvID();

        ConversationInfo conversationInfo = new ConversationInfo();
        conversationInfo.setConversationID(message.getRecvID());
        conversationInfo.setUserID(friendImId);
        conversationInfo.setGroupID(message.getGroupID());
        conversationInfo.setShowName(showName);
        conversationInfo.setLatestMsg(GsonHel.toJson(message));
        conversationInfo.setUnreadCount(0);
        conversationInfo.setFaceURL(faceURL);
        conversationInfo.setLatestMsgSendTime(message.getSendTime());
        conversationInfo.setEx(timestamp);

        return conversationInfo;
    }

    /**
     * The whole ConversationInfo JSON is stored as the item's ex. Every caller in this class
     * passes the conversation type as text for the parameter named timestamp and the server
     * message id for clientMsgID.
     */
    private MsgListItem mappingMsgListItemFrom(ConversationInfo conversationInfo, String timestamp, String clientMsgID, String lastCheckTime) {
        String ex = GsonHel.toJson(conversationInfo);
        MsgListItem msgListItem =  new MsgListItem(conversationInfo.getUserID(), conversationInfo.getGroupID(), conversationInfo.getShowName(),
                conversationInfo.getLatestMsg(), String.valueOf(conversationInfo.getUnreadCount()), conversationInfo.getFaceURL(), String.valueOf(conversationInfo.getLatestMsgSendTime()),
                String.valueOf(conversationInfo.getConversationType()), ex, timestamp, "0", clientMsgID);
        msgListItem.setLastCheckTime(lastCheckTime);

        return msgListItem;
    }

    /**
     * Publications run on the single-thread executor. The 100 ms pause delays that thread after
     * each publication, so consecutive publications are at least 100 ms apart. An interrupt during
     * the pause surfaces as a RuntimeException.
     */
    private void asyncConversationInfos(List<ConversationInfo> conversationInfos){
        FileLogger.log("-asyncConversationInfos executor-" + BaseApp.inst().loginCertificate.userID+ ":" + GsonHel.toJson(conversationInfos));
        executorService.execute(() -> {
            // Runs on the executor thread, not on the caller's thread.
            IMEvent.getInstance().setMessagesReceived(conversationInfos);

            try {
                Thread.sleep(100);
            } catch (InterruptedException e){
                throw new RuntimeException(e);
            }
        });
    }

    /**
     * Rebuilds a row from a stored ConversationInfo: the type is derived from the group id again,
     * the server message id comes from deserializing the latest-message JSON, and the current time
     * becomes the last-check time. The unread increment is always requested.
     */
    private void insertDataToDb(ConversationInfo conversationInfo) {
        Integer conversationType = !TextUtils.isEmpty(conversationInfo.getGroupID()) ? 3 : 1;
        Gson gson = new Gson();
        io.openim.android.sdk.models.Message message = gson.fromJson(conversationInfo.getLatestMsg(), io.openim.android.sdk.models.Message.class);
        String ex = gson.toJson(conversationInfo);
        MsgListItem msgListItem =  new MsgListItem(conversationInfo.getUserID(), conversationInfo.getGroupID(), conversationInfo.getShowName(),
                conversationInfo.getLatestMsg(), String.valueOf(conversationInfo.getUnreadCount()), conversationInfo.getFaceURL(), String.valueOf(conversationInfo.getLatestMsgSendTime()),
                String.valueOf(conversationInfo.getConversationType()), ex, String.valueOf(conversationType), "0", message.getServerMsgID());
        msgListItem.setLastCheckTime(String.valueOf(System.currentTimeMillis()));

        conversationListRepository.insertOrUpdateConversation(msgListItem, true);
    }


    private UserItem getUserItem(String im_id) {

        // Refreshes the cache before reading the static userList, then scans linearly and returns
        // the first item with an equal im id, or null. Objects.equals lets null ids compare
        // without throwing.
        ContactCacher.getInstance().getContactCacheData();
        List<UserItem> userItemList = ContactCacher.userList;

        for(UserItem item : userItemList) {
            if(Objects.equals(item.getIm_id(), im_id)) {
                return item;
            }
        }
        return null;
    }
    

    /**
     * The flag is cleared before the interrupt so the monitor loop's interrupt branch sees false
     * and exits instead of continuing.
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

        // Removes pending watchdog runs so no restart can follow shutdown.
        watchdogHandler.removeCallbacksAndMessages(null);
        // Already submitted publications still run, but the executor accepts no new tasks; a later
        // submission throws RejectedExecutionException.
        executorService.shutdown();
    }
}
