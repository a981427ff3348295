/*
 * Loads a paged labor list from the labourHall endpoint into laborList. The request is filtered by
 * the public laborType, address, order and type fields, which callers set before loading. A
 * refresh resets page, empties the list and bumps generation, and each request remembers the
 * generation it started under, so a late response from before a newer refresh is dropped. A
 * non-empty page advances page, and each item is reshaped for display before it is appended.
 */
package io.mmr.android.ouicore.vm;

import androidx.lifecycle.MutableLiveData;

import com.alibaba.fastjson2.JSONArray;

import io.mmr.android.ouicore.base.BaseViewModel;
import io.mmr.android.ouicore.entity.MiaoMuItem;
import io.mmr.android.ouicore.net.RXRetrofit.N;
import io.mmr.android.ouicore.net.RXRetrofit.NetObserver;
import io.mmr.android.ouicore.net.RXRetrofit.Parameter;
import io.mmr.android.ouicore.services.MmrService;
import io.mmr.android.ouicore.utils.Common;
import io.mmr.android.ouicore.utils.L;

import java.util.ArrayList;
import java.util.List;

public class LaborHallVM extends BaseViewModel {
    /**
     * Starts as an empty list, so getValue() is non-null for clear and addAll; the same list is
     * changed in place and set again so observers are notified.
     */
    public MutableLiveData<List<MiaoMuItem>> laborList = new MutableLiveData<>(new ArrayList<>());
    private int page = 1;
    private int generation = 0;

    public String laborType;
    public String address;
    public String order;
    public String type;

    public void loadLaborList(boolean isLoadMore) {
        if (!isLoadMore) {
            page = 1;
            // Example: a load-more goes out under generation 2 and the user then refreshes, making
            // it 3; the older response sees 2 != 3 and returns untouched.
            generation++;
            laborList.getValue().clear();
            laborList.setValue(laborList.getValue());
        }
        final int gen = generation;
        
        Parameter parameter = new Parameter()
                .add("page", page)
                .add("type", type)
                .add("labor_type", laborType)
                .add("address", address)
                .add("order", order);

        N.API(MmrService.class)
                .labourHall(parameter.buildJsonBody())
                .map(MmrService.turn(Object.class))
                .compose(N.IOMain())
                .subscribe(new NetObserver<Object>(getContext()) {
                    @Override
                    public void onSuccess(Object jo) {
                        if (gen != generation) {
                            return;
                        }
                        List<MiaoMuItem> items = Common.jsonArrayToList((JSONArray) jo, MiaoMuItem.class);
                        if (items != null && !items.isEmpty()) {
                            // page only moves on when rows came back, so after an empty page the
                            // next load-more asks for the same page again.
                            page++;
                            for (MiaoMuItem item : items) {
                                item.setBreed(item.getName());
                                try {
                                    // A null or non-numeric price only logs and leaves quote
                                    // unset; the item is still added.
                                    item.setQuote(Double.parseDouble(item.getPrice()));
                                } catch (NullPointerException | NumberFormatException e) {
                                    L.e("劳务价格无法解析：" + item.getPrice());
                                }
                                // The count is put in front of the unit, so count 3 with unit "人"
                                // becomes "3人".
                                item.setUnit(item.getCount() + item.getUnit());
                            }
                            laborList.getValue().addAll(items);
                            laborList.setValue(laborList.getValue());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        L.e("加载劳务列表失败：" + e.getMessage());
                    }
                });
    }
}
