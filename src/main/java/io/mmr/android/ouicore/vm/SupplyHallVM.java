/*
 * Loads paged nursery stock listings from supplyHall into supplyList, sending the public filter
 * fields and the current location. loadSupplyList refuses to start while supplyListLoading is set,
 * then loadSupplyListFromServer moves page, shows a wait dialog and sends the request. onComplete
 * or onFailure clears the flag and dismisses the dialog. A failed next-page load steps page back
 * so that a retry asks for the same page.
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
import io.mmr.android.ouicore.utils.miaomu_list.MiaoMuListRepository;
import io.mmr.android.ouicore.widget.WaitDialog;

import java.util.ArrayList;
import java.util.List;

public class SupplyHallVM extends BaseViewModel {

    
    public State<List<MiaoMuItem>> supplyList = new State<>();
    
    
    private MiaoMuListRepository miaoMuListRepository = MiaoMuListRepository.getInstance(BaseApp.inst());
    
    // 第一次加载标志
    private boolean firstLoaded = true;
    
    // 标记苗木列表是否正在加载中
    private boolean supplyListLoading = false;
    
    /**
     * Callers write these filter fields before loading; the filterSpecifiNum, filterUnit and
     * filterBreed objects are not read anywhere in this class.
     */
    public Integer breed_id; // 苗木
    public Integer specifi_id; // 规格
    public Integer unit_id; // 单位
    public MiaomuSpecifiNum filterSpecifiNum;
    public MiaomuSpecifiNum filterUnit;
    public Integer page = 1;
    public String address;
    public Integer order;
    public String number;
    public String keyword;
    public BreedItem filterBreed;
    public String specifi_num;
    
    /**
     * 加载苗木列表
     * @param isSettingFilter 为true时加载下一页，否则从第一页重新加载
     */
    public void loadSupplyList(boolean isSettingFilter) {
        // 检查是否已经在加载中，如果是则直接返回
        if (supplyListLoading) {
            // A call made while a request is still running is dropped, not queued.
            return;
        }
        
        // 标记为正在加载
        supplyListLoading = true;
        
        // 直接从服务器获取最新数据
        loadSupplyListFromServer(isSettingFilter);
        
        // 标记第一次加载完成
        firstLoaded = false;
    }
    
    /**
     * 从服务器加载苗木列表
     * @param loadMore 是否是加载更多
     */
    private void loadSupplyListFromServer(boolean loadMore) {
        // page is an Integer, so ++ and -- unbox it and box it again.
        if (loadMore) {
            page++;
        } else {
            page = 1;
        }
        
        Parameter params = new Parameter();
        params.add("breed_id", breed_id);
        params.add("specifi_id", specifi_id);
        params.add("unit_id", unit_id);
        params.add("page", page);
        params.add("address", address);
        params.add("order", order);
        // The location is read again for every request: mapx is sent as lat and mapy as lon.
        params.add("lat", BaseApp.inst().locationEntity.getMapx());
        params.add("lon", BaseApp.inst().locationEntity.getMapy());
        params.add("number", number);
        params.add("keyword", keyword);
        params.add("specifi_num", specifi_num);
        params.add("address", address);

        // The dialog is shown before the request and dismissed together with resetting the loading
        // flag in onComplete or onFailure.
        WaitDialog waitDialog = showWait();
        N.API(MmrService.class)
                .supplyHall(params.buildJsonBody())
                .map(MmrService.turn(Object.class))
                .compose(N.IOMain())
                .subscribe(new NetObserver<Object>(getContext()) {
                    @Override
                    public void onSuccess(Object data) {
                        JSONArray response = (JSONArray) data;
                        // 解析服务器返回的数据
                        List<MiaoMuItem> newItems = Common.jsonArrayToList(response, MiaoMuItem.class);
                        
                        // A non-empty result is appended for a next page, or replaces the list in
                        // place on a fresh load, before the list is published.
                        if (!newItems.isEmpty()) {
                            // 更新内存中的列表
                            List<MiaoMuItem> currentList = supplyList.getValue();
                            if (currentList == null) {
                                currentList = new ArrayList<>();
                            }
                            
                            if (loadMore) {
                                currentList.addAll(newItems);
                            } else {
                                currentList.clear();
                                currentList.addAll(newItems);
                            }
                            
                            supplyList.setValue(currentList);
                        } else {
                            // An empty first page publishes an empty list. An empty later page
                            // leaves page advanced: if page 3 comes back empty, the next load-more
                            // asks for page 4.
                            if (!loadMore) {
                                supplyList.setValue(new ArrayList<>());
                            }
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        // Clearing the flag here and in onFailure lets the next loadSupplyList
                        // call run.
                        supplyListLoading = false;
                        waitDialog.dismiss();
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        supplyListLoading = false;
                        waitDialog.dismiss();
                        // This undoes the increment: a load-more that moved page from 2 to 3 and
                        // failed resets it to 2.
                        if (loadMore) {
                            page--;
                        }
                        getIView().toast(e.getMessage());
                    }
                });
    }
    
    /**
     * 更新苗木列表到本地数据库
     */
    private void updateMiaoMuListToDB(List<MiaoMuItem> items) {
        // Each item is written separately through the repository.
        for (MiaoMuItem item : items) {
            miaoMuListRepository.insertOrUpdateMiaoMu(item);
        }
    }
    
    /**
     * 显示加载对话框
     * @return 加载对话框
     */
    public WaitDialog showWait() {
        // The dialog is shown at once and returned, so the request callbacks can dismiss it.
        WaitDialog w = new WaitDialog(getContext());
        w.setNotDismiss();
        w.show();
        return w;
    }
}
