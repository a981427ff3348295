/*
 * Keeps the selected role filter. Toggling the selected role again clears it to empty. An invalid
 * code leaves the selection unchanged in toggle, but clears it in setSelectedRole.
 */
package io.mmr.android.ouicore.entity;

/**
 * 市场成员身份筛选的纯展示状态；空字符串表示展示全部身份。
 */
public final class MarketMemberFilter {
    private String selectedRole = "";

    public String toggle(String role) {
        if (!MarketRole.isValid(role)) return selectedRole;
        selectedRole = selectedRole.equals(role) ? "" : role;
        return selectedRole;
    }

    public String getSelectedRole() { return selectedRole; }

    public void setSelectedRole(String role) {
        selectedRole = MarketRole.isValid(role) ? role : "";
    }
}
