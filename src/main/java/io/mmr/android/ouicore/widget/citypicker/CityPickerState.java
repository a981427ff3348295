/*
 * Keeps a private copy of a province→city Region tree and the current picker selection as two
 * positions. The constructor copies the tree, then restore() maps initial province and city names
 * onto positions, matching names directly or through CitySelection.displayLabel. selectProvince,
 * selectNationwide and selectCity change the positions, and the last two return a CitySelection.
 * Every getter that returns Region objects builds fresh copies through copyRegion, so callers
 * cannot change the stored tree.
 */
package io.mmr.android.ouicore.widget.citypicker;

import io.mmr.android.ouicore.widget.regionpickerdialog.Region;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class CityPickerState {

    /**
     * Copied and unmodifiable, with null entries dropped, so province position p always refers to
     * provinces.get(p - 1) of this filtered list.
     */
    private final List<Region> provinces;
    // Position 0 is the nationwide entry; provinces start at 1, -1 means nothing selected.
    private int selectedProvincePosition;
    /**
     * Index into the selected province's children, or -1 when no city is chosen; it is reset to -1
     * whenever the province changes.
     */
    private int selectedCityPosition;

    public CityPickerState(List<Region> provinces, String initialProvince, String initialCity) {
        this.provinces = copyRegions(provinces);
        this.selectedProvincePosition = -1;
        this.selectedCityPosition = -1;
        // Both positions must already be -1, because restore() returns early on many paths and
        // leaves whatever it did not set.
        restore(initialProvince, initialCity);
    }

    public CityPickerState(List<Region> provinces) {
        // Passing "" rather than null makes restore() choose the nationwide entry, so a state
        // built this way starts at position 0.
        this(provinces, "", "");
    }

    private void restore(String initialProvince, String initialCity) {
        String province = safe(initialProvince);
        String city = safe(initialCity);
        if (province.isEmpty() && city.isEmpty()) {
            // A blank but non-null pair (for example "  " and "") selects nationwide, while a null
            // on either side leaves nothing selected.
            if (initialProvince != null && initialCity != null) {
                selectedProvincePosition = 0;
            }
            return;
        }
        // A province name that is given but not found selects nothing and also ignores the city,
        // because of the return below.
        if (!province.isEmpty()) {
            int provincePosition = findProvince(province);
            if (provincePosition >= 0) {
                selectedProvincePosition = provincePosition + 1;
                // With no city name, the province's first whole-area child (such as 全市) is chosen
                // if it has one; otherwise the city stays -1.
                selectedCityPosition = city.isEmpty()
                        ? findProvinceWideCity(provinces.get(provincePosition))
                        : findCity(provinces.get(provincePosition), city);
            }
            return;
        }
        // With only a city name, the city must match in exactly one province. A bare whole-area
        // label is skipped because it says nothing about the province.
        if (!city.isEmpty() && !isWholeAreaLabel(city)) {
            int[] match = findUniqueCityOnlyMatch(city);
            if (match != null) {
                selectedProvincePosition = match[0] + 1;
                selectedCityPosition = match[1];
            }
        }
    }

    public List<Region> getProvinces() {
        return copyRegions(provinces);
    }

    public List<Region> getCities() {
        Region selectedProvince = getSelectedProvinceInternal();
        if (selectedProvince == null || selectedProvince.getChildren() == null) {
            return Collections.emptyList();
        }
        return copyRegions(selectedProvince.getChildren());
    }

    public Region getSelectedProvince() {
        return copyRegion(getSelectedProvinceInternal());
    }

    private Region getSelectedProvinceInternal() {
        // Zero (nationwide) and -1 (nothing) both have no province Region.
        if (selectedProvincePosition <= 0) {
            return null;
        }
        return provinces.get(selectedProvincePosition - 1);
    }

    public Region getSelectedCity() {
        Region selectedProvince = getSelectedProvinceInternal();
        if (selectedProvince == null || selectedProvince.getChildren() == null) {
            return null;
        }
        List<Region> cities = selectedProvince.getChildren();
        // Out-of-range positions return null rather than throwing, so a restored city index that
        // no longer fits reads as "no city".
        if (selectedCityPosition < 0 || selectedCityPosition >= cities.size()) {
            return null;
        }
        return copyRegion(cities.get(selectedCityPosition));
    }

    public int getSelectedProvincePosition() {
        return selectedProvincePosition;
    }

    public int getSelectedCityPosition() {
        return selectedCityPosition;
    }

    public void selectProvince(int position) {
        // Position 0 is rejected here; nationwide has its own method, selectNationwide.
        if (position < 1 || position > provinces.size()) {
            throw new IllegalArgumentException("Invalid province position: " + position);
        }
        selectedProvincePosition = position;
        selectedCityPosition = -1;
    }

    public CitySelection selectNationwide() {
        selectedProvincePosition = 0;
        selectedCityPosition = -1;
        return CitySelection.nationwide();
    }

    public CitySelection selectCity(int position) {
        // When no province is selected this list is empty, so every position throws. A non-empty
        // list therefore guarantees that the province looked up below is non-null.
        List<Region> cities = getCities();
        if (position < 0 || position >= cities.size()) {
            throw new IllegalArgumentException("Invalid city position: " + position);
        }
        selectedCityPosition = position;
        // Builds the result from the raw stored labels; CitySelection.from does the trimming and
        // normalising.
        return CitySelection.from(getSelectedProvinceInternal().getLabel(), cities.get(position).getLabel());
    }

    private int findProvince(String province) {
        // Compares display labels on both sides, so a stored label with one of CitySelection's
        // province suffixes still matches the bare name. The first match in list order wins.
        String normalized = CitySelection.displayLabel(province);
        for (int i = 0; i < provinces.size(); i++) {
            Region region = provinces.get(i);
            if (region != null && normalized.equals(CitySelection.displayLabel(region.getLabel()))) {
                return i;
            }
        }
        return -1;
    }

    private static int findCity(Region province, String city) {
        if (province == null || province.getChildren() == null || city.isEmpty()) {
            return -1;
        }
        String safeCity = safe(city);
        List<Region> children = province.getChildren();
        // First pass: exact trimmed label, with the first match winning even if later children
        // have the same label.
        for (int i = 0; i < children.size(); i++) {
            Region child = children.get(i);
            if (child != null && safeCity.equals(safe(child.getLabel()))) {
                return i;
            }
        }
        // Second pass, used only when there is no exact match: a display-label match counts only
        // if it is unique. If two children reduce to the same label, -1 is returned rather than
        // guessing.
        String normalized = CitySelection.displayLabel(safeCity);
        int count = 0;
        int position = -1;
        for (int i = 0; i < children.size(); i++) {
            Region child = children.get(i);
            if (child != null && normalized.equals(CitySelection.displayLabel(child.getLabel()))) {
                count++;
                position = i;
            }
        }
        return count == 1 ? position : -1;
    }

    private static int findProvinceWideCity(Region province) {
        if (province == null || province.getChildren() == null) {
            return -1;
        }
        List<Region> children = province.getChildren();
        for (int i = 0; i < children.size(); i++) {
            Region child = children.get(i);
            if (child != null && isWholeAreaLabel(child.getLabel())) {
                return i;
            }
        }
        return -1;
    }

    private int[] findUniqueCityOnlyMatch(String city) {
        List<int[]> exactMatches = findCityOnlyMatches(city, false);
        // Exact matches take priority. Two or more exact hits make the name ambiguous and return
        // null without trying display labels.
        if (exactMatches.size() == 1) {
            return exactMatches.get(0);
        }
        if (!exactMatches.isEmpty()) {
            return null;
        }
        List<int[]> displayMatches = findCityOnlyMatches(city, true);
        return displayMatches.size() == 1 ? displayMatches.get(0) : null;
    }

    private List<int[]> findCityOnlyMatches(String city, boolean useDisplayLabels) {
        String target = useDisplayLabels ? CitySelection.displayLabel(city) : safe(city);
        List<int[]> matches = new ArrayList<int[]>();
        for (int provinceIndex = 0; provinceIndex < provinces.size(); provinceIndex++) {
            Region province = provinces.get(provinceIndex);
            if (province == null || province.getChildren() == null) {
                continue;
            }
            List<Region> children = province.getChildren();
            for (int cityIndex = 0; cityIndex < children.size(); cityIndex++) {
                Region child = children.get(cityIndex);
                if (child == null) {
                    continue;
                }
                String label = useDisplayLabels
                        ? CitySelection.displayLabel(child.getLabel())
                        : safe(child.getLabel());
                if (target.equals(label)) {
                    // Each match is {province index in the filtered list, city index}. The caller
                    // adds 1 to the first element to get a province position.
                    matches.add(new int[]{provinceIndex, cityIndex});
                }
            }
        }
        return matches;
    }

    private static boolean isWholeAreaLabel(String label) {
        String safeLabel = safe(label);
        return "全省".equals(safeLabel) || "全市".equals(safeLabel) || "全区".equals(safeLabel);
    }

    private static List<Region> copyRegions(List<Region> source) {
        // Null and empty sources both yield the shared immutable empty list, so copies never carry
        // a null child list.
        if (source == null || source.isEmpty()) {
            return Collections.emptyList();
        }
        List<Region> result = new ArrayList<Region>();
        for (Region region : source) {
            if (region != null) {
                result.add(copyRegion(region));
            }
        }
        // The list is unmodifiable, but the Region objects in it are fresh copies made here.
        return Collections.unmodifiableList(result);
    }

    private static Region copyRegion(Region source) {
        if (source == null) {
            return null;
        }
        Region copy = new Region();
        copy.setValue(source.getValue());
        copy.setLabel(source.getLabel());
        // Recurses through the whole child tree, so the copy shares no Region objects with the
        // source.
        copy.setChildren(copyRegions(source.getChildren()));
        return copy;
    }

    private static String safe(String value) {
        return value == null ? "" : value.trim();
    }
}
