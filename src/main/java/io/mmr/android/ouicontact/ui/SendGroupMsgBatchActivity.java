/*
 * Shows the user's groups as a checkable list for sending one message to many groups at once. The
 * view model owns the group list, the selection flags and the selected count. This activity
 * observes them and redraws, and it sends every checkbox tap and select-all press back to the view
 * model by row position. On each resume it checks a handoff flag in the "send_msg_back_flag"
 * preferences. If the flag is set, it swaps that flag for the one the batch panel reads and then
 * closes itself.
 */
package io.mmr.android.ouicontact.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.yanzhenjie.recyclerview.OnItemClickListener;

import io.mmr.android.ouicontact.databinding.ActivitySendGroupMsgBatchBinding;
import io.mmr.android.ouicontact.vm.SendGroupMsgBatchVM;
import io.mmr.android.ouicore.R;
import io.mmr.android.ouicore.adapter.RecyclerViewAdapter;
import io.mmr.android.ouicore.adapter.ViewHol;
import io.mmr.android.ouicore.base.BaseActivity;
import io.mmr.android.ouicore.base.BaseApp;
import io.mmr.android.ouicore.entity.GroupItem;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

@Route(path = "/contact/SendGroupMsgBatchActivity")
@SuppressLint("CheckResult")
public class SendGroupMsgBatchActivity extends BaseActivity<SendGroupMsgBatchVM, ActivitySendGroupMsgBatchBinding> {
    private ActivitySendGroupMsgBatchBinding activitySendGroupMsgBatchBinding;
    private ContentAdapter adapter;

    /**
     * Row checkboxes report only their adapter position. The view model flips the selection of the
     * item at that position.
     */
    private final OnItemClickListener onItemCheckedChangeListener = (view, postion) -> {
        // 更新列表项的选中状态
        vm.toggleFriendItemSelected(postion);
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The view model is bound before super.onCreate and the view binding right after it,
        // because every later step in onCreate reads vm or view.
        bindVM(SendGroupMsgBatchVM.class);
        super.onCreate(savedInstanceState);
        bindViewDataBinding(ActivitySendGroupMsgBatchBinding.inflate(getLayoutInflater()));

        setLightStatus();

        getIntent().getIntExtra("suggestFriendsCount", 0);

        view.friendsSuggestTitle.setText(getString(R.string.send_group_msg));
        // The count starts as 0 in the selected_tips2 format. The selectedCount observer set up in
        // initView replaces it once the view model emits.
        view.selectedCount.setText(String.format(getString(R.string.selected_tips2), 0));
        view.groupRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter gets the holder class to inflate and the checkbox callback. A tap on the row
        // itself opens the group chat instead of selecting it.
        adapter = new ContentAdapter(ViewHol.GroupViewHo.class, onItemCheckedChangeListener);
        view.groupRecyclerView.setAdapter(adapter);

        // 设置全选按钮监听器
        view.selectAll.setOnClickListener(v -> {
            // The select-all row toggles the view model first, then copies vm.selectedAll into the
            // checkbox, so the box follows the view model's state rather than its own.
            vm.toggleSelectedAll();
            view.checkBoxSelectAll.setChecked(vm.selectedAll);
        });
        // A tap on the checkbox itself already flips its own checked state, so only the view model
        // is toggled here.
        view.checkBoxSelectAll.setOnClickListener(v -> vm.toggleSelectedAll());

        // 设置提交按钮监听器
        view.addSelectedAsFriend.setOnClickListener(v -> {
            // 处理提交逻辑
            vm.confirmSend();
        });

        vm.groups.observe(this, items -> {
            // A null or empty list is ignored, so the rows already shown stay in place.
            if (items == null || items.size() == 0) {
                return;
            }
            adapter.setItems(items);
            adapter.notifyDataSetChanged();
        });

        // initView registers the selected-count observer before loadGroup starts the first load.
        initView();
        vm.loadGroup();
    }

    private void initView() {
        activitySendGroupMsgBatchBinding = view;
        vm.bindDataToView(activitySendGroupMsgBatchBinding);

        vm.selectedCount.observe(this, selectedCount -> {
            view.selectedCount.setText(String.format(getString(R.string.selected_tips2), selectedCount));
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // A new single-thread executor is created on every resume and reads the preferences off
        // the main thread. shutdown() lets the queued task still run and then ends the thread.
        ExecutorService executorService = Executors.newSingleThreadExecutor();
        executorService.execute(() -> {
            SharedPreferences sharedPreferences = BaseApp.inst().getSharedPreferences("send_msg_back_flag", Context.MODE_PRIVATE);
            boolean isFromSubActivity = sharedPreferences.getBoolean("fromChatNeedBack", false);
            // The flag is consumed here and handed on as fromSendMsgBatchNeedBack, so the panel
            // screen below closes on its own resume.
            if (isFromSubActivity) {
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.remove("fromChatNeedBack");
                editor.putBoolean("fromSendMsgBatchNeedBack", true);
                editor.apply();
                finish(); // 手动finish当前Activity
            }
        });
        // 关闭ExecutorService
        executorService.shutdown();
    }

    // 适配器类
    public static class ContentAdapter extends RecyclerViewAdapter<GroupItem, ViewHol.GroupViewHo> {

        private OnItemClickListener onItemCheckedChangeListener;

        public ContentAdapter(Class<ViewHol.GroupViewHo> cls, OnItemClickListener onItemCheckedChangeListener) {
            super(cls);

            this.onItemCheckedChangeListener = onItemCheckedChangeListener;

        }

        /**
         * Each row shows the group name, the member count with a "人" suffix, and a checkbox that
         * is always visible and mirrors the item's selected flag.
         */
        @Override
        public void onBindView(ViewHol.GroupViewHo holder, GroupItem data, int position) {

            holder.view.title.setText(data.getGroupName());
            holder.view.description.setText(data.getMemberCount() + "人");

            holder.view.checkBox.setVisibility(View.VISIBLE);
            holder.view.checkBox.setChecked(data.isSelected());

            // A tap on the row opens the chat for this group by passing its group ID and name.
            holder.view.getRoot().setOnClickListener(v -> ARouter.getInstance().build("/conversation/ChatActivity").withString("group_id", data.getGroupID()).withString("name", data.getGroupName()).navigation());

            // For checkBox
            holder.view.checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position captured for this bind is reported to the callback when one was
                    // supplied.
                    if (onItemCheckedChangeListener != null) {
                        onItemCheckedChangeListener.onItemClick(v, position);
                    }
                }
            });
        }
    }
}
