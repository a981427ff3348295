/*
 * Registers a new company from a form. The caller fills the public form fields and coordinates,
 * then calls getAddressInfo to resolve the province, city, district and a province table name from
 * the backend, and then calls joinCompany. joinCompany searches the company list for the company
 * name in that table and city. Only when the count is zero does doJoinCompany post the form and
 * set saveResult to true on success. The lookup and the join are separate asynchronous requests,
 * so joinCompany sends whatever tableName, city and district are held when it runs.
 */
package io.openim.android.ouicore.vm;

import com.alibaba.fastjson2.JSONObject;
import com.github.promeg.pinyinhelper.Pinyin;

import io.openim.android.ouicore.base.BaseViewModel;
import io.openim.android.ouicore.base.vm.State;
import io.openim.android.ouicore.net.RXRetrofit.N;
import io.openim.android.ouicore.net.RXRetrofit.NetObserver;
import io.openim.android.ouicore.net.RXRetrofit.Parameter;
import io.openim.android.ouicore.services.MmrService;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CompanyJoinVM extends BaseViewModel {
    // 表单数据
    public String companyName;  // 企业名称
    public String contactName; // 法定代表人
    public String phone;  //电话
    public String establishDate; // 成立日期
    public String capital; // 注册资本
    public String address; // 企业地址
    public String businessScope; // 经营范围
    public double latitude; // 纬度
    public double longitude; // 经度

    /**
     * Province table name built in getAddressInfo, for example city_zhejiang. It is null until
     * that lookup succeeds and is sent by both the duplicate check and the join.
     */
    private String tableName;

    /**
     * Set only by the address lookup. Province is used to build tableName, and all three values
     * are sent with the join form.
     */
    private String province;
    private String city;
    private String district;

    /**
     * Set to true once the join request succeeds. The code never sets it to false, and failures
     * are only shown as a toast.
     */
    public State<Boolean> saveResult = new State<Boolean>();

    /**
     * Produces a four-digit year, two-digit month and two-digit day joined by hyphens. A new
     * formatter is built on every call.
     */
    public String formatDate(Date date) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return sdf.format(date);
    }

    // 获取地址信息
    public void getAddressInfo() {
        Parameter parameter = new Parameter();
        // Both coordinates come from the public fields, which hold 0.0 until the caller sets them.
        parameter.add("lat", latitude);
        parameter.add("lon", longitude);

        N.API(MmrService.class)
                .addressInfo(parameter.buildJsonBody())
                .map(MmrService.turn(Object.class))
                .compose(N.IOMain())
                .subscribe(new NetObserver<Object>(getContext()) {

                    @Override
                    public void onSuccess(Object o) {
                        try {
                            // The cast expects a JSON object. A null province throws at the
                            // contains call after province, city and district have already been
                            // assigned, so tableName keeps its earlier value and the error is only
                            // printed.
                            JSONObject addressInfo = (JSONObject) o;

                            province = addressInfo.getString("province");

                            city = addressInfo.getString("city");

                            district = addressInfo.getString("district");

                            // Example: "浙江省" becomes "zhejiangsheng" after lowercasing, then
                            // "zhejiang", then "city_zhejiang". Each replace removes every
                            // occurrence in the string, not only a suffix. 陕西 shares the pinyin
                            // "shanxi" with 山西, so it keeps its Chinese name, as the search does.
                            tableName = province.contains("陕西") ? "city_陕西" : "city_" + Pinyin.toPinyin(province, "").toLowerCase()
                                    .replace("sheng", "")
                                    .replace("shi", "")
                                    .replace("zizhiqu", "")
                                    .replace("namenggu", "neimenggu")
                            ; // 提取表名
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    // 加入企业
    public void joinCompany() {
        Parameter parameter = new Parameter();
        // tableName and city come from getAddressInfo. If that lookup has not succeeded, both are
        // sent as null.
        parameter.add("province_name", tableName);
        parameter.add("city", city);
        parameter.add("page", 1);
        parameter.add("keyword", companyName);
        parameter.add("lon", longitude);
        parameter.add("lat", latitude);
        N.API(MmrService.class)
                .companyList(parameter.buildJsonBody())
                .map(MmrService.turn(Object.class))
                .compose(N.IOMain())
                .subscribe(new NetObserver<Object>(getContext()) {

                    @Override
                    public void onSuccess(Object o) {
                        try {
                            JSONObject json = (JSONObject) o;

                            // getInteger returns a boxed value. A missing count fails when unboxed
                            // and is caught below, so no join request is sent.
                            int count = json.getInteger("count");

                            // Any count above zero from the keyword search stops the join with a
                            // toast. Only zero moves on to the save request.
                            if (count > 0) {
                                getIView().toast("该企业已存在");
                            }
                            else {
                                doJoinCompany();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Sends the form under Chinese keys that match the field comments, together with the computed
     * tableName. It runs only after the duplicate check in joinCompany reports no match.
     */
    private void doJoinCompany() {
        Parameter parameter = new Parameter();
        parameter.add("企业名称", companyName);
        parameter.add("法定代表人", contactName);
        parameter.add("电话", phone);
        parameter.add("成立日期", establishDate);
        parameter.add("注册资本", capital);
        parameter.add("企业地址", address);
        parameter.add("经营范围", businessScope);
        parameter.add("所属省份", province);
        parameter.add("所属城市", city);
        parameter.add("所属区县", district);
        parameter.add("tableName", tableName);

        N.API(MmrService.class)
                .companyJoinInfo(parameter.buildJsonBody())
                .map(MmrService.turn(Object.class))
                .compose(N.IOMain())
                .subscribe(new NetObserver<Object>(getContext()) {

                    @Override
                    public void onSuccess(Object o) {
                        saveResult.setValue(true);
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        // A failure only shows the error message, and saveResult keeps its value.
                        getIView().toast(e.getMessage());
                    }
                });
    }

}
