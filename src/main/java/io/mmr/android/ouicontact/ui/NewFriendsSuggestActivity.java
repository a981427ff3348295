/*
 * Builds the friend-suggestion screen: the VM is bound to the layout, and a RecyclerView adapter
 * shows a local copy of vm.friendList that every observed list replaces before all rows are
 * redrawn. Paging runs through vm.loadMoreFriends: true at start and whenever the keyword or
 * region changes, false when the list is scrolled to its end. Row taps, select-all and the batch
 * add button only call into the VM; the checked state shown comes back with the next friendList
 * value.
 */
package io.mmr.android.ouicontact.ui;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.Glide;

import io.mmr.android.ouicontact.databinding.ActivityFriendsSuggestBinding;
import io.mmr.android.ouicontact.vm.FriendsSuggestVM;
import io.mmr.android.ouicore.R;
import io.mmr.android.ouicore.adapter.ViewHol;
import io.mmr.android.ouicore.base.BaseActivity;
import io.mmr.android.ouicore.entity.UserItem;
import io.mmr.android.ouicore.widget.citypicker.CityPickerBottomSheet;
import io.mmr.android.ouicore.widget.citypicker.CitySelection;

import java.util.ArrayList;
import java.util.List;

/**
 * Friend suggestions: pages of users who are not friends yet, filtered by keyword and region. A
 * row's button adds that user; the checked rows (or all, through select-all) are added in batches.
 */
@Route(path = "/contact/NewFriendsSuggestActivity")
public class NewFriendsSuggestActivity extends BaseActivity<FriendsSuggestVM, ActivityFriendsSuggestBinding> {
    private CitySelection region = CitySelection.nationwide();
    private List<UserItem> items = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        bindVM(FriendsSuggestVM.class);
        super.onCreate(savedInstanceState);
        bindViewDataBinding(ActivityFriendsSuggestBinding.inflate(getLayoutInflater()));
        view.setFriendsSuggestVM(vm);
        vm.bindDataToView(view);
        // The count passed by the caller, or 0 when the intent has no such extra.
        vm.suggestFriendsCount = getIntent().getIntExtra("suggestFriendsCount", 0);
        view.friendsSuggestTitle.setText("新的好友推荐");

        RecyclerView.Adapter<ViewHol.FriendsSuggestHolder> adapter = new RecyclerView.Adapter<ViewHol.FriendsSuggestHolder>() {
            @NonNull
            @Override
            public ViewHol.FriendsSuggestHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new ViewHol.FriendsSuggestHolder(parent);
            }

            @Override
            public void onBindViewHolder(@NonNull ViewHol.FriendsSuggestHolder holder, int position) {
                // items is the copy made by the friendList observer, so positions here match the
                // last list the adapter was told about.
                UserItem user = items.get(position);
                holder.viewBinding.checkBox.setChecked(user.isSelected());
                holder.viewBinding.friendName.setText(user.getName() + " " + user.getPhone());
                holder.viewBinding.friendAddress.setText(user.getAddress());
                Glide.with(holder.itemView.getContext()).load(user.getAvatar())
                        .placeholder(R.mipmap.mmr_avatar).error(R.mipmap.mmr_avatar).into(holder.viewBinding.avatar);
                // The position is read when the click happens, not captured at bind time, so it
                // still points at this row after earlier rows change.
                holder.viewBinding.checkBox.setOnClickListener(v -> vm.toggleFriendItemSelected(holder.getAdapterPosition()));
                holder.viewBinding.addFrient.setOnClickListener(v -> vm.addFriend(holder.getAdapterPosition()));
            }

            @Override
            public int getItemCount() {
                return items.size();
            }
        };
        view.friendsSuggestRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        view.friendsSuggestRecyclerView.setAdapter(adapter);
        view.friendsSuggestRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // dy > 0 means a downward scroll, and canScrollVertically(1) being false means
                // there is no room left below, so the next page is asked for only on reaching the
                // bottom while moving down.
                if (dy > 0 && !recyclerView.canScrollVertically(1)) {
                    vm.loadMoreFriends(false);
                }
            }
        });
        vm.friendList.observe(this, list -> {
            // The adapter reads its own copy, not the posted list object; the selected count is
            // recomputed after every new list.
            items = new ArrayList<>(list);
            adapter.notifyDataSetChanged();
            vm.updateSelectedCount();
        });

        view.selectAll.setOnClickListener(v -> {
            // The whole row toggles the VM's flag and then sets the checkbox to match. A tap on
            // the checkbox flips its own checked state, so that listener only toggles the VM.
            vm.toggleSelectedAll();
            view.checkBoxSelectAll.setChecked(vm.selectedAll);
        });
        view.checkBoxSelectAll.setOnClickListener(v -> vm.toggleSelectedAll());
        view.addSelectedAsFriend.setText("添加为好友");
        view.addSelectedAsFriend.setOnClickListener(v -> vm.addSelectedAsFriendBackground());
        // The picker opens on the current region. Its callback stores the new selection, hands the
        // combined name to the VM as address, shows "全国" for nationwide and reloads from the
        // start.
        view.showArea.setOnClickListener(v -> new CityPickerBottomSheet(this, region.getRawProvince(), region.getRawCity(), selection -> {
            region = selection;
            vm.address = selection.getCombinedRawName();
            view.selectedArea.setText(selection.isNationwide() ? "全国" : vm.address);
            vm.loadMoreFriends(true);
        }).show());
        view.searchView.editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every text change, deletions included, stores the whole text as keyword and
                // reloads from the first page.
                vm.keyword = s.toString();
                vm.loadMoreFriends(true);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // First page, with the region as initialised (nationwide).
        vm.loadMoreFriends(true);
    }
}
