/*
 * Loads the purchase-hall listing page by page into buyList. The request body holds the public
 * filter fields, which callers set before calling loadBuyList, plus the current location taken
 * from BaseApp. A busy flag stops requests from overlapping. page moves forward before the request
 * is sent and moves back if a load-more fails. A wait dialog is shown for each request and closed
 * on completion or failure.
 */
package io.mmr.android.ouicore.vm;

import com.alibaba.fastjson2.JSONArray;

import io.mmr.android.ouicore.base.BaseApp;
import io.mmr.android.ouicore.base.BaseViewModel;
import io.mmr.android.ouicore.base.vm.State;
import io.mmr.android.ouicore.entity.BreedItem;
import io.mmr.android.ouicore.entity.MiaoMuItem;
import io.mmr.android.ouicore.entity.MiaomuSpecifiNum;
import io.mmr.android.ouicore.net.RXRetrofit.N;
import io.mmr.android.ouicore.net.RXRetrofit.NetObserver;
import io.mmr.android.ouicore.net.RXRetrofit.Parameter;
import io.mmr.android.ouicore.services.MmrService;
import io.mmr.android.ouicore.utils.Common;
import io.mmr.android.ouicore.widget.WaitDialog;

import java.util.ArrayList;
import java.util.List;

public class BuyHallVM extends BaseViewModel {
    public State<List<MiaoMuItem>> buyList = new State<>();
    /**
     * While set, further loadBuyList calls, whether refresh or load-more, are ignored. It is
     * cleared in onComplete and in onFailure.
     */
    private boolean buyListLoading = false;
    /**
     * Holds the page number of the last request sent, not the last page received.
     */
    public Integer page = 1;
    public String number;
    public String address; //采购地址
    public String keyword; //采购信息搜索关键字
    public Integer breed_id; //品种Id
    public Integer specifi_id; //规格Id
    public Integer unit_id; //规格单位
    public Integer order;
    /**
     * Sent as a raw string, separate from the filterSpecifiNum object.
     */
    public String specifi_num;
    /**
     * Filter objects kept for the screen; only the id and number fields above go into the request.
     */
    public MiaomuSpecifiNum filterSpecifiNum; //规格数字
    public MiaomuSpecifiNum filterUnit;
    public BreedItem filterBreed;

    public void loadBuyList(boolean isMore) {
        if (buyListLoading) return;
        buyListLoading = true;
        // Example: on page 3, a load-more sends page 4. If it fails, onFailure sets page back to
        // 3. A refresh always sends page 1.
        if (isMore) {
            page += 1;
        } else {
            page = 1;
        }
        Parameter p = new Parameter();
        p.add("breed_id", breed_id);
        p.add("specifi_id", specifi_id);
        p.add("unit_id", unit_id);
        p.add("page", page);
        p.add("address", address);
        p.add("order", order);
        p.add("lat", BaseApp.inst().locationEntity.getMapx());
        p.add("lon", BaseApp.inst().locationEntity.getMapy());
        p.add("number", number);
        p.add("keyword", keyword);
        p.add("specifi_num", specifi_num);
        p.add("address", address);
        WaitDialog dialog = showWait();
        N.API(MmrService.class)
                .buyHall(p.buildJsonBody())
                .map(MmrService.turn(Object.class))
                .compose(N.IOMain())
                .subscribe(new NetObserver<Object>(getContext()) {
                    @Override
                    public void onSuccess(Object t) {
                        // Assumes the unwrapped response is a JSON array; any other type throws
                        // ClassCastException here.
                        JSONArray goodsListArray = (JSONArray) t;
                        List<MiaoMuItem> goodsList = Common.jsonArrayToList(goodsListArray, MiaoMuItem.class);
                        if (!goodsList.isEmpty()) {
                            // The list already in buyList is changed in place and set again, so
                            // observers get the same instance back with new contents.
                            List<MiaoMuItem> newList = buyList.getValue();
                            if (newList == null) {
                                newList = new ArrayList<>();
                            }
                            if (isMore) {
                                newList.addAll(goodsList);
                            } else {
                                newList.clear();
                                newList.addAll(goodsList);
                            }
                            buyList.setValue(newList);
                        } else {
                            // An empty load-more page leaves the list as it was, while an empty
                            // refresh publishes an empty list.
                            if (!isMore) {
                                buyList.setValue(new ArrayList<>());
                            }
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        // The loading flag is released and the dialog closed here and on failure.
                        buyListLoading = false;
                        dialog.dismiss();
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        buyListLoading = false;
                        dialog.dismiss();
                        // Undoes the increment made before the request, so the next load-more asks
                        // for the same page again.
                        if (isMore) {
                            page -= 1;
                        }
                        getIView().toast(e.getMessage());
                    }
                });

    }

    /**
     * Creates and shows a new dialog for each call; the caller has to dismiss the one that is
     * returned.
     */
    public WaitDialog showWait() {
        WaitDialog dialog = new WaitDialog(getContext());
        dialog.setNotDismiss();
        dialog.show();
        return dialog;
    }

}
