/*
 * Shows the machine listings as one paged list that can be filtered by region and sort order, with
 * a header whose share data summarizes the loaded machines. The VM holds the location, the address
 * and order filters, and the list itself. The activity sets those filters, then calls
 * loadMachineList(false) to start over or loadMachineList(true) to append when scrolling reaches
 * the end. The location must reach the VM before initView triggers the first load. Each list value
 * the VM publishes refills the adapter and rebuilds the share data.
 */
package io.mmr.android.ouicore.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.mmr.android.ouicore.adapter.RecyclerViewAdapter;
import io.mmr.android.ouicore.adapter.ViewHol;
import io.mmr.android.ouicore.base.BaseActivity;
import io.mmr.android.ouicore.base.BaseApp;
import io.mmr.android.ouicore.databinding.ActivityMachineHallBinding;
import io.mmr.android.ouicore.entity.MiaoMuItem;
import io.mmr.android.ouicore.utils.ShareType;
import io.mmr.android.ouicore.vm.MachineHallVM;
import io.mmr.android.ouicore.widget.FilterHeaderView;
import io.mmr.android.ouicore.widget.SharePopupView;
import io.mmr.android.ouicore.widget.SortPickerView;

import java.util.HashSet;
import java.util.Set;

public class MachineHallActivity extends BaseActivity<MachineHallVM, ActivityMachineHallBinding> {
    /**
     * Created in initView before the machineList observer that fills it.
     */
    private RecyclerViewAdapter<MiaoMuItem, RecyclerView.ViewHolder> machineAdapter;

    @Override
    protected void onCreate(@androidx.annotation.Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bindVM(MachineHallVM.class);
        bindViewDataBinding(ActivityMachineHallBinding.inflate(getLayoutInflater()));

        // The phone's position goes to the VM before initView's first load asks for the distances.
        getLocation();
        initView();
        initListener();
    }

    private void initView() {
        view.machineRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        view.machineRecyclerView.setNestedScrollingEnabled(false);
        machineAdapter = new RecyclerViewAdapter<MiaoMuItem, RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new ViewHol.ListItemMiaomuViewHo(parent);
            }

            @Override
            public void onBindView(RecyclerView.ViewHolder holder, MiaoMuItem item, int position) {
                // Every row comes from onCreateViewHolder as a ListItemMiaomuViewHo, so the cast
                // holds for all positions.
                ViewHol.ListItemMiaomuViewHo viewHo = (ViewHol.ListItemMiaomuViewHo) holder;
                viewHo.bindMiaoMuItem(item);
                // The listener is attached again on each bind, so a recycled row opens the item it
                // currently shows.
                setItemClickListener(viewHo, item);
            }
        };
        view.machineRecyclerView.setAdapter(machineAdapter);

        vm.machineList.observe(this, machineItemList -> {
            machineAdapter.setItems(machineItemList);
            // All rows are redrawn for each new value, whether it is a fresh first page or an
            // appended one.
            machineAdapter.notifyDataSetChanged();

            SharePopupView.ShareItem shareItem = getShareItem();
            view.headerView.setShareItem(shareItem);
        });

        // The first load runs after the observer is registered, so its result reaches the adapter.
        vm.loadMachineList(false);
    }

    private void initListener() {
        // Load the next page once scrolling stops at the end of the list
        view.machineRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    // Example: with 15 items and last visible index 14, the check 15 <= 15 holds
                    // and the next page loads. The cast relies on the LinearLayoutManager set in
                    // initView.
                    int position = layoutManager.findLastVisibleItemPosition();
                    if (layoutManager.getItemCount() <= position + 1) {
                        vm.loadMachineList(true);
                    }
                }
            }
        });

        // scrollToPosition jumps straight to the top without animation.
        view.btnBackToTop.setOnClickListener(v -> view.machineRecyclerView.scrollToPosition(0));

        view.filterHeaderView.setOnItemClickListener(new FilterHeaderView.OnItemClickListener() {
            @Override
            public void onItemClick(FilterHeaderView.HeaderFilterType type, Object result) {
                // A region pick sends its name, a sort pick its SortPickerItem; both reload the first page.
                if (type == FilterHeaderView.HeaderFilterType.CHAN_DI) {
                    vm.address = result.toString();
                } else if (type == FilterHeaderView.HeaderFilterType.PAI_XU) {
                    vm.order = String.valueOf(((SortPickerView.SortPickerItem) result).getSortId());
                } else {
                    // Any other filter type changes nothing and skips the reload.
                    return;
                }
                vm.loadMachineList(false);
            }
        });

        view.btnPublish.setOnClickListener(v -> {

        });
    }

    private void getLocation() {
        // Reads the app-wide location entity and hands its mapx and mapy to the VM as they are.
        vm.setLocation(BaseApp.inst().locationEntity.getMapx(), BaseApp.inst().locationEntity.getMapy());
    }

    private void setItemClickListener(ViewHol.ListItemMiaomuViewHo viewHo, MiaoMuItem item) {
        viewHo.setOnItemClickedListener(new ViewHol.ListItemMiaomuViewHo.OnItemClickedListener() {
            @Override
            public void onClicked(MiaoMuItem selectedItem) {
                Intent intent = new Intent(getBaseContext(), SellDetailActivity.class)
                        .putExtra("Id", selectedItem.getId())
                        .putExtra("miaomu_type", 4);
                startActivity(intent);
            }
        });
    }

    private SharePopupView.ShareItem getShareItem() {
        // Summary lists the distinct names among the first ten machines
        Set<String> machineSet = new HashSet<>();
        String summary = "";
        if (null != vm.machineList.getValue() && vm.machineList.getValue().size() > 0) {
            // Only the first ten items are read; the subList end is capped at the list size, so
            // shorter lists work too.
            for (MiaoMuItem item : vm.machineList.getValue().subList(0, Math.min(vm.machineList.getValue().size(), 10))) {
                if (!TextUtils.isEmpty(item.getName())) {
                    // Empty or null names are skipped, and the set drops duplicates.
                    machineSet.add(item.getName());
                }
            }
            StringBuilder sb = new StringBuilder();
            boolean flag = true;
            // flag puts a comma before every name except the first. A HashSet has no fixed order,
            // so names A, B, A and an empty one give either A,B or B,A.
            for (String machine : machineSet) {
                if (flag) {
                    sb.append(machine);
                    flag = false;
                } else {
                    sb.append(",");
                    sb.append(machine);
                }
            }
            // With no items the summary stays empty.
            summary = sb.toString();
        }

        String imageUrl = "https://static.example/default/machine_hall_default.jpg";
        String title = "机械大厅";
        String href = "https://www.shop.example/wechatofficeacount/h5/index.html#/pages/shop/machine";
        String mpHref = "/pages/shop/machine";

        SharePopupView.ShareItem shareItem = new SharePopupView.ShareItem();
        shareItem.imageUrl = imageUrl;
        shareItem.title = title;
        shareItem.summary = summary;
        shareItem.href = href;
        shareItem.mpHref = mpHref;
        shareItem.shareType = ShareType.MachineHall;
        return shareItem;
    }
}
