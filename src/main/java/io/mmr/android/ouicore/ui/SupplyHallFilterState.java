/*
 * Holds one immutable snapshot of the supply-hall filter choices: ids and chosen objects for
 * breed, spec and unit, an address with an optional region selection, an order, free-text keyword,
 * spec and quantity strings, and five display labels. Every instance is built by the private
 * constructor. It turns blank value strings into null and blank labels into their defaults, so no
 * value field holds an empty string and no label is blank. Each with method copies all fields and
 * replaces one filter together with its label. resolveDialogRegionSelection decides whether a
 * stored region still matches the text that is shown.
 */
package io.mmr.android.ouicore.ui;

import io.mmr.android.ouicore.entity.BreedItem;
import io.mmr.android.ouicore.entity.MiaomuSpecifiNum;
import io.mmr.android.ouicore.widget.citypicker.CitySelection;

import java.util.Objects;

final class SupplyHallFilterState {

    /**
     * These fallback label texts are used whenever a label passed in is null or only whitespace,
     * and empty() starts from them.
     */
    static final String DEFAULT_BREED_LABEL = "\u54c1\u79cd";
    static final String DEFAULT_SPECIFI_LABEL = "\u89c4\u683c";
    static final String DEFAULT_UNIT_LABEL = "\u6570\u91cf";
    static final String DEFAULT_ADDRESS_LABEL = "\u4ea7\u5730";
    static final String DEFAULT_ORDER_LABEL = "\u6392\u5e8f";
    /**
     * A null id, object or value string means that filter is not set, while the label fields are
     * never null because the constructor substitutes defaults.
     */
    final Integer breedId;
    final BreedItem filterBreed;
    final Integer specifiId;
    final MiaomuSpecifiNum filterSpecifiNum;
    final Integer unitId;
    final MiaomuSpecifiNum filterUnit;
    final String address;
    final CitySelection regionSelection;
    final Integer order;
    final String keyword;
    final String specifiNum;
    final String number;
    final String breedLabel;
    final String specifiLabel;
    final String unitLabel;
    final String addressLabel;
    final String orderLabel;

    private SupplyHallFilterState(
            Integer breedId,
            BreedItem filterBreed,
            Integer specifiId,
            MiaomuSpecifiNum filterSpecifiNum,
            Integer unitId,
            MiaomuSpecifiNum filterUnit,
            String address,
            CitySelection regionSelection,
            Integer order,
            String keyword,
            String specifiNum,
            String number,
            String breedLabel,
            String specifiLabel,
            String unitLabel,
            String addressLabel,
            String orderLabel
    ) {
        this.breedId = breedId;
        this.filterBreed = filterBreed;
        this.specifiId = specifiId;
        this.filterSpecifiNum = filterSpecifiNum;
        this.unitId = unitId;
        this.filterUnit = filterUnit;
        // Value strings go through normalize, so "" and "   " both become null, while a non-blank
        // value is stored as given, including any surrounding spaces.
        this.address = normalize(address);
        this.regionSelection = regionSelection;
        this.order = order;
        this.keyword = normalize(keyword);
        this.specifiNum = normalize(specifiNum);
        this.number = normalize(number);
        // labelOrDefault keeps the caller's label untrimmed when it has any non-space character;
        // for example, a null or " " breed label becomes DEFAULT_BREED_LABEL.
        this.breedLabel = labelOrDefault(breedLabel, DEFAULT_BREED_LABEL);
        this.specifiLabel = labelOrDefault(specifiLabel, DEFAULT_SPECIFI_LABEL);
        this.unitLabel = labelOrDefault(unitLabel, DEFAULT_UNIT_LABEL);
        this.addressLabel = labelOrDefault(addressLabel, DEFAULT_ADDRESS_LABEL);
        this.orderLabel = labelOrDefault(orderLabel, DEFAULT_ORDER_LABEL);
    }

    /**
     * This is the starting state with no filter set; passing the default labels here gives the
     * same result as passing null, since the constructor would substitute them anyway.
     */
    static SupplyHallFilterState empty() {
        return new SupplyHallFilterState(
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                DEFAULT_BREED_LABEL,
                DEFAULT_SPECIFI_LABEL,
                DEFAULT_UNIT_LABEL,
                DEFAULT_ADDRESS_LABEL,
                DEFAULT_ORDER_LABEL
        );
    }

    /**
     * This is the only outside route to the private constructor and adds no checks of its own, so
     * the same normalization and label defaults apply.
     */
    static SupplyHallFilterState create(
            Integer breedId,
            BreedItem filterBreed,
            Integer specifiId,
            MiaomuSpecifiNum filterSpecifiNum,
            Integer unitId,
            MiaomuSpecifiNum filterUnit,
            String address,
            CitySelection regionSelection,
            Integer order,
            String keyword,
            String specifiNum,
            String number,
            String breedLabel,
            String specifiLabel,
            String unitLabel,
            String addressLabel,
            String orderLabel
    ) {
        return new SupplyHallFilterState(
                breedId,
                filterBreed,
                specifiId,
                filterSpecifiNum,
                unitId,
                filterUnit,
                address,
                regionSelection,
                order,
                keyword,
                specifiNum,
                number,
                breedLabel,
                specifiLabel,
                unitLabel,
                addressLabel,
                orderLabel
        );
    }

    // The keyword is also shown as the breed label.
    SupplyHallFilterState withKeyword(String keyword) {
        // Because the label goes through labelOrDefault, withKeyword(" ") clears the keyword to
        // null and resets the breed label to its default, while withKeyword("rose") sets both to
        // "rose". The breed id and breed object are kept unchanged.
        return new SupplyHallFilterState(
                breedId,
                filterBreed,
                specifiId,
                filterSpecifiNum,
                unitId,
                filterUnit,
                address,
                regionSelection,
                order,
                keyword,
                specifiNum,
                number,
                keyword,
                specifiLabel,
                unitLabel,
                addressLabel,
                orderLabel
        );
    }

    /**
     * Replaces the address and drops any stored region selection.
     */
    SupplyHallFilterState withAddress(String address) {
        return withAddress(address, null);
    }

    SupplyHallFilterState withAddress(String address, CitySelection regionSelection) {
        // The address doubles as the address label, so a blank address stores null and restores
        // DEFAULT_ADDRESS_LABEL; withAddress("", sel) still keeps sel.
        return new SupplyHallFilterState(
                breedId,
                filterBreed,
                specifiId,
                filterSpecifiNum,
                unitId,
                filterUnit,
                address,
                regionSelection,
                order,
                keyword,
                specifiNum,
                number,
                breedLabel,
                specifiLabel,
                unitLabel,
                address,
                orderLabel
        );
    }

    /**
     * Returns the current selection only while its combined raw name exactly equals the displayed
     * text. A null display value counts as "", and no current selection also yields null. For
     * example, a selection whose combined name is "X" is returned for display "X" and dropped for
     * display "Y".
     */
    static CitySelection resolveDialogRegionSelection(
            CitySelection currentSelection,
            String displayValue
    ) {
        if (currentSelection == null) {
            return null;
        }
        String normalizedDisplayValue = displayValue == null ? "" : displayValue;
        if (!currentSelection.getCombinedRawName().equals(normalizedDisplayValue)) {
            return null;
        }
        return currentSelection;
    }

    /**
     * Only tests for blankness and returns the original string, not a trimmed copy.
     */
    private static String normalize(String value) {
        if (value == null || value.trim().isEmpty()) {
            return null;
        }
        return value;
    }

    private static String labelOrDefault(String label, String defaultLabel) {
        return normalize(label) == null ? defaultLabel : label;
    }

    /**
     * Compares ids, strings, region selection, order and labels but not filterBreed,
     * filterSpecifiNum or filterUnit, so two states that differ only in those objects are equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof SupplyHallFilterState)) return false;
        SupplyHallFilterState that = (SupplyHallFilterState) o;
        return Objects.equals(breedId, that.breedId) &&
                Objects.equals(specifiId, that.specifiId) &&
                Objects.equals(unitId, that.unitId) &&
                Objects.equals(address, that.address) &&
                Objects.equals(regionSelection, that.regionSelection) &&
                Objects.equals(order, that.order) &&
                Objects.equals(keyword, that.keyword) &&
                Objects.equals(specifiNum, that.specifiNum) &&
                Objects.equals(number, that.number) &&
                Objects.equals(breedLabel, that.breedLabel) &&
                Objects.equals(specifiLabel, that.specifiLabel) &&
                Objects.equals(unitLabel, that.unitLabel) &&
                Objects.equals(addressLabel, that.addressLabel) &&
                Objects.equals(orderLabel, that.orderLabel);
    }

    /**
     * Hashes exactly the fields that equals compares, so equal states always hash alike.
     */
    @Override
    public int hashCode() {
        return Objects.hash(
                breedId,
                specifiId,
                unitId,
                address,
                regionSelection,
                order,
                keyword,
                specifiNum,
                number,
                breedLabel,
                specifiLabel,
                unitLabel,
                addressLabel,
                orderLabel
        );
    }
}
