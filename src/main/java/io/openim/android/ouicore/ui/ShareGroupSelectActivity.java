/*
 * Lets the user pick groups from ShareGroupSelectVM and send them a share card decoded from the
 * "shareItem" Intent extra, reusing the friend-selection layout with group rows. onCreate sets the
 * share item on the VM, builds the list and listeners, then calls vm.loadGroup; each search edit
 * stores the keyword and calls loadGroup again. The groups and selectedCount LiveData drive the
 * adapter and the count label. The send button calls vm.sendShareMessage and closes the screen on
 * success.
 */
package io.openim.android.ouicore.ui;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.yanzhenjie.recyclerview.OnItemClickListener;

import io.openim.android.ouicore.adapter.ViewHol;
import io.openim.android.ouicore.base.BaseActivity;
import io.openim.android.ouicore.databinding.ActivityShareFriendSelectBinding;
import io.openim.android.ouicore.entity.GroupItem;
import io.openim.android.ouicore.net.bage.GsonHel;
import io.openim.android.ouicore.utils.MessageUtils;
import io.openim.android.ouicore.vm.ShareGroupSelectVM;
import io.openim.android.ouicore.widget.SharePopupView;

import java.util.List;

public class ShareGroupSelectActivity extends BaseActivity<ShareGroupSelectVM, ActivityShareFriendSelectBinding> {
    private GroupAdapter adapter;
    /**
     * Both row and checkbox taps land here, with the position captured when the row was bound.
     */
    private final OnItemClickListener onGroupCheckedChangeListener = (view, position) -> {
        vm.toggleGroupItemSelected(position);
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        bindVM(ShareGroupSelectVM.class);
        super.onCreate(savedInstanceState);
        bindViewDataBinding(ActivityShareFriendSelectBinding.inflate(getLayoutInflater()));
        setLightStatus();
        //获取shareItem对象json
        SharePopupView.ShareItem shareItem = GsonHel.fromJson(getIntent().getStringExtra("shareItem"), SharePopupView.ShareItem.class);
        vm.setShareItem(shareItem);

        initView();
        initListener();
        vm.loadGroup();
    }

    private void initView() {
        view.friendsSuggestTitle.setText("分享到群");
        view.addSelectedAsFriend.setText("分享");
        view.friendsSuggestRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new GroupAdapter(null, onGroupCheckedChangeListener);
        view.friendsSuggestRecyclerView.setAdapter(adapter);

    }

    private void initListener() {
        // A tap on the label toggles the VM and then copies vm.selectedAll into the checkbox; a
        // click on the checkbox has already flipped its own state, so only the VM is toggled.
        view.selectAll.setOnClickListener(v -> {
            vm.toggleSelectedAll();
            view.checkBoxSelectAll.setChecked(vm.selectedAll);
        });
        view.checkBoxSelectAll.setOnClickListener(v -> {
            vm.toggleSelectedAll();
        });

        view.addSelectedAsFriend.setOnClickListener(v -> {
                    vm.sendShareMessage(new MessageUtils.OnSendSuccessListener() {
                        @Override
                        public void onSuccess() {
                            finish();
                        }

                        @Override
                        public void onFail() {
                        }
                    });
                }
        );
        view.searchView.editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The raw, untrimmed text becomes the keyword on every change, and loadGroup runs
                // each time.
                vm.keyword = s.toString();
                vm.loadGroup();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        vm.groups.observe(this, groupItems -> {
            // Null or empty results return early, so a search with no matches leaves the
            // previously shown groups in the adapter.
            if (groupItems == null || groupItems.isEmpty()) return;
            adapter.setItems(groupItems);
            adapter.notifyDataSetChanged();
        });
        vm.selectedCount.observe(this, count -> {
            view.selectedCount.setText("已选择(" + count + ")");
        });
    }

    /**
     * Holds the group list by reference; setItems does not notify, so the observer follows it with
     * notifyDataSetChanged.
     */
    static class GroupAdapter extends RecyclerView.Adapter<ViewHol.GroupViewHo> {
        private OnItemClickListener onItemCheckedChangeListener;
        private List<GroupItem> groups;

        public void setItems(List<GroupItem> groups) {
            this.groups = groups;
        }

        public GroupAdapter(OnItemClickListener listener, OnItemClickListener onItemCheckedChangeListener) {
            this.onItemCheckedChangeListener = onItemCheckedChangeListener;
        }

        @NonNull
        @Override
        public ViewHol.GroupViewHo onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHol.GroupViewHo(parent);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHol.GroupViewHo holder, int position) {
            GroupItem groupItem = groups.get(position);
            holder.view.title.setText(groupItem.getGroupName());
            // Shows the member count followed by the person unit, so 12 members give "12人".
            holder.view.description.setText(groupItem.getMemberCount() + "人");
            // Made visible on every bind, whatever the layout's initial state.
            holder.view.checkBox.setVisibility(View.VISIBLE);
            holder.view.checkBox.setChecked(groupItem.isSelected());
            holder.view.checkBox.setOnClickListener(v -> {
                if (onItemCheckedChangeListener != null) {
                    onItemCheckedChangeListener.onItemClick(v, position);
                }
            });
            holder.itemView.setOnClickListener(v -> {
                if (onItemCheckedChangeListener != null) {
                    onItemCheckedChangeListener.onItemClick(v, position);
                    // After the toggle, groupItem.isSelected() is read again to update this row's
                    // checkbox without a rebind; the checkbox listener skips this because a
                    // checkbox flips itself on click.
                    holder.view.checkBox.setChecked(groupItem.isSelected());
                }
            });

        }


        @Override
        public int getItemCount() {
            // Returns 0 until the first non-empty group list arrives, so onBindViewHolder only
            // runs once a list has been set.
            return groups == null ? 0 : groups.size();
        }
    }

}
