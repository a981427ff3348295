/*
 * Fetches building-material postings page by page, using a keyword, address, order, an optional
 * specification filter and a location, and publishes the accumulated list through materialList. A
 * reset clears the list and restarts at page 1, and a load-more appends. The page counter advances
 * only after a non-empty page has been published. Each item is reshaped for display, which
 * includes turning its comma-separated picture field into an image list.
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

public class MaterialHallVM extends BaseViewModel {
    public MutableLiveData<List<MiaoMuItem>> materialList = new MutableLiveData<>(new ArrayList<>());
    public String keyword = "";
    public String specification = "";
    public String address = "";
    public String order = "";
    /**
     * Next page to request; shared by reset and load-more calls.
     */
    private int page = 1;
    
    // 位置信息
    private double latitude = 0.0;
    private double longitude = 0.0;
    
    /**
     * Call before loading; until then the request sends 0.0 for both coordinates.
     */
    public void setLocation(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public void loadMaterialList(boolean isLoadMore) {
        if (!isLoadMore) {
            page = 1;
            materialList.getValue().clear();
            materialList.setValue(materialList.getValue());
        }

        Parameter params = new Parameter()
                .add("page", page)
                .add("address", address)
                .add("name", keyword)
                .add("order", order)
                .add("lat", latitude)
                .add("lon", longitude);
        
        // The specification key is left out entirely when the filter is empty, unlike the other
        // filters, which are always sent.
        if (!specification.isEmpty()) {
            params.add("specification", specification);
        }

        N.API(MmrService.class).materialList(params.buildJsonBody())
                .map(MmrService.turn(Object.class))
                .compose(N.IOMain())
                .subscribe(new NetObserver<Object>(getContext()) {
                    @Override
                    public void onSuccess(Object o) {
                        JSONArray array = (JSONArray) o;

                        List<MiaoMuItem> newList = Common.jsonArrayToList(array, MiaoMuItem.class);
                        if (newList != null && !newList.isEmpty()) {
                            for (MiaoMuItem item : newList) {
                                item.setBreed(item.getName());
                                item.setQuote(Double.parseDouble(item.getPrice()));
                                // Every material gets the same fixed specification label, with the
                                // item's quantity as its value.
                                item.setSpecifi("规格量");
                                item.setSpecifiNum(item.getQuantity());
                                // package_ must be integer text, since Integer.parseInt throws on
                                // anything else, including a decimal such as "2.5".
                                item.setNum(Integer.parseInt(item.getPackage_()));

                                if (item.getPicture() != null && !item.getPicture().isEmpty()) {
                                    // A picture value "a.jpg,b.jpg" becomes a two-entry image
                                    // list; items with no picture keep their existing image list.
                                    String[] split = item.getPicture().split(",");
                                    List<String> strings = new ArrayList<>();
                                    for (String s : split) {
                                        strings.add(s);
                                    }
                                    item.setImgList(strings);
                                }
                            }

                            List<MiaoMuItem> tmpList = materialList.getValue();
                            tmpList.addAll(newList);

                            materialList.setValue(tmpList);
                            // Incremented only after the new items are published; an empty
                            // response leaves it unchanged.
                            page++;
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        L.e("加载资材列表失败");
                        e.printStackTrace();
                    }
                });
    }
}
