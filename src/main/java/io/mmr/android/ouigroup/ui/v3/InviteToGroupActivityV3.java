/*
 * Screen for choosing contacts to invite into the group given by the "groupId" extra, and it
 * finishes at once if that extra is empty. The whole contact list is loaded on a worker thread.
 * Contacts already in the group are removed and the rest are added to filteredUserItems in pages
 * of 50 as the list is scrolled. The adapter then shows those pages after the region and keyword
 * filters. Selections live in the shared SelectTargetVM, which the bottom bar and the submit
 * button use. Every fresh load increments loadVersion, and results posted back to the main thread
 * are dropped when their version no longer matches, so a region change discards pages still in
 * flight.
 */
package io.mmr.android.ouigroup.ui.v3;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.mmr.android.ouicore.adapter.RecyclerViewAdapter;
import io.mmr.android.ouicore.adapter.ViewHol;
import io.mmr.android.ouicore.base.BaseApp;
import io.mmr.android.ouicore.base.BasicActivity;
import io.mmr.android.ouicore.base.vm.injection.Easy;
import io.mmr.android.ouicore.databinding.LayoutPopSelectedFriendsBinding;
import io.mmr.android.ouicore.entity.UserItem;
import io.mmr.android.ouicore.ex.ContactCacher;
import io.mmr.android.ouicore.ex.MultipleChoice;
import io.mmr.android.ouicore.utils.CurrentUser;
import io.mmr.android.ouicore.utils.contact_list.ContactListRepository;
import io.mmr.android.ouicore.utils.group_member_list.GroupMemberListRepository;
import io.mmr.android.ouicore.vm.SelectTargetVM;
import io.mmr.android.ouicore.widget.WaitDialog;
import io.mmr.android.ouicore.widget.citypicker.CityPickerBottomSheet;
import io.mmr.android.ouicore.widget.citypicker.CitySelection;
import io.mmr.android.ouigroup.databinding.ActivityCreateGroupV3Binding;
import io.mmr.android.ouigroup.vm.InviteGroupCandidateFilter;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class InviteToGroupActivityV3 extends BasicActivity<ActivityCreateGroupV3Binding> {
    RecyclerViewAdapter<UserItem, ViewHol.ItemViewHo> adapter;
    private String groupId;
    SelectTargetVM selectTargetVM;
    /**
     * Replaced on a worker thread by loadInitialData and read by every later page load. It is not
     * reloaded when the region changes.
     */
    private List<UserItem> allUserItems = new ArrayList<>(); // 全量通讯录
    /**
     * Holds only the pages loaded so far, not every eligible contact.
     */
    private List<UserItem> filteredUserItems = new ArrayList<>(); // 当前筛选是否属于主群组成员后的结果
    /**
     * Null or empty means no region filter. Otherwise it is matched as a substring of each
     * contact's address.
     */
    private String currentFilterArea = null; // 当前筛选区域（省/市名）
    private CitySelection currentRegionSelection = CitySelection.nationwide(); // 当前地区筛选对象，用于回显省/市与全国状态
    private int currentPage = 1;
    private boolean isLoading = false;
    private boolean hasMoreData = true;
    /**
     * Incremented by each fresh load and read by queued UI updates to detect stale results.
     */
    private int loadVersion = 0;
    private final int PAGE_SIZE = 50; // 每页 50 个

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewBinding(ActivityCreateGroupV3Binding.inflate(getLayoutInflater()));
        groupId = getIntent().getStringExtra("groupId");
        if (TextUtils.isEmpty(groupId)) {
            finish();
            return;
        }
        init();
        initView();
        click();
        listener();
        loadInitialData();
    }

    private void click() {
        view.searchView.editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            // The keyword filter is applied to the already loaded pages only, so contacts on pages
            // not yet fetched cannot match until they are scrolled in.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // 按关键字过滤当前展示列表
                adapter.setItems(applyKeywordFilter(getCurrentDisplayUserList()));
                // 通知适配器数据已更新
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
        // Rebinds all rows whenever the selection changes, so checkboxes follow changes made
        // outside the rows, such as select-all or the selected-friends popup.
        selectTargetVM.metaData.observe(this, d -> {
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        });
    }

    private void initView() {
        view.group.setVisibility(View.GONE);
        view.showArea.setVisibility(View.VISIBLE);
        view.recentContact.setVisibility(View.VISIBLE);
        view.divider2.getRoot().setVisibility(View.GONE);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        view.recyclerView.setLayoutManager(layoutManager);
        adapter = new RecyclerViewAdapter<UserItem, ViewHol.ItemViewHo>(ViewHol.ItemViewHo.class) {
            @Override
            public void onBindView(ViewHol.ItemViewHo holder, UserItem info, int position) {
                String id = info.getId();
                String icon = info.getAvatar();
                String nickName = info.getName() + " " + info.getPhone();
                holder.view.avatar.setImageUrl(icon);
                holder.view.avatar.setUserId(id);
                holder.view.nickName.setText(nickName);
                holder.view.select.setVisibility(View.VISIBLE);
                // Rows with an empty id are shown dimmed to half opacity and disabled, and their
                // clicks are ignored.
                holder.view.select.setEnabled(id.length() > 0);
                holder.view.select.setAlpha(id.length() > 0 ? 1f : 0.5f);
                holder.view.select.setChecked(
                        selectTargetVM.contains(new MultipleChoice(id))
                );
                holder.view.getRoot()
                        .setOnClickListener(v -> {
                            if (id.length() == 0) {
                                return;
                            }
                            // Flips the checkbox first and then adds or removes the choice to
                            // match. The stored name is the same "name phone" text shown in the
                            // row.
                            holder.view.select.setChecked(!holder.view.select.isChecked());
                            if (holder.view.select.isChecked()) {
                                MultipleChoice choice = new MultipleChoice(id);
                                choice.isGroup = false;
                                choice.name = nickName;
                                choice.icon = icon;
                                choice.isSelect = true;
                                selectTargetVM.addDate(choice);
                            } else {
                                selectTargetVM.removeMetaData(id);

                            }


                        });
            }

        };
        view.recyclerView.setAdapter(adapter);
        // 底部加载更多监听（只在上滑时加载）
        view.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // 只在向下滚动（dy > 0）时检查是否需要加载更多
                if (dy > 0) {
                    int visibleItemCount = layoutManager.getChildCount();
                    int totalItemCount = layoutManager.getItemCount();
                    int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();

                    if (!isLoading && hasMoreData) {
                        // 检查是否滑动到底部
                        if ((visibleItemCount + firstVisibleItemPosition) >= totalItemCount - 5) { // 提前5个item触发加载
                            loadMoreData();
                        }
                    }
                }
            }
        });
        view.showArea.setOnClickListener(v -> showRegionPickerDialog());
    }

    private void loadInitialData() {
        currentPage = 1;
        isLoading = true;
        hasMoreData = true;
        // Incrementing here invalidates any page load still queued from an earlier sequence.
        final int version = ++loadVersion;

        ExecutorService executorService = Executors.newSingleThreadExecutor();
        executorService.execute(() -> {
            // 加载全量通讯录
            allUserItems = loadContacts();
            // 加载第一页数据
            loadNotInGroupUsers(version);
        });
        // shutdown lets the submitted task finish and then releases the thread. Each load creates
        // its own single-thread executor.
        executorService.shutdown();
    }

    private void loadMoreData() {
        if (isLoading || !hasMoreData) return;

        currentPage++;
        isLoading = true;
        // Pages fetched for more data reuse the current version, so a later region reload also
        // discards them.
        final int version = loadVersion; // 加载更多不需要递增version，保持当前调用序列

        ExecutorService executorService = Executors.newSingleThreadExecutor();
        executorService.execute(() -> {
            loadNotInGroupUsers(version);
        });
        executorService.shutdown();
    }

    /**
     * Runs on a worker thread. For each page it recomputes the full not-in-group list from the
     * current source and then cuts out page currentPage, so the membership check sees the
     * repository's current members. An empty source ends paging without touching the adapter.
     */
    private void loadNotInGroupUsers(int version) {
        List<UserItem> sourceUserItems = getCurrentSourceUserList();
        if (sourceUserItems.isEmpty()) {
            hasMoreData = false;
            isLoading = false;
            return;
        }

        List<UserItem> notInGroupUsers = InviteGroupCandidateFilter.notInGroup(sourceUserItems,
                GroupMemberListRepository.getInstance(BaseApp.inst()).getGroupMembers(groupId));
        List<UserItem> pagedNotInGroupUsers = InviteGroupCandidateFilter.page(notInGroupUsers, currentPage, PAGE_SIZE);

        // 更新 UI
        new Handler(Looper.getMainLooper()).post(() -> {
            // Drops the result if a newer fresh load began after this one was started.
            if (version != loadVersion) {
                return;
            }
            // The first page replaces the loaded list, and later pages append to it.
            if (currentPage == 1) {
                filteredUserItems.clear();
            }

            filteredUserItems.addAll(pagedNotInGroupUsers);
            adapter.setItems(applyKeywordFilter(getCurrentDisplayUserList()));
            adapter.notifyDataSetChanged();

            isLoading = false;
            // 检查是否还有更多数据
            hasMoreData = currentPage * PAGE_SIZE < notInGroupUsers.size();
        });
    }

    /**
     * Case-insensitive substring match against name, phone or address. Empty search text returns
     * the given list itself, unfiltered.
     */
    private List<UserItem> applyKeywordFilter(List<UserItem> users) {
        CharSequence s = view.searchView.editText.getText();
        if (TextUtils.isEmpty(s)) {
            return users;
        }
        String keyword = s.toString().toLowerCase();
        List<UserItem> result = new ArrayList<>();
        for (UserItem userItem : users) {
            String name = userItem.getName();
            String phone = userItem.getPhone();
            String address = userItem.getAddress();
            if ((!TextUtils.isEmpty(name) && name.toLowerCase().contains(keyword))
                    || (!TextUtils.isEmpty(phone) && phone.toLowerCase().contains(keyword))
                    || (!TextUtils.isEmpty(address) && address.toLowerCase().contains(keyword))) {
                result.add(userItem);
            }
        }
        return result;
    }

    private List<UserItem> loadContacts() {
        // Prefers the repository's contact list and stores a copy in ContactCacher.userList. If
        // that list is empty, it fills the cacher and returns a copy of its list.
        List<UserItem> contactList = ContactListRepository.getInstance(BaseApp.inst()).getContactList("");
        if (!contactList.isEmpty()) {
            ContactCacher.userList = new ArrayList<>(contactList);
            return contactList;
        }
        ContactCacher.getInstance().getContactCacheData();
        return new ArrayList<>(ContactCacher.userList);
    }

    /**
     * Returns a new list in both cases, so callers can change it without affecting allUserItems.
     * With a region set, contacts with a null address are excluded.
     */
    private List<UserItem> getCurrentSourceUserList() {
        if (TextUtils.isEmpty(currentFilterArea)) {
            return new ArrayList<>(allUserItems);
        }
        List<UserItem> filteredUsers = new ArrayList<>();
        for (UserItem userItem : allUserItems) {
            if (userItem.getAddress() != null && userItem.getAddress().contains(currentFilterArea)) {
                filteredUsers.add(userItem);
            }
        }
        return filteredUsers;
    }

    /**
     * Applies the same region filter to the pages loaded so far and returns a fresh list.
     */
    private List<UserItem> getCurrentDisplayUserList() {
        if (TextUtils.isEmpty(currentFilterArea)) {
            return new ArrayList<>(filteredUserItems);
        }

        List<UserItem> filteredUsers = new ArrayList<>();
        for (UserItem userItem : filteredUserItems) {
            if (userItem.getAddress() != null && userItem.getAddress().contains(currentFilterArea)) {
                filteredUsers.add(userItem);
            }
        }
        return filteredUsers;
    }

    /**
     * Clears the rows at once so the old region's contacts vanish while the first page for the new
     * region loads. It reuses the contacts already in memory.
     */
    private void reloadCurrentAreaUsers() {
        currentPage = 1;
        hasMoreData = true;
        isLoading = true;
        final int version = ++loadVersion;
        filteredUserItems.clear();
        adapter.setItems(new ArrayList<>());
        adapter.notifyDataSetChanged();

        ExecutorService executorService = Executors.newSingleThreadExecutor();
        executorService.execute(() -> loadNotInGroupUsers(version));
        executorService.shutdown();
    }

    private void showRegionPickerDialog() {
        // Opens with the current province and city preselected. A selection updates the region
        // state and label and then reloads from page 1.
        CityPickerBottomSheet dialog = new CityPickerBottomSheet(
                this,
                currentRegionSelection.getRawProvince(),
                currentRegionSelection.getRawCity(),
                selection -> {
                    currentRegionSelection = selection;
                    currentFilterArea = selection.getCombinedRawName();
                    view.selectedArea.setText(selection.isNationwide() ? "全部地区" : currentFilterArea);
                    reloadCurrentAreaUsers();
                }
        );
        dialog.show();
    }

    void init() {
        // Gets the shared SelectTargetVM, marks it for inviting and connects it to the bottom bar.
        // Submitting calls toFinish and then closes the screen.
        selectTargetVM = Easy.find(SelectTargetVM.class);
        selectTargetVM.setIntention(SelectTargetVM.Intention.invite);
        selectTargetVM.bindDataToView(view.bottom);
        selectTargetVM.showPopAllSelectFriends(view.bottom, LayoutPopSelectedFriendsBinding.inflate(getLayoutInflater()));
        view.bottom.submit.setOnClickListener(v -> {
            selectTargetVM.toFinish();
            finish();
        });
        view.bottom.selectAll.setOnClickListener(v -> {
            WaitDialog waitDialog = new WaitDialog(this);
            waitDialog.setNotDismiss();
            waitDialog.show();
            // Acts on the adapter's current rows, which are already narrowed by region and
            // keyword.
            toggleSelectAll(adapter.getItems());
            waitDialog.dismiss();
        });
    }

    /**
     * Flipped by each select-all tap to alternate between adding and clearing.
     */
    private boolean selectAll;

    /**
     * When turning on, a worker thread collects up to 50 new choices. It skips empty ids, the
     * current user, ids already selected and repeats within the list. The batch is then added on
     * the main thread, and update() notifies observers. Turning off clears every selection,
     * including ones made by hand.
     */
    private void toggleSelectAll(List<UserItem> userItems) {
        selectAll = !selectAll;
        if (selectAll) {
            ExecutorService executorService = Executors.newSingleThreadExecutor();
            executorService.execute(() -> {
                List<MultipleChoice> pendingSelect = new ArrayList<>();
                String currentUserId = CurrentUser.id();
                Set<String> existingIds = new HashSet<>();
                for (MultipleChoice mc : selectTargetVM.metaData.val()) {
                    existingIds.add(mc.key);
                }
                Set<String> targetIds = new HashSet<>();
                int targetCount = 0;
                for (UserItem v : userItems) {
                    // Caps one select-all at 50 new contacts. For example, if 80 eligible rows
                    // follow 3 already selected ones, only the first 50 new rows are added.
                    if (targetCount >= 50) {
                        break;
                    }
                    String id = v.getId();
                    if (id.length() == 0 || id.equals(currentUserId) || existingIds.contains(id) || targetIds.contains(id)) {
                        continue;
                    }
                    MultipleChoice choice = new MultipleChoice(id);
                    choice.isGroup = false;
                    choice.name = v.getName() + " " + v.getPhone();
                    choice.icon = v.getAvatar();
                    choice.isSelect = true;
                    pendingSelect.add(choice);
                    targetIds.add(id);
                    targetCount++;
                }
                new Handler(Looper.getMainLooper()).post(() -> {
                    selectTargetVM.metaData.val().addAll(pendingSelect);
                    selectTargetVM.metaData.update();
                });
            });
            executorService.shutdown();
        } else {
            selectTargetVM.clearMetaData();
        }
    }

    @Override
    protected void recycle() {
        // Removes the SelectTargetVM from Easy when this screen is recycled.
        Easy.delete(SelectTargetVM.class);
    }
}
