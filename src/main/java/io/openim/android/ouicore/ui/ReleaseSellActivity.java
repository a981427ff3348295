/*
 * Drives a form that publishes a listing as either a supply offer (release_type 1, the default) or
 * a purchase request (2), and prefills it from an existing record when a positive Id extra is
 * given. onCreate binds the view model and the layout, then initView seeds one empty specification
 * row, initListener wires the controls, and loadData fetches option lists and common addresses off
 * the main thread. The form is drawn only once miaomuOption emits. Images and a video are picked
 * with Matisse, uploaded through the view model, and kept as URLs in imageList and videoPath.
 * Publishing sends one request per specification row, each carrying the shared page fields, and
 * closes the page once every row has succeeded.
 */
package io.openim.android.ouicore.ui;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.GlideEngine;

import io.openim.android.ouicore.R;
import io.openim.android.ouicore.base.BaseActivity;
import io.openim.android.ouicore.base.BaseApp;
import io.openim.android.ouicore.databinding.ActivityReleaseSellBinding;
import io.openim.android.ouicore.entity.BreedItem;
import io.openim.android.ouicore.entity.MapAddressItem;
import io.openim.android.ouicore.entity.PublishParams;
import io.openim.android.ouicore.entity.PublishParamsBuilder;
import io.openim.android.ouicore.entity.SpecifiItem;
import io.openim.android.ouicore.entity.SpecifiOption;
import io.openim.android.ouicore.entity.SupplyDetailEntity;
import io.openim.android.ouicore.utils.Common;
import io.openim.android.ouicore.utils.HasPermissions;
import io.openim.android.ouicore.utils.MThreadTool;
import io.openim.android.ouicore.utils.PermissionsManager;
import io.openim.android.ouicore.utils.PointUtils;
import io.openim.android.ouicore.utils.ShareType;
import io.openim.android.ouicore.vm.ReleaseSellVM;
import io.openim.android.ouicore.widget.CustomPickerView;
import io.openim.android.ouicore.widget.FilterHeaderView;
import io.openim.android.ouicore.widget.FilterPanelView;
import io.openim.android.ouicore.widget.HeaderView;
import io.openim.android.ouicore.widget.SharePopupView;
import io.openim.android.ouicore.widget.WaitDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.Executors;

public class ReleaseSellActivity extends BaseActivity<ReleaseSellVM, ActivityReleaseSellBinding> {
    /**
     * onActivityResult acts only on REQUEST_CHOOSE_LOCATION. REQUEST_STORAGE_PERMISSION is passed
     * to PermissionsManager as the request code of the storage prompt.
     */
    private static final int REQUEST_CHOOSE_IMAGE = 1001;
    private static final int REQUEST_CHOOSE_VIDEO = 1002;
    private static final int REQUEST_CHOOSE_LOCATION = 1003;
    private static final int REQUEST_STORAGE_PERMISSION = 1004;

    /**
     * Holds image entries in grid order, at most MAX_IMAGE_COUNT of them. After upload the entries
     * are remote URLs. A slot can be null while an earlier upload from the same batch is still
     * pending. The whole list is sent with every published row.
     */
    private List<String> imageList = new ArrayList<>();
    /**
     * Holds the remote URL of the uploaded video, or the record's video when editing. When this is
     * set, validateInput accepts a supply listing that has no images.
     */
    private String videoPath;
    private int currentSpecifiIndex = 0;
    /**
     * Position of the highlighted common-address row. -1 means no row starts highlighted.
     */
    private int addressIndex = -1;
    /**
     * Assigned on a background executor in onCreate, so it can still be null right after onCreate
     * returns.
     */
    private HasPermissions hasStorage;
    /**
     * Local paths of the last image batch returned by Matisse, in pick order. uploadImage uses a
     * path's position in this list to put its URL in the matching slot.
     */
    private List<String> files = new ArrayList<>();
    /**
     * Size of imageList when the current batch was picked; uploaded URLs are placed after it.
     */
    private int imageBase = 0;
    /**
     * Caps imageList. It also limits how many more images Matisse lets the user pick, and decides
     * whether the add tile is drawn.
     */
    private int MAX_IMAGE_COUNT = 9;
    /**
     * While false, the common-address list shows only its first entry. expandButton toggles it.
     */
    private boolean isExpanded = false;
    private boolean isPublishing = false;  // 添加发布状态标志
    /**
     * Counts rows published so far in the current publish attempt.
     */
    private int publishIndex = 0;
    /**
     * Rows already published, so a retry after a failure sends only the rest.
     */
    private final Set<SpecifiItem> publishedItems = Collections.newSetFromMap(new IdentityHashMap<>());

    /**
     * The call order matters. The view model and the binding must exist before initView and
     * initListener touch vm and view. initView must also seed specifiList before loadData's
     * observer renders it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bindVM(ReleaseSellVM.class);
        bindViewDataBinding(ActivityReleaseSellBinding.inflate(getLayoutInflater()));
        // Builds the storage permission helper on the shared executor instead of the main thread.
        // The media pickers below ask for storage access through PermissionsManager.
        MThreadTool.executorService.execute(() -> {
            hasStorage = new HasPermissions(this,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
            );
        });


        initView();
        initListener();
        loadData();
    }

    /**
     * Reads the Id extra first, where 0 means a new listing. It then seeds a first specification
     * row, which validateInput and addSpecifiButton depend on. The release_type extra, defaulting
     * to 1 for supply, decides which fields updateContentTypeView shows.
     */
    private void initView() {
        vm.miaomuId = getIntent().getIntExtra("Id", 0);
        // updateSpecifiViews hides the delete button on the first row, so this seed row stays
        // until fillSupplyDetail replaces it.
        vm.specifiList.add(new SpecifiItem());
        // 初始化图片预览区域
        updateImageViews();

        // 初始化常用地址列表
        initUsualAddresses();

        // Set before initListener runs, because initListener builds the share item and that item
        // reads contentType.
        vm.contentType = getIntent().getIntExtra("release_type", 1);
        updateContentTypeView();
    }

    /**
     * Copies a loaded record into the form and the view model for editing. It runs from the
     * miaomuOption observer, so the option lists already exist when updateSpecifiViews indexes
     * them with the record's specification, unit and quote positions.
     */
    private void fillSupplyDetail(SupplyDetailEntity detail) {
        // 填充规格数据
        view.bifurcationInput.setText(detail.getBifurcation());
        view.heightInput.setText(detail.getHeight());
        view.crownInput.setText(detail.getCrown());
        view.spaceOneInput.setText(detail.getSpaceOne());
        view.spaceTwoInput.setText(detail.getSpaceTwo());
        view.diameterInput.setText(detail.getDiameter());
        view.thicknessInput.setText(detail.getThickness());
        view.remarksInput.setText(detail.getRemarks());
        view.forSaleEndDateText.setText(detail.getForSaleEndDate());

        // 设置下拉选项的原始值
        vm.traitId = detail.getTraitId();
        vm.treeId = detail.getTreeId();
        vm.seedId = detail.getSeedId();
        vm.plantId = detail.getPlantId();
        vm.pushStatus = detail.getPushStatus();
        vm.saleStatus = detail.getForSale();

        // 设置下拉选项的显示数据
        view.traitText.setText(detail.getTraitName());
        view.treeText.setText(detail.getTreeName());
        view.seedText.setText(detail.getSeedName());
        view.plantText.setText(detail.getPlantName());
        // Status values are used directly as positions in pushStatusList and saleStatusList. These
        // are the same positions the status pickers store.
        view.pushStatusText.setText(vm.pushStatusList.get(detail.getPushStatus()));
        view.forSaleText.setText(vm.saleStatusList.get(detail.getForSale()));

        // 清空现有规格列表
        vm.specifiList.clear();

        // 添加详情里的规格
        SpecifiItem specifiItem = new SpecifiItem();
        specifiItem.setBreedId(detail.getBreedId());
        specifiItem.setBreed(detail.getBreedName());
        specifiItem.setSpecifi(detail.getSpecifi());
        specifiItem.setSpecifiIndex(detail.getSpecifiIndex());
        specifiItem.setNum(detail.getNum());
        specifiItem.setUnitIndex(detail.getUnitIndex());
        specifiItem.setPrice(detail.getQuote());
        specifiItem.setPriceTypeIndex(detail.getQuoteIndex());
        vm.specifiList.add(specifiItem);

        // 更新UI显示
        updateSpecifiViews();

        // 设置地址
        vm.selectedAddress = detail.getAddress();
        vm.ms_map_x = detail.getMapX();
        vm.ms_map_y = detail.getMapY();
        view.addressText.setText(vm.selectedAddress);

        // 加载图片
        imageList.clear();
        if (!TextUtils.isEmpty(detail.getImage())) {
            // The image field is a bracketed comma list. Stripping the brackets and splitting
            // gives one entry per image: "[a,b]" becomes a and b.
            String[] images = detail.getImage().replace("[", "").replace("]", "").split(",");
            for (String image : images) {
                imageList.add(image);
            }
            // The grid is redrawn only when the record has images. Otherwise the empty grid drawn
            // by initView stays.
            updateImageViews();
        }

        // 加载视频
        if (!TextUtils.isEmpty(detail.getVideo())) {
            videoPath = detail.getVideo();
            // The remote video URL is kept for publishing and is also played directly in the
            // preview.
            setupVideoView(videoPath);
        }
    }

    /**
     * Wires every control that exists before the rows are drawn. The trait, tree, seed and plant
     * pickers store the chosen option's id in the view model, while the status pickers store the
     * chosen position. The header back button and onBackPressed follow the same rule: close the
     * breed filter panel if it is open, otherwise finish.
     */
    private void initListener() {
        // 添加规格按钮点击事件
        view.addSpecifiButton.setOnClickListener(v -> {
            // The new row copies fields from the last row, so at least one row must exist.
            if(vm.specifiList.isEmpty()) {
                return;
            }
            // A new row inherits the breed and the three picker positions from the last row. Its
            // specification text, quantity and price start empty.
            SpecifiItem specifiItem = new SpecifiItem();
            SpecifiItem item = vm.specifiList.get(vm.specifiList.size() - 1);
            specifiItem.setBreed(item.getBreed());
            specifiItem.setBreedId(item.getBreedId());
            specifiItem.setSpecifiIndex(item.getSpecifiIndex());
            specifiItem.setUnitIndex(item.getUnitIndex());
            specifiItem.setPriceTypeIndex(item.getPriceTypeIndex());
            specifiItem.setCanDelete(true);
            vm.specifiList.add(specifiItem);
            updateSpecifiViews();
        });

        // 选择图片按钮点击事件
        view.chooseImageButton.setOnClickListener(v -> chooseImage());

        // 选择视频按钮点击事件
        view.chooseVideoButton.setOnClickListener(v -> chooseVideo());

        // 添加地址选择点击事件
        view.addressLayout.setOnClickListener(v -> chooseLocation());

        // Pickers build their names from miaomuOption and map the picked position back into the
        // same list, so they do nothing until the options are loaded.
        view.traitText.setOnClickListener(v -> { if (vm.miaomuOption.getValue() == null) return; showCustomPickerDialog(getTraitNames(vm.miaomuOption
                .getValue().getTrait()), selectedIndex -> {
            // 获取选中的品质
            SpecifiOption.TraitOption traitOption = vm.miaomuOption.getValue().getTrait().get(selectedIndex);
            view.traitText.setText(traitOption.getTrait());
            // buildPublishParams sends this id, not the label, as traitId.
            vm.traitId = traitOption.getId();
        }); });

        view.treeText.setOnClickListener(v -> { if (vm.miaomuOption.getValue() == null) return; showCustomPickerDialog(getTreeNames(vm.miaomuOption
                .getValue().getTree()), selectedIndex -> {
            // 获取选中的树种
            SpecifiOption.TreeOption treeOption = vm.miaomuOption.getValue().getTree().get(selectedIndex);
            view.treeText.setText(treeOption.getTree());
            // 更新 vm 中的 treeId
            vm.treeId = treeOption.getId();
        }); });

        view.seedText.setOnClickListener(v -> { if (vm.miaomuOption.getValue() == null) return; showCustomPickerDialog(getSeedNames(vm.miaomuOption
                .getValue().getSeed()), selectedIndex -> {
            // 获取选中的种子
            SpecifiOption.SeedOption seedOption = vm.miaomuOption.getValue().getSeed().get(selectedIndex);
            view.seedText.setText(seedOption.getSeed());
            // 更新 vm 中的 seedId
            vm.seedId = seedOption.getId();
        }); });

        view.plantText.setOnClickListener(v -> { if (vm.miaomuOption.getValue() == null) return; showCustomPickerDialog(getPlantNames(vm.miaomuOption
                .getValue().getPlant()), selectedIndex -> {
            // 获取选中的栽培方式
            SpecifiOption.PlantOption plantOption = vm.miaomuOption.getValue().getPlant().get(selectedIndex);
            view.plantText.setText(plantOption.getPlant());
            // 更新 vm 中的 plantId
            vm.plantId = plantOption.getId();
        }); });


        // The picked position itself is stored, so choosing the second label stores 1.
        // fillSupplyDetail reads positions back the same way.
        view.pushStatusText.setOnClickListener(v -> showCustomPickerDialog(vm.pushStatusList, new CustomPickerView.OnPickerItemSelectedListener() {
            @Override
            public void onSelected(int selectedIndex) {
                view.pushStatusText.setText(vm.pushStatusList.get(selectedIndex));
                // 更新 vm 中的 pushStatus
                vm.pushStatus = selectedIndex;
            }
        }));

        view.forSaleText.setOnClickListener(v -> showCustomPickerDialog(vm.saleStatusList, new CustomPickerView.OnPickerItemSelectedListener() {
            @Override
            public void onSelected(int selectedIndex) {
                view.forSaleText.setText(vm.saleStatusList.get(selectedIndex));
                // 更新 vm 中的 forSale
                vm.saleStatus = selectedIndex;
            }
        }));

        // 添加下架时间选择
        view.forSaleEndDateText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDatePickerDialog();
            }
        });

        // 发布
        view.publishButton.setOnClickListener(v -> {
            // The repeat-tap guard and all input checks live in publishSupply.
            publishSupply();
        });


        view.headerView.setOnBackButtonClickListener(new HeaderView.OnBackButtonClickListener() {
            @Override
            public void onClicked() {
                // A visible breed filter panel takes the back press, so the page closes only when
                // the panel is hidden.
                if (view.filterPanel.getVisibility() == View.VISIBLE) {
                    view.filterPanel.setVisibility(View.GONE);
                } else {
                    finish();
                }
            }
        });

        // contentType is already set by initView, so the share title, summary and links match the
        // current mode.
        SharePopupView.ShareItem shareItem = getShareItem();
        view.headerView.setShareItem(shareItem);
    }

    /**
     * Both loads run on a new single-thread executor, so specification options are requested
     * before common addresses. Every emission of miaomuOption re-runs the observer. With a
     * positive Id it fetches the record and fills the form; otherwise it renders the rows that
     * already exist.
     */
    private void loadData() {
        Executors.newSingleThreadExecutor().execute(() -> {
            vm.loadSpecifiOptions();
            vm.loadUsualAddress();
        });

        vm.miaomuOption.observe(this, specifiOption -> {
            // The record is requested only after options exist, because fillSupplyDetail renders
            // rows that look up labels in those options.
            if (vm.miaomuId > 0) {
                // 加载详情数据
                vm.getSupplyDetail(new ReleaseSellVM.OnSupplyDetailListener() {
                    @Override
                    public void onSuccess(SupplyDetailEntity detail) {
                        fillSupplyDetail(detail);
                    }

                    @Override
                    public void onError(String error) {
                    }
                });
            } else {
                updateSpecifiViews();
            }
        });

        vm.usualAddresses.observe(this, addrs -> {


        });
    }

    /**
     * Rebuilds every specification row from vm.specifiList and discards the old views and their
     * listeners. Each row's watchers and pickers write straight into its own SpecifiItem, so the
     * list is the source of truth and the views only mirror it. Picker labels are looked up by
     * stored position in miaomuOption, which must already be loaded.
     */
    private void updateSpecifiViews() {
        this.view.specifiContainer.removeAllViews();

        for (int i = 0; i < vm.specifiList.size(); i++) {
            SpecifiItem item = vm.specifiList.get(i);
            // The local variable view shadows the binding field, so inside this loop the binding
            // is reached through this.view.
            View view = LayoutInflater.from(this).inflate(R.layout.item_specifi, this.view.specifiContainer, false);

            TextView breedText = view.findViewById(R.id.breed_text);
            EditText nameInput = view.findViewById(R.id.specifi_input);
            EditText quantityInput = view.findViewById(R.id.num_input);
            EditText priceInput = view.findViewById(R.id.price_input);
            TextView specifPicker = view.findViewById(R.id.specifi_picker);
            TextView unitPicker = view.findViewById(R.id.unit_picker);
            TextView pricePicker = view.findViewById(R.id.price_picker);
            View line = view.findViewById(R.id.item_specifi_line);
            LinearLayout itemSpecifiContainer = view.findViewById(R.id.item_specifi_container);
            View deleteButton = view.findViewById(R.id.delete_button);
            View breedLayout = view.findViewById(R.id.breed_layout);

            // Purchase requests (contentType 2) hide the lower part of each row and its divider.
            // The item's values for those fields are still sent.
            if (vm.contentType == 2) {
                line.setVisibility(View.GONE);
                itemSpecifiContainer.setVisibility(View.GONE);
            } else {
                line.setVisibility(View.VISIBLE);
                itemSpecifiContainer.setVisibility(View.VISIBLE);
            }

            breedText.setText(item.getBreed());
            nameInput.setText(item.getSpecifi());
            // Stored indexes are positions in the loaded option lists. For example, specifiIndex 0
            // shows the first specification name.
            specifPicker.setText(vm.miaomuOption.getValue().getSpecifi().get(item.getSpecifiIndex()).getSpecifi());
            quantityInput.setText(item.getNum());
            unitPicker.setText(vm.miaomuOption.getValue().getUnit().get(item.getUnitIndex()).getUnit());
            priceInput.setText(item.getPrice());
            pricePicker.setText(vm.miaomuOption.getValue().getQuote().get(item.getPriceTypeIndex()).getQuote());


            // Only the first row lacks a delete button, so at least one row always remains for
            // validateInput's breed check.
            deleteButton.setVisibility(i == 0 ? View.GONE : View.VISIBLE);
            deleteButton.setOnClickListener(v -> {
                // The item is removed by reference, then a full rebuild recreates every remaining
                // row.
                vm.specifiList.remove(item);
                updateSpecifiViews();  // 重新更新视图
            });

            // 添加品种选择点击事件
            breedLayout.setOnClickListener(v -> {
                // Opens the shared filter panel to choose a breed. It replaces the panel's item
                // listener with one bound to this row, so the pick goes to the row that was tapped
                // last.
                this.view.filterPanel.setVisibility(View.VISIBLE);
                this.view.filterPanel.setFilterType(FilterHeaderView.HeaderFilterType.ADD_PIN_ZHONG);
                this.view.filterPanel.setOnItemClickListener(new FilterPanelView.OnItemClickListener() {
                    @Override
                    public void onItemClick(FilterHeaderView.HeaderFilterType type, Object selected) {
                        ReleaseSellActivity.this.view.filterPanel.setVisibility(View.GONE);
                        switch (type) {
                            case ADD_PIN_ZHONG:
                                BreedItem breedItem = (BreedItem) selected;
                                String breed = breedItem.getBreed();
                                breedText.setText(breed);
                                // 更新 item 的品种和品种Id
                                item.setBreedId(String.valueOf(breedItem.getId()));
                                item.setBreed(breedItem.getBreed());
                                break;
                        }

                    }
                });
            });

            // 设置数据变化监听
            nameInput.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    item.setSpecifi(s.toString());
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });

            // SimpleTextWatcher leaves the other two callbacks empty, so only the finished text is
            // copied into the item.
            quantityInput.addTextChangedListener(new SimpleTextWatcher() {
                @Override
                public void afterTextChanged(Editable s) {
                    item.setNum(s.toString());
                }
            });

            priceInput.addTextChangedListener(new SimpleTextWatcher() {
                @Override
                public void afterTextChanged(Editable s) {
                    item.setPrice(s.toString());
                }
            });

            // Each row picker shows the full option list and stores the picked position on the
            // item. buildPublishParams turns that position back into an option id.
            specifPicker.setOnClickListener(v -> showCustomPickerDialog(getSpecifiNames(vm.miaomuOption.getValue().getSpecifi()), selectedIndex -> {
                SpecifiOption.SpecifiTypeOption specifi = vm.miaomuOption.getValue().getSpecifi().get(selectedIndex);
                specifPicker.setText(specifi.getSpecifi());
                item.setSpecifiIndex(selectedIndex);
            }));

            unitPicker.setOnClickListener(v -> showCustomPickerDialog(getUnitNames(vm.miaomuOption.getValue().getUnit()), selectedIndex -> {
                SpecifiOption.UnitOption unit = vm.miaomuOption.getValue().getUnit().get(selectedIndex);
                unitPicker.setText(unit.getUnit());
                item.setUnitIndex(selectedIndex);
            }));

            pricePicker.setOnClickListener(v -> showCustomPickerDialog(getQuoteNames(vm.miaomuOption.getValue().getQuote()), selectedIndex -> {
                SpecifiOption.QuoteOption quote = vm.miaomuOption.getValue().getQuote().get(selectedIndex);
                pricePicker.setText(quote.getQuote());
                item.setPriceTypeIndex(selectedIndex);
            }));

            this.view.specifiContainer.addView(view);
        }
    }

    /**
     * Switches the title, the section heading and field visibility between purchase (2) and supply
     * (any other value). Purchase mode shows the match end date and hides push status, the
     * for-sale flag and the for-sale end date, along with their divider lines. Supply mode does
     * the reverse.
     */
    private void updateContentTypeView() {
        if (vm.contentType == 2) {
            view.headerView.setTitle("发送求购");
            view.releaseSpecifiTitle.setText("求购信息(必填)");

            // 处理求购匹配期
            view.buyEndDateContainer.setVisibility(View.VISIBLE);

            // The end-date listener is attached only in purchase mode, so vm.buyEndDate is only
            // ever set there.
            view.buyEndDate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showBuyEndDatePickerDialog();
                }
            });

            // 隐藏供应相关字段
            view.pushStatusContainer.setVisibility(View.GONE);
            view.forSaleContainer.setVisibility(View.GONE);
            view.forSaleEndDateContainer.setVisibility(View.GONE);

            view.pushStatusLine.setVisibility(View.GONE);
            view.forSaleLine.setVisibility(View.GONE);
            view.forSaleEndDateLine.setVisibility(View.GONE);

        } else {
            // 供应模式
            view.headerView.setTitle("发送供应");
            view.releaseSpecifiTitle.setText("供应信息(必填)");
            // 隐藏求购匹配期
            view.buyEndDateContainer.setVisibility(View.GONE);

            // 显示供应相关字段
            view.pushStatusContainer.setVisibility(View.VISIBLE);
            view.forSaleContainer.setVisibility(View.VISIBLE);
            view.forSaleEndDateContainer.setVisibility(View.VISIBLE);


            view.pushStatusLine.setVisibility(View.VISIBLE);
            view.forSaleLine.setVisibility(View.VISIBLE);
            view.forSaleEndDateLine.setVisibility(View.VISIBLE);

        }
    }

    /**
     * Lays out images three to a row and adds an add tile while fewer than MAX_IMAGE_COUNT images
     * are held. Each tile's width is the screen width, minus a 16dp margin on each side and two
     * 8dp gaps, divided by three. For example, on a 1080px screen where dp2px(16) is 48 and
     * dp2px(8) is 24, each tile is (1080 - 96 - 48) / 3 = 312px.
     */
    private void updateImageViews() {
        view.imageContainer.removeAllViews();

        // 计算每个图片的宽度
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        int padding = Common.dp2px(16); // 左右边距各16dp
        int spacing = Common.dp2px(8); // 图片间距8dp
        int itemWidth = (screenWidth - padding * 2 - spacing * 2) / 3;

        // 添加已选图片
        LinearLayout currentRow = null;
        for (int i = 0; i < imageList.size(); i++) {
            // A new row starts at every multiple of three, so currentRow always exists when a tile
            // is added.
            if (i % 3 == 0) {
                currentRow = new LinearLayout(this);
                LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                );
                currentRow.setLayoutParams(rowParams);
                currentRow.setOrientation(LinearLayout.HORIZONTAL);
                view.imageContainer.addView(currentRow);
            }

            View itemView = createImageItemView(imageList.get(i), i);
            LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(itemWidth, itemWidth);
            // The second and third tiles in a row get a left gap, and every row after the first
            // gets a top gap. For example, index 4 sits in row 1, column 1 and gets both.
            if (i % 3 != 0) {
                itemParams.leftMargin = spacing;
            }
            if (i / 3 != 0) {
                itemParams.topMargin = spacing;
            }
            itemView.setLayoutParams(itemParams);
            currentRow.addView(itemView);
        }

        // 添加选择按钮（如果未达到最大数量）
        if (imageList.size() < MAX_IMAGE_COUNT) {
            // The add tile takes the next grid slot. With 3 images it starts a new row with a top
            // gap; with 4 images it sits beside the fourth image with a left gap.
            if (imageList.size() % 3 == 0) {
                currentRow = new LinearLayout(this);
                LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                );
                currentRow.setLayoutParams(rowParams);
                currentRow.setOrientation(LinearLayout.HORIZONTAL);
                view.imageContainer.addView(currentRow);
            }

            View selectButton = createSelectImageButton();
            LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(itemWidth, itemWidth);
            if (imageList.size() % 3 != 0) {
                itemParams.leftMargin = spacing;
            }
            if (imageList.size() / 3 != 0) {
                itemParams.topMargin = spacing;
            }
            selectButton.setLayoutParams(itemParams);
            currentRow.addView(selectButton);
        }
    }

    /**
     * Builds one thumbnail whose delete and preview actions are bound to its position. The margin
     * params set here are replaced by the grid params that updateImageViews applies afterwards.
     */
    private View createImageItemView(String imagePath, int index) {
        View view = LayoutInflater.from(this).inflate(R.layout.item_upload_image, this.view.imageContainer, false);
        ImageView imageView = view.findViewById(R.id.image_view);
        ImageView deleteButton = view.findViewById(R.id.delete_button);

        // 设置图片大小
        int imageSize = getResources().getDimensionPixelSize(R.dimen.upload_image_size);
        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(imageSize, imageSize);
        params.rightMargin = getResources().getDimensionPixelSize(R.dimen.upload_image_margin);
        params.bottomMargin = getResources().getDimensionPixelSize(R.dimen.upload_image_margin);
        view.setLayoutParams(params);

        Glide.with(this)
                .load(imagePath)
                .into(imageView);

        deleteButton.setOnClickListener(v -> {
            // Removing by position works only because the full rebuild right after rebinds every
            // remaining tile to its new position.
            imageList.remove(index);
            updateImageViews();
        });

        imageView.setOnClickListener(v -> previewImage(index));

        return view;
    }

    /**
     * Builds an inflated add tile sized from dimension resources. A tap opens the image picker
     * unless nine images are already held, in which case it shows a toast.
     */
    private View createAddImageView() {
        View view = LayoutInflater.from(this).inflate(R.layout.item_add_image, this.view.imageContainer, false);

        // 设置图片大小
        int size = getResources().getDimensionPixelSize(R.dimen.upload_image_size);
        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(size, size);
        params.rightMargin = getResources().getDimensionPixelSize(R.dimen.upload_image_margin);
        params.bottomMargin = getResources().getDimensionPixelSize(R.dimen.upload_image_margin);
        view.setLayoutParams(params);

        view.setOnClickListener(v -> {
            if (imageList.size() >= 9) {
                toast("最多选择9张图片");
                return;
            }
            chooseImage();
        });

        return view;
    }

    /**
     * Renders the common addresses each time the list emits: only the first while collapsed, all
     * of them when expanded. Tapping a row copies its text into the selected address and
     * highlights only that row. The expand button flips the flag and asks the view model to
     * reload, so the observer can redraw with the new count.
     */
    private void initUsualAddresses() {

        // 观察地址列表变化
        vm.usualAddresses.observe(this, addresses -> {
            this.view.usualAddressContainer.removeAllViews();
            // With three addresses, collapsed mode shows 1 and expanded mode shows 3. An empty
            // list shows none.
            int displayCount = isExpanded ? addresses.size() : Math.min(1, addresses.size());

            for (int i = 0; i < displayCount; i++) {
                String address = addresses.get(i).getAddress();
                View view = LayoutInflater.from(this).inflate(R.layout.item_usual_address, this.view.usualAddressContainer, false);
                TextView addressText = view.findViewById(R.id.address_text);
                addressText.setText(address);
                // addressIndex survives redraws, so the highlight comes back after expanding or
                // collapsing.
                view.setSelected(i == addressIndex);
                int finalI = i;
                view.setOnClickListener(v -> {
                    addressIndex = finalI;
                    // Only the address text changes here. ms_map_x, ms_map_y, mapX and mapY keep
                    // whatever the map picker last set.
                    vm.selectedAddress = address;
                    this.view.addressText.setText(address);

                    // 更新选中状态
                    for (int j = 0; j < this.view.usualAddressContainer.getChildCount(); j++) {
                        this.view.usualAddressContainer.getChildAt(j).setSelected(j == finalI);
                    }
                });
                this.view.usualAddressContainer.addView(view);
            }
        });

        // 展开/收起按钮点击事件
        view.expandButton.setOnClickListener(v -> {
            isExpanded = !isExpanded;

            // 更新图标方向
            float rotation = isExpanded ? 180f : 0f;
            // Over 200 ms, the icon turns to 180 degrees when expanded and back to 0 when
            // collapsed.
            view.expandIcon.animate().rotation(rotation).setDuration(200).start();

            // 触发地址列表更新
            vm.loadUsualAddress();
        });
    }

    private void previewImage(int position) {
        // TODO: 实现图片预览
        List<String> images = new ArrayList<>(imageList);
    }

    /**
     * Lets the user pick only as many images as there are free slots; with 7 images held, Matisse
     * allows 2 more. The picker opens only after storage permission is granted, and its result
     * arrives in captureLauncher.
     */
    private void chooseImage() {
        if (imageList.size() >= MAX_IMAGE_COUNT) {
            toast("最多选择9张图片");
            return;
        }
        checkStoragePermission(() -> {
            Matisse.from(this)
                    .choose(MimeType.ofImage())
                    .countable(true)
                    .maxSelectable(MAX_IMAGE_COUNT - imageList.size())
                    .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                    .thumbnailScale(0.85f)
                    .imageEngine(new GlideEngine())
                    .forResult(captureLauncher);
        });
    }

    /**
     * Registered as a field initializer, because registerForActivityResult must be called before
     * the activity starts. Uploads can finish in any order, so uploadImage places each URL at
     * imageBase plus its path's position in files. With 2 images held and paths p0 and p1 picked,
     * p0 lands in slot 2 and p1 in slot 3, whichever finishes first.
     */
    private final ActivityResultLauncher<Intent> captureLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), result -> {
                if (result.getResultCode() == RESULT_OK) {
                    // Set before any upload starts, because every upload callback reads it.
                    imageBase = imageList.size();
                    files = Matisse.obtainPathResult(result.getData());
                    for (String f : files) {
                        uploadImage(f);
                    }
                }
            });

    /**
     * Picks a single video after storage permission is granted. The result arrives in
     * videoLauncher.
     */
    private void chooseVideo() {
        checkStoragePermission(() -> {
            Matisse.from(this)
                    .choose(MimeType.ofVideo())
                    .countable(true)
                    .maxSelectable(1)
                    .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                    .thumbnailScale(0.85f)
                    .imageEngine(new GlideEngine())
                    .forResult(videoLauncher);
        });
    }

    private final ActivityResultLauncher<Intent> videoLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), result -> {
                // maxSelectable is 1, so a normal pick starts one upload.
                if (result.getResultCode() == RESULT_OK) {
                    List<String> fs = Matisse.obtainPathResult(result.getData());
                    for (String f : fs) {
                        uploadVideo(f);
                    }
                }
            });

    /**
     * The map picker returns in resultKey either the marker NOT_SELECTED or a MapAddressItem as
     * JSON. The shown address is the detail text followed by the name. Longitude and latitude go
     * to the view model for publishing, and into mapX and mapY as text so handlePublishSuccess can
     * save the address as a common one.
     */
    private ActivityResultLauncher<Intent> chooseLocationActivityLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> {
                if (result.getResultCode() == RESULT_OK) {
                    if (result.getData() != null) {
                        String resultKey = result.getData().getStringExtra("resultKey");
                        // 检查是否不需要选择
                        if (!resultKey.equals("NOT_SELECTED")) {
                            Gson gson = new Gson();
                            MapAddressItem mapAddressItem = gson.fromJson(resultKey, MapAddressItem.class);

                            view.addressText.setText(mapAddressItem.getAddressDetail() + mapAddressItem.getAddressName());
                            vm.selectedAddress = mapAddressItem.getAddressDetail() + mapAddressItem.getAddressName();
                            vm.ms_map_x = mapAddressItem.getLon();
                            vm.ms_map_y = mapAddressItem.getLat();
                            mapX = String.valueOf(mapAddressItem.getLon());
                            mapY = String.valueOf(mapAddressItem.getLat());
                        }
                    }
                }
            });

    private void chooseLocation() {
        chooseLocationActivityLauncher.launch(new Intent(this, LocationChooseActivity.class));
    }

    /**
     * Shows the items in a CustomPickerView inside an alert dialog. Only the confirm button
     * reports the picker's current position; cancel does nothing. A null listener makes the dialog
     * display-only.
     */
    private void showCustomPickerDialog(List<String> items, @Nullable CustomPickerView.OnPickerItemSelectedListener listener) {
        CustomPickerView picker = new CustomPickerView(this, null);
        picker.setData(items);

        new AlertDialog.Builder(this)
                .setView(picker)
                .setPositiveButton("确定", (dialog, which) -> {
                    if (listener != null) {
                        listener.onSelected(picker.getSelectedIndex());
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    /**
     * Lets the user pick a for-sale end date between today and one year ahead, defaulting to
     * today. The date is written only to the text view, and buildPublishParams reads it back from
     * there. DatePicker months start at 0, so year Y, month index 2, day 5 becomes Y-03-05.
     */
    private void showDatePickerDialog() {
        // 获取当前日期作为默认值
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog datePickerDialog = new DatePickerDialog(this,
                (picker, year1, monthOfYear, dayOfMonth) -> {
                    // 月份从0开始，需要+1
                    String date = String.format(Locale.getDefault(), "%d-%02d-%02d", year1, monthOfYear + 1, dayOfMonth);
                    view.forSaleEndDateText.setText(date);
                }, year, month, day);

        // 设置最小日期为今天
        datePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis());

        // 设置最大日期为一年后
        Calendar maxDate = Calendar.getInstance();
        maxDate.add(Calendar.YEAR, 1);
        datePickerDialog.getDatePicker().setMaxDate(maxDate.getTimeInMillis());

        datePickerDialog.show();
    }

    /**
     * Uses the same range and format as the for-sale picker. It also stores the date in
     * vm.buyEndDate, which buildPublishParams sends with a fixed time of day appended.
     */
    private void showBuyEndDatePickerDialog() {
        // 获取当前日期作为默认值
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog datePickerDialog = new DatePickerDialog(this,
                (picker, year1, monthOfYear, dayOfMonth) -> {
                    // 月份从0开始，需要+1
                    String date = String.format(Locale.getDefault(), "%d-%02d-%02d", year1, monthOfYear + 1, dayOfMonth);
                    view.buyEndDate.setText(date);
                    vm.buyEndDate = date;
                }, year, month, day);

        // 设置最小日期为今天
        datePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis());

        // 设置最大日期为一年后
        Calendar maxDate = Calendar.getInstance();
        maxDate.add(Calendar.YEAR, 1);
        datePickerDialog.getDatePicker().setMaxDate(maxDate.getTimeInMillis());

        datePickerDialog.show();
    }

    // 更新规格选项
    private void updateSpecifiOptions(SpecifiOption option) {
        // 更新所有规格项的选择器数据
        for (int i = 0; i < view.specifiContainer.getChildCount(); i++) {
            // Finds the three pickers in each drawn row by id and loads them with names from the
            // given option set. Their selection listeners are empty, so picking here does not
            // change any item.
            View specifiView = view.specifiContainer.getChildAt(i);
            CustomPickerView specifiSpinner = specifiView.findViewById(R.id.specifi_picker);
            CustomPickerView unitSpinner = specifiView.findViewById(R.id.unit_picker);
            CustomPickerView priceSpinner = specifiView.findViewById(R.id.price_picker);

            specifiSpinner.setData(getSpecifiNames(option.getSpecifi()));
            specifiSpinner.setOnPickerSelectedListener(selectedIndex -> {
            });

            unitSpinner.setData(getUnitNames(option.getUnit()));
            unitSpinner.setOnPickerSelectedListener(selectedIndex -> {
            });

            priceSpinner.setData(getQuoteNames(option.getQuote()));
            priceSpinner.setOnPickerSelectedListener(selectedIndex -> {
            });
        }
    }

    // 更新常用地址
    private void updateUsualAddresses(List<String> addresses) {
        // Draws every given address with no collapse limit. A tap sets addressIndex and the
        // selected address, then updateAddressSelection refreshes the highlights.
        this.view.usualAddressContainer.removeAllViews();

        for (int i = 0; i < addresses.size(); i++) {
            final int finalI = i;
            String address = addresses.get(i);
            View view = LayoutInflater.from(this).inflate(R.layout.item_usual_address, this.view.usualAddressContainer, false);
            TextView addressText = view.findViewById(R.id.address_text);
            addressText.setText(address);

            view.setOnClickListener(v -> {
                addressIndex = finalI;
                vm.selectedAddress = address;
                this.view.addressText.setText(address);
                updateAddressSelection();
            });

            this.view.usualAddressContainer.addView(view);
        }
    }

    /**
     * Guards against a second tap while requests are in flight; isPublishing is cleared only after
     * the last row succeeds or any row fails. One publish request is sent per specification row
     * not yet published; rows published by an earlier attempt are skipped and counted. Success
     * handling runs once, when publishIndex reaches the number of rows. With three rows, the
     * success callbacks raise publishIndex to 1, 2 and 3, and only the third finishes the page.
     */
    private void publishSupply() {
        // 防止重复点击
        if (isPublishing) {
            return;
        }

        // Set before validation so the guard covers the whole attempt. Each early return below
        // clears it again.
        isPublishing = true;

        if (!validateInput()) {
            isPublishing = false;
            return;
        }

        // Restarts at zero on each attempt. It is first raised once for every row already
        // published, so the success check below can still compare against the full row count. For
        // three rows where row 0 succeeded before a failure, the retry starts at 1 and sends rows
        // 1 and 2.
        publishIndex = 0;
        for (SpecifiItem item : vm.specifiList) {
            // The set compares by identity, so a row that was published and then edited is still
            // skipped.
            if (publishedItems.contains(item)) {
                publishIndex++;
                continue;
            }
            // Every row's request carries the same images, video, address and page-level fields.
            // Only the row's breed, specification, quantity, unit and price differ.
            PublishParams params = buildPublishParams(item);
            vm.publishSupply(params, new ReleaseSellVM.OnPublishListener() {
                @Override
                public void onSuccess() {
                    publishedItems.add(item);
                    publishIndex++;
                    // Compared with the row count at the time of the callback. Rows skipped at the
                    // start were already counted.
                    if(publishIndex == vm.specifiList.size()) {
                        isPublishing = false;
                        toast("发布成功");
                        handlePublishSuccess();
                    }
                }

                @Override
                public void onError(String error) {
                    // A failure frees the guard while other requests may still finish. Rows that
                    // succeed are still recorded, so the next tap retries only the rest.
                    toast(error);
                    isPublishing = false;
                }
            });
        }
    }

    /**
     * Flags the app-wide supply list for refresh and awards points: under the supply key for
     * contentType 1, otherwise under the demand key. It then requests closing the page and saves
     * the chosen address with mapX and mapY as a common address. finish() only requests closing,
     * so the calls after it still run.
     */
    private void handlePublishSuccess() {
        // 1. 设置需要刷新供应列表的标志
        BaseApp.inst().setNeedRefreshSupplyList(true);

        // 2. 添加积分
        if (vm.contentType == 1) {
            PointUtils.getInstance().addPoint(
                    new PointUtils.PointItem(
                            BaseApp.inst().loginMmrCertificate.id,
                            0,
                            "发布供应"
                    ),
                    PointUtils.PointConfigKey.PUBLISH_SUPPLY.getKey()
            );
        } else {
            PointUtils.getInstance().addPoint(
                    new PointUtils.PointItem(
                            BaseApp.inst().loginMmrCertificate.id,
                            0,
                            "发布求购"
                    ),
                    PointUtils.PointConfigKey.PUBLISH_DEMAND.getKey()
            );
        }

        // 3. 关闭当前页面
        finish();

        // mapX and mapY come from the map picker or handleLocationResult. Picking a common address
        // from the list leaves them at their last values.
        if(vm.selectedAddress != null) {
            // 保存常用地址
            vm.addUsualAddress(vm.selectedAddress, mapX, mapY);
        }
    }

    /**
     * Checks, in order: a breed on the first row, media for supply, an address, and for supply a
     * positive price on every row. The first failure shows a toast and returns false. For a
     * purchase request with no images, a default image URL is appended to imageList as a side
     * effect.
     */
    private boolean validateInput() {
        // 验证第一个规格（主品种）
        if (vm.specifiList.isEmpty() ||
                TextUtils.isEmpty(vm.specifiList.get(0).getBreedId())) {
            toast("请选择品种");
            return false;
        }

        // Supply (1) needs at least one image or a video. Purchase (2) needs neither.
        if (imageList.isEmpty() && TextUtils.isEmpty(videoPath) && vm.contentType == 1) {
            toast("请上传图片或视频");
            return false;
        } else if (imageList.isEmpty() && vm.contentType == 2) {
            // The default entry stays in imageList and appears on the next grid redraw. Once it is
            // there the list is not empty, so it is added only once.
            imageList.add("https://media.example/default/20241202/252846fca95596e26b47af431097959d.png");
        }

        if (TextUtils.isEmpty(vm.selectedAddress)) {
            toast("请选择地址");
            return false;
        }

        if (vm.contentType == 1) {
            // 验证所有规格的价格
            for (SpecifiItem item : vm.specifiList) {
                // 如果价格为空 或者 价格为0, 提示用户输入价格
                if (TextUtils.isEmpty(item.getPrice()) || Float.parseFloat(item.getPrice()) <= 0) {
                    toast("价格不能为0");
                    return false;
                }
            }
        }


        return true;
    }

    /**
     * Merges one row with the page-wide fields. Row positions are turned into option ids through
     * miaomuOption, so the options must be loaded. The end time is the purchase end date with a
     * fixed time of day appended, and the coordinates are sent as text made from the view model's
     * values.
     */
    private PublishParams buildPublishParams(SpecifiItem item) {
        return new PublishParamsBuilder()
                .breedId(item.getBreedId())
                .specifi(item.getSpecifi())
                .specifiId(vm.miaomuOption.getValue().getSpecifi().get(item.getSpecifiIndex()).getId())
                .unitId(vm.miaomuOption.getValue().getUnit().get(item.getUnitIndex()).getId())
                .num(item.getNum())
                .quote(item.getPrice())
                .quoteId(vm.miaomuOption.getValue().getQuote().get(item.getPriceTypeIndex()).getId())
                .address(vm.selectedAddress)
                .images(imageList)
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
                .forSale(vm.saleStatus)
                .forSaleEndDate(view.forSaleEndDateText.getText().toString())
                .mapX(String.valueOf(vm.ms_map_x))
                .mapY(String.valueOf(vm.ms_map_y))
                .time(vm.buyEndDate + " 23:59:39")
                .build();
    }

    /**
     * Ignores any result that is not OK and acts only on REQUEST_CHOOSE_LOCATION.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        if (requestCode == REQUEST_CHOOSE_LOCATION) {
            handleLocationResult(data);
        }
    }

    /**
     * Each name helper maps options to their labels in the same order. That is why a picker
     * position is also a valid position in the option list.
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

    /**
     * The page-level pickers use these helpers and store the chosen option's id rather than its
     * position.
     */
    private List<String> getTraitNames(List<SpecifiOption.TraitOption> traits) {
        List<String> names = new ArrayList<>();
        for (SpecifiOption.TraitOption trait : traits) {
            names.add(trait.getTrait());
        }
        return names;
    }

    private List<String> getTreeNames(List<SpecifiOption.TreeOption> trees) {
        List<String> names = new ArrayList<>();
        for (SpecifiOption.TreeOption tree : trees) {
            names.add(tree.getTree());
        }
        return names;
    }

    private List<String> getSeedNames(List<SpecifiOption.SeedOption> seeds) {
        List<String> names = new ArrayList<>();
        for (SpecifiOption.SeedOption seed : seeds) {
            names.add(seed.getSeed());
        }
        return names;
    }

    private List<String> getPlantNames(List<SpecifiOption.PlantOption> plants) {
        List<String> names = new ArrayList<>();
        for (SpecifiOption.PlantOption plant : plants) {
            names.add(plant.getPlant());
        }
        return names;
    }

    private void handleImageResult(Intent data) {
    }

    private void handleVideoResult(Intent data) {
    }

    /**
     * Coordinates kept as text for saving the address as a common one. Set by the map picker
     * launcher and by handleLocationResult, separately from vm.ms_map_x and ms_map_y, which are
     * used when publishing.
     */
    private String mapX;
    private String mapY;

    /**
     * Reads the address, longitude and latitude extras. It leaves vm.ms_map_x and ms_map_y as they
     * were, and re-highlights common-address rows by the current addressIndex.
     */
    private void handleLocationResult(Intent data) {
        vm.selectedAddress = data.getStringExtra("address");
        mapX = data.getStringExtra("longitude");
        mapY = data.getStringExtra("latitude");
        view.addressText.setText(vm.selectedAddress);
        updateAddressSelection();
    }

    /**
     * Each upload shows its own wait dialog and dismisses it on both success and error. On success
     * the URL goes to imageBase plus the position its path has in files, padding imageList with
     * nulls up to that position. A path not found in files is appended instead.
     */
    private void uploadImage(String imagePath) {
        WaitDialog waitDialog = vm.showWait();
        vm.uploadImage(imagePath, new OnUploadListener() {
            @Override
            public void onSuccess(String imageUrl) {
                // files and imageBase are read when the callback runs, not when the upload
                // started. If a newer batch was picked in the meantime, its values are the ones
                // used.
                int index = files.indexOf(imagePath);
                if (index >= 0) {
                    index += imageBase;
                    // 确保imageList有足够的空间
                    while (imageList.size() <= index) {
                        imageList.add(null);
                    }
                    // 将图片URL放到对应位置
                    imageList.set(index, imageUrl);
                } else {
                    imageList.add(imageUrl);
                }
                // The grid is redrawn after each finished upload, so tiles appear one by one as
                // uploads complete.
                updateImageViews();
                waitDialog.dismiss();  // 这里关闭弹窗
            }

            @Override
            public void onError(String error) {
                toast(error);
                waitDialog.dismiss();  // 错误时也要关闭弹窗
            }
        });
    }

    /**
     * On success the remote URL is kept for publishing, while the preview plays the local path
     * that was uploaded. A failure leaves any earlier video in place.
     */
    private void uploadVideo(String videoUri) {
        WaitDialog waitDialog = vm.showWait();
        vm.uploadVideo(videoUri, new OnUploadListener() {
            @Override
            public void onSuccess(String videoUrl) {
                videoPath = videoUrl;
                setupVideoView(videoUri); // 使用VideoView播放视频
                waitDialog.dismiss();
            }

            @Override
            public void onError(String error) {
                toast(error);
                waitDialog.dismiss();
            }
        });
    }

    /**
     * Highlights the child at addressIndex and clears the others. With -1, no child is
     * highlighted.
     */
    private void updateAddressSelection() {
        for (int i = 0; i < view.usualAddressContainer.getChildCount(); i++) {
            view.usualAddressContainer.getChildAt(i).setSelected(i == addressIndex);
        }
    }

    /**
     * Callback for the view model's upload calls. onSuccess receives the remote URL; onError
     * receives a message that is shown as a toast.
     */
    public interface OnUploadListener {
        void onSuccess(String url);

        void onError(String error);
    }

    // 简化TextWatcher的实现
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

    // 简化OnItemSelectedListener的实现
    private static class SimpleItemSelectedListener implements android.widget.AdapterView.OnItemSelectedListener {
        @Override
        public void onItemSelected(android.widget.AdapterView<?> parent, View view, int position, long id) {
        }

        @Override
        public void onNothingSelected(android.widget.AdapterView<?> parent) {
        }
    }

    /**
     * Pauses the preview while the page is hidden. onResume restarts it only if the video view is
     * visible, which happens only after setupVideoView has run.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (view.videoView != null && view.videoView.isPlaying()) {
            view.videoView.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (view.videoView != null && view.videoView.getVisibility() == View.VISIBLE) {
            view.videoView.start();
        }
    }

    @Override
    protected void onDestroy() {
        // stopPlayback releases the video view's player when the page is destroyed.
        super.onDestroy();
        if (view.videoView != null) {
            view.videoView.stopPlayback();
        }
    }

    /**
     * Shows the video view in place of the choose button and starts looping playback once the
     * video is prepared. The view is resized to fit the container: wider-than-tall videos fill the
     * container's width, all others its height. For example, a 1920x1080 video in a 960px-wide
     * container scales by 0.5 to 960x540.
     */
    private void setupVideoView(String videoUrl) {
        view.videoView.setVisibility(View.VISIBLE);
        view.chooseVideoButton.setVisibility(View.GONE);

        // 设置视频准备完成监听
        view.videoView.setOnPreparedListener(mp -> {
            mp.setVideoScalingMode(MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT);
            // 获取视频宽高
            int videoWidth = mp.getVideoWidth();
            int videoHeight = mp.getVideoHeight();

            // 获取容器宽高
            int containerWidth = view.videoContainer.getWidth();
            int containerHeight = view.videoContainer.getHeight();

            // 计算缩放比例
            float scaleX = (float) containerWidth / videoWidth;
            float scaleY = (float) containerHeight / videoHeight;
            // A square video uses the height ratio, because its width is not greater than its
            // height.
            float scale = videoWidth > videoHeight ? scaleX : scaleY;

            // 调整 VideoView 的大小
            ViewGroup.LayoutParams layoutParams = view.videoView.getLayoutParams();
            layoutParams.width = (int) (videoWidth * scale);
            layoutParams.height = (int) (videoHeight * scale);
            view.videoView.setLayoutParams(layoutParams);

            mp.start();

            // 设置视频循环播放
            mp.setLooping(true);
        });

        // Returning true marks the error as handled, so VideoView shows no dialog of its own
        // alongside the toast.
        view.videoView.setOnErrorListener((mp, what, extra) -> {
            toast("视频播放失败");
            return true;
        });

        // 设置视频路径
        view.videoView.setVideoPath(videoUrl);
    }

    /**
     * Fills every form field, the first row's values and the media with fixed values, then redraws
     * the image grid and starts the video preview. The first row's picker positions are all set to
     * 0.
     */
    private void fillTestData() {

        // 填充规格测试数据
        view.bifurcationInput.setText("180");
        view.heightInput.setText("350");
        view.crownInput.setText("200");
        view.spaceOneInput.setText("150");
        view.spaceTwoInput.setText("150");
        view.diameterInput.setText("20");
        view.thicknessInput.setText("30");
        view.remarksInput.setText("这是一条测试备注信息");
        view.forSaleEndDateText.setText("2024-12-31");

        // 设置 API 要求的值
        vm.traitId = "1";
        vm.treeId = "1";
        vm.seedId = "1";
        vm.plantId = "1";
        vm.pushStatus = 0;
        vm.saleStatus = 0;

        // 设置下拉选项的显示值
        view.traitText.setText("优");
        view.treeText.setText("自然型");
        view.seedText.setText("地栽");
        view.plantText.setText("常绿");
        view.pushStatusText.setText("是");
        view.forSaleText.setText("是");


        // 设置规格列表
        if (vm.specifiList != null && !vm.specifiList.isEmpty()) {
            SpecifiItem firstItem = vm.specifiList.get(0);
            firstItem.setBreedId("1");
            firstItem.setSpecifi("规格测试数据");
            firstItem.setSpecifiIndex(0);
            firstItem.setNum("100");
            firstItem.setUnitIndex(0);
            firstItem.setPrice("1000");
            firstItem.setPriceTypeIndex(0);
        }

        // 设置地址
        vm.selectedAddress = "测试地址，XX省XX市XX区XX街道";

        // 设置图片
        imageList = new ArrayList<>();
        imageList.add("https://media.example/default/20241121/084a5d386034b2872e035d712c6911cf.jpg");
        imageList.add("https://media.example/default/20241121/ac6000caeaa19d41ebec513516a600b4.jpg");
        imageList.add("https://media.example/default/20241121/1ca24e7af94c45210333516524732a10.jpg");
        imageList.add("https://media.example/default/20241121/aa18eae1b065b1a03eede8090747342d.jpg");
        imageList.add("https://media.example/default/20241121/640a0a79bfd81f942be2fdd9d8b7ffab.jpg");
        updateImageViews();

        // 更新地址显示
        if (view.addressText != null) {
            view.addressText.setText(vm.selectedAddress);
        }

        // 设置视频
        videoPath = "https://media.example/default/20241125/562e8196713e116afaa4650094eafb3d.mp4";
        setupVideoView(videoPath);

        // 显示提示
        toast("测试数据填充完成");
    }

    // 创建带有加号的图片选择按钮
    private View createSelectImageButton() {
        // A tile built in code that serves as the grid's add slot; updateImageViews sets its size.
        // A tap checks the limit again before opening the picker.
        FrameLayout container = new FrameLayout(this);
        container.setBackgroundResource(R.color.bg_green_light); // 设置背景色

        // 创建加号图标
        ImageView plusIcon = new ImageView(this);
        plusIcon.setImageResource(R.mipmap.ic_add);
        FrameLayout.LayoutParams iconParams = new FrameLayout.LayoutParams(
                Common.dp2px(24),
                Common.dp2px(24)
        );
        iconParams.gravity = Gravity.CENTER;
        plusIcon.setLayoutParams(iconParams);

        // 添加点击事件
        container.setOnClickListener(v -> {
            if (imageList.size() < MAX_IMAGE_COUNT) {
                chooseImage();
            } else {
                toast("最多只能选择" + MAX_IMAGE_COUNT + "张图片");
            }
        });

        container.addView(plusIcon);
        return container;
    }

    /**
     * Follows the same rule as the header back button: a visible breed panel is closed instead of
     * leaving the page.
     */
    @Override
    public void onBackPressed() {
        if (view.filterPanel.getVisibility() == View.VISIBLE) {
            view.filterPanel.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Builds the share image, title, summary and links for the current mode: supply when
     * contentType is 1, purchase otherwise. The share type follows the same split.
     */
    private SharePopupView.ShareItem getShareItem() {
        String summary = vm.contentType == 1 ? "点击进入发布您的供应信息" : "点击进入发布您的求购信息";
        SharePopupView.ShareItem shareItem = new SharePopupView.ShareItem();
        shareItem.imageUrl = "https://media.example/default/20241128/c00ea4e7b9a8e990d499eb4d4b288b19.jpg";
        shareItem.title = vm.contentType == 1 ? "苗木人-发布供应" : "苗木人-发布求购";
        shareItem.summary = summary;
        if (vm.contentType == 1) { // 发布供应
            shareItem.href = "https://www.portal.example/wechatofficeacount/h5/index.html#/pages/shop/releasesell";
            shareItem.mpHref = "/packageA/pages/shop/releasesell";
        } else {
            // 发布求购
            shareItem.href = "https://www.portal.example/wechatofficeacount/h5/index.html#/pages/shop/releasebuy";
            shareItem.mpHref = "/packageA/pages/shop/releasebuy";
        }
        shareItem.shareType = vm.contentType == 1 ? ShareType.SupplyHall : ShareType.BuyHall;
        return shareItem;
    }

    /**
     * Requests read and write storage together, with an explanation. The action runs only when
     * access is granted, and a denial shows a toast. With a null action, the call only requests
     * the permissions.
     */
    private void checkStoragePermission(@Nullable Runnable onGranted) {
        PermissionsManager.requestMultiplePermissionsWithExplanation(
                this,
                new String[]{
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                },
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
}
