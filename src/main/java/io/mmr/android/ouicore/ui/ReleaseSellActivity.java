/*
 * Builds and submits a form that publishes a supply listing (content type 1) or a purchase request
 * (content type 2). For an existing record (intent "Id" above 0) it loads the record's detail and
 * offers update, list, delist and delete actions. The ReleaseSellVM instance holds the shared form
 * state: picker ids, status values, address, coordinates, location state and the list of
 * specification rows. The activity itself keeps the media state, where imageList mixes remote URLs
 * with local paths and localToRemote records each local path's uploaded URL. Option lists load in
 * the background, and only when miaomuOption emits are the rows rendered, or, in edit mode, the
 * detail fetched to fill the form first. Images and video upload as soon as they are picked;
 * publishing validates, refuses while an image upload is pending, then sends one request per
 * specification row.
 */
package io.mmr.android.ouicore.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;

import io.mmr.android.ouicore.R;
import io.mmr.android.ouicore.base.BaseActivity;
import io.mmr.android.ouicore.base.BaseApp;
import io.mmr.android.ouicore.databinding.ActivityReleaseSellBinding;
import io.mmr.android.ouicore.entity.BreedItem;
import io.mmr.android.ouicore.entity.MapLocationSelectionResult;
import io.mmr.android.ouicore.entity.PublishParams;
import io.mmr.android.ouicore.entity.PublishParamsBuilder;
import io.mmr.android.ouicore.entity.SpecifiItem;
import io.mmr.android.ouicore.entity.SpecifiOption;
import io.mmr.android.ouicore.entity.SupplyDetailEntity;
import io.mmr.android.ouicore.ui.mediapicker.MediaPickerConfig;
import io.mmr.android.ouicore.ui.mediapicker.MediaPickerLauncher;
import io.mmr.android.ouicore.ui.mediapicker.MediaPickerMode;
import io.mmr.android.ouicore.ui.mediapicker.MediaPickerResult;
import io.mmr.android.ouicore.utils.Common;
import io.mmr.android.ouicore.utils.HasPermissions;
import io.mmr.android.ouicore.utils.MThreadTool;
import io.mmr.android.ouicore.utils.PermissionsManager;
import io.mmr.android.ouicore.utils.PointUtils;
import io.mmr.android.ouicore.utils.ShareType;
import io.mmr.android.ouicore.vm.ReleaseSellVM;
import io.mmr.android.ouicore.widget.CustomPickerView;
import io.mmr.android.ouicore.widget.FilterHeaderView;
import io.mmr.android.ouicore.widget.FilterPanelView;
import io.mmr.android.ouicore.widget.HeaderView;
import io.mmr.android.ouicore.widget.SharePopupView;
import io.mmr.android.ouicore.widget.WaitDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Reads the vm and view fields everywhere, and these only become usable after onCreate has run
 * bindVM and bindViewDataBinding, so every helper and listener below assumes that setup has
 * happened.
 */
public class ReleaseSellActivity extends BaseActivity<ReleaseSellVM, ActivityReleaseSellBinding> {
    private static final int ADDRESS_EXPANDED_HEIGHT_DP = 220;
    public static final String EXTRA_SOURCE_LAT = "release_sell_source_lat";
    public static final String EXTRA_SOURCE_LNG = "release_sell_source_lng";
    /**
     * Assigned in onCreate only after the other setup calls, so updateLocationPreview returns
     * early if anything reaches it before that point.
     */
    private ImageView ivLocationPreview;

    /**
     * 上传回调接口
     */
    public interface OnUploadListener {
        /**
         * Callback used with vm.uploadImage and vm.uploadVideo: onSuccess receives the remote URL
         * of the uploaded file, and onError a message that the callers show as a toast.
         */
        void onSuccess(String imageUrl);
        void onError(String message);
    }

    private List<String> imageList = new ArrayList<>();
    /**
     * Remote URL of the uploaded or loaded video. A null or empty value means there is no video,
     * which validateInput treats as missing media for a supply listing.
     */
    private String videoPath;

    private int currentSpecifiIndex = 0;
    private HasPermissions hasStorage;

    /**
     * Request code handed to PermissionsManager each time storage access is requested.
     */
    private static final int REQUEST_STORAGE_PERMISSION = 1004;  // 存储权限请求码


    /**
     * Index of the highlighted usual-address row, -1 while none has been chosen; rows compare
     * their own index against it when rendered.
     */
    private int addressIndex = -1;

    private List<String> files = new ArrayList<>();

    /**
     * An entry appears only after an upload succeeds and is removed when that image is deleted or
     * its upload fails, so a local path with no entry means the upload is still running.
     */
    private final Map<String, String> localToRemote = new HashMap<>();  // 存储文件的上传状态 key:本地路径，value:远程地址

    /**
     * Upper bound for imageList. The picker limit, the add tile and the three-column grid all
     * derive from it; nine images fill exactly three rows.
     */
    private int MAX_IMAGE_COUNT = 9;
    private String mapX, mapY;
    /**
     * While false, the usual-address list shows at most one row; the expand button flips it and
     * triggers a reload.
     */
    private boolean isExpanded = false;

    private double sourceLatitude = 0d;   // 进入页面时的经纬度
    private double sourceLongitude = 0d;
    /**
     * Guard against starting a second operation. performSupplyOperation raises it; a dialog
     * cancel, failed validation, pending uploads, an error reply or the final success lower it
     * again.
     */
    private boolean isPublishing = false;

    /**
     * Counts handled rows in the current batch and is reset to 0 at the start of every
     * executeSupplyOperation.
     */
    private int publishIndex = 0;

    /**
     * Rows published by an earlier attempt, so a retry after a failure sends only the rest.
     */
    private final Set<SpecifiItem> publishedItems = Collections.newSetFromMap(new IdentityHashMap<>());


    private final ActivityResultLauncher<Intent> mediaPickerLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> {
                if (result.getResultCode() == RESULT_OK) {
                    MediaPickerResult pickerResult = MediaPickerLauncher.extractResult(result.getData());
                    List<String> selectedPaths = MediaPickerLauncher.toLocalPaths(pickerResult);
                    // A missing result or an empty selection ends here and leaves the grid
                    // unchanged.
                    if (pickerResult == null || selectedPaths.isEmpty()) {
                        return;
                    }

                    // Image picks are trimmed to the free slots. With 7 images shown and 4 picked,
                    // remain is 2, so only the first two are added and uploaded. Each appears at
                    // once as a local file and switches to its remote copy when its upload
                    // finishes.
                    if (pickerResult.getActiveMode() == MediaPickerMode.IMAGE) {
                        int remain = Math.max(0, MAX_IMAGE_COUNT - imageList.size());
                        List<String> uploadList = selectedPaths.subList(0, Math.min(remain, selectedPaths.size()));
                        if (!uploadList.isEmpty()) {
                            imageList.addAll(uploadList);
                            updateImageViews();
                        }
                        files = new ArrayList<>(uploadList);
                        for (String path : uploadList) {
                            uploadImage(path);
                        }
                    } else {
                        // Any mode other than IMAGE is handled as video; every path is uploaded,
                        // and the last upload to succeed decides videoPath.
                        for (String videoUri : selectedPaths) {
                            uploadVideo(videoUri);
                        }
                    }
                }
            }
    );





    /**
     * The map picker returns its choice as a JSON string extra, parsed with Gson. A missing or
     * empty extra, or a null parse, leaves the current address untouched.
     */
    private ActivityResultLauncher<Intent> chooseLocationActivityLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> {
                if (result.getResultCode() == RESULT_OK && result.getData() != null) {
                    String mapSelection = result.getData().getStringExtra("map_seedling_location_selection_result");
                    if (!TextUtils.isEmpty(mapSelection)) {
                        MapLocationSelectionResult selectionResult =
                                new Gson().fromJson(mapSelection, MapLocationSelectionResult.class);
                        if (selectionResult == null) {
                            return;
                        }
                        // The full map selection is stored in locationState before the text field
                        // changes. updateSelectedAddress then finds the same display name and does
                        // not replace it with a plain address-and-coordinates selection.
                        vm.locationState.select(selectionResult);

                        // 更新地址信息
                        vm.ms_map_x = selectionResult.getLongitude();
                        // Longitude is kept as x and latitude as y, the same pairing
                        // chooseLocation uses when reopening the map.
                        vm.ms_map_y = selectionResult.getLatitude();

                        // 直接更新地址输入框，确保UI同步
                        updateSelectedAddress(selectionResult.getDisplayName());

                        mapX = String.valueOf(vm.ms_map_x);
                        mapY = String.valueOf(vm.ms_map_y);
                        updateLocationPreview();
                    }
                }
            }
    );


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // bindVM and bindViewDataBinding must come before anything that touches vm or view.
        // initView must also precede initListener, because getShareItem there reads the
        // vm.contentType that initView sets.
        super.onCreate(savedInstanceState);
        bindVM(ReleaseSellVM.class);
        bindViewDataBinding(ActivityReleaseSellBinding.inflate(getLayoutInflater()));
        MThreadTool.executorService.execute(() -> {
            hasStorage = new HasPermissions(this,Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        });

        initView();
        initListener();
        // loadData registers the observer that renders the specification rows, so the row seeded
        // by initView stays unrendered until the options arrive.
        loadData();
        initAddressInputFocusBehavior();
        ivLocationPreview = view.ivLocationPreview;
        updateLocationPreview();


    }


    private void initView() {
        // A missing "Id" extra gives 0, which selects new-record mode in updateButtonVisibility,
        // getOperationName and loadData; any positive value marks an existing record being edited.
        vm.miaomuId = getIntent().getIntExtra("Id",0);
        sourceLatitude = getIntent().getDoubleExtra(EXTRA_SOURCE_LAT, 0d);
        sourceLongitude = getIntent().getDoubleExtra(EXTRA_SOURCE_LNG, 0d);

        // 初始化第一个规格明细
        vm.specifiList.add(new SpecifiItem());
        // 每次进入页面的时候，都会更新一下imageContainer属性
        updateImageViews();
        // 初始化常用地址
        initUsualAddresses();

        // 设置内容类型值
        vm.contentType = getIntent().getIntExtra("release_type",1);
        // release_type defaults to 1, a supply listing; 2 switches the title, hides pinning and
        // promotion fields and shows the purchase end date. contentType must therefore be set
        // before these view updates run.
        updateContentTypeView();
        // Relies on miaomuId read at the top of this method to pick between the single publish
        // button and the management buttons.
        updateButtonVisibility();
    }


    /**
     * 填充供应详情数据到表单中
     * 将SupplyDetailEntity中的数据填充到对应的UI组件中
     */
    private void fillSupplyDetail(SupplyDetailEntity detail) {
        // 基础信息
        view.bifurcationInput.setText(detail.getBifurcation() != null ? detail.getBifurcation():"");
        // Each text field shows an empty string for a null value; placeholders are used only for
        // the picker labels further down.
        view.heightInput.setText(detail.getHeight() != null ? detail.getHeight(): "");
        view.crownInput.setText(detail.getCrown() != null ? detail.getCrown(): "");
        view.spaceOneInput.setText(detail.getSpaceOne() != null ? detail.getSpaceOne(): "");
        view.spaceTwoInput.setText(detail.getSpaceTwo() != null ? detail.getSpaceTwo(): "");
        view.diameterInput.setText(detail.getDiameter() != null ? detail.getDiameter() : "");
        view.thicknessInput.setText(detail.getThickness() != null ? detail.getThickness(): "");
        view.remarksInput.setText(detail.getRemarks() != null ? detail.getRemarks(): "");

        // 填充截止日期
        view.forSaleEndDateText.setText(!TextUtils.isEmpty(detail.getForSaleEndDate()) ? detail.getForSaleEndDate(): "请选择截止日期");

        // 下拉框选项
        vm.traitId = detail.getTraitId();
        // Ids and labels are copied separately, so a detail with an id but no name shows the
        // placeholder label while still submitting that id.
        vm.treeId = detail.getTreeId();
        vm.seedId = detail.getSeedId();
        vm.plantId = detail.getPlantId();

        // 保存状态值
        vm.pushStatus = detail.getPushStatus();
        vm.saleStatus = detail.getForSale();

        // 更新显示文本
        view.traitText.setText(detail.getTraitName() != null ? detail.getTraitName(): "请选择品质");
        view.treeText.setText(detail.getTree() != null ? detail.getTree(): "请选择树形");
        view.seedText.setText(detail.getSeed() != null ? detail.getSeed(): "请选择苗木状态");
        view.plantText.setText(detail.getPlantName() != null ? detail.getPlantName(): "请选择植被状态");
        // Status values double as indexes into the label lists: a pushStatus of 1 shows
        // pushStatusList.get(1). A negative or too large value shows the placeholder text but is
        // still kept in vm.pushStatus.
        int pushStatus = detail.getPushStatus();
        if (pushStatus >= 0 && pushStatus < vm.pushStatusList.size()) {
            view.pushStatusText.setText(vm.pushStatusList.get(pushStatus));
        } else {
            view.pushStatusText.setText("是否置顶");
        }
        // 设置是否特价显示
        int saleStatus = detail.getForSale();
        if (saleStatus >= 0 && saleStatus < vm.saleStatusList.size()) {
            view.forSaleText.setText(vm.saleStatusList.get(saleStatus));
        } else {
            // 防止数组越界，设置默认值
            view.forSaleText.setText("是否特价");
        }

        // 规格信息
        vm.specifiList.clear();  // 清空现有列表
        // Editing works on exactly one row: the list was cleared above and is rebuilt from the
        // detail's single specification.
        SpecifiItem specifiItem = new SpecifiItem();
        specifiItem.setBreedId(detail.getBreedId());
        // When the breed name is empty but an id exists, the id text is shown in its place; a name
        // of "" with id "12" displays "12".
        specifiItem.setBreed(
                TextUtils.isEmpty(detail.getBreedName()) && !TextUtils.isEmpty(detail.getBreedId()) ? detail.getBreedId() : detail.getBreedName()
        );
        specifiItem.setSpecifi(detail.getSpecifiNum() != null ? detail.getSpecifiNum(): "");

        // 查找规格匹配项
        int specifiMatchIndex = -1;
        // The record stores its specification as text, so the row index is found by an exact text
        // match against the loaded options. No match, or no loaded options, falls back to index 0.
        if (vm.miaomuOption.getValue() != null && vm.miaomuOption.getValue().getSpecifi() != null) {
            String specificValue = detail.getSpecifi();
            if (!TextUtils.isEmpty(specificValue)) {
                for (int i = 0; i < vm.miaomuOption.getValue().getSpecifi().size(); i++) {
                    if (specificValue.equals(vm.miaomuOption.getValue().getSpecifi().get(i).getSpecifi())) {
                        specifiMatchIndex = i;
                        break;
                    }
                }
            }
        }
        specifiItem.setSpecifiIndex(specifiMatchIndex >= 0 ? specifiMatchIndex : 0);

        specifiItem.setNum(detail.getNum() != null ? detail.getNum(): "");
        // Unit and quote indexes are taken from the detail only when the matching option list
        // exists; otherwise, or when the stored index is negative, they become 0.
        int unitIndex = (vm.miaomuOption.getValue() != null && vm.miaomuOption.getValue().getUnit() != null) ?
                detail.getUnitIndex() : -1;
        specifiItem.setUnitIndex(unitIndex >= 0 ? unitIndex : 0);

        specifiItem.setPrice(detail.getQuote() != null ? detail.getQuote(): "");
        int quoteIndex = vm.miaomuOption.getValue() != null && vm.miaomuOption.getValue().getQuote() != null
                ? detail.getQuoteIndex() : -1;
        specifiItem.setPriceTypeIndex(quoteIndex >= 0 ? quoteIndex : 0);

        vm.specifiList.add(specifiItem);
        updateSpecifiViews();

        // 地址信息
        vm.selectedAddress = detail.getAddress() != null ? detail.getAddress() : "";
        vm.ms_map_x = detail.getMapX();
        vm.ms_map_y = detail.getMapY();
        // Location state starts from the stored plain address and coordinates. A saved map
        // selection, when present, then replaces them and becomes the address shown.
        vm.locationState = PublishLocationState.fromDefault(vm.selectedAddress, vm.ms_map_x, vm.ms_map_y);
        if (detail.getSelectedLocation() != null) {
            MapLocationSelectionResult result = detail.getSelectedLocation().toSelectionResult(vm.selectedAddress, vm.ms_map_x, vm.ms_map_y);
            vm.locationState.select(result);
            vm.selectedAddress = result.getDisplayName();
            vm.ms_map_x = result.getLongitude();
            vm.ms_map_y = result.getLatitude();
        }
        mapX = String.valueOf(vm.ms_map_x);
        mapY = String.valueOf(vm.ms_map_y);
        // This setText also fires the address TextWatcher, which compares the text with
        // locationState and leaves the selection alone because the names match.
        view.addressText.setText(vm.selectedAddress);

        // 处理图片列表
        imageList.clear();
        // The image field may be a bracketed, quoted list or a plain comma list. ["a.jpg","b.jpg"]
        // loses its brackets, splits on commas, has the quotes stripped and yields a.jpg and
        // b.jpg; empty pieces are dropped.
        if (!TextUtils.isEmpty(detail.getImage())) {
            String imageStr = detail.getImage().trim();
            if (imageStr.startsWith("[") && imageStr.endsWith("]")) {
                imageStr = imageStr.substring(1, imageStr.length() - 1);
            }
            String[] urls = imageStr.split(",");
            for (String url : urls) {
                url = url.trim();
                // 去除可能的引号
                if (url.startsWith("\"") && url.endsWith("\"")) {
                    url = url.substring(1, url.length() - 1);
                }
                if (!TextUtils.isEmpty(url)) {
                    imageList.add(url);
                }
            }
            updateImageViews();
        }

        // 视频
        if (!TextUtils.isEmpty(detail.getVideo())) {
            // The stored video is already a remote address, so it becomes videoPath and the player
            // streams it directly.
            videoPath = detail.getVideo();
            setupVideoView(videoPath);
        }
    }

    private void initListener() {
        // 添加规格按钮
        view.addSpecifiButton.setOnClickListener(v -> {
            // The new row copies the breed and the three picker indexes from the last row but
            // starts with empty specification text, quantity and price, and is marked deletable.
            if (vm.specifiList.isEmpty()) return;
            SpecifiItem specifiItem = vm.specifiList.get(vm.specifiList.size() - 1);
            SpecifiItem specifiItems = new SpecifiItem();
            specifiItems.setBreed(specifiItem.getBreed());
            specifiItems.setBreedId(specifiItem.getBreedId());
            specifiItems.setSpecifiIndex(specifiItem.getSpecifiIndex());
            specifiItems.setUnitIndex(specifiItem.getUnitIndex());
            specifiItems.setPriceTypeIndex(specifiItem.getPriceTypeIndex());
            specifiItems.setCanDelete(true);
            vm.specifiList.add(specifiItems);

            updateSpecifiViews();
        });

        // 选择图片按钮
        view.chooseImageButton.setOnClickListener(v -> {
            chooseImage();
        });

        // 选择视频按钮
        view.chooseVideoButton.setOnClickListener(v -> chooseVideo());

        // The preview layout is null-checked, so the map picker is wired only when the binding has
        // that view.
        if (view.locationPreviewLayout != null) {
            view.locationPreviewLayout.setOnClickListener(v -> chooseLocation());
        }

        // The four attribute pickers share one pattern. Nothing opens until options have loaded,
        // names are listed in option order, and the chosen position is bounds-checked before its
        // label and id are stored.
        view.traitText.setOnClickListener(v -> {
            if (vm.miaomuOption.getValue() == null) return;
            showCustomPickerDialog(
                    getTraitNames(vm.miaomuOption.getValue().getTrait()),
                    new CustomPickerView.OnPickerItemSelectedListener() {
                        @Override
                        public void onSelected(int position) {
                            if (position >= 0 && position < vm.miaomuOption.getValue().getTrait().size()) {
                                SpecifiOption.TraitOption selectedOption =
                                        vm.miaomuOption.getValue().getTrait().get(position);
                                view.traitText.setText(selectedOption.getTrait());
                                vm.traitId = selectedOption.getId();
                            }
                        }
                    }
            );
        });

        view.treeText.setOnClickListener(v -> {
            if (vm.miaomuOption.getValue() == null) return;
            showCustomPickerDialog(
                    getTreeNames(vm.miaomuOption.getValue().getTree()),
                    new CustomPickerView.OnPickerItemSelectedListener() {
                        @Override
                        public void onSelected(int position) {
                            if (position >= 0 && position < vm.miaomuOption.getValue().getTree().size()) {
                                SpecifiOption.TreeOption selectedOption =
                                        vm.miaomuOption.getValue().getTree().get(position);
                                view.treeText.setText(selectedOption.getTree());
                                vm.treeId = selectedOption.getId();
                            }
                        }
                    }
            );
        });

        view.seedText.setOnClickListener(v -> {
            if (vm.miaomuOption.getValue() == null) return;
            showCustomPickerDialog(
                    getSeedNames(vm.miaomuOption.getValue().getSeed()),
                    new CustomPickerView.OnPickerItemSelectedListener() {
                        @Override
                        public void onSelected(int position) {
                            if (position >= 0 && position < vm.miaomuOption.getValue().getSeed().size()) {
                                SpecifiOption.SeedOption selectedOption =
                                        vm.miaomuOption.getValue().getSeed().get(position);
                                view.seedText.setText(selectedOption.getSeed());
                                vm.seedId = selectedOption.getId();
                            }
                        }
                    }
            );
        });

        view.plantText.setOnClickListener(v -> {
            if (vm.miaomuOption.getValue() == null) return;
            showCustomPickerDialog(
                    getPlantNames(vm.miaomuOption.getValue().getPlant()),
                    new CustomPickerView.OnPickerItemSelectedListener() {
                        @Override
                        public void onSelected(int position) {
                            if (position >= 0 && position < vm.miaomuOption.getValue().getPlant().size()) {
                                SpecifiOption.PlantOption selectedOption =
                                        vm.miaomuOption.getValue().getPlant().get(position);
                                view.plantText.setText(selectedOption.getPlant());
                                vm.plantId = selectedOption.getId();
                            }
                        }
                    }
            );
        });

        // Pinning and promotion store the selected position itself as the status value, so a
        // status always equals the index of its label in the list.
        view.pushStatusText.setOnClickListener(v -> {
            showCustomPickerDialog(
                    vm.pushStatusList,
                    new CustomPickerView.OnPickerItemSelectedListener() {
                        @Override
                        public void onSelected(int position) {
                            view.pushStatusText.setText(vm.pushStatusList.get(position));
                            vm.pushStatus = position;
                        }
                    }
            );
        });

        view.forSaleText.setOnClickListener(v -> {
            showCustomPickerDialog(
                    vm.saleStatusList,
                    new CustomPickerView.OnPickerItemSelectedListener() {
                        @Override
                        public void onSelected(int position) {
                            view.forSaleText.setText(vm.saleStatusList.get(position));
                            vm.saleStatus = position;
                        }
                    }
            );
        });

        // The supply end date is only written to this text view; buildPublishParams later reads it
        // back from the view's text.
        view.forSaleEndDateText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDatePickerDialog();
            }
        });


        // 发布按钮
        view.publishButton.setOnClickListener(v -> {
            publishSupply();
        });

        // Back first closes the breed filter panel when it is open, the same rule onBackPressed
        // applies, so the page does not close while the panel covers it.
        view.headerView.setOnBackButtonClickListener(new HeaderView.OnBackButtonClickListener() {
            @Override
            public void onClicked() {
                if (view.filterPanel.getVisibility() == View.VISIBLE) {
                    view.filterPanel.setVisibility(View.GONE);
                } else {
                    finish();
                }
            }
        });

        // 设置分享项
        SharePopupView.ShareItem shareItem = getShareItem();
        // Built once, here, so the share title and link follow the content type read in initView
        // and do not change afterwards.
        view.headerView.setShareItem(shareItem);

        // 设置管理按钮点击监听器
        setupManagementButtonListeners();
    }

    /**
     * 设置管理按钮的点击监听器
     */
    private void setupManagementButtonListeners() {
        // 发布按钮
        view.publishEditButton.setOnClickListener(v -> {
            // The edit-mode publish button uses code 0, so it validates and re-sends every row
            // just like the new-record publish button.
            performSupplyOperation(0);
        });

        // 上架按钮
        view.listButton.setOnClickListener(v -> {
            performSupplyOperation(1);
        });

        // 下架按钮
        view.delistButton.setOnClickListener(v -> {
            performSupplyOperation(2);
        });

        // 删除按钮
        view.deleteButton.setOnClickListener(v -> {
            performSupplyOperation(3);
        });
    }

    /**
     * 更新按钮可见性
     * 根据是否为编辑模式（miaomuId > 0）来设置按钮的显示状态
     */
    private void updateButtonVisibility() {
        if (vm.miaomuId > 0) {
            // 编辑模式：隐藏发布按钮，显示管理按钮
            view.publishButton.setVisibility(View.GONE);
            view.managementButtonsContainer.setVisibility(View.VISIBLE);
        } else {
            // 新建模式：显示发布按钮，隐藏管理按钮
            view.publishButton.setVisibility(View.VISIBLE);
            view.managementButtonsContainer.setVisibility(View.GONE);
        }
    }


    private void loadData() {
        // 在后台线程加载数据
        ExecutorService executor = Executors.newSingleThreadExecutor();
        // Both loads run in order on one short-lived thread. shutdown lets the queued task finish
        // while refusing new work, so the executor ends once the loads are done.
        executor.execute(() -> {
            vm.loadSpecifiOptions();
            vm.loadUsualAddress();
        });
        executor.shutdown();

        // 观察规格数据
        vm.miaomuOption.observe(this, option -> {
            // In edit mode, every emission of the options fetches the detail again and refills the
            // form. Rows are rendered only after options exist, because fillSupplyDetail and
            // updateSpecifiViews both index into them; a failed fetch still renders the current
            // rows.
            if (vm.miaomuId > 0) {
                // 编辑模式下获取详情
                vm.getSupplyDetail(new ReleaseSellVM.OnSupplyDetailListener() {
                    @Override
                    public void onSuccess(SupplyDetailEntity detail) {
                        fillSupplyDetail(detail);
                    }

                    @Override
                    public void onError(String message) {
                        toast("获取详情失败: " + message);
                        updateSpecifiViews();
                    }
                });
            } else {
                // 新建模式仅更新规格视图
                updateSpecifiViews();
            }
        });

        // 观察常用地址数据
        vm.usualAddresses.observe(this, addresses -> {
        });
    }

    private void publishSupply() {
        // The new-record button takes the same path as the edit-mode publish button.
        performSupplyOperation(0);
    }

    /**
     * 执行供应相关操作的统一入口
     * @param operationType 操作类型：0=发布/更新，1=上架，2=下架，3=删除
     */
    private void performSupplyOperation(int operationType) {
        // 防止重复操作
        if (isPublishing) {
            return;
        }

        // Raised before any confirmation dialog opens, so repeated taps while a dialog is showing
        // are ignored until it is answered or dismissed.
        isPublishing = true;
        String operationName = getOperationName(operationType);

        // 删除操作需要二次确认
        if (operationType == 3) {
            // Every way out of the dialog either proceeds or lowers the guard: the negative button
            // and a cancel by back key or outside tap both reset isPublishing.
            new AlertDialog.Builder(ReleaseSellActivity.this)
                    .setTitle("确认删除")
                    .setMessage("确定要删除这条供应信息吗？删除后无法恢复。")
                    .setPositiveButton("确定", (dialog, which) -> {
                        executeSupplyOperation(operationType, operationName);
                    })
                    .setNegativeButton("取消", (dialog, which) -> {
                        isPublishing = false;
                    })
                    .setOnCancelListener(dialog -> isPublishing = false)
                    .show();
            return;
        }

        // 上架/下架操作需要确认
        if (operationType == 1 || operationType == 2) {
            new AlertDialog.Builder(ReleaseSellActivity.this)
                    .setTitle("确认操作")
                    .setMessage("确认要" + operationName + "这条供应信息吗？")
                    .setPositiveButton("确定", (dialog, which) -> {
                        executeSupplyOperation(operationType, operationName);
                    })
                    .setNegativeButton("取消", (dialog, which) -> {
                        isPublishing = false;
                    })
                    .setOnCancelListener(dialog -> isPublishing = false)
                    .show();
            return;
        }

        // 发布/更新操作直接执行
        executeSupplyOperation(operationType, operationName);
    }

    /**
     * 执行具体的供应操作
     */
    private void executeSupplyOperation(int operationType, String operationName) {
        // 发布/更新操作需要验证输入
        if (operationType == 0 && !validateInput()) {
            // Only publish/update checks the form and waits for uploads; list, delist and delete
            // send the current rows as they are.
            isPublishing = false;
            return;
        }

        // 发布/更新操作需要检查图片上传状态
        if (operationType == 0 && hasUnuploadedImages()) {
            // Publishing now would leave that image out, because getUploadedImageUrls skips local
            // paths that have no remote URL yet.
            toast("还有图片正在上传，请稍候再试");
            isPublishing = false;
            return;
        }

        // 批量处理所有规格项
        publishIndex = 0;
        // Sends one request per spec item, all at once, without waiting for earlier replies. Each
        // success increments publishIndex, and the callback that sees publishIndex == size - 1 is
        // treated as the last. With 3 items the successes see 0, 1 and 2, and only the third
        // toasts and runs the follow-up. An error toasts and lowers the guard, but callbacks for
        // the other items still arrive. A publish skips the rows an earlier attempt published and
        // counts them as successes.
        for (SpecifiItem specifi : vm.specifiList) {
            if (operationType == 0 && publishedItems.contains(specifi)) {
                if (publishIndex++ == vm.specifiList.size() - 1) {
                    isPublishing = false;
                    toast(operationName + "成功");
                    handleOperationSuccess(operationType);
                }
                continue;
            }
            // buildPublishParams indexes the loaded option lists with this row's picker indexes,
            // so it depends on the options having loaded and on those indexes lying in range.
            PublishParams params = buildPublishParams(specifi);
            vm.publishSupply(params, new ReleaseSellVM.OnPublishListener() {
                @Override
                public void onSuccess() {
                    // Only publish results are remembered; list, delist and delete re-send every
                    // row on each attempt.
                    if (operationType == 0) publishedItems.add(specifi);
                    // 只处理最后一项的回调
                    if (publishIndex == vm.specifiList.size() - 1) {
                        isPublishing = false;
                        toast(operationName + "成功");

                        // 根据操作类型执行不同的后续操作
                        handleOperationSuccess(operationType);
                    }
                    publishIndex++;
                }

                @Override
                public void onError(String message) {
                    toast(operationName + "失败：" + message);
                    isPublishing = false;
                }
            }, operationType);
        }
    }

    /**
     * 获取操作名称
     */
    private String getOperationName(int operationType) {
        // Code 0 on a record with miaomuId 7 yields the update label, 0 on a new record the
        // publish label, and any code outside 0 to 3 a generic label.
        switch (operationType) {
            case 0:
                return vm.miaomuId > 0 ? "更新" : "发布";
            case 1:
                return "上架";
            case 2:
                return "下架";
            case 3:
                return "删除";
            default:
                return "操作";
        }
    }

    /**
     * 处理操作成功后的逻辑
     */
    private void handleOperationSuccess(int operationType) {
        // List, delist and delete raise the BaseApp refresh flag and close the page; publish goes
        // through handlePublishSuccess, which also awards points.
        switch (operationType) {
            case 0: // 发布/更新
                handlePublishSuccess();
                break;
            case 1: // 上架
            case 2: // 下架
                // 上架下架后返回到上一个页面
                BaseApp.inst().setNeedRefreshSupplyList(true);
                finish();
                break;
            case 3: // 删除
                // 删除后返回到上一个页面
                BaseApp.inst().setNeedRefreshSupplyList(true);
                finish();
                break;
        }
    }

    /**
     * 处理发布成功的逻辑
     */
    private void handlePublishSuccess() {
        // 通知供应列表页面刷新
        BaseApp.inst().setNeedRefreshSupplyList(true);

        // 添加积分
        if (vm.contentType == 1) {
            // Points follow the content type: 1 records a supply publication under the supply key,
            // any other value a purchase request under the demand key, both for
            // loginMmrCertificate.id.
            PointUtils.getInstance().addPoint(
                new PointUtils.PointItem(BaseApp.inst().loginMmrCertificate.id, 0, "发布供应"),
                PointUtils.PointConfigKey.PUBLISH_SUPPLY.getKey()
            );
        } else {
            PointUtils.getInstance().addPoint(
                new PointUtils.PointItem(BaseApp.inst().loginMmrCertificate.id, 0, "发布求购"),
                PointUtils.PointConfigKey.PUBLISH_DEMAND.getKey()
            );
        }

        // finish() only schedules the close, so the lines after it still run and the chosen
        // address is saved to the usual list; a null address is skipped.
        finish();
        if (vm.selectedAddress != null) {
            vm.addUsualAddress(vm.selectedAddress,String.valueOf(vm.ms_map_x), String.valueOf(vm.ms_map_y));
        }
    }

    /**
     * Rebuilds every row view from vm.specifiList on each call. Listeners capture the row's
     * SpecifiItem rather than its position, so edits and deletes reach the right object even after
     * other rows shift.
     */
    private void updateSpecifiViews() {
        view.specifiContainer.removeAllViews();

        for (int i = 0; i < vm.specifiList.size(); i++) {
            SpecifiItem specifi = vm.specifiList.get(i);
            View itemView = LayoutInflater.from(this).inflate(R.layout.item_specifi, view.specifiContainer, false);

            // 获取品种选择控件
            TextView breedText = itemView.findViewById(R.id.breed_text);
            EditText specifiInput = itemView.findViewById(R.id.specifi_input);
            EditText numInput = itemView.findViewById(R.id.num_input);
            EditText priceInput = itemView.findViewById(R.id.price_input);
            TextView specifiPicker = itemView.findViewById(R.id.specifi_picker);
            TextView unitPicker = itemView.findViewById(R.id.unit_picker);
            TextView pricePicker = itemView.findViewById(R.id.price_picker);

            View belowView = itemView.findViewById(R.id.item_specifi_line);
            LinearLayout itemSpecifiContainer = itemView.findViewById(R.id.item_specifi_container);

            View deleteButton = itemView.findViewById(R.id.delete_button);
            View breedLayout = itemView.findViewById(R.id.breed_layout);

            // Purchase requests (type 2) hide this row's separator and inner container; the breed
            // selector stays visible.
            belowView.setVisibility(vm.contentType == 2 ? View.GONE : View.VISIBLE);
            itemSpecifiContainer.setVisibility(vm.contentType == 2 ? View.GONE : View.VISIBLE);

            // 初始化控件值
            breedText.setText(TextUtils.isEmpty(specifi.getBreed()) ? "请选择品种" : specifi.getBreed());
            specifiInput.setText(specifi.getSpecifi() != null ? specifi.getSpecifi(): "");

            // 1. 设置规格
            if (vm.miaomuOption.getValue() != null
                    && vm.miaomuOption.getValue().getSpecifi() != null
                    && specifi.getSpecifiIndex() >= 0
                    && specifi.getSpecifiIndex() < vm.miaomuOption.getValue().getSpecifi().size()) {
                String selectedSpecifi = vm.miaomuOption.getValue().getSpecifi()
                        .get(specifi.getSpecifiIndex())
                        .getSpecifi();
                specifiPicker.setText(selectedSpecifi);
            } else {
                specifiPicker.setText("请选择规格");
            }

            // 2. 设置数量
            numInput.setText(specifi.getNum() != null ? specifi.getNum() : "");

            // 3. 设置单位
            if (vm.miaomuOption.getValue() != null
                    && vm.miaomuOption.getValue().getUnit() != null
                    && specifi.getUnitIndex() >= 0
                    && specifi.getUnitIndex() < vm.miaomuOption.getValue().getUnit().size()) {
                String selectedUnit = vm.miaomuOption.getValue().getUnit()
                        .get(specifi.getUnitIndex())
                        .getUnit();
                unitPicker.setText(selectedUnit);
            } else {
                unitPicker.setText("请选择单位");
            }

            // 4. 设置价格
            priceInput.setText(specifi.getPrice() != null ? specifi.getPrice() : "");

            // 5. 设置价格类型
            if (vm.miaomuOption.getValue() != null
                    && vm.miaomuOption.getValue().getQuote() != null
                    && specifi.getPriceTypeIndex() >= 0
                    && specifi.getPriceTypeIndex() < vm.miaomuOption.getValue().getQuote().size()) {
                String selectedQuote = vm.miaomuOption.getValue().getQuote()
                        .get(specifi.getPriceTypeIndex())
                        .getQuote();
                pricePicker.setText(selectedQuote);
            } else {
                pricePicker.setText("请选择价格类型");
            }

            // 只在非第一项时显示删除按钮
            deleteButton.setVisibility(i == 0 ? View.GONE : View.VISIBLE);

            // 设置删除按钮点击事件
            deleteButton.setOnClickListener(v -> {
                // Removal is by object, so the right row goes even if other rows were deleted
                // since this view was built; re-rendering then recomputes every row's
                // delete-button visibility.
                vm.specifiList.remove(specifi);
                updateSpecifiViews();
            });

            // All rows share one filter panel, and each tap replaces its listener, so the chosen
            // breed goes to the row that was tapped last.
            breedLayout.setOnClickListener(v -> {
                view.filterPanel.setVisibility(View.VISIBLE);
                view.filterPanel.setFilterType(FilterHeaderView.HeaderFilterType.ADD_PIN_ZHONG);// 设置面板类型
                view.filterPanel.setOnItemClickListener(new FilterPanelView.OnItemClickListener() {
                    @Override
                    public void onItemClick(FilterHeaderView.HeaderFilterType filterType, Object selectedItem) {
                        view.filterPanel.setVisibility(View.GONE);
                        switch (filterType) {
                            case ADD_PIN_ZHONG:
                                BreedItem breedItem = (BreedItem) selectedItem;
                                String selectedBreed = breedItem.getBreed();
                                breedText.setText(selectedBreed);

                                specifi.setBreedId(String.valueOf(breedItem.getId()));
                                specifi.setBreed(breedItem.getBreed());
                                break;
                            default:
                                break;
                        }
                    }
                });
            });

            // Specification text is saved on every change, while quantity and price are saved
            // after each edit through SimpleTextWatcher; either way the item mirrors what is
            // typed.
            specifiInput.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                    specifi.setSpecifi(s.toString());
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });

            numInput.addTextChangedListener(new SimpleTextWatcher() {
                @Override
                public void afterTextChanged(Editable s) {
                    specifi.setNum(s.toString());
                }
            });

            priceInput.addTextChangedListener(new SimpleTextWatcher() {
                @Override
                public void afterTextChanged(Editable s) {
                    specifi.setPrice(s.toString());
                }
            });


            // 规格选择器点击事件
            specifiPicker.setOnClickListener(new View.OnClickListener() {
                // The chosen position is written straight into the item as an index;
                // buildPublishParams converts it to an option id at publish time.
                @Override
                public void onClick(View v) {
                    showCustomPickerDialog(
                            getSpecifiNames(vm.miaomuOption.getValue().getSpecifi()),
                            new CustomPickerView.OnPickerItemSelectedListener() {
                                @Override
                                public void onSelected(int position) {
                                    SpecifiOption.SpecifiTypeOption selectedSpecifi =
                                            vm.miaomuOption.getValue().getSpecifi().get(position);
                                    specifiPicker.setText(selectedSpecifi.getSpecifi());
                                    specifi.setSpecifiIndex(position);
                                }
                            }
                    );
                }
            });

            // 单位选择器点击事件
            unitPicker.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showCustomPickerDialog(
                            getUnitNames(vm.miaomuOption.getValue().getUnit()),
                            new CustomPickerView.OnPickerItemSelectedListener() {
                                @Override
                                public void onSelected(int position) {
                                    SpecifiOption.UnitOption selectedUnit =
                                            vm.miaomuOption.getValue().getUnit().get(position);
                                    unitPicker.setText(selectedUnit.getUnit());
                                    specifi.setUnitIndex(position);
                                }
                            }
                    );
                }
            });

            // 价格类型选择器点击事件
            pricePicker.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showCustomPickerDialog(
                            getQuoteNames(vm.miaomuOption.getValue().getQuote()),
                            new CustomPickerView.OnPickerItemSelectedListener() {
                                @Override
                                public void onSelected(int position) {
                                    SpecifiOption.QuoteOption selectedQuote =
                                            vm.miaomuOption.getValue().getQuote().get(position);
                                    pricePicker.setText(selectedQuote.getQuote());
                                    specifi.setPriceTypeIndex(position);
                                }
                            }
                    );
                }
            });

            view.specifiContainer.addView(itemView);
        }
    }

    private void updateContentTypeView() {
        // Titles and field visibility switch on content type, and the purchase end-date click
        // listener is attached only for type 2.
        if (vm.contentType == 2) {
            view.headerView.setTitle("发送求购");
            view.releaseSpecifiTitle.setText("求购信息(必填)");
            // 显示求购截止日期并添加点击事件
            view.buyEndDateContainer.setVisibility(View.VISIBLE);
            view.buyEndDate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showBuyEndDatePickerDialog();
                }
            });
            // 隐藏求购不需要的字段
            view.pushStatusContainer.setVisibility(View.GONE);
            view.forSaleContainer.setVisibility(View.GONE);
            view.forSaleEndDateContainer.setVisibility(View.GONE);

            // 隐藏求购不需要的分割线
            view.pushStatusLine.setVisibility(View.GONE);
            view.forSaleLine.setVisibility(View.GONE);
            view.forSaleEndDateLine.setVisibility(View.GONE);

        } else {
            view.headerView.setTitle("发布供应");
            view.releaseSpecifiTitle.setText("供应信息(必填)");
            // 隐藏求购截止日期
            view.buyEndDateContainer.setVisibility(View.GONE);
            // 显示供应需要的字段
            view.pushStatusContainer.setVisibility(View.VISIBLE);
            view.forSaleContainer.setVisibility(View.VISIBLE);
            view.forSaleEndDateContainer.setVisibility(View.VISIBLE);

            // 显示供应需要的分割线
            view.pushStatusLine.setVisibility(View.VISIBLE);
            view.forSaleLine.setVisibility(View.VISIBLE);
            view.forSaleEndDateLine.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Draws the grid twice: first at once with a fixed 100 dp tile, then, once the container has
     * been measured, with every tile resized to a third of the width minus two gaps. With a 1080
     * px container and a 3 px gap, tiles become (1080 - 6) / 3 = 358 px.
     */
    private void updateImageViews() {
        // 清空现有图片视图
        view.imageContainer.removeAllViews();

        // 设置间距
        final int spacing = Common.dp2px(1);

        // 计算图片宽度并更新视图
        view.imageContainer.post(() -> {
            final int containerWidth = view.imageContainer.getWidth();
            // 计算每个图片的实际宽度（减去两个间距值后除以3）
            final int actualImageWidth = (containerWidth - spacing * 2) / 3;

            // 打印调试信息
            Log.d("ImageDebug", "containerWidth: " + containerWidth + ", spacing: " + spacing + ", actualImageWidth: " + actualImageWidth);

            // 更新已添加的图片视图宽高
            updateImageSizes(actualImageWidth, spacing);
        });

        // 创建初始布局
        createImageLayout(Common.dp2px(100), spacing);
    }


    /**
     * Walks the rows built by createImageLayout and gives every child, the add tile included, the
     * same square size; children that are not LinearLayouts are skipped.
     */
    private void updateImageSizes(int actualImageWidth, int spacing) {
        // 遍历所有行
        for (int rowIndex = 0; rowIndex < view.imageContainer.getChildCount(); rowIndex++) {
            View rowView = view.imageContainer.getChildAt(rowIndex);
            if (rowView instanceof LinearLayout) {
                LinearLayout rowLayout = (LinearLayout) rowView;

                // 遍历每行中的所有图片
                for (int imageIndex = 0; imageIndex < rowLayout.getChildCount(); imageIndex++) {
                    View imageView = rowLayout.getChildAt(imageIndex);
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) imageView.getLayoutParams();

                    // 设置图片尺寸
                    params.width = actualImageWidth;
                    params.height = actualImageWidth;

                    imageView.setLayoutParams(params);

                }
            }
        }
    }



    /**
     * Starts a new row at each index divisible by 3 and gives every tile after the first in a row
     * a left gap. The add tile follows the last image while fewer than MAX_IMAGE_COUNT exist, on a
     * fresh row when the count is a multiple of 3. With 4 images, row one holds images 0 to 2 and
     * row two holds image 3 plus the add tile; with 9 images there is no add tile.
     */
    private void createImageLayout(int imageWidth, int spacing) {
        LinearLayout currentRow = null;

        // 添加所有图片
        for (int i = 0; i < imageList.size(); i++) {
            // 每3张图片创建一行
            if (i % 3 == 0) {
                currentRow = new LinearLayout(this);
                LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                );
                // 第一行不需要顶部间距
                if (i > 0) {
                    rowParams.topMargin = spacing;
                    Log.d("ImageDebug", "Adding row top margin: " + spacing);
                }
                currentRow.setLayoutParams(rowParams);
                currentRow.setOrientation(LinearLayout.HORIZONTAL);
                view.imageContainer.addView(currentRow);
            }

            // 添加图片项
            View itemView = createImageItemView(imageList.get(i), i);
            LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(
                    imageWidth,
                    imageWidth
            );

            // 只有在不是每行第一个元素时添加左边距
            if (i % 3 != 0) {
                itemParams.leftMargin = spacing;
                Log.d("ImageDebug", "Setting leftMargin: " + spacing + " for image " + i);
            }

            // 只有在不是第一行时添加顶部边距
            if (i / 3 != 0) {
                itemParams.topMargin = spacing;
                Log.d("ImageDebug", "Setting topMargin: " + spacing + " for image " + i);
            }

            Log.d("ImageDebug", "Image " + i + " params: " +
                    "width=" + itemParams.width +
                    ", height=" + itemParams.height +
                    ", leftMargin=" + itemParams.leftMargin +
                    ", topMargin=" + itemParams.topMargin);

            itemView.setLayoutParams(itemParams);

            currentRow.addView(itemView);

        }

        // 如果还没达到最大数量，添加选择按钮
        if (imageList.size() < MAX_IMAGE_COUNT) {
            // 如果需要新行
            if (imageList.size() % 3 == 0) {
                currentRow = new LinearLayout(this);
                LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                );
                // 只有在不是第一行时添加顶部间距
                if (imageList.size() > 0) {
                    rowParams.topMargin = spacing;
                    Log.d("ImageDebug", "Adding button row top margin: " + spacing);
                }
                currentRow.setLayoutParams(rowParams);
                currentRow.setOrientation(LinearLayout.HORIZONTAL);
                view.imageContainer.addView(currentRow);
            }

            // 使用相同的尺寸创建选择按钮
            View selectButton = createSelectImageButton();
            LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(
                    imageWidth,
                    imageWidth
            );
            if (imageList.size() % 3 != 0) {
                buttonParams.leftMargin = spacing;  // 按钮也需要左边距
            }

            // 只有在不是第一行时添加顶部边距
            if (imageList.size() / 3 != 0) {
                buttonParams.topMargin = spacing;
            }
            selectButton.setLayoutParams(buttonParams);
            currentRow.addView(selectButton);

        }

    }


    /**
     * The delete handler uses the position captured at build time. That stays correct because
     * every removal calls updateImageViews, which rebuilds all tiles with fresh positions.
     */
    private View createImageItemView(String imageUrl, int position) {
        View itemView = LayoutInflater.from(this).inflate(R.layout.item_upload_image, view.imageContainer, false);
        ImageView imageView = itemView.findViewById(R.id.image_view);
        ImageView deleteButton = itemView.findViewById(R.id.delete_button);

        // 设置删除按钮点击事件
        deleteButton.setOnClickListener(v -> {
            // 如果是本地文件，清理对应的映射关系
            String currentUrl = imageList.get(position);
            if (currentUrl != null && !currentUrl.startsWith("http")) {
                localToRemote.remove(currentUrl);
            }
            imageList.remove(position);
            updateImageViews();
        });

        // 使用Glide加载图片
        if (imageUrl != null && (imageUrl.startsWith("http://") || imageUrl.startsWith("https://"))) {
            Glide.with(this)
                    .load(imageUrl)
                    .into(imageView);
        } else {
            // 检查本地文件是否已有上传后的远程URL
            if (imageUrl != null && localToRemote.containsKey(imageUrl)) {
                String remoteUrl = localToRemote.get(imageUrl);
                // 本地文件先显示
                File localFile = new File(imageUrl);
                Glide.with(this)
                        .load(remoteUrl)  // 加载远程URL
                        .thumbnail(Glide.with(this).load(localFile))  // 使用本地文件作为缩略图
                        .into(imageView);
            } else {
                // 本地文件
                File file = imageUrl == null ? null : new File(imageUrl);
                Glide.with(this)
                        .load(file)
                        .into(imageView);
            }
        }

        imageView.setOnClickListener(v -> {
            previewImage(position);
        });

        return itemView;
    }

    private void initUsualAddresses() {
        vm.usualAddresses.observe(this, addresses -> {
            view.usualAddressContainer.removeAllViews();
            // Collapsed, the list shows at most one address: four saved addresses show one and
            // none show nothing. Expanded, it shows all of them.
            int displayCount = isExpanded ? addresses.size() : Math.min(1, addresses.size());
            for (int i = 0; i < displayCount; i++) {
                String address = addresses.get(i).getAddress();
                View itemView = LayoutInflater.from(this).inflate(R.layout.item_usual_address, view.usualAddressContainer, false);
                TextView addressText = itemView.findViewById(R.id.address_text);
                ImageView delete = itemView.findViewById(R.id.delete_button);

                addressText.setText(address);
                itemView.setSelected(i == addressIndex);
                int position = i;
                // Coordinates are set before updateSelectedAddress, so that when the name differs
                // from the current location state, the new selection carries this address's
                // coordinates.
                itemView.setOnClickListener(v -> {
                    addressIndex = position;
                    vm.ms_map_x = addresses.get(position).getMapx();
                    vm.ms_map_y = addresses.get(position).getMapy();

                    updateSelectedAddress(address);
                    mapX = String.valueOf(vm.ms_map_x);
                    mapY = String.valueOf(vm.ms_map_y);

                    for (int index = 0; index < view.usualAddressContainer.getChildCount(); index++) {
                        view.usualAddressContainer.getChildAt(index).setSelected(index == position);
                    }
                });
                if (delete != null) {
                    delete.setOnClickListener(v -> {
                        // The row stays on screen until usualAddresses emits again, at which point
                        // this observer redraws the whole list.
                        vm.deleteUsualAddress(addresses.get(position).getId());
                    });
                }
                view.usualAddressContainer.addView(itemView);
            }
        });

        // Toggling reloads the addresses rather than redrawing directly; the observer re-renders
        // with the new isExpanded value when the reload emits.
        view.expandButton.setOnClickListener(v -> {
            isExpanded = !isExpanded;
            float rotation = isExpanded ? 180f : 0f;
            view.expandIcon.animate().rotation(rotation).setDuration(200).start();
            vm.loadUsualAddress();
        });
    }


    private void previewImage(int position) {
        List<String> uris = new ArrayList<>(imageList);
    }

    private void chooseImage() {
        // The cap is checked before permission is requested; otherwise the picker may choose only
        // the free slots, for example 9 - 6 = 3.
        if (imageList.size() >= MAX_IMAGE_COUNT) {
            toast("最多选择9张图片");
            return;
        }

        checkStoragePermission(() -> {
            // Both tabs are enabled, so the result callback decides between image and video by the
            // tab that was active, not by the button that opened the picker.
            MediaPickerConfig config = new MediaPickerConfig.Builder()
                    .setDefaultTab(MediaPickerMode.IMAGE)
                    .setImageEnabled(true)
                    .setVideoEnabled(true)
                    .setImageMaxSelectable(MAX_IMAGE_COUNT - imageList.size())
                    .setVideoMaxSelectable(1)
                    .setCameraEntryEnabled(true)
                    .setSlideSelectionEnabled(true)
                    .build();
            MediaPickerLauncher.launch(this, mediaPickerLauncher, config);
        });
    }

    private void chooseVideo() {
        checkStoragePermission(() -> {
            // Same limits as chooseImage, but the picker opens on the video tab with slide
            // selection turned off.
            MediaPickerConfig config = new MediaPickerConfig.Builder()
                    .setDefaultTab(MediaPickerMode.VIDEO)
                    .setImageEnabled(true)
                    .setVideoEnabled(true)
                    .setImageMaxSelectable(MAX_IMAGE_COUNT - imageList.size())
                    .setVideoMaxSelectable(1)
                    .setCameraEntryEnabled(true)
                    .setSlideSelectionEnabled(false)
                    .build();
            MediaPickerLauncher.launch(this, mediaPickerLauncher, config);
        });
    }



    private void chooseLocation() {
        double latitude = vm.ms_map_y;
        double longitude = vm.ms_map_x;
        // A 0,0 pair counts as nothing chosen yet, so the map opens at the coordinates the page
        // was started with. Those are also 0,0 when the extras were absent.
        if (latitude == 0d && longitude == 0d) {
            latitude = sourceLatitude;
            longitude = sourceLongitude;
        }
        Intent intent = new Intent(this, MapSeedlingActivity.class)
                .putExtra("map_seedling_latitude", latitude)
                .putExtra("map_seedling_longitude", longitude)
                .putExtra("map_seedling_pick_location_mode", true);
        chooseLocationActivityLauncher.launch(intent);
    }

    private void updateSelectedAddress(String address) {
        // Trims the text and turns null into an empty string. locationState is reselected only
        // when its name differs, so a richer map selection with the same name survives.
        vm.selectedAddress = TextUtils.isEmpty(address) ? "" : address.trim();
        if (!TextUtils.equals(vm.locationState.getDisplayName(), vm.selectedAddress)) {
            vm.locationState.select(vm.selectedAddress, vm.ms_map_x, vm.ms_map_y);
        }
        if (view.addressText != null) {
            view.addressText.setText(vm.selectedAddress);
            if (!TextUtils.isEmpty(vm.selectedAddress)) {
                // Moves the cursor to the end, so further typing appends to the chosen address.
                view.addressText.setSelection(vm.selectedAddress.length());
            }
        }
    }

    private void updateLocationPreview() {
        if (ivLocationPreview == null) {
            return;
        }
        // Always shows the same bundled static drawable; the chosen coordinates do not change the
        // image.
        ivLocationPreview.setImageResource(R.drawable.bg_location_preview_static);
    }


    private void initAddressInputFocusBehavior() {
        // Does nothing when the binding lacks the address field or its container.
        if (view == null || view.addressText == null || view.addressInputLayout == null) {
            return;
        }
        enableInnerScroll(view.addressText);

        // Typing keeps vm.selectedAddress and locationState in step: trimmed text that no longer
        // matches the location's name becomes a plain selection at the current coordinates.
        view.addressText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                vm.selectedAddress = s == null ? "" : s.toString().trim();
                if (!TextUtils.equals(vm.locationState.getDisplayName(), vm.selectedAddress)) {
                    vm.locationState.select(vm.selectedAddress, vm.ms_map_x, vm.ms_map_y);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        view.addressText.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                applyAddressInputExpandedState(true);
                ensureAddressInputVisible();
            } else {
                // Collapsing waits 80 ms and checks focus again, so focus leaving and quickly
                // returning does not collapse and re-expand the field.
                v.postDelayed(() -> {
                    if (view.addressText != null && !view.addressText.hasFocus()) {
                        applyAddressInputExpandedState(false);
                    }
                }, 80L);
            }
        });

        view.addressText.setOnClickListener(v -> {
            applyAddressInputExpandedState(true);
            ensureAddressInputVisible();
        });

        // The field starts collapsed to two lines until it is focused or tapped.
        applyAddressInputExpandedState(false);
    }

    private void ensureAddressInputVisible() {
        if (view == null || view.formScrollView == null || view.addressText == null) {
            return;
        }
        // Asks the screen to show the field's own bounds. It runs on the next frame and again 220
        // ms later, so the scroll also accounts for the taller container once
        // applyAddressInputExpandedState's change has been laid out.
        Runnable task = () -> {
            Rect rect = new Rect(0, 0,
                    view.addressText.getWidth(),
                    view.addressText.getHeight());
            view.addressText.requestRectangleOnScreen(rect, true);
        };
        view.formScrollView.post(task);
        view.formScrollView.postDelayed(task, 220L);
    }

    private void applyAddressInputExpandedState(boolean expanded) {
        if (view == null || view.addressText == null || view.addressInputLayout == null) {
            return;
        }
        // Expanded means a fixed 220 dp container with 6 to 10 top-aligned lines; collapsed means
        // wrap-content with exactly two vertically centred lines. The setLayoutParams call at the
        // end applies the new height.
        LinearLayout.LayoutParams containerParams = (LinearLayout.LayoutParams) view.addressInputLayout.getLayoutParams();
        if (expanded) {
            containerParams.height = dp(ADDRESS_EXPANDED_HEIGHT_DP);
            view.addressInputLayout.setGravity(Gravity.TOP | Gravity.START);
            view.addressText.setMinLines(6);
            view.addressText.setMaxLines(10);
            view.addressText.setGravity(Gravity.TOP | Gravity.START);
        } else {
            containerParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            view.addressInputLayout.setGravity(Gravity.CENTER_VERTICAL);
            view.addressText.setMinLines(2);
            view.addressText.setMaxLines(2);
            view.addressText.setGravity(Gravity.CENTER_VERTICAL | Gravity.START);
        }
        view.addressInputLayout.setLayoutParams(containerParams);
    }

    private int dp(int value) {
        float density = getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel: 220 dp at density 2.75 gives 605.0 + 0.5, which truncates
        // to 605.
        return (int) (value * density + 0.5f);
    }

    @SuppressLint("ClickableViewAccessibility")
    private void enableInnerScroll(EditText editText) {
        if (editText == null) {
            return;
        }
        // While a finger is down, the parent may not intercept touches, so a long address scrolls
        // inside the field instead of moving the form; UP or CANCEL hands scrolling back.
        // Returning false keeps normal EditText handling such as cursor placement.
        editText.setOnTouchListener((v, event) -> {
            if (v.getParent() != null) {
                v.getParent().requestDisallowInterceptTouchEvent(true);
            }
            if (event.getAction() == MotionEvent.ACTION_UP
                    || event.getAction() == MotionEvent.ACTION_CANCEL) {
                if (v.getParent() != null) {
                    v.getParent().requestDisallowInterceptTouchEvent(false);
                }
            }
            return false;
        });
    }



    /**
     * The listener runs only on the confirm button and receives the picker's selected index;
     * cancelling leaves the previous choice unchanged.
     */
    private void showCustomPickerDialog(List<String> items, CustomPickerView.OnPickerItemSelectedListener listener) {
        CustomPickerView customPickerView = new CustomPickerView(this,null);
        customPickerView.setData(items);

        new AlertDialog.Builder(this)
                .setView(customPickerView)
                .setPositiveButton("确定", (dialog, which) -> {
                    if (listener != null) {
                        listener.onSelected(customPickerView.getSelectedIndex());
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    private void showDatePickerDialog() {
        final Calendar calendar = Calendar.getInstance();
        // DatePicker months are 0-based, so month + 1 is formatted with two digits; month 0 and
        // day 7 become -01-07.
        DatePickerDialog datePickerDialog = new DatePickerDialog(this,
                (view1, year, month, dayOfMonth) -> {
                    // 格式化日期为 YYYY-MM-DD
                    String date = String.format(Locale.getDefault(), "%d-%02d-%02d",
                            year, month + 1, dayOfMonth);
                    view.forSaleEndDateText.setText(date);
                },
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH)
        );

        // 设置可选择的日期范围为今天到明年的今天
        datePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis());

        // 设置最大日期为明年的今天
        Calendar maxDate = Calendar.getInstance();
        maxDate.add(Calendar.YEAR, 1);  // 在当前日期基础上加1年
        // The selectable range runs from the current moment to the same day one year ahead.
        datePickerDialog.getDatePicker().setMaxDate(maxDate.getTimeInMillis());

        datePickerDialog.show();
    }

    private void showBuyEndDatePickerDialog() {
        final Calendar calendar = Calendar.getInstance();
        DatePickerDialog datePickerDialog = new DatePickerDialog(this,
                (view1, year, month, dayOfMonth) -> {
                    // 格式化日期为 YYYY-MM-DD
                    String date = String.format(Locale.getDefault(), "%d-%02d-%02d",
                            year, month + 1, dayOfMonth);
                    // 设置截止日期显示并保存到 vm.buyEndDate
                    view.buyEndDate.setText(date);
                    // Unlike the supply end date, this date is kept in the view model, where
                    // buildPublishParams appends a fixed time of day to it.
                    vm.buyEndDate = date;
                },
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH)
        );

        // 设置可选择的日期范围为今天到明年的今天
        datePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis());
        Calendar maxDate = Calendar.getInstance();
        maxDate.add(Calendar.YEAR, 1);  // 在当前日期基础上加1年
        datePickerDialog.getDatePicker().setMaxDate(maxDate.getTimeInMillis());

        datePickerDialog.show();
    }

    private void updateSpecifiOptions(SpecifiOption option) {
        for (int i = 0; i < view.specifiContainer.getChildCount(); i++) {
            View itemView = view.specifiContainer.getChildAt(i);
            CustomPickerView specifiPicker = itemView.findViewById(R.id.specifi_picker);
            CustomPickerView unitPicker = itemView.findViewById(R.id.unit_picker);
            CustomPickerView pricePicker = itemView.findViewById(R.id.price_picker);

            // 更新选项数据
            specifiPicker.setData(getSpecifiNames(option.getSpecifi()));
            specifiPicker.setOnPickerSelectedListener(position -> {
            });

            unitPicker.setData(getUnitNames(option.getUnit()));
            unitPicker.setOnPickerSelectedListener(position -> {

            });

            pricePicker.setData(getQuoteNames(option.getQuote()));
            pricePicker.setOnPickerSelectedListener(position -> {

            });
        }
    }

    private void updateUsualAddresses(List<String> addresses) {
        view.usualAddressContainer.removeAllViews();
        for (int i = 0; i < addresses.size(); i++) {
            String address = addresses.get(i);
            View itemView = LayoutInflater.from(this).inflate(R.layout.item_usual_address, view.usualAddressContainer, false);
            TextView addressText = itemView.findViewById(R.id.address_text);
            addressText.setText(address);

            int position = i;
            itemView.setOnClickListener(v -> {
                addressIndex = position;
                vm.selectedAddress = address;
                vm.locationState.select(address, vm.ms_map_x, vm.ms_map_y);
                view.addressText.setText(address);
                updateAddressSelection();
            });

            view.usualAddressContainer.addView(itemView);
        }
    }

    private boolean validateInput() {
        // 验证品种是否选择
        if (vm.specifiList.isEmpty() || TextUtils.isEmpty(vm.specifiList.get(0).getBreedId())) {
            toast("请选择品种");
            return false;
        }

        // 验证图片
        if (imageList.isEmpty() && TextUtils.isEmpty(videoPath)) {
            // A supply listing (type 1) needs at least one image or a video; a purchase request
            // passes without either.
            if (vm.contentType == 1) {
                toast("请上传图片或视频");
                return false;
            }
        }
        if (imageList.isEmpty() && vm.contentType == 2) {
            // A purchase request with no images gets one fixed remote image appended to imageList,
            // so its publish always carries an image URL.
            imageList.add("https://media.example/default/20241202/252846fca95596e26b47af431097959d.png");
        }


        // 验证地址
        if (TextUtils.isEmpty(vm.selectedAddress)) {
            toast("请选择地址");
            return false;
        }

        // 验证价格
        if (vm.contentType == 1) {
            // Every supply row needs a price above zero. Empty text, or text that fails to parse
            // such as "abc", counts as 0 and is rejected, while "0.5" passes.
            for (SpecifiItem item : vm.specifiList) {
                float price;
                try {
                    price = TextUtils.isEmpty(item.getPrice()) ? 0f : Float.parseFloat(item.getPrice());
                } catch (NumberFormatException e) {
                    price = 0f;
                }
                if (price <= 0) {
                    toast("价格不能为0");
                    return false;
                }
            }
        }

        return true;
    }

    private PublishParams buildPublishParams(SpecifiItem specifi) {
        // Combines one row's fields with the form-wide ones, turning picker indexes into ids
        // through the loaded option lists. The address is the location state's geographic address
        // when shouldInclude says so, otherwise the typed text; images are only the remote URLs
        // from getUploadedImageUrls.
        return new PublishParamsBuilder()
                .breedId(specifi.getBreedId())
                .specifi(specifi.getSpecifi())
                .specifiId(vm.miaomuOption.getValue().getSpecifi().get(specifi.getSpecifiIndex()).getId())
                .unitId(vm.miaomuOption.getValue().getUnit().get(specifi.getUnitIndex()).getId())
                .num(specifi.getNum())
                .quote(specifi.getPrice())
                .quoteId(vm.miaomuOption.getValue().getQuote().get(specifi.getPriceTypeIndex()).getId())
                .address(vm.locationState.shouldInclude()
                        ? vm.locationState.getGeographicAddress() : vm.selectedAddress)
                .images(getUploadedImageUrls())
                .video(videoPath)
                .bifurcation(view.bifurcationInput.getText().toString())
                .height(view.heightInput.getText().toString())
                .crown(view.crownInput.getText().toString())
                .spaceOne(view.spaceOneInput.getText().toString())
                .spaceTwo(view.spaceTwoInput.getText().toString())
                .traitId(vm.traitId)
                .treeId(vm.treeId)
                .seedId(vm.seedId)
                .plantId(vm.plantId)
                .diameter(view.diameterInput.getText().toString())
                .thickness(view.thicknessInput.getText().toString())
                .remarks(view.remarksInput.getText().toString())
                .pushStatus(vm.pushStatus)
                .forSale(vm.saleStatus)// 传入特价状态
                .forSaleEndDate(view.forSaleEndDateText.getText().toString())
                .mapX(String.valueOf(vm.ms_map_x))
                .mapY(String.valueOf(vm.ms_map_y))
                .time(vm.buyEndDate + " 23:59:39")
                .build();
    }

    /**
     * Each name helper maps options to labels in the same order, so a picker position is also the
     * index into the matching option list.
     */
    private List<String> getSpecifiNames(List<SpecifiOption.SpecifiTypeOption> specifis) {
        List<String> names = new ArrayList<>();
        for (SpecifiOption.SpecifiTypeOption specifi : specifis) {
            names.add(specifi.getSpecifi());
        }
        return names;
    }

    private List<String> getUnitNames(List<SpecifiOption.UnitOption> units) {
        List<String> names = new ArrayList<>();
        for (SpecifiOption.UnitOption unit : units) {
            names.add(unit.getUnit());
        }
        return names;
    }

    private List<String> getQuoteNames(List<SpecifiOption.QuoteOption> quotes) {
        List<String> names = new ArrayList<>();
        for (SpecifiOption.QuoteOption quote : quotes) {
            names.add(quote.getQuote());
        }
        return names;
    }

    private List<String> getTraitNames(List<SpecifiOption.TraitOption> trait) {
        List<String> names = new ArrayList<>();
        for (SpecifiOption.TraitOption option : trait) {
            names.add(option.getTrait());
        }
        return names;
    }

    private List<String> getTreeNames(List<SpecifiOption.TreeOption> tree) {
        List<String> names = new ArrayList<>();
        for (SpecifiOption.TreeOption option : tree) {
            names.add(option.getTree());
        }
        return names;
    }

    private List<String> getSeedNames(List<SpecifiOption.SeedOption> seed) {
        List<String> names = new ArrayList<>();
        for (SpecifiOption.SeedOption option : seed) {
            names.add(option.getSeed());
        }
        return names;
    }

    private List<String> getPlantNames(List<SpecifiOption.PlantOption> plant) {
        List<String> names = new ArrayList<>();
        for (SpecifiOption.PlantOption option : plant) {
            names.add(option.getPlant());
        }
        return names;
    }

    /**
     * On success the mapping is stored and the grid redrawn, so the tile switches to the remote
     * copy. On failure the image's first occurrence and its mapping are removed and the grid
     * redrawn; an image already deleted by the user changes nothing.
     */
    private void uploadImage(String path) {
        vm.uploadImage(path, new OnUploadListener() {
            @Override
            public void onSuccess(String imageUrl) {
                localToRemote.put(path, imageUrl);
                updateImageViews();

            }

            @Override
            public void onError(String message) {
                toast(message);
                // 移除上传失败的图片
                int index = imageList.indexOf(path);
                if (index >= 0) {
                    imageList.remove(index);
                    localToRemote.remove(path);  // 清理映射关系
                    updateImageViews();
                }
            }
        });
    }

    /**
     * For [a remote URL, /a.jpg, /b.jpg] where only /a.jpg has finished uploading, the result is
     * true because of /b.jpg.
     */
    private boolean hasUnuploadedImages() {
        for (String path : imageList) {
            if (path != null && !path.startsWith("http://") && !path.startsWith("https://") &&
                !localToRemote.containsKey(path)) {
                return true;  // 有本地图片但没有远程URL
            }
        }
        return false;
    }

    /**
     * Remote entries pass through, finished local uploads are replaced by their URL, and
     * unfinished local paths and nulls are left out, all in list order.
     */
    private List<String> getUploadedImageUrls() {
        List<String> result = new ArrayList<>();
        for (String path : imageList) {
            if (path == null) continue;
            if (path.startsWith("http://") || path.startsWith("https://")) {
                result.add(path);  // 直接使用远程URL
            } else if (localToRemote.containsKey(path)) {
                result.add(localToRemote.get(path));  // 使用上传后的远程URL
            }
        }
        return result;

    }

    /**
     * The wait dialog closes on both outcomes. On success the local file is played, while
     * videoPath keeps the remote URL that gets published.
     */
    private void uploadVideo(String videoUri) {
        WaitDialog waitDialog = vm.showWait();
        vm.uploadVideo(videoUri, new OnUploadListener() {
            @Override
            public void onSuccess(String videoUrl) {
                videoPath = videoUrl;
                setupVideoView(videoUri);
                waitDialog.dismiss();
            }

            @Override
            public void onError(String message) {
                toast(message);
                waitDialog.dismiss();
            }
        });
    }

    private void updateAddressSelection() {
        for (int i = 0; i < view.usualAddressContainer.getChildCount(); i++) {
            View child = view.usualAddressContainer.getChildAt(i);
            child.setSelected(i == addressIndex);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // 暂停视频播放
        if (view.videoView != null && view.videoView.isPlaying()) {
            view.videoView.pause();
        }
    }

    @Override
    protected void onResume() {
        // Playback restarts whenever the video view is visible, whether or not it was playing
        // before the pause.
        super.onResume();
        // 恢复视频播放
        if (view.videoView != null && view.videoView.getVisibility() == View.VISIBLE) {
            view.videoView.start();
        }
    }

    @Override
    protected void onDestroy() {
        // stopPlayback releases the media player held by the video view.
        super.onDestroy();
        // 释放视频资源
        if (view.videoView != null) {
            view.videoView.stopPlayback();
        }
    }


    /**
     * Shows the video in place of the choose button and, once it is prepared, scales it to fit the
     * container with its aspect ratio kept, then starts looping playback. With a 1000x600
     * container and a 1920x1080 video, scale is min(0.521, 0.556) = 0.521, so the view becomes
     * 1000x562 and is centred.
     */
    private void setupVideoView(String videoPath) {
        // 显示VideoView,隐藏选择按钮
        view.videoView.setVisibility(View.VISIBLE);
        view.chooseVideoButton.setVisibility(View.GONE);


        view.videoView.setOnPreparedListener(mp -> {
            // 调整视频显示比例
            mp.setVideoScalingMode(MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT);

            // 获取视频宽高
            int videoWidth = mp.getVideoWidth();
            int videoHeight = mp.getVideoHeight();

            // 获取容器宽高
            int containerWidth = view.videoContainer.getWidth();
            int containerHeight = view.videoContainer.getHeight();

            // 计算显示比例
            float scale = Math.min(
                    containerWidth / (float) videoWidth,
                    containerHeight / (float) videoHeight
            );

            // 计算缩放后的宽高
            int scaledWidth = (int) (videoWidth * scale);
            int scaledHeight = (int) (videoHeight * scale);

            // 更新VideoView的布局参数
            if (view.videoView.getLayoutParams() instanceof FrameLayout.LayoutParams) {
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.videoView.getLayoutParams();
                params.width = scaledWidth;
                params.height = scaledHeight;
                params.gravity = Gravity.CENTER;
                view.videoView.setLayoutParams(params);
            } else {
                // 如果不是FrameLayout的布局参数，创建新的
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                        scaledWidth,
                        scaledHeight
                );
                params.gravity = Gravity.CENTER;
                view.videoView.setLayoutParams(params);
            }

            // 自动开始播放
            mp.start();

            // 设置循环播放
            mp.setLooping(true);
        });

        // 设置错误监听器
        view.videoView.setOnErrorListener((mp, what, extra) -> {
            // Returning true marks the error as handled, so the video view shows no dialog of its
            // own and only this toast appears.
            toast("视频播放失败");

            return true;
        });

        // 设置视频源
        view.videoView.setVideoPath(videoPath);
    }

    /**
     * 一键填充测试数据
     * 填充各个字段
     */
    private void fillTestData() {
        // 基础信息输入
        view.bifurcationInput.setText("180");
        view.heightInput.setText("350");
        view.crownInput.setText("200");
        view.spaceOneInput.setText("150");
        view.spaceTwoInput.setText("150");
        view.diameterInput.setText("20");
        view.thicknessInput.setText("30");
        view.remarksInput.setText("这是一条测试备注信息");

        // 设置截止日期
        String testDate = "2024-12-31";
        view.forSaleEndDateText.setText(testDate);

        // 设置下拉框选项
        vm.traitId = "1";
        vm.treeId = "1";
        vm.seedId = "1";
        vm.plantId = "1";

        // 设置状态选项
        vm.pushStatus = 0;
        vm.saleStatus = 0;

        // 更新文本显示
        view.traitText.setText("优");
        view.treeText.setText("自然型");
        view.seedText.setText("地栽");
        view.plantText.setText("常绿");
        view.pushStatusText.setText("是");
        view.forSaleText.setText("是");

        // 设置规格信息
        if (vm.specifiList != null && !vm.specifiList.isEmpty()) {
            SpecifiItem firstSpecifi = vm.specifiList.get(0);
            firstSpecifi.setBreedId("1");  // 临时品种ID
            firstSpecifi.setSpecifi("规格测试数据");
            firstSpecifi.setSpecifiIndex(0);
            firstSpecifi.setNum("100");
            firstSpecifi.setUnitIndex(0);
            firstSpecifi.setPrice("1000");
            firstSpecifi.setPriceTypeIndex(0);
        }

        // 设置地址信息
        vm.selectedAddress = "测试地址，XX省XX市XX区XX街道";

        // 设置图片列表
        imageList = new ArrayList<>();
        String remoteImageUrl1 = "https://media.example/default/20241121/084a5d386034b2872e035d712c6911cf.jpg";
        String remoteImageUrl2 = "https://media.example/default/20241121/ac6000caeaa19d41ebec513516a600b4.jpg";
        String remoteImageUrl3 = "https://media.example/default/20241121/1ca24e7af94c45210333516524732a10.jpg";
        String remoteImageUrl4 = "https://media.example/default/20241121/aa18eae1b065b1a03eede8090747342d.jpg";
        String remoteImageUrl5 = "https://media.example/default/20241121/640a0a79bfd81f942be2fdd9d8b7ffab.jpg";
        imageList.add(remoteImageUrl1);  // 添加远程图片URL
        imageList.add(remoteImageUrl2);  // 添加远程图片URL
        imageList.add(remoteImageUrl3);  // 添加远程图片URL
        imageList.add(remoteImageUrl4);  // 添加远程图片URL
        imageList.add(remoteImageUrl5);  // 添加远程图片URL
        updateImageViews();

        // 更新地址输入框
        if (view.addressText != null) {
            view.addressText.setText(vm.selectedAddress);
        }

        String remoteVideoUrl = "https://media.example/default/20241125/562e8196713e116afaa4650094eafb3d.mp4";
        videoPath = remoteVideoUrl;
        setupVideoView(remoteVideoUrl);
        
        toast("测试数据填充完成");
    }


    /**
     * Builds the add tile as a background frame with a centred 24 dp icon; createImageLayout then
     * sizes it like an image tile.
     */
    private View createSelectImageButton() {
        FrameLayout container = new FrameLayout(this);
        container.setBackgroundResource(R.drawable.bg_add_image);

        // 创建添加图标
        ImageView addIcon = new ImageView(this);
        addIcon.setImageResource(R.mipmap.ic_add);
        FrameLayout.LayoutParams iconParams = new FrameLayout.LayoutParams(
                Common.dp2px(24),  // 图标宽度
                Common.dp2px(24)   // 图标高度
        );
        iconParams.gravity = Gravity.CENTER;  // 图标居中
        addIcon.setLayoutParams(iconParams);

        // 设置点击事件
        container.setOnClickListener(v -> {
            if (imageList.size() < MAX_IMAGE_COUNT) {
                chooseImage();
            } else {
                toast("最多只能选择" + MAX_IMAGE_COUNT + "张图片");
            }
        });

        container.addView(addIcon);
        return container;
    }

    @Override
    public void onBackPressed() {
        // System back follows the same rule as the header's back button.
        if (view.filterPanel.getVisibility() == View.VISIBLE) {
            view.filterPanel.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Title, summary, links and share type all follow vm.contentType: 1 gives the supply variant
     * and any other value the purchase variant.
     */
    private SharePopupView.ShareItem getShareItem() {
        String content = vm.contentType == 1
                ? "点击进入发布您的供应信息" : "点击进入发布您的求购信息";
        SharePopupView.ShareItem shareItem = new SharePopupView.ShareItem();
        shareItem.imageUrl = "https://media.example/default/20241128/c00ea4e7b9a8e990d499eb4d4b288b19.jpg";
        shareItem.title = vm.contentType == 1
                ? "绿野-发布供应" : "绿野-发布求购";
        shareItem.summary = content;

        if (vm.contentType == 1) {
            shareItem.href = "https://www.portal.example/wechatofficeacount/h5/index.html#/pages/shop/releasesell";
            shareItem.mpHref = "/packageA/pages/shop/releasesell";
        } else {
            shareItem.href = "https://www.portal.example/wechatofficeacount/h5/index.html#/pages/shop/releasebuy";
            shareItem.mpHref = "/packageA/pages/shop/releasebuy";
        }
        shareItem.shareType = vm.contentType == 1
                ? ShareType.SupplyHall
                : ShareType.BuyHall;

        return shareItem;
    }

    // 检查存储权限，授权后执行回调
    private void checkStoragePermission(Runnable onGranted) {
        String[] permissions = new String[]{
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        };

        // onGranted runs only after permission is granted; a denial shows a toast and the picker
        // stays closed.
        PermissionsManager.requestMultiplePermissionsWithExplanation(
                this,
                permissions,
                REQUEST_STORAGE_PERMISSION,
                new PermissionsManager.PermissionCallback() {
                    @Override
                    public void onPermissionGranted() {
                        if (onGranted != null) {
                            onGranted.run();
                        }
                    }

                    @Override
                    public void onPermissionDenied() {
                        toast("需要存储权限才能访问您的媒体文件");
                    }
                }
        );
    }

    private void handleImageResult(Intent data) {
    }

    private void handleVideoResult(Intent data) {
    }


    private static class SimpleItemSelectedListener implements AdapterView.OnItemSelectedListener {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    }

    /**
     * No-op TextWatcher, so the row fields can override only afterTextChanged.
     */
    private static class SimpleTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }

}
