/*
 * Shows two switches bound to the GroupVM found in Easy, which must already hold the group's info
 * when this screen opens. Whenever vm.groupsInfo changes, both switches are set from it with
 * animation. A slide sends the new value as 1 or 0 to setLookMemberInfo or setApplyMemberFriend,
 * with an empty callback.
 */
package io.mmr.android.ouigroup.ui;

import android.os.Bundle;

import io.mmr.android.ouicore.base.BaseActivity;
import io.mmr.android.ouicore.base.vm.injection.Easy;
import io.mmr.android.ouicore.vm.GroupVM;
import io.mmr.android.ouigroup.databinding.ActivityMemberPermissionBinding;

/**
 * The owner's member permissions: whether members may see each other's profiles and add each
 * other as friends. Works on the GroupVM shared through Easy.
 */
public class MemberPermissionActivity extends BaseActivity<GroupVM, ActivityMemberPermissionBinding> {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        vm = Easy.find(GroupVM.class);
        bindViewDataBinding(ActivityMemberPermissionBinding.inflate(getLayoutInflater()));
        view.setGroupVM(vm);
        vm.groupsInfo.observe(this, info -> {
            // A value of 1 turns a switch on and any other value turns it off;
            // notViewMemberProfiles follows lookMemberInfo and notAddMemberToFriend follows
            // applyMemberFriend.
            view.notViewMemberProfiles.setCheckedWithAnimation(info.getLookMemberInfo() == 1);
            view.notAddMemberToFriend.setCheckedWithAnimation(info.getApplyMemberFriend() == 1);
        });
        // A switch shows its new state once the server has taken it (the observer above).
        view.notViewMemberProfiles.setOnSlideButtonClickListener(checked -> vm.setLookMemberInfo(checked ? 1 : 0, o -> {
        }));
        // Sliding on sends 1 and sliding off sends 0.
        view.notAddMemberToFriend.setOnSlideButtonClickListener(checked -> vm.setApplyMemberFriend(checked ? 1 : 0, o -> {
        }));
    }
}
