/*
 * Shows the material hall list from MaterialHallVM with paged loading and builds a share item from
 * what is loaded. initView sets up the adapter, observes materialList and requests the first page;
 * initListener adds paging at the list end and the back-to-top button. Each list update calls
 * getShareItem, which reads the VM's list, keyword, specification and address.
 */
package io.mmr.android.ouicore.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.mmr.android.ouicore.adapter.RecyclerViewAdapter;
import io.mmr.android.ouicore.adapter.ViewHol;
import io.mmr.android.ouicore.base.BaseActivity;
import io.mmr.android.ouicore.databinding.ActivityMaterialHallBinding;
import io.mmr.android.ouicore.entity.MiaoMuItem;
import io.mmr.android.ouicore.utils.ShareType;
import io.mmr.android.ouicore.vm.MaterialHallVM;
import io.mmr.android.ouicore.widget.SharePopupView;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class MaterialHallActivity extends BaseActivity<MaterialHallVM, ActivityMaterialHallBinding> {

    private RecyclerViewAdapter<MiaoMuItem, RecyclerView.ViewHolder> materialAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bindVM(MaterialHallVM.class);
        bindViewDataBinding(ActivityMaterialHallBinding.inflate(getLayoutInflater()));

        initView();
        initListener();
    }

    private void initView() {
        // 初始化资材RecyclerView
        view.materialRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        view.materialRecyclerView.setNestedScrollingEnabled(false);

        materialAdapter = new RecyclerViewAdapter<MiaoMuItem, RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new ViewHol.ListItemMiaomuViewHo(parent);
            }

            @Override
            public void onBindView(RecyclerView.ViewHolder holder, MiaoMuItem data, int position) {
                ViewHol.ListItemMiaomuViewHo materialHolder = (ViewHol.ListItemMiaomuViewHo) holder;
                materialHolder.bindMiaoMuItem(data);
                // Browse counts are hidden on every bound row of this list.
                materialHolder.hiddenBrowseCount();
                setItemClickListener(materialHolder, data);
            }
        };

        view.materialRecyclerView.setAdapter(materialAdapter);

        // 观察数据变化
        vm.materialList.observe(this, items -> {
            materialAdapter.setItems(items);
            materialAdapter.notifyDataSetChanged();
            getShareItem();
        });

        // 加载初始数据
        vm.loadMaterialList(false);
    }

    private void initListener() {
        // RecyclerView滚动监听
        view.materialRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    // This is the LinearLayoutManager set in initView.
                    int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                    int itemCount = layoutManager.getItemCount();

                    // 分页加载更多
                    if (itemCount <= (lastVisibleItem + 1)) {
                        // Each time scrolling stops with the last item visible another page is
                        // requested, e.g. 10 items and last visible position 9.
                        vm.loadMaterialList(true);
                    }
                }
            }
        });

        // 返回顶部按钮
        view.btnBackToTop.setOnClickListener(v -> {
            view.materialRecyclerView.smoothScrollToPosition(0);
        });
    }

    /**
     * 设置项目点击监听
     */
    private void setItemClickListener(ViewHol.ListItemMiaomuViewHo holder, MiaoMuItem item) {
        holder.setOnItemClickedListener(new ViewHol.ListItemMiaomuViewHo.OnItemClickedListener() {
            @Override
            public void onClicked(MiaoMuItem clickedItem) {
            }
        });
    }

    private SharePopupView.ShareItem getShareItem() {
        String objectNamesString = "";

        // Names come from at most the first ten items, skipping empty ones. The HashSet drops
        // duplicates, so the joined order need not match list order.
        if (vm.materialList.getValue() != null && vm.materialList.getValue().size() > 0) {
            Set<String> names = new HashSet<>();
            List<MiaoMuItem> items = vm.materialList.getValue();
            List<MiaoMuItem> topTenItems = items.subList(0, Math.min(items.size(), 10));
            for (MiaoMuItem item : topTenItems) {
                if (!TextUtils.isEmpty(item.getName())) {
                    names.add(item.getName());
                }
            }

            // 使用 StringBuilder 构建结果字符串
            StringBuilder builder = new StringBuilder();
            // Joins names with commas and no spaces, e.g. two names give "A,B".
            boolean isFirst = true;
            for (String name : names) {
                if (isFirst) {
                    builder.append(name);
                    isFirst = false;
                } else {
                    builder.append(",").append(name);
                }
            }

            objectNamesString = builder.toString();

        }

        SharePopupView.ShareItem shareItem = new SharePopupView.ShareItem();
        shareItem.imageUrl = "https://static.example/default/material_hall_default.jpg";

        shareItem.title = "资材大厅";
        // With no items the summary is just the prefix followed by an empty string.
        shareItem.summary = "资材:" + objectNamesString;
        shareItem.href = "https://www.shop.example/wechatofficeacount/h5/index.html#/pages/shop/material";

        String format = "/packageA/pages/shop/material?keyword=%s&specification=%s&address=%s";
        // Each %s takes the VM field as text, so a null keyword, specification or address becomes
        // the word null in the path.
        shareItem.mpHref = String.format(format, vm.keyword, vm.specification, vm.address);
        shareItem.shareType = ShareType.MaterialHall;

        return shareItem;
    }

}
