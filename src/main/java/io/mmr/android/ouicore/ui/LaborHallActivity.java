/*
 * Lists labor postings page by page, loading the first page from initView and the next page
 * whenever scrolling stops with the last row visible. The filter header writes a region into
 * vm.address or a sort id into vm.order and reloads from the first page. Tapping a row opens
 * SellDetailActivity with the item's Id and miaomu_type 3. The header's share button builds a
 * share item from the loaded list plus vm.type and vm.laborType.
 */
package io.mmr.android.ouicore.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.mmr.android.ouicore.adapter.RecyclerViewAdapter;
import io.mmr.android.ouicore.adapter.ViewHol;
import io.mmr.android.ouicore.base.BaseActivity;
import io.mmr.android.ouicore.databinding.ActivityLaborHallBinding;
import io.mmr.android.ouicore.entity.MiaoMuItem;
import io.mmr.android.ouicore.utils.ShareType;
import io.mmr.android.ouicore.vm.LaborHallVM;
import io.mmr.android.ouicore.widget.FilterHeaderView;
import io.mmr.android.ouicore.widget.HeaderView;
import io.mmr.android.ouicore.widget.SharePopupView;
import io.mmr.android.ouicore.widget.SortPickerView;

public class LaborHallActivity extends BaseActivity<LaborHallVM, ActivityLaborHallBinding> {

    /**
     * Rows come only from vm.laborList; each emission replaces all items.
     */
    private RecyclerViewAdapter<MiaoMuItem, RecyclerView.ViewHolder> laborAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bindVM(LaborHallVM.class);
        bindViewDataBinding(ActivityLaborHallBinding.inflate(getLayoutInflater()));
        initView();
        initListener();
    }

    private void initView() {
        // 设置RecyclerView
        view.laborRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // 禁用嵌套滚动
        view.laborRecyclerView.setNestedScrollingEnabled(false);
        
        // 初始化适配器
        laborAdapter = new RecyclerViewAdapter<MiaoMuItem, RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
                // Every row uses this one holder type, which the cast in onBindView depends on.
                return new ViewHol.ListItemMiaomuViewHo(viewGroup);
            }

            @Override
            public void onBindView(RecyclerView.ViewHolder viewHolder, MiaoMuItem model, int position) {
                ViewHol.ListItemMiaomuViewHo viewHo = (ViewHol.ListItemMiaomuViewHo) viewHolder;
                viewHo.bindMiaoMuItem(model);
                // The click handler reads the Id from the model the holder passes back for the row
                // being shown.
                setItemClickListener(viewHo, model);
            }
        };
        view.laborRecyclerView.setAdapter(laborAdapter);
        
        // 观察数据更新
        vm.laborList.observe(this, items -> {
            laborAdapter.setItems(items);
            // The whole list is redrawn on each emission.
            laborAdapter.notifyDataSetChanged();
        });
        
        // 加载数据
        vm.loadLaborList(false);
    }

    private void initListener() {
        // 滚动事件监听，实现上拉加载下一页
        view.laborRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) { // 当前滚动状态是空闲
                    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition(); // 获取最后一个可见元素的位置
                    int itemCount = layoutManager.getItemCount(); // 获取总元素数量
                    // 加载更多数据
                    if (itemCount <= (lastVisibleItemPosition + 1)) {
                        // Runs when the last row is visible, e.g. 10 rows with last visible
                        // position 9 gives 10 <= 10. true asks for the next page, and no more-data
                        // check is made before the call.
                        vm.loadLaborList(true);
                    }
                }
            }
        });

        // 返回顶部按钮
        view.btnBackToTop.setOnClickListener(v -> {
            view.laborRecyclerView.smoothScrollToPosition(0);
        });

        view.filterHeader.setOnItemClickListener(new FilterHeaderView.OnItemClickListener() {
            @Override
            public void onItemClick(FilterHeaderView.HeaderFilterType type, Object status) {
                // A region pick sends its name, a sort pick its SortPickerItem; both reload the first page.
                if (type == FilterHeaderView.HeaderFilterType.CHAN_DI) {
                    // The region is taken from the status object's toString.
                    vm.address = status.toString();
                } else if (type == FilterHeaderView.HeaderFilterType.PAI_XU) {
                    // The sort id is stored in its string form.
                    vm.order = String.valueOf(((SortPickerView.SortPickerItem) status).getSortId());
                } else {
                    // Any other filter type changes nothing and skips the reload.
                    return;
                }
                vm.loadLaborList(false);
            }
        });
        view.headerView.setOnShareButtonClickListener(new HeaderView.OnShareButtonClickListener() {
            @Override
            public void onClicked() {
                // Built at click time, so the share item reflects the list and filters current at
                // that moment.
                SharePopupView.ShareItem shareItem = getShareItem();
                view.headerView.setShareItem(shareItem);
            }
        });
    }

    /**
     * 设置列表项点击事件
     */
    private void setItemClickListener(ViewHol.ListItemMiaomuViewHo viewHo, MiaoMuItem model) {
        viewHo.setOnItemClickedListener(new ViewHol.ListItemMiaomuViewHo.OnItemClickedListener() {
            @Override
            public void onClicked(MiaoMuItem model) {
                // getBaseContext serves as the Intent's context, and the same miaomu_type 3 is
                // sent for every row.
                Intent intent = new Intent(getBaseContext(), SellDetailActivity.class)
                    .putExtra("Id", model.getId())
                    .putExtra("miaomu_type", 3);
                startActivity(intent);
            }
        });
    }

    private SharePopupView.ShareItem getShareItem() {
        StringBuilder builder = new StringBuilder();
        // The summary lists name then specification for each item, each followed by a comma; one
        // item gives 劳务:name,spec,.
        if (vm.laborList.getValue().size() > 0) {
            for (MiaoMuItem item : vm.laborList.getValue()) {
                builder.append(item.getName()).append(",")
                        .append(item.getSpecification()).append(",");
            }
        }
        String summary = builder.toString();

        SharePopupView.ShareItem shareItem = new SharePopupView.ShareItem();
        shareItem.imageUrl = "https://media.example/default/20241127/f9c6a3e9175e96a72e84f6cea26d4e34.jpg";
        shareItem.title = "苗木人-劳务大厅";
        shareItem.summary = "劳务:" + summary;
        StringBuilder h5Url = new StringBuilder("https://www.site.example/wechatofficeacount/h5/index.html#/pages/shop/labour");
        StringBuilder wxUrl = new StringBuilder("/packageA/pages/shop/labour");
        // Both links get the same query. type comes first after ?, and labor_type uses & only when
        // ? is already present; e.g. type 2 and laborType 5 give ?type=2&labor_type=5, while
        // laborType alone gives ?labor_type=5.
        if (vm.type != null) {
            h5Url.append("?type=").append(vm.type);
            wxUrl.append("?type=").append(vm.type);
        }
        if (vm.laborType != null) { // 劳务的工种
            // Checking only h5Url is enough because both builders received the type parameter
            // together.
            if (h5Url.indexOf("?") != -1) {
                h5Url.append("&labor_type=").append(vm.laborType);
                wxUrl.append("&labor_type=").append(vm.laborType);
            }else{
                h5Url.append("?labor_type=").append(vm.laborType);
                wxUrl.append("?labor_type=").append(vm.laborType);
            }
        }
        shareItem.href = h5Url.toString();
        shareItem.mpHref = wxUrl.toString();
        // String concatenation writes a null field as the text null, e.g. type 1 with no laborType
        // gives 1,null.
        shareItem.ext = vm.type+","+vm.laborType;
        shareItem.shareType = ShareType.LaborHall;
        return shareItem;
    }

}
