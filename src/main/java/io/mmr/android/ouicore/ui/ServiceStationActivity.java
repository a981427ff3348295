/*
 * Shows the list of offline service stations from ServiceStationVM, filters it as the user types,
 * and keeps the header title and share card in step with each new list. All data arrives through
 * the view model's serviceStations LiveData. Each load or search result reaches the one observer,
 * which refills the adapter, rebuilds the share item and rewrites the title count. Every edit of
 * the search text goes to vm.search, and the share links reuse the view model's keyword, so they
 * describe the current filter.
 */
package io.mmr.android.ouicore.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import io.mmr.android.ouicore.adapter.RecyclerViewAdapter;
import io.mmr.android.ouicore.adapter.ViewHol;
import io.mmr.android.ouicore.base.BaseActivity;
import io.mmr.android.ouicore.databinding.ActivityServiceStationBinding;
import io.mmr.android.ouicore.entity.MemberInfo;
import io.mmr.android.ouicore.utils.ShareType;
import io.mmr.android.ouicore.vm.ServiceStationVM;
import io.mmr.android.ouicore.widget.SharePopupView;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ServiceStationActivity extends BaseActivity<ServiceStationVM, ActivityServiceStationBinding> {

    /**
     * Created in initView; each row is a member list item reused to show a station.
     */
    private RecyclerViewAdapter<MemberInfo, ViewHol.ListItemMemberViewHo> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view model and the binding must both be bound before initView, which reads vm and
        // view.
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
            public void onBindView(ViewHol.ListItemMemberViewHo viewHo, MemberInfo itemData, int position) {
                // Each item is relabelled as a service station at bind time, overwriting whatever
                // member type it came with, so the shared member row shows the station tag.
                itemData.setMemberType("服务站");
                viewHo.bindMemberInfo(itemData);
            }
        };
        view.rvServiceStations.setAdapter(adapter);
        // Runs for the first load and for every search result; the title count comes from the full
        // list, e.g. 35 stations give a title ending in (35).
        vm.serviceStations.observe(this, list -> {
            adapter.setItems(list);
            adapter.notifyDataSetChanged();

            updateShareItem(list);
            view.headerView.setTitle("线下服务站("+list.size()+")");
        });
        // Initial load, with false as its argument; the result arrives through the observer above.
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
            public void afterTextChanged(Editable s) {
                String keyword = s.toString().trim();
                // The cancel button shows only while the trimmed text is non-empty, so text of
                // only spaces keeps it hidden and searches with an empty keyword.
                view.tvCancel.setVisibility(TextUtils.isEmpty(keyword) ? View.GONE : View.VISIBLE);
                vm.search(keyword);
            }
        });

        view.tvCancel.setOnClickListener(v -> {
            // Clearing the text re-enters afterTextChanged with an empty keyword, which reruns the
            // search unfiltered; hiding here repeats what that callback already does.
            view.etSearch.setText("");
            view.tvCancel.setVisibility(View.GONE);
        });

        view.btnOneClickApply.setOnClickListener(v -> {
            Intent intent = new Intent(ServiceStationActivity.this, ApplyActivity.class);
            // Passes a fixed apply id to ApplyActivity.
            intent.putExtra("apply_id", 29);
            startActivity(intent);
        });

        view.btnBackToTop.setOnClickListener(v -> {
            view.rvServiceStations.smoothScrollToPosition(0);
        });
    }

    /**
     * Builds the share card for the current list; a null or empty list gives an empty summary.
     */
    private void updateShareItem(List<MemberInfo> list) {
        String summary;
        if (list != null && !list.isEmpty()) {
            // Summary lists the distinct names of at most the first 20 stations
            Set<String> names = new HashSet<>();
            // With 50 stations only indices 0 to 19 are read; blank names are skipped and repeated
            // names collapse in the set.
            int size = Math.min(list.size(), 20);
            for (int i = 0; i < size; i++) {
                MemberInfo info = list.get(i);
                String name = info.getName();
                if (!TextUtils.isEmpty(name)) {
                    names.add(name);
                }
            }
            StringBuilder sb = new StringBuilder();
            boolean first = true;
            // Names come out in HashSet iteration order, not list order, separated by commas
            // without spaces.
            for (String name : names) {
                if (first) {
                    sb.append(name);
                    first = false;
                } else {
                    sb.append(",").append(name);
                }
            }
            // The ellipsis is added even when every name was blank, in which case the summary is
            // just "...".
            sb.append("...");
            summary = sb.toString();
        } else {
            summary = "";
        }

        SharePopupView.ShareItem shareItem = new SharePopupView.ShareItem();
        shareItem.imageUrl = "https://www.app.example/wechatofficeacount/imgs/xxfwz.jpg";
        shareItem.title = "线下服务站";
        shareItem.summary = summary;
        // Both the web link and the mini-program path carry the view model's current keyword, so a
        // shared link points at the same filtered view.
        shareItem.href = "https://www.app.example/wechatofficeacount/h5/index.html#/pages/shop/service?keyword=" + vm.keyword;
        shareItem.shareType = ShareType.ServiceStation;
        shareItem.mpHref = "/packageA/pages/shop/service?keyword=" + vm.keyword;
        view.headerView.setShareItem(shareItem);
    }
}
