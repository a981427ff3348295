/*
 * Sends one template message to many recipients given as a comma-separated id string, working on a
 * background thread in batches of 30 with a 3 second pause after each full batch. Each recipient
 * gets its own copy of the message, which is always written to message history. A one-to-one
 * conversation row is added only when the recipient is a cached contact. IMEvent is then told of
 * each conversation along with a running progress count. The singleton holds the conversation and
 * history repositories taken from BaseApp at construction.
 */
package io.openim.android.ouicore.task;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;

import io.openim.android.ouicore.base.BaseApp;
import io.openim.android.ouicore.entity.UserItem;
import io.openim.android.ouicore.ex.ContactCacher;
import io.openim.android.ouicore.im.IMEvent;
import io.openim.android.ouicore.utils.conversation_list.ConversationListRepository;
import io.openim.android.ouicore.utils.conversation_list.MsgListItem;
import io.openim.android.ouicore.utils.msg_history_list.MsgHistoryListRepository;
import io.openim.android.sdk.models.ConversationInfo;
import io.openim.android.sdk.models.Message;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Executors;

public class SendMsgBatchTask {
    private static SendMsgBatchTask task;
    /**
     * conversation list repository
     */
    private ConversationListRepository conversationListRepository;
    private MsgHistoryListRepository msgHistoryListRepository;

    public static synchronized SendMsgBatchTask getInstance() {
        if (task == null) {
            task = new SendMsgBatchTask();
        }
        return task;
    }

    public SendMsgBatchTask(){
        this.conversationListRepository = ConversationListRepository.getInstance(BaseApp.inst());
        this.msgHistoryListRepository = MsgHistoryListRepository.getInstance(BaseApp.inst());
    }

    /**
     * Each call runs on its own new single-thread executor, so the caller returns at once and two
     * calls proceed side by side.
     */
    public void startSendMsgBatch(String userIds,Message message) {
        Executors.newSingleThreadExecutor().execute(new Runnable() {

            @Override
            public void run() {
                sendMsgBatch(userIds,message);

            }
        });
    }


    /**
     * Empty entries, as from "a,,b" or a trailing comma, are skipped but still counted in total,
     * so progress may end below total. processedCount counts only non-empty ids and is passed to
     * each batch as its end position.
     */
    private void sendMsgBatch(String userIds,Message message) {
        String[] userIdArr  = userIds.split(",");

        // The sender is set on the template before copying so every copy carries the logged-in
        // user id.
        message.setSendID(BaseApp.inst().loginCertificate.userID);
        List<Message> imMsgBuffer = new ArrayList<Message>();

        int total = userIdArr.length;
        int processedCount = 0;
        Gson gson = new Gson();
        for (int i = 0; i < userIdArr.length; i++) {
            String userId = userIdArr[i];
            if(userId==null||userId==""||userId.isEmpty()){
                continue;
            }
            // copy the template message for each recipient
            Message sendMessage = gson.fromJson(gson.toJson(message),Message.class);

            if(TextUtils.isEmpty(userIds)){
                sendMessage.setGroupID(userId);
            } else {
                sendMessage.setRecvID(userId);
            }
            processedCount++;
            imMsgBuffer.add(sendMessage);
            // Every 30 messages, store and announce the batch, then wait 3 seconds; for 65 ids
            // this handles 30, then 30, then 5 after the loop.
            if(imMsgBuffer.size()==30){
                try {
                    insertConversationToDb(imMsgBuffer,processedCount,total);
                    imMsgBuffer.clear();
                } catch (Exception e) {
                    Log.d("addFriendBatch","addFriendBatch"+e.getMessage());
                }
                try {
                    Thread.sleep(3000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

            }
        }

        if(!imMsgBuffer.isEmpty()){
            insertConversationToDb(imMsgBuffer,processedCount,total);
            imMsgBuffer.clear();

        }

    }

    /**
     * Events go out on the calling thread with 100 ms between them, so a batch of 30 adds about 3
     * seconds on top of the pause taken in sendMsgBatch.
     */
    private void insertConversationToDb(List<Message> messageList,int processedCount,int total) {
        List<ConversationInfo> conversationInfos = new ArrayList<ConversationInfo>();
        Gson gson = new Gson();
        for(Message message : messageList) {
            this.msgHistoryListRepository.insertOrUpdateMessageHistory(message);
            // A receiver missing from the contact cache keeps its history entry but gets no
            // conversation row and no event.
            UserItem userItem = this.getUserItem(message.getRecvID());
            if(userItem==null){
                continue;
            }
            ConversationInfo conversationInfo = new ConversationInfo();
            conversationInfo.setConversationID(message.getRecvID());
            conversationInfo.setUserID(message.getRecvID());
            conversationInfo.setGroupID(message.getGroupID());
            conversationInfo.setShowName(userItem.getName());
            conversationInfo.setLatestMsg(gson.toJson(message));
            conversationInfo.setUnreadCount(0);
            conversationInfo.setFaceURL(userItem.getAvatar());
            conversationInfo.setLatestMsgSendTime(System.currentTimeMillis());

            Integer conversationType = 1;
            if (!TextUtils.isEmpty(message.getGroupID())) {
                conversationType = 3;
            }
            conversationInfo.setConversationType(conversationType);
            conversationInfos.add(conversationInfo);


            String conversationJson = new Gson().toJson(conversationInfo);
            MsgListItem conversationListItem = new MsgListItem(
                    conversationInfo.getUserID(),
                    conversationInfo.getGroupID(),
                    conversationInfo.getShowName(),
                    conversationInfo.getLatestMsg(),
                    String.valueOf(conversationInfo.getUnreadCount()),
                    conversationInfo.getFaceURL(),
                    String.valueOf(conversationInfo.getLatestMsgSendTime()),
                    String.valueOf(conversationInfo.getConversationType()),
                    conversationJson,
                    String.valueOf(conversationType),
                    "0",
                    "");
            conversationListItem.setLastCheckTime(String.valueOf(System.currentTimeMillis()));
            conversationListRepository.insertOrUpdateConversation(conversationListItem, false);
        }


        for(int i=0;i<conversationInfos.size();i++){
            List<ConversationInfo> item = new ArrayList<ConversationInfo>();
            item.add(conversationInfos.get(i));
            IMEvent.getInstance().setSendMsgBatch(item);
            // Position of this event in the run: with all 30 conversations built and
            // processedCount at 60, i = 0 gives 60 - 30 + 0 + 1 = 31 and the last gives 60.
            IMEvent.getInstance().setSendMsgBatchProcess(processedCount-conversationInfos.size()+i+1,total);
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }

        }

    }

    /**
     * Refreshes the contact cache, then scans the static user list for the first item whose im id
     * equals recvId; returns null when none matches.
     */
    private UserItem getUserItem(String recvId){
        ContactCacher.getInstance().getContactCacheData();
        for(UserItem item : io.openim.android.ouicore.ex.ContactCacher.userList){
            if(Objects.equals(item.getIm_id(), recvId)){
                return item;
            }
        }

        return null;
    }

}
