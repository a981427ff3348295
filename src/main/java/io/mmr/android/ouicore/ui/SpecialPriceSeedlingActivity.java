/*
 * Shows a paged list of special-price seedling listings that can be narrowed by breed, spec
 * number, quantity number, address and sort id, and keeps a header share item in step with the
 * list. Each filter change writes one search parameter into the view model, carries the other four
 * over from its current fields, and reloads with false. Reaching the bottom of the outer scroll
 * view reloads with true. Each new list from the view model refreshes both the adapter and the
 * share summary.
 */
package io.mmr.android.ouicore.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.mmr.android.ouicore.adapter.RecyclerViewAdapter;
import io.mmr.android.ouicore.adapter.ViewHol;
import io.mmr.android.ouicore.base.BaseActivity;
import io.mmr.android.ouicore.databinding.ActivitySpecialPriceSeedlingBinding;
import io.mmr.android.ouicore.entity.BreedItem;
import io.mmr.android.ouicore.entity.MiaoMuItem;
import io.mmr.android.ouicore.entity.MiaomuSpecifiNum;
import io.mmr.android.ouicore.utils.ShareType;
import io.mmr.android.ouicore.vm.SpecialPriceSeedlingVM;
import io.mmr.android.ouicore.widget.FilterHeaderView;
import io.mmr.android.ouicore.widget.FilterPanelView;
import io.mmr.android.ouicore.widget.SharePopupView;
import io.mmr.android.ouicore.widget.SortPickerView;

import java.util.List;

public class SpecialPriceSeedlingActivity extends BaseActivity<SpecialPriceSeedlingVM, ActivitySpecialPriceSeedlingBinding> {

    /**
     * Its items are replaced on each list update from vm.items; tapping a row opens the sell
     * detail screen.
     */
    private RecyclerViewAdapter<MiaoMuItem, RecyclerView.ViewHolder> supplyAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        bindVM(SpecialPriceSeedlingVM.class);

        // The binding must be in place before initView, which reaches every widget through view.
        bindViewDataBinding(ActivitySpecialPriceSeedlingBinding.inflate(getLayoutInflater()));

        initView();
        initListener();
    }

    private void initView() {
        view.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The list sits inside a NestedScrollView, so its own nested scrolling is turned off and
        // the outer view does the scrolling; the paging check in initListener watches that outer
        // view.
        view.recyclerView.setNestedScrollingEnabled(false);
        supplyAdapter = new RecyclerViewAdapter<MiaoMuItem, RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new ViewHol.ListItemMiaomuViewHo(parent);
            }

            @Override
            public void onBindView(RecyclerView.ViewHolder holder, MiaoMuItem data, int position) {
                ViewHol.ListItemMiaomuViewHo hol = (ViewHol.ListItemMiaomuViewHo) holder;
                // Every row on this screen shows its deadline.
                hol.setShowDeadline(true);
                hol.bindMiaoMuItem(data);
                setItemClickListener(hol, data);
            }
        };
        view.recyclerView.setAdapter(supplyAdapter);

        vm.items.observe(this, miaoMuItems -> {
            supplyAdapter.setItems(miaoMuItems);
            supplyAdapter.notifyDataSetChanged();

            // The share item is rebuilt from the list just published, so the header's share
            // content matches the rows on screen.
            SharePopupView.ShareItem shareItem = getShareItem();
            view.headerView.setShareItem(shareItem);
        });

        // The first load is requested after the observer is registered, so its result reaches the
        // adapter.
        vm.loadData(false);
    }

    private void initListener() {

        view.nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // reached the bottom: load the next page
                if (!view.nestedScrollView.canScrollVertically(1)) {
                    // canScrollVertically(1) is false once no downward scroll remains; this is the
                    // only call that passes true, and every other load in this screen passes
                    // false.
                    vm.loadData(true);
                }
            }
        });
        view.btnBackToTop.setOnClickListener(v -> view.nestedScrollView.scrollTo(0, 0));

        view.filterHeader.setOnItemClickListener(new FilterHeaderView.OnItemClickListener() {
            @Override
            public void onItemClick(FilterHeaderView.HeaderFilterType type, Object item) {
                // The first three types open the shared filter panel and wait for a choice there;
                // the last two apply the header's item at once and hide the panel.
                switch (type) {
                    case PIN_ZHONG:
                    case GUI_GE:
                    case SHU_LIANG:
                        view.filterPanel.setVisibility(View.VISIBLE);
                        view.filterPanel.setFilterType(type);
                        // A new panel listener is set each time the panel opens for one of these
                        // three types.
                        view.filterPanel.setOnItemClickListener(new FilterPanelView.OnItemClickListener() {
                            @Override
                            public void onItemClick(FilterHeaderView.HeaderFilterType type, Object item) {
                                view.filterPanel.setVisibility(View.GONE);

                                // Stays empty if the panel reports a type other than these three,
                                // and the header label is then set to empty text.
                                String text = "";
                                switch (type) {
                                    case PIN_ZHONG:
                                        BreedItem breedItem = (BreedItem) item;
                                        // The breed goes into the first parameter, where the other
                                        // branches pass vm.keyword unchanged.
                                        text = "品种" + breedItem.getBreed();

                                        vm.setSearchParams(breedItem.getBreed(),
                                                vm.specifiNum, vm.number, vm.address, vm.order);
                                        break;
                                    case GUI_GE:
                                        MiaomuSpecifiNum miaomuSpecifiNum = (MiaomuSpecifiNum) item;
                                        text = "规格" + miaomuSpecifiNum.getNumber();

                                        // The chosen number is converted to text; a number of 5
                                        // sets the spec parameter to "5" and labels the header
                                        // with the fixed prefix followed by 5.
                                        vm.setSearchParams(vm.keyword, String.valueOf(miaomuSpecifiNum.getNumber()),
                                                vm.number, vm.address, vm.order);
                                        break;
                                    case SHU_LIANG:
                                        MiaomuSpecifiNum miaomuSpecifiNum2 = (MiaomuSpecifiNum) item;
                                        text = "数量" + miaomuSpecifiNum2.getNumber();

                                        vm.setSearchParams(vm.keyword, vm.specifiNum,
                                                String.valueOf(miaomuSpecifiNum2.getNumber()), vm.address, vm.order);
                                        break;
                                }
                                view.filterHeader.setLabelText(type, text);
                                // Any panel choice reloads with false, after the header label has
                                // been updated.
                                vm.loadData(false);
                            }
                        });
                        break;
                    case CHAN_DI:
                        view.filterPanel.setVisibility(View.GONE);

                        // The header item's text form becomes the address parameter.
                        vm.setSearchParams(vm.keyword,
                                vm.specifiNum, vm.number, item.toString(), vm.order);
                        vm.loadData(false);
                        break;
                    case PAI_XU:
                        view.filterPanel.setVisibility(View.GONE);
                        SortPickerView.SortPickerItem sortPickerItem = (SortPickerView.SortPickerItem) item;
                        // With no sort item, the parameters and the list stay as they were;
                        // otherwise the sort id is passed as text.
                        if (sortPickerItem != null) {
                            vm.setSearchParams(vm.keyword,
                                    vm.specifiNum, vm.number, vm.address, String.valueOf(sortPickerItem.getSortId()));
                            vm.loadData(false);
                        }
                        break;
                }
            }
        });
    }

    private void setItemClickListener(ViewHol.ListItemMiaomuViewHo hol, MiaoMuItem data) {
        hol.setOnItemClickedListener(item -> {
            // The clicked item's id is sent as Id, together with miaomu_type 1, to the sell detail
            // screen.
            Intent intent = new Intent(getBaseContext(), SellDetailActivity.class)
                    .putExtra("Id", item.getId())
                    .putExtra("miaomu_type", 1);
            startActivity(intent);
        });
    }

    private SharePopupView.ShareItem getShareItem() {
        // A null or empty list gives an empty summary.
        String text = "";
        List<MiaoMuItem> items = vm.items.getValue();
        if (items == null || items.isEmpty()) {
            text = "";
        } else {
            // Each item adds one line of spec, quantity and address separated by spaces; an item
            // with spec 10, num 200 and address X adds "10 200 X" followed by a newline.
            for (MiaoMuItem item : vm.items.getValue()) {
                text += item.getSpecifi();
                text += " ";
                text += item.getNum();
                text += " ";
                text += item.getAddress();
                text += "\n";
            }
        }

        // Only the summary varies; image, title, links and share type are fixed.
        SharePopupView.ShareItem shareItem = new SharePopupView.ShareItem();
        shareItem.imageUrl = "https://www.shop.example/wechatofficeacount/imgs/dzphb.jpg";
        shareItem.title = "特价苗木";
        shareItem.summary = text;
        shareItem.href = "https://www.shop.example/wechatofficeacount/h5/index.html#/pages/shop/sell-for-sale?";
        shareItem.mpHref = "/packageA/pages/shop/sell-for-sale?";
        shareItem.shareType = ShareType.SaleForSell;
        return shareItem;
    }
}
