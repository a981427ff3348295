/*
 * Lists associations from AssociationListVM in a RecyclerView, with a search box, paging on
 * scroll, and buttons to create an association or open one's member list. onCreate resets the VM's
 * request state, seeds vm.keyword from the optional keyword extra, wires views and listeners, then
 * asks for the first load with false. The associations LiveData updates the adapter, the title
 * count, the share item and the empty label together. Both result launchers reload with false when
 * the launched screen returns RESULT_OK, so the list is refreshed after a create or a join.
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

import io.mmr.android.ouicore.adapter.AssociationAdapter;
import io.mmr.android.ouicore.base.BaseActivity;
import io.mmr.android.ouicore.base.vm.injection.Easy;
import io.mmr.android.ouicore.databinding.ActivityAssociationListBinding;
import io.mmr.android.ouicore.entity.AssociationInfo;
import io.mmr.android.ouicore.utils.CommunityShareItemFactory;
import io.mmr.android.ouicore.vm.AssociationListVM;
import io.mmr.android.ouicore.vm.UserLogic;

public class AssociationListActivity extends BaseActivity<AssociationListVM, ActivityAssociationListBinding> {

    /**
     * Optional starting search text; it is trimmed, and a missing value becomes an empty string.
     */
    public static final String EXTRA_KEYWORD = "keyword";

    private AssociationAdapter adapter;
    /**
     * Launchers are created as field initializers because registerForActivityResult must be called
     * before the activity is started.
     */
    private final ActivityResultLauncher<Intent> createLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> {
                if (result.getResultCode() == RESULT_OK) {
                    vm.loadAssociations(false);
                }
            });
    private final ActivityResultLauncher<Intent> membersLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> {
                if (result.getResultCode() == RESULT_OK) {
                    vm.loadAssociations(false);
                }
            });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bindVM(AssociationListVM.class);
        bindViewDataBinding(ActivityAssociationListBinding.inflate(getLayoutInflater()));

        // Runs before the keyword is set and before the first load, so the VM starts from a fresh
        // request state.
        vm.resetRequestState();
        String keyword = getIntent().getStringExtra(EXTRA_KEYWORD);
        vm.keyword = keyword == null ? "" : keyword.trim();
        // The TextWatcher is only added later in initListeners, so filling the box here does not
        // trigger vm.search.
        view.etSearch.setText(vm.keyword);
        initView();
        initListeners();
        vm.loadAssociations(false);
    }

    private void initView() {
        view.headerView.setTitle("苗木协会");
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        view.rvAssociationList.setLayoutManager(layoutManager);
        // Row taps are routed to openMembers.
        adapter = new AssociationAdapter(this::openMembers);
        view.rvAssociationList.setAdapter(adapter);

        vm.associations.observe(this, list -> {
            adapter.submitList(list);
            // A null list counts as 0, so the title reads with (0) and the empty label is shown.
            int count = list == null ? 0 : list.size();
            view.headerView.setTitle("苗木协会(" + count + ")");
            // Share content is rebuilt from the current list and keyword on every update.
            view.headerView.setShareItem(
                    CommunityShareItemFactory.associationList(list, vm.keyword)
            );
            view.tvEmpty.setVisibility(count == 0 ? View.VISIBLE : View.GONE);
        });
    }

    private void initListeners() {
        view.rvAssociationList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Checks only once scrolling has stopped, not on every scroll frame.
                if (newState != RecyclerView.SCROLL_STATE_IDLE) {
                    return;
                }
                LinearLayoutManager lm = (LinearLayoutManager) recyclerView.getLayoutManager();
                if (lm == null) {
                    return;
                }
                // With 20 items and position 19 last visible, 19 + 1 >= 20 triggers
                // loadAssociations(true); with an empty list, NO_POSITION (-1) + 1 >= 0 also
                // triggers it.
                if (lm.findLastVisibleItemPosition() + 1 >= lm.getItemCount()) {
                    vm.loadAssociations(true);
                }
            }
        });
        view.btnBackToTop.setOnClickListener(v -> view.rvAssociationList.smoothScrollToPosition(0));
        view.btnCreateAssociation.setOnClickListener(v -> {
            // Creating requires a logged-in user; otherwise a login toast is shown and nothing is
            // launched.
            if (!Easy.find(UserLogic.class).isCacheUser()) {
                Toast.makeText(this, "请先登录", Toast.LENGTH_SHORT).show();
                return;
            }
            createLauncher.launch(new Intent(this, AssociationCreateActivity.class));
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
                // Runs on every edit with the trimmed text; the cancel button shows only while
                // that text is non-empty.
                String keyword = s.toString().trim();
                view.tvCancel.setVisibility(TextUtils.isEmpty(keyword) ? View.GONE : View.VISIBLE);
                vm.search(keyword);
            }
        });
        // Clearing the box fires afterTextChanged with "", which hides the cancel button and
        // searches with an empty keyword.
        view.tvCancel.setOnClickListener(v -> view.etSearch.setText(""));
    }

    /**
     * The id is converted to an int with parseId, and the name, logo and location are passed under
     * the member list's extra keys.
     */
    private void openMembers(AssociationInfo info) {
        Intent intent = new Intent(this, AssociationMemberListActivity.class)
                .putExtra(AssociationMemberListActivity.EXTRA_ASSOCIATION_ID, parseId(info.getId()))
                .putExtra(AssociationMemberListActivity.EXTRA_ASSOCIATION_NAME, info.getName())
                .putExtra(AssociationMemberListActivity.EXTRA_ASSOCIATION_LOGO, info.getLogo())
                .putExtra(AssociationMemberListActivity.EXTRA_ASSOCIATION_LOCATION, info.getLocation());
        membersLauncher.launch(intent);
    }

    /**
     * Any parse failure (null, non-numeric or out of int range) yields 0; "12" yields 12.
     */
    private int parseId(String id) {
        try {
            return Integer.parseInt(id);
        } catch (Exception ignored) {
            return 0;
        }
    }
}
