/*
 * Plain node of a nested region tree, holding a label, a value and a list of child Regions, with
 * getters and setters for all three.
 */
package io.mmr.android.ouicore.widget.regionpickerdialog;

import java.util.List;

/**
 * A province, city or district of assets/area-data.json: its name (label), its code (value) and
 * the regions under it.
 */
public class Region {
    private String label;
    private String value;
    private List<Region> children;

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public List<Region> getChildren() {
        return children;
    }

    /**
     * The list is stored as given, so later changes to the caller's list show through getChildren.
     */
    public void setChildren(List<Region> children) {
        this.children = children;
    }
}
