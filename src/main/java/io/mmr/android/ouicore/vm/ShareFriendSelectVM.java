/*
 * Lets the user pick contacts from the local contact repository and send them either a share card
 * or a forwarded chat message. loadMoreFriends rebuilds friendList from a keyword query, filtered
 * by an address substring and deduplicated by phone number. The toggle methods flip the selected
 * flag on items in that same list and recount into selectedFriendCount. sendMessage joins the
 * selected contact IDs with commas and passes them to MessageUtils: it builds a custom card
 * message when a share item is set, otherwise it forwards the stored message. If neither item is
 * set, nothing is sent.
 */
package io.mmr.android.ouicore.vm;

import android.text.TextUtils;

import com.alibaba.fastjson2.JSONObject;

import io.mmr.android.ouicore.base.BaseViewModel;
import io.mmr.android.ouicore.base.vm.State;
import io.mmr.android.ouicore.entity.UserItem;
import io.mmr.android.ouicore.im.model.Message;
import io.mmr.android.ouicore.im.model.MessageFactory;
import io.mmr.android.ouicore.net.bage.GsonHel;
import io.mmr.android.ouicore.utils.MessageUtils;
import io.mmr.android.ouicore.utils.ShareDeliveryPolicy;
import io.mmr.android.ouicore.utils.ShareType;
import io.mmr.android.ouicore.utils.contact_list.ContactListRepository;
import io.mmr.android.ouicore.widget.SharePopupView;
import io.mmr.android.ouicore.widget.WaitDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 模块: 好友分享 ViewModel
 * 功能:
 *   1. 加载好友列表
 *   2. 好友搜索和筛选
 *   3. 多选/全选处理
 *   4. 发送分享/转发消息
 */
public class ShareFriendSelectVM extends BaseViewModel {

    /** 是否正在加载 */
    private boolean isLoading = false;

    /** 当前页码 */
    private int page = 1;

    /** 搜索关键词 */
    public String keyword = "";

    /** 地址搜索 */
    public String address = "";

    /** 是否全选 */
    public boolean selectedAll = false;

    /** 好友列表 */
    public State<List<UserItem>> friendList = new State<>(new ArrayList<>());

    /** 已选好友数量 */
    public State<Integer> selectedFriendCount = new State<>(0);

    /** 分享数据 */
    private SharePopupView.ShareItem shareItem;

    /** 消息数据 */
    private Message messageItem;

    /**
     * Created on first load, because getInstance needs the context.
     */
    private ContactListRepository contactListRepository;


    /**
     * 按关键词和地址重新加载好友列表（按手机号去重）
     * usage:
     *   - loadMoreFriends(false)
     */
    public void loadMoreFriends(Boolean loadMore) {
        if (contactListRepository == null) {
            contactListRepository = ContactListRepository.getInstance(getContext());
        }

        // The list instance held by friendList is cleared and refilled below, not replaced.
        friendList.getValue().clear();

        List<UserItem> queryResults = contactListRepository.getContactList(keyword);

        // 按地址过滤并按手机号去重
        List<UserItem> allFriends = friendList.getValue();
        // The first item with a given phone number wins. With the address filter, an item that
        // fails the filter does not record its phone, so a later item with the same phone that
        // matches can still be added.
        Set<String> uniquePhoneNums = new HashSet<>();
        for (UserItem item : queryResults) {
            if (!uniquePhoneNums.contains(item.getPhone())) {
                // A non-empty address keeps only items whose address contains it; an empty address
                // keeps every item.
                if (!TextUtils.isEmpty(this.address)) {
                    if (!TextUtils.isEmpty(item.getAddress()) && item.getAddress().contains(this.address)) {
                        allFriends.add(item);
                        uniquePhoneNums.add(item.getPhone());
                    }
                } else {
                    allFriends.add(item);
                    uniquePhoneNums.add(item.getPhone());
                }
            }
        }

        // Set again so observers are notified, even though the list reference is unchanged.
        this.friendList.setValue(allFriends);

        page++;
    }

    /**
     * 发送消息：设置了 shareItem 时走分享逻辑，否则设置了 messageItem 时走转发逻辑
     * usage:
     *   - 调用 setShareItem(...) 后自动走分享逻辑
     *   - 调用 setMessageItem(...) 后自动走转发逻辑
     */
    public void sendMessage(MessageUtils.OnSendSuccessListener listener) {
        // shareItem takes priority over messageItem; when both are null, neither send runs and the
        // listener is not called.
        if (getShareItem() != null) {
            sendShareMessage(listener);
        } else if (getMessageItem() != null) {
            sendForwardMessage(listener);
        }
    }

    /**
     * 发送分享消息
     * usage:
     *   - sendShareMessage(null)
     */
    private void sendShareMessage(MessageUtils.OnSendSuccessListener listener) {
        JSONObject jsonObject = new JSONObject();

        // 详情分享直接按供求业务详情卡片发送，其它分享继续走原有通用卡片逻辑。
        if (isProductDetailShare(getShareItem())) {
            jsonObject.put("type", 900);
            jsonObject.put("data", getShareItem().info);
        } else if (getShareItem().shareType == ShareType.UserProfile && getShareItem().info != null) {
            jsonObject.put("type", 901);
            jsonObject.put("data", getShareItem().info);
        } else{
            jsonObject.put("type", 10101);
            jsonObject.put("data", getShareItem());
        }

        HashMap<String,Object> map = new HashMap<>();
        map.put("data",jsonObject);

        // The JSON sent is {"data":{"type":..., "data":...}}, serialized through GsonHel.
        Message shareMessage = MessageFactory.createCustomMessage(GsonHel.toJson(map),"","");

        // 选中好友的 ID 以逗号拼接传给发送接口。
        String selectedIds = buildSelectedFriendIds(friendList.getValue());

        // Group IDs are empty because this screen targets contacts only; the last argument lets
        // ShareDeliveryPolicy decide whether the sent message is kept locally.
        MessageUtils.getInstance().sendMsg(shareMessage, selectedIds, "", listener, ShareDeliveryPolicy.shouldPersistLocally(getShareItem()));
    }

    private boolean isProductDetailShare(SharePopupView.ShareItem shareItem) {
        return shareItem != null
                && shareItem.info != null
                && (shareItem.shareType == ShareType.SupplyDetail || shareItem.shareType == ShareType.BuyDetail);
    }

    /**
     * 发送转发消息
     * usage:
     *   - sendForwardMessage(null)
     */
    private void sendForwardMessage(MessageUtils.OnSendSuccessListener listener) {
        String selectedIds = buildSelectedFriendIds(friendList.getValue());
        // Forwarding passes no local-persistence flag, unlike the share path.
        MessageUtils.getInstance().sendMsg(getMessageItem(), selectedIds, "", listener);
    }

    /**
     * Joins the IDs of selected friends with commas, skipping null, unselected and empty-ID items.
     * For example, selected "7", unselected "8" and selected "9" give "7,9"; no selections give
     * "".
     */
    static String buildSelectedFriendIds(List<UserItem> friends) {
        StringBuilder builder = new StringBuilder();
        if (friends == null) {
            return "";
        }
        for (UserItem friend : friends) {
            // The ID is read only for non-null items, so the combined check below never
            // dereferences null.
            String friendId = friend == null ? "" : friend.getId();
            if (friend == null || !friend.isSelected() || isEmpty(friendId)) {
                continue;
            }
            if (builder.length() > 0) {
                builder.append(",");
            }
            builder.append(friendId);
        }
        return builder.toString();
    }

    private static boolean isEmpty(String value) {
        return value == null || value.length() == 0;
    }

    /**
     * 显示等待框
     */
    public WaitDialog showWait() {
        WaitDialog waitDialog = new WaitDialog(getContext());
        waitDialog.setNotDismiss();
        waitDialog.show();
        return waitDialog;
    }

    /**
     * 切换全选状态
     * usage:
     *   - toggleSelectedAll()
     */
    public void toggleSelectedAll() {
        // The flag flips and then every item is forced to the new value, whatever its own state.
        // If a few items are selected and selectedAll is false, all items become selected.
        selectedAll = !selectedAll;
        updateFriendListCheckStatus(selectedAll);
        updateSelectedCount();
    }

    /**
     * 切换单个好友的选中状态
     * raw: Integer index
     * usage:
     *   - toggleFriendItemSelected(0)
     */
    public void toggleFriendItemSelected(Integer index) {
        List<UserItem> friendListValue = friendList.getValue();

        // An out-of-range index changes nothing, but the count is still recomputed.
        if (friendListValue != null && index >= 0 && index < friendListValue.size()) {
            UserItem friendItem = friendListValue.get(index);
            friendItem.setSelected(!friendItem.isSelected());
            friendList.setValue(friendListValue);
        }

        updateSelectedCount();
    }

    /**
     * 更新已选好友数量
     */
    private void updateSelectedCount() {
        int count = 0;
        // Counts by walking the list, so the count stays correct after single toggles, toggling
        // all and reloads alike.
        for (UserItem item : friendList.getValue()) {
            if (item.isSelected()) {
                count++;
            }
        }
        selectedFriendCount.setValue(count);
    }

    /**
     * 更新好友列表的选中状态
     * raw: boolean selected
     * usage:
     *   - updateFriendListCheckStatus(true)
     */
    private void updateFriendListCheckStatus(boolean selected) {
        List<UserItem> friendListValue = friendList.getValue();
        if (friendListValue != null) {
            for (UserItem item : friendListValue) {
                item.setSelected(selected);
            }
            friendList.setValue(friendListValue);
        }
    }

    /**
     * 设置分享数据
     */
    public void setShareItem(SharePopupView.ShareItem item) {
        this.shareItem = item;
    }

    /**
     * 获取分享数据
     */
    public SharePopupView.ShareItem getShareItem() {
        return shareItem;
    }

    /**
     * 设置消息数据
     */
    public void setMessageItem(Message item) {
        this.messageItem = item;
    }

    /**
     * 获取消息数据
     */
    public Message getMessageItem() {
        return messageItem;
    }
}
