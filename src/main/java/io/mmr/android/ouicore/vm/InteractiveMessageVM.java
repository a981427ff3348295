/*
 * Loads the logged-in user's interaction notices page by page, merges likes and comments into one
 * observable list, and then reports a last-check time to the server. isLoading stops a second
 * request while one is in flight, hasMoreData stops further paging, and page holds the page last
 * requested. A refresh replaces the list and resets paging; a loadMore appends unless the page
 * repeats shown items.
 */
package io.mmr.android.ouicore.vm;

import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;

import io.mmr.android.ouicore.base.BaseApp;
import io.mmr.android.ouicore.base.BaseViewModel;
import io.mmr.android.ouicore.base.vm.State;
import io.mmr.android.ouicore.entity.InteractiveMessageItem;
import io.mmr.android.ouicore.net.RXRetrofit.N;
import io.mmr.android.ouicore.net.RXRetrofit.NetObserver;
import io.mmr.android.ouicore.net.RXRetrofit.Parameter;
import io.mmr.android.ouicore.services.MmrService;
import io.mmr.android.ouicore.utils.Common;
import io.mmr.android.ouicore.widget.WaitDialog;

import java.util.ArrayList;
import java.util.List;

public class InteractiveMessageVM extends BaseViewModel {
    /**
     * Null until the first successful response sets it.
     */
    public State<List<InteractiveMessageItem>> interactiveMessageList = new State<>();
    private static final String SYSTEM_INTERACT_CACHE_KEY = "system_new_interact_cache_key";

    /**
     * Set true before each request and cleared only in onComplete or onFailure.
     */
    private boolean isLoading = false;
    private boolean hasMoreData = true;
    public Integer page = 1;

    public void loadInteractiveMessages(boolean loadMore) {
        // Calls made while a request is in flight are dropped, as are loadMore calls once paging
        // has ended; a refresh is the only way to restart paging.
        if (isLoading) return;
        if (loadMore && !hasMoreData) return;

        isLoading = true;
        if (loadMore) {
            // The page is raised before the request and rolled back if the request fails. After
            // an already-seen page, the next loadMore asks for the page after it.
            page++;
        } else {
            page = 1;
            hasMoreData = true;
        }

        Parameter parameter = new Parameter();
        // The request body carries the logged-in user's id and the page number.
        parameter.add("userId", BaseApp.inst().loginMmrCertificate.id);
        parameter.add("page", page);

        // The dialog is dismissed in onComplete or onFailure.
        WaitDialog waitDialog = showWait();
        N.API(MmrService.class)
                .userInteractMsg(parameter.buildJsonBody())
                .map(MmrService.turn(Object.class))
                .compose(N.IOMain())
                .subscribe(new NetObserver<Object>(getContext()) {
                    @Override
                    public void onSuccess(Object ntObject) {
                        try {
                            // A response that is not a JSONObject throws here; the catch below
                            // prints it, leaves the list unchanged and skips the last-check
                            // update.
                            JSONObject jsonObject = (JSONObject) ntObject;
                            List<InteractiveMessageItem> allItems = new ArrayList<>();

                            // Likes are placed before comments. Likes get a fixed display text and
                            // type "like"; comments keep their own data and get type "comment".
                            JSONArray newViewLikes = jsonObject.getJSONArray("newViewLikes");
                            if (newViewLikes != null && !newViewLikes.isEmpty()) {
                                List<InteractiveMessageItem> likeItems = Common.jsonArrayToList(newViewLikes, InteractiveMessageItem.class);
                                for (InteractiveMessageItem item : likeItems) {
                                    item.setData("赞了你的苗友圈");
                                    item.setType("like");
                                }
                                allItems.addAll(likeItems);
                            }

                            JSONArray newViewComments = jsonObject.getJSONArray("newViewComments");
                            if (newViewComments != null && !newViewComments.isEmpty()) {
                                List<InteractiveMessageItem> comments = Common.jsonArrayToList(newViewComments, InteractiveMessageItem.class);
                                for (InteractiveMessageItem item : comments) {
                                    item.setType("comment");
                                }
                                allItems.addAll(comments);
                            }

                            for (int i = 0; i < allItems.size(); i++) {
                                InteractiveMessageItem item = allItems.get(i);
                                // Numbering restarts at 0 for each response, so it reflects
                                // position within this page only.
                                item.setIndex("interactIndex" + i);
                            }

                            // An empty loadMore page ends paging while page stays advanced; an
                            // empty refresh clears the list.
                            if (allItems.isEmpty()) {
                                if (loadMore) {
                                    hasMoreData = false;
                                } else {
                                    interactiveMessageList.setValue(new ArrayList<>());
                                }
                            } else {
                                List<InteractiveMessageItem> currentList = interactiveMessageList.getValue();
                                // The list may still be null if the first successful call was a
                                // loadMore.
                                if (currentList == null) currentList = new ArrayList<>();

                                if (loadMore) {
                                    // A page that starts with an already shown item means there is nothing new
                                    boolean alreadyLoaded = false;
                                    // Only the first new item is compared. Example: if it matches
                                    // a shown item by user and send time, the whole page is
                                    // dropped and paging ends.
                                    if (!currentList.isEmpty() && !allItems.isEmpty()) {
                                        InteractiveMessageItem firstNewItem = allItems.get(0);
                                        for (InteractiveMessageItem currentItem : currentList) {
                                            if (isSameItem(currentItem, firstNewItem)) {
                                                hasMoreData = false;
                                                alreadyLoaded = true;
                                                break;
                                            }
                                        }
                                    }
                                    if (!alreadyLoaded) {
                                        // Appends to the list object the state already holds, then
                                        // sets it again so observers are notified.
                                        currentList.addAll(allItems);
                                        interactiveMessageList.setValue(currentList);
                                    }
                                } else {
                                    // A refresh empties and refills the existing list object
                                    // instead of replacing it.
                                    currentList.clear();
                                    currentList.addAll(allItems);
                                    interactiveMessageList.setValue(currentList);
                                }
                            }

                            // Reported after every parsed response, including empty pages and
                            // repeated pages.
                            updateLastCheckTime();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        isLoading = false;
                        waitDialog.dismiss();
                    }

                    // onComplete does not follow a failure, so the flag and the dialog are released here too.
                    @Override
                    protected void onFailure(Throwable ex) {
                        if (loadMore) page--;
                        isLoading = false;
                        waitDialog.dismiss();
                        // The failure message is shown as a toast.
                        getIView().toast(ex.getMessage());
                    }
                });
    }

    public boolean hasMoreData() {
        return hasMoreData;
    }

    /**
     * Matches by source user id plus send time when all four values are present; otherwise by
     * source id when both are present; anything else counts as different.
     */
    private boolean isSameItem(InteractiveMessageItem item1, InteractiveMessageItem item2) {
        if (item1 == null || item2 == null) return false;
        if (item1.getSourceUserId() != null && item2.getSourceUserId() != null &&
                item1.getSendTime() != null && item2.getSendTime() != null) {
            return item1.getSourceUserId().equals(item2.getSourceUserId()) &&
                    item1.getSendTime().equals(item2.getSendTime());
        }
        if (item1.getSourceId() != null && item2.getSourceId() != null) {
            return item1.getSourceId().equals(item2.getSourceId());
        }
        return false;
    }

    /**
     * Both callbacks are empty, so the result and any failure of this call are ignored.
     */
    private void updateLastCheckTime() {
        Parameter parameter = new Parameter();
        parameter.add("check_type", "last_check_interact");

        N.API(MmrService.class)
                .updateLastCheckTime(parameter.buildJsonBody())
                .map(MmrService.turn(Object.class))
                .compose(N.IOMain())
                .subscribe(new NetObserver<Object>(getContext()) {
                    @Override
                    protected void onFailure(Throwable ex) {}
                    @Override
                    public void onSuccess(Object o) {}
                });
    }

    /**
     * Creates and shows a wait dialog on the current context and returns it so the caller can
     * dismiss it.
     */
    public WaitDialog showWait() {
        WaitDialog view = new WaitDialog(getContext());
        view.setNotDismiss();
        view.show();
        return view;
    }
}
