/*
 * Adds selected contacts as friends in the background, in batches of up to 30 sent to the server,
 * with a 3 second pause after each full batch. Each batch is one asynchronous request, and only
 * when it succeeds are that batch's users written to the local contact table and given a local
 * conversation row. Those conversations are then announced to IMEvent one by one from a separate
 * thread. The singleton holds the contact and conversation repositories, both taken from BaseApp
 * at construction, so the app instance must exist before first use.
 */
package io.openim.android.ouicore.task;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson2.JSONException;
import com.google.gson.Gson;

import io.openim.android.ouicore.base.BaseApp;
import io.openim.android.ouicore.entity.UserItem;
import io.openim.android.ouicore.ex.ContactCacher;
import io.openim.android.ouicore.im.IMEvent;
import io.openim.android.ouicore.net.RXRetrofit.N;
import io.openim.android.ouicore.net.RXRetrofit.NetObserver;
import io.openim.android.ouicore.net.RXRetrofit.Parameter;
import io.openim.android.ouicore.services.MmrService;
import io.openim.android.ouicore.utils.contact_list.ContactListRepository;
import io.openim.android.ouicore.utils.conversation_list.ConversationListRepository;
import io.openim.android.ouicore.utils.conversation_list.MsgListItem;
import io.openim.android.sdk.models.ConversationInfo;
import io.openim.android.sdk.models.FriendInfo;
import io.openim.android.sdk.models.UserInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AddFriendBatchTask {
    /**
     * Lazily created shared instance; getInstance is synchronized so concurrent first calls build
     * only one.
     */
    private static AddFriendBatchTask task;
    private ContactListRepository contactListRepository;
    private ConversationListRepository conversationListRepository;

    public static synchronized AddFriendBatchTask getInstance() {
        if (task == null) {
            task = new AddFriendBatchTask();
        }
        return task;
    }

    public AddFriendBatchTask(){
        this.contactListRepository = ContactListRepository.getInstance(BaseApp.inst());
        this.conversationListRepository = ConversationListRepository.getInstance(BaseApp.inst());
    }

    /**
     * Runs the whole batching on a new single-thread executor so the sleeps between batches do not
     * block the caller; each call creates its own executor, so two calls run side by side.
     */
    public void startAddFriendBatch(List<UserItem> userItemList) {
        Executors.newSingleThreadExecutor().execute(new Runnable() {


            @Override
            public void run() {

                addSelectedAsFriend(userItemList);

            }
        });
    }


    /**
     * Only items that are selected and have a non-null im id are sent. The id put in the request
     * is getId(), while the local rows built later use getIm_id(). For 65 such items, requests of
     * 30 and 30 go out inside the loop, each followed by a 3 second sleep, and the last 5 are sent
     * after the loop.
     */
    public void addSelectedAsFriend(List<UserItem> userItemList) {
        List<String> uidListBuffer = new ArrayList<String>();
        List<UserItem> userBuffer = new ArrayList<UserItem>();

        for (int i = 0; i < userItemList.size(); i++) {
            if(userItemList.get(i).isSelected() && userItemList.get(i).getIm_id()!=null){
                uidListBuffer.add(userItemList.get(i).getId());
                userBuffer.add(userItemList.get(i));
                if(uidListBuffer.size()==30){
                    try {
                        // The user list is copied because the buffer is cleared right after, while
                        // the copy is read later in the async success callback. The id list needs
                        // no copy since addFriendBatch joins it into a string before returning.
                        addFriendBatch(uidListBuffer, new ArrayList<UserItem>(userBuffer));
                        uidListBuffer.clear();
                        userBuffer.clear();
                    } catch (Exception e) {
                        Log.d("addFriendBatch","addFriendBatch"+e.getMessage());
                    }
                    try {
                        // Pause between full batches to spread out requests; an interrupt is only
                        // printed and the loop goes on.
                        Thread.sleep(3000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                }
            }

        }

        // Send the remainder smaller than 30; nothing is sent when no item qualified.
        if(!uidListBuffer.isEmpty()){
            addFriendBatch(uidListBuffer, new ArrayList<UserItem>(userBuffer));

        }

    }
    /**
     * Builds a FriendInfo per user from the UserItem fields and wraps it in a UserInfo. Its JSON
     * is stored on the item as dataJson, and the item is then upserted into the contact
     * repository. The list holds the same UserItem objects the caller passed, so those instances
     * gain dataJson too.
     */
    private void addContactToDb(List<UserItem> userBuffer) {
        for(UserItem item : userBuffer){
            UserInfo userInfo = new UserInfo();
            FriendInfo friendInfo = new FriendInfo();
            friendInfo.setUserID(item.getIm_id());
            friendInfo.setNickname(item.getName());
            friendInfo.setFaceURL(item.getAvatar());
            friendInfo.setPhoneNumber(item.getPhone());
            friendInfo.setOperatorUserID(item.getIm_id());
            userInfo.setFriendInfo(friendInfo);
            item.setDataJson(new Gson().toJson(userInfo));
            this.contactListRepository.insertOrUpdateContact(item);
        }

    }
    /**
     * For each user, creates a one-to-one conversation whose id and user id are both the im id,
     * with zero unread and a generated latest-message text, and upserts it as a MsgListItem. The
     * type stays 1 here because the group id is set to an empty string just above.
     */
    private void insertConversationToDb(List<UserItem> userBuffer) {
        List<ConversationInfo> conversationInfos = new ArrayList<ConversationInfo>();
        for(UserItem item : userBuffer) {
            ConversationInfo conversationInfo = new ConversationInfo();
            conversationInfo.setConversationID(item.getIm_id());
            conversationInfo.setUserID(item.getIm_id());
            conversationInfo.setGroupID("");
            conversationInfo.setShowName(item.getName());
            // The latest message is a hand-built text stamped with the current time in its time
            // and id fields, with the logged-in user as sender and the new friend as receiver.
            conversationInfo.setLatestMsg("{clientMsgID:"+System.currentTimeMillis()+",serverMsgID:"+System.currentTimeMillis()+",createTime:"+System.currentTimeMillis()+",sendTime:"+System.currentTimeMillis()+",sessionType:1,sendID:"+ BaseApp.inst().loginCertificate.userID+",recvID:"+item.getIm_id()+",msgFrom:200,contentType:1201,senderPlatformID:0,seq:3,isRead:false,status:2,notificationElem:{detail:\"\"},attachedInfoElem:{groupHasReadInfo:{hasReadCount:0,groupMemberCount:0},isPrivateChat:false,burnDuration:0,hasReadTime:0,isEncryption:false,inEncryptStatus:false}}");
            conversationInfo.setUnreadCount(0);
            conversationInfo.setFaceURL(item.getAvatar());
            conversationInfo.setLatestMsgSendTime(System.currentTimeMillis());
            conversationInfo.setConversationType(1);
            conversationInfos.add(conversationInfo);

            Integer conversationType = 1;
            if (!TextUtils.isEmpty(conversationInfo.getGroupID())) {
                conversationType = 3;
            }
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


        // Events go out from a fresh thread, one conversation per call with 100 ms between them,
        // so the caller is not held up; shutdown in finally lets the thread end even if an event
        // call throws.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(new Runnable() {

            @Override
            public void run() {
                try{
                    for(int i=0;i<conversationInfos.size();i++){
                        List<ConversationInfo> item = new ArrayList<ConversationInfo>();
                        item.add(conversationInfos.get(i));
                        IMEvent.getInstance().setFriendAddedBatch(item);

                        try {
                            Thread.sleep(100);
                        } catch (InterruptedException e) {
                            throw new RuntimeException(e);
                        }

                    }
                }finally {
                    executor.shutdown();
                }

            }

        });
        // Clears the cached contact list so the next read picks up the newly stored contacts; it
        // runs right after the events are scheduled, possibly before any is posted.
        ContactCacher.getInstance().resetUserList();

    }

    /**
     * Joins the ids with commas and no trailing comma, so ["a","b","c"] becomes "a,b,c". Sends
     * them in one request from the logged-in user's id. The request is asynchronous, so this
     * method returns before any response arrives; the users are stored locally only on success.
     */
    public void addFriendBatch(List<String> uidBuffer, List<UserItem> userBuffer) {
        // Join the ids; an empty list yields an empty string.
        StringBuilder uIDs= new StringBuilder();
        for(int i=0;i<uidBuffer.size();i++){
            uIDs.append(uidBuffer.get(i));
            if(i<uidBuffer.size()-1){
                uIDs.append(",");
            }
        }

        Parameter par = new Parameter();
        par.add("fromUserID", BaseApp.inst().loginMmrCertificate.id);
        par.add("toUserIDs", uIDs.toString());

        N.API(MmrService.class).addFriendBatch(
                par.buildJsonBody()
                )
                .map(MmrService.turn(Object.class)).compose(N.IOMain())
                .subscribe(new NetObserver<Object>(BaseApp.inst()) {
                    // Runs once the server accepts the batch; the stored contacts and
                    // conversations come from the copied UserItem list captured at call time.
                    @Override
                    public void onSuccess(Object res) {
                        try {
                            Log.d("syncMmrUserToOpenI","");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // insert user into db
                        addContactToDb(userBuffer);
                        insertConversationToDb(userBuffer);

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
