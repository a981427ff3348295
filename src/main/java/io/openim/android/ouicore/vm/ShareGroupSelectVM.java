/*
 * Lets the user pick joined groups and sends them a share card as a custom message. Groups come
 * from the OpenIM SDK, are filtered by keyword on group name, and are copied into GroupItem
 * objects that carry a selected flag. The toggle methods change those flags and then recount
 * selectedCount. sendShareMessage sends one message to the comma-joined ids of the selected
 * groups.
 */
package io.openim.android.ouicore.vm;

import android.text.TextUtils;

import com.alibaba.fastjson2.JSONObject;

import io.openim.android.ouicore.base.BaseViewModel;
import io.openim.android.ouicore.base.vm.State;
import io.openim.android.ouicore.entity.GroupItem;
import io.openim.android.ouicore.net.bage.GsonHel;
import io.openim.android.ouicore.utils.MessageUtils;
import io.openim.android.ouicore.widget.SharePopupView;
import io.openim.android.sdk.OpenIMClient;
import io.openim.android.sdk.listener.OnBase;
import io.openim.android.sdk.models.GroupInfo;
import io.openim.android.sdk.models.Message;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ShareGroupSelectVM extends BaseViewModel {


    public State<List<GroupItem>> groups = new State<>(new ArrayList<>());

    public State<Integer> selectedCount = new State<>(0);
    public String keyword = "";
    public boolean selectedAll = false;
    private SharePopupView.ShareItem shareItem;

    public void loadGroup() {
        // The SDK returns its result through a callback; on error the message is shown as a toast
        // and the list stays as it was.
        OpenIMClient.getInstance().groupManager.getJoinedGroupList(new OnBase<List<GroupInfo>>() {
            @Override
            public void onError(int code, String error) {
                getIView().toast(error);
            }

            @Override
            public void onSuccess(List<GroupInfo> data) {
                List<GroupItem> list = new ArrayList<>();
                for (GroupInfo item : data) {
                    GroupItem groupItem = new GroupItem();
                    // Keeps groups whose name contains the keyword; an empty keyword keeps all of
                    // them.
                    if (!TextUtils.isEmpty(keyword) && !item.getGroupName().contains(keyword)) {
                        continue;
                    }
                    groupItem.setGroupID(item.getGroupID());
                    groupItem.setGroupName(item.getGroupName());
                    groupItem.setMemberCount(item.getMemberCount());
                    list.add(groupItem);
                }
                // A new list is built on each load, so earlier selections are dropped.
                groups.setValue(list);
            }
        });
    }

    public void sendShareMessage(MessageUtils.OnSendSuccessListener listener) {
        // Same payload shape as the friend share: {"data": {"type": 10101, "data": shareItem}},
        // serialised with GsonHel.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("type", 10101);

        HashMap<String, Object> hashMap = new HashMap<>();
        jsonObject.put("data", getShareItem());
        hashMap.put("data", jsonObject);
        String dataJson = GsonHel.toJson(hashMap);

        Message message = OpenIMClient.getInstance().messageManager.createCustomMessage(dataJson, "", "");
        StringBuilder groupIDs = new StringBuilder();
        // Selected group ids are joined with commas and passed as the group argument, with an
        // empty user argument.
        for (int i = 0; i < groups.getValue().size(); i++) {
            if (groups.getValue().get(i).isSelected()) {
                if (groupIDs.length() > 0) {
                    groupIDs.append(",");
                }
                groupIDs.append(groups.getValue().get(i).getGroupID());
            }
        }
        MessageUtils.getInstance().sendMsg(message, "", groupIDs.toString(), listener);
    }


    public void toggleSelectedAll() {
        // selectedAll follows only this toggle; toggling single groups does not update it.
        selectedAll = !selectedAll;
        updateGroupListCheckStatus(selectedAll);

        // 统计已选中的群聊数量
        updateSelectedCount();
    }

    /**
     * 更新群聊选中状态
     */
    public void toggleGroupItemSelected(Integer position) {
        List<GroupItem> currentList = groups.getValue();
        // A null list or an out-of-range position is ignored, but the count is still refreshed.
        if (currentList != null && position >= 0 && position < currentList.size()) {
            GroupItem item = currentList.get(position);
            item.setSelected(!item.isSelected());
            // 触发状态更新
            groups.setValue(currentList);
        }
        updateSelectedCount();
    }


    /**
     * 更新已选群聊数量
     */
    private void updateSelectedCount() {
        // Counts the selected groups and publishes the total to selectedCount.
        int count = 0;
        for (GroupItem item : groups.getValue()) {
            if (item.isSelected()) {
                count++;
            }
        }
        selectedCount.setValue(count);
    }

    /**
     * 更新群聊列表选中状态
     */
    private void updateGroupListCheckStatus(boolean isChecked) {
        // Sets every group to the same state and re-posts the list so that observers redraw.
        List<GroupItem> currentList = groups.getValue();
        if (currentList != null) {
            for (GroupItem item : currentList) {
                item.setSelected(isChecked);
            }
            groups.setValue(currentList);
        }
    }

    public void setShareItem(SharePopupView.ShareItem shareItem) {
        this.shareItem = shareItem;
    }

    public SharePopupView.ShareItem getShareItem() {
        return shareItem;
    }

}
