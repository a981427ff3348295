/*
 * Shows one map merchant's profile page. It loads the merchant record by id and fills the header,
 * contact, business scope, status, shop images, video and comments from that JSON. It also offers
 * actions to claim, correct, navigate, enter the shop, share, change the business status and
 * comment. The loaded JSONObject merchantDetail is the state that every binder and action reads:
 * loadDetail replaces it and bindData redraws the whole page, and comment, claim, correction and
 * publish all end by calling loadDetail(false). A preview of at most two moments comes from the
 * detail or a separate request, and each bound row fetches its own like users and comments.
 * Comment images are picked, uploaded in the background and tracked by a path list, a path-to-URL
 * map and an uploading set, and submitComment checks all three before posting.
 */
package io.mmr.android.ouicore.ui;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson2.JSONObject;
import com.bumptech.glide.Glide;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.GlideEngine;

import io.mmr.android.ouicore.R;
import io.mmr.android.ouicore.adapter.CommentAdapter;
import io.mmr.android.ouicore.adapter.MomentListAdapter;
import io.mmr.android.ouicore.base.BaseActivity;
import io.mmr.android.ouicore.base.BaseApp;
import io.mmr.android.ouicore.base.vm.injection.Easy;
import io.mmr.android.ouicore.entity.LoginMmrCertificate;
import io.mmr.android.ouicore.entity.VideoCommentItem;
import io.mmr.android.ouicore.entity.VideoItem;
import io.mmr.android.ouicore.net.RXRetrofit.N;
import io.mmr.android.ouicore.net.RXRetrofit.NetObserver;
import io.mmr.android.ouicore.net.RXRetrofit.Parameter;
import io.mmr.android.ouicore.net.Upload.Uploader;
import io.mmr.android.ouicore.services.MmrService;
import io.mmr.android.ouicore.ui.merchantupload.MerchantBusinessStatus;
import io.mmr.android.ouicore.utils.Common;
import io.mmr.android.ouicore.utils.JsonArrayParser;
import io.mmr.android.ouicore.utils.PermissionsManager;
import io.mmr.android.ouicore.utils.PhoneNumberLinkifier;
import io.mmr.android.ouicore.utils.ShareType;
import io.mmr.android.ouicore.vm.MomentsCircleVM;
import io.mmr.android.ouicore.vm.PreviewMediaVM;
import io.mmr.android.ouicore.widget.HeaderView;
import io.mmr.android.ouicore.widget.RoundedBackgroundSpan;
import io.mmr.android.ouicore.widget.RoundedSquareImageView;
import io.mmr.android.ouicore.widget.SharePopupView;
import io.mmr.android.ouicore.widget.VideoCommentPanelView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The layout is set with setContentView and its views are looked up by id in bindViews. The page
 * does not go through a data-binding object, and the moments-circle view model is bound in
 * onCreate.
 */
public class MerchantMapProfileActivity extends BaseActivity<MomentsCircleVM, ViewDataBinding> {
    /**
     * These are the intent extra keys. The merchant id is read as an int, and when it is absent it
     * becomes 0, which makes loadDetail close the page. The keyword, when given, is highlighted
     * inside the business-scope line by bindMainProducts.
     */
    public static final String EXTRA_MERCHANT_ID = "merchant_map_id";
    public static final String EXTRA_SEARCH_KEYWORD = "merchant_search_keyword";
    /**
     * This is the cap on images per comment. The picker limit, the picker's result callback, the
     * add-tile check and the add-image handler all measure the remaining slots against it.
     */
    private static final int MAX_COMMENT_IMAGE_COUNT = 6;
    /**
     * This request code is handed to PermissionsManager when storage access is requested before
     * the image picker opens.
     */
    private static final int REQUEST_COMMENT_STORAGE_PERMISSION = 3205;
    /**
     * This value serves two purposes: it is the page size sent when fetching moments, and it is
     * the number of rows bindNetizenMoments shows, whichever list it is given.
     */
    private static final int MAX_NETIZEN_MOMENTS = 2;
    /**
     * This is the number of square media tiles that should fit across the screen width. It is the
     * divisor in getMerchantMediaItemSize.
     */
    private static final int MERCHANT_MEDIA_VISIBLE_COUNT = 3;
    /**
     * This is the opaque ARGB background colour of the rounded span that marks the search keyword.
     */
    private static final int SEARCH_HIGHLIGHT_GREEN = 0xFF39B54A;
    /**
     * This is the base of the web share link. getShareItem appends a merchantId query parameter to
     * it.
     */
    private static final String MERCHANT_SHARE_WEB_BASE = "https://www.merchant-share.example/wechatofficeacount/h5/index.html#/pages/map/merchant-profile";
    /**
     * This is the in-app page path used as the share item's mpHref. A merchantId query is appended
     * to it in the same way as the web link.
     */
    private static final String MERCHANT_SHARE_MP_BASE = "/pages/map/merchant-profile";
    /**
     * This cover image is used for sharing when the merchant has no shop images.
     */
    private static final String MERCHANT_SHARE_DEFAULT_IMAGE = "https://www.merchant-share.example/wechatofficeacount/imgs/cover.jpg";

    private HeaderView headerView;
    private LinearLayout imageContainer;
    private LinearLayout merchantVideoSection;
    private FrameLayout merchantVideoContainer;
    private TextView tvContactName;
    private TextView tvContactPhone;
    private LinearLayout netizenSection;
    private RecyclerView netizenMomentContainer;
    private View merchantBusinessStatusRow;
    private TextView tvMerchantBusinessStatus;
    private TextView tvMerchantName;
    private TextView tvClaimStatus;
    private TextView tvAddress;
    private TextView tvIndustryType;
    private TextView tvMainProducts;
    private TextView tvIdentityType;
    private TextView tvUploadTime;
    private LinearLayout browseRecordSection;
    private TextView tvBrowseCount;
    private TextView tvEmptyImages;
    private TextView tvNetizenEmpty;
    private TextView tvEmptyComments;
    private LinearLayout commentContainer;
    private TextView btnEnterShop;
    private TextView btnNavigate;
    private TextView btnClaim;
    private LinearLayout commentInputContainer;
    private TextView btnToggleCommentPanel;
    private EditText etCommentContent;
    private LinearLayout commentImageContainer;
    private TextView btnSubmitComment;
    private TextView btnViewMoreNetizen;
    private View btnPublishNetizen;
    /**
     * This adapter drives the moment preview rows. It stays null when the layout has no
     * netizenMomentContainer, and every use checks for that.
     */
    private MomentListAdapter netizenMomentAdapter;
    /**
     * This holds the last merchant JSON returned by merchantMapDetail. It is null until the first
     * load succeeds, and it is replaced whole on each reload. Most actions check it for null
     * before reading fields.
     */
    private JSONObject merchantDetail;
    /**
     * The value starts as the intent extra. After each successful load it is replaced by the
     * server's merchant_id, or else id, when that value is positive. All later requests use it.
     */
    private int merchantId;
    private String searchKeyword;
    /**
     * These are the local file paths of the picked comment images, in display order. The list
     * decides which images exist, and the map and set below are keyed by these paths.
     */
    private final List<String> commentImagePaths = new ArrayList<>();
    /**
     * Upload results are stored here, keyed by local path. A listed path with no entry has not
     * finished uploading and contributes nothing to the posted image list.
     */
    private final Map<String, String> commentImageRemotePaths = new HashMap<>();
    /**
     * These are the paths whose upload is still in flight. Their tiles show a mask, and
     * submitComment refuses to post while this set is not empty.
     */
    private final Set<String> commentImageUploading = new HashSet<>();
    /**
     * This flag guards against double submission. It is set and cleared only through
     * setCommentSubmitting.
     */
    private boolean isSubmittingComment = false;
    /**
     * This flag is set while a business status request is in flight, so neither the dialog nor a
     * second request starts until the first one settles.
     */
    private boolean businessStatusUpdating = false;
    private int momentOwnerUserId = 0;
    /**
     * This is the full list of moments behind the preview rows. Like toggles and comment-panel
     * loads change its items in place, and the list is then rebound to the adapter.
     */
    private final List<VideoItem> merchantMomentPreview = new ArrayList<>();
    private VideoCommentPanelView momentCommentPanelView;
    /**
     * This is the moment whose comment panel was opened last. The panel's list-loaded callback
     * uses it to know which item's review count to update.
     */
    private VideoItem activePreviewCommentMoment;

    /**
     * This callback handles the image picker result. It clips the picked paths to the slots left
     * below MAX_COMMENT_IMAGE_COUNT, shows them at once and starts one upload per path. For
     * example, with 4 images already attached and 3 picked, remain is 2, so only the first two
     * paths are kept.
     */
    private final ActivityResultLauncher<Intent> commentImagePickerLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
                if (result.getResultCode() != Activity.RESULT_OK || result.getData() == null) {
                    return;
                }
                List<String> paths = Matisse.obtainPathResult(result.getData());
                if (paths == null || paths.isEmpty()) {
                    return;
                }
                // The remaining slots are recomputed here rather than trusting the picker's own
                // limit, because an upload failure can shrink the list while the picker is open.
                int remain = Math.max(0, MAX_COMMENT_IMAGE_COUNT - commentImagePaths.size());
                if (remain <= 0) {
                    toast("最多上传6张图片");
                    return;
                }
                List<String> selectedPaths = paths.subList(0, Math.min(remain, paths.size()));
                if (selectedPaths.isEmpty()) {
                    return;
                }
                // The paths are added before the uploads start so the tiles appear at once from
                // their local files. uploadCommentImage then marks each path as uploading and
                // redraws the strip with masks.
                commentImagePaths.addAll(selectedPaths);
                updateCommentImageViews();
                for (String selectedPath : selectedPaths) {
                    uploadCommentImage(selectedPath);
                }
            });

    /**
     * This receives the result of the correction (edit) page. If that page reports the merchant as
     * deleted, the flag and the deleted id (falling back to the current merchantId) are forwarded
     * to this page's caller and this page closes. Any other OK result just reloads the detail with
     * recordBrowse off.
     */
    private final ActivityResultLauncher<Intent> correctionLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
                if (result.getResultCode() != Activity.RESULT_OK) {
                    return;
                }
                if (result.getData() != null && result.getData().getBooleanExtra("merchant_deleted", false)) {
                    Intent data = new Intent();
                    data.putExtra("merchant_deleted", true);
                    data.putExtra("merchant_deleted_id", result.getData().getIntExtra("merchant_deleted_id", merchantId));
                    setResult(Activity.RESULT_OK, data);
                    finish();
                    return;
                }
                loadDetail(false);
            });

    /** 商家主页发布苗友圈，发布成功后刷新详情 */
    private final ActivityResultLauncher<Intent> publishMomentLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
                // Only a successful publish triggers a reload. That reload sends recordBrowse=0,
                // like every reload after the first.
                if (result.getResultCode() == Activity.RESULT_OK) {
                    loadDetail(false);
                }
            });

    /**
     * Sets up the page in a fixed order. The view model is bound before bindViews because the
     * comment panel is wired to vm there. The intent extras are read before loadDetail needs
     * merchantId. The first load is the only one that sends recordBrowse=1.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bindVM(MomentsCircleVM.class);
        setContentView(R.layout.activity_merchant_map_profile);

        bindViews();
        merchantId = getIntent().getIntExtra(EXTRA_MERCHANT_ID, 0);
        searchKeyword = getIntent().getStringExtra(EXTRA_SEARCH_KEYWORD);
        headerView.setTitle("商家主页");
        headerView.setShowSearch(false);
        headerView.setShowShare(true);
        // The share item is rebuilt on every share tap so it reflects whatever detail has loaded
        // by then. bindData also sets it after each load.
        headerView.setOnShareButtonClickListener(() -> {
            headerView.setShareItem(getShareItem());
        });
        // The action button starts hidden. updateCorrectionAction shows it after the detail loads
        // if canEditMerchant allows.
        headerView.hideActionButton();

        btnEnterShop.setOnClickListener(v -> enterShop());
        if (btnNavigate != null) {
            btnNavigate.setOnClickListener(v -> openNavigation());
        }

        loadDetail();
    }

    /**
     * Looks up every view and attaches its listener. Many views are null-checked because the
     * layout may omit them. The views used without a check, such as the submit button, merchant
     * name, address, comment list and empty-image text, must exist in the layout, or binding data
     * fails with a null pointer.
     */
    private void bindViews() {
        headerView = findViewById(R.id.headerView);
        imageContainer = findViewById(R.id.imageContainer);
        merchantVideoSection = findViewById(R.id.merchantVideoSection);
        merchantVideoContainer = findViewById(R.id.merchantVideoContainer);
        tvContactName = findViewById(R.id.tvContactName);
        tvContactPhone = findViewById(R.id.tvContactPhone);
        netizenSection = findViewById(R.id.netizenSection);
        netizenMomentContainer = findViewById(R.id.netizenMomentContainer);
        merchantBusinessStatusRow = findViewById(R.id.merchantBusinessStatusRow);
        tvMerchantBusinessStatus = findViewById(R.id.tvMerchantBusinessStatus);
        tvMerchantName = findViewById(R.id.tvMerchantName);
        tvClaimStatus = findViewById(R.id.tvClaimStatus);
        tvAddress = findViewById(R.id.tvAddress);
        tvIndustryType = findViewById(R.id.tvIndustryType);
        tvMainProducts = findViewById(R.id.tvMainProducts);
        tvIdentityType = findViewById(R.id.tvIdentityType);
        tvUploadTime = findViewById(R.id.tvUploadTime);
        browseRecordSection = findViewById(R.id.browseRecordSection);
        tvBrowseCount = findViewById(R.id.tvBrowseCount);
        tvEmptyImages = findViewById(R.id.tvEmptyImages);
        tvNetizenEmpty = findViewById(R.id.tvNetizenEmpty);
        tvEmptyComments = findViewById(R.id.tvEmptyComments);
        commentContainer = findViewById(R.id.commentContainer);
        btnEnterShop = findViewById(R.id.btnEnterShop);
        btnNavigate = findViewById(R.id.btnNavigate);
        btnClaim = findViewById(R.id.btnClaim);
        commentInputContainer = findViewById(R.id.commentInputContainer);
        btnToggleCommentPanel = findViewById(R.id.btnToggleCommentPanel);
        etCommentContent = findViewById(R.id.etCommentContent);
        commentImageContainer = findViewById(R.id.commentImageContainer);
        btnSubmitComment = findViewById(R.id.btnSubmitComment);
        btnViewMoreNetizen = findViewById(R.id.btnViewMoreNetizen);
        btnPublishNetizen = findViewById(R.id.btnPublishNetizen);
        momentCommentPanelView = findViewById(R.id.video_comment_panel);
        // The moment comment panel is only wired when both it and the view model exist. Without
        // it, showMomentPreviewCommentPanel returns without opening anything.
        if (momentCommentPanelView != null && vm != null) {
            momentCommentPanelView.setMomentsCircleMode(vm, this);
            momentCommentPanelView.setOnCommentPanelListener(new VideoCommentPanelView.OnCommentPanelListener() {
                @Override
                public void onPanelVisibilityChanged(boolean isVisible) {
                }

                @Override
                public void onCommentListLoaded(List<VideoCommentItem> comments) {
                    // When the panel loads a moment's comments, the count is written back to that
                    // moment and the preview is rebound, so the popup menu shows the loaded count.
                    // A null list counts as zero comments.
                    if (activePreviewCommentMoment != null) {
                        activePreviewCommentMoment.setReviewNum(comments == null ? 0 : comments.size());
                        bindNetizenMoments(merchantMomentPreview);
                    }
                }

                @Override
                public void onCommentClick() {
                }
            });
        }
        if (btnClaim != null) {
            btnClaim.setOnClickListener(v -> showClaimDialog());
        }
        if (merchantBusinessStatusRow != null) {
            merchantBusinessStatusRow.setOnClickListener(v -> showBusinessStatusDialog());
        }

        // The comment composer starts collapsed, and the toggle button's text is set to match.
        // toggleCommentPanel flips it later.
        setCommentPanelVisible(false);
        if (btnToggleCommentPanel != null) {
            btnToggleCommentPanel.setOnClickListener(v -> toggleCommentPanel());
        }
        btnSubmitComment.setOnClickListener(v -> submitComment());
        if (btnViewMoreNetizen != null) {
            btnViewMoreNetizen.setOnClickListener(v -> openMerchantMomentsPage());
        }
        if (browseRecordSection != null) {
            browseRecordSection.setOnClickListener(v -> openBrowseRecordPage());
        }
        if (btnPublishNetizen != null) {
            btnPublishNetizen.setOnClickListener(v -> openPublishMomentPage());
            // The publish tile is resized only when it is a LinearLayout with the expected
            // children. The resizing is described at adjustPublishNetizenButtonSize.
            adjustPublishNetizenButtonSize();
        }
        setupNetizenMomentRecycler();

        // This draws the initial composer strip. With no images attached, the strip holds only the
        // add tile.
        updateCommentImageViews();
    }

    /**
     * Configures the moment preview list with a vertical layout manager and a MomentListAdapter.
     * The adapter's callbacks attach per-row click handlers and open the image viewer at the
     * tapped image.
     */
    private void setupNetizenMomentRecycler() {
        if (netizenMomentContainer == null) {
            return;
        }
        netizenMomentContainer.setLayoutManager(new LinearLayoutManager(this));
        netizenMomentContainer.setNestedScrollingEnabled(false);
        netizenMomentAdapter = new MomentListAdapter();
        netizenMomentAdapter.setOnMomentItemListener(new MomentListAdapter.OnMomentItemListener() {
            @Override
            public void onMomentBound(@NonNull View itemView, @NonNull VideoItem moment) {
                // This callback runs each time a row is bound. The listeners and the like-user and
                // comment fetches are therefore redone on every rebind, including the rebinds
                // after a like toggle.
                setMomentPreviewListeners(itemView, moment);
            }

            @Override
            public void onImageClick(VideoItem moment, List<String> imageUrls, int index) {
                previewImages(imageUrls, index);
            }
        });
        netizenMomentContainer.setAdapter(netizenMomentAdapter);
    }

    /**
     * This is the initial-load variant, and it is the only caller that asks for a browse to be
     * recorded.
     */
    private void loadDetail() {
        loadDetail(true);
    }

    /**
     * Fetches the merchant detail and redraws the page. A non-positive merchantId shows a toast
     * and closes the activity before any request is made. The current user id is sent only when
     * the user is logged in, and recordBrowse is sent as 1 or 0.
     */
    private void loadDetail(boolean recordBrowse) {
        if (merchantId <= 0) {
            toast("商户不存在");
            finish();
            return;
        }

        Parameter parameter = new Parameter();
        parameter.add("merchantId", merchantId);
        String currentUserId = getCurrentUserId();
        if (!TextUtils.isEmpty(currentUserId)) {
            parameter.add("userId", currentUserId);
        }
        parameter.add("recordBrowse", recordBrowse ? 1 : 0);

        N.API(MmrService.class).merchantMapDetail(parameter.buildJsonBody())
                .map(MmrService.turn(JSONObject.class))
                .compose(N.IOMain())
                .subscribe(new NetObserver<JSONObject>(this) {
                    @Override
                    public void onSuccess(JSONObject jsonObject) {
                        merchantDetail = jsonObject;
                        // merchant_id takes precedence over id, and either value is used only when
                        // positive. A response with neither keeps the requested id. merchantId is
                        // updated before bindData runs, so every request bindData starts uses the
                        // server's id.
                        int resolvedMerchantId = merchantDetail.getIntValue("merchant_id");
                        if (resolvedMerchantId <= 0) {
                            resolvedMerchantId = merchantDetail.getIntValue("id");
                        }
                        if (resolvedMerchantId > 0) {
                            merchantId = resolvedMerchantId;
                        }
                        bindData();
                    }

                    @Override
                    protected void onFailure(Throwable throwable) {
                        // A failure leaves the previous detail and views as they were. It only
                        // shows the error message, or a generic one when the message is empty.
                        toast(throwable == null || TextUtils.isEmpty(throwable.getMessage()) ? "加载失败" : throwable.getMessage());
                    }
                });
    }

    /**
     * Copies merchantDetail into every view. The order matters: updateCorrectionAction and the
     * owner id read the detail, and updateNetizenSection relies on the merchantId resolved in
     * loadDetail. Missing text fields fall back to placeholder strings through valueOrDefault.
     */
    private void bindData() {
        if (merchantDetail == null) {
            return;
        }
        String merchantName = valueOrDefault(merchantDetail.getString("firm"), "未命名商户");
        tvMerchantName.setText(merchantName);
        String claimStatus = merchantDetail.getString("claim_status");
        String claimStatusText = claimStatusText(claimStatus);
        tvClaimStatus.setText(claimStatusText);
        // claimStatusText returns a label for every input, including null, so the claim label is
        // shown after each load.
        tvClaimStatus.setVisibility(TextUtils.isEmpty(claimStatusText) ? View.GONE : View.VISIBLE);
        tvAddress.setText("地址：" + valueOrDefault(merchantDetail.getString("address"), "暂无"));
        bindContactInfoView(extractContactNames(merchantDetail), extractContactPhones(merchantDetail));
        tvIndustryType.setText("行业类型：" + formatIndustryTypes(merchantDetail.get("industry_types")));
        bindMainProducts();
        tvIdentityType.setText("创建人：" + identityText(merchantDetail.getString("identity_type")));
        if (tvUploadTime != null) {
            tvUploadTime.setText("上传时间：" + valueOrDefault(merchantDetail.getString("create_time"), "暂无"));
        }
        if (tvBrowseCount != null) {
            tvBrowseCount.setText("浏览量：" + merchantDetail.getIntValue("browse_num"));
        }

        boolean claimed = "claimed".equals(claimStatus);
        // The claim button shows only when the status is empty or "unclaimed" and the server sets
        // can_claim to 1. A pending or rejected claim hides the button even when can_claim is 1.
        boolean canClaim = (TextUtils.isEmpty(claimStatus) || "unclaimed".equals(claimStatus))
                && merchantDetail.getIntValue("can_claim") == 1;
        if (btnClaim != null) {
            btnClaim.setVisibility(canClaim ? View.VISIBLE : View.GONE);
        }
        if (netizenSection != null) {
            netizenSection.setVisibility(View.VISIBLE);
        }
        if (tvMerchantBusinessStatus != null) {
            // The raw status passes through MerchantBusinessStatus.normalize before it is
            // labelled. The status dialog preselects from the same normalized value.
            int businessStatus = MerchantBusinessStatus.normalize(merchantDetail.getIntValue("business_status"));
            tvMerchantBusinessStatus.setText(MerchantBusinessStatus.label(businessStatus));
        }

        // shop_image is a comma-separated URL string. When it yields no images, the empty text is
        // shown and tiles from a previous load are removed.
        List<String> shopImages = parseImageCsv(merchantDetail.getString("shop_image"));
        boolean hasImages = !shopImages.isEmpty();
        tvEmptyImages.setVisibility(hasImages ? View.GONE : View.VISIBLE);
        imageContainer.setVisibility(hasImages ? View.VISIBLE : View.GONE);
        if (hasImages) {
            renderStaticImageGrid(imageContainer, shopImages);
        } else {
            imageContainer.removeAllViews();
        }
        renderMerchantVideo(merchantDetail.getString("shop_video"));

        bindComments(merchantDetail.getJSONArray("comment_list"));
        // can_enter_shop is a 0/1 flag, and a disabled button is dimmed to half alpha. enterShop
        // still checks m_id itself.
        boolean canEnterShop = merchantDetail.getIntValue("can_enter_shop") == 1;
        btnEnterShop.setEnabled(canEnterShop);
        btnEnterShop.setAlpha(canEnterShop ? 1f : 0.5f);
        updateCorrectionAction();
        momentOwnerUserId = resolveMomentOwnerUserId(merchantDetail);
        updatePublishMomentButton();
        updateNetizenSection();

        SharePopupView.ShareItem shareItem = getShareItem();
        headerView.setShareItem(shareItem);
    }

    /**
     * Lets a logged-in user pick one of three business states. The dialog positions are treated as
     * the status code minus one: a stored code of 2 preselects the second item, and choosing the
     * first item sets the code to 1. The choice is held in a one-element array because the lambdas
     * cannot reassign a local. Nothing happens before the detail loads or while an update is in
     * flight.
     */
    private void showBusinessStatusDialog() {
        LoginMmrCertificate userCert = BaseApp.inst().loginMmrCertificate;
        if (userCert == null || userCert.id <= 0) {
            toast("请先登录");
            return;
        }
        if (merchantDetail == null || businessStatusUpdating) {
            return;
        }
        String[] labels = new String[] {"正常经营", "待查核验", "疑似关停"};
        final int[] selected = new int[] {
                MerchantBusinessStatus.normalize(merchantDetail.getIntValue("business_status"))
        };
        new AlertDialog.Builder(this)
                .setTitle("修改商家状态")
                .setSingleChoiceItems(labels, selected[0] - 1, (dialog, which) -> selected[0] = which + 1)
                .setNegativeButton("取消", null)
                .setPositiveButton("确认修改", (dialog, which) ->
                        updateBusinessStatus(userCert.id, userCert.userToken, selected[0]))
                .show();
    }

    /**
     * Posts the chosen status together with the user's id and token. businessStatusUpdating is
     * cleared on both outcomes, so a failed request does not block later attempts.
     */
    private void updateBusinessStatus(int userId, String userToken, int businessStatus) {
        if (businessStatusUpdating || merchantId <= 0) {
            return;
        }
        businessStatusUpdating = true;
        Parameter parameter = new Parameter();
        parameter.add("userId", userId);
        parameter.add("userToken", userToken);
        parameter.add("merchantId", merchantId);
        parameter.add("business_status", businessStatus);

        N.API(MmrService.class).merchantMapUpdateBusinessStatus(parameter.buildJsonBody())
                .map(MmrService.turn(JSONObject.class))
                .compose(N.IOMain())
                .subscribe(new NetObserver<JSONObject>(this) {
                    @Override
                    public void onSuccess(JSONObject jsonObject) {
                        businessStatusUpdating = false;
                        // The new value is written into merchantDetail so that a reopened dialog
                        // preselects it. The page is not reloaded; only the status label is
                        // updated.
                        merchantDetail.put("business_status", businessStatus);
                        tvMerchantBusinessStatus.setText(MerchantBusinessStatus.label(businessStatus));
                        // RESULT_OK is set without finishing the page, so the caller receives it
                        // whenever the user eventually leaves.
                        setResult(Activity.RESULT_OK, new Intent());
                        toast("商家状态已更新");
                    }

                    @Override
                    protected void onFailure(Throwable throwable) {
                        businessStatusUpdating = false;
                        toast(throwable == null || TextUtils.isEmpty(throwable.getMessage())
                                ? "修改失败" : throwable.getMessage());
                    }
                });
    }

    /**
     * Builds the share payload from the current state. The id follows the same rule as loadDetail:
     * merchant_id, else id, else merchantId. The summary prefers the address, then the business
     * scope, then a generic line. Before any detail has loaded, it still returns an item with the
     * title fallback, the default cover and the current merchantId.
     */
    private SharePopupView.ShareItem getShareItem() {
        int targetMerchantId = merchantId;
        if (merchantDetail != null) {
            int resolvedMerchantId = merchantDetail.getIntValue("merchant_id");
            if (resolvedMerchantId <= 0) {
                resolvedMerchantId = merchantDetail.getIntValue("id");
            }
            if (resolvedMerchantId > 0) {
                targetMerchantId = resolvedMerchantId;
            }
        }

        String title = merchantDetail == null ? "商家主页" : valueOrDefault(merchantDetail.getString("firm"), "商家主页");
        String address = merchantDetail == null ? "" : merchantDetail.getString("address");
        String profileBreed = merchantDetail == null ? "" : getProfileBreed();
        String summary = !TextUtils.isEmpty(address)
                ? "地址：" + address
                : (!TextUtils.isEmpty(profileBreed) ? "经营范围：" + profileBreed : "查看商家主页");
        List<String> imageUrls = merchantDetail == null
                ? new ArrayList<>()
                : parseImageCsv(merchantDetail.getString("shop_image"));
        // The first shop image becomes the share image; when there are none, the default cover is
        // used.
        String imageUrl = imageUrls.isEmpty() ? MERCHANT_SHARE_DEFAULT_IMAGE : imageUrls.get(0);
        // Both links carry only the merchant id. For id 42, "?merchantId=42" is appended to each
        // base.
        String href = MERCHANT_SHARE_WEB_BASE + "?merchantId=" + targetMerchantId;
        String mpHref = MERCHANT_SHARE_MP_BASE + "?merchantId=" + targetMerchantId;

        SharePopupView.ShareItem shareItem = new SharePopupView.ShareItem();
        shareItem.imageUrl = imageUrl;
        shareItem.title = title;
        shareItem.summary = summary;
        shareItem.href = href;
        shareItem.mpHref = mpHref;
        shareItem.shareType = ShareType.MerchantMapProfile;
        shareItem.ext = String.valueOf(targetMerchantId);
        JSONObject info = new JSONObject();
        info.put("merchantId", targetMerchantId);
        shareItem.info = info;
        return shareItem;
    }

    private void bindPhoneView(List<String> phones) {
        if (tvContactName != null) {
            tvContactName.setText("");
            tvContactName.setVisibility(View.GONE);
        }
        if (tvContactPhone == null) {
            return;
        }
        tvContactPhone.setVisibility(View.VISIBLE);
        int phoneColor = getResources().getColor(R.color.blue);
        PhoneNumberLinkifier.bindPhoneList(this, tvContactPhone, "电话：", phones, "暂无", phoneColor, phoneColor);
    }

    /**
     * 联系人与联系电话合并在电话行展示。
     */
    private void bindContactInfoView(List<String> names, List<String> phones) {
        if (tvContactName != null) {
            // 联系人与电话合并在第二行展示，第一行不再单独显示联系人
            tvContactName.setText("");
            tvContactName.setVisibility(View.GONE);
        }
        if (tvContactPhone == null) {
            return;
        }
        tvContactPhone.setVisibility(View.VISIBLE);
        // The inputs are copied into new lists, and null becomes an empty list, before
        // PhoneNumberLinkifier builds the combined contact line. The linkifier shows the
        // placeholder when there is nothing to show, with labels in grey and numbers in the blue
        // resource colour.
        List<String> safeNames = names != null ? new ArrayList<>(names) : new ArrayList<String>();
        List<String> safePhones = phones != null ? new ArrayList<>(phones) : new ArrayList<String>();
        int phoneColor = getResources().getColor(R.color.blue);
        int labelColor = Color.parseColor("#555555");
        PhoneNumberLinkifier.bindContactPhoneList(
                this, tvContactPhone, safeNames, safePhones, "暂无", labelColor, phoneColor);
    }

    private void bindContactNameView(List<String> names) {
        if (tvContactName == null) {
            return;
        }
        tvContactName.setVisibility(View.VISIBLE);
        if (tvContactPhone != null) {
            tvContactPhone.setVisibility(View.GONE);
        }
        if (names == null || names.isEmpty()) {
            tvContactName.setText("联系人：暂无");
        } else {
            tvContactName.setText("联系人：" + TextUtils.join("  ", names));
        }
    }

    /**
     * Collects contact names. The trimmed, non-blank entries of contact_name_list win, and the
     * contact_name string is split only when that yields nothing. A list made only of blanks
     * therefore falls back to the string.
     */
    private List<String> extractContactNames(JSONObject detail) {
        List<String> names = new ArrayList<>();
        if (detail == null) {
            return names;
        }
        com.alibaba.fastjson2.JSONArray array = detail.getJSONArray("contact_name_list");
        if (array != null && !array.isEmpty()) {
            for (int i = 0; i < array.size(); i++) {
                String name = array.getString(i);
                if (!TextUtils.isEmpty(name)) {
                    String trimmed = name.trim();
                    if (!trimmed.isEmpty()) {
                        names.add(trimmed);
                    }
                }
            }
        }
        if (names.isEmpty()) {
            names.addAll(parseContactNames(detail.getString("contact_name")));
        }
        return names;
    }

    /**
     * Splits on runs of ASCII or full-width commas, ASCII or full-width semicolons, and
     * whitespace. For "A，B; C" the tokens are A, B and C. A leading separator produces an empty
     * first token, which is skipped.
     */
    private List<String> parseContactNames(String raw) {
        List<String> names = new ArrayList<>();
        if (TextUtils.isEmpty(raw)) {
            return names;
        }
        String[] tokens = raw.split("[,，;；\\s]+");
        for (String token : tokens) {
            if (TextUtils.isEmpty(token)) {
                continue;
            }
            String trimmed = token.trim();
            if (!trimmed.isEmpty()) {
                names.add(trimmed);
            }
        }
        return names;
    }

    /**
     * Uses the same precedence as for names: contact_phone_list entries first, else contact_phone
     * split with the same separators. Names and phones are gathered independently, so the two
     * lists can differ in length.
     */
    private List<String> extractContactPhones(JSONObject detail) {
        List<String> phones = new ArrayList<>();
        if (detail == null) {
            return phones;
        }
        com.alibaba.fastjson2.JSONArray array = detail.getJSONArray("contact_phone_list");
        if (array != null && !array.isEmpty()) {
            for (int i = 0; i < array.size(); i++) {
                String phone = array.getString(i);
                if (!TextUtils.isEmpty(phone)) {
                    String trimmed = phone.trim();
                    if (!trimmed.isEmpty()) {
                        phones.add(trimmed);
                    }
                }
            }
        }
        if (phones.isEmpty()) {
            phones.addAll(parsePhoneNumbers(detail.getString("contact_phone")));
        }
        return phones;
    }

    private List<String> parsePhoneNumbers(String raw) {
        List<String> phones = new ArrayList<>();
        if (TextUtils.isEmpty(raw)) {
            return phones;
        }
        String[] tokens = raw.split("[,，;；\\s]+");
        for (String token : tokens) {
            if (TextUtils.isEmpty(token)) {
                continue;
            }
            String trimmed = token.trim();
            if (!trimmed.isEmpty()) {
                phones.add(trimmed);
            }
        }
        return phones;
    }

    /**
     * Shows the business scope (profile_breed, else breed). When a search keyword was passed in
     * and occurs in the scope ignoring case, a rounded green span is placed over the first match.
     * The span offset adds the prefix length to the match position. With a 5-character prefix, a
     * scope "ab,cd" and the keyword "CD", the match is at 3 in the scope, so the span covers 8 to
     * 10 of the full text.
     */
    private void bindMainProducts() {
        if (tvMainProducts == null) {
            return;
        }
        String raw = valueOrDefault(merchantDetail == null ? null : getProfileBreed(), "暂无");
        String fullText = "经营范围：" + raw;
        // No highlight is applied when there is no keyword or when the scope fell back to the
        // placeholder.
        if (TextUtils.isEmpty(searchKeyword) || "暂无".equals(raw)) {
            tvMainProducts.setText(fullText);
            return;
        }

        // The keyword is trimmed, so the span length uses the same trimmed text that indexOf
        // searched for.
        String keyword = searchKeyword.trim();
        String lowerRaw = raw.toLowerCase();
        String lowerKeyword = keyword.toLowerCase();
        int startInRaw = lowerRaw.indexOf(lowerKeyword);
        if (startInRaw < 0) {
            tvMainProducts.setText(fullText);
            return;
        }

        int prefixLength = "经营范围：".length();
        SpannableStringBuilder builder = new SpannableStringBuilder(fullText);
        RoundedBackgroundSpan backgroundSpan = new RoundedBackgroundSpan(
                SEARCH_HIGHLIGHT_GREEN, 0xFFFFFFFF, dp(4), dp(4));
        int start = prefixLength + startInRaw;
        builder.setSpan(backgroundSpan, start, start + keyword.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvMainProducts.setText(builder);
    }

    private void dialPhone(String phone) {
        if (TextUtils.isEmpty(phone)) {
            return;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_DIAL);
            intent.setData(Uri.parse("tel:" + phone));
            startActivity(intent);
        } catch (Exception e) {
            toast("无法拨打电话");
        }
    }

    /**
     * Rebuilds a horizontal row of square image tiles, one per URL. Each tile is sized by
     * getMerchantMediaItemSize, with an 8dp gap before every tile except the first. Each tile
     * opens the image viewer at its own position, which is copied into index because the loop
     * variable keeps changing.
     */
    private void renderStaticImageGrid(LinearLayout container, List<String> imageUrls) {
        if (container == null) {
            return;
        }
        container.removeAllViews();
        if (imageUrls == null || imageUrls.isEmpty()) {
            return;
        }
        int gap = dp(8);
        int size = getMerchantMediaItemSize();
        for (int i = 0; i < imageUrls.size(); i++) {
            final int index = i;
            RoundedSquareImageView imageView = new RoundedSquareImageView(this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            if (i > 0) {
                params.leftMargin = gap;
            }
            imageView.setLayoutParams(params);
            // The tile size is handed to the view in dp, converted back from pixels with rounding.
            imageView.setImageSizeDp(pxToDp(size));
            imageView.setCornerRadiusDp(4f);
            imageView.setImageUrl(imageUrls.get(i), R.mipmap.mmr_avatar, R.mipmap.mmr_avatar);
            imageView.setOnClickListener(v -> previewImages(imageUrls, index));
            container.addView(imageView);
        }
    }

    /**
     * Computes the width available for one media tile: the screen width minus 16dp padding on each
     * side and two 8dp gaps, split three ways, and never below 96dp. At density 3 on a 1080px
     * screen: 1080 - 96 - 48 = 936, and 936 / 3 = 312px, which is above the 288px minimum.
     */
    private int getMerchantMediaItemSize() {
        int gap = dp(8);
        int horizontalPadding = dp(16) * 2;
        int width = getResources().getDisplayMetrics().widthPixels - horizontalPadding - gap * 2;
        return Math.max(dp(96), width / MERCHANT_MEDIA_VISIBLE_COUNT);
    }

    /**
     * Rounds to the nearest dp by adding 0.5 before truncating. For 312px at density 3 this gives
     * 104 + 0.5, truncated to 104.
     */
    private int pxToDp(int px) {
        return (int) (px / getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Shows the shop video as one square tile the size of an image tile. The tile holds a cover
     * that Glide draws from the video URL, a centred 36dp play icon, and a click that opens the
     * previewer. An empty URL hides the section and clears the old cover and its click listener.
     */
    private void renderMerchantVideo(String videoUrl) {
        if (merchantVideoSection == null || merchantVideoContainer == null) {
            return;
        }
        if (TextUtils.isEmpty(videoUrl)) {
            merchantVideoSection.setVisibility(View.GONE);
            merchantVideoContainer.removeAllViews();
            merchantVideoContainer.setOnClickListener(null);
            return;
        }
        merchantVideoSection.setVisibility(View.VISIBLE);
        merchantVideoContainer.removeAllViews();

        int size = getMerchantMediaItemSize();
        ViewGroup.LayoutParams containerParams = merchantVideoContainer.getLayoutParams();
        if (containerParams != null) {
            containerParams.width = size;
            containerParams.height = size;
            merchantVideoContainer.setLayoutParams(containerParams);
        }

        ImageView cover = new ImageView(this);
        cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Glide is given the video URL itself. thumbnail(0.3f) shows a 30%-size load first while
        // the full frame loads.
        Glide.with(this).load(videoUrl).thumbnail(0.3f).into(cover);
        merchantVideoContainer.addView(cover, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        ImageView playIcon = new ImageView(this);
        playIcon.setImageResource(R.mipmap.play_fill);
        FrameLayout.LayoutParams iconParams = new FrameLayout.LayoutParams(dp(36), dp(36));
        iconParams.gravity = Gravity.CENTER;
        merchantVideoContainer.addView(playIcon, iconParams);
        merchantVideoContainer.setOnClickListener(v -> previewVideo(videoUrl));
    }

    /**
     * Opens the shared media previewer with a single video entry whose id is "0". The same id is
     * passed as the starting item.
     */
    private void previewVideo(String videoUrl) {
        if (TextUtils.isEmpty(videoUrl)) {
            return;
        }
        // The media list reaches the preview page through the PreviewMediaVM instance, not through
        // intent extras, so it is filled before the activity starts.
        PreviewMediaVM previewVM = Easy.installVM(PreviewMediaVM.class);
        PreviewMediaVM.MediaData mediaData = new PreviewMediaVM.MediaData("0");
        mediaData.isVideo = true;
        mediaData.mediaUrl = videoUrl;
        mediaData.thumbnail = videoUrl;
        List<PreviewMediaVM.MediaData> mediaList = new ArrayList<>();
        mediaList.add(mediaData);
        previewVM.previewMultiple(mediaList, "0");
        startActivity(new Intent(this, PreviewMediaActivity.class));
    }

    private List<String> extractImageUrls(com.alibaba.fastjson2.JSONArray imageArray) {
        List<String> urls = new ArrayList<>();
        if (imageArray == null) {
            return urls;
        }
        for (int i = 0; i < imageArray.size(); i++) {
            String value = imageArray.getString(i);
            if (!TextUtils.isEmpty(value)) {
                urls.add(value);
            }
        }
        return urls;
    }

    /**
     * Inflates one row per entry in comment_list and replaces the rows from any previous load.
     * Each row shows the name, time, text and avatar with fallbacks. A strip of 72dp image tiles
     * follows when image_list is not empty, and each tile opens the viewer at its own image.
     */
    private void bindComments(com.alibaba.fastjson2.JSONArray comments) {
        commentContainer.removeAllViews();
        boolean hasComments = comments != null && !comments.isEmpty();
        tvEmptyComments.setVisibility(hasComments ? View.GONE : View.VISIBLE);
        if (!hasComments) {
            return;
        }

        for (int i = 0; i < comments.size(); i++) {
            JSONObject comment = comments.getJSONObject(i);
            View itemView = LayoutInflater.from(this).inflate(R.layout.item_merchant_comment, commentContainer, false);
            ImageView ivAvatar = itemView.findViewById(R.id.ivAvatar);
            TextView tvUserName = itemView.findViewById(R.id.tvUserName);
            TextView tvCreateTime = itemView.findViewById(R.id.tvCreateTime);
            TextView tvContent = itemView.findViewById(R.id.tvContent);
            LinearLayout imageContainer = itemView.findViewById(R.id.imageContainer);

            tvUserName.setText(valueOrDefault(comment.getString("user_name"), "匿名用户"));
            tvCreateTime.setText(valueOrDefault(comment.getString("create_time"), ""));
            tvContent.setText(valueOrDefault(comment.getString("content"), ""));

            Glide.with(this)
                    .load(valueOrDefault(comment.getString("user_avatar"), ""))
                    .placeholder(R.mipmap.app_icon)
                    .error(R.mipmap.app_icon)
                    .into(ivAvatar);

            com.alibaba.fastjson2.JSONArray imageArray = comment.getJSONArray("image_list");
            boolean hasImages = imageArray != null && !imageArray.isEmpty();
            imageContainer.setVisibility(hasImages ? View.VISIBLE : View.GONE);
            imageContainer.removeAllViews();
            if (hasImages) {
                List<String> images = new ArrayList<>();
                for (int imageIndex = 0; imageIndex < imageArray.size(); imageIndex++) {
                    images.add(imageArray.getString(imageIndex));
                }
                for (int imageIndex = 0; imageIndex < images.size(); imageIndex++) {
                    final int index = imageIndex;
                    RoundedSquareImageView imageView = new RoundedSquareImageView(this);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dp(72), dp(72));
                    if (imageIndex > 0) {
                        params.leftMargin = dp(8);
                    }
                    imageView.setLayoutParams(params);
                    imageView.setImageSizeDp(72f);
                    imageView.setCornerRadiusDp(4f);
                    imageView.setImageUrl(images.get(imageIndex), R.mipmap.mmr_avatar, R.mipmap.mmr_avatar);
                    imageView.setOnClickListener(v -> previewImages(images, index));
                    imageContainer.addView(imageView);
                }
            }

            commentContainer.addView(itemView);
        }
    }

    /**
     * Resets the moment preview, then fills it from the moment_preview_list embedded in the
     * detail. loadMerchantMoments is called only when that list is absent or empty, so a detail
     * with embedded moments needs no second request.
     */
    private void updateNetizenSection() {
        if (netizenMomentContainer == null || tvNetizenEmpty == null) {
            return;
        }
        merchantMomentPreview.clear();
        if (netizenMomentAdapter != null) {
            netizenMomentAdapter.setItems(new ArrayList<>());
        }
        tvNetizenEmpty.setVisibility(View.GONE);
        if (btnViewMoreNetizen != null) {
            btnViewMoreNetizen.setVisibility(View.GONE);
        }
        // Without a valid merchant id, the section is simply left cleared.
        if (merchantId <= 0) {
            showNetizenEmptyMessage("");
            return;
        }

        List<VideoItem> initialMoments = null;
        if (merchantDetail != null) {
            com.alibaba.fastjson2.JSONArray array = merchantDetail.getJSONArray("moment_preview_list");
            if (array != null && !array.isEmpty()) {
                initialMoments = Common.jsonArrayToList(array, VideoItem.class);
            }
        }
        if (initialMoments != null && !initialMoments.isEmpty()) {
            merchantMomentPreview.addAll(initialMoments);
            bindNetizenMoments(merchantMomentPreview);
        }
        if (merchantMomentPreview.isEmpty()) {
            loadMerchantMoments();
        }
    }

    /**
     * Fetches the first page of this merchant's moments, MAX_NETIZEN_MOMENTS items, and sends the
     * user id when the user is logged in. The response is coerced into an array before it is
     * mapped to VideoItem. An empty result or a failure clears the section.
     */
    private void loadMerchantMoments() {
        if (merchantId <= 0) {
            showNetizenEmptyMessage("");
            return;
        }
        Parameter parameter = new Parameter();
        parameter.add("merchantId", merchantId);
        parameter.add("page", 1);
        parameter.add("pageSize", MAX_NETIZEN_MOMENTS);
        LoginMmrCertificate userCert = BaseApp.inst().loginMmrCertificate;
        if (userCert != null && userCert.id > 0) {
            parameter.add("userId", userCert.id);
        }

        N.API(MmrService.class).merchantMapMoments(parameter.buildJsonBody())
                .map(MmrService.turn(Object.class))
                .compose(N.IOMain())
                .subscribe(new NetObserver<Object>(this) {
                    @Override
                    public void onSuccess(Object response) {
                        com.alibaba.fastjson2.JSONArray array = JsonArrayParser.coerce(response);
                        List<VideoItem> moments = Common.jsonArrayToList(array, VideoItem.class);
                        merchantMomentPreview.clear();
                        if (moments == null || moments.isEmpty()) {
                            showNetizenEmptyMessage("");
                            return;
                        }
                        merchantMomentPreview.addAll(moments);
                        bindNetizenMoments(merchantMomentPreview);
                    }

                    @Override
                    protected void onFailure(Throwable throwable) {
                        showNetizenEmptyMessage("");
                    }
                });
    }

    /**
     * Shows at most MAX_NETIZEN_MOMENTS rows from the given list, for example the first 2 of 5.
     * The view-more button appears whenever the list has any item. The adapter is cleared first
     * and then given a fresh list, so every call rebinds each row and reruns that row's listeners
     * and fetches.
     */
    private void bindNetizenMoments(List<VideoItem> moments) {
        if (netizenMomentContainer == null || tvNetizenEmpty == null) {
            return;
        }
        if (netizenMomentAdapter != null) {
            netizenMomentAdapter.setItems(new ArrayList<>());
        }
        tvNetizenEmpty.setVisibility(View.GONE);
        int previewCount = Math.min(MAX_NETIZEN_MOMENTS, moments.size());
        List<VideoItem> previewItems = new ArrayList<>();
        for (int i = 0; i < previewCount; i++) {
            previewItems.add(moments.get(i));
        }
        if (netizenMomentAdapter != null) {
            netizenMomentAdapter.setItems(previewItems);
        }
        if (btnViewMoreNetizen != null) {
            btnViewMoreNetizen.setVisibility(moments.isEmpty() ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Wires one row. The avatar opens the poster's profile, and the menu button opens the like,
     * comment and delete popup. The row's like users and comment list are then fetched.
     */
    private void setMomentPreviewListeners(View itemView, VideoItem moment) {
        if (itemView == null || moment == null) {
            return;
        }
        View avatarView = itemView.findViewById(R.id.iv_avatar);
        if (avatarView != null) {
            avatarView.setOnClickListener(v -> openUserProfile(moment.getmId()));
        }
        final ImageView btnMenu = itemView.findViewById(R.id.btn_menu);
        if (btnMenu != null) {
            btnMenu.setOnClickListener(v -> showMomentPreviewPopupMenu(itemView, moment));
        }
        loadAndDisplayLikeUsers(itemView, moment);
        loadAndDisplayComments(itemView, moment);
    }

    /**
     * Opens a focusable popup under the row's menu button, offset 120px left and 5px down. The
     * like and comment counts come from the moment as it is held locally.
     */
    private void showMomentPreviewPopupMenu(View itemView, VideoItem moment) {
        View popupView = LayoutInflater.from(this).inflate(R.layout.popup_moment_menu, null);
        TextView popupLikeCount = popupView.findViewById(R.id.popup_like_count);
        TextView popupCommentCount = popupView.findViewById(R.id.popup_comment_count);
        popupLikeCount.setText(String.valueOf(moment.getLikeN()));
        popupCommentCount.setText(String.valueOf(moment.getReviewNum()));

        final PopupWindow popupWindow = new PopupWindow(popupView,
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new android.graphics.drawable.ColorDrawable(0x00000000));

        ImageView btnMenu = itemView.findViewById(R.id.btn_menu);
        if (btnMenu != null) {
            popupWindow.showAsDropDown(btnMenu, -120, 5);
        }

        LinearLayout popupLike = popupView.findViewById(R.id.popup_like);
        popupLike.setOnClickListener(v -> {
            popupWindow.dismiss();
            LoginMmrCertificate userCert = BaseApp.inst().loginMmrCertificate;
            if (userCert == null || userCert.id <= 0) {
                toast("请先登录");
                return;
            }
            // The like is toggled locally before the request is sent. With likeN 3 and like 0, the
            // count becomes 4 and like becomes 1. Unliking from a count of 0 is clamped at 0. The
            // preview is rebound at once, and syncMomentLike then posts to the server.
            int like = moment.getLike() == 0 ? moment.getLikeN() + 1 : moment.getLikeN() - 1;
            moment.setLikeN(Math.max(like, 0));
            moment.setLike(moment.getLike() == 0 ? 1 : 0);
            bindNetizenMoments(merchantMomentPreview);
            syncMomentLike(moment);
        });

        LinearLayout popupComment = popupView.findViewById(R.id.popup_comment);
        popupComment.setOnClickListener(v -> {
            popupWindow.dismiss();
            showMomentPreviewCommentPanel(moment);
        });

        LinearLayout popupDelete = popupView.findViewById(R.id.popup_delete);
        // The delete entry appears only on moments posted by the logged-in user.
        if (isOwnMoment(moment)) {
            popupDelete.setVisibility(View.VISIBLE);
            popupDelete.setOnClickListener(v -> {
                popupWindow.dismiss();
                confirmDeleteMomentPreview(moment);
            });
        } else {
            popupDelete.setVisibility(View.GONE);
        }
    }

    /**
     * Sends the like request, which carries only the user id and the moment id, not the new state.
     * On success the preview is rebound again. On failure only a toast is shown, and the local
     * count and flag keep their toggled values.
     */
    private void syncMomentLike(VideoItem moment) {
        LoginMmrCertificate userCert = BaseApp.inst().loginMmrCertificate;
        if (userCert == null || userCert.id <= 0 || moment == null || moment.getId() <= 0) {
            return;
        }
        Parameter parameter = new Parameter();
        parameter.add("userId", userCert.id);
        parameter.add("id", String.valueOf(moment.getId()));
        N.API(MmrService.class).momentLike(parameter.buildJsonBody())
                .map(MmrService.turn(Object.class))
                .compose(N.IOMain())
                .subscribe(new NetObserver<Object>(this) {
                    @Override
                    public void onSuccess(Object response) {
                        bindNetizenMoments(merchantMomentPreview);
                    }

                    @Override
                    protected void onFailure(Throwable throwable) {
                        toast(throwable == null || TextUtils.isEmpty(throwable.getMessage())
                                ? "点赞失败" : throwable.getMessage());
                    }
                });
    }

    /**
     * Requires a login. It then remembers the moment, so the panel's onCommentListLoaded can
     * update that moment's count, and opens the panel for it.
     */
    private void showMomentPreviewCommentPanel(VideoItem moment) {
        LoginMmrCertificate userCert = BaseApp.inst().loginMmrCertificate;
        if (userCert == null || userCert.id <= 0) {
            toast("请先登录");
            return;
        }
        if (momentCommentPanelView == null) {
            return;
        }
        activePreviewCommentMoment = moment;
        momentCommentPanelView.showPanel(moment);
    }

    /**
     * Fills the row's like-user strip through the view model, but only for moments with a positive
     * like count. List entries that are not maps are dropped, and an empty result hides the strip.
     * A new horizontal layout manager and adapter are set on every call.
     */
    private void loadAndDisplayLikeUsers(View itemView, VideoItem item) {
        LinearLayout likeUsersContainer = itemView.findViewById(R.id.like_users_container);
        RecyclerView likeUsersRecycler = itemView.findViewById(R.id.like_users_recycler);
        if (likeUsersContainer == null || likeUsersRecycler == null || item == null) {
            return;
        }
        if (item.getLikeN() <= 0) {
            likeUsersContainer.setVisibility(View.GONE);
            return;
        }
        if (vm == null) {
            likeUsersContainer.setVisibility(View.GONE);
            return;
        }
        vm.circleLikeList(String.valueOf(item.getId()), list -> {
            if (list == null || list.isEmpty()) {
                likeUsersContainer.setVisibility(View.GONE);
                return;
            }
            List<Map<String, Object>> likeUsers = new ArrayList<>();
            for (Object obj : list) {
                if (obj instanceof Map) {
                    likeUsers.add((Map<String, Object>) obj);
                }
            }
            if (likeUsers.isEmpty()) {
                likeUsersContainer.setVisibility(View.GONE);
                return;
            }
            likeUsersContainer.setVisibility(View.VISIBLE);
            likeUsersRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            LikeUsersAdapter likeUsersAdapter = new LikeUsersAdapter(likeUsers);
            likeUsersRecycler.setAdapter(likeUsersAdapter);
        });
    }

    /**
     * Loads a row's comment list when the moment has a positive id and a positive review count. A
     * logged-out user is sent as userId 0. A failure or an empty list hides the block.
     */
    private void loadAndDisplayComments(View itemView, VideoItem item) {
        LinearLayout commentContainer = itemView.findViewById(R.id.comment_container);
        RecyclerView commentRecycler = itemView.findViewById(R.id.comment_recycler);
        if (commentContainer == null || commentRecycler == null || item == null) {
            return;
        }
        if (item.getReviewNum() <= 0 || item.getId() <= 0) {
            commentContainer.setVisibility(View.GONE);
            return;
        }

        Parameter parameter = new Parameter();
        LoginMmrCertificate userCert = BaseApp.inst().loginMmrCertificate;
        parameter.add("userId", userCert == null ? 0 : userCert.id);
        parameter.add("id", item.getId());

        N.API(MmrService.class).videoCommentList(parameter.buildJsonBody())
                .map(MmrService.turn(Object.class))
                .compose(N.IOMain())
                .subscribe(new NetObserver<Object>(this) {
                    @Override
                    public void onSuccess(Object data) {
                        List<VideoCommentItem> comments = io.mmr.android.ouicore.utils.Common
                                .jsonArrayToList(JsonArrayParser.coerce(data), VideoCommentItem.class);
                        if (comments == null || comments.isEmpty()) {
                            commentContainer.setVisibility(View.GONE);
                            return;
                        }
                        commentContainer.setVisibility(View.VISIBLE);
                        commentRecycler.setLayoutManager(new LinearLayoutManager(
                                MerchantMapProfileActivity.this, LinearLayoutManager.VERTICAL, false));
                        CommentAdapter commentAdapter = new CommentAdapter();
                        commentAdapter.setItems(comments);
                        commentRecycler.setAdapter(commentAdapter);
                    }

                    @Override
                    protected void onFailure(Throwable throwable) {
                        commentContainer.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * Asks for confirmation first. deleteMomentPreview checks the login and the id again before
     * sending.
     */
    private void confirmDeleteMomentPreview(VideoItem moment) {
        if (moment == null || moment.getId() <= 0) {
            return;
        }
        new android.app.AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage("确定删除这条苗友圈吗？")
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", (dialog, which) -> deleteMomentPreview(moment))
                .show();
    }

    /**
     * After a successful delete, the preview is reloaded from the moments endpoint, not from the
     * embedded list in the detail.
     */
    private void deleteMomentPreview(VideoItem moment) {
        LoginMmrCertificate userCert = BaseApp.inst().loginMmrCertificate;
        if (userCert == null || userCert.id <= 0 || moment == null || moment.getId() <= 0) {
            return;
        }
        Parameter parameter = new Parameter();
        parameter.add("userId", userCert.id);
        parameter.add("id", String.valueOf(moment.getId()));
        N.API(MmrService.class).deleteMoment(parameter.buildJsonBody())
                .map(MmrService.turn(Object.class))
                .compose(N.IOMain())
                .subscribe(new NetObserver<Object>(this) {
                    @Override
                    public void onSuccess(Object response) {
                        toast("删除成功");
                        loadMerchantMoments();
                    }

                    @Override
                    protected void onFailure(Throwable throwable) {
                        toast(throwable == null || TextUtils.isEmpty(throwable.getMessage())
                                ? "删除失败" : throwable.getMessage());
                    }
                });
    }

    /**
     * A moment is the user's own when its poster id (getmId) equals the logged-in id. For a
     * logged-out user, no moment counts as their own.
     */
    private boolean isOwnMoment(VideoItem moment) {
        LoginMmrCertificate userCert = BaseApp.inst().loginMmrCertificate;
        return moment != null && userCert != null && userCert.id > 0
                && moment.getmId() == userCert.id;
    }

    /**
     * Ids of zero or below are ignored. The id is passed as a string extra.
     */
    private void openUserProfile(int userId) {
        if (userId <= 0) {
            return;
        }
        startActivity(new Intent(this, UserProfileActivity.class)
                .putExtra("user_id", String.valueOf(userId)));
    }


    /**
     * Clears the preview rows and hides both the empty text and the view-more button.
     */
    private void showNetizenEmptyMessage(String message) {
        if (tvNetizenEmpty == null || netizenMomentContainer == null) {
            return;
        }
        if (netizenMomentAdapter != null) {
            netizenMomentAdapter.setItems(new ArrayList<>());
        }
        tvNetizenEmpty.setVisibility(View.GONE);
        if (btnViewMoreNetizen != null) {
            btnViewMoreNetizen.setVisibility(View.GONE);
        }
    }

    /**
     * Sizes the publish tile like a one-third-width grid cell. This only happens when the view is
     * a LinearLayout whose first child is a FrameLayout. The cell size is the screen width minus
     * 48dp, split by 3; at density 3 this is (1080 - 144) / 3 = 312px. The method also sets a 12dp
     * top margin and makes the frame's first ImageView child 96dp square.
     */
    private void adjustPublishNetizenButtonSize() {
        if (!(btnPublishNetizen instanceof LinearLayout)) {
            return;
        }
        int numColumns = 3;
        int containerWidth = getResources().getDisplayMetrics().widthPixels - dp(32) - dp(16);
        int itemSize = containerWidth / numColumns;
        if (itemSize <= 0) {
            return;
        }
        View btnPublish = btnPublishNetizen;
        ViewGroup.LayoutParams lp = btnPublish.getLayoutParams();
        if (lp instanceof LinearLayout.LayoutParams) {
            LinearLayout.LayoutParams llp = (LinearLayout.LayoutParams) lp;
            llp.topMargin = dp(12);
            btnPublish.setLayoutParams(llp);
        }

        LinearLayout layout = (LinearLayout) btnPublish;
        if (layout.getChildCount() > 0 && layout.getChildAt(0) instanceof FrameLayout) {
            FrameLayout frameLayout = (FrameLayout) layout.getChildAt(0);
            ViewGroup.LayoutParams frameParams = frameLayout.getLayoutParams();
            frameParams.width = itemSize;
            frameParams.height = itemSize;
            frameLayout.setLayoutParams(frameParams);
            if (frameLayout.getChildCount() > 0 && frameLayout.getChildAt(0) instanceof android.widget.ImageView) {
                android.widget.ImageView imageView = (android.widget.ImageView) frameLayout.getChildAt(0);
                FrameLayout.LayoutParams imageParams = (FrameLayout.LayoutParams) imageView.getLayoutParams();
                imageParams.width = dp(96);
                imageParams.height = dp(96);
                imageView.setLayoutParams(imageParams);
            }
        }
    }

    /**
     * Publishing needs a resolved merchant id and a login. The result comes back through
     * publishMomentLauncher, which reloads the detail on success.
     */
    private void openPublishMomentPage() {
        int targetId = getTargetMerchantId();
        if (targetId <= 0) {
            toast("商户不存在");
            return;
        }
        LoginMmrCertificate userCert = BaseApp.inst().loginMmrCertificate;
        if (userCert == null || userCert.id <= 0) {
            toast("请先登录");
            return;
        }
        Intent intent = new Intent(this, PublishMomentActivity.class);
        intent.putExtra("extra_target_merchant_id", targetId);
        publishMomentLauncher.launch(intent);
    }

    /**
     * Opens the full moments list for this merchant with a title built from its name. Personal
     * publishing there is allowed only when isOwnMerchant is true.
     */
    private void openMerchantMomentsPage() {
        if (merchantId <= 0) {
            toast("暂无动态");
            return;
        }
        Intent intent = new Intent(this, MomentsCircleActivity.class);
        intent.putExtra("extra_page_title", buildMomentPageTitle());
        intent.putExtra("extra_allow_personal_publish", isOwnMerchant());
        intent.putExtra("extra_source_merchant_id", merchantId);
        startActivity(intent);
    }

    /**
     * The publish button is shown for any user whenever a positive merchant id is known. The login
     * check happens when it is tapped.
     */
    private void updatePublishMomentButton() {
        if (btnPublishNetizen == null) {
            return;
        }
        btnPublishNetizen.setVisibility(merchantId > 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * Uses the shown name first, which bindData already replaced with a placeholder when firm is
     * empty. It then tries firm, then a generic word, and appends the moments suffix.
     */
    private String buildMomentPageTitle() {
        String merchantName = tvMerchantName == null ? "" : tvMerchantName.getText().toString();
        if (TextUtils.isEmpty(merchantName) && merchantDetail != null) {
            merchantName = merchantDetail.getString("firm");
        }
        if (TextUtils.isEmpty(merchantName)) {
            merchantName = "商家";
        }
        return merchantName + "的苗友圈";
    }

    /**
     * Returns true only when the merchant is claimed and its m_id matches the logged-in user id.
     */
    private boolean isOwnMerchant() {
        LoginMmrCertificate userCert = BaseApp.inst().loginMmrCertificate;
        return merchantDetail != null
                && userCert != null
                && "claimed".equals(merchantDetail.getString("claim_status"))
                && merchantDetail.getIntValue("m_id") == userCert.id;
    }

    /**
     * Unclaimed, pending or rejected merchants can be edited by any viewer. A claimed merchant can
     * be edited only by its owner.
     */
    private boolean canEditMerchant() {
        if (merchantDetail == null) {
            return false;
        }
        String claimStatus = merchantDetail.getString("claim_status");
        return !"claimed".equals(claimStatus) || isOwnMerchant();
    }

    /**
     * Applies the same id rule as elsewhere: merchant_id, else id, else the current merchantId.
     */
    private int getTargetMerchantId() {
        if (merchantDetail == null) {
            return merchantId;
        }
        int resolvedId = merchantDetail.getIntValue("merchant_id");
        if (resolvedId <= 0) {
            resolvedId = merchantDetail.getIntValue("id");
        }
        return resolvedId > 0 ? resolvedId : merchantId;
    }

    /**
     * Picks m_id, else creator_user_id, else 0.
     */
    private int resolveMomentOwnerUserId(JSONObject merchant) {
        if (merchant == null) {
            return 0;
        }
        int ownerUserId = merchant.getIntValue("m_id");
        if (ownerUserId > 0) {
            return ownerUserId;
        }
        int creatorUserId = merchant.getIntValue("creator_user_id");
        if (creatorUserId > 0) {
            return creatorUserId;
        }
        return 0;
    }

    private String firstNonEmpty(String... values) {
        if (values == null) {
            return "";
        }
        for (String value : values) {
            if (!TextUtils.isEmpty(value)) {
                return value;
            }
        }
        return "";
    }

    /**
     * This is the entry point from the add tile. It stops at six images; otherwise it asks for
     * read and write storage permission and opens the picker once permission is granted.
     */
    private void handleAddCommentImage() {
        if (commentImagePaths.size() >= MAX_COMMENT_IMAGE_COUNT) {
            toast("最多上传6张图片");
            return;
        }
        PermissionsManager.requestMultiplePermissionsWithExplanation(this,
                new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                REQUEST_COMMENT_STORAGE_PERMISSION,
                new PermissionsManager.PermissionCallback() {
                    @Override
                    public void onPermissionGranted() {
                        openCommentImagePicker();
                    }

                    @Override
                    public void onPermissionDenied() {
                        toast("需要存储权限才能选择图片");
                    }
                });
    }

    /**
     * Configures the picker for images only, with numbered selection capped at the remaining
     * slots, for example 2 when 4 are attached. The results arrive in commentImagePickerLauncher.
     */
    private void openCommentImagePicker() {
        int remain = Math.max(0, MAX_COMMENT_IMAGE_COUNT - commentImagePaths.size());
        if (remain <= 0) {
            toast("最多上传6张图片");
            return;
        }
        Matisse.from(this)
                .choose(MimeType.ofImage())
                .countable(true)
                .maxSelectable(remain)
                .thumbnailScale(0.85f)
                .imageEngine(new GlideEngine())
                .forResult(commentImagePickerLauncher);
    }

    /**
     * Marks the path as uploading and starts the upload. Both callbacks switch to the UI thread
     * before touching the shared collections. Success stores the URL and clears the mask. Failure
     * removes the image from all three collections and shows the message.
     */
    private void uploadCommentImage(String imagePath) {
        commentImageUploading.add(imagePath);
        Uploader.uploadImage(imagePath, url -> runOnUiThread(() -> {
            // If the tile was deleted during the upload, the stored URL is never posted, because
            // getUploadedCommentImages reads only paths still in the list.
            commentImageRemotePaths.put(imagePath, url);
            commentImageUploading.remove(imagePath);
            updateCommentImageViews();
        }), msg -> runOnUiThread(() -> {
            commentImageUploading.remove(imagePath);
            commentImagePaths.remove(imagePath);
            commentImageRemotePaths.remove(imagePath);
            updateCommentImageViews();
            toast(TextUtils.isEmpty(msg) ? "图片上传失败" : msg);
        }));
    }

    /**
     * Rebuilds the composer strip from commentImagePaths. Each tile loads the remote URL when it
     * is known and the local file otherwise, and shows the mask while uploading. Its delete button
     * removes the path from all three collections and redraws the strip.
     */
    private void updateCommentImageViews() {
        if (commentImageContainer == null) {
            return;
        }
        commentImageContainer.removeAllViews();
        for (int i = 0; i < commentImagePaths.size(); i++) {
            String path = commentImagePaths.get(i);
            View itemView = LayoutInflater.from(this).inflate(R.layout.item_comment_image, commentImageContainer, false);
            ImageView imageView = itemView.findViewById(R.id.image_view);
            View maskView = itemView.findViewById(R.id.uploading_mask);
            ImageView deleteView = itemView.findViewById(R.id.delete_button);

            String remotePath = commentImageRemotePaths.get(path);
            Object loadModel = !TextUtils.isEmpty(remotePath)
                    ? remotePath
                    : new File(path);
            Glide.with(this)
                    .load(loadModel)
                    .thumbnail(0.3f)
                    .into(imageView);

            maskView.setVisibility(commentImageUploading.contains(path) ? View.VISIBLE : View.GONE);
            deleteView.setOnClickListener(v -> {
                commentImagePaths.remove(path);
                commentImageRemotePaths.remove(path);
                commentImageUploading.remove(path);
                updateCommentImageViews();
            });

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dp(72), dp(72));
            if (i > 0) {
                params.leftMargin = dp(8);
            }
            itemView.setLayoutParams(params);
            commentImageContainer.addView(itemView);
        }
        if (commentImagePaths.size() < MAX_COMMENT_IMAGE_COUNT) {
            // The add tile is appended while fewer than six images are attached. It gets a left
            // gap only when image tiles come before it.
            commentImageContainer.addView(createAddImageView(!commentImagePaths.isEmpty()));
        }
    }

    /**
     * Shows the header's edit action only when canEditMerchant allows it and always hides the
     * secondary action. The action button's margin is then adjusted to match.
     */
    private void updateCorrectionAction() {
        if (headerView == null) {
            return;
        }
        if (merchantDetail == null) {
            headerView.hideActionButton();
            headerView.hideSecondaryActionButton();
            updateHeaderActionButtonOffset(false);
            return;
        }
        boolean canEdit = canEditMerchant();
        if (!canEdit) {
            headerView.hideActionButton();
        } else {
            headerView.showActionButton("修改", v -> openCorrectionPage());
        }
        headerView.hideSecondaryActionButton();
        updateHeaderActionButtonOffset(canEdit);
    }

    /**
     * Sets the action button's end margin to 64dp when the edit action is shown and 16dp
     * otherwise. The layout params are reapplied only when the margin actually changes.
     */
    private void updateHeaderActionButtonOffset(boolean hasOnlyPrimaryAction) {
        if (headerView == null) {
            return;
        }
        TextView actionButton = headerView.findViewById(R.id.header_action_button);
        if (actionButton == null) {
            return;
        }
        ViewGroup.LayoutParams params = actionButton.getLayoutParams();
        if (!(params instanceof ViewGroup.MarginLayoutParams)) {
            return;
        }
        ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) params;
        int targetMarginEnd = dp(hasOnlyPrimaryAction ? 64 : 16);
        if (marginParams.getMarginEnd() == targetMarginEnd) {
            return;
        }
        marginParams.setMarginEnd(targetMarginEnd);
        actionButton.setLayoutParams(marginParams);
    }

    /**
     * Opens the upload page in edit mode with the id, the full detail JSON and the coordinates,
     * reading ms_map_y as latitude and ms_map_x as longitude. A claimed merchant is refused unless
     * the user owns it, which mirrors canEditMerchant. The result returns to correctionLauncher.
     */
    private void openCorrectionPage() {
        if (merchantDetail == null) {
            toast("商户不存在");
            return;
        }
        String claimStatus = merchantDetail.getString("claim_status");
        if ("claimed".equals(claimStatus) && !isOwnMerchant()) {
            toast("仅商户主理人可修改");
            return;
        }
        int editId = merchantDetail.getIntValue("merchant_id");
        if (editId <= 0) {
            editId = merchantDetail.getIntValue("id");
        }
        if (editId <= 0) {
            toast("商户不存在");
            return;
        }
        Intent intent = new Intent(this, MerchantMapUploadActivity.class);
        intent.putExtra("merchant_edit_id", editId);
        intent.putExtra("merchant_edit_detail", merchantDetail.toJSONString());
        intent.putExtra("merchant_prefill_contact", false);
        intent.putExtra("merchant_map_mode", "merchant_upload");
        intent.putExtra("merchant_map_lat", merchantDetail.getDoubleValue("ms_map_y"));
        intent.putExtra("merchant_map_lng", merchantDetail.getDoubleValue("ms_map_x"));
        correctionLauncher.launch(intent);
    }

    /**
     * Flips the composer open or closed. When it opens, focus is requested through post, so the
     * request runs after the visibility change has been processed.
     */
    private void toggleCommentPanel() {
        boolean showPanel = commentInputContainer.getVisibility() != View.VISIBLE;
        setCommentPanelVisible(showPanel);
        if (showPanel && etCommentContent != null) {
            etCommentContent.post(etCommentContent::requestFocus);
        }
    }

    private void setCommentPanelVisible(boolean visible) {
        if (commentInputContainer != null) {
            commentInputContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
        if (btnToggleCommentPanel != null) {
            btnToggleCommentPanel.setText(visible ? "收起评论" : "写评论");
        }
    }

    private View createAddImageView(boolean addMarginStart) {
        FrameLayout addFrame = new FrameLayout(this);
        addFrame.setBackgroundResource(R.drawable.bg_add_image);

        android.widget.ImageView addIcon = new android.widget.ImageView(this);
        addIcon.setImageResource(R.mipmap.ic_add3);
        FrameLayout.LayoutParams iconParams = new FrameLayout.LayoutParams(dp(96), dp(96));
        iconParams.gravity = Gravity.CENTER;
        addFrame.addView(addIcon, iconParams);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dp(72), dp(72));
        if (addMarginStart) {
            params.leftMargin = dp(8);
        }
        addFrame.setLayoutParams(params);
        addFrame.setOnClickListener(v -> handleAddCommentImage());
        return addFrame;
    }

    /**
     * Posts a comment after checks in this order: a valid merchant, no submission in flight, a
     * login, text or images present, no uploads pending, and at least one uploaded URL when images
     * are attached. Only a missing certificate leads to the login toast, because a present id
     * always becomes a non-empty string.
     */
    private void submitComment() {
        if (merchantId <= 0) {
            toast("商户不存在");
            return;
        }
        if (isSubmittingComment) {
            return;
        }
        LoginMmrCertificate userCert = BaseApp.inst().loginMmrCertificate;
        String userId = userCert == null ? "" : String.valueOf(userCert.id);
        if (TextUtils.isEmpty(userId)) {
            toast("请先登录");
            return;
        }
        String content = etCommentContent.getText() == null ? "" : etCommentContent.getText().toString().trim();
        if (TextUtils.isEmpty(content) && commentImagePaths.isEmpty()) {
            toast("请输入评论内容或上传图片");
            return;
        }
        if (!commentImageUploading.isEmpty()) {
            toast("图片上传中，请稍后");
            return;
        }
        String imagePaths = getUploadedCommentImages();
        // Images whose upload failed have already been removed from the list, so once uploads
        // finish, every listed path normally has a URL.
        if (!commentImagePaths.isEmpty() && TextUtils.isEmpty(imagePaths)) {
            toast("请等待图片上传完成");
            return;
        }

        Parameter parameter = new Parameter();
        parameter.add("userId", userId);
        parameter.add("merchantId", merchantId);
        parameter.add("content", content);
        if (!TextUtils.isEmpty(imagePaths)) {
            parameter.add("images", imagePaths);
        }
        // The button is disabled before the request goes out. resetCommentComposer on success, or
        // the failure branch, re-enables it.
        setCommentSubmitting(true);
        N.API(MmrService.class).merchantMapComment(parameter.buildJsonBody())
                .map(MmrService.turn(JSONObject.class))
                .compose(N.IOMain())
                .subscribe(new NetObserver<JSONObject>(this) {
                    @Override
                    public void onSuccess(JSONObject jsonObject) {
                        toast("评论成功");
                        resetCommentComposer();
                        // On success the composer is cleared and collapsed, and the detail is
                        // reloaded so the new comment appears in comment_list. On failure the text
                        // and images are kept for a retry.
                        loadDetail(false);
                    }

                    @Override
                    protected void onFailure(Throwable throwable) {
                        toast(throwable == null || TextUtils.isEmpty(throwable.getMessage()) ? "发布失败" : throwable.getMessage());
                        setCommentSubmitting(false);
                    }
                });
    }

    private void setCommentSubmitting(boolean submitting) {
        isSubmittingComment = submitting;
        if (btnSubmitComment != null) {
            btnSubmitComment.setEnabled(!submitting);
            btnSubmitComment.setAlpha(submitting ? 0.5f : 1f);
            btnSubmitComment.setText(submitting ? "发布中..." : "发布评论");
        }
    }

    /**
     * Clears the text, the images and the upload state, re-enables submission and collapses the
     * panel.
     */
    private void resetCommentComposer() {
        if (etCommentContent != null) {
            etCommentContent.setText("");
        }
        commentImagePaths.clear();
        commentImageRemotePaths.clear();
        commentImageUploading.clear();
        updateCommentImageViews();
        setCommentSubmitting(false);
        setCommentPanelVisible(false);
    }

    /**
     * Joins the remote URLs in display order and skips paths without one. For paths [p1, p2] with
     * URLs u1 and u2, the result is "u1,u2".
     */
    private String getUploadedCommentImages() {
        List<String> urls = new ArrayList<>();
        for (String path : commentImagePaths) {
            String url = commentImageRemotePaths.get(path);
            if (!TextUtils.isEmpty(url)) {
                urls.add(url);
            }
        }
        return TextUtils.join(",", urls);
    }

    private String valueOrDefault(String value, String fallback) {
        return TextUtils.isEmpty(value) ? fallback : value;
    }

    /**
     * Returns the business scope text: profile_breed, else breed. It can return null when neither
     * field is set, which callers pass through valueOrDefault or TextUtils.isEmpty.
     */
    private String getProfileBreed() {
        if (merchantDetail == null) {
            return "";
        }
        String profileBreed = merchantDetail.getString("profile_breed");
        if (TextUtils.isEmpty(profileBreed)) {
            profileBreed = merchantDetail.getString("breed");
        }
        return profileBreed;
    }

    /**
     * Maps the claim status to a label. Any other value, including null and "unclaimed", gets the
     * invite-to-claim label.
     */
    private String claimStatusText(String claimStatus) {
        if ("claimed".equals(claimStatus)) {
            return "已认领";
        }
        if ("pending".equals(claimStatus)) {
            return "认领审核中";
        }
        if ("rejected".equals(claimStatus)) {
            return "认领未通过";
        }
        return "邀请认领";
    }

    /**
     * Accepts either a JSON array, or any other value turned into a string and split on ASCII or
     * full-width commas. Entries are trimmed and joined with the enumeration comma, so "a,b"
     * becomes "a、b". When there are no values, the placeholder is returned.
     */
    private String formatIndustryTypes(Object industryTypes) {
        List<String> values = new ArrayList<>();
        if (industryTypes instanceof com.alibaba.fastjson2.JSONArray) {
            com.alibaba.fastjson2.JSONArray array = (com.alibaba.fastjson2.JSONArray) industryTypes;
            for (int i = 0; i < array.size(); i++) {
                String value = array.getString(i);
                if (!TextUtils.isEmpty(value)) {
                    values.add(value.trim());
                }
            }
        } else if (industryTypes != null) {
            String raw = industryTypes.toString();
            if (!TextUtils.isEmpty(raw)) {
                for (String part : raw.split("[,，]")) {
                    if (!TextUtils.isEmpty(part)) {
                        values.add(part.trim());
                    }
                }
            }
        }
        if (values.isEmpty()) {
            return "暂无";
        }
        return TextUtils.join("、", values);
    }

    /**
     * Maps the known identity codes to labels, and the two platform codes share one label. Unknown
     * codes are shown as they are.
     */
    private String identityText(String identityType) {
        if (TextUtils.isEmpty(identityType)) {
            return "暂无";
        }
        switch (identityType) {
            case "platform":
            case "platform_admin":
                return "平台官方";
            case "helpful_user":
                return "热心用户";
            case "store_owner":
                return "商家本人";
            default:
                return identityType;
        }
    }

    /**
     * Enter shop opens the owner's user profile, identified by m_id. A merchant without a linked
     * owner gets a toast instead.
     */
    private void enterShop() {
        if (merchantDetail == null || merchantDetail.getIntValue("m_id") <= 0) {
            toast("该商户暂未关联店铺");
            return;
        }
        startActivity(new Intent(this, UserProfileActivity.class)
                .putExtra("user_id", String.valueOf(merchantDetail.getIntValue("m_id"))));
    }

    private void openNavigation() {
        if (merchantDetail == null) {
            toast("位置信息缺失");
            return;
        }
        double lat = merchantDetail.getDoubleValue("ms_map_y");
        double lng = merchantDetail.getDoubleValue("ms_map_x");
        // Coordinates that are both within 1e-6 of zero are treated as not set, since missing
        // numeric fields read as 0.
        if (Math.abs(lat) < 1e-6 && Math.abs(lng) < 1e-6) {
            toast("该商户暂未设置位置");
            return;
        }
        Intent intent = new Intent(this, NavigationActivity.class);
        intent.putExtra("latitude", lat);
        intent.putExtra("longitude", lng);
        intent.putExtra("address", merchantDetail.getString("address"));
        startActivity(intent);
    }

    /**
     * Passes the merchant id and the shop name, with a title fallback, to the browse record page.
     */
    private void openBrowseRecordPage() {
        if (merchantId <= 0) {
            toast("商户不存在");
            return;
        }
        Intent intent = new Intent(this, MerchantBrowseRecordActivity.class);
        intent.putExtra("merchant_browse_merchant_id", merchantId);
        intent.putExtra("merchant_browse_merchant_name",
                merchantDetail == null ? "商家主页" : valueOrDefault(merchantDetail.getString("firm"), "商家主页"));
        startActivity(intent);
    }

    /**
     * Returns an empty string when the user is logged out or the id is not positive. loadDetail
     * then leaves userId out of the request.
     */
    private String getCurrentUserId() {
        LoginMmrCertificate userCert = BaseApp.inst().loginMmrCertificate;
        return userCert == null || userCert.id <= 0 ? "" : String.valueOf(userCert.id);
    }

    /**
     * Splits on ASCII commas only, trims each part and drops blanks. For example, "a.jpg, ,b.jpg"
     * gives [a.jpg, b.jpg].
     */
    private List<String> parseImageCsv(String raw) {
        List<String> urls = new ArrayList<>();
        if (TextUtils.isEmpty(raw)) {
            return urls;
        }
        String[] parts = raw.split(",");
        for (String part : parts) {
            if (part == null) {
                continue;
            }
            String value = part.trim();
            if (!value.isEmpty()) {
                urls.add(value);
            }
        }
        return urls;
    }

    /**
     * Builds the claim form: name, phone and note fields stacked vertically. The fields are
     * prefilled from the login certificate, using the real name or else the account name plus the
     * phone, with the cursor at the end. The server's can_claim flag is checked again before the
     * form opens.
     */
    private void showClaimDialog() {
        if (merchantDetail == null || merchantDetail.getIntValue("can_claim") != 1) {
            toast("当前不可认领");
            return;
        }
        LinearLayout form = new LinearLayout(this);
        form.setOrientation(LinearLayout.VERTICAL);
        int padding = dp(18);
        form.setPadding(padding, padding, padding, padding);

        EditText etName = new EditText(this);
        etName.setHint("联系人");
        form.addView(etName);

        EditText etPhone = new EditText(this);
        etPhone.setHint("联系电话");
        etPhone.setInputType(android.text.InputType.TYPE_CLASS_PHONE);
        form.addView(etPhone);

        EditText etRemark = new EditText(this);
        etRemark.setHint("认领说明");
        form.addView(etRemark);

        LoginMmrCertificate userCert = BaseApp.inst().loginMmrCertificate;
        if (userCert != null) {
            String displayName = TextUtils.isEmpty(userCert.realName)
                    ? userCert.name
                    : userCert.realName;
            if (!TextUtils.isEmpty(displayName)) {
                etName.setText(displayName);
                etName.setSelection(displayName.length());
            }
            if (!TextUtils.isEmpty(userCert.phone)) {
                etPhone.setText(userCert.phone);
                etPhone.setSelection(userCert.phone.length());
            }
        }

        new AlertDialog.Builder(this)
                .setTitle("认领商户")
                .setView(form)
                .setNegativeButton("取消", null)
                .setPositiveButton("提交", (dialog, which) -> submitClaim(
                        etName.getText() == null ? "" : etName.getText().toString().trim(),
                        etPhone.getText() == null ? "" : etPhone.getText().toString().trim(),
                        etRemark.getText() == null ? "" : etRemark.getText().toString().trim()))
                .show();
    }

    /**
     * Requires a login plus a non-empty name and phone. The note may be empty, and proof_images is
     * always sent empty. Success reloads the detail, so the claim label and button follow the
     * server's new state.
     */
    private void submitClaim(String contactName, String contactPhone, String remark) {
        LoginMmrCertificate userCert = BaseApp.inst().loginMmrCertificate;
        String userId = userCert == null ? "" : String.valueOf(userCert.id);
        if (TextUtils.isEmpty(userId)) {
            toast("请先登录");
            return;
        }
        if (TextUtils.isEmpty(contactName) || TextUtils.isEmpty(contactPhone)) {
            toast("请填写联系人和联系电话");
            return;
        }
        Parameter parameter = new Parameter();
        parameter.add("userId", userId);
        parameter.add("merchantId", merchantId);
        parameter.add("contact_name", contactName);
        parameter.add("contact_phone", contactPhone);
        parameter.add("remark", remark);
        parameter.add("proof_images", "");

        N.API(MmrService.class).merchantMapClaim(parameter.buildJsonBody())
                .map(MmrService.turn(JSONObject.class))
                .compose(N.IOMain())
                .subscribe(new NetObserver<JSONObject>(this) {
                    @Override
                    public void onSuccess(JSONObject jsonObject) {
                        toast("您认领商户的请求已收到，工作人员稍后会与您联系");
                        loadDetail(false);
                    }

                    @Override
                    protected void onFailure(Throwable throwable) {
                        toast(throwable == null || TextUtils.isEmpty(throwable.getMessage()) ? "提交失败" : throwable.getMessage());
                    }
                });
    }

    /**
     * Builds one preview entry per URL, using its position as the id, and opens the viewer at
     * currentIndex. For example, index 2 of three images starts at id "2".
     */
    private void previewImages(List<String> imageUrls, int currentIndex) {
        if (imageUrls == null || imageUrls.isEmpty()) {
            return;
        }
        PreviewMediaVM previewVM = Easy.installVM(PreviewMediaVM.class);
        List<PreviewMediaVM.MediaData> mediaList = new ArrayList<>();
        for (int i = 0; i < imageUrls.size(); i++) {
            PreviewMediaVM.MediaData data = new PreviewMediaVM.MediaData(String.valueOf(i));
            data.isVideo = false;
            data.mediaUrl = imageUrls.get(i);
            data.thumbnail = imageUrls.get(i);
            mediaList.add(data);
        }
        previewVM.previewMultiple(mediaList, String.valueOf(currentIndex));
        startActivity(new Intent(this, PreviewMediaActivity.class));
    }

    /**
     * Truncates rather than rounds, so dp(8) at density 2.75 gives 22px.
     */
    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density);
    }

    /**
     * 点赞用户适配器
     */
    private class LikeUsersAdapter extends RecyclerView.Adapter<LikeUsersAdapter.LikeUserViewHolder> {
        /**
         * Holds the like users as raw maps; the "title" entry is the name shown for each user.
         */
        private final List<Map<String, Object>> likeUsers;

        /**
         * A null list becomes an empty one, so getItemCount returns 0 instead of failing.
         */
        LikeUsersAdapter(List<Map<String, Object>> likeUsers) {
            this.likeUsers = likeUsers == null ? new ArrayList<>() : likeUsers;
        }

        @NonNull
        @Override
        public LikeUserViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_like_user, parent, false);
            return new LikeUserViewHolder(view);
        }

        /**
         * The separator follows every name except the last. The position is bounds-checked before
         * the list is read.
         */
        @Override
        public void onBindViewHolder(@NonNull LikeUserViewHolder holder, int position) {
            if (position < likeUsers.size()) {
                Map<String, Object> likeUser = likeUsers.get(position);
                Object title = likeUser.get("title");
                holder.userName.setText(title == null ? "" : String.valueOf(title));
                holder.separator.setVisibility(position == likeUsers.size() - 1 ? View.GONE : View.VISIBLE);
            }
        }

        @Override
        public int getItemCount() {
            return likeUsers.size();
        }

        /**
         * Holds the name view and the separator view of one item_like_user row.
         */
        class LikeUserViewHolder extends RecyclerView.ViewHolder {
            private final TextView userName;
            private final TextView separator;

            LikeUserViewHolder(@NonNull View itemView) {
                super(itemView);
                userName = itemView.findViewById(R.id.user_name);
                separator = itemView.findViewById(R.id.separator);
            }
        }
    }
}
