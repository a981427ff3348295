/*
 * Shows one group, identified by the "groupId" extra, through a new GroupVM put into Easy.
 * onCreate binds the layout to that VM and wires the member list and the edit button, then calls
 * getGroupsInfo. Every update of vm.members rebuilds the list with a trailing invite row. Inviting
 * installs a new SelectTargetVM in invite mode, whose finish listener sends the picked users to
 * inviteUserToGroup.
 */
package io.mmr.android.ouigroup.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import io.mmr.android.ouicore.adapter.RecyclerViewAdapter;
import io.mmr.android.ouicore.adapter.ViewHol;
import io.mmr.android.ouicore.base.BaseActivity;
import io.mmr.android.ouicore.base.vm.injection.Easy;
import io.mmr.android.ouicore.entity.GroupMembersInfo;
import io.mmr.android.ouicore.vm.GroupVM;
import io.mmr.android.ouicore.vm.SelectTargetVM;
import io.mmr.android.ouigroup.databinding.ActivityGroupMaterialBinding;
import io.mmr.android.ouigroup.ui.v3.GroupManageActivity;
import io.mmr.android.ouigroup.ui.v3.InviteToGroupActivityV3;

import java.util.ArrayList;
import java.util.List;

/**
 * A group's page (extra "groupId"): its name and number, its members with an entry that invites
 * more, and for the owner the edit entry that opens group management. Its GroupVM is shared
 * through Easy with the management screens.
 */
public class GroupMaterialActivity extends BaseActivity<GroupVM, ActivityGroupMaterialBinding> {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // vm is assigned after super.onCreate, so this new instance is the one the layout, the
        // observers and the management screens all use.
        vm = Easy.replace(new GroupVM());
        // Must be set before getGroupsInfo at the end of onCreate; a missing extra leaves it null.
        vm.groupId = getIntent().getStringExtra("groupId");
        bindViewDataBinding(ActivityGroupMaterialBinding.inflate(getLayoutInflater()));
        view.setGroupVM(vm);

        // The members, then one row that invites more (null stands for it).
        RecyclerViewAdapter<GroupMembersInfo, ViewHol.ItemViewHo> adapter =
            new RecyclerViewAdapter<GroupMembersInfo, ViewHol.ItemViewHo>(ViewHol.ItemViewHo.class) {
                @Override
                public void onBindView(ViewHol.ItemViewHo holder, GroupMembersInfo data, int position) {
                    // INVISIBLE rather than GONE keeps the avatar's space, so the invite text
                    // lines up with member names.
                    holder.view.avatar.setVisibility(data == null ? View.INVISIBLE : View.VISIBLE);
                    holder.view.nickName.setText(data == null ? "+ 邀请成员" : data.getNickname());
                    if (data != null) {
                        holder.view.avatar.setImageUrl(data.getFaceURL());
                    }
                    // The listener is cleared on member rows so that a recycled invite row does
                    // not keep calling invite().
                    holder.view.getRoot().setOnClickListener(data == null ? v -> invite() : null);
                }
            };
        view.recyclerview.setLayoutManager(new LinearLayoutManager(this));
        view.recyclerview.setAdapter(adapter);
        vm.members.observe(this, members -> {
            // Copied so the added null does not enter the VM's own list; four members become five
            // items, the last one being the invite row.
            List<GroupMembersInfo> items = new ArrayList<>(members);
            items.add(null);
            adapter.setItems(items);
            adapter.notifyDataSetChanged();
        });
        view.icEdit.setOnClickListener(v -> startActivity(new Intent(this, GroupManageActivity.class)));
        // Requested last, once the observer and listeners are in place.
        vm.getGroupsInfo();
    }

    private void invite() {
        // A new picker VM for each invite, so an earlier selection is never reused.
        SelectTargetVM selectTargetVM = Easy.replace(new SelectTargetVM());
        selectTargetVM.setIntention(SelectTargetVM.Intention.invite);
        // The picked entries are copied when the picker finishes; a successful invite only shows a
        // toast.
        selectTargetVM.setOnFinishListener(() -> vm.inviteUserToGroup(new ArrayList<>(selectTargetVM.metaData.val()),
            o -> toast("邀请成功")));
        // The group id is passed on as an extra for the invite screen.
        startActivity(new Intent(this, InviteToGroupActivityV3.class).putExtra("groupId", vm.groupId));
    }
}
