/*
 * Lets the user pick friends to forward a shared item or a chat message to. Both payloads are read
 * from JSON intent extras and set on the view model before any list is loaded. The view model owns
 * the friend list, the keyword and address filters, the selection flags and the selected count.
 * The activity only writes the filters, triggers reloads and renders what the view model's live
 * data publishes. Search keystrokes and region picks both reload the list, and the forward button
 * sends once until the view model reports failure.
 */
package io.mmr.android.ouicore.ui;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.yanzhenjie.recyclerview.OnItemClickListener;

import io.mmr.android.ouicore.R;
import io.mmr.android.ouicore.adapter.ViewHol;
import io.mmr.android.ouicore.base.BaseActivity;
import io.mmr.android.ouicore.base.BaseApp;
import io.mmr.android.ouicore.databinding.ActivityShareFriendSelectBinding;
import io.mmr.android.ouicore.entity.UserItem;
import io.mmr.android.ouicore.im.model.Message;
import io.mmr.android.ouicore.net.bage.GsonHel;
import io.mmr.android.ouicore.utils.MessageUtils;
import io.mmr.android.ouicore.vm.ShareFriendSelectVM;
import io.mmr.android.ouicore.widget.SharePopupView;
import io.mmr.android.ouicore.widget.citypicker.CityPickerBottomSheet;
import io.mmr.android.ouicore.widget.citypicker.CitySelection;

import java.util.List;

public class ShareFriendSelectActivity extends BaseActivity<ShareFriendSelectVM, ActivityShareFriendSelectBinding> {

    private FriendAdapter adapter;
    private boolean isLoading = false;
    /**
     * Guards the forward button: it is set on the first tap and cleared only by onFail, so after a
     * successful send it stays set while the activity finishes.
     */
    private boolean isSending = false;
    /**
     * Starts as the nationwide choice, so the first region picker opens seeded with that
     * selection's raw province and city.
     */
    private CitySelection currentRegionSelection = CitySelection.nationwide();
    /**
     * The lambda reads vm when a row is clicked, not when the field is initialized, so it can be
     * built before bindVM has run.
     */
    private final OnItemClickListener onFriendCheckedChangeListener = (view, position) -> vm.toggleFriendItemSelected(position);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // vm is bound before super.onCreate and the view binding right after it. initView and
        // initListener use both vm and view, so they must run after these calls.
        bindVM(ShareFriendSelectVM.class);
        super.onCreate(savedInstanceState);
        ActivityShareFriendSelectBinding inflate = ActivityShareFriendSelectBinding.inflate(getLayoutInflater());
        bindViewDataBinding(inflate);
        setLightStatus();

        // The share item and the message are both stored on the view model before the first load,
        // and initView tests each of them for null.
        SharePopupView.ShareItem shareItem = SharePopupView.deserializeShareItem(getIntent().getStringExtra("shareItem"));
        vm.setShareItem(shareItem);
        Message messageItem = GsonHel.fromJson(getIntent().getStringExtra("messageItem"), Message.class);
        vm.setMessageItem(messageItem);

        initView();
        initListener();
        // The first load passes false, while later reloads from search and region changes pass
        // true.
        vm.loadMoreFriends(false);
    }

    private void initView() {
        view.friendsSuggestTitle.setText("转发给好友");
        view.addSelectedAsFriend.setText("转发");
        view.friendsSuggestRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // FriendAdapter's constructor ignores its first argument and keeps only the checked-change
        // listener.
        adapter = new FriendAdapter(null, onFriendCheckedChangeListener);
        view.friendsSuggestRecyclerView.setAdapter(adapter);
        if (vm.getShareItem() != null) {
            view.addSelectedAsFriend.setText("转发");
        } else if (vm.getMessageItem() != null) {
            view.addSelectedAsFriend.setText("转发");
        }
    }

    private void initListener() {

        // Toggles the view model's flag and then copies it into the checkbox, because tapping the
        // surrounding row does not change the box itself.
        view.selectAll.setOnClickListener(view -> {
            vm.toggleSelectedAll();
            this.view.checkBoxSelectAll.setChecked(vm.selectedAll);
        });
        // A direct tap on the box already flips its checked state, so only the view model needs
        // toggling here.
        view.checkBoxSelectAll.setOnClickListener(view -> vm.toggleSelectedAll());

        view.addSelectedAsFriend.setOnClickListener(view -> {
            if (isSending) return;
            isSending = true;
            // On success the activity finishes and shows a toast on the application context, which
            // outlives this activity. On failure the guard is cleared so the user can tap again.
            vm.sendMessage(new MessageUtils.OnSendSuccessListener() {
                @Override
                public void onSuccess() {
                    finish();
                    Toast.makeText(BaseApp.inst(), "转发成功", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onFail() {
                    isSending = false;
                }
            });
        });

        view.showArea.setOnClickListener(view -> showRegionPickerDialog());
        view.searchView.editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every text change sets the keyword and reloads at once, so typing "ab" triggers
                // two reloads, first with "a" and then with "ab".
                vm.keyword = s.toString();
                vm.loadMoreFriends(true);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        vm.friendList.observe(this, userItems -> {
            // A null result is ignored; an empty result clears the list.
            if (userItems == null) {
                return;
            }
            // The adapter keeps this list reference and every row is redrawn.
            adapter.setFriendList(userItems);
            adapter.notifyDataSetChanged();
        });

        // Shows the count in the label, so a count of 3 becomes "已选择(3)".
        vm.selectedFriendCount.observe(this,
                integer -> view.selectedCount.setText("已选择(" + integer + ")"));
    }

    private void showRegionPickerDialog() {
        // The picker opens at the current raw province and city. On a pick, the stored selection
        // and the view model's address are replaced, the label shows either the nationwide text or
        // the combined name, and the list reloads.
        CityPickerBottomSheet citySelector = new CityPickerBottomSheet(this,
                currentRegionSelection.getRawProvince(), currentRegionSelection.getRawCity(),
                citySelection -> {
                    currentRegionSelection = citySelection;
                    vm.address = citySelection.getCombinedRawName();
                    view.selectedArea.setText(citySelection.isNationwide() ? "全国" : vm.address);
                    vm.loadMoreFriends(true);
                });
        citySelector.show();
    }

    /**
     * Shows a list that is null until the first result arrives, so the list is empty
     * until then.
     */
    static class FriendAdapter extends RecyclerView.Adapter<ViewHol.FriendsSuggestHolder> {

        private List<UserItem> friendList;

        private OnItemClickListener onItemCheckedChangeListener;

        public FriendAdapter(OnItemClickListener onItemClickListener, OnItemClickListener onItemCheckedChangeListener) {
            this.onItemCheckedChangeListener = onItemCheckedChangeListener;
        }

        public void setFriendList(List<UserItem> friendList) {
            this.friendList = friendList;
        }

        @Override
        public ViewHol.FriendsSuggestHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHol.FriendsSuggestHolder(parent);
        }

        @Override
        public void onBindViewHolder(ViewHol.FriendsSuggestHolder holder, int position) {
            // position is captured here, and the click listeners set below replace any left by an
            // earlier bind of this recycled holder.
            UserItem item = friendList.get(position);
            // A missing or failing avatar falls back to the same friend icon that is shown while
            // it loads.
            Glide.with(holder.itemView.getContext()).load(item.getAvatar())
                    .placeholder(R.mipmap.ic_my_friend)
                    .error(R.mipmap.ic_my_friend)
                    .into(holder.viewBinding.avatar);
            // Shows the name and the phone joined by one space.
            holder.viewBinding.friendName.setText(item.getName() + " " + item.getPhone());
            holder.viewBinding.friendAddress.setText(item.getAddress());
            holder.viewBinding.checkBox.setChecked(item.isSelected());
            holder.viewBinding.addFrient.setVisibility(View.GONE);

            // The box's own click already flips it on screen, so this listener only reports the
            // position to the view model.
            holder.viewBinding.checkBox.setOnClickListener(view -> {
                if (onItemCheckedChangeListener != null) {
                    onItemCheckedChangeListener.onItemClick(view, position);
                }
            });

            // A row click leaves the box unchanged, so after the callback the box is reset from
            // item.isSelected().
            holder.itemView.setOnClickListener(view -> {
                if (onItemCheckedChangeListener != null) {
                    onItemCheckedChangeListener.onItemClick(view, position);
                    holder.viewBinding.checkBox.setChecked(item.isSelected());
                }
            });
        }

        @Override
        public int getItemCount() {
            // The list is null until setFriendList runs and is counted as zero rows until then.
            return friendList == null ? 0 : friendList.size();
        }
    }
}
