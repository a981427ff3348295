/*
 * Lets the user pick contacts and sends them either a share card or a forwarded message. Contacts
 * come from the local contact repository, filtered by keyword and optionally by address, with one
 * entry kept per phone number. Each UserItem carries its own selected flag; the toggle methods
 * flip it and then recount selectedFriendCount. sendMessage sends to the IM ids of the selected
 * contacts, using the share item if one is set and otherwise the stored message.
 */
package io.openim.android.ouicore.vm;

import android.text.TextUtils;

import com.alibaba.fastjson2.JSONObject;

import io.openim.android.ouicore.base.BaseViewModel;
import io.openim.android.ouicore.base.vm.State;
import io.openim.android.ouicore.entity.UserItem;
import io.openim.android.ouicore.net.bage.GsonHel;
import io.openim.android.ouicore.utils.MessageUtils;
import io.openim.android.ouicore.utils.contact_list.ContactListRepository;
import io.openim.android.ouicore.widget.SharePopupView;
import io.openim.android.ouicore.widget.WaitDialog;
import io.openim.android.sdk.OpenIMClient;
import io.openim.android.sdk.models.Message;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ShareFriendSelectVM extends BaseViewModel {
    private boolean isLoading = false;
    /**
     * Goes up by one on every load.
     */
    private int page = 1;
    public State<List<UserItem>> friendList = new State<>(new ArrayList<>());

    public State<Integer> selectedFriendCount = new State<>(0);
    public String keyword = "";
    public String address = "";
    public boolean selectedAll = false;
    private ContactListRepository contactListRepository;
    private SharePopupView.ShareItem shareItem;
    private Message messageItem;

    public void loadMoreFriends(Boolean isLoadMore) {
        // The repository is fetched once, on the first load, because it needs the context.
        if (contactListRepository == null) {
            contactListRepository = ContactListRepository.getInstance(getContext());
        }
        // Clearing first means each call rebuilds the whole list rather than adding a page.
        friendList.getValue().clear();
        List<UserItem> list = contactListRepository.getContactList(keyword);
        List<UserItem> currentList = friendList.getValue();
        // Only phones of contacts that were actually added go in here, so the first matching
        // contact for a phone wins. A duplicate rejected by the address filter does not block a
        // later one.
        Set<String> phoneSet = new HashSet<>();
        for (UserItem item : list) {
            if (phoneSet.contains(item.getPhone())) {
                continue;
            }
            // With an address filter set, a contact is kept only if its address contains the
            // filter text; contacts with an empty address are dropped.
            if (!TextUtils.isEmpty(address)) {
                if (!TextUtils.isEmpty(item.getAddress()) && item.getAddress().contains(address)) {
                    currentList.add(item);
                    phoneSet.add(item.getPhone());
                }
            } else {
                currentList.add(item);
                phoneSet.add(item.getPhone());
            }
        }
        friendList.setValue(currentList);
        page++;
    }

    public void sendMessage(MessageUtils.OnSendSuccessListener listener) {
        // The share item wins over the forwarded message. If neither is set, nothing is sent and
        // the listener is never called.
        if (getShareItem() != null) {
            sendShareMessage(listener);
        } else if (getMessageItem() != null) {
            sendForwardMessage(listener);
        }
    }

    private void sendShareMessage(MessageUtils.OnSendSuccessListener listener) {
        // The payload looks like {"data": {"type": 10101, "data": shareItem}}, is serialised with
        // GsonHel, and is wrapped in a custom message.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("type", 10101);

        HashMap<String, Object> hashMap = new HashMap<>();
        jsonObject.put("data", getShareItem());
        hashMap.put("data", jsonObject);
        String dataJson = GsonHel.toJson(hashMap);

        Message message = OpenIMClient.getInstance().messageManager.createCustomMessage(dataJson, "", "");
        // Selected contacts' IM ids are joined with commas, e.g. "a,b", and passed as the user-id
        // argument with an empty group argument.
        StringBuilder friendIDs = new StringBuilder();
        for (int i = 0; i < friendList.getValue().size(); i++) {
            if (friendList.getValue().get(i).isSelected()) {
                if (friendIDs.length() > 0) {
                    friendIDs.append(",");
                }
                friendIDs.append(friendList.getValue().get(i).getIm_id());
            }
        }
        MessageUtils.getInstance().sendMsg(message, friendIDs.toString(), "", listener);
    }

    private void sendForwardMessage(MessageUtils.OnSendSuccessListener listener) {
        StringBuilder friendIDs = new StringBuilder();
        for (int i = 0; i < friendList.getValue().size(); i++) {
            if (friendList.getValue().get(i).isSelected()) {
                if (friendIDs.length() > 0) {
                    friendIDs.append(",");
                }
                friendIDs.append(friendList.getValue().get(i).getIm_id());
            }
        }
        // The stored message is forwarded unchanged to the same comma-joined list of selected IM
        // ids.
        MessageUtils.getInstance().sendMsg(getMessageItem(), friendIDs.toString(), "", listener);
    }

    public WaitDialog showWait() {
        WaitDialog wait = new WaitDialog(getContext());
        wait.setNotDismiss();
        wait.show();
        return wait;
    }

    public void toggleSelectedAll() {
        // selectedAll follows only this toggle; selecting or clearing single items does not update
        // it.
        selectedAll = !selectedAll;
        updateFriendListCheckStatus(selectedAll);

        // 统计已选中的好友数量
        updateSelectedCount();
    }

    /**
     * 更新好友选中状态
     */
    public void toggleFriendItemSelected(Integer position) {
        List<UserItem> currentList = friendList.getValue();
        // A null list or an out-of-range position is ignored, but the count is still refreshed.
        if (currentList != null && position >= 0 && position < currentList.size()) {
            UserItem item = currentList.get(position);
            item.setSelected(!item.isSelected());
            // 触发状态更新
            friendList.setValue(currentList);
        }
        updateSelectedCount();
    }


    /**
     * 更新已选好友数量
     */
    private void updateSelectedCount() {
        // Counts the selected items and publishes the total to selectedFriendCount.
        int count = 0;
        for (UserItem item : friendList.getValue()) {
            if (item.isSelected()) {
                count++;
            }
        }
        selectedFriendCount.setValue(count);
    }

    /**
     * 更新好友列表选中状态
     */
    private void updateFriendListCheckStatus(boolean isChecked) {
        // Sets every item to the same state and re-posts the list so that observers redraw.
        List<UserItem> currentList = friendList.getValue();
        if (currentList != null) {
            for (UserItem item : currentList) {
                item.setSelected(isChecked);
            }
            friendList.setValue(currentList);
        }
    }

    public void setShareItem(SharePopupView.ShareItem shareItem) {
        this.shareItem = shareItem;
    }

    public SharePopupView.ShareItem getShareItem() {
        return shareItem;
    }

    public void setMessageItem(Message messageItem) {
        this.messageItem = messageItem;
    }

    public Message getMessageItem() {
        return messageItem;
    }
}
