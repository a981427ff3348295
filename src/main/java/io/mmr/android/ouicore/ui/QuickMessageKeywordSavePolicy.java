/*
 * Packs a keyword with the province and city from a city selection into an immutable request
 * object.
 */
package io.mmr.android.ouicore.ui;

import io.mmr.android.ouicore.widget.citypicker.CitySelection;

final class QuickMessageKeywordSavePolicy {
    private QuickMessageKeywordSavePolicy() {
    }

    /**
     * The selection must be non-null; the text is passed through unchanged, without trimming.
     */
    static SaveRequest createRequest(String text, CitySelection selection) {
        return new SaveRequest(text, selection.getProvince(), selection.getCity());
    }

    static final class SaveRequest {
        final String keyword;
        final String province;
        final String city;

        SaveRequest(String keyword, String province, String city) {
            this.keyword = keyword;
            this.province = province;
            this.city = city;
        }
    }
}
