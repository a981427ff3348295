/*
 * Searches users as the text changes and lists the results; tapping one opens SendVerifyActivity
 * with that user's ID. The view model watches the input field and updates searchContent, and that
 * observer starts searchUser. The list found arrives in userInfo and replaces the adapter's items
 * as a whole.
 */
package io.mmr.android.demo.ui.search;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.mmr.android.demo.R;
import io.mmr.android.demo.databinding.ActivityAddFriendBinding;
import io.mmr.android.demo.databinding.LayoutSearchItemBinding;
import io.mmr.android.ouicore.adapter.RecyclerViewAdapter;
import io.mmr.android.ouicore.base.BaseActivity;
import io.mmr.android.ouicore.vm.SearchUserInfo;
import io.mmr.android.ouicore.vm.SearchVM;

/**
 * Add a friend: searches users by the text typed (phone or name) and opens the verify screen for
 * the one tapped.
 */
public class AddFriendActivity extends BaseActivity<SearchVM, ActivityAddFriendBinding> {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        bindVM(SearchVM.class);
        super.onCreate(savedInstanceState);
        bindViewDataBinding(ActivityAddFriendBinding.inflate(getLayoutInflater()));
        view.setSearchVM(vm);
        view.back.back.setOnClickListener(v -> finish());

        // The holder is anonymous, so the row binding is rebuilt from itemView on every bind
        // instead of being kept in the holder.
        RecyclerViewAdapter<SearchUserInfo, RecyclerView.ViewHolder> adapter = new RecyclerViewAdapter<SearchUserInfo, RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(LayoutSearchItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false).getRoot()) {
                };
            }

            @Override
            public void onBindView(RecyclerView.ViewHolder holder, SearchUserInfo data, int position) {
                // The nickname and the phone share one text view, separated by two spaces.
                LayoutSearchItemBinding.bind(holder.itemView).userId.setText(data.getNickname() + "  " + data.getPhoneNumber());
                // The listener is set on every bind, so a recycled row opens the user it is
                // currently bound to.
                holder.itemView.setOnClickListener(v -> startActivity(new Intent(AddFriendActivity.this, SendVerifyActivity.class)
                        .putExtra(SendVerifyActivity.EXTRA_USER_ID, data.getUserID())));
            }
        };
        RecyclerView results = findViewById(R.id.results);
        results.setLayoutManager(new LinearLayoutManager(this));
        results.setAdapter(adapter);

        vm.addTextChangedListener(view.input.getEditText());
        // Each new search text starts a search, and the results come back through userInfo.
        vm.searchContent.observe(this, vm::searchUser);
        vm.userInfo.observe(this, users -> {
            adapter.setItems(users);
            // The whole list is replaced, so every row is redrawn.
            adapter.notifyDataSetChanged();
        });
    }
}
