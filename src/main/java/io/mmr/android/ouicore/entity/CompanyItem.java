/*
 * Company record whose JSON keys are mapped by Gson to Chinese names for name, registered capital,
 * founding date, legal representative, phone and address. It also carries an optional selected
 * location. Getters return an empty string for null fields, while setters store values as given.
 * getLocationDisplayName prefers the selected location and otherwise uses the address.
 */
package io.mmr.android.ouicore.entity;

import com.google.gson.annotations.SerializedName;

public class CompanyItem {
    @SerializedName("企业名称")
    private String name;
    @SerializedName("注册资本")
    private String capital;
    @SerializedName("成立日期")
    private String date;
    @SerializedName("法定代表人")
    private String contact;
    @SerializedName("电话")
    private String phone;
    @SerializedName("企业地址")
    private String address;
    private SelectedLocation selectedLocation;

    public String getName() {
        return safe(name);
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCapital() {
        return safe(capital);
    }

    public void setCapital(String capital) {
        this.capital = capital;
    }

    public String getDate() {
        return safe(date);
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getContact() {
        return safe(contact);
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public String getPhone() {
        return safe(phone);
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getAddress() {
        return safe(address);
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public SelectedLocation getSelectedLocation() {
        return selectedLocation;
    }

    public void setSelectedLocation(SelectedLocation selectedLocation) {
        this.selectedLocation = selectedLocation;
    }

    /**
     * Without a selected location it returns the trimmed address or an empty string. Otherwise it
     * defers to displayNameOr, passing the raw, untrimmed address.
     */
    public String getLocationDisplayName() {
        return selectedLocation == null
                ? (address == null ? "" : address.trim())
                : selectedLocation.displayNameOr(address);
    }

    private static String safe(String value) {
        return value == null ? "" : value;
    }
}
