/*
 * Turns a CityPickerState into an immutable snapshot of display labels and selected positions for
 * the two picker columns. from builds the province column as a nationwide entry followed by each
 * province. It builds the city column from the selected province's cities, shortened by
 * CityDisplayNameFormatter.
 */
package io.mmr.android.ouicore.widget.citypicker;

import io.mmr.android.ouicore.widget.regionpickerdialog.Region;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

final class CityPickerRows {

    private final List<String> provinceLabels;
    private final List<String> cityLabels;
    private final int selectedProvincePosition;
    private final int selectedCityPosition;

    private CityPickerRows(List<String> provinceLabels, List<String> cityLabels,
                           int selectedProvincePosition, int selectedCityPosition) {
        // Copied into unmodifiable lists, so a snapshot cannot be altered after it is built.
        this.provinceLabels = Collections.unmodifiableList(new ArrayList<>(provinceLabels));
        this.cityLabels = Collections.unmodifiableList(new ArrayList<>(cityLabels));
        this.selectedProvincePosition = selectedProvincePosition;
        this.selectedCityPosition = selectedCityPosition;
    }

    static CityPickerRows from(CityPickerState state) {
        List<String> provinceLabels = new ArrayList<>();
        // Index 0 is this nationwide row, so province i of state.getProvinces() sits at row i + 1.
        // The state's selected position is passed through unshifted, so it must already count this
        // row.
        provinceLabels.add("全国");
        for (Region province : state.getProvinces()) {
            provinceLabels.add(CitySelection.displayLabel(province.getLabel()));
        }

        Region province = state.getSelectedProvince();
        // Passes the raw label because cityLabel applies displayLabel itself. With no selected
        // province the label is an empty string, so the Xinjiang table is never used.
        String provinceName = province == null ? "" : province.getLabel();
        List<String> cityLabels = new ArrayList<>();
        for (Region city : state.getCities()) {
            cityLabels.add(CityDisplayNameFormatter.cityLabel(provinceName, city.getLabel()));
        }

        return new CityPickerRows(provinceLabels, cityLabels,
                state.getSelectedProvincePosition(), state.getSelectedCityPosition());
    }

    List<String> getProvinceLabels() {
        return provinceLabels;
    }

    List<String> getCityLabels() {
        return cityLabels;
    }

    int getSelectedProvincePosition() {
        return selectedProvincePosition;
    }

    int getSelectedCityPosition() {
        return selectedCityPosition;
    }
}
