/*
 * Lets the user pick groups to forward a shared item or a chat message to, reusing the
 * friend-selection layout with group rows. Both payloads come from JSON intent extras and are set
 * on the view model before loadGroup runs. The view model holds the keyword, the groups, the
 * selection flags and the selected count, and the activity renders its live data. Each search
 * keystroke reloads the groups. The forward button sends once until the view model reports failure
 * and finishes the activity on success.
 */
package io.mmr.android.ouicore.ui;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.yanzhenjie.recyclerview.OnItemClickListener;

import io.mmr.android.ouicore.adapter.ViewHol;
import io.mmr.android.ouicore.base.BaseActivity;
import io.mmr.android.ouicore.databinding.ActivityShareFriendSelectBinding;
import io.mmr.android.ouicore.entity.GroupItem;
import io.mmr.android.ouicore.im.model.Message;
import io.mmr.android.ouicore.net.bage.GsonHel;
import io.mmr.android.ouicore.utils.MessageUtils;
import io.mmr.android.ouicore.vm.ShareGroupSelectVM;
import io.mmr.android.ouicore.widget.SharePopupView;

import java.util.List;

public class ShareGroupSelectActivity extends BaseActivity<ShareGroupSelectVM, ActivityShareFriendSelectBinding> {

    private GroupAdapter adapter;
    /**
     * Set on the first tap of the forward button and cleared only in onFail, so repeated taps
     * during a send are dropped.
     */
    private boolean isSending = false;
    /**
     * vm is read when a row is clicked, so building this lambda before bindVM is harmless.
     */
    private final OnItemClickListener onGroupCheckedChangeListener = (view, position) -> vm.toggleGroupItemSelected(position);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Same order as in the friend screen: bind the view model, then call super.onCreate, then
        // attach the view binding, all before initView and initListener use vm and view.
        bindVM(ShareGroupSelectVM.class);
        super.onCreate(savedInstanceState);
        ActivityShareFriendSelectBinding inflate = ActivityShareFriendSelectBinding.inflate(getLayoutInflater());
        bindViewDataBinding(inflate);
        setLightStatus();
        SharePopupView.ShareItem shareItem = SharePopupView.deserializeShareItem(getIntent().getStringExtra("shareItem"));
        vm.setShareItem(shareItem);
        Message messageItem = GsonHel.fromJson(getIntent().getStringExtra("messageItem"), Message.class);
        vm.setMessageItem(messageItem);

        initView();
        initListener();
        vm.loadGroup();
    }

    private void initView() {
        view.friendsSuggestTitle.setText("转发到群");
        view.addSelectedAsFriend.setText("转发");
        view.friendsSuggestRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // GroupAdapter's constructor ignores the first argument and keeps only the checked-change
        // listener.
        adapter = new GroupAdapter(null, onGroupCheckedChangeListener);
        view.friendsSuggestRecyclerView.setAdapter(adapter);
    }

    private void initListener() {

        // After toggling, the checkbox is synced from vm.selectedAll, because a row tap does not
        // flip the box itself.
        view.selectAll.setOnClickListener(view -> {
            vm.toggleSelectedAll();
            this.view.checkBoxSelectAll.setChecked(vm.selectedAll);
        });
        // The box flips itself on a direct tap, so only the view model is toggled.
        view.checkBoxSelectAll.setOnClickListener(view -> vm.toggleSelectedAll());

        view.addSelectedAsFriend.setOnClickListener(view -> {
            if (isSending) return;
            isSending = true;
            // Success only finishes the activity and shows no toast, while failure clears the
            // guard so the user can retry.
            vm.sendMessage(new MessageUtils.OnSendSuccessListener() {
                @Override
                public void onSuccess() {
                    finish();
                }

                @Override
                public void onFail() {
                    isSending = false;
                }
            });
        });

        view.searchView.editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The keyword is replaced on every change and the groups reload straight away.
                vm.keyword = s.toString();
                vm.loadGroup();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // There is no null check here: a null list is stored, getItemCount then reports zero rows,
        // and the display is emptied.
        vm.groups.observe(this, userItems -> {
            adapter.setItems(userItems);
            adapter.notifyDataSetChanged();
        });

        // Shows the count in the label, for example 2 becomes "已选择(2)".
        vm.selectedCount.observe(this,
                integer -> view.selectedCount.setText("已选择(" + integer + ")"));
    }

    /**
     * Binds group rows with a name, a member count and a checkbox, and reports both row taps and
     * box taps through the checked-change listener.
     */
    static class GroupAdapter extends RecyclerView.Adapter<ViewHol.GroupViewHo> {

        private List<GroupItem> groups;

        private OnItemClickListener onItemCheckedChangeListener;

        public GroupAdapter(OnItemClickListener onItemClickListener, OnItemClickListener onItemCheckedChangeListener) {
            this.onItemCheckedChangeListener = onItemCheckedChangeListener;
        }

        public void setItems(List<GroupItem> groups) {
            this.groups = groups;
        }

        @Override
        public ViewHol.GroupViewHo onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHol.GroupViewHo(parent);
        }

        @Override
        public void onBindViewHolder(ViewHol.GroupViewHo holder, int position) {
            // position is captured at bind time, and the listeners below replace those from any
            // earlier bind of this holder.
            GroupItem item = groups.get(position);
            holder.view.title.setText(item.getGroupName());
            // Shows the member count followed by 人, so 12 members gives "12人".
            holder.view.description.setText(item.getMemberCount() + "人");
            // The box is set visible on every bind, so every bound row shows it.
            holder.view.checkBox.setVisibility(View.VISIBLE);

            holder.view.checkBox.setChecked(item.isSelected());
            holder.view.checkBox.setOnClickListener(view -> {
                if (onItemCheckedChangeListener != null) {
                    onItemCheckedChangeListener.onItemClick(view, position);
                }
            });

            // A row tap does not touch the box, so after the callback the box is re-read from
            // item.isSelected().
            holder.itemView.setOnClickListener(view -> {
                if (onItemCheckedChangeListener != null) {
                    onItemCheckedChangeListener.onItemClick(view, position);
                    holder.view.checkBox.setChecked(item.isSelected());
                }
            });
        }

        @Override
        public int getItemCount() {
            // Returns zero rows while no list has been set or after a null list arrives.
            return groups == null ? 0 : groups.size();
        }
    }
}
