/*
 * Keeps the conversation list and the contact counts for a chat screen as observable State values,
 * and feeds them from several sources. Paged reads of the local conversation table run on one
 * single-thread executor; each read is merged, sorted and posted as a whole new list. Provider
 * conversation changes are first written into that table and then trigger a reload. IM event
 * callbacks instead patch a deep copy of the current list under a shared lock, either directly or
 * through two queues that the list observer drains after each post. A fixed set of synthetic
 * entries is added on first-page loads, and contacts are synced from the server page by page, with
 * a resume point saved in shared preferences.
 */
package io.mmr.android.ouicore.vm;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.Log;

import androidx.lifecycle.Observer;

import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONException;
import com.alibaba.fastjson2.JSONObject;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.internal.LinkedTreeMap;
import com.google.gson.reflect.TypeToken;

import io.mmr.android.ouicore.R;
import io.mmr.android.ouicore.base.BaseApp;
import io.mmr.android.ouicore.base.BaseViewModel;
import io.mmr.android.ouicore.base.IView;
import io.mmr.android.ouicore.base.vm.State;
import io.mmr.android.ouicore.entity.GroupInfo;
import io.mmr.android.ouicore.entity.KeywordItem;
import io.mmr.android.ouicore.entity.MsgConversation;
import io.mmr.android.ouicore.entity.MsgExpand;
import io.mmr.android.ouicore.entity.UserItem;
import io.mmr.android.ouicore.ex.ContactCacher;
import io.mmr.android.ouicore.im.IMEvent;
import io.mmr.android.ouicore.im.IMUtil;
import io.mmr.android.ouicore.im.model.ConversationInfo;
import io.mmr.android.ouicore.im.model.Message;
import io.mmr.android.ouicore.im.provider.MmrCallback;
import io.mmr.android.ouicore.im.provider.MmrConversationClient;
import io.mmr.android.ouicore.im.provider.MmrImProvider;
import io.mmr.android.ouicore.im.provider.model.MmrChannel;
import io.mmr.android.ouicore.im.provider.model.MmrConversation;
import io.mmr.android.ouicore.im.provider.model.MmrLegacyMessageMapper;
import io.mmr.android.ouicore.im.provider.model.MmrMessage;
import io.mmr.android.ouicore.listener.OnAddFriendBatchListener;
import io.mmr.android.ouicore.listener.OnSendMsgBatchListener;
import io.mmr.android.ouicore.listener.OnSendMsgBatchProcessListener;
import io.mmr.android.ouicore.net.RXRetrofit.N;
import io.mmr.android.ouicore.net.RXRetrofit.NetObserver;
import io.mmr.android.ouicore.net.RXRetrofit.Parameter;
import io.mmr.android.ouicore.net.bage.GsonHel;
import io.mmr.android.ouicore.services.MmrService;
import io.mmr.android.ouicore.task.QuickMessageConversationIdResolver;
import io.mmr.android.ouicore.utils.BadgeUtils;
import io.mmr.android.ouicore.utils.Common;
import io.mmr.android.ouicore.utils.Constants;
import io.mmr.android.ouicore.utils.CurrentUser;
import io.mmr.android.ouicore.utils.FileLogger;
import io.mmr.android.ouicore.utils.UserDisplayName;
import io.mmr.android.ouicore.utils.contact_list.ContactListRepository;
import io.mmr.android.ouicore.utils.conversation_list.ConversationListRepository;
import io.mmr.android.ouicore.utils.conversation_list.MsgListItem;
import io.mmr.android.ouicore.utils.group_list.GroupListRepository;
import io.mmr.android.ouicore.utils.msg_history_list.MsgHistoryListRepository;
import io.mmr.android.ouicore.widget.WaitDialog;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * viewCreate registers this object as conversation, message, friend-batch and send-batch listener,
 * so the callback methods below are where IM events reach the list.
 */
public class ContactListVM extends BaseViewModel<ContactListVM.ViewAction> implements
    OnAddFriendBatchListener, OnSendMsgBatchListener, OnSendMsgBatchProcessListener {

  /**
   * Page size sent with every friends request; at 5000, a sync that ends on page 3 has asked for
   * up to 15,000 users.
   */
  private static final int CONTACT_SYNC_PAGE_SIZE = 5000;
  /**
   * Appended to the quick-message sender ID to form the ID of the common quick-message
   * conversation. With a sender ID "Q" that ID is "Q00", while keyword conversations use "Q"
   * followed by the keyword ID.
   */
  static final String COMMON_QUICK_MESSAGE_SUFFIX = "00";
  /**
   * Key under which the provider conversation listener is added to the conversation client.
   */
  private static final String MMR_CONVERSATION_LISTENER_KEY = "contact_list_vm";
  /**
   * The one list the view observes. Every writer builds a new list and posts it through
   * setConversationsValue instead of mutating the posted one.
   */
  public State<List<MsgConversation>> conversations = new State<>(new ArrayList<>());
  public State<Integer> suggestFriendsCount = new State<>(0);
  public State<String> sendMsgProcessValue = new State<>();
  public State<Boolean> hasNewMessageAtTop = new State<>(false);
  private Observer<List<MsgConversation>> observer;
  private ConversationListRepository conversationListRepository = ConversationListRepository.getInstance(BaseApp.inst());
  private GroupListRepository groupListRepository = GroupListRepository.getInstance(BaseApp.inst());
  private MsgHistoryListRepository msgHistoryListRepository = MsgHistoryListRepository.getInstance(BaseApp.inst());
  /**
   * offset is the 1-based page index into the local table. It is recomputed from
   * loadedLocalConversationCount before each load and advanced after a non-empty page. count is
   * the normal page size of 40 rows.
   */
  private Integer offset = 1;
  private Integer count = 40;
  /**
   * Number of local rows merged so far. A latest load resets it to 0, so that load starts again at
   * page 1.
   */
  private int loadedLocalConversationCount = 0;
  /**
   * Single thread for local conversation loads, provider persistence and the table check in
   * loadContacts. Their table reads and writes therefore never overlap and run in submission
   * order.
   */
  private final ExecutorService conversationLoadExecutor = Executors.newSingleThreadExecutor();
  private WaitDialog loadContactWaitDialog = null;
  private final Handler mainHandler = new Handler(Looper.getMainLooper());
  /**
   * Kept as one instance so scheduleSendBatchConversationReload can cancel a pending post before
   * it queues a new one.
   */
  private final Runnable sendBatchConversationReloadRunnable = () -> reloadLocalConversations(false);
  private Integer loadContactsPageIndex = 1;
  /**
   * True while a friends page request is outstanding. It is cleared by success, failure, a parse
   * error or the loading timeout, and loadUserFriendsFromMmr starts no second request while it is
   * set.
   */
  private boolean contactRefreshInFlight = false;
  private Runnable contactLoadingTimeoutRunnable;
  public boolean hasMoreConversation = true;
  public State<Integer> contactsCount = new State<>(0);
  private ContactListRepository contactListRepository;
  private ExecutorService messagesReceivedExecutorService = null;
  private boolean messagesReceivedWaiting = false;
  /**
   * isConversationLoading is true from scheduling a load until its finally block. A latest load
   * requested in that window is remembered in the pending flag, with the largest page size asked
   * for, and replayed once the running load ends.
   */
  private volatile boolean isConversationLoading = false;
  private volatile boolean pendingConversationReload = false;
  private volatile int pendingConversationReloadPageSize = 0;
  /**
   * Set by bindDataToView so the first page load adds the synthetic entries even when it is not a
   * latest load. shouldInjectSpecialConversationsForCurrentPage clears it once it has been used.
   */
  private volatile boolean injectSpecialConversationsOnFirstPage = false;
  private boolean isSettingConversationsValue=false;
  /**
   * The list last handed to postValue. Merges read it through currentConversationsValue, so a
   * second merge starts from the first merge's result instead of the older value still returned by
   * getValue.
   */
  private List<MsgConversation> latestPostedConversations = null;

  /**
   * Registers every listener and starts the received-queue worker. The executor and the observer
   * are each created only when their field is still null, so repeated calls add no second worker
   * or observer.
   */
  @Override
  protected void viewCreate() {
    IMEvent.getInstance().addConversationListener(this);
    IMEvent.getInstance().addAdvanceMsgListener(this);
    IMEvent.getInstance().addFriendAddedBatchListener(this);
    IMEvent.getInstance().addSendMsgBatchListener(this);
    IMEvent.getInstance().addSendMsgBatchProcessListener(this);
    // Provider changes are not merged in memory. persistProviderConversations writes them to the
    // local table, then reloads from it and flags a new message at the top.
    MmrImProvider.conversationClient().addConversationListener(MMR_CONVERSATION_LISTENER_KEY, new MmrConversationClient.ConversationListener() {
      @Override
      public void onConversationsChanged(java.util.List<MmrConversation> conversations) {
        boolean selfSentProviderConversationUpdate = isSelfSentProviderConversationUpdate(conversations);
        // Updates whose latest messages all come from the current user, and null or empty lists,
        // are dropped. The local send path is left to update the list in those cases.
        if (shouldIgnoreProviderConversationRefresh(conversations, selfSentProviderConversationUpdate)) {
          Log.d("MMR-Conversations", "ignore provider conversation refresh size=" + (conversations == null ? 0 : conversations.size()) + ", selfSent=" + selfSentProviderConversationUpdate);
          return;
        }
          persistProviderConversations(conversations, true);
      }

      @Override
      public void onTotalUnreadChanged(int totalUnreadCount) {
        // The provider's total unread count drives the app icon badge directly.
        BadgeUtils.setBadge(BaseApp.inst(), totalUnreadCount);
      }
    });
    if (messagesReceivedExecutorService==null) {
      messagesReceivedExecutorService = Executors.newSingleThreadExecutor();
      // The first processReceivedQueue run blocks on receivedQueue.take() on this thread until a
      // single-item batch arrives.
      messagesReceivedExecutorService.submit(this::processReceivedQueue);
    }

    if (observer==null) {
      observer = new Observer<List<MsgConversation>>() {
        @Override
        public void onChanged(List<MsgConversation> conversations) {
          // Runs after each new list is delivered. It handles at most one queued sortConversation
          // entry and submits another receive worker run; while one worker is already blocked in
          // take(), the new run returns at once.
          Log.d("LiveDataObserver", "Data updated, size: " + conversations.size());

          synchronized (lock) {
            if(!queue.isEmpty())processQueue();
          messagesReceivedExecutorService.submit(()->processReceivedQueue());
          }

        }
      };
      conversations.observeForever(observer);
    }
  }

  /**
   * Starts all loads for a fresh screen: groups, keywords, the first conversation page, the
   * contact sync check and the contact count. When keywords finish loading, the list is reloaded
   * so purchase conversations can be given their keyword names and entries.
   */
  public void bindDataToView(Context context) {

    loadGroups();


    BaseApp.inst().loadKeywords(() -> {
      Log.d("ContactListVM", "keywords loaded for conversation list, reloading local conversations");
      reloadLocalConversations(false);
    });

    // Set before loadConversationsV2(false) so this non-latest first load still adds the synthetic
    // entries.
    injectSpecialConversationsOnFirstPage = true;
    loadConversationsV2(false);
    loadContacts();
    loadContactsCount();
  }

  public void loadConversationsV2(boolean isLatest) {
    loadConversationsV2(isLatest, count);
  }

  /**
   * Coalesces loads. While one is running, a latest request only records a pending reload with the
   * larger page size, for example max(40, 120) = 120, and a next-page request is dropped.
   */
  private void loadConversationsV2(boolean isLatest, int preferredPageSize) {
    if (isConversationLoading) {
      if (isLatest) {
        pendingConversationReload = true;
        pendingConversationReloadPageSize = Math.max(pendingConversationReloadPageSize, preferredPageSize);
      }
      return;
    }
    isConversationLoading = true;
    conversationLoadExecutor.execute(() -> loadConversationsV2Internal(isLatest, preferredPageSize));
  }

  /**
   * Reads one page of the local table on the load executor and turns each row into a
   * ConversationInfo. The page is merged by conversation key into the current list, or into an
   * empty list for a latest load. Synthetic entries are added when the page qualifies, the list is
   * sorted and posted. The finally block always clears the loading flag and replays a pending
   * latest reload.
   */
  private void loadConversationsV2Internal(boolean isLatest, int preferredPageSize) {
    try {
      List<ConversationInfo> conversationInfos = new ArrayList<>();
      if (isLatest) {
        loadedLocalConversationCount = 0;
      }
      // With count 40 and 80 rows already loaded, offset is 80 / 40 + 1 = 3. After a latest reset
      // it is 1.
      offset = loadedLocalConversationCount / count + 1;
      // A latest reload reads everything already shown in one page. reloadLocalConversations with
      // 120 loaded rows passes 120, so rows 1 to 120 come back in a single read.
      int pageLimit = isLatest ? Math.max(count, preferredPageSize) : count;
      List<MsgListItem> localConversations = conversationListRepository.getMessagesForUser(offset, pageLimit);
      // An empty page ends paging. On a latest load it still posts a list that holds only the
      // synthetic entries, so a cleared table also clears the screen.
      if (localConversations.size() == 0) {
        hasMoreConversation = false;
        if (isLatest) {
          List<MsgConversation> temp = new ArrayList<>();
          if (shouldInjectSpecialConversationsForCurrentPage(true)) {
            addSpecialConversations(temp, false);
          }
          setConversationsValue(temp, true);
        }
        return;
      }
      // A short page means the table has no more rows; with limit 40, a 25-row page stops further
      // paging.
      if (localConversations.size() != pageLimit) {
        hasMoreConversation = false;
      }
      loadedLocalConversationCount += localConversations.size();
      // offset is advanced before shouldInjectSpecialConversationsForCurrentPage runs, so the
      // first page checks with 2 and the second with 3.
      offset++;
      Gson gson = new Gson();
      for (MsgListItem item : localConversations) {
          Type type = new TypeToken<ConversationInfo>() {
          }.getType();
          // Rows whose stored JSON yields no object are rebuilt from the row's own columns
          // instead.
          ConversationInfo pinnedConversationInfo = gson.fromJson(item.getDataJson(), type);
          if (pinnedConversationInfo == null) {
            pinnedConversationInfo = buildConversationInfoFromListItem(item);
          }
          canonicalizeQuickMessageConversation(pinnedConversationInfo, BaseApp.inst().quickMsgSenderId);
          // Unread count, pinned flag ("1" means pinned) and last check time come from the row
          // columns and override whatever the stored JSON held.
          pinnedConversationInfo.setUnreadCount(Integer.parseInt(item.getUnreadCount()));
          pinnedConversationInfo.setPinned(item.getPined().equals("1"));
          pinnedConversationInfo.setEx(item.getLastCheckTime());
          enrichSingleConversationFromContact(pinnedConversationInfo);
          conversationInfos.add(pinnedConversationInfo);
      }

      List<MsgConversation> existing = currentConversationsValue();
      // A latest load starts empty, so conversations no longer in the table disappear. A next-page
      // load appends to a deep copy, so the posted list is never changed in place.
      List<MsgConversation> working = isLatest || existing == null ? new ArrayList<>() : ConversationMutationHelper.deepCopy(existing);
      Set<String> keys = new HashSet<>();
      Map<String, Integer> keyIndex = new HashMap<>();
      for (int i = 0; i < working.size(); i++) {
        MsgConversation currentConversation = working.get(i);
        canonicalizeQuickMessageConversation(currentConversation == null ? null : currentConversation.conversationInfo, BaseApp.inst().quickMsgSenderId);
        String key = getOpenImConversationMessageId(currentConversation);
        registerConversationId(keys, keyIndex, key, i);
      }
      // Keys not yet in the list get purchase display names and are appended. Known keys are
      // replaced at their old index with a freshly built entry. Both paths show a non-empty draft
      // instead of the last message.
      for (ConversationInfo info : conversationInfos) {
        canonicalizeQuickMessageConversation(info, BaseApp.inst().quickMsgSenderId);
        String key = Common.getConversationMessageId(info);
          if (!keys.contains(key)) {
            applyPurchaseConversationDisplay(info);
            Message message = parseLatestMessage(info, gson);
            MsgConversation conversation = new MsgConversation(message, info);
            conversation.lastCheckTime = info.getEx();
            CharSequence draftMsg = buildDraftMsg(info);
            if (draftMsg != null) {
              conversation.lastMsg = draftMsg;
            }
            working.add(conversation);
            registerConversationId(keys, keyIndex, key, working.size() - 1);
          } else {
            Integer existingIndex = keyIndex.get(key);
            if (existingIndex != null && existingIndex >= 0 && existingIndex < working.size()) {
            Message message = parseLatestMessage(info, gson);
            MsgConversation conversation = new MsgConversation(message, info);
            conversation.lastCheckTime = info.getEx();
            CharSequence draftMsg = buildDraftMsg(info);
            if (draftMsg != null) {
              conversation.lastMsg = draftMsg;
            }
              working.set(existingIndex, conversation);
            }
          }
      }
      // The synthetic entries are added only to the first page. Each add method skips its entry
      // when one with the same user ID is already there.
      if (shouldInjectSpecialConversationsForCurrentPage(isLatest)) {
        addSpecialConversations(working, false);
      }
      Collections.sort(working, IMUtil.simpleComparator());
      setConversationsValue(working, isLatest);
    } finally {
      isConversationLoading = false;
      if (pendingConversationReload) {
        int nextPageSize = pendingConversationReloadPageSize;
        pendingConversationReload = false;
        pendingConversationReloadPageSize = 0;
        loadConversationsV2(true, nextPageSize);
      }
    }
  }


  private void loadProviderConversationsIntoLocal() {
    MmrImProvider.conversationClient().getRecentConversations(new MmrCallback<List<MmrConversation>>() {
      @Override
      public void onSuccess(List<MmrConversation> data) {
        Log.d("MMR-Conversations", "provider conversations to local size=" + (data == null ? 0 : data.size()));
        persistProviderConversations(data, false);
      }

      @Override
      public void onError(int code, String message) {
        Log.e("MMR-Conversations", "provider conversations load failed code=" + code + ", message=" + message);
      }
    });
  }

  /**
   * Reports whether this load should add the synthetic entries, and uses up the one-time
   * first-page flag when it does.
   */
  private boolean shouldInjectSpecialConversationsForCurrentPage(boolean isLatest) {
    if (shouldInjectSpecialConversationsForLoad(isLatest, offset, injectSpecialConversationsOnFirstPage)) {
      injectSpecialConversationsOnFirstPage = false;
      return true;
    }
    return false;
  }

  /**
   * Changes only a conversation whose user ID equals the sender ID exactly. Sender "Q" turns user
   * "Q" into "Q00" for both user and conversation ID, while "Q17" and any other ID are left as
   * they are. Null info or an empty sender ID leaves everything untouched.
   */
  static void canonicalizeQuickMessageConversation(ConversationInfo conversationInfo, String quickMsgSenderId) {
    if (conversationInfo == null || isNullOrEmpty(quickMsgSenderId)) {
      return;
    }
    if (stringEquals(conversationInfo.getUserID(), quickMsgSenderId)) {
      String canonicalUserId = quickMsgSenderId + COMMON_QUICK_MESSAGE_SUFFIX;
      conversationInfo.setUserID(canonicalUserId);
      conversationInfo.setConversationID(canonicalUserId);
    }
  }

  /**
   * Records the first index seen for each non-empty ID. It returns false for a null or empty ID
   * and for a duplicate, so a later duplicate keeps pointing at the earlier entry.
   */
  static boolean registerConversationId(Set<String> keys, Map<String, Integer> keyIndex, String conversationId, int index) {
    if (isNullOrEmpty(conversationId) || keys == null || keyIndex == null) {
      return false;
    }
    if (!keys.add(conversationId)) {
      return false;
    }
    keyIndex.put(conversationId, index);
    return true;
  }

  static boolean shouldIgnoreProviderConversationRefresh(List<MmrConversation> conversations, boolean selfSentUpdate) {
    return selfSentUpdate || conversations == null || conversations.isEmpty();
  }

  private static boolean isNullOrEmpty(String value) {
    return value == null || value.length() == 0;
  }

  private static boolean stringEquals(String left, String right) {
    return left == null ? right == null : left.equals(right);
  }

  /**
   * True only when every conversation has a latest message that either has direction 1 or was sent
   * by the current user. A missing message, an empty list or no logged-in user ID all give false.
   */
  private boolean isSelfSentProviderConversationUpdate(List<MmrConversation> conversations) {
    if (conversations == null || conversations.isEmpty()) {
      return false;
    }
    String currentUserId = CurrentUser.id();
    if (TextUtils.isEmpty(currentUserId)) {
      return false;
    }
    for (MmrConversation conversation : conversations) {
      MmrMessage latestMessage = conversation == null ? null : conversation.latestMessage;
      if (latestMessage == null) {
        return false;
      }
      if (latestMessage.direction != 1
        && !TextUtils.equals(currentUserId, latestMessage.senderId)) {
        return false;
      }
    }
    return true;
  }

  /**
   * Writes each provider conversation into the local table on the load executor, after removing
   * the older common quick-message row for that channel. It then resets paging and triggers a
   * latest reload. Conversations without a usable channel are skipped. asNewMessage is true only
   * for listener-driven updates, which also raise the new-message flag.
   */
  private void persistProviderConversations(List<MmrConversation> conversations, boolean asNewMessage) {
    if (conversations == null || conversations.isEmpty()) {
      FileLogger.log("-offline-sync-provider-persist-empty-" + CurrentUser.id());
      return;
    }
    conversationLoadExecutor.execute(() -> {
      int persistedCount = 0;
      for (MmrConversation conversation : conversations) {
        removeLegacyCommonQuickMessageConversation(conversation);
        MsgListItem item = buildMsgListItemFromProviderConversation(conversation);
        if (item == null) {
          continue;
        }
        conversationListRepository.insertOrUpdateConversationWithProvidedUnread(item);
        persistedCount++;
      }
      Log.d("MMR-Conversations", "provider conversations input=" + conversations.size() + ", persisted=" + persistedCount + ", localTotal=" + conversationListRepository.getConversationTotalCount());
      FileLogger.log("-offline-sync-provider-persist-" + CurrentUser.id() + ": input=" + conversations.size()
        + ", persisted=" + persistedCount + ", sample=" + summarizeProviderConversations(conversations));
      hasMoreConversation = true;
      loadedLocalConversationCount = 0;
      loadConversationsV2(true);
      if (asNewMessage) {
        hasNewMessageAtTop.postValue(true);
      }
    });
  }

  /**
   * Maps a provider conversation to a table row. Channel type 2 becomes a group with conversation
   * type 3, and any other type a single chat with type 1. The time comes from the conversation,
   * else from its latest message, else the current clock. Stored pinned and muted settings for the
   * same key are combined with the provider flags through ConversationSettingsState.
   */
  private MsgListItem buildMsgListItemFromProviderConversation(MmrConversation conversation) {
    if (conversation == null || conversation.channel == null || TextUtils.isEmpty(conversation.channel.channelId)) {
      return null;
    }
    MmrChannel channel = conversation.channel;
    boolean group = channel.channelType == 2;
    // The channel ID is normalized against the quick-message sender ID before it becomes the
    // conversation ID, so provider rows use the same key as locally built ones.
    String conversationId = QuickMessageConversationIdResolver.normalizeProviderChannelId(channel.channelId, BaseApp.inst().quickMsgSenderId);
    String displayName = displayNameForProviderConversation(conversation, group);
    String avatar = avatarForProviderConversation(conversation, group);
    long timestamp = normalizeProviderTimestamp(conversation.lastMessageTimestamp);
    if (timestamp <= 0L) {
      timestamp = conversation.latestMessage == null ? 0L : normalizeProviderTimestamp(conversation.latestMessage.timestamp);
    }
    if (timestamp <= 0L) {
      timestamp = System.currentTimeMillis();
    }
    Message latestMessage = null;
    if (conversation.latestMessage != null) {
      latestMessage = MmrLegacyMessageMapper.toLegacyMessage(conversation.latestMessage);
    }

    ConversationInfo info = new ConversationInfo();
    info.setConversationID(conversationId);
    info.setUserID(group ? "" : conversationId);
    info.setGroupID(group ? conversationId : "");
    info.setConversationType(group ? 3 : 1);
    info.setShowName(displayName);
    info.setLatestMsg(latestMessage == null ? "" : GsonHel.toJson(latestMessage));
    info.setUnreadCount(Math.max(0, conversation.unreadCount));
    info.setFaceURL(avatar);
    info.setLatestMsgSendTime(timestamp);
    info.setEx(String.valueOf(System.currentTimeMillis()));
    String conversationMessageId = Common.getConversationMessageId(info);
    ConversationInfo existingInfo = conversationListRepository.getConversationInfoByMessageId(conversationMessageId);
    ConversationSettingsState.applyProviderFlags(info, existingInfo, conversation.pinned, conversation.muted);

    MsgListItem item = new MsgListItem(info.getUserID(), info.getGroupID(), info.getShowName(), info.getLatestMsg(), String.valueOf(info.getUnreadCount()), info.getFaceURL(), String.valueOf(info.getLatestMsgSendTime()), String.valueOf(info.getConversationType()), GsonHel.toJson(info), String.valueOf(info.getConversationType()),ConversationSettingsState.asPinnedValue(info), latestMessage != null ? latestMessage.getServerMsgID() : "");
    item.setLastCheckTime(info.getEx());
    return item;
  }

  /**
   * Applies only to the channel whose ID equals the sender ID. It deletes the row keyed "p_" +
   * current user ID + "_" + channel ID, so that conversation does not appear twice once the
   * provider row is stored.
   */
  private void removeLegacyCommonQuickMessageConversation(MmrConversation conversation) {
    if (conversation == null || conversation.channel == null) {
      return;
    }
    if (!BaseApp.inst().quickMsgSenderId.equals(conversation.channel.channelId)) {
      return;
    }
    String legacyConversationId = "p_" + CurrentUser.id() + "_" + conversation.channel.channelId;
    conversationListRepository.deleteMessage(legacyConversationId);
  }

  /**
   * Name precedence is the local group name for groups, or the contact-cache display name for
   * single chats, then the channel's own display name, then the bare channel ID.
   */
  private String displayNameForProviderConversation(MmrConversation conversation, boolean group) {
    String channelId = conversation.channel.channelId;
    if (group) {
      GroupInfo groupInfo = groupListRepository.getGroupById(channelId);
      if (groupInfo != null && !TextUtils.isEmpty(groupInfo.getGroupName())) {
        return groupInfo.getGroupName();
      }
    } else {
      UserItem userItem = ContactCacher.getInstance().getUserItem(channelId);
      if (userItem != null) {
        return UserDisplayName.from(userItem, channelId);
      }
    }
    if (!TextUtils.isEmpty(conversation.channel.displayName)) {
      return conversation.channel.displayName;
    }
    return channelId;
  }

  /**
   * Avatar precedence mirrors the name lookup; an empty string is returned rather than null when
   * nothing is found.
   */
  private String avatarForProviderConversation(MmrConversation conversation, boolean group) {
    String channelId = conversation.channel.channelId;
    if (group) {
      GroupInfo groupInfo = groupListRepository.getGroupById(channelId);
      if (groupInfo != null && !TextUtils.isEmpty(groupInfo.getFaceURL())) {
        return groupInfo.getFaceURL();
      }
    } else {
      UserItem userItem = ContactCacher.getInstance().getUserItem(channelId);
      if (userItem != null && !TextUtils.isEmpty(userItem.getAvatar())) {
        return userItem.getAvatar();
      }
    }
    return TextUtils.isEmpty(conversation.channel.avatar) ? "" : conversation.channel.avatar;
  }

  /**
   * Fallback when the row's JSON is unusable. Groups use the group ID as conversation ID. An
   * unparsable timestamp becomes the current time, and an unparsable type becomes 3 when a group
   * ID is present, otherwise 1.
   */
  private ConversationInfo buildConversationInfoFromListItem(MsgListItem item) {
    ConversationInfo info = new ConversationInfo();
    info.setConversationID(!TextUtils.isEmpty(item.getGroupId()) ? item.getGroupId() : item.getUserId());
    info.setUserID(item.getUserId());
    info.setGroupID(item.getGroupId());
    info.setShowName(item.getName());
    info.setLatestMsg(item.getLastMsg());
    info.setFaceURL(item.getAvatar());
    try {
      info.setLatestMsgSendTime(Long.parseLong(item.getTimestamp()));
    } catch (Exception ignored) {
      info.setLatestMsgSendTime(System.currentTimeMillis());
    }
    try {
      info.setConversationType(Integer.parseInt(item.getConversationType()));
    } catch (Exception ignored) {
      info.setConversationType(TextUtils.isEmpty(item.getGroupId()) ? 1 : 3);
    }
    return info;
  }

  /**
   * Overrides the name, and a non-empty avatar, of a single chat with the cached contact.
   * Quick-message IDs are skipped so their purchase names stay in place.
   */
  private void enrichSingleConversationFromContact(ConversationInfo info) {
    if (info == null
      || info.getConversationType() != 1
      || TextUtils.isEmpty(info.getUserID())) {
      return;
    }
    String userId = info.getUserID();
    if (userId.equals(BaseApp.inst().quickMsgSenderId + COMMON_QUICK_MESSAGE_SUFFIX) ||
      userId.startsWith(BaseApp.inst().quickMsgSenderId)) {
      return;
    }
    UserItem userItem = ContactCacher.getInstance().getUserItem(userId);
    if (userItem == null) {
      return;
    }
    info.setShowName(UserDisplayName.from(userItem, userId));
    if (!TextUtils.isEmpty(userItem.getAvatar())) {
      info.setFaceURL(userItem.getAvatar());
    }
  }

  /**
   * Returns true when it changed the name and avatar. The common quick-message ID gets a fixed
   * name and the common avatar. Other IDs starting with the sender ID get the matching keyword's
   * name and the keyword avatar, and IDs without a match are left alone.
   */
  private boolean applyPurchaseConversationDisplay(ConversationInfo info) {
    if (info == null || TextUtils.isEmpty(info.getUserID())) {
      return false;
    }
    String userId = info.getUserID();
    if (!userId.startsWith(BaseApp.inst().quickMsgSenderId)) {
      return false;
    }
    if (userId.equals(BaseApp.inst().quickMsgSenderId + COMMON_QUICK_MESSAGE_SUFFIX)) {
      info.setShowName("快速消息");
      info.setFaceURL(Constants.QUICK_MSG_COMMON_AVATAR);
      return true;
    }

    KeywordItem keywordItem = findPurchaseKeywordForConversation(info);
    if (keywordItem != null && !TextUtils.isEmpty(keywordItem.getKeyword())) {
      info.setShowName("求购：" + keywordItem.getKeyword());
      info.setFaceURL(Constants.QUICK_MSG_WITH_KEYWORD_AVATAR);
      Log.d("ContactListVM", "applyPurchaseConversationDisplay matched userId=" + userId + ", keywordId=" + keywordItem.getId()
        + ", keyword=" + keywordItem.getKeyword());
      return true;
    }
    Log.d("ContactListVM", "applyPurchaseConversationDisplay no match userId=" + userId + ", latestMsg=" + info.getLatestMsg());
    return false;
  }

  /**
   * First tries the keyword whose ID is the user ID with the sender ID removed; sender "Q" and
   * user "Q17" look up keyword ID "17". If that fails, it returns the first keyword whose text
   * appears in the latest-message string.
   */
  private KeywordItem findPurchaseKeywordForConversation(ConversationInfo info) {
    List<KeywordItem> keywords = BaseApp.inst().getKeywordItemList();
    if (keywords == null || keywords.isEmpty() || info == null) {
      return null;
    }

    String keywordId = info.getUserID().replace(BaseApp.inst().quickMsgSenderId, "");
    if (!TextUtils.isEmpty(keywordId)) {
      for (KeywordItem item : keywords) {
        if (item != null && keywordId.equals(item.getId())) {
          return item;
        }
      }
    }

    String latestMsg = info.getLatestMsg();
    if (!TextUtils.isEmpty(latestMsg)) {
      for (KeywordItem item : keywords) {
        if (item != null && !TextUtils.isEmpty(item.getKeyword()) && latestMsg.contains(item.getKeyword())) {
          return item;
        }
      }
    }
    return null;
  }

  /**
   * A missing, unparsable or null message yields null, and the failure is logged with the
   * conversation key. Gson leaves an untyped ext field as a LinkedTreeMap, so that map is bound
   * again into a MsgExpand.
   */
  private Message parseLatestMessage(ConversationInfo info, Gson gson) {
    if (info == null || TextUtils.isEmpty(info.getLatestMsg())) {
      return null;
    }
    Message message;
    try {
        message = GsonHel.fromJson(info.getLatestMsg(), Message.class);
    } catch (Exception e) {
      FileLogger.log("-parseLatestMessage-message-error-" + Common.getConversationMessageId(info) + ":" + e.getMessage());
      return null;
    }
    if (message == null) {
      return null;
    }
    Object ext = message.getExt();
    if (ext instanceof LinkedTreeMap<?, ?>) {
      message.setExt(parseMsgExpandSafely(gson, ext));
    }
    return message;
  }

  /**
   * Binds the map strictly first. If that throws, tips and sequence are taken out, the rest is
   * bound, and tips is restored as text. When that also fails an empty MsgExpand is returned, so a
   * bad ext never drops the whole message. Null input gives null.
   */
  static MsgExpand parseMsgExpandSafely(Gson gson, Object ext) {
    if (gson == null || ext == null) {
      return null;
    }
    String extJson = gson.toJson(ext);
    try {
      return gson.fromJson(extJson, MsgExpand.class);
    } catch (Exception strictBindError) {
      try {
        JsonObject extObject = gson.fromJson(extJson, JsonObject.class);
        CharSequence tips = readCharSequence(extObject, "tips");
        extObject.remove("tips");
        extObject.remove("sequence");
        MsgExpand fallback = gson.fromJson(extObject, MsgExpand.class);
        if (fallback == null) {
          fallback = new MsgExpand();
        }
        fallback.tips = tips;
        return fallback;
      } catch (Exception fallbackError) {
        FileLogger.log("-parseMsgExpand-error-" + fallbackError.getMessage());
        return new MsgExpand();
      }
    }
  }

  /**
   * A primitive comes back as its string form, so 5 becomes "5"; objects and arrays come back as
   * their JSON text, and a missing or JSON null value as null.
   */
  private static CharSequence readCharSequence(JsonObject object, String key) {
    if (object == null || !object.has(key)) {
      return null;
    }
    JsonElement element = object.get(key);
    if (element == null || element.isJsonNull()) {
      return null;
    }
    if (element.isJsonPrimitive()) {
      return element.getAsString();
    }
    return element.toString();
  }

  /**
   * Each call uses its own one-shot executor. shutdown lets the already submitted task finish. The
   * count is posted only when cache data and its user map exist; otherwise the old value stays.
   */
  public void loadContactsCount(){
    ExecutorService executor = Executors.newSingleThreadExecutor();
    executor.execute(() -> {
      ContactCacher.ContactCacheData contactCacheData=ContactCacher.getInstance().getContactCacheData();
      if(contactCacheData!=null&&contactCacheData.getExUserInfo()!=null){
        contactsCount.postValue(contactCacheData.getExUserInfo().size());
      }

    });
    executor.shutdown();
  }



  /**
   * Posts a copy of the list and remembers it as the latest posted value. Both steps run under the
   * object monitor, so currentConversationsValue never sees one without the other.
   */
  private synchronized void setConversationsValue(List<MsgConversation> temp,boolean hasMorePage){
    if(isSettingConversationsValue){
      return;
    }
    isSettingConversationsValue=true;
    try {
      List<MsgConversation> visibleConversations = filterQuickMessageConversations(temp, BaseApp.inst().quickMsgSenderId);
      conversations.postValue(visibleConversations);
      latestPostedConversations = visibleConversations;
    }finally {
      isSettingConversationsValue=false;
    }

  }

  /**
   * Returns the list most recently posted here until LiveData has delivered it, otherwise the
   * current value.
   */
  private synchronized List<MsgConversation> currentConversationsValue() {
    // Once getValue returns the same instance, the post has arrived and the remembered reference
    // is dropped.
    if (latestPostedConversations != null && latestPostedConversations == conversations.getValue()) {
      latestPostedConversations = null;
    }
    return latestPostedConversations != null ? latestPostedConversations : conversations.getValue();
  }

  /**
   * Returns a new list holding the same elements. A null or empty source is returned unchanged.
   */
  static List<MsgConversation> filterQuickMessageConversations(List<MsgConversation> source, String quickMsgSenderId) {
    if (source == null || source.isEmpty()) {
      return source;
    }
    return new ArrayList<>(source);
  }

  /**
   * The first slot of the draft array holds the draft text. When it is non-empty, the result is
   * the bracketed draft label followed by the text, with the label styled in the theme color.
   */
  private CharSequence buildDraftMsg(ConversationInfo info) {
    Object[] unConsumedAtText = IMUtil.getDraft(info.getConversationID());
    CharSequence draftText = (CharSequence) unConsumedAtText[0];
    if (TextUtils.isEmpty(draftText)) {
      return null;
    }
    String draftPrefix = "[" + BaseApp.inst().getString(R.string.draft) + "]";
    String draftContent = draftPrefix + draftText;
    return IMUtil.buildClickAndColorSpannable(new SpannableStringBuilder(draftContent), draftPrefix, R.color.theme, null);
  }

  /**
   * Lowers the suggested-friend badge locally at once; 5 pending with 2 added gives 3, and 7 added
   * gives 0. It then reloads conversations and refreshes the contact cache and counts twice, now
   * and 2000 ms later on the main thread.
   */
  @Override
  public void OnNewFriendAdded(List<MmrConversation> users) {
    int addedCount = users == null ? 0 : users.size();
    int currentCount = suggestFriendsCount.getValue() == null ? 0 : suggestFriendsCount.getValue();
    Log.i("FriendBatchTrace", "localEventReceived addedCount=" + addedCount
      + ", currentSuggestCount=" + currentCount
      + ", thread=" + Thread.currentThread().getName());
    suggestFriendsCount.postValue(Math.max(0, currentCount - addedCount));
    reloadLocalConversations();

    ContactCacher.getInstance().resetUserList();
    loadContactsCount();
    initNewFriendCount();
    handler.postDelayed(() -> {
      Log.i("FriendBatchTrace", "delayedCountRefresh elapsedMs=2000");
      ContactCacher.getInstance().resetUserList();
      loadContactsCount();
      initNewFriendCount();
    }, 2000L);
  }

  /**
   * Sent conversations that map to nothing only schedule a debounced reload. Otherwise they are
   * merged straight into the list with their incoming unread counts.
   */
  @Override
  public void OnMsgSendAdded(List<MmrConversation> conversations) {
    List<ConversationInfo> conversationInfos = toConversationInfos(conversations);
    if (conversationInfos.isEmpty()) {
      scheduleSendBatchConversationReload();
      return;
    }
    hasMoreConversation = true;
    hasNewMessageAtTop.postValue(true);
      mergeConversationInfos(conversationInfos);
  }

  @Override
  public void OnMessagesReceived(List<MmrConversation> conversations) {
    OnSendMsgBatchListener.super.OnMessagesReceived(conversations);
    FileLogger.log("-OnMessagesReceived-" + CurrentUser.id() + ":" + GsonHel.toJson(conversations));

    if (conversations != null && conversations.size() > 0) {
      hasMoreConversation = true;
    }

  }

  /**
   * A single conversation goes to the received queue, where its unread count is recomputed from
   * message history. Larger batches are merged directly, keeping the counts they carry.
   */
  public void onConversationChanged(List<ConversationInfo> conversationInfos) {
    try {
      if (conversationInfos != null && conversationInfos.size() > 0) {
        hasMoreConversation = true;
        hasNewMessageAtTop.postValue(true);
          if(conversationInfos.size()==1) {
          receivedQueue.put(conversationInfos);
          }else{
            mergeConversationInfos(conversationInfos);
          }

      }
    } catch (InterruptedException e) {
    }
  }

  /**
   * Removing the pending post first collapses a burst of calls into one reload, 800 ms after the
   * last call.
   */
  private void scheduleSendBatchConversationReload() {
    mainHandler.removeCallbacks(sendBatchConversationReloadRunnable);
    mainHandler.postDelayed(sendBatchConversationReloadRunnable, 800);
  }

  private List<ConversationInfo> toConversationInfos(List<MmrConversation> conversations) {
    List<ConversationInfo> result = new ArrayList<>();
    if (conversations == null) {
      return result;
    }
    for (MmrConversation conversation : conversations) {
      ConversationInfo info = toConversationInfo(conversation);
      if (info != null) {
        result.add(info);
      }
    }
    return result;
  }

  /**
   * Builds a minimal ConversationInfo with unread 0. The latest message is the provider body JSON,
   * or, when that is empty, the message mapped to the legacy form and serialized.
   */
  private ConversationInfo toConversationInfo(MmrConversation conversation) {
    if (conversation == null || conversation.channel == null) {
      return null;
    }
    MmrChannel channel = conversation.channel;
    ConversationInfo info = new ConversationInfo();
    info.setConversationID(channel.channelId);
    info.setShowName(channel.displayName);
    info.setFaceURL(channel.avatar);
    info.setUnreadCount(0);
    // The timestamp is scaled from seconds to milliseconds when needed; 0 or a negative value
    // becomes the current time.
    long latestMsgSendTime = normalizeProviderTimestamp(conversation.lastMessageTimestamp);
    info.setLatestMsgSendTime(latestMsgSendTime > 0 ? latestMsgSendTime : System.currentTimeMillis());
    if (channel.channelType == 2) {
      info.setGroupID(channel.channelId);
      info.setConversationType(3);
    } else {
      info.setUserID(channel.channelId);
      info.setConversationType(1);
    }
    String latestMessageBodyJson = conversation.latestMessage == null ? "" : conversation.latestMessage.bodyJson;
    if (TextUtils.isEmpty(latestMessageBodyJson) && conversation.latestMessage != null) {
      latestMessageBodyJson = GsonHel.toJson(MmrLegacyMessageMapper.toLegacyMessage(conversation.latestMessage));
    }
    info.setLatestMsg(latestMessageBodyJson);
    return info;
  }

  private void reloadLocalConversations() {
    reloadLocalConversations(true);
  }

  /**
   * Reloads every row already shown in one read, at least 40. It also raises the new-message flag
   * unless the caller passes false.
   */
  private void reloadLocalConversations(boolean postNewMessage) {
    hasMoreConversation = true;
    loadConversationsV2(true, Math.max(count, loadedLocalConversationCount));
    if (postNewMessage) {
      hasNewMessageAtTop.postValue(true);
    }
  }

  private Handler newConversationHandler = new Handler(Looper.getMainLooper());
  private Runnable newConversationRunnable = null;
  private boolean newConversationIsRunning = false;




  /**
   * Posts progress as "value/total" while value < total − 1, and an empty string at the last step;
   * value 3 of 10 shows "3/10", value 9 of 10 clears it.
   */
  @Override
  public void OnMsgSendProcessAdded(int value, int total) {
    if (value < total - 1) {
      sendMsgProcessValue.postValue(value + "/" + total);
    } else {
      sendMsgProcessValue.postValue("");
    }
  }

  /**
   * Guards both queues and each read-copy-post sequence. Without it, two merges could copy the
   * same base list and the later post would discard the earlier merge.
   */
  private final Object lock = new Object();
  private final Queue<List<ConversationInfo>> queue = new LinkedList<>();
  private final BlockingQueue<List<ConversationInfo>> receivedQueue = new LinkedBlockingQueue<>();

  /**
   * Processes right away only when the queue was empty before this offer. Otherwise the entry
   * waits until the observer drains one entry after the next post.
   */
  public void sortConversation(final List<ConversationInfo> conversationInfos) {
    synchronized (lock) {
      queue.offer(conversationInfos);
      if (queue.size() == 1) {
        processQueue();
      }
    }
  }


  /**
   * Takes one queued batch and applies only its first conversation. A known key gets a new
   * preview, time and any non-empty name or avatar. An unknown key is inserted at the front with
   * unread 0 and a check time 120 ms before now. Exceptions are only logged, so a bad entry does
   * not stop the queue.
   */
  private void processQueue() {


    synchronized (lock) {  // Put all queue operations inside synchronized block
      List<ConversationInfo> conversationInfos = queue.poll();
      if(conversationInfos==null){
        return;
      }
      try{
        List<MsgConversation> conversationList = ConversationMutationHelper.deepCopy(currentConversationsValue());
        Map<String, Integer> map = new HashMap<>();
        for (int i = 0; i < conversationList.size(); i++) {
          String key = getOpenImConversationMessageId(conversationList.get(i));
          if (key != null) {  // Check for null key
            map.put(key, i);
          }
        }

        ConversationInfo conversationInfo=conversationInfos.get(0);
        canonicalizeQuickMessageConversation(conversationInfo, BaseApp.inst().quickMsgSenderId);
        String messageId = Common.getConversationMessageId(conversationInfo);

        Message currentMessage =GsonHel.fromJson(conversationInfo.getLatestMsg(), Message.class);
        Integer index = map.get(messageId);
        if (index != null) {
          MsgConversation conversation = conversationList.get(index);
          if (!TextUtils.isEmpty(conversationInfo.getShowName())) {
            conversation.conversationInfo.setShowName(conversationInfo.getShowName());
          }
          if (!TextUtils.isEmpty(conversationInfo.getFaceURL())) {
            conversation.conversationInfo.setFaceURL(conversationInfo.getFaceURL());
          }
          conversation.conversationInfo.setLatestMsg(conversationInfo.getLatestMsg());
          conversation.lastMsg = IMUtil.getMsgParse(currentMessage, conversation.conversationInfo.getConversationType() == 3);
          conversation.conversationInfo.setLatestMsgSendTime(conversationInfo.getLatestMsgSendTime());
        } else {
          applyPurchaseConversationDisplay(conversationInfo);
          conversationInfo.setUnreadCount(0);
          conversationInfo.setEx(String.valueOf(System.currentTimeMillis()-120));
          MsgConversation newConversation = new MsgConversation(currentMessage, conversationInfo);
          newConversation.lastCheckTime=conversationInfo.getEx();
          conversationList.add(0, newConversation);
        }

        Collections.sort(conversationList, IMUtil.simpleComparator());
        setConversationsValue(conversationList,false); // Ensure this method is thread-safe
      }catch (Exception ex){
        Log.d("",ex.getMessage());
      }
    }
  }

  /**
   * Merges a batch into a copy of the current list. Input is deduplicated by conversation key,
   * keeping the newest send time; with times 100 and 90 under one key only 100 is merged, and on a
   * tie the later input wins. The result is sorted and posted.
   */
  private void mergeConversationInfos(List<ConversationInfo> conversationInfos) {
    if (conversationInfos == null || conversationInfos.isEmpty()) {
      FileLogger.log("-offline-sync-conversation-merge-empty-" + CurrentUser.id());
        return;
      }
    FileLogger.log("-offline-sync-conversation-merge-start-" + CurrentUser.id() + ": input=" + conversationInfos.size()
      + ", sample=" + summarizeConversationInfos(conversationInfos));
    synchronized (lock) {
    List<MsgConversation> conversationList = ConversationMutationHelper.deepCopy(currentConversationsValue());
    Map<String, Integer> map = new HashMap<>();
    for (int i = 0; i < conversationList.size(); i++) {
      canonicalizeQuickMessageConversation(conversationList.get(i) == null ? null : conversationList.get(i).conversationInfo, BaseApp.inst().quickMsgSenderId);
      String key = getOpenImConversationMessageId(conversationList.get(i));
      if (key != null) {
        map.put(key, i);
      }
    }
    Map<String, ConversationInfo> latestInputConversationById = new HashMap<>();
    for (ConversationInfo conversationInfo : conversationInfos) {
      canonicalizeQuickMessageConversation(conversationInfo, BaseApp.inst().quickMsgSenderId);
      String messageId = Common.getConversationMessageId(conversationInfo);
      ConversationInfo existingInput = latestInputConversationById.get(messageId);
      if (existingInput == null || conversationInfo.getLatestMsgSendTime() >= existingInput.getLatestMsgSendTime()) {
        latestInputConversationById.put(messageId, conversationInfo);
      }
    }
    for (ConversationInfo conversationInfo : latestInputConversationById.values()) {
      mergeConversationInfo(conversationList, map, conversationInfo, false);
    }
    Collections.sort(conversationList, IMUtil.simpleComparator());
    FileLogger.log("-offline-sync-conversation-merge-done-" + CurrentUser.id() + ": deduped=" + latestInputConversationById.size()
      + ", result=" + conversationList.size());
    setConversationsValue(conversationList, false);
    }
    }

  /**
   * Logs at most the first three conversations; five inputs print three entries followed by ", ...
   * total=5".
   */
  private static String summarizeProviderConversations(List<MmrConversation> conversations) {
    if (conversations == null || conversations.isEmpty()) {
      return "[]";
    }
    StringBuilder builder = new StringBuilder("[");
    int limit = Math.min(conversations.size(), 3);
    for (int i = 0; i < limit; i++) {
      MmrConversation conversation = conversations.get(i);
      if (i > 0) {
        builder.append(", ");
      }
      if (conversation == null || conversation.channel == null) {
        builder.append("null");
      } else {
        builder.append("channelId=").append(conversation.channel.channelId)
          .append(", channelType=").append(conversation.channel.channelType)
          .append(", unread=").append(conversation.unreadCount)
          .append(", timestamp=").append(conversation.lastMessageTimestamp);
      }
    }
    if (conversations.size() > limit) {
      builder.append(", ... total=").append(conversations.size());
    }
    builder.append("]");
    return builder.toString();
  }

  private static String summarizeConversationInfos(List<ConversationInfo> conversationInfos) {
    if (conversationInfos == null || conversationInfos.isEmpty()) {
      return "[]";
    }
    StringBuilder builder = new StringBuilder("[");
    int limit = Math.min(conversationInfos.size(), 3);
    for (int i = 0; i < limit; i++) {
      ConversationInfo conversationInfo = conversationInfos.get(i);
      if (i > 0) {
        builder.append(", ");
      }
      if (conversationInfo == null) {
        builder.append("null");
      } else {
        builder.append("conversationId=").append(conversationInfo.getConversationID())
          .append(", userId=").append(conversationInfo.getUserID())
          .append(", groupId=").append(conversationInfo.getGroupID())
          .append(", timestamp=").append(conversationInfo.getLatestMsgSendTime());
      }
    }
    if (conversationInfos.size() > limit) {
      builder.append(", ... total=").append(conversationInfos.size());
    }
    builder.append("]");
    return builder.toString();
  }

  /**
   * Updates an existing entry in place on the copy: preview, time, unread count, and name and
   * avatar when non-empty. An entry with no info takes the input info whole. A new key is appended
   * with unread 1 or 0 per the flag and added to the map, so a later input with the same key
   * updates it instead of adding twice.
   */
  private void mergeConversationInfo(List<MsgConversation> conversationList, Map<String, Integer> map, ConversationInfo conversationInfo, boolean incrementUnreadWhenMissing) {
    canonicalizeQuickMessageConversation(conversationInfo, BaseApp.inst().quickMsgSenderId);
    String messageId = Common.getConversationMessageId(conversationInfo);
    Message currentMessage = GsonHel.fromJson(conversationInfo.getLatestMsg(), Message.class);
    Integer index = map.get(messageId);
    if (index != null && index >= 0 && index < conversationList.size()) {
      MsgConversation conversation = conversationList.get(index);
      if (conversation.conversationInfo != null) {
        if (!TextUtils.isEmpty(conversationInfo.getShowName())) {
          conversation.conversationInfo.setShowName(conversationInfo.getShowName());
        }
        if (!TextUtils.isEmpty(conversationInfo.getFaceURL())) {
          conversation.conversationInfo.setFaceURL(conversationInfo.getFaceURL());
        }
        conversation.conversationInfo.setLatestMsg(conversationInfo.getLatestMsg());
        conversation.conversationInfo.setLatestMsgSendTime(conversationInfo.getLatestMsgSendTime());
        conversation.conversationInfo.setUnreadCount(conversationInfo.getUnreadCount());
      } else {
        conversation.conversationInfo = conversationInfo;
      }
      conversation.lastMsg = IMUtil.getMsgParse(currentMessage, conversationInfo.getConversationType() == 3);
      return;
    }
    conversationInfo.setUnreadCount(incrementUnreadWhenMissing ? 1 : 0);
    conversationInfo.setEx(String.valueOf(System.currentTimeMillis() - 120));
    MsgConversation newConversation = new MsgConversation(currentMessage, conversationInfo);
    newConversation.lastCheckTime = conversationInfo.getEx();
    conversationList.add(newConversation);
    map.put(messageId, conversationList.size() - 1);
  }

  /**
   * Blocks for one received batch, applies it under the lock, and returns. The observer starts the
   * next run after the resulting post. The waiting flag keeps at most one run blocked in take() at
   * a time, and empty or null batches move straight on to the next take.
   */
  private void processReceivedQueue() {
    try {
      if(messagesReceivedWaiting)return;
      messagesReceivedWaiting   = true;
      List<ConversationInfo> conversationInfos = receivedQueue.take();
      messagesReceivedWaiting   = false;
      if(conversationInfos!=null) {
        if(conversationInfos.isEmpty()){
          processReceivedQueue();
          return;
        }
          synchronized (lock) {
          List<MsgConversation> conversationList = ConversationMutationHelper.deepCopy(currentConversationsValue());
          Map<String, Integer> map = new HashMap<>();
          for (int i = 0; i < conversationList.size(); i++) {
            String key = getOpenImConversationMessageId(conversationList.get(i));
            if (key != null) {
              map.put(key, i);
            }
          }
          Map<String, ConversationInfo> latestInputConversationById = new HashMap<>();
          for (ConversationInfo conversationInfo : conversationInfos) {
            String messageId = Common.getConversationMessageId(conversationInfo);
            ConversationInfo existingInput = latestInputConversationById.get(messageId);
            if (existingInput == null || conversationInfo.getLatestMsgSendTime() >= existingInput.getLatestMsgSendTime()) {
              latestInputConversationById.put(messageId, conversationInfo);
            }
          }
          for (ConversationInfo conversationInfo : latestInputConversationById.values()) {
            Message currentMessage = GsonHel.fromJson(conversationInfo.getLatestMsg(), Message.class);
            Integer index = map.get(Common.getConversationMessageId(conversationInfo));
            if (index != null && index >= 0 && index < conversationList.size()) {
              MsgConversation conversation = conversationList.get(index);
              Long lastCheckTime = 0L;
              if (!TextUtils.isEmpty(conversation.lastCheckTime)) {
                lastCheckTime = Long.parseLong(conversation.lastCheckTime);
              }
              String friendId = conversationInfo.getUserID();
              if (TextUtils.isEmpty(conversationInfo.getUserID())) {
                friendId = conversationInfo.getGroupID();
              }

              // Existing conversations get their unread count recounted from history since their
              // last check time, using the user ID or else the group ID. The count is stored back
              // to the table, so the list and the table agree.
              Integer unreadCount = msgHistoryListRepository.getUnreadMessageCount(friendId, lastCheckTime);
              FileLogger.log("-onConversation founded-" + CurrentUser.id() + ":FriendId:" + friendId + ":unreadCount" + unreadCount + ":lastCheckTime:" + lastCheckTime + ":" + GsonHel.toJson(conversationInfo));
              conversationListRepository.updateUnreadCount(Common.getConversationMessageId(conversationInfo), unreadCount);
              conversationInfo.setUnreadCount(unreadCount);
              MsgConversation newConversation = new MsgConversation(currentMessage, conversationInfo);
              newConversation.lastCheckTime = conversation.lastCheckTime;
              conversationList.set(index, newConversation);
            } else {
              applyPurchaseConversationDisplay(conversationInfo);
              // A new conversation starts with 1 unread only when its latest message has a sender
              // other than the current user; otherwise, or without a sender, it starts at 0.
              if (currentMessage != null && !TextUtils.isEmpty(currentMessage.getSendID()) && !currentMessage.getSendID().equals(CurrentUser.id())) {
                conversationInfo.setUnreadCount(1);
              } else {
                conversationInfo.setUnreadCount(0);
              }
              MsgConversation newConversation = new MsgConversation(currentMessage, conversationInfo);
              newConversation.lastCheckTime = conversationInfo.getEx();
              conversationList.add(newConversation);
              FileLogger.log("-onConversation not founded-" + CurrentUser.id() + GsonHel.toJson(conversationInfo));
            }
          }
          Collections.sort(conversationList, IMUtil.simpleComparator());
          setConversationsValue(conversationList, false); // Ensure this method is thread-safe
          }
      }else{
        processReceivedQueue();
      }
    } catch (InterruptedException e) {
      processReceivedQueue();
    }
  }

  /**
   * Asks the server for the suggested-friend count under a fresh operation ID for tracing. Only a
   * JSON array response is used: friendCount of its first element, with negatives clamped so −3
   * becomes 0. An empty array keeps the current value.
   */
  public void initNewFriendCount() {
    String operationId = UUID.randomUUID().toString();
    Parameter parameter = new Parameter();
    parameter.add("userId", BaseApp.inst().loginMmrCertificate.id);
    parameter.add("operationID", operationId);
    int localCount = suggestFriendsCount.getValue() == null ? 0 : suggestFriendsCount.getValue();
    Log.i("FriendBatchTrace", "countRequestBegin requestId=" + operationId
      + ", userId=" + BaseApp.inst().loginMmrCertificate.id
      + ", localCountBeforeRequest=" + localCount);
    N.API(MmrService.class).friendsSuggestCount(parameter.buildJsonBody())
        .map(MmrService.turn(Object.class))
        .compose(N.IOMain()).subscribe(new NetObserver<Object>(getContext()) {
          @Override
          public void onSuccess(Object data) {
            Log.i("FriendBatchTrace", "countRequestSuccess requestId=" + operationId
              + ", responseType=" + (data == null ? "null" : data.getClass().getName()));
            if (!(data instanceof JSONArray)) {
              Log.e("FriendBatchTrace", "countUnexpectedResponse requestId=" + operationId);
              return;
            }
            try {
              JSONArray sj = (JSONArray) data;
              if(sj!=null) {
                if(sj.size()>0) {
                    JSONObject jsonObject = sj.getJSONObject(0);
                    int newFriendCount = jsonObject.getInteger("friendCount");
                    if (newFriendCount<0) {
                      newFriendCount=0;
                    }
                    Log.i("FriendBatchTrace", "countResponse requestId=" + operationId
                      + ", serverCount=" + newFriendCount);
                    suggestFriendsCount.postValue(newFriendCount);
                }
              }
            } catch (JSONException e) {
              Log.e("FriendBatchTrace", "countParseFailed requestId=" + operationId
                + ", message=" + e.getMessage(), e);
            }
          }

          @Override
          public void onComplete() {
            super.onComplete();
            Log.i("FriendBatchTrace", "countRequestComplete requestId=" + operationId);
          }

          @Override
          protected void onFailure(Throwable e) {
            Log.e("FriendBatchTrace", "countRequestFailure requestId=" + operationId
              + ", message=" + (e == null ? "null" : e.getMessage()), e);
          }
        });
  }
  private Handler handler = new Handler(Looper.getMainLooper());
  private Runnable initNewFriendCountRunnable = null;
  private boolean isRunning = false;

  public void onNewConversation(List<ConversationInfo> conversationInfoList) {
    ExecutorService executor = Executors.newSingleThreadExecutor();
    executor.execute(() -> {
      executor.shutdown();
    });
  }



  public void onRecvNewMessage(Message message) {

    ExecutorService executor = Executors.newSingleThreadExecutor();
    executor.execute(() -> {
      executor.shutdown();
    });
  }

  public void onRecvOfflineNewMessage(java.util.List<Message> messages) {

  }

  public void onRecvMessageExtensionsAdded(String msgID, java.util.List<?> reactionExtensionList) {

  }

  public void onRecvMessageExtensionsChanged(String msgID, java.util.List<?> reactionExtensionList) {

  }

  public void onRecvMessageExtensionsDeleted(String msgID, java.util.List<String> reactionExtensionKeyList) {

  }

  public void onRecvC2CReadReceipt(java.util.List<?> message) {

  }

  public void onRecvGroupMessageReadReceipt(Object receiptList) {

  }

  public void onRecvMessageRevokedV2(Object info) {

  }

  public void onTotalUnreadMessageCountChanged(int totalUnreadCount) {

  }

  public void onMsgDeleted(Message message) {
  }

  public interface ViewAction extends IView {
    void onErr(String msg);
  }

  /**
   * Changes the passed object's flag, stores pinned and the receive option under the conversation
   * key, then reloads so the list is re-sorted from the table.
   */
  public void pinConversation(ConversationInfo conversationItem, boolean pinned) {
    conversationItem.setPinned(pinned);
    String messageId = Common.getConversationMessageId(conversationItem);
    conversationListRepository.updateConversationSettings(messageId, pinned, conversationItem.getRecvMsgOpt());
    loadConversationsV2(true);
  }

  public void setOneConversationPrivateChat(IMUtil.OnSuccessListener<String> listener, String id, boolean isPrivate) {
  }

  /**
   * Null entries and entries without info have no key; callers skip them when building the
   * key-to-index map.
   */
  private String getOpenImConversationMessageId(MsgConversation msgConversation) {
    if (msgConversation == null || msgConversation.conversationInfo == null) {
      return null;
    }
    return Common.getConversationMessageId(msgConversation.conversationInfo);
  }

  /**
   * Decides on the load executor whether to sync contacts, using table emptiness, cache state and
   * the saved sync state through ContactRefreshPolicy. An empty local store restarts at page 1;
   * otherwise the saved next page is used. The syncing state is saved before any request, and the
   * dialog and request are started on the main thread.
   */
  public void loadContacts() {
    if (contactListRepository == null) {
      contactListRepository = ContactListRepository.getInstance(getContext());
    }
    conversationLoadExecutor.execute(() -> {
      boolean tableEmpty = contactListRepository.isTableEmpty();
      ContactCacher.ContactCacheData contactCacheData = tableEmpty ? null : ContactCacher.getInstance().getContactCacheData();
      boolean empty = tableEmpty || contactCacheData == null || ContactCacher.userList.isEmpty();
      ContactSyncState syncState = readContactSyncState();
      boolean shouldReload = ContactRefreshPolicy.shouldRefresh(empty, syncState);
      Log.d("MMR-Contacts", "loadContacts tableEmpty=" + tableEmpty
        + ", localUserSize=" + ContactCacher.userList.size()
        + ", localEmpty=" + empty
        + ", syncStatus=" + syncState.status
        + ", syncNextPage=" + syncState.nextPage
        + ", refreshInFlight=" + contactRefreshInFlight
        + ", shouldReload=" + shouldReload);
      if (shouldReload) {

        loadContactsPageIndex = empty ? 1 : syncState.nextPage;
        saveContactSyncState(ContactSyncState.syncing(loadContactsPageIndex));
        mainHandler.post(() -> {
          // A dialog already showing means a sync is under way; no second dialog or timeout is
          // created, and the in-flight check in loadUserFriendsFromMmr stops a duplicate request.
          if (loadContactWaitDialog == null) {
            loadContactWaitDialog = new WaitDialog(getContext(), "通讯录加载中...");
            loadContactWaitDialog.setNotDismiss();
            loadContactWaitDialog.show();
            scheduleContactLoadingTimeout();
          }
          loadUserFriendsFromMmr();
        });
      }

    });
  }

  private Integer loadGroupTryCount = 0;

  /**
   * Fetches joined groups, copies each creator ID into the owner field, and adds a local
   * conversation row for groups that have none. It then replaces the stored group set and reloads
   * the list only if a row was added.
   */
  public void loadGroups() {
    N.API(MmrService.class).joinedGroupList(String.valueOf(CurrentUser.id())).map(MmrService.turn(Object.class))
        .compose(N.IOMain()).subscribe(new NetObserver<Object>(getContext()) {
          @Override
          public void onSuccess(Object data) {
            try {
              JSONArray jsonArray = (JSONArray) data;
              List<GroupInfo> resultList = Common.jsonArrayToList(jsonArray, GroupInfo.class);

              boolean createdLocalGroupConversation = false;

              // 确保将 creatorUserID 的值赋给 ownerUserID
              for (GroupInfo info : resultList) {
                info.setOwnerUserID(info.getCreatorUserID());
                if (!conversationListRepository.hasGroupConversation(info.getGroupID())) {
                  MsgListItem groupConversation = MmrGroupConversationBuilder.fromCreatedGroup(info, System.currentTimeMillis());
                  ConversationListRepository.getInstance(BaseApp.inst()).insertOrUpdateConversation(groupConversation, false);
                  createdLocalGroupConversation = true;
                }
              }

              groupListRepository.replaceAllGroups(resultList);
              if (createdLocalGroupConversation) {
                loadConversationsV2(true);
              }

            } catch (JSONException e) {

              e.printStackTrace();
            }
          }

          @Override
          public void onComplete() {
            super.onComplete();
          }

          @Override
          protected void onFailure(Throwable e) {
            // The counter is never reset, so across this object's life at most three retries
            // follow failed requests.
            if (loadGroupTryCount < 3) {
              loadGroupTryCount++;
              loadGroups();
            }
          }
        });
  }

  /**
   * Requests one page of friends and chains to the next page itself while the server reports more.
   * The sync state is saved after each page, so an interrupted sync can resume at the last
   * requested page. After the final page the dialog is closed 3000 ms later, and the cache, count
   * and list are refreshed.
   */
  private void loadUserFriendsFromMmr() {
    if (contactRefreshInFlight) {
      Log.d("MMR-Contacts", "skip contact sync, request already in flight");
      return;
    }
    contactRefreshInFlight = true;
    // A null or non-positive page index is sent as 1.
    final int requestPageIndex = loadContactsPageIndex == null || loadContactsPageIndex < 1 ? 1 : loadContactsPageIndex;
    Log.d("MMR-Contacts", "sync contacts page=" + requestPageIndex + ", userId=" + BaseApp.inst().loginMmrCertificate.id);
    Parameter parameter = new Parameter();
    parameter.add("userId", BaseApp.inst().loginMmrCertificate.id);
    N.API(MmrService.class).userFriends(String.valueOf(BaseApp.inst().loginMmrCertificate.id),
            String.valueOf(requestPageIndex),
            String.valueOf(CONTACT_SYNC_PAGE_SIZE),
            "1"
        )
        .map(MmrService.turn(Object.class))
        .compose(N.IOMain()).subscribe(new NetObserver<Object>(getContext()) {
          @Override
          public void onSuccess(Object data) {
            try {
              ContactSyncPageResult pageResult = ContactSyncPageResult.fromResponse(data, requestPageIndex);
              List<UserItem> userItemList = pageResult.users;
              Log.d("MMR-Contacts", "sync contacts success page=" + pageResult.pageIndex
                  + ", size=" + userItemList.size()
                  + ", hasMore=" + pageResult.hasMore
                  + ", totalCount=" + pageResult.totalCount);
              boolean tableEmpty = contactListRepository.isTableEmpty();
              // An unexpected empty result is treated as a failure. Local contacts are kept, the
              // page is recorded as failed and the dialog closes.
              if (ContactRefreshPolicy.shouldPreserveExistingContacts(requestPageIndex, userItemList.isEmpty(), pageResult.totalCount, tableEmpty)) {
                contactRefreshInFlight = false;
                saveContactSyncState(ContactSyncState.failed(requestPageIndex));
                Log.w("MMR-Contacts", "ignore unexpected empty first page; preserving local contacts");
                dismissContactLoadingDialog();
                return;
              }
              // Only page 1 clears the table, so a full sync replaces stale contacts while a
              // resumed sync adds to what is already stored.
              if (requestPageIndex == 1) {
                contactListRepository.clearAllData();
              }
              if (!userItemList.isEmpty()) {
                List<UserItem> convertedList = new ArrayList<>(userItemList.size());
                Gson gson = new Gson();
                for (UserItem item : userItemList) {
                  // Each user carries a JSON profile for later search. A user whose conversion
                  // throws is left out of the insert instead of failing the page.
                  try {
                    SearchUserInfo searchUserInfo = new SearchUserInfo();
                    searchUserInfo.setUserID(item.getId());
                    searchUserInfo.setNickname(UserDisplayName.from(item, item.getId()));
                    searchUserInfo.setFaceURL(item.getAvatar());
                    searchUserInfo.setPhoneNumber(item.getPhone());
                    item.setDataJson(gson.toJson(searchUserInfo));
                    convertedList.add(item);
                  } catch (Exception e) {

                  }
                }
                contactListRepository.insertOrUpdateMessages(convertedList);
              }
              Log.d("syncMmrUserToOpenI", "");
              contactRefreshInFlight = false;
              if (pageResult.hasMore) {
                loadContactsPageIndex = pageResult.nextPageIndex();
                saveContactSyncState(ContactSyncState.syncing(loadContactsPageIndex));
                loadUserFriendsFromMmr();
              } else {
                saveContactSyncState(ContactSyncState.completed(pageResult.nextPageIndex()));
                delayHideDialogRunnable = new Runnable() {
                  @Override
                  public void run() {
                    dismissContactLoadingDialog();
                    ContactCacher.getInstance().resetUserList();
                    ContactCacher.getInstance().getContactCacheData();
                    loadContactsCount();
                    loadConversationsV2(true);
                  }
                };
                if (delayHideDialogHandler == null) {
                  delayHideDialogHandler = new Handler(Looper.getMainLooper());
                }
                delayHideDialogHandler.postDelayed(delayHideDialogRunnable, 3000);
              }
            } catch (JSONException e) {
              contactRefreshInFlight = false;
              saveContactSyncState(ContactSyncState.failed(requestPageIndex));
              dismissContactLoadingDialog();
              e.printStackTrace();
            }

          }

          @Override
          public void onComplete() {
            super.onComplete();
          }

          @Override
          protected void onFailure(Throwable e) {
            contactRefreshInFlight = false;
            saveContactSyncState(ContactSyncState.failed(requestPageIndex));
            Log.e("MMR-Contacts", "sync contacts failed", e);
            dismissContactLoadingDialog();
          }
        });
  }

  /**
   * Sync state lives in the private "contact_sync_state" preferences. It survives restarts, which
   * lets the next loadContacts resume or retry.
   */
  private ContactSyncState readContactSyncState() {
    return ContactSyncState.from(BaseApp.inst().getSharedPreferences("contact_sync_state", Context.MODE_PRIVATE));
  }

  private void saveContactSyncState(ContactSyncState state) {
    if (state == null) {
      return;
    }
    state.saveTo(BaseApp.inst().getSharedPreferences("contact_sync_state", Context.MODE_PRIVATE));
  }

  /**
   * Replaces any earlier timeout. After 10 × 60 × 1000 = 600,000 ms the sync is marked failed at
   * the current page, the in-flight flag is cleared and the dialog is closed.
   */
  private void scheduleContactLoadingTimeout() {
    if (delayHideDialogHandler == null) {
      delayHideDialogHandler = new Handler(Looper.getMainLooper());
    }
    if (contactLoadingTimeoutRunnable != null) {
      delayHideDialogHandler.removeCallbacks(contactLoadingTimeoutRunnable);
    }
    contactLoadingTimeoutRunnable = () -> {
      Log.w("MMR-Contacts", "contact loading timeout, dismiss dialog");
      contactRefreshInFlight = false;
      saveContactSyncState(ContactSyncState.failed(loadContactsPageIndex == null ? 1 : loadContactsPageIndex));
      dismissContactLoadingDialog();
    };
    delayHideDialogHandler.postDelayed(contactLoadingTimeoutRunnable, 10 * 60 * 1000L);
  }

  /**
   * Cancels the timeout and clears the dialog reference, so the next sync can show a new dialog.
   */
  private void dismissContactLoadingDialog() {
    if (delayHideDialogHandler != null && contactLoadingTimeoutRunnable != null) {
      delayHideDialogHandler.removeCallbacks(contactLoadingTimeoutRunnable);
    }
    contactLoadingTimeoutRunnable = null;
    if (loadContactWaitDialog != null) {
      loadContactWaitDialog.dismiss();
      loadContactWaitDialog = null;
    }
  }

  private Handler delayHideDialogHandler = new Handler(Looper.getMainLooper());
  private Runnable delayHideDialogRunnable;

  /**
   * Resets unread count and last check time, then reloads. The global unread reset event is sent
   * even for an empty ID.
   */
  public void markAsRead(String conversationId) {
    if (!TextUtils.isEmpty(conversationId)) {
      conversationListRepository.resetUnreadCount(conversationId);
      conversationListRepository.updateLastCheckTime(conversationId);
      hasMoreConversation = true;
      loadConversationsV2(true);
    }
    IMEvent.getInstance().setResetUnreadMsgCount();
  }

  /**
   * Reloads once after all resets, and only if at least one ID was non-empty. The unread reset
   * event is sent in every case, null list included.
   */
  public void markAsRead(List<String> conversationIds) {
    if (conversationIds != null) {
      boolean changed = false;
      for (String conversationId : conversationIds) {
        if (TextUtils.isEmpty(conversationId)) {
          continue;
        }
        conversationListRepository.resetUnreadCount(conversationId);
        conversationListRepository.updateLastCheckTime(conversationId);
        changed = true;
      }
      if (changed) {
        hasMoreConversation = true;
        loadConversationsV2(true);
      }
    }
    IMEvent.getInstance().setResetUnreadMsgCount();
  }

  public void deleteConversationAndDeleteAllMsg(String conversationId) {

  }

  /**
   * Deletes the row and reloads. With an empty ID nothing happens, not even the unread reset.
   */
  public void deleteConversation(String conversationId) {
    if (!TextUtils.isEmpty(conversationId)) {
      conversationListRepository.deleteMessage(conversationId);
      IMEvent.getInstance().setResetUnreadMsgCount();
      hasMoreConversation = true;
      loadConversationsV2(true);
    }
  }

  /**
   * 检查并添加视频号助手会话到对话列表
   */
  private void addVideoAssistantConversation(List<MsgConversation> conversationList, boolean ascending) {
    // Adds the entry only when no conversation has this user ID. Its time is set three days back,
    // 3 × 24 × 60 × 60 × 1000 = 259,200,000 ms, so it does not carry the current time the way the
    // voice-play entry does.
    try {
      // 先检查是否已存在视频号助手对话
      boolean found = false;
      for (MsgConversation conv : conversationList) {
        if ("video_assistant".equals(conv.conversationInfo.getUserID())) {
          found = true;
          break;
        }
      }

      if (found) {
        return;
      }

      // 创建ConversationInfo对象
      ConversationInfo system = new ConversationInfo();
      system.setConversationID("video_assistant");
      system.setUserID("video_assistant");
      system.setShowName("视频号助手");
      system.setFaceURL("https://static.example/wechatofficeacount/imgs/system_new_video.png");
      system.setConversationType(1);
      system.setUnreadCount(0);
      system.setPinned(false);
      long nowTimestamp = System.currentTimeMillis();

      // 修改时间戳为3天前(当前时间 - 3天毫秒数)
      final long THREE_DAYS_MS = 3 * 24 * 60 * 60 * 1000;
      nowTimestamp = nowTimestamp - THREE_DAYS_MS;

      system.setLatestMsgSendTime(nowTimestamp);
      system.setEx(String.valueOf(nowTimestamp));

      String systemMessageContent = "{\"contentType\":101," + "\"sendID\":\"video_assistant\"," + "\"recvID\":\"" + CurrentUser.id() + "\"," + "\"createTime\":" + nowTimestamp + "," + "\"sendTime\":" + nowTimestamp + "," + "\"textElem\":{\"content\":\"点击查看最新视频内容\"}" + "}";
      system.setLatestMsg(systemMessageContent);

      Message systemMessage = GsonHel.fromJson(system.getLatestMsg(), Message.class);
      MsgConversation systemMsgConversation = new MsgConversation(systemMessage, system);

      conversationList.add(systemMsgConversation);
    } catch (Exception e) {
      Log.e("ContactListVM", "Error adding video assistant conversation", e);
    }
  }

  /**
   * 检查并添加系统通知会话到对话列表
   */
  private void addSystemNotificationConversation(List<MsgConversation> conversationList, boolean ascending) {
    // Same pattern as the video assistant entry: a skip when present, a three-day-old time, and a
    // hand-built text message as the preview.
    try {
      // 先检查是否已存在系统通知对话
      boolean found = false;
      for (MsgConversation conv : conversationList) {
        if ("system_notification".equals(conv.conversationInfo.getUserID())) {
          found = true;
          break;
        }
      }

      if (found) {
        return;
      }

      // 创建ConversationInfo对象
      ConversationInfo system = new ConversationInfo();
      system.setConversationID("system_notification");
      system.setUserID("system_notification");
      system.setShowName("系统通知");
      system.setFaceURL("https://static.example/wechatofficeacount/imgs/system_newuser.png");
      system.setConversationType(1);
      system.setUnreadCount(0);
      system.setPinned(false);
      long nowTimestamp = System.currentTimeMillis();

      // 修改时间戳为3天前(当前时间 - 3天毫秒数)
      final long THREE_DAYS_MS = 3 * 24 * 60 * 60 * 1000;
      nowTimestamp = nowTimestamp - THREE_DAYS_MS;

      system.setLatestMsgSendTime(nowTimestamp);
      system.setEx(String.valueOf(nowTimestamp));

      String systemMessageContent = "{\"contentType\":101," + "\"sendID\":\"system_notification\"," + "\"recvID\":\"" + CurrentUser.id() + "\"," + "\"createTime\":" + nowTimestamp + "," + "\"sendTime\":" + nowTimestamp + "," + "\"textElem\":{\"content\":\"点击查看系统通知\"}" + "}";
      system.setLatestMsg(systemMessageContent);

      Message systemMessage = GsonHel.fromJson(system.getLatestMsg(), Message.class);
      MsgConversation systemMsgConversation = new MsgConversation(systemMessage, system);

      conversationList.add(systemMsgConversation);
    } catch (Exception e) {
      Log.e("ContactListVM", "Error adding system notification conversation", e);
    }
  }

  /**
   * Same pattern again for the interactive-message entry, with its own ID, name, avatar and
   * preview text.
   */
  private void addInteractiveMessageConversation(List<MsgConversation> conversationList, boolean ascending) {
    try {
      // 先检查是否已存在互动消息对话
      boolean found = false;
      for (MsgConversation conv : conversationList) {
        if ("interactive_message".equals(conv.conversationInfo.getUserID())) {
          found = true;
          break;
        }
      }

      if (found) {
        return;
      }


      // 创建ConversationInfo对象
      ConversationInfo system = new ConversationInfo();
      system.setConversationID("interactive_message");
      system.setUserID("interactive_message");
      system.setShowName("互动消息");
      system.setFaceURL("https://static.example/wechatofficeacount/imgs/system_interact.png");
      system.setConversationType(1);
      system.setUnreadCount(0);
      system.setPinned(false);
      long nowTimestamp = System.currentTimeMillis();

      // 修改时间戳为3天前(当前时间 - 3天毫秒数)
      final long THREE_DAYS_MS = 3 * 24 * 60 * 60 * 1000;
      nowTimestamp = nowTimestamp - THREE_DAYS_MS;

      system.setLatestMsgSendTime(nowTimestamp);
      system.setEx(String.valueOf(nowTimestamp));

      String systemMessageContent = "{\"contentType\":101," + "\"sendID\":\"interactive_message\"," + "\"recvID\":\"" + CurrentUser.id() + "\"," + "\"createTime\":" + nowTimestamp + "," + "\"sendTime\":" + nowTimestamp + "," + "\"textElem\":{\"content\":\"点击查看互动消息提醒\"}" + "}";
      system.setLatestMsg(systemMessageContent);

      Message systemMessage = GsonHel.fromJson(system.getLatestMsg(), Message.class);
      MsgConversation systemMsgConversation = new MsgConversation(systemMessage, system);

      conversationList.add(systemMsgConversation);
    } catch (Exception e) {
      Log.e("ContactListVM", "Error adding interactive message conversation", e);
    }
  }

  /**
   * Adds one conversation per keyword that has both an ID and text, with user ID sender ID +
   * keyword ID. Times are three days back plus the running index, so the second keyword added is 1
   * ms later than the first. With no keywords, or none added in this call, the single generic
   * purchase entry is added instead.
   */
  private void addPurchaseInfoConversation(List<MsgConversation> conversationList, boolean ascending) {
    try {
      List<KeywordItem> keywordItemList = BaseApp.inst().getKeywordItemList();
      Log.d("ContactListVM", "addPurchaseInfoConversation keywordCount=" + (keywordItemList == null ? 0 : keywordItemList.size()));
      if (keywordItemList == null || keywordItemList.isEmpty()) {
        addLegacyPurchaseInfoConversation(conversationList);
        return;
      }

      long nowTimestamp = System.currentTimeMillis() - (3 * 24 * 60 * 60 * 1000);
      int index = 0;
      for (KeywordItem keywordItem : keywordItemList) {
        if (keywordItem == null || TextUtils.isEmpty(keywordItem.getId()) || TextUtils.isEmpty(keywordItem.getKeyword())) {
          continue;
        }
        String userId = BaseApp.inst().quickMsgSenderId + keywordItem.getId();
        if (hasConversationWithUserId(conversationList, userId)) {
          Log.d("ContactListVM", "skip existing purchase conversation userId=" + userId + ", keyword=" + keywordItem.getKeyword());
          continue;
        }
        MsgConversation purchaseConversation = buildKeywordPurchaseConversation(keywordItem, userId, nowTimestamp + index);
        conversationList.add(purchaseConversation);
        Log.d("ContactListVM", "add purchase conversation userId=" + userId
          + ", showName=" + (purchaseConversation == null || purchaseConversation.conversationInfo == null ? "" : purchaseConversation.conversationInfo.getShowName())
          + ", lastMsg=" + (purchaseConversation == null ? "" : purchaseConversation.lastMsg));
        index++;
      }

      if (index == 0) {
        addLegacyPurchaseInfoConversation(conversationList);
      }
    } catch (Exception e) {
      Log.e("ContactListVM", "Error adding purchase info conversation", e);
    }
  }

  /**
   * Generic purchase entry used while no keyword entry is added; it is skipped when a conversation
   * with the same user ID exists.
   */
  private void addLegacyPurchaseInfoConversation(List<MsgConversation> conversationList) {
    if (hasConversationWithUserId(conversationList, "purchase_info")) {
      return;
    }

    ConversationInfo system = new ConversationInfo();
    system.setConversationID("purchase_info");
    system.setUserID("purchase_info");
    system.setShowName("求购信息");
    system.setFaceURL("https://static.example/wechatofficeacount/imgs/system_newneeds.png");
    system.setConversationType(1);
    system.setUnreadCount(0);
    system.setPinned(false);
    long nowTimestamp = System.currentTimeMillis() - (3 * 24 * 60 * 60 * 1000);
    system.setLatestMsgSendTime(nowTimestamp);
    system.setEx(String.valueOf(nowTimestamp));
    system.setLatestMsg(buildPurchaseInfoMessageJson("purchase_info", "点击查看最新求购信息", nowTimestamp));

    Message systemMessage = GsonHel.fromJson(system.getLatestMsg(), Message.class);
    conversationList.add(new MsgConversation(systemMessage, system));
  }

  /**
   * Keyword entries use the same name prefix and avatar as applyPurchaseConversationDisplay. An
   * entry built here and a stored conversation for the same keyword therefore look alike.
   */
  private MsgConversation buildKeywordPurchaseConversation(KeywordItem keywordItem, String userId, long timestamp) {
    ConversationInfo purchase = new ConversationInfo();
    purchase.setConversationID(userId);
    purchase.setUserID(userId);
    purchase.setShowName("求购：" + keywordItem.getKeyword());
    purchase.setFaceURL(Constants.QUICK_MSG_WITH_KEYWORD_AVATAR);
    purchase.setConversationType(1);
    purchase.setUnreadCount(0);
    purchase.setPinned(false);
    purchase.setLatestMsgSendTime(timestamp);
    purchase.setEx(String.valueOf(timestamp));
    purchase.setLatestMsg(buildPurchaseInfoMessageJson(userId, "点击查看求购：" + keywordItem.getKeyword(), timestamp));

    Message systemMessage = GsonHel.fromJson(purchase.getLatestMsg(), Message.class);
    Log.d("ContactListVM", "buildKeywordPurchaseConversation userId=" + userId
      + ", keywordId=" + keywordItem.getId()
      + ", keyword=" + keywordItem.getKeyword()
      + ", showName=" + purchase.getShowName());
    return new MsgConversation(systemMessage, purchase);
  }

  /**
   * Builds the preview message through a JSON object instead of string concatenation, so quotes or
   * backslashes in keyword text still give valid JSON for the later Gson parse.
   */
  private String buildPurchaseInfoMessageJson(String sendId, String content, long timestamp) {
    JSONObject textElem = new JSONObject();
    textElem.put("content", content);
    JSONObject message = new JSONObject();
    message.put("contentType", 101);
    message.put("sendID", sendId);
    message.put("recvID", CurrentUser.id());
    message.put("createTime", timestamp);
    message.put("sendTime", timestamp);
    message.put("textElem", textElem);
    return message.toJSONString();
  }

  private boolean hasConversationWithUserId(List<MsgConversation> conversationList, String userId) {
    if (conversationList == null || TextUtils.isEmpty(userId)) {
      return false;
    }
    for (MsgConversation conv : conversationList) {
      if (conv != null && conv.conversationInfo != null && userId.equals(conv.conversationInfo.getUserID())) {
        return true;
      }
    }
    return false;
  }

  /**
   * Same pattern as the other synthetic entries, for the matching-info conversation.
   */
  private void addMatchingInfoConversation(List<MsgConversation> conversationList, boolean ascending) {
    try {
      // 先检查是否已存在匹配信息对话
      boolean found = false;
      for (MsgConversation conv : conversationList) {
        if ("matching_info".equals(conv.conversationInfo.getUserID())) {
          found = true;
          break;
        }
      }

      if (found) {
        return;
      }

      // 创建ConversationInfo对象
      ConversationInfo system = new ConversationInfo();
      system.setConversationID("matching_info");
      system.setUserID("matching_info");
      system.setShowName("匹配信息");
      system.setFaceURL("https://static.example/wechatofficeacount/imgs/system_matching.png");

      system.setConversationType(1);
      system.setUnreadCount(0);
      system.setPinned(false);
      long nowTimestamp = System.currentTimeMillis();

      // 修改时间戳为3天前(当前时间 - 3天毫秒数)
      final long THREE_DAYS_MS = 3 * 24 * 60 * 60 * 1000;
      nowTimestamp = nowTimestamp - THREE_DAYS_MS;

      system.setLatestMsgSendTime(nowTimestamp);
      system.setEx(String.valueOf(nowTimestamp));

      String systemMessageContent = "{\"contentType\":101," + "\"sendID\":\"matching_info\"," + "\"recvID\":\"" + CurrentUser.id() + "\"," + "\"createTime\":" + nowTimestamp + "," + "\"sendTime\":" + nowTimestamp + "," + "\"textElem\":{\"content\":\"点击查看匹配大厅信息\"}" + "}";
      system.setLatestMsg(systemMessageContent);

      Message systemMessage = GsonHel.fromJson(system.getLatestMsg(), Message.class);
      MsgConversation systemMsgConversation = new MsgConversation(systemMessage, system);

      conversationList.add(systemMsgConversation);
    } catch (Exception e) {
      Log.e("ContactListVM", "Error adding matching info conversation", e);
    }
  }

  /**
   * Keyword IDs are gathered before the presence check. A new entry uses the current time instead
   * of a three-day-old one, and its preview names the keywords of the purchase conversations
   * already in the list.
   */
  private void addVoicePlayConversation(List<MsgConversation> conversationList, boolean ascending) {
    try {
      // Keyword ids of the purchase conversations already in the list
      List<String> activeKeywordIds = getKeywordIdsFromConversations(conversationList);

      for (MsgConversation conv : conversationList) {
        if ("voice_play".equals(conv.conversationInfo.getUserID())) {
          // Already present: keep it as is.
          return;
        }
      }

      ConversationInfo system = new ConversationInfo();
      system.setConversationID("voice_play");
      system.setUserID("voice_play");
      system.setShowName("语音播报");
      system.setFaceURL("https://static.example/wechatofficeacount/imgs/voice_play.png");
      system.setConversationType(1);
      system.setUnreadCount(0);
      system.setPinned(false);

      long currentTimestamp = System.currentTimeMillis();
      system.setLatestMsgSendTime(currentTimestamp);
      system.setEx(String.valueOf(currentTimestamp));

      String aggregatedContent = buildKeywordAggregatedContent(activeKeywordIds);

      String systemMessageContent = buildPurchaseInfoMessageJson("voice_play", aggregatedContent, currentTimestamp);
      system.setLatestMsg(systemMessageContent);

      Message systemMessage = GsonHel.fromJson(system.getLatestMsg(), Message.class);
      MsgConversation systemMsgConversation = new MsgConversation(systemMessage, system);

      conversationList.add(systemMsgConversation);

    } catch (Exception e) {
      Log.e("ContactListVM", "Error adding voice play conversation", e);
    }
  }

  // Helper method to get just the IDs from the conversation objects
  private List<String> getKeywordIdsFromConversations(List<MsgConversation> conversations) {
    // Keeps user IDs that start with the sender ID, except the common quick-message one, and
    // strips the sender ID. Sender "Q" and user "Q17" give "17".
    List<String> keywordIds = new ArrayList<>();
    for (MsgConversation conv : conversations) {
      String userID = conv.conversationInfo.getUserID();
      if (userID != null && userID.startsWith(BaseApp.inst().quickMsgSenderId) && !userID.equals(BaseApp.inst().quickMsgSenderId + COMMON_QUICK_MESSAGE_SUFFIX)) {
        keywordIds.add(userID.replace(BaseApp.inst().quickMsgSenderId, ""));
      }
    }
    return keywordIds;
  }

  /**
   * Looks each ID up in the keyword list, skipping IDs with no match, so the count in the text is
   * the number of names found. IDs "3" and "5" naming A and B give the fixed prefix, then "A、B",
   * then a count of 2.
   */
  private String buildKeywordAggregatedContent(List<String> keywordIds) {
    List<KeywordItem> allKeywords = BaseApp.inst().getKeywordItemList();
    List<String> keywordNames = new java.util.ArrayList<>();
    for (String keywordId : keywordIds) {
      for (KeywordItem keyword : allKeywords) {
        if (keyword.getId().equals(keywordId)) {
          keywordNames.add(keyword.getKeyword());
          break;
        }
      }
    }
    return "关键字播报: " + String.join("、", keywordNames) + " (共" + keywordNames.size() + "个)";
  }

  /**
   * Order matters: purchase entries are added before the voice-play entry, so its preview already
   * counts the keyword conversations added in this same pass.
   */
  private void addSpecialConversations(List<MsgConversation> conversationList, boolean ascending) {
    addVideoAssistantConversation(conversationList, false);
    addSystemNotificationConversation(conversationList, false);
    addInteractiveMessageConversation(conversationList, false);
    addPurchaseInfoConversation(conversationList, false);
    addMatchingInfoConversation(conversationList, false);
    addVoicePlayConversation(conversationList, false);
  }

  /**
   * Positive values below 1,000,000,000,000 are read as seconds, so 1,234,567,890 becomes
   * 1,234,567,890,000 ms. Zero, negatives and larger values are returned unchanged.
   */
  private long normalizeProviderTimestamp(long timestamp) {
    if (timestamp > 0 && timestamp < 1000000000000L) {
      return timestamp * 1000;
    }
    return timestamp;
  }

  /**
   * Offsets up to 2 cover the first page, because the load has already advanced offset from 1 to
   * 2. A latest load or the one-time first-page flag qualifies; page 2, checked at 3, never does.
   */
  static boolean shouldInjectSpecialConversationsForLoad(boolean isLatest, int loadOffset, boolean injectOnFirstPage) {
    if (isLatest && loadOffset <= 2) {
      return true;
    }
    return injectOnFirstPage && loadOffset <= 2;
  }

}
