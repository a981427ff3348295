/*
 * Shows a user's videos as a vertical RecyclerView feed that plays whichever row is fully on
 * screen, and copies that video's author, like, favorite, follow, address and comment data into
 * one overlay bound from the activity layout. The ViewModel supplies the video list, comments and
 * paging flags, and observers on videoList and commentList push its results back into the adapter
 * and the comment panel. currentVideoItem is the shared state that every overlay click handler
 * acts on; it is replaced whenever a row starts playing. Lifecycle callbacks stop playback on
 * pause or stop, remember the playing row's position, and seek back to it on resume.
 */
package io.openim.android.ouicore.ui;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.bumptech.glide.Glide;
import com.vanniktech.emoji.EmojiPopup;

import io.openim.android.ouicore.R;
import io.openim.android.ouicore.adapter.RecyclerViewAdapter;
import io.openim.android.ouicore.adapter.ViewHol;
import io.openim.android.ouicore.base.BaseActivity;
import io.openim.android.ouicore.base.BaseApp;
import io.openim.android.ouicore.databinding.ActivityVideoListBinding;
import io.openim.android.ouicore.entity.VideoCommentItem;
import io.openim.android.ouicore.entity.VideoItem;
import io.openim.android.ouicore.utils.Common;
import io.openim.android.ouicore.vm.VideoListVM;
import io.openim.android.ouicore.widget.MmrWebViewActivity;
import io.openim.android.ouicore.widget.RoundedAvatarView;
import io.openim.android.ouicore.widget.SharePopupView;

import java.util.List;

public class VideoListActivity extends BaseActivity<VideoListVM, ActivityVideoListBinding> {
    private RecyclerViewAdapter<VideoItem, RecyclerView.ViewHolder> adapter;
    /**
     * Video whose details fill the overlay. It is set by first-row binding, by scrolling, by
     * deep-link positioning and by resume, and every overlay click handler reads it at click time.
     * It is null until a row is bound, so each handler checks it first.
     */
    private VideoItem currentVideoItem;
    private AMapLocationClient locationClient;
    private AMapLocationClientOption locationOption;
    /**
     * Only toggleCommentPanel flips this flag. The item touch listener returns it, so while the
     * panel is open, touches that miss the exempted buttons are intercepted and the list does not
     * scroll.
     */
    private boolean commentPanelVisible = false;
    /**
     * Tracks the row the scroll logic last handled or targeted. It is written by scrolling, by
     * deep-link positioning and by resume.
     */
    private Integer currentVideoItemPosition = 0;
    /**
     * Created lazily on the first emoji tap and reused afterwards, so the null checks elsewhere
     * mean the emoji button was never pressed.
     */
    private EmojiPopup emojiPopup = null;
    /**
     * Passed as the reply target when a comment is sent from the overlay's input.
     */
    private String replyCommentId;

    /**
     * Bound to the main looper, so anything posted to it runs on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // bindVM must run first, because putVM on the next line and every later call read vm.
        bindVM(VideoListVM.class);
        BaseApp.inst().putVM(vm);
        // The binding must be set before initView, which casts view to ActivityVideoListBinding on
        // almost every line.
        bindViewDataBinding(ActivityVideoListBinding.inflate(getLayoutInflater()));
        // 在第一次创建时获取并存储user_id到ViewModel中
        String userId = getIntent().getStringExtra("user_id");
        ((VideoListVM)vm).userId = userId;
        // 获取video_id参数
        String videoId = getIntent().getStringExtra("video_id");
        ((VideoListVM)vm).currentVideoId = videoId;
        // 加载视频列表
        initView();
        // This runs after initView, so the videoList observer is already registered when
        // initListener triggers the first page load.
        initListener();
        ((ActivityVideoListBinding) view).scrollView
                .post(() -> ((ActivityVideoListBinding) view).scrollView.scrollTo(0,
                        0));
   }

    /**
     * Builds the adapter, two scroll listeners, the touch filter and the videoList observer, then
     * asks for the like rank. The video list itself is requested later by initListener.
     */
    private void initView() {
        vm.loadFavorite();
        ((ActivityVideoListBinding) view).recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Every row uses ItemMomentVideoViewHo whatever viewType is, and the scroll and lifecycle
        // code cast holders to that type without checking.
        adapter = new RecyclerViewAdapter<VideoItem, RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new ViewHol.ItemMomentVideoViewHo(parent);
            }

            @Override
            public void onBindView(RecyclerView.ViewHolder viewHolder, VideoItem data, int position) {
                ViewHol.ItemMomentVideoViewHo videoViewHolder =
                        (ViewHol.ItemMomentVideoViewHo)viewHolder;
                // Holders are recycled, so each bind rebinds the video and replaces the comment
                // listener for the row's current item.
                videoViewHolder.bindVideo(data);

                videoViewHolder.setOnAddVideoCommentListener((postId, reply_comment_id, content) -> {
                    // 处理评论添加
                    vm.addComment(postId, reply_comment_id, content);
                });
                // 如果是第一条，自动播放
                if (position == 0) {
                    // Only position 0 starts playing at bind time; other rows start from the
                    // scroll listener once fully visible. A holder bound again at position 0, for
                    // example after notifyDataSetChanged, takes this path again and reloads the
                    // overlay and comments.
                    videoViewHolder.play();
                    currentVideoItem = data;
                    bindVideoAttentionInfo(data);
                    vm.loadComment(String.valueOf(data.getId()));
                }
            }
        };
        ((ActivityVideoListBinding) view).recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // These range fields are rewritten on every onScrolled call and are only read within
            // that call.
            private int firstVisibleItem;
            private int lastVisibleItem;
            private int currentScrollY;
            // The MIN_VALUE sentinel means no earlier scroll event has been recorded.
            private int previousScrollY = Integer.MIN_VALUE; // 记录上一次滚动位置

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // currentScrollY holds the net vertical offset since this listener was attached. A
                // positive dy means the content moved toward later rows.
                currentScrollY += dy; // 累加滚动距离

                // Taken together, the branches below give direction 0 when dy >= 0 and direction 1
                // when dy < 0. For example, dy = 40 gives 0 and dy = -40 gives 1.
                int scrollDirection = 0; // 0: 向下滚动，1: 向上滚动

                // 初始滚动方向判断
                if (dy >= 0 && currentScrollY < previousScrollY && previousScrollY != Integer.MIN_VALUE) {
                    scrollDirection = 1; // 向上滚动
                } else if (dy >= 0 && (currentScrollY >= previousScrollY || previousScrollY == Integer.MIN_VALUE)) {
                    scrollDirection = 0; // 向下滚动
                } else {
                    scrollDirection = 1; // 默认向上滚动
                }

                // Saved after the direction is chosen, so the next event compares against this
                // event's total.
                previousScrollY = currentScrollY;

                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // Both positions are adapter positions, so they index vm.videoList directly in the
                // loop below.
                firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                lastVisibleItem = layoutManager.findLastVisibleItemPosition();

                // Checks each row in the visible range. A row can be in the range while
                // findViewByPosition returns null, so those rows are skipped.
                for (int i = firstVisibleItem; i <= lastVisibleItem; i++) {
                    View view = layoutManager.findViewByPosition(i);
                    if (view != null) {
                        ViewHol.ItemMomentVideoViewHo holder = (ViewHol.ItemMomentVideoViewHo) recyclerView.getChildViewHolder(view);
                        // This runs on every onScrolled call in which the row is fully on screen.
                        // Each such call rebinds, plays, refreshes the overlay and requests that
                        // video's comments.
                        if (isCompletelyVisible(view)) {
                            holder.bindVideo(vm.videoList.getValue().get(i)); // 绑定数据
                            holder.play();
                            currentVideoItem = vm.videoList.getValue().get(i);
                            bindVideoAttentionInfo(vm.videoList.getValue().get(i));
                            vm.loadComment(String.valueOf(vm.videoList.getValue().get(i).getId()));
                        } else {
                            // Rows only partly on screen are stopped, so at most the fully visible
                            // rows play.
                            holder.stopVideo();
                        }
                        // Set to the row being processed before any snap target below can override
                        // it.
                        currentVideoItemPosition = i;

                        // 根据滚动方向动态滚动
                        if (scrollDirection == 0) {
                            // 向下滚动，滚动到下一个可见项
                            int nextPosition = i + 1;
                            // Scrolling down snaps to the next row, but only if it is already in
                            // the visible range. With rows 3 and 4 visible, i = 3 targets row 4,
                            // while i = 4 targets row 5, which is out of range, so nothing
                            // happens.
                            if (nextPosition <= lastVisibleItem) {
                                currentVideoItemPosition = nextPosition;
                                recyclerView.smoothScrollToPosition(nextPosition);
                            }
                        } else if (scrollDirection == 1) {
                            // 向上滚动，滚动到上一个可见项
                            if (i > firstVisibleItem) {
                                // Scrolling up snaps to the row above, but only if it is inside
                                // the range. With rows 3 and 4 visible, i = 4 targets row 3, while
                                // i = 3 is the first row and is left alone.
                                currentVideoItemPosition = i - 1;
                                recyclerView.smoothScrollToPosition(i - 1);
                            }
                        }
                    }
                }

            }

            // When scrolling settles, a new page is requested if the last visible row is the
            // second-to-last one. For example, with 10 items, last visible position 8 triggers the
            // load.
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    if (layoutManager != null && layoutManager.findLastVisibleItemPosition() ==
                            layoutManager.getItemCount() - 2) {
                        // The request is posted so it runs after the current layout and scroll
                        // callback finish. hasMore is read at run time, so it stops requests once
                        // the ViewModel reports no further pages.
                        recyclerView.post(() -> {
                            if (vm.hasMore) {
                                vm.loadUserVideoList(((VideoListVM)vm).userId);
                            }
                        });
                    }
                }
            }
        });
        ((ActivityVideoListBinding) view).recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // A second listener that runs on every scroll event. It does single-row snapping and
            // the same near-end page check as the idle check above.
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
                int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
                // With first and last visible both 5, the count is 1. A list of one item is
                // excluded below, so a lone row is never asked to scroll to itself.
                int visibleItemCount = lastVisibleItemPosition - firstVisibleItemPosition + 1;
                int totalItemCount = layoutManager.getItemCount();
                // When exactly one row fills the viewport in a list of several, the list
                // smooth-scrolls to that row so it stays aligned.
                if (visibleItemCount == 1 && totalItemCount > 1) {
                    // 当只有一个子项可见时，强制滚动到该子项的位置
                    recyclerView.smoothScrollToPosition(firstVisibleItemPosition);
                }
                if (layoutManager != null && layoutManager instanceof LinearLayoutManager) {
                    int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                    int totalItemCount1 = layoutManager.getItemCount();
                    // 检查是否滚动到列表底部
                    if (lastVisibleItem == totalItemCount1 -2) {
                        recyclerView.post(new Runnable() {
                            @Override
                            public void run() {
                                // 加载更多数据
                                Log.d("TAG", "Loading more conversations...");
                                // Paging stops once vm.hasMore is false, however many times the
                                // near-end position is reported.
                                if(vm.hasMore)
                                    vm.loadUserVideoList(((VideoListVM)vm).userId);
                            }
                        });
                    }
                }
            }
        });
        ((ActivityVideoListBinding) view).recyclerView.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            // Lets taps on a row's controls reach them. For the row under the finger, each listed
            // control's visible rect from getGlobalVisibleRect is tested against the event's raw
            // coordinates, and a hit returns false. Every other touch returns commentPanelVisible.
            @Override
            public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
                // 获取当前触摸位置的子视图
                View childView = rv.findChildViewUnder(e.getX(), e.getY());
                // If no row is under the touch, all control checks are skipped and only the panel
                // flag decides.
                if (childView != null) {
                    // 检查是否触摸在 iv_avatar、iv_like、iv_favorite、txt_close 或 btn_send_comment 上
                    View avatarView = childView.findViewById(R.id.iv_avatar);
                    // Each control is looked up inside the touched row. findViewById returns null
                    // when the row's layout has no such id, and then that check is skipped.
                    if (avatarView != null) {
                        Rect avatarBounds = new Rect();
                        avatarView.getGlobalVisibleRect(avatarBounds);
                        if (avatarBounds.contains((int) e.getRawX(), (int) e.getRawY())) {
                            return false; // 不拦截，让点击事件通过
                        }
                    }

                    View likeView = childView.findViewById(R.id.iv_like);
                    if (likeView != null) {
                        Rect likeBounds = new Rect();
                        likeView.getGlobalVisibleRect(likeBounds);
                        if (likeBounds.contains((int) e.getRawX(), (int) e.getRawY())) {
                            return false; // 不拦截，让点击事件通过
                        }
                    }

                    View favoriteView = childView.findViewById(R.id.iv_favorite);
                    if (favoriteView != null) {
                        Rect favoriteBounds = new Rect();
                        favoriteView.getGlobalVisibleRect(favoriteBounds);
                        if (favoriteBounds.contains((int) e.getRawX(), (int) e.getRawY())) {
                            return false; // 不拦截，让点击事件通过
                        }
                    }
                    // The same lookup is applied to the close and send ids. They only match if the
                    // touched row's layout contains them.
                    View txtCloseView = childView.findViewById(R.id.txt_close);
                    if (txtCloseView != null) {
                        Rect txtCloseBounds = new Rect();
                        txtCloseView.getGlobalVisibleRect(txtCloseBounds);
                        if (txtCloseBounds.contains((int) e.getRawX(), (int) e.getRawY())) {
                            return false; // 不拦截，让点击事件通过
                        }
                    }

                    View sendCommentButton = childView.findViewById(R.id.btn_send_comment);
                    if (sendCommentButton != null) {
                        Rect sendCommentBounds = new Rect();
                        sendCommentButton.getGlobalVisibleRect(sendCommentBounds);
                        if (sendCommentBounds.contains((int) e.getRawX(), (int) e.getRawY())) {
                            return false; // 不拦截，让点击事件通过
                        }
                    }
                    View tv_rely = childView.findViewById(R.id.tx_reply);
                    if (tv_rely != null) {
                        Rect txtClose = new Rect();
                        tv_rely.getGlobalVisibleRect(txtClose);
                        // For tx_reply, the touch passes through only when it lands on its bounds.
                        if (txtClose.contains((int) e.getRawX(), (int) e.getRawY())) {
                            return false; // 不拦截，让点击事件通过
                        }
                    }
                    // search_button is looked up from the activity root, not the row, and it is
                    // only checked when the touch is over a row. A touch on its bounds passes
                    // through.
                    View searchButton = ((ActivityVideoListBinding) view).getRoot().findViewById(R.id.search_button);
                    if (searchButton != null) {
                        Rect searchBounds = new Rect();
                        searchButton.getGlobalVisibleRect(searchBounds);
                        if (searchBounds.contains((int) e.getRawX(), (int) e.getRawY())) {
                            return false; // 不拦截，让点击事件通过
                        }
                    }
                }
                // 评论面板打开时拦截其他区域，阻止列表滚动
                return commentPanelVisible;
            }

            // Once the interceptor returns true, RecyclerView sends the gesture here instead of
            // running its own scrolling. This empty body therefore consumes it, which is how the
            // open panel freezes the list.
            @Override
            public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) { }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) { }
        });
        ((ActivityVideoListBinding) view).recyclerView.setAdapter(adapter);
        // Every emission replaces the adapter's items and redraws all rows. After that, the
        // activity tries a one-time jump to the video named by the video_id extra.
        vm.videoList.observe(this, videoItems -> {
            adapter.setItems(videoItems);
            adapter.notifyDataSetChanged();
            // currentVideoId is set from the launch intent and cleared after its first match. An
            // absent or empty extra skips the search.
            if (!TextUtils.isEmpty(((VideoListVM)vm).currentVideoId)) {
                // 查找对应ID的视频位置
                for (int i = 0; i < videoItems.size(); i++) {
                    // Ids are compared as strings, so the extra must equal the id's String.valueOf
                    // form exactly.
                    if (String.valueOf(videoItems.get(i).getId()).equals(((VideoListVM)vm).currentVideoId)) {
                        final VideoItem targetVideo = videoItems.get(i);  // 声明为final
                        final int position = i;  // 声明为final
                        // 滚动到指定位置
                        ((ActivityVideoListBinding) view).recyclerView.post(() -> {
                            ((ActivityVideoListBinding) view).recyclerView.smoothScrollToPosition(position);
                            // 若目标视频已在布局中，直接开始播放
                            LinearLayoutManager layoutManager = (LinearLayoutManager) ((ActivityVideoListBinding) view).recyclerView.getLayoutManager();
                            // The row may not be laid out yet while the smooth scroll is still
                            // running. findViewByPosition then returns null and nothing plays
                            // here; the scroll listener starts the row once it becomes fully
                            // visible.
                            if(layoutManager != null) {
                                View view = layoutManager.findViewByPosition(position);
                                if(view != null) {
                                    // Inside this lambda the local `view` shadows the binding
                                    // field, so this.view is needed to reach the binding.
                                    ViewHol.ItemMomentVideoViewHo holder = (ViewHol.ItemMomentVideoViewHo) ((ActivityVideoListBinding) this.view)
                                            .recyclerView.getChildViewHolder(view);
                                    holder.bindVideo(targetVideo);
                                    holder.play();
                                    currentVideoItem = targetVideo;
                                    currentVideoItemPosition = position;
                                    bindVideoAttentionInfo(targetVideo);
                                    vm.loadComment(String.valueOf(targetVideo.getId()));
                                }
                            }
                        });
                        ((VideoListVM)vm).currentVideoId = null; // 清除currentVideoId,下次不再自动定位
                        // Only the first matching id is used. Because currentVideoId was just
                        // cleared, later emissions such as new pages skip this search entirely.
                        break;
                    }
                }
            }
        });

        vm.loadLikeRank();
    }

    /**
     * Registers the comment observer and the emoji and share buttons, then requests the first page
     * of videos.
     */
    private void initListener() {
        // Every emitted comment list rebuilds the panel through setCommentList.
        vm.commentList.observe(this, this::setCommentList);

        ((ActivityVideoListBinding) view).emoji.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The popup is built once, anchored to the root view and targeting the comment
                // input.
                if (emojiPopup == null) {
                    emojiPopup = new EmojiPopup(((ActivityVideoListBinding) VideoListActivity.this.view).getRoot(), ((ActivityVideoListBinding) VideoListActivity.this.view).commentInput);
                }
                emojiPopup.toggle();
                // toggle runs first, so isShowing reports the new state. When the popup has just
                // closed, focus leaves the input.
                if(!emojiPopup.isShowing())
                    ((ActivityVideoListBinding) VideoListActivity.this.view).commentInput.clearFocus();
            }
        });

        ((ActivityVideoListBinding) view).ivShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sharing needs a current video, because every share field below is read from it.
                if (currentVideoItem != null) {
                    SharePopupView sharePopup = new SharePopupView(getApplicationContext());
                    sharePopup.setOnItemClickListener(new View.OnClickListener(){
                        @Override
                        public void onClick(View view) {
                        }
                    });
                    // 设置分享内容
                    SharePopupView.ShareItem shareItem = new SharePopupView.ShareItem();
                    // The share image, summary and both links come from the current video; the two
                    // links embed its id.
                    shareItem.imageUrl = currentVideoItem.getVideoImg();
                    shareItem.title = "示例应用 - 专业的交易平台";
                    shareItem.summary = currentVideoItem.getMsg();
                    shareItem.href = "https://www.shop.example/wechatofficeacount/h5/index.html#/pages/live/live?id="+currentVideoItem.getId();
                    shareItem.mpHref = "pages/live/live?id="+currentVideoItem.getId();
                    sharePopup.setShareItem(shareItem);
                    sharePopup.show();
                }
            }
        });
        // The first page is requested here, and its result reaches the adapter through the
        // videoList observer registered in initView.
        vm.loadUserVideoList(((VideoListVM)vm).userId);
    }

    /**
     * Copies one video's data into the overlay, then reinstalls the overlay listeners. Those
     * listeners act on currentVideoItem at click time, not on this argument.
     */
    private void bindVideoAttentionInfo(VideoItem data) {
        // The placeholder and error images are both the default avatar, so a missing or failing
        // avatar URL still shows an image.
        Glide.with(view.getRoot())
                .load(data.getAvatar())
                .circleCrop()
                .placeholder(R.mipmap.mmr_avatar)
                .error(R.mipmap.mmr_avatar)
                .into(((ActivityVideoListBinding) view).ivAvatar);

        ((ActivityVideoListBinding) view).ivFocusIcon.setImageResource(data.getFocus() == 0 ? R.mipmap.ic_focus : R.mipmap.ic_unfocus);

        // TextUtils.isEmpty covers both null and "". In either case the address row is GONE, so it
        // takes no layout space.
        if (!TextUtils.isEmpty(data.getCurrentAddress())) {
            // 显示地址
            ((ActivityVideoListBinding) view).publishAddressContainer.setVisibility(View.VISIBLE);
            ((ActivityVideoListBinding) view).publishAddress.setText(data.getCurrentAddress());
        } else {
            // 隐藏地址
            ((ActivityVideoListBinding) view).publishAddressContainer.setVisibility(View.GONE);
        }

        ((ActivityVideoListBinding) view).ivCommentNum.setText(String.valueOf(data.getReviewNum()));
        ((ActivityVideoListBinding) view).tvAuthor.setText(data.getTitle());
        ((ActivityVideoListBinding) view).tvDescription.setText(data.getMsg());
        // Like and favorite icons are drawn by the same helpers that the click handlers use, so
        // bound and toggled states look identical.
        toggleLike(data);
        toggleFavorite(data);
        // This is called on every bind, so each call replaces the previous click listeners rather
        // than adding more.
        bindVideoAttentionInfoListener();
    }

    private void bindVideoAttentionInfoListener() {
        ((ActivityVideoListBinding) view).ivAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v1) {
                if (currentVideoItem != null) {
                    // Avatar and author name open the same profile page, built from the current
                    // video's getmId.
                    String url = Common.buildMmrProfileUrl(String.valueOf(currentVideoItem.getmId()));
                    Intent intent1 = new Intent(BaseApp.inst(), MmrWebViewActivity.class).putExtra("mmr_web_view_url", url);
                    // FLAG_ACTIVITY_NEW_TASK is required because the activity is started from the
                    // application context, not from this activity.
                    intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    BaseApp.inst().startActivity(intent1);
                }
            }
        });

        ((ActivityVideoListBinding) view).ivFocusIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (currentVideoItem != null) {
                    // The follow state is flipped locally before the request, as 0 becomes 1 and
                    // any non-zero value becomes 0. The icon then updates, and the ViewModel is
                    // told.
                    currentVideoItem.setFocus(currentVideoItem.getFocus()==0?1:0);
                    toggleFocus(currentVideoItem);
                    vm.toggleFocus(currentVideoItem);
                }
            }
        });

        ((ActivityVideoListBinding) view).ivLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (currentVideoItem != null) {
                    // The new count is computed from the old flag. For example, like = 0 and likeN
                    // = 5 gives 6, while like = 1 and likeN = 0 gives -1, which is clamped to 0
                    // below.
                    int n = currentVideoItem.getLike()==0?currentVideoItem.getLikeN()+1:currentVideoItem.getLikeN()-1;
                    currentVideoItem.setLikeN(Math.max(n, 0));
                    // The flag is flipped only after n is computed, because n depends on its old
                    // value.
                    currentVideoItem.setLike(currentVideoItem.getLike()==0?1:0);
                    toggleLike(currentVideoItem);
                    vm.toggleLike(String.valueOf(currentVideoItem.getId()));
                }
            }
        });

        ((ActivityVideoListBinding) view).ivComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The same toggle is used by the close button, so this button both opens and
                // closes the panel.
                toggleCommentPanel();
            }
        });

        ((ActivityVideoListBinding) view).ivFavorite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (currentVideoItem != null) {
                    // The favorite flag is flipped locally first, so the icon changes before the
                    // ViewModel request.
                    currentVideoItem.setFavorited(!currentVideoItem.isFavorited());
                    toggleFavorite(currentVideoItem);
                    vm.toggleFavorite(currentVideoItem.getId());
                }
            }
        });

        ((ActivityVideoListBinding) view).tvAuthor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v1) {
                if (currentVideoItem != null) {
                    String url = Common.buildMmrProfileUrl(String.valueOf(currentVideoItem.getmId()));
                    Intent intent1 = new Intent(BaseApp.inst(), MmrWebViewActivity.class).putExtra("mmr_web_view_url", url);
                    intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    BaseApp.inst().startActivity(intent1);
                }
            }
        });

        ((ActivityVideoListBinding) view).txtClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               // Closing goes through the shared toggle, so it also dismisses the emoji popup.
               toggleCommentPanel();
            }
        });

        ((ActivityVideoListBinding) view).btnSendComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends the input text as is, with the current reply target. The input is cleared
                // right after the call, whatever the result.
                if (currentVideoItem != null) {
                    vm.addComment(currentVideoItem.getId(), replyCommentId, ((ActivityVideoListBinding) VideoListActivity.this.view).commentInput.getText().toString());
                    ((ActivityVideoListBinding) VideoListActivity.this.view).commentInput.setText("");
                    // After sending, the emoji popup is closed and focus leaves the input, if the
                    // popup is showing.
                    if(emojiPopup!=null && emojiPopup.isShowing()) {
                        emojiPopup.dismiss();
                        ((ActivityVideoListBinding) VideoListActivity.this.view).commentInput.clearFocus();

                    }
                }
            }
        });
    }

    /**
     * Any focus value above 0 shows the unfollow icon, and 0 or below shows the follow icon.
     */
    private void toggleFocus(VideoItem data){
        if(data.getFocus()>0)
            ((ActivityVideoListBinding) view).ivFocusIcon.setImageResource(R.mipmap.ic_unfocus);
        else
            ((ActivityVideoListBinding) view).ivFocusIcon.setImageResource(R.mipmap.ic_focus);
    }

    /**
     * Any like value above 0 shows the filled heart.
     */
    private void toggleLike(VideoItem data){
        if(data.getLike()>0)
            ((ActivityVideoListBinding) view).ivLike.setImageResource(R.mipmap.aixin_red);
        else
            ((ActivityVideoListBinding) view).ivLike.setImageResource(R.mipmap.aixin);
        // A count of 0 or less shows the fallback label instead of a number. For example, likeN =
        // 0 shows the word and likeN = 12 shows "12".
        String ivLikeNum = data.getLikeN()>0?String.valueOf(data.getLikeN()):"赞";
        ((ActivityVideoListBinding) view).ivLikeNum.setText(ivLikeNum);
    }

    private void toggleFavorite(VideoItem data) {
        if (data.isFavorited()) {
            ((ActivityVideoListBinding) view).ivFavorite.setImageResource(R.mipmap.favorited);
        } else {
            ((ActivityVideoListBinding) view).ivFavorite.setImageResource(R.mipmap.unfavorited);
        }
    }

    /**
     * The flag this flips is also what the touch filter returns. A closed panel is GONE, not just
     * hidden.
     */
    private void toggleCommentPanel() {
        commentPanelVisible = !commentPanelVisible;
        ((ActivityVideoListBinding) view).commentsListLayout.setVisibility(commentPanelVisible ? View.VISIBLE : View.GONE);
        // 关闭表情面板
        if(emojiPopup!=null && emojiPopup.isShowing()) {
            // Dismissing the popup together with the panel keeps it from staying open over a
            // hidden input.
            emojiPopup.dismiss();
            ((ActivityVideoListBinding) VideoListActivity.this.view).commentInput.clearFocus();
        }
    }

    /**
     * Rebuilds the whole comment panel from scratch on every emission. Both counts use the
     * top-level list size, so replies are not counted.
     */
    public void setCommentList(List<VideoCommentItem> commentList) {
        // An empty list shows the fallback label. For example, 3 comments show "3" here and "3
        // 条评论" in the panel header.
        String ivCommentNum = commentList.size()>0?String.valueOf(commentList.size()):"评论";
        ((ActivityVideoListBinding) view).ivCommentNum.setText(ivCommentNum);

        // 更新评论总数显示
        ((ActivityVideoListBinding) view).commentCount.setText(String.valueOf(commentList.size()) + " 条评论");

        ((ActivityVideoListBinding) view).commentListLayout.removeAllViews();
        // All old rows were removed just above, so each emission shows exactly the rows in this
        // list.
        for (VideoCommentItem comment : commentList) {
            addCommentView(comment);
        }
    }

    private void addCommentView(VideoCommentItem comment) {
        // The row is inflated with attachToRoot false, so the parent's layout params apply, and it
        // is added at the end of this method after its replies are built.
        View commentView = LayoutInflater.from(view.getRoot().getContext()).inflate(R.layout.item_video_comment, ((ActivityVideoListBinding) this.view).commentListLayout, false);

        // 设置用户名、评论内容和时间
        TextView username = commentView.findViewById(R.id.video_comment_username);
        TextView content = commentView.findViewById(R.id.comment_content);
        TextView timestamp = commentView.findViewById(R.id.comment_time);
        RoundedAvatarView imageView = commentView.findViewById(R.id.avatar);
        TextView txReply = commentView.findViewById(R.id.tx_reply);
        LinearLayout replyContainer = commentView.findViewById(R.id.replyContainer);
        username.setText(comment.getUserName());
        content.setText(comment.getLeave());
        timestamp.setText(comment.getCreateTime());
        imageView.setImageUrl(comment.getAvatar());
        // 添加回复列表
        for (VideoCommentItem reply : comment.getRepay()) {
            // Replies reuse the comment layout inside this row's replyContainer. Only name, text
            // and time are set, so the other reply views keep what the layout inflates.
            View replyView = LayoutInflater.from(this.view.getRoot().getContext()).inflate(R.layout.item_video_comment, replyContainer, false);
            TextView usernameSub = replyView.findViewById(R.id.video_comment_username);
            TextView contentSub = replyView.findViewById(R.id.comment_content);
            TextView timeSub = replyView.findViewById(R.id.comment_time);

            usernameSub.setText(reply.getUserName());
            contentSub.setText(reply.getLeave());
            timeSub.setText(reply.getCreateTime());

            // Replies are attached in list order, one layer deep; replies of replies are not read.
            replyContainer.addView(replyView);
        }
        ((ActivityVideoListBinding) this.view).commentListLayout.addView(commentView);
    }




    /**
     * Set only by stopAllVideo, when a stopped row held currentVideoItem. resumeVideo reads it and
     * clears it.
     */
    private boolean isVideoCanResuming = false;
    // 暂停时的视频状态
    private long currentPosition = 0;
    /**
     * The video that was playing at the last stop, with currentPosition holding its playback
     * position. Resume seeks only when the same video is shown again.
     */
    private VideoItem lastPlayedVideo=null;

    /**
     * Public entry point for pausing playback; it records the resume state before stopping every
     * attached row.
     */
    public void stopVideo() {
        stopAllVideo();
    }

    /**
     * Does nothing unless a stop recorded a playing video. It then plays the first fully visible
     * row and seeks to the saved position only if that row holds the same video.
     */
    public void resumeVideo() {
        if (!isVideoCanResuming) return;

        // 重新播放当前可见的视频
        if (view != null && ((ActivityVideoListBinding) view).recyclerView != null) {
            LinearLayoutManager layoutManager =
                    (LinearLayoutManager) ((ActivityVideoListBinding) view).recyclerView.getLayoutManager();
            if (layoutManager != null) {
                int firstVisible = layoutManager.findFirstVisibleItemPosition();
                int lastVisible = layoutManager.findLastVisibleItemPosition();

                // The loop breaks after the first fully visible row, so only one row resumes.
                for (int i = firstVisible; i <= lastVisible; i++) {
                    View childView = layoutManager.findViewByPosition(i);
                    if (childView != null && isCompletelyVisible(childView)) {
                        ViewHol.ItemMomentVideoViewHo holder = (ViewHol.ItemMomentVideoViewHo) ((ActivityVideoListBinding) view).recyclerView.getChildViewHolder(childView);
                        holder.bindVideo(vm.videoList.getValue().get(i));
                        // If scrolling or list changes put a different video on screen, it starts
                        // from the beginning instead of the saved position.
                        if(lastPlayedVideo!=null&&lastPlayedVideo.equals(vm.videoList.getValue().get(i)))
                            holder.seekTo(currentPosition);
                        holder.play();
                        currentVideoItem = vm.videoList.getValue().get(i);
                        currentVideoItemPosition = i;
                        break;
                    }
                }
            }
        }

        // The resume state is cleared even when no row matched, so the next resume does nothing
        // until another stop records a video.
        isVideoCanResuming = false;
        lastPlayedVideo=null;
        currentPosition = 0;
    }

    // 停止所有视频，并记录当前视频的播放进度
    private void stopAllVideo() {
        // Any exception while stopping rows is swallowed, so teardown during pause or stop can't
        // crash.
        try {
            if (view != null && ((ActivityVideoListBinding) view).recyclerView != null) {
                // Only rows currently attached to the RecyclerView are visited; recycled holders
                // are not.
                for (int i = 0; i < ((ActivityVideoListBinding) view).recyclerView.getChildCount(); i++) {
                    View child = ((ActivityVideoListBinding) view).recyclerView.getChildAt(i);
                    ViewHol.ItemMomentVideoViewHo holder = (ViewHol.ItemMomentVideoViewHo) ((ActivityVideoListBinding) view).recyclerView.getChildViewHolder(child);
                    // The position is captured before stopVideo, so it reflects where playback
                    // was. Every visited row is stopped whether or not it matched.
                    if(holder.getCurrentVideoItem()!=null&&holder.getCurrentVideoItem().equals(this.currentVideoItem)) {
                        lastPlayedVideo =holder.getCurrentVideoItem();
                        currentPosition = holder.getCurrentPosition();
                        isVideoCanResuming = true;
                    }
                    holder.stopVideo();
                }
            }
        } catch (Exception e) {
            // Ignore if view is already destroyed
        }
    }

    /**
     * Compares the on-screen clipped height with the full view height. For example, a 1920 px row
     * showing 1800 px gives false, and showing 1920 px gives true.
     */
    private boolean isCompletelyVisible(View view) {
        Rect scrollBounds = new Rect();
        view.getGlobalVisibleRect(scrollBounds);
        int height = scrollBounds.height();
        return height >= view.getHeight();
    }



    /**
     * Requests high-accuracy fixes every 5000 ms with address lookup, but stops after the first
     * successful fix. The video list is reloaded on success, on a location error, or if setup
     * throws.
     */
    private void initLocation() {
        try {
            locationClient = new AMapLocationClient(this);
            locationOption = new AMapLocationClientOption();
            locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            locationOption.setNeedAddress(true);
            locationOption.setOnceLocation(false);
            locationOption.setInterval(5000);

            locationClient.setLocationListener(location -> {
                if (location != null) {
                    if (location.getErrorCode() == 0) {
                        double lat = location.getLatitude();
                        double lon = location.getLongitude();
                        // Longitude is stored as mapx and latitude as mapy before the list reload,
                        // so the request that follows can read the new coordinates from the shared
                        // location entity.
                        BaseApp.inst().locationEntity.setMapx(lon);
                        BaseApp.inst().locationEntity.setMapy(lat);
                        vm.loadUserVideoList(((VideoListVM)vm).userId);
                        // Stopping here turns the repeating interval into a one-shot fix after the
                        // first success.
                        locationClient.stopLocation();
                        Log.d("Location", "lat:" + lat + " lon:" + lon);
                    } else {
                        Log.e("Location", "Error:" + location.getErrorCode() + " " + location.getErrorInfo());
                        // A failed fix still reloads the list, using whatever coordinates were
                        // stored before.
                        vm.loadUserVideoList(((VideoListVM)vm).userId);
                    }
                }
            });
            locationClient.setLocationOption(locationOption);
            locationClient.startLocation();

        } catch (Exception e) {
            e.printStackTrace();
            // If the location client can't be created or started, the list is still requested.
            vm.loadUserVideoList(((VideoListVM)vm).userId);
        }
    }

    /**
     * Resets paging to page 1, clears the list held by videoList in place and redraws, then
     * requests the first page again.
     */
    public void refreshVideoList() {
        if (vm != null) {
            // Reset pagination state
            vm.page = 1;

            // Clear existing list
            if (vm.videoList.getValue() != null) {
                vm.videoList.getValue().clear();
                adapter.notifyDataSetChanged();
            }

            // Reload with fresh data
            vm.loadUserVideoList(((VideoListVM)vm).userId);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // stopVideo runs in both onPause and onStop.
        stopVideo();
    }

    @Override
    protected void onStop() {
        super.onStop();
        stopVideo();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resumes only if an earlier stop recorded a playing video.
        resumeVideo();
    }

    private void updateTabColor() {
    }
}
