/*
 * Holds the state of one chat screen and moves messages between it, the IM client and the server.
 * setChat fixes the peer, the conversation id and the stored conversation info, then creates the
 * message bridge, whose listener merges live messages into the messages list; loadHistoryMessage
 * puts older pages in front. Every change goes through publish, which re-emits the list and
 * redraws the attached MessageAdapter. A message being sent appears at once as sending, then goes
 * through the media preparer, the voice or file upload and the bridge in that order, and becomes
 * failed on any error; batch mode skips the bridge and sends through MessageUtils.
 */
package io.mmr.android.ouiconversation.vm;

import android.content.Context;
import android.text.TextUtils;

import androidx.databinding.ObservableBoolean;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;

import io.mmr.android.ouiconversation.adapter.MessageAdapter;
import io.mmr.android.ouiconversation.task.ChatMessageFavoriteMapper;
import io.mmr.android.ouicore.base.BaseApp;
import io.mmr.android.ouicore.base.BaseViewModel;
import io.mmr.android.ouicore.base.IView;
import io.mmr.android.ouicore.base.vm.State;
import io.mmr.android.ouicore.entity.NotificationMsg;
import io.mmr.android.ouicore.entity.SendMsgCacheData;
import io.mmr.android.ouicore.entity.UserItem;
import io.mmr.android.ouicore.im.IMEvent;
import io.mmr.android.ouicore.im.model.AtUserInfo;
import io.mmr.android.ouicore.im.model.ConversationInfo;
import io.mmr.android.ouicore.im.model.ConversationType;
import io.mmr.android.ouicore.im.model.Message;
import io.mmr.android.ouicore.im.model.MessageStatus;
import io.mmr.android.ouicore.im.model.RoomCallingInfo;
import io.mmr.android.ouicore.im.provider.MmrImProvider;
import io.mmr.android.ouicore.im.provider.model.MmrMessage;
import io.mmr.android.ouicore.net.RXRetrofit.N;
import io.mmr.android.ouicore.net.RXRetrofit.NetObserver;
import io.mmr.android.ouicore.net.RXRetrofit.Parameter;
import io.mmr.android.ouicore.net.Upload.Uploader;
import io.mmr.android.ouicore.services.MmrService;
import io.mmr.android.ouicore.utils.Common;
import io.mmr.android.ouicore.utils.CurrentUser;
import io.mmr.android.ouicore.utils.MessageUtils;
import io.mmr.android.ouicore.utils.contact_list.ContactListRepository;
import io.mmr.android.ouicore.utils.conversation_list.ConversationListRepository;
import io.mmr.android.ouicore.utils.group_member_list.GroupMemberListRepository;
import io.mmr.android.ouicore.vm.ContactListVM;

import java.util.ArrayList;
import java.util.List;

/**
 * One chat: a user, a group, or a batch send to the users or groups the pickers chose. History and
 * live messages come through MmrChatMessageBridge; outgoing pictures and videos are uploaded
 * first (ChatMediaUploadPreparer), voice and files through Uploader. The settings page and the
 * favourites list reach the open chat through the VM cache (BaseApp.putVM).
 */
public class ChatVM extends BaseViewModel<ChatVM.ViewAction> {
    /**
     * A history page shorter than this ends hasMoreHistory.
     */
    public static final int PAGE_SIZE = 20;

    /**
     * Implemented by the chat screen. Both calls are skipped while no view is attached (getIView()
     * is null).
     */
    public interface ViewAction extends IView {
        void closePage();

        void scrollToPosition(int position);
    }

    public final State<ConversationInfo> conversationInfo = new State<>();
    /**
     * Starts as an empty mutable list that is changed in place and re-published; the adapter is
     * handed this same list.
     */
    public final State<List<Message>> messages = new State<>(new ArrayList<>());
    /**
     * The conversation's receive option: 0 by default, and 1 after muting through
     * setConversationRecvMessageOpt.
     */
    public final State<Integer> notDisturbStatus = new State<>(0);
    public final State<Boolean> isPined = new State<>(false);
    public final State<Boolean> isStarFriend = new State<>(false);
    public final State<RoomCallingInfo> roomCallingInfo = new State<>();
    public final State<NotificationMsg> notificationMsg = new State<>();
    public final State<CharSequence> inputMsg = new State<>("");
    /** The message a reply quotes; null when none is chosen. */
    public final State<Message> replyMessage = new State<>();
    /** The members picked with @ for the text being written (ids and mentions alike). */
    public final List<String> atUserIDs = new ArrayList<>();
    /**
     * Kept in step with atUserIDs; both are copied into the at-message and cleared after each text
     * is sent.
     */
    public final List<AtUserInfo> atUsersInfo = new ArrayList<>();
    public final ObservableBoolean typing = new ObservableBoolean(false);
    /** The peer of a single chat (without the "mmr_" prefix). */
    public String userID;
    public String groupID;
    /**
     * Derived by Common from the user or group in setChat. It is also the key of the local
     * conversation store and of the chat background preferences.
     */
    public String conversationID;
    /**
     * Becomes false when setChat gets a group id, or when bridge() finds a group conversation id.
     */
    public boolean isSingleChat = true;
    /** Set in batch mode: how many users were chosen (shown in the send panel). */
    public String sendMsgBatchSize;
    /** Set in batch mode for groups: the chosen group ids, comma separated. */
    public String groupIds;
    /**
     * Becomes false once a history page returns fewer than PAGE_SIZE messages.
     */
    public boolean hasMoreHistory = true;

    /**
     * Set by setMessageAdapter; publish redraws it only when it is present.
     */
    private MessageAdapter messageAdapter;
    /**
     * Created lazily by bridge(). It stays null in batch mode, so every method that needs it
     * returns early there.
     */
    private MmrChatMessageBridge bridge;
    /**
     * Created on the first send and then reused.
     */
    private ChatMediaUploadPreparer uploadPreparer;

    /** Opens the chat of a user ("mmr_123" or "123") or, when groupId is set, of a group. */
    public void setChat(String userId, String groupId, String name) {
        // An empty or null groupId means a single chat. Every "mmr_" is removed from userId, so
        // "mmr_123" becomes "123".
        isSingleChat = TextUtils.isEmpty(groupId);
        userID = isSingleChat && userId != null ? userId.replace("mmr_", "") : null;
        groupID = isSingleChat ? null : groupId;
        ConversationInfo info = new ConversationInfo();
        info.setUserID(userID);
        info.setGroupID(groupID);
        info.setConversationType(isSingleChat ? ConversationType.SINGLE_CHAT : ConversationType.SUPER_GROUP_CHAT);
        // The id is computed from the fresh info before the lookup, so the key does not depend on
        // stored data.
        conversationID = Common.getConversationMessageId(info);
        ConversationInfo stored = ConversationListRepository.getInstance(BaseApp.inst()).getConversationInfoByMessageId(conversationID);
        // A stored conversation keeps its pin, mute and name, but its user and group ids are
        // overwritten with the normalized ones.
        if (stored != null) {
            info = stored;
            info.setUserID(userID);
            info.setGroupID(groupID);
        }
        info.setConversationID(conversationID);
        // A non-empty name from the caller wins over the stored show name.
        if (!TextUtils.isEmpty(name)) {
            info.setShowName(name);
        }
        conversationInfo.setValue(info);
        isPined.setValue(info.isPinned());
        notDisturbStatus.setValue(info.getRecvMsgOpt());
        // Creating the bridge here lets live messages start arriving as soon as the chat is set.
        bridge();
    }

    /**
     * Batch mode is on when either the user count or the group ids are set; bridge() then creates
     * nothing.
     */
    public boolean isBatch() {
        return !TextUtils.isEmpty(sendMsgBatchSize) || !TextUtils.isEmpty(groupIds);
    }

    private MmrChatMessageBridge bridge() {
        if (bridge == null && !isBatch()) {
            // Used only when neither id is known. If the current user id is 7, "g_7_42" gives
            // group 42 (the prefix "_7_" has length 3, plus 1 for the letter, so the group id
            // starts at index 4) and "p_7_5" gives user 5; anything else is taken as a user id
            // without "mmr_".
            if (userID == null && groupID == null && conversationID != null) {
                // Opened with a conversation id alone (NotificationActivity): "g_<me>_<group>",
                // "p_<me>_<user>" or the user id itself.
                String prefix = "_" + CurrentUser.id() + "_";
                if (conversationID.startsWith("g" + prefix)) {
                    groupID = conversationID.substring(prefix.length() + 1);
                    isSingleChat = false;
                } else {
                    userID = conversationID.startsWith("p" + prefix)
                            ? conversationID.substring(prefix.length() + 1) : conversationID.replace("mmr_", "");
                }
            }
            // The last argument is true for a group chat.
            bridge = new MmrChatMessageBridge(MmrImProvider.messageClient(), userID, groupID, !isSingleChat);
            // Messages of this chat reach onMessages until releaseRes unregisters the listener.
            bridge.registerListener(this::onMessages);
        }
        return bridge;
    }

    public void setMessageAdapter(MessageAdapter messageAdapter) {
        this.messageAdapter = messageAdapter;
        // Hands over the current list right away, so rows already loaded appear before the next
        // publish.
        messageAdapter.setMessages(messages.getValue());
        ConversationInfo info = conversationInfo.getValue();
        messageAdapter.setConversationTitle(info == null ? null : info.getShowName());
    }

    /** Loads the page of messages before the oldest one shown (the newest page first). */
    public void loadHistoryMessage() {
        // There is no bridge in batch mode, so there is nothing to load.
        if (bridge() == null) {
            return;
        }
        List<Message> shown = messages.getValue();
        // The anchor is a bare MmrMessage holding only the send time of the oldest shown message;
        // null asks for the newest page.
        MmrMessage anchor = shown.isEmpty() ? null : new MmrMessage();
        if (anchor != null) {
            anchor.timestamp = shown.get(0).getSendTime();
        }
        bridge.loadHistory(anchor, PAGE_SIZE, list -> {
            // For example, 20 results keep hasMoreHistory true, while 7 turn it false.
            hasMoreHistory = list.size() >= PAGE_SIZE;
            List<Message> current = messages.getValue();
            List<Message> older = new ArrayList<>();
            for (Message message : list) {
                // Skips messages already listed (same client or server id), so overlapping pages
                // or live messages that arrived first are not shown twice.
                if (indexOf(current, message) < 0) {
                    older.add(decorate(message));
                }
            }
            // The older messages go in front of the shown ones and keep the bridge's order.
            current.addAll(0, older);
            publish();
            // Only the first page (no anchor) scrolls to the newest message; later pages leave the
            // position alone.
            if (anchor == null && getIView() != null && !current.isEmpty()) {
                getIView().scrollToPosition(current.size() - 1);
            }
        }, (code, msg) -> toast(msg));
    }

    /** New and changed messages of this chat: changed ones are replaced, new ones appended. */
    private void onMessages(List<Message> list) {
        List<Message> current = messages.getValue();
        boolean received = false;
        for (Message message : list) {
            // Decorated before matching, so replacement rows carry sender names and avatars too.
            decorate(message);
            int index = indexOf(current, message);
            // A match replaces the row in place, and unmatched messages are appended at the end.
            if (index >= 0) {
                current.set(index, message);
            } else {
                current.add(message);
                // Only new messages from others count as received. Changed messages and the user's
                // own do not trigger markRead.
                received |= !CurrentUser.isSelf(message.getSendID());
            }
        }
        publish();
        if (getIView() != null) {
            // Scrolls to the last row after every batch, including batches that only changed rows.
            getIView().scrollToPosition(current.size() - 1);
        }
        if (received) {
            markRead();
        }
    }

    /**
     * A linear scan that matches on either a non-empty client id or a non-empty server id; returns
     * -1 when nothing matches.
     */
    private static int indexOf(List<Message> list, Message message) {
        for (int i = 0; i < list.size(); i++) {
            Message m = list.get(i);
            if (same(m.getClientMsgID(), message.getClientMsgID()) || same(m.getServerMsgID(), message.getServerMsgID())) {
                return i;
            }
        }
        return -1;
    }

    private static boolean same(String a, String b) {
        // Empty or null ids never match, so two messages that both lack a server id are not taken
        // as the same.
        return !TextUtils.isEmpty(a) && a.equals(b);
    }

    /** Fills the sender's name and avatar that the rows show. */
    private Message decorate(Message message) {
        // Own messages take the current user's name and avatar. Group messages take them from the
        // member list of groupID. Single chats take them from the contact, falling back to the
        // conversation's show name and face URL, or "" when no conversation is set.
        if (CurrentUser.isSelf(message.getSendID())) {
            message.setSenderNickname(CurrentUser.name());
            message.setSenderFaceUrl(CurrentUser.avatar());
        } else if (!isSingleChat) {
            MessageSenderDisplayResolver.applyGroupSenderInfo(message,
                    GroupMemberListRepository.getInstance(BaseApp.inst()).getGroupMembers(groupID));
        } else {
            UserItem contact = ContactListRepository.getInstance(BaseApp.inst()).getContactByUserId(message.getSendID());
            ConversationInfo info = conversationInfo.getValue();
            message.setSenderNickname(contact != null ? contact.getName() : info == null ? "" : info.getShowName());
            message.setSenderFaceUrl(contact != null ? contact.getAvatar() : info == null ? "" : info.getFaceURL());
        }
        return message;
    }

    private void publish() {
        // Setting the same list again re-emits it, so observers learn of in-place changes.
        messages.setValue(messages.getValue());
        if (messageAdapter != null) {
            messageAdapter.setMessages(messages.getValue());
            messageAdapter.notifyDataSetChanged();
        }
    }

    /** The user has seen the chat: its unread count goes to 0 here and on the server. */
    public void markRead() {
        // Clears the unread count for the bridge's channel in the IM client when a bridge and
        // channel exist.
        if (bridge() != null && bridge.channel() != null) {
            MmrImProvider.conversationClient().clearUnread(bridge.channel(), null);
        }
        // Clears it locally through the cached list view model when the list screen exists;
        // otherwise it is cleared directly in the store, and an event updates the unread total.
        ContactListVM contactListVM = BaseApp.inst().getVMByCache(ContactListVM.class);
        if (contactListVM != null) {
            contactListVM.markAsRead(conversationID);
        } else if (!TextUtils.isEmpty(conversationID)) {
            ConversationListRepository.getInstance(BaseApp.inst()).resetUnreadCount(conversationID);
            IMEvent.getInstance().setResetUnreadMsgCount();
        }
    }

    public void sendTextMsg(String text) {
        // Any @ mentions make an at-message, which carries the reply if there is one. Otherwise a
        // set reply makes a quote, or else plain text. The @ lists are copied because they are
        // cleared right after.
        Message reply = replyMessage.getValue();
        sendMsg(!atUserIDs.isEmpty() ? io.mmr.android.ouicore.im.model.MessageFactory.createTextAtMessage(text,
                new ArrayList<>(atUserIDs), new ArrayList<>(atUsersInfo), reply)
                : reply == null ? io.mmr.android.ouicore.im.model.MessageFactory.createTextMessage(text)
                : io.mmr.android.ouicore.im.model.MessageFactory.createQuoteMessage(text, reply));
        // Reset after every send, so the next text starts with no mentions and no quote.
        atUserIDs.clear();
        atUsersInfo.clear();
        replyMessage.setValue(null);
    }

    /**
     * Sends a message into this chat: it shows at once as sending; pictures and videos are uploaded
     * first, voice and files too. In batch mode it goes to every chosen user or group instead.
     */
    public void sendMsg(Message message) {
        message.setSendID(CurrentUser.id());
        // The session type is 1 for a single chat and 2 for a group.
        message.setSessionType(isSingleChat ? 1 : 2);
        if (isBatch()) {
            sendBatch(message);
            return;
        }
        message.setRecvID(userID);
        message.setGroupID(groupID);
        message.setStatus(MessageStatus.SENDING);
        // Added before any upload, so the message shows at once as SENDING. Later failures flip
        // this same object to FAILED.
        messages.getValue().add(decorate(message));
        publish();
        if (getIView() != null) {
            getIView().scrollToPosition(messages.getValue().size() - 1);
        }
        // Created once and reused for later sends.
        if (uploadPreparer == null) {
            uploadPreparer = new ChatMediaUploadPreparer(new ChatMediaUploadPreparer.DefaultMediaUploader());
        }
        uploadPreparer.prepare(message, new ChatMediaUploadPreparer.PrepareCallback() {
            @Override
            public void onPrepared(Message prepared) {
                uploadOther(prepared);
            }

            @Override
            public void onFailure(String reason) {
                // Marks the object that was added to the list as failed.
                failed(message, reason);
            }
        });
    }

    /** Voice and files are uploaded here (ChatMediaUploadPreparer does pictures and videos). */
    private void uploadOther(Message message) {
        // A content type 103 message whose sound element has no remote URL has its sound path
        // uploaded first, and the URL is set before delivery.
        if (message.getContentType() == 103 && message.getSoundElem() != null
                && TextUtils.isEmpty(message.getSoundElem().getSourceUrl())) {
            Uploader.uploadAudio(message.getSoundElem().getSoundPath(), url -> {
                message.getSoundElem().setSourceUrl(url);
                deliver(message);
            });
        } else if (message.getContentType() == 105 && message.getFileElem() != null
                && TextUtils.isEmpty(message.getFileElem().getSourceUrl())) {
            // A content type 105 message whose file element has no URL is uploaded the same way;
            // an upload failure marks the message failed.
            Uploader.uploadImage(message.getFileElem().getFilePath(), url -> {
                message.getFileElem().setSourceUrl(url);
                deliver(message);
            }, reason -> failed(message, reason));
        } else {
            // Everything else, including pictures and videos already handled by the preparer, is
            // delivered directly.
            deliver(message);
        }
    }

    private void deliver(Message message) {
        // Converted for the bridge's channel. Only failure is handled here; the success callback
        // is null.
        bridge().sendMessage(MmrOutgoingMessageMapper.toMmrMessage(message, bridge.channel()), null,
                (code, msg) -> failed(message, msg));
    }

    private void failed(Message message, String reason) {
        // Changes the status on the list's own object and re-publishes, so the row redraws.
        message.setStatus(MessageStatus.FAILED);
        publish();
        toast(reason);
    }

    private void sendBatch(Message message) {
        SendMsgCacheData cache = SendMsgCacheData.getInstance().getCache(BaseApp.inst());
        // User ids come from the cached picker data only when a user count was set; a batch of
        // groups only sends null user ids.
        String userIds = TextUtils.isEmpty(sendMsgBatchSize) || cache == null ? null : cache.ids;
        MessageUtils.getInstance().sendMsg(message, userIds, groupIds, new MessageUtils.OnSendSuccessListener() {
            @Override
            public void onSuccess() {
                // The message is shown only after the batch succeeds, and then the page closes.
                messages.getValue().add(decorate(message));
                publish();
                // The pickers that opened this chat close when they see the flag.
                BaseApp.inst().getSharedPreferences("send_msg_back_flag", Context.MODE_PRIVATE)
                        .edit().putBoolean("fromChatNeedBack", true).apply();
                if (getIView() != null) {
                    getIView().closePage();
                }
            }

            @Override
            public void onFail() {
                toast("发送失败");
            }
        });
    }

    /** Keeps a message in the user's favourites (text, picture, video and shared items). */
    public void addFavorite(Message message) {
        // An unsupported message stops with a toast before any request is made.
        if (!ChatMessageFavoriteMapper.isSupported(message)) {
            toast("该消息不支持收藏");
            return;
        }
        ChatMessageFavoriteMapper.Snapshot snapshot = ChatMessageFavoriteMapper.map(message);
        // Every snapshot field is sent, with a snapshot type t sent as "chat_t", plus the whole
        // snapshot as JSON in chatData.
        Parameter parameter = new Parameter().add("userId", CurrentUser.idInt())
                .add("type", "chat_" + snapshot.getType())
                .add("title", snapshot.getTitle())
                .add("text", snapshot.getText())
                .add("mediaUrl", snapshot.getMediaUrl())
                .add("thumbnailUrl", snapshot.getThumbnailUrl())
                .add("linkUrl", snapshot.getLinkUrl())
                .add("summary", snapshot.getSummary())
                .add("duration", snapshot.getDuration())
                .add("chatData", ChatMessageFavoriteMapper.toJson(snapshot));
        N.API(MmrService.class).addChatFavorite(parameter.buildJsonBody())
                .map(MmrService.turn(Object.class))
                .compose(N.IOMain())
                .subscribe(new NetObserver<Object>(BaseApp.inst()) {
                    @Override
                    public void onSuccess(Object o) {
                        toast("已收藏");
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        toast(e.getMessage());
                    }
                });
    }

    /** Deletes a message here (it stays with the other side). */
    public void deleteMessage(Message message) {
        // Deletes the message from the IM client for this channel when a bridge exists.
        if (bridge() != null) {
            MmrImProvider.messageClient().deleteMessage(bridge.channel(), MmrOutgoingMessageMapper.toMmrMessage(message, bridge.channel()), null);
        }
        // List.remove matches by equals, so it expects the object taken from this list.
        messages.getValue().remove(message);
        publish();
    }

    // ---- settings ----

    /** The pin and mute flags kept with the local conversation. */
    public void loadChatSetting() {
        // With no stored conversation, the current pin and mute values stay as they are.
        ConversationInfo stored = ConversationListRepository.getInstance(BaseApp.inst()).getConversationInfoByMessageId(conversationID);
        if (stored != null) {
            isPined.setValue(stored.isPinned());
            notDisturbStatus.setValue(stored.getRecvMsgOpt());
        }
    }

    public void getConversationRecvMessageOpt(String conversationID) {
        ConversationInfo stored = ConversationListRepository.getInstance(BaseApp.inst()).getConversationInfoByMessageId(conversationID);
        // An unknown conversation counts as 0.
        notDisturbStatus.setValue(stored == null ? 0 : stored.getRecvMsgOpt());
    }

    /** Mute (1) or unmute (0): the conversation stops prompting, here and in the IM client. */
    public void setConversationRecvMessageOpt(int opt, String conversationID) {
        // Updates the shown info too, so conversationInfo agrees with the store.
        ConversationInfo info = conversationInfo.getValue();
        if (info != null) {
            info.setRecvMsgOpt(opt);
        }
        // Writes the pin flag of the shown info (false when there is none) along with the new
        // option.
        ConversationListRepository.getInstance(BaseApp.inst())
                .updateConversationSettings(conversationID, info != null && info.isPinned(), opt);
        if (bridge() != null && bridge.channel() != null) {
            // Mutes in the IM client only for option 1; any other value unmutes.
            MmrImProvider.conversationClient().setMuted(bridge.channel(), opt == 1, null);
        }
        notDisturbStatus.setValue(opt);
    }

    /** Whether the peer is among the user's starred friends. */
    public void loadSettingFromServer() {
        // Group chats have no star, so nothing is requested.
        if (!isSingleChat) {
            return;
        }
        N.API(MmrService.class).starFriends(new Parameter().add("userId", CurrentUser.id()).buildJsonBody())
                .map(MmrService.turn(Object.class))
                .compose(N.IOMain())
                .subscribe(new NetObserver<Object>(BaseApp.inst()) {
                    @Override
                    public void onSuccess(Object data) {
                        boolean star = false;
                        // The answer is read as a list of friend objects, and the peer is starred
                        // when any of them has an "id" equal to userID. Any other shape leaves the
                        // peer unstarred.
                        if (data instanceof JSONArray) {
                            for (Object item : (JSONArray) data) {
                                star |= item instanceof JSONObject && userID.equals(((JSONObject) item).getString("id"));
                            }
                        }
                        isStarFriend.setValue(star);
                    }
                });
    }

    /** Stars the peer, or takes the star away. */
    public void setStarFriend() {
        // Sends the opposite of the current state: 0 when starred, 1 otherwise.
        Parameter parameter = new Parameter().add("userId", CurrentUser.id()).add("friendId", userID)
                .add("star", Boolean.TRUE.equals(isStarFriend.getValue()) ? 0 : 1);
        N.API(MmrService.class).setStarFriend(parameter.buildJsonBody())
                .map(MmrService.turn(Object.class))
                .compose(N.IOMain())
                .subscribe(new NetObserver<Object>(BaseApp.inst()) {
                    @Override
                    public void onSuccess(Object data) {
                        JSONObject answer = data instanceof JSONObject ? (JSONObject) data : JSON.parseObject(String.valueOf(data));
                        // The new state comes from the answer's "star" field, where 1 means
                        // starred. An answer that is not an object is parsed from its string form.
                        isStarFriend.setValue(answer != null && answer.getIntValue("star") == 1);
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        // Re-emits the unchanged value, so observers redraw with the state from
                        // before the tap.
                        isStarFriend.setValue(isStarFriend.getValue());
                        toast(e.getMessage());
                    }
                });
    }

    /**
     * Clears the history with a user: the server stops serving the earlier messages, then every
     * local message of the chat is deleted, page by page.
     */
    public void clearCHistory(String userID) {
        // The request names the given user in a single chat, or groupID otherwise.
        String peer = isSingleChat ? userID : groupID;
        N.API(MmrService.class).conversationDelete(CurrentUser.id(), peer)
                .map(MmrService.turn(Object.class))
                .compose(N.IOMain())
                .subscribe(new NetObserver<Object>(BaseApp.inst()) {
                    @Override
                    public void onSuccess(Object o) {
                        // The local history is deleted after a server success.
                        deleteLocalHistory();
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        // It is also deleted after a server failure.
                        deleteLocalHistory();
                    }
                });
    }

    private void deleteLocalHistory() {
        // The shown list is emptied first, before any deletion in the IM client.
        messages.getValue().clear();
        publish();
        if (bridge() == null) {
            return;
        }
        // Always loads the newest 100 messages (null anchor), deletes each one from the IM client,
        // and calls itself again until an empty page comes back.
        bridge.loadHistory(null, 100, list -> {
            for (Message message : list) {
                MmrImProvider.messageClient().deleteMessage(bridge.channel(), MmrOutgoingMessageMapper.toMmrMessage(message, bridge.channel()), null);
            }
            if (!list.isEmpty()) {
                deleteLocalHistory();
            } else {
                toast("聊天记录已清空");
            }
        }, null);
    }

    @Override
    public void toast(String msg) {
        // Empty or null messages, such as a failure without text, show no toast.
        if (!TextUtils.isEmpty(msg)) {
            super.toast(msg);
        }
    }

    @Override
    protected void releaseRes() {
        super.releaseRes();
        // Stops messages from reaching this view model. The bridge is dropped, so a later call to
        // bridge() would create a new one.
        if (bridge != null) {
            bridge.unregisterListener();
            bridge = null;
        }
    }
}
