package io.mmr.android.ouicore.widget;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.mmr.android.ouicore.widget.citypicker.CitySelection;

/**
 * Holds the resolved region for the 产地 filter tab after the user confirms the picker.
 */
final class FilterHeaderRegionState {

    private CitySelection selection;

    CitySelection getSelection() {
        return selection;
    }

    void setSelection(@Nullable CitySelection newSelection) {
        this.selection = newSelection;
    }

    /** Call when external code sets the 产地 label without a {@link CitySelection}. */
    void onExternalLabelChanged(@NonNull String chandiText) {
        // The text is not used. Plain text cannot be mapped back to a region, so the picker next
        // opens with nothing preselected.
        selection = null;
    }
}
