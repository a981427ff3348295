/*
 * Immutable pair of a label name and its selected flag; changing the selection means creating a
 * new instance, since there are no setters.
 */
package io.mmr.android.ouicore.entity;

/**
 * One identity label as the label lists show it, and whether it is among the user's labels.
 */
public class LabelInfo {
    private final String name;
    private final boolean selected;

    public LabelInfo(String name, boolean selected) {
        this.name = name;
        this.selected = selected;
    }

    public String getName() {
        return name;
    }

    public boolean isSelected() {
        return selected;
    }
}
