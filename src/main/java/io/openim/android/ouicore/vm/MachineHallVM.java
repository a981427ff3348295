/*
 * Fetches machinery postings page by page, filtered by name, address and order and centred on a
 * location given through setLocation, and publishes the accumulated list through machineList.
 * loadMachineList(false) clears the list and restarts at page 1, while loadMachineList(true)
 * appends. The page counter persists between calls and advances only when a non-empty page
 * arrives. Each received item gets its breed, quote and unit fields filled from name, price, count
 * and unit before it is added.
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

public class MachineHallVM extends BaseViewModel {
    public MutableLiveData<List<MiaoMuItem>> machineList = new MutableLiveData<>(new ArrayList<>());
    private int page = 1;

    /**
     * Filters default to empty strings, so a request never sends null for them unless a caller
     * assigns null.
     */
    public String machine = "";
    public String address = "";
    public String order = "";

    /**
     * Sent as 0.0 until setLocation is called.
     */
    private double latitude = 0.0;
    private double longitude = 0.0;
    
    public void setLocation(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public void loadMachineList(boolean isLoadMore) {
        if (!isLoadMore) {
            page = 1;
            machineList.getValue().clear();
            // Setting the cleared list again notifies observers at once, because the list is
            // changed in place.
            machineList.setValue(machineList.getValue());
        }

        Parameter params = new Parameter()
                .add("page", page)
                .add("name", machine)
                .add("address", address)
                .add("order", order)
                .add("lat", latitude)
                .add("lon", longitude);

        N.API(MmrService.class).machineHall(params.buildJsonBody())
                .map(MmrService.turn(Object.class))
                .compose(N.IOMain())
                .subscribe(new NetObserver<Object>(getContext()) {
                    @Override
                    public void onSuccess(Object o) {
                        JSONArray array = (JSONArray) o;
                        List<MiaoMuItem> newList = Common.jsonArrayToList(array, MiaoMuItem.class);
                        if (newList != null && !newList.isEmpty()) {
                            // An empty response keeps page as it is, so the next load-more repeats
                            // that page.
                            page++;
                            for (MiaoMuItem item : newList) {
                                item.setBreed(item.getName());
                                // price must parse as a double; Double.parseDouble throws on any
                                // other text.
                                item.setQuote(Double.parseDouble(item.getPrice()));
                                item.setUnit(item.getCount() + item.getUnit());
                            }
                            machineList.getValue().addAll(newList);
                            machineList.setValue(machineList.getValue());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        L.e("加载机械列表失败：" + e.getMessage());
                    }
                });
    }
}
