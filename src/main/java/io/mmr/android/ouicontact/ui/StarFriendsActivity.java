/*
 * Shows the starred friends in a searchable list and opens a chat when one is tapped. The view
 * model loads the list and filters it by the search text. This activity redraws whenever its
 * starFriends LiveData emits. The activity also registers as an observer of the Obs singleton
 * before super.onCreate and removes itself in fasterDestroy. That pairing bounds how long it stays
 * registered.
 */
package io.mmr.android.ouicontact.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;

import io.mmr.android.ouicontact.databinding.ActivityStarFriendsBinding;
import io.mmr.android.ouicore.adapter.RecyclerViewAdapter;
import io.mmr.android.ouicore.adapter.ViewHol;
import io.mmr.android.ouicore.base.BaseActivity;
import io.mmr.android.ouicore.entity.GroupInfo;
import io.mmr.android.ouicore.entity.UserItem;
import io.mmr.android.ouicore.utils.Obs;
import io.mmr.android.ouicore.vm.StarFriendsVM;

import java.util.Observable;
import java.util.Observer;

@SuppressLint("CheckResult")
public class StarFriendsActivity extends BaseActivity<StarFriendsVM, ActivityStarFriendsBinding> implements Observer {

    private RecyclerViewAdapter<UserItem, RecyclerView.ViewHolder> adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        bindVM(StarFriendsVM.class);
        // Registration happens before the base setup and is undone in fasterDestroy, so the two
        // calls must stay paired.
        Obs.inst().addObserver(this);
        super.onCreate(savedInstanceState);
        bindViewDataBinding(ActivityStarFriendsBinding.inflate(getLayoutInflater()));
        // The setup order is sink, then initView, which creates the adapter, then listener, whose
        // observer calls that adapter. The load comes last so its first result finds the adapter
        // ready.
        sink();
        initView();
        listener();

        vm.getStarFriends();
    }

    private void initView() {
        view.recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // The anonymous adapter builds its own ItemViewHo in onCreateViewHolder, so no holder
        // class is passed to the constructor.
        adapter = new RecyclerViewAdapter<UserItem, RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new ViewHol.ItemViewHo(parent);
            }

            @Override
            public void onBindView(RecyclerView.ViewHolder h, UserItem data, int position) {
                ViewHol.ItemViewHo holder = ((ViewHol.ItemViewHo) h);

                // The contact section header is hidden, so the list shows plain rows without
                // grouping.
                holder.view.itemContactHeader.setVisibility(View.GONE);
                holder.view.item.setVisibility(View.VISIBLE);

                // A null item still gets its header hidden and its row made visible, but no data
                // is bound to it.
                if (data == null) {
                    return;
                }
                holder.view.avatar.setImageUrl(data.getAvatar());
                holder.view.avatar.setUserId(data.getId());
                holder.view.nickName.setText(data.getName());

                // The chat is opened by the friend's chat target ID under the "Id" key, together
                // with their display name.
                holder.view.getRoot().setOnClickListener(v -> ARouter.getInstance().build("/conversation/ChatActivity")
                        .withString("Id", data.getChatTargetId())
                        .withString("name", data.getName())
                        .navigation());
            }
        };
        view.recyclerView.setAdapter(adapter);
    }

    private void listener() {
        view.searchView.editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every text change re-filters with the full current text. Whatever the filter
                // produces arrives through the starFriends observer.
                vm.filterFriends(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        vm.starFriends.observe(this, items -> {
            adapter.setItems(items);
            adapter.notifyDataSetChanged();
        });
    }

    @Override
    public void update(Observable o, Object o1) {
        // Each notification argument must be an Obs.Message, or this cast throws
        // ClassCastException.
        Obs.Message msg = (Obs.Message) o1;
    }

    @Override
    protected void fasterDestroy() {
        super.fasterDestroy();
        Obs.inst().deleteObserver(this);
    }

    // 适配器类
    public static class ContentAdapter extends RecyclerViewAdapter<GroupInfo, ViewHol.GroupViewHo> {
        public ContentAdapter(Class<ViewHol.GroupViewHo> cls) {
            super(cls);
        }

        /**
         * Each group row shows its name, the member count with a "人" suffix, and an avatar looked
         * up by group ID. A tap opens that group's chat.
         */
        @Override
        public void onBindView(ViewHol.GroupViewHo holder, GroupInfo data, int position) {
            holder.view.title.setText(data.getGroupName());
            holder.view.description.setText(data.getMemberCount() + "人");
            holder.view.groupAvatar.setGroupId(data.getGroupID());

            holder.view.getRoot().setOnClickListener(v -> ARouter.getInstance().build("/conversation/ChatActivity")
                    .withString("group_id", data.getGroupID()).withString("name", data.getGroupName())
                    .navigation());
        }
    }
}
