/*
 * Selectable entry adding an icon, name, group id and isGroup flag to CommEx; equality still
 * follows key.
 */
package io.mmr.android.ouicore.ex;

import java.io.Serializable;

public class MultipleChoice extends CommEx implements Serializable {

    public String icon;
    public String name;
    public String groupId;
    public boolean isGroup;

    public MultipleChoice() {
    }

    public MultipleChoice(String key) {
        super();
        this.key = key;
    }
}
