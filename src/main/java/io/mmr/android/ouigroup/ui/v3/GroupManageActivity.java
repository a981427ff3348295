/*
 * Group management screen that reads and changes settings on the GroupVM it looks up with
 * Easy.find. The observer in listener() redraws the mute switch and the join-rule text whenever
 * groupsInfo is emitted. The click handlers change the join rule, the total mute state or the
 * owner through GroupVM calls, and update the UI only in those calls' completion callbacks. An
 * ownership transfer first installs a GroupMemberVM with a finish listener and then opens the
 * member picker. That listener confirms the pick in a dialog and closes both screens after a
 * successful transfer.
 */
package io.mmr.android.ouigroup.ui.v3;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import io.mmr.android.ouicore.R;
import io.mmr.android.ouicore.base.BaseActivity;
import io.mmr.android.ouicore.base.BaseApp;
import io.mmr.android.ouicore.base.vm.injection.Easy;
import io.mmr.android.ouicore.ex.MultipleChoice;
import io.mmr.android.ouicore.im.model.GroupStatus;
import io.mmr.android.ouicore.im.model.GroupVerification;
import io.mmr.android.ouicore.vm.GroupMemberVM;
import io.mmr.android.ouicore.vm.GroupVM;
import io.mmr.android.ouicore.widget.BottomPopDialog;
import io.mmr.android.ouicore.widget.CommonDialog;
import io.mmr.android.ouigroup.databinding.ActivityGroupManageBinding;
import io.mmr.android.ouigroup.ui.MemberPermissionActivity;
import io.mmr.android.ouigroup.ui.SuperGroupMemberActivity;

public class GroupManageActivity extends BaseActivity<GroupVM, ActivityGroupManageBinding> {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        vm = Easy.find(GroupVM.class);
        bindViewDataBinding(ActivityGroupManageBinding.inflate(getLayoutInflater()));
        view.setGroupVM(vm);
        click();
        listener();
    }

    private void listener() {
        vm.groupsInfo.observe(this, groupInfo->{
            // Fires on every groupsInfo emission, including the re-emits done after a verification
            // change, so the switch and the text stay in step with the stored group info.
            view.totalSilence.setCheckedWithAnimation(groupInfo.getStatus() == GroupStatus.MUTED);

            view.describe.setText(getJoinGroupOption(groupInfo.getNeedVerification()));
        });
    }
    String getJoinGroupOption(int val){
        // Any value other than ALL_NEED_VERIFICATION or DIRECTLY falls to the last branch. For
        // example, APPLY_NEED_VERIFICATION_INVITE_DIRECTLY maps to the inviteNotVerification text.
        return val == GroupVerification.ALL_NEED_VERIFICATION?getString(R.string.needVerification):val == GroupVerification.DIRECTLY?getString(R.string.allowAnyoneJoinGroup):getString(R.string.inviteNotVerification);
    }
    private void click() {
        //Member permissions
        view.memberPermissions.setOnClickListener(v -> {
            startActivity(new Intent(this, MemberPermissionActivity.class));
        });
        //Join group validation
        view.joinValidation.setOnClickListener(view -> {
            // The dialog is shown before its menus are configured. menu3 only closes it, and menu4
            // is made visible to hold the third join option.
            BottomPopDialog bottomPopDialog = new BottomPopDialog(this);
            bottomPopDialog.show();
            bottomPopDialog.getMainView().menu3.setOnClickListener(v -> {
                bottomPopDialog.dismiss();
            });
            bottomPopDialog.getMainView().menu1.setText(R.string.allowAnyoneJoinGroup);
            bottomPopDialog.getMainView().menu2.setText(R.string.inviteNotVerification);
            bottomPopDialog.getMainView().menu4.setVisibility(View.VISIBLE);
            bottomPopDialog.getMainView().menu4.setText(R.string.needVerification);
            bottomPopDialog.getMainView().menu1.setOnClickListener(v -> {
                bottomPopDialog.dismiss();
                vm.setGroupVerification(GroupVerification.DIRECTLY,o->{
                    // The local copy changes only after setGroupVerification reports success, so a
                    // failed call leaves the displayed option as it was.
                    vm.groupsInfo.getValue().setNeedVerification(GroupVerification.DIRECTLY);
                    // Setting the same object again makes the LiveData notify its observers, so
                    // the describe text refreshes. Changing the field alone would not trigger the
                    // observer.
                    vm.groupsInfo.setValue(vm.groupsInfo.getValue());
                });
            });
            bottomPopDialog.getMainView().menu2.setOnClickListener(v -> {
                bottomPopDialog.dismiss();
                vm.setGroupVerification(GroupVerification.APPLY_NEED_VERIFICATION_INVITE_DIRECTLY,o->{
                    vm.groupsInfo.getValue().setNeedVerification(GroupVerification.APPLY_NEED_VERIFICATION_INVITE_DIRECTLY);
                    vm.groupsInfo.setValue(vm.groupsInfo.getValue());
                });
            });
            bottomPopDialog.getMainView().menu4.setOnClickListener(v -> {
                bottomPopDialog.dismiss();
                vm.setGroupVerification(GroupVerification.ALL_NEED_VERIFICATION,o->{
                    vm.groupsInfo.getValue().setNeedVerification(GroupVerification.ALL_NEED_VERIFICATION);
                    vm.groupsInfo.setValue(vm.groupsInfo.getValue());
                });
            });
        });
        //Total Silence
        view.totalSilence.setOnSlideButtonClickListener(checked -> {
            // The switch is set to the new state only in the success callback.
            vm.changeGroupMute(checked,o->{
                view.totalSilence.setCheckedWithAnimation(checked);
            });
        });
        //Transfer group owner
        view.transferPermissions.setOnClickListener(v -> {
            gotoMemberList();
        });
    }
    private void gotoMemberList() {
        // The member VM must be configured and given its finish listener before
        // SuperGroupMemberActivity starts, because that screen runs the listener with itself as
        // the activity argument.
        GroupMemberVM memberVM = Easy.installVM(GroupMemberVM.class);
        memberVM.groupId = vm.groupId;
        memberVM.setIntention(GroupMemberVM.Intention.SELECT_SINGLE);
        memberVM.setOnFinishListener((activity) -> {
            // Reads the first entry of choiceList, so at least one member must have been chosen
            // when the picker finishes.
            MultipleChoice choice = memberVM.choiceList.val().get(0);
            CommonDialog commonDialog = new CommonDialog(activity);
            // The transfer_permission string is formatted with the chosen member's name.
            commonDialog.getMainView().tips.setText(String.format(BaseApp.inst().getString(R.string.transfer_permission),choice.name));
            commonDialog.getMainView().cancel.setOnClickListener(v -> {
                commonDialog.dismiss();
            });
            commonDialog.getMainView().confirm.setOnClickListener(v -> {
                commonDialog.dismiss();
                // The owner goes to the chosen member's key. On success the picker and this screen
                // both finish, returning past the management screen.
                vm.transferGroupOwner(choice.key,o->{
                    toast(getString(R.string.transfer_succ));
                    activity.finish();
                    this.finish();
                });
            });
            commonDialog.show();
        });
        startActivity(new Intent(this, SuperGroupMemberActivity.class));
    }
}
