/*
 * Sends one template message to a comma-separated list of recipient IDs in the background. Each
 * non-empty ID gets its own copy of the message, which is written to the message history. When the
 * recipient is found in the contact cache, a conversation row is also built, stored in the
 * conversation list and posted through IMEvent. Progress goes to a BatchProgressThrottler after
 * each recipient is written, and a short pause follows every recipient. Exceptions are caught and
 * logged per recipient, so one failing ID does not stop the rest.
 */
package io.mmr.android.ouicore.task;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;

import io.mmr.android.ouicore.base.BaseApp;
import io.mmr.android.ouicore.entity.UserItem;
import io.mmr.android.ouicore.ex.ContactCacher;
import io.mmr.android.ouicore.im.IMEvent;
import io.mmr.android.ouicore.im.model.ConversationInfo;
import io.mmr.android.ouicore.im.model.ConversationType;
import io.mmr.android.ouicore.im.model.Message;
import io.mmr.android.ouicore.utils.CurrentUser;
import io.mmr.android.ouicore.utils.UserDisplayName;
import io.mmr.android.ouicore.utils.conversation_list.ConversationListRepository;
import io.mmr.android.ouicore.utils.conversation_list.MsgListItem;
import io.mmr.android.ouicore.utils.msg_history_list.MsgHistoryListRepository;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SendMsgBatchTask {

    /**
     * Pause in milliseconds after each recipient, so conversation updates are posted one by one
     * rather than all at once.
     */
    private static final int CONVERSATION_RENDER_DELAY_MS = 15;
    private ConversationListRepository conversationListRepository;
    private MsgHistoryListRepository msgHistoryListRepository;

    private static SendMsgBatchTask task;
    /**
     * Lazily created shared instance; synchronized so concurrent first calls still create a single
     * object.
     */
    public static synchronized SendMsgBatchTask getInstance() {
        if (task == null) {
            task = new SendMsgBatchTask();
        }
        return task;
    }

    public SendMsgBatchTask(){
        conversationListRepository = ConversationListRepository.getInstance(BaseApp.inst());
        msgHistoryListRepository = MsgHistoryListRepository.getInstance(BaseApp.inst());
    }

    /**
     * Returns at once; the batch runs on a new single-thread executor, and shutdown() after
     * execute lets the queued task finish and the thread end without blocking the caller.
     */
    public void startSendMsgBatch(String userIds, Message message) {
        ExecutorService singleExecutor = Executors.newSingleThreadExecutor();
        singleExecutor.execute(new Runnable() {
            @Override
            public void run() {
                sendMsgBatch(userIds, message);
            }
        });
        singleExecutor.shutdown();
    }

    private void sendMsgBatch(String userIds, Message message) {
        // totalCount counts raw entries, so "a,,b" gives 3 entries, of which only "a" and "b" are
        // processed.
        String[] ids = userIds.split(",");
        // Set once on the template before cloning, so every copy carries the current user as
        // sender.
        message.setSendID(CurrentUser.id());
        int totalCount = ids.length;
        // Each progress report is forwarded to IMEvent as (processed, total).
        BatchProgressThrottler progressThrottler = new BatchProgressThrottler(
                (processedCount, totalCount1) -> IMEvent.getInstance().setSendMsgBatchProcess(processedCount, totalCount1));
        Gson gson = new Gson();
        int processedCount = 0;
        for (int i = 0; i < ids.length; i++) {
            String id = ids[i];
            if (id == null || id == "" || id.isEmpty()) {
                continue;
            }
            // Serialising and parsing again gives an independent copy, so setting the recipient on
            // it leaves the template and earlier copies unchanged.
            final Message itemMsg = gson.fromJson(gson.toJson(message), Message.class);
            if (!TextUtils.isEmpty(userIds)) {
                itemMsg.setRecvID(id);
            } else {
                itemMsg.setGroupID(id);
            }
            // Counts only non-empty IDs, starting at 1 for the first one sent.
            processedCount++;
            try {
                ConversationInfo tempConversationInfoObject = insertConversationToDb(
                        itemMsg, processedCount, totalCount, progressThrottler);
                if (tempConversationInfoObject != null) {
                    List<ConversationInfo> conversationInfoList = new ArrayList<>();
                    conversationInfoList.add(tempConversationInfoObject);
                    // Posted as a one-element list, one post per recipient that has a contact
                    // entry.
                    IMEvent.getInstance().setSendMsgBatch(conversationInfoList);
                }
                // The pause also runs when no conversation was built for this recipient.
                Thread.sleep(CONVERSATION_RENDER_DELAY_MS);
            } catch (Exception e) {
                Log.d("sendMsgBatch", "sendMsgBatch "+e.getMessage());
            }
        }
    }

    /**
     * History is written for every recipient, but a conversation is built and returned only when
     * the contact cache has the recipient; otherwise null is returned. Progress is reported in
     * both branches.
     */
    private ConversationInfo insertConversationToDb(
            Message toSendItemMsg,
            int processedCount,
            int totalCount,
            BatchProgressThrottler progressThrottler) {
        Gson gson = new Gson();
        msgHistoryListRepository.insertOrUpdateMessageHistory(toSendItemMsg);
        UserItem userItem = getUserItem(toSendItemMsg.getRecvID());
        if (userItem != null) {
            ConversationInfo tempConversationInfoObject = new ConversationInfo();
            tempConversationInfoObject.setConversationID(toSendItemMsg.getRecvID());
            tempConversationInfoObject.setUserID(toSendItemMsg.getRecvID());
            tempConversationInfoObject.setGroupID(toSendItemMsg.getGroupID());
            tempConversationInfoObject.setShowName(UserDisplayName.from(userItem, toSendItemMsg.getRecvID()));
            tempConversationInfoObject.setLatestMsg(gson.toJson(toSendItemMsg));
            // A freshly sent conversation starts with no unread messages.
            tempConversationInfoObject.setUnreadCount((long)0);
            tempConversationInfoObject.setFaceURL(userItem.getAvatar());
            tempConversationInfoObject.setLatestMsgSendTime(System.currentTimeMillis());
            // Single chat by default; a non-empty group ID switches the type to super group chat.
            Integer tempConversationType = ConversationType.SINGLE_CHAT;
            if(!TextUtils.isEmpty(toSendItemMsg.getGroupID())) {
                tempConversationType = ConversationType.SUPER_GROUP_CHAT;
            }
            tempConversationInfoObject.setConversationType(tempConversationType);
            String conversationInfoJson = gson.toJson(tempConversationInfoObject);
            // The same values are passed as strings, together with the whole conversation
            // serialised as JSON; the type string appears twice.
            MsgListItem messageListItem = new MsgListItem(
                    tempConversationInfoObject.getUserID(),
                    tempConversationInfoObject.getGroupID(),
                    tempConversationInfoObject.getShowName(),
                    tempConversationInfoObject.getLatestMsg(),
                    String.valueOf(tempConversationInfoObject.getUnreadCount()),
                    tempConversationInfoObject.getFaceURL(),
                    String.valueOf(tempConversationInfoObject.getLatestMsgSendTime()),
                    String.valueOf(tempConversationInfoObject.getConversationType()),
                    conversationInfoJson,
                    String.valueOf(tempConversationType),
                    "0",
                    "");
            messageListItem.setLastCheckTime(String.valueOf(System.currentTimeMillis()));
            conversationListRepository.insertOrUpdateConversation(messageListItem, false);
            progressThrottler.onProgress(processedCount, totalCount);
            return tempConversationInfoObject;
        } else {
            progressThrottler.onProgress(processedCount, totalCount);
        }
        return null;
    }

    /**
     * The cache data is loaded before the lookup, so getUserItem reads from a filled cache.
     */
    private UserItem getUserItem(String recvID) {
        ContactCacher.getInstance().getContactCacheData();
        return ContactCacher.getInstance().getUserItem(recvID);
    }
}
