/*
 * Keeps one selected role code for filtering members, with empty meaning no filter; only valid
 * AssociationRole codes are ever stored.
 */
package io.mmr.android.ouicore.entity;

public final class AssociationMemberFilter {
    private String selectedRole = "";

    public String toggle(String role) {
        if (!AssociationRole.isValid(role)) {
            return selectedRole;
        }
        // Picking the current role again clears it, e.g. "member" then "member" gives "". An
        // invalid code leaves the selection unchanged.
        selectedRole = selectedRole.equals(role) ? "" : role;
        return selectedRole;
    }

    public String getSelectedRole() {
        return selectedRole;
    }

    public void setSelectedRole(String selectedRole) {
        this.selectedRole = AssociationRole.isValid(selectedRole) ? selectedRole : "";
    }
}
