/*
 * Shows a scrollable list of video entries from the view model and loads more pages as the user
 * nears the end. The view model's list is converted entry by entry into the shared list adapter's
 * item type, and entries that do not convert are dropped. The menu button is hidden on every bound
 * row, and an empty view replaces the list when nothing is left. onCreate binds first, then builds
 * the list, observer and listeners, then asks for the first load. Each list update and each scroll
 * event runs the same near-the-end check.
 */
package io.mmr.android.ouicore.ui;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.mmr.android.ouicore.R;
import io.mmr.android.ouicore.adapter.MomentListAdapter;
import io.mmr.android.ouicore.base.BaseActivity;
import io.mmr.android.ouicore.databinding.ActivityVideoAssistantBinding;
import io.mmr.android.ouicore.entity.VideoAssistantItem;
import io.mmr.android.ouicore.entity.VideoAssistantItemMapper;
import io.mmr.android.ouicore.entity.VideoItem;
import io.mmr.android.ouicore.vm.VideoAssistantVM;

import java.util.ArrayList;
import java.util.List;

public class VideoAssistantActivity extends BaseActivity<VideoAssistantVM, ActivityVideoAssistantBinding> {
    private MomentListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding runs before initView and initListener because both of them read vm and view.
        bindVM(VideoAssistantVM.class);
        ActivityVideoAssistantBinding binding = ActivityVideoAssistantBinding.inflate(getLayoutInflater());
        bindViewDataBinding(binding);
        initView();
        initListener();
        vm.loadVideoList(false);
    }

    private void initView() {
        view.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        view.recyclerView.setNestedScrollingEnabled(true);
        adapter = new MomentListAdapter();
        // The callback is shared with other list screens, so per-row changes for this screen are
        // made here after each row binds.
        adapter.setOnMomentItemListener(new MomentListAdapter.OnMomentItemListener() {
            @Override
            public void onMomentBound(View itemView, VideoItem data) {
                View menuButton = itemView.findViewById(R.id.btn_menu);
                // The null check lets the same callback work with a row layout that has no menu
                // button.
                if (menuButton != null) {
                    menuButton.setVisibility(View.GONE);
                }
            }

            @Override
            public void onImageClick(VideoItem data, List<String> urls, int position) {
            }
        });
        view.recyclerView.setAdapter(adapter);
        // Each emission replaces all adapter items. The post runs the paging check after layout,
        // so a first page too short to scroll still pulls the next page, since no scroll event
        // would fire.
        vm.videoList.observe(this, items -> {
            List<VideoItem> videoItems = toMomentVideos(items);
            adapter.setItems(videoItems);
            boolean hasItems = !videoItems.isEmpty();
            view.emptyView.setVisibility(hasItems ? View.GONE : View.VISIBLE);
            view.recyclerView.setVisibility(hasItems ? View.VISIBLE : View.GONE);
            view.recyclerView.post(this::loadMoreIfNeeded);
        });
    }

    /**
     * A null list gives an empty result. Entries that the mapper returns null for are skipped, so
     * three inputs with one unmappable entry show two rows.
     */
    private List<VideoItem> toMomentVideos(List<VideoAssistantItem> items) {
        List<VideoItem> videoItems = new ArrayList<>();
        if (items == null) {
            return videoItems;
        }
        for (VideoAssistantItem item : items) {
            VideoItem videoItem = VideoAssistantItemMapper.toVideoItem(item);
            if (videoItem != null) {
                videoItems.add(videoItem);
            }
        }
        return videoItems;
    }

    private void initListener() {
        view.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                loadMoreIfNeeded();
            }
        });
        // The back-to-top button scrolls smoothly to the first row.
        view.btnBackToTop.setOnClickListener(v -> view.recyclerView.smoothScrollToPosition(0));
    }

    private void loadMoreIfNeeded() {
        // The cast relies on the LinearLayoutManager set in initView.
        LinearLayoutManager layoutManager = (LinearLayoutManager) view.recyclerView.getLayoutManager();
        if (layoutManager == null) {
            return;
        }
        int lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
        // Loading triggers once one of the last two rows is visible. With 10 items, last visible 8
        // or 9 qualifies. With no items, last visible is -1 and -1 >= -2 holds, so an empty list
        // still requests more while hasMoreData is true.
        if (lastVisiblePosition >= layoutManager.getItemCount() - 2 && vm.hasMoreData()) {
            vm.loadVideoList(true);
        }
    }
}
