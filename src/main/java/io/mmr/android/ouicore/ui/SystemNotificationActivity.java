/*
 * Shows the system notification list. The activity binds its view model and layout, wires an
 * adapter whose callbacks either open a target screen or send friend requests, and refreshes the
 * adapter whenever the view model's notificationList changes. Loading starts with a real-name
 * status check and a first page. Later pages load when scrolling stops at the end of the list
 * while the view model reports more data. Opening any item depends on the real-name status the
 * view model holds.
 */
package io.mmr.android.ouicore.ui;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;

import io.mmr.android.ouicore.base.BaseActivity;
import io.mmr.android.ouicore.databinding.ActivitySystemNotificationBinding;
import io.mmr.android.ouicore.entity.SystemNotificationItem;
import io.mmr.android.ouicore.entity.UserItem;
import io.mmr.android.ouicore.task.AddFriendBatchTask;
import io.mmr.android.ouicore.vm.SystemNotificationVM;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SystemNotificationActivity extends BaseActivity<SystemNotificationVM, ActivitySystemNotificationBinding> {

    private SystemNotificationAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view model and binding are set up before initView and initListener, both of which
        // read vm and view.
        bindVM(SystemNotificationVM.class);
        bindViewDataBinding(ActivitySystemNotificationBinding.inflate(getLayoutInflater()));
        initView();
        initListener();
        vm.checkUserRealStatus();
        vm.loadNotificationList(false);
    }

    private void initView() {
        view.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        view.recyclerView.setNestedScrollingEnabled(false);
        adapter = new SystemNotificationAdapter(new SystemNotificationAdapter.Listener() {
            @Override
            public void onOpenChat(SystemNotificationItem item) {
                handleNotificationItemClick(item);
            }

            @Override
            public void onAdd(SystemNotificationItem item) {
                // The row is removed from the list even when its id is not positive and no request
                // is sent.
                addUsersAsFriends(Collections.singletonList(item));
                adapter.removeItem(item);
            }
        });
        view.recyclerView.setAdapter(adapter);

        vm.notificationList.observe(this, list -> {
            // A null list is shown as an empty list instead of being passed on.
            adapter.setItems(list == null ? new ArrayList<>() : list);
        });
    }

    private void initListener() {
        view.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The check runs only when scrolling settles, not on every scroll offset.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    if (layoutManager != null) {
                        int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                        int totalItemCount = layoutManager.getItemCount();
                        // This is true when the last visible position is the final item: with 20
                        // items and last visible position 19, 20 <= 20 loads the next page. With
                        // an empty list the position is -1, and 0 <= 0 also passes.
                        if (totalItemCount <= lastVisibleItem + 1 && vm.hasMoreData()) {
                            vm.loadNotificationList(true);
                        }
                    }
                }
            }
        });
        view.btnBackToTop.setOnClickListener(v -> view.recyclerView.smoothScrollToPosition(0));
    }

    /**
     * Rows without a positive id are skipped, and the rest are mapped to users marked selected and
     * sent in one batch. Nothing is sent when no rows remain.
     */
    private void addUsersAsFriends(List<SystemNotificationItem> items) {
        List<UserItem> users = new ArrayList<>();
        for (SystemNotificationItem item : items) {
            if (item.getId() > 0) {
                UserItem user = SystemNotificationFriendRowMapper.toUserItem(item);
                user.setSelected(true);
                users.add(user);
            }
        }
        if (!users.isEmpty()) {
            AddFriendBatchTask.getInstance().startAddFriendBatch(users);
        }
    }

    private void handleNotificationItemClick(SystemNotificationItem item) {
        // A null status is treated the same as false and leads to the toast.
        Boolean isRealName = vm.isRealName.getValue();
        if (isRealName != null && isRealName) {
            String type = item.getType();
            // Matching notifications open the buy or supply hall with the item's keyword. Every
            // other type opens a chat with the sender, but only when the id is positive.
            if ("matchingBuy".equals(type)) {
                ARouter.getInstance().build("/buy/hall")
                        .withString("keyword", item.getKeyword())
                        .navigation();
            } else if ("matchingSell".equals(type)) {
                ARouter.getInstance().build("/supply/hall")
                        .withString("keyword", item.getKeyword())
                        .navigation();
            } else {
                if (item.getId() > 0) {
                    String phoneSuffix = "";
                    // The phone is appended in parentheses only when it is exactly 11 characters,
                    // so name N and phone P give "N(P)". The row mapper builds the different form
                    // "N P".
                    if (item.getPhone() != null && item.getPhone().length() == 11) {
                        phoneSuffix = "(" + item.getPhone() + ")";
                    }
                    Intent intent = new Intent();
                    // The chat screen is addressed by a class name string; if it cannot be
                    // started, the exception is caught and a toast is shown instead.
                    intent.setClassName(this, "io.mmr.android.ouiconversation.ui.ChatActivity");
                    intent.putExtra("Id", "mmr_" + item.getId());
                    intent.putExtra("name", item.getName() + phoneSuffix);
                    try {
                        startActivity(intent);
                    } catch (Exception e) {
                        Toast.makeText(this, "无法打开聊天页面", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        } else {
            Toast.makeText(this, "实名认证后可查看详情", Toast.LENGTH_SHORT).show();
        }
    }
}
