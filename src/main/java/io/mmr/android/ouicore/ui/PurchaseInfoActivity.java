/*
 * Lists purchase information records in a paged RecyclerView driven by PurchaseInfoVM. onCreate
 * binds the view model and layout, wires the adapter and listeners, then requests the first load,
 * and the purchaseList observer replaces the adapter's items on each emission. Reaching the end
 * while idle requests more if the view model reports more data. Tapping an item opens
 * SellDetailActivity, and the phone button opens the dialer.
 */
package io.mmr.android.ouicore.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.mmr.android.ouicore.adapter.RecyclerViewAdapter;
import io.mmr.android.ouicore.adapter.ViewHol;
import io.mmr.android.ouicore.base.BaseActivity;
import io.mmr.android.ouicore.databinding.ActivityPurchaseInfoBinding;
import io.mmr.android.ouicore.entity.PurchaseInfoItem;
import io.mmr.android.ouicore.vm.PurchaseInfoVM;

public class PurchaseInfoActivity extends BaseActivity<PurchaseInfoVM, ActivityPurchaseInfoBinding> {
    
    private RecyclerViewAdapter<PurchaseInfoItem, RecyclerView.ViewHolder> adapter;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view model and binding must be bound before initView, which reads vm and view.
        bindVM(PurchaseInfoVM.class);
        bindViewDataBinding(ActivityPurchaseInfoBinding.inflate(getLayoutInflater()));

        initView();
        initListener();

        // Passing false here, unlike the true passed by the scroll listener, starts the initial
        // load.
        vm.loadPurchaseList(false);
    }
    
    private void initView() {
        view.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        view.recyclerView.setNestedScrollingEnabled(false);
        
        adapter = new RecyclerViewAdapter<PurchaseInfoItem, RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new ViewHol.PurchaseInfoViewHolder(parent);
            }
            
            @Override
            public void onBindView(RecyclerView.ViewHolder holder, PurchaseInfoItem item, int position) {
                ViewHol.PurchaseInfoViewHolder purchaseHolder = (ViewHol.PurchaseInfoViewHolder) holder;
                purchaseHolder.bindPurchaseInfoItem(item);
                
                // 设置点击事件
                setItemClickListener(purchaseHolder, item);
            }
        };
        
        view.recyclerView.setAdapter(adapter);
        
        // 观察数据变化并设置到adapter中
        vm.purchaseList.observe(this, items -> {
            // Each emission replaces all items and redraws every row, so it must hold every loaded
            // row, not just the newest page.
            adapter.setItems(items);
            adapter.notifyDataSetChanged();
        });
    }
    
    private void initListener() {
        // RecyclerView滚动监听，实现上拉加载更多
        view.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                
                // Checking only when scrolling stops limits this to one check per settle; e.g.
                // with 10 items the last visible position must be 9 for 10 <= 9 + 1 to hold.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    if (layoutManager != null) {
                        int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
                        int totalItemCount = layoutManager.getItemCount();
                        
                        // 当滚动到最后一个item时，自动加载更多
                        if (totalItemCount <= lastVisibleItemPosition + 1) {
                            if (vm.hasMoreData()) {
                                vm.loadPurchaseList(true);
                            }
                        }
                    }
                }
            }
        });
        
        // 回到顶部按钮
        view.btnBackToTop.setOnClickListener(v -> {
            view.recyclerView.smoothScrollToPosition(0);
        });
    }
    
    /**
     * Called on every bind, so each holder gets listeners for the item it currently shows, and the
     * phone lambda captures that item.
     */
    private void setItemClickListener(ViewHol.PurchaseInfoViewHolder holder, PurchaseInfoItem item) {
        holder.setOnItemClickedListener(clickedItem -> {
            handlePurchaseItemClick(clickedItem);
        });
        
        // 电话按钮点击事件
        holder.setOnPhoneClickedListener(() -> {
            // A null or empty phone number does nothing.
            if (item.getUserPhone() != null && !item.getUserPhone().isEmpty()) {
                makePhoneCall(item.getUserPhone());
            }
        });
    }
    
    /**
     * 处理匹配信息项目点击事件
     */
    private void handlePurchaseItemClick(PurchaseInfoItem item) {
        // A null item or an id of zero or below is rejected with a toast before navigation.
        if (item == null || item.getId() <= 0) {
            Toast.makeText(this, "匹配信息无效", Toast.LENGTH_SHORT).show();
            return;
        }
        
        // 跳转到匹配详情页面
        startActivity(new Intent(this, SellDetailActivity.class)
                .putExtra("Id", item.getId())
                .putExtra("miaomu_type", 2));
    }
    
    /**
     * 拨打电话
     */
    private void makePhoneCall(String phoneNumber) {
        try {
            // ACTION_DIAL opens the dialer with the number filled in and needs no call permission;
            // startActivity throws if no app handles it, and the catch turns that into a toast.
            Intent intent = new Intent(Intent.ACTION_DIAL);
            intent.setData(Uri.parse("tel:" + phoneNumber));
            startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(this, "无法拨打电话", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }
}
