/*
 * Loads the user's offers for the current tab and location page by page, and exposes the list, a
 * loading flag and errors as LiveData. A successful price submission or update reloads from page
 * 1. The page number and a generation counter are shared between the loaders and their async
 * callbacks. resetAndLoad bumps the generation so that replies to earlier requests are ignored,
 * and loadMore advances the page. Latitude and longitude are read only when a request is built, so
 * setLocation has to come before the load it should affect.
 */
package io.openim.android.ouicore.vm;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.alibaba.fastjson2.JSONArray;

import io.openim.android.ouicore.base.BaseApp;
import io.openim.android.ouicore.base.BaseViewModel;
import io.openim.android.ouicore.entity.OfferInfo;
import io.openim.android.ouicore.net.RXRetrofit.N;
import io.openim.android.ouicore.net.RXRetrofit.NetObserver;
import io.openim.android.ouicore.net.RXRetrofit.Parameter;
import io.openim.android.ouicore.services.MmrService;
import io.openim.android.ouicore.utils.Common;
import io.openim.android.ouicore.utils.L;

import java.util.List;

public class MyOfferVM extends BaseViewModel {

    // 使用LiveData管理报价列表数据
    private final MutableLiveData<List<OfferInfo>> offerListData = new MutableLiveData<>();
    private final MutableLiveData<String> errorMessage = new MutableLiveData<>();
    private final MutableLiveData<Boolean> loading = new MutableLiveData<>();

    // 分页参数
    private int currentPage = 1;
    // Incremented on every reset, so responses from earlier requests can be recognised.
    private int loadGeneration = 0;
    // 位置参数
    private double latitude = 0.0;
    private double longitude = 0.0;

    // 当前tab类型
    private int currentTab = 1;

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
     * 设置位置信息
     */
    public void setLocation(double lat, double lon) {
        latitude = lat;
        longitude = lon;
    }

    /**
     * 设置当前tab
     */
    public void setCurrentTab(int tab) {
        // Changing the tab always restarts from page 1 under a new generation.
        currentTab = tab;
        resetAndLoad();
    }

    /**
     * 加载报价列表（重置页码）
     */
    public void resetAndLoad() {
        currentPage = 1;
        // The generation changes here and not in loadOffers, so the loadMore requests that follow
        // share the generation of the reset that started them.
        loadGeneration++;
        loadOffers();
    }

    /**
     * 加载更多
     */
    public void loadMore() {
        // The counter advances before the request and is rolled back if the request fails.
        currentPage++;
        loadOffers();
    }

    /**
     * 核心加载方法
     */
    private void loadOffers() {
        loading.setValue(true);
        // The page and generation are captured when the request is made. The callbacks compare
        // against these copies because the fields may have moved on by the time the reply arrives.
        final int requestPage = currentPage;
        final int requestGeneration = loadGeneration;

        Parameter parameter = new Parameter()
                .add("userId", BaseApp.inst().loginMmrCertificate.id)
                .add("type", currentTab)
                .add("lat", latitude)
                .add("lon", longitude)
                .add("page", currentPage);

        N.API(MmrService.class)
                .myOffer(parameter.buildJsonBody())
                .map(MmrService.turn(Object.class))
                .compose(N.IOMain())
                .subscribe(new NetObserver<Object>(getContext()) {
                    @Override
                    public void onSuccess(Object response) {
                        // A stale reply returns before touching the list, so a page from before a
                        // reset cannot overwrite or extend the newer data.
                        if (requestGeneration != loadGeneration) {
                            return;
                        }
                        List<OfferInfo> newList = Common.jsonArrayToList((JSONArray) response, OfferInfo.class);
                        loading.setValue(false);

                        // The choice between replacing and appending uses requestPage, the page
                        // that was asked for, rather than the current field value.
                        if (requestPage == 1) {
                            // 第一页，直接替换
                            offerListData.setValue(newList);
                        } else {
                            // 非第一页，追加
                            List<OfferInfo> currentList = offerListData.getValue();
                            // If no first page has been stored yet, an appended page is dropped.
                            if (currentList != null) {
                                // The stored list is extended in place, and setValue is called
                                // again with the same instance so that observers are notified.
                                currentList.addAll(newList);
                                offerListData.setValue(currentList);
                            }
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        // For example, loadMore moves the page from 2 to 3. If page 3 then fails
                        // under the same generation, the page goes back to 2 and the next loadMore
                        // asks for 3 again. If a reset happened in between, currentPage already
                        // belongs to the new sequence and is left alone.
                        if (requestPage > 1 && requestGeneration == loadGeneration) {
                            currentPage--;
                        }
                        loading.setValue(false);
                        errorMessage.setValue(e.getMessage());
                        L.e("加载报价列表失败", e.getMessage());
                    }
                });
    }

    /**
     * 提交报价
     */
    public void submitPrice(String demandId, String price) {
        loading.setValue(true);

        Parameter parameter = new Parameter()
                .add("userId", BaseApp.inst().loginMmrCertificate.id)
                .add("id", demandId)
                .add("price", price);

        // This response is not mapped with turn and its body is never read; only success or error
        // matters.
        N.API(MmrService.class)
                .buyAddPrice(parameter.buildJsonBody())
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
                        // Errors here are reported through errorMessage and the log, not through a
                        // toast.
                        loading.setValue(false);
                        errorMessage.setValue(e.getMessage());
                        L.e("提交报价失败", e.getMessage());
                    }
                });
    }

    /**
     * 修改报价
     */
    public void updatePrice(String demandId, String price) {
        loading.setValue(true);

        Parameter parameter = new Parameter()
                .add("userId", BaseApp.inst().loginMmrCertificate.id)
                .add("id", demandId)
                .add("price", price);

        // Apart from the endpoint and the log text, this follows the same flow as submitPrice:
        // reload on success, report through errorMessage on error.
        N.API(MmrService.class)
                .buyUpdatePrice(parameter.buildJsonBody())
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
