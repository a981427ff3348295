/*
 * Lists service stations from ServiceStationVM in a RecyclerView, filters them through a search
 * box, and keeps the header title and its share card in step with the current list. onCreate binds
 * the VM and the view binding before initView and initListener, because both read vm and view.
 * Each emission of vm.serviceStations replaces the adapter items. It also rebuilds the share item
 * from up to 20 distinct names and the VM's keyword, and updates the count in the title. Tapping a
 * row opens UserProfileActivity for that member.
 */
package io.openim.android.ouicore.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import io.openim.android.ouicore.adapter.RecyclerViewAdapter;
import io.openim.android.ouicore.adapter.ViewHol;
import io.openim.android.ouicore.base.BaseActivity;
import io.openim.android.ouicore.databinding.ActivityServiceStationBinding;
import io.openim.android.ouicore.entity.MemberInfo;
import io.openim.android.ouicore.utils.ShareType;
import io.openim.android.ouicore.vm.ServiceStationVM;
import io.openim.android.ouicore.widget.SharePopupView;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ServiceStationActivity extends BaseActivity<ServiceStationVM, ActivityServiceStationBinding> {
    private RecyclerViewAdapter<MemberInfo, ViewHol.ListItemMemberViewHo> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both bindings must happen before initView, which reads view and observes and loads
        // through vm.
        bindVM(ServiceStationVM.class);
        bindViewDataBinding(ActivityServiceStationBinding.inflate(getLayoutInflater()));
        initView();
        initListener();
    }

    private void initView() {
        view.rvServiceStations.setLayoutManager(new LinearLayoutManager(this));
        adapter = new RecyclerViewAdapter<MemberInfo, ViewHol.ListItemMemberViewHo>() {
            @Override
            public ViewHol.ListItemMemberViewHo onCreateViewHolder(ViewGroup parent, int viewType) {
                return new ViewHol.ListItemMemberViewHo(parent);
            }

            @Override
            public void onBindView(ViewHol.ListItemMemberViewHo holder, MemberInfo data, int position) {
                holder.bindMemberInfo(data);
                holder.itemView.setOnClickListener(v -> {
                    Intent intent = new Intent(ServiceStationActivity.this, UserProfileActivity.class);
                    intent.putExtra("user_id", data.getId());
                    startActivity(intent);
                });
            }
        };
        view.rvServiceStations.setAdapter(adapter);

        // The observer runs on every list update, filtered results included, so the title count
        // and share summary follow the visible list; for example, 7 stations give a title ending
        // in "(7)".
        vm.serviceStations.observe(this, serviceStations -> {
            adapter.setItems(serviceStations);
            adapter.notifyDataSetChanged();
            updateShareItem(serviceStations);
            view.headerView.setTitle("线下服务站(" + serviceStations.size() + ")");
        });

        vm.loadServiceStations(false);
    }

    private void initListener() {
        view.etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Because of the trim, a keyword made only of spaces counts as empty: the cancel
                // button hides and vm.search receives an empty string.
                String keyword = editable.toString().trim();
                view.tvCancel.setVisibility(TextUtils.isEmpty(keyword) ? View.GONE : View.VISIBLE);
                vm.search(keyword);
            }
        });

        view.tvCancel.setOnClickListener(v -> {
            // Clearing the text fires afterTextChanged with an empty keyword, which already hides
            // the button and calls vm.search with an empty string; the explicit hide below repeats
            // that result.
            view.etSearch.setText("");
            view.tvCancel.setVisibility(View.GONE);
        });
    }

    /**
     * Builds the header's share card from the given list; on a null or empty list the summary
     * stays an empty string, while the title, image and links are still set.
     */
    private void updateShareItem(List<MemberInfo> serviceStations) {
        String stationNames = "";
        if (serviceStations != null && !serviceStations.isEmpty()) {
            // 使用Set集合去重
            Set<String> uniqueNames = new HashSet<>();
            // Only the first 20 entries are read; with 25 stations, entries 21 to 25 never reach
            // the summary.
            int displayCount = Math.min(serviceStations.size(), 20); // 最多取前20个服务站
            for (int i = 0; i < displayCount; i++) {
                String name = serviceStations.get(i).getName();
                if (!TextUtils.isEmpty(name)) {
                    uniqueNames.add(name);
                }
            }
            // 将去重后的名称添加到StringBuilder
            StringBuilder names = new StringBuilder();

            // 名称之间用逗号分隔
            boolean isFirst = true;
            // The order follows HashSet iteration, not list order: names A, B, A give a two-name
            // summary such as "A,B..." or "B,A...".
            for (String name : uniqueNames) {
                if (isFirst) {
                    names.append(name);
                    isFirst = false;
                } else {
                    names.append(",").append(name);
                }
            }
            // The ellipsis is added whenever the list is non-empty, even when every name was
            // blank, which leaves just "...".
            names.append("...");
            stationNames = names.toString();
        }

        SharePopupView.ShareItem shareItem = new SharePopupView.ShareItem();
        shareItem.imageUrl = "https://www.shop-portal.example/wechatofficeacount/imgs/xxfwz.jpg";
        shareItem.title = "线下服务站";
        shareItem.summary = stationNames;
        // Both links embed the current value of vm.keyword, so the card carries whatever keyword
        // the VM holds at this update.
        shareItem.href = "https://www.shop-portal.example/wechatofficeacount/h5/index.html#/pages/shop/service?keyword=" + vm.keyword;
        shareItem.shareType = ShareType.ServiceStation;
        shareItem.mpHref = "/packageA/pages/shop/service?keyword=" + vm.keyword;
        //更新shareItem
        view.headerView.setShareItem(shareItem);
    }
}
