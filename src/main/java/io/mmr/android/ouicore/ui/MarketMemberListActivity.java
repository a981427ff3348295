/*
 * Shows the members of one market with a row of role chips, a keyword search and paged loading,
 * all backed by MarketMemberListVM. onCreate reads the keyword and market extras, seeds the VM and
 * a provisional MarketInfo, builds one chip per MarketRole, wires the list and listeners, then
 * requests the list with loadMembers(false). The VM's market, roleCounts and members LiveData
 * drive the header, the chip counts and the rows. Chip taps pass through the shared
 * MarketMemberFilter into vm.setRole. The join screen is launched for a result, and RESULT_OK
 * there is passed on to this screen's caller and triggers another load.
 */
package io.mmr.android.ouicore.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import io.mmr.android.ouicore.R;
import io.mmr.android.ouicore.adapter.RecyclerViewAdapter;
import io.mmr.android.ouicore.adapter.ViewHol;
import io.mmr.android.ouicore.base.BaseActivity;
import io.mmr.android.ouicore.base.vm.injection.Easy;
import io.mmr.android.ouicore.databinding.ActivityMarketMemberListBinding;
import io.mmr.android.ouicore.entity.MarketInfo;
import io.mmr.android.ouicore.entity.MarketMemberFilter;
import io.mmr.android.ouicore.entity.MarketMemberInfo;
import io.mmr.android.ouicore.entity.MarketRole;
import io.mmr.android.ouicore.utils.CommunityShareItemFactory;
import io.mmr.android.ouicore.vm.MarketMemberListVM;
import io.mmr.android.ouicore.vm.UserLogic;

import java.util.LinkedHashMap;
import java.util.Map;

public class MarketMemberListActivity extends BaseActivity<MarketMemberListVM, ActivityMarketMemberListBinding> {
    public static final String EXTRA_KEYWORD = "keyword";
    public static final String EXTRA_MARKET_ID = "market_id";
    public static final String EXTRA_MARKET_NAME = "market_name";
    public static final String EXTRA_MARKET_LOGO = "market_logo";
    public static final String EXTRA_MARKET_LOCATION = "market_location";

    /**
     * Holds the selected role code. Its toggle result is what vm.setRole receives, and chip
     * styling and the empty-list text read it, so it is seeded from vm.role in onCreate to stay in
     * step with the VM.
     */
    private final MarketMemberFilter filter = new MarketMemberFilter();
    /**
     * Chips keyed by role code; the LinkedHashMap keeps MarketRole order, and updateRoleFilters
     * skips any code without a chip here.
     */
    private final Map<String, TextView> roleViews = new LinkedHashMap<>();
    private RecyclerViewAdapter<MarketMemberInfo, RecyclerView.ViewHolder> adapter;
    private MarketInfo market;
    /**
     * Market id from the intent, 0 when the extra is absent; it is given to the VM and forwarded
     * to the join screen.
     */
    private int marketId;
    /**
     * Registered as a field initializer because AndroidX requires registration before the activity
     * is started; calling it later from a click would throw.
     */
    private final ActivityResultLauncher<Intent> joinLauncher = registerForActivityResult(
        new ActivityResultContracts.StartActivityForResult(),
        result -> {
            if (result.getResultCode() == RESULT_OK) {
                setResult(RESULT_OK);
                vm.loadMembers(false);
            }
        }
    );

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bindVM(MarketMemberListVM.class);
        bindViewDataBinding(ActivityMarketMemberListBinding.inflate(getLayoutInflater()));

        vm.resetRequestState();
        String initKeyword = getIntent().getStringExtra(EXTRA_KEYWORD);
        vm.keyword = initKeyword == null ? "" : initKeyword.trim();
        // Set before initListeners adds the TextWatcher, so filling the box here does not fire
        // vm.search a second time.
        view.etSearch.setText(vm.keyword);
        filter.setSelectedRole(vm.role);
        marketId = getIntent().getIntExtra(EXTRA_MARKET_ID, 0);
        vm.setMarketId(marketId);
        // Fills the header from the extras so it shows something before vm.market delivers the
        // loaded market.
        bindInitialMarket();
        buildRoleFilters();
        initMemberList();
        initListeners();
        // Runs last, after the observers in initMemberList and the scroll and search listeners
        // exist.
        vm.loadMembers(false);
    }

    private void bindInitialMarket() {
        market = new MarketInfo();
        // The id is stored as text; with no extra it becomes "0".
        market.setId(String.valueOf(marketId));
        market.setName(getIntent().getStringExtra(EXTRA_MARKET_NAME));
        market.setLogo(getIntent().getStringExtra(EXTRA_MARKET_LOGO));
        market.setLocation(getIntent().getStringExtra(EXTRA_MARKET_LOCATION));
        bindMarket(market);
    }

    private void initMemberList() {
        view.rvMemberList.setLayoutManager(new LinearLayoutManager(this));
        adapter = new RecyclerViewAdapter<MarketMemberInfo, RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new ViewHol.ListItemMemberViewHo(parent);
            }

            @Override
            public void onBindView(RecyclerView.ViewHolder holder, MarketMemberInfo info, int position) {
                // Copies the role label into the member-type field the view holder shows, changing
                // the list item itself on every bind.
                info.setMemberType(info.getRoleLabel());
                ((ViewHol.ListItemMemberViewHo) holder).bindMemberInfo(info);
                // The listener is set on every bind so a recycled row opens the member it
                // currently shows.
                holder.itemView.setOnClickListener(v -> openMemberShop(info));
            }
        };
        view.rvMemberList.setAdapter(adapter);
        // Null values are ignored, keeping the header from the extras; a non-null market replaces
        // the field, so sharing and joining use the loaded data.
        vm.market.observe(this, market -> {
            if (market != null) {
                this.market = market;
                bindMarket(market);
            }
        });
        vm.roleCounts.observe(this, this::updateRoleFilters);
        vm.members.observe(this, data -> {
            adapter.setItems(data);
            adapter.notifyDataSetChanged();
            // The share item embeds vm.keyword, so it is rebuilt each time a result list arrives.
            updateShareItem();
            boolean empty = data == null || data.isEmpty();
            // No selected role gives the all-members empty message; a selected role gives the
            // message for that role. A null list counts as empty.
            view.tvEmpty.setText(TextUtils.isEmpty(filter.getSelectedRole()) ? "暂无市场人员" : "该身份暂无人员");
            view.tvEmpty.setVisibility(empty ? View.VISIBLE : View.GONE);
        });
    }

    private void buildRoleFilters() {
        for (MarketRole role : MarketRole.values()) {
            TextView chip = new TextView(this);
            chip.setText(role.label);
            chip.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            chip.setGravity(Gravity.CENTER);
            chip.setPadding(dp(12), 0, dp(12), 0);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, dp(36));
            params.setMarginEnd(dp(8));
            view.roleFilterContainer.addView(chip, params);
            chip.setOnClickListener(v -> {
                // filter.toggle returns the selection that the VM then gets, and chips are
                // restyled at once with the last known counts instead of waiting for new ones.
                vm.setRole(filter.toggle(role.code));
                updateRoleFilters(vm.roleCounts.getValue());
            });
            roleViews.put(role.code, chip);
        }
        // Draws every chip once with a count of 0 before any counts arrive.
        updateRoleFilters(null);
    }

    private void updateRoleFilters(Map<String, Integer> counts) {
        for (MarketRole role : MarketRole.values()) {
            TextView chip = roleViews.get(role.code);
            if (chip == null) {
                continue;
            }
            // A null map or a role missing from it shows 0; for example counts holding only one
            // code with 5 leave every other chip as "label 0".
            Integer countValue = counts == null ? null : counts.get(role.code);
            int count = countValue == null ? 0 : countValue;
            // Compared against the filter, so a null selection highlights no chip.
            boolean selected = role.code.equals(filter.getSelectedRole());
            chip.setText(role.label + " " + count);
            chip.setBackgroundResource(selected ? R.drawable.bg_green_light_round : R.drawable.bg_white_ripple);
            chip.setTextColor(ContextCompat.getColor(this, selected ? R.color.bg_heavy_green : R.color.gray));
        }
    }

    private void initListeners() {
        view.rvMemberList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // Only checks for more when scrolling stops.
                if (newState != RecyclerView.SCROLL_STATE_IDLE) {
                    return;
                }
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // Asks for more once the last item is visible, e.g. 20 items and last visible
                // position 19 gives 19 + 1 >= 20; no has-more check is made here.
                if (layoutManager != null && layoutManager.findLastVisibleItemPosition() + 1 >= layoutManager.getItemCount()) {
                    vm.loadMembers(true);
                }
            }
        });
        view.btnBackToTop.setOnClickListener(v -> view.rvMemberList.smoothScrollToPosition(0));
        view.btnJoinMarket.setOnClickListener(v -> openJoin());
        view.etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit is trimmed, shows or hides the clear button and goes to vm.search; the
                // clear button's setText("") also arrives here with an empty value.
                String value = s.toString().trim();
                view.tvCancel.setVisibility(TextUtils.isEmpty(value) ? View.GONE : View.VISIBLE);
                vm.search(value);
            }
        });
        view.tvCancel.setOnClickListener(v -> view.etSearch.setText(""));
    }

    private void bindMarket(MarketInfo market) {
        // A null name falls back to a fixed title, used both in the header and in the toolbar.
        String name = market.getName() == null ? "苗木市场" : market.getName();
        view.tvMarketName.setText(name);
        view.tvMarketLocation.setText(market.getLocationDisplayName());
        // The title reads name(count), e.g. a market with 12 members shows name(12).
        view.headerView.setTitle(name + "(" + market.getMemberCount() + ")");
        updateShareItem();
        // While the logo loads, or if it is null, the default avatar is shown.
        Glide.with(this)
            .load(market.getLogo())
            .placeholder(R.mipmap.default_avatar)
            .into(view.ivLogo);
    }

    private void updateShareItem() {
        // Skipped while market is null; bindInitialMarket sets it in onCreate before any caller
        // reaches this.
        if (market != null) {
            view.headerView.setShareItem(CommunityShareItemFactory.marketMembers(market, vm.keyword));
        }
    }

    private void openJoin() {
        // A user not cached as logged in gets a toast and the join screen is not opened.
        if (!Easy.find(UserLogic.class).isCacheUser()) {
            Toast.makeText(this, "请先登录", Toast.LENGTH_SHORT).show();
            return;
        }
        // The join screen gets the same extra keys this screen reads; a null market sends empty
        // strings.
        Intent intent = new Intent(this, MarketJoinActivity.class)
            .putExtra(EXTRA_MARKET_ID, marketId)
            .putExtra(EXTRA_MARKET_NAME, market == null ? "" : market.getName())
            .putExtra(EXTRA_MARKET_LOGO, market == null ? "" : market.getLogo())
            .putExtra(EXTRA_MARKET_LOCATION, market == null ? "" : market.getLocation());
        joinLauncher.launch(intent);
    }

    private void openMemberShop(MarketMemberInfo info) {
        // Rows with a null or empty id do nothing when tapped.
        if (info != null && !TextUtils.isEmpty(info.getId())) {
            startActivity(new Intent(this, UserProfileActivity.class)
                .putExtra("user_id", info.getId()));
        }
    }

    private int dp(int value) {
        // Converts dp to pixels and truncates, e.g. 12 dp at density 2.0 gives 24 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
