/*
 * Loads the user's offer list page by page for a selected tab, and submits or updates an offer
 * price. Results go out through three LiveData streams: the list, an error message and a loading
 * flag. setCurrentTab and resetAndLoad restart at page 1 and loadMore advances the page; all of
 * them end in loadOffers, which maps the tab to a request type. Both price operations reload from
 * page 1 on success. currentPage is shared state that is read again when each response arrives.
 */
package io.mmr.android.ouicore.vm;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.alibaba.fastjson2.JSONArray;

import io.mmr.android.ouicore.base.BaseApp;
import io.mmr.android.ouicore.base.BaseViewModel;
import io.mmr.android.ouicore.entity.OfferInfo;
import io.mmr.android.ouicore.net.RXRetrofit.N;
import io.mmr.android.ouicore.net.RXRetrofit.NetObserver;
import io.mmr.android.ouicore.net.RXRetrofit.Parameter;
import io.mmr.android.ouicore.services.MmrService;
import io.mmr.android.ouicore.utils.Common;
import io.mmr.android.ouicore.utils.L;

import java.util.List;

public class MyOfferVM extends BaseViewModel {
    
    /**
     * Holds the accumulated list; later pages are appended to the same list object and then posted
     * again.
     */
    private final MutableLiveData<List<OfferInfo>> offerListData = new MutableLiveData<>();
    private final MutableLiveData<String> errorMessage = new MutableLiveData<>();
    private final MutableLiveData<Boolean> loading = new MutableLiveData<>();
    
    /**
     * The page of the most recent request. loadMore increments it before sending, so the failure
     * path has to undo that.
     */
    private int currentPage = 1;
    private int currentTab = 1; // 默认tab（type=3）
    
    public LiveData<List<OfferInfo>> getOfferListData() {
        return offerListData;
    }
    
    public LiveData<String> getErrorMessage() {
        return errorMessage;
    }
    
    public LiveData<Boolean> getLoading() {
        return loading;
    }
    
    /**
     * Switching tabs always restarts at page 1 and issues a new request.
     */
    public void setCurrentTab(int tab) {
        this.currentTab = tab;
        resetAndLoad();
    }
    
    public void resetAndLoad() {
        currentPage = 1;
        loadOffers();
    }
    
    /**
     * Has no in-flight or last-page guard, so every call sends a request for the next page.
     */
    public void loadMore() {
        currentPage++;
        loadOffers();
    }
    
    private void loadOffers() {
        // LiveData.setValue must run on the main thread, so every public entry point is expected
        // to be called there.
        loading.setValue(true);
        
        // 其他tab直接使用tab值作为type
        int type = currentTab;
        // Tabs 0, 1 and 2 map to types 1, 3 and 2, e.g. tab 1 sends type 3.
        switch (currentTab) {
            case 0: type = 1; break;
            case 1: type = 3; break;
            case 2: type = 2; break;
        }
        
        Parameter p = new Parameter();
        p.add("userId", BaseApp.inst().loginMmrCertificate.id);
        p.add("type", type);
        p.add("lat", BaseApp.inst().locationEntity.getMapx());
        p.add("lon", BaseApp.inst().locationEntity.getMapy());
        p.add("page", currentPage);
        // Remembers which page this request asked for, so the failure path can tell whether
        // currentPage has moved on since.
        final int requestedPage = currentPage;
        
        N.API(MmrService.class).myOffer(p.buildJsonBody())
            .map(MmrService.turn(Object.class))
            .compose(N.IOMain())
            .subscribe(new NetObserver<Object>(getContext()) {
                @Override
                public void onSuccess(Object o) {
                    // Assumes the unwrapped payload is a JSON array of offers.
                    JSONArray array = (JSONArray) o;
                    List<OfferInfo> newList = Common.jsonArrayToList(array, OfferInfo.class);
                    
                    loading.setValue(false);
                    
                    // When a later page arrives with no list held yet, that page is not posted.
                    if (currentPage == 1) {
                        // 第一页，直接设置
                        offerListData.setValue(newList);
                    } else {
                        // 加载更多，追加到现有列表
                        List<OfferInfo> currentList = offerListData.getValue();
                        if (currentList != null) {
                            currentList.addAll(newList);
                            offerListData.setValue(currentList);
                        }
                    }
                }
                
                @Override
                protected void onFailure(Throwable e) {
                    // Rolls back loadMore's increment only for a later page and only if no newer
                    // request has changed the page, e.g. a failed page 3 leaves currentPage at 2.
                    if (requestedPage > 1 && currentPage == requestedPage) currentPage--;
                    loading.setValue(false);
                    errorMessage.setValue(e.getMessage());
                    L.e("加载报价列表失败", e.getMessage());
                }
            });
    }
    
    /**
     * Posts a new price for offer id. On success it reloads the list from page 1; on error the
     * message goes to errorMessage and the loading flag is cleared.
     */
    public void submitPrice(String id, String price) {
        loading.setValue(true);
        
        Parameter p = new Parameter();
        p.add("userId", BaseApp.inst().loginMmrCertificate.id);
        p.add("id", id);
        p.add("price", price);
        
        N.API(MmrService.class).buyAddPrice(p.buildJsonBody())
            .compose(N.IOMain())
            .subscribe(new NetObserver<Object>(getContext()) {
                @Override
                public void onSuccess(Object o) {
                    loading.setValue(false);
                    // 刷新列表
                    resetAndLoad();
                }
                
                @Override
                public void onError(Throwable e) {
                    loading.setValue(false);
                    errorMessage.setValue(e.getMessage());
                    L.e("提交报价失败", e.getMessage());
                }
            });
    }
    
    /**
     * Same flow as submitPrice, but against the update-price endpoint.
     */
    public void updatePrice(String id, String price) {
        loading.setValue(true);

        Parameter p = new Parameter();
        p.add("userId", BaseApp.inst().loginMmrCertificate.id);
        p.add("id", id);
        p.add("price", price);

        N.API(MmrService.class).buyUpdatePrice(p.buildJsonBody())
            .compose(N.IOMain())
            .subscribe(new NetObserver<Object>(getContext()) {
                @Override
                public void onSuccess(Object o) {
                    loading.setValue(false);
                    // 刷新列表
                    resetAndLoad();
                }

                @Override
                public void onError(Throwable e) {
                    loading.setValue(false);
                    errorMessage.setValue(e.getMessage());
                    L.e("修改报价失败", e.getMessage());
                }
            });
    }
}
