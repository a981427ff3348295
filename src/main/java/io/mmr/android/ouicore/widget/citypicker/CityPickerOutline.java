package io.mmr.android.ouicore.widget.citypicker;

final class CityPickerOutline {

    private CityPickerOutline() {
    }

    // Extends the outline below the view by the corner radius so only the top corners appear rounded.
    static int calculateBottom(int height, int radius) {
        // Negative inputs count as 0, e.g. (100, -5) gives 100.
        return Math.max(0, height) + Math.max(0, radius);
    }
}
