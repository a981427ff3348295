/*
 * Lists friends with checkboxes so that a batch of them can be selected and acted on together. The
 * view model holds the keyword, the address filter, the paged friend list, the selection and the
 * selected count. This activity only forwards input to it and redraws from its LiveData. Scrolling
 * to the end asks for the next page, while a keyword or region change reloads the list. The
 * isLoading flag keeps only one page request open at a time. On resume, the same preference
 * handoff as the group screen passes a back-navigation flag to the panel and closes this screen.
 */
package io.mmr.android.ouicontact.ui;

import android.content.Context;
import android.content.SharedPreferences;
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
import com.yanzhenjie.recyclerview.OnItemClickListener;

import io.mmr.android.ouicontact.databinding.ActivitySendMsgBatchBinding;
import io.mmr.android.ouicontact.vm.SendMsgBatchVM;
import io.mmr.android.ouicore.R;
import io.mmr.android.ouicore.adapter.ViewHol;
import io.mmr.android.ouicore.base.BaseActivity;
import io.mmr.android.ouicore.base.BaseApp;
import io.mmr.android.ouicore.entity.UserItem;
import io.mmr.android.ouicore.widget.citypicker.CityPickerBottomSheet;
import io.mmr.android.ouicore.widget.citypicker.CitySelection;

import java.util.List;

@Route(path = "/contact/SendMsgBatchActivity")
public class SendMsgBatchActivity extends BaseActivity<SendMsgBatchVM, ActivitySendMsgBatchBinding> {
    /**
     * isLoading is set when a page request starts and cleared when vm.getFriends() emits, so
     * repeated scroll events near the end start only one request.
     */
    private boolean isLoading = false;
    private FriendAdapter adapter;

    /**
     * The region starts as nationwide and seeds the picker's preselected province and city each
     * time the picker opens.
     */
    private CitySelection currentRegionSelection = CitySelection.nationwide();

    /**
     * Checkbox taps forward the row position to the view model, which flips that friend's
     * selection.
     */
    private final OnItemClickListener onFriendCheckedChangeListener = (view, postion) -> {
        // 更新列表项的选中状态
        vm.toggleFriendItemSelected(postion);
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        bindVM(SendMsgBatchVM.class);
        super.onCreate(savedInstanceState);
        bindViewDataBinding(ActivitySendMsgBatchBinding.inflate(getLayoutInflater()));

        setLightStatus();

        view.friendsSuggestRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // No row-click listener is given, so only the checkbox reacts to taps.
        adapter = new FriendAdapter(null, onFriendCheckedChangeListener);
        view.friendsSuggestRecyclerView.setAdapter(adapter);
        view.friendsSuggestRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                if (layoutManager != null) {
                    int visibleItemCount = layoutManager.getChildCount();
                    int totalItemCount = layoutManager.getItemCount();
                    int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();

                    if (!isLoading) {
                        // The list counts as scrolled to the end when the visible rows reach the
                        // total. For example, with 10 visible, the first at position 25 and 35 in
                        // total, 10 + 25 ≥ 35 triggers the next page.
                        if ((visibleItemCount + firstVisibleItemPosition) >= totalItemCount) {
                            isLoading = true;
                            // false is passed for scroll paging and for the first load, and true
                            // when the keyword or region changes.
                            vm.loadMoreFriends(false);
                        }
                    }
                }
            }
        });


        // 设置全选按钮监听器
        view.selectAll.setOnClickListener(v -> {
            vm.toggleSelectedAll();
            // The view model is toggled first, then the checkbox is set from vm.selectedAll so it
            // shows the view model's state.
            view.checkBoxSelectAll.setChecked(vm.selectedAll);
        });
        view.checkBoxSelectAll.setOnClickListener(v -> vm.toggleSelectedAll());

        // 设置提交按钮监听器
        view.addSelectedAsFriend.setOnClickListener(v -> {
            // 处理提交逻辑
            vm.addSelectedAsFriend();
        });

        //地区选择
        view.showArea.setOnClickListener(v -> {
            showRegionPickerDialog();
        });

        view.searchView.editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every keystroke stores the full text as the keyword and starts a reload, without
                // any debounce.
                vm.keyword = s.toString();
                vm.loadMoreFriends(true);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        vm.friendList.observe(this, items -> {
            // Null results are skipped, so the adapter keeps the rows it showed before.
            if (items == null) {
                return;
            }
            adapter.setFriendList(items);
            adapter.notifyDataSetChanged();
        });

        initView();
        // Any emission from getFriends clears the paging guard so the next scroll to the end can
        // request more.
        vm.getFriends().observe(this, items -> {
            isLoading = false;
        });

        // 显示已选择数量
        vm.selectedFriendCount.observe(this, selectedCount -> {
            view.selectedCount.setText("已选择(" + selectedCount + ")");
        });



        // The first page is requested only after all observers are attached, so its result is not
        // missed.
        vm.loadMoreFriends(false);
    }

    private void initView() {
        vm.bindDataToView(view);
    }

    private void showRegionPickerDialog() {
        CityPickerBottomSheet picker = new CityPickerBottomSheet(this,
                currentRegionSelection.getRawProvince(),
                currentRegionSelection.getRawCity(),
                selection -> {
                    // The chosen region is kept for the next time the picker opens. Its combined
                    // raw name becomes the view model's address filter.
                    currentRegionSelection = selection;
                    vm.address = currentRegionSelection.getCombinedRawName();
                    // A nationwide choice shows "全国" rather than the combined raw name.
                    String displayText = selection.isNationwide() ? "全国" : vm.address;
                    view.selectedArea.setText(displayText);
                    vm.loadMoreFriends(true);
                });
        picker.show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        SharedPreferences sharedPreferences = BaseApp.inst().getSharedPreferences("send_msg_back_flag", Context.MODE_PRIVATE);
        // This runs on the main thread, unlike the group screen's executor version. The flag is
        // moved to fromSendMsgBatchNeedBack before finishing, so the panel beneath closes next.
        boolean isFromSubActivity = sharedPreferences.getBoolean("fromChatNeedBack", false);
        if (isFromSubActivity) {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.remove("fromChatNeedBack");
            editor.putBoolean("fromSendMsgBatchNeedBack", true);
            editor.apply();
            finish(); // 手动调用finish销毁当前Activity
        }
    }

    //适配器
    static class FriendAdapter extends RecyclerView.Adapter<ViewHol.FriendsSuggestHolder> {

        private OnItemClickListener itemClickListener;

        private OnItemClickListener onItemCheckedChangeListener;

        public FriendAdapter(OnItemClickListener itemClickListener, OnItemClickListener onItemCheckedChangeListener) {
            this.itemClickListener = itemClickListener;
            this.onItemCheckedChangeListener = onItemCheckedChangeListener;
        }

        private List<UserItem> friendList;

        /**
         * The list is only stored. The caller must call notifyDataSetChanged afterwards, as the
         * friendList observer does.
         */
        public void setFriendList(List<UserItem> friendList) {
            this.friendList = friendList;
        }


        @NonNull
        @Override
        public ViewHol.FriendsSuggestHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHol.FriendsSuggestHolder(parent);
        }

        @Override
        public int getItemCount() {
            // Until a list is set, the adapter shows zero rows.
            return friendList == null ? 0 : friendList.size();
        }


        @Override
        public void onBindViewHolder(@NonNull ViewHol.FriendsSuggestHolder holder, int position) {
            UserItem data = friendList.get(position);
            
            holder.viewBinding.checkBox.setChecked(data.isSelected());
            // The name and phone number share one line, separated by a space.
            holder.viewBinding.friendName.setText(data.getName() + " " + data.getPhone());
            holder.viewBinding.friendAddress.setText(data.getAddress());
            // Glide shows the default avatar while loading and also if the load fails.
            Glide.with(holder.itemView.getContext())
                    .load(data.getAvatar())
                    .placeholder(R.mipmap.mmr_avatar) // 设置占位图
                    .error(R.mipmap.mmr_avatar) // 设置错误图
                    .into(holder.viewBinding.avatar);
            holder.viewBinding.checkBox.setChecked(data.isSelected());
            holder.viewBinding.checkBox.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (onItemCheckedChangeListener != null) {
                                onItemCheckedChangeListener.onItemClick(v, position);
                            }
                        }
                    }
            );

            // The add-friend button is hidden on every row, so only the checkbox acts on the row.
            holder.viewBinding.addFrient.setVisibility(View.GONE);
        }
    }

}
