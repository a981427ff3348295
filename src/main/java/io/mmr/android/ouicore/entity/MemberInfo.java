/*
 * Plain fields for one person in a list. Several member lists share this class, and
 * MarketMemberInfo extends it with a role. Every value is text except today. id is a string, so
 * ids compare as text, not as numbers.
 */
package io.mmr.android.ouicore.entity;

/**
 * One person of a member list (service stations, regional presidents, association and market
 * members). memberType is the label the list shows beside the name.
 */
public class MemberInfo {
    private String id;
    private String name;
    /**
     * name and realName are kept apart. This class never falls back from one to the other when one
     * is missing.
     */
    private String realName;
    private String avatar;
    private String phone;
    private String breed;
    private String level;
    private String memberType;
    /**
     * today starts false and stays false until setToday is called.
     */
    private boolean today;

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

    public String getBreed() {
        return breed;
    }

    public void setBreed(String breed) {
        this.breed = breed;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getMemberType() {
        return memberType;
    }

    public void setMemberType(String memberType) {
        this.memberType = memberType;
    }

    public boolean isToday() {
        return today;
    }

    public void setToday(boolean today) {
        this.today = today;
    }
}
