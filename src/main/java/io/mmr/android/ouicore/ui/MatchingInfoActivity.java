/*
 * Lists matching entries from MatchingInfoVM with paged loading and hands the device's last known
 * coordinates to the VM when they can be read. onCreate first asks for fine location permission,
 * or reads the location at once if it is already granted, then sets up the list and buttons and
 * requests the first page. When permission is granted later, the location reaches the VM only
 * after that first request. Row taps open the detail screen, the supply and demand buttons open
 * the release screen with type 1 or 2, and the service button opens a chat screen by class name.
 */
package io.mmr.android.ouicore.ui;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.mmr.android.ouicore.adapter.RecyclerViewAdapter;
import io.mmr.android.ouicore.adapter.ViewHol;
import io.mmr.android.ouicore.base.BaseActivity;
import io.mmr.android.ouicore.databinding.ActivityMatchingInfoBinding;
import io.mmr.android.ouicore.entity.MatchingInfoItem;
import io.mmr.android.ouicore.entity.SendMsgCacheData;
import io.mmr.android.ouicore.utils.MatchingInfoDisplay;
import io.mmr.android.ouicore.vm.MatchingInfoVM;

import java.util.List;

public class MatchingInfoActivity extends BaseActivity<MatchingInfoVM, ActivityMatchingInfoBinding> {
    private RecyclerViewAdapter<MatchingInfoItem, RecyclerView.ViewHolder> adapter;
    private LocationManager locationManager;
    /**
     * Matched in onRequestPermissionsResult to tell this request from any other.
     */
    private static final int LOCATION_PERMISSION_REQUEST_CODE = 1001;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bindVM(MatchingInfoVM.class);
        bindViewDataBinding(ActivityMatchingInfoBinding.inflate(getLayoutInflater()));

        initLocation();
        initView();
        initListener();

        vm.loadMatchingList(false);
    }

    /**
     * 初始化地理位置
     */
    private void initLocation() {
        locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);

        // 检查并获取位置权限
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            // The request is asynchronous; the answer comes back through
            // onRequestPermissionsResult.
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                    LOCATION_PERMISSION_REQUEST_CODE);
        } else {
            getCurrentLocation();
        }
    }

    /**
     * 获取当前位置
     */
    private void getCurrentLocation() {
        try {
            // Checked again because this also runs from the permission callback, and
            // getLastKnownLocation throws SecurityException without the permission; any exception
            // is only printed.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                    == PackageManager.PERMISSION_GRANTED) {
                // Only cached fixes are read and no updates are requested: GPS first, network as
                // fallback, and if both are null the VM location stays unset.
                Location location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                if (location == null) {
                    location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                }

                if (location != null) {
                    vm.setLocation(location.getLatitude(), location.getLongitude());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                         @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == LOCATION_PERMISSION_REQUEST_CODE) {
            // A denial, or an empty result when the request is interrupted, leaves the location
            // unset.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                getCurrentLocation();
            }
        }
    }

    private void initView() {
        // 初始化RecyclerView
        view.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Nested scrolling is turned off so the list scrolls together with its parent layout.
        view.recyclerView.setNestedScrollingEnabled(false);

        adapter = new RecyclerViewAdapter<MatchingInfoItem, RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new ViewHol.MatchingInfoViewHolder(parent);
            }

            @Override
            public void onBindView(RecyclerView.ViewHolder holder, MatchingInfoItem data, int position) {
                ViewHol.MatchingInfoViewHolder matchingHolder = (ViewHol.MatchingInfoViewHolder) holder;
                matchingHolder.bindMatchingInfoItem(data);
                // The click listener is set again on each bind so a recycled holder opens its
                // current item.
                setItemClickListener(matchingHolder, data);
            }
        };

        view.recyclerView.setAdapter(adapter);

        // 观察数据变化
        vm.matchingList.observe(this, items -> {
            adapter.setItems(items);
            adapter.notifyDataSetChanged();

            // 管理空状态显示
            updateEmptyState(items);
        });
    }

    private void initListener() {
        // RecyclerView滚动监听
        view.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    if (layoutManager != null) {
                        int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                        int itemCount = layoutManager.getItemCount();

                        // 分页加载更多 - 只在还有更多数据时才加载
                        if (itemCount <= (lastVisibleItem + 1) && vm.hasMoreData()) {
                            vm.loadMatchingList(true);
                        }
                    }
                }
            }
        });

        // 返回顶部按钮
        view.btnBackToTop.setOnClickListener(v -> {
            view.recyclerView.smoothScrollToPosition(0);
        });

        // 联系客服按钮
        view.btnContactService.setOnClickListener(v -> {
            contactCustomerService();
        });

        // 发布按钮点击事件
        view.btnPublishSupply.setOnClickListener(v -> {
            // The supply button passes release_type 1 and the demand button below passes 2.
            startActivity(new Intent(this, ReleaseSellActivity.class).putExtra("release_type", 1));
        });

        view.btnPublishDemand.setOnClickListener(v -> {
            startActivity(new Intent(this, ReleaseSellActivity.class).putExtra("release_type", 2));
        });
    }

    /**
     * 设置项目点击监听
     */
    private void setItemClickListener(ViewHol.MatchingInfoViewHolder holder, MatchingInfoItem item) {
        holder.setOnItemClickedListener(clickedItem -> {
            // Uses the item given to the callback; the detail screen's content type is derived
            // from it by MatchingInfoDisplay.
            Intent intent = new Intent(this, SellDetailActivity.class)
                    .putExtra("Id", clickedItem.getId())
                    .putExtra("miaomu_type",
                            MatchingInfoDisplay.detailContentType(clickedItem));
            startActivity(intent);
        });

    }


    /**
     * 处理联系用户
     */
    private void handleContactUser(MatchingInfoItem item) {
        // 根据用户信息提示相应的联系方式
        if (item.getPhone() != null && !item.getPhone().isEmpty()) {
            // A non-empty phone wins; otherwise a non-empty WeChat id; otherwise only the user
            // name is shown.
            Toast.makeText(this, "联系电话: " + item.getPhone(), Toast.LENGTH_SHORT).show();
        } else if (item.getWechat() != null && !item.getWechat().isEmpty()) {
            Toast.makeText(this, "微信: " + item.getWechat(), Toast.LENGTH_SHORT).show();
        } else {
            // 默认联系方式
            Toast.makeText(this, "联系用户: " + item.getUserName(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 联系客服
     */
    private void contactCustomerService() {
        // As the home tab's online service: the chat screen of the conversation module, named by class.
        SendMsgCacheData.getInstance().clear();
        // The chat screen is named by a string, so a renamed or absent class fails only when
        // started, with ActivityNotFoundException; the shared send cache is cleared just before.
        startActivity(new Intent().setClassName(this, "io.mmr.android.ouiconversation.ui.ChatActivity")
                .putExtra("Id", "3214424142").putExtra("name", "a苗木人客服"));
    }

    /**
     * 更新空状态显示
     */
    private void updateEmptyState(List<MatchingInfoItem> items) {
        // A null list is treated like an empty one, and exactly one of the empty view and the list
        // is visible.
        if (items == null || items.isEmpty()) {
            // 列表为空时显示空状态，隐藏RecyclerView
            view.emptyStateView.setVisibility(View.VISIBLE);
            view.recyclerView.setVisibility(View.GONE);
        } else {
            // 列表有数据时隐藏空状态，显示RecyclerView
            view.emptyStateView.setVisibility(View.GONE);
            view.recyclerView.setVisibility(View.VISIBLE);
        }
    }
}
