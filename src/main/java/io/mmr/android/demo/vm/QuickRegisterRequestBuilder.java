/*
 * Builds the flat key-value maps sent as quick-registration request bodies for three flows:
 * WeChat, one-key carrier login and SMS captcha. Each public builder gets a fresh map from
 * buildCommon, then adds the ten company_ keys through addCompanyParameters, and finally puts its
 * own flow keys. A flow key put last would therefore win over an earlier key of the same name.
 * Every call returns a new HashMap, and null arguments are stored as null values.
 */
package io.mmr.android.demo.vm;

import java.util.HashMap;
import java.util.Map;

/**
 * 快速注册请求体构造器。
 * <p>
 * 微信、一键登录与短信验证码三种注册方式共用基础字段与企业资料字段。
 */
public final class QuickRegisterRequestBuilder {

    /**
     * Private constructor that blocks instantiation; the class is used through its static
     * builders.
     */
    private QuickRegisterRequestBuilder() {
    }

    /**
     * WeChat flow: the mobile number goes under "phone", and openid and unionid are sent as given
     * next to the common and company fields.
     */
    public static Map<String, Object> buildWechat(String mobile,
                                                  String password,
                                                  String name,
                                                  int sex,
                                                  String address,
                                                  double mapX,
                                                  double mapY,
                                                  String avatar,
                                                  String openid,
                                                  String unionid,
                                                  QuickRegistrationCompanyInfo company) {
        Map<String, Object> params = buildCommon(password, name, sex, address, mapX, mapY, avatar);
        addCompanyParameters(params, company);
        params.put("phone", mobile);
        params.put("openid", openid);
        params.put("unionid", unionid);
        return params;
    }

    /**
     * One-key flow: no phone key is sent, and the operator argument is stored under the key
     * "carrier" alongside token and requestId.
     */
    public static Map<String, Object> buildOneKey(String password,
                                                  String name,
                                                  int sex,
                                                  String address,
                                                  double mapX,
                                                  double mapY,
                                                  String avatar,
                                                  String token,
                                                  String operator,
                                                  String requestId,
                                                  QuickRegistrationCompanyInfo company) {
        Map<String, Object> params = buildCommon(password, name, sex, address, mapX, mapY, avatar);
        addCompanyParameters(params, company);
        params.put("token", token);
        params.put("carrier", operator);
        params.put("requestId", requestId);
        return params;
    }

    /**
     * SMS flow: the captcha is sent under "code" and the mobile under "phone", with no openid or
     * unionid.
     */
    public static Map<String, Object> buildPassword(String mobile,
                                                    String captcha,
                                                    String password,
                                                    String name,
                                                    int sex,
                                                    String address,
                                                    double mapX,
                                                    double mapY,
                                                    String avatar,
                                                    QuickRegistrationCompanyInfo company) {
        Map<String, Object> params = buildCommon(password, name, sex, address, mapX, mapY, avatar);
        addCompanyParameters(params, company);
        params.put("phone", mobile);
        params.put("code", captcha);
        return params;
    }

    private static Map<String, Object> buildCommon(String password,
                                                   String name,
                                                   int sex,
                                                   String address,
                                                   double mapX,
                                                   double mapY,
                                                   String avatar) {
        // sex, mapX and mapY are autoboxed to Integer and Double, so the map holds numbers rather
        // than strings; for example, sex 1 and mapX 30.5 are stored as 1 and 30.5.
        Map<String, Object> params = new HashMap<>();
        params.put("pwd", password);
        params.put("name", name);
        params.put("sex", sex);
        params.put("address", address);
        params.put("ms_map_x", mapX);
        params.put("ms_map_y", mapY);
        params.put("avatar", avatar);
        // The platform value is a fixed label added to every quick-registration body, whatever the
        // arguments are.
        params.put("platform", "安卓");
        return params;
    }

    private static void addCompanyParameters(Map<String, Object> params, QuickRegistrationCompanyInfo company) {
        // A null company becomes a fresh instance whose fields are all empty strings, so the ten
        // company keys are always present. A non-null company is normalized in place, which trims
        // the caller's own object.
        QuickRegistrationCompanyInfo safeCompany = company == null ? new QuickRegistrationCompanyInfo() : company;
        safeCompany.normalize();
        // Only the ten text fields are sent; the company's latitude and longitude are not added to
        // the map.
        params.put("company_name", safeCompany.name);
        params.put("company_contact", safeCompany.contact);
        params.put("company_phone", safeCompany.phone);
        params.put("company_province", safeCompany.province);
        params.put("company_city", safeCompany.city);
        params.put("company_district", safeCompany.district);
        params.put("company_address", safeCompany.address);
        params.put("company_capital", safeCompany.capital);
        params.put("company_established_date", safeCompany.establishedDate);
        params.put("company_business_scope", safeCompany.businessScope);
    }
}
