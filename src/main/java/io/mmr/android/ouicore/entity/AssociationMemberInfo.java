/*
 * Adds a role code to MemberInfo's fields and turns it into a display text through
 * AssociationRole.labelOf whenever the label is asked for.
 */
package io.mmr.android.ouicore.entity;

/**
 * A member of an association; role is an AssociationRole code.
 */
public class AssociationMemberInfo extends MemberInfo {
    /**
     * Has a setter but no getter; it is read only through getRoleLabel.
     */
    private String role;

    public void setRole(String role) {
        this.role = role;
    }

    public String getRoleLabel() {
        return AssociationRole.labelOf(role);
    }
}
