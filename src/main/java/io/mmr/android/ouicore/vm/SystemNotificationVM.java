/*
 * Loads a paged list of new-member system notifications for the logged-in user into an observable
 * State, replacing it on refresh and appending on load-more. loadNotificationList sends the
 * request through N and MmrService, parses the "newMembers" array into items, then replaces or
 * extends the list, and after a successful parse fires updateLastCheckTime. The fields isLoading,
 * hasMoreData and page are shared between calls and the async callbacks, so a call made while a
 * request is in flight is ignored. checkUserRealStatus separately sets isRealName from the login
 * certificate.
 */
package io.mmr.android.ouicore.vm;

import androidx.lifecycle.MutableLiveData;

import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;

import io.mmr.android.ouicore.base.BaseApp;
import io.mmr.android.ouicore.base.BaseViewModel;
import io.mmr.android.ouicore.base.vm.State;
import io.mmr.android.ouicore.entity.SystemNotificationItem;
import io.mmr.android.ouicore.net.RXRetrofit.N;
import io.mmr.android.ouicore.net.RXRetrofit.NetObserver;
import io.mmr.android.ouicore.net.RXRetrofit.Parameter;
import io.mmr.android.ouicore.services.MmrService;
import io.mmr.android.ouicore.utils.Common;
import io.mmr.android.ouicore.widget.WaitDialog;

import java.util.ArrayList;
import java.util.List;

public class SystemNotificationVM extends BaseViewModel {
    private static final String SYSTEM_NOTIFICATION_CACHE_KEY = "system_new_user_tips_cache_key";
    public State<List<SystemNotificationItem>> notificationList = new State<>();
    public MutableLiveData<Boolean> isRealName = new MutableLiveData<>(false);
    private boolean isLoading = false;
    /**
     * Starts true and is reset to true by every refresh; only a load-more page that is empty, or
     * whose first item is already listed, sets it false.
     */
    private boolean hasMoreData = true;
    /**
     * One-based page number sent to the server; it is advanced before the request and rolled back
     * if that request fails.
     */
    private Integer page = 1;

    public void loadNotificationList(boolean isLoadMore) {
        if (isLoading) return;
        if (isLoadMore && !hasMoreData) return;
        isLoading = true;
        // On failure or a parse exception the increment is undone, so a retry asks for the same
        // page: page 2 going to 3 and failing returns to 2, and the next load-more asks for 3
        // again.
        if (isLoadMore) {
            page += 1;
        } else {
            page = 1;
            hasMoreData = true;
        }
        Parameter parameter = new Parameter();
        parameter.add("userId", BaseApp.inst().loginMmrCertificate.id);
        parameter.add("page", page);
        // The dialog is dismissed in onComplete or onFailure, whichever ends the request.
        WaitDialog waitDialog = showWait();
        N.API(MmrService.class)
                .userNewUsersMsg(parameter.buildJsonBody())
                .map(MmrService.turn(Object.class))
                .compose(N.IOMain())
                .subscribe(new NetObserver<Object>(getContext()) {
                    @Override
                    public void onSuccess(Object data) {
                        try {
                            // The cast expects the converted payload to be a fastjson2 JSONObject;
                            // any other shape throws, which the catch below absorbs.
                            JSONObject jsonObject=(JSONObject) data;
                            JSONArray jsonArray = jsonObject.getJSONArray("newMembers");
                            List<SystemNotificationItem> newItemList = new ArrayList<>();
                            if (jsonArray != null && !jsonArray.isEmpty()) {
                                newItemList= Common.jsonArrayToList(jsonArray, SystemNotificationItem.class);
                                for (int i = 0; i < newItemList.size(); i++) {
                                    SystemNotificationItem newItem = newItemList.get(i);
                                    // Indices restart at "index0" for every page, so they are
                                    // unique only within one page.
                                    newItem.setIndex("index" + i);
                                    // For the two matching types the third space-separated word of
                                    // msg becomes matchNumStr, so "a b 12 c" yields "12"; a
                                    // message of fewer than three words leaves it unset.
                                    if (newItem.getType() != null && (newItem.getType().equals("matchingSell") || newItem.getType().equals("matchingBuy"))
                                                            && newItem.getMsg() != null) {
                                                        String[] str = newItem.getMsg().split(" ");
                                                        if (str.length > 2) {
                                                            newItem.setMatchNumStr(str[2]);
                                                        }
                                                    }
                                }
                            }
                            if (!newItemList.isEmpty()) {
                                // The list held by the State is mutated in place and then set
                                // again so observers are notified.
                                List<SystemNotificationItem> currentList = notificationList.getValue();
                                if (currentList == null) {
                                    currentList = new ArrayList<>();
                                }

                                if (isLoadMore) {
                                    // 如果当前列表为空，直接添加所有新数据
                                    if (currentList.isEmpty() || newItemList.isEmpty()) {
                                        currentList.addAll(newItemList);
                                        notificationList.setValue(currentList);
                                    } else {
                                        // 获取新数据列表中的第一条消息
                                        SystemNotificationItem firstNewItem = newItemList.get(0);

                                        // Only the first new item is checked; if it is already
                                        // listed, the server is taken to have repeated a shown
                                        // page, so none of it is appended and paging stops.
                                        boolean foundDuplicate = false;
                                        for (SystemNotificationItem existingItem : currentList) {
                                            if (isSameItem(existingItem, firstNewItem)) {
                                                foundDuplicate = true;
                                                break;
                                            }
                                        }
                                        if (foundDuplicate) {
                                            hasMoreData = false;
                                        } else {
                                            currentList.addAll(newItemList);
                                            notificationList.setValue(currentList);
                                        }
                                    }
                                } else {
                                    // A refresh drops everything previously loaded, including
                                    // earlier pages.
                                    currentList.clear();
                                    currentList.addAll(newItemList);
                                    notificationList.setValue(currentList);
                                }
                            } else {
                                // An empty page ends paging on load-more, while on refresh an
                                // empty list is published so observers see no items.
                                if (isLoadMore) {
                                    hasMoreData = false;
                                } else {
                                    notificationList.setValue(new ArrayList<>());
                                }
                            }
                            // Runs only when parsing finished without an exception.
                            updateLastCheckTime();
                        } catch (Exception e) {
                            if (isLoadMore) page -= 1;
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        // Clearing the flag here lets the next load call proceed after a
                        // successful request.
                        isLoading = false;
                        waitDialog.dismiss();
                    }

                    // onComplete does not follow a failure, so the flag and the dialog are released here too.
                    @Override
                    protected void onFailure(Throwable e) {
                        if (isLoadMore) page -= 1;
                        isLoading = false;
                        waitDialog.dismiss();
                        // The server or network error message is shown as a toast.
                        getIView().toast(e.getMessage());
                    }
                });
    }

    public boolean hasMoreData() {
        return hasMoreData;
    }

    // 判断是否为重复消息的辅助方法
    private boolean isSameItem(SystemNotificationItem item1, SystemNotificationItem item2) {
               // Null items never match.
               if (item1 == null || item2 == null) {
            return false;
        }
        // An id of 0 counts as absent: items with ids 5 and 0 fall through to the name and
        // createTime comparison, while ids 5 and 5 match without looking at anything else.
        if (item1.getId() != 0 && item2.getId() != 0) {
            return item1.getId() == item2.getId();
        } else {
            // Without usable ids, both name and createTime must be present and equal on both
            // items.
            return item1.getName() != null && item2.getName() != null &&
                   item1.getCreateTime() != null && item2.getCreateTime() != null &&
                   item1.getName().equals(item2.getName()) &&
                   item1.getCreateTime().equals(item2.getCreateTime());
        }
    }

    private void updateLastCheckTime() {
        Parameter parameter = new Parameter();
        // Records the new-user check for this user; both the result and any failure are ignored.
        parameter.add("check_type", "last_check_new_user");
        parameter.add("userId", BaseApp.inst().loginMmrCertificate.id);
        N.API(MmrService.class)
                .updateLastCheckTime(parameter.buildJsonBody())
                .map(MmrService.turn(Object.class))
                .compose(N.IOMain())
                .subscribe(new NetObserver<Object>(getContext()) {
                    @Override
                    public void onSuccess(Object data) {
                    }
                    @Override
                    protected void onFailure(Throwable e) {
                    }
                });
    }

    public void checkUserRealStatus() {
        // Only real_status 2 counts as verified; a missing certificate also yields false.
        if (BaseApp.inst().loginMmrCertificate != null && BaseApp.inst().loginMmrCertificate.real_status == 2) {
            isRealName.setValue(true);
        } else {
            isRealName.setValue(false);
        }
    }

    public WaitDialog showWait() {
        WaitDialog dialog = new WaitDialog(getContext());
        // The dialog is returned so the caller can dismiss it when the request ends.
        dialog.setNotDismiss();
        dialog.show();
        return dialog;
    }
}
