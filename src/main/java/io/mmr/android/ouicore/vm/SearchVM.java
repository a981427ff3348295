/*
 * Backs a search screen by holding observable result lists for users, groups, group members,
 * messages and files. It fills them from a remote user API and from local contact, group and
 * conversation repositories. The text watcher waits 500 ms after the last edit, then resets page
 * to 0 and publishes searchContent. searchFriendV2 and searchGroupV2 filter by searchContent,
 * while searchLocalMessages takes its query as an argument. The local searches clear their list
 * only when page is 1 and otherwise append, then re-set the same list instance on its State.
 * Message search turns each cached conversation row into a SearchMessageItem by parsing stored
 * JSON, relabelling quick-message conversations and building preview text.
 */
package io.mmr.android.ouicore.vm;

import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.internal.LinkedTreeMap;

import io.mmr.android.ouicore.R;
import io.mmr.android.ouicore.base.BaseApp;
import io.mmr.android.ouicore.base.BaseViewModel;
import io.mmr.android.ouicore.base.vm.State;
import io.mmr.android.ouicore.entity.GroupInfo;
import io.mmr.android.ouicore.entity.GroupMembersInfo;
import io.mmr.android.ouicore.entity.KeywordItem;
import io.mmr.android.ouicore.entity.MsgConversation;
import io.mmr.android.ouicore.entity.MsgExpand;
import io.mmr.android.ouicore.entity.UserItem;
import io.mmr.android.ouicore.entity.UserList;
import io.mmr.android.ouicore.im.CustomMessagePayload;
import io.mmr.android.ouicore.im.model.ConversationInfo;
import io.mmr.android.ouicore.im.model.Message;
import io.mmr.android.ouicore.net.RXRetrofit.N;
import io.mmr.android.ouicore.net.RXRetrofit.NetObserver;
import io.mmr.android.ouicore.net.RXRetrofit.Parameter;
import io.mmr.android.ouicore.net.bage.GsonHel;
import io.mmr.android.ouicore.services.MmrService;
import io.mmr.android.ouicore.utils.Constants;
import io.mmr.android.ouicore.utils.UserDisplayName;
import io.mmr.android.ouicore.utils.contact_list.ContactListRepository;
import io.mmr.android.ouicore.utils.conversation_list.ConversationListRepository;
import io.mmr.android.ouicore.utils.conversation_list.MsgListItem;
import io.mmr.android.ouicore.utils.group_list.GroupListRepository;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class SearchVM extends BaseViewModel {
    /**
     * Appended to the quick-message sender id to form the user id of the shared quick-message
     * conversation; applyPurchaseConversationDisplay compares against sender id plus this suffix.
     */
    private static final String COMMON_QUICK_MESSAGE_SUFFIX = "00";
    /**
     * Content type code for file messages. Passing exactly this one type to searchLocalMessages
     * routes results into fileItems, and buildPreviewText maps it to a file label.
     */
    private static final int MESSAGE_TYPE_FILE = 105;

    /**
     * The search methods mutate these lists in place and then re-set the same instance on the
     * State so observers are notified.
     */
    public State<List<SearchMessageItem>> messageItems = new State<>(new ArrayList<>());
    public State<List<SearchMessageItem>> fileItems = new State<>(new ArrayList<>());
    public State<List<SearchGroupInfo>> groupsInfo = new State<>(new ArrayList<>());
    public State<List<SearchUserInfo>> userInfo = new State<>(new ArrayList<>());
    public State<List<SearchFriendshipInfo>> friendshipInfo = new State<>(new ArrayList<>());
    public State<List<SearchGroupMemberInfo>> groupMembersInfo = new State<>(new ArrayList<>());
    /**
     * Set to false when getExtendUserInfo starts. It is set to true on failure, on a null
     * response, and in the finally block after conversion, so an exception during conversion still
     * sets it.
     */
    public State<Boolean> userInfoLoadFinished = new State<>(false);

    public State<String> hail = new State<>();
    /**
     * Query string written by the text watcher after its delay and read by searchFriendV2 and
     * searchGroupV2.
     */
    public State<String> searchContent = new State<>("");
    public boolean isPerson = false;
    /**
     * Paging flag shared by the local searches. A value of 1 clears earlier results first, and any
     * other value, including the 0 set by the text watcher, appends to them.
     */
    public int page;
    public int pageSize = 50;

    private final Handler handler = new Handler();
    private ContactListRepository contactListRepository;
    private GroupListRepository groupListRepository;
    private ConversationListRepository conversationListRepository;

    /**
     * Fetches one user's profile by id and publishes it as the only entry of userInfo. The new
     * entry is merged with the previous first entry, if there was one.
     */
    public void getExtendUserInfo(String user_id) {
        userInfoLoadFinished.setValue(false);
        Parameter parameter = new Parameter();
        parameter.add("user_id", user_id);
        N.API(MmrService.class).contactInfoV2(parameter.buildJsonBody())
                .map(MmrService.turn(UserItem.class))
                .compose(N.IOMain())
                .subscribe(new NetObserver<UserItem>(getContext()) {
                    @Override
                    protected void onFailure(Throwable e) {
                        getIView().toast(e.getMessage());
                        userInfoLoadFinished.setValue(true);
                    }

                    @Override
                    public void onSuccess(UserItem data) {
                        if (data == null) {
                            userInfoLoadFinished.setValue(true);
                            return;
                        }
                        try {
                            SearchUserInfo info = toSearchUserInfo(data, user_id);
                            ArrayList<SearchUserInfo> list = new ArrayList<>();
                            // Only the first existing entry takes part in the merge. Any further
                            // entries are dropped because the new list holds a single item.
                            SearchUserInfo old = userInfo.val().isEmpty() ? null : userInfo.val().get(0);
                            list.add(SearchUserInfo.merge(old, info));
                            userInfo.setValue(list);
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            userInfoLoadFinished.setValue(true);
                        }
                    }
                });
    }

    /**
     * Both id fields get the same value: the response id, or fallbackUserId when the response id
     * is null or empty. The nickname falls back from realName to name to the id. For example,
     * realName "" and name "Ann" give "Ann", and both empty give the id.
     */
    static SearchUserInfo toSearchUserInfo(UserItem data, String fallbackUserId) {
        SearchUserInfo info = new SearchUserInfo();
        String userId = firstNonEmpty(data.getId(), fallbackUserId);
        info.setUserID(userId);
        info.setBusinessUserID(userId);
        info.setNickname(firstNonEmpty(data.getRealName(), firstNonEmpty(data.getName(), userId)));
        info.setFaceURL(data.getAvatar());
        info.setPhoneNumber(data.getPhone());
        return info;
    }

    /**
     * Treats null and "" alike. A whitespace-only value is kept because nothing is trimmed.
     */
    private static String firstNonEmpty(String value, String fallback) {
        return value == null || value.length() == 0 ? fallback : value;
    }

    /**
     * A null member yields an empty SearchGroupMemberInfo rather than null, so callers can add the
     * result without a null check.
     */
    public static SearchGroupMemberInfo toSearchGroupMemberInfo(GroupMembersInfo member) {
        SearchGroupMemberInfo info = new SearchGroupMemberInfo();
        if (member == null) {
            return info;
        }
        info.setUserID(member.getUserID());
        info.setNickname(member.getNickname());
        info.setFaceURL(member.getFaceURL());
        info.setRoleLevel(member.getRoleLevel());
        info.setJoinTime(member.getJoinTime());
        info.setMuteEndTime(member.getMuteEndTime());
        return info;
    }

    public void checkFriend(List<SearchUserInfo> userInfoList) {
        SearchFriendshipInfo info = new SearchFriendshipInfo(0);
        friendshipInfo.setValue(new ArrayList<>(Collections.singleton(info)));
    }

    /**
     * Trims the query. A null or blank query empties userInfo and sends no request. Otherwise the
     * list is emptied first, then page 1 of up to 20 users is requested, and the response's users
     * replace it. A null body or null users list gives an empty list.
     */
    public void searchUser(String searchParam) {
        String keyword = searchParam == null ? "" : searchParam.trim();
        if (keyword.isEmpty()) {
            userInfo.setValue(new ArrayList<>());
            return;
        }
        userInfo.setValue(new ArrayList<>());
        Parameter parameter = new Parameter();
        parameter.add("keyword", keyword);
        parameter.add("page", 1);
        parameter.add("pageSize", 20);
        N.API(MmrService.class).searchUserV2(parameter.buildJsonBody())
                .map(MmrService.turn(UserList.class))
                .compose(N.IOMain())
                .subscribe(new NetObserver<UserList>("") {
                    @Override
                    public void onSuccess(UserList data) {
                        try {
                            userInfo.setValue(data != null && data.users != null ? data.users : new ArrayList<>());
                        } catch (Exception e) {
                            e.printStackTrace();
                            userInfo.setValue(new ArrayList<>());
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        userInfo.setValue(new ArrayList<>());
                        if (getIView() != null && e != null && !TextUtils.isEmpty(e.getMessage())) {
                            getIView().toast(e.getMessage());
                        }
                    }
                });
    }

    public void searchGroupMemberByNickname(String nickname, String groupID) {
        groupMembersInfo.setValue(groupMembersInfo.getValue());
    }

    /**
     * Shows a short toast built from the unsupported_type string resource and sends no request.
     */
    public void addFriend() {
        Toast.makeText(getContext(), BaseApp.inst().getString(R.string.unsupported_type), Toast.LENGTH_SHORT).show();
    }

    public void searchGroup(String searchParam) {
        groupsInfo.setValue(new ArrayList<>());
    }

    /**
     * Filters the cached contacts by searchContent. Each contact's stored JSON becomes a
     * SearchUserInfo whose two id fields are overwritten with the contact id. Contacts sharing a
     * phone number are kept once, with the first one winning. Because a HashSet holds null, two
     * contacts with null phones also collapse to one.
     */
    public void searchFriendV2() {
        if (contactListRepository == null) {
            contactListRepository = ContactListRepository.getInstance(getContext());
        }
        List<UserItem> raw = contactListRepository.getContactList(searchContent.getValue());
        // With no matching contacts on a page other than 1, the earlier results stay in place and
        // are not re-published.
        if (raw.isEmpty() && page != 1) return;
        List<SearchUserInfo> list = new ArrayList<>();
        Set<String> ids = new HashSet<>();
        for (UserItem item : raw) {
            if (ids.contains(item.getPhone())) continue;
            // Gson returns null for a null or empty JSON string, so such contacts fail the null
            // check below and are skipped.
            SearchUserInfo info = new Gson().fromJson(item.getDataJson(), SearchUserInfo.class);
            if (info != null && item != null) {
                info.setUserID(item.getId());
                info.setBusinessUserID(item.getId());
                list.add(info);
                ids.add(item.getPhone());
            }
        }
        // On page 1 the list is cleared after matches are collected, so a search with no matches
        // publishes an empty list.
        if (page == 1) {
            userInfo.getValue().clear();
        }
        if (!list.isEmpty()) {
            userInfo.getValue().addAll(list);
        }
        userInfo.setValue(userInfo.getValue());
    }

    /**
     * Scans every cached group. An empty keyword matches each non-null group. Otherwise a group
     * matches when its name or id contains the keyword as a case-sensitive substring.
     */
    public void searchGroupV2() {
        if (groupListRepository == null) {
            groupListRepository = GroupListRepository.getInstance(getContext());
        }
        if (page == 1) {
            groupsInfo.getValue().clear();
        }
        String keyword = searchContent.getValue();
        List<SearchGroupInfo> list = new ArrayList<>();
        for (GroupInfo temp : groupListRepository.getGroupList()) {
            if (temp == null) continue;
            if (TextUtils.isEmpty(keyword) || contains(temp.getGroupName(), keyword) || contains(temp.getGroupID(), keyword)) {
                SearchGroupInfo info = new SearchGroupInfo();
                info.setGroupID(temp.getGroupID());
                info.setGroupName(temp.getGroupName());
                info.setFaceURL(temp.getFaceURL());
                info.setLookMemberInfo(temp.getLookMemberInfo());
                info.setApplyMemberFriend(temp.getApplyMemberFriend());
                list.add(info);
            }
        }
        if (!list.isEmpty()) {
            groupsInfo.getValue().addAll(list);
        }
        groupsInfo.setValue(groupsInfo.getValue());
    }

    /**
     * Sends results to fileItems only when exactly one type is given and it equals 105. Any other
     * arguments, including none, go to messageItems. The type also marks each item as a file item,
     * but it does not filter conversations.
     */
    public void searchLocalMessages(String searchParam, Integer... messageType) {
        if (conversationListRepository == null) {
            conversationListRepository = ConversationListRepository.getInstance(getContext());
        }
        State<List<SearchMessageItem>> display = messageType.length == 1 && messageType[0] == MESSAGE_TYPE_FILE ? fileItems : messageItems;
        if (page == 1) {
            display.getValue().clear();
        }

        boolean files = display == fileItems;
        // Asks for page 1 sized to the total conversation count so the whole cache is scanned in
        // one call. Math.max keeps the page size at 1 when the count is 0.
        int count = Math.max(1, conversationListRepository.getConversationTotalCount());
        List<SearchMessageItem> list = new ArrayList<>();
        List<MsgListItem> conversations = conversationListRepository.getMessagesForUser(1, count);
        for (MsgListItem item : conversations) {
            SearchMessageItem messageItem = toSearchMessageItem(item, files);
            if (messageItem == null) {
                continue;
            }
            // An empty query accepts every conversation. For file items the title checked here is
            // the text after the last colon of the preview.
            if (TextUtils.isEmpty(searchParam)
                    || contains(messageItem.getShowName(), searchParam)
                    || contains(messageItem.getPreviewText(), searchParam)
                    || contains(messageItem.getTitle(), searchParam)
                    || contains(messageItem.getSubtitle(), searchParam)) {
                list.add(messageItem);
            }
        }
        if (!list.isEmpty()) {
            display.getValue().addAll(list);
        }
        display.setValue(display.getValue());
    }

    /**
     * Empties four lists in place without re-setting their States, so observers are not notified.
     * friendshipInfo and groupMembersInfo are left unchanged.
     */
    public void clearData() {
        messageItems.getValue().clear();
        fileItems.getValue().clear();
        groupsInfo.getValue().clear();
        userInfo.getValue().clear();
    }

    public SearchVM getUsersInfoWithCache(String sendId, String recvID) {
        return this;
    }

    /**
     * Each edit cancels the pending callback and schedules a new one 500 ms later, so only the
     * last edit in a burst publishes. Clearing the field publishes "" at once from onTextChanged,
     * and the delayed callback publishes "" again.
     */
    public void addTextChangedListener(EditText editText) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().isEmpty()) {
                    searchContent.setValue("");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // A null token removes every pending post on this private handler, which only ever
                // carries these delayed searches.
                handler.removeCallbacksAndMessages(null);
                handler.postDelayed(() -> {
                    // The Editable is read when the callback runs, so it captures the text at that
                    // moment, not the text at the time of the edit.
                    String content = s.toString();
                    page = 0;
                    searchContent.setValue(content);
                }, 500);
            }
        });
    }

    /**
     * Returns false when either side is empty, so an empty keyword matches nothing here. Callers
     * test for an empty keyword separately when it should mean "match all". The match is
     * case-sensitive.
     */
    private static boolean contains(String source, String keyword) {
        return !TextUtils.isEmpty(source) && !TextUtils.isEmpty(keyword) && source.contains(keyword);
    }

    private static boolean isFileConversation(MsgListItem item) {
        return item != null
                && !TextUtils.isEmpty(item.getType())
                && (String.valueOf(MESSAGE_TYPE_FILE).equals(item.getType())
                || "105".equals(item.getType()));
    }

    /**
     * The conversation id prefers the group id over the user id. Conversation info comes from the
     * stored JSON, or is built from the row's fields when that JSON is missing or unreadable. The
     * show name becomes the title and the preview becomes the subtitle. File items then replace
     * the title with the text after the last colon of the preview.
     */
    public static SearchMessageItem toSearchMessageItem(MsgListItem source, boolean fileItem) {
        if (source == null) {
            return null;
        }
        SearchMessageItem item = new SearchMessageItem();
        item.setConversationID(firstNonEmpty(source.getGroupId(), source.getUserId()));
        item.setUserID(source.getUserId());
        item.setGroupID(source.getGroupId());
        item.setFaceURL(source.getAvatar());
        item.setFileItem(fileItem);

        ConversationInfo conversationInfo = parseConversationInfo(source.getDataJson());
        if (conversationInfo == null) {
            conversationInfo = buildConversationInfoFromListItem(source);
        }
        // Runs before the show name is resolved so that a relabelled quick-message name is the one
        // used.
        applyPurchaseConversationDisplay(conversationInfo);
        item.setShowName(resolveConversationShowName(conversationInfo, firstNonEmpty(source.getName(), item.getConversationID())));
        item.setTitle(item.getShowName());

        Message latestMessage = parseLatestMessage(source.getLastMsg());
        CharSequence preview = buildConversationPreview(conversationInfo, latestMessage, source.getLastMsg());
        item.setPreviewText(preview == null ? "" : preview.toString());
        item.setSubtitle(item.getPreviewText());

        if (fileItem) {
            item.setTitle(resolveFileTitle(item.getPreviewText()));
        }
        return item;
    }

    /**
     * Copies the row's fields into a new ConversationInfo. An unparseable timestamp, including
     * null, falls back to the current time. An unparseable conversation type is inferred from
     * whether a group id is present.
     */
    private static ConversationInfo buildConversationInfoFromListItem(MsgListItem source) {
        ConversationInfo info = new ConversationInfo();
        if (source == null) {
            return info;
        }
        info.setConversationID(firstNonEmpty(source.getGroupId(), source.getUserId()));
        info.setUserID(source.getUserId());
        info.setGroupID(source.getGroupId());
        info.setShowName(source.getName());
        info.setLatestMsg(source.getLastMsg());
        info.setFaceURL(source.getAvatar());
        try {
            info.setLatestMsgSendTime(Long.parseLong(source.getTimestamp()));
        } catch (Exception ignored) {
            info.setLatestMsgSendTime(System.currentTimeMillis());
        }
        try {
            info.setConversationType(Integer.parseInt(source.getConversationType()));
        } catch (Exception ignored) {
            // 1: single chat, 3: group chat
            info.setConversationType(source.getGroupId() == null || source.getGroupId().length() == 0
                    ? 1
                    : 3);
        }
        return info;
    }

    /**
     * Returns null for empty input or malformed JSON, which makes toSearchMessageItem build the
     * info from the row instead.
     */
    private static ConversationInfo parseConversationInfo(String json) {
        if (json == null || json.length() == 0) {
            return null;
        }
        try {
            return new Gson().fromJson(json, ConversationInfo.class);
        } catch (Exception ignored) {
            return null;
        }
    }

    /**
     * When ext was read as a LinkedTreeMap, it is converted into a typed MsgExpand for the preview
     * code. Any exception yields null, and the preview then falls back to the raw lastMsg string.
     */
    private static Message parseLatestMessage(String json) {
        if (json == null || json.length() == 0) {
            return null;
        }
        try {
            Gson gson = new Gson();
            Message message = GsonHel.fromJson(json, Message.class);
            if (message == null) {
                return null;
            }
            Object ext = message.getExt();
            if (ext instanceof LinkedTreeMap) {
                message.setExt(parseMsgExpandSafely(gson, ext));
            }
            return message;
        } catch (Exception ignored) {
            return null;
        }
    }

    private static String resolveConversationShowName(ConversationInfo conversationInfo, String fallback) {
        if (conversationInfo == null) {
            return UserDisplayName.fromConversation(null, fallback);
        }
        return UserDisplayName.fromConversation(conversationInfo.getShowName(), firstNonEmpty(conversationInfo.getConversationID(), fallback));
    }

    /**
     * Returns the trimmed text after the last colon. For example, "Alice: report.pdf" gives
     * "report.pdf". With no colon, or a colon as the last character (as in "a:"), the text is
     * returned unchanged.
     */
    private static String resolveFileTitle(String previewText) {
        if (previewText == null || previewText.length() == 0) {
            return "";
        }
        int colon = previewText.lastIndexOf(':');
        if (colon >= 0 && colon + 1 < previewText.length()) {
            return previewText.substring(colon + 1).trim();
        }
        return previewText;
    }

    /**
     * A missing message or missing info returns the raw fallback, or "" when that is null.
     * Otherwise MsgConversation's lastMsg is used when non-empty, and anything it throws is
     * swallowed. Failing that, the preview is built from the content type.
     */
    private static CharSequence buildConversationPreview(ConversationInfo conversationInfo, Message message, String fallback) {
        if (message == null || conversationInfo == null) {
            return fallback == null ? "" : fallback;
        }
        try {
            MsgConversation msgConversation = new MsgConversation(message, conversationInfo);
            if (msgConversation.lastMsg != null && msgConversation.lastMsg.length() > 0) {
                return msgConversation.lastMsg;
            }
        } catch (Throwable ignored) {
        }
        return buildPreviewText(message);
    }

    /**
     * Text messages (101) and @ messages (106) show their text or "". The media, file, card and
     * location codes show fixed bracketed labels. Any other code reads the custom element's data
     * and parses it as a payload. A payload of type 105 or 108 gets the file or card label, and
     * any other payload type shows its data string.
     */
    private static CharSequence buildPreviewText(Message message) {
        if (message == null) {
            return "";
        }
        switch (message.getContentType()) {
            case 101:
                return message.getTextElem() != null ? message.getTextElem().getContent() : "";
            case 102:
                return "[图片]";
            case 103:
                return "[语音]";
            case 104:
                return "[视频]";
            case MESSAGE_TYPE_FILE:
                return "[文件]";
            case 106:
                return message.getAtTextElem() != null ? message.getAtTextElem().getText() : "";
            case 108:
                return "[名片]";
            case 109:
                return "[位置]";
            default:
                if (message.getCustomElem() == null || TextUtils.isEmpty(message.getCustomElem().getData())) {
                    return "";
                }
                CustomMessagePayload payload = CustomMessagePayload.parse(message.getCustomElem().getData());
                String data = payload.dataString();
                switch (payload.type()) {
                    case MESSAGE_TYPE_FILE:
                        return "[文件]";
                    case 108:
                        return "[名片]";
                    default:
                        return data;
                }
        }
    }

    /**
     * Mutates the info in place, and only for user ids that start with the app's quick sender id.
     * With sender "q1", the user id "q100" gets the fixed common label and avatar. "q17" instead
     * goes to the keyword lookup and is relabelled only if a non-empty keyword is found.
     */
    private static void applyPurchaseConversationDisplay(ConversationInfo conversationInfo) {
        if (conversationInfo == null || conversationInfo.getUserID() == null) {
            return;
        }
        String quickSenderId = BaseApp.inst() == null ? null : BaseApp.inst().quickMsgSenderId;
        if (quickSenderId == null || quickSenderId.length() == 0) {
            return;
        }
        String conversationUserId = conversationInfo.getUserID();
        if (conversationUserId == null || !conversationUserId.startsWith(quickSenderId)) {
            return;
        }
        if (conversationUserId.equals(quickSenderId + COMMON_QUICK_MESSAGE_SUFFIX)) {
            conversationInfo.setShowName("快速消息");
            conversationInfo.setFaceURL(Constants.QUICK_MSG_COMMON_AVATAR);
            return;
        }
        KeywordItem keywordItem = findPurchaseKeywordForConversation(conversationInfo, quickSenderId);
        if (keywordItem != null && keywordItem.getKeyword() != null && keywordItem.getKeyword().length() > 0) {
            conversationInfo.setShowName("求购：" + keywordItem.getKeyword());
            conversationInfo.setFaceURL(Constants.QUICK_MSG_WITH_KEYWORD_AVATAR);
        }
    }

    /**
     * Removes every occurrence of the sender id to get a keyword id, so "q17" gives "7", which is
     * matched against the item ids. If no id matches, the first keyword in list order that appears
     * in the latest message text is returned.
     */
    private static KeywordItem findPurchaseKeywordForConversation(ConversationInfo conversationInfo, String quickSenderId) {
        if (conversationInfo == null || BaseApp.inst() == null) {
            return null;
        }
        List<KeywordItem> keywordItemList = BaseApp.inst().getKeywordItemList();
        if (keywordItemList == null || keywordItemList.isEmpty()) {
            return null;
        }
        String keywordId = conversationInfo.getUserID() == null
                ? ""
                : conversationInfo.getUserID().replace(quickSenderId, "");
        if (keywordId.length() > 0) {
            for (KeywordItem item : keywordItemList) {
                if (item != null && keywordId.equals(item.getId())) {
                    return item;
                }
            }
        }
        String latestMsg = conversationInfo.getLatestMsg();
        if (latestMsg != null && latestMsg.length() > 0) {
            for (KeywordItem item : keywordItemList) {
                if (item != null && item.getKeyword() != null && latestMsg.contains(item.getKeyword())) {
                    return item;
                }
            }
        }
        return null;
    }

    /**
     * Round-trips the raw map through JSON into MsgExpand. If that throws, it retries with "tips"
     * and "sequence" removed, then puts tips back as a CharSequence. The last fallback is an empty
     * MsgExpand.
     */
    private static MsgExpand parseMsgExpandSafely(Gson gson, Object rawExt) {
        if (gson == null || rawExt == null) {
            return null;
        }
        String json = gson.toJson(rawExt);
        try {
            return gson.fromJson(json, MsgExpand.class);
        } catch (Exception ignored) {
            try {
                JsonObject jsonObject = gson.fromJson(json, JsonObject.class);
                CharSequence tips = readCharSequence(jsonObject, "tips");
                jsonObject.remove("tips");
                jsonObject.remove("sequence");
                MsgExpand ext = gson.fromJson(jsonObject, MsgExpand.class);
                if (ext == null) {
                    ext = new MsgExpand();
                }
                ext.tips = tips;
                return ext;
            } catch (Exception ignoredAgain) {
                return new MsgExpand();
            }
        }
    }

    /**
     * Returns null when the key is absent or holds JSON null. A primitive comes back as its string
     * form, so the number 5 gives "5". An object or array comes back as its JSON text.
     */
    private static CharSequence readCharSequence(JsonObject jsonObject, String key) {
        if (jsonObject == null || !jsonObject.has(key)) {
            return null;
        }
        JsonElement element = jsonObject.get(key);
        if (element == null || element.isJsonNull()) {
            return null;
        }
        if (element.isJsonPrimitive()) {
            return element.getAsString();
        }
        return element.toString();
    }
}
