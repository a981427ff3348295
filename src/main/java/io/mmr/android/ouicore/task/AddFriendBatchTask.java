/*
 * Adds the selected users as friends on the server from a background thread, in groups of at most
 * 30 ids. For each group that the server accepts, it writes the users locally as contacts and
 * single-chat conversations. startAddFriendBatch hands the list to a new single-thread executor,
 * which runs addSelectedAsFriend. That method builds the groups and calls addFriendBatch for each
 * one. The asynchronous success callback of each request then runs addContactToDb followed by
 * insertConversationToDb, using the two repositories held by the shared instance.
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
import io.mmr.android.ouicore.im.model.MessageStatus;
import io.mmr.android.ouicore.net.RXRetrofit.N;
import io.mmr.android.ouicore.net.RXRetrofit.NetObserver;
import io.mmr.android.ouicore.net.RXRetrofit.Parameter;
import io.mmr.android.ouicore.services.MmrService;
import io.mmr.android.ouicore.utils.CurrentUser;
import io.mmr.android.ouicore.utils.UserDisplayName;
import io.mmr.android.ouicore.utils.contact_list.ContactListRepository;
import io.mmr.android.ouicore.utils.conversation_list.ConversationListRepository;
import io.mmr.android.ouicore.utils.conversation_list.MsgListItem;
import io.mmr.android.ouicore.vm.SearchUserInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AddFriendBatchTask {
    /**
     * Created lazily by getInstance; the public constructor can still be used to build more
     * instances.
     */
    private static AddFriendBatchTask task;
    private ContactListRepository contactListRepository;
    private ConversationListRepository conversationListRepository;

    /**
     * Both repositories are looked up with the application from BaseApp.inst(), so BaseApp must be
     * available before the first construction.
     */
    public AddFriendBatchTask() {
        contactListRepository = ContactListRepository.getInstance(BaseApp.inst());
        conversationListRepository = ConversationListRepository.getInstance(BaseApp.inst());
    }

    /**
     * Synchronized so that concurrent first calls create a single instance.
     */
    public static synchronized AddFriendBatchTask getInstance() {
        if (task == null) {
            task = new AddFriendBatchTask();
        }
        return task;
    }

    /**
     * Returns at once. The random operationId tags every log line and request of this run, so the
     * traces of overlapping runs can be told apart. Each call creates its own executor, so two
     * calls run their batches at the same time.
     */
    public void startAddFriendBatch(List<UserItem> data) {
        String operationId = UUID.randomUUID().toString();
        int listSize = data == null ? 0 : data.size();
        // Counts only non-null selected items with a non-empty id. This is the same filter the
        // send loop applies, apart from the null check.
        int selectedSize = countSelectedUsers(data);
        Log.i("FriendBatchTrace", "start operationId=" + operationId + ", listSize=" + listSize
                + ", selectedCount=" + selectedSize + ", thread=" + Thread.currentThread().getName());
        ExecutorService single = Executors.newSingleThreadExecutor();
        single.execute(new Runnable() {
            @Override
            public void run() {
                Log.i("FriendBatchTrace", "workerBegin operationId=" + operationId
                        + ", thread=" + Thread.currentThread().getName());
                addSelectedAsFriend(data, operationId);
                Log.i("FriendBatchTrace", "workerEnd operationId=" + operationId);
            }
        });
        // shutdown does not cancel the submitted task. It refuses new tasks, and the thread exits
        // once run finishes.
        single.shutdown();
    }

    /**
     * Selected items with a non-empty id are sent in groups of 30. For example, 65 qualifying
     * items give batches of 30, 30 and 5, with a 3 s pause after each full batch. Local rows are
     * written once the server has added the batch; a failed batch writes none.
     */
    public void addSelectedAsFriend(List<UserItem> itemList, String operationId) {
        // targets and list grow together, so position i of each refers to the same user.
        List<String> targets = new ArrayList<>();
        List<UserItem> list = new ArrayList<>();
        // A null list stops here with no request. An empty list passes through and sends nothing,
        // because targets stays empty.
        if (itemList == null) {
            Log.w("FriendBatchTrace", "emptyList operationId=" + operationId);
            return;
        }
        for (int i = 0; i < itemList.size(); i++) {
            if (itemList.get(i).isSelected()) {
                // Selected items whose id is null or empty are skipped and never sent.
                if (!TextUtils.isEmpty(itemList.get(i).getId())) {
                    targets.add(itemList.get(i).getId());
                    list.add(itemList.get(i));
                    // Send in batches of 30, pausing between batches
                    if (targets.size() == 30) {
                        try {
                            Log.i("FriendBatchTrace", "batchStart operationId=" + operationId
                                    + ", batchSize=" + targets.size());
                            addFriendBatch(targets, operationId, new ArrayList<>(list));
                            // Both are cleared as soon as the request is issued; the request keeps
                            // its own copy of the items for the local writes.
                            targets.clear();
                            list.clear();
                        } catch (Exception e) {
                            Log.e("FriendBatchTrace", "batchLocalPersistFailed operationId=" + operationId
                                    + ", message=" + e.getMessage(), e);
                        }
                        // The pause runs after every full batch, even if that batch threw. It
                        // blocks only the worker thread while the earlier request finishes
                        // asynchronously. An interrupt just prints the trace, and the loop carries
                        // on.
                        try {
                            Thread.sleep(3000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }

        // Sends the remainder of 1 to 29 ids with no pause after it. For 65 qualifying items this
        // is the last 5. For exactly 60, targets is already empty and nothing more is sent.
        if (!targets.isEmpty()) {
            Log.i("FriendBatchTrace", "batchStart operationId=" + operationId
                    + ", batchSize=" + targets.size());
            addFriendBatch(targets, operationId, new ArrayList<>(list));
        }
    }

    /**
     * For each user, builds a SearchUserInfo from the id, display name, avatar and phone. It
     * stores that object's JSON in the user's dataJson before upserting the contact, so the
     * UserItem objects passed in are changed in place.
     */
    private void addContactToDb(List<UserItem> list) {
        for (UserItem userItem : list) {
            SearchUserInfo info = new SearchUserInfo();
            info.setUserID(userItem.getId());
            info.setNickname(UserDisplayName.from(userItem, userItem.getId()));
            info.setFaceURL(userItem.getAvatar());
            info.setPhoneNumber(userItem.getPhone());
            userItem.setDataJson(new Gson().toJson(info));
            contactListRepository.insertOrUpdateContact(userItem);
        }
    }

    private void insertConversationToDb(List<UserItem> list) {
        List<ConversationInfo> infoList = new ArrayList<>();
        for (UserItem userItem : list) {
            ConversationInfo info = new ConversationInfo();
            // The conversation id is the user id, so calling this again for the same user upserts
            // the same row.
            info.setConversationID(userItem.getId());
            info.setUserID(userItem.getId());
            info.setGroupID("");
            info.setShowName(UserDisplayName.from(userItem, userItem.getId()));
            info.setLatestMsg(buildFriendAddedMessageJson(userItem.getId()));
            info.setUnreadCount(0L);
            info.setFaceURL(userItem.getAvatar());
            info.setLatestMsgSendTime(System.currentTimeMillis());
            info.setConversationType(ConversationType.SINGLE_CHAT);
            infoList.add(info);
            // groupID was set to "" above, so the check fails and sessionType stays 1 for every
            // row built here.
            Integer sessionType = 1;
            if (!TextUtils.isEmpty(info.getGroupID())) {
                sessionType = 3;
            }
            String dataJson = new Gson().toJson(info);
            // Arguments are positional in MsgListItem's constructor order. The whole
            // ConversationInfo is carried as JSON, and the unread count, send time, type and
            // sessionType are passed as strings.
            MsgListItem msgListItem = new MsgListItem(
                    info.getUserID(),
                    info.getGroupID(),
                    info.getShowName(),
                    info.getLatestMsg(),
                    String.valueOf(info.getUnreadCount()),
                    info.getFaceURL(),
                    String.valueOf(info.getLatestMsgSendTime()),
                    String.valueOf(info.getConversationType()),
                    dataJson,
                    String.valueOf(sessionType),
                    "0",
                    ""
            );
            msgListItem.setLastCheckTime(String.valueOf(System.currentTimeMillis()));
            conversationListRepository.insertOrUpdateConversation(msgListItem, false);
        }
        // Runs once per batch, after all rows are written. An empty user list still resets the
        // cache but raises no IMEvent.
        ContactCacher.getInstance().resetUserList();
        if (!infoList.isEmpty()) {
            IMEvent.getInstance().setFriendAddedBatch(infoList);
        }
    }

    /**
     * Builds the JSON of a synthetic message from the current user to the new friend to serve as
     * the conversation's latest message. Both ids and both times come from a single clock reading,
     * so users handled in the same millisecond get identical message ids.
     */
    private String buildFriendAddedMessageJson(String conversationId) {
        long now = System.currentTimeMillis();
        Message message = new Message();
        message.setClientMsgID(String.valueOf(now));
        message.setServerMsgID(String.valueOf(now));
        message.setCreateTime(now);
        message.setSendTime(now);
        message.setSessionType(1);
        message.setSendID(CurrentUser.id());
        message.setRecvID(conversationId);
        message.setMsgFrom(200);
        message.setContentType(1201);
        message.setPlatformID(0);
        message.setSeq(3L);
        message.setRead(false);
        message.setStatus(MessageStatus.SUCCEEDED);
        return new Gson().toJson(message);
    }

    /**
     * Joins the ids with commas; ["7","8","9"] becomes "7,8,9". The request is asynchronous; on
     * success the users are stored as contacts and conversations, a failure is shown.
     */
    public void addFriendBatch(List<String> targets, String operationId, List<UserItem> users) {
        StringBuilder strTarget = new StringBuilder();
        for (int j = 0; j < targets.size(); j++) {
            strTarget.append(targets.get(j));
            if (j < targets.size() - 1) {
                strTarget.append(",");
            }
        }

        Parameter parameter = new Parameter();
        // fromUserID is sent as an Integer built from the login certificate id, together with the
        // comma-joined targets and the operationId.
        parameter.add("fromUserID", Integer.valueOf(BaseApp.inst().loginMmrCertificate.id));
        parameter.add("toUserIDs", strTarget.toString());
        parameter.add("operationID", operationId);
        Log.i("FriendBatchTrace", "requestBegin operationId=" + operationId
                + ", fromUserId=" + BaseApp.inst().loginMmrCertificate.id
                + ", targetCount=" + targets.size()
                + ", targetIds=" + strTarget);

        // Only the request is issued here; the local writes happen later in onSuccess. Contacts
        // are written first, and then conversations and the IMEvent.
        N.API(MmrService.class)
                .addFriendBatch(parameter.buildJsonBody())
                .map(MmrService.turn(Object.class))
                .compose(N.IOMain())
                .subscribe(new NetObserver<Object>(BaseApp.inst()) {
                    @Override
                    public void onSuccess(Object o) {
                        Log.i("FriendBatchTrace", "requestSuccess operationId=" + operationId
                                + ", responseType=" + (o == null ? "null" : o.getClass().getName()));
                        addContactToDb(users);
                        insertConversationToDb(users);
                        Log.i("FriendBatchTrace", "localPersisted operationId=" + operationId
                                + ", batchSize=" + users.size());
                    }

                    @Override
                    public void onComplete() {
                        // super.onComplete runs first, keeping NetObserver's own completion
                        // handling.
                        super.onComplete();
                        Log.i("FriendBatchTrace", "requestComplete operationId=" + operationId);
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        Log.e("FriendBatchTrace", "requestFailure operationId=" + operationId
                                + ", message=" + (e == null ? "null" : e.getMessage()), e);
                        // Logs with the operationId before handing the error to NetObserver's own
                        // failure handling. No local rows are written for this batch.
                        super.onFailure(e);
                    }
                });
    }

    /**
     * Used only for the start log line. Unlike the send loop, it also tolerates null items.
     */
    private int countSelectedUsers(List<UserItem> list) {
        if (list == null) {
            return 0;
        }
        int selected = 0;
        for (UserItem userItem : list) {
            if (userItem != null && userItem.isSelected() && !TextUtils.isEmpty(userItem.getId())) {
                selected++;
            }
        }
        return selected;
    }
}
