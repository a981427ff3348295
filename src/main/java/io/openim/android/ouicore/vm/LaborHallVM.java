/*
 * Fetches labour postings one page at a time and publishes the accumulated list through laborList.
 * Callers set the type, laborType, address and order fields, then call loadLaborList(false) to
 * start over or loadLaborList(true) to append the next page. The page counter persists between
 * calls and advances only on a non-empty response. Each received item is copied into the breed,
 * quote and unit fields before it is added.
 */
package io.openim.android.ouicore.vm;

import androidx.lifecycle.MutableLiveData;

import com.alibaba.fastjson2.JSONArray;

import io.openim.android.ouicore.base.BaseViewModel;
import io.openim.android.ouicore.entity.MiaoMuItem;
import io.openim.android.ouicore.net.RXRetrofit.N;
import io.openim.android.ouicore.net.RXRetrofit.NetObserver;
import io.openim.android.ouicore.net.RXRetrofit.Parameter;
import io.openim.android.ouicore.services.MmrService;
import io.openim.android.ouicore.utils.Common;
import io.openim.android.ouicore.utils.L;

import java.util.ArrayList;
import java.util.List;

public class LaborHallVM extends BaseViewModel {
    /**
     * Mutated in place; setting the same instance again is what notifies observers.
     */
    public MutableLiveData<List<MiaoMuItem>> laborList = new MutableLiveData<>(new ArrayList<>());
    private int page = 1;

    public String type;
    public String laborType;
    public String address;
    public String order;

    public void loadLaborList(boolean isLoadMore) {
        if (!isLoadMore) {
            page = 1;
            laborList.getValue().clear();
            // Publishing the cleared list empties the screen before the first page arrives.
            laborList.setValue(laborList.getValue());
        }

        Parameter params = new Parameter()
                .add("page", page)
                .add("type", type)
                .add("labor_type", laborType)
                .add("address", address)
                .add("order", order);

        N.API(MmrService.class).labourHall(params.buildJsonBody())
                .map(MmrService.turn(Object.class))
                .compose(N.IOMain())
                .subscribe(new NetObserver<Object>(getContext()) {
                    @Override
                    public void onSuccess(Object o) {
                        JSONArray array = (JSONArray) o;
                        List<MiaoMuItem> newList = Common.jsonArrayToList(array, MiaoMuItem.class);
                        if (newList != null && !newList.isEmpty()) {
                            // A load-more that returns nothing leaves page unchanged, so the same
                            // page is asked for again; after pages 1 and 2 arrive, page is 3.
                            page++;
                            for (MiaoMuItem item : newList) {
                                item.setBreed(item.getName());
                                item.setQuote(Double.parseDouble(item.getPrice()));
                                item.setUnit(item.getCount() + item.getUnit());
                            }
                            laborList.getValue().addAll(newList);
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
