/*
 * A UserEx with an extra spanHashCode; equality still follows its key.
 */
package io.mmr.android.ouicore.ex;

import java.io.Serializable;

public class AtUser extends UserEx implements Serializable {

    public int spanHashCode;

    public AtUser(String key) {
        super(key);
    }
}
