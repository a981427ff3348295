/*
 * Lists markets from the view model in a RecyclerView, filtered by a keyword that can arrive as an
 * intent extra and is then driven by the search box. Each change of the markets LiveData refreshes
 * the adapter, the title count, the share item and the empty label together. Stopping a scroll
 * with the last item visible calls loadMarkets(true). onCreate, and a RESULT_OK return from the
 * member list or the create screen, call loadMarkets(false). Tapping a market opens its member
 * list with its details as extras, and creating a market requires a logged-in user.
 */
package io.mmr.android.ouicore.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.mmr.android.ouicore.adapter.MarketAdapter;
import io.mmr.android.ouicore.base.BaseActivity;
import io.mmr.android.ouicore.base.vm.injection.Easy;
import io.mmr.android.ouicore.databinding.ActivityMarketListBinding;
import io.mmr.android.ouicore.entity.MarketInfo;
import io.mmr.android.ouicore.utils.CommunityShareItemFactory;
import io.mmr.android.ouicore.vm.MarketListVM;
import io.mmr.android.ouicore.vm.UserLogic;

public class MarketListActivity extends BaseActivity<MarketListVM, ActivityMarketListBinding> {
    /**
     * Optional: a missing value becomes an empty keyword, and any value is trimmed before use.
     */
    public static final String EXTRA_KEYWORD = "keyword";
    private final ActivityResultLauncher<Intent> membersLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> {
                // Only an OK result reloads; a cancelled return leaves the list as it is.
                if (result.getResultCode() == RESULT_OK) vm.loadMarkets(false);
            });
    private final ActivityResultLauncher<Intent> createLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> {
                if (result.getResultCode() == RESULT_OK) vm.loadMarkets(false);
            });
    private MarketAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bindVM(MarketListVM.class);
        bindViewDataBinding(ActivityMarketListBinding.inflate(getLayoutInflater()));
        // Reset before the keyword is set and the first load runs, so that load starts from the
        // view model's initial request state.
        vm.resetRequestState();
        String keyword = getIntent().getStringExtra(EXTRA_KEYWORD);
        vm.keyword = keyword == null ? "" : keyword.trim();
        // The text watcher is attached later, in initListeners, so filling the box here does not
        // start a search.
        view.etSearch.setText(vm.keyword);
        initView();
        initListeners();
        vm.loadMarkets(false);
    }

    private void initView() {
        view.headerView.setTitle("苗木市场");
        view.rvMarketList.setLayoutManager(new LinearLayoutManager(this));
        // Row taps go to openMembers.
        adapter = new MarketAdapter(this::openMembers);
        view.rvMarketList.setAdapter(adapter);
        vm.markets.observe(this, markets -> {
            adapter.submitList(markets);
            // A null list counts as zero. For example, 3 markets give the title 苗木市场(3) and hide
            // the empty text.
            int count = markets == null ? 0 : markets.size();
            view.headerView.setTitle("苗木市场(" + count + ")");
            view.headerView.setShareItem(CommunityShareItemFactory.marketList(markets, vm.keyword));
            view.tvEmpty.setVisibility(count == 0 ? View.VISIBLE : View.GONE);
        });
    }

    private void initListeners() {
        view.rvMarketList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Acts only when scrolling comes to rest. With 20 items and position 19 visible,
                // 19 + 1 >= 20 calls loadMarkets(true). With no visible item,
                // findLastVisibleItemPosition gives -1, so an empty list (-1 + 1 >= 0) also
                // triggers it.
                if (newState != RecyclerView.SCROLL_STATE_IDLE) return;
                // The cast relies on the LinearLayoutManager set in initView.
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                if (layoutManager == null) return;
                int lastVisible = layoutManager.findLastVisibleItemPosition();
                int itemCount = layoutManager.getItemCount();
                if (lastVisible + 1 >= itemCount) vm.loadMarkets(true);
            }
        });
        view.btnBackToTop.setOnClickListener(v -> view.rvMarketList.smoothScrollToPosition(0));
        view.btnCreateMarket.setOnClickListener(v -> {
            // Logged-out users get a prompt instead of the create screen.
            if (!Easy.find(UserLogic.class).isCacheUser()) {
                Toast.makeText(this, "请先登录", Toast.LENGTH_SHORT).show();
                return;
            }
            createLauncher.launch(new Intent(this, MarketCreateActivity.class));
        });
        view.etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit searches with the trimmed text, including the clear done by the
                // cancel button. Cancel is shown only for non-blank text.
                String keyword = s.toString().trim();
                view.tvCancel.setVisibility(TextUtils.isEmpty(keyword) ? View.GONE : View.VISIBLE);
                vm.search(keyword);
            }
        });
        view.tvCancel.setOnClickListener(v -> view.etSearch.setText(""));
    }

    private void openMembers(MarketInfo market) {
        // The id arrives as a string and is parsed to int here. The member list receives the same
        // extra keys the join screen reads.
        Intent intent = new Intent(this, MarketMemberListActivity.class)
                .putExtra("market_id", parseId(market.getId()))
                .putExtra("market_name", market.getName())
                .putExtra("market_logo", market.getLogo())
                .putExtra("market_location", market.getLocation());
        membersLauncher.launch(intent);
    }

    /**
     * Any parse failure, including a null id, returns 0, which the join screen treats as an
     * unknown market.
     */
    private int parseId(String id) {
        try {
            return Integer.parseInt(id);
        } catch (Exception e) {
            return 0;
        }
    }
}
