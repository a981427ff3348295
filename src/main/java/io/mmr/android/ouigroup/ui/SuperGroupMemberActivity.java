/*
 * Lists the members held by the GroupMemberVM found in Easy and refreshes the whole list each time
 * vm.members changes. loadMembers is called once the observer is set. Each row shows an avatar,
 * user id and nickname. A tap passes the member and this activity to vm.choose, which decides what
 * the tap does.
 */
package io.mmr.android.ouigroup.ui;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;

import io.mmr.android.ouicore.adapter.RecyclerViewAdapter;
import io.mmr.android.ouicore.adapter.ViewHol;
import io.mmr.android.ouicore.base.BaseActivity;
import io.mmr.android.ouicore.base.vm.injection.Easy;
import io.mmr.android.ouicore.entity.GroupMembersInfo;
import io.mmr.android.ouicore.vm.GroupMemberVM;
import io.mmr.android.ouigroup.R;
import io.mmr.android.ouigroup.databinding.ActivitySuperGroupMemberBinding;

/**
 * The members of a group, from the GroupMemberVM that the opener installed through Easy. In
 * SELECT_SINGLE and AT modes a tap picks the member and hands this screen to the VM's OnFinishListener.
 */
public class SuperGroupMemberActivity extends BaseActivity<GroupMemberVM, ActivitySuperGroupMemberBinding> {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        vm = Easy.find(GroupMemberVM.class);
        bindViewDataBinding(ActivitySuperGroupMemberBinding.inflate(getLayoutInflater()));
        RecyclerViewAdapter<GroupMembersInfo, ViewHol.ItemViewHo> adapter =
            new RecyclerViewAdapter<GroupMembersInfo, ViewHol.ItemViewHo>(ViewHol.ItemViewHo.class) {
                @Override
                public void onBindView(ViewHol.ItemViewHo holder, GroupMembersInfo data, int position) {
                    // The AT_ALL entry shows the ic_at_all mipmap, addressed as an
                    // android.resource URI built from this package name, instead of a face URL.
                    holder.view.avatar.setImageUrl(GroupMemberVM.AT_ALL.equals(data.getUserID())
                        ? "android.resource://" + getPackageName() + "/" + R.mipmap.ic_at_all : data.getFaceURL());
                    holder.view.avatar.setUserId(data.getUserID());
                    holder.view.nickName.setText(data.getNickname());
                    // The activity is passed along with the member so that choose receives this
                    // screen together with the pick.
                    holder.view.getRoot().setOnClickListener(v -> vm.choose(data, SuperGroupMemberActivity.this));
                }
            };
        view.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        view.recyclerView.setAdapter(adapter);
        vm.members.observe(this, members -> {
            // The list from the VM is set directly and fully redrawn; an empty list clears the
            // rows.
            adapter.setItems(members);
            adapter.notifyDataSetChanged();
        });
        // Requested after observe, so the first result reaches the adapter.
        vm.loadMembers();
    }
}
