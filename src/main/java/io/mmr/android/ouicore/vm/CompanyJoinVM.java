/*
 * Holds the form for applying to add a company and submits it in two steps. joinCompany first
 * searches the company list of the province's table for the entered name. Only when that search
 * returns a count of zero does it call doJoinCompany, which posts the whole form and sets
 * saveResult to true on success. Province, city and district come either from selectLocation or
 * from the reverse lookup in getAddressInfo. Both recompute tableName, which stays null until one
 * of them has run.
 */
package io.mmr.android.ouicore.vm;

import com.alibaba.fastjson2.JSONObject;
import com.github.promeg.pinyinhelper.Pinyin;

import io.mmr.android.ouicore.base.BaseViewModel;
import io.mmr.android.ouicore.base.vm.State;
import io.mmr.android.ouicore.entity.MapLocationSelectionResult;
import io.mmr.android.ouicore.net.RXRetrofit.N;
import io.mmr.android.ouicore.net.RXRetrofit.NetObserver;
import io.mmr.android.ouicore.net.RXRetrofit.Parameter;
import io.mmr.android.ouicore.services.MmrService;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CompanyJoinVM extends BaseViewModel {
    public State<Boolean> saveResult = new State<>();
    public String companyName;
    public String contactName;
    public String phone;
    public String establishDate;
    public String capital;
    public String address;
    public String businessScope;
    public String locationDisplayName = "";
    /**
     * Default type used until selectLocation replaces it with the type of the chosen result.
     */
    public String locationType = "coordinate";
    public int locationMerchantId;
    public double latitude;
    public double longitude;
    /**
     * Province table key that updateTableName derives from province; joinCompany and doJoinCompany
     * both send it.
     */
    private String tableName;
    private String province;
    private String city;
    private String district;

    /**
     * A new formatter is made on each call, producing a zero-padded year-month-day string in the
     * default locale.
     */
    public String formatDate(Date date) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return sdf.format(date);
    }

    /**
     * Looks up the latitude and longitude fields as they are now, so set them before calling. Keys
     * missing from the response set the matching field to null.
     */
    public void getAddressInfo() {
        Parameter p = new Parameter();
        p.add("lat", latitude);
        p.add("lon", longitude);
        N.API(MmrService.class)
                .addressInfo(p.buildJsonBody())
                .map(MmrService.turn(Object.class))
                .compose(N.IOMain())
                .subscribe(new NetObserver<Object>(getContext()) {
                    @Override
                    public void onSuccess(Object response) {
                        try {
                            // If the response is not a JSONObject, the cast fails before any field
                            // is assigned, so the earlier values stay and the error is only
                            // printed.
                            JSONObject jsonObject = (JSONObject) response;
                            province = jsonObject.getString("province");
                            city = jsonObject.getString("city");
                            district = jsonObject.getString("district");
                            updateTableName();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * A null result is ignored. Otherwise every location field is overwritten, including address,
     * which may already hold a value typed into the form.
     */
    public void selectLocation(MapLocationSelectionResult result) {
        if (result == null) return;
        this.locationDisplayName = result.getDisplayName();
        this.address = result.getGeographicAddress();
        this.locationType = result.getType();
        this.locationMerchantId = result.getMerchantId();
        this.latitude = result.getLatitude();
        this.longitude = result.getLongitude();
        this.province = result.getProvince();
        this.city = result.getCity();
        this.district = result.getDistrict();
        updateTableName();
    }

    /**
     * The province name is turned into lowercase pinyin with the listed syllables removed. For
     * example "浙江省" becomes "zhejiangsheng", then "zhejiang", then "city_zhejiang". A null
     * province gives "city_". 陕西 shares the toneless pinyin "shanxi" with 山西, so it keeps its
     * Chinese name, "city_陕西", as the company search does.
     */
    private void updateTableName() {
        String province = this.province == null ? "" : this.province;
        String p = Pinyin.toPinyin(province, "").toLowerCase();
        String dataBaseSerchName = p.replace("sheng", "")
                .replace("shi", "")
                .replace("zizhiqu", "")
                .replace("namenggu", "neimenggu");
        tableName = province.contains("陕西") ? "city_陕西" : "city_" + dataBaseSerchName;
    }

    public void joinCompany() {
        //申请加入
        Parameter p = new Parameter();
        // Uses the derived table and city to check whether a company with this name already exists
        // before the application is sent.
        p.add("province_name", tableName);
        p.add("city", city);
        p.add("page", 1);
        p.add("keyword", companyName);
        p.add("lon", longitude);
        p.add("lat", latitude);
        N.API(MmrService.class)
                .companyList(p.buildJsonBody())
                .map(MmrService.turn(Object.class))
                .compose(N.IOMain())
                .subscribe(new NetObserver<Object>(getContext()) {
                    @Override
                    public void onSuccess(Object response) {
                        try {
                            JSONObject jsonObject = (JSONObject) response;
                            // getInteger returns an Integer, so a missing count fails when
                            // unboxed. That exception is caught and printed, and nothing is
                            // submitted.
                            int count = jsonObject.getInteger("count");
                            if (count > 0) {
                                getIView().toast("该企业已存在");
                            } else {
                                doJoinCompany();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Sends the address and region values under both Chinese and English keys. Longitude goes into
     * ms_map_x and latitude into ms_map_y.
     */
    private void doJoinCompany() {
        Parameter p = new Parameter();
        p.add("企业名称", companyName);
        p.add("法定代表人", contactName);
        p.add("电话", phone);
        p.add("成立日期", establishDate);
        p.add("注册资本", capital);
        p.add("企业地址", address);
        p.add("address", address);
        p.add("locationDisplayName", locationDisplayName);
        p.add("locationType", locationType);
        p.add("locationMerchantId", locationMerchantId);
        p.add("ms_map_x", longitude);
        p.add("ms_map_y", latitude);
        p.add("province", province);
        p.add("city", city);
        p.add("district", district);
        p.add("经营范围", businessScope);
        p.add("所属省份", province);
        p.add("所属城市", city);
        p.add("所属区县", district);
        p.add("tableName", tableName);
        N.API(MmrService.class)
                .companyJoinInfo(p.buildJsonBody())
                .map(MmrService.turn(Object.class))
                .compose(N.IOMain())
                .subscribe(new NetObserver<Object>(getContext()) {
                    @Override
                    public void onSuccess(Object response) {
                        // Only success is reported through saveResult; a failure shows the error
                        // message as a toast and leaves saveResult unchanged.
                        saveResult.setValue(true);
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        getIView().toast(e.getMessage());
                    }
                });
    }
}
