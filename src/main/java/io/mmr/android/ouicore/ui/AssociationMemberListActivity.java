/*
 * Shows one association's header and its members from AssociationMemberListVM, with role filter
 * chips, a search box, paging on scroll and a join button. onCreate seeds the VM with the keyword,
 * the role filter and the association id, and shows a provisional AssociationInfo built from the
 * intent extras. The VM's association, roleCounts and members LiveData then replace the header,
 * the chip counts and the list. filter holds the selected role code; tapping a chip toggles it and
 * hands the result to vm.setRole. After a successful join this activity also sets RESULT_OK, so
 * the list screen that opened it reloads when the user goes back.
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
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import io.mmr.android.ouicore.R;
import io.mmr.android.ouicore.adapter.RecyclerViewAdapter;
import io.mmr.android.ouicore.adapter.ViewHol;
import io.mmr.android.ouicore.base.BaseActivity;
import io.mmr.android.ouicore.base.vm.injection.Easy;
import io.mmr.android.ouicore.databinding.ActivityAssociationMemberListBinding;
import io.mmr.android.ouicore.entity.AssociationInfo;
import io.mmr.android.ouicore.entity.AssociationMemberFilter;
import io.mmr.android.ouicore.entity.AssociationMemberInfo;
import io.mmr.android.ouicore.entity.AssociationRole;
import io.mmr.android.ouicore.utils.CommunityShareItemFactory;
import io.mmr.android.ouicore.vm.AssociationMemberListVM;
import io.mmr.android.ouicore.vm.UserLogic;

import java.util.LinkedHashMap;
import java.util.Map;

public class AssociationMemberListActivity extends BaseActivity<AssociationMemberListVM, ActivityAssociationMemberListBinding> {

    /**
     * These keys are also used by AssociationListActivity, and AssociationJoinActivity reads the
     * same strings as literals, so they must keep these values.
     */
    public static final String EXTRA_ASSOCIATION_ID = "association_id";
    public static final String EXTRA_ASSOCIATION_NAME = "association_name";
    public static final String EXTRA_ASSOCIATION_LOGO = "association_logo";
    public static final String EXTRA_ASSOCIATION_LOCATION = "association_location";
    public static final String EXTRA_KEYWORD = "keyword";

    private int associationId;
    private RecyclerViewAdapter<AssociationMemberInfo, RecyclerView.ViewHolder> adapter;
    /**
     * Starts as the intent-built info and is replaced by each non-null value from the VM; it feeds
     * the share item and the join extras.
     */
    private AssociationInfo association;
    private final AssociationMemberFilter filter = new AssociationMemberFilter();
    /**
     * Keyed by role code; insertion follows AssociationRole.values() order.
     */
    private final Map<String, TextView> roleViews = new LinkedHashMap<>();
    private final ActivityResultLauncher<Intent> joinLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> {
                if (result.getResultCode() == RESULT_OK) {
                    // Passes the success back to this screen's own caller before reloading the
                    // members.
                    setResult(RESULT_OK);
                    vm.loadMembers(false);
                }
            });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bindVM(AssociationMemberListVM.class);
        bindViewDataBinding(ActivityAssociationMemberListBinding.inflate(getLayoutInflater()));

        // The VM is reset first, then given keyword, role and id before the first loadMembers
        // call.
        vm.resetRequestState();
        String keyword = getIntent().getStringExtra(EXTRA_KEYWORD);
        vm.keyword = keyword == null ? "" : keyword.trim();
        view.etSearch.setText(vm.keyword);
        // The chips start from whatever role the VM already holds, so the highlight and the query
        // agree.
        filter.setSelectedRole(vm.role);
        associationId = getIntent().getIntExtra(EXTRA_ASSOCIATION_ID, 0);
        vm.setAssociationId(associationId);
        // Must come after vm.keyword is set, because bindAssociation builds the share item from
        // it.
        bindInitialAssociation();
        buildRoleFilters();
        initMemberList();
        initListeners();
        vm.loadMembers(false);
    }

    private void bindInitialAssociation() {
        association = new AssociationInfo();
        // The int id is stored as a string; a missing extra gives "0".
        association.setId(String.valueOf(associationId));
        association.setName(getIntent().getStringExtra(EXTRA_ASSOCIATION_NAME));
        association.setLogo(getIntent().getStringExtra(EXTRA_ASSOCIATION_LOGO));
        association.setLocation(getIntent().getStringExtra(EXTRA_ASSOCIATION_LOCATION));
        bindAssociation(association);
    }

    private void initMemberList() {
        view.rvMemberList.setLayoutManager(new LinearLayoutManager(this));
        adapter = new RecyclerViewAdapter<AssociationMemberInfo, RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new ViewHol.ListItemMemberViewHo(parent);
            }

            @Override
            public void onBindView(RecyclerView.ViewHolder holder, AssociationMemberInfo data, int position) {
                // memberType is overwritten with the role label before binding, so the row shows
                // that label.
                data.setMemberType(data.getRoleLabel());
                ((ViewHol.ListItemMemberViewHo) holder).bindMemberInfo(data);
                // Tapping a row opens that member's profile.
                holder.itemView.setOnClickListener(v -> openMemberShop(data));
            }
        };
        view.rvMemberList.setAdapter(adapter);
        vm.association.observe(this, association -> {
            if (association == null) {
                return;
            }
            this.association = association;
            bindAssociation(association);
        });
        // Each new counts map repaints every chip's label, count and highlight.
        vm.roleCounts.observe(this, this::updateRoleFilters);
        vm.members.observe(this, list -> {
            adapter.setItems(list);
            adapter.notifyDataSetChanged();
            updateShareItem();
            boolean empty = list == null || list.isEmpty();
            // The empty text differs depending on whether a role filter is active.
            view.tvEmpty.setText(TextUtils.isEmpty(filter.getSelectedRole()) ? "暂无协会成员" : "该身份暂无成员");
            view.tvEmpty.setVisibility(empty ? View.VISIBLE : View.GONE);
        });
    }

    private void buildRoleFilters() {
        for (AssociationRole role : AssociationRole.values()) {
            TextView item = new TextView(this);
            item.setText(role.label);
            item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            item.setGravity(Gravity.CENTER);
            item.setPadding(dp(12), 0, dp(12), 0);
            // -2 is WRAP_CONTENT, so chips size to their text at 36dp tall with an 8dp end margin.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-2, dp(36));
            params.setMarginEnd(dp(8));
            view.roleFilterContainer.addView(item, params);
            item.setOnClickListener(v -> {
                // The value returned by filter.toggle becomes the VM's role, and the chips are
                // repainted at once with the last known counts.
                vm.setRole(filter.toggle(role.code));
                updateRoleFilters(vm.roleCounts.getValue());
            });
            roleViews.put(role.code, item);
        }
        // Null counts paint every chip with 0 until roleCounts delivers a map.
        updateRoleFilters(null);
    }

    private void updateRoleFilters(Map<String, Integer> counts) {
        for (AssociationRole role : AssociationRole.values()) {
            TextView item = roleViews.get(role.code);
            if (item == null) {
                continue;
            }
            // A missing map or a missing key gives 0; a map holding 3 for a code makes that chip
            // read its label followed by " 3".
            int count = counts == null || counts.get(role.code) == null ? 0 : counts.get(role.code);
            // Compared from role.code, so a null selection matches no chip.
            boolean selected = role.code.equals(filter.getSelectedRole());
            item.setText(role.label + " " + count);
            item.setBackgroundResource(selected ? R.drawable.bg_green_light_round : R.drawable.bg_white_ripple);
            item.setTextColor(ContextCompat.getColor(this, selected ? R.color.bg_heavy_green : R.color.gray));
        }
    }

    private void initListeners() {
        view.rvMemberList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState != RecyclerView.SCROLL_STATE_IDLE) {
                    return;
                }
                LinearLayoutManager lm = (LinearLayoutManager) recyclerView.getLayoutManager();
                if (lm == null) {
                    return;
                }
                // Same end-of-list rule as the association list: last visible position + 1 >= item
                // count requests loadMembers(true).
                if (lm.findLastVisibleItemPosition() + 1 >= lm.getItemCount()) {
                    vm.loadMembers(true);
                }
            }
        });
        view.btnBackToTop.setOnClickListener(v -> view.rvMemberList.smoothScrollToPosition(0));
        view.btnJoinAssociation.setOnClickListener(v -> openJoin());
        view.etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trimmed text drives both the cancel button's visibility and the VM search on
                // every edit.
                String keyword = s.toString().trim();
                view.tvCancel.setVisibility(TextUtils.isEmpty(keyword) ? View.GONE : View.VISIBLE);
                vm.search(keyword);
            }
        });
        view.tvCancel.setOnClickListener(v -> view.etSearch.setText(""));
    }

    private void bindAssociation(AssociationInfo info) {
        // Falls back to a default title when the name is null; the header then shows
        // name(memberCount).
        String name = info.getName() == null ? "苗木协会" : info.getName();
        view.tvAssociationName.setText(name);
        view.tvAssociationLocation.setText(info.getLocationDisplayName());
        view.headerView.setTitle(name + "(" + info.getMemberCount() + ")");
        // updateShareItem reads the association field, which both callers set to this same info
        // before calling.
        updateShareItem();
        Glide.with(this)
                .load(info.getLogo())
                .placeholder(R.mipmap.default_avatar)
                .into(view.ivLogo);
    }

    private void updateShareItem() {
        if (association == null) {
            return;
        }
        view.headerView.setShareItem(
                CommunityShareItemFactory.associationMembers(association, vm.keyword)
        );
    }

    private void openJoin() {
        // Joining requires a logged-in user; the extras fall back to empty strings when
        // association is null.
        if (!Easy.find(UserLogic.class).isCacheUser()) {
            Toast.makeText(this, "请先登录", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(this, AssociationJoinActivity.class)
                .putExtra(EXTRA_ASSOCIATION_ID, associationId)
                .putExtra(EXTRA_ASSOCIATION_NAME, association == null ? "" : association.getName())
                .putExtra(EXTRA_ASSOCIATION_LOGO, association == null ? "" : association.getLogo())
                .putExtra(EXTRA_ASSOCIATION_LOCATION, association == null ? "" : association.getLocation());
        joinLauncher.launch(intent);
    }

    private void openMemberShop(AssociationMemberInfo data) {
        // Skips a null member or one without an id, since the profile screen is opened by that id.
        if (data == null || TextUtils.isEmpty(data.getId())) {
            return;
        }
        startActivity(new Intent(this, UserProfileActivity.class)
                .putExtra("user_id", data.getId()));
    }

    /**
     * Converts dp to pixels with the display density and truncates, as in the join screen.
     */
    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
