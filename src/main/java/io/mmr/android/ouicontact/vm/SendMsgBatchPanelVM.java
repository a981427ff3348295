/*
 * Backs a friend-suggestion screen. It pages suggested users from the server into the friendList
 * state, lets the user mark entries one by one or all at once, and sends friend requests either
 * singly or in comma-joined batches. Network calls go through N.API with MmrService endpoints and
 * NetObserver callbacks, and most of them show a WaitDialog that is dismissed in onComplete.
 * Selection lives on each UserItem inside the shared list. Selection changes put the same list
 * instance back into the state and recount the marked items into the bound layout, so
 * bindDataToView must run before any selection method is used.
 */
package io.mmr.android.ouicontact.vm;

import android.content.Context;
import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONException;

import io.mmr.android.ouicontact.databinding.ActivityFriendsSuggestBinding;
import io.mmr.android.ouicore.R;
import io.mmr.android.ouicore.base.BaseApp;
import io.mmr.android.ouicore.base.BaseViewModel;
import io.mmr.android.ouicore.base.vm.State;
import io.mmr.android.ouicore.entity.UserItem;
import io.mmr.android.ouicore.net.RXRetrofit.N;
import io.mmr.android.ouicore.net.RXRetrofit.NetObserver;
import io.mmr.android.ouicore.net.RXRetrofit.Parameter;
import io.mmr.android.ouicore.services.MmrService;
import io.mmr.android.ouicore.utils.Common;
import io.mmr.android.ouicore.widget.WaitDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

public class SendMsgBatchPanelVM extends BaseViewModel {
    private final MutableLiveData<List<UserItem>> friendsLiveData = new MutableLiveData<>();
    /**
     * Guards loadMoreFriends against overlapping requests; only that method sets and clears it.
     */
    private boolean isLoading = false;
    /**
     * Last page loaded successfully. It starts at 1, is reset to 1 by a first load or a full-list
     * load, and advances only after a later page arrives.
     */
    private int page = 1;
    private final int pageSize = 20;
    public String keyword = "";
    public String address = "";
    public Integer suggestFriendsCount;

    /**
     * Shared list behind the screen. Selection flags are stored on its UserItem objects, so edits
     * change the list in place and then set it again to notify observers.
     */
    public State<List<UserItem>> friendList = new State<>(new ArrayList<>());
    public boolean selectedAll = false;

    /**
     * Set by bindDataToView; updateSelectedCount writes to it, so it must be bound first.
     */
    private ActivityFriendsSuggestBinding view;

    private Context context;

    public State<List<UserItem>> getFriends() {
        return friendList;
    }

    /**
     * Requests page 1 when isFirst is true and otherwise the page after the last one loaded;
     * isFirst is unboxed, so it must not be null.
     */
    public void loadMoreFriends(Boolean isFirst) {
        // Drops overlapping calls while a request is in flight. The flag is cleared when the
        // request fails or once its response has been handled.
        if (isLoading) return;
        isLoading = true;

        Parameter parameter = new Parameter();
        parameter.add("userId", BaseApp.inst().loginMmrCertificate.id);
        parameter.add("keyword", keyword);
        parameter.add("address", address);
        // Example: with page at 3, a follow-up call asks for page 4, and page only becomes 4 once
        // that response succeeds, so a failed request is retried for the same page.
        parameter.add("page", isFirst ? 1 : page + 1);

        WaitDialog wait = showWait();

        N.API(MmrService.class).friendsSuggest(parameter.buildJsonBody())
                .map(MmrService.turn(Object.class)).compose(N.IOMain()).subscribe(new NetObserver<Object>(getContext()) {
                    @Override
                    protected void onFailure(Throwable e) {
                        isLoading = false;
                        wait.dismiss();
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        wait.dismiss();
                    }

                    @Override
                    public void onSuccess(Object o) {
                        Log.d("FRIENDS SUGGEST:", "onSuccess: " + o.getClass().getName());
                        try {
                            // The mapped response is cast to a JSONArray; if the conversion throws
                            // a JSONException, the list and page stay unchanged.
                            List<UserItem> list = Common.jsonArrayToList((JSONArray) o, UserItem.class);
                            // Follow-up pages are appended to the existing list, while a first
                            // load replaces it entirely.
                            if (!isFirst) {
                                List<UserItem> temp = friendList.getValue();
                                temp.addAll(list);
                                friendList.setValue(temp);
                                page += 1;
                            } else {
                                friendList.setValue(list);
                                page = 1;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } finally {
                            isLoading = false;
                        }
                    }
                });
    }

    /**
     * Selecting all first re-fetches the complete suggestion list, with no page parameter, and
     * marks every entry once it arrives; clearing only unmarks the current list locally. The
     * empty-list toast is informational and does not stop the toggle.
     */
    public void toggleSelectedAll() {
        selectedAll = !selectedAll;
        if (friendList.getValue().size() == 0) getIView().toast("暂无推荐好友");
        if (selectedAll) {
            Parameter parameter = new Parameter();
            parameter.add("userId", BaseApp.inst().loginMmrCertificate.id);
            parameter.add("keyword", keyword);
            parameter.add("address", address);
            WaitDialog wait = showWait();

            N.API(MmrService.class).friendsSuggestList(parameter.buildJsonBody())
                    .map(MmrService.turn(Object.class)).compose(N.IOMain()).subscribe(new NetObserver<Object>(getContext()) {
                        @Override
                        protected void onFailure(Throwable e) {
                            Common.logLongMessage("friendsSuggestList", e.getMessage());
                        }

                        @Override
                        public void onComplete() {
                            super.onComplete();
                            wait.dismiss();
                        }

                        @Override
                        public void onSuccess(Object o) {
                            try {
                                List<UserItem> list = Common.jsonArrayToList((JSONArray) o, UserItem.class);
                                // The full list replaces any paged data, so paging restarts from
                                // page 1.
                                friendList.setValue(list);
                                page = 1;
                                // Marking runs after the replacement so that the freshly fetched
                                // items, not the old ones, become selected.
                                updateFriendListCheckStatus(selectedAll);
                                updateSelectedCount();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
        } else {
            updateFriendListCheckStatus(selectedAll);
            updateSelectedCount();
        }
    }

    public void selectAll() {

    }

    /**
     * Out-of-range positions are ignored, but the count is still recomputed.
     */
    public void toggleFriendItemSelected(Integer position) {
        List<UserItem> list = friendList.getValue();
        if (list != null && position >= 0 && position < list.size()) {
            UserItem item = list.get(position);
            item.setSelected(!item.isSelected());
            friendList.setValue(list);
        }
        updateSelectedCount();
    }

    /**
     * Counts the items whose selected flag is set and formats the number into the selected_tips2
     * string. It needs view and context from bindDataToView and a non-null list.
     */
    public void updateSelectedCount() {
        Integer count = 0;
        for (UserItem item : friendList.getValue()) {
            if (item.isSelected()) {
                count++;
            }
        }
        view.selectedCount.setText(String.format(context.getString(R.string.selected_tips2), count));
    }

    /**
     * Gives every item the same state and sets the list again so observers redraw.
     */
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
     * Sends a single friend request for the item at position, and on success removes that position
     * from the list so the user no longer appears. The dialog is dismissed in onComplete.
     */
    public void addFriend(Integer position) {
        WaitDialog wait = showWait();
        List<UserItem> users = friendList.getValue();
        UserItem userItem = users.get(position);

        Parameter parameter = new Parameter();
        parameter.add("fromUserID", BaseApp.inst().loginMmrCertificate.id);
        parameter.add("toUserID", userItem.getId());

        N.API(MmrService.class).addFriend(parameter.buildJsonBody()).map(MmrService.turn(Object.class)).compose(N.IOMain()).subscribe(new NetObserver<Object>(getContext()) {
            @Override
            protected void onFailure(Throwable e) {

            }

            @Override
            public void onComplete() {
                super.onComplete();
                wait.dismiss();
            }

            @Override
            public void onSuccess(Object o) {
                try {
                    removeFriendAtPosition(position);
                    Log.d("syncMmrUserToOpenI", "");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Ignores positions outside the current list.
     */
    private void removeFriendAtPosition(int position) {
        List<UserItem> list = friendList.getValue();
        if (list != null && position >= 0 && position < list.size()) {
            list.remove(position);
            friendList.setValue(list);
        }
    }

    /**
     * Runs addSelectedAsFriend on a new single-thread executor because that method blocks with
     * sleeps between batches.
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
     * Sends requests for the selected items in groups of ten, pausing one second after each full
     * group, then sends any remainder. Example: 23 selected users go out as 10, pause, 10, pause,
     * then 3.
     */
    public void addSelectedAsFriend() {
        List<UserItem> users = friendList.getValue();
        List<String> allIds = new ArrayList<>();

        for (int i = 0; i < users.size(); i++) {
            UserItem userItem = users.get(i);
            if (userItem.isSelected()) {
                allIds.add(users.get(i).getId());
                if (allIds.size() == 10) {
                    addFriendBatch(allIds);
                    // The list can be reused after the call because addFriendBatch has already
                    // joined the ids into a string before returning, so later appends do not
                    // change what was sent.
                    allIds.clear();
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        if (!allIds.isEmpty()) {
            addFriendBatch(allIds);
        }

    }

    /**
     * Joins the ids with commas and no trailing separator, so ["a","b","c"] becomes "a,b,c", and
     * posts them with the current user as sender; a successful response is only logged.
     */
    public void addFriendBatch(List<String> friendIds) {
        StringBuilder ids = new StringBuilder();

        for (int i = 0; i < friendIds.size(); i++) {
            ids.append(friendIds.get(i));
            if (i < friendIds.size() - 1) {
                ids.append(",");
            }
        }

        Parameter parameter = new Parameter();
        parameter.add("fromUserID", BaseApp.inst().loginMmrCertificate.id);
        parameter.add("toUserIDs", ids.toString());

        N.API(MmrService.class)
                .addFriendBatch(parameter.buildJsonBody())
                .map(MmrService.turn(Object.class))
                .compose(N.IOMain())
                .subscribe(new NetObserver<Object>(getContext()) {
                    @Override
                    protected void onFailure(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }

                    @Override
                    public void onSuccess(Object o) {
                        try {
                            Log.d("syncMmrUserToOpenI", "");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Creates a dialog marked with setNotDismiss and shows it; callers keep the returned dialog
     * and dismiss it in their own callbacks.
     */
    public WaitDialog showWait() {
        WaitDialog waitDialog = new WaitDialog(getContext());
        waitDialog.setNotDismiss();
        waitDialog.show();
        return waitDialog;
    }

    /**
     * Stores the binding and its context for updateSelectedCount; call it before any selection
     * method.
     */
    public void bindDataToView(ActivityFriendsSuggestBinding binding) {
        this.view = binding;
        this.context = binding.getRoot().getContext();
    }
}
