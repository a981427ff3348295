/*
 * Runs group creation in two steps. start installs a new SelectTargetVM in createGroup mode and
 * opens the contact picker, whose finish listener opens this screen. onCreate copies the picker's
 * chosen entries, shows their count and list, and on submit passes them to GroupVM.createGroup.
 * createGroup's callback opens the new group's chat by route and closes this screen. The picker's
 * VM must still be in Easy when this screen starts, since onCreate reads it.
 */
package io.mmr.android.ouigroup.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.arouter.launcher.ARouter;

import io.mmr.android.ouicore.R;
import io.mmr.android.ouicore.adapter.RecyclerViewAdapter;
import io.mmr.android.ouicore.adapter.ViewHol;
import io.mmr.android.ouicore.base.BaseActivity;
import io.mmr.android.ouicore.base.vm.injection.Easy;
import io.mmr.android.ouicore.ex.MultipleChoice;
import io.mmr.android.ouicore.vm.GroupVM;
import io.mmr.android.ouicore.vm.SelectTargetVM;
import io.mmr.android.ouigroup.databinding.ActivityCreateGroupBinding;
import io.mmr.android.ouigroup.ui.v3.SelectTargetActivityV3;

import java.util.ArrayList;
import java.util.List;

/**
 * Names a new group of the friends picked in the contact picker and creates it, then opens its
 * chat.
 */
public class CreateGroupActivity extends BaseActivity<GroupVM, ActivityCreateGroupBinding> {

    /** Opens the contact picker for a new group; its submit leads here. */
    public static void start(Context context) {
        // A new instance is installed each time, so this flow's selection is not mixed with an
        // earlier one.
        SelectTargetVM selectTargetVM = Easy.replace(new SelectTargetVM());
        selectTargetVM.setIntention(SelectTargetVM.Intention.createGroup);
        // The listener keeps the caller's context and uses it to start this screen once the picker
        // finishes.
        selectTargetVM.setOnFinishListener(() -> context.startActivity(new Intent(context, CreateGroupActivity.class)));
        context.startActivity(new Intent(context, SelectTargetActivityV3.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // vm must be bound here because view.setGroupVM and the submit handler below use it.
        bindVM(GroupVM.class);
        super.onCreate(savedInstanceState);
        bindViewDataBinding(ActivityCreateGroupBinding.inflate(getLayoutInflater()));
        view.setGroupVM(vm);
        // Copied into a new list so the adapter and createGroup work on a fixed snapshot even if
        // the picker's data changes later.
        List<MultipleChoice> chosen = new ArrayList<>(Easy.find(SelectTargetVM.class).metaData.val());
        // For example, three friends picked puts 3 into the selected_tips2 format.
        view.selectNum.setText(String.format(getString(R.string.selected_tips2), chosen.size()));
        RecyclerViewAdapter<MultipleChoice, ViewHol.ItemViewHo> adapter =
            new RecyclerViewAdapter<MultipleChoice, ViewHol.ItemViewHo>(ViewHol.ItemViewHo.class) {
                @Override
                public void onBindView(ViewHol.ItemViewHo holder, MultipleChoice data, int position) {
                    holder.view.avatar.setImageUrl(data.icon);
                    holder.view.nickName.setText(data.name);
                }
            };
        view.recyclerview.setLayoutManager(new LinearLayoutManager(this));
        view.recyclerview.setAdapter(adapter);
        adapter.setItems(chosen);
        view.submit.setOnClickListener(v -> {
            // Disabled at once so a second tap cannot send a second create request while the first
            // is running.
            view.submit.setEnabled(false);
            vm.createGroup(chosen, info -> {
                // The chat is opened by route with the new group's id and name, then finish
                // removes this screen from the back stack.
                ARouter.getInstance().build("/conversation/ChatActivity")
                    .withString("group_id", info.getGroupID()).withString("name", info.getGroupName()).navigation();
                finish();
            });
        });
    }
}
