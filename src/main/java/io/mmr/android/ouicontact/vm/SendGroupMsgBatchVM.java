/*
 * Backs a screen that picks several groups and sends one message to all of them. loadGroup fills
 * groups from GroupListRepository with the groups in NORMAL status, all unselected. The toggle
 * methods flip selection flags in place, post the same list again so observers redraw, and
 * recompute selectedCount. confirmSend joins the ids of the selected groups and opens the chat
 * screen with them.
 */
package io.mmr.android.ouicontact.vm;

import android.content.Context;
import android.content.Intent;

import androidx.lifecycle.MutableLiveData;

import com.alibaba.android.arouter.launcher.ARouter;

import io.mmr.android.ouicontact.databinding.ActivitySendGroupMsgBatchBinding;
import io.mmr.android.ouicore.base.BaseApp;
import io.mmr.android.ouicore.base.BaseViewModel;
import io.mmr.android.ouicore.base.vm.State;
import io.mmr.android.ouicore.entity.GroupInfo;
import io.mmr.android.ouicore.entity.GroupItem;
import io.mmr.android.ouicore.im.model.GroupStatus;
import io.mmr.android.ouicore.utils.group_list.GroupListRepository;
import io.mmr.android.ouicore.widget.WaitDialog;

import java.util.ArrayList;
import java.util.List;

public class SendGroupMsgBatchVM extends BaseViewModel {
    public MutableLiveData<List<GroupItem>> groups = new MutableLiveData<>(new ArrayList<>());
    /**
     * Flipped only by toggleSelectedAll; toggling single items leaves it unchanged.
     */
    public boolean selectedAll = false;
    private ActivitySendGroupMsgBatchBinding view;
    private Context context;
    private GroupListRepository groupListRepository = GroupListRepository.getInstance(BaseApp.inst());
    public State<Integer> selectedCount = new State<>();

    public void loadGroup() {
        List<GroupInfo> groupInfoList = groupListRepository.getGroupList();
        // An empty repository result gives an empty list rather than keeping the previous one.
        if(groupInfoList.isEmpty()){
            groups.setValue(new ArrayList<>());
            return;
        }
        List<GroupItem> groupList = new ArrayList<>();
        for(GroupInfo info: groupInfoList){
            // Groups in any other status are left out, so positions in groups count only the
            // normal groups.
            if(info.getStatus() == GroupStatus.NORMAL){ // 群状态 0 群正常
                GroupItem groupItem = new GroupItem();
                groupItem.initGroupItem(info);
                groupItem.setSelected(false);
                groupList.add(groupItem);
            }
        }
        groups.setValue(groupList);

    }

    public void toggleSelectedAll() {
        selectedAll = !selectedAll;
        // With no groups the toast is shown, but the flag still flips and the count is recomputed
        // to 0.
        if(groups.getValue().size() == 0){
            getIView().toast("暂无推荐好友");
        }
        updateFriendListCheckStatus(selectedAll);
        updateSelectedCount();
    }
    /**
     * position is an index into the groups list. An out-of-range value changes nothing, but the
     * count is still recomputed.
     */
    public void toggleFriendItemSelected(Integer position) {
        List<GroupItem> value = groups.getValue();
        if(value != null && position >= 0 && position < value.size()){
            GroupItem groupItem = value.get(position);
            groupItem.setSelected(!groupItem.isSelected());
            groups.setValue(value);
        }
        updateSelectedCount();
    }

    /**
     * Counts the selected items: three groups with the first and third selected give 2. It expects
     * groups to hold a list, as it does from construction.
     */
    public void updateSelectedCount() {
        Integer count = 0;
        List<GroupItem> groupItems = groups.getValue();
        for(GroupItem groupItem: groupItems){
            if(groupItem.isSelected()){
                count++;
            }
        }
        selectedCount.setValue(count);
    }


    public void updateFriendListCheckStatus(boolean selected) {
        List<GroupItem> groupItems = groups.getValue();
        if(groupItems != null){
            for(GroupItem item: groupItems){
                item.setSelected(selected);
            }
            groups.setValue(groupItems);
        }
    }
    /**
     * Keeps list order and separates ids with commas, so selecting groups g1 and g3 sends "g1,g3".
     * With none selected the string is empty and navigation still happens.
     */
    public void confirmSend() {
        List<GroupItem> value = groups.getValue();

        StringBuilder builder = new StringBuilder();
        for(int i = 0; i < value.size(); i++){
            if(value.get(i).isSelected()){
                // 当前群选中
                if(builder.length() > 0){
                    builder.append(",");
                }
                builder.append(value.get(i).getGroupID());
            }
        }

        ARouter.getInstance().build("/conversation/ChatActivity")
                .withString("group_ids", builder.toString()) // groupId list
                .withString("name", "群发群聊")
                .withBoolean("back_when_finish", true)
                .withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .navigation();
    }


    /**
     * Returns a dialog that is already shown and marked with setNotDismiss, for the caller to
     * dismiss.
     */
    public WaitDialog showWait() {
        WaitDialog loading = new WaitDialog(getContext());
        loading.setNotDismiss();
        loading.show();
        return loading;
    }

    public void bindDataToView(ActivitySendGroupMsgBatchBinding viewBind) {
        this.view = viewBind;
        this.context = viewBind.getRoot().getContext();
    }
}
