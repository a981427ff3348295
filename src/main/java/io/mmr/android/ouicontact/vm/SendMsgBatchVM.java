/*
 * Backs a batch-message screen. It loads local contacts from ContactListRepository on a dedicated
 * worker thread, removes duplicates, applies an optional address filter, and publishes the result
 * to friendList. The user marks entries while the running total is kept in selectedFriendCount,
 * and addSelectedAsFriend hands the selected ids and phones to SendMsgCacheData before routing to
 * the chat screen. The worker executor lives as long as the view model and is shut down in
 * onCleared.
 */
package io.mmr.android.ouicontact.vm;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.android.arouter.launcher.ARouter;

import io.mmr.android.ouicontact.databinding.ActivitySendMsgBatchBinding;
import io.mmr.android.ouicore.base.BaseApp;
import io.mmr.android.ouicore.base.BaseViewModel;
import io.mmr.android.ouicore.base.vm.State;
import io.mmr.android.ouicore.entity.SendMsgCacheData;
import io.mmr.android.ouicore.entity.UserItem;
import io.mmr.android.ouicore.utils.contact_list.ContactListRepository;
import io.mmr.android.ouicore.widget.WaitDialog;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SendMsgBatchVM extends BaseViewModel {
    private ActivitySendMsgBatchBinding view;

    private Context context;

    private boolean isLoading = false;

    public String keyword = "";
    public String address = "";
    public Integer suggestFriendsCount;
    public State<List<UserItem>> friendList = new State<>(new ArrayList<>());
    public boolean selectedAll = false;

    public Integer totalFriendsCount = 0;
    /**
     * Number of marked entries, recomputed by updateSelectedCount after each selection change.
     */
    public State<Integer> selectedFriendCount = new State<>(0);
    private ContactListRepository contactListRepository;
    /**
     * Has a single thread, so queued loads run one after another.
     */
    private final ExecutorService contactLoaderExecutor = Executors.newSingleThreadExecutor();

    public State<List<UserItem>> getFriends() {
        return friendList;
    }


    /**
     * The repository is created lazily, using the bound context if there is one and the
     * application otherwise. keyword and address are copied to locals so edits made while the job
     * waits do not change what it loads. isFirst is not read, and each accepted call reloads the
     * whole list.
     */
    public void loadMoreFriends(Boolean isFirst) {
        if (isLoading) return;
        isLoading = true;
        if (contactListRepository == null) {
            android.content.Context ctx = (context != null) ? context : BaseApp.inst();
            contactListRepository = ContactListRepository.getInstance(ctx);
        }
        String kw = keyword;
        String addr = address;
        contactLoaderExecutor.execute(() -> {
            try {
                List<UserItem> all = contactListRepository.getContactList(kw);
                List<UserItem> list = filterUniqueContacts(all, addr);
                // Runs on the executor thread, so the result is handed over with postValue; a null
                // result becomes an empty list.
                friendList.postValue(list != null ? list : new ArrayList<>());
                isLoading = false;
            } catch (Exception e) {
                isLoading = false;
                Log.e("SendMsgBatchVM", "loadMoreFriends failed", e);
            }
        });
    }

    /**
     * Keeps the first item for each key, where the key is the id or, if that is empty, the phone;
     * items with neither are dropped. With a non-empty addr, only items whose address contains it
     * are kept. A key is recorded only when an item is kept, so a later item with the same key can
     * still be kept if an earlier one failed the address filter.
     */
    private List<UserItem> filterUniqueContacts(List<UserItem> list, String addr) {
        List<UserItem> out = new ArrayList<>();
        Set<String> seen = new HashSet<>();
        if (list == null || list.isEmpty()) return out;
        for (UserItem item : list) {
            String key = item.getId();
            if (TextUtils.isEmpty(key)) key = item.getPhone();
            if (TextUtils.isEmpty(key)) continue;
            if (seen.contains(key)) continue;
            if (!TextUtils.isEmpty(addr)) {
                if (TextUtils.isEmpty(item.getAddress())) continue;
                if (!item.getAddress().contains(addr)) continue;
            }
            out.add(item);
            seen.add(key);
        }
        return out;
    }

    @Override
    protected void onCleared() {
        // shutdownNow interrupts a running load and drops queued ones before the view model goes
        // away.
        contactLoaderExecutor.shutdownNow();
        super.onCleared();
    }


    /**
     * Marks or unmarks the list that is already loaded, with no network call; the empty-list toast
     * does not stop the toggle.
     */
    public void toggleSelectedAll() {
        selectedAll = !selectedAll;
        if (friendList.getValue().size() == 0) getIView().toast("暂无推荐好友");
        updateFriendListCheckStatus(selectedAll);
        updateSelectedCount();
    }


    public void toggleFriendItemSelected(Integer position) {
        List<UserItem> list = friendList.getValue();
        if (list != null && position >= 0 && position < list.size()) {
            UserItem item = list.get(position);
            item.setSelected(!item.isSelected());
            friendList.setValue(list);
        }
        updateSelectedCount();
    }

    public void updateSelectedCount() {
        Integer count = 0;
        for (UserItem item : friendList.getValue()) {
            if (item.isSelected()) {
                count++;
            }
        }
        selectedFriendCount.setValue(count);
    }

    public void updateFriendListCheckStatus(boolean status) {
        List<UserItem> list = friendList.getValue();
        if (list != null) {
            for (UserItem userItem : list) {
                userItem.setSelected(status);
            }
            friendList.setValue(list);
        }
    }


    /**
     * Builds two comma-joined strings in matching order. For example, selected ids 1 and 3 with
     * phones p1 and p3 give "1,3" and "p1,p3" with a count of 2. Both strings are cached through
     * SendMsgCacheData before navigation, and the chat route receives only the count, as a string.
     */
    public void addSelectedAsFriend() {
        List<UserItem> users = friendList.getValue();
        StringBuilder id = new StringBuilder();
        StringBuilder phone = new StringBuilder();
        Integer count = 0;

        for (int i = 0; i < users.size(); i++) {
            if (users.get(i).isSelected()) {
                if (count > 0) {
                    id.append(",");
                    phone.append(",");
                }
                id.append(users.get(i).getId());
                phone.append(users.get(i).getPhone());
                count++;
            }
        }

        SendMsgCacheData.getInstance().ids = id.toString();
        SendMsgCacheData.getInstance().phones = phone.toString();
        SendMsgCacheData.getInstance().cache(getContext());

        ARouter.getInstance().build("/conversation/ChatActivity").withString("send_msg_batch_size", count + "").withString("name", "群发消息").withBoolean("back_when_finish", true).navigation();
    }

    public WaitDialog showWait() {
        WaitDialog waitDialog = new WaitDialog(getContext());
        waitDialog.setNotDismiss();
        waitDialog.show();
        return waitDialog;
    }

    public void bindDataToView(ActivitySendMsgBatchBinding binding) {
        this.view = binding;
        this.context = binding.getRoot().getContext();
    }
}
