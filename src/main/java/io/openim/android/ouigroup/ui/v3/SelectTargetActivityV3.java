/*
 * Shows a contact list from which the user picks chat targets, keeping the picked entries in a
 * shared SelectTargetVM that the bottom bar, the list rows and the result launcher all read and
 * change. onCreate runs init to fetch the view model and wire the bottom bar and select-all
 * button, then initView to choose which sections appear for the view model's mode. In the full
 * mode, initView also builds the adapter and loads contacts on a background thread. The search box
 * and the region picker each rebuild the adapter's items by substring matching against the contact
 * cache, and each observed metaData change redraws the list. recycle removes the view model from
 * Easy when the activity is torn down.
 */
package io.openim.android.ouigroup.ui.v3;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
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

import io.openim.android.ouicore.adapter.RecyclerViewAdapter;
import io.openim.android.ouicore.adapter.ViewHol;
import io.openim.android.ouicore.base.BasicActivity;
import io.openim.android.ouicore.base.vm.injection.Easy;
import io.openim.android.ouicore.databinding.LayoutPopSelectedFriendsBinding;
import io.openim.android.ouicore.entity.UserItem;
import io.openim.android.ouicore.ex.ContactCacher;
import io.openim.android.ouicore.ex.MultipleChoice;
import io.openim.android.ouicore.utils.contact_list.ContactListRepository;
import io.openim.android.ouicore.vm.SelectTargetVM;
import io.openim.android.ouicore.widget.WaitDialog;
import io.openim.android.ouicore.widget.regionpickerdialog.RegionPickerView;
import io.openim.android.ouigroup.databinding.ActivityCreateGroupV3Binding;
import io.openim.android.ouigroup.ui.AllGroupActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Executors;

public class SelectTargetActivityV3 extends BasicActivity<ActivityCreateGroupV3Binding> {
    /**
     * Its items are replaced wholesale by the background load, the search filter and the region
     * filter, so whichever of these ran last decides what the list shows.
     */
    RecyclerViewAdapter<UserItem, ViewHol.ItemViewHo> adapter;
    SelectTargetVM selectTargetVM;
    //是否全选
    private boolean selectAll;
    private ContactListRepository contactListRepository;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must be set before init, because init reads view.bottom.
        viewBinding(ActivityCreateGroupV3Binding.inflate(getLayoutInflater()));
        // init must come before initView and listener, since both read selectTargetVM, which init
        // assigns.
        init();
        initView();
        click();
        listener();
    }
    private void click() {
        // Only opens the group list; nothing from that screen is read back here.
        view.group.setOnClickListener(v -> {
            //我的群聊
            startActivity(new Intent(this, AllGroupActivity.class));
        });

        // 设置搜索框的 TextWatcher
        view.searchView.editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // 不需要实现
            }

            @SuppressLint("NotifyDataSetChanged")
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // 选人模式下没有列表适配器
                if (adapter == null) return;

                // 获取用户列表
                List<UserItem> userList = loadContacts();

                if (!TextUtils.isEmpty(charSequence)) {
                    // Both sides are lower-cased, so "Li" matches a name stored as "li wei".
                    String searchText = charSequence.toString().toLowerCase();
                    List<UserItem> filteredList = new ArrayList<>();
                    for (UserItem user : userList) {
                        String userName = user.getName();
                        String userPhone = user.getPhone();
                        String userAddress = user.getAddress();
                        // 检查用户名、电话号码和地址是否包含搜索文本（忽略大小写）
                        if ((!TextUtils.isEmpty(userName) && userName.toLowerCase().contains(searchText)) ||
                                (!TextUtils.isEmpty(userPhone) && userPhone.toLowerCase().contains(searchText)) ||
                                (!TextUtils.isEmpty(userAddress) && userAddress.toLowerCase().contains(searchText))) {
                            filteredList.add(user);
                        }
                    }
                    // 更新适配器列表
                    adapter.setItems(filteredList);
                } else {
                    // 如果搜索框为空，显示所有项目
                    adapter.setItems(userList);
                }

                // 通知适配器数据已更改
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // 不需要实现
            }
        });
    }

    /**
     * Registered as a field initializer, so registration happens before the activity starts, as
     * the result API requires. Each returned entry is merged into the view model: selected entries
     * are appended only if absent, so repeated results add no duplicates, and unselected ones are
     * removed by key.
     */
    private ActivityResultLauncher<Intent> launcher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
            result -> {
                if (result.getResultCode() != RESULT_OK) return;
                Set<MultipleChoice> data = (Set<MultipleChoice>) result.getData().getSerializableExtra("result");
                for (MultipleChoice choice : data) {
                    if (choice.isSelect) {
                        if (!selectTargetVM.contains(choice)) {
                            selectTargetVM.metaData.val().add(choice);
                            // The list is changed in place, so update is what makes observers,
                            // including listener, see the change.
                            selectTargetVM.metaData.update();
                        }
                    } else {
                        selectTargetVM.removeMetaData(choice.key);
                    }
                }
            });

    private void listener() {
        // Redraws every row so the checkboxes follow selection changes made from the bottom bar,
        // the launcher or select-all, not just row taps.
        selectTargetVM.metaData.observe(this, multipleChoices -> {
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        });

    }

    private void initView() {
        //选人模式
        if (selectTargetVM.isMultipleSelectFriends()) {
            view.recentContact.setVisibility(View.GONE);
            view.group.setVisibility(View.GONE);
        } else {
            if (selectTargetVM.isSingleSelect()) {
                view.recentContact.setVisibility(View.GONE);
                view.group.setVisibility(View.GONE);
                view.bottom.getRoot().setVisibility(View.GONE);
            } else {
                // The divider shows only when both the create-group and invite flags hold; with
                // create-group alone it stays hidden.
                int checkRecent =
                    (selectTargetVM.isCreateGroup() && selectTargetVM.isInvite())
                        ? View.VISIBLE
                        : View.GONE;
                view.divider2.getRoot().setVisibility(checkRecent);

                // The "my groups" entry is hidden if either flag holds, so it appears only when
                // neither does.
                view.group.setVisibility(
                    (selectTargetVM.isCreateGroup() || selectTargetVM.isInvite())
                        ? View.GONE
                        : View.VISIBLE);

                // 显示 showArea 控件
                view.showArea.setVisibility(View.VISIBLE);

                view.recentContact.setVisibility(View.VISIBLE);
                view.recyclerView.setLayoutManager(new LinearLayoutManager(this));
                // The adapter is created only in this branch, so in the multi-select-friends and
                // single-select modes it stays null and the search and select-all handlers return
                // early.
                view.recyclerView.setAdapter(adapter = new RecyclerViewAdapter<UserItem, ViewHol.ItemViewHo>(ViewHol.ItemViewHo.class) {
                    @Override
                    public void onBindView(ViewHol.ItemViewHo holder, UserItem data, int position) {
                        // A fresh MultipleChoice built from this id is the probe used for every
                        // contains and indexOf lookup in the selection below.
                        String uid = data.getIm_id();
                        String face = data.getAvatar();
                        // The label joins name and phone with a space, for example "Wang
                        // 13800000000", and is reused as the selection entry's name.
                        String nickname = data.getName() + " " + data.getPhone();
                        holder.view.avatar.load(face);

                        // 昵称显示为“名字+手机号”格式
                        holder.view.nickName.setText(nickname);

                        holder.view.select.setVisibility(View.VISIBLE);
                        boolean exist = selectTargetVM.contains(new MultipleChoice(uid));
                        holder.view.select.setChecked(exist);

                        // Looks up the existing selection entry for this user so its isEnabled
                        // flag can lock the row. A disabled entry is drawn at half opacity and its
                        // row ignores taps.
                        MultipleChoice exitData =
                            selectTargetVM.metaData.val().contains(new MultipleChoice(uid))
                                ? selectTargetVM.metaData.val()
                                .get(selectTargetVM.metaData.val().indexOf(new MultipleChoice(uid)))
                                : null;
                        if (null != exitData) {
                            holder.view.select.setEnabled(exitData.isEnabled);
                            holder.view.select.setAlpha(exitData.isEnabled ? 1f : 0.5f);
                        }

                        holder.view.getRoot().setOnClickListener(v -> {
                            if (null != exitData) {
                                if (!exitData.isEnabled) return;
                            }
                            // The checkbox is flipped first, and its new state then decides
                            // whether to add or remove the entry.
                            holder.view.select.setChecked(!holder.view.select.isChecked());
                            if (holder.view.select.isChecked()) {
                                // The entry carries the name and avatar so the bottom bar and its
                                // pop-up can show who is selected.
                                MultipleChoice multipleChoice = new MultipleChoice(uid);
                                multipleChoice.isGroup = false;
                                multipleChoice.name = nickname;
                                multipleChoice.icon = face;
                                multipleChoice.isSelect = true;
                                selectTargetVM.addDate(multipleChoice);
                            } else {
                                selectTargetVM.removeMetaData(uid);
                            }
                        });
                    }
                });

                // 显示地区选择对话框
                view.showArea.setOnClickListener(v -> showRegionPickerDialog());


                // 在后台线程加载联系人
                Executors.newSingleThreadExecutor().execute(new Runnable() {
                    @Override
                    public void run() {
                        List<UserItem> data = loadContacts();
                        new Handler(Looper.getMainLooper()).post(() -> {
                            adapter.setItems(data);
                            adapter.notifyDataSetChanged();
                        });
                    }
                });
            }
        }

    }
    /**
     * Called both from the background loader and from the search watcher on the main thread.
     */
    private List<UserItem> loadContacts() {
        // 刷新联系人缓存后返回联系人列表
        ContactCacher.getInstance().getContactCacheData();
        return ContactCacher.userList;
    }

    private void showRegionPickerDialog() {
        RegionPickerView regionPickerView = new RegionPickerView(this, null);

        new AlertDialog.Builder(this)
            .setView(regionPickerView)
            .setPositiveButton("确定", (dialog, which) -> {
                // Element 0 is the upper region and element 1 the lower one.
                String[] selectedRegion = regionPickerView.getSelectedRegion();
                String selectedAreaText = selectedRegion[0];
                String selectedCity = selectedRegion[1];

                // 检查选择的区域是否为 "全市"、"全区" 或 "全省"
                if (selectedCity.equals("全市") || selectedCity.equals("全区") || selectedCity.equals("全省")) {
                    // 如果是全省、全市或全区，只显示上一级名称
                    view.selectedArea.setText(selectedAreaText);
                } else {
                    // 否则拼接两级名称
                    selectedAreaText += selectedCity;
                    view.selectedArea.setText(selectedAreaText);
                }

                // 获取联系人列表
                List<UserItem> userList = ContactCacher.userList;

                // 根据地址过滤用户
                List<UserItem> filteredUsers = new ArrayList<>();
                for (UserItem user : userList) {
                    // 检查用户的地址是否包含所选地区
                    if (user.getAddress() != null && user.getAddress().contains(selectedAreaText)) {
                        filteredUsers.add(user);
                    }
                }

                // 更新 RecyclerView 的数据集
                adapter.setItems(filteredUsers);
                adapter.notifyDataSetChanged();
            })
            .setNegativeButton("取消", null)
            .show();

    }

    //region     底部
    void init() {
        // Paired with Easy.delete in recycle, which removes this instance when the activity goes
        // away.
        selectTargetVM = Easy.find(SelectTargetVM.class);
        selectTargetVM.bindDataToView(view.bottom);
        selectTargetVM.showPopAllSelectFriends(view.bottom, LayoutPopSelectedFriendsBinding.inflate(getLayoutInflater()));
        selectTargetVM.submitTap(view.bottom.submit);

        // The wait dialog is set not to dismiss and brackets a synchronous toggle, so it closes as
        // soon as the loop finishes.
        view.bottom.selectAll.setOnClickListener(v -> {
            // The multi-select-friends mode shows no list, so there is nothing to select.
            if (adapter == null) return;
            WaitDialog waitDialog = new WaitDialog(this);
            waitDialog.setNotDismiss();
            waitDialog.show();
            // Passes the adapter's current items, so select-all covers only the rows left after a
            // search or region filter.
            toggleSelectAll(adapter.getItems());
            waitDialog.dismiss();
        });
    }
    /**
     * Alternates on each press. Selecting builds entries the same way as a row tap, while
     * deselecting clears the whole selection, including entries outside the visible rows.
     */
    private void toggleSelectAll(List<UserItem> data) {
        selectAll = !selectAll;
        if (selectAll) {
            for (UserItem item : data) {
                MultipleChoice multipleChoice = new MultipleChoice(item.getIm_id());
                multipleChoice.isGroup = false;
                multipleChoice.name = item.getName() + " " + item.getPhone();
                multipleChoice.icon = item.getAvatar();
                multipleChoice.isSelect = true;
                selectTargetVM.addDate(multipleChoice);
            }
        } else {
            selectTargetVM.clearMetaData();
        }
    }


    @Override
    protected void recycle() {
        // Removes the shared view model that init obtained with Easy.find.
        Easy.delete(SelectTargetVM.class);
    }
    //endregion
}
