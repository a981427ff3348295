/*
 * Global mute flag stored as an int. isMuted is true only for 1, so any other value counts as
 * unmuted.
 */
package io.mmr.android.ouicore.entity;

public class GlobalMessageMuteSetting {
    /**
     * 0：不开启  1：开启
     */
    private int globalMessageMuted;

    public int getGlobalMessageMuted() {
        return globalMessageMuted;
    }

    public void setGlobalMessageMuted(int globalMessageMuted) {
        this.globalMessageMuted = globalMessageMuted;
    }

    public boolean isMuted() {
        return globalMessageMuted == 1;
    }
}
