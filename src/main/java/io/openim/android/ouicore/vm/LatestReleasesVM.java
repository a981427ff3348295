/*
 * Drives a screen of the newest postings near the user, with a tab that switches between two
 * posting types, plus a pair of counters for the two categories. loadLatestList builds a request
 * from the logged-in id, the page, the tab and the stored location, shows a blocking wait dialog,
 * and then replaces or extends latestList with the result. An isLoading flag and the page counter
 * are shared across calls, so only one list request runs at a time and a failed load-more gives
 * its page number back. loadCounts runs on its own and fills supplyCount and buyCount from a
 * single response.
 */
package io.openim.android.ouicore.vm;

import androidx.lifecycle.MutableLiveData;

import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;

import io.openim.android.ouicore.base.BaseApp;
import io.openim.android.ouicore.base.BaseViewModel;
import io.openim.android.ouicore.base.vm.State;
import io.openim.android.ouicore.entity.MiaoMuItem;
import io.openim.android.ouicore.net.RXRetrofit.N;
import io.openim.android.ouicore.net.RXRetrofit.NetObserver;
import io.openim.android.ouicore.net.RXRetrofit.Parameter;
import io.openim.android.ouicore.services.MmrService;
import io.openim.android.ouicore.utils.Common;
import io.openim.android.ouicore.widget.WaitDialog;

import java.util.ArrayList;
import java.util.List;

public class LatestReleasesVM extends BaseViewModel {
    public State<List<MiaoMuItem>> latestList = new State<>();

    /**
     * Index of the selected tab; read on each list load to choose the request type.
     */
    public MutableLiveData<Integer> tabCur = new MutableLiveData<>(0);
    public MutableLiveData<Integer> buyCount = new MutableLiveData<>(0);
    public MutableLiveData<Integer> supplyCount = new MutableLiveData<>(0);

    private boolean isLoading = false;
    /**
     * Page of the most recent list request; it is moved before the request is sent, not after it
     * succeeds.
     */
    public Integer page = 1;

    public void loadLatestList(boolean isLoadMore) {
        // Calls made while a request is pending are dropped. The flag is cleared in onComplete or
        // onFailure.
        if (isLoading) {
            return;
        }
        isLoading = true;
        if (isLoadMore) {
            // Advancing before sending means a load-more from page 2 asks for page 3; onFailure
            // steps it back to 2.
            page++;
        } else {
            page = 1;
        }
        Parameter params = new Parameter();
        params.add("userId", BaseApp.inst().loginMmrCertificate.id);
        params.add("page", page);
        // Tab 0 sends type 2 and any other tab sends type 1.
        int type = tabCur.getValue() == 0 ? 2 : 1;
        params.add("type", type);
        // lat takes the map x value and lon the map y value of the stored location.
        params.add("lat", BaseApp.inst().locationEntity.getMapx());
        params.add("lon", BaseApp.inst().locationEntity.getMapy());

        // The dialog is set not to be dismissed by the user and is closed in onComplete or
        // onFailure.
        WaitDialog waitDialog = showWait();
        N.API(MmrService.class).buyLatest(params.buildJsonBody())
                .map(MmrService.turn(Object.class))
                .compose(N.IOMain())
                .subscribe(new NetObserver<Object>(getContext()) {
                    @Override
                    public void onSuccess(Object o) {
                        // Any exception from the cast or the conversion is swallowed, leaving
                        // latestList as it was.
                        try {
                            List<MiaoMuItem> list = Common.jsonArrayToList((JSONArray) o, MiaoMuItem.class);
                            // An empty page on refresh publishes a fresh empty list; an empty
                            // load-more changes nothing in the list but keeps the advanced page.
                            if (!list.isEmpty()){
                                List<MiaoMuItem> value = latestList.getValue();
                                if (value == null) {
                                    value = new ArrayList<>();
                                }
                                if (isLoadMore) {
                                    value.addAll(list);
                                } else {
                                    value.clear();
                                    value.addAll(list);
                                }
                                latestList.setValue(value);
                            }else {
                                if (!isLoadMore) {
                                    latestList.setValue(new ArrayList<>());
                                }
                            }
                        } catch (Exception ignored) {
                        }
                    }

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
                        if (isLoadMore) {
                            page--;
                        }
                        getIView().toast(e.getMessage());
                    }
                });
    }

    public void loadCounts() {
        Parameter params = new Parameter();
        params.add("lat", BaseApp.inst().locationEntity.getMapx());
        params.add("lon", BaseApp.inst().locationEntity.getMapy());

        N.API(MmrService.class).supplyLatest(params.buildJsonBody())
                .map(MmrService.turn(Object.class))
                .compose(N.IOMain())
                .subscribe(new NetObserver<Object>(getContext()) {
                    @Override
                    public void onSuccess(Object o) {
                        try {
                            JSONObject jsonObject = (JSONObject) o;
                            // The response's demandCount feeds buyCount; a failed cast or any
                            // other exception is only printed.
                            supplyCount.setValue(jsonObject.getInteger("supplyCount"));
                            buyCount.setValue(jsonObject.getInteger("demandCount"));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }



    /**
     * Each call creates and shows a new dialog that the user cannot dismiss, so the caller owns
     * closing it.
     */
    public WaitDialog showWait() {
        WaitDialog dialog = new WaitDialog(getContext());
        dialog.setNotDismiss();
        dialog.show();
        return dialog;
    }
}
