/*
 * Shows a full-screen vertical feed of short videos, one page at a time, and plays only the page
 * the list has snapped to. The view model supplies the list through LiveData. The adapter binds
 * each page, a PagerSnapHelper picks the current page, and playVideoAtPosition stops the other
 * pages, starts the chosen one, fills the shared side panel (author, likes, favorites, comments,
 * description) and preloads the next video. Pause, stop and hide stop playback and remember the
 * position, so resumeVideo can seek back later. On creation the fragment also finds the user's
 * location, from the fused provider or a default, and reverse-geocodes it to set the city label.
 */
package io.mmr.android.ouicore.ui.fragment;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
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
import android.view.WindowManager;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

import com.bumptech.glide.Glide;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.Priority;

import io.mmr.android.ouicore.R;
import io.mmr.android.ouicore.adapter.RecyclerViewAdapter;
import io.mmr.android.ouicore.adapter.ViewHol.ItemMomentVideoViewHo;
import io.mmr.android.ouicore.base.BaseApp;
import io.mmr.android.ouicore.base.BaseFragment;
import io.mmr.android.ouicore.databinding.FragmentVideoListBinding;
import io.mmr.android.ouicore.entity.VideoCommentItem;
import io.mmr.android.ouicore.entity.VideoItem;
import io.mmr.android.ouicore.ui.MomentLocationNavigationTarget;
import io.mmr.android.ouicore.ui.NavigationActivity;
import io.mmr.android.ouicore.ui.RankingActivity;
import io.mmr.android.ouicore.ui.UserProfileActivity;
import io.mmr.android.ouicore.utils.BrowseUtils;
import io.mmr.android.ouicore.utils.Obs;
import io.mmr.android.ouicore.utils.PhoneNumberLinkifier;
import io.mmr.android.ouicore.utils.TianDituLocationHelper;
import io.mmr.android.ouicore.utils.VideoCacheManager;
import io.mmr.android.ouicore.utils.VideoPlaybackEligibility;
import io.mmr.android.ouicore.utils.VideoShareItemFactory;
import io.mmr.android.ouicore.vm.VideoListVM;
import io.mmr.android.ouicore.widget.SharePopupView;
import io.mmr.android.ouicore.widget.VideoCommentPanelView;
import io.mmr.android.ouicore.widget.VideoSearchPanelView;
import io.mmr.android.ouicore.widget.citypicker.CityPickerBottomSheet;
import io.mmr.android.ouicore.widget.citypicker.CitySelection;

import java.util.List;
import java.util.Observable;
import java.util.Observer;
import java.util.concurrent.TimeUnit;

/**
 *视频界面
 */
public class VideoListFragment extends BaseFragment<VideoListVM> implements Observer {
    /**
     * Preference key set to true once the user refuses location permission. While it is true and
     * permission is still missing, later launches skip the request and use the default
     * coordinates.
     */
    private static final String KEY_LOCATION_PERMISSION_DENIED = "location_permission_denied";
    /**
     * Preference key written alongside the denied flag on each grant or refusal, so the two flags
     * always hold opposite values after a decision.
     */
    private static final String KEY_LOCATION_PERMISSION_GRANTED = "location_permission_granted";
    
    /**
     * Bottom panel for the current video's comments. Its listener also reports the loaded comment
     * list, which is used to refresh the counter on the side panel.
     */
    private VideoCommentPanelView commentPanelView;
    /**
     * Video whose page is playing and whose data fills the side panel. It is null before the first
     * play and after releaseCurrentVideo, and that null lets the list observer auto-play position
     * 0.
     */
    private VideoItem currentVideoItem;

    /**
     * Copy of the panel's visibility kept from its listener, so the touch interceptor can block
     * list scrolling while comments are open.
     */
    private boolean commentPanelVisible = false; // 跟踪评论面板可见状态

    /**
     * Creates the fragment with an empty argument bundle, so onCreate sees non-null arguments and
     * a needRefresh of false.
     */
    public static VideoListFragment newInstance() {
        Bundle bundle=new Bundle();
        VideoListFragment item = new VideoListFragment();
        item.setArguments(bundle);
        return item;
    }
    /**
     * View binding from onCreateView. Playback helpers such as stopAllVideo and
     * playVideoAtPosition read it directly, so they expect the view to exist.
     */
    public FragmentVideoListBinding view;
    private RecyclerViewAdapter<VideoItem, RecyclerView.ViewHolder> adapter;
    /**
     * Snaps scrolling to whole pages. findSnapView on it decides which page counts as current once
     * scrolling stops.
     */
    private SnapHelper videoSnapHelper;
    /**
     * Adapter position of the playing page. onBindView plays a holder only when its position
     * equals this value and it holds the same video as currentVideoItem.
     */
    private Integer currentVideoItemPosition = 0;
    /**
     * Main-thread handler whose pending messages are removed in onDestroy.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Set to true by stopAllVideo and cleared by resumeVideo, so a resume restores playback only
     * after a stop has happened.
     */
    private boolean isVideoCanResuming=false;
    /**
     * Playback position in milliseconds, read from the current video's holder when it was stopped
     * and passed to seekTo on resume.
     */
    private long currentPosition = 0;
    /**
     * Video that was current when playback last stopped. resumeVideo seeks back only if it still
     * equals currentVideoItem.
     */
    private VideoItem lastPlayedVideo = null;
    /**
     * Region chosen last in the city picker. Its raw province and city preselect the picker the
     * next time it opens. It starts as nationwide.
     */
    private CitySelection currentRegionSelection = CitySelection.nationwide();
    private FusedLocationProviderClient fusedLocationClient;
    private LocationCallback locationCallback;
    private static final double DEFAULT_LATITUDE = 39.909; // 北京默认纬度
    private static final double DEFAULT_LONGITUDE = 116.397; // 北京默认经度
    /**
     * Request code passed to PermissionsManager for the location permission request.
     */
    private static final int REQUEST_LOCATION_PERMISSION = 1002; // 本地权限请求码

    // 保存当前位置信息
    private double currentLatitude = 0;
    /**
     * Both coordinates start at zero. The 15-second timeout in requestFreshLocation treats zero in
     * both fields as "no location received yet".
     */
    private double currentLongitude = 0;

    // 天地图相关
    private TianDituLocationHelper tianDituLocationHelper;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The view model is bound before super.onCreate, so vm already exists for refreshVideoList
        // and the location fallbacks called below.
        bindVM(VideoListVM.class);
        super.onCreate(savedInstanceState);
        // A caller can pass needRefresh=true to reload the list immediately. newInstance leaves it
        // false.
        if (getArguments()!=null){
            boolean needRefreshFromPublish = getArguments().getBoolean("needRefresh", false);
            if (needRefreshFromPublish) {
                // 强制刷新列表数据
                refreshVideoList();
            }
        }
        // This runs before any view exists. The result reaches only the view model, BaseApp and,
        // through reverse geocoding, the city label once the view is up.
        checkPrivacyAndInitLocation(); // 统一处理权限
    }

    // 统一处理权限检查和位置获取
    private void checkPrivacyAndInitLocation() {
        // 1. 检查定位权限状态
        boolean hasLocationPermission = ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
            || ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;

        // 2. 检查用户是否曾经拒绝过权限
        boolean hasPermissionDenied = io.mmr.android.ouicore.utils.SharedPreferencesUtil.get(getContext())
            .getBoolean(KEY_LOCATION_PERMISSION_DENIED, false);

        // 3. 如果有定位权限，直接获取位置
        if (hasLocationPermission) {
            // Permission is already held, so both stored flags are rewritten to match the grant
            // before locating starts.
            io.mmr.android.ouicore.utils.SharedPreferencesUtil.get(getContext())
                .setCache(KEY_LOCATION_PERMISSION_GRANTED, true);
            io.mmr.android.ouicore.utils.SharedPreferencesUtil.get(getContext())
                .setCache(KEY_LOCATION_PERMISSION_DENIED, false);
            startSystemLocation();
            return;
        }

        // 4. 如果曾经拒绝过权限，直接使用默认位置
        if (hasPermissionDenied) {
            Log.d("VideoListFragment", "用户拒绝过位置权限，使用默认位置");
            useDefaultLocation();
            return;
        }

        // 5. 检查用户是否选择了"不再询问"
        SharedPreferences prefs = getContext().getSharedPreferences("permission_prefs", Context.MODE_PRIVATE);
        // These flags come from a separate preferences file named permission_prefs. They show that
        // a location request was made at some earlier point.
        boolean permissionRequested = prefs.getBoolean("permission_requested_android.permission.ACCESS_FINE_LOCATION", false) ||
                                     prefs.getBoolean("permission_requested_android.permission.ACCESS_COARSE_LOCATION", false);
        
        // Permission is always missing here, because the granted case returned above. After an
        // earlier request, a false rationale for both permissions means the system dialog will not
        // appear again. So the refusal is stored and the default coordinates are used.
        if (permissionRequested && !hasLocationPermission) {
            boolean shouldRequestFine = ActivityCompat.shouldShowRequestPermissionRationale(requireActivity(), Manifest.permission.ACCESS_FINE_LOCATION);
            boolean shouldRequestCoarse = ActivityCompat.shouldShowRequestPermissionRationale(requireActivity(), Manifest.permission.ACCESS_COARSE_LOCATION);
            
            // 如果两个权限都返回false，说明用户选择了"不再询问"
            if (!shouldRequestFine && !shouldRequestCoarse) {
                Log.d("VideoListFragment", "用户选择了'不再询问'，使用默认位置");
                io.mmr.android.ouicore.utils.SharedPreferencesUtil.get(getContext())
                    .setCache(KEY_LOCATION_PERMISSION_DENIED, true);
                useDefaultLocation();
                return;
            }
        }

        // 6. 首次请求权限
        String[] permissions = {
            Manifest.permission.ACCESS_FINE_LOCATION,
             Manifest.permission.ACCESS_COARSE_LOCATION
         };

         // Otherwise both permissions are requested. The callback stores the outcome in the two
         // flags and then either starts locating or falls back to the default coordinates.
         io.mmr.android.ouicore.utils.PermissionsManager.requestMultiplePermissionsWithExplanation(
            requireActivity(),
            permissions,
            REQUEST_LOCATION_PERMISSION,
            new io.mmr.android.ouicore.utils.PermissionsManager.PermissionCallback() {
                 @Override
                 public void onPermissionGranted() {
                     io.mmr.android.ouicore.utils.SharedPreferencesUtil.get(getContext())
                         .setCache(KEY_LOCATION_PERMISSION_DENIED, false);
                     io.mmr.android.ouicore.utils.SharedPreferencesUtil.get(getContext())
                         .setCache(KEY_LOCATION_PERMISSION_GRANTED, true);
                     startSystemLocation();
                 }

                 @Override
                 public void onPermissionDenied() {
                     // 记录权限被拒绝
                     io.mmr.android.ouicore.utils.SharedPreferencesUtil.get(getContext())
                         .setCache(KEY_LOCATION_PERMISSION_DENIED, true);
                     io.mmr.android.ouicore.utils.SharedPreferencesUtil.get(getContext())
                         .setCache(KEY_LOCATION_PERMISSION_GRANTED, false);
                     // The user sees a short notice before the fallback coordinates are applied.
                     Toast.makeText(getContext(), "需要位置权限才能获取您的位置信息，将使用默认位置", Toast.LENGTH_SHORT).show();
                     useDefaultLocation();
                 }
             }
         );
    }

    // 使用默认位置
    private void useDefaultLocation() {
        // Sends the fixed fallback coordinates to the view model only. currentLatitude,
        // currentLongitude, BaseApp's location and the city label are left unchanged.
        vm.setLocation(DEFAULT_LATITUDE, DEFAULT_LONGITUDE);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates without a parent; the binding's root becomes the fragment's view.
        view = FragmentVideoListBinding.inflate(inflater);
        return view.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view1, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view1, savedInstanceState);
        if (getActivity() != null) {
            // Keeps the soft keyboard hidden when the screen opens and lets the window resize
            // around the keyboard when it does open.
            getActivity().getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN |
                            WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
        // Order matters here: initView creates the adapter and observers, initListener wires the
        // buttons, initVideoProgress starts the seekbar timer, and the back callback is then tied
        // to the view lifecycle.
        initView();
        initListener();
        initVideoProgress();
        registerBackPressedCallback();

        /* 监听布局变化，计算键盘高度（结果未使用） */
        view1.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            Rect r = new Rect();
            view1.getWindowVisibleDisplayFrame(r);
            int screenHeight = view1.getRootView().getHeight();
            int keypadHeight = screenHeight - r.bottom;

        });
    }

    private void registerBackPressedCallback() {
        // Back first closes an open comment panel. Otherwise the callback disables itself,
        // re-dispatches back so the activity handles it, and enables itself again so the next
        // press is intercepted once more.
        OnBackPressedCallback callback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                if (commentPanelView != null && commentPanelView.isPanelVisible()) {
                    commentPanelView.hidePanel();
                } else {
                    setEnabled(false);
                    requireActivity().onBackPressed();
                    setEnabled(true);
                }
            }
        };
        // Registered with the view lifecycle owner, so the callback is removed when the view is
        // destroyed.
        requireActivity().getOnBackPressedDispatcher()
            .addCallback(getViewLifecycleOwner(), callback);
    }

    /**
     * Builds the pager in this order: comment panel wiring, a vertical linear layout with page
     * snapping, the adapter, scroll and touch listeners, LiveData observers for the list and the
     * rank count, and finally a like-ranking request.
     */
    private void initView() {
        vm.loadFavorite();
        commentPanelView = view.videoCommentPanel;
        commentPanelView.setVideoListMode(vm, this);
        commentPanelView.setOnCommentPanelListener(new VideoCommentPanelView.OnCommentPanelListener() {
            @Override
            public void onCommentListLoaded(List<VideoCommentItem> commentList) {
                // Only the current video is updated. The count is the length of the returned list,
                // or 0 when the list is null, and it is written both to the item and to the
                // counter text.
                if (currentVideoItem != null) {
                    // 直接使用服务器返回的评论列表来更新计数
                    int commentCount = commentList == null ? 0 : commentList.size();
                    currentVideoItem.setReviewNum(commentCount);
                    view.ivCommentNum.setText(String.valueOf(commentCount));
                }
            }

            @Override
            public void onCommentClick() {
            }

            @Override
            public void onPanelVisibilityChanged(boolean visible) {
                // Kept in sync so the touch interceptor knows whether to swallow list gestures.
                commentPanelVisible = visible;
            }
        });
        // 配置RecyclerView
        view.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        videoSnapHelper = new PagerSnapHelper();
        videoSnapHelper.attachToRecyclerView(view.recyclerView);
        
        // The adapter only ever creates ItemMomentVideoViewHo, which is why other methods cast
        // every child holder to that type.
        adapter = new RecyclerViewAdapter<VideoItem, RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new ItemMomentVideoViewHo(parent);
            }

            @Override
            public void onBindView(RecyclerView.ViewHolder holder, VideoItem item, int position) {

                ItemMomentVideoViewHo videoHolder = (ItemMomentVideoViewHo) holder;
                // Every bind sets the holder's video and then chooses play or stop. A page plays
                // only when playback is allowed, its position equals currentVideoItemPosition, and
                // its item matches currentVideoItem by id or source URL. Any recycled holder that
                // fails these checks is stopped.
                videoHolder.bindVideo(item);

                videoHolder.setOnAddVideoCommentListener(new ItemMomentVideoViewHo.OnAddVideoCommentListener() {
                    @Override
                    public void onAddVideoComment(Integer videoId, String commect, String replyId) {
                        // The holder's comment input is forwarded to the view model together with
                        // the optional reply target id.
                        vm.addComment(videoId, commect, replyId);
                    }
                });

                // 只播放当前可见的视频
                if (canAutoPlayVideos() && currentVideoItemPosition != null && position == currentVideoItemPosition.intValue() && isSameVideo(currentVideoItem, item)) {
                    videoHolder.play();
                } else {
                    videoHolder.stopVideo();
                }
            }
        };

        // 添加滚动监听
        view.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Acting only once scrolling is idle means a settled page starts playing once,
                // instead of videos starting on pages the user is passing.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    playSnappedVideo();
                    loadMoreIfNeeded();
                }
            }
        });

        // 添加触摸事件监听
        view.recyclerView.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
                // Finds the page under the finger. A touch on any of the listed controls is never
                // intercepted, so those controls keep their clicks even while the comment panel is
                // open.
                View child = rv.findChildViewUnder(e.getX(), e.getY());
                if (child != null) {
                    View avatarView = child.findViewById(R.id.iv_avatar);
                    if (avatarView != null) {
                        Rect rect = new Rect();
                        avatarView.getGlobalVisibleRect(rect);
                        // Raw coordinates are screen-based, which matches the rectangle returned
                        // by getGlobalVisibleRect.
                        if (rect.contains((int) e.getRawX(), (int) e.getRawY())) {
                            return false;
                        }
                    }

                    View likeView = child.findViewById(R.id.iv_like);
                    if (likeView != null) {
                        Rect rect = new Rect();
                        likeView.getGlobalVisibleRect(rect);
                        if (rect.contains((int) e.getRawX(), (int) e.getRawY())) {
                            return false;
                        }
                    }

                    View favoriteView = child.findViewById(R.id.iv_favorite);
                    if (favoriteView != null) {
                        Rect rect = new Rect();
                        favoriteView.getGlobalVisibleRect(rect);
                        if (rect.contains((int) e.getRawX(), (int) e.getRawY())) {
                            return false;
                        }
                    }
                    View txtClose = child.findViewById(R.id.txt_close);
                    if (txtClose != null) {
                        Rect rect = new Rect();
                        txtClose.getGlobalVisibleRect(rect);
                        if (rect.contains((int) e.getRawX(), (int) e.getRawY())) {
                            return false;
                        }
                    }
                    // 发送按钮的点击检测
                    View btnSend = child.findViewById(R.id.btn_send_comment);
                    if (btnSend != null) {
                        Rect rect = new Rect();
                        btnSend.getGlobalVisibleRect(rect);
                        if (rect.contains((int) e.getRawX(), (int) e.getRawY())) {
                            return false;
                        }
                    }
                    // tx_reply的点击检测
                    View txReply = child.findViewById(R.id.tx_reply);
                    if (txReply != null) {
                        Rect rect = new Rect();
                        txReply.getGlobalVisibleRect(rect);
                        if (rect.contains((int) e.getRawX(), (int) e.getRawY())) {
                            return false;
                        }
                    }
                    // searchButton的点击检测
                    View searchButton = view.getRoot().findViewById(R.id.search_button);
                    if (searchButton != null) {
                        Rect rect = new Rect();
                        searchButton.getGlobalVisibleRect(rect);
                        if (rect.contains((int) e.getRawX(), (int) e.getRawY())) {
                            return false;
                        }
                    }
                    // 只在评论面板显示时才拦截事件
                    if (commentPanelVisible) {
                        return true;
                    }
                
                }
                return commentPanelVisible; // 当评论面板显示时拦截事件，否则不拦截
            }

            @Override
            public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
            }
        });
        view.recyclerView.setAdapter(adapter);

        // 观察数据变化
        vm.videoList.observe(getViewLifecycleOwner(), videos -> {
            // Each emission, including the empty list after clearDataList and each newly loaded
            // page, replaces the adapter's items.
            adapter.setItems(videos);
            // setItems does not notify; the pager lays out the new list only when told.
            adapter.notifyDataSetChanged();
            // 尚未播放任何视频时，自动播放第一个视频
            if (videos != null && !videos.isEmpty() && currentVideoItem == null && canAutoPlayVideos()) {
                // Posted so the RecyclerView lays out the new pages first; playVideoAtPosition
                // returns early if page 0 has no view yet. force is true, so the side panel and
                // comments load for the first video.
                view.recyclerView.post(() -> playVideoAtPosition(0, true));
            }
        });

        vm.rankNum.observe(getViewLifecycleOwner(), integer -> {
            // Example: a rank value of 12 is shown as 点赞榜(12).
            view.rankingBtn.setText("点赞榜(" + integer + ")");
        });

        vm.loadLikeRank();
    }

    private void initListener() {
        // Opening search shows the panel and hides the search button, the bottom and right
        // controls and the header. Both the result click and the close handler restore those same
        // views.
        view.searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view.videoSearchPanelView.setVisibility(View.VISIBLE);
                view.searchButton.setVisibility(View.GONE);
                view.bottomContainer.setVisibility(View.GONE);
                view.rightContainer.setVisibility(View.GONE);
                view.header.setVisibility(View.GONE);
            }
        });

        view.videoSearchPanelView.setOnItemClickListener(new VideoSearchPanelView.OnItemClickListener() {
            @Override
            public void onItemClick(VideoItem videoItem) {
                view.videoSearchPanelView.setVisibility(View.GONE);
                view.searchButton.setVisibility(View.VISIBLE);
                view.bottomContainer.setVisibility(View.VISIBLE);
                view.rightContainer.setVisibility(View.VISIBLE);
                view.header.setVisibility(View.VISIBLE);
                // Choosing a result hands the video to the view model as the one to play. What the
                // list does next is decided by the view model.
                vm.setCurrentPlayVideo(videoItem);
            }
        });

        view.videoSearchPanelView.setOnCloseClickListener(new VideoSearchPanelView.OnCloseClickListener() {
            @Override
            public void onCloseClick() {
                view.videoSearchPanelView.setVisibility(View.GONE);
                view.searchButton.setVisibility(View.VISIBLE);
                view.bottomContainer.setVisibility(View.VISIBLE);
                view.rightContainer.setVisibility(View.VISIBLE);
                view.header.setVisibility(View.VISIBLE);
            }
        });

        view.followTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type 1 is the follow feed and 2 the latest feed; the region picker uses 0. Each
                // switch stops and forgets the current video, empties the list and loads again, so
                // the list observer auto-plays the new first page.
                vm.videoShowType = 1;
                releaseCurrentVideo();
                vm.clearDataList();
                vm.loadMoment();
                updateTabColor();
            }
        });
        view.latestTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same sequence as the follow tab, but with the latest feed type.
                vm.videoShowType = 2;
                releaseCurrentVideo();
                vm.clearDataList();
                vm.loadMoment();
                updateTabColor();
            }
        });
        view.cityText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showRegionPickerDialog();
            }
        });
        view.citySelector.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showRegionPickerDialog();
            }
        });
        view.rankingBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts the ranking screen through the host activity.
                getActivity().startActivity(new Intent(getContext(), RankingActivity.class));
            }
        });

        view.ivShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sharing needs a current video. The popup opens only when the factory can build a
                // share item from that video; otherwise the tap does nothing.
                if (currentVideoItem!=null){
                    SharePopupView sharePopup = new SharePopupView(getContext());
                    sharePopup.setOnItemClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    });
                    SharePopupView.ShareItem shareItem = VideoShareItemFactory.create(currentVideoItem);
                    if (shareItem != null) {
                        sharePopup.setShareItem(shareItem);
                        sharePopup.show();
                    }
                }
            }
        });
    }

    // The shown video stops and is let go before the list is cleared, so the new list's first video plays.
    private void releaseCurrentVideo() {
        stopAllVideo();
        // Clearing this is what lets the list observer's currentVideoItem == null check pass when
        // the new list arrives.
        currentVideoItem = null;
    }

    private void updateTabColor() {
        // Any type other than 1 highlights the latest tab, including 0 after a region pick.
        if (vm.videoShowType == 1) {
            view.followTab.setTextColor(getResources().getColor(android.R.color.white));
            view.latestTab.setTextColor(getResources().getColor(R.color.light_white));
        } else {
            view.latestTab.setTextColor(getResources().getColor(android.R.color.white));
            view.followTab.setTextColor(getResources().getColor(R.color.light_white));

        }
    }

    private void showRegionPickerDialog() {
        // The picker opens on the province and city chosen before. After a pick, the label shows
        // 全国 for nationwide and the combined raw name otherwise. That same combined name becomes
        // the view model's city filter.
        CityPickerBottomSheet dialog = new CityPickerBottomSheet(
                requireContext(),
                currentRegionSelection.getRawProvince(),
                currentRegionSelection.getRawCity(),
                selection -> {
                    currentRegionSelection = selection;
                    String combinedRawName = selection.getCombinedRawName();
                    view.cityText.setText(selection.isNationwide() ? "全国" : combinedRawName);
                    vm.city = combinedRawName;
                    // Type 0 and page 1 switch the feed to the region listing before the list is
                    // cleared and reloaded.
                    vm.videoShowType = 0;
                    vm.page = 1;
                    releaseCurrentVideo();
                    vm.clearDataList();
                    vm.loadMoment();
                });
        dialog.show();
    }


    private void bindVideoAttentionInfo(VideoItem item) {
        // Fills the shared side panel from one video. playVideoAtPosition calls this only when the
        // current video changes. The avatar is cropped to a circle and shows the default avatar
        // image while loading and on error. A follow value of 0 shows ic_focus.
        if (item == null) return;

        // 使用Glide加载圆形头像
        Glide.with(view.getRoot()).load(item.getAvatar()).circleCrop().placeholder(R.mipmap.mmr_avatar).error(R.mipmap.mmr_avatar)
                .into(view.ivAvatar);

        // 设置关注图标
        view.ivFocusIcon.setImageResource(
                item.getFocus() == 0 ? R.mipmap.ic_focus : R.mipmap.ic_unfocus
        );

        // 设置发布位置
        if (!TextUtils.isEmpty(item.getLocationDisplayName())) {
            // The address row is shown only when the video has a location name. Tapping it opens
            // navigation to the video's stored coordinates.
            view.publishAddressContainer.setVisibility(View.VISIBLE);
            view.publishAddress.setText(item.getLocationDisplayName());
        } else {
            view.publishAddressContainer.setVisibility(View.GONE);
        }

        // 设置评论数量
        view.ivCommentNum.setText(String.valueOf(item.getReviewNum()));

        // 设置作者名
        view.tvAuthor.setText(item.getTitle());

        // 设置描述文本
        setupDescriptionWithExpandCollapse(item.getMsg());

        // 设置点赞状态和图标
        toggleLike(item);

        // 设置收藏状态和图标
        toggleFavorite(item);

        // Listeners are attached again on each change. They read currentVideoItem when tapped, not
        // the item passed in here.
        bindVideoAttentionInfoListener();
    }

    /**
     * The avatar, author, follow, like and favorite handlers act on currentVideoItem at tap time
     * and ignore taps while it is null.
     */
    private void bindVideoAttentionInfoListener() {
        // 监听发布位置的点击事件，跳转到导航页面
        view.publishAddressContainer.setOnClickListener(v -> openCurrentLocation());

        // 监听头像的点击事件
        view.ivAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 创建Intent跳转到用户详情页面
                if (currentVideoItem != null) {
                    // The profile screen receives the video author's id, converted to a string,
                    // under the key user_id.
                    Intent intent = new Intent(getContext(), UserProfileActivity.class)
                            .putExtra("user_id", String.valueOf(currentVideoItem.getmId()));
                    startActivity(intent);
                }
            }
        });

        // 监听关注图标的点击事件
        view.ivFocusIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The follow value flips between 0 and 1 on the local item first, the icon is
                // redrawn, and only then is the view model called with the whole item.
                if (currentVideoItem != null) {
                    // 切换关注状态
                    currentVideoItem.setFocus(currentVideoItem.getFocus() == 0 ? 1 : 0);
                    toggleFocus(currentVideoItem);
                    // 调用ViewModel的toggleFocus方法，传递VideoItem
                    vm.toggleFocus(currentVideoItem);
                }
            }
        });

        // 监听点赞按钮的点击事件
        view.ivLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (currentVideoItem != null) {
                    // 切换点赞状态
                    int like = currentVideoItem.getLike() == 0 ? currentVideoItem.getLikeN() + 1 : currentVideoItem.getLikeN() - 1;
                    // The count is computed from the old like flag before that flag flips.
                    // Example: like=0 and likeN=5 give 6; like=1 and likeN=0 give -1, which is
                    // clamped to 0.
                    currentVideoItem.setLikeN(Math.max(like, 0));
                    currentVideoItem.setLike(currentVideoItem.getLike() == 0 ? 1 : 0);
                    // The icon and count are redrawn before the view model receives the id as a
                    // string.
                    toggleLike(currentVideoItem);
                    // 调用ViewModel的toggleLike方法，传递String类型
                    vm.toggleLike(String.valueOf(currentVideoItem.getId()));
                }
            }
        });

        // 监听评论按钮的点击事件
        view.ivComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("VideoListFragment", "Comment button clicked, currentVideoItem: " + currentVideoItem);
                // The comment button works even without a current video; toggleCommentPanel then
                // only logs and re-reads visibility.
                toggleCommentPanel();
            }
        });

        // 监听收藏按钮的点击事件
        view.ivFavorite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Favorite flips on the local item and the icon is redrawn before the view model
                // call, which receives the numeric id.
                if (currentVideoItem != null) {
                    // 切换收藏状态
                    currentVideoItem.setFavorited(!currentVideoItem.isFavorited());
                    toggleFavorite(currentVideoItem);
                    // 调用ViewModel的toggleFavorite方法
                    vm.toggleFavorite(currentVideoItem.getId());
                }
            }
        });

        // 监听作者名的点击事件
        view.tvAuthor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 创建Intent跳转到用户详情页面
                if (currentVideoItem != null) {
                    Intent intent = new Intent(getContext(), UserProfileActivity.class)
                            .putExtra("user_id", String.valueOf(currentVideoItem.getmId()));
                    startActivity(intent);
                }
            }
        });

        // 监听展开/折叠按钮的点击事件
        view.btnExpandCollapse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleDescriptionExpansion();
            }
        });
    }

    private void openCurrentLocation() {
        // Builds a navigation target from the current video. If the target is not valid, a toast
        // reports incomplete location. Otherwise the navigation screen gets latitude, longitude
        // and address extras.
        MomentLocationNavigationTarget target = MomentLocationNavigationTarget.from(currentVideoItem);
        if (!target.isValid()) {
            toast("位置信息不完整");
            return;
        }
        Intent intent = new Intent(requireContext(), NavigationActivity.class);
        intent.putExtra("latitude", target.getLatitude());
        intent.putExtra("longitude", target.getLongitude());
        intent.putExtra("address", target.getAddress());
        startActivity(intent);
    }

    // 切换关注状态
    private void toggleFocus(VideoItem data) {
        // 切换图标
        if (data.getFocus() > 0) {
            // Only redraws the icon; the caller has already flipped the value. Above 0 shows
            // ic_unfocus, and anything else shows ic_focus.
            view.ivFocusIcon.setImageResource(R.mipmap.ic_unfocus);
        } else {
            view.ivFocusIcon.setImageResource(R.mipmap.ic_focus);
        }
    }

    // 切换点赞状态
    private void toggleLike(VideoItem data) {

       // Only redraws. A like value above 0 shows the red heart, and the count text always shows
       // likeN. A null item leaves the views unchanged.
       if (data == null){
           return;
       }

        if (data.getLike() > 0) {
            view.ivLike.setImageResource(R.mipmap.aixin_red);
        } else {
            view.ivLike.setImageResource(R.mipmap.aixin);
        }

        // 设置点赞数量
        view.ivLikeNum.setText(String.valueOf(data.getLikeN()));
    }

    // 切换收藏状态
    private void toggleFavorite(VideoItem data) {
        // 切换图标
        if (data.isFavorited()) {
            // Chooses the icon from the local favorite flag only.
            view.ivFavorite.setImageResource(R.mipmap.favorited);
        } else {
            view.ivFavorite.setImageResource(R.mipmap.unfavorited);
        }
    }

    // 切换评论区域
    private void toggleCommentPanel() {
        // Without a current video the panel is not toggled, but the visibility field is still
        // refreshed from the panel afterwards.
        if (currentVideoItem != null) {
            Log.d("VideoListFragment", "Calling togglePanel with videoItem: " + currentVideoItem);
            commentPanelView.togglePanel(currentVideoItem);
        } else {
            Log.d("VideoListFragment", "currentVideoItem is null, cannot toggle panel");
        }
        // 更新面板可见状态变量
        commentPanelVisible = commentPanelView.isPanelVisible();
    }
    // 保存当前的完整描述文本
    private String fullDescriptionText = "";
    // 保存当前的展开状态
    private boolean isDescriptionExpanded = false;

    // 设置描述文本和展开/折叠功能
    private void setupDescriptionWithExpandCollapse(String description) {
        // 先处理电话号码联动
        PhoneNumberLinkifier.linkifyPhoneNumbers(
                requireContext(),
                view.tvDescription,
                description,
                Color.WHITE
        );

        // 保存完整描述
        if (TextUtils.isEmpty(description)) {
            // Empty text: no line limit, no toggle button, and the stored text and expanded state
            // are reset.
            view.tvDescription.setMaxLines(Integer.MAX_VALUE);
            view.btnExpandCollapse.setVisibility(View.GONE);
            fullDescriptionText = "";
            isDescriptionExpanded = false;
            return;
        }

        // The line count is only known after layout. So the text starts with no limit and the
        // button hidden, and the posted task below trims it if needed.
        fullDescriptionText = description;
        view.tvDescription.setMaxLines(Integer.MAX_VALUE);
        isDescriptionExpanded = false;
        view.btnExpandCollapse.setVisibility(View.GONE);

        // 根据实际行数判断是否需要展开/折叠按钮
        view.tvDescription.post(new Runnable() {
            @Override
            public void run() {
                // Runs after layout, when getLineCount reflects the new text. Example: a
                // description that lays out over 3 lines is clipped to 2 and gets 展开; 2 lines or
                // fewer stay whole with no button.
                int lineCount = view.tvDescription.getLineCount();
                if (lineCount > 2) {
                    // 显示展开按钮，初始为折叠状态
                    view.btnExpandCollapse.setVisibility(View.VISIBLE);
                    view.btnExpandCollapse.setText("展开");
                    view.tvDescription.setMaxLines(2);
                } else {
                    // 不需要展开/折叠
                    view.btnExpandCollapse.setVisibility(View.GONE);
                    view.tvDescription.setMaxLines(Integer.MAX_VALUE);
                }
            }
        });
    }

    // 切换描述文本的展开/折叠状态
    private void toggleDescriptionExpansion() {
        // 切换展开状态
        if (isDescriptionExpanded) {
            // 当前是展开状态，切换到折叠
            view.tvDescription.setMaxLines(2);
            // Collapsing returns to two lines with 展开, and expanding removes the limit with 折叠.
            // The expanded state starts false for each description, which matches the collapsed
            // start.
            view.btnExpandCollapse.setText("展开");
            isDescriptionExpanded = false;
        } else {
            // 当前是折叠状态，切换到展开
            view.tvDescription.setMaxLines(Integer.MAX_VALUE);
            view.btnExpandCollapse.setText("折叠");
            isDescriptionExpanded = true;
        }
    }

    @Override
    public void onDestroy() {
        // Stops the timer and playback, and releases the player of every attached holder. It then
        // removes location updates, destroys the geocoding helper, and clears pending messages on
        // both fragment handlers.
        super.onDestroy();
        stopProgressTimer();
        stopAllVideo();
        if (null != view && null != view.recyclerView) {
            for (int i = 0; i < view.recyclerView.getChildCount(); i++) {
                // Only children currently attached to the RecyclerView are released here.
                RecyclerView.ViewHolder viewHolder = view.recyclerView.getChildViewHolder(view.recyclerView.getChildAt(i));
                if (viewHolder instanceof ItemMomentVideoViewHo) {
                    ((ItemMomentVideoViewHo) viewHolder).releasePlayer();
                }
            }
        }
        currentVideoItem = null;
        lastPlayedVideo = null;
        if (locationCallback != null && fusedLocationClient != null) {
            // Any exception from removing updates is logged, and cleanup continues.
            try {
                fusedLocationClient.removeLocationUpdates(locationCallback);
            } catch (Exception e) {
                Log.e("VideoListFragment", "Error removing location updates", e);
            }
        }
        // 清理天地图定位资源
        if (tianDituLocationHelper != null) {
            tianDituLocationHelper.destroy();
            tianDituLocationHelper = null;
        }
        fusedLocationClient = null;
        locationCallback = null;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (progressHandler != null) {
            progressHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onPause() {
        // Stopping here also saves the current position, so onResume can seek back to it.
        super.onPause();
        // 暂停所有视频播放
        stopAllVideo();
    }

    @Override
    public void onStop() {
        super.onStop();

        // 停止所有视频播放
        stopAllVideo();
    }

    /**
     * Public entry point that lets a host stop playback; it does the same work as the lifecycle
     * stop.
     */
    public void stopVideo() {
        stopAllVideo();
    }

    @Override
    public void onResume() {
        super.onResume();
        // 检查是否需要刷新列表（例如发布视频后返回）
        if (BaseApp.inst().isNeedRefreshVideoList()) {
            refreshVideoList();
            BaseApp.inst().setNeedRefreshVideoList(false);
        }
        // 恢复当前可见的视频播放
        resumeVideo();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding stops playback and showing resumes it. The view checks skip both calls before the
        // view exists.
        if (hidden) {
            // Fragment被隐藏时暂停播放
            if (null != view && null != view.recyclerView) {
                stopAllVideo();
            }
        } else {
            // Fragment重新显示时恢复播放
            if (null != view && null != view.recyclerView) {
                resumeVideo();
            }
        }
    }

    public void resumeVideo() {
        // Runs only after a stop, and only when playback is allowed. It replays the remembered
        // page, or the first fully visible page when none is stored. It then seeks back when the
        // stopped video is still the current one. Example: stopped at 42000 ms on page 3, resuming
        // plays page 3 and seeks to 42000.
        if (isVideoCanResuming && canAutoPlayVideos()) {
            // 恢复视频播放逻辑...
            if (view != null && view.recyclerView != null) {
                LinearLayoutManager layoutManager = (LinearLayoutManager) view.recyclerView.getLayoutManager();
                if (layoutManager != null) {
                    int position = currentVideoItemPosition != null ?
                            currentVideoItemPosition : layoutManager.findFirstCompletelyVisibleItemPosition();

                    if (position >= 0) {
                        // Forced, so the side panel and comments reload for the page being
                        // resumed.
                        playVideoAtPosition(position, true);

                        // 恢复播放进度
                        if (lastPlayedVideo != null && currentVideoItem != null &&
                                lastPlayedVideo.equals(currentVideoItem)) {
                            View itemView = layoutManager.findViewByPosition(position);
                            if (itemView != null) {
                                ItemMomentVideoViewHo holder =
                                        (ItemMomentVideoViewHo) view.recyclerView.getChildViewHolder(itemView);
                                holder.seekTo(currentPosition);
                            }
                        }
                    }
                }
            }
            // The saved state is cleared only when the outer checks pass. A resume attempted while
            // playback is not allowed keeps it for a later resume.
            isVideoCanResuming = false;
            lastPlayedVideo = null;
            currentPosition = 0;
        }
    }

    /**
     * Stops the progress timer and every attached page. Before each stop, the page holding
     * currentVideoItem saves its position together with lastPlayedVideo. isVideoCanResuming is
     * then set, so the next resumeVideo can restore playback.
     */
    private void stopAllVideo() {
        stopProgressTimer();
        for (int i = 0; i < view.recyclerView.getChildCount(); i++) {
            // Every attached child is cast to the video holder, since the adapter creates no other
            // type.
            ItemMomentVideoViewHo holder = (ItemMomentVideoViewHo) view.recyclerView.getChildViewHolder(view.recyclerView.getChildAt(i));

            if (holder.currentVideoItem != null && holder.currentVideoItem.equals(currentVideoItem)) {
                // Only the holder bound to currentVideoItem contributes a resume position; other
                // pages are simply stopped.
                lastPlayedVideo = currentVideoItem;
                currentPosition = holder.getCurrentPosition();
            }
            holder.stopVideo();
        }
        isVideoCanResuming = true;
    }


    @Override
    public void update(Observable observable, Object data) {
        Obs.Message message = (Obs.Message) data;
    }

    private void playSnappedVideo() {
        if (view == null || view.recyclerView == null || videoSnapHelper == null) return;

        RecyclerView.LayoutManager lm = view.recyclerView.getLayoutManager();
        if (!(lm instanceof LinearLayoutManager)) return;

        // Plays the page the snap helper rests on. force is false, so settling again on the same
        // page restarts it without reloading the side panel.
        View snapped = videoSnapHelper.findSnapView(lm);
        if (snapped == null) return;

        int pos = lm.getPosition(snapped);
        playVideoAtPosition(pos, false);
    }

    private void playVideoAtPosition(int position, boolean force) {
        // Returns early when playback is not allowed, the position is outside the list, or its
        // page is not laid out. Otherwise playback always restarts: other visible pages stop, the
        // holder is rebound if it shows another video, play is called, the current fields update,
        // the timer restarts, and the next video is preloaded.
        if (!canAutoPlayVideos()) {
            return;
        }
        List<VideoItem> items = vm.videoList.getValue();
        if (items == null || position < 0 || position >= items.size()) return;

        LinearLayoutManager lm = (LinearLayoutManager) view.recyclerView.getLayoutManager();
        if (lm == null) return;

        View targetView = lm.findViewByPosition(position);
        if (targetView == null) return;

        ItemMomentVideoViewHo holder = (ItemMomentVideoViewHo) view.recyclerView.getChildViewHolder(targetView);
        VideoItem item = items.get(position);

        // Computed before currentVideoItem and currentVideoItemPosition are overwritten below, so
        // it compares against the previous page. Example: moving from page 2 to page 3 gives true;
        // settling back on page 3 gives false unless forced.
        boolean itemChanged = force || currentVideoItemPosition == null
                || currentVideoItemPosition.intValue() != position
                || !isSameVideo(currentVideoItem, item);

        stopVisibleVideosExcept(position);

        // Rebinds only when the holder shows a different video, so a video that is already bound
        // is not loaded again.
        if (!isSameVideo(holder.currentVideoItem, item)) {
            holder.bindVideo(item);
        }
        holder.play();
        currentVideoItem = item;
        currentVideoItemPosition = position;
        // Restarted on each play so the seekbar follows the newly current holder.
        startProgressTimer();

        preloadAdjacentVideo(position);

        // Only a real change of video records browsing, refills the side panel and loads comments
        // for the new id.
        if (itemChanged) {
            // Records a view of this video id through the deduplicating browse helper.
            BrowseUtils.addBrowseWithDedup(String.valueOf(item.getId()));
            bindVideoAttentionInfo(item);
            vm.loadComment(String.valueOf(item.getId()));
        }
    }

    private boolean canAutoPlayVideos() {
        // VideoPlaybackEligibility makes the decision from the resumed, hidden and visible states.
        // The auto-play, bind, resume and play paths all check it.
        return VideoPlaybackEligibility.canAutoPlay(isResumed(), isHidden(), isVisible());
    }

    private void stopVisibleVideosExcept(int targetPosition) {
        LinearLayoutManager lm = (LinearLayoutManager) view.recyclerView.getLayoutManager();
        if (lm == null) return;

        // Walks every visible position, including partly visible ones, and stops each video holder
        // except the target.
        int first = lm.findFirstVisibleItemPosition();
        int last = lm.findLastVisibleItemPosition();
        for (int i = first; i <= last; i++) {
            if (i == targetPosition) continue;
            // This local name shadows the binding field, which is why the next line uses
            // this.view.
            View view = lm.findViewByPosition(i);
            if (view == null) continue;
            RecyclerView.ViewHolder holder = this.view.recyclerView.getChildViewHolder(view);
            if (holder instanceof ItemMomentVideoViewHo) {
                ((ItemMomentVideoViewHo) holder).stopVideo();
            }
        }
    }

    private void preloadAdjacentVideo(int position) {
        List<VideoItem> items = vm.videoList.getValue();
        if (items == null) {
            return;
        }
        int nextPosition = position + 1;
        // Preloads only position+1, and only when that item exists and has a non-empty source.
        if (nextPosition < items.size() && !TextUtils.isEmpty(items.get(nextPosition).getSrc())) {
            VideoCacheManager.preload(requireContext(), items.get(nextPosition).getSrc());
        }
    }

    private void loadMoreIfNeeded() {
        LinearLayoutManager lm = (LinearLayoutManager) view.recyclerView.getLayoutManager();
        if (lm == null) return;

        int lastVisible = lm.findLastVisibleItemPosition();
        // Triggers when the last visible page is one of the final two. Example: with 10 items,
        // reaching index 8 requests more. The hasMore check and the load run in a posted task.
        if (lastVisible >= lm.getItemCount() - 2) {
            view.recyclerView.post(() -> {
                if (vm.hasMore) {
                    vm.loadMoment();
                }
            });
        }
    }

    /**
     * Two items match when both are non-null and they share either the id or the source URL; a
     * null on either side never matches.
     */
    private boolean isSameVideo(VideoItem left, VideoItem right) {
        return left != null && right != null
                && (left.getId() == right.getId()
                || TextUtils.equals(left.getSrc(), right.getSrc()));
    }

    private boolean isCompletelyVisible(View v) {
        final Rect rect = new Rect();
        v.getGlobalVisibleRect(rect);
        return rect.height() >= v.getHeight();
    }

    private void initLocation() {
        // Tries the cached location first, then falls back to one active request when the cached
        // value is null or the lookup fails. A result updates the saved coordinates, BaseApp's
        // location entity and the view model, and then reverse-geocodes the city. Missing
        // permission or any exception uses the default coordinates.
        try {
            // ① 检查权限
            if (ActivityCompat.checkSelfPermission(getContext(),
                    Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                    && ActivityCompat.checkSelfPermission(getContext(),
                    Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                Log.w("VideoListFragment", "❌ 缺少位置权限，使用默认位置");
                useDefaultLocation();
                return;
            }

            // ② 初始化回调（只初始化一次）
            if (locationCallback == null) {
                // The callback is built once and reused, so removeLocationUpdates always targets
                // the same instance.
                initLocationCallback();
            }

            // ③ 获取FusedLocationProviderClient
            fusedLocationClient = LocationServices.getFusedLocationProviderClient(getContext());

            // ④ 先尝试获取缓存位置（快速返回）
            Log.d("VideoListFragment", "第一步：尝试获取缓存位置...");
            fusedLocationClient.getLastLocation().addOnSuccessListener(location -> {
                if (location != null) {
                    // ========== 获取到位置，处理回调 ==========
                    Log.d("VideoListFragment", "✅ 获取到缓存位置");
                    double latitude = location.getLatitude();
                    double longitude = location.getLongitude();

                    Log.d("VideoListFragment", "System location obtained: lat=" + latitude + ", lng=" + longitude);

                    // Non-zero values stored here also stop the 15-second timeout from applying
                    // the default.
                    currentLatitude = latitude;
                    currentLongitude = longitude;

                    // 更新BaseApp的位置信息
                    BaseApp.inst().locationEntity.setMapx(latitude);
                    BaseApp.inst().locationEntity.setMapy(longitude);

                    // 通知ViewModel更新位置
                    vm.setLocation(latitude, longitude);

                    // 使用天地图获取城市信息
                    fetchCityFromTianDitu(latitude, longitude);
                } else {
                    // ========== 缓存位置为空，主动请求最新位置 ==========
                    Log.w("VideoListFragment", "⚠️ 缓存位置为null，进行主动定位请求...");
                    requestFreshLocation();
                }
            }).addOnFailureListener(e -> {
                Log.e("VideoListFragment", "❌ getLastLocation() 失败: " + e.getMessage());
                // 如果缓存获取失败，尝试主动获取
                requestFreshLocation();
            });

        } catch (Exception e) {
            Log.e("VideoListFragment", "Exception in initLocation", e);
            e.printStackTrace();
            useDefaultLocation();
        }
    }

    /**
     * 初始化位置回调
     */
    private void initLocationCallback() {
        // Handles the single active result. A location goes through the same updates as a cached
        // one, while a null location falls back to the default. Either way, updates are then
        // removed.
        locationCallback = new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult locationResult) {
                Log.d("VideoListFragment", "=== onLocationResult 被调用 ===");

                if (locationResult == null) {
                    Log.w("VideoListFragment", "❌ LocationResult 为null");
                    return;
                }

                Location location = locationResult.getLastLocation();
                if (location != null) {
                    double latitude = location.getLatitude();
                    double longitude = location.getLongitude();

                    Log.d("VideoListFragment", "✅ 主动定位成功");
                    Log.d("VideoListFragment", "  纬度: " + latitude);
                    Log.d("VideoListFragment", "  经度: " + longitude);
                    Log.d("VideoListFragment", "  精度: " + location.getAccuracy() + "m");

                    currentLatitude = latitude;
                    currentLongitude = longitude;

                    // 更新BaseApp位置信息
                    BaseApp.inst().locationEntity.setMapx(latitude);
                    BaseApp.inst().locationEntity.setMapy(longitude);

                    // 通知ViewModel
                    vm.setLocation(latitude, longitude);

                    // 使用天地图获取城市信息
                    fetchCityFromTianDitu(latitude, longitude);

                    // 停止更新
                    fusedLocationClient.removeLocationUpdates(this);
                } else {
                    Log.w("VideoListFragment", "❌ Location 对象为null，使用默认位置");
                    useDefaultLocation();

                    // 停止更新
                    fusedLocationClient.removeLocationUpdates(this);
                }
            }
        };
    }

    /**
     * 请求新位置（主动定位）
     */
    private void requestFreshLocation() {
        Log.d("VideoListFragment", "第二步：发起主动定位请求...");

        // Asks for high-accuracy updates every 10 seconds (at most every 5), capped at one update
        // and delivered on the main looper to locationCallback.
        try {
            // ========== 高精度单次定位 ==========
            LocationRequest locationRequest = new LocationRequest.Builder(
                    Priority.PRIORITY_HIGH_ACCURACY,  // 使用高精度（GPS）
                    TimeUnit.SECONDS.toMillis(10)     // 10秒更新间隔
            )
            .setMinUpdateIntervalMillis(TimeUnit.SECONDS.toMillis(5))   // 最小间隔5秒
            .setMaxUpdates(1)                                              // 只更新一次
            .build();

            Log.d("VideoListFragment", "LocationRequest 配置:");
            Log.d("VideoListFragment", "  优先级: PRIORITY_HIGH_ACCURACY");
            Log.d("VideoListFragment", "  期望更新间隔: 10秒");
            Log.d("VideoListFragment", "  最大更新次数: 1");

            // 请求位置更新
            Log.d("VideoListFragment", "正在请求定位更新...");
            // Relies on fusedLocationClient and locationCallback set in initLocation, so this is
            // only reached from there.
            fusedLocationClient.requestLocationUpdates(locationRequest, locationCallback,
                    Looper.getMainLooper());

            Log.d("VideoListFragment", "✅ 定位请求已发送，等待回调（预期5-10秒）...");

            // 设置超时（15秒没有收到位置就使用默认值）
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                // Zero in both fields means no location has arrived yet. The default is then
                // applied and the request removed, provided the client still exists.
                if (currentLatitude == 0 && currentLongitude == 0) {
                    Log.w("VideoListFragment", "⚠️ 定位超时（15秒），使用默认坐标");
                    useDefaultLocation();
                    // 页面销毁后定位客户端已被置空
                    if (fusedLocationClient != null && locationCallback != null) {
                        fusedLocationClient.removeLocationUpdates(locationCallback);
                    }
                }
            }, 15000);

        } catch (SecurityException e) {
            Log.e("VideoListFragment", "❌ requestLocationUpdates 异常", e);
            useDefaultLocation();
        }
    }

    private void fetchCityFromTianDitu(double latitude, double longitude) {
        // The helper is created on first use and reused after that. On failure the error is only
        // logged.
        if (tianDituLocationHelper == null) {
            tianDituLocationHelper = new TianDituLocationHelper(getContext(),"YOUR_TIANDITU_KEY");
        }
        Log.d("VideoListFragment", "Fetching city from TianDitu: lat=" + latitude + ", lon=" + longitude);
        tianDituLocationHelper.reverseGeocode(latitude, longitude, new TianDituLocationHelper.TianDituCallback() {
            @Override
            public void onLocationSuccess(String cityName, double lat, double lon, String address) {
                Log.d("VideoListFragment", "TianDitu reverse geocoding success: city=" + cityName);
                String displayCity = cityName;
                // 在主线程更新UI
                if (getActivity() != null) {
                    // The callback may arrive off the main thread, so the label is set on the UI
                    // thread, and only while the activity and binding still exist.
                    getActivity().runOnUiThread(() -> {
                        if (view != null && view.cityText != null) {
                            view.cityText.setText(displayCity);
                        }
                    });
                }
                // The city is stored on BaseApp even when no activity is available to update the
                // label.
                BaseApp.inst().locationEntity.setCity(displayCity);
            }

            @Override
            public void onLocationFailure(int errorCode, String errorMessage) {
                Log.e("VideoListFragment", "TianDitu reverse geocoding failed: code=" + errorCode + ", msg=" + errorMessage);
            }
        });
    }

    /**
     * Starting system location is just initLocation.
     */
    private void startSystemLocation() {
        initLocation();
    }

    public void refreshVideoList() {
        if (vm != null) {
            // Resets the page counter, empties the current list in place and loads again. Nothing
            // happens before the view model is bound.
            vm.page = 0; // 重置页码
            // This clears the LiveData's current list in place. LiveData observers are not
            // notified by the clear itself, so the adapter is told directly once it exists.
            if (vm.videoList.getValue() != null) {
                vm.videoList.getValue().clear(); // 清空现有数据
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
            vm.loadMoment(); // 加载新数据
        }
    }




    private void initVideoProgress() {
        // The seekbar works in percent. A drag sets the time to duration*progress/100 and seeks
        // the current holder there. Example: 30 on a 200000 ms video gives 60000 ms, shown as
        // 01:00.
        view.videoSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // Records whether playback was running when the drag began, so releasing resumes only
            // in that case.
            private boolean wasPlaying = false;
            
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser && currentVideoItem != null) {
                    // 更新当前时间显示
                    LinearLayoutManager layoutManager = (LinearLayoutManager) view.recyclerView.getLayoutManager();
                    if (layoutManager != null) {
                        View currentView = layoutManager.findViewByPosition(currentVideoItemPosition);
                        if (currentView != null) {
                            ItemMomentVideoViewHo holder = (ItemMomentVideoViewHo) view.recyclerView.getChildViewHolder(currentView);
                            long duration = holder.player.getDuration();
                            // This local shadows the field of the same name, so dragging never
                            // changes the saved resume position.
                            long currentPosition = duration * progress / 100;
                            view.tvCurrentTime.setText(formatTime(currentPosition));
                            
                            // 跳转到对应位置
                            if (fromUser) {
                                holder.seekTo(currentPosition);
                            }
                        }
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // 用户开始拖动，记录当前播放状态
                LinearLayoutManager layoutManager = (LinearLayoutManager) view.recyclerView.getLayoutManager();
                if (layoutManager != null) {
                    View currentView = layoutManager.findViewByPosition(currentVideoItemPosition);
                    if (currentView != null) {
                        ItemMomentVideoViewHo holder = (ItemMomentVideoViewHo) view.recyclerView.getChildViewHolder(currentView);
                        // Playback is paused for the whole drag.
                        wasPlaying = holder.player.isPlaying();
                        holder.player.pause();
                    }
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // 用户停止拖动，如果之前在播放则继续播放
                LinearLayoutManager layoutManager = (LinearLayoutManager) view.recyclerView.getLayoutManager();
                if (layoutManager != null) {
                    View currentView = layoutManager.findViewByPosition(currentVideoItemPosition);
                    // Playback resumes only if it was playing when the drag started.
                    if (currentView != null && wasPlaying) {
                        ItemMomentVideoViewHo holder = (ItemMomentVideoViewHo) view.recyclerView.getChildViewHolder(currentView);
                        holder.play();
                    }
                }
            }
        });

        // The timer starts here, before any video plays; updateProgressBar returns early while
        // currentVideoItem is null.
        startProgressTimer();
    }

    // 视频进度定时器
    private Handler progressHandler = new Handler(Looper.getMainLooper());
    private Runnable progressRunnable;

    /**
     * Cancels any running tick, updates once immediately, then every 500 ms. The runnable reposts
     * itself until stopProgressTimer removes it.
     */
    private void startProgressTimer() {
        if (progressRunnable != null) {
            progressHandler.removeCallbacks(progressRunnable);
        }

        progressRunnable = new Runnable() {
            @Override
            public void run() {
                updateProgressBar();
                progressHandler.postDelayed(this, 500); // 500ms更新一次
            }
        };
        
        updateProgressBar();
        progressHandler.postDelayed(progressRunnable, 500);
    }

    /**
     * Removes the pending tick and drops the runnable, so a later start builds a new one.
     */
    private void stopProgressTimer() {
        if (progressRunnable != null) {
            progressHandler.removeCallbacks(progressRunnable);
            progressRunnable = null;
        }
    }

    private void updateProgressBar() {
        // Skips while the view is gone, the fragment is detached, or no video is current.
        if (view == null || !isAdded() || currentVideoItem == null) return;

        LinearLayoutManager layoutManager = (LinearLayoutManager) view.recyclerView.getLayoutManager();
        if (layoutManager != null) {
            View currentView = layoutManager.findViewByPosition(currentVideoItemPosition);
            if (currentView != null) {
                ItemMomentVideoViewHo holder = (ItemMomentVideoViewHo) view.recyclerView.getChildViewHolder(currentView);
                long currentPosition = holder.player.getCurrentPosition();
                long duration = holder.player.getDuration();
                
                // The duration must be positive before dividing; until then the bar and times stay
                // as they are and the progress row stays hidden. Example: 15000 of 60000 ms gives
                // 25.
                if (duration > 0) {
                    int progress = (int) (currentPosition * 100 / duration);
                    view.videoSeekbar.setProgress(progress);
                    view.tvCurrentTime.setText(formatTime(currentPosition));
                    view.tvTotalTime.setText(formatTime(duration));
                    
                    // 显示进度条
                    if (view.videoProgressContainer.getVisibility() != View.VISIBLE) {
                        view.videoProgressContainer.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    /**
     * Formats as mm:ss with minutes not capped. Example: 3725000 ms is 3725 s, which gives 62:05.
     */
    private String formatTime(long milliseconds) {
        int seconds = (int) (milliseconds / 1000);
        int minutes = seconds / 60;
        seconds = seconds % 60;
        return String.format("%02d:%02d", minutes, seconds);
    }

}
