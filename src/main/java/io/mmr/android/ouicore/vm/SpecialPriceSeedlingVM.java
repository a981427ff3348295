/*
 * Loads paged seedling listings from supplyHall into items, sending for_sale 1, the device
 * coordinates and the public search fields. Callers set the filters through setSearchParams, then
 * call loadData(false) to restart at page 1 or loadData(true) to fetch the next page. A generation
 * counter drops any response from a request started before the latest fresh load. A failed
 * load-more rolls page back only when no later call has moved it. The city field is not written
 * here.
 */
package io.mmr.android.ouicore.vm;

import androidx.lifecycle.MutableLiveData;

import com.alibaba.fastjson2.JSONArray;

import io.mmr.android.ouicore.base.BaseApp;
import io.mmr.android.ouicore.base.BaseViewModel;
import io.mmr.android.ouicore.entity.MiaoMuItem;
import io.mmr.android.ouicore.net.RXRetrofit.N;
import io.mmr.android.ouicore.net.RXRetrofit.NetObserver;
import io.mmr.android.ouicore.net.RXRetrofit.Parameter;
import io.mmr.android.ouicore.services.MmrService;
import io.mmr.android.ouicore.utils.Common;

import java.util.ArrayList;
import java.util.List;

public class SpecialPriceSeedlingVM extends BaseViewModel {

    public MutableLiveData<List<MiaoMuItem>> items = new MutableLiveData<>(new ArrayList<>());
    public MutableLiveData<String> city = new MutableLiveData<>("");
    
    // 分页参数
    private int page = 1;
    /**
     * Incremented by every fresh load; each request captures the value so that a stale response
     * can be recognised and dropped.
     */
    private int generation = 0;
    /**
     * The coordinates are read once when the view model is built, so later location updates are
     * not sent; mapx is sent as lat and mapy as lon.
     */
    private double latitude = BaseApp.inst().locationEntity.getMapx();
    private double longitude = BaseApp.inst().locationEntity.getMapy();
    
    // 搜索参数
    public String keyword = "";
    public String specifiNum = "";
    public String number = "";
    public String address = "";
    public String order = "";

    /**
     * 加载数据
     * @param loadMore 是否是加载更多
     */
    public void loadData(boolean loadMore) {
        // A fresh load clears the list in place at once, but observers are only notified when a
        // response arrives.
        if (!loadMore) {
            page = 1;
            generation++;
            items.getValue().clear();
        } else {
            page++;
        }

        Parameter params = new Parameter()
                .add("lat", latitude)
                .add("lon", longitude)
                .add("for_sale", 1)
                .add("keyword", keyword)
                .add("specifi_num", specifiNum)
                .add("number", number)
                .add("address", address)
                .add("order", order)
                .add("page", page);
        // The page captured here lets the failure handler tell whether page has changed since this
        // request was sent.
        final int requestedPage = page;
        final int gen = generation;

        N.API(MmrService.class)
                .supplyHall(params.buildJsonBody())
                .map(MmrService.turn(Object.class))
                .compose(N.IOMain())
                .subscribe(new NetObserver<Object>(getContext()) {
                    @Override
                    public void onSuccess(Object data) {
                        // Fresh load A takes generation 1, then fresh load B takes generation 2;
                        // when A's response arrives, 1 differs from 2, so it is ignored. A
                        // load-more sent before a newer fresh load is dropped in the same way.
                        if (gen != generation) {
                            return;
                        }
                        JSONArray response = (JSONArray) data;
                        List<MiaoMuItem> newItems = Common.jsonArrayToList(response, MiaoMuItem.class);
                        
                        if (!newItems.isEmpty()) {
                            List<MiaoMuItem> currentList = items.getValue();
                            if (currentList == null) {
                                currentList = new ArrayList<>();
                            }
                            
                            if (loadMore) {
                                currentList.addAll(newItems);
                            } else {
                                currentList.clear();
                                currentList.addAll(newItems);
                            }
                            
                            items.setValue(currentList);
                        } else {
                            // An empty first page publishes a new empty list so observers see the
                            // cleared state; an empty later page leaves the list as it is.
                            if (!loadMore) {
                                items.setValue(new ArrayList<>());
                            }
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        // Failures are shown as a toast; a failed load-more steps the page number back.
                        if (loadMore && page == requestedPage) {
                            // A load-more for page 3 that fails after a fresh load has reset page
                            // to 1 leaves page at 1, because 1 differs from the captured 3.
                            page--;
                        }
                        // The failure handler does not check the generation, so a superseded
                        // request can still show its error.
                        getIView().toast(e.getMessage());
                    }
                });
    }
    
    /**
     * 设置搜索参数
     */
    public void setSearchParams(String keyword, String specifiNum, String number, String address, String order) {
        // Only stores the values, with no request; loadData(false) must follow for them to take
        // effect.
        this.keyword = keyword;
        this.specifiNum = specifiNum;
        this.number = number;
        this.address = address;
        this.order = order;
    }
}
