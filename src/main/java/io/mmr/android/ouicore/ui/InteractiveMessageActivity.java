/*
 * Shows a paged list of interaction messages, loading the first page in onCreate and later pages
 * when scrolling stops at the last row while vm.hasMoreData reports more. Each bound row gets a
 * click listener. Tapping the message opens the video list for the linked video, tapping the
 * avatar opens the sender's profile, and incomplete data yields a toast instead.
 */
package io.mmr.android.ouicore.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.mmr.android.ouicore.adapter.RecyclerViewAdapter;
import io.mmr.android.ouicore.adapter.ViewHol;
import io.mmr.android.ouicore.base.BaseActivity;
import io.mmr.android.ouicore.databinding.ActivityInteractiveMessageBinding;
import io.mmr.android.ouicore.entity.InteractiveMessageItem;
import io.mmr.android.ouicore.vm.InteractiveMessageVM;

/**
 * 参与互动页面
 */
public class InteractiveMessageActivity extends BaseActivity<InteractiveMessageVM, ActivityInteractiveMessageBinding> {
    /**
     * Its items are replaced as a whole from vm.interactiveMessageList on every emission.
     */
    private RecyclerViewAdapter<InteractiveMessageItem, RecyclerView.ViewHolder> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bindVM(InteractiveMessageVM.class);
        bindViewDataBinding(ActivityInteractiveMessageBinding.inflate(getLayoutInflater()));
        initView();
        initListener();
        // false requests the first page; the scroll listener passes true to fetch the next one.
        vm.loadInteractiveMessages(false);
    }

    private void initView() {
        // 设置RecyclerView
        view.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // 禁用嵌套滚动
        view.recyclerView.setNestedScrollingEnabled(false);

        // 初始化适配器
        adapter = new RecyclerViewAdapter<InteractiveMessageItem, RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
                return new ViewHol.InteractiveMessageViewHolder(viewGroup);
            }

            @Override
            public void onBindView(RecyclerView.ViewHolder viewHolder, InteractiveMessageItem model, int position) {
                // The cast holds because onCreateViewHolder creates only
                // InteractiveMessageViewHolder instances.
                ViewHol.InteractiveMessageViewHolder holder = (ViewHol.InteractiveMessageViewHolder) viewHolder;
                holder.bindInteractiveMessageItem(model);

                // 设置点击事件
                setItemClickListener(holder, model);
            }
        };
        view.recyclerView.setAdapter(adapter);

        // 观察数据更新
        vm.interactiveMessageList.observe(this, items -> {
            adapter.setItems(items);
            // The whole list is redrawn on each emission.
            adapter.notifyDataSetChanged();
        });
    }

    private void initListener() {
        // 滚动事件监听，实现上拉加载下一页
        view.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The end-of-list check runs only when scrolling settles, not on every scroll
                // frame.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) { // 当前滚动状态是空闲
                    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    if (layoutManager != null) {
                        int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition(); // 获取最后一个可见元素的位置
                        int itemCount = layoutManager.getItemCount(); // 获取总元素数量
                        // 加载更多数据
                        if (itemCount <= (lastVisibleItemPosition + 1)) {
                            // The check above passes once the last item is visible: with 20 items
                            // and last visible position 19, 20 <= 20 holds. An empty list also
                            // passes, since position -1 gives 0 <= 0, and loading continues only
                            // while hasMoreData is true.
                            if (vm.hasMoreData()) {
                                vm.loadInteractiveMessages(true);
                            }
                        }
                    }
                }
            }
        });

        // 返回顶部按钮
        view.btnBackToTop.setOnClickListener(v -> {
            view.recyclerView.smoothScrollToPosition(0);
        });
    }

    /**
     * 设置列表项点击事件
     */
    private void setItemClickListener(ViewHol.InteractiveMessageViewHolder holder, InteractiveMessageItem model) {
        // Set on every bind; the handlers act on the model the holder passes back, not on the one
        // captured here.
        holder.setOnItemClickedListener(new ViewHol.InteractiveMessageViewHolder.OnInteractiveMessageClickedListener() {
            @Override
            public void onClicked(InteractiveMessageItem model) {
                handleInteractiveMessageClick(model);
            }

            @Override
            public void onAvatarClicked(InteractiveMessageItem model) {
                handleAvatarClick(model);
            }
        });
    }

    /**
     * 处理互动消息点击事件
     */
    private void handleInteractiveMessageClick(InteractiveMessageItem model) {
        // A message is playable only with video data that has a positive id and a non-empty mId; a
        // missing model, missing video data or either failed check shows the same expired-content
        // toast.
        if (model != null && model.getVideoData() != null) {
            InteractiveMessageItem.VideoData videoData = model.getVideoData();
            // 检查videoData是否完整
            if (videoData.getId() <= 0 || videoData.getMId() == null || videoData.getMId().isEmpty()) {
                Toast.makeText(this, "动态内容已失效", Toast.LENGTH_SHORT).show();
                return;
            }

            // 设置type为"play"
            model.setType("play");

            // By this point the list item's own type has been set to play, so the change stays on
            // the model the adapter holds.
            Toast.makeText(this, "正在前往", Toast.LENGTH_SHORT).show();

            // 跳转到视频列表页面
            Intent intent = new Intent(this, VideoListActivity.class);
            intent.putExtra("user_id", videoData.getMId());
            // The numeric video id is sent as a string, while mId is sent under user_id unchanged.
            intent.putExtra("video_id", String.valueOf(videoData.getId()));
            startActivity(intent);
        } else {
            Toast.makeText(this, "动态内容已失效", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 处理头像点击事件
     */
    private void handleAvatarClick(InteractiveMessageItem model) {
        // A null or empty source user id is treated as a deleted user and only shows a toast.
        if (model != null && model.getSourceUserId() != null && !model.getSourceUserId().isEmpty()) {
            Intent intent = new Intent(this, UserProfileActivity.class);
            intent.putExtra("user_id", model.getSourceUserId());
            startActivity(intent);
        } else {
            Toast.makeText(this, "用户已删除", Toast.LENGTH_SHORT).show();
        }
    }
}
