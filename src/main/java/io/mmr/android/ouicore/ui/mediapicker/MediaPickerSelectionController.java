/*
 * Tracks which picker items are chosen, keyed by each item's selection key, and caps how many may
 * be chosen at once. Both single toggles and range selection respect the cap, and getSelectedItems
 * returns items in the order they were first added.
 */
package io.mmr.android.ouicore.ui.mediapicker;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class MediaPickerSelectionController {

    private final int maxSelectable;
    private final LinkedHashMap<String, MediaPickerItem> selectedItems = new LinkedHashMap<>();

    public MediaPickerSelectionController(int maxSelectable) {
        // Clamps the cap to at least one, so 0 or a negative value still allows a single pick.
        this.maxSelectable = Math.max(1, maxSelectable);
    }

    public boolean toggle(@NonNull MediaPickerItem item) {
        String key = item.getSelectionKey();
        if (selectedItems.containsKey(key)) {
            selectedItems.remove(key);
            return true;
        }
        // Returning false reports that the cap blocked the addition. Removal always succeeds.
        if (selectedItems.size() >= maxSelectable) {
            return false;
        }
        selectedItems.put(key, item);
        return true;
    }

    public void selectRange(@NonNull List<MediaPickerItem> sortedItems, int startIndex, int endIndex) {
        int[] range = MediaPickerGestureHelper.rangeForIndices(startIndex, endIndex);
        // The bounds are inclusive. Indices outside the list are skipped, and items already chosen
        // are passed over without counting. For example, with a cap of 3, one item chosen and four
        // new items in range, only the first two new ones are added.
        for (int index = range[0]; index <= range[1]; index++) {
            if (index < 0 || index >= sortedItems.size()) {
                continue;
            }
            MediaPickerItem item = sortedItems.get(index);
            String key = item.getSelectionKey();
            if (selectedItems.containsKey(key)) {
                continue;
            }
            if (selectedItems.size() >= maxSelectable) {
                break;
            }
            selectedItems.put(key, item);
        }
    }

    public boolean isSelected(@NonNull MediaPickerItem item) {
        return selectedItems.containsKey(item.getSelectionKey());
    }

    @NonNull
    public List<MediaPickerItem> getSelectedItems() {
        return new ArrayList<>(selectedItems.values());
    }

    public int getSelectedCount() {
        return selectedItems.size();
    }
}
