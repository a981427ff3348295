/*
 * Searches companies in one province table and city, filtered by keyword, and publishes the total
 * count and the current page of results into State holders. getAddressInfo turns the device
 * location into a province and city and then always calls searchCompany, even when the lookup
 * fails. When searches overlap, the earlier subscription is disposed, and a request id check drops
 * any result that still arrives from an older search. The member's search history and a tips count
 * are loaded separately.
 */
package io.mmr.android.ouicore.vm;

import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;

import io.mmr.android.ouicore.base.BaseApp;
import io.mmr.android.ouicore.base.BaseViewModel;
import io.mmr.android.ouicore.base.vm.State;
import io.mmr.android.ouicore.entity.CompanyItem;
import io.mmr.android.ouicore.entity.SearchHistoryItem;
import io.mmr.android.ouicore.entity.TipsCount;
import io.mmr.android.ouicore.net.RXRetrofit.N;
import io.mmr.android.ouicore.net.RXRetrofit.NetObserver;
import io.mmr.android.ouicore.net.RXRetrofit.Parameter;
import io.mmr.android.ouicore.net.bage.GsonHel;
import io.mmr.android.ouicore.services.MmrService;
import io.mmr.android.ouicore.utils.Common;
import io.mmr.android.ouicore.utils.CompanySearchLocationResolver;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class CompanySearchVM extends BaseViewModel {
    public State<List<CompanyItem>> companyList = new State<>(new ArrayList<>());
    public State<List<SearchHistoryItem>> searchHistory = new State<>(new ArrayList<>());
    public State<Integer> companyCount = new State<>(0);
    public State<TipsCount> tipsCountState = new State<>();

    /**
     * Shown until getAddressInfo returns a non-null city.
     */
    public State<String> cityTitle = new State<>("北京市");

    /**
     * An empty city means no city filter, so the whole province is searched.
     */
    public String city = "";//所属城市
    public String province = "";//所属省份

    /**
     * Sent unchanged with every search.
     */
    private int page = 1;
    public String keyword = "";
    /**
     * Subscription of the latest search, disposed when a newer search starts.
     */
    private Disposable searchDisposable;
    /**
     * Increases by one with each search; callbacks compare their own id with it to ignore older
     * results.
     */
    private long searchRequestId;

    public void getAddressInfo() {
        Parameter p = new Parameter();
        p.add("lat", BaseApp.inst().locationEntity.getMapx());
        p.add("lon", BaseApp.inst().locationEntity.getMapy());
        N.API(MmrService.class)
                .addressInfo(p.buildJsonBody())
                .map(MmrService.turn(Object.class))
                .compose(N.IOMain())
                .subscribe(new NetObserver<Object>(getContext()) {
                    @Override
                    public void onSuccess(Object response) {
                        try {
                            JSONObject jsonObject = (JSONObject) response;
                            String newCity = jsonObject.getString("city");
                            // When the city is null, province and city both keep their earlier
                            // values and the title stays as it was.
                            if (newCity != null) {
                                province = jsonObject.getString("province");
                                city = newCity;
                                cityTitle.setValue(city);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Runs whether or not parsing worked, so a search always follows the
                        // lookup.
                        searchCompany();
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        searchCompany();
                    }
                });
    }

    public void searchCompany() {
        // "全省" is treated as no city filter, and the field itself is cleared so later searches
        // also send an empty city.
        if (city.equals("全省")) {
            city = "";
        }

        // An empty table name from the resolver clears the results and sets the count to 0 without
        // sending a request.
        String tableName = CompanySearchLocationResolver.resolveProvinceTableName(province);
        if (tableName.isEmpty()) {
            companyList.setValue(new ArrayList<>());
            companyCount.setValue(0);
            return;
        }

        Parameter p = new Parameter();
        p.add("userId", BaseApp.inst().loginMmrCertificate.id);
        p.add("province_name", tableName);
        p.add("city", city);
        p.add("page", page);
        p.add("keyword", keyword);
        p.add("lon", BaseApp.inst().locationEntity.getMapy());
        p.add("lat", BaseApp.inst().locationEntity.getMapx());

        // The older request is cancelled before the new id is taken, so in most cases only the
        // newest response reaches onSuccess.
        if (searchDisposable != null && !searchDisposable.isDisposed()) {
            searchDisposable.dispose();
        }
        // Example: search A gets id 1 and search B gets id 2. If A's response still arrives, 1 !=
        // 2 and it is dropped.
        long requestId = ++searchRequestId;

        N.API(MmrService.class)
                .companyList(p.buildJsonBody())
                .map(MmrService.turn(Object.class))
                .compose(N.IOMain())
                .doOnSubscribe(disposable -> searchDisposable = disposable)
                .subscribe(new NetObserver<Object>(getContext()) {
                    @Override
                    public void onSuccess(Object response) {
                        if (requestId != searchRequestId) {
                            return;
                        }

                        try {
                            JSONObject jsonObject = (JSONObject) response;
                            // Any parse error is swallowed. Because the count is set first, a
                            // failure while reading the list can leave a new count next to the old
                            // list.
                            int count = jsonObject.getInteger("count");    // 获取 返回信息的 条数
                            companyCount.setValue(count);

                            JSONArray arr = jsonObject.getJSONArray("list");   // 获取 企业的列表 数据
                            List<CompanyItem> companyItems = Common.jsonArrayToList(arr, CompanyItem.class);
                            companyList.setValue(companyItems);
                        } catch (Exception ignored) {

                        }
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        // Failures of older searches are ignored; a failure of the current search
                        // also changes no state.
                        if (requestId != searchRequestId) {
                            return;
                        }
                    }
                });
    }

    /**
     * Converts the response to TipsCount by a Gson round trip through JSON text. Conversion and
     * network errors are both ignored, leaving tipsCountState unchanged.
     */
    private void loadTipsCount() {
        Parameter p = new Parameter();
        p.add("lat", BaseApp.inst().locationEntity.getMapx());
        p.add("lon", BaseApp.inst().locationEntity.getMapy());
        N.API(MmrService.class)
                .tipsCount(p.buildJsonBody())
                .map(MmrService.turn(Object.class))
                .compose(N.IOMain())
                .subscribe(new NetObserver<Object>(getContext()) {
                    @Override
                    public void onSuccess(Object response) {
                        try {
                            TipsCount tipsCount = GsonHel.fromJson(GsonHel.toJson(response), TipsCount.class);
                            tipsCountState.setValue(tipsCount);
                        } catch (Exception e) {

                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }

                    @Override
                    protected void onFailure(Throwable e) {

                    }
                });
    }

    /**
     * Fetches the history for the logged-in member's id and replaces searchHistory with the
     * returned array.
     */
    public void loadSearchHistory() {
        Parameter p = new Parameter();
        p.add("m_id", BaseApp.inst().loginMmrCertificate.id);
        N.API(MmrService.class)
                .companySearchHistory(p.buildJsonBody())
                .map(MmrService.turn(Object.class))
                .compose(N.IOMain())
                .subscribe(new NetObserver<Object>(getContext()) {
                    @Override
                    public void onSuccess(Object t) {
                        JSONArray arr = (JSONArray) t;
                        List<SearchHistoryItem> historyItems = Common.jsonArrayToList(arr, SearchHistoryItem.class);
                        searchHistory.setValue(historyItems);
                    }
                });
    }
}
