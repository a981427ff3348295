/*
 * Loads a group's stored members into observable state and, when picking, turns a tap into a
 * one-item choice list. groupId and the intention must be set before loadMembers, since the AT
 * entry is added only at load time. Screens watch members and choiceList, and a pick also calls
 * the finish listener with the tapping activity.
 */
package io.mmr.android.ouicore.vm;

import android.app.Activity;

import io.mmr.android.ouicore.base.BaseApp;
import io.mmr.android.ouicore.base.BaseViewModel;
import io.mmr.android.ouicore.base.vm.State;
import io.mmr.android.ouicore.entity.GroupMembersInfo;
import io.mmr.android.ouicore.ex.MultipleChoice;
import io.mmr.android.ouicore.utils.CurrentUser;
import io.mmr.android.ouicore.utils.group_member_list.GroupMemberListRepository;

import java.util.ArrayList;
import java.util.List;

/**
 * The members of one group, for a member list or picker (SuperGroupMemberActivity). With
 * SELECT_SINGLE a tap picks one member other than the current user into choiceList and hands the
 * picker screen to the OnFinishListener set by the screen that opened it. AT picks the same way, with
 * an entry for all members (AT_ALL) first, for an @ in a group chat.
 */
public class GroupMemberVM extends BaseViewModel {
    public enum Intention {
        SELECT_SINGLE, LIST, AT
    }

    /** The user id of the "all members" entry of AT. */
    public static final String AT_ALL = "AtAllTag";

    public interface OnFinishListener {
        void onFinish(Activity activity);
    }

    public String groupId;
    public State<List<GroupMembersInfo>> members = new State<>(new ArrayList<>());
    public State<List<MultipleChoice>> choiceList = new State<>(new ArrayList<>());
    private Intention intention = Intention.LIST;
    private OnFinishListener onFinishListener;

    public void setIntention(Intention intention) {
        this.intention = intention;
    }

    public boolean isSelectSingle() {
        // True for both SELECT_SINGLE and AT, so either one lets choose pick; with LIST, choose
        // does nothing.
        return intention != Intention.LIST;
    }

    public void setOnFinishListener(OnFinishListener onFinishListener) {
        this.onFinishListener = onFinishListener;
    }

    /** Reads the members stored for the group (GroupVM keeps them up to date). */
    public void loadMembers() {
        // The stored list is copied, so adding the AT entry never changes the list the repository
        // returned.
        List<GroupMembersInfo> list = new ArrayList<>(GroupMemberListRepository.getInstance(BaseApp.inst()).getGroupMembers(groupId));
        if (intention == Intention.AT) {
            GroupMembersInfo all = new GroupMembersInfo();
            all.setUserID(AT_ALL);
            all.setNickname("所有人");
            // Index 0 puts the all-members entry above every member.
            list.add(0, all);
        }
        members.setValue(list);
    }

    /** Picks a member; the current user cannot pick themselves. */
    public void choose(GroupMembersInfo member, Activity activity) {
        // With a current id of u1, tapping u1, or tapping anyone in LIST, does nothing, and
        // choiceList keeps its previous value.
        if (!isSelectSingle() || CurrentUser.id().equals(member.getUserID())) {
            return;
        }
        MultipleChoice choice = new MultipleChoice(member.getUserID());
        choice.name = member.getNickname();
        choice.icon = member.getFaceURL();
        choice.isSelect = true;
        List<MultipleChoice> list = new ArrayList<>();
        list.add(choice);
        // Each pick replaces choiceList with a new one-item list, so an earlier pick never
        // remains.
        choiceList.setValue(list);
        if (onFinishListener != null) {
            onFinishListener.onFinish(activity);
        }
    }
}
