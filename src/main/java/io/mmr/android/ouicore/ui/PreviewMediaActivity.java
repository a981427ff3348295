/*
 * Shows a swipeable full-screen pager over the media list held in PreviewMediaVM, starting at the
 * VM's current index. Image pages are ImageViews loaded with Glide, and video pages are
 * PlayerViews. One ExoPlayer serves the whole screen and is moved onto whichever video page
 * becomes current, so at most one video plays. The page-change callback updates the "n/total"
 * counter and posts the playback step, so the selected page's view holder exists before it is
 * looked up. The player is paused in onPause and released in onDestroy.
 */
package io.mmr.android.ouicore.ui;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.bumptech.glide.Glide;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.ui.PlayerView;

import io.mmr.android.ouicore.R;
import io.mmr.android.ouicore.base.BaseActivity;
import io.mmr.android.ouicore.databinding.ActivityPreviewBinding;
import io.mmr.android.ouicore.utils.VideoCacheManager;
import io.mmr.android.ouicore.vm.PreviewMediaVM;

import java.util.ArrayList;
import java.util.List;

/**
 * Full-screen pager over the images and videos that the opener put into PreviewMediaVM through
 * previewMultiple. A video page plays while it is the current page.
 */
public class PreviewMediaActivity extends BaseActivity<PreviewMediaVM, ActivityPreviewBinding> {
    /**
     * Filled once in onCreate from the VM list. The adapter reads only this list, so later changes
     * to the VM list do not reach the pager.
     */
    private final List<PreviewMediaVM.MediaData> items = new ArrayList<>();
    private ExoPlayer player;
    /**
     * The PlayerView that holds the video surface. It is null until the first video page plays,
     * and switchTargetView accepts null as the old view.
     */
    private PlayerView currentPlayerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bindVMByCache(PreviewMediaVM.class);
        bindViewDataBinding(ActivityPreviewBinding.inflate(getLayoutInflater()));
        if (vm.mediaDataList.getValue() != null) {
            items.addAll(vm.mediaDataList.getValue());
        }
        player = VideoCacheManager.newPlayer(this);
        view.backBtn.setOnClickListener(v -> finish());
        view.viewPager.setAdapter(new PageAdapter());
        view.viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                view.indexText.setText((position + 1) + "/" + items.size());
                // Posted so playback runs after ViewPager2 has laid out the new page. Called
                // directly, findViewHolderForAdapterPosition could still return null and the video
                // would not start.
                view.viewPager.post(() -> playPage(position));
            }
        });
        Integer start = vm.currentIndex.getValue();
        // A null start index opens the first page. Passing false jumps straight there instead of
        // scrolling through the pages in between.
        view.viewPager.setCurrentItem(start == null ? 0 : start, false);
        // Set here too, so the counter shows before any page change. An empty list leaves it blank
        // instead of showing "1/0".
        view.indexText.setText(items.isEmpty() ? "" : (view.viewPager.getCurrentItem() + 1) + "/" + items.size());
    }

    /**
     * Moves the one player onto the page's PlayerView when the page is a video, and stops it
     * otherwise.
     */
    private void playPage(int position) {
        // Stopped first, so moving to an image page or an out-of-range position leaves nothing
        // playing.
        player.stop();
        if (position < 0 || position >= items.size() || !items.get(position).isVideo) {
            return;
        }
        // ViewPager2's first child is its internal RecyclerView, which is the way to reach the
        // page views by adapter position.
        RecyclerView pages = (RecyclerView) view.viewPager.getChildAt(0);
        RecyclerView.ViewHolder holder = pages.findViewHolderForAdapterPosition(position);
        if (holder == null || !(holder.itemView instanceof PlayerView)) {
            return;
        }
        // Moves the video surface from the previous PlayerView to this one, so the single player
        // can serve every video page.
        PlayerView.switchTargetView(player, currentPlayerView, (PlayerView) holder.itemView);
        currentPlayerView = (PlayerView) holder.itemView;
        player.setMediaItem(MediaItem.fromUri(items.get(position).mediaUrl));
        player.prepare();
        player.play();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Only paused here. Playback continues when the user uses the controller or when a page is
        // selected again.
        player.pause();
    }

    @Override
    protected void onDestroy() {
        // The player belongs to this activity alone, so it is released here and never used again.
        player.release();
        super.onDestroy();
    }

    private class PageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public int getItemViewType(int position) {
            // View type 1 is a video page and 0 is an image page; onCreateViewHolder checks for
            // these same values.
            return items.get(position).isVideo ? 1 : 0;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View page;
            if (viewType == 1) {
                PlayerView playerView = new PlayerView(parent.getContext());
                playerView.setUseController(true);
                page = playerView;
            } else {
                ImageView imageView = new ImageView(parent.getContext());
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                page = imageView;
            }
            page.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // An empty anonymous subclass is used because RecyclerView.ViewHolder is abstract.
            return new RecyclerView.ViewHolder(page) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            PreviewMediaVM.MediaData data = items.get(position);
            // Video pages bind nothing here, because their media is set in playPage when they
            // become current. An image that fails to load shows the default avatar instead.
            if (holder.itemView instanceof ImageView) {
                Glide.with(holder.itemView).load(data.mediaUrl).error(R.mipmap.default_avatar).into((ImageView) holder.itemView);
            }
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }
}
