/*
 * Shows a paged list of supply items that the user narrows through a filter header, an inline
 * filter panel and a filter dialog, and lets back navigation step through earlier filter choices.
 * Every filter change follows one order: snapshot the state with currentFilterState, change the
 * view-model fields and the local label fields, redraw header labels, push the snapshot to
 * filterHistory only if something changed, then reload with vm.loadSupplyList(false). Back first
 * closes the panel or the dialog, then restores a stored snapshot into both the view model and the
 * labels. The view model's supplyList feeds the adapter, and reaching the end of the list asks for
 * more with loadSupplyList(true).
 */
package io.mmr.android.ouicore.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;

import io.mmr.android.ouicore.R;
import io.mmr.android.ouicore.adapter.RecyclerViewAdapter;
import io.mmr.android.ouicore.adapter.ViewHol;
import io.mmr.android.ouicore.base.BaseActivity;
import io.mmr.android.ouicore.databinding.ActivitySupplyHallBinding;
import io.mmr.android.ouicore.entity.BreedItem;
import io.mmr.android.ouicore.entity.MiaoMuItem;
import io.mmr.android.ouicore.entity.MiaomuSpecifiNum;
import io.mmr.android.ouicore.utils.ShareType;
import io.mmr.android.ouicore.vm.SupplyHallVM;
import io.mmr.android.ouicore.widget.FilterDialog;
import io.mmr.android.ouicore.widget.FilterHeaderView;
import io.mmr.android.ouicore.widget.FilterPanelView;
import io.mmr.android.ouicore.widget.HeaderView;
import io.mmr.android.ouicore.widget.SharePopupView;
import io.mmr.android.ouicore.widget.SortPickerView;
import io.mmr.android.ouicore.widget.citypicker.CitySelection;

/**
 * Registered with ARouter under this path, so other screens can open it by route string as well as
 * by class.
 */
@Route(path = "/supply/hall")
public class SupplyHallActivity extends BaseActivity<SupplyHallVM, ActivitySupplyHallBinding> {

    /**
     * Built in initView; its items are replaced wholesale each time the view model posts a new
     * supply list.
     */
    private RecyclerViewAdapter<MiaoMuItem, RecyclerView.ViewHolder> supplyAdapter;
    private FilterDialog filterDialog;
    private CitySelection addressSelection;
    /**
     * Read once from the launching intent; when true, the filter dialog opens one second after the
     * first load starts.
     */
    private boolean showOrderbyChange = false;
    /**
     * Lives as long as the activity and holds only snapshots taken just before a filter change.
     */
    private final SupplyHallFilterHistory filterHistory = new SupplyHallFilterHistory();
    /**
     * These five label fields hold the header text for each filter slot; the initial values are
     * the default texts that onFilterResult also restores when a dialog field is cleared, and they
     * are part of every snapshot so back restores header text too.
     */
    private String breedLabel = "品种";
    private String specifiLabel = "规格";
    private String unitLabel = "数量";
    private String addressLabel = "产地";
    private String orderLabel = "排序";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The view model and binding must exist before initView and initListener, which both read
        // vm and view.
        bindVM(SupplyHallVM.class);
        bindViewDataBinding(ActivitySupplyHallBinding.inflate(getLayoutInflater()));

        Intent intent = getIntent();
        if (intent != null) {
            // A missing extra leaves the flag false, so the dialog is not opened automatically.
            showOrderbyChange = intent.getBooleanExtra("showOrderbyChange", false);
        }

        initView();
        initListener();
    }

    private void initView() {
        view.supplyRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        view.supplyRecyclerView.setNestedScrollingEnabled(false);

        supplyAdapter = new RecyclerViewAdapter<MiaoMuItem, RecyclerView.ViewHolder>() {

            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                // Every row uses the same holder type, so viewType is ignored.
                return new ViewHol.ListItemMiaomuViewHo(parent);
            }

            @Override
            public void onBindView(RecyclerView.ViewHolder holder, MiaoMuItem item, int position) {
                ViewHol.ListItemMiaomuViewHo viewHolder = (ViewHol.ListItemMiaomuViewHo) holder;

                viewHolder.bindMiaoMuItem(item);
                // The click listener is reset on each bind so a recycled holder always opens the
                // item it now shows.
                setItemClickListener(viewHolder, item);
            }
        };

        view.supplyRecyclerView.setAdapter(supplyAdapter);

        // Whatever list the view model posts replaces the adapter's items in full and redraws
        // every row.
        vm.supplyList.observe(this, miaoMuItems -> {
            supplyAdapter.setItems(miaoMuItems);
            supplyAdapter.notifyDataSetChanged();
        });

        // The false flag is used here and after each filter change; only the scroll listener
        // passes true.
        vm.loadSupplyList(false);

        if (showOrderbyChange) {
            // Posted on the RecyclerView so it runs on the main thread after a 1000 ms delay.
            view.supplyRecyclerView.postDelayed(this::showFilterDialog, 1000);
        }
    }

    private void initListener() {
        // Load the next page once scrolling stops at the last item
        view.supplyRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView rv, int newState) {
                super.onScrollStateChanged(rv, newState);

                // Checking only when scrolling settles gives one check per gesture instead of one
                // per scroll frame.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // The cast holds because initView installs a LinearLayoutManager.
                    LinearLayoutManager layoutManager = (LinearLayoutManager) rv.getLayoutManager();
                    int lastVisibleItem = layoutManager.findLastVisibleItemPosition();

                    // With 20 items, a last visible position of 19 gives 20 <= 20 and loads more;
                    // at position 18 it gives 20 <= 19 and nothing happens.
                    if (layoutManager.getItemCount() <= lastVisibleItem + 1) {
                        vm.loadSupplyList(true);
                    }
                }
            }
        });

        view.btnBackToTop.setOnClickListener(v -> view.supplyRecyclerView.scrollToPosition(0));
        // Breed, spec and quantity open the inline panel and wait for a choice there; address and
        // sort arrive with their value and are applied at once.
        view.filterHeader.setOnItemClickListener(new FilterHeaderView.OnItemClickListener() {
            @Override
            public void onItemClick(FilterHeaderView.HeaderFilterType filterType, Object value) {
                switch (filterType) {
                    case PIN_ZHONG:
                    case GUI_GE:
                    case SHU_LIANG:
                        // Both panel listeners are set again on every header click, replacing the
                        // previous ones.
                        view.filterPanel.setVisibility(View.VISIBLE);
                        view.filterPanel.setFilterType(filterType);
                        view.filterPanel.setOnItemClickListener(new FilterPanelView.OnItemClickListener() {

                            @Override
                            public void onItemClick(FilterHeaderView.HeaderFilterType filterType, Object value) {
                                view.filterPanel.setVisibility(View.GONE);
                                // The snapshot is taken before any field changes so
                                // pushFilterHistoryIfChanged can compare before and after.
                                SupplyHallFilterState previousState = currentFilterState();
                                String label = "";

                                switch (filterType) {
                                    case PIN_ZHONG:
                                        // The type of value depends on filterType: a BreedItem for
                                        // breed, a MiaomuSpecifiNum for spec and quantity.
                                        BreedItem breedItem = (BreedItem) value;
                                        label = breedItem.getBreed();
                                        breedLabel = label;

                                        // The id drives the query while the whole item is kept for
                                        // the share link and for history snapshots.
                                        vm.breed_id = breedItem.getId();
                                        vm.filterBreed = breedItem;
                                        break;

                                    case GUI_GE:
                                        MiaomuSpecifiNum specifiItem = (MiaomuSpecifiNum) value;
                                        // The header shows the item's number, not its id.
                                        label = String.valueOf(specifiItem.getNumber());
                                        specifiLabel = label;

                                        vm.specifi_id = specifiItem.getId();
                                        vm.filterSpecifiNum = specifiItem;
                                        break;

                                    case SHU_LIANG:
                                        MiaomuSpecifiNum numberItem = (MiaomuSpecifiNum) value;
                                        label = String.valueOf(numberItem.getNumber());
                                        unitLabel = label;

                                        vm.unit_id = numberItem.getId();
                                        vm.filterUnit = numberItem;
                                        break;
                                }

                                // If filterType matched no case, label stays empty and the header
                                // slot is set to empty text.
                                view.filterHeader.setLabelText(filterType, label);
                                pushFilterHistoryIfChanged(previousState);

                                vm.loadSupplyList(false);
                            }
                        });

                        view.filterPanel.setOnSearchListener(new FilterPanelView.OnSearchListener() {
                            @Override
                            public void onSearch(String keyword) {
                                view.filterPanel.setVisibility(View.GONE);
                                SupplyHallFilterState previousState = currentFilterState();
                                // A typed keyword is shown in the breed slot but leaves breed_id
                                // and filterBreed unchanged.
                                vm.keyword = keyword;
                                breedLabel = keyword;
                                view.filterHeader.setLabelText(FilterHeaderView.HeaderFilterType.PIN_ZHONG, keyword);
                                pushFilterHistoryIfChanged(previousState);
                                vm.loadSupplyList(false);
                            }
                        });
                        break;

                    case CHAN_DI:
                        view.filterPanel.setVisibility(View.GONE);
                        SupplyHallFilterState previousAddressState = currentFilterState();
                        // The address is stored as the value's text, and the header's region
                        // selection is kept so applyFilterLabels can later redraw the region
                        // instead of plain text.
                        vm.address = value.toString();
                        addressLabel = value.toString();
                        addressSelection = view.filterHeader.getRegionSelection();
                        pushFilterHistoryIfChanged(previousAddressState);

                        vm.loadSupplyList(false);
                        break;

                    case PAI_XU:
                        view.filterPanel.setVisibility(View.GONE);

                        SortPickerView.SortPickerItem sortItem = (SortPickerView.SortPickerItem) value;
                        // A null sort item changes nothing: no history entry and no reload.
                        if (sortItem != null) {
                            SupplyHallFilterState previousOrderState = currentFilterState();
                            vm.order = sortItem.getSortId();
                            orderLabel = sortItem.getSortName();
                            // All five labels are redrawn, which puts the new sort name into its
                            // slot.
                            applyFilterLabels();
                            pushFilterHistoryIfChanged(previousOrderState);

                            vm.loadSupplyList(false);
                        }
                        break;
                }
            }
        });

        view.headerView.setOnShareButtonClickListener(new HeaderView.OnShareButtonClickListener() {
            @Override
            public void onClicked() {

                // The share item is rebuilt on each click from the list and filters as they are at
                // that moment.
                SharePopupView.ShareItem shareItem = getShareItem();
                view.headerView.setShareItem(shareItem);
            }
        });
        view.headerView.setOnBackButtonClickListener(new HeaderView.OnBackButtonClickListener() {
            @Override
            public void onClicked() {
                // The screen closes only when there was no panel, dialog or earlier filter state
                // to go back to.
                if (!handleBackNavigation()) {
                    finish();
                }
            }
        });

        view.headerView.setOnSearchButtonClickListener(new HeaderView.OnSearchButtonClickListener() {
            @Override
            public void onClicked() {
                // Opens the same dialog as the intent flag, after a 100 ms delay.
                view.supplyRecyclerView.postDelayed(SupplyHallActivity.this::showFilterDialog, 100);
            }
        });
    }

    private void setItemClickListener(ViewHol.ListItemMiaomuViewHo viewHolder, MiaoMuItem item) {
        viewHolder.setOnItemClickedListener(new ViewHol.ListItemMiaomuViewHo.OnItemClickedListener() {
            @Override
            public void onClicked(MiaoMuItem item) {

                // The detail screen gets the item id and a miaomu_type of 1.
                Intent intent = new Intent(getBaseContext(), SellDetailActivity.class)
                        .putExtra("Id", item.getId())
                        .putExtra("miaomu_type", 1);
                startActivity(intent);
            }
        });
    }

    private SharePopupView.ShareItem getShareItem() {
        StringBuilder stringBuilder = new StringBuilder();

        // Each loaded item adds its breed and spec, each followed by a comma; two items A with S1
        // and B with S2 give "A,S1,B,S2,", which becomes the summary after a fixed prefix.
        if (vm.supplyList.getValue().size() > 0) {
            String list = "";
            for (MiaoMuItem item : vm.supplyList.getValue()) {
                list += item.getBreed();
                list += ",";
                list += item.getSpecifi();
                list += ",";
            }

            stringBuilder.append(list);
        }

        String describe = stringBuilder.toString();

        SharePopupView.ShareItem item = new SharePopupView.ShareItem();
        item.imageUrl = "https://img.market.example/default/20241127/f9c6a3e9175e96a72e84f6cea26d4e34.jpg";
        item.title = "花林集-供应大厅";
        item.summary = "出售:" + describe;

        StringBuilder strBuilder = new StringBuilder("https://www.market.example/wechatofficeacount/h5/index.html#/pages/shop/sell");
        StringBuilder mpBuilder = new StringBuilder("/packageA/pages/shop/sell");

        // Filters become query parameters on both the web link and the mini-program path in a
        // fixed order of keyword, specifi_num, number; the first one present starts with "?" and
        // later ones with "&", so only spec 3 and quantity 5 give "?specifi_num=3&number=5".
        if (vm.breed_id != null) {
            strBuilder.append("?keyword=");
            // The breed name, not its id, is sent; filterBreed is set together with breed_id both
            // in the panel handler and in applyFilterState.
            strBuilder.append(vm.filterBreed.getBreed());
            mpBuilder.append("?keyword=");
            mpBuilder.append(vm.filterBreed.getBreed());
        }

        if (vm.specifi_id != null) {
            // Only strBuilder is checked for "?", and mpBuilder gets the same separator because
            // both builders receive the same parameters in the same order.
            if (strBuilder.indexOf("?") != -1) {
                strBuilder.append("&specifi_num=");
                strBuilder.append(vm.filterSpecifiNum.getNumber());
                mpBuilder.append("&specifi_num=");
                mpBuilder.append(vm.filterSpecifiNum.getNumber());
            } else {
                strBuilder.append("?specifi_num=");
                strBuilder.append(vm.filterSpecifiNum.getNumber());
                mpBuilder.append("?specifi_num=");
                mpBuilder.append(vm.filterSpecifiNum.getNumber());
            }
        }

        if (vm.unit_id != null) {
            if (strBuilder.indexOf("?") != -1) {
                strBuilder.append("&number=");
                strBuilder.append(vm.filterUnit.getNumber());
                mpBuilder.append("&number=");
                mpBuilder.append(vm.filterUnit.getNumber());
            } else {
                strBuilder.append("?number=");
                strBuilder.append(vm.filterUnit.getNumber());
                mpBuilder.append("?number=");
                mpBuilder.append(vm.filterUnit.getNumber());
            }
        }

        item.href = strBuilder.toString();
        item.mpHref = mpBuilder.toString();
        // The ext field joins the dialog-side fields keyword, specifi_num and number with commas,
        // not the panel selections.
        item.ext = vm.keyword + "," + vm.specifi_num + "," + vm.number;
        item.shareType = ShareType.SupplyHall;

        return item;
    }

    private void showFilterDialog() {
        // The dialog is created once and reused, so its result listener is registered only at
        // creation.
        if (filterDialog == null) {
            filterDialog = new FilterDialog(this, R.style.DialogTheme);
            filterDialog.setOnFilterResultListener(this::onFilterResult);
        }

        // Null view-model fields are shown as empty strings in the dialog; onFilterResult maps
        // empty strings back to null.
        String keyword = vm.keyword != null ? vm.keyword : "";
        String specifiNum = vm.specifi_num != null ? vm.specifi_num : "";
        String number = vm.number != null ? vm.number : "";
        String address = vm.address != null ? vm.address : "";

        filterDialog.setFilterValues(keyword, specifiNum, number, address);
        filterDialog.show();
    }

    private void onFilterResult(FilterDialog.FilterResult result) {
        SupplyHallFilterState previousState = currentFilterState();
        // Each empty dialog field clears the matching view-model field and resets its header label
        // to the default text.
        vm.keyword = result.keyword.isEmpty() ? null : result.keyword;
        vm.specifi_num = result.specifiNum.isEmpty() ? null : result.specifiNum;
        vm.number = result.number.isEmpty() ? null : result.number;
        vm.address = result.address.isEmpty() ? null : result.address;
        // The region selection is derived by SupplyHallFilterState from the previous selection and
        // the dialog's address text.
        addressSelection = SupplyHallFilterState.resolveDialogRegionSelection(addressSelection, result.address);
        breedLabel = result.keyword.isEmpty() ? "品种" : result.keyword;
        specifiLabel = result.specifiNum.isEmpty() ? "规格" : result.specifiNum;
        unitLabel = result.number.isEmpty() ? "数量" : result.number;
        addressLabel = result.address.isEmpty() ? "产地" : result.address;
        applyFilterLabels();
        pushFilterHistoryIfChanged(previousState);

        vm.loadSupplyList(false);
    }

    /**
     * Shares handleBackNavigation with the header back button so both behave the same way.
     */
    @Override
    public void onBackPressed() {
        if (handleBackNavigation()) {
            return;
        }

        super.onBackPressed();
    }

    /**
     * Returns true when back was used up by closing the panel, closing the dialog or restoring an
     * earlier filter state, checked in that order.
     */
    private boolean handleBackNavigation() {
        if (view.filterPanel.getVisibility() == View.VISIBLE) {
            view.filterPanel.setVisibility(View.GONE);
            return true;
        }
        if (filterDialog != null && filterDialog.isShowing()) {
            filterDialog.dismiss();
            return true;
        }

        if (filterHistory.hasPrevious()) {
            // pop skips stored states equal to the current one; if all of them are equal it
            // returns the current state, so nothing changes but the list still reloads.
            applyFilterState(filterHistory.pop(currentFilterState()));
            vm.loadSupplyList(false);
            return true;
        }

        return false;
    }

    /**
     * Captures every view-model filter field plus the local labels and region selection; snapshot
     * equality is how a real change is detected.
     */
    private SupplyHallFilterState currentFilterState() {
        return SupplyHallFilterState.create(
                vm.breed_id,
                vm.filterBreed,
                vm.specifi_id,
                vm.filterSpecifiNum,
                vm.unit_id,
                vm.filterUnit,
                vm.address,
                addressSelection,
                vm.order,
                vm.keyword,
                vm.specifi_num,
                vm.number,
                breedLabel,
                specifiLabel,
                unitLabel,
                addressLabel,
                orderLabel);
    }

    // Records the state from before a filter change so the back action can restore it
    private void pushFilterHistoryIfChanged(SupplyHallFilterState previousState) {
        // Picking the same value again yields an equal snapshot and leaves history untouched.
        if (!previousState.equals(currentFilterState())) {
            filterHistory.push(previousState);
        }
    }

    /**
     * Mirrors currentFilterState field for field; a new filter field must be added to both or back
     * will not restore it.
     */
    private void applyFilterState(SupplyHallFilterState state) {
        vm.breed_id = state.breedId;
        vm.filterBreed = state.filterBreed;
        vm.specifi_id = state.specifiId;
        vm.filterSpecifiNum = state.filterSpecifiNum;
        vm.unit_id = state.unitId;
        vm.filterUnit = state.filterUnit;
        vm.address = state.address;
        addressSelection = state.regionSelection;
        vm.order = state.order;
        vm.keyword = state.keyword;
        vm.specifi_num = state.specifiNum;
        vm.number = state.number;
        breedLabel = state.breedLabel;
        specifiLabel = state.specifiLabel;
        unitLabel = state.unitLabel;
        addressLabel = state.addressLabel;
        orderLabel = state.orderLabel;
        applyFilterLabels();
    }

    /**
     * Redraws all five header slots from the label fields, so it must run after any bulk change to
     * them.
     */
    private void applyFilterLabels() {
        view.filterHeader.setLabelText(FilterHeaderView.HeaderFilterType.PIN_ZHONG, breedLabel);
        view.filterHeader.setLabelText(FilterHeaderView.HeaderFilterType.GUI_GE, specifiLabel);
        view.filterHeader.setLabelText(FilterHeaderView.HeaderFilterType.SHU_LIANG, unitLabel);
        // The address slot shows the stored region selection when there is one, otherwise the
        // plain address label.
        if (addressSelection == null) {
            view.filterHeader.setLabelText(FilterHeaderView.HeaderFilterType.CHAN_DI, addressLabel);
        } else {
            view.filterHeader.setRegionSelection(addressSelection);
        }
        view.filterHeader.setLabelText(FilterHeaderView.HeaderFilterType.PAI_XU, orderLabel);
    }
}
