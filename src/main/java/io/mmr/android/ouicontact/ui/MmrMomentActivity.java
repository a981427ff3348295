package io.mmr.android.ouicontact.ui;

import android.graphics.Rect;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.mmr.android.ouicontact.databinding.ActivityMmrMomentBinding;
import io.mmr.android.ouicontact.vm.MmrMomentVM;
import io.mmr.android.ouicore.R;
import io.mmr.android.ouicore.adapter.RecyclerViewAdapter;
import io.mmr.android.ouicore.adapter.ViewHol;
import io.mmr.android.ouicore.base.BaseActivity;
import io.mmr.android.ouicore.entity.VideoItem;

import java.util.List;

public class MmrMomentActivity extends BaseActivity<MmrMomentVM, ActivityMmrMomentBinding> {

    private ActivityMmrMomentBinding activityMmrMomentBinding;
    /**
     * When true, touches outside the listed child views are intercepted by the RecyclerView.
     */
    private boolean commentPanelVisible = false;
    private Integer currentVideoItemPosition = 0;
    private RecyclerViewAdapter<VideoItem, RecyclerView.ViewHolder> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate; vm must be bound before initView calls it.
        bindVM(MmrMomentVM.class);
        super.onCreate(savedInstanceState);
        activityMmrMomentBinding = ActivityMmrMomentBinding.inflate(getLayoutInflater());
        // initView reads view.recyclerView, so this call must stay ahead of it.
        bindViewDataBinding(activityMmrMomentBinding);
        initView();
        initListener();
    }


    private void initView() {
        vm.loadMoment();
        vm.loadFavorite();
        view.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new RecyclerViewAdapter<VideoItem, RecyclerView.ViewHolder>() {

            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {


                return new ViewHol.ItemMomentVideoViewHo(parent);
            }


            @Override
            public void onBindView(@NonNull RecyclerView.ViewHolder holder, VideoItem data, int position) {


                ViewHol.ItemMomentVideoViewHo videoViewHo = ((ViewHol.ItemMomentVideoViewHo) holder);
                videoViewHo.bindVideo(data);
                // The listener is replaced on every bind, so a recycled holder reports comments
                // for the video it currently shows.
                videoViewHo.setOnAddVideoCommentListener(new ViewHol.ItemMomentVideoViewHo.OnAddVideoCommentListener() {


                    @Override
                    public void onAddVideoComment(Integer videoId, String content, String replyId) {
                        vm.addComment(videoId, replyId, content);
                    }
                });


            }
        };


        view.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            private int firstVisibleItem;
            private int lastVisibleItem;
            private int previousScrollY = Integer.MIN_VALUE; // Store the previous scroll position.
            // Starts at 0 and only sums dy, so it is relative to when this listener was attached,
            // not an absolute offset.
            private int currentScrollY; // Store the current scroll position.

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // No vertical movement: load the comments of the first visible video and return.
                if (dy == 0) {
                    // RecyclerView also calls onScrolled with dy 0 after layout passes, not only
                    // on a real scroll. An unset or empty list, or no visible item, loads nothing.
                    List<VideoItem> videos = vm.videoList.getValue();
                    int firstVisible = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                    if (videos != null && firstVisible >= 0 && firstVisible < videos.size()) {
                        vm.loadComment(String.valueOf(videos.get(firstVisible).getId()));
                    }
                    return;
                }

                // Update the current scroll position by adding the delta (dy).
                currentScrollY += dy;

                // Determine the scroll direction.
                boolean isScrollingUp;
                if (dy < 0) {
                    isScrollingUp = true; // Scrolling up.
                } else {
                    // Integer.MIN_VALUE means no earlier sample exists yet, so the first positive
                    // step never counts as scrolling up.
                    isScrollingUp = currentScrollY < previousScrollY && previousScrollY != Integer.MIN_VALUE;
                }

                // Update the previous scroll position.
                previousScrollY = currentScrollY;

                // Get the layout manager and update first/last visible items.
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                lastVisibleItem = layoutManager.findLastVisibleItemPosition();

                // Iterate over the visible items and bind videos.
                for (int i = firstVisibleItem; i <= lastVisibleItem; i++) {
                    View itemView = layoutManager.findViewByPosition(i);
                    if (itemView != null) {
                        ViewHol.ItemMomentVideoViewHo viewHolder = (ViewHol.ItemMomentVideoViewHo) recyclerView.getChildViewHolder(itemView);
                        // Call stopVideo when the item is not completely visible.
                        if (isCompletelyVisible(itemView)) {
                            // Adapter position i indexes videoList directly, so the adapter items
                            // must stay in the same order as videoList.
                            viewHolder.bindVideo(vm.videoList.getValue().get(i));
                            vm.loadComment(String.valueOf(vm.videoList.getValue().get(i).getId()));
                        } else {
                            viewHolder.stopVideo();
                        }

                        // Update the current video item position.
                        currentVideoItemPosition = i;

                        // Snap to the nearest video item based on scroll direction and visibility.
                        if (isScrollingUp) {
                            if (i > firstVisibleItem) {
                                currentVideoItemPosition = i - 1;
                                recyclerView.smoothScrollToPosition(currentVideoItemPosition);
                            }
                        } else {
                            if (i + 1 <= lastVisibleItem) {
                                currentVideoItemPosition = i + 1;
                                recyclerView.smoothScrollToPosition(currentVideoItemPosition);
                            }
                        }
                    }
                }
            }


            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

            }


        });


        view.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager layoutManager = ((LinearLayoutManager) recyclerView.getLayoutManager());

                int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                // Inclusive range, so first 5 and last 5 give 1.
                int visibleItemCount = lastVisibleItem - firstVisibleItem + 1;
                int totalItemCount = layoutManager.getItemCount();
                // With one item filling the list and others present, this pulls back to the first
                // visible item. An empty list gives total 0, so nothing scrolls.
                if (visibleItemCount == 1 && totalItemCount > 1) {
                    recyclerView.smoothScrollToPosition(firstVisibleItem);
                }
                if (layoutManager != null && layoutManager instanceof LinearLayoutManager) {
                    LinearLayoutManager linearLayoutManager = layoutManager;

                    int lastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();
                    int totalHeight = recyclerView.getHeight();

                    // Get the view at the last visible position
                    View lastVisibleView = linearLayoutManager.findViewByPosition(lastVisibleItemPosition);
                    if (lastVisibleView != null && lastVisibleItemPosition == linearLayoutManager.getItemCount() - 1) {
                        int bottom = lastVisibleView.getBottom();

                        // Define a threshold in dp and convert to pixels for scrolling check
                        int thresholdInPixels = (int) (100 * recyclerView.getResources().getDisplayMetrics().density); // 100dp

                        // Check if the bottom of the last visible view is close to the bottom of the RecyclerView
                        if (totalHeight - bottom <= thresholdInPixels) {
                            // Post the loading logic to the main thread
                            recyclerView.post(new Runnable() {
                                @Override
                                public void run() {
                                    Log.d("TAG", "Loading more conversations...");

                                    // Load more moments when reaching the bottom
                                    if (vm.hasMore)
                                        vm.loadMoment();
                                }
                            });
                        }
                    }
                }

            }
        });
        view.recyclerView.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
                // Returning false lets the touch reach the child views below. Returning true makes
                // the RecyclerView take the gesture, and onTouchEvent below does nothing with it.
                View childView = rv.findChildViewUnder(e.getX(), e.getY());
                if (childView != null) {
                    View targetView = childView.findViewById(R.id.iv_like);
                    if (targetView != null) {
                        // Get the bounds of the target view
                        Rect targetViewRect = new Rect();
                        // The rect is in global coordinates, so it is tested with getRawX/getRawY
                        // rather than getX/getY.
                        targetView.getGlobalVisibleRect(targetViewRect);

                        // Check if the touch was inside the target view
                        if (targetViewRect.contains((int) e.getRawX(), (int) e.getRawY())) {
                            return false;
                        }
                    }
                    targetView = childView.findViewById(R.id.iv_favorite);
                    if (targetView != null) {
                        // Get the bounds of the target view
                        Rect targetViewRect = new Rect();
                        targetView.getGlobalVisibleRect(targetViewRect);

                        // Check if the touch was inside the target view
                        if (targetViewRect.contains((int) e.getRawX(), (int) e.getRawY())) {
                            return false;
                        }
                    }
                    targetView = childView.findViewById(R.id.txt_close);
                    if (targetView != null) {
                        // Get the bounds of the target view
                        Rect targetViewRect = new Rect();
                        targetView.getGlobalVisibleRect(targetViewRect);

                        // Check if the touch was inside the target view
                        if (targetViewRect.contains((int) e.getRawX(), (int) e.getRawY())) {
                            return false;
                        }
                    }
                    targetView = childView.findViewById(R.id.btn_send_comment);
                    if (targetView != null) {
                        // Get the bounds of the target view
                        Rect targetViewRect = new Rect();
                        targetView.getGlobalVisibleRect(targetViewRect);

                        // Check if the touch was inside the target view
                        if (targetViewRect.contains((int) e.getRawX(), (int) e.getRawY())) {
                            return false;
                        }
                    }
                    targetView = childView.findViewById(R.id.tx_reply);
                    if (targetView != null) {
                        // Get the bounds of the target view
                        Rect targetViewRect = new Rect();
                        targetView.getGlobalVisibleRect(targetViewRect);

                        // Check if the touch was inside the target view
                        if (targetViewRect.contains((int) e.getRawX(), (int) e.getRawY())) {
                            return false;
                        }
                        // While tx_reply is visible, touches are never intercepted, whatever their
                        // position. In that state commentPanelVisible has no effect.
                        if (targetView.getVisibility() == View.VISIBLE) {
                            return false;
                        }
                    }
                }

                // If the touch wasn't inside the target view, check the comment panel visibility
                return commentPanelVisible;
            }

            @Override
            public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
            }
        });


        view.recyclerView.setAdapter(adapter);
        vm.videoList.observe(this, new Observer<List<VideoItem>>() {
            @Override
            public void onChanged(List<VideoItem> videoItems) {
                adapter.setItems(videoItems);
                // Rebinds every visible holder, which calls bindVideo on each of them again.
                adapter.notifyDataSetChanged();
            }
        });
    }


    private void initListener() {
        vm.commentList.observe(this, commentList -> commentList.size());
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        for (int i = 0; i < view.recyclerView.getChildCount(); i++) {
            // Only holders currently attached as children are reached; the cast assumes every
            // child is an ItemMomentVideoViewHo.
            ViewHol.ItemMomentVideoViewHo viewHolder = (ViewHol.ItemMomentVideoViewHo) view.recyclerView.getChildViewHolder(view.recyclerView.getChildAt(i));
            viewHolder.releasePlayer();
        }

    }

    private boolean isCompletelyVisible(View itemView) {
        Rect visibleRect = new Rect();
        itemView.getGlobalVisibleRect(visibleRect);
        // The global visible rect is clipped by parents and the screen, so a partly hidden item
        // has a smaller height. A view with height 0 always counts as completely visible.
        return visibleRect.height() >= itemView.getHeight();
    }
}
