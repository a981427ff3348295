/*
 * Shows a vertical feed of videos, plays the item that is fully on screen, and binds an overlay of
 * author, focus, like, favorite, comment and share controls to that item. onCreate binds the view
 * model and asks for location consent; the location client's first fix, or its first failure,
 * triggers the first loadMoment. initView wires the adapter and two scroll listeners, which switch
 * playback and currentVideoItem as items become fully visible and request the next page near the
 * end. The view model's videoList, commentList and rankNum LiveData drive the adapter, the comment
 * panel and the ranking button. onPause and onStop record the playing item and its position, so
 * that one later resumeVideo can seek back to it.
 */
package io.openim.android.ouicore.ui.fragment;

import android.app.AlertDialog;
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
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.bumptech.glide.Glide;
import com.tencent.mmkv.MMKV;
import com.vanniktech.emoji.EmojiPopup;

import io.openim.android.ouicore.R;
import io.openim.android.ouicore.adapter.RecyclerViewAdapter;
import io.openim.android.ouicore.adapter.ViewHol;
import io.openim.android.ouicore.base.BaseApp;
import io.openim.android.ouicore.base.BaseFragment;
import io.openim.android.ouicore.databinding.FragmentVideoListBinding;
import io.openim.android.ouicore.entity.VideoCommentItem;
import io.openim.android.ouicore.entity.VideoItem;
import io.openim.android.ouicore.ui.RankingActivity;
import io.openim.android.ouicore.ui.UserProfileActivity;
import io.openim.android.ouicore.utils.Common;
import io.openim.android.ouicore.utils.Obs;
import io.openim.android.ouicore.utils.ShareType;
import io.openim.android.ouicore.vm.VideoListVM;
import io.openim.android.ouicore.widget.RoundedAvatarView;
import io.openim.android.ouicore.widget.SharePopupView;
import io.openim.android.ouicore.widget.VideoSearchPanelView;
import io.openim.android.ouicore.widget.regionpickerdialog.RegionPickerView;

import java.util.List;
import java.util.Observable;
import java.util.Observer;

/**
 * Extends BaseFragment typed with VideoListVM, whose instance is the vm field that onCreate binds
 * and hands to BaseApp through putVM.
 */
public class VideoListFragment extends BaseFragment<VideoListVM>  implements Observer {
    /**
     * View binding set in onCreateView; it is null before then, which stopAllVideo and resumeVideo
     * check for.
     */
    public FragmentVideoListBinding view;
    /**
     * Built in initView; its items are replaced whole each time videoList emits.
     */
    private RecyclerViewAdapter<VideoItem, RecyclerView.ViewHolder> adapter;
    /**
     * Created only by initLocation, after privacy consent; onDestroy stops and releases it when it
     * is non-null.
     */
    private AMapLocationClient locationClient;

    /**
     * Flipped only by toggleCommentPanel. When it is true, the item touch interceptor can return
     * true, and because its onTouchEvent is empty, those gestures never reach the list.
     */
    private  boolean commentPanelVisible = false ;
    /**
     * Item the overlay buttons act on. It is set by the first bind of position 0, by the scroll
     * listener when an item becomes fully visible, and by resumeVideo. It is null until then,
     * which is why the click handlers check it.
     */
    private VideoItem currentVideoItem ;
    /**
     * Adapter position last chosen by the scroll snapping logic or by resumeVideo.
     */
    private Integer currentVideoItemPosition = 0 ;

    /**
     * Created lazily on the first emoji click and anchored to the root view and commentInput; the
     * null checks elsewhere cover the time before that click.
     */
    private EmojiPopup emojiPopup = null;

    /**
     * Passed as the reply target to addComment by the send button.
     */
    private String replyCommentId ;

    /**
     * Option object built in initLocation and applied before startLocation.
     */
    private AMapLocationClientOption locationOption;

    /**
     * Set on the first failed location fix so that failures trigger loadMoment only once for this
     * fragment instance.
     */
    private boolean failedFixLoaded = false;

    // 定义一个Handler成员变量
    private Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Set by stopAllVideo when it finds the holder showing currentVideoItem. resumeVideo returns
     * early unless it is true, then clears it, so each capture allows one resume.
     */
    private boolean isVideoCanResuming = false;

    /**
     * Playback position read from the holder in stopAllVideo and reset to 0 after each resume
     * attempt.
     */
    private long currentPosition = 0;
    /**
     * Item whose position was captured; resumeVideo seeks only when the item it is about to play
     * equals this one.
     */
    private VideoItem lastPlayedVideo = null ;


    /**
     * The arguments bundle is empty, so onCreate's needRefresh check reads false for fragments
     * built here.
     */
    public static VideoListFragment newInstance() {
        Bundle args = new Bundle();
        VideoListFragment fragment = new VideoListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The view model is bound and registered before super.onCreate, so refreshVideoList below
        // finds vm non-null.
        bindVM(VideoListVM.class);
        BaseApp.inst().putVM(this.vm);
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            // Hosts that pass needRefresh=true get page reset to 1 and an immediate load, ahead of
            // the location flow.
            boolean needRefresh = args.getBoolean("needRefresh", false);
            if (needRefresh) {
               refreshVideoList();
            }
        }

        // In the normal path the first page is requested only from the location flow: by the
        // consent result, by the location listener, or by the fallback in initLocation.
        checkPrivacyAndInitLocation();

    }

    /**
     * The MMKV flag "amap_privacy_agreed" decides whether to ask. Agreeing tells the AMap SDK
     * about consent, saves the flag and starts location. An already saved flag repeats the SDK
     * calls without a dialog.
     */
    private void checkPrivacyAndInitLocation() {
        MMKV mmkv = BaseApp.inst().mmkv;
        boolean hasAgreedPrivacy = mmkv.decodeBool("amap_privacy_agreed", false);

        if (!hasAgreedPrivacy) {


            // Not cancelable, so the dialog closes only through one of its two buttons, and one of
            // the two loading paths always follows.
            AlertDialog dialog = new AlertDialog.Builder(getContext())
                    .setTitle(R.string.tips)
                    .setMessage(R.string.location_privacy_tips)
                    .setPositiveButton(R.string.agree, (d, which) -> {
                        try {
                            // The AMap SDK requires these privacy calls before an
                            // AMapLocationClient is constructed, so they must come before
                            // initLocation.
                            AMapLocationClient.updatePrivacyShow(getContext(), true, true);
                            AMapLocationClient.updatePrivacyAgree(getContext(), true);
                            // The flag is saved only after both SDK calls return; if either
                            // throws, the catch skips both the save and initLocation, and the flag
                            // stays false.
                            mmkv.encode("amap_privacy_agreed", true);
                            initLocation();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    })
                    .setNegativeButton(R.string.disagree, (d, which) -> {
                        // Declining shows a toast and loads the list without coordinates. Location
                        // is not started, and the flag stays false, so the dialog
                        // returns on the next onCreate.
                        Toast.makeText(getContext(), R.string.location_permission_denied, Toast.LENGTH_SHORT).show();
                        ((VideoListVM) vm).loadMoment();
                    })
                    .setCancelable(false)
                    .show();
        } else {
            // Consent is re-applied to the SDK on every creation, because initLocation builds a
            // new client each time.
            try {
                AMapLocationClient.updatePrivacyShow(getContext(), true, true);
                AMapLocationClient.updatePrivacyAgree(getContext(), true);
                initLocation();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent; the returned root is attached by the fragment framework.
        view = FragmentVideoListBinding.inflate(inflater);
        return view.getRoot();
    }

    @Override
    public void onViewCreated(View root, Bundle savedInstanceState) {
        super.onViewCreated(root, savedInstanceState);
        initView();
        initListener();

        // Runs after every layout pass and infers whether the soft keyboard is up from how much of
        // the window is covered below the visible frame.
        view.getRoot().getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            Rect r = new Rect();
            root.getWindowVisibleDisplayFrame(r);
            int screenHeight = root.getRootView().getHeight();
            // Example: screen height 2400 and visible frame bottom 1500 give 900, above the 600
            // threshold, so the keyboard counts as shown; a bottom of 2280 gives 120, so it counts
            // as hidden.
            int keypadHeight = screenHeight - r.bottom;

            if (keypadHeight > screenHeight * 0.25) { // 当键盘高度大于屏幕高度的25%时，认为键盘是显示的
                // 键盘显示时，隐藏ScrollView
                view.scrollView.setVisibility(View.GONE);
                // Padding drops to 0 while the keyboard is up, so the comment list sits directly
                // on the keyboard; the other branch restores the 56dp bottom padding.
                view.commentListLayout.setPadding(
                        view.commentListLayout.getPaddingLeft(),
                        view.commentListLayout.getPaddingTop(),
                        view.commentListLayout.getPaddingRight(),
                        Common.dp2px(0)
                );
            } else {
                // 键盘隐藏时，显示ScrollView
                view.scrollView.setVisibility(View.VISIBLE);
                view.commentListLayout.setPadding(
                        view.commentListLayout.getPaddingLeft(),
                        view.commentListLayout.getPaddingTop(),
                        view.commentListLayout.getPaddingRight(),
                        Common.dp2px(56) // 恢复为默认bottom padding
                );
            }
        });
        // Posted so that it runs after the first layout, leaving the scroll view at its top.
        view.scrollView.post(() -> view.scrollView.scrollTo(0, 0));
    }

    private void initView() {

        // Favorites are requested before the list and adapter are set up.
        vm.loadFavorite();

        view.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Every row uses the same holder type, so the casts below assume that each child of the
        // list is an ItemMomentVideoViewHo.
        adapter = new RecyclerViewAdapter<VideoItem, RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new ViewHol.ItemMomentVideoViewHo(parent);
            }

            @Override
            public void onBindView(RecyclerView.ViewHolder holder, VideoItem data, int position) {
                ViewHol.ItemMomentVideoViewHo videoHolder = (ViewHol.ItemMomentVideoViewHo) holder;
                // bindVideo is called on every bind, so a recycled holder always shows the item at
                // its new position.
                videoHolder.bindVideo(data); // Bind VideoItem data

                // A new listener is set on each bind, so the comment callback always targets the
                // holder's current item.
                videoHolder.setOnAddVideoCommentListener(new ViewHol.ItemMomentVideoViewHo.OnAddVideoCommentListener() {
                    @Override
                    public void onAddVideoComment(Integer videoId,String repleyId,String commentContent) {
                        ((VideoListVM) vm).addComment(videoId,repleyId,commentContent);
                    }
                });
                // No scroll event occurs before the first page shows, so position 0 starts
                // playback on bind. This runs on every bind of position 0, including full rebinds
                // after notifyDataSetChanged and scrolling back to the top, and each time it
                // resets currentVideoItem and reloads its comments.
                if (position == 0) {
                    // Start playing the video for the first item
                    videoHolder.play();
                    currentVideoItem = data;
                    bindVideoAttentionInfo(data);
                    ((VideoListVM) vm).loadComment(String.valueOf(data.getId()));
                }
            }
        };

        // First scroll listener: it plays the fully visible item, stops the others, snaps toward
        // the neighbouring item, and on idle requests more data near the end.
        view.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            private int lastVisibleItem;

            private int firstVisibleItem;
            // Integer.MIN_VALUE marks "no previous value", so the first scroll step counts as
            // downward.
            private int previousScrollY = Integer.MIN_VALUE;  // 用于存储上一次的scrollY值，初始为最小值
            private int currentScrollY;  // 当前滚动的Y方向距离

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Accumulates dy into a running offset that is compared against the previous
                // step's offset.
                currentScrollY += dy;  // 更新当前滚动的Y方向距离

                // dy of 0 counts as downward. Example: previous offset 300 and dy 40 give current
                // 340, so scrolling is down; dy -40 makes it up.
                boolean isScrollingDown = dy >= 0 && (currentScrollY >= previousScrollY || previousScrollY == Integer.MIN_VALUE);

                previousScrollY = currentScrollY;  // 更新previousScrollY为当前的scrollY值

                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                lastVisibleItem = layoutManager.findLastVisibleItemPosition();

                // Works over each laid-out position in the visible range; findViewByPosition can
                // return null for a position without a view, and that position is skipped.
                for (int i = firstVisibleItem; i <= lastVisibleItem; i++) {
                    View itemView = layoutManager.findViewByPosition(i);
                    if (itemView != null) {
                        ViewHol.ItemMomentVideoViewHo videoHolder = (ViewHol.ItemMomentVideoViewHo) recyclerView.getChildViewHolder(itemView);

                        if (isCompletelyVisible(itemView)) {
                            // Rebinding before play makes the holder show the list entry at i.
                            // This relies on adapter positions matching indexes in videoList.
                            videoHolder.bindVideo(((VideoListVM) vm).videoList.getValue().get(i));
                            videoHolder.play();
                            currentVideoItem = ((VideoListVM) vm).videoList.getValue().get(i);
                            bindVideoAttentionInfo(((VideoListVM) vm).videoList.getValue().get(i));
                            ((VideoListVM) vm).loadComment(String.valueOf(((VideoListVM) vm).videoList.getValue().get(i).getId()));

                        } else {
                            videoHolder.stopVideo();
                        }
                        // Recorded for every visible position, so after the loop it holds the last
                        // position handled or its snap target.
                        currentVideoItemPosition = i;

                        // Example: visible range 3..4 while scrolling down. At i=3 the list
                        // scrolls smoothly to 4; at i=4 the target 5 lies past the range, so
                        // nothing is done. Scrolling up from 4 snaps to 3.
                        if(isScrollingDown) {
                            int targetPosition = i + 1;
                            if(targetPosition <= lastVisibleItem ) {
                                currentVideoItemPosition = targetPosition;
                                recyclerView.smoothScrollToPosition(targetPosition);
                            }
                        } else {
                            if(i > firstVisibleItem) {
                                currentVideoItemPosition = i -1;
                                recyclerView.smoothScrollToPosition(i - 1);
                            }
                        }

                    }
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Checked only once scrolling settles. Example: 10 items with position 8 the last
                // visible means the second-to-last is showing, so the next page is requested.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    int lastVisibleItem;
                    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    if (layoutManager != null) {
                        lastVisibleItem = layoutManager.findLastVisibleItemPosition();

                            if (lastVisibleItem == layoutManager.getItemCount() - 2) {
                                // Posted so that loadMoment runs after this callback returns, and
                                // hasMore is read at that time.
                                recyclerView.post(() -> {
                                    if (((VideoListVM) vm).hasMore) {

                                        ((VideoListVM) vm).loadMoment();
                                    }
                                    
                                });
                            }
                        }

                    }

                }
        });

        // Second scroll listener: it aligns the list when only one item is visible and requests
        // more data on every scroll step.
        view.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
                int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
                // Example: first 2 and last 2 give a count of 1; with more than one item in total,
                // the list scrolls smoothly to position 2 to align it.
                int visibleItemCount = lastVisibleItemPosition - firstVisibleItemPosition + 1;
                int totalItemCount = layoutManager.getItemCount();

                // 检查是否只能显示一个视频
                if (visibleItemCount == 1 && totalItemCount > 1) {
                // 对齐到第一个可见的视频
                    recyclerView.smoothScrollToPosition(firstVisibleItemPosition);
                }

                // 滚动加载更多数据
               if (layoutManager != null && layoutManager instanceof LinearLayoutManager) {
                    int lastVisibleItem = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
                    // Index of the second-to-last item; 10 items give 8. This is the same
                    // threshold as the idle check above, but it is tested on every scroll step,
                    // and hasMore is read when the posted runnable runs.
                    int totalSize = layoutManager.getItemCount()-2;

                    if (lastVisibleItem == totalSize) {
                        recyclerView.post(new Runnable() {
                            @Override
                            public void run() {
                                // 加载更多视频数据
                                Log.d("TAG", "Loading more conversations...");
                                if (((VideoListVM) vm).hasMore) {

                                    ((VideoListVM) vm).loadMoment();
                                }
                            }
                        });
                    }
                }
            }
        });

        // Decides whether touches over the list are taken away from it. Returning false lets the
        // touch reach the list and its rows; returning true, with the empty onTouchEvent, discards
        // the gesture.
        view.recyclerView.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                // When no row is under the touch, every check is skipped and the result is
                // commentPanelVisible.
                View child = rv.findChildViewUnder(e.getX(), e.getY());
                if (child != null) {
                    // 点击这些控件时不拦截事件
                    View avatarView = child.findViewById(R.id.iv_avatar);
                    if (avatarView != null) {
                        Rect avatarRect = new Rect();
                        avatarView.getGlobalVisibleRect(avatarRect);
                        // Compares the touch's raw screen coordinates with the control's global
                        // visible rectangle; a hit leaves the touch to the row.
                        if (avatarRect.contains((int) e.getRawX(), (int) e.getRawY())) {
                            return false; // 不拦截头像的点击事件
                        }
                    }

                    View likeView = child.findViewById(R.id.iv_like);
                    if (likeView != null) {
                        Rect likeRect = new Rect();
                        likeView.getGlobalVisibleRect(likeRect);
                        if (likeRect.contains((int) e.getRawX(), (int) e.getRawY())) {
                            return false; // 不拦截点赞按钮的点击事件
                        }
                    }

                    View favoriteView = child.findViewById(R.id.iv_favorite);
                    if (favoriteView != null) {
                        Rect favoRect = new Rect();
                        favoriteView.getGlobalVisibleRect(favoRect);
                        if (favoRect.contains((int) e.getRawX(), (int) e.getRawY())) {
                            return false; // 不拦截收藏按钮的点击事件
                        }
                    }


                    View closeView = child.findViewById(R.id.txt_close);
                    if (closeView != null) {
                        Rect closeRect = new Rect();
                        closeView.getGlobalVisibleRect(closeRect);
                        if (closeRect.contains((int) e.getRawX(), (int) e.getRawY())) {
                            return false; // 不拦截关闭按钮的点击事件
                        }
                    }

                    View sendCommentView = child.findViewById(R.id.btn_send_comment);
                    if (sendCommentView != null) {
                        Rect sendCommentRect = new Rect();
                        sendCommentView.getGlobalVisibleRect(sendCommentRect);
                        if (sendCommentRect.contains((int) e.getRawX(), (int) e.getRawY())) {
                            return false; // 不拦截发送评论按钮的点击事件
                        }
                    }

                    View repleyView = child.findViewById(R.id.tx_reply);
                    if (repleyView != null) {
                        Rect sendCommentRect = new Rect();
                        repleyView.getGlobalVisibleRect(sendCommentRect);
                        // Because of the visibility test, any touch over the row is left alone
                        // while tx_reply is visible, wherever it lands.
                        if (sendCommentRect.contains((int) e.getRawX(), (int) e.getRawY()) || repleyView.getVisibility() == View.VISIBLE) {
                            return false; // 回复控件可见或被点击时不拦截
                        }
                    }
                    // Looked up in the fragment root, not in the row. The search button stays
                    // VISIBLE except while the search panel is open, so in that state this branch
                    // returns false for any touch over a row.
                    View searchButtonView  = view.getRoot().findViewById(R.id.search_button);
                    if (searchButtonView != null) {
                        Rect sendCommentRect = new Rect();
                        searchButtonView.getGlobalVisibleRect(sendCommentRect);
                        if (sendCommentRect.contains((int) e.getRawX(), (int) e.getRawY()) || searchButtonView.getVisibility() == View.VISIBLE) {
                            return false; // 搜索按钮可见或被点击时不拦截
                        }
                    }

                }
                // Reached only when no row is under the touch, or when none of the checks above
                // matched.
                return commentPanelVisible; // 评论面板显示时拦截其他事件
            }


            // Empty, so events intercepted above are consumed with no action.
            @Override
            public void onTouchEvent(RecyclerView rv, MotionEvent e) {
            }

            // Empty; requests from children to stop interception do not change this listener.
            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
            }
        });

        // The adapter is attached only after both scroll listeners and the touch listener are
        // registered.
        view.recyclerView.setAdapter(adapter);
        ((VideoListVM) vm).videoList.observe(getActivity(), itemMoments -> {
            // notifyDataSetChanged rebinds every visible row, which re-triggers the position 0
            // playback in onBindView. The observer is tied to the activity's lifecycle, not to the
            // fragment's view.
            adapter.setItems(itemMoments);
            adapter.notifyDataSetChanged();
        });

        ((VideoListVM) vm).rankNum.observe(getActivity(), integer -> {
            // Shows the ranking label with the count from rankNum in parentheses.
            view.rankingBtn.setText("点赞榜(" + integer + ")");
        });
        // Ranking count requested after the observer above is in place, so its result updates the
        // button.
        vm.loadLikeRank();

    }

    /**
     * Registers the comment list observer and the click handlers for search, emoji, tabs, region,
     * ranking and share. It runs after initView, so the binding and adapter already exist.
     */
    private void initListener() {
        ((VideoListVM ) vm).commentList.observe(getActivity(),it -> {
            // Each emission rebuilds the whole comment panel through setCommentList.
            setCommentList(it);
        });

        view.searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opening search hides the search button, both overlay containers, the comment
                // list and the header, so only the panel stays.
                view.videoSearchPanelView.setVisibility(View.VISIBLE);
                view.searchButton.setVisibility(View.GONE);
                view.bottomContainer.setVisibility(View.GONE);
                view.rightContainer.setVisibility(View.GONE);
                view.commentsListLayout.setVisibility(View.GONE);
                view.header.setVisibility(View.GONE);
            }
        });

        view.videoSearchPanelView.setOnItemClickListener(new VideoSearchPanelView.OnItemClickListener() {
            @Override
            public void onItemClick(VideoItem videoItem) {
                // Picking a result restores the overlay, keeps comments hidden and passes the item
                // to setCurrentPlayVideo.
                view.videoSearchPanelView.setVisibility(View.GONE);
                view.searchButton.setVisibility(View.VISIBLE);
                view.bottomContainer.setVisibility(View.VISIBLE);
                view.rightContainer.setVisibility(View.VISIBLE);
                view.commentsListLayout.setVisibility(View.GONE);
                view.header.setVisibility(View.VISIBLE);

                ((VideoListVM) vm).setCurrentPlayVideo(videoItem);

            }
        });

        view.videoSearchPanelView.setOnCloseClickListener(new VideoSearchPanelView.OnCloseClickListener() {
            @Override
            public void onCloseClick() {
                // Closing restores the same overlay state as picking a result, but does not change
                // the video.
                view.videoSearchPanelView.setVisibility(View.GONE);
                view.searchButton.setVisibility(View.VISIBLE);
                view.bottomContainer.setVisibility(View.VISIBLE);
                view.rightContainer.setVisibility(View.VISIBLE);
                view.commentsListLayout.setVisibility(View.GONE);
                view.header.setVisibility(View.VISIBLE);
            }
        });

        view.emoji.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is built once and reused by later clicks, toggleCommentPanel and the
                // send button.
                if (emojiPopup == null) {
                    emojiPopup = new EmojiPopup(view.getRoot(), view.commentInput);
                }
                // 切换表情选择器的显示状态
                emojiPopup.toggle();
                // After the toggle, a hidden popup also takes focus away from the input.
                if(!emojiPopup.isShowing()) {
                   view.commentInput.clearFocus();
                }
            }
        });

        // The parameter named view shadows the binding field, but the body does not use either of
        // them.
        view.followTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((VideoListVM) vm).videoShowType = 1;
                ((VideoListVM) vm).clearDataList();
                ((VideoListVM) vm).loadMoment();
                // Type 1 is set before the reload and the recolor, so updateTabColor sees the new
                // value.
                updateTabColor();
            }
        });

        view.latestTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((VideoListVM) vm).videoShowType = 2;
                ((VideoListVM) vm).clearDataList();
                ((VideoListVM) vm).loadMoment();
                // Type 2 selects the latest tab; clearDataList runs before loadMoment, so the new
                // results do not mix with the old feed.
                updateTabColor();
            }
        });

        view.cityText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The region dialog sets its own show type and reloads, independently of the two
                // tabs.
                showRegionPickerDialog();
            }
        });

        view.rankingBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Started through the host activity with the fragment's context.
                getActivity().startActivity(new Intent(getContext(), RankingActivity.class));
            }
        });

        view.ivShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Does nothing until a current item exists. The popup's item click listener is
                // empty, so the handling is left to SharePopupView itself.
                if(currentVideoItem != null) {
                    SharePopupView sharePopupView = new SharePopupView(getContext());
                    sharePopupView.setOnItemClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                        }
                    });
                    SharePopupView.ShareItem  shareItem = new SharePopupView.ShareItem();
                    shareItem.imageUrl = currentVideoItem.getVideoImg();
                    shareItem.title = currentVideoItem.getTitle();
                    shareItem.summary =  currentVideoItem.getMsg();
                    shareItem.href = "https://www.share.example/wechatofficeacount/h5/index.html#/pages/live/liveOnly?id="+ currentVideoItem.getId();
                    shareItem.mpHref = "pages/live/live?id="+ currentVideoItem.getId();
                    // ext joins the author id and the video id with a comma; for example, mId 12
                    // and id 345 give "12,345". href and mpHref also end with the video id.
                    shareItem.ext =  currentVideoItem.getmId()+","+ currentVideoItem.getId();
                    shareItem.shareType = ShareType.VideoList;
                    sharePopupView.setShareItem(shareItem);
                    sharePopupView.show();
                }
            }
        });

    }
    /**
     * Type 1 whitens the follow tab; any other value, including the 0 set by the region picker,
     * whitens the latest tab.
     */
    private void updateTabColor() {
        if (((VideoListVM) vm).videoShowType == 1) {
            view.followTab.setTextColor(getResources().getColor(android.R.color.white));  // 关注为选中颜色
            view.latestTab.setTextColor(getResources().getColor(R.color.light_white));  // 最新为未选中颜色
        } else {
            view.latestTab.setTextColor(getResources().getColor(android.R.color.white));  // 最新为选中颜色
            view.followTab.setTextColor(getResources().getColor(R.color.light_white));  // 关注为未选中颜色
        }
    }

    /**
     * Shows RegionPickerView in a dialog; only the confirm button changes state, and cancel just
     * closes it.
     */
    private void showRegionPickerDialog() {
        RegionPickerView regionPickerView = new RegionPickerView(getContext(), null);

        new AlertDialog.Builder(getContext())
                .setView(regionPickerView)
                .setPositiveButton("确定", (dialog, which) -> {
                    // Reads index 0 as the province and index 1 as the city, so the returned array
                    // must hold at least two entries.
                    String[] region = regionPickerView.getSelectedRegion();
                    String selectedProvince = region[0];
                    String selectedCity = region[1];
                    // Province and city are joined with no separator; the same string becomes
                    // vm.city. Show type 0 and page 1 are then set before the list is cleared and
                    // reloaded.
                    view.cityText.setText(selectedProvince + selectedCity);

                    ((VideoListVM) vm).city = selectedProvince + selectedCity;
                    ((VideoListVM) vm).videoShowType = 0;
                    ((VideoListVM) vm).page = 1;
                    ((VideoListVM) vm).clearDataList();
                    ((VideoListVM) vm).loadMoment();
                })
                .setNegativeButton("取消", null)
                .show();
    }

    /**
     * Fills the overlay from the given item. The click listeners it attaches read the
     * currentVideoItem field, not this parameter, so the field and the parameter should refer to
     * the same item.
     */
    private void bindVideoAttentionInfo(VideoItem currentVideoItem) {
        Glide.with(view.getRoot())
                .load(currentVideoItem.getAvatar())
                .circleCrop()
                .placeholder(R.mipmap.mmr_avatar) // 默认图片
                .error(R.mipmap.mmr_avatar) // 加载失败时的图片
                .into(view.ivAvatar);
        // Focus 0 shows ic_focus and any other value shows ic_unfocus; toggleFocus tests > 0,
        // which gives the same result for non-negative values.
        view.ivFocusIcon.setImageResource(currentVideoItem.getFocus() == 0 ? R.mipmap.ic_focus : R.mipmap.ic_unfocus);

        // TextUtils.isEmpty covers both null and "", so a missing address hides the whole
        // container.
        if(!TextUtils.isEmpty(currentVideoItem.getCurrentAddress())) {
            view.publishAddressContainer.setVisibility(View.VISIBLE);
            view.publishAddress.setText(currentVideoItem.getCurrentAddress());
        } else {
            view.publishAddressContainer.setVisibility(View.GONE);
        }

        // Shows the item's review count; setCommentList later overwrites this label with the size
        // of the loaded list.
        view.ivCommentNum.setText(String.valueOf(currentVideoItem.getReviewNum()));
        view.tvAuthor.setText(currentVideoItem.getTitle());
        view.tvDescription.setText(currentVideoItem.getMsg());

        // The like and favorite icons are refreshed through the same helpers that the click
        // handlers use.
        toggleLike(currentVideoItem);

        toggleFavorite(currentVideoItem);

        // Listeners are replaced on every bind, so at most one handler per control is active.
        bindVideoAttentionInfoListener();

    }

    /**
     * Each handler updates the item and icon locally first and then notifies the view model, so
     * the UI changes before any reply arrives.
     */
    private void bindVideoAttentionInfoListener() {
        view.ivAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The author's id goes into the "user_id" extra as a string.
                if (currentVideoItem != null) {
                    Intent intent = new Intent(getContext(), UserProfileActivity.class)
                            .putExtra("user_id", String.valueOf(currentVideoItem.getmId()));
                    startActivity(intent);
                }
            }
        });

        view.ivFocusIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (currentVideoItem != null) {
                    // 0 becomes 1 and any other value becomes 0, then the icon is redrawn from the
                    // new value.
                    currentVideoItem.setFocus(currentVideoItem.getFocus() == 0 ? 1 : 0);
                    toggleFocus(currentVideoItem);
                    ((VideoListVM) vm).toggleFocus(currentVideoItem);
                }
            }
        });

        view.ivLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (currentVideoItem != null) {
                    // Example: like 0 and likeN 5 give 6; like 1 and likeN 0 give -1, which is
                    // clamped to 0.
                    int newLikeNumber = currentVideoItem.getLike() == 0
                            ? currentVideoItem.getLikeN() + 1
                            : currentVideoItem.getLikeN() - 1;
                    currentVideoItem.setLikeN(Math.max(newLikeNumber, 0)); // 确保 like_number 不会小于0
                    // The flag is flipped after the count, because the count calculation reads the
                    // old state.
                    currentVideoItem.setLike(currentVideoItem.getLike() == 0 ? 1 : 0);
                    toggleLike(currentVideoItem);
                    ((VideoListVM) vm).toggleLike(String.valueOf(currentVideoItem.getId()));
                }
            }
        });

        view.ivComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The comment icon and the close text share toggleCommentPanel, so either one
                // opens or closes the panel.
                toggleCommentPanel();
            }
        });

        view.ivFavorite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (currentVideoItem != null) {
                    // The local favorite flag is inverted before the icon refresh and the view
                    // model call.
                    currentVideoItem.setFavorited(!currentVideoItem.isFavorited());
                    toggleFavorite(currentVideoItem);
                    ((VideoListVM) vm).toggleFavorite(currentVideoItem.getId());
                }
            }
        });


        // Opens the same profile screen as the avatar, with the same extra.
        view.tvAuthor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (currentVideoItem != null) {
                    Intent intent = new Intent(getContext(), UserProfileActivity.class)
                            .putExtra("user_id", String.valueOf(currentVideoItem.getmId()));
                    startActivity(intent);
                }
            }
        });


        view.txtClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closing the panel through this button also dismisses the emoji popup when it is
                // showing.
                toggleCommentPanel();
            }
        });

        view.btnSendComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               // Sends the input text with the current video id and replyCommentId, then clears
               // the input; a visible emoji popup is dismissed and focus cleared.
               if(currentVideoItem != null) {
                   ((VideoListVM) vm).addComment(currentVideoItem.getId(),replyCommentId,VideoListFragment.this.view.commentInput.getText().toString());
                   VideoListFragment.this.view.commentInput.setText("");
                   if(emojiPopup != null && emojiPopup.isShowing()) {
                       emojiPopup.dismiss();
                       VideoListFragment.this.view.commentInput.clearFocus();
                   }
               }
            }
        });
    }


    /**
     * Focus values above 0 show the unfocus icon; 0 and below show the focus icon.
     */
    private void toggleFocus(VideoItem currentVideoItem) {
        if (currentVideoItem.getFocus() > 0) {
            view.ivFocusIcon.setImageResource(R.mipmap.ic_unfocus);
        } else {
            view.ivFocusIcon.setImageResource(R.mipmap.ic_focus);
        }
    }

    /**
     * The red heart marks like > 0. A like count of 0 or less shows the placeholder label instead
     * of a number.
     */
    private void toggleLike(VideoItem currentVideoItem) {
        if (currentVideoItem.getLike() > 0) {
            view.ivLike.setImageResource(R.mipmap.aixin_red);
        } else {
            view.ivLike.setImageResource(R.mipmap.aixin);
        }

        // 根据点赞人数显示相应的文本
        String likeCountText = currentVideoItem.getLikeN() > 0 ? String.valueOf(currentVideoItem.getLikeN()) : "赞";

        view.ivLikeNum.setText(likeCountText);
    }

    /**
     * Chooses the icon only from isFavorited, so it must run after the flag is changed.
     */
    private void toggleFavorite(VideoItem currentVideoItem) {
        if (currentVideoItem.isFavorited()) {
            view.ivFavorite.setImageResource(R.mipmap.favorited); // 设置为已收藏图标
        } else {
            view.ivFavorite.setImageResource(R.mipmap.unfavorited); // 设置为未收藏图标
        }
    }

    /**
     * Flips the panel flag that the touch interceptor reads and shows or hides the comment list to
     * match it.
     */
    private void toggleCommentPanel() {
        // 切换评论面板的显示状态
        commentPanelVisible = !commentPanelVisible;
        if (commentPanelVisible) {
            view.commentsListLayout.setVisibility(View.VISIBLE);
        } else {
            view.commentsListLayout.setVisibility(View.GONE);
        }

        // 切换评论面板时，确保表情选择器被关闭
        if (emojiPopup != null && emojiPopup.isShowing()) {
            // Dismissing the popup and clearing focus keep the emoji picker from staying open over
            // a hidden panel.
            emojiPopup.dismiss();
            view.commentInput.clearFocus();
        }
    }

    /**
     * Example: 3 comments show "3" on the icon and "3 条评论" on the header; an empty list shows the
     * placeholder label and "0 条评论". The count covers top-level entries only, not replies.
     */
    public void setCommentList(List<VideoCommentItem> commentList) {

        String commetText = commentList.size() > 0 ? String.valueOf(commentList.size()) : "评论";

        view.ivCommentNum.setText(commetText);
        view.commentCount.setText(String.valueOf(commentList.size()) + " 条评论");

        // 清空现有的评论列表
        view.commentListLayout.removeAllViews();

        // 将每个评论顺序渲染到 commentsList 中
        for (VideoCommentItem commentItem : commentList) {
            // Views are added in list order, so the panel follows the order of commentList.
            addCommentView(commentItem);
        }
    }

    /**
     * Inflated with attachToRoot false, so the layout parameters come from commentListLayout while
     * the view is added explicitly at the end.
     */
    private void addCommentView(VideoCommentItem commentItem) {
        // 为每个评论创建视图
        View commentView = LayoutInflater.from(view.getRoot().getContext())
                .inflate(R.layout.item_video_comment, view.commentListLayout, false);

        // 绑定数据
        TextView usernameTextView = commentView.findViewById(R.id.video_comment_username);
        TextView commentContentTextView = commentView.findViewById(R.id.comment_content);
        TextView commentTimeTextView = commentView.findViewById(R.id.comment_time);
        RoundedAvatarView avatarView = commentView.findViewById(R.id.avatar);
        TextView txReplyTextView = commentView.findViewById(R.id.tx_reply);
        LinearLayout replyContainer = commentView.findViewById(R.id.replyContainer);


        usernameTextView.setText(commentItem.getUserName());
        commentContentTextView.setText(commentItem.getLeave());
        commentTimeTextView.setText(commentItem.getCreateTime());
        avatarView.setImageUrl(commentItem.getAvatar());

        // Each reply reuses the comment layout and sets only name, content and time; its avatar
        // and reply controls keep their layout defaults.
        for (VideoCommentItem replyItem : commentItem.getRepay()) {
            View replyView = LayoutInflater.from(view.getRoot().getContext())
                    .inflate(R.layout.item_video_comment, replyContainer, false);
            TextView replyUsernameTextView = replyView.findViewById(R.id.video_comment_username);
            TextView replyCommentContentTextView = replyView.findViewById(R.id.comment_content);
            TextView replyCommentTimeTextView = replyView.findViewById(R.id.comment_time);

            // 绑定回复数据
            replyUsernameTextView.setText(replyItem.getUserName());
            replyCommentContentTextView.setText(replyItem.getLeave());
            replyCommentTimeTextView.setText(replyItem.getCreateTime());

            // Replies are nested under their parent comment's view, not in commentListLayout.
            replyContainer.addView(replyView);
        }

        // 将评论视图添加到评论区域
        view.commentListLayout.addView(commentView);

    }
    /**
     * Location polling is stopped before the client is destroyed, then the base class finishes
     * teardown.
     */
    @Override
    public void onDestroy() {
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Called from both onPause and onStop; each pass re-reads the state from the holders.
        stopAllVideo();
    }

    @Override
    public void onStop() {
        super.onStop();
        stopAllVideo();
    }

    /**
     * Public entry point so that a host can stop playback without a lifecycle change.
     */
    public void stopVideo() {
        stopAllVideo();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The app-wide flag is cleared only after a refresh starts, so each request triggers one
        // reload.
        if (BaseApp.inst().isNeedRefreshVideoList()) {
            refreshVideoList();
            BaseApp.inst().setNeedRefreshVideoList(false);
        }
        // Runs after any refresh, and only plays something when stopAllVideo captured state
        // earlier.
        resumeVideo();
    }

    /**
     * Plays the first fully visible row within videoList's bounds, rebinding it and seeking to the
     * saved position if it holds the saved item. The saved state is cleared whether or not a row
     * was found.
     */
    public void resumeVideo() {
        // 在继续播放时调用
        if(!isVideoCanResuming) {
            return;
        }

        // 检查 this.view 是否为 null
        if (this.view != null && this.view.recyclerView != null) {
            RecyclerView recyclerView = this.view.recyclerView;
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

            // 检查 layoutManager 是否为 null
            if (layoutManager != null) {
                int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                int lastVisibleItem = layoutManager.findLastVisibleItemPosition();

                for (int i = firstVisibleItem; i <= lastVisibleItem; i++) {
                    View itemView = layoutManager.findViewByPosition(i);
                    // The index check keeps get(i) inside videoList, since the visible range can
                    // extend past the list's end.
                    if (itemView != null && isCompletelyVisible(itemView) && i < ((VideoListVM) vm).videoList.getValue().size()) {
                        ViewHol.ItemMomentVideoViewHo videoHolder = (ViewHol.ItemMomentVideoViewHo) recyclerView.getChildViewHolder(itemView);
                        videoHolder.bindVideo(((VideoListVM) vm).videoList.getValue().get(i));
                        // Only the same item resumes from the saved position; any other item
                        // starts from wherever the holder places it.
                        if (lastPlayedVideo != null && lastPlayedVideo.equals(((VideoListVM) vm).videoList.getValue().get(i))) {
                            videoHolder.seekTo(currentPosition);
                        }
                        videoHolder.play();
                        currentVideoItem = ((VideoListVM) vm).videoList.getValue().get(i);
                        currentVideoItemPosition = i;
                        break;  // 只播放第一个找到的完全可见item
                    }
                }
            }
        }
        // Cleared even when nothing was played, so a later resumeVideo does nothing until the next
        // stop.
        isVideoCanResuming = false;
        lastPlayedVideo = null;
        currentPosition = 0;
    }

    /**
     * Stops every attached row holder; rows that have been recycled off screen are not visited.
     */
    private void stopAllVideo() {
        // 检查 this.view 是否为 null
        if (this.view == null || this.view.recyclerView == null) {
            return;
        }

        RecyclerView recyclerView = this.view.recyclerView;
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            View itemView = recyclerView.getChildAt(i);
            ViewHol.ItemMomentVideoViewHo videoHolder = (ViewHol.ItemMomentVideoViewHo) recyclerView.getChildViewHolder(itemView);
            // Saves state only for the holder showing currentVideoItem; if several holders match,
            // the last one visited wins.
            if(videoHolder.getCurrentVideoItem() != null && videoHolder.getCurrentVideoItem().equals(currentVideoItem)) {
                lastPlayedVideo = videoHolder.getCurrentVideoItem();
                currentPosition = videoHolder.getCurrentPosition();
                isVideoCanResuming = true;
            }
            videoHolder.stopVideo();
        }
    }


    @Override
    public void update(Observable o, Object arg) {
        // The argument is cast to Obs.Message, so a notification with any other argument type
        // throws ClassCastException.
        Obs.Message message = (Obs.Message) arg;
    }

    /**
     * Example: a row 1000 pixels tall whose visible rectangle is 1000 tall counts as complete; one
     * clipped to 700 does not.
     */
    private boolean isCompletelyVisible(View view) {
        Rect rect = new Rect();
        view.getGlobalVisibleRect(rect);
        int visibleHeight = rect.height();
        return visibleHeight >= view.getHeight();
    }

    /**
     * Fixes are requested every 5000 ms, but polling stops after the first successful fix. Only
     * the first failed fix triggers loadMoment(); the client keeps polling, and later failures
     * do not load again.
     */
    private void initLocation() {
        try {
            // The constructor can throw when consent is missing, in which case the catch below
            // still loads the list.
            locationClient = new AMapLocationClient(getContext());
            locationOption = new AMapLocationClientOption();
            // High accuracy with address lookup is requested for each fix.
            locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            locationOption.setNeedAddress(true);
            locationOption.setOnceLocation(false);
            locationOption.setInterval(5000);

            locationClient.setLocationListener(location -> {
                if (location != null) {
                    if (location.getErrorCode() == 0) {
                        double latitude = location.getLatitude();
                        double longitude = location.getLongitude();
                        // Longitude goes to mapx and latitude to mapy in BaseApp.locationEntity,
                        // and both are stored before loadMoment is called.
                        BaseApp.inst().locationEntity.setMapx(longitude);
                        BaseApp.inst().locationEntity.setMapy(latitude);
                        ((VideoListVM) vm).loadMoment();
                        // Stopping here ends polling after the first good fix, as the note above
                        // describes.
                        locationClient.stopLocation();
                        Log.d("Location", "lat:" + latitude + " lon:" + longitude);
                    } else {
                        Log.e("Location", "Error:" + location.getErrorCode() + " " + location.getErrorInfo());
                        if (!failedFixLoaded) {
                            failedFixLoaded = true;
                            ((VideoListVM) vm).loadMoment();
                        }
                    }
                }
            });

            // The option has to be applied before startLocation for the interval and mode to take
            // effect.
            locationClient.setLocationOption(locationOption);
            locationClient.startLocation();
        } catch (Exception e) {
            e.printStackTrace();
            // Fallback path: the list loads without coordinates.
            vm.loadMoment();
        }
    }

    /**
     * Resets paging to 1, empties the current list object in place without posting a new value,
     * and loads again; it does nothing while vm is null.
     */
    public void refreshVideoList() {
        if (vm != null) {
            ((VideoListVM) vm).page = 1;
            if (((VideoListVM) vm).videoList.getValue() != null) {
                ((VideoListVM) vm).videoList.getValue().clear();
            }
            vm.loadMoment();
        }
    }



}
