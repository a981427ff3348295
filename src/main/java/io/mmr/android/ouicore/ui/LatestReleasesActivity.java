/*
 * Shows today's newest listings in one list split into two tabs, with a count on each tab label
 * and a share header that describes what is on screen. The VM owns the selected tab (tabCur), the
 * list and both counts; this activity only observes them and calls the VM's load methods.
 * Selecting a tab sets tabCur, rebuilds the share data and reloads the first page. Scrolling to
 * the end asks for more with loadLatestList(true). Every list update also rebuilds the share data,
 * so its summary follows the loaded items.
 */
package io.mmr.android.ouicore.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import io.mmr.android.ouicore.adapter.RecyclerViewAdapter;
import io.mmr.android.ouicore.adapter.ViewHol;
import io.mmr.android.ouicore.base.BaseActivity;
import io.mmr.android.ouicore.databinding.ActivityLatestReleasesBinding;
import io.mmr.android.ouicore.entity.MiaoMuItem;
import io.mmr.android.ouicore.utils.ShareType;
import io.mmr.android.ouicore.vm.LatestReleasesVM;
import io.mmr.android.ouicore.widget.SharePopupView;

public class LatestReleasesActivity extends BaseActivity<LatestReleasesVM, ActivityLatestReleasesBinding> {
    /**
     * Created in initView before the latestList observer is registered, because that observer
     * writes into it.
     */
    private RecyclerViewAdapter<MiaoMuItem, RecyclerView.ViewHolder> adapter;

    @Override
    protected void onCreate(@androidx.annotation.Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bindVM(LatestReleasesVM.class);
        bindViewDataBinding(ActivityLatestReleasesBinding.inflate(getLayoutInflater()));

        initView();
        initListener();
        // initView has already registered the observers, so the counts and first page these calls
        // publish update the tab labels and the list.
        vm.loadCounts();
        vm.loadLatestList(false);
    }

    private void initView() {
        view.tabLayout.addTab(view.tabLayout.newTab().setText("今日求购"));
        view.tabLayout.addTab(view.tabLayout.newTab().setText("今日供应"));
        view.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        view.recyclerView.setNestedScrollingEnabled(false);
        adapter = new RecyclerViewAdapter<MiaoMuItem, RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new ViewHol.ListItemMiaomuViewHo(parent);
            }

            @Override
            public void onBindView(RecyclerView.ViewHolder holder, MiaoMuItem item, int position) {
                // Every row is built by onCreateViewHolder as a ListItemMiaomuViewHo, so this cast
                // holds for all positions.
                ViewHol.ListItemMiaomuViewHo viewHo = (ViewHol.ListItemMiaomuViewHo) holder;
                viewHo.bindMiaoMuItem(item);
                // The click listener is attached again on every bind, so a recycled holder opens
                // the item it currently shows.
                setItemClickListener(viewHo, item);
            }
        };
        view.recyclerView.setAdapter(adapter);

        vm.latestList.observe(this, newSeedlingItems -> {
            adapter.setItems(newSeedlingItems);
            // All rows are redrawn after each new value, whether it is another page or the list
            // for a newly chosen tab.
            adapter.notifyDataSetChanged();
            view.headerView.setShareItem(getShareItem());
        });

        vm.buyCount.observe(this, buyCount -> {
            // Index 0 is the first tab added in initView and index 1 the second; the null check
            // skips the label update if that tab is absent.
            TabLayout.Tab tab = view.tabLayout.getTabAt(0);
            if (tab != null) {
                tab.setText("今日求购(" + buyCount + ")");
            }
        });

        vm.supplyCount.observe(this, supplyCount -> {
            TabLayout.Tab tab = view.tabLayout.getTabAt(1);
            if (tab != null) {
                tab.setText("今日供应(" + supplyCount + ")");
            }
        });
    }

    private void initListener() {
        view.tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // tabCur is set first because getShareItem and loadLatestList both read it, so
                // they see the newly chosen tab.
                vm.tabCur.setValue(tab.getPosition());
                view.headerView.setShareItem(getShareItem());
                vm.loadLatestList(false);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // Load the next page once scrolling stops at the end of the list
        view.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    if (null != layoutManager) {
                        // Example: with 20 items and last visible index 19, the check 20 <= 20
                        // holds and the next page is requested.
                        int position = layoutManager.findLastVisibleItemPosition();
                        if (layoutManager.getItemCount() <= position + 1) {
                            vm.loadLatestList(true);
                        }
                    }
                }
            }
        });

        view.btnBackToTop.setOnClickListener(v -> {
            view.recyclerView.smoothScrollToPosition(0);
        });

        // Built here from the state at this point; later list or tab changes rebuild
        // it.
        SharePopupView.ShareItem shareItem = getShareItem();
        view.headerView.setShareItem(shareItem);
    }

    private void setItemClickListener(ViewHol.ListItemMiaomuViewHo viewHo, MiaoMuItem item) {
        viewHo.setOnItemClickedListener(selectedItem -> {
            Intent intent;
            if (vm.tabCur.getValue() == 0) {
                intent = new Intent(getBaseContext(), SellDetailActivity.class);
            } else {
                intent = new Intent(getBaseContext(), SellDetailActivity.class);
            }
            intent.putExtra("Id", selectedItem.getId());
            // miaomu_type is 2 for the first tab and 1 for the second, read from tabCur at click
            // time.
            intent.putExtra("miaomu_type", vm.tabCur.getValue() == 0 ? 2 : 1);
            startActivity(intent);
        });
    }

    private SharePopupView.ShareItem getShareItem() {
        String imageUrl = "https://static.example/default/20241127/f9c6a3e9175e96a72e84f6cea26d4e34.jpg";
        String title = "最新发布";
        // The summary starts from the tab word. When items exist it adds a colon and up to three
        // breeds, each followed by a comma, then an ellipsis. Five items A to E give the word, a
        // colon, then A,B,C,... while an empty or unset list leaves the bare word.
        String summary = vm.tabCur.getValue() == 0 ? "求购" : "供应";
        if (null != vm.latestList.getValue() && !vm.latestList.getValue().isEmpty()) {
            StringBuilder summaryBuilder = new StringBuilder(summary + ":");
            int index = 0;
            while (index < Math.min(vm.latestList.getValue().size(), 3)) {
                summaryBuilder.append(vm.latestList.getValue().get(index).getBreed());
                summaryBuilder.append(",");
                index++;
            }
            summaryBuilder.append("...");
            summary = summaryBuilder.toString();
        }

        // Both links carry the current tab index, so the shared page opens on the same tab.
        String href = "https://www.shop.example/wechatofficeacount/h5/index.html#/pages/index/newlist?tabCur=" + vm.tabCur.getValue();
        String mpHref = "/packageA/pages/index/newlist?tabCur=" + vm.tabCur.getValue();

        SharePopupView.ShareItem shareItem = new SharePopupView.ShareItem();
        shareItem.imageUrl = imageUrl;
        shareItem.title = title;
        shareItem.summary = summary;
        shareItem.href = href;
        shareItem.mpHref = mpHref;
        shareItem.shareType = ShareType.LatestReleases;
        return shareItem;
    }
}
