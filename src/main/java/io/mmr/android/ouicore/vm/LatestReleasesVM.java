/*
 * Fills latestList with the newest releases for the selected tab, a page at a time, and loads the
 * supply and today's demand counts. loadLatestList sends the user id, the page, a type derived
 * from tabCur and the coordinates held by BaseApp, and shows a wait dialog while the request runs.
 * A refresh replaces the list and a load-more appends to it. A failed load-more rolls page back so
 * that the same page is asked for again.
 */
package io.mmr.android.ouicore.vm;

import androidx.lifecycle.MutableLiveData;

import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;

import io.mmr.android.ouicore.base.BaseApp;
import io.mmr.android.ouicore.base.BaseViewModel;
import io.mmr.android.ouicore.base.vm.State;
import io.mmr.android.ouicore.entity.MiaoMuItem;
import io.mmr.android.ouicore.net.RXRetrofit.N;
import io.mmr.android.ouicore.net.RXRetrofit.NetObserver;
import io.mmr.android.ouicore.net.RXRetrofit.Parameter;
import io.mmr.android.ouicore.services.MmrService;
import io.mmr.android.ouicore.utils.Common;
import io.mmr.android.ouicore.widget.WaitDialog;

import java.util.ArrayList;
import java.util.List;

public class LatestReleasesVM extends BaseViewModel {

    public State<List<MiaoMuItem>> latestList = new State<>();
    /**
     * 0 is the first tab; loadLatestList maps it to a request type.
     */
    public MutableLiveData<Integer> tabCur = new MutableLiveData<>(0);
    public MutableLiveData<Integer> buyCount = new MutableLiveData<>(0);
    public MutableLiveData<Integer> supplyCount = new MutableLiveData<>(0);

    private boolean isLoading = false;
    /**
     * Moved before the request is sent, not after a success, which is why onFailure has to undo
     * it.
     */
    public Integer page = 1;
    
    /**
     * A call made while a request is in flight is ignored. isLoading is cleared in onComplete or
     * onFailure.
     */
    public void loadLatestList(boolean isLoadMore) {
        if (isLoading) return;
        isLoading = true;
        
        if (isLoadMore) {
            // Example: page is 3 and a load-more makes it 4; if that request fails, onFailure sets
            // it back to 3.
            page++;
        } else {
            page = 1;
        }

        Parameter params = new Parameter();
        params.add("userId", BaseApp.inst().loginMmrCertificate.id);
        params.add("page", page);
        // Tab 0 sends type 2 and any other tab sends type 1.
        params.add("type", tabCur.getValue() == 0 ? 2 : 1);
        // "lat" is filled from getMapx() and "lon" from getMapy().
        params.add("lat", BaseApp.inst().locationEntity.getMapx());
        params.add("lon", BaseApp.inst().locationEntity.getMapy());

        // This dialog is dismissed in onComplete or onFailure.
        WaitDialog dialog = showWait();

        N.API(MmrService.class).buyLatest(params.buildJsonBody())
                .map(MmrService.turn(Object.class))
                .compose(N.IOMain())
                .subscribe(new NetObserver<Object>(getContext()) {
                    @Override
                    public void onSuccess(Object data) {
                        try {
                            List<MiaoMuItem> items = Common.jsonArrayToList((JSONArray) data, MiaoMuItem.class);
                            // An empty load-more page changes nothing, while an empty refresh
                            // clears the list by setting a new empty one.
                            if (!items.isEmpty()) {
                                List<MiaoMuItem> currentList = latestList.getValue();
                                // latestList holds no value before the first successful load, so a
                                // new list is made here.
                                if (currentList == null) {
                                    currentList = new ArrayList<>();
                                }
                                
                                if (isLoadMore) {
                                    currentList.addAll(items);
                                } else {
                                    // On refresh the existing list is emptied in place and
                                    // refilled, then set again so observers fire.
                                    currentList.clear();
                                    currentList.addAll(items);
                                }
                                latestList.setValue(currentList);
                            } else if (!isLoadMore) {
                                latestList.setValue(new ArrayList<>());
                            }
                        } catch (Exception ignore) {
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        isLoading = false;
                        dialog.dismiss();
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        isLoading = false;
                        dialog.dismiss();
                        if (isLoadMore) {
                            // Undoes the increment made before this request, so the next load-more
                            // asks for the same page.
                            page--;
                        }
                        getIView().toast(e.getMessage());
                    }
                });
    }


    public void loadCounts() {
        Parameter params = new Parameter();
        params.add("userId", BaseApp.inst().loginMmrCertificate.id);

        N.API(MmrService.class).indexCount(params.buildJsonBody())
                .map(MmrService.turn(Object.class))
                .compose(N.IOMain())
                .subscribe(new NetObserver<Object>(getContext()) {
                    @Override
                    public void onSuccess(Object data) {
                        try {
                            JSONObject jObj = (JSONObject) data;
                            // supplyCount comes from "supplyCount", and buyCount from
                            // "todayDemandCount".
                            supplyCount.setValue(jObj.getInteger("supplyCount"));
                            buyCount.setValue(jObj.getInteger("todayDemandCount"));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                    }
                });
    }

    /**
     * The caller owns the returned dialog and must dismiss it, as loadLatestList does when its
     * request ends.
     */
    public WaitDialog showWait() {
        WaitDialog waitDialog = new WaitDialog(getContext());
        waitDialog.setNotDismiss();
        waitDialog.show();
        return waitDialog;
    }
}
