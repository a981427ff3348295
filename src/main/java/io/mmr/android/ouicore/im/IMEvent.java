/*
 * Acts as the central event hub between the IM provider and the app's screens. init attaches a
 * global listener to the provider's message client and attaches it again when the provider
 * switches clients. New messages from that listener are handed to DbUtils, and the set and emit
 * methods here fan results out to the registered listeners. Conversation batches are converted to
 * provider conversation objects before delivery. Prompts for new messages are gated by
 * ConversationNotificationPolicy and the current user's global mute flag.
 */
package io.mmr.android.ouicore.im;

import android.util.Log;

import io.mmr.android.ouicore.base.BaseApp;
import io.mmr.android.ouicore.im.model.ConversationInfo;
import io.mmr.android.ouicore.im.model.Message;
import io.mmr.android.ouicore.im.provider.MmrImProvider;
import io.mmr.android.ouicore.im.provider.MmrMessageClient;
import io.mmr.android.ouicore.im.provider.model.MmrChannel;
import io.mmr.android.ouicore.im.provider.model.MmrConversation;
import io.mmr.android.ouicore.im.provider.model.MmrMessage;
import io.mmr.android.ouicore.im.provider.model.MmrMessageContent;
import io.mmr.android.ouicore.listener.OnAddFriendBatchListener;
import io.mmr.android.ouicore.listener.OnResetUnreadMsgCountListener;
import io.mmr.android.ouicore.listener.OnSendMsgBatchListener;
import io.mmr.android.ouicore.listener.OnSendMsgBatchProcessListener;
import io.mmr.android.ouicore.net.bage.GsonHel;
import io.mmr.android.ouicore.task.DbUtils;
import io.mmr.android.ouicore.utils.Common;
import io.mmr.android.ouicore.utils.CurrentUser;
import io.mmr.android.ouicore.utils.IMEventReflection;
import io.mmr.android.ouicore.utils.conversation_list.ConversationListRepository;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Singleton fan-out hub. Untyped listener lists are invoked by method name through
 * IMEventReflection. None of the lists are synchronized; advanceMsgListeners is copy-on-write,
 * so a screen may add one while DbUtils's thread delivers received messages.
 */
public class IMEvent {
	private final List<Object> connListeners = new ArrayList<>();
	private final List<Object> userListeners = new ArrayList<>();
	private final List<Object> advanceMsgListeners = new CopyOnWriteArrayList<>();
	private final List<Object> conversationListeners = new ArrayList<>();
	private final List<Object> groupListeners = new ArrayList<>();
	private final List<Object> friendshipListeners = new ArrayList<>();
	private final List<OnAddFriendBatchListener> friendAddedBatchListeners = new ArrayList<>();
	private final List<OnSendMsgBatchListener> sendMsgBatchListeners = new ArrayList<>();
	private final List<OnSendMsgBatchProcessListener> sendMsgBatchProcessListeners = new ArrayList<>();
	private final List<OnResetUnreadMsgCountListener> resetUnreadMsgCountListeners = new ArrayList<>();
	/**
	 * Lazily created singleton; it is only assigned inside the synchronized getInstance.
	 */
	private static IMEvent listener;
	/**
	 * The fixed key lets the same registration be removed from the old client when the provider
	 * switches clients.
	 */
	private static final String WUKONG_GLOBAL_MESSAGE_LISTENER_KEY = "im_event_wukong_global";

	public final Object connListener = new Object();
	/**
	 * The client that holds the global listener; it is null before the first registration and
	 * compared by identity to skip repeat registration.
	 */
	private MmrMessageClient registeredMessageClient;

	/**
	 * Synchronized so two threads calling it first cannot create two hubs.
	 */
	public static synchronized IMEvent getInstance() {
		if (listener == null) {
			listener = new IMEvent();
		}
		return listener;
	}

	public void init() {
		// Re-register the global listener whenever the provider changes its message client.
		MmrImProvider.setProviderChangedListener(provider -> registerWuKongMessageListener());
		// Attaches to the current client right away instead of waiting for a provider change.
		registerWuKongMessageListener();
	}

	public void addConnListener(Object listener) {
		addUnique(connListeners, listener);
	}

	public void removeConnListener(Object listener) {
		// Removing a listener that was never added leaves the list unchanged.
		connListeners.remove(listener);
	}

	public void addConversationListener(Object listener) {
		addUnique(conversationListeners, listener);
	}

	public void removeConversationListener(Object listener) {
		conversationListeners.remove(listener);
	}

	public void addAdvanceMsgListener(Object listener) {
		addUnique(advanceMsgListeners, listener);
	}

	public void removeAdvanceMsgListener(Object listener) {
		advanceMsgListeners.remove(listener);
	}

	public void addGroupListener(Object listener) {
		addUnique(groupListeners, listener);
	}

	public void removeGroupListener(Object listener) {
		groupListeners.remove(listener);
	}

	public void addFriendListener(Object listener) {
		addUnique(friendshipListeners, listener);
	}

	public void removeFriendListener(Object listener) {
		friendshipListeners.remove(listener);
	}

	public void removeUserListener(Object listener) {
		userListeners.remove(listener);
	}

	public void addUserListener(Object listener) {
		addUnique(userListeners, listener);
	}

	public void addFriendAddedBatchListener(OnAddFriendBatchListener listener) {
		addUnique(friendAddedBatchListeners, listener);
	}

	public void removeFriendAddedBatchListener(OnAddFriendBatchListener listener) {
		friendAddedBatchListeners.remove(listener);
	}

	/**
	 * The list is converted once, and every listener gets that same list instance; a null input
	 * delivers an empty list, not null.
	 */
	public void setFriendAddedBatch(List<ConversationInfo> list) {
		List<MmrConversation> mmrList = toMmrConversations(list);
		Log.i("FriendBatchTrace", "eventDispatch addedCount=" + (mmrList == null ? 0 : mmrList.size()) +
				", listenerCount=" + friendAddedBatchListeners.size());
		for (OnAddFriendBatchListener listener : friendAddedBatchListeners) {
			listener.OnNewFriendAdded(mmrList);
		}
	}

	public void addSendMsgBatchListener(OnSendMsgBatchListener listener) {
		addUnique(sendMsgBatchListeners, listener);
	}

	public void removeSendMsgBatchListener(OnSendMsgBatchListener listener) {
		sendMsgBatchListeners.remove(listener);
	}

	public void addSendMsgBatchProcessListener(OnSendMsgBatchProcessListener listener) {
		addUnique(sendMsgBatchProcessListeners, listener);
	}

	public void removeSendMsgBatchProcessListener(OnSendMsgBatchProcessListener listener) {
		sendMsgBatchProcessListeners.remove(listener);
	}

	public void addResetUnreadMsgCountListener(OnResetUnreadMsgCountListener listener) {
		addUnique(resetUnreadMsgCountListeners, listener);
	}

	/**
	 * Only notifies listeners; no unread counts are changed here.
	 */
	public void setResetUnreadMsgCount() {
		for (OnResetUnreadMsgCountListener listener : resetUnreadMsgCountListeners) {
			listener.onResetUnreadMsgCount();
		}
	}

	public void setSendMsgBatch(List<ConversationInfo> list) {
		List<MmrConversation> mmrList = toMmrConversations(list);
		for (OnSendMsgBatchListener listener : sendMsgBatchListeners) {
			listener.OnMsgSendAdded(mmrList);
		}
	}

	public void setSendMsgBatchProcess(int successNum, int errorNum) {
		for (OnSendMsgBatchProcessListener listener : sendMsgBatchProcessListeners) {
			listener.OnMsgSendProcessAdded(successNum, errorNum);
		}
	}

	/**
	 * Batch listeners get the converted conversations first; conversation listeners then get the
	 * original ConversationInfo list through onConversationChanged.
	 */
	public void setMessagesReceived(List<ConversationInfo> list) {
		List<MmrConversation> mmrList = toMmrConversations(list);
		for (OnSendMsgBatchListener listener : sendMsgBatchListeners) {
			listener.OnMessagesReceived(mmrList);
		}

		for (Object listener : conversationListeners) {
			IMEventReflection.call(listener, "onConversationChanged", new IMEventReflection.OneArgCall(list));
		}
	}

	/**
	 * Iterates a copy-on-write snapshot, so listeners added or removed during delivery do not
	 * disturb this pass and are not seen by it.
	 */
	public void emitNewMessage(Message message) {
		for (Object listener : advanceMsgListeners) {
			IMEventReflection.call(listener, "onRecvNewMessage", new IMEventReflection.OneArgCall(message));
		}
	}

	public void emitConnectSuccess() {
		for (Object listener : connListeners) {
			IMEventReflection.call(listener, "onConnectSuccess", new IMEventReflection.NoArgsCall());
		}
	}

	public void emitConnectFailed(long errCode, String errMsg) {
		for (Object listener : connListeners) {
			IMEventReflection.call(listener, "onConnectFailed", new IMEventReflection.TwoArgCall(errCode, errMsg));
		}
	}

	/**
	 * Ensures the global message listener is registered on the provider's current message client.
	 */
	public void startConversationPulling() {
		registerWuKongMessageListener();
	}

	/**
	 * Synchronized and compared by identity, so repeated calls from init, startConversationPulling
	 * and provider changes attach at most one listener per client. On a client switch the old
	 * client's registration is removed before the new one is attached.
	 */
	private synchronized void registerWuKongMessageListener() {
		MmrMessageClient messageClient = MmrImProvider.messageClient();
		if (registeredMessageClient == messageClient) {
			return;
		}
		if (registeredMessageClient != null) {
			registeredMessageClient.removeMessageListener(WUKONG_GLOBAL_MESSAGE_LISTENER_KEY);
		}
		registeredMessageClient = messageClient;
		// Only onNewMessages does work by passing the batch to DbUtils; change and delete
		// callbacks are ignored.
		messageClient.addMessageListener(WUKONG_GLOBAL_MESSAGE_LISTENER_KEY, new MmrMessageClient.MessageListener() {
			@Override
			public void onNewMessages(List<MmrMessage> messages) {
				DbUtils.getInstance().handleMmrMessagesReceived(messages);
			}

			@Override
			public void onMessageChanged(MmrMessage message) {
			}

			@Override
			public void onMessageDeleted(MmrChannel channel, String messageId) {
			}
		});
	}

	/**
	 * Shows a notification when the app is in the background, otherwise plays a sound and vibrates,
	 * unless the notification policy suppresses the prompt.
	 *
	 * @param msg the received message
	 */
	public void promptSoundOrNotification(Message msg) {
		// The stored conversation is looked up so its receive option can suppress the prompt; if
		// the lookup returns null, the prompt is not blocked.
		if (!ConversationNotificationPolicy.shouldPrompt(msg, findStoredConversationInfo(msg), CurrentUser.id(),
				GlobalMessageMuteStore.isCurrentUserMuted())) {
			return;
		}
		// In the background the notification id comes from the hash of the client message id, so
		// the same message always maps to the same id.
		if (BaseApp.inst().isAppBackground.val()) {
			IMUtil.sendNotice(msg.getClientMsgID().hashCode());
		} else {
			IMUtil.playPrompt();
			IMUtil.vibrate(200L);
		}
	}

	/**
	 * Builds a minimal ConversationInfo only to compute the repository key and then returns the
	 * stored record. Group messages use type 3 and the group id. Otherwise the peer is the sender
	 * when the current user is the recipient, and the recipient in all other cases. For example,
	 * self A receiving from B gives peer B, and A's own message to B also gives B.
	 */
	private ConversationInfo findStoredConversationInfo(Message msg) {
		if (msg == null) {
			return null;
		}
		ConversationInfo conversation = new ConversationInfo();
		if (msg.getGroupID() != null && msg.getGroupID().length() > 0) {
			conversation.setConversationType(3);
			conversation.setGroupID(msg.getGroupID());
			conversation.setConversationID(msg.getGroupID());
		} else {
			String selfUserId = CurrentUser.id();
			String peerUserId = selfUserId != null && selfUserId.equals(msg.getRecvID())
					? msg.getSendID()
					: msg.getRecvID();
			conversation.setConversationType(1);
			conversation.setUserID(peerUserId);
			conversation.setConversationID(peerUserId);
		}
		String conversationMessageId = Common.getConversationMessageId(conversation);
		return ConversationListRepository.getInstance(BaseApp.inst()).getConversationInfoByMessageId(conversationMessageId);
	}

	/**
	 * Conversation types 2 and 3 map to group channels and all others to personal channels; the
	 * channel id is the group id when it is non-empty, otherwise the user id. A null list yields
	 * an empty list.
	 */
	private List<MmrConversation> toMmrConversations(List<ConversationInfo> list) {
		List<MmrConversation> result = new ArrayList<>();
		if (list == null) {
			return result;
		}
		for (ConversationInfo info : list) {
			int channelType = info.getConversationType() == 2 || info.getConversationType() == 3
					? MmrChannel.TYPE_GROUP : MmrChannel.TYPE_PERSONAL;
			String channelId = info.getGroupID() != null && !info.getGroupID().isEmpty()
					? info.getGroupID() : info.getUserID();
			MmrChannel channel = new MmrChannel(channelId, channelType);
			MmrConversation conversation = new MmrConversation(channel);
			conversation.channel.displayName = info.getShowName();
			conversation.channel.avatar = info.getFaceURL();
			conversation.lastMessageTimestamp = info.getLatestMsgSendTime();
			conversation.unreadCount = (int) info.getUnreadCount();
			conversation.latestMessage = toMmrLatestMessage(info, channel);
			result.add(conversation);
		}
		return result;
	}

	/**
	 * Parses the stored latest-message JSON with Gson; blank text, a null parse or any exception
	 * gives null instead of failing the whole batch. Direction is send only when the sender is the
	 * current user. A send time of 0 or less falls back to the conversation's latest send time.
	 * The status is always set to success, and the raw JSON is kept as bodyJson.
	 */
	private MmrMessage toMmrLatestMessage(ConversationInfo info, MmrChannel channel) {
		if (info == null || info.getLatestMsg() == null || info.getLatestMsg().length() == 0) {
			return null;
		}
		try {
			Message message = GsonHel.fromJson(info.getLatestMsg(), Message.class);
			if (message == null) {
				return null;
			}
			MmrMessage mmrMessage = new MmrMessage();
			mmrMessage.clientMsgNo = message.getClientMsgID();
			mmrMessage.messageId = message.getServerMsgID();
			mmrMessage.channel = channel;
			mmrMessage.senderId = message.getSendID();
			mmrMessage.receiverId = message.getRecvID();
			mmrMessage.direction = CurrentUser.id() != null && CurrentUser.id().equals(message.getSendID())
					? MmrMessage.DIRECTION_SEND : MmrMessage.DIRECTION_RECEIVE;
			mmrMessage.contentType = message.getContentType();
			mmrMessage.timestamp = message.getSendTime() > 0 ? message.getSendTime() : info.getLatestMsgSendTime();
			mmrMessage.sendStatus = MmrMessage.STATUS_SUCCESS;
			mmrMessage.read = message.isRead();
			mmrMessage.bodyJson = info.getLatestMsg();
			mmrMessage.content = toMmrMessageContent(message);
			return mmrMessage;
		} catch (Exception ignored) {
			return null;
		}
	}

	/**
	 * Only content type 101 with a text element is converted into TYPE_TEXT content; every other
	 * type returns null, so the message carries only bodyJson.
	 */
	private MmrMessageContent toMmrMessageContent(Message message) {
		if (message == null) {
			return null;
		}
		if (message.getContentType() == 101 && message.getTextElem() != null) {
			MmrMessageContent content = new MmrMessageContent();
			content.type = MmrMessageContent.TYPE_TEXT;
			content.text = message.getTextElem().getContent();
			return content;
		}
		return null;
	}

	/**
	 * Ignores null and duplicates by equals, so registering the same listener twice still delivers
	 * each event to it once.
	 */
	private static <T> void addUnique(List<T> list, T listener) {
		if (listener != null && !list.contains(listener)) {
			list.add(listener);
		}
	}
}
