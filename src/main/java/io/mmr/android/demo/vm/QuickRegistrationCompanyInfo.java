/*
 * Mutable holder for the optional company details of a quick registration, which the request
 * builder reads field by field. Text fields start as empty strings, and normalize makes them
 * trimmed and non-null again.
 */
package io.mmr.android.demo.vm;

/**
 * 快速注册企业补充资料模型。
 */
public final class QuickRegistrationCompanyInfo {
    /** 公司名称。 */
    public String name = "";
    /** 公司联系人。 */
    public String contact = "";
    /** 公司联系电话。 */
    public String phone = "";
    /** 所在省。 */
    public String province = "";
    /** 所在市。 */
    public String city = "";
    /** 所在区县。 */
    public String district = "";
    /** 详细地址。 */
    public String address = "";
    /** 注册资金。 */
    public String capital = "";
    /** 成立日期。 */
    public String establishedDate = "";
    /** 经营范围。 */
    public String businessScope = "";
    /** 地图纬度。 */
    public double latitude;
    /** 地图经度。 */
    public double longitude;

    /**
     * 去除各字段首尾空白，null 转为空字符串。
     */
    public void normalize() {
        // latitude and longitude are left untouched here and default to 0.0.
        name = clean(name);
        contact = clean(contact);
        phone = clean(phone);
        province = clean(province);
        city = clean(city);
        district = clean(district);
        address = clean(address);
        capital = clean(capital);
        establishedDate = clean(establishedDate);
        businessScope = clean(businessScope);
    }

    /**
     * String.trim removes only characters up to U+0020, so a full-width space is kept; for
     * example, " 1000 " becomes "1000".
     */
    private static String clean(String value) {
        return value == null ? "" : value.trim();
    }
}
