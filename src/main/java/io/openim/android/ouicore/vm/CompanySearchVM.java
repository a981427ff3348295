/*
 * Drives a company search screen. getAddressInfo resolves the device location to a province and
 * city, shows the city through cityTitle, and then runs searchCompany whether or not the lookup
 * succeeded. searchCompany posts the province table name, city, page, keyword, user id and
 * location to the company list endpoint. It then publishes the total count and the returned page
 * of results. loadSearchHistory fetches the logged-in user's past searches into searchHistory, and
 * loadTipsCount fills tipsCountState. Callers change keyword, city or province and call
 * searchCompany again to rerun the search.
 */
package io.openim.android.ouicore.vm;

import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;
import com.github.promeg.pinyinhelper.Pinyin;

import io.openim.android.ouicore.base.BaseApp;
import io.openim.android.ouicore.base.BaseViewModel;
import io.openim.android.ouicore.base.vm.State;
import io.openim.android.ouicore.entity.CompanyItem;
import io.openim.android.ouicore.entity.SearchHistoryItem;
import io.openim.android.ouicore.entity.TipsCount;
import io.openim.android.ouicore.net.RXRetrofit.N;
import io.openim.android.ouicore.net.RXRetrofit.NetObserver;
import io.openim.android.ouicore.net.RXRetrofit.Parameter;
import io.openim.android.ouicore.net.bage.GsonHel;
import io.openim.android.ouicore.services.MmrService;
import io.openim.android.ouicore.utils.Common;

import java.util.ArrayList;
import java.util.List;

public class CompanySearchVM extends BaseViewModel {
    /**
     * Starts as an empty list, so observers have a value before the first search. Each successful
     * parse replaces it with the returned page.
     */
    public State<List<CompanyItem>> companyList = new State(new ArrayList<CompanyItem>());
    public State<List<SearchHistoryItem>> searchHistory = new State(new ArrayList<SearchHistoryItem>());

    public State<Integer> companyCount = new State<Integer>(0);
    public State<TipsCount> tipsCountState = new State<>();
    /**
     * Title shown until a location lookup returns a city, which then replaces it.
     */
    public State<String> cityTitle = new State<>("北京市");
    public String city = "";
    public String province = "";

    /**
     * One-based page sent with each search. It is private and this class never changes it, so
     * every search asks for page 1.
     */
    private int page = 1;  // 分页
    public String keyword = "";


    public void getAddressInfo() {
        Parameter parameter = new Parameter();
        parameter.add("lat", BaseApp.inst().locationEntity.getMapx());
        parameter.add("lon", BaseApp.inst().locationEntity.getMapy());

        N.API(MmrService.class)
                .addressInfo(parameter.buildJsonBody())
                .map(MmrService.turn(Object.class))
                .compose(N.IOMain())
                .subscribe(new NetObserver<Object>(getContext()) {

                    @Override
                    public void onSuccess(Object o) {
                        try {
                            JSONObject addressInfo = (JSONObject) o;
                            String newCity = addressInfo.getString("city");
                            // A response without a city keeps the previous province, city and
                            // title. Province is replaced only together with a non-null city.
                            if (newCity != null) {
                                province = addressInfo.getString("province");
                                city = newCity;
                                cityTitle.setValue(city);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Placed after the try block, so a malformed response still runs a search
                        // with the location held before.
                        searchCompany();
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        searchCompany();
                    }
                });
    }

    // 数据加载方法
    public void searchCompany() {
        // The whole-province choice is sent as an empty city. The field itself is reset, so later
        // searches also cover the whole province until city is set again.
        if (city.equals("全省")) {
            city = "";
        }
        Parameter parameter = new Parameter();
        // The user id is read from the login certificate, so this search and loadSearchHistory
        // both need a logged-in user.
        parameter.add("userId", BaseApp.inst().loginMmrCertificate.id);
        parameter.add("province_name", getPinyinProvince());
        parameter.add("city", city);
        parameter.add("page", page);
        parameter.add("keyword", keyword);
        parameter.add("lon", BaseApp.inst().locationEntity.getMapy());
        parameter.add("lat", BaseApp.inst().locationEntity.getMapx());


        N.API(MmrService.class)
                .companyList(parameter.buildJsonBody())
                .map(MmrService.turn(Object.class))
                .compose(N.IOMain())
                .subscribe(new NetObserver<Object>(getContext()) {

                    @Override
                    public void onSuccess(Object data) {
                        try {
                            JSONObject jsonObject = (JSONObject) data;

                            // The count is published before the list is parsed. If the count
                            // parses but the list does not, the new count shows with the old list.
                            // A missing count fails when unboxed and leaves both unchanged, and
                            // either error is swallowed.
                            int count = jsonObject.getInteger("count");
                            companyCount.setValue(count);

                            List<CompanyItem> list = Common.jsonArrayToList(jsonObject.getJSONArray("list"), CompanyItem.class);
                            companyList.setValue(list);
                        } catch (Exception ignore) {

                        }
                    }

                    @Override
                    protected void onFailure(Throwable e) {

                    }
                });
    }

    private void loadTipsCount() {
        Parameter parameter = new Parameter();

        parameter.add("lat", BaseApp.inst().locationEntity.getMapy());
        parameter.add("lon", BaseApp.inst().locationEntity.getMapx());

        N.API(MmrService.class)
                .tipsCount(parameter.buildJsonBody())
                .map(MmrService.turn(Object.class))
                .compose(N.IOMain())
                .subscribe(new NetObserver<Object>(getContext()) {

                    @Override
                    public void onSuccess(Object data) {
                        try {
                            // Converts the parsed response to JSON text and back through Gson to
                            // map it onto TipsCount. A conversion error is ignored, and the state
                            // keeps its last value.
                            String jsonStr = GsonHel.toJson(data);
                            TipsCount tipsCount = GsonHel.fromJson(jsonStr, TipsCount.class);
                            tipsCountState.setValue(tipsCount);

                        } catch (Exception ignore) {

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
     * Fetches the history stored for the logged-in user id. The response is cast to a JSON array,
     * so a body of any other shape throws inside onSuccess.
     */
    public void loadSearchHistory() {
        Parameter parameter = new Parameter();
        parameter.add("m_id", BaseApp.inst().loginMmrCertificate.id);

        N.API(MmrService.class)
                .companySearchHistory(parameter.buildJsonBody())
                .map(MmrService.turn(Object.class))
                .compose(N.IOMain())
                .subscribe(new NetObserver<Object>(getContext()) {

                    @Override
                    public void onSuccess(Object data) {
                        List<SearchHistoryItem> list = Common.jsonArrayToList((JSONArray) data, SearchHistoryItem.class);
                        searchHistory.setValue(list);
                    }
                });
    }

    /**
     * A province name containing 陕西 anywhere maps to city_陕西. Other names become city_ plus
     * lowercased pinyin with sheng, shi and zizhiqu removed, so 广东省 becomes guangdongsheng and
     * then city_guangdong.
     */
    private String getPinyinProvince() {
        if (province.indexOf("陕西") != -1) {
            return "city_陕西";
        } else {
            return "city_" + Pinyin.toPinyin(province, "").toLowerCase()
                    .replace("sheng", "")
                    .replace("shi", "")
                    .replace("zizhiqu", "");
        }
    }
}
