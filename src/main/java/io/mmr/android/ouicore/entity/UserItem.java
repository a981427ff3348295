/*
 * Holds one user: identity, contact details, a chat id, a password, a raw JSON copy, and a
 * selected flag. The six-argument constructor delegates to the eight-argument one with realName
 * and password set to null, so both paths assign the same fields. The no-argument constructor
 * leaves every field null and selected false. getChatTargetId builds the chat id from id, not from
 * im_id.
 */
package io.mmr.android.ouicore.entity;

/**
 * A user as the server lists them (friends, suggestions, starred friends) and as the local contact
 * store keeps them. selected is the row's check state in pickers.
 */
public class UserItem {
    private String id;
    private String name;
    private String realName;
    private String avatar;
    private String phone;
    private String address;
    private String im_id;
    /**
     * Stored exactly as given and returned unchanged by getPassword.
     */
    private String password;
    /**
     * Stored and returned as is, and this class never parses it.
     */
    private String dataJson;
    /**
     * False after any constructor until setSelected changes it.
     */
    private boolean selected;

    public UserItem() {
    }

    /**
     * Note the argument order: avatar comes before name, and phone before address. All of them are
     * String, so swapping two still compiles.
     */
    public UserItem(String id, String avatar, String name, String phone, String address, String im_id) {
        // realName and password are passed as null.
        this(id, avatar, name, null, phone, address, im_id, null);
    }

    public UserItem(String id, String avatar, String name, String realName, String phone, String address,
                    String im_id, String password) {
        this.id = id;
        this.avatar = avatar;
        this.name = name;
        this.realName = realName;
        this.phone = phone;
        this.address = address;
        this.im_id = im_id;
        this.password = password;
    }

    /** The id that opens a chat with this user: "mmr_" and the user id. */
    public String getChatTargetId() {
        // An id of "42" gives "mmr_42", while a null or empty id gives "" rather than "mmr_", so
        // an empty result means there is no chat target. A blank id such as " " is not empty and
        // still gets the prefix.
        return id == null || id.isEmpty() ? "" : "mmr_" + id;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getIm_id() {
        return im_id;
    }

    public void setIm_id(String im_id) {
        this.im_id = im_id;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getDataJson() {
        return dataJson;
    }

    public void setDataJson(String dataJson) {
        this.dataJson = dataJson;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
