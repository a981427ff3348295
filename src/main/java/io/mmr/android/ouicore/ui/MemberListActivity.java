/*
 * Shows a searchable, endlessly scrolling list of members and builds the share card for it.
 * `onCreate` binds the view model and layout before `initView` and `initListener`, which both read
 * the bound `view` and `vm` fields. `vm.memberList` is the single source of data: each emission
 * replaces the adapter items, refreshes the header title with the member count and rebuilds the
 * share item from the same list. Paging, search text and the cancel button only call into the view
 * model, and the observer applies whatever list it publishes.
 */
package io.mmr.android.ouicore.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.mmr.android.ouicore.adapter.RecyclerViewAdapter;
import io.mmr.android.ouicore.adapter.ViewHol;
import io.mmr.android.ouicore.base.BaseActivity;
import io.mmr.android.ouicore.databinding.ActivityMemberListBinding;
import io.mmr.android.ouicore.entity.MemberInfo;
import io.mmr.android.ouicore.utils.ShareType;
import io.mmr.android.ouicore.vm.MemberListVM;
import io.mmr.android.ouicore.widget.SharePopupView;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class MemberListActivity extends BaseActivity<MemberListVM, ActivityMemberListBinding> {
    /**
     * Anonymous adapter created in initView; the observer swaps its items wholesale on each list
     * emission.
     */
    private RecyclerViewAdapter<MemberInfo, RecyclerView.ViewHolder> memberAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bindVM(MemberListVM.class);
        ActivityMemberListBinding viewDataBinding = ActivityMemberListBinding.inflate(getLayoutInflater());
        bindViewDataBinding(viewDataBinding);
        initView();
        initListener();
    }

    private void initView() {
        view.rvMemberList.setLayoutManager(new LinearLayoutManager(this));
        view.rvMemberList.setNestedScrollingEnabled(false);
        memberAdapter = new RecyclerViewAdapter<MemberInfo, RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new ViewHol.ListItemMemberViewHo(parent);
            }

            @Override
            public void onBindView(RecyclerView.ViewHolder holder, MemberInfo data, int position) {
                ViewHol.ListItemMemberViewHo viewHo = (ViewHol.ListItemMemberViewHo) holder;
                // Every bound member has its type overwritten with the same fixed label before
                // display, whatever type it arrived with.
                data.setMemberType("站长");
                viewHo.bindMemberInfo(data);
            }
        };
        view.rvMemberList.setAdapter(memberAdapter);
        // The share item and the title are rebuilt here so they always match the latest list, e.g.
        // 37 members gives a count of 37 in the title.
        vm.memberList.observe(this, memberInfoList -> {
            memberAdapter.setItems(memberInfoList);
            memberAdapter.notifyDataSetChanged();
            view.headerView.setShareItem(getShareItem());
            view.headerView.setTitle("各地站长("+ memberInfoList.size() +")");
        });
        // First load with `false`, while the scroll listener passes `true` for later pages.
        vm.loadMemberList(false);
    }

    private void initListener() {
        view.rvMemberList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Checks only when scrolling stops, so a fling asks for the next page once rather
                // than on every frame.
                if(newState == RecyclerView.SCROLL_STATE_IDLE) {
                    LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    int lastVisible = manager.findLastVisibleItemPosition();
                    // Fires when the last item is visible: with 20 items and lastVisible 19, 20 <=
                    // 20 requests more.
                    if (manager.getItemCount() <= lastVisible + 1) {
                        vm.loadMemberList(true);
                    }
                }
            }
        });
        view.btnBackToTop.setOnClickListener(v -> {
            view.rvMemberList.smoothScrollToPosition(0);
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
                // Trimmed so that whitespace-only input counts as empty, which hides the cancel
                // button and searches with an empty string.
                String text = s.toString().trim();
                view.tvCancel.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
                vm.search(text);
            }
        });
        view.tvCancel.setOnClickListener(v -> {
            // Clearing the text triggers afterTextChanged, which also runs an empty search.
            view.etSearch.setText("");
            view.tvCancel.setVisibility(View.GONE);
        });
        view.btnOneClickApply.setOnClickListener(v -> {
            Intent intent = new Intent(this, ApplyActivity.class);
            intent.putExtra("apply_id", 32);
            startActivity(intent);
        });
    }

    /**
     * Summary holds up to the first 20 members' names, each cut to 3 characters and deduplicated;
     * the mini-program link carries the current search keyword.
     */
    private SharePopupView.ShareItem getShareItem() {
        StringBuilder stringBuilder = new StringBuilder();
        List<MemberInfo> sourceList = vm.memberList.getValue();
        if (sourceList != null && !sourceList.isEmpty()) {
            Set<String> nameSet = new HashSet<>();
            int maxNameCount = Math.min(sourceList.size(), 20);
            for (int i = 0; i < maxNameCount; i++) {
                MemberInfo member = sourceList.get(i);
                // Real name is preferred; the account name is used only when the real name is
                // empty, and members with neither are skipped.
                String name = !TextUtils.isEmpty(member.getRealName()) ? member.getRealName() : member.getName();
                if (!TextUtils.isEmpty(name)) {
                    // Truncation happens before deduplication, so two names sharing their first
                    // three characters become a single entry.
                    if (name.length() > 3) {
                        name = name.substring(0, 3);
                    }
                    nameSet.add(name);
                }
            }
            boolean isFirstName = true;
            // Iteration follows HashSet order, not list order, so names can appear in any order,
            // joined by commas.
            for (String name : nameSet) {
                if (isFirstName) {
                    stringBuilder.append(name);
                    isFirstName = false;
                    continue;
                }
                stringBuilder.append(",").append(name);
            }
            // The trailing ellipsis is added only when the list is non-empty; an empty or null
            // list leaves the summary empty.
            stringBuilder.append("...");
        }
        SharePopupView.ShareItem shareItem = new SharePopupView.ShareItem();
        shareItem.imageUrl = "https://www.app-site.example/wechatofficeacount/imgs/dzphb.jpg";
        shareItem.title = "各地站长";
        shareItem.summary = stringBuilder.toString();
        shareItem.href = "https://www.app-site.example/wechatofficeacount/h5/index.html#/pages/shop/member";
        shareItem.mpHref = "/packageA/pages/shop/member?keyword=" + vm.keyword;
        shareItem.shareType = ShareType.MemberList;
        return shareItem;
    }

}
