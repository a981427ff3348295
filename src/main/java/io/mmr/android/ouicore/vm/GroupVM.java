/*
 * Sends requests about one group to the group service and copies every answer into local storage
 * and observable state. Each request builds a JSON body and maps the response to GroupInfo; on
 * success it passes the result through publish, which writes the group and its members to the
 * repositories, calls GroupCacher's resetUserList and then sets the State fields. Owner changes
 * all go through update, which adds the group id and the current user id. A failure only passes
 * its message to toast, and the success listener is not called.
 */
package io.mmr.android.ouicore.vm;

import android.text.TextUtils;

import io.mmr.android.ouicore.base.BaseApp;
import io.mmr.android.ouicore.base.BaseViewModel;
import io.mmr.android.ouicore.base.vm.State;
import io.mmr.android.ouicore.entity.FriendInfo;
import io.mmr.android.ouicore.entity.GroupInfo;
import io.mmr.android.ouicore.entity.GroupMembersInfo;
import io.mmr.android.ouicore.ex.GroupCacher;
import io.mmr.android.ouicore.ex.MultipleChoice;
import io.mmr.android.ouicore.im.IMUtil;
import io.mmr.android.ouicore.im.model.GroupRole;
import io.mmr.android.ouicore.im.model.GroupStatus;
import io.mmr.android.ouicore.net.RXRetrofit.N;
import io.mmr.android.ouicore.net.RXRetrofit.NetObserver;
import io.mmr.android.ouicore.net.RXRetrofit.Parameter;
import io.mmr.android.ouicore.services.MmrService;
import io.mmr.android.ouicore.utils.CurrentUser;
import io.mmr.android.ouicore.utils.conversation_list.ConversationListRepository;
import io.mmr.android.ouicore.utils.group_list.GroupListRepository;
import io.mmr.android.ouicore.utils.group_member_list.GroupMemberListRepository;

import java.util.ArrayList;
import java.util.List;

import okhttp3.RequestBody;

/**
 * One group: its info and members from the server, and the owner's changes to it (join
 * verification, mute all, member permissions, owner transfer), group creation and invitations.
 * Screens share one instance through Easy (GroupManageActivity finds it there).
 */
public class GroupVM extends BaseViewModel {
    /**
     * groupId must be set before getGroupsInfo, invitations and updates, and publish overwrites it
     * with the id in each answer.
     */
    public String groupId;
    public State<GroupInfo> groupsInfo = new State<>();
    public State<String> groupName = new State<>("");
    /**
     * True when the current user owns the group or holds a role of at least GroupRole.ADMIN; it is
     * recomputed on every publish.
     */
    public State<Boolean> isOwnerOrAdmin = new State<>(false);
    public State<List<GroupMembersInfo>> members = new State<>(new ArrayList<>());

    /** Loads the group and its members, stores them locally and publishes them. */
    public void getGroupsInfo() {
        // The answer is published only through observer, so a failure changes no State.
        N.API(MmrService.class).wuKongGroupInfo(new Parameter().add("group_id", groupId).buildJsonBody())
            .map(MmrService.turn(GroupInfo.class)).compose(N.IOMain())
            .subscribe(observer(this::publish));
    }

    /**
     * Creates a group of the current user and the chosen friends (built by MmrGroupCreator), then
     * keeps it locally with a conversation row so that the group lists and the chat find it.
     */
    public void createGroup(List<MultipleChoice> chosen, IMUtil.OnSuccessListener<GroupInfo> onSuccess) {
        List<FriendInfo> friends = new ArrayList<>();
        List<String> ids = new ArrayList<>();
        // Each choice's key is the friend's user id, and its name and icon become the nickname and
        // face URL.
        for (MultipleChoice choice : chosen) {
            FriendInfo friend = new FriendInfo();
            friend.setUserID(choice.key);
            friend.setNickname(choice.name);
            friend.setFaceURL(choice.icon);
            friends.add(friend);
            ids.add(choice.key);
        }
        MmrGroupCreator.Result created = MmrGroupCreator.create(CurrentUser.id(), CurrentUser.name(),
            CurrentUser.avatar(), groupName.val(), "", friends, System.currentTimeMillis());
        // created.groupInfo supplies the group id sent in the request, so the id exists before the
        // server answers.
        RequestBody body = new Parameter().add("group_id", created.groupInfo.getGroupID())
            .add("group_name", groupName.val()).add("face_url", "").add("owner_id", CurrentUser.id())
            .add("member_ids", TextUtils.join(",", MmrGroupMemberChange.normalizeMemberIds(ids, CurrentUser.id())))
            .buildJsonBody();
        N.API(MmrService.class).createWuKongGroup(body).map(MmrService.turn(GroupInfo.class))
            .compose(N.IOMain()).subscribe(observer(info -> {
                // Publishing first stores the group, so the conversation row and the caller's
                // listener find it already kept locally.
                publish(info);
                // The conversation row's time is the moment the answer arrives, not the moment of
                // creation.
                ConversationListRepository.getInstance(BaseApp.inst())
                    .insertOrUpdateConversation(MmrGroupConversationBuilder.fromCreatedGroup(info, System.currentTimeMillis()), false);
                onSuccess.onSuccess(info);
            }));
    }

    /** Adds the chosen friends to this group. */
    public void inviteUserToGroup(List<MultipleChoice> chosen, IMUtil.OnSuccessListener<Object> onSuccess) {
        List<String> ids = new ArrayList<>();
        for (MultipleChoice choice : chosen) {
            // Only the keys are sent; the names and icons of the choices are not used here.
            ids.add(choice.key);
        }
        RequestBody body = new Parameter().add("group_id", groupId).add("user_id", CurrentUser.id())
            .add("member_ids", TextUtils.join(",", MmrGroupMemberChange.normalizeMemberIds(ids, CurrentUser.id())))
            .buildJsonBody();
        N.API(MmrService.class).inviteWuKongGroupMembers(body).map(MmrService.turn(GroupInfo.class))
            .compose(N.IOMain()).subscribe(observer(info -> {
                publish(info);
                onSuccess.onSuccess(info);
            }));
    }

    /** 0 anyone may join, 1 invited members join without verification, 2 verification needed. */
    public void setGroupVerification(int needVerification, IMUtil.OnSuccessListener<Object> onSuccess) {
        update(new Parameter().add("need_verification", needVerification), onSuccess);
    }

    public void changeGroupMute(boolean mute, IMUtil.OnSuccessListener<Object> onSuccess) {
        // The boolean is sent in the status field as GroupStatus.MUTED or GroupStatus.NORMAL.
        update(new Parameter().add("status", mute ? GroupStatus.MUTED : GroupStatus.NORMAL), onSuccess);
    }

    public void setLookMemberInfo(int lookMemberInfo, IMUtil.OnSuccessListener<Object> onSuccess) {
        update(new Parameter().add("look_member_info", lookMemberInfo), onSuccess);
    }

    public void setApplyMemberFriend(int applyMemberFriend, IMUtil.OnSuccessListener<Object> onSuccess) {
        update(new Parameter().add("apply_member_friend", applyMemberFriend), onSuccess);
    }

    public void transferGroupOwner(String userId, IMUtil.OnSuccessListener<Object> onSuccess) {
        // After success, publish recomputes isOwnerOrAdmin from the new owner id, so the former
        // owner drops to false unless the member list gives them an admin role.
        update(new Parameter().add("owner_id", userId), onSuccess);
    }

    private void update(Parameter parameter, IMUtil.OnSuccessListener<Object> onSuccess) {
        // Every update sends group_id and the current user_id, so callers add only the field they
        // change.
        parameter.add("group_id", groupId).add("user_id", CurrentUser.id());
        N.API(MmrService.class).updateWuKongGroup(parameter.buildJsonBody()).map(MmrService.turn(GroupInfo.class))
            .compose(N.IOMain()).subscribe(observer(info -> {
                publish(info);
                onSuccess.onSuccess(info);
            }));
    }

    /** Keeps the server's answer locally (group list and members) and publishes it. */
    private void publish(GroupInfo info) {
        // groupId is taken from the answer first, so the repository calls below and later requests
        // use the server's id.
        groupId = info.getGroupID();
        GroupListRepository.getInstance(BaseApp.inst()).insertOrUpdateGroup(info);
        GroupCacher.getInstance().resetUserList();
        // An answer without members is passed on as an empty list rather than null.
        List<GroupMembersInfo> list = info.getMembers() == null ? new ArrayList<>() : info.getMembers();
        GroupMemberListRepository.getInstance(BaseApp.inst()).replaceGroupMembers(groupId, list);
        // For example, with owner u1 and current user u2 the value is false, until a member entry
        // for u2 with a role level of at least GroupRole.ADMIN sets it to true.
        boolean ownerOrAdmin = CurrentUser.id().equals(info.getOwnerUserID());
        for (GroupMembersInfo member : list) {
            if (CurrentUser.id().equals(member.getUserID()) && member.getRoleLevel() >= GroupRole.ADMIN) {
                ownerOrAdmin = true;
            }
        }
        // The State fields are set after storage is updated, and groupsInfo is set last, so its
        // observers find the other fields already current.
        isOwnerOrAdmin.setValue(ownerOrAdmin);
        members.setValue(list);
        groupName.setValue(info.getGroupName());
        groupsInfo.setValue(info);
    }

    private <T> NetObserver<T> observer(IMUtil.OnSuccessListener<T> onSuccess) {
        // Without a context the application is used, so the observer can still be built and show
        // its toast.
        return new NetObserver<T>(getContext() == null ? BaseApp.inst() : getContext()) {
            @Override
            public void onSuccess(T data) {
                onSuccess.onSuccess(data);
            }

            @Override
            protected void onFailure(Throwable e) {
                // A failure shows the error message and never calls the success listener.
                toast(e.getMessage());
            }
        };
    }
}
