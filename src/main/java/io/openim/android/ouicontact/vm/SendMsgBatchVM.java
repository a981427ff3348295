/*
 * Backs the batch-message contact picker: it builds friendList from the local contact store,
 * filtered by keyword and address and de-duplicated by phone. When nothing is found locally it
 * falls back to syncing friends from the OpenIM SDK and MmrService into that store. Selection
 * lives on each UserItem, and updateSelectedCount publishes the total to selectedFriendCount.
 * addSelectedAsFriend turns the selection into comma-joined ID and phone strings, caches them in
 * SendMsgCacheData and opens the chat screen in batch mode. bindDataToView must run first, since
 * loadMoreFriends needs its context to reach the repository.
 */
package io.openim.android.ouicontact.vm;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONException;

import io.openim.android.ouicontact.databinding.ActivitySendMsgBatchBinding;
import io.openim.android.ouicore.base.BaseApp;
import io.openim.android.ouicore.base.BaseViewModel;
import io.openim.android.ouicore.base.vm.State;
import io.openim.android.ouicore.entity.SendMsgCacheData;
import io.openim.android.ouicore.entity.UserItem;
import io.openim.android.ouicore.net.RXRetrofit.N;
import io.openim.android.ouicore.net.RXRetrofit.NetObserver;
import io.openim.android.ouicore.net.RXRetrofit.Parameter;
import io.openim.android.ouicore.services.MmrService;
import io.openim.android.ouicore.utils.Common;
import io.openim.android.ouicore.utils.contact_list.ContactListRepository;
import io.openim.android.ouicore.widget.WaitDialog;
import io.openim.android.sdk.OpenIMClient;
import io.openim.android.sdk.listener.OnBase;
import io.openim.android.sdk.models.UserInfo;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class SendMsgBatchVM extends BaseViewModel {
    /**
     * Guards loadFriendsFromServer against starting a second sync while one is running.
     */
    private boolean isLoading = false;
    private int page = 1;
    public String keyword = "";
    public String address = "";
    public Integer suggestFriendsCount;
    public Integer totalFriendsCount = 0;
    /**
     * Number of selected items, recomputed from the list by updateSelectedCount.
     */
    public State<Integer> selectedFriendCount = new State<>(0);
    public State<List<UserItem>> friendList = new State<>(new ArrayList<>());
    public boolean selectedAll = false;

    private ActivitySendMsgBatchBinding view;
    private Context context;
    /**
     * Created lazily on the first loadMoreFriends call, from the context bound by bindDataToView.
     */
    private ContactListRepository contactListRepository;

    public State<List<UserItem>> getFriends() {
        return friendList;
    }

    public void loadMoreFriends(Boolean resetList) {
        if (contactListRepository == null) {
            contactListRepository = ContactListRepository.getInstance(context);
        }
        // Every call starts from an empty list and rebuilds it from the store, so earlier
        // selections are lost.
        friendList.getValue().clear();
        List<UserItem> contacts = contactListRepository.getContactList(keyword);
        // When the store has nothing for this keyword, the server sync fills the store instead;
        // friendList stays empty until a later call finds the stored contacts.
        if (contacts == null || contacts.size() == 0) {
            loadFriendsFromServer();
            return;
        }
        
        List<UserItem> existsFriendList = friendList.getValue();
        // 记录 userItem 的 phone, 如果已经存在则不添加
        Set<String> phoneSet = new HashSet<>();
        for (UserItem contact : contacts) {
            if (phoneSet.contains(contact.getPhone())) {
                continue;
            }
            // A phone is recorded only when its contact is kept. With address "X", take contacts A
            // and B sharing a phone, where only B's address contains "X": A is skipped by the
            // filter and B is still kept. Contacts without a phone share the null key, so only the
            // first of them is kept.
            if (!TextUtils.isEmpty(address)) {
                if (!TextUtils.isEmpty(contact.getAddress()) && contact.getAddress().contains(address)) {
                    existsFriendList.add(contact);
                    phoneSet.add(contact.getPhone());
                }
            } else {
                existsFriendList.add(contact);
                phoneSet.add(contact.getPhone());
            }
        }
        friendList.setValue(existsFriendList);
        page++;
    }

    private void loadFriendsFromServer() {
        if (isLoading) {
            return;
        }
        isLoading = true;
        OpenIMClient.getInstance().friendshipManager.getFriendList(new OnBase<List<UserInfo>>() {
            @Override
            public void onError(int code, String error) {
                // Errors are only shown as a toast.
                getIView().toast(error + "(" + code + ")");
            }

            @Override
            public void onSuccess(List<UserInfo> userItems) {
                // An empty friend list ends the sync without any request to MMR.
                if (userItems.isEmpty()) {
                    return;
                }
                // 将每个 userItems.friendInfo.userID 取出下来，并用逗号分割
                StringBuilder userIds = new StringBuilder();
                // Friends u1, u2, u3 give "u1,u2,u3".
                for (int i = 0; i < userItems.size(); i++) {
                    if (i > 0) {
                        userIds.append(",");
                    }
                    userIds.append(userItems.get(i).getFriendInfo().getUserID());
                }
                loadUserFriendsFromMmr(userIds.toString());
            }
        });
    }

    private void loadUserFriendsFromMmr(String userIds) {
        Parameter parameter = new Parameter();
        parameter.add("sendID", BaseApp.inst().loginMmrCertificate.im_id);
        parameter.add("im_ids", userIds);
        N.API(MmrService.class)
                .userFriends(BaseApp.inst().loginMmrCertificate.im_id, "1")
                .map(MmrService.turn(Object.class))
                .compose(N.IOMain())
                .subscribe(new NetObserver<Object>(getContext()) {
                    @Override
                    public void onSuccess(Object o) {
                        try {
                            JSONArray data = (JSONArray) o;
                            List<UserItem> userItems = Common.jsonArrayToList(data, UserItem.class);

                            // 1. mmr 好友列表，存入本地
                            if (userItems != null && userItems.size() > 0) {
                                for (UserItem userItem : userItems) {
                                    // Each MMR friend is written to the local store that
                                    // loadMoreFriends reads; the on-screen list is not updated
                                    // here.
                                    contactListRepository.insertOrUpdateContact(userItem);
                                }
                            }
                            Log.d("syncMmrUserToOpenI", "");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }

                    @Override
                    protected void onFailure(Throwable e) {

                    }
                });
    }

    /**
     * Flips selectedAll first, so repeated calls alternate; an empty list only adds a toast before
     * the flags are set.
     */
    public void toggleSelectedAll() {
        selectedAll = !selectedAll;
        if (friendList.getValue().size() == 0) {
            getIView().toast("暂无推荐好友");
        }
        updateFriendListCheckStatus(selectedAll);
        updateSelectedCount();
    }

    /**
     * An out-of-range position leaves the list untouched, but the count is still recomputed. A
     * null position fails on unboxing.
     */
    public void toggleFriendItemSelected(Integer position) {
        List<UserItem> useritems = friendList.getValue();
        if (useritems != null && position >= 0 && position < useritems.size()) {
            UserItem userItem = useritems.get(position);
            boolean selectedItem = userItem.isSelected();
            userItem.setSelected(!selectedItem);
            friendList.setValue(useritems);
        }
        updateSelectedCount();
    }

    /**
     * Recounts from the flags on every call and publishes through selectedFriendCount, so unlike
     * the panel version it touches no view.
     */
    public void updateSelectedCount() {
        Integer count = 0;
        for (UserItem userItem : friendList.getValue()) {
            if (userItem.isSelected()) {
                count++;
            }
        }
        selectedFriendCount.setValue(count);
    }

    public void updateFriendListCheckStatus(boolean selectedAll) {
        List<UserItem> userItemList = friendList.getValue();
        if (userItemList != null) {
            for (UserItem userItem : userItemList) {
                userItem.setSelected(selectedAll);
            }
            friendList.setValue(userItemList);
        }
    }

    /**
     * Builds two comma-joined strings in step, so the nth ID pairs with the nth phone. Two
     * selected users with im_ids i1, i2 and phones p1, p2 give "i1,i2", "p1,p2" and a batch size
     * of "2". With nothing selected both strings are empty and the size is "0".
     */
    public void addSelectedAsFriend() {
        List<UserItem> userItemList = friendList.getValue();
        List<String> userItems = new ArrayList<>();

        // 用逗号隔开拼接userItemList 的 im_id
        StringBuilder ids = new StringBuilder();
        StringBuilder phones = new StringBuilder();
        Integer selectCount = 0;
        for (int i = 0; i < userItemList.size(); i++) {
            if (userItemList.get(i).isSelected()) {
                // selectCount doubles as the separator guard: a comma is written before every
                // selected item after the first.
                if (selectCount > 0) {
                    ids.append(",");
                    phones.append(",");
                }
                ids.append(userItemList.get(i).getIm_id());
                phones.append(userItemList.get(i).getPhone());
                selectCount++;
            }
        }
        // The strings go into the shared SendMsgCacheData and are cached before navigation; only
        // the count travels as a route extra.
        SendMsgCacheData.getInstance().ids = ids.toString();
        SendMsgCacheData.getInstance().phones = phones.toString();
        SendMsgCacheData.getInstance().cache(getContext());

        ARouter.getInstance()
                .build("/conversation/ChatActivity")
                .withString("send_msg_batch_size", String.valueOf(selectCount))
                .withString("name", "群发消息")
                .withBoolean("back_when_finish", true)
                .navigation();

    }

    public WaitDialog showWait() {
        WaitDialog waitDialog = new WaitDialog(getContext());
        waitDialog.setNotDismiss();
        waitDialog.show();
        return waitDialog;
    }

    public void bindDataToView(ActivitySendMsgBatchBinding view) {
        this.view = view;
        this.context = view.getRoot().getContext();
    }
}
