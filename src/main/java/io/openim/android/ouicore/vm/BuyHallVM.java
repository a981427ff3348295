/*
 * Loads the paged buy-hall list of MiaoMuItem entries from the MmrService buyHall endpoint and
 * publishes it through the buyList state. Callers set the public filter fields first. They then
 * call loadBuyList with false to refresh from page 1, or with true to append the next page. Each
 * request also sends the device location held by BaseApp as lat and lon. A wait dialog is shown
 * for the length of each request.
 */
package io.openim.android.ouicore.vm;

import com.alibaba.fastjson2.JSONArray;

import io.openim.android.ouicore.base.BaseApp;
import io.openim.android.ouicore.base.BaseViewModel;
import io.openim.android.ouicore.base.vm.State;
import io.openim.android.ouicore.entity.BreedItem;
import io.openim.android.ouicore.entity.MiaoMuItem;
import io.openim.android.ouicore.entity.MiaomuSpecifiNum;
import io.openim.android.ouicore.net.RXRetrofit.N;
import io.openim.android.ouicore.net.RXRetrofit.NetObserver;
import io.openim.android.ouicore.net.RXRetrofit.Parameter;
import io.openim.android.ouicore.services.MmrService;
import io.openim.android.ouicore.utils.Common;
import io.openim.android.ouicore.widget.WaitDialog;

import java.util.ArrayList;
import java.util.List;

public class BuyHallVM extends BaseViewModel {
    /**
     * The view observes this state. Refresh and append both change the same list object when one
     * exists, then set it on the state again.
     */
    public State<List<MiaoMuItem>> buyList = new State<>();
    public MiaomuSpecifiNum filterSpecifiNum;
    public MiaomuSpecifiNum filterUnit;
    public BreedItem filterBreed;
    //品种id
    public Integer breed_id;
    /**
     * Like breed_id, unit_id, order and address, this is sent as a request parameter exactly as
     * the caller left it, including null.
     */
    public Integer specifi_id;
    public Integer unit_id;
    public String specifi_num;
    private boolean buyListLoading = false;
    //排序
    public Integer order;
    public String address;
    public String keyword;
    public String number;
    /**
     * One-based page number. loadBuyList moves it before sending, and onFailure steps an append
     * back so a retry asks for the same page.
     */
    public Integer page = 1;

    public void loadBuyList(boolean isAppend) {

        // Only one request runs at a time. A call made while another is loading is dropped, not
        // queued. The flag is cleared in onComplete or onFailure.
        if (buyListLoading) {
            return;
        }
        buyListLoading = true;
        // Example: after page 3 has loaded, an append asks for page 4, while a refresh goes back
        // to 1 whatever the current page is.
        if (isAppend) {
            page++;
        } else {
            page = 1;
        }
        Parameter parameter = new Parameter();
        parameter.add("breed_id", breed_id);
        parameter.add("specifi_id", specifi_id);
        parameter.add("unit_id", unit_id);
        parameter.add("page", page);
        parameter.add("address", address);
        parameter.add("order", order);
        parameter.add("lat", BaseApp.inst().locationEntity.getMapx());
        parameter.add("lon", BaseApp.inst().locationEntity.getMapy());
        // The dialog is shown before the request and dismissed in onComplete or onFailure.
        var waitDialog = showWait();
        N.API(MmrService.class)
                .buyHall(parameter.buildJsonBody())
                .map(MmrService.turn(Object.class))
                .compose(N.IOMain())
                .subscribe(new NetObserver<Object>(getContext()) {
                    public void onSuccess(Object data) {
                        List<MiaoMuItem> list = Common.jsonArrayToList((JSONArray) data, MiaoMuItem.class);
                        // An empty page on append leaves the shown list as it is. An empty refresh
                        // publishes a new empty list so old rows disappear.
                        if (!list.isEmpty()) {
                            var value = buyList.getValue();
                            // The state can start without a value, so the first non-empty result
                            // builds a fresh list.
                            if (null == value) value = new ArrayList<>();
                            if (isAppend) {//加载更多
                                value.addAll(list);
                            } else {
                                //下拉刷新
                                value.clear();
                                value.addAll(list);
                            }
                            buyList.setValue(value);
                        } else {
                            if (!isAppend) {
                                List<MiaoMuItem> empty = new ArrayList<>();
                                buyList.setValue(empty);
                            }
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        buyListLoading = false;
                        waitDialog.dismiss();
                    }


                    @Override
                    protected void onFailure(Throwable e) {
                        buyListLoading = false;
                        waitDialog.dismiss();
                        // Only an append moved page forward, so only an append is rolled back. A
                        // refresh stays at 1.
                        if (isAppend) {
                            page--;
                        }
                        getIView().toast(e.getMessage());
                    }
                });
    }

    /**
     * Creates and shows a new dialog on the view model's context and returns it, so the request
     * callbacks can dismiss that same instance.
     */
    public WaitDialog showWait() {
        WaitDialog waitDialog = new WaitDialog(getContext());
        waitDialog.setNotDismiss();
        waitDialog.show();
        return waitDialog;
    }

}
