/*
 * Selectable list entry with sticky, selected and enabled flags, a key and a sort letter. Equality
 * works like Ex: any object whose hash code equals Objects.hash(key) counts as equal.
 */
package io.mmr.android.ouicore.ex;

import java.io.Serializable;
import java.util.Objects;

@Deprecated
public class CommEx implements Serializable {
    public boolean isSticky = false;
    public boolean isSelect = false;
    public boolean isEnabled = true;
    public String key;
    public String sortLetter;

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (this.hashCode() == obj.hashCode()) {
            return true;
        }
        return super.equals(obj);
    }

    @Override
    public int hashCode() {
        return Objects.hash(key);
    }
}
