/*
 * Adds a role code to MemberInfo and turns it into a label through MarketRole.labelOf.
 */
package io.mmr.android.ouicore.entity;

/**
 * A member of a market; role is a MarketRole code.
 */
public class MarketMemberInfo extends MemberInfo {
    private String role;

    public void setRole(String role) {
        this.role = role;
    }

    public String getRoleLabel() {
        return MarketRole.labelOf(role);
    }
}
