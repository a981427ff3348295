/*
 * Loads a paged machine list from the machineHall endpoint into machineList. It filters by the
 * machine name, address and order fields and by the coordinates given through setLocation. A
 * refresh resets page, empties the list and bumps generation, and a response whose captured
 * generation is no longer current is ignored. Each non-empty page advances page, and its items are
 * reshaped before they are appended.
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

/*
 * 机械大厅ViewModel
 */
public class MachineHallVM extends BaseViewModel {
    public MutableLiveData<List<MiaoMuItem>> machineList = new MutableLiveData<>(new ArrayList<>());
    private int page = 1;
    private int generation = 0;

    /**
     * These default to empty strings, so the filters go out as "" rather than null until they are
     * set.
     */
    public String machine = "";
    public String address = "";
    public String order = "";
    private double latitude = 0;
    /**
     * Both stay 0 unless setLocation is called before loading.
     */
    private double longitude = 0;

    public void loadMachineList(boolean isLoadMore) {
        if (!isLoadMore) {
            page = 1;
            generation++;
            // The list is emptied in place and set again at once, so the screen clears before the
            // new page arrives.
            machineList.getValue().clear();
            machineList.setValue(machineList.getValue());
        }
        final int gen = generation;
        
        Parameter parameter = new Parameter()
                .add("page", page)
                .add("name", machine)
                .add("address", address)
                .add("order", order)
                .add("lat", latitude)
                .add("lon", longitude);

        N.API(MmrService.class)
                .machineHall(parameter.buildJsonBody())
                .map(MmrService.turn(Object.class))
                .compose(N.IOMain())
                .subscribe(new NetObserver<Object>(getContext()) {
                    @Override
                    public void onSuccess(Object jo) {
                        // Example: a load-more was sent under generation 1 and a refresh then made
                        // it 2, so the old reply returns here without changing the list or page.
                        if (gen != generation) {
                            return;
                        }
                        List<MiaoMuItem> items = Common.jsonArrayToList((JSONArray) jo, MiaoMuItem.class);
                        if (items != null && !items.isEmpty()) {
                            // An empty page leaves page unchanged, so the next load-more repeats
                            // the same page number.
                            page++;
                            for (MiaoMuItem item : items) {
                                item.setBreed(item.getName());
                                try {
                                    // A null or unparsable price only logs; quote stays unset and
                                    // the item is kept.
                                    item.setQuote(Double.parseDouble(item.getPrice()));
                                } catch (NullPointerException | NumberFormatException e) {
                                    L.e("机械价格无法解析：" + item.getPrice());
                                }
                                // Count goes in front of the unit, e.g. 2 with "台" gives "2台".
                                item.setUnit(item.getCount() + item.getUnit());
                            }
                            machineList.getValue().addAll(items);
                            machineList.setValue(machineList.getValue());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        L.e("加载机械列表失败：" + e.getMessage());
                    }
                });
    }

    public void setLocation(double lat, double lon) {
        this.latitude = lat;
        this.longitude = lon;
    }


}
