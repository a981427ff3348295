/*
 * Shows a paged list of buy requests from BuyHallVM.buyList and redraws the whole adapter each
 * time that LiveData emits. Filters from the header strip, the inline filter panel and the search
 * dialog are written into public fields on the VM, then loadBuyList(false) reloads the list. When
 * scrolling stops at the list bottom, loadBuyList(true) is called instead. The same VM filter
 * fields feed the share item, which builds a web link and a mini-program path with matching query
 * parameters. onCreate binds the VM and the view binding before initView and initListener, because
 * both of those use vm and view.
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
import io.mmr.android.ouicore.databinding.ActivityBuyHallBinding;
import io.mmr.android.ouicore.entity.BreedItem;
import io.mmr.android.ouicore.entity.MiaoMuItem;
import io.mmr.android.ouicore.entity.MiaomuSpecifiNum;
import io.mmr.android.ouicore.utils.ShareType;
import io.mmr.android.ouicore.vm.BuyHallVM;
import io.mmr.android.ouicore.widget.FilterDialog;
import io.mmr.android.ouicore.widget.FilterHeaderView;
import io.mmr.android.ouicore.widget.HeaderView;
import io.mmr.android.ouicore.widget.SharePopupView;
import io.mmr.android.ouicore.widget.SortPickerView;

/**
 * 求购大厅
 */
@Route(path = "/buy/hall")
public class BuyHallActivity extends BaseActivity<BuyHallVM, ActivityBuyHallBinding> {

    /**
     * Its items are replaced wholesale from vm.buyList, and each bound row gets its own click
     * listener that opens the detail screen.
     */
    private RecyclerViewAdapter<MiaoMuItem, RecyclerView.ViewHolder> buyAdapter;
    /**
     * Created on the first search tap and then reused, so later openings keep the same result
     * listener.
     */
    private FilterDialog filterDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bindVM(BuyHallVM.class);
        bindViewDataBinding(ActivityBuyHallBinding.inflate(getLayoutInflater()));

        initView();
        initListener();
    }

    private void initView() {
        view.buyRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        view.buyRecyclerView.setNestedScrollingEnabled(false);

        buyAdapter = new RecyclerViewAdapter<MiaoMuItem, RecyclerView.ViewHolder>() {

            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
                return new ViewHol.ListItemBuyMiaomuViewHo(viewGroup);
            }

            @Override
            public void onBindView(RecyclerView.ViewHolder viewHolder, MiaoMuItem item, int i) {
                ViewHol.ListItemBuyMiaomuViewHo vh = (ViewHol.ListItemBuyMiaomuViewHo)viewHolder;
                vh.bindMiaoMuItem(item);
                // The listener is set again on every bind, so a recycled holder opens the item it
                // now shows rather than an earlier one.
                setItemClickListener(vh, item);
            }

        };
        view.buyRecyclerView.setAdapter(buyAdapter);

        // 设置默认工地
        view.filterHeader.setLabelText(FilterHeaderView.HeaderFilterType.CHAN_DI, "工地");

        // Each emission goes to setItems and the full list is redrawn with notifyDataSetChanged;
        // no per-item diff is made.
        vm.buyList.observe(this, miaoMuItems -> {
            buyAdapter.setItems(miaoMuItems);
            buyAdapter.notifyDataSetChanged();
        });

        // The first load passes false, the same flag used after every filter change; only the
        // scroll-to-bottom handler passes true.
        vm.loadBuyList(false);
    }

    private void initListener() {

        // 设置滚动监听器，检查是否滚动到底部
        view.buyRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // Checking only when scrolling settles means one fling requests at most one load,
                // not one per scroll frame.
                if(newState == RecyclerView.SCROLL_STATE_IDLE) {

                    LinearLayoutManager layoutManager = (LinearLayoutManager)recyclerView.getLayoutManager();
                    int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                    int totalItemCount = layoutManager.getItemCount();

                    // With 20 items and last visible position 19, 20 <= 20 holds and the next page
                    // is requested. This repeats each time the user stops at the bottom.
                    if(totalItemCount <= lastVisibleItem + 1) {
                        vm.loadBuyList(true);
                    }
                }
            }
        });

        // 设置回到顶部按钮监听器
        view.btnBackToTop.setOnClickListener(v -> {
            view.buyRecyclerView.scrollToPosition(0);
        });

        // 设置筛选头部点击监听器
        view.filterHeader.setOnItemClickListener((type, value) -> {
            // PIN_ZHONG, GUI_GE and SHU_LIANG open the inline panel to pick a value. CHAN_DI and
            // PAI_XU close the panel and apply the value passed from the header directly.
            switch(type) {
                case PIN_ZHONG:
                case GUI_GE:
                case SHU_LIANG:
                    view.filterPanel.setVisibility(View.VISIBLE);

                    view.filterPanel.setFilterType(type);
                    // Each header tap installs a new panel listener that replaces the old one. It
                    // hides the panel and stores both the id and the picked object in the VM;
                    // getShareItem later reads that object. It then updates the header label and
                    // reloads.
                    view.filterPanel.setOnItemClickListener((type1, data) -> {
                        view.filterPanel.setVisibility(View.GONE);

                        // If type1 matches none of the three cases, txt stays empty and the label
                        // is set to empty text.
                        String txt = "";
                        switch (type1) {
                            case PIN_ZHONG:
                                BreedItem breedItem = (BreedItem)data;
                                txt = breedItem.getBreed();
                                vm.breed_id = breedItem.getId();
                                vm.filterBreed = breedItem;
                                break;
                            case GUI_GE:
                                MiaomuSpecifiNum specifiNum = (MiaomuSpecifiNum)data;
                                txt = String.valueOf(specifiNum.getNumber());
                                vm.specifi_id = specifiNum.getId();
                                vm.filterSpecifiNum = specifiNum;
                                break;
                            case SHU_LIANG:
                                MiaomuSpecifiNum number = (MiaomuSpecifiNum)data;
                                txt = String.valueOf(number.getNumber());
                                vm.unit_id = number.getId();
                                vm.filterUnit = number;
                                break;
                        }

                        view.filterHeader.setLabelText(type1, txt);
                        //应用筛选
                        vm.loadBuyList(false);
                    });
                    break;
                case CHAN_DI:
                    view.filterPanel.setVisibility(View.GONE);

                    vm.address = value.toString();
                    vm.loadBuyList(false);
                    break;
                case PAI_XU:
                    view.filterPanel.setVisibility(View.GONE);
                    SortPickerView.SortPickerItem sort = (SortPickerView.SortPickerItem)value;
                    // A null sort item leaves vm.order unchanged and skips the reload.
                    if (sort != null) {
                        vm.order = sort.getSortId();
                        vm.loadBuyList(false);
                    }
                    break;
            }
        });

        view.headerView.setOnShareButtonClickListener(new HeaderView.OnShareButtonClickListener() {
            @Override
            public void onClicked() {
                // The share item is rebuilt on every tap, so it reflects the list and filters as
                // they are at that moment.
                SharePopupView.ShareItem shareItem = getShareItem();
                view.headerView.setShareItem(shareItem);
            }
        });

        // 设置搜索按钮点击监听
        view.headerView.setOnSearchButtonClickListener(new HeaderView.OnSearchButtonClickListener() {
            @Override
            public void onClicked() {
                // 延迟显示筛选弹窗
                view.buyRecyclerView.postDelayed(() -> {
                    showFilterDialog();
                }, 100);
            }
        });
    }

    private void setItemClickListener(ViewHol.ListItemBuyMiaomuViewHo vh, MiaoMuItem item) {
        vh.setOnItemClickedListener(new ViewHol.ListItemBuyMiaomuViewHo.OnItemClickedListener() {
            @Override
            public void onClicked(MiaoMuItem item) {
                // The detail screen receives the item id and a fixed miaomu_type of 2.
                Intent intent = new Intent(getBaseContext(), SellDetailActivity.class)
                        .putExtra("Id", item.getId())
                        .putExtra("miaomu_type", 2);
                startActivity(intent);
            }
        });
    }

    private SharePopupView.ShareItem getShareItem() {
        // Each loaded item adds its breed, a comma, its specification and a comma. Two items A/10
        // and B/20 give "A,10,B,20,", so the summary becomes "求购:A,10,B,20,". An empty list gives
        // just "求购:".
        String content = vm.buyList.getValue().size() > 0 ? "" : "";
        if (vm.buyList.getValue().size() > 0) {
            for (MiaoMuItem item : vm.buyList.getValue()) {
                content = content + item.getBreed();
                content = content + ",";
                content = content + item.getSpecifi();
                content = content + ",";
            }
        }

        SharePopupView.ShareItem shareItem = new SharePopupView.ShareItem();
        shareItem.imageUrl = "https://media.seedling.example/default/20241127/f9c6a3e9175e96a72e84f6cea26d4e34.jpg";
        shareItem.title = "苗木人-求购大厅";
        shareItem.summary = "求购:" + content;
        StringBuilder hrefSB = new StringBuilder("https://www.seedling.example/wechatofficeacount/h5/index.html#/pages/shop/buy");
        StringBuilder mpHrefSB = new StringBuilder("/packageA/pages/shop/buy");

        // Only filters picked in the inline panel add parameters, since they are the ones with
        // non-null id fields. The first one present starts with "?" and later ones use "&". For
        // example, breed X and unit N with no specification give "?keyword=X&number=N" on both
        // links.
        if (vm.breed_id != null) {
            hrefSB.append("?keyword=");
            hrefSB.append(vm.filterBreed.getBreed());
            mpHrefSB.append("?keyword=");
            mpHrefSB.append(vm.filterBreed.getBreed());
        }
        if (vm.specifi_id != null) {
            if(hrefSB.indexOf("?") != -1) {
                hrefSB.append("&specifi_num=");
                hrefSB.append(vm.filterSpecifiNum.getNumber());
                mpHrefSB.append("&specifi_num=");
                mpHrefSB.append(vm.filterSpecifiNum.getNumber());
            } else {
                hrefSB.append("?specifi_num=");
                hrefSB.append(vm.filterSpecifiNum.getNumber());
                mpHrefSB.append("?specifi_num=");
                mpHrefSB.append(vm.filterSpecifiNum.getNumber());
            }
        }
        if (vm.unit_id != null) {
            if(hrefSB.indexOf("?") != -1) {
                hrefSB.append("&number=");
                hrefSB.append(vm.filterUnit.getNumber());
                mpHrefSB.append("&number=");
                mpHrefSB.append(vm.filterUnit.getNumber());
            } else {
                hrefSB.append("?number=");
                hrefSB.append(vm.filterUnit.getNumber());
                mpHrefSB.append("?number=");
                mpHrefSB.append(vm.filterUnit.getNumber());
            }
        }

        shareItem.href = hrefSB.toString();
        shareItem.mpHref = mpHrefSB.toString();
        // Unlike the links, ext uses the search dialog's text fields joined by commas. A null
        // field appears as the text "null".
        shareItem.ext = vm.keyword + "," + vm.specifi_num + "," + vm.number;
        shareItem.shareType = ShareType.BuyHall;

        return shareItem;
    }

    /**
     * 显示筛选弹窗
     */
    private void showFilterDialog() {
        if (filterDialog == null) {
            filterDialog = new FilterDialog(this, R.style.DialogTheme);
            filterDialog.setAddressText("工地", "请输入工地");
            filterDialog.setOnFilterResultListener(this::onFilterResult);
        }

        // 设置当前筛选条件
        String keyword = vm.keyword != null ? vm.keyword : "";
        String specifiNum = vm.specifi_num != null ? vm.specifi_num : "";
        String number = vm.number != null ? vm.number : "";
        String address = vm.address != null ? vm.address : "";

        filterDialog.setFilterValues(keyword, specifiNum, number, address);
        filterDialog.show();
    }

    /**
     * 处理筛选结果
     */
    private void onFilterResult(FilterDialog.FilterResult result) {
        // 更新VM中的筛选条件
        vm.keyword = result.keyword.isEmpty() ? null : result.keyword;
        vm.specifi_num = result.specifiNum.isEmpty() ? null : result.specifiNum;
        vm.number = result.number.isEmpty() ? null : result.number;
        vm.address = result.address.isEmpty() ? null : result.address;

        // 更新过滤器标签显示
        if (!result.keyword.isEmpty()) {
            // Only the keyword changes a header label; a blank keyword keeps whatever breed label
            // was shown before.
            view.filterHeader.setLabelText(FilterHeaderView.HeaderFilterType.PIN_ZHONG, result.keyword);
        }

        // 重新加载数据
        vm.loadBuyList(false);
    }
}
