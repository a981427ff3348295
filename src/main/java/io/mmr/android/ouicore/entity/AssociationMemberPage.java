/*
 * Holds one page of association members: the association, a count per role key, and the member
 * items. The setters turn null collections into empty ones, so getRoleCounts and getItems never
 * return null. The default LinkedHashMap keeps role counts in insertion order.
 */
package io.mmr.android.ouicore.entity;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class AssociationMemberPage {
    private AssociationInfo association;
    private Map<String, Integer> roleCounts = new LinkedHashMap<>();
    private List<AssociationMemberInfo> items = new ArrayList<>();

    public AssociationInfo getAssociation() {
        return association;
    }

    public void setAssociation(AssociationInfo association) {
        this.association = association;
    }

    public Map<String, Integer> getRoleCounts() {
        return roleCounts;
    }

    public void setRoleCounts(Map<String, Integer> roleCounts) {
        this.roleCounts = roleCounts == null ? new LinkedHashMap<>() : roleCounts;
    }

    public List<AssociationMemberInfo> getItems() {
        return items;
    }

    public void setItems(List<AssociationMemberInfo> items) {
        this.items = items == null ? new ArrayList<>() : items;
    }
}
