/*
 * Lets the user pick friends from ShareFriendSelectVM and send them either a share card or a
 * forwarded message, both decoded from JSON Intent extras. onCreate stores the decoded "shareItem"
 * and "messageItem" on the VM before building views, then starts the first friend load. Search
 * text and the region picker each write a filter field on the VM and reload with true. The
 * friendList and selectedFriendCount LiveData drive the adapter and the count label. Row and
 * checkbox taps both go through one listener to vm.toggleFriendItemSelected, and the send button
 * calls vm.sendMessage, closing the screen on success.
 */
package io.openim.android.ouicore.ui;

import android.app.AlertDialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.yanzhenjie.recyclerview.OnItemClickListener;

import io.openim.android.ouicore.R;
import io.openim.android.ouicore.adapter.ViewHol;
import io.openim.android.ouicore.base.BaseActivity;
import io.openim.android.ouicore.databinding.ActivityShareFriendSelectBinding;
import io.openim.android.ouicore.entity.UserItem;
import io.openim.android.ouicore.net.bage.GsonHel;
import io.openim.android.ouicore.utils.MessageUtils;
import io.openim.android.ouicore.vm.ShareFriendSelectVM;
import io.openim.android.ouicore.widget.SharePopupView;
import io.openim.android.ouicore.widget.regionpickerdialog.RegionPickerView;
import io.openim.android.sdk.models.Message;

import java.util.List;

public class ShareFriendSelectActivity extends BaseActivity<ShareFriendSelectVM, ActivityShareFriendSelectBinding> {
    private boolean isLoading = false;
    private FriendAdapter adapter;
    /**
     * The adapter uses this listener for both checkbox and whole-row taps, passing the position
     * captured when the row was bound.
     */
    private final OnItemClickListener onFriendCheckedChangeListener = (view, position) -> {
        vm.toggleFriendItemSelected(position);
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        bindVM(ShareFriendSelectVM.class);
        super.onCreate(savedInstanceState);
        bindViewDataBinding(ActivityShareFriendSelectBinding.inflate(getLayoutInflater()));
        setLightStatus();
        //获取shareItem对象json
        SharePopupView.ShareItem shareItem = GsonHel.fromJson(getIntent().getStringExtra("shareItem"), SharePopupView.ShareItem.class);
        vm.setShareItem(shareItem);
        Message messageItem = GsonHel.fromJson(getIntent().getStringExtra("messageItem"), Message.class);
        vm.setMessageItem(messageItem);

        initView();
        initListener();
        vm.loadMoreFriends(false);
    }

    private void initView() {
        view.friendsSuggestTitle.setText("分享给好友");
        view.addSelectedAsFriend.setText("分享");
        view.friendsSuggestRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new FriendAdapter(null, onFriendCheckedChangeListener);
        view.friendsSuggestRecyclerView.setAdapter(adapter);
        // A share card wins when both are present; with neither, the label set above stays.
        if (vm.getShareItem() != null) {
            view.addSelectedAsFriend.setText("分享");
        } else if (vm.getMessageItem() != null) {
            view.addSelectedAsFriend.setText("转发");
        }
    }

    private void initListener() {
        // A tap on the label toggles the VM and then copies vm.selectedAll into the checkbox,
        // while a click on the checkbox has already flipped its own state, so only the VM is
        // toggled there.
        view.selectAll.setOnClickListener(v -> {
            vm.toggleSelectedAll();
            view.checkBoxSelectAll.setChecked(vm.selectedAll);
        });
        view.checkBoxSelectAll.setOnClickListener(v -> {
            vm.toggleSelectedAll();
        });

        view.addSelectedAsFriend.setOnClickListener(v -> {
                    // On failure nothing happens, and the screen stays open with the current
                    // selection.
                    vm.sendMessage(new MessageUtils.OnSendSuccessListener() {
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
        view.showArea.setOnClickListener(v -> {
            showRegionPickerDialog();
        });
        view.searchView.editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every character change stores the raw, untrimmed text and reloads with true, so
                // each keystroke starts a fresh load.
                vm.keyword = s.toString();
                vm.loadMoreFriends(true);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        vm.friendList.observe(this, friendList -> {
            // A null result is ignored; an empty result clears the list.
            if (friendList == null) return;
            adapter.setFriendList(friendList);
            adapter.notifyDataSetChanged();
        });
        vm.selectedFriendCount.observe(this, count -> {
            view.selectedCount.setText("已选择(" + count + ")");
        });
    }

    /**
     * Shows a region picker in a dialog; on confirm, the chosen region becomes vm.address and the
     * friend list reloads with that filter.
     */
    private void showRegionPickerDialog() {
        RegionPickerView regionPickerView = new RegionPickerView(this, null);
        new android.app.AlertDialog.Builder(this)
                .setView(regionPickerView)
                .setPositiveButton("确定", (dialog, which) -> {
                    // Indexes 0 and 1 are read, so getSelectedRegion must return at least two
                    // entries.
                    String[] selectedRegion = regionPickerView.getSelectedRegion();
                    String city = selectedRegion[0];
                    String district = selectedRegion[1];

                    String address = city;
                    // The district is appended only when it is none of these three whole-area
                    // choices: city X with district Y yields "XY", while city X with "全市" yields
                    // just "X".
                    if (!district.equals("全市") && !district.equals("全区") && !district.equals("全省")) {
                        address += district;
                    }
                    view.selectedArea.setText(address);
                    vm.address = address;
                    vm.loadMoreFriends(true);
                })
                .setNegativeButton("取消", null)
                .show();
    }

    /**
     * Binds UserItem rows for selection and holds the list by reference; setFriendList does not
     * notify, so the observer calls notifyDataSetChanged after it.
     */
    static class FriendAdapter extends RecyclerView.Adapter<ViewHol.FriendsSuggestHolder> {
        private OnItemClickListener onItemCheckedChangeListener;
        private List<UserItem> friendList;

        public void setFriendList(List<UserItem> friendList) {
            this.friendList = friendList;
        }

        public FriendAdapter(OnItemClickListener listener, OnItemClickListener onItemCheckedChangeListener) {
            this.onItemCheckedChangeListener = onItemCheckedChangeListener;
        }

        @NonNull
        @Override
        public ViewHol.FriendsSuggestHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHol.FriendsSuggestHolder(parent);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHol.FriendsSuggestHolder holder, int position) {
            // getItemCount returns 0 while friendList is null, so binding only runs after a list
            // has been set.
            UserItem user = friendList.get(position);
            Glide.with(holder.itemView.getContext())
                    .load(user.getAvatar())
                    .placeholder(R.mipmap.ic_my_friend)
                    .error(R.mipmap.ic_my_friend)
                    .into(holder.viewBinding.avatar);
            // Name and phone are joined with one space; string concatenation turns a null field
            // into the text "null".
            holder.viewBinding.friendName.setText(user.getName() + " " + user.getPhone());
            holder.viewBinding.friendAddress.setText(user.getAddress());
            holder.viewBinding.checkBox.setChecked(user.isSelected());
            // The add-friend control of this row layout is always hidden on this screen.
            holder.viewBinding.addFrient.setVisibility(View.GONE);

            holder.viewBinding.checkBox.setOnClickListener(v -> {
                if (onItemCheckedChangeListener != null) {
                    onItemCheckedChangeListener.onItemClick(v, position);
                }
            });
            holder.itemView.setOnClickListener(v -> {
                if (onItemCheckedChangeListener != null) {
                    onItemCheckedChangeListener.onItemClick(v, position);
                    // After the toggle, the checkbox is set from user.isSelected() again to update
                    // this row without a rebind; the checkbox path skips this because the checkbox
                    // has already changed itself.
                    holder.viewBinding.checkBox.setChecked(user.isSelected());
                }
            });

        }

        @Override
        public int getItemCount() {
            return friendList == null ? 0 : friendList.size();
        }
    }
}
