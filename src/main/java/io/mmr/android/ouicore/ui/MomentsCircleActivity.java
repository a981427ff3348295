/*
 * Shows a feed of moments in one of four modes: the public feed with city/province filter and
 * keyword search, one user's feed, one merchant's feed, or a single moment when
 * isSingleMomentDetail() returns true. onCreate reads intent extras into mode flags and vm
 * targets, then initView wires the header, adapter and list observers, and initListener wires
 * search, paging, publish, share and region picking. Lists load in initView and again on every
 * onResume, and results reach the adapter through the momentList and searchResults observers. Each
 * bound row gets its popup menu, copy, navigation, like-user and comment loaders from
 * setCommonListeners. Late async answers are dropped through view tags and a per-moment request
 * version.
 */
package io.mmr.android.ouicore.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import io.mmr.android.ouicore.adapter.CommentAdapter;
import io.mmr.android.ouicore.adapter.MomentListAdapter;
import io.mmr.android.ouicore.adapter.ViewHol;
import io.mmr.android.ouicore.base.BaseActivity;
import io.mmr.android.ouicore.base.BaseApp;
import io.mmr.android.ouicore.base.vm.injection.Easy;
import io.mmr.android.ouicore.databinding.ActivityMomentsCircleBinding;
import io.mmr.android.ouicore.entity.VideoItem;
import io.mmr.android.ouicore.ui.mediapicker.MediaPickerConfig;
import io.mmr.android.ouicore.ui.mediapicker.MediaPickerLauncher;
import io.mmr.android.ouicore.ui.mediapicker.MediaPickerMode;
import io.mmr.android.ouicore.utils.ShareType;
import io.mmr.android.ouicore.vm.MomentsCircleVM;
import io.mmr.android.ouicore.vm.PreviewMediaVM;
import io.mmr.android.ouicore.widget.HeaderView;
import io.mmr.android.ouicore.widget.SharePopupView;
import io.mmr.android.ouicore.widget.VideoCommentPanelView;
import io.mmr.android.ouicore.widget.citypicker.CityPickerBottomSheet;
import io.mmr.android.ouicore.widget.citypicker.CitySelection;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * 苗友圈Activity
 * 展示苗友圈动态列表
 */
public class MomentsCircleActivity extends BaseActivity<MomentsCircleVM, ActivityMomentsCircleBinding> {

    /**
     * Intent keys read by parseIntentExtras. A positive merchant id outranks a positive user id,
     * and the filter and keyword extras only apply to the public feed.
     */
    public static final String EXTRA_TARGET_USER_ID = "extra_target_user_id";
    public static final String EXTRA_ALLOW_PERSONAL_PUBLISH = "extra_allow_personal_publish";
    public static final String EXTRA_PAGE_TITLE = "extra_page_title";
    public static final String EXTRA_SOURCE_MERCHANT_ID = "extra_source_merchant_id";
    public static final String EXTRA_FILTER_CITY = "extra_filter_city";
    public static final String EXTRA_FILTER_PROVINCE = "extra_filter_province";
    public static final String EXTRA_SEARCH_KEYWORD = "extra_search_keyword";
    /**
     * How many rows from the end a downward scroll starts the next page. With 20 loaded rows,
     * paging fires once the last visible position reaches 15.
     */
    private static final int LOAD_MORE_PREFETCH_THRESHOLD = 5;

    /**
     * Returns 0 in this class, and loadSingleMomentDetail treats any id of 0 or less as not
     * viewable.
     */
    protected int singleMomentId() {
        return 0;
    }

    /**
     * Every detail-only branch in this class runs only when this returns true; with false, the
     * page behaves as a feed.
     */
    protected boolean isSingleMomentDetail() {
        return false;
    }

    /**
     * Assigned at the end of initListener; the popup's comment action calls showPanel on it.
     */
    private VideoCommentPanelView commentPanelView;
    private MomentListAdapter momentAdapter;
    /**
     * Keyword last passed to the adapter for highlighting. The feed-versus-search choice in the
     * observers and the scroll listener reads the live search input, not this field.
     */
    private String searchKeyword = "";
    /**
     * Trimmed keyword from the intent; it stays empty in personal and merchant mode, so only the
     * public feed can open already searching.
     */
    private String initialSearchKeyword = "";
    /**
     * True only when no merchant id was given and the target user id is positive.
     */
    private boolean personalMode = false;
    private boolean merchantMode = false;
    private int personalTargetUserId = 0;
    /**
     * Lets personal or merchant mode keep the header background picker and lets merchant mode keep
     * the publish button.
     */
    private boolean allowPersonalPublish = false;
    private int sourceMerchantId = 0;
    private String customPageTitle;
    /**
     * Gives each like-list request a version per moment id, so a callback whose version is no
     * longer the latest for that moment is ignored.
     */
    private final MomentLikeListRequestTracker likeListRequestTracker = new MomentLikeListRequestTracker();
    
    // 选择背景图的ActivityResultLauncher
    private final ActivityResultLauncher<Intent> backgroundImageLauncher = 
        registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            // Cancelled picks and empty results do nothing; with several paths returned, only the
            // first is uploaded.
            if (result.getResultCode() == RESULT_OK) {
                List<String> paths = MediaPickerLauncher.toLocalPaths(MediaPickerLauncher.extractResult(result.getData()));
                if (!paths.isEmpty()) {
                    uploadBackgroundImage(paths.get(0));
                }
            }
        });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The vm must be bound before parseIntentExtras, which calls its setters, and the binding
        // must exist before initView touches its views.
        bindVM(MomentsCircleVM.class);
        bindViewDataBinding(ActivityMomentsCircleBinding.inflate(getLayoutInflater()));
        parseIntentExtras();
        initView();
        initListener();
    }

    /**
     * Resolves the mode flags and pushes the matching target into vm; with no intent, it clears
     * the personal target and leaves merchant mode off.
     */
    private void parseIntentExtras() {
        Intent intent = getIntent();
        if (intent == null) {
            vm.setPersonalTargetUserId(null);
            personalMode = false;
            return;
        }

        personalTargetUserId = intent.getIntExtra(EXTRA_TARGET_USER_ID, 0);
        allowPersonalPublish = intent.getBooleanExtra(EXTRA_ALLOW_PERSONAL_PUBLISH, false);
        customPageTitle = intent.getStringExtra(EXTRA_PAGE_TITLE);
        sourceMerchantId = intent.getIntExtra(EXTRA_SOURCE_MERCHANT_ID, 0);
        // Example: merchant id 7 with user id 3 gives merchant mode, a null personal target and
        // merchant target 7; merchant id 0 with user id 3 gives personal mode with target 3.
        merchantMode = sourceMerchantId > 0;
        if (merchantMode) {
            personalMode = false;
            vm.setPersonalTargetUserId(null);
            vm.setMerchantTargetId(sourceMerchantId);
        } else {
            personalMode = personalTargetUserId > 0;
            vm.setPersonalTargetUserId(personalMode ? personalTargetUserId : null);
            vm.setMerchantTargetId(null);
        }

        String extraSearchKeyword = intent.getStringExtra(EXTRA_SEARCH_KEYWORD);
        String extraFilterCity = intent.getStringExtra(EXTRA_FILTER_CITY);
        String extraFilterProvince = intent.getStringExtra(EXTRA_FILTER_PROVINCE);
        // Missing extras become empty strings and present ones are trimmed, so "  Hangzhou " is
        // stored as "Hangzhou".
        String keyword = extraSearchKeyword == null ? "" : extraSearchKeyword.trim();
        String city = extraFilterCity == null ? "" : extraFilterCity.trim();
        String province = extraFilterProvince == null ? "" : extraFilterProvince.trim();
        // Personal and merchant feeds ignore the search and region extras and keep whatever city
        // and province vm already holds.
        if (!personalMode && !merchantMode) {
            initialSearchKeyword = keyword;
            vm.city = city;
            vm.province = province;
        }
    }

    /**
     * Applies mode-dependent visibility, attaches the header and list observers, builds the
     * adapter, and starts the first load at the end.
     */
    private void initView() {
        // Detail mode always gets the fixed detail title; otherwise a non-empty custom title beats
        // the default.
        String title = isSingleMomentDetail() ? "苗友圈动态" : TextUtils.isEmpty(customPageTitle) ? "苗友圈" : customPageTitle;
        view.headerView.setTitle(title);
        // Sharing is offered only for the public feed outside detail mode.
        view.headerView.setShowShare(!isSingleMomentDetail() && !personalMode && !merchantMode);
        if (view.filterBar != null) {
            view.filterBar.setVisibility(!merchantMode && !isSingleMomentDetail() ? View.VISIBLE : View.GONE);
        }
        if (isSingleMomentDetail()) {
            view.momentsHeaderContainer.setVisibility(View.GONE);
            view.btnPublish.setVisibility(View.GONE);
            view.detailRetry.setOnClickListener(v -> loadSingleMomentDetail());
        }
        // Merchant mode disables the search input and hides its clear button; initListener also
        // skips the search watcher in that mode.
        boolean canSearchAll = !merchantMode;
        view.searchInput.setEnabled(canSearchAll);
        if (!canSearchAll) {
            view.clearButton.setVisibility(View.GONE);
        }
        view.chanDi.setVisibility(!personalMode && !merchantMode && !isSingleMomentDetail() ? View.VISIBLE : View.GONE);
        // The publish button is hidden in detail mode, and in merchant mode unless
        // allowPersonalPublish is set; personal and public feeds show it.
        view.btnPublish.setVisibility((!isSingleMomentDetail() && (canSearchAll || allowPersonalPublish))
                ? View.VISIBLE : View.GONE);
        if (!isSingleMomentDetail()) {
            reloadHeaderUserInfo();
        }
        
        // 观察用户信息
        vm.userInfo.observe(this, userInfo -> {
            // Fills the header name and avatar on each userInfo change; a null value leaves the
            // previous header as it is.
            if (userInfo != null) {
                view.momentsUserName.setText(userInfo.getName());
                RequestBuilder<Drawable> rb = Glide.with(MomentsCircleActivity.this)
                        .load(userInfo.getAvatar())
                        .placeholder(io.mmr.android.ouicore.R.mipmap.default_avatar);
                rb.into(view.momentsUserAvatar);

                // 设置头部背景（使用 shop_image）：等 container 完成布局后再按尺寸缩放
                if (userInfo.getShop_image() != null && !userInfo.getShop_image().isEmpty()) {
                    // Header background comes from shop_image and skips the memory cache. It is
                    // only replaced when that field is non-empty, so an empty value keeps the old
                    // background.
                    Glide.with(MomentsCircleActivity.this)
                            .load(userInfo.getShop_image())
                            .skipMemoryCache(true)
                            .into(new SimpleTarget<Drawable>() {
                                @Override
                                public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                    // The container reports 0×0 until it has been laid out, so
                                    // scaling then would be impossible.
                                    int w = view.momentsHeaderContainer.getWidth();
                                    int h = view.momentsHeaderContainer.getHeight();
                                    if (w <= 0 || h <= 0) {
                                        // 布局未完成，延迟执行一次
                                        view.momentsHeaderContainer.post(() -> {
                                            // post runs after the pending layout pass and reads
                                            // the size again.
                                            int w2 = view.momentsHeaderContainer.getWidth();
                                            int h2 = view.momentsHeaderContainer.getHeight();
                                            if (w2 > 0 && h2 > 0) {
                                                setScaledBackground(resource, w2, h2);
                                            } else {
                                                // If the size is still zero, it falls back to the
                                                // screen width and the profile_header_height
                                                // dimension.
                                                setScaledBackground(resource, getResources().getDisplayMetrics().widthPixels, getResources().getDimensionPixelSize(io.mmr.android.ouicore.R.dimen.profile_header_height));
                                            }
                                        });
                                        return;
                                    }
                                    setScaledBackground(resource, w, h);
                                }

                                // A BitmapDrawable gives up its bitmap directly. Any other
                                // drawable is drawn onto a new ARGB_8888 bitmap of the target
                                // size, with each side at least 1 pixel.
                                private void setScaledBackground(Drawable resource, int targetWidth, int targetHeight) {
                                    Bitmap bitmap;
                                    if (resource instanceof BitmapDrawable) {
                                        bitmap = ((BitmapDrawable) resource).getBitmap();
                                    } else {
                                        int width = Math.max(targetWidth, 1);
                                        int height = Math.max(targetHeight, 1);
                                        bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                                        android.graphics.Canvas canvas = new android.graphics.Canvas(bitmap);
                                        resource.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                                        resource.draw(canvas);
                                    }

                                    // Stretches to exactly the container size without keeping the
                                    // aspect ratio; a 1080×600 image in a 1080×480 header is
                                    // squeezed vertically.
                                    Bitmap scaled = Bitmap.createScaledBitmap(bitmap, targetWidth, targetHeight, true);
                                    view.momentsHeaderContainer.setBackground(new BitmapDrawable(getResources(), scaled));
                                }
                            });
                }
            }
        });
        
        // 初始化RecyclerView
        view.momentRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        view.momentRecyclerView.setNestedScrollingEnabled(true);
        
        // 设置适配器
        momentAdapter = new MomentListAdapter();
        // onMomentBound fires on each row bind, so every listener and loader in setCommonListeners
        // is re-attached when a recycled row shows a new moment.
        momentAdapter.setOnMomentItemListener(new MomentListAdapter.OnMomentItemListener() {
            @Override
            public void onMomentBound(View itemView, VideoItem videoItem) {
                // 设置通用事件监听器
                setCommonListeners(itemView, videoItem);
            }
            
            @Override
            public void onImageClick(VideoItem videoItem, List<String> images, int position) {
                openImagePreview(videoItem, position);
            }
        });
        view.momentRecyclerView.setAdapter(momentAdapter);
        // initListener has not added the search watcher yet, so setText here starts no search;
        // loadInitialMoments runs the search instead.
        if (!personalMode && !merchantMode && !initialSearchKeyword.isEmpty()) {
            searchKeyword = initialSearchKeyword;
            momentAdapter.setSearchKeyword(searchKeyword);
            view.searchInput.setText(initialSearchKeyword);
            view.clearButton.setVisibility(View.VISIBLE);
        }
        
        // 观察苗友圈数据
        vm.momentList.observe(this, momentItems -> {
            // Feed updates are applied only while the search box is empty, so a list refresh
            // cannot overwrite search results shown by the searchResults observer.
            String currentSearchKeyword = view.searchInput.getText().toString().trim();
            if (currentSearchKeyword.isEmpty()) {
                momentAdapter.setItems(momentItems);
                momentAdapter.notifyDataSetChanged();
            }
        });
        // Seeds the region label from the parsed province and city; other modes get null, which
        // the chanDi observer is never attached to.
        if (!personalMode && !merchantMode) {
            vm.cityLabel.setValue(CitySelection.from(vm.province, vm.city).getDisplayName());
        } else {
            vm.cityLabel.setValue(null);
        }
        
        // 加载数据
        loadInitialMoments();
    }

    /**
     * Detail mode loads nothing here because onResume calls loadSingleMomentDetail. Personal,
     * merchant or keyword-less feeds load page one, and a public feed opened with a keyword runs
     * that search.
     */
    private void loadInitialMoments() {
        if (isSingleMomentDetail()) {
            return;
        }
        if (personalMode || merchantMode || initialSearchKeyword.isEmpty()) {
            vm.loadMomentList(false);
        } else {
            vm.searchMoments(initialSearchKeyword);
        }
    }

    /**
     * Personal mode shows the target user in the header; every other mode, merchant included,
     * shows the logged-in user.
     */
    private void reloadHeaderUserInfo() {
        if (personalMode && personalTargetUserId > 0) {
            vm.loadUserInfoById(personalTargetUserId);
        } else {
            vm.loadCurrentUserInfo();
        }
    }
    
    /**
     * 设置通用事件监听器
     */
    private void setCommonListeners(View itemView, VideoItem videoItem) {
        // Runs on every bind, so each helper first resets what a recycled row may still carry from
        // an earlier moment.
        bindLocationNavigation(itemView, videoItem);
        bindMomentTextCopy(itemView, videoItem);

        // 头像点击事件 - 跳转到用户个人界面
        View ivAvatar = itemView.findViewById(io.mmr.android.ouicore.R.id.iv_avatar);
        if (ivAvatar != null) {
            ivAvatar.setOnClickListener(v -> openUserProfile(videoItem.getmId()));
        }
        
        // 菜单按钮点击事件
        ImageView btnMenu = itemView.findViewById(io.mmr.android.ouicore.R.id.btn_menu);
        if (btnMenu != null) {
            btnMenu.setOnClickListener(v -> showMomentPopupMenu(itemView, videoItem));
        }
        
        // 加载点赞用户和评论列表
        loadAndDisplayLikeUsers(itemView, videoItem);
        // Both loaders tag the row with the moment id so answers that arrive after the row is
        // rebound are dropped.
        loadAndDisplayComments(itemView, videoItem);
    }

    private void bindMomentTextCopy(View itemView, VideoItem videoItem) {
        TextView tvContent = itemView.findViewById(io.mmr.android.ouicore.R.id.tv_content);
        if (tvContent == null) {
            return;
        }
        // Clears any copy handler left by a recycled row before deciding; with a null moment or
        // empty text, the row stays non-long-clickable.
        tvContent.setOnLongClickListener(null);
        tvContent.setLongClickable(false);
        String copyText = videoItem == null ? null : videoItem.getMsg();
        if (TextUtils.isEmpty(copyText)) {
            return;
        }

        tvContent.setLongClickable(true);
        tvContent.setOnLongClickListener(v -> {
            android.content.ClipboardManager clipboard =
                    (android.content.ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            if (clipboard == null) {
                return false;
            }
            // Copies the moment text to the clipboard and returns true to consume the long press;
            // with no clipboard service, it returns false and nothing is copied.
            clipboard.setPrimaryClip(android.content.ClipData.newPlainText("苗友圈文字", copyText));
            Toast.makeText(MomentsCircleActivity.this, "已复制", Toast.LENGTH_SHORT).show();
            return true;
        });
    }

    private void bindLocationNavigation(View itemView, VideoItem videoItem) {
        TextView tvLocation = itemView.findViewById(io.mmr.android.ouicore.R.id.tv_location);
        if (tvLocation == null) {
            return;
        }
        MomentLocationNavigationTarget target = MomentLocationNavigationTarget.from(videoItem);
        // Resets a recycled row's handler first, so a moment without a valid target never opens
        // the previous row's location.
        tvLocation.setOnClickListener(null);
        tvLocation.setClickable(false);
        if (!target.isValid()) {
            return;
        }

        tvLocation.setClickable(true);
        tvLocation.setOnClickListener(v -> {
            // Passes latitude, longitude and address as plain extras under those exact keys.
            Intent intent = new Intent(MomentsCircleActivity.this, NavigationActivity.class);
            intent.putExtra("latitude", target.getLatitude());
            intent.putExtra("longitude", target.getLongitude());
            intent.putExtra("address", target.getAddress());
            startActivity(intent);
        });
    }
    
    /**
     * 打开图片预览
     */
    private void openImagePreview(VideoItem videoItem, int startIndex) {
        // No images means no preview and no activity start.
        if (videoItem.getImages() == null || videoItem.getImages().isEmpty()) {
            return;
        }

        PreviewMediaVM previewVM = Easy.installVM(PreviewMediaVM.class);
        List<PreviewMediaVM.MediaData> mediaList = new ArrayList<>();
        
        for (int i = 0; i < videoItem.getImages().size(); i++) {
            // Each entry's id is its index as a string, so startIndex given as a string selects
            // the tapped image; e.g. tapping the third image passes "2".
            PreviewMediaVM.MediaData media = new PreviewMediaVM.MediaData(String.valueOf(i));
            media.isVideo = false;
            media.mediaUrl = videoItem.getImages().get(i);
            media.thumbnail = videoItem.getImages().get(i);
            mediaList.add(media);
        }

        // The list is handed over before PreviewMediaActivity starts; the intent itself carries no
        // extras.
        previewVM.previewMultiple(mediaList, String.valueOf(startIndex));

        Intent intent = new Intent(MomentsCircleActivity.this, PreviewMediaActivity.class);
        startActivity(intent);
    }

    
    /**
     * 显示动态弹出菜单
     */
    private void showMomentPopupMenu(View itemView, VideoItem videoItem) {
        // Builds a fresh popup on each tap, filled with the moment's current like and comment
        // counts.
        View popupView = LayoutInflater.from(this).inflate(io.mmr.android.ouicore.R.layout.popup_moment_menu, null);
        
        // 设置点赞和评论数量
        TextView tvLikeCount = popupView.findViewById(io.mmr.android.ouicore.R.id.popup_like_count);
        TextView tvCommentCount = popupView.findViewById(io.mmr.android.ouicore.R.id.popup_comment_count);
        tvLikeCount.setText(String.valueOf(videoItem.getLikeN()));
        tvCommentCount.setText(String.valueOf(videoItem.getReviewNum()));
        
        // The last argument makes the popup focusable, and the transparent background lets an
        // outside touch dismiss it.
        PopupWindow popupWindow = new PopupWindow(popupView,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        
        // 显示在菜单按钮下方
        ImageView btnMenu = itemView.findViewById(io.mmr.android.ouicore.R.id.btn_menu);
        if (btnMenu != null) {
            // Offsets are pixels, placing the popup 120 px left of and 5 px below the menu button;
            // without a menu button, the popup is never shown.
            popupWindow.showAsDropDown(btnMenu, -120, 5);
        }

        // 处理点赞点击事件 - 直接使用切换逻辑
        LinearLayout llLike = popupView.findViewById(io.mmr.android.ouicore.R.id.popup_like);
        llLike.setOnClickListener(v -> {
            popupWindow.dismiss();
            // Invalidating first drops any like-list answer still in flight. The count and icon
            // are then flipped locally, vm.toggleLike is sent, and its callback reloads the like
            // users, which resets the count from the server list.
            invalidateLikeListRequests(videoItem.getId());
            
            // 乐观更新：直接更新本地数据
            int currentLikeN = videoItem.getLikeN();
            boolean isLiked = videoItem.getLike() != 0;
            
            // 更新本地数据
            videoItem.setLikeN(Math.max(isLiked ? currentLikeN - 1 : currentLikeN + 1, 0));
            videoItem.setLike(isLiked ? 0 : 1);
            
            // 立即更新UI
            View ivLike = itemView.findViewById(io.mmr.android.ouicore.R.id.iv_like);
            toggleLikeDisplay(videoItem, ivLike);
            
            // 更新点赞数量显示
            TextView tvLikeCountView = itemView.findViewById(io.mmr.android.ouicore.R.id.tv_like_count);
            if (tvLikeCountView != null) {
                tvLikeCountView.setText(String.valueOf(videoItem.getLikeN()));
            }
            // When the local count reaches zero, the like-user strip is hidden at once instead of
            // waiting for the reload.
            if (videoItem.getLikeN() <= 0) {
                hideLikeUsers(itemView);
            }
            
            // 后台异步调用API，完成后刷新点赞用户
            vm.toggleLike(String.valueOf(videoItem.getId()), () -> loadAndDisplayLikeUsers(itemView, videoItem));
        });
        
        // 处理评论点击事件
        LinearLayout llComment = popupView.findViewById(io.mmr.android.ouicore.R.id.popup_comment);
        llComment.setOnClickListener(v -> {
            popupWindow.dismiss();
            // 显示评论面板
            Log.d("MomentsCircleActivity", "Comment button clicked for video: " + videoItem);
            // commentPanelView is set in initListener, which onCreate runs before any row can be
            // tapped.
            commentPanelView.showPanel(videoItem);
        });
        
        // 处理分享点击事件
        LinearLayout llShare = popupView.findViewById(io.mmr.android.ouicore.R.id.popup_share);
        llShare.setOnClickListener(v -> {
            popupWindow.dismiss();
            // A null share item means the moment cannot be shared; it shows a toast and opens no
            // panel.
            SharePopupView.ShareItem shareItem = MomentShareItemFactory.create(videoItem);
            if (shareItem == null) {
                Toast.makeText(MomentsCircleActivity.this, "动态已不可查看", Toast.LENGTH_SHORT).show();
                return;
            }
            SharePopupView sharePopupView = new SharePopupView(MomentsCircleActivity.this);
            sharePopupView.setOnItemClickListener(item -> {
            });
            sharePopupView.setShareItem(shareItem);
            sharePopupView.show();
        });
        
        // 处理删除点击事件 - 只有自己发布的动态才显示删除按钮
        LinearLayout llDelete = popupView.findViewById(io.mmr.android.ouicore.R.id.popup_delete);
        // Delete is wired only when the author id and the logged-in id match as strings; other
        // moments keep whatever visibility the layout gives the delete row.
        String userId = String.valueOf(BaseApp.inst().loginMmrCertificate.id);
        if (String.valueOf(videoItem.getmId()).equals(userId)) {
            llDelete.setVisibility(View.VISIBLE);
            llDelete.setOnClickListener(v -> {
                popupWindow.dismiss();
                deleteMoment(videoItem);
            });
        }

    }
    
    private void initListener() {
        // Wires search, paging, publish, share, region picking and the comment panel. It must run
        // after initView because it uses the momentAdapter created there.
        view.headerView.setShowSearch(false);
        // 设置更换背景点击事件
        if (isSingleMomentDetail() || ((personalMode || merchantMode) && !allowPersonalPublish)) {
            // Background changes are off in detail mode, and in personal or merchant mode unless
            // allowPersonalPublish is set.
            view.momentsHeaderContainer.setOnClickListener(null);
        } else {
            view.momentsHeaderContainer.setOnClickListener(v -> showBackgroundImagePicker());
        }
        // 设置搜索功能
        if (!merchantMode) {
            // Each edit triggers a search or a restore, so typing "abc" issues three searches, one
            // per character.
            view.searchInput.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    // 文本变化前不需要处理
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // 控制清空按钮显示/隐藏
                    if (s.length() > 0) {
                        view.clearButton.setVisibility(View.VISIBLE);
                    } else {
                        view.clearButton.setVisibility(View.GONE);
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                    String keyword = s.toString().trim();
                    // Clearing resets the highlight and search state. Personal mode then
                    // re-filters the already loaded list locally, while the public feed reloads
                    // page one.
                    if (keyword.isEmpty()) {
                        // 清空时恢复列表
                        searchKeyword = "";
                        momentAdapter.setSearchKeyword(searchKeyword);
                        vm.clearSearch();
                        if (personalMode) {
                            renderPersonalMoments(vm.momentList.getValue());
                        } else {
                            vm.loadMomentList(false);
                        }
                    } else {
                        // 执行搜索
                        searchKeyword = keyword;
                        // A non-empty trimmed keyword replaces the highlight and starts a fresh
                        // first-page search.
                        momentAdapter.setSearchKeyword(searchKeyword);
                        vm.searchMoments(keyword);
                    }
                }
            });

            // 清空按钮点击事件
            view.clearButton.setOnClickListener(v -> {
                // Goes through the watcher, so clearing takes the same restore path as deleting
                // the text by hand.
                view.searchInput.setText("");
            });
        }

        // 观察搜索结果
        vm.searchResults.observe(this, results -> {
            // Merchant mode never shows search results. A null result leaves the current list,
            // while an empty list clears it.
            if (merchantMode) {
                return;
            }
            if (results != null) {
                // 更新适配器数据
                momentAdapter.setItems(results);
                momentAdapter.notifyDataSetChanged();
            }
        });

        // 观察搜索加载状态
        vm.isSearching.observe(this, searching -> {
        });
        
        // 设置苗友圈滚动加载更多
        view.momentRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Detail mode has a single row and never pages.
                if (isSingleMomentDetail()) {
                    return;
                }

                // 只在向下滚动时处理预加载
                if (dy <= 0) {
                    return;
                }
                
                // Assumes the LinearLayoutManager set in initView; the null check covers a
                // recycler with no manager.
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                if (layoutManager == null) return;
                
                int lastVisible = layoutManager.findLastVisibleItemPosition();
                int totalItems = layoutManager.getItemCount();
                
                // 检查是否接近底部（距离底部 LOAD_MORE_PREFETCH_THRESHOLD 个item时开始预加载）
                String currentSearchKeyword = view.searchInput.getText().toString().trim();
                // Example: totalItems 12 and lastVisible 7 gives 7 ≥ 7, so the next page loads. An
                // empty list never pages.
                if (totalItems > 0 && lastVisible >= totalItems - LOAD_MORE_PREFETCH_THRESHOLD) {
                    // The live search text decides the source: empty uses hasMore and
                    // loadMomentList(true), otherwise searchHasMore and the search's next page.
                    if (currentSearchKeyword.isEmpty()) {
                        // 加载更多
                        if (vm.hasMore) {
                            vm.loadMomentList(true);
                        }
                    } else {
                        // 加载更多搜索结果
                        if (vm.searchHasMore) {
                            vm.searchMoments(currentSearchKeyword, true);
                        }
                    }
                }
            }
        });
        
        // 发布动态按钮点击事件
        view.btnPublish.setOnClickListener(v -> {
            // Only merchant mode adds a target merchant id; every other mode starts the publish
            // screen with no extras.
            Intent intent = new Intent(MomentsCircleActivity.this, PublishMomentActivity.class);
            if (merchantMode && sourceMerchantId > 0) {
                intent.putExtra("extra_target_merchant_id", sourceMerchantId);
            }
            startActivity(intent);
        });
        
        // 设置分享按钮点击事件
        view.headerView.setOnShareButtonClickListener(new HeaderView.OnShareButtonClickListener() {
            @Override
            public void onClicked() {
                // The share item is rebuilt on each click, so it reflects the current keyword,
                // region and loaded list.
                SharePopupView.ShareItem shareItem = MomentsCircleActivity.this.getShareItem();
                view.headerView.setShareItem(shareItem);
            }
        });

        if (!personalMode && !merchantMode) {
            // Only the public feed gets region picking, and a null label is shown as the
            // nationwide default.
            view.chanDi.setOnClickListener(v -> showRegionPickerDialog());
            vm.cityLabel.observe(this, label -> view.chanDi.setText(label == null ? "全国" : label));
        }

        // 初始化评论面板
        commentPanelView = view.videoCommentPanel;
        // Hands the panel vm and this activity so comments use this screen's data.
        commentPanelView.setMomentsCircleMode(vm, this);
    }

    private void showRegionPickerDialog() {
        // Opens on the current province and city. Picking one updates vm and the label, then
        // reruns the active search, or reloads page one when the box is empty.
        new CityPickerBottomSheet(this, vm.province, vm.city, selection -> {
            vm.province = selection.getProvince();
            vm.city = selection.getCity();
            vm.cityLabel.setValue(selection.getDisplayName());
            String keyword = view.searchInput.getText().toString().trim();
            if (!keyword.isEmpty()) {
                vm.searchMoments(keyword);
            } else {
                vm.loadMomentList(false);
            }
        }).show();
    }
     
     /**
      * 打开用户个人界面
      */
     private void openUserProfile(int userId) {
         Intent intent = new Intent(MomentsCircleActivity.this, 
                        UserProfileActivity.class);
         // The profile screen receives the user id as a string extra, not an int.
         intent.putExtra("user_id", String.valueOf(userId));
         startActivity(intent);
     }

    /**
     * 删除动态
     */
    private void deleteMoment(VideoItem videoItem) {
        // Deletes only after the positive button. The success callback toasts, then reloads page
        // one of the feed, or in detail mode renders the empty-response state so the removed
        // moment is no longer shown.
        new AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage("确定删除这条苗友圈吗？")
                .setPositiveButton("确定", (dialog, which) -> {
                    vm.deleteMoment(videoItem.getId(), () -> {
                        Toast.makeText(MomentsCircleActivity.this, "删除成功", Toast.LENGTH_SHORT).show();
                        // 删除后刷新
                        if (isSingleMomentDetail()) {
                            renderMomentDetailState(MomentDetailState.fromResponse(singleMomentId(), new ArrayList<>(), null));
                        } else {
                            vm.loadMomentList(false); // 重新加载列表
                        }
                    });
                })
                .setNegativeButton("取消", null)
                .show();
    }
    
    private SharePopupView.ShareItem getShareItem() {
        // Builds the summary from loaded moments, using msg or else title, each followed by a
        // full-width comma.
        StringBuilder contentBuilder = new StringBuilder();
        List<VideoItem> list = vm.momentList.getValue();
        if (list != null && list.size() > 0) {
            for (VideoItem item : list) {
                String text = item.getMsg();
                if (text == null || text.isEmpty()) {
                    text = item.getTitle();
                }
                if (text != null && !text.isEmpty()) {
                    contentBuilder.append(text);
                    contentBuilder.append("，");
                }
                // The length check runs after appending, so the summary can pass 40 characters;
                // texts of 30 and 20 characters give 31 and then 52 before the loop stops.
                if (contentBuilder.length() > 40) {
                    break;
                }
            }
        }

        String summary = contentBuilder.length() > 0
                ? contentBuilder.toString()
                : "分享我的苗友圈";
        // Drops the final full-width comma; with no usable text, the fixed default summary is
        // used.
        if (summary.endsWith("，")) {
            summary = summary.substring(0, summary.length() - 1);
        }

        // The extra field carries the header user's id, or an empty string before userInfo has
        // loaded.
        String userId = vm.userInfo.getValue() != null
                ? String.valueOf(vm.userInfo.getValue().getId())
                : "";
        // The same route feeds both the web link, after a "#", and the mini-program path.
        String sharePath = buildSharePath();

        SharePopupView.ShareItem item = new SharePopupView.ShareItem();
        item.imageUrl = "https://media.appsite.example/default/20241127/f9c6a3e9175e96a72e84f6cea26d4e34.jpg";
        item.title = "苗木人-苗友圈";
        item.summary = summary;
        item.href = "https://www.appsite.example/wechatofficeacount/h5/index.html#" + sharePath;
        item.mpHref = sharePath;
        item.ext = userId;
        item.shareType = ShareType.MomentsCircle;
        return item;
    }

    private String buildSharePath() {
        // Adds keyword, city, province and type in that order, each only when present, joined with
        // "&" after one "?".
        StringBuilder sharePath = new StringBuilder("/pages/circle/moments");
        List<String> params = new ArrayList<>();

        String keyword = view.searchInput.getText() != null
                ? view.searchInput.getText().toString().trim()
                : "";
        if (!keyword.isEmpty()) {
            params.add("keyword=" + encodeShareParam(keyword));
        }
        if (vm.city != null && !vm.city.isEmpty()) {
            params.add("city=" + encodeShareParam(vm.city));
        }
        if (vm.province != null && !vm.province.isEmpty()) {
            params.add("province=" + encodeShareParam(vm.province));
        }
        // A videoShowType of 2 is left out of the route; any other value is added as-is.
        if (vm.videoShowType != 2) {
            params.add("type=" + vm.videoShowType);
        }

        if (!params.isEmpty()) {
            // Example: keyword "red maple", no region and videoShowType 1 give
            // "/pages/circle/moments?keyword=red+maple&type=1".
            sharePath.append("?").append(String.join("&", params));
        }
        return sharePath.toString();
    }

    private String encodeShareParam(String value) {
        // Uses form encoding in UTF-8, so spaces become "+" and non-ASCII text becomes
        // percent-escaped bytes.
        return URLEncoder.encode(value, StandardCharsets.UTF_8);
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
    @Override
    protected void onResume() {
        super.onResume();
        
        // Detail mode reloads only the single moment on each resume and skips the feed and header
        // reload.
        if (isSingleMomentDetail()) {
            loadSingleMomentDetail();
            return;
        }
        // 刷新用户信息和苗友圈资料
        String currentSearchKeyword = view.searchInput.getText().toString().trim();
        // Every resume refetches, so returning from publish or a profile refreshes the list.
        // Merchant mode always reloads its feed because search is disabled there.
        if (merchantMode || currentSearchKeyword.isEmpty()) {
            vm.loadMomentList(false);
        } else {
            vm.searchMoments(currentSearchKeyword);
        }
        // Header info is also refreshed on each resume, after the list request has been issued.
        reloadHeaderUserInfo();
    }

    private void loadSingleMomentDetail() {
        // Clears the list and shows the status area first, so a previous result never lingers
        // under the spinner.
        int momentId = singleMomentId();
        vm.momentList.setValue(new ArrayList<>());
        view.detailStatus.setVisibility(View.VISIBLE);
        view.detailProgress.setVisibility(momentId > 0 ? View.VISIBLE : View.GONE);
        view.detailMessage.setVisibility(momentId > 0 ? View.GONE : View.VISIBLE);
        view.detailRetry.setVisibility(View.GONE);
        // An id of 0 or less shows the not-viewable message without any request.
        if (momentId <= 0) {
            view.detailMessage.setText("动态已不可查看");
            return;
        }
        // The callback turns the list and error into a MomentDetailState and renders it.
        vm.loadMomentDetail(singleMomentId(), (list, e) ->
                renderMomentDetailState(MomentDetailState.fromResponse(momentId, list, e)));
    }

    private void renderMomentDetailState(MomentDetailState state) {
        // CONTENT shows the single item and hides the status area. Any other kind empties the list
        // and shows a message.
        view.detailProgress.setVisibility(View.GONE);
        if (state.kind == MomentDetailState.Kind.CONTENT) {
            view.detailStatus.setVisibility(View.GONE);
            vm.momentList.setValue(Collections.singletonList(state.item));
            return;
        }
        vm.momentList.setValue(new ArrayList<>());
        view.detailStatus.setVisibility(View.VISIBLE);
        view.detailMessage.setVisibility(View.VISIBLE);
        // Only NETWORK_ERROR shows the retry button and the load-failed text; every other
        // non-content kind shows the not-viewable text.
        view.detailMessage.setText(state.kind == MomentDetailState.Kind.NETWORK_ERROR ? "加载失败，请重试" : "动态已不可查看");
        view.detailRetry.setVisibility(state.kind == MomentDetailState.Kind.NETWORK_ERROR ? View.VISIBLE : View.GONE);
    }
    
    @Override
    protected void onPause() {
        super.onPause();
        // 停止所有视频播放
        if (view != null && view.momentRecyclerView != null) {
            // Only rows attached to the recycler are visited, so videos in detached or cached
            // holders are not touched here.
            for (int i = 0; i < view.momentRecyclerView.getChildCount(); i++) {
                View childView = view.momentRecyclerView.getChildAt(i);
                RecyclerView.ViewHolder viewHolder = view.momentRecyclerView.getChildViewHolder(childView);
                if (viewHolder instanceof ViewHol.ItemMomentVideoViewHo) {
                    ViewHol.ItemMomentVideoViewHo videoViewHolder = (ViewHol.ItemMomentVideoViewHo) viewHolder;
                    videoViewHolder.stopVideo();
                }
            }
        }
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
    
    /**
     * 切换点赞显示和更新数量
     */
    private void toggleLikeDisplay(VideoItem videoItem, View view) {
        // Needs an ImageView whose parent is a ViewGroup holding tv_like_count; the casts throw if
        // that layout shape changes.
        if (videoItem == null || view == null) {
            return;
        }
        
        Log.d("MomentsCircleActivity", "Updating like display: like=" + 
              videoItem.getLike() + ", likeN=" + videoItem.getLikeN());
        
        // 设置点赞图标
        if (videoItem.getLike() > 0) {
            ((ImageView) view).setImageResource(io.mmr.android.ouicore.R.mipmap.aixin_red);
        } else {
            ((ImageView) view).setImageResource(io.mmr.android.ouicore.R.mipmap.aixin);
        }
        
        // 更新点赞数量
        ViewGroup parent = (ViewGroup) view.getParent();
        // Looks up the count among the icon's siblings, so it updates the same text the caller may
        // already have set.
        View tvLikeView = parent.findViewById(io.mmr.android.ouicore.R.id.tv_like_count);
        if (tvLikeView != null) {
            ((TextView) tvLikeView).setText(String.valueOf(videoItem.getLikeN()));
            Log.d("MomentsCircleActivity", "Updated like count to: " + videoItem.getLikeN());
        } else {
            Log.w("MomentsCircleActivity", "tv_like_count not found");
        }
    }
    
    /**
     * 显示背景图选择器
     */
    private void showBackgroundImagePicker() {
        // Single image only, with camera capture on and video off; the result returns through
        // backgroundImageLauncher.
        MediaPickerConfig config = new MediaPickerConfig.Builder()
                .setDefaultTab(MediaPickerMode.IMAGE)
                .setImageEnabled(true)
                .setVideoEnabled(false)
                .setImageMaxSelectable(1)
                .setVideoMaxSelectable(0)
                .setCameraEntryEnabled(true)
                .setSlideSelectionEnabled(false)
                .build();
        MediaPickerLauncher.launch(this, backgroundImageLauncher, config);
    }
    
    /**
     * 上传背景图
     */
    private void uploadBackgroundImage(String filePath) {
        // The background update is sent only after the upload returns a URL; either outcome ends
        // with a toast.
        vm.uploadImage(filePath, new ReleaseSellActivity.OnUploadListener() {
            @Override
            public void onSuccess(String imageUrl) {
                vm.updateCircleBackground(imageUrl);
                Toast.makeText(MomentsCircleActivity.this, "背景图已更新", Toast.LENGTH_SHORT).show();
            }
            
            @Override
            public void onError(String error) {
                Toast.makeText(MomentsCircleActivity.this, "背景图上传失败：" + error, Toast.LENGTH_SHORT).show();
            }
        });
    }
    
    private void renderPersonalMoments(List<VideoItem> momentItems) {
        // Filters the already loaded list locally with the raw, untrimmed input, so no request is
        // made.
        String keyword = view.searchInput.getText() == null ? "" : view.searchInput.getText().toString();
        momentAdapter.setItems(PersonalMomentSearchFilter.filter(momentItems, keyword));
        momentAdapter.notifyDataSetChanged();
    }

    /**
     * 显示搜索弹框
     */
    private void showSearchDialog() {
        // Search, clear and reset feed vm directly. Reset also sets page back to 1 before
        // loadMomentList(false).
        SearchMomentsDialogFragment searchDialog = new SearchMomentsDialogFragment();
        
        // 设置搜索监听器
        searchDialog.setOnSearchListener(keyword -> {
            vm.searchMoments(keyword);
        });
        
        // 设置清除监听器
        searchDialog.setOnClearListener(() -> {
            vm.clearSearch();
        });
        
        // 设置重置监听器
        searchDialog.setOnResetListener(() -> {
            vm.clearSearch();
            vm.page = 1;
            vm.loadMomentList(false);
        });
        
        // 显示弹框
        searchDialog.show(getSupportFragmentManager(), "search_moments");
        
        // 观察搜索状态，更新弹框UI
        setupSearchObservers(searchDialog);
    }
    
    /**
     * 设置搜索相关的观察者
     */
    private void setupSearchObservers(SearchMomentsDialogFragment dialog) {
        // 观察搜索加载状态
        vm.isSearching.observe(this, isSearching -> {
            // Mirrors vm's loading state, errors and results into the dialog; a null or empty
            // error string is not shown.
            if (isSearching) {
                dialog.showLoading();
            } else {
                dialog.hideLoading();
            }
        });
        
        // 观察搜索错误
        vm.searchError.observe(this, error -> {
            if (error != null && !error.isEmpty()) {
                dialog.showError(error);
            }
        });
        
        // 观察搜索结果
        vm.searchResults.observe(this, results -> {
            if (results != null) {
                // An empty result shows the dialog's empty message and leaves the adapter's list
                // as it is.
                if (results.isEmpty()) {
                    dialog.showEmpty();
                } else {
                    dialog.hideMessages();
                    // 更新适配器数据
                    momentAdapter.setItems(results);
                    momentAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    
    /**
     * 加载并显示点赞用户
     */
    private void loadAndDisplayLikeUsers(View itemView, VideoItem videoItem) {
        // Returns early when the row has no like views or the moment is null.
        LinearLayout likeUsersContainer = itemView.findViewById(io.mmr.android.ouicore.R.id.like_users_container);
        RecyclerView likeUsersRecycler = itemView.findViewById(io.mmr.android.ouicore.R.id.like_users_recycler);
        
        if (likeUsersContainer == null || likeUsersRecycler == null || videoItem == null) {
            return;
        }
        
        int videoItemId = videoItem.getId();
        // The version is taken before the zero-like check, so even a rebind to a moment with no
        // likes supersedes an older request for that id.
        int requestVersion = nextLikeListRequestVersion(videoItemId);
        likeUsersContainer.setTag(videoItemId);

        // No likes means no request: the strip is hidden and its adapter cleared.
        if (videoItem.getLikeN() <= 0) {
            hideLikeUsers(itemView);
            return;
        }

        // 调用API获取点赞用户列表
        vm.circleLikeList(String.valueOf(videoItem.getId()), list -> {
            Object containerTag = likeUsersContainer.getTag();
            // Dropped if a newer request for this moment exists or the row now shows another
            // moment; either alone would misfill a recycled row.
            if (!isLatestLikeListRequest(videoItemId, requestVersion)
                    || !(containerTag instanceof Integer)
                    || ((Integer) containerTag) != videoItemId) {
                return;
            }
            
            List<Map<String, Object>> likeUsers = new ArrayList<>();
            if (list != null) {
                for (Object obj : list) {
                    // Entries that are not maps are skipped, and a null list is treated as empty.
                    if (obj instanceof Map) {
                        likeUsers.add((Map<String, Object>) obj);
                    }
                }
            }
            
            // The local count is overwritten by the deduplicated size; two entries for the same
            // user out of three returned gives a count of 2.
            likeUsers = MomentLikeUsersDeduplicator.deduplicate(likeUsers);
            videoItem.setLikeN(likeUsers.size());
            updateLikeCountText(itemView, videoItem.getLikeN());

            if (likeUsers.isEmpty()) {
                hideLikeUsers(itemView);
                return;
            }
            
            // 显示容器
            likeUsersContainer.setVisibility(View.VISIBLE);
            
            // 设置RecyclerView
            likeUsersRecycler.setLayoutManager(new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.HORIZONTAL, false));
            // A new horizontal adapter is set on each load, replacing whatever a recycled row
            // held.
            LikeUsersAdapter adapter = new LikeUsersAdapter(likeUsers);
            likeUsersRecycler.setAdapter(adapter);
        });
    }
    
    /**
     * 隐藏点赞用户容器
     */
    private void hideLikeUsers(View itemView) {
        // Also used after an optimistic unlike and for empty answers; either view may be missing,
        // and each is handled on its own.
        LinearLayout likeUsersContainer = itemView.findViewById(io.mmr.android.ouicore.R.id.like_users_container);
        RecyclerView likeUsersRecycler = itemView.findViewById(io.mmr.android.ouicore.R.id.like_users_recycler);
        if (likeUsersContainer != null) {
            likeUsersContainer.setVisibility(View.GONE);
        }
        if (likeUsersRecycler != null) {
            // Detaching the adapter keeps a hidden strip from holding the previous moment's users.
            likeUsersRecycler.setAdapter(null);
        }
    }

    /**
     * Sets only the row's count text, leaving the like icon untouched.
     */
    private void updateLikeCountText(View itemView, int likeCount) {
        TextView likeCountView = itemView.findViewById(io.mmr.android.ouicore.R.id.tv_like_count);
        if (likeCountView != null) {
            likeCountView.setText(String.valueOf(likeCount));
        }
    }

    /**
     * These three wrappers are the only uses of the tracker: next starts a request, isLatest
     * checks it on return, and invalidate supersedes all in-flight ones.
     */
    private void invalidateLikeListRequests(int videoItemId) {
        likeListRequestTracker.invalidate(videoItemId);
    }

    private int nextLikeListRequestVersion(int videoItemId) {
        return likeListRequestTracker.next(videoItemId);
    }

    private boolean isLatestLikeListRequest(int videoItemId, int requestVersion) {
        return likeListRequestTracker.isLatest(videoItemId, requestVersion);
    }

    /**
     * 点赞用户列表适配器
     */
    private class LikeUsersAdapter extends RecyclerView.Adapter<LikeUsersAdapter.LikeUserViewHolder> {
        /**
         * A null list becomes empty, so getItemCount returns 0 instead of throwing.
         */
        private List<Map<String, Object>> likeUsers;
        
        public LikeUsersAdapter(List<Map<String, Object>> likeUsers) {
            this.likeUsers = likeUsers == null ? new ArrayList<>() : likeUsers;
        }
        
        @NonNull
        @Override
        public LikeUserViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(io.mmr.android.ouicore.R.layout.item_like_user, parent, false);
            return new LikeUserViewHolder(view);
        }
        
        @Override
        public void onBindViewHolder(@NonNull LikeUserViewHolder holder, int position) {
            // Guards against a position past the current list.
            if (position >= likeUsers.size()) {
                return;
            }
            
            Map<String, Object> user = likeUsers.get(position);
            // The user's name is read from the "title" key; a null value leaves the recycled
            // holder's old text in place.
            String userName = (String) user.get("title");
            if (userName != null) {
                holder.userName.setText(userName);
            }
            
            // 最后一个用户不显示分隔线
            if (position == likeUsers.size() - 1) {
                // With three users, separators show after the first two; the last one hides its
                // separator.
                holder.separator.setVisibility(View.GONE);
            } else {
                holder.separator.setVisibility(View.VISIBLE);
            }
        }
        
        @Override
        public int getItemCount() {
            return likeUsers.size();
        }
        
        /**
         * Both views are looked up once per holder and reused across binds.
         */
        public class LikeUserViewHolder extends RecyclerView.ViewHolder {
            TextView userName;
            TextView separator;
            
            public LikeUserViewHolder(@NonNull View itemView) {
                super(itemView);
                userName = itemView.findViewById(io.mmr.android.ouicore.R.id.user_name);
                separator = itemView.findViewById(io.mmr.android.ouicore.R.id.separator);
            }
        }
    }
    
    /**
     * 加载并显示评论
     */
    private void loadAndDisplayComments(View itemView, VideoItem videoItem) {
        // Unlike the like loader, this expects a non-null moment, because it reads the id before
        // any check.
        LinearLayout commentContainer = itemView.findViewById(io.mmr.android.ouicore.R.id.comment_container);
        RecyclerView commentRecycler = itemView.findViewById(io.mmr.android.ouicore.R.id.comment_recycler);
        
        if (commentContainer == null || commentRecycler == null) {
            return;
        }
        // The row remembers its moment, so a late answer for the moment a recycled row showed before is dropped.
        commentContainer.setTag(videoItem.getId());
        
        // 检查是否有评论数据
        if (videoItem.getReviewNum() <= 0) {
            // A zero or negative review count hides the block without a request, even if comments
            // exist on the server.
            commentContainer.setVisibility(View.GONE);
            return;
        }
        
        // 调用API获取评论列表
        vm.loadComment(String.valueOf(videoItem.getId()), comments -> {
            // The int id is boxed for the comparison, matching the Integer that setTag stored.
            if (!Integer.valueOf(videoItem.getId()).equals(commentContainer.getTag())) {
                return;
            }
            if (comments != null && !comments.isEmpty()) {
                // 显示容器
                commentContainer.setVisibility(View.VISIBLE);
                
                // 设置RecyclerView
                LinearLayoutManager layoutManager = new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.VERTICAL, false);
                // Each answer builds a new vertical layout manager and CommentAdapter, so nothing
                // from a recycled row's earlier moment survives; an empty or null answer hides the
                // block.
                commentRecycler.setLayoutManager(layoutManager);
                
                // 使用公共的CommentAdapter
                CommentAdapter adapter = new CommentAdapter();
                adapter.setItems(comments);
                commentRecycler.setAdapter(adapter);
            } else {
                commentContainer.setVisibility(View.GONE);
            }
        });
    }

}
