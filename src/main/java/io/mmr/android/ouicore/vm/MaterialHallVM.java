/*
 * Loads a paged material list filtered by keyword, specification, address, order and location, and
 * maps each server item onto the display fields of MiaoMuItem. A refresh resets the page, clears
 * the list in place and bumps a generation counter. Each request captures that counter, and a
 * response is dropped if a newer refresh has started since. The page advances only when a
 * non-empty page is appended.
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

public class MaterialHallVM extends BaseViewModel {
    public MutableLiveData<List<MiaoMuItem>> materialList = new MutableLiveData<>(new ArrayList<>());
    public String keyword = "";
    public String specification = "";
    public String address = "";
    public String order = "";
    private int page = 1;
    /**
     * Incremented on every refresh. A response whose captured value no longer matches belongs to a
     * superseded refresh.
     */
    private int generation = 0;
    private double latitude=0.0;
    private double longitude=0.0;
    public void loadMaterialList(boolean isLoadMore) {
        // The shared list is cleared in place and published again, so observers show an empty list
        // before the new data arrives.
        if (!isLoadMore) {
            page = 1;
            generation++;
            materialList.getValue().clear();
            materialList.setValue(materialList.getValue());
        }
        final int gen = generation;
        Parameter parameter = new Parameter()
                .add("page", page)
                .add("address", address)
                .add("name", keyword)
                .add("order", order)
                .add("lat", latitude)
                .add("lon", longitude);
        // The specification filter is sent only when it is non-empty. The other filters are always
        // sent, even when empty.
        if (!specification.isEmpty()) {
            parameter.add("specification", specification);
        }
        N.API(MmrService.class)
                .materialList(parameter.buildJsonBody())
                .map(MmrService.turn(Object.class))
                .compose(N.IOMain())
                .subscribe(new NetObserver<Object>(getContext()) {
                    @Override
                    public void onSuccess(Object result) {
                        // For example, a request sent at generation 3 is ignored if a refresh has
                        // since moved the counter to 4.
                        if (gen != generation) {
                            return;
                        }
                        // The payload must be a JSON array, since it is cast directly.
                        JSONArray jsonArray = (JSONArray) result;
                        List<MiaoMuItem> newList = Common.jsonArrayToList(jsonArray, MiaoMuItem.class);
                        if(newList!=null && !newList.isEmpty()){
                            // Server fields are copied onto the display fields. Package is parsed as
                            // a number, so non-numeric text throws NumberFormatException; a price
                            // that does not parse is logged and left unset.
                            for(MiaoMuItem item: newList){
                                item.setBreed(item.getName());
                                try {
                                    item.setQuote(Double.parseDouble(item.getPrice()));
                                } catch (NullPointerException | NumberFormatException e) {
                                    L.e("资材价格无法解析：" + item.getPrice());
                                }
                                item.setSpecifi("规格量");
                                item.setSpecifiNum(item.getQuantity());
                                item.setNum(Integer.parseInt(item.getPackage_()));
                                // A comma-separated picture string becomes the image list. For
                                // example, "a.jpg,b.jpg" gives two entries.
                                if(item.getPicture()!=null && !item.getPicture().isEmpty()){
                                    String[] split = item.getPicture().split(",");
                                    List<String> imgList=new ArrayList<>();
                                    for(String str:split){
                                        imgList.add(str);
                                    }
                                    item.setImgList(imgList);
                                }
                            }
                            List<MiaoMuItem> currentList = materialList.getValue();
                            currentList.addAll(newList);
                            materialList.setValue(currentList);
                            // The page only advances after a non-empty page, so an empty response
                            // leaves the same page to be requested again.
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

    /**
     * Takes effect on the next load, which sends these values as lat and lon.
     */
    public void setLocation(double lat, double lon){
        latitude=lat;
        longitude=lon;
    }

}
