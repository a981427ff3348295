/*
 * Loads a paged list of matching items for the logged-in user near a latitude and longitude, and
 * publishes it through matchingList. The isLoading flag lets one request run at a time and is
 * released only in onComplete or onFailure. A load-more increments page before the request and
 * decrements it again on failure or on a parse error. Paging stops on an empty page, or when a new
 * page starts with an item that is already in the list.
 */
package io.mmr.android.ouicore.vm;

import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;

import io.mmr.android.ouicore.base.BaseApp;
import io.mmr.android.ouicore.base.BaseViewModel;
import io.mmr.android.ouicore.base.vm.State;
import io.mmr.android.ouicore.entity.MatchingInfoItem;
import io.mmr.android.ouicore.net.RXRetrofit.N;
import io.mmr.android.ouicore.net.RXRetrofit.NetObserver;
import io.mmr.android.ouicore.net.RXRetrofit.Parameter;
import io.mmr.android.ouicore.services.MmrService;
import io.mmr.android.ouicore.utils.Common;
import io.mmr.android.ouicore.widget.WaitDialog;

import java.util.ArrayList;
import java.util.List;

public class MatchingInfoVM extends BaseViewModel {
    public State<List<MatchingInfoItem>> matchingList = new State<>(new ArrayList<>());
    private boolean isLoading = false;
    private boolean hasMoreData = true;
    /**
     * Incremented before a load-more request is sent, so while that request runs it holds the page
     * being fetched.
     */
    public Integer page = 1;
    /**
     * Default coordinates that are sent until setLocation replaces them.
     */
    private double latitude = 39.909;
    private double longitude = 116.39742;

    public void loadMatchingList(boolean isLoadMore) {
        if (isLoading) {
            return;
        }
        if (isLoadMore && !hasMoreData) {
            return;
        }

        isLoading = true;

        if (isLoadMore) {
            page++;
        } else {
            page = 1;
            hasMoreData = true;
        }

        Parameter parameter = new Parameter();
        // Reads the id from the login certificate, so a login must exist before this is called.
        parameter.add("userId", BaseApp.inst().loginMmrCertificate.id);
        parameter.add("lat", latitude);
        parameter.add("lon", longitude);
        parameter.add("page", page);
        WaitDialog waitDialog = showWait();

        N.API(MmrService.class)
                .userMatchDemandMessaging(parameter.buildJsonBody())
                .map(MmrService.turn(Object.class))
                .compose(N.IOMain())
                .subscribe(new NetObserver<Object>(getContext()) {
                    @Override
                    public void onSuccess(Object result) {
                        try {
                            JSONArray jsonArray;
                            // The payload is accepted either as a bare array or as an object whose
                            // "data" field holds the array. Any other type counts as an empty
                            // page.
                            if (result instanceof JSONArray) {
                                jsonArray = (JSONArray) result;
                            } else if (result instanceof JSONObject) {
                                JSONObject jsonObject = (JSONObject) result;
                                jsonArray = jsonObject.getJSONArray("data");
                            } else {
                                jsonArray = new JSONArray();
                            }
                            List<MatchingInfoItem> pageItems = new ArrayList<>();
                            if (jsonArray != null && !jsonArray.isEmpty()) {
                                pageItems = Common.jsonArrayToList(jsonArray, MatchingInfoItem.class);
                            }

                            // An empty load-more page ends paging. An empty refresh publishes an
                            // empty list.
                            if (pageItems.isEmpty()) {
                                if (isLoadMore) {
                                    hasMoreData = false;
                                } else {
                                    matchingList.setValue(new ArrayList<>());
                                }
                            } else {
                                List<MatchingInfoItem> currentList = matchingList.getValue();
                                if (currentList == null) {
                                    currentList = new ArrayList<>();
                                }
                                if (isLoadMore) {
                                    // Only the first item of the new page is checked against the
                                    // whole current list. For example, if the server returns page
                                    // 2 again when page 3 was asked for, its first item matches,
                                    // so the page is discarded and paging stops.
                                    boolean hasRepeat = false;
                                    if (!currentList.isEmpty() && !pageItems.isEmpty()) {
                                        MatchingInfoItem firstLoaded = pageItems.get(0);
                                        for (MatchingInfoItem item : currentList) {
                                            if (isSameItem(item, firstLoaded)) {
                                                hasRepeat = true;
                                                break;
                                            }
                                        }
                                    }
                                    if (hasRepeat) {
                                        hasMoreData = false;
                                    } else {
                                        currentList.addAll(pageItems);
                                        matchingList.setValue(currentList);
                                    }
                                } else {
                                    // A refresh replaces the contents of the same list instance
                                    // and republishes it.
                                    currentList.clear();
                                    currentList.addAll(pageItems);
                                    matchingList.setValue(currentList);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // Rolls back the optimistic increment, so the next load-more asks for
                            // the same page again.
                            if (isLoadMore) {
                                page--;
                            }
                        }
                    }

                    // The loading flag and the dialog are released here and in onFailure, so no new
                    // load can start until one of them runs.
                    @Override
                    public void onComplete() {
                        super.onComplete();
                        isLoading = false;
                        waitDialog.dismiss();
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        isLoading = false;
                        waitDialog.dismiss();
                        if (!isLoadMore) {
                            matchingList.setValue(new ArrayList<>());
                        } else {
                            page--;
                        }
                        getIView().toast(e.getMessage());
                    }
                });
    }

    public boolean hasMoreData() {
        return hasMoreData;
    }

    /**
     * A nonzero id on both items decides the match. Otherwise mId decides it when both are
     * non-null, and in any other case the items count as different. For example, ids 0 and 5 skip
     * the id test and fall through to mId.
     */
    private boolean isSameItem(MatchingInfoItem oldItem, MatchingInfoItem newItem) {
        if (oldItem == null || newItem == null) {
            return false;
        }
        if (oldItem.getId() != 0 && newItem.getId() != 0) {
            return oldItem.getId() == newItem.getId();
        }
        if (oldItem.getMId() != null && newItem.getMId() != null) {
            return oldItem.getMId().equals(newItem.getMId());
        }
        return false;
    }

    public void setLocation(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    /**
     * The dialog is made not dismissable by the user and is closed by onComplete or onFailure.
     */
    public WaitDialog showWait() {
        WaitDialog dialog = new WaitDialog(getContext());
        dialog.setNotDismiss();
        dialog.show();
        return dialog;
    }

}
