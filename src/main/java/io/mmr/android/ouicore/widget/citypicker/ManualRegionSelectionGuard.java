/*
 * One-way flag: once markManualSelection is called, canApplyAutomaticUpdate returns false for this
 * instance's whole life.
 */
package io.mmr.android.ouicore.widget.citypicker;

public final class ManualRegionSelectionGuard {

    private volatile boolean manuallySelected;

    public void markManualSelection() {
        manuallySelected = true;
    }

    public boolean canApplyAutomaticUpdate() {
        return !manuallySelected;
    }
}
