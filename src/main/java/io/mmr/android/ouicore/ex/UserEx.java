/*
 * Keyed entry adding a name and face URL; equality uses key alone.
 */
package io.mmr.android.ouicore.ex;

import java.io.Serializable;

public class UserEx extends Ex implements Serializable {

    public String name;
    public String faceUrl;

    public UserEx(String key) {
        super(key);
    }
}
