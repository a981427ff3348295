/*
 * Lets the user pick joined chat groups and send them a share card or a forwarded message.
 * loadGroup publishes the cached group list on a single background executor. At most once per
 * ViewModel it then fetches the joined groups from the server, normalizes them, replaces the cache
 * and republishes on that same executor, so those tasks never overlap. Each publish keeps only
 * groups whose IM source is "wukong" and whose name contains keyword, and resets selection.
 * Selection toggles change the GroupItem list in place and recount; sendMessage joins the selected
 * group IDs, forwarding messageItem when it is set and otherwise sending a card built from
 * shareItem.
 */
package io.mmr.android.ouicore.vm;

import android.text.TextUtils;

import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONException;
import com.alibaba.fastjson2.JSONObject;

import io.mmr.android.ouicore.base.BaseApp;
import io.mmr.android.ouicore.base.BaseViewModel;
import io.mmr.android.ouicore.base.vm.State;
import io.mmr.android.ouicore.entity.GroupInfo;
import io.mmr.android.ouicore.entity.GroupItem;
import io.mmr.android.ouicore.ex.GroupCacher;
import io.mmr.android.ouicore.im.model.Message;
import io.mmr.android.ouicore.im.model.MessageFactory;
import io.mmr.android.ouicore.net.RXRetrofit.N;
import io.mmr.android.ouicore.net.RXRetrofit.NetObserver;
import io.mmr.android.ouicore.net.bage.GsonHel;
import io.mmr.android.ouicore.services.MmrService;
import io.mmr.android.ouicore.utils.Common;
import io.mmr.android.ouicore.utils.CurrentUser;
import io.mmr.android.ouicore.utils.MessageUtils;
import io.mmr.android.ouicore.utils.ShareDeliveryPolicy;
import io.mmr.android.ouicore.utils.ShareType;
import io.mmr.android.ouicore.utils.group_list.GroupListRepository;
import io.mmr.android.ouicore.widget.SharePopupView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;

/**
 * 模块: 群组分享 ViewModel
 * 功能:
 *   1. 本地群列表查询与筛选，并异步向服务器同步最新数据
 *   2. 群组搜索和过滤
 *   3. 多选/全选处理
 *   4. 发送分享/转发消息
 */
public class ShareGroupSelectVM extends BaseViewModel {

    private Message messageItem;

    private SharePopupView.ShareItem shareItem;

    public String keyword = "";

    public boolean selectedAll = false;

    /**
     * Posted from the executor thread by publishGroups and set on the calling thread by the
     * selection toggles.
     */
    public State<List<GroupItem>> groups = new State<>(new ArrayList<>());

    public State<Integer> selectedCount = new State<>(0);

    // 本地群列表缓存仓库。
    private GroupListRepository groupListRepository = GroupListRepository.getInstance(BaseApp.inst());

    // 群列表的读取、替换与发布统一串行执行。
    private final ExecutorService groupExecutor = Executors.newSingleThreadExecutor();

    // 记录是否已经触发过远端群同步，避免重复发起请求。
    private boolean hasRequestedRemoteGroups = false;

    /**
     * 加载群列表，立即展示本地缓存，并在未发起过远端同步时触发一次服务器拉取
     * usage:
     * - 页面首次可见或重新触发加载时调用
     */
    public void loadGroup() {
        // 先展示本地缓存内容，再补远端结果。
        groupExecutor.execute(() -> publishGroups(groupListRepository.getGroupList()));
        // A second call only republishes the cache; only the first call in this ViewModel reaches
        // the network.
        if (hasRequestedRemoteGroups) {
            return;
        }
        // 同一 ViewModel 内只补拉一次远端群列表。
        hasRequestedRemoteGroups = true;
        syncJoinedGroupsFromServer();
    }

    /**
     * Keeps groups that have a non-empty ID and the "wukong" source. With a non-empty keyword it
     * also requires the name to contain that keyword, case-sensitively. For example, keyword "ab"
     * keeps "xaby", drops "AB" and drops a group with no name; an empty keyword keeps every such
     * group.
     */
    static List<GroupItem> mapGroupItems(List<GroupInfo> joinGroups, String keyword) {
        List<GroupItem> items = new ArrayList<>();
        if (joinGroups == null) {
            return items;
        }
        for (GroupInfo joinGroup : joinGroups) {
            if (joinGroup == null || isEmpty(joinGroup.getGroupID())) {
                continue;
            }
            if (!isWuKongGroup(joinGroup)) {
                continue;
            }
            String groupName = joinGroup.getGroupName();
            // 搜索关键词为空时展示本地全部分享候选群，关键词不为空时按群名本地过滤。
            if (!isEmpty(keyword) && (isEmpty(groupName) || !groupName.contains(keyword))) {
                continue;
            }
            GroupItem groupItem = new GroupItem();
            groupItem.initGroupItem(joinGroup);
            items.add(groupItem);
        }
        return items;
    }

    private static boolean isWuKongGroup(GroupInfo joinGroup) {
        return joinGroup != null && "wukong".equals(joinGroup.getImSource());
    }

    private void syncJoinedGroupsFromServer() {
        // The current user's ID is passed to the request as a string.
        String uid = String.valueOf(CurrentUser.id());
        // 远端查询成功后以服务器返回为准覆盖本地群缓存，确保退群和新入群都能及时生效。
        N.API(MmrService.class).joinedGroupList(uid)
                .map(MmrService.turn(Object.class))
                .compose(N.IOMain())
                .subscribe(new NetObserver<Object>(BaseApp.inst()) {
                    @Override
                    public void onSuccess(Object data) {
                        try {
                            // A non-array response throws ClassCastException here and is caught
                            // below, so nothing is published.
                            List<GroupInfo> groupInfos = Common.jsonArrayToList((JSONArray) data, GroupInfo.class);
                            List<GroupInfo> remoteGroups = groupInfos == null ? new ArrayList<>() : groupInfos;
                            // 归一化字段补齐后整体替换缓存，后续所有搜索都基于这份缓存工作。
                            groupExecutor.execute(() -> {
                                for (GroupInfo group : remoteGroups) {
                                    normalizeGroupInfo(group);
                                }
                                groupListRepository.replaceAllGroups(remoteGroups);
                                GroupCacher.getInstance().resetUserList();
                                publishGroups(remoteGroups);
                            });
                        } catch (JSONException | ClassCastException | RejectedExecutionException e) {
                            e.printStackTrace();
                        }
                    }

                    // On failure the cached list stays on screen unchanged.
                    @Override
                    protected void onFailure(Throwable e) {
                    }
                });
    }

    /**
     * Runs on the executor thread, hence postValue. keyword is read when the task runs, so the
     * filter uses its value at that moment.
     */
    private void publishGroups(List<GroupInfo> joinGroups) {
        // 每次重新拼装都把选中态重置掉，避免旧勾选在新列表里残留。
        List<GroupItem> items = mapGroupItems(joinGroups, keyword);
        selectedAll = false;
        selectedCount.postValue(0);
        groups.postValue(items);
    }

    /**
     * Owner and creator IDs fill each other when one is empty: owner "" with creator "u1" gives
     * owner "u1". If both are empty, neither changes. A non-positive member count is replaced by
     * the size of the members list when that list exists.
     */
    private static void normalizeGroupInfo(GroupInfo joinGroup) {
        if (joinGroup == null) {
            return;
        }
        if (TextUtils.isEmpty(joinGroup.getOwnerUserID())) {
            joinGroup.setOwnerUserID(joinGroup.getCreatorUserID());
        }
        if (TextUtils.isEmpty(joinGroup.getCreatorUserID())) {
            joinGroup.setCreatorUserID(joinGroup.getOwnerUserID());
        }
        if (joinGroup.getMemberCount() <= 0 && joinGroup.getMembers() != null) {
            joinGroup.setMemberCount(joinGroup.getMembers().size());
        }
    }

    /**
     * 发送消息，内部会根据是否注入 messageItem 自行判断转发或分享
     */
    public void sendMessage(MessageUtils.OnSendSuccessListener listener) {
        // A set messageItem always wins; otherwise the share path runs.
        if (getMessageItem() != null) {
            sendForwardMessage(listener);
        } else {
            sendShareMessage(listener);
        }
    }

    /**
     * 发送分享消息
     * raw: MessageUtils.OnSendSuccessListener listener
     * usage:
     * - sendShareMessage(null)
     */
    public void sendShareMessage(MessageUtils.OnSendSuccessListener listener) {
        JSONObject jsonObject = new JSONObject();

        // 详情分享直接按供求业务详情卡片发送，其它分享继续走原有通用卡片逻辑。
        if (isProductDetailShare(getShareItem())) {
            jsonObject.put("type", 900);
            jsonObject.put("data", getShareItem().info);
        } else if (getShareItem().shareType == ShareType.UserProfile && getShareItem().info != null){
            jsonObject.put("type", 901);
            jsonObject.put("data", getShareItem().info);
        } else{
            jsonObject.put("type", 10101);
            jsonObject.put("data", getShareItem());
        }

        HashMap<String,Object> map = new HashMap<>();
        map.put("data",jsonObject);

        Message shareMessage = MessageFactory.createCustomMessage(GsonHel.toJson(map),"","");

        // 群发只需要目标群 ID 拼串，好友 ID 保持为空即可。
        MessageUtils.getInstance().sendMsg(shareMessage, "", buildSelectedGroupIds(groups.getValue()), listener, ShareDeliveryPolicy.shouldPersistLocally(getShareItem()));
    }

    private boolean isProductDetailShare(SharePopupView.ShareItem shareItem) {
        return shareItem != null
                && shareItem.info != null
                && (shareItem.shareType == ShareType.SupplyDetail || shareItem.shareType == ShareType.BuyDetail);
    }

    /**
     * 发送转发消息
     * raw: MessageUtils.OnSendSuccessListener listener
     * usage:
     * - sendForwardMessage(null)
     */
    private void sendForwardMessage(MessageUtils.OnSendSuccessListener listener) {
        MessageUtils.getInstance().sendMsg(getMessageItem(), "", buildSelectedGroupIds(groups.getValue()), listener);
    }

    /**
     * For example, selected "g1", unselected "g2", selected "g3" give "g1,g3"; null items,
     * unselected items and items with empty IDs are skipped.
     */
    static String buildSelectedGroupIds(List<GroupItem> groupItems) {
        // 逗号拼接群 ID，这里只输出被勾选群的标识。
        StringBuilder builder = new StringBuilder();
        if (groupItems == null) {
            return "";
        }
        for (GroupItem item : groupItems) {
            if (item == null || !item.isSelected() || isEmpty(item.getGroupID())) {
                continue;
            }
            if (builder.length() > 0) {
                builder.append(",");
            }
            builder.append(item.getGroupID());
        }
        return builder.toString();
    }

    private static boolean isEmpty(String value) {
        return value == null || value.length() == 0;
    }

    /**
     * 切换全选状态
     * usage:
     * - toggleSelectedAll()
     */
    public void toggleSelectedAll() {
        // Every group is forced to the new flag value, regardless of its individual state.
        selectedAll = !selectedAll;
        updateGroupListCheckStatus(selectedAll);
        updateSelectedCount();
    }

    /**
     * 切换单个群组的选中状态
     * raw: Integer itemPosition
     * usage:
     * - toggleGroupItemSelected(0)
     */
    public void toggleGroupItemSelected(Integer itemPosition) {
        List<GroupItem> groupsValue = groups.getValue();

        // An out-of-range position changes nothing, but the count is still recomputed.
        if (groupsValue != null && itemPosition >= 0 && itemPosition < groupsValue.size()) {
            GroupItem groupItem = groupsValue.get(itemPosition);
            groupItem.setSelected(!groupItem.isSelected());
            groups.setValue(groupsValue);
        }

        updateSelectedCount();
    }

    /**
     * 更新选中群组数量
     */
    private void updateSelectedCount() {
        int count = 0;
        // Counts by walking the current list, so it stays correct after a publish resets
        // selection.
        for (GroupItem item : groups.getValue()) {
            if (item.isSelected()) {
                count++;
            }
        }
        selectedCount.setValue(count);
    }

    /**
     * 更新群组列表的选中状态
     * raw: boolean selected
     * usage:
     * - updateGroupListCheckStatus(true)
     */
    private void updateGroupListCheckStatus(boolean selected) {
        List<GroupItem> groupsValue = groups.getValue();
        if (groupsValue != null) {
            for (GroupItem item : groupsValue) {
                item.setSelected(selected);
            }
            groups.setValue(groupsValue);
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

    /**
     * 释放异步资源，停止仍在运行的群列表后台任务
     */
    @Override
    protected void releaseRes() {
        // shutdownNow drops queued group tasks and interrupts any running one, before the base
        // class releases its own resources.
        groupExecutor.shutdownNow();
        super.releaseRes();
    }
}
