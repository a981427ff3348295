/*
 * Pins down the supply hall's filter state and history, and the quick-message keyword request,
 * through direct calls on their factories and value methods. Each test builds its own states, so
 * no shared state or call order links them.
 */
package io.mmr.android.ouicore.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import io.mmr.android.ouicore.entity.BreedItem;
import io.mmr.android.ouicore.widget.citypicker.CitySelection;

import org.junit.Test;

/** The rules of the supply hall's filters and of saving quick-message keywords. */
public class TradingRulesTest {

    /**
     * Sets only the first argument (the breed id), the second (a BreedItem with that id) and the
     * thirteenth (the label). A null id still gives the item id 0, while the state's breed id
     * stays null.
     */
    private static SupplyHallFilterState breed(Integer id, String label) {
        BreedItem item = new BreedItem();
        item.setId(id == null ? 0 : id);
        return SupplyHallFilterState.create(id, item, null, null, null, null, null, null, null,
                null, null, null, label, null, null, null, null);
    }

    @Test
    public void blankFiltersCountAsNoneAndLabelsFallBack() {
        // The whitespace-only text sits in the seventh, tenth, eleventh, thirteenth and sixteenth
        // places, yet the result equals empty(). The blank thirteenth also gives the default breed
        // label rather than " ".
        SupplyHallFilterState blank = SupplyHallFilterState.create(null, null, null, null, null, null, "  ", null,
                null, "", " ", null, " ", null, null, "", null);
        assertEquals(SupplyHallFilterState.empty(), blank);
        assertNull(blank.keyword);
        assertEquals(SupplyHallFilterState.DEFAULT_BREED_LABEL, blank.breedLabel);
        // The keyword is the breed label; a blank one restores the default and keeps the breed id.
        SupplyHallFilterState keyed = breed(2, "银杏").withKeyword("桂花");
        assertEquals("桂花", keyed.breedLabel);
        assertEquals(Integer.valueOf(2), keyed.withKeyword(" ").breedId);
        assertEquals(SupplyHallFilterState.DEFAULT_BREED_LABEL, keyed.withKeyword(" ").breedLabel);
        // States with the same ids but other breed objects are equal.
        assertEquals(breed(2, "银杏"), breed(2, "银杏"));
        assertNotEquals(breed(2, "银杏"), breed(3, "银杏"));
    }

    @Test
    public void theRegionStaysOnlyWhileTheAddressTextMatchesIt() {
        CitySelection hangzhou = CitySelection.from("浙江省", "杭州市");
        // "浙江省杭州市" is the two names joined and returns the very same selection object; the partial
        // "杭州", or a null selection, gives null.
        assertSame(hangzhou, SupplyHallFilterState.resolveDialogRegionSelection(hangzhou, "浙江省杭州市"));
        assertNull(SupplyHallFilterState.resolveDialogRegionSelection(hangzhou, "杭州"));
        assertNull(SupplyHallFilterState.resolveDialogRegionSelection(null, "浙江省杭州市"));
        SupplyHallFilterState placed = SupplyHallFilterState.empty().withAddress("浙江省杭州市", hangzhou);
        assertEquals("浙江省杭州市", placed.addressLabel);
        // The one-argument withAddress drops the selection even though the text still matches.
        assertNull(placed.withAddress("浙江省杭州市").regionSelection);
    }

    @Test
    public void historyPopsTheNewestStateThatDiffers() {
        SupplyHallFilterHistory history = new SupplyHallFilterHistory();
        SupplyHallFilterState empty = SupplyHallFilterState.empty();
        SupplyHallFilterState ginkgo = breed(2, "银杏");
        history.push(empty);
        history.push(ginkgo);
        history.push(breed(2, "银杏"));
        // The stack holds empty, ginkgo, then an equal copy. Measured against empty, the newest
        // entry already differs, so it comes back.
        assertEquals(ginkgo, history.pop(empty));
        // The current state itself is skipped on the way down.
        history.push(ginkgo);
        // pop(ginkgo) passes over the entries equal to ginkgo and returns empty, after which
        // nothing is left.
        assertEquals(empty, history.pop(ginkgo));
        assertFalse(history.hasPrevious());
        // On an exhausted history, pop returns its argument, the same instance.
        assertSame(ginkgo, history.pop(ginkgo));
    }

    @Test
    public void savedKeywordsTakeTheNormalizedRegion() {
        QuickMessageKeywordSavePolicy.SaveRequest request =
                QuickMessageKeywordSavePolicy.createRequest(" 银杏", CitySelection.from("浙江省", "杭州市"));
        // The keyword keeps its leading space, while 省 and 市 are cut from the region names.
        assertEquals(" 银杏", request.keyword);
        assertEquals("浙江", request.province);
        assertEquals("杭州", request.city);
        QuickMessageKeywordSavePolicy.SaveRequest province =
                QuickMessageKeywordSavePolicy.createRequest("香樟", CitySelection.from("江苏省", "全省"));
        assertEquals("江苏", province.province);
        // A 全省 city becomes an empty string, not null.
        assertTrue(province.city.isEmpty());
    }
}
