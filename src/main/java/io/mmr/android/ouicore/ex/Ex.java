/*
 * Base for key-identified items. hashCode comes from key alone, and equals treats any object with
 * the same hash code as equal, then falls back to identity.
 */
package io.mmr.android.ouicore.ex;

import java.io.Serializable;
import java.util.Objects;

public class Ex implements Serializable {

    public String key;

    public Ex(String key) {
        this.key = key;
    }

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
