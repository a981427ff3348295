/*
 * Shows a vertical list of one user's videos, plays the single row that is fully on screen, and
 * binds an overlay for that row: author, follow, like, favorite, place, share, comments and a
 * stats panel. onCreate copies the user_id and video_id extras into vm. initView then builds the
 * adapter, the scroll and touch listeners and the list observer, and initListener starts the first
 * load. currentVideoItem is the shared state: playVideoAtPosition and resumeVideo set it, and
 * every overlay click handler and stats loader reads it. onPause and onStop save the playing
 * position, and onResume restarts that video from it. A separate location chain checks permission,
 * tries the last known fix, then one fresh high-accuracy fix with a 15 second timeout, falls back
 * to fixed coordinates, and reverse-geocodes the result into a city name.
 */
package io.mmr.android.ouicore.ui;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.location.Location;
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

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.Priority;
import com.vanniktech.emoji.EmojiPopup;

import io.mmr.android.ouicore.R;
import io.mmr.android.ouicore.adapter.BrowseUserAdapter;
import io.mmr.android.ouicore.adapter.CommentAdapter;
import io.mmr.android.ouicore.adapter.RecyclerViewAdapter;
import io.mmr.android.ouicore.adapter.ViewHol;
import io.mmr.android.ouicore.base.BaseActivity;
import io.mmr.android.ouicore.base.BaseApp;
import io.mmr.android.ouicore.databinding.ActivityVideoListBinding;
import io.mmr.android.ouicore.entity.BrowseUser;
import io.mmr.android.ouicore.entity.VideoCommentItem;
import io.mmr.android.ouicore.entity.VideoItem;
import io.mmr.android.ouicore.utils.BrowseUtils;
import io.mmr.android.ouicore.utils.SharedPreferencesUtil;
import io.mmr.android.ouicore.utils.TianDituLocationHelper;
import io.mmr.android.ouicore.utils.VideoShareItemFactory;
import io.mmr.android.ouicore.vm.VideoListVM;
import io.mmr.android.ouicore.widget.RoundedAvatarView;
import io.mmr.android.ouicore.widget.SharePopupView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * vm and view are not declared in this class, so they come from BaseActivity, typed by the two
 * generic arguments.
 */
public class VideoListActivity extends BaseActivity<VideoListVM, ActivityVideoListBinding> {
    // 权限相关常量
    private static final String KEY_LOCATION_PERMISSION_GRANTED = "location_permission_granted";
    /**
     * Once this preference is true, checkPrivacyAndInitLocation stops asking for location
     * permission and goes straight to the default coordinates.
     */
    private static final String KEY_LOCATION_PERMISSION_DENIED = "location_permission_denied";
    
    // 默认坐标
    private static final double DEFAULT_LATITUDE = 39.909;
    /**
     * This pair goes to vm.setLocation whenever no real fix is used: permission missing or denied,
     * a null Location, the 15 second timeout, or an exception.
     */
    private static final double DEFAULT_LONGITUDE = 116.397;

    /**
     * Holds the same list object that vm.videoList delivers, so an adapter position can index
     * vm.videoList directly.
     */
    private RecyclerViewAdapter<VideoItem, RecyclerView.ViewHolder> adapter;
    private FusedLocationProviderClient fusedLocationClient;
    /**
     * Created lazily on the first reverse-geocode and destroyed and cleared in onDestroy.
     */
    private TianDituLocationHelper tianDituLocationHelper;
    /**
     * Built once by initLocationCallback and shared by the fresh request, the timeout removal and
     * onDestroy, so each removal targets the same instance that was registered.
     */
    private LocationCallback locationCallback;
    /**
     * True when the user_id extra equals the signed-in certificate id, compared as strings; it is
     * set once in onCreate.
     */
    private boolean isFromPersonalFragment = false;
    private BrowseUserAdapter browseUserAdapter;
    private CommentAdapter commentAdapter;
    /**
     * Flipped only by toggleCommentPanel; besides showing the inline comment list, it decides
     * whether the row touch listener intercepts touches.
     */
    private boolean commentPanelVisible = false;
    /**
     * A reply click in the stats panel sets this, and both send paths clear it after sending; null
     * means a top-level comment.
     */
    private String replyCommentId; // 用于存储回复的评论ID


    /**
     * Stays -1 until a video has been played through playVideoAtPosition or resumeVideo.
     */
    private Integer currentVideoItemPosition = -1;
    /**
     * The video the overlay and every click handler act on; it is null until the first play, so
     * each handler guards against null.
     */
    private VideoItem currentVideoItem;

    /**
     * Built on the first emoji tap, not here, because it needs the inflated root and the comment
     * input.
     */
    private EmojiPopup emojiPopup = null;

    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Together with currentPosition and lastPlayedVideo below, this records what stopAllVideo
     * paused; resumeVideo reads all three and then resets them.
     */
    private boolean isVideoCanResuming = false;
    private long currentPosition = 0;
    private VideoItem lastPlayedVideo = null;
    /**
     * The 0.0, 0.0 pair doubles as "no fix yet" for the 15 second timeout in requestFreshLocation.
     */
    private double currentLatitude = 0.0;
    private double currentLongitude = 0.0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bindVM(VideoListVM.class);;
        BaseApp.inst().putVM(vm);
        bindViewDataBinding(ActivityVideoListBinding.inflate(getLayoutInflater()));
        // The extras are written into vm before initView and initListener, because the list
        // observer reads vm.currentVideoId and the first load reads vm.userId.
        String userId = getIntent().getStringExtra("user_id");
        vm.userId = userId;
        String videoId = getIntent().getStringExtra("video_id");
        vm.currentVideoId = videoId;
        
        // 确定是否来自PersonalFragment（通过userId是否为当前用户判断）
        isFromPersonalFragment = String.valueOf(BaseApp.inst().loginMmrCertificate.id).equals(userId);
        
        // initView must run first: it registers the adapter and the vm.videoList observer that the
        // load started at the end of initListener will feed.
        initView();
        initListener();

        // Posted so the scroll runs after the first layout pass has measured the content;
        // scrolling earlier would act on a layout with no size yet.
        view.scrollView.post(() -> {
            view.scrollView.scrollTo(0, 0);
        });

    }

    /**
     * Loads favorite state, sets up the video adapter, two scroll listeners, a touch interceptor
     * and the list observer, then requests the like rank.
     */
    private void initView(){
        vm.loadFavorite();  // 加载收藏状态
        view.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Every row uses the same holder type; binding also attaches a comment listener that
        // passes the row's video id, parent id and text straight to vm.addComment.
        adapter = new RecyclerViewAdapter<VideoItem, RecyclerView.ViewHolder>() {

            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new ViewHol.ItemMomentVideoViewHo(parent);
            }

            @Override
            public void onBindView(RecyclerView.ViewHolder holder, VideoItem item, int position) {
                ViewHol.ItemMomentVideoViewHo viewHo = (ViewHol.ItemMomentVideoViewHo) holder;
                viewHo.bindVideo(item);
                viewHo.setOnAddVideoCommentListener(new ViewHol.ItemMomentVideoViewHo.OnAddVideoCommentListener() {
                    @Override
                    public void onAddVideoComment(Integer videoId, String parentId, String leave) {
                        vm.addComment(videoId, parentId, leave);
                    }
                });

            }

        };

        // 监听 RecyclerView 的滚动状态
        view.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Recomputed on every scroll callback; they are kept as fields only for the loop
            // below.
            private int firstVisibleItem;
            private int lastVisibleItem;

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // Without a layout manager or a loaded list, there is nothing to index, so the
                // callback returns early.
                if (layoutManager == null || vm.videoList.getValue() == null) return;

                firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                lastVisibleItem = layoutManager.findLastVisibleItemPosition();

                // 遍历显示的项
                for (int i = firstVisibleItem; i <= lastVisibleItem; i++) {
                    // The loop stops every partly visible row it meets until it reaches the first
                    // fully visible one, plays that row and breaks. For example, with rows 3 to 5
                    // on screen, row 3 cut off and row 4 whole, row 3 is stopped, row 4 plays and
                    // row 5 is not touched.
                    View childView = layoutManager.findViewByPosition(i);
                    if (childView != null) {
                        ViewHol.ItemMomentVideoViewHo viewHolder = (ViewHol.ItemMomentVideoViewHo) recyclerView.getChildViewHolder(childView);

                        // 如果视图完全可见，播放视频并更新数据
                        if (isCompletelyVisible(childView)) {
                            // Indexes vm.videoList with the adapter position; both hold the same
                            // list because the observer hands it to the adapter.
                            VideoItem videoItem = vm.videoList.getValue().get(i);

                            // 检查当前视频是否已经是正在播放的视频
                            if (currentVideoItem != null && currentVideoItem.getId() == videoItem.getId()) {
                                // Returning instead of breaking ends the whole callback, so a
                                // video that is already current is not rebound and restarted on
                                // every scroll pixel.
                                return;
                            }

                            // 播放新完全可见的视频
                            playVideoAtPosition(i, videoItem);
                            break;
                        } else {
                            viewHolder.stopVideo(); // 停止不完全可见的视频
                        }
                    }
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Load-more is checked only when scrolling settles, not during a fling.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // 判断是否滑动到底部
                    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    if (layoutManager != null) {
                        int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
                        int totalItemCount = layoutManager.getItemCount();
                        // This fires only when the last visible position is exactly the
                        // second-to-last item. With 20 items it fires when position 18 is last on
                        // screen, but not at 19. vm.hasMore is read inside the post, when it runs.
                        if (lastVisibleItemPosition == totalItemCount - 2) {  // 当剩余2个item时加载更多
                            recyclerView.post(()->{
                                if (vm.hasMore) {
                                    vm.loadUserVideoList(vm.userId);
                                }
                            });
                        }
                    }
                }
            }
        });

        // 监听滚动事件，实现分页加载
        view.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
        
            // Unlike the first listener, this one checks on every scroll callback rather than only
            // when idle; it uses the same second-to-last test and the same vm.hasMore guard.
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // 获取 LayoutManager
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition(); // 当前可见的第一个项
                int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition(); // 当前可见的最后一个项
                int totalItemCount = layoutManager.getItemCount(); // 总项数

                // 判断是否滚动到底部
                if (layoutManager != null && layoutManager instanceof LinearLayoutManager) {
                    LinearLayoutManager linearLayoutManager = layoutManager;
                    int lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                    if (lastVisibleItem == totalItemCount - 2) {  // 当剩余2个item时加载更多
                        
                        recyclerView.post(new Runnable() {
                            @Override
                            public void run() {
                                // 加载更多对话
                                Log.d("TAG", "Loading more conversations...");
                                if (vm.hasMore) {
                                    vm.loadUserVideoList(vm.userId);
                                }
                                
                            }
                        });

                    }
                }
            }
        });

        // 添加手势监听
        view.recyclerView.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            // Returns false for touches on the listed controls so they get their clicks; otherwise
            // it intercepts only while the inline comment panel is shown.
            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                // 如果触摸到可点击控件，允许事件传递
                View touchedChild = rv.findChildViewUnder(e.getX(), e.getY());
                // A touch outside any row skips every control check and falls through to the
                // commentPanelVisible result.
                if (touchedChild != null) {
                    // 检查是否触摸到头像
                    View avatar = touchedChild.findViewById(R.id.iv_avatar);
                    // Each control check below compares the touch's raw coordinates with that
                    // control's global visible rect; a control missing from the row layout is
                    // skipped.
                    if (avatar != null) {
                        Rect bounds = new Rect();
                        avatar.getGlobalVisibleRect(bounds);
                        if (bounds.contains((int) e.getRawX(), (int) e.getRawY())) {
                            return false; // 不拦截事件
                        }
                    }
                    View like = touchedChild.findViewById(R.id.iv_like);
                    if (like != null) {
                        Rect bounds = new Rect();
                        like.getGlobalVisibleRect(bounds);
                        if (bounds.contains((int) e.getRawX(), (int) e.getRawY())) {
                            return false; // 不拦截事件
                        }
                    }
                    View favorite = touchedChild.findViewById(R.id.iv_favorite);
                    if (favorite != null) {
                        Rect bounds = new Rect();
                        favorite.getGlobalVisibleRect(bounds);
                        if (bounds.contains((int) e.getRawX(), (int) e.getRawY())) {
                            return false; // 不拦截事件
                        }
                    }
                    View txtClose = touchedChild.findViewById(R.id.txt_close);
                    if (txtClose != null) {
                        Rect bounds = new Rect();
                        txtClose.getGlobalVisibleRect(bounds);
                        if (bounds.contains((int) e.getRawX(), (int) e.getRawY())) {
                            return false; // 不拦截事件
                        }
                    }
                    View btnSendComment = touchedChild.findViewById(R.id.btn_send_comment);
                    if (btnSendComment != null) {
                        Rect bounds = new Rect();
                        btnSendComment.getGlobalVisibleRect(bounds);
                        if (bounds.contains((int) e.getRawX(), (int) e.getRawY())) {
                            return false; // 不拦截事件
                        }
                    }

                    View replyButton = touchedChild.findViewById(R.id.tx_reply);
                    if (replyButton != null) {
                        Rect bounds = new Rect();
                        replyButton.getGlobalVisibleRect(bounds);
                        // The visibility test alone is enough here, so while a row's tx_reply is
                        // visible, no touch anywhere on that row is intercepted.
                        if (bounds.contains((int) e.getRawX(), (int) e.getRawY()) || replyButton.getVisibility() == View.VISIBLE) {
                            return false; // 不拦截事件
                        }
                    }

                    // 检查是否触摸到搜索按钮
                    View searchButton = view.getRoot().findViewById(R.id.search_button);
                    // The button is found in the whole activity layout, not in the row, and again
                    // visibility alone is enough: while it is visible, touches over rows are never
                    // intercepted.
                    if (searchButton != null) {
                        Rect bounds = new Rect();
                        searchButton.getGlobalVisibleRect(bounds);
                        if (bounds.contains((int) e.getRawX(), (int) e.getRawY()) || searchButton.getVisibility() == View.VISIBLE) {
                            return false; // 不拦截事件，让搜索按钮处理
                        }
                    }
                }

                // When this is true, the empty onTouchEvent below receives the gesture, so rows
                // see no touches while the comment panel is open.
                return commentPanelVisible; // 在评论区显示时拦截事件，否则不拦截
            }

            @Override
            public void onTouchEvent(RecyclerView rv, MotionEvent e) {

            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

            }
        });

        // The adapter is attached after the listeners are added, so the first layout already
        // reaches both scroll listeners.
        view.recyclerView.setAdapter(adapter);
        initBrowseUsersList();

        // Each delivery replaces the adapter's items and redraws everything, then makes a one-time
        // jump to the requested video.
        vm.videoList.observe(this, videoList -> {
            adapter.setItems(videoList);
            adapter.notifyDataSetChanged();

            // vm.currentVideoId is cleared at the end of this block, so only the first delivery
            // after onCreate scrolls and plays; later pages just refresh the list.
            if(!TextUtils.isEmpty(vm.currentVideoId)){
                boolean found = false;
                // 在数据加载完成后，尝试找到指定的视频并滚动到该位置
                for (int i = 0; i < videoList.size(); i++) {
                    // Ids are compared as strings because the extra arrived as a String.
                    if (String.valueOf(videoList.get(i).getId()).equals(vm.currentVideoId)) {
                        found = true;
                        final int position = i;
                        final VideoItem targetVideo = videoList.get(i);
                        
                        // 滚动到指定位置
                        view.recyclerView.post(() -> {
                            // Position 0 plays at once. Any other position first smooth-scrolls,
                            // then waits 500 ms so the row is likely laid out; if it is still
                            // missing, playVideoAtPosition retries every 100 ms.
                            if (position > 0) {
                                view.recyclerView.smoothScrollToPosition(position);
                                // 等待滚动完成后播放
                                view.recyclerView.postDelayed(() -> {
                                    playVideoAtPosition(position, targetVideo);
                                }, 500);
                            } else {
                                playVideoAtPosition(position, targetVideo);
                            }
                        });
                        break;
                    }
                }
                
                // 如果没有找到指定视频，默认播放第一个视频
                if (!found && videoList.size() > 0) {
                    // Reached only when a video_id was requested but is not in this delivered
                    // list; in that case the first row plays instead.
                    final VideoItem firstVideo = videoList.get(0);
                    view.recyclerView.post(() -> {
                        playVideoAtPosition(0, firstVideo);
                    });
                }

                // Cleared even when the id was not found, so later pages do not trigger a second
                // jump.
                vm.currentVideoId = null;
            }

        });


        vm.loadLikeRank();

    }

    /**
     * Only forwards to initInteractionStatsPanel.
     */
    private void initBrowseUsersList() {
        initInteractionStatsPanel();
    }

    /**
     * Sets up the user list and comment list inside the stats panel, their click handlers, the tab
     * and close buttons, and the vm observers that feed them.
     */
    private void initInteractionStatsPanel() {
        // 初始化浏览用户列表适配器
        browseUserAdapter = new BrowseUserAdapter();
        view.statsUserList.setLayoutManager(new LinearLayoutManager(this));
        view.statsUserList.setAdapter(browseUserAdapter);
        
        // 初始化评论列表适配器
        commentAdapter = new CommentAdapter();
        view.commentsRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        view.commentsRecyclerView.setAdapter(commentAdapter);
        
        // 设置评论回复点击监听器
        commentAdapter.setOnReplyClickListener(new CommentAdapter.OnReplyClickListener() {
            @Override
            public void onReplyClick(VideoCommentItem comment) {
                // 点击回复按钮时，设置提示文本并聚焦到输入框
                replyCommentId = String.valueOf(comment.getId());
                // Only the hint and replyCommentId change here; the reply is sent when the panel's
                // send button calls sendCommentInStatsPanel.
                view.etComment.setHint("回复 " + comment.getUserName());
                view.etComment.requestFocus();
            }
        });
        
        // 设置用户点击监听器
        browseUserAdapter.setOnItemClickListener(new BrowseUserAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BrowseUser user) {
                // Opens the tapped user's profile, passing the user's id as the user_id extra.
                Intent act = new Intent(VideoListActivity.this, UserProfileActivity.class)
                        .putExtra("user_id", user.getId());
                startActivity(act);
            }

            @Override
            public void onChatClick(BrowseUser user) {
                // A chat is not opened for the signed-in user's own entry.
                if(!user.isMe()) {
                    // 导航到聊天界面
                    ARouter.getInstance()
                            .build("/conversation/ChatActivity")
                            .withString("Id", user.getId())
                            .withString("name", user.getTitle())
                            .navigation();
                }
            }
        });
        
        // 浏览按钮点击事件（显示浏览用户列表）
        view.browseButtonContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // showInteractionStatsPanel ignores this tap while no video has played yet.
                showInteractionStatsPanel(0); // 0表示浏览
            }
        });
        
        // Tab点击事件
        setupTabClickListeners();
        
        // 关闭按钮
        view.btnCloseStats.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideInteractionStatsPanel();
            }
        });
        
        // 发送评论按钮
        view.btnSendCommentStats.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendCommentInStatsPanel();
            }
        });
        
        // 观察ViewModel数据变化
        observeStatsData();
    }
    
    /**
     * Tab indices 0 to 3 are shared with switchToTab and moveTabIndicator, so the order here must
     * match the tab order in the layout.
     */
    private void setupTabClickListeners() {
        view.tabBrowse.setOnClickListener(v -> switchToTab(0)); // 浏览
        view.tabLike.setOnClickListener(v -> switchToTab(1));  // 赞
        view.tabCollect.setOnClickListener(v -> switchToTab(2));  // 收藏
        view.tabComment.setOnClickListener(v -> switchToTab(3)); // 评论
    }
    
    /**
     * Maps a tab index to its tab, shows either the user list or the comment container, and starts
     * that tab's load; any index outside 0 to 3 only resets the colors and moves the indicator.
     */
    private void switchToTab(int type) {
        // 重置所有tab样式
        resetAllTabs();

        TextView selectedTab = null;
        
        switch (type) {
            case 0: // 浏览
                selectedTab = view.tabBrowse;
                view.statsUserList.setVisibility(View.VISIBLE);
                view.commentsContainer.setVisibility(View.GONE);
                loadBrowseUsers();
                break;
            case 1: // 赞
                selectedTab = view.tabLike;
                view.statsUserList.setVisibility(View.VISIBLE);
                view.commentsContainer.setVisibility(View.GONE);
                loadLikeUsers();
                break;
            case 2: // 收藏
                selectedTab = view.tabCollect;
                view.statsUserList.setVisibility(View.VISIBLE);
                view.commentsContainer.setVisibility(View.GONE);
                loadCollectUsers();
                break;
            case 3: // 评论
                selectedTab = view.tabComment;
                view.statsUserList.setVisibility(View.GONE);
                view.commentsContainer.setVisibility(View.VISIBLE);
                loadComments();
                break;
        }
        
        // 设置选中tab样式
        if (selectedTab != null) {
            // After resetAllTabs has set every tab to gray, only the chosen tab gets the main
            // color.
            selectedTab.setTextColor(getResources().getColor(R.color.mmr_main_color));
        }
        
        // 移动指示器
        moveTabIndicator(type);
    }
    
    private void resetAllTabs() {
        int defaultColor = getResources().getColor(R.color.gray);
        view.tabBrowse.setTextColor(defaultColor);
        view.tabLike.setTextColor(defaultColor);
        view.tabCollect.setTextColor(defaultColor);
        view.tabComment.setTextColor(defaultColor);
    }
    
    private void moveTabIndicator(int type) {
        // 计算指示器位置
        int tabWidth = view.tabBrowse.getWidth();
        // The width is 0 before the first layout, and then the indicator stays put. For example,
        // with 120 px tabs, index 2 shifts it by 240 px.
        if (tabWidth > 0) {
            view.tabIndicator.setTranslationX(type * tabWidth);
        }
    }
    
    /**
     * Opens the panel on the given tab and loads all four counts; it does nothing until a video is
     * current.
     */
    private void showInteractionStatsPanel(int type) {
        if(currentVideoItem != null) {
            view.interactionStatsPanel.setVisibility(View.VISIBLE);
            switchToTab(type);
            
            // 加载数量统计数据
            loadStatsCount();
        }
    }
    
    private void hideInteractionStatsPanel() {
        view.interactionStatsPanel.setVisibility(View.GONE);
    }
    
    /**
     * Each of the four counts is requested for the current video id; the observers in
     * observeStatsData write the results to the tabs.
     */
    private void loadStatsCount() {
        if(currentVideoItem != null) {
            vm.loadBrowseCount(String.valueOf(currentVideoItem.getId()));
            vm.loadLikeCount(String.valueOf(currentVideoItem.getId()));
            vm.loadCollectCount(String.valueOf(currentVideoItem.getId()));
            vm.loadCommentCount(String.valueOf(currentVideoItem.getId()));
        }
    }
    
    private void loadBrowseUsers() {
        if(currentVideoItem != null) {
            // Browse users are paged, so the page and list are reset before loading; the like and
            // collect loaders reset nothing here.
            vm.browseUserPage = 0;
            vm.browseUserList.setValue(new ArrayList<>());
            vm.loadBrowseUserList(String.valueOf(currentVideoItem.getId()));
        }
    }
    
    private void loadLikeUsers() {
        if(currentVideoItem != null) {
            vm.loadLikeUserList(String.valueOf(currentVideoItem.getId()));
        }
    }
    
    private void loadCollectUsers() {
        if(currentVideoItem != null) {
            vm.loadCollectUserList(String.valueOf(currentVideoItem.getId()));
        }
    }
    
    private void loadComments() {
        if(currentVideoItem != null) {
            vm.loadComment(String.valueOf(currentVideoItem.getId()));
        }
    }
    
    /**
     * These observers update only the stats panel; the inline comment list is fed by a second
     * observer of vm.commentList in initListener.
     */
    private void observeStatsData() {
        // 观察浏览用户列表
        vm.browseUserList.observe(this, browseUsers -> {
            browseUserAdapter.setBrowseUserList(browseUsers);
        });
        
        // 观察浏览数量
        vm.browseCount.observe(this, count -> {
            // The count is concatenated as it arrives from vm.browseCount, so a null would print
            // as "null".
            view.tvBrowseCount.setText(count + " 浏览");
            view.tabBrowse.setText("浏览 " + count);
        });
        
        // 观察赞数量
        vm.likeCount.observe(this, count -> {
            view.tabLike.setText("赞 " + count);
        });
        
        // 观察收藏数量
        vm.collectCount.observe(this, count -> {
            view.tabCollect.setText("收藏 " + count);
        });
        
        // 观察评论列表
        vm.commentList.observe(this, comments -> {
            // A null list shows 0 and is handed to the adapter as an empty list.
            int count = comments!=null?comments.size():0;
            view.tabComment.setText("评论 " + count);
            if(commentAdapter != null) {
                commentAdapter.setItems(comments == null?new ArrayList<>():comments);
                commentAdapter.notifyDataSetChanged();
            }
        });
    }
    
    /**
     * Sends the trimmed text, with a null reply id sent as an empty string, then resets the input,
     * hint and reply id and reloads the comments.
     */
    private void sendCommentInStatsPanel() {
        String commentText = view.etComment.getText().toString().trim();
        if(!commentText.isEmpty() && currentVideoItem != null) {
            // 发送评论
            vm.addComment(currentVideoItem.getId(), replyCommentId == null ? "" : replyCommentId, commentText);
            // 清空输入框
            view.etComment.setText("");
            view.etComment.setHint("说点什么...");
            replyCommentId = null;
            loadComments();
        }
    }

    /**
     * Observes vm.commentList a second time for the inline comment list, wires the emoji and share
     * buttons, and starts the first video load last.
     */
    private void initListener() {
        vm.commentList.observe(this, videoComment -> {
            setCommentList(videoComment);
        });
        // 初始化EmojiPopup
        view.emoji.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view1) {
                // 初始化EmojiPopup
                if (emojiPopup == null) {
                    // Anchored to the root view and the inline comment input, so emoji go into
                    // commentInput, not into the stats panel input.
                    emojiPopup = new EmojiPopup(view.getRoot(), view.commentInput);
                }
                // 切换显示状态
                emojiPopup.toggle();

                // 如果表情面板被关闭，清除焦点
                if (!emojiPopup.isShowing()) {
                    // Focus is dropped when the toggle has just closed the popup.
                    view.commentInput.clearFocus();
                }
            }
        });



        view.ivShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing opens without a current video or while the policy rejects the activity's
                // finishing or destroyed state.
                if (currentVideoItem == null || !VideoShareDialogPolicy.canShow(isFinishing(), isDestroyed())) {
                    return;
                }
                SharePopupView mSharePopup = new SharePopupView(VideoListActivity.this);
                mSharePopup.setOnItemClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });

                SharePopupView.ShareItem shareItem = VideoShareItemFactory.create(currentVideoItem);
                // When the factory cannot build a share item, the popup is created but never
                // shown.
                if (shareItem == null) {
                    return;
                }
                mSharePopup.setShareItem(shareItem);
                // 显示弹出窗口
                mSharePopup.show();

            }
        });


        // The observers above are registered before this load, so its result reaches both comment
        // observers and the list observer.
        vm.loadUserVideoList(vm.userId);
    }
    /**
     * Fills the overlay for the newly played video, redraws like and favorite, rebinds the click
     * handlers and resets the stats panel. playVideoAtPosition calls it, but resumeVideo does not.
     */
    private void bindVideoAttentionInfo(VideoItem item){
        // 显示头像、地址
        Glide.with(view.getRoot())
                .load(item.getAvatar()).circleCrop()
                .placeholder(R.mipmap.mmr_avatar).error(R.mipmap.mmr_avatar).into(view.ivAvatar);
        // A focus value of 0 shows ic_focus and any other value shows ic_unfocus, the same split
        // toggleFocus uses.
        view.ivFocusIcon.setImageResource(item.getFocus()==0 ? R.mipmap.ic_focus: R.mipmap.ic_unfocus);
        if (!TextUtils.isEmpty(item.getLocationDisplayName())) {
            view.publishAddressContainer.setVisibility(View.VISIBLE);
            view.publishAddress.setText(item.getLocationDisplayName());
        } else {
            view.publishAddressContainer.setVisibility(View.GONE);
        }
        view.ivCommentNum.setText(String.valueOf(item.getReviewNum()));

        // 显示作者、描述信息
        view.tvAuthor.setText(item.getTitle());
        view.tvDescription.setText(item.getMsg());

        // Despite the name, this only redraws the like icon and count from the item; it changes no
        // state.
        toggleLike(item);
        // 初始化收藏状态
        toggleFavorite(item);
        // The handlers read currentVideoItem when clicked, not this item, so rebinding them for
        // each video only replaces equivalent listeners.
        bindVideoAttentionInfoListener();

        // 重置交互统计面板状态
        view.browseButtonContainer.setVisibility(View.VISIBLE);
        // The panel is closed on each new video so it never shows another video's stats.
        hideInteractionStatsPanel();
        
        // 加载当前视频的统计数据
        vm.loadBrowseCount(String.valueOf(item.getId()));
        
        // 初始化浏览用户列表
        vm.browseUserPage = 0;
        // The browse list is reset here as well, so opening the panel starts from page 0 for this
        // video.
        vm.browseUserList.setValue(new ArrayList<>());

    }

    private void bindVideoAttentionInfoListener() {

        view.publishAddressContainer.setOnClickListener(v -> openCurrentLocation());

        // 点击头像跳转个人资料
        view.ivAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (currentVideoItem != null) {
                    Intent act = new Intent(VideoListActivity.this, UserProfileActivity.class)
                            .putExtra("user_id", String.valueOf(currentVideoItem.getmId()));
                    startActivity(act);
                }
            }
        });

        // 点击关注/取消关注
        view.ivFocusIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (currentVideoItem != null) {
                    // The local item is flipped and redrawn first, then vm.toggleFocus is called;
                    // the view does not wait for the server.
                    currentVideoItem.setFocus(currentVideoItem.getFocus()==0?1:0); // 切换关注状态
                    toggleFocus(currentVideoItem);
                    vm.toggleFocus(currentVideoItem);
                }
            }
        });

        // 点击点赞
        view.ivLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (currentVideoItem != null) {
                    // For example, with like 0 and likeN 5 a tap gives 6 and like 1, and a second
                    // tap gives 5 and like 0. With like 1 and likeN 0, the result -1 is clamped to
                    // 0.
                    int likeN = currentVideoItem.getLike() == 0 ? currentVideoItem.getLikeN()+1 :currentVideoItem.getLikeN()-1;
                    currentVideoItem.setLikeN(Math.max(likeN, 0)); // 确保点赞数不小于0
                    currentVideoItem.setLike(currentVideoItem.getLike() == 0 ? 1: 0); // 切换点赞状态
                    toggleLike(currentVideoItem);
                    vm.toggleLike(String.valueOf(currentVideoItem.getId()));
                }
            }
        });

        // 点击评论
        view.ivComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleCommentPanel();
            }
        });
        
        // 点击收藏
        view.ivFavorite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (currentVideoItem != null) {
                    // The same optimistic order as follow and like: flip locally, redraw, then
                    // tell vm.
                    currentVideoItem.setFavorited(!currentVideoItem.isFavorited()); // 切换收藏状态
                    toggleFavorite(currentVideoItem);
                    vm.toggleFavorite(currentVideoItem.getId());
                }
            }
        });

        // 点击作者昵称跳转个人资料
        view.tvAuthor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (currentVideoItem != null) {
                    Intent act = new Intent(VideoListActivity.this, UserProfileActivity.class)
                            .putExtra("user_id", String.valueOf(currentVideoItem.getmId()));
                    startActivity(act);
                }
            }
        });

        // The close control toggles rather than hides, so it relies on the panel being open when
        // tapped.
        view.txtClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleCommentPanel();
            }
        });

        view.btnSendComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The parameter named view hides the binding field, so the binding is reached
                // through VideoListActivity.this.
                String commentText = VideoListActivity.this.view.commentInput.getText().toString();
                if(currentVideoItem != null && !commentText.trim().isEmpty()) {
                    // Unlike the stats panel path, replyCommentId is passed as is here, null
                    // included.
                    vm.addComment(currentVideoItem.getId(), replyCommentId, commentText);
                    VideoListActivity.this.view.commentInput.setText("");
                    replyCommentId = null;

                    // 如果表情面板被打开，隐藏它
                    if (emojiPopup != null && emojiPopup.isShowing()) {
                        emojiPopup.dismiss();
                        // 清除焦点
                        VideoListActivity.this.view.commentInput.clearFocus();
                    }
                }
            }
        });
    }

    /**
     * Opens navigation to the current video's place when the target built from it is complete, and
     * otherwise shows a short notice.
     */
    private void openCurrentLocation() {
        MomentLocationNavigationTarget target = MomentLocationNavigationTarget.from(currentVideoItem);
        if (!target.isValid()) {
            toast("位置信息不完整");
            return;
        }
        Intent navigationIntent = new Intent(this, NavigationActivity.class);
        navigationIntent.putExtra("latitude", target.getLatitude());
        navigationIntent.putExtra("longitude", target.getLongitude());
        navigationIntent.putExtra("address", target.getAddress());
        startActivity(navigationIntent);
    }

    /**
     * Focus above 0 shows ic_unfocus, so the icon offers the opposite action.
     */
    private void toggleFocus(VideoItem item) {
        // 切换关注图标
        if (item.getFocus() > 0) {
            view.ivFocusIcon.setImageResource(R.mipmap.ic_unfocus);
        } else {
            view.ivFocusIcon.setImageResource(R.mipmap.ic_focus);
        }
    }

    private void toggleLike(VideoItem item) {
        // Like above 0 is drawn as liked; the count below shows the label 赞 instead of a number
        // when likeN is 0 or less.
        if (item.getLike() > 0) {
            view.ivLike.setImageResource(R.mipmap.aixin_red);
        } else {
            view.ivLike.setImageResource(R.mipmap.aixin);
        }
        // 根据 likeN 更新界面
        String likeText = item.getLikeN() > 0 ? String.valueOf(item.getLikeN()) : "赞";
        view.ivLikeNum.setText(likeText); // 更新点赞数量
    }
    
    private void toggleFavorite(VideoItem item) {
        // Only the icon changes; the favorite count is not shown here.
        if (item.isFavorited()) {
            view.ivFavorite.setImageResource(R.mipmap.favorited);
        } else {
            view.ivFavorite.setImageResource(R.mipmap.unfavorited);
        }
    }

    private void toggleCommentPanel() {
        // The flag and the layout visibility change together; the row touch interceptor reads the
        // flag.
        commentPanelVisible = !commentPanelVisible;
        view.commentsListLayout.setVisibility(commentPanelVisible ? View.VISIBLE : View.GONE);

        // 如果表情面板被打开，隐藏它
        if (emojiPopup != null && emojiPopup.isShowing()) {
            emojiPopup.dismiss();
            // 清除焦点
            view.commentInput.clearFocus();
        }
    }

    // 设置评论列表
    public void setCommentList(List<VideoCommentItem> comments) {
        // 更新评论数量
        view.ivCommentNum.setText(comments.size() > 0 ? String.valueOf(comments.size()) : "评论");
        // comments.size() is used unchecked here, so this observer expects a non-null list from
        // vm.commentList.
        view.commentCount.setText(String.valueOf(comments.size()) + " 条评论");

        // 清空现有评论
        view.commentListLayout.removeAllViews();

        // 添加评论
        for (VideoCommentItem comment : comments) {
            addCommentView(comment);
        }
    }

    // 添加单条评论视图
    private void addCommentView(VideoCommentItem comment) {
        // Inflated with attachToRoot false, so the row gets layout params from commentListLayout
        // but is added only at the end, after it is filled.
        View commentView = LayoutInflater.from(this.view.getRoot().getContext()).inflate(R.layout.item_video_comment, this.view.commentListLayout, false);

        // 填充评论数据
        TextView videoCommentUsername = commentView.findViewById(R.id.video_comment_username);
        TextView commentContent = commentView.findViewById(R.id.comment_content);
        TextView commentTime = commentView.findViewById(R.id.comment_time);
        RoundedAvatarView avatarView = commentView.findViewById(R.id.avatar);
        TextView tx_reply = commentView.findViewById(R.id.tx_reply);
        LinearLayout replyContainer = commentView.findViewById(R.id.replyContainer); // 获取回复容器

        videoCommentUsername.setText(comment.getUserName()); // 设置用户名
        commentContent.setText(comment.getLeave()); // 设置评论内容
        commentTime.setText(comment.getCreateTime()); // 设置创建时间
        avatarView.setImageUrl(comment.getAvatar());

        // 处理回复
        List<VideoCommentItem> replies = comment.getRepay();
        // Replies use the same row layout, but only the name, text and time are filled; each
        // reply's avatar and reply control keep their layout defaults.
        for (VideoCommentItem reply : replies) {
            View replyView = LayoutInflater.from(this.view.getRoot().getContext()).inflate(R.layout.item_video_comment, replyContainer, false);

            // 填充回复数据
            TextView replyUsername = replyView.findViewById(R.id.video_comment_username);
            TextView replyContent = replyView.findViewById(R.id.comment_content);
            TextView replyTime = replyView.findViewById(R.id.comment_time);

            replyUsername.setText(reply.getUserName()); // 设置回复用户名
            replyContent.setText(reply.getLeave()); // 设置回复内容
            replyTime.setText(reply.getCreateTime()); // 设置创建时间

            replyContainer.addView(replyView); // 将回复添加到容器中
        }

        // 将评论添加到评论列表布局
        view.commentListLayout.addView(commentView);
    }





    /**
     * 暂停视频播放
     */
    public void stopVideo() {
        // The public name for pausing; it shares stopAllVideo's save of the current position.
        stopAllVideo();
    }

    /**
     * 恢复播放视频
     */
    public void resumeVideo() {
        // Does nothing unless stopAllVideo has recorded a playing video since the last resume.
        if (!isVideoCanResuming) return;

        if (view!=null && view.recyclerView != null) {
            // 获取RecyclerView的布局管理器
            LinearLayoutManager layoutManager = (LinearLayoutManager) view.recyclerView.getLayoutManager();
            if (layoutManager != null) {
                // 获取第一个和最后一个可见项的位置
                int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
                int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();

                // 遍历可见项，恢复播放
                for (int i = firstVisibleItemPosition; i <= lastVisibleItemPosition; i++) {
                    View childView = layoutManager.findViewByPosition(i);
                    // Only the first fully visible row is resumed. It is rebound, seeked to the
                    // saved position only if it holds the same video that was saved, and played.
                    if (childView != null && isCompletelyVisible(childView)) {
                        ViewHol.ItemMomentVideoViewHo viewHolder = (ViewHol.ItemMomentVideoViewHo) view.recyclerView.getChildViewHolder(childView);
                        VideoItem videoItem = vm.videoList.getValue().get(i);
                        viewHolder.bindVideo(videoItem);

                        // 检查是否有保存的播放状态
                        if (lastPlayedVideo != null && lastPlayedVideo.equals(videoItem)) {
                            viewHolder.seekTo(currentPosition); // 恢复到上次观看的位置
                        }

                        viewHolder.play();
                        currentVideoItem = videoItem;
                        currentVideoItemPosition = i;
                        BrowseUtils.addBrowseWithDedup(String.valueOf(videoItem.getId()));
                        break; // 找到第一个完全可见的视频后退出循环
                    }
                }
            }

        }
        // The saved state is cleared even when no row was resumed, so a later onResume will not
        // try again.
        isVideoCanResuming = false;
        lastPlayedVideo = null;
        currentPosition = 0;
    }

    /**
     * Stops every attached row, and first records the position of the row showing
     * currentVideoItem, so resumeVideo can continue it.
     */
    private void stopAllVideo() {
        try {
            if (view!=null && view.recyclerView != null) {
                for (int i = 0; i < view.recyclerView.getChildCount(); i++) {
                    ViewHol.ItemMomentVideoViewHo viewHolder = (ViewHol.ItemMomentVideoViewHo) view.recyclerView.getChildViewHolder(view.recyclerView.getChildAt(i));
                    if(viewHolder.getCurrentVideoItem() != null && viewHolder.getCurrentVideoItem().equals(currentVideoItem)) {
                        lastPlayedVideo = viewHolder.getCurrentVideoItem();
                        currentPosition = viewHolder.getCurrentPosition();
                        isVideoCanResuming = true;
                    }
                    viewHolder.stopVideo();
                }
            }
        } catch (Exception e) {

        }

    }
    private boolean isCompletelyVisible(View view) {
        Rect bounds = new Rect();
        view.getGlobalVisibleRect(bounds);
        // A row counts as fully visible only when its on-screen height is at least its full
        // height; for example, 580 px visible of a 600 px row fails.
        return bounds.height() >= view.getHeight();
    }

    /**
     * Plays a row and makes it current, records a browse, rebinds the overlay and loads its
     * comments. If the row has no view yet, it retries every 100 ms for as long as the view is
     * missing.
     */
    private void playVideoAtPosition(int position, VideoItem item) {

        LinearLayoutManager layoutManager = (LinearLayoutManager) view.recyclerView.getLayoutManager();
        if (layoutManager != null) {
            View childView = layoutManager.findViewByPosition(position);
            if (childView != null) {
                ViewHol.ItemMomentVideoViewHo viewHolder = (ViewHol.ItemMomentVideoViewHo) view.recyclerView.getChildViewHolder(childView);
                viewHolder.bindVideo(item); // 绑定数据并尝试播放视频
                viewHolder.play();
                currentVideoItem = item;
                currentVideoItemPosition = position;
                BrowseUtils.addBrowseWithDedup(String.valueOf(item.getId()));
                bindVideoAttentionInfo(item);
                vm.loadComment(String.valueOf(item.getId()));
            } else {
                // 如果视图尚未创建，稍后重试
                view.recyclerView.postDelayed(() -> playVideoAtPosition(position, item), 100);
            }
        }
    }

    /**
     * 初始化定位功能
     * 先检查权限，再尝试获取缓存位置，取不到时发起主动定位
     */
    private void initLocation() {
        // Uses a cached fix when one exists, otherwise asks for a fresh one; without fine or
        // coarse permission, or on any exception, it falls back to the default coordinates.
        try {
            // 1. 检查是否已获得权限
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                // Reached only when both fine and coarse permission are missing; either one alone
                // is enough to continue.
                Log.w("VideoListActivity", "❌ 缺少位置权限，使用默认位置");
                useDefaultLocation();
                return;
            }
            
            // 2. 权限已获得，初始化定位客户端
            if (locationCallback == null) {
                initLocationCallback();
            }
            // The client is taken again on each call, while the callback built above is reused.
            fusedLocationClient = LocationServices.getFusedLocationProviderClient(this);
            Log.d("VideoListActivity", "第一步：尝试获取缓存位置...");
            // A cached fix is stored in this activity, in the shared location entity and in vm,
            // then reverse-geocoded; a null fix or a failure moves on to a fresh request.
            fusedLocationClient.getLastLocation().addOnSuccessListener(location -> {
                if (location != null) {
                    Log.d("VideoListActivity", "✅ 获取到缓存位置");
                    double lat = location.getLatitude();
                    double lng = location.getLongitude();
                    Log.d("VideoListActivity", "System location obtained: lat=" + lat + ", lng=" + lng);
                    currentLatitude = lat;
                    currentLongitude = lng;
                    BaseApp.inst().locationEntity.setMapx(lat);
                    BaseApp.inst().locationEntity.setMapy(lng);
                    vm.setLocation(lat, lng);
                    fetchCityFromTianDitu(lat, lng);
                } else {
                    Log.w("VideoListActivity", "⚠️ 缓存位置为null，进行主动定位请求...");
                    requestFreshLocation();
                }
            }).addOnFailureListener(failure -> {
                Log.e("VideoListActivity", "❌ getLastLocation() 失败: " + failure.getMessage());
                requestFreshLocation();
            });
            
        } catch (Exception e) {
            Log.e("VideoListActivity", "Exception in initLocation", e);
            e.printStackTrace();
            useDefaultLocation();
        }
    }
    
    /**
     * 使用默认位置
     */
    private void useDefaultLocation() {
        vm.setLocation(DEFAULT_LATITUDE, DEFAULT_LONGITUDE);
    }
    
    /**
     * 初始化回调处理器
     * 当系统定位返回结果时的处理
     */
    private void initLocationCallback() {
        // Handles the single fresh fix: it stores it like a cached one, reverse-geocodes it and
        // removes the update request; a null Location uses the default coordinates instead.
        locationCallback = new LocationCallback() {
            @Override
            public void onLocationResult(@androidx.annotation.NonNull LocationResult locationResult) {
                Log.d("VideoListActivity", "=== onLocationResult 被调用 ===");
                
                if (locationResult == null) {
                    Log.w("VideoListActivity", "❌ LocationResult 为null");
                    return;
                }
                
                Location location = locationResult.getLastLocation();
                if (location != null) {
                    double lat = location.getLatitude();
                    double lng = location.getLongitude();
                    
                    Log.d("VideoListActivity", "✅ 主动定位成功");
                    Log.d("VideoListActivity", "  纬度: " + lat);
                    Log.d("VideoListActivity", "  经度: " + lng);
                    Log.d("VideoListActivity", "  精度: " + location.getAccuracy() + "m");
                    
                    // 保存定位结果
                    currentLatitude = lat;
                    currentLongitude = lng;
                    BaseApp.inst().locationEntity.setMapx(lat);
                    BaseApp.inst().locationEntity.setMapy(lng);
                    vm.setLocation(lat, lng);
                    
                    // 反地理编码获取城市信息
                    fetchCityFromTianDitu(lat, lng);
                    
                    // 立即停止定位请求
                    fusedLocationClient.removeLocationUpdates(this);
                } else {
                    Log.w("VideoListActivity", "❌ Location 对象为null，使用默认位置");
                    useDefaultLocation();
                    // The request is removed on both branches, so no further updates arrive after
                    // the first result.
                    fusedLocationClient.removeLocationUpdates(this);
                }
            }
        };
    }
    
    /**
     * 发起主动定位请求
     */
    private void requestFreshLocation() {
        // Asks for one high-accuracy fix on the main looper and starts a 15 second timeout; a
        // SecurityException falls back to the default coordinates.
        Log.d("VideoListActivity", "第二步：发起主动定位请求...");
        
        try {
            // 构建定位请求
            // PRIORITY_HIGH_ACCURACY 表示高精度模式
            LocationRequest locationRequest =
                    new LocationRequest.Builder(
                            Priority.PRIORITY_HIGH_ACCURACY,
                            TimeUnit.SECONDS.toMillis(10))  // 10秒更新一次
                            .setMinUpdateIntervalMillis(TimeUnit.SECONDS.toMillis(5))  // 最少5秒拿一次
                            .setMaxUpdates(1)  // 只需要第一次定位结果
                            .build();
            
            Log.d("VideoListActivity", "LocationRequest 配置:");
            Log.d("VideoListActivity", "  优先级: PRIORITY_HIGH_ACCURACY");
            Log.d("VideoListActivity", "  期望更新间隔: 10秒");
            Log.d("VideoListActivity", "  最大更新次数: 1");
            
            Log.d("VideoListActivity", "正在请求定位更新...");
            
            // 请求定位更新，结果会回调到 locationCallback
            fusedLocationClient.requestLocationUpdates(
                    locationRequest,
                    locationCallback,
                    Looper.getMainLooper());
            
            Log.d("VideoListActivity", "✅ 定位请求已发送，等待回调（预期5-10秒）...");
            
            // 添加超时处理 - 15秒后如果还没拿到定位，使用默认坐标
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                // The timeout acts only while both coordinates are still 0.0. Since
                // useDefaultLocation does not write them, a default set earlier does not stop this
                // check.
                if (currentLatitude == 0.0 && currentLongitude == 0.0) {
                    Log.w("VideoListActivity", "⚠️ 定位超时（15秒），使用默认坐标");
                    useDefaultLocation();
                    fusedLocationClient.removeLocationUpdates(locationCallback);
                }
            }, 15000);  // 15秒超时
            
        } catch (SecurityException e) {
            Log.e("VideoListActivity", "❌ requestLocationUpdates 异常", e);
            useDefaultLocation();
        }
    }
    
    /**
     * 第三步：反地理编码
     * 将经纬度转换为城市信息
     */
    private void fetchCityFromTianDitu(double lat, double lng) {
        // Created on first use and kept for later lookups until onDestroy destroys it.
        if (tianDituLocationHelper == null) {
            tianDituLocationHelper = new TianDituLocationHelper(this, "YOUR_TIANDITU_KEY");
        }
        
        Log.d("VideoListActivity", "Fetching city from TianDitu: lat=" + lat + ", lon=" + lng);
        
        tianDituLocationHelper.reverseGeocode(lat, lng, new TianDituLocationHelper.TianDituCallback() {
            @Override
            public void onLocationSuccess(String cityName, double lat1, double lng1, String address) {
                Log.d("VideoListActivity", "TianDitu reverse geocoding success: city=" + cityName);
                // Only the city name is stored; the coordinates and address passed back are not
                // used.
                BaseApp.inst().locationEntity.setCity(cityName);
            }

            @Override
            public void onLocationFailure(int errorCode, String errorMsg) {
                Log.e("VideoListActivity", "TianDitu reverse geocoding failed: code=" + errorCode + ", msg=" + errorMsg);
            }
        });
    }
    
    /**
     * 检查权限状态并初始化定位
     */
    private void checkPrivacyAndInitLocation() {
        // Checks only fine permission, unlike initLocation, which also accepts coarse; with fine
        // granted it starts locating at once.
        boolean hasFineLocationPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        
        if (!hasFineLocationPermission) {
            SharedPreferencesUtil prefs = SharedPreferencesUtil.get(this);
            // A denial saved from the dialog or from the permission result skips the request
            // entirely.
            boolean deniedBefore = prefs.getBoolean(KEY_LOCATION_PERMISSION_DENIED, false);
            
            if (deniedBefore) {
                Log.w("VideoListActivity", "用户之前拒绝了位置权限");
                useDefaultLocation();
                return;
            }
            
            // 请求精确位置权限
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                // A rationale dialog is shown first when the system says one is due. Confirming
                // requests both permissions with code 100, and cancelling saves the denial and
                // uses the defaults.
                new AlertDialog.Builder(this)
                        .setTitle("位置权限")
                        .setMessage("需要位置权限来为您显示周边内容")
                        .setPositiveButton("确定", (dialog, which) -> 
                            ActivityCompat.requestPermissions(this, 
                                new String[]{Manifest.permission.ACCESS_FINE_LOCATION, 
                                           Manifest.permission.ACCESS_COARSE_LOCATION}, 100))
                        .setNegativeButton("取消", (dialog, which) -> {
                            SharedPreferencesUtil.get(this).setCache(KEY_LOCATION_PERMISSION_DENIED, true);
                            useDefaultLocation();
                        })
                        .show();
            } else {
                // Requests both permissions with the same code 100 that onRequestPermissionsResult
                // checks.
                ActivityCompat.requestPermissions(this, 
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION, 
                               Manifest.permission.ACCESS_COARSE_LOCATION}, 100);
            }
        } else {
            initLocation();
        }
    }
    
    /**
     * 权限请求回调
     * 当用户同意或拒绝权限后，Android系统会回调此方法
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 100, the location request, is handled here.
        if (requestCode == 100) {
            // Only the first result is checked, which is fine location given the order in which
            // the permissions were requested; an empty result counts as denied.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Log.d("VideoListActivity", "✅ 位置权限已授予");
                initLocation();  // 权限授予后立即初始化位置
            } else {
                Log.w("VideoListActivity", "❌ 位置权限被拒绝");
                SharedPreferencesUtil.get(this).setCache(KEY_LOCATION_PERMISSION_DENIED, true);
                useDefaultLocation();
            }
        }
    }
    
    /**
     * 刷新视频列表
     */
    public void refreshVideoList() {
        // Restarts paging and empties the list in place, then reloads; this does nothing when vm
        // is null.
        if (vm != null) {
            // loadUserVideoList raises page before sending it, so 0 asks for page 1 again.
            vm.page = 0;
            if (vm.videoList.getValue() != null) {
                // The list is cleared in place without setValue, so observers are not notified
                // until the reload delivers; the adapter is told directly. Video paging starts at 1.
                vm.videoList.getValue().clear();
                adapter.setItems(vm.videoList.getValue());
                adapter.notifyDataSetChanged();
            }
            // vm.hasMore is not checked here, unlike the scroll listeners, so a refresh always
            // sends a request.
            vm.loadUserVideoList(vm.userId);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Saves the playing position on pause so onResume can continue from it.
        stopAllVideo();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Repeats the stop, so rows are also halted when the activity leaves the screen.
        stopAllVideo();
    }

    @Override
    protected void onDestroy() {
        // Removes any pending location request and destroys the geocoding helper so neither calls
        // back after the activity is gone.
        super.onDestroy();
        // 清理定位相关资源
        if (fusedLocationClient != null && locationCallback != null) {
            try {
                fusedLocationClient.removeLocationUpdates(locationCallback);
            } catch (Exception e) {
                Log.e("VideoListActivity", "Error removing location updates", e);
            }
        }
        
        // 清理天地图助手资源
        if (tianDituLocationHelper != null) {
            tianDituLocationHelper.destroy();
            tianDituLocationHelper = null;
        }
    }

    @Override
    protected void onResume() {
        // resumeVideo acts only if stopAllVideo saved a video in onPause or onStop, so the first
        // onResume after onCreate does nothing.
        super.onResume();
        // 恢复播放视频
        resumeVideo();
    }

    private void updateTabColor() {
    }

}
