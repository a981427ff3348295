/*
 * Lets the user pick contacts as targets, backed by a shared SelectTargetVM whose metaData list
 * holds the current selection. Contacts load once on a background thread into allUserItems. Each
 * refresh then runs three steps in order: a selection-state filter, an area filter and the
 * search-box keyword filter, and the result goes to the adapter. Row clicks, the select-all button
 * and the activity-result launcher all change metaData, and its observer rebuilds the list after
 * each update. The multiple-friends and single-select modes create no adapter, so every list
 * handler returns early when adapter is null.
 */
package io.mmr.android.ouigroup.ui.v3;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.recyclerview.widget.LinearLayoutManager;

import io.mmr.android.ouicore.adapter.RecyclerViewAdapter;
import io.mmr.android.ouicore.adapter.ViewHol;
import io.mmr.android.ouicore.base.BasicActivity;
import io.mmr.android.ouicore.base.vm.injection.Easy;
import io.mmr.android.ouicore.databinding.LayoutPopSelectedFriendsBinding;
import io.mmr.android.ouicore.entity.UserItem;
import io.mmr.android.ouicore.ex.ContactCacher;
import io.mmr.android.ouicore.ex.MultipleChoice;
import io.mmr.android.ouicore.utils.CurrentUser;
import io.mmr.android.ouicore.utils.contact_list.ContactListRepository;
import io.mmr.android.ouicore.vm.SelectTargetVM;
import io.mmr.android.ouicore.widget.WaitDialog;
import io.mmr.android.ouicore.widget.citypicker.CityPickerBottomSheet;
import io.mmr.android.ouicore.widget.citypicker.CitySelection;
import io.mmr.android.ouigroup.databinding.ActivityCreateGroupV3Binding;
import io.mmr.android.ouigroup.ui.AllGroupActivity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SelectTargetActivityV3 extends BasicActivity<ActivityCreateGroupV3Binding> {

    SelectTargetVM selectTargetVM;
    RecyclerViewAdapter<UserItem, ViewHol.ItemViewHo> adapter;
    /**
     * Flipped on every tap of the select-all button, so taps alternate between adding picks and
     * clearing all; individual row clicks do not change it.
     */
    private boolean selectAll;
    // 联系人存储
    private ContactListRepository contactListRepository;
    /**
     * Full, unfiltered contact snapshot; it stays empty until the background load replaces it, so
     * refreshes before then show an empty list.
     */
    private List<UserItem> allUserItems = new ArrayList<>();
    // 当前筛选的地区
    private String currentFilterArea = null;

    // 当前选择的省市
    private CitySelection currentRegionSelection = CitySelection.nationwide();

    /**
     * Merges a returned selection into metaData: entries flagged isSelect are appended if absent,
     * each with its own update(), and the others are removed by key.
     */
    private ActivityResultLauncher<Intent> launcher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
        if (result.getResultCode() != RESULT_OK) return;
        // Unchecked cast; the result Intent must carry a Set of MultipleChoice under "result".
        Set<MultipleChoice> items = (Set<MultipleChoice>) result.getData().getSerializableExtra("result");
        for (MultipleChoice item : items) {
            if (item.isSelect) {
                if (!selectTargetVM.contains(item)) {
                    selectTargetVM.metaData.val().add(item);
                    selectTargetVM.metaData.update();
                }
            } else selectTargetVM.removeMetaData(item.key);
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewBinding(ActivityCreateGroupV3Binding.inflate(getLayoutInflater()));

        // init must run first, because initView, click and listener all read selectTargetVM.
        init();

        initView();
        click();
        listener();
    }

    private void click() {
        view.group.setOnClickListener(view -> {
            startActivity(new Intent(this, AllGroupActivity.class));
        });
        view.searchView.editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            // Rebuilds from the full filtered list on every keystroke instead of narrowing the
            // previous result, so deleting characters widens the list again.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // 单选或多选好友模式下没有列表适配器
                if (adapter == null) return;

                // 获取当前筛选后的用户列表作为基础
                List<UserItem> currentList = getCurrentFilteredUserList();

                adapter.setItems(applyKeyword(currentList, s));
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    private void listener() {
        // Any selection change can alter the status filter, because disabled entries are hidden,
        // so the whole pipeline is rerun with the current search text.
        selectTargetVM.metaData.observe(this, items -> {
            if (adapter != null) {
                // 更新列表时应用当前的筛选条件
                 List<UserItem> filteredList = applyKeyword(getCurrentFilteredUserList(),
                         view.searchView.editText.getText());
                 adapter.setItems(filteredList);
                 adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Case-insensitive substring match on name, phone or address; null or empty fields never
     * match. With keyword "LI", "li" matches the name "Alice". An empty keyword returns the same
     * list instance unfiltered.
     */
    private List<UserItem> applyKeyword(List<UserItem> list, CharSequence s) {
        if (TextUtils.isEmpty(s)) return list;
        String keyword = s.toString().toLowerCase();
        List<UserItem> result = new ArrayList<>();
        for (UserItem item : list) {
            String name = item.getName();
            String phone = item.getPhone();
            String address = item.getAddress();
            if ((!TextUtils.isEmpty(name) && name.toLowerCase().contains(keyword)) ||
                    (!TextUtils.isEmpty(phone) && phone.toLowerCase().contains(keyword)) ||
                    (!TextUtils.isEmpty(address) && address.toLowerCase().contains(keyword))) {
                result.add(item);
            }
        }
        return result;
    }


    private void initView() {
        // Only the final branch builds the list, adapter and area picker; the two friend modes
        // leave adapter null.
        if (selectTargetVM.isMultipleSelectFriends()) {
            view.recentContact.setVisibility(View.GONE);
            view.group.setVisibility(View.GONE);
        } else if (selectTargetVM.isSingleSelect()) {
            view.recentContact.setVisibility(View.GONE);
            view.group.setVisibility(View.GONE);
            view.bottom.getRoot().setVisibility(View.GONE);
        } else {
            // The divider shows only when both create-group and invite are set, while the group
            // entry hides when either is set.
            view.divider2.getRoot().setVisibility(selectTargetVM.isCreateGroup() && selectTargetVM.isInvite() ? View.VISIBLE : View.GONE);
            view.group.setVisibility(selectTargetVM.isCreateGroup() || selectTargetVM.isInvite() ? View.GONE : View.VISIBLE);
            // 显示地区选择器
            view.showArea.setVisibility(View.VISIBLE);
            
            view.recentContact.setVisibility(View.VISIBLE);
            view.recyclerView.setLayoutManager(new LinearLayoutManager(this));
            view.recyclerView.setAdapter(adapter = new RecyclerViewAdapter<UserItem, ViewHol.ItemViewHo>(ViewHol.ItemViewHo.class) {
                @Override
                public void onBindView(ViewHol.ItemViewHo holder, UserItem data, int position) {
                    String userID = data.getId();
                    String avatarURL = data.getAvatar();
                    // This combined label is reused as the selection's name when a row is checked.
                    String nickname = data.getName() + " " + data.getPhone();

                    holder.view.avatar.setImageUrl(avatarURL);
                    holder.view.avatar.setUserId(userID);
                    holder.view.nickName.setText(nickname);
                    holder.view.select.setVisibility(View.VISIBLE);

                    // 初始化选择框状态
                    holder.view.select.setEnabled(userID.length() > 0);
                    holder.view.select.setAlpha(userID.length() > 0 ? 1F : 0.5F);
                    // Both this lookup and the indexOf below build a fresh MultipleChoice from the
                    // ID, so they find only entries that equals() treats as the same.
                    holder.view.select.setChecked(selectTargetVM.contains(new MultipleChoice(userID)));

                    int index = selectTargetVM.metaData.val().indexOf(new MultipleChoice(userID));
                    MultipleChoice item = null;
                    if (index != -1) {
                        item = selectTargetVM.metaData.val().get(index);
                        holder.view.select.setEnabled(item.isEnabled);
                        holder.view.select.setAlpha(item.isEnabled ? 1F : 0.5F);
                    }
                    // Captured at bind time; if metaData changes later, the observer rebinds rows,
                    // which refreshes this value.
                    final MultipleChoice finalItem = item; // 用于lambda表达式

                    holder.view.getRoot().setOnClickListener(v -> {
                        // 确保 userID 有效
                        if (userID.length() == 0) {
                            return;
                        }

                        // Entries marked not enabled stay locked in their current state.
                        if (finalItem != null && !finalItem.isEnabled) return;
                        // The checkbox is toggled first, and its new state decides whether to add
                        // or remove.
                        holder.view.select.setChecked(!holder.view.select.isChecked());

                        if (holder.view.select.isChecked()) {
                            // 选中，将其添加到 selectTargetVM
                            MultipleChoice newItem = new MultipleChoice(userID);
                            newItem.isGroup = false; // 标记为非群组
                            newItem.name = nickname;
                            newItem.icon = avatarURL;
                            newItem.isSelect = true; // 标记为已选
                            // A new item is built here rather than reusing finalItem, so its name
                            // and icon come from this row.
                            selectTargetVM.addDate(newItem);
                        } else {
                            // 取消选中，从 selectTargetVM 移除
                            selectTargetVM.removeMetaData(userID);
                        }
                    });
                }
            });
            // 添加地区选择器的点击事件
            view.showArea.setOnClickListener(v -> {
                showRegionPickerDialog();
            });
            // 使用线程池来加载联系人数据
            ExecutorService executor = Executors.newSingleThreadExecutor();
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    // 在后台线程中加载联系人用户列表
                    allUserItems = loadContacts();
                    // 在主线程中更新UI
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // 应用当前的筛选条件
                            List<UserItem> filteredList = applyKeyword(getCurrentFilteredUserList(),
                                    view.searchView.editText.getText());
                            adapter.setItems(filteredList);
                            adapter.notifyDataSetChanged();
                        }
                    });
                }
            });
            executor.shutdown();
        }
    }
    
    /**
     * 加载联系人列表
     */
    private List<UserItem> loadContacts() {
        // 从联系人缓存中获取所有联系人
        ContactCacher.getInstance().getContactCacheData();
        // Copies the cached user list into a new ArrayList so this screen keeps its own list.
        return new ArrayList<>(ContactCacher.userList);
    }
    
    /**
     * 根据 selectTargetVM.meta 过滤用户列表
     * @param originalList 原始联系人列表
     * @return 过滤后的列表
     */
    private List<UserItem> getFilteredUsers(List<UserItem> originalList) {
        // Without a view model or selection list there is nothing to filter by, so the input is
        // returned unchanged.
        if (selectTargetVM == null || selectTargetVM.metaData.val() == null) {
            // 如果 selectTargetVM 未初始化或 metaData 为 null，返回原始列表
            return originalList;
        }

        // In invite mode an empty selection shows no contacts at all.
        if (selectTargetVM.metaData.val().isEmpty() && selectTargetVM.isInvite()) {
            return new ArrayList<>();
        }

        List<UserItem> filteredList = new ArrayList<>();
        for (UserItem user : originalList) {
            String userID = user.getId();
            // Users absent from metaData are kept, and users present are kept only when isEnabled
            // is true. For IDs a, b and c with entries b enabled and c disabled, the result is a
            // and b.
            int index = selectTargetVM.metaData.val().indexOf(new MultipleChoice(userID));
            if (index == -1) {
                // 如果用户不在 meta 中，则保留
                filteredList.add(user);
            } else {
                // 如果用户在 meta 中，检查其 isEnabled 状态
                MultipleChoice item = selectTargetVM.metaData.val().get(index);
                // 只有当 isEnabled 为 true 时才保留用户
                if (item.isEnabled) {
                    filteredList.add(user);
                }
            }
        }
        return filteredList;
    }
    
    /**
     * 获取当前筛选后的用户列表
     * 结合地区筛选和联系人状态筛选
     */
    private List<UserItem> getCurrentFilteredUserList() {
        // 首先应用联系人状态筛选
        List<UserItem> statusFilteredList = getFilteredUsers(allUserItems);
        
        // 然后应用地区筛选
        if (currentFilterArea == null || currentFilterArea.isEmpty()) {
            return statusFilteredList;
        }
        
        List<UserItem> resultList = new ArrayList<>();
        for (UserItem user : statusFilteredList) {
            // Plain case-sensitive substring test on the address; contacts without an address are
            // dropped once any area is set.
            if (user.getAddress() != null && user.getAddress().contains(currentFilterArea)) {
                resultList.add(user);
            }
        }
        
        return resultList;
    }
    
    /**
     * Opens the picker preset to the last chosen province and city, so reopening keeps the prior
     * choice.
     */
    private void showRegionPickerDialog() {
        CityPickerBottomSheet bottomSheet = new CityPickerBottomSheet(
                this, 
                currentRegionSelection.getRawProvince(),
                currentRegionSelection.getRawCity(),
                selection -> {
                    // 保存新选择
                    currentRegionSelection = selection;
                    
                    // 设置筛选条件 - 使用combinedRawName作为筛选条件
                    currentFilterArea = selection.getCombinedRawName();
                    // A nationwide choice shows a fixed label instead of the filter text.
                    view.selectedArea.setText(selection.isNationwide() ? "\u5168\u90e8\u5730\u533a" : currentFilterArea);
                    
                    // 更新列表 - 获取重新筛选后的列表
                    List<UserItem> filteredList = applyKeyword(getCurrentFilteredUserList(),
                            view.searchView.editText.getText());
                    // Keeps the current search keyword applied after the area changes.
                    adapter.setItems(filteredList);
                    adapter.notifyDataSetChanged();
                }
        );
        
        bottomSheet.show();
    }

    /**
     * Looks up the shared view model and wires the bottom bar's count binding, selected-friends
     * popup and submit button to it.
     */
    void init() {
        selectTargetVM = Easy.find(SelectTargetVM.class);
        selectTargetVM.bindDataToView(view.bottom);
        selectTargetVM.showPopAllSelectFriends(view.bottom, LayoutPopSelectedFriendsBinding.inflate(getLayoutInflater()));
        selectTargetVM.submitTap(view.bottom.submit);
        // The wait dialog is shown and dismissed around toggleSelectAll, which only queues the
        // background work before returning.
        view.bottom.selectAll.setOnClickListener(v -> {
            // The friend-selection modes show no list, so there is nothing to select.
            if (adapter == null) return;
            WaitDialog waitDialog = new WaitDialog(this);
            waitDialog.setNotDismiss();
            waitDialog.show();
            // Passes the adapter's current items, so select-all covers only what the active
            // status, area and keyword filters show.
            toggleSelectAll(adapter.getItems());
            waitDialog.dismiss();
        });
    }

    /**
     * A select-all tap adds at most 50 new picks. It skips empty IDs, the current user, IDs
     * already in metaData and repeats within the list. With 120 visible items, of which the first
     * 10 are already selected, it picks the next 50 eligible ones.
     */
    private void toggleSelectAll(List<UserItem> items) {
        selectAll = !selectAll;
        if (selectAll) {
            ExecutorService executor = Executors.newSingleThreadExecutor();
            executor.execute(() -> {
                List<MultipleChoice> collect = new ArrayList<>();
                String currentUserId = CurrentUser.id();
                
                // 使用HashSet来检查重复
                Set<String> existingIds = new HashSet<>();
                // Snapshot of already-selected keys, taken on the worker thread before scanning.
                for (MultipleChoice mc : selectTargetVM.metaData.val()) {
                    existingIds.add(mc.key);
                }
                
                Set<String> addedIds = new HashSet<>();
                int count = 0;
                
                for (UserItem item : items) {
                    // The cap counts only newly added picks, not existing selections.
                    if (count >= 50) {
                        break;
                    }
                    
                    String id = item.getId();
                    
                    // 检查条件：
                    // 1. ID不为空
                    // 2. 不是当前用户
                    // 3. 不在现有选择中
                    // 4. 不在已添加集合中
                    if (id.length() != 0 && 
                        !id.equals(currentUserId) && 
                        !existingIds.contains(id) && 
                        !addedIds.contains(id)) {
                        
                        MultipleChoice choice = new MultipleChoice(id);
                        choice.isGroup = false;
                        choice.name = item.getName() + " " + item.getPhone();
                        choice.icon = item.getAvatar();
                        choice.isSelect = true;
                        
                        collect.add(choice);
                        addedIds.add(id);
                        count++;
                    }
                }
                
                // 在主线程更新UI
                Handler handler = new Handler(Looper.getMainLooper());
                // Appending the whole batch on the main thread and calling update() once gives
                // observers a single change instead of one per pick.
                handler.post(() -> {
                    // 一次性更新所有选择，避免多次触发观察者
                    selectTargetVM.metaData.val().addAll(collect);
                    selectTargetVM.metaData.update();
                });
            });
            executor.shutdown();
        } else {
            // A clearing tap removes every selection, including picks made by hand or through the
            // launcher.
            selectTargetVM.clearMetaData();
        }
    }

    @Override
    protected void recycle() {
        // Releases the SelectTargetVM that init looked up through Easy when this screen is
        // recycled.
        Easy.delete(SelectTargetVM.class);
    }
}
