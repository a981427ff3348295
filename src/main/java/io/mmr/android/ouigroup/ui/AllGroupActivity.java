/*
 * Lists the user's groups from GroupListRepository, read once in onCreate. Each row shows a
 * visible checkbox for whether the SelectTargetVM found through Easy already holds that group.
 * That VM must therefore be installed before this screen opens. A tap toggles the group in or out
 * of the VM and redraws the row so its checkbox follows. The list is not reloaded while the screen
 * stays open.
 */
package io.mmr.android.ouigroup.ui;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import io.mmr.android.ouicontact.databinding.ActivityMyGroupBinding;
import io.mmr.android.ouicore.adapter.RecyclerViewAdapter;
import io.mmr.android.ouicore.adapter.ViewHol;
import io.mmr.android.ouicore.base.BaseApp;
import io.mmr.android.ouicore.base.BasicActivity;
import io.mmr.android.ouicore.base.vm.injection.Easy;
import io.mmr.android.ouicore.entity.GroupInfo;
import io.mmr.android.ouicore.ex.MultipleChoice;
import io.mmr.android.ouicore.utils.group_list.GroupListRepository;
import io.mmr.android.ouicore.vm.SelectTargetVM;

/**
 * "My groups" inside the contact picker: the user's groups, each one picked into or out of the
 * picker's SelectTargetVM with a tap.
 */
public class AllGroupActivity extends BasicActivity<ActivityMyGroupBinding> {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewBinding(ActivityMyGroupBinding.inflate(getLayoutInflater()));
        // Found, not created, so picks made here land in the same VM the picker screen reads.
        SelectTargetVM selectTargetVM = Easy.find(SelectTargetVM.class);
        RecyclerViewAdapter<GroupInfo, ViewHol.GroupViewHo> adapter =
            new RecyclerViewAdapter<GroupInfo, ViewHol.GroupViewHo>(ViewHol.GroupViewHo.class) {
                @Override
                public void onBindView(ViewHol.GroupViewHo holder, GroupInfo data, int position) {
                    // A fresh choice is built on every bind from the group id alone; its other
                    // fields are filled only when a tap adds it.
                    MultipleChoice choice = new MultipleChoice(data.getGroupID());
                    holder.view.title.setText(data.getGroupName());
                    // The member count is followed by a fixed suffix, e.g. 12 becomes "12人".
                    holder.view.description.setText(data.getMemberCount() + "人");
                    holder.view.groupAvatar.setGroupId(data.getGroupID());
                    holder.view.checkBox.setVisibility(View.VISIBLE);
                    // Checked state is recomputed from the VM on every bind, so a recycled row
                    // never keeps another group's tick.
                    holder.view.checkBox.setChecked(selectTargetVM.contains(choice));
                    holder.view.getRoot().setOnClickListener(v -> {
                        if (selectTargetVM.contains(choice)) {
                            selectTargetVM.removeMetaData(choice.key);
                        } else {
                            // These fields are filled just before adding, so what the VM stores
                            // carries the group's id, name and face URL, not only the key.
                            choice.isGroup = true;
                            choice.groupId = data.getGroupID();
                            choice.name = data.getGroupName();
                            choice.icon = data.getFaceURL();
                            choice.isSelect = true;
                            selectTargetVM.addDate(choice);
                        }
                        // Only this row is rebound, which re-reads contains and flips its
                        // checkbox.
                        notifyItemChanged(position);
                    });
                }
            };
        view.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        view.recyclerView.setAdapter(adapter);
        // The repository's list is read once here; an empty list leaves the recycler empty.
        adapter.setItems(GroupListRepository.getInstance(BaseApp.inst()).getGroupList());
        adapter.notifyDataSetChanged();
    }
}
