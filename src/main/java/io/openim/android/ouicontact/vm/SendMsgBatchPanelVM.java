/*
 * Backs a friend-suggestion screen: it pages suggested users from MmrService into the friendList
 * State, tracks selection on each item, and sends friend requests one at a time or in batches.
 * loadMoreFriends appends or replaces pages and is guarded by isLoading. toggleSelectedAll instead
 * replaces the list with the full matching set and marks every item. Selection changes live on the
 * UserItem objects held in friendList and end in updateSelectedCount, which writes the count into
 * the bound layout. bindDataToView must run before any path that reaches updateSelectedCount,
 * since view and context are assigned only there.
 */
package io.openim.android.ouicontact.vm;

import android.content.Context;
import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONException;

import io.openim.android.ouicontact.databinding.ActivityFriendsSuggestBinding;
import io.openim.android.ouicore.R;
import io.openim.android.ouicore.base.BaseApp;
import io.openim.android.ouicore.base.BaseViewModel;
import io.openim.android.ouicore.base.vm.State;
import io.openim.android.ouicore.entity.UserItem;
import io.openim.android.ouicore.net.RXRetrofit.N;
import io.openim.android.ouicore.net.RXRetrofit.NetObserver;
import io.openim.android.ouicore.net.RXRetrofit.Parameter;
import io.openim.android.ouicore.services.MmrService;
import io.openim.android.ouicore.utils.Common;
import io.openim.android.ouicore.widget.WaitDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

public class SendMsgBatchPanelVM extends BaseViewModel {
    private final MutableLiveData<List<UserItem>> friendsLiveData = new MutableLiveData<>();
    /**
     * Set while a suggestion page request is in flight; loadMoreFriends refuses to start another
     * until onSuccess or onFailure clears it.
     */
    private boolean isLoading = false;
    /**
     * Next page number to request on an append. A reset load sets it to 2, each append advances it
     * by one, and the select-all fetch puts it back to 1.
     */
    private int page = 1;
    private int pageSize = 20;
    /**
     * Sent as search filters by both the paged request and the select-all request; a change takes
     * effect only on the next request.
     */
    public String keyword = "";
    public String address = "";
    public Integer suggestFriendsCount;
    /**
     * The one list that every selection method mutates in place. Items carry their own selected
     * flag, so replacing the list drops earlier selections.
     */
    public State<List<UserItem>> friendList = new State<>(new ArrayList<>());
    public boolean selectedAll = false;
    /**
     * Assigned only by bindDataToView; updateSelectedCount dereferences both without a null check.
     */
    private ActivityFriendsSuggestBinding view;
    private Context context;

    public State<List<UserItem>> getFriends() {
        return friendList;
    }

    /**
     * When resetList is true page 1 is fetched and replaces the list. When
     * false the page is appended and page advances. A call made while isLoading is set returns at
     * once without fetching. resetList is unboxed, so passing null throws NullPointerException.
     */
    public void loadMoreFriends(Boolean resetList) {
        if (isLoading) {
            return;
        }
        // Cleared when the request finishes, whether it succeeds or fails. Until then
        // every further call returns at the guard above.
        isLoading = true;
        Parameter parameter = new Parameter();
        parameter.add("userId", BaseApp.inst().loginMmrCertificate.id);
        parameter.add("keyword", this.keyword);
        parameter.add("address", this.address);
        // A reset always requests page 1. An append requests page, which holds the next page to
        // fetch and advances after each append.
        parameter.add("page", resetList ? 1 : this.page);

        // Dismissed in onComplete or onFailure, whichever the observer reaches.
        WaitDialog waitDialog = showWait();
        N.API(MmrService.class)
                .friendsSuggest(parameter.buildJsonBody())
                .map(MmrService.turn(Object.class))
                .compose(N.IOMain())
                .subscribe(new NetObserver<Object>(getContext()) {
                    @Override
                    public void onSuccess(Object o) {
                        Log.d("FRIENDS SUGGEST:", "onSuccess: " + o.getClass().getName());
                        try {
                            // The unwrapped response is expected to be a JSON array of users; each
                            // element is mapped to a UserItem.
                            JSONArray datas = (JSONArray) o;
                            List<UserItem> suggestList = Common.jsonArrayToList(datas, UserItem.class);
                            // Append: suggestions are added to the current list and page moves on,
                            // e.g. page 3 is fetched and page becomes 4. Reset: the list is
                            // replaced and page is set to 2 because page 1 is now loaded.
                            if (!resetList) {
                                List<UserItem> userList = friendList.getValue();
                                userList.addAll(suggestList);
                                friendList.setValue(userList);
                                page++;
                            } else {
                                friendList.setValue(suggestList);
                                page = 2;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } finally {
                            // Runs whether or not parsing succeeded, so a malformed response still
                            // lets the next load proceed.
                            isLoading = false;
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        waitDialog.dismiss();
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        isLoading = false;
                        waitDialog.dismiss();
                    }
                });
    }

    public void selectAll() {

    }

    /**
     * Flips selectedAll before anything else, so a second call deselects. An empty list only
     * produces a toast; the flag still flips and the flow below still runs.
     */
    public void toggleSelectedAll() {
        selectedAll = !selectedAll;
        if (friendList.getValue().size() == 0) {
            getIView().toast("暂无推荐好友");
        }
        // query all friends that matches keyword and address in mmr
        if (selectedAll) {
            // Selecting all replaces the paged list with the complete result of
            // friendsSuggestList, so the marks cover every match rather than only the pages loaded
            // so far.
            Parameter parameter = new Parameter();
            parameter.add("userId", BaseApp.inst().loginMmrCertificate.id);
            parameter.add("keyword", keyword);
            parameter.add("address", address);
            WaitDialog waitDialog = showWait();
            N.API(MmrService.class)
                    .friendsSuggestList(parameter.buildJsonBody())
                    .map(MmrService.turn(Object.class))
                    .compose(N.IOMain())
                    .subscribe(new NetObserver<Object>(getContext()) {
                        @Override
                        public void onSuccess(Object o) {
                            try {
                                JSONArray data = (JSONArray) o;
                                List<UserItem> searchList = Common.jsonArrayToList(data, UserItem.class);
                                // Order matters: the new list is stored first so that marking and
                                // counting operate on it, and page goes back to 1 because the
                                // paged list was replaced.
                                friendList.setValue(searchList);
                                page = 1;
                                updateFriendListCheckStatus(selectedAll);
                                updateSelectedCount();
                            } catch (com.alibaba.fastjson2.JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onComplete() {
                            super.onComplete();
                            waitDialog.dismiss();
                        }

                        @Override
                        protected void onFailure(Throwable e) {
                            Common.logLongMessage("friendsSuggestList", e.getMessage());
                        }
                    });

        } else {
            // Deselecting clears the flag on the items already in the list and makes no request.
            updateFriendListCheckStatus(selectedAll);
            updateSelectedCount();
        }
    }

    /**
     * An out-of-range position leaves the list untouched, but the count is still refreshed. A null
     * position fails on unboxing.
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
     * Walks the whole list on each call, so the text reflects the current flags rather than a
     * running tally. Requires bindDataToView to have run.
     */
    public void updateSelectedCount() {
        Integer count = 0;
        for (UserItem userItem : friendList.getValue()) {
            if (userItem.isSelected()) {
                count++;
            }
        }
        // 更新 view 中的 selectedCount "selected_tips2" 使用 String.format
        view.selectedCount.setText(String.format(context.getString(R.string.selected_tips2), count));

    }

    /**
     * Sets every item's flag to the given value and republishes the same list instance after the
     * in-place change; a null list is skipped.
     */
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
     * position must index the current list, because get throws IndexOutOfBoundsException for any
     * other index. On success the item at that same index is removed, with a bounds check, so the
     * suggestion leaves the list.
     */
    public void addFriend(Integer position) {
        WaitDialog waitDialog = showWait();
        UserItem user = friendList.getValue().get(position);
        Parameter parameter = new Parameter();
        parameter.add("fromUserID", BaseApp.inst().loginMmrCertificate.id);
        parameter.add("toUserID", user.getId());
        N.API(MmrService.class)
                .addFriend(parameter.buildJsonBody())
                .map(MmrService.turn(Object.class))
                .compose(N.IOMain())
                .subscribe(new NetObserver<Object>(getContext()) {
                    @Override
                    public void onSuccess(Object o) {
                        try {

                            removeFriendAtPosition(position);
                            Log.d("syncMmrUserToOpenI", "");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        waitDialog.dismiss();
                    }

                    @Override
                    protected void onFailure(Throwable e) {

                    }
                });
    }

    private void removeFriendAtPosition(int position) {
        List<UserItem> friends = friendList.getValue();
        if (friends != null && position >= 0 && position < friends.size()) {
            friends.remove(position);
            friendList.setValue(friends);
        }
    }

    /**
     * Runs addSelectedAsFriend on a separate thread because it sleeps between batches; calling it
     * directly blocks the caller for a second per full batch.
     */
    public void addSelectedAsFriendBackground() {
        Executors.newSingleThreadExecutor().execute(new Runnable() {
            @Override
            public void run() {
                addSelectedAsFriend();
            }
        });
    }

    /**
     * Sends selected IDs in batches of 10, pausing one second after each full batch. With 23
     * selected: a batch of 10, a pause, a batch of 10, a pause, then the remaining 3 go in a final
     * call. With exactly 20, both batches are followed by a pause and nothing is left over.
     */
    public void addSelectedAsFriend() {
        List<UserItem> userItemList = friendList.getValue();
        List<String> userItems = new ArrayList<>();
        for (int i = 0; i < userItemList.size(); i++) {
            if (userItemList.get(i).isSelected()) {
                userItems.add(userItemList.get(i).getId());
                // 每 10 个好友添加一次
                if (userItems.size() == 10) {
                    addFriendBatch(userItems);
                    // Clearing right after the call works because addFriendBatch copies the IDs
                    // into a string before it returns.
                    userItems.clear();
                    // 等待 1 秒
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }

            }
        }
        if (!userItems.isEmpty()) {
            // 添加剩余的好友
            addFriendBatch(userItems);
        }
    }

    /**
     * Joins the IDs with commas and no trailing comma: [a, b, c] becomes "a,b,c". A successful
     * response only logs; the list and the selection stay as they are.
     */
    public void addFriendBatch(List<String> friendIds) {
        // 将 friendIds 拼接成字符串
        StringBuilder friendIdsStr = new StringBuilder();
        for (int i = 0; i < friendIds.size(); i++) {
            friendIdsStr.append(friendIds.get(i));
            if (i < friendIds.size() - 1) {
                friendIdsStr.append(",");
            }
        }
        Parameter parameter = new Parameter();
        parameter.add("fromUserID", BaseApp.inst().loginMmrCertificate.id);
        parameter.add("toUserIDs", friendIdsStr.toString());
        N.API(MmrService.class)
                .addFriendBatch(parameter.buildJsonBody())
                .map(MmrService.turn(Object.class))
                .compose(N.IOMain())
                .subscribe(new NetObserver<Object>(getContext()) {
                    @Override
                    public void onSuccess(Object o) {
                        try {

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
     * Shows a wait dialog and returns it so the request's observer can dismiss it when the call
     * ends.
     */
    public WaitDialog showWait() {
        WaitDialog waitDialog = new WaitDialog(getContext());
        waitDialog.setNotDismiss();
        waitDialog.show();
        return waitDialog;
    }

    /**
     * Stores the binding and its root's context, both needed by updateSelectedCount.
     */
    public void bindDataToView(ActivityFriendsSuggestBinding view) {
        this.view = view;
        this.context = view.getRoot().getContext();
    }
}
